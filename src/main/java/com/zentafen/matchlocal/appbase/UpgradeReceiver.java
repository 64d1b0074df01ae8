/*
 * Broadcast receiver that moves a username and password kept in the "matchmobile_prefs" shared
 * preferences into the credential store, may start an automatic login, and then deletes the local
 * "MatchDataProvider.db" database. Each stored value is decoded with ByteCodec and then XorEncoder
 * before it is saved. The preferences are cleared whenever a password entry was found, whether or
 * not saving succeeded.
 */
package com.zentafen.matchlocal.appbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zentafen.android.networklib.identity.ByteCodec;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.identity.XorEncoder;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.matchlocal.flows.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class UpgradeReceiver extends BroadcastReceiver{

    Context context;
    String mUsername="";
    String mPassword = "";


    @Override
    public void onReceive(final Context paramContext, final Intent paramIntent) {
        // Kept in a field because every helper below reads it; it belongs to the current
        // onReceive() call only.
        context = paramContext;
        // The credentials are moved before the database is deleted; the two steps share no data.
        loginWithStoredCredentials();
        deleteLocalDatabase();
    }

    private void deleteLocalDatabase(){
        try{
            context.deleteDatabase("MatchDataProvider.db");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loginWithStoredCredentials(){
        SharedPreferences prefs = context.getSharedPreferences("matchmobile_prefs", Context.MODE_PRIVATE);
        if (prefs.contains("com.zentafen.username")) {
            mUsername = prefs.getString("com.zentafen.username", "");

            // A username without a password leaves the preferences untouched.
            if(prefs.contains("com.zentafen.password")){
                mPassword = prefs.getString("com.zentafen.password", "");

                try{
                    CredentialStore.getInstance().saveCredentials(context,
                            XorEncoder.decode(new String(ByteCodec.decode(mUsername))),
                            XorEncoder.decode(new String(ByteCodec.decode(mPassword))));

                    // The automatic login starts only when some feature toggle is present.
                    if (FeatureToggle.hasAnyToggle()) {
                        startAutoLoginActivity();
                    }

                }catch (IOException e){
                    e.printStackTrace();
                }
                // Runs after an IOException too, so the old entries are removed even when saving
                // threw.
                clearPreferences();
            }
        }
    }

    private void clearPreferences() {
        context.getSharedPreferences("matchmobile_prefs", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private void startAutoLoginActivity() {

        // Reads back what was just saved, so the event carries the decoded values.
        CredentialStore.Credentials credentials = CredentialStore.getInstance().loadCredentials(context);

        EventBus.getDefault().post(new SessionRequestEvent(credentials.getUsername(), credentials.getPassword(), true));

        final Intent intent = new Intent(context, LoginActivity.class);
        // A receiver's context has no activity task, so NEW_TASK is needed to start an activity
        // from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isAutoLoginInProgress", true);
        context.startActivity(intent);
    }

}
