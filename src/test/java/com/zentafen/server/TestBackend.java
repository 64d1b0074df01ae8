package com.zentafen.server;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.ServerConfig;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.util.EnvironmentConfig;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * For tests: starts the backend stand-in on a free loopback port and points the app's server
 * setting at it, the way the debug menu does (custom host, environment, client reset).
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        letLastRepliesLand();
        dropStaleMainThreadPosts();
        clearRealm();
        freshPreferences();
        freshFileProviderRoots();
        BackendServer server = BackendServer.start();
        pointAt(server.host());
        return server;
    }

    /**
     * The last test's calls still on their way (a search it asked for as it ended) land first, up to 2 s, so that
     * their replies are dropped with its posts below: one landing later is taken by this test's screens (a search
     * count this test awaits overwritten by the last test's).
     */
    private static void letLastRepliesLand() throws Exception {
        retrofit2.Retrofit retrofit = (retrofit2.Retrofit) field(ApiClient.class, "retrofit").get(ApiClient.getInstance());
        if (retrofit == null) {
            return; // no call made yet
        }
        BooleanSupplier idle = noCallOnItsWay(retrofit);
        for (long end = System.currentTimeMillis() + 2_000; !idle.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        awaitCallbackThread(retrofit, 2);
    }

    /**
     * A FileProvider keeps the folders of its roots for the whole JVM, while each test has its own
     * external storage folder: the camera's address for a photo is made from this test's folders.
     */
    private static void freshFileProviderRoots() throws ReflectiveOperationException {
        ((Map<?, ?>) field(androidx.core.content.FileProvider.class, "sCache").get(null)).clear();
    }

    /**
     * A reply posted to the main thread after the last test's final idle is dropped with the main
     * looper's queue (Robolectric empties it between tests), and EventBus's main poster would then
     * wait for its message for ever: no main-thread subscriber would run again. Its stale posts
     * are dropped and the poster made ready.
     */
    private static void dropStaleMainThreadPosts() throws ReflectiveOperationException {
        Object poster = field(EventBus.class, "mainThreadPoster").get(EventBus.getDefault());
        Object queue = field(poster.getClass(), "queue").get(poster);
        Method poll = queue.getClass().getDeclaredMethod("poll");
        poll.setAccessible(true);
        synchronized (poster) {
            while (poll.invoke(queue) != null) {
                // dropped
            }
            field(poster.getClass(), "handlerActive").setBoolean(poster, false);
        }
        // a fresh process holds no sticky event: one an earlier test left (ProfileRefreshEvent after a purchase or the
        // viewed-me list) would be read by this test's screens (a member's profile would close at once)
        EventBus.getDefault().removeAllStickyEvents();
        // ButterKnife's click debounce is re-enabled by a main-thread post that was dropped the same way
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        // screens and their pages of earlier tests (of an earlier application instance) are never destroyed: they stop listening
        Map<?, ?> subscribers = (Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(EventBus.getDefault());
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            Activity screen = subscriber instanceof androidx.fragment.app.Fragment
                    ? ((androidx.fragment.app.Fragment) subscriber).getActivity() : null;
            if (subscriber instanceof Activity) {
                screen = (Activity) subscriber;
            }
            // and what a screen made (no screen of this test is made yet): its view model, presenter, and the main
            // screen's Top Spot source; one left registered answers each later reply (a daily match page bound again...)
            boolean page = subscriber instanceof androidx.fragment.app.Fragment || subscriber instanceof androidx.lifecycle.ViewModel
                    || subscriber instanceof com.zentafen.matchlocal.flows.messaging.thread.MessagesPresenter
                    || subscriber instanceof com.zentafen.matchlocal.flows.messaging.list.ConversationsPresenterImpl
                    || subscriber instanceof com.zentafen.matchlocal.photos.source.LandingDataSource;
            if ((screen != null || page) && (screen == null || screen.getApplication() != RuntimeEnvironment.getApplication())) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * The device's Realm as a fresh install has it (Robolectric gives each test fresh preferences and
     * files): rows stored by earlier tests are gone, and so are the change listeners of their screens,
     * which would run on each write of this test.
     */
    private static void clearRealm() throws ReflectiveOperationException, InterruptedException {
        // a reply of the last test still being stored (the bus's background handlers) is let finish first
        java.util.concurrent.ThreadPoolExecutor handlers = (java.util.concurrent.ThreadPoolExecutor)
                field(EventBus.class, "executorService").get(EventBus.getDefault());
        for (long end = System.currentTimeMillis() + 2_000; (handlers.getActiveCount() > 0 || busPostsWaiting()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        Class<?> store = Class.forName("io.realm.RealmStore");
        synchronized (field(store, "LOCK").get(null)) {
            ((java.util.List<?>) field(store, "listeners").get(null)).clear();
        }
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            realm.executeTransaction(io.realm.Realm::deleteAll);
        }
    }

    /**
     * The preference holders made once per process (the network library's, the tracker's, the smart filter's) keep
     * the preferences of the test that made them, while Robolectric gives each test fresh ones: a value an earlier
     * test left (reply-for-free status, a dialog shown, an essay submitted) would be read here. They read this test's.
     */
    private static void freshPreferences() throws ReflectiveOperationException {
        Context app = RuntimeEnvironment.getApplication();
        Object shared = field(com.zentafen.android.networklib.util.SharedPrefsManager.class, "instance").get(null);
        if (shared != null) {
            field(shared.getClass(), "preferences").set(shared,
                    app.getSharedPreferences("com.zentafen.mobile.shared.preferences", Context.MODE_PRIVATE));
        }
        Object tracker = field(com.zentafen.matchlocal.analytics.Preferences.class, "instance").get(null);
        if (tracker != null) {
            field(tracker.getClass(), "prefs").set(tracker, app.getSharedPreferences("match_preferences", Context.MODE_PRIVATE));
        }
        Field smartFilter = field(com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterStore.class, "prefs");
        if (smartFilter.get(null) != null) {
            smartFilter.set(null, app.getSharedPreferences("SmartFilterStore", 0));
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The member the paid-feature tests act as: ana, signed in, her session (mobile token tok7, site on
     * the stand-in) saved on the device; the tracker keeps its events on the device.
     */
    public static Accounts.Account signInMember(BackendServer server) throws Exception {
        Accounts.Account ana = member(server);
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
        CurrentUserCache.saveCurrentUser(new Gson().fromJson("{\"userId\":\"" + ana.userId + "\",\"mobileToken\":\"tok7\","
                + "\"siteUrl\":\"http://" + server.host() + "/home\"}", CurrentUser.class));
        return ana;
    }

    /**
     * ana logs in on the log-in screen against the stand-in, as a member does: the session on the device is the
     * one the program's log-in keeps (her mobile token, her site); the tracker keeps its events on the device.
     */
    public static Accounts.Account logInMember(BackendServer server) throws Exception {
        Accounts.Account ana = member(server);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("ana@example.org");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.btn_login_with_email_password).performClick();
        await(login::isFinishing);
        return ana;
    }

    private static Accounts.Account member(BackendServer server) {
        RuntimeEnvironment.getApplication().getSharedPreferences("match_settings_store", Context.MODE_PRIVATE)
                .edit().putBoolean("event_batching", true).commit();
        return server.accounts().create("ana@example.org", "secret1", "ana");
    }

    public static void pointAt(String host) {
        Context context = RuntimeEnvironment.getApplication();
        ServerConfig.setCustomHost(host);
        EnvironmentConfig.setEnvironment(context, ServerConfig.CUSTOM);
        // the client outlives a test's application (one per process in the program, one per test
        // here): it reads the device (screen size for the User-Agent) through this test's one
        try {
            field(ApiClient.class, "context").set(ApiClient.getInstance(), context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ApiClient.getInstance().reset();
    }

    /** Runs the main looper until the condition holds (or fails after 30 s: the build machine may be loaded). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper until no call of the app's HTTP client is on its way and the replies it
     * got are handed on: a screen that shows what an earlier screen's call left in a shared holder
     * first, and its own call's reply after, is then showing the latter.
     */
    public static void awaitReplies() throws Exception {
        retrofit2.Retrofit retrofit = (retrofit2.Retrofit) field(ApiClient.class, "retrofit").get(ApiClient.getInstance());
        BooleanSupplier idle = noCallOnItsWay(retrofit);
        await(idle);
        // replies the HTTP client's single callback thread has not posted yet count too
        awaitCallbackThread(retrofit, 30);
        await(idle);
    }

    /** Whether no call of the app's HTTP client, and no request the bus's background handlers are still sending, is on its way. */
    private static BooleanSupplier noCallOnItsWay(retrofit2.Retrofit retrofit) throws Exception {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
        java.util.concurrent.ThreadPoolExecutor handlers = (java.util.concurrent.ThreadPoolExecutor)
                field(EventBus.class, "executorService").get(EventBus.getDefault());
        return () -> handlers.getActiveCount() == 0 && !busPostsWaiting() && calls.runningCallsCount() == 0
                && calls.queuedCallsCount() == 0;
    }

    /** Waits (up to the seconds given) until Retrofit's single callback thread has posted the replies it holds. */
    private static void awaitCallbackThread(retrofit2.Retrofit retrofit, int seconds) throws InterruptedException {
        java.util.concurrent.CountDownLatch posted = new java.util.concurrent.CountDownLatch(1);
        retrofit.callbackExecutor().execute(posted::countDown);
        posted.await(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Whether an event posted to the bus's own threads (ASYNC, BACKGROUND subscribers) still waits for one: the
     * pool (a hand-off, no queue) counts no active thread while it hands a task over, but the post is in its
     * poster's queue (or the background poster runs) from before the hand-off until a thread runs it.
     */
    private static boolean busPostsWaiting() {
        try {
            Object async = field(EventBus.class, "asyncPoster").get(EventBus.getDefault());
            Object background = field(EventBus.class, "backgroundPoster").get(EventBus.getDefault());
            Object queue = field(async.getClass(), "queue").get(async);
            synchronized (queue) {
                return field(queue.getClass(), "head").get(queue) != null
                        || field(background.getClass(), "executorRunning").getBoolean(background);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the screen, lets the server answer what it asked while being created and hands the
     * replies on, and only then starts and shows it: a screen that listens only once started has
     * lost them.
     */
    public static <T extends Activity> T startedAfterTheReplies(org.robolectric.android.controller.ActivityController<T> screen)
            throws Exception {
        screen.create();
        awaitReplies();
        return screen.start().postCreate(null).resume().visible().get();
    }

    /**
     * Taps the view where it shows in its window, as a finger would (down and up at its middle, then the
     * click posted by the view runs): a view that is off the window, or has no room there, fails.
     */
    public static void tap(android.view.View view) {
        tapAt(view, 0.5f);
    }

    /** Taps the view as {@link #tap} does, at a fraction of its width (0 its left edge, 1 its right: a range bar's ends). */
    public static void tapAt(android.view.View view, float across) {
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown)) {
            throw new AssertionError(view + " is not on the screen");
        }
        float x = shown.left + across * (shown.width() - 1);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, shown.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Draws the screen's frames for the next second or two, as the device would meanwhile: a smooth scroll
     * (the wizard's pager moving to the page it resumes at or goes on to) runs its course only as frames are
     * drawn, which Robolectric's legacy graphics do not do by themselves.
     */
    public static void drawFrames(Activity activity) {
        android.view.View window = activity.getWindow().getDecorView();
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 2; frame++) { // the first frame reaches the page, the next ends the scroll
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            window.draw(screen);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Whether a shown text view under the view reads the text. */
    public static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A web page of the stand-in (a rate card) as the WebView would get it: GET, or POST of its form. */
    public static String page(BackendServer server, String method, String loadedUrl) throws Exception {
        URL url = new URL(loadedUrl);
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.host() + url.getFile()).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
