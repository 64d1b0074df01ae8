/*
 * Shows one of two buttons for the missed-connection feature: the enable button while it is off,
 * the disable button while it is on. The starting state comes from UserPreferences. Clicks only
 * swap the visible button and mark the fragment changed. Nothing is stored until SettingActivity
 * calls persistSetting or applyEnabled. The disable button's visibility is the state itself: every
 * query reads it back, with visible meaning on.
 */
package com.zentafen.matchlocal.flows.missedconnection.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.missedconnection.FeedFragment;
import com.zentafen.matchlocal.preferences.UserPreferences;

public class SettingFragment extends BaseFragment {

    public static final String TAG = SettingFragment.class.getSimpleName();

    @BindView(R.id.enable_missed_connection_button)
    Button mEnableMissedConnectionButton;

    @BindView(R.id.disable_missed_connection_button)
    Button mDisableMissedConnectionButton;

    /**
     * Set by either click and never cleared, so toggling on and back off still counts as a change.
     */
    private boolean changed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View v = inflateLayout(inflater, container, R.layout.fragment_enable_missed_connection);
        // Both buttons read the same stored flag with opposite results, so exactly one is visible.
        // This needs the button fields bound by the time inflateLayout returns.
        mEnableMissedConnectionButton.setVisibility(UserPreferences.isMissedConnectionEnabled() ? View.GONE : View.VISIBLE);
        mDisableMissedConnectionButton.setVisibility(UserPreferences.isMissedConnectionEnabled() ? View.VISIBLE :
                View.GONE);

        return v;
    }

    @OnClick(R.id.enable_missed_connection_button)
    public void onMissedConnectionEnableClicked() {
        showEnabled(true);
        changed = true;
    }

    @OnClick(R.id.disable_missed_connection_button)
    public void onMissedConnectionDisableClicked() {
        showEnabled(false);
        changed = true;
    }

    private void showEnabled(boolean enabled) {
        mEnableMissedConnectionButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
        mDisableMissedConnectionButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean hasChanged() {
        return changed;
    }

    /**
     * True when the shown state is off, including just after the user chose to disable.
     */
    public boolean isDisableButtonHidden() {
        return mDisableMissedConnectionButton.getVisibility() != View.VISIBLE ;
    }

    public void applyEnabled(boolean enabled) {
        // Reads the shown state before overwriting it, so the feed setter only runs on a flip. For
        // example, shown off then applyEnabled(true) calls FeedFragment.setEnabled(true), while
        // applyEnabled(true) on an already-on view only redraws.
        boolean wasEnabled = mDisableMissedConnectionButton.getVisibility() == View.VISIBLE;
        mEnableMissedConnectionButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
        mDisableMissedConnectionButton.setVisibility(enabled ? View.VISIBLE : View.GONE);

        if (wasEnabled != enabled) {
           FeedFragment.setEnabled(enabled);
        }
    }

    public void persistSetting() {
        // Stores whatever is shown, even if unchanged: disable button visible means on, hidden
        // means off.
        FeedFragment.setEnabled(mDisableMissedConnectionButton.getVisibility() ==
                View.VISIBLE);
    }
}
