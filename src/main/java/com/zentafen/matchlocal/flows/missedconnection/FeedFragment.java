package com.zentafen.matchlocal.flows.missedconnection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.missedconnection.feed.FeedListFragment;
import com.zentafen.matchlocal.preferences.AppPreferences;

/**
 * Host of the missed-connection feed on its own screen (NearbyActivity): the opt-in page until the
 * member has joined missed connections, then the feed of the members whose paths crossed theirs.
 */
public class FeedFragment extends BaseFragment implements EnableMissedConnectionFragment.Host {
    private boolean setupShown;

    /** The member joins (or leaves) missed connections: kept on the device, sent to the server, alarms set (or cancelled). */
    public static void setMissedConnectionEnabled(boolean enabled) {
        MissedConnectionFragment.applyLocationSettings(enabled);
    }

    public static void setEnabled(boolean enabled) {
        MissedConnectionFragment.applyLocationSettings(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_missed_connection_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            showSetup();
        }
    }

    @Override
    public boolean isSetupShown() {
        return setupShown;
    }

    /** The feed once the member has joined, else the opt-in page. */
    @Override
    public void showSetup() {
        if (AppPreferences.isEnrolledForMissedConnection()) {
            setupShown = true;
            show(new FeedListFragment(), FeedListFragment.TAG);
        } else {
            show(new EnableMissedConnectionFragment(), EnableMissedConnectionFragment.TAG);
        }
    }

    private void show(Fragment page, String tag) {
        getChildFragmentManager().beginTransaction().replace(R.id.missed_connection_page, page, tag).commit();
    }
}
