/*
 * Shows the story preferences screen from an XML resource and turns edits into EventBus events. A
 * changed "fps" value becomes a sticky FpsChangedEvent, and a changed "res" value of the form
 * WIDTHxHEIGHT becomes a ResolutionChangedEvent. The change listener is registered in onResume and
 * removed in onPause, so only edits made while the screen is resumed are relayed. Each lifecycle
 * method also reports itself to the instrumentation callbacks.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.matchstories.FpsChangedEvent;
import com.zentafen.matchlocal.events.matchstories.ResolutionChangedEvent;
import com.zentafen.matchlocal.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = SettingsActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
		InstrumentationCallbacks.onCreateCalled(this);
		super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.match_stories_preferences);
    }
	
	@Override
	public void onStart() {
		InstrumentationCallbacks.onStartCalled(this);
		super.onStart();
		AppLogger.debug(TAG, "app state: onStart");
	}

	@Override
	public void onStop() {
		InstrumentationCallbacks.onStopCalled(this);
		super.onStop();
		AppLogger.debug(TAG, "app state: onStop");
	}

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (key.equals("fps")) {
            // The preference is stored as a string that must be a decimal integer, with 25 when it
            // is missing. Posting it sticky means a subscriber that registers later still receives
            // the latest fps.
            FpsChangedEvent event = new FpsChangedEvent(Integer.parseInt(preferences.getString(key, "25")));
            EventBus.getDefault().postSticky(event);
        } else if (key.equals("res")) {
            String s = preferences.getString("res", "");

            // Empty values or values without an "x" are ignored. "1280x720" splits into 1280 and
            // 720, and the limit of 2 yields at most two parts. Unlike fps, this event is not
            // sticky, so only subscribers registered at that moment receive it.
            if (s != null && !s.equals("") && s.contains("x")) {
                String[] res = s.split("x", 2);

                ResolutionChangedEvent event = new ResolutionChangedEvent(Integer.parseInt(res[0]), Integer.parseInt(res[1]));
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
	public void onResume() {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();
        // Paired with the unregister in onPause so the preferences do not keep calling back into a
        // paused activity.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }
	
	@Override
	public void onPause() {
        InstrumentationCallbacks.onPauseCalled(this);
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		InstrumentationCallbacks.onDestroyCalled(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		InstrumentationCallbacks.onRestartCalled(this);
	}
}
