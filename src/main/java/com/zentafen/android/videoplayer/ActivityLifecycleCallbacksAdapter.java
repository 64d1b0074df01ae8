/*
 * Subclasses extend this instead of implementing the interface directly and override only the
 * lifecycle events they react to, while every other event reaches an empty method.
 */
package com.zentafen.android.videoplayer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * No-op versions of every Application.ActivityLifecycleCallbacks method, so MatchVideoView's
 * callback overrides only what it needs.
 */
abstract class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
    /**
     * Each body here is empty, so a subclass that overrides none of them receives all events but
     * does nothing with them.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
