package com.zentafen.android.matchmobile;

import android.os.Looper;

import com.zentafen.android.matchmobile.network.NetworkConnection;
import com.zentafen.android.matchmobile.server.XmlApiServer;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the old app's XML server stand-in on loopback and points the app's server setting at it;
 * gives each test fresh old-app preferences.
 */
public class OldAppServerRule extends ExternalResource {

    public XmlApiServer server;

    @Override
    protected void before() throws Throwable {
        server = XmlApiServer.start();
        NetworkConnection.setServerAddress(0, server.url());
        // The preferences singleton outlives a test's Application; each test starts without it.
        Field self = MatchBase64SharedPreferences.class.getDeclaredField("mSelf");
        self.setAccessible(true);
        self.set(null, null);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public int member(String handle, String password, String gender, String seeking, int age) {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("Handle", handle);
        answers.put("Password", password);
        answers.put("Gender", gender);
        answers.put("SeekingGender", seeking);
        answers.put("Age", Integer.toString(age));
        answers.put("LAge", Integer.toString(age - 5));
        answers.put("UAge", Integer.toString(age + 5));
        answers.put("Postal", "75201");
        answers.put("Headline", handle + " says hello");
        return server.addMember(answers);
    }

    /** Runs the main looper until the condition holds (the replies come from worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000; // the build machine may be loaded
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's reply");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper once every request sent so far is answered: one task per thread of the app's request
     * pool, queued behind them, and all running at once only when no request is left on the pool; then the replies
     * they posted are handed on. A reply still on its way would otherwise land after a later step's.
     */
    public static void awaitReplies() {
        try {
            Field field = NetworkConnection.class.getDeclaredField("sExecutor");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
            CountDownLatch running = new CountDownLatch(pool.getMaximumPoolSize());
            CountDownLatch done = new CountDownLatch(1);
            for (int i = 0; i < pool.getMaximumPoolSize(); i++) {
                pool.execute(() -> {
                    running.countDown();
                    try {
                        done.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });
            }
            boolean answered = running.await(30, TimeUnit.SECONDS);
            done.countDown();
            if (!answered) {
                fail("timed out waiting for the server's reply");
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
