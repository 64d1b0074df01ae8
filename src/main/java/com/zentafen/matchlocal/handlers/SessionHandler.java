package com.zentafen.matchlocal.handlers;

import android.content.Context;
import android.text.TextUtils;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.events.LoginRequestEvent;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.events.SessionResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.realm.Realm;

/**
 * Logging in: a session token for the credentials, then the login with that token. A session
 * request that fails is answered with a LoginResponseEvent carrying its error, so the screens that
 * wait for the login see it. A login that succeeds stores the credentials for the next start, and
 * the member and her own profile for the screens; her full profile is kept each time it comes.
 */
public final class SessionHandler {
    private static SessionHandler instance;
    private final Context context;

    private SessionHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Called once per start of the app; a handler of an earlier application instance is replaced.
     */
    public static synchronized void register(Context context) {
        if (instance != null) {
            EventBus.getDefault().unregister(instance);
        }
        instance = new SessionHandler(context);
        EventBus.getDefault().register(instance);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSessionResponse(SessionResponseEvent event) {
        if (event.isSuccessful() && !TextUtils.isEmpty(event.getSessionToken())) {
            ApiClient.getInstance().setSessionToken(event.getSessionToken());
            EventBus.getDefault().post(new LoginRequestEvent(event.getSessionUsername(),
                    event.getSessionPassword(), event.isRememberMe()));
            return;
        }
        LoginResponseEvent failed = new LoginResponseEvent();
        if (event.getResponse() != null) {
            failed.setResponse(event.getResponse(), event.getRequestEvent());
        } else {
            failed.setFailure(event.getFailure(), event.getRequestEvent());
        }
        EventBus.getDefault().post(failed);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLoginResponse(LoginResponseEvent event) {
        if (event.isLoggedIn() && event.getRequest() instanceof LoginRequestEvent) {
            LoginRequestEvent request = (LoginRequestEvent) event.getRequest();
            ApiClient.getInstance().setAuthToken(ApiClient.getInstance().getSessionToken());
            CredentialStore.getInstance().saveCredentials(context, request.getUsername(), request.getPassword());
            // the member who logged in, and her own profile as the screens read it (gallery, phone add-on)
            UserSession.saveUser(event.getUser());
            UserPreferences.saveMemberProfile(MemberProfile.of(event.getUser()));
        }
    }

    /**
     * The member's own profile, as a screen got it (the Me tab, My profile, the wizard's end), kept for the screens
     * and reminders that read it later.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onProfileResponse(ProfileG4ResponseEvent event) {
        if (event.getProfile() != null && TextUtils.equals(event.getUserId(), UserSession.getUserId())) {
            AppPreferences.setCurrentUserProfile(event.getProfile());
        }
    }

    /**
     * Drops what the previous member left on the device: the local database's objects.
     */
    public static void clearLocalCaches() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> r.deleteAll());
        } finally {
            realm.close();
        }
    }
}
