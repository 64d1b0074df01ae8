/*
 * Shows the private mode explanation screen with a button that opens the purchase screen. onResume
 * hides the button while private mode is on. It also closes this screen once the user has gone to
 * buy from here and comes back with private mode enabled.
 */
package com.zentafen.matchlocal.flows.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity;
import com.zentafen.matchlocal.store.MatchStore;

public class PrivateModeSettingsActivity extends BaseActivity {

  @BindView(R.id.match_toolbar)
  Toolbar mMatchToolbar;
  @BindView(R.id.settings_private_mode_activate)
  View mSettingsPrivateModeActivate;

  public final static String TAG = PrivateModeSettingsActivity.class.getSimpleName();


  /**
   * Set only by the activate button, so a screen opened while private mode is already on stays
   * open with the button hidden.
   */
  private boolean activateRequested;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_private_mode_settings);
    initScreen();
    setSupportActionBar(mMatchToolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayUseLogoEnabled(false);
    }
    AnalyticsTracker2.trackPageView("_SettingsScreen_PrivateMode_LearnMore_Screen");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    closeScreen();
  }

  @OnClick(R.id.settings_private_mode_activate)
  public void onSettingsPrivateModeActivateClicked() {
    activateRequested = true;
    AnalyticsTracker2.trackUserAction("_SettingsScreen_PrivateMode_LearnMore_Activate_Clicked");
    // The purchase screen opens on top, and onResume reads the result from MatchStore when this
    // screen returns.
    startActivity(new Intent(this, PrivateModePurchaseActivity.class));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Checked on each resume, so the button reflects the store after the user returns from the
    // purchase flow.
    mSettingsPrivateModeActivate.setVisibility(MatchStore.isPrivateModeEnabled() ? View.GONE : View.VISIBLE);
    if (activateRequested && MatchStore.isPrivateModeEnabled()) {
      closeScreen();
    }
  }
}
