/*
 * Receives an install broadcast that carries a referrer extra, stores the raw string in a small
 * SQLite database, and parses UTM values from it. onReceive first saves the string through
 * setReferrer, then passes it to formatReferrer. formatReferrer decodes %20 and calls
 * parseReferrer for the medium, campaign and content values. getReferrer reads a stored value back
 * through a new helper on the same database file.
 */
package com.zentafen.android.matchmobile;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class InstallReceiver extends BroadcastReceiver implements Constants {

  /**
   * When false, each Log call in this class is skipped.
   */
  private static boolean INSTALL_DEBUG = false;
  public static final String DEFAULT_BRAND_ID = "1024636";
  public static final String DEFAULT_REFERRER =
	  "referrer=utm_source=Match%20Direct%20Domain&utm_medium=671501&utm_campaign=525952";
  public static final String DEFAULT_BANNER_ID = "671501";
  public static final String DEFAULT_TRACKING_ID = "525952";
  public static final String AMAZON_REFERRER =
	  "referrer=utm_source=Match%20Direct%20Domain&utm_medium=738308&utm_campaign=526623";
  public static final String AMAZON_BANNER_ID = "738308";
  public static final String AMAZON_TRACKING_ID = "526623";
  public static final String GETJAR_REFERRER =
	  "referrer=utm_source=Match%20Direct%20Domain&utm_medium=674168&utm_campaign=526142";
  public static final String GETJAR_BANNER_ID = "674168";
  public static final String GETJAR_TRACKING_ID = "526142";
  public static final String UTM_CAMPAIGN = "utm_campaign=";
  public static final String UTM_MEDIUM = "utm_medium=";
  public static final String UTM_CONTENT = "utm_content=";
  private static final String UTM_ = "utm_";

  /**
   * This field is reassigned on each setReferrer or getReferrer call, and no method reuses an
   * earlier instance.
   */
  private static DatabaseHelper mDatabaseHelper;

  @Override
  public void onReceive(Context context, Intent intent) {
	if (INSTALL_DEBUG) {
	  Log.d("Match", "InstallReceiver onReceive context: " + context + " intent: " + intent);
	}
	// If the extra is absent this is null. formatReferrer then returns at once, and the insert in
	// setReferrer breaks the NOT NULL rule.
	String referrer = intent.getStringExtra("referrer");
	if (INSTALL_DEBUG) {
	  Log.d("Match", "referrer: " + referrer);
	}
	setReferrer(context, referrer);
	formatReferrer(referrer);
  }

  public static void formatReferrer(String referrer) {
	if (referrer == null) {
	  return;
	}
	// Only %20 is decoded; other percent escapes are left as they are.
	referrer = referrer.replace("%20", " ");
	if (INSTALL_DEBUG) {
	  Log.d("Match", "formatReferrer: " + referrer);
	}
	String resultUtmMedium = parseReferrer(referrer, UTM_MEDIUM);
	String resultUtmCampaign = parseReferrer(referrer, UTM_CAMPAIGN);
	String resultUtmContent = parseReferrer(referrer, UTM_CONTENT);
	if (INSTALL_DEBUG) {
	  Log.d("Match", "result medium: " + resultUtmMedium + " campaign: " + resultUtmCampaign +
		  " content: " + resultUtmContent);
	}
  }

  /**
   * Returns the value after the first occurrence of attribute, or an empty string if attribute is
   * absent; referrer must not be null. For "utm_source=a&utm_medium=12&utm_campaign=34" and
   * "utm_medium=", tmp becomes "12&utm_campaign=34", indexOf("utm_") is 3, end is 2, and the
   * result is "12". For the last parameter indexOf gives -1, so end is -2 and is replaced by
   * tmp.length(), and the value runs to the end of the string.
   */
  public static String parseReferrer(String referrer, String attribute) {
	String extractedString = "";
	if (referrer.contains(attribute)) {
	  String tmp = referrer;
	  int start = tmp.indexOf(attribute) + attribute.length();
	  tmp = tmp.substring(start, tmp.length());
	  // Value ends just before the separator preceding the next "utm_" parameter
	  int end = tmp.indexOf(UTM_) - 1;
	  if (end < 0) {
		end = tmp.length();
	  }
	  extractedString = referrer.substring(start, start + end);
	  if (INSTALL_DEBUG) {
		Log.d("Match", attribute + ": " + extractedString);
	  }
	}
	return extractedString;
  }

  public static void setReferrer(Context context, String referrer) {
	// Each call opens match_referrer.db at version 1, and onCreate makes the table when the file
	// is first created. The referrer is the NOT NULL primary key, so a null or an already stored
	// value breaks the constraint; SQLiteDatabase.insert then returns -1 and stores nothing
	// instead of throwing.
	mDatabaseHelper = new DatabaseHelper(context, "match_referrer.db", null, 1);
	SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
	ContentValues values = new ContentValues();
	values.put("referrer", referrer);
	db.insert("install_referrer", null, values);
	db.close();
  }

  public static String getReferrer(Context context) {
	mDatabaseHelper = new DatabaseHelper(context, "match_referrer.db", null, 1);
	SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
	// No order is given, so moveToFirst takes whichever row SQLite returns first. An empty table
	// leaves the result null.
	Cursor cursor = db.query("install_referrer", new String[]{"referrer"}, null, null, null, null, null);
	String result = null;
	if (cursor.moveToFirst()) {
	  result = cursor.getString(0);
	}
	db.close();
	cursor.close();
	return result;
  }

  private static class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
	  super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	  // Each distinct referrer string is one row, keyed by the text itself.
	  db.execSQL("CREATE TABLE install_referrer (referrer TEXT PRIMARY KEY NOT NULL);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	  if (INSTALL_DEBUG) {
		Log.d("Match", "Database upgrade not supported");
	  }
	}

  }

}
