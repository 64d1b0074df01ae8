/*
 * Installs a prebuilt read-only SQLite profile database from the app assets and runs lookups
 * against it. The constructor asks the inner helper to install the file. The helper opens any
 * existing copy and deletes it when its stored version differs from ASSETS_DATABASE_VERSION; when
 * no usable copy is left, it copies the asset into the databases folder and stamps the version.
 * Most query methods follow one pattern: openDatabase, build a SELECT string, run rawQuery, move
 * to the first row, closeDatabase, then return the cursor, or null if anything throws. The
 * connection, the last cursor and the last SQL text live in fields that every query method shares.
 */
package com.zentafen.android.matchmobile;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Database implements Constants
{
  /**
   * Content copy ids passed to getContentCopy. Only SUBSCRIBER_ONLY_FEATURES_COPY has a built-in
   * text that is returned when its lookup fails.
   */
  public static final int SUBSCRIBER_ONLY_FEATURES_COPY  = 1;
  public static final int FREE_TRIAL_COPY                = 2;
  public static final int FREE_TRIAL_FOR_WHOS_VIEWED_ME_COPY = 3;
  public static final int WHOS_FAVORITED_ME_LANDING_COPY = 4;
  public static final int CONNECTIONS_LANDING_COPY       = 5;
  public static final int VIEW_EMAIL_LANDING_COPY        = 6;
  public static final int EMAIL_LANDING_COPY             = 7;
  public static final int SUBSCRIBE_FOR_WHOS_VIEWED_ME_COPY = 8;
  public static final int REGISTRATION_CONFIRMATION_MESSAGE = 9;
  public static final int FORCE_UPGRADE_MESSAGE          = 10;
  public static final int MALE_SEEKING                   = 6;
  public static final int FEMALE_SEEKING                 = 8;

  /**
   * Stamped on a freshly copied database and checked on each construction. Raising it makes
   * checkDataBase delete the installed file, so createDataBase copies the asset again.
   */
  private static final int ASSETS_DATABASE_VERSION = 2;
  
  /**
   * Shared connection; openDatabase reopens it read-only whenever it is null or closed.
   */
  private SQLiteDatabase mSqlDatabase;
  private DatabaseHelper mDatabaseHelper;
  private static String DB_PATH = "/data/data/com.zentafen.android.matchmobile/databases/";
  public static String PROFILE_DB = "profile.db";
  /**
   * Overwritten by every query call. mSql is static, so all Database instances share it.
   */
  private Cursor mCursor;
  private static String mSql = "";

  /**
   * Install failures are logged rather than thrown, so construction always succeeds.
   */
  public Database(Context context)
  {
    mDatabaseHelper = new DatabaseHelper(context);
    try
    {
      mDatabaseHelper.createDataBase();
    }
    catch(Exception ex)
    {
      Log.e("Database", "Unable to create profile database", ex);
    }

  }

  /**
   * The database is opened directly by path in openDataBase and createProfileDataBaseFile, so the
   * helper's version 1 and its empty callbacks take no part in that. The asset copy is versioned
   * by ASSETS_DATABASE_VERSION instead.
   */
  public class DatabaseHelper extends SQLiteOpenHelper{

    private Context mContext;

    public DatabaseHelper(Context context)
    {
      super(context, PROFILE_DB, null, 1);
      mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      
    }

    /**
     * Copies only when checkDataBase reports no usable file. The file is first opened read-write
     * with CREATE_IF_NECESSARY, so the folder and an empty database exist. copyDataBase then
     * overwrites it byte for byte, and the version is stamped through the handle that is still
     * open. The finally closes that handle even if the copy throws, and the exception then reaches
     * the constructor.
     */
    public void createDataBase() throws Exception
    {
      boolean dbExist = checkDataBase();

      if(!dbExist)
      {
        SQLiteDatabase db = createProfileDataBaseFile();
        try
        {
          copyDataBase();
          db.setVersion(ASSETS_DATABASE_VERSION);
        }
        finally
        {
          db.close();
        }
      }
    }
    
    /**
     * The next checkDataBase call sees a deleted file as absent. The result of delete is ignored.
     */
    private void deleteDataBaseFile()
    {
      // Path to the profile db
      String pathToProfileDB = DB_PATH + PROFILE_DB;
      File dataBaseFile = new File(pathToProfileDB);
      dataBaseFile.delete();      
    }

    /**
     * True only when the file opens read-only and carries ASSETS_DATABASE_VERSION. A version
     * mismatch closes and deletes the file and gives false. An SQLiteException while opening, such
     * as for an absent file, also gives false. Example: an installed version 1 against 2 returns
     * false and removes the file, so createDataBase copies afresh.
     */
    private boolean checkDataBase()
    {
      SQLiteDatabase checkDB = null;
      try
      {
        checkDB = openDataBase();        
        if(checkDB.getVersion() != ASSETS_DATABASE_VERSION)
        {
          checkDB.close();
          deleteDataBaseFile();
          checkDB = null;
        }
      }
      catch(SQLiteException ex)
      {
        
      }

      // Only the matching file is still open here; a mismatched one was already closed and nulled
      // above.
      if(checkDB != null)
      {
        checkDB.close();
      }

      return checkDB != null ? true : false;
    }

    /**
     * Streams the asset of the same name into DB_PATH in chunks of up to 100000 bytes until read
     * returns -1. Each pass writes only the bytes actually read. Both streams are closed in the
     * finally whether or not the copy fails.
     */
    private void copyDataBase() throws IOException
    {
      InputStream in = null;
      OutputStream out = null;

      try
      {
        in = mContext.getAssets().open(PROFILE_DB);
        out = new FileOutputStream(DB_PATH + PROFILE_DB);
        byte[] fastCopyBuffer = new byte[100000];

        while(true)
        {
          synchronized(fastCopyBuffer)
          {
            int amountRead = in.read(fastCopyBuffer);

            if(amountRead == -1)  break;

            out.write(fastCopyBuffer, 0, amountRead);
          }
        }
      }
      finally
      {
        if(in != null)
        in.close();

        if(out != null)
        out.close();
      }
    }

    /**
     * Opens read-only without localized collators. It throws when the file cannot be opened, and
     * checkDataBase treats that as absence.
     */
    public SQLiteDatabase openDataBase() throws SQLException
    {
      return SQLiteDatabase.openDatabase(DB_PATH + PROFILE_DB, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Creates the databases folder if needed, then opens the file read-write, creating an empty
     * database when none exists.
     */
    public SQLiteDatabase createProfileDataBaseFile() throws SQLException
    {
      File dbPathFolder = new File(DB_PATH);
      dbPathFolder.mkdirs();
      return SQLiteDatabase.openDatabase(DB_PATH + PROFILE_DB, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
    }
  }

 /**
  * Returns a cursor object of a view based on the presentation id
  * @param view - database view
  * @param presid - presentation id
  * @return cursor object of the requested view
  */
  public Cursor getView(String view, int presid)
  {
    this.openDatabase();

    // The view name is spliced in as text, so it must name an existing table or view or the catch
    // returns null. For example, presid 3 gives "... WHERE cfgPresentationID = 3;".
    mSql = "SELECT * FROM " + view + " WHERE cfgPresentationID = " + presid + ";";

    try
    {
      mCursor = mSqlDatabase.rawQuery(mSql, null);
      mCursor.moveToFirst();
      this.closeDatabase();
      return mCursor;
    }
    catch(Exception ex)
    {
      this.closeDatabase();
      return null;
    }
  }

  /**
   * UNION merges rows from both views, each filtered by its own presentation id, and drops rows
   * identical across them. SQLite requires both views to have the same column count; otherwise the
   * query throws and null is returned.
   */
  public Cursor getView(String view, int presid, String view2, int presid2)
  {
    this.openDatabase();

    mSql = "SELECT * FROM " + view + " WHERE cfgPresentationID = " + presid + " UNION SELECT * FROM "
           + view2 + " WHERE cfgPresentationID = " + presid2 + ";";

    try
    {
      mCursor = mSqlDatabase.rawQuery(mSql, null);
      mCursor.moveToFirst();
      this.closeDatabase();
      return mCursor;
    }
    catch(Exception ex)
    {
      this.closeDatabase();
      return null;
    }
  }

  /**
   * Returns a cursor object with answers to questions
   * @param questionid - question id
   * @return cursor object with answers to questions
   */
  public Cursor getPossibleAnswers(int questionid)
  {
    this.openDatabase();

    // Limited to segment 2 and presentation 0 and ordered by Sequence. getPossibleAnswersSorted
    // runs the same filter ordered by Text.
    mSql = "Select * FROM cfgQuestionAnswersView WHERE cfgQuestionID = " + questionid + " AND cfgSegmentID = 2 AND cfgPresentationID = 0 ORDER BY Sequence;";

    try
    {
      mCursor = mSqlDatabase.rawQuery(mSql, null);
      mCursor.moveToFirst();
      this.closeDatabase();
      return mCursor;
    }
    catch(Exception ex)
    {
      this.closeDatabase();
      return null;
    }
  }

  /**
   * Returns a cursor object with answers to questions sorted by text
   * @param questionid - question id
   * @return cursor object with answers to questions sorted by text
   */
  public Cursor getPossibleAnswersSorted(int questionid)
  {
    this.openDatabase();

    mSql = "Select * FROM cfgQuestionAnswersView WHERE cfgQuestionID = " + questionid + " AND cfgSegmentID = 2 AND cfgPresentationID = 0 ORDER BY Text;";

    try
    {
      mCursor = mSqlDatabase.rawQuery(mSql, null);
      mCursor.moveToFirst();
      this.closeDatabase();
      return mCursor;
    }
    catch(Exception ex)
    {
      this.closeDatabase();
      return null;
    }
  }

  public Cursor getPossibleAnswers(int questionid, int gender)
  {
    this.openDatabase();

    // Admits segment 2 plus the given segment: gender 6 yields cfgSegmentID IN (2,6). The sort is
    // on cfgQuestionID, which the filter already fixes to one value.
    mSql = "SELECT * FROM cfgQuestionAnswersView WHERE cfgQuestionID = " + questionid +
           " AND cfgSegmentID IN (2," + gender + ") AND cfgPresentationID = 0 ORDER BY cfgQuestionID;";

    try
    {
      mCursor = mSqlDatabase.rawQuery(mSql, null);
      mCursor.moveToFirst();
      this.closeDatabase();
      return mCursor;
    }
    catch(Exception ex)
    {
      this.closeDatabase();
      return null;
    }
  }

  /**
   * Returns a cursor object with an api parameter value for a specified question
   * @param questionid - question id
   * @return cursor object with API parameter value
   */
  public Cursor getApiParameterValue(int questionid)
  {
    this.openDatabase();

    // When no row matches, the returned cursor is empty rather than null.
    mSql = "Select * FROM cfgQuestionApiParameter WHERE cfgQuestionID = " + questionid + ";";

    try
    {
      mCursor = mSqlDatabase.rawQuery(mSql, null);
      mCursor.moveToFirst();
      this.closeDatabase();
      return mCursor;
    }
    catch(Exception ex)
    {
      this.closeDatabase();
      return null;
    }
  }

  /**
   * Returns a content copy text from the content copy table
   * @param contentid - id of the content copy
   * @return string containing the content copy
   */
  public String getContentCopy(int contentid)
  {
    this.openDatabase();

    // Reads the third column of the first row. With no matching row, getString throws and control
    // goes to the catch. A missing id therefore returns the built-in text for
    // SUBSCRIBER_ONLY_FEATURES_COPY and an empty string for any other id.
    mSql = "Select * FROM cfgContentCopy WHERE ContentCopyID = " + contentid + ";";
    // Reset so the catch closes only a cursor created by this call.
    mCursor = null;

    try
    {
      mCursor = mSqlDatabase.rawQuery(mSql, null);
      mCursor.moveToFirst();
      String content = mCursor.getString(2);
      mCursor.close();
      this.closeDatabase();
      return content;
    }
    catch(Exception ex)
    {
      if(mCursor != null) mCursor.close();
      this.closeDatabase();
      if(contentid == SUBSCRIBER_ONLY_FEATURES_COPY)
      {
        String ml = "Subscriber-only features: Email other Match.com members, See who's viewed you, See who's Favorited you, See your connections, No mobile advertising.";
        return ml;
      }
      else
      {
        return "";
      }
    }
  }

  /**
   * Opens a database connection
   */
  public void openDatabase()
  {
    // Opens only when there is no connection or it was closed, so repeated calls reuse one handle.
    if(mSqlDatabase == null || !mSqlDatabase.isOpen())
    {
      mSqlDatabase = mDatabaseHelper.openDataBase();
    }
  }

  /**
   * Closes a database connection
   */
  public void closeDatabase()
  {
    if(mSqlDatabase.isOpen() && mSqlDatabase != null)
    {
      mSqlDatabase.close();
    }
  }

  /**
   * Retrieves the version of the database
   * @return an int representing the version of the database
   */
  public int getVersion()
  {
    this.openDatabase();
    // Reads SQLite's user_version, which createDataBase sets to ASSETS_DATABASE_VERSION on a fresh
    // copy.
    int version = mSqlDatabase.getVersion();
    this.closeDatabase();
    return version;
  }

}
