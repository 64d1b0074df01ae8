/*
 * Fragment with enable and disable buttons for the opt-in, of which one is visible at a time. On
 * view creation it posts a settings request on EventBus and first sets the buttons from the stored
 * preference. The main-thread response handler then sets them from the settings in the response.
 * Enabling, or a response that reports opt-in, asks the parent Host to show setup unless it
 * already shows it.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsResponseEvent;
import com.zentafen.matchlocal.preferences.UserPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnableMissedConnectionFragment extends BaseFragment {

    public static final String TAG = EnableMissedConnectionFragment.class.getSimpleName();

    /** The page that hosts this one: NearbyActivity's FeedFragment or the Discover tab's MissedConnectionFragment. */
    public interface Host {
        boolean isSetupShown();

        void showSetup();
    }

    @BindView(R.id.enable_missed_connection_button)
    Button mEnableMissedConnectionButton;

    @BindView(R.id.disable_missed_connection_button)
    Button mDisableMissedConnectionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The request is posted before the layout exists, so until a response arrives the buttons
        // reflect only UserPreferences.
        MissedConnectionSettingsRequestEvent event = new MissedConnectionSettingsRequestEvent();
        EventBus.getDefault().post(event);

        View view = inflateLayout(inflater, container, R.layout.fragment_enable_missed_connection);
        updateButtons();
        return view;
    }

    @OnClick(R.id.enable_missed_connection_button)
    public void onMissedConnectionEnableClicked() {
        FeedFragment.setMissedConnectionEnabled(true);
        showSetupIfNeeded();
    }

    @OnClick(R.id.disable_missed_connection_button)
    public void onMissedConnectionDisableClicked() {
        // Disabling hides the disable button and shows the enable one at once, without waiting for
        // any response.
        FeedFragment.setMissedConnectionEnabled(false);
        setOptInVisibility(false);
    }

    @Override
    public void updateButtons() {
        boolean isOptedInForFlyBy = UserPreferences.isOptedInForFlyBy();
        setOptInVisibility(isOptedInForFlyBy);
    }

    protected void setOptInVisibility(boolean isOptedInForFlyBy) {
        // When opted in, the enable button is GONE and the disable button VISIBLE. When opted out,
        // it is the reverse.
        mEnableMissedConnectionButton.setVisibility(isOptedInForFlyBy ? View.GONE : View.VISIBLE);
        mDisableMissedConnectionButton.setVisibility(isOptedInForFlyBy ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MissedConnectionSettingsResponseEvent event) {
        // A failed response changes nothing and leaves the buttons as set from preferences.
        if (event.isSuccess()) {
            boolean isOptedInForFlyBy = event.getSettings().getOptInForFlyBy();
            setOptInVisibility(isOptedInForFlyBy);
            if  (isOptedInForFlyBy) {
                showSetupIfNeeded();
            }
        }
    }

    protected void showSetupIfNeeded() {
        // The parent must implement Host or be absent. The isSetupShown check stops repeated
        // enables or responses from showing setup again.
        Host feedFragment = (Host) getParentFragment();
        if (feedFragment != null && !feedFragment.isSetupShown()) {
            feedFragment.showSetup();
        }
    }
}
