package com.zentafen.android.matchmobile;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.iharder.Base64;

/**
 * This class stores encoded data in Base64 for all strings in SharedPreferences. Singleton class.
 * 
 */
public class MatchBase64SharedPreferences
{
	public static final String					 PREFS_NAME						   = "matchmobile_prefs";

	private SharedPreferences					 mSharedPreferences;

	private static MatchBase64SharedPreferences	 mSelf								= null;

	private static final int					 VERSION_ALREADY_BASE64_ENCODED	   = 184;
	private static final int					 VERSION_NOT_IN_SHARED_PREFS	   = 0;
	private static final int					 VERSION_NEEDS_UPGRADE			   = 183;
	private static final String					 SHARED_PREFERENCES_UPGRADED	   = "com.zentafen.preferences.upgraded";

	/**
	 * Use the attached Context to find the shared preferences file
	 * 
	 * @param aActivityContext
	 *            The context of the calling activity
	 */
	private MatchBase64SharedPreferences(Context aActivityContext)
	{
		mSharedPreferences = aActivityContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int appVersionFromSharedPrefs = getAppVersionFromSharedPrefs();

		// Attempt to upgrade to base 64 encoded preferences store only if it is below the minimum base64 version
		if (appVersionFromSharedPrefs == VERSION_NEEDS_UPGRADE)
		{
			// Perform the upgrade only if the upgrade hasn't already been performed
			if (!mSharedPreferences.contains(SHARED_PREFERENCES_UPGRADED)
					|| !mSharedPreferences.getBoolean(SHARED_PREFERENCES_UPGRADED, false))
			{
				upgradeSharedPrefs(true);
			}
		} else if (appVersionFromSharedPrefs < VERSION_NEEDS_UPGRADE)
		{
			upgradeSharedPrefs(false);
		}
		// if the version is >= VERSION_ALREADY_BASE64_ENCODED don't worry about it, all shared preferences data is
		// already base64 encoded.
	}

	/**
	 * This will re-store all string preferences Base64 encoded. If aResetCurrentPrefs is set, all string
	 * preferences are reset instead of carried over.
	 * 
	 */

	private void upgradeSharedPrefs(boolean aResetCurrentPrefs)
	{
		// Save off all shared prefs
		Map<String, ?> allSharedPrefs = mSharedPreferences.getAll();

		if ((allSharedPrefs != null) && (!allSharedPrefs.isEmpty()))
		{
			Set<String> keys = allSharedPrefs.keySet();
			Iterator<String> keysIter = keys.iterator();
			String key = null;
			String value = null;
			while (keysIter.hasNext())
			{

				try
				{
					key = keysIter.next();
					value = mSharedPreferences.getString(key, null);
					if (aResetCurrentPrefs)
					{
						value = null;
					}
					putString(key, value);
				} catch (ClassCastException cce)
				{
					// Not SharedPreference type string...
				}
			}

			// Mark the upgrade as done after all data has been reset or carried over into the new type
			putBoolean(MatchBase64SharedPreferences.SHARED_PREFERENCES_UPGRADED, true);

		}

	}

	/**
	 * Get the version of the app from the shared prefs
	 * 
	 * @return The app version from the shared prefs
	 */
	private int getAppVersionFromSharedPrefs()
	{
		int ver = VERSION_ALREADY_BASE64_ENCODED;

		String versionInSharedPrefs = mSharedPreferences.getString("com.zentafen.AppVersion", null);
		if (versionInSharedPrefs == null)
		{
			ver = VERSION_NOT_IN_SHARED_PREFS;
		} else
		{
			try
			{
				String verString = versionInSharedPrefs.replace(".", "");
				ver = Integer.parseInt(verString);
			} catch (NumberFormatException e)
			{
				try
				{
					// try to decode base 64 from sharedpreferences.
					String verString = (new String(Base64.decode(versionInSharedPrefs))).replace(".", "");
					ver = Integer.parseInt(verString);
				} catch (NumberFormatException e2)
				{
					// if this fails then could be upgrading from really old version so still continue below
				} catch (IOException e2)
				{
					// could not decode value from the database
				}
			}
		}
		return ver; // assume 100% base 64 encoded upon error
	}

	/**
	 * Returns the shared instance, creating it on first use
	 * 
	 * @return The loaded or created preferences object
	 */
	public static MatchBase64SharedPreferences getBase64EncodedSharedPreferences(Context aActivityContext)
	{
		if (mSelf == null)
		{
			mSelf = new MatchBase64SharedPreferences(aActivityContext);
		}
		return mSelf;
	}

	/**
	 * Get boolean. Same functionality as SharedPreferences
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public boolean getBoolean(String key, boolean defValue)
	{
		return mSharedPreferences.getBoolean(key, defValue);
	}

	/**
	 * Get float. Same functionality as SharedPreferences
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public float getFloat(String key, float defValue)
	{
		return mSharedPreferences.getFloat(key, defValue);
	}

	/**
	 * Get int. Same functionality as SharedPreferences
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public int getInt(String key, int defValue)
	{
		return mSharedPreferences.getInt(key, defValue);
	}

	/**
	 * Get Long. Same functionality as SharedPreferences
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public long getLong(String key, long defValue)
	{
		return mSharedPreferences.getLong(key, defValue);
	}

	/**
	 * Get a string stored Base64 encoded. If there is no value, defValue is returned.
	 * 
	 * @param key
	 * @param defValue
	 * @return The decoded string, or the stored value as-is if it cannot be decoded.
	 */
	public String getString(String key, String defValue)
	{
		String value = mSharedPreferences.getString(key, defValue);

		if (value == null)
		{
			value = defValue;
		} else
		{
			try
			{
				value = new String(Base64.decode(value));
			} catch (Exception e)
			{
				// Then the value was stored unencoded.
			}
		}

		return value;
	}

	/**
	 * Store a boolean into shared preferences file. This stores the value as-is.
	 * 
	 * @param key
	 *            Key by which to store
	 * @param value
	 *            The value to store
	 */
	public void putBoolean(String key, boolean value)
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Store a float into shared preferences file. This stores the value as-is.
	 * 
	 * @param key
	 *            Key by which to store
	 * @param value
	 *            The value to store
	 */
	public void putFloat(String key, float value)
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * Store a integer into shared preferences file. This stores the value as-is.
	 * 
	 * @param key
	 *            Key by which to store
	 * @param value
	 *            The value to store
	 */
	public void putInt(String key, int value)
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Store a Long into shared preferences file. This stores the value as-is.
	 * 
	 * @param key
	 *            Key by which to store
	 * @param value
	 *            The value to store
	 */
	public void putLong(String key, long value)
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Store a Base64 encoded string into shared preferences file.
	 * 
	 * @param key
	 *            The key by which to store
	 * @param value
	 *            The string to encode and save
	 */
	public void putString(String key, String value)
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();

		if (value != null)
		{
			String b64encodedUserName = Base64.encodeBytes(value.getBytes());
			editor.putString(key, b64encodedUserName);
		} else
		{
			editor.putString(key, value);
		}

		editor.commit();
	}

}
