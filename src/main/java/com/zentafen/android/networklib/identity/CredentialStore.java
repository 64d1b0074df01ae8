/*
 * Persists login credentials in the private SharedPreferences file
 * "com.zentafen.mobile.preferences" and reads them back. Each value is written after two steps,
 * XorEncoder.encode and then ByteCodec.encode of its default-charset bytes. Each read undoes them
 * in reverse order: ByteCodec.decode, then XorEncoder.decode. One shared instance is handed out by
 * getInstance; it holds no per-call state, so every method goes straight to the preferences
 * through the Context it is given. loadCredentials gathers all four stored entries into a
 * Credentials object.
 */
package com.zentafen.android.networklib.identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public class CredentialStore {

    /**
     * Created eagerly; getInstance creates a new one only if this field is null.
     */
    private static CredentialStore instance = new CredentialStore();
    private static String DEFAULT_TAG = CredentialStore.class.getSimpleName();
    /**
     * Preference keys shared by the save, clear and read methods; renaming one leaves values
     * already stored under the old key unread.
     */
    private static String USERNAME_KEY = "credentials_username";
    private static String PASSWORD_KEY = "credentials_password";
    private static String FACEBOOK_ID_KEY = "credentials_facebook_id";
    private static String FACEBOOK_EMAIL_KEY = "credentials_facebook_email";

    /**
     * CredentialStore holds the logic for retrieving the username and password for this user. This is stored persistently.
     */
    private CredentialStore() {
    }

    public static CredentialStore getInstance() {
        if (instance == null) {
            instance = new CredentialStore();
        }
        return instance;
    }

    public void saveCredentials(Context context, String username, String password) {
        SharedPreferences prefs = context.getSharedPreferences("com.zentafen.mobile.preferences", Context.MODE_PRIVATE);
        // Both fields go into one editor and are committed together by apply, which updates memory
        // at once and writes to disk in the background.
        SharedPreferences.Editor edit = prefs.edit();

        // XOR encoding must come before ByteCodec so that the read methods, which decode in
        // reverse order, get the original text back.
        username = XorEncoder.encode(username);
        password = XorEncoder.encode(password);

        username = ByteCodec.encode(username.getBytes());
        password = ByteCodec.encode(password.getBytes());

        edit.putString(USERNAME_KEY, username);
        edit.putString(PASSWORD_KEY, password);

        edit.apply();
    }

    /**
     * Replaces only the password entry, leaving the stored username as it was.
     */
    public void savePassword(Context context, String password) {
        SharedPreferences prefs = context.getSharedPreferences("com.zentafen.mobile.preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        password = XorEncoder.encode(password);
        password = ByteCodec.encode(password.getBytes());
        edit.putString(PASSWORD_KEY, password);

        edit.apply();
    }

    /**
     * Removes the password and both Facebook entries but keeps the username, so getUsername still
     * returns it while loadCredentials returns null afterwards.
     */
    public void clearCredentials(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.zentafen.mobile.preferences", Context.MODE_PRIVATE);
        prefs.edit().remove(PASSWORD_KEY)
                .remove(FACEBOOK_ID_KEY)
                .remove(FACEBOOK_EMAIL_KEY)
                .apply();
    }

    /**
     * Returns null when the key is absent or ByteCodec.decode throws an IOException; a stored
     * empty string is still passed through both decoders.
     */
    public String getUsername(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.zentafen.mobile.preferences", Context.MODE_PRIVATE);

        if (prefs.contains(USERNAME_KEY)) {
            String username = prefs.getString(USERNAME_KEY, "");
            try {
                return XorEncoder.decode(new String(ByteCodec.decode(username)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same lookup as getUsername, applied to the password entry.
     */
    public String getPassword(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.zentafen.mobile.preferences", Context.MODE_PRIVATE);

        if (prefs.contains(PASSWORD_KEY)) {
            String password = prefs.getString(PASSWORD_KEY, "");
            try {
                return XorEncoder.decode(new String(ByteCodec.decode(password)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Credentials loadCredentials(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.zentafen.mobile.preferences", Context.MODE_PRIVATE);
        // Each entry is decoded on its own, so a failed decode leaves only that plain value null
        // while its encoded form is still kept for the presence test below.
        String username = null;
        String password = null;
        String facebookId = null;
        String facebookEmail = null;

        String encodedUsername = null;
        if (prefs.contains(USERNAME_KEY)) {
            encodedUsername = prefs.getString(USERNAME_KEY, "");
            try {
                username = XorEncoder.decode(new String(ByteCodec.decode(encodedUsername)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String encodedPassword = null;
        if (prefs.contains(PASSWORD_KEY)) {
            encodedPassword = prefs.getString(PASSWORD_KEY, "");
            try {
                password = XorEncoder.decode(new String(ByteCodec.decode(encodedPassword)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String encodedFacebookId = null;
        if (prefs.contains(FACEBOOK_ID_KEY)) {
            encodedFacebookId = prefs.getString(FACEBOOK_ID_KEY, "");
            try {
                facebookId = XorEncoder.decode(new String(ByteCodec.decode(encodedFacebookId)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String encodedFacebookEmail = null;
        if (prefs.contains(FACEBOOK_EMAIL_KEY)) {
            encodedFacebookEmail = prefs.getString(FACEBOOK_EMAIL_KEY, "");
            try {
                facebookEmail = XorEncoder.decode(new String(ByteCodec.decode(encodedFacebookEmail)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // presence is decided on the stored (encoded) values
        if (encodedUsername != null && encodedUsername.length() > 0 && encodedPassword != null && encodedPassword.length() > 0 ||
                encodedFacebookEmail != null && encodedFacebookEmail.length() > 0 && encodedFacebookId != null && encodedFacebookId.length() > 0
                ) {
            // An object is returned whenever either pair is stored non-empty, but a pair is copied
            // into it only when both of its values decoded; otherwise those fields stay null.
            Credentials credentials = new Credentials();

            if (username != null && password != null) {
                credentials.setUsername(username);
                credentials.setPassword(password);
            }
            if (facebookEmail != null && facebookId != null) {
                credentials.setFacebookId(facebookId);
                credentials.setFacebookEmail(facebookEmail);
            }

            return credentials;
        }
        return null;
    }

    /**
     * Inner, non-static holder, so it can only be created through a CredentialStore instance, as
     * loadCredentials does.
     */
    public class Credentials {
        private String username;
        private String password;
        private String facebookId;
        private String facebookEmail;

        public String getUsername() {
            return this.username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return this.password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setFacebookId(String facebookId) {
            this.facebookId = facebookId;
        }

        public void setFacebookEmail(String facebookEmail) {
            this.facebookEmail = facebookEmail;
        }
    }
}
