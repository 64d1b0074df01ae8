package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test shadows that let the old app's TabActivity screens run their real TabHost: Robolectric's own
 * TabHost shadow keeps no tab views, and its activity thread cannot embed an activity, so a tab's
 * activity is started here with Robolectric and its window handed to the TabHost.
 */
public final class EmbeddedTabActivities {

    private EmbeddedTabActivities() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(LocalActivityManager.class)
    public static class StartingLocalActivityManager {
        private final Map<String, Activity> activities = new LinkedHashMap<>();
        private String current;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            Activity activity = activities.get(id);
            if (activity == null) {
                // No looper idling in between: the host is still in its onCreate, as on a device.
                activity = Robolectric.buildActivity(activityClass(intent), intent).create().start()
                        .postCreate(null).resume().get();
                activities.put(id, activity);
            }
            current = id;
            return activity.getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return activities.get(id);
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current == null ? null : activities.get(current);
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
