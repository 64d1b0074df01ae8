/*
 * Shows the rush hour prompt. It picks a layout by verified status, counts a random number upward,
 * and sends boost, upgrade and skip taps to a tracking call followed by dismiss().
 */
package com.zentafen.matchlocal.flows.rushhour;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeId;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.AnimateNumbersTextView;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class RushHourDialog extends DialogFragment {
  public static final String TAG = RushHourDialog.class.getSimpleName();

  @BindView(R.id.animate_numbers_text_view)
  AnimateNumbersTextView mAnimateNumbersTextView;

  @OnClick(R.id.rushHourBoostButton)
  @Optional
  void onBoostMeClicked() {
    AnalyticsTracker2.trackViewEvent("_RushHour_Boost_Clicked");
    EventBus.getDefault().post(new ViewedMeId("_From_RushHour"));
    dismiss();
  }

  @OnClick(R.id.rushHourUpgradeButton)
  @Optional
  void onUpgradeButtonClicked() {
    AnalyticsTracker2.trackViewEvent("_RushHour_Upgrade_Clicked");
    // Throws ClassCastException unless requireActivity() returns a MatchActivity.
    MatchActivity activity = (MatchActivity) requireActivity();
    activity.startSubscriptionWithSource("From_RushHour_Dialog");
    dismiss();
  }

  @OnClick(R.id.rushHourSkipText)
  void onSkipClicked() {
    AnalyticsTracker2.trackViewEvent("_RushHour_Skip_Clicked");
    dismiss();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    requireDialog().setCanceledOnTouchOutside(true);
    requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Verified users get rush_hour_dialog_subs and all others get rush_hour_dialog_regs, so the
    // binding class must cope with buttons that are missing from either layout.
    int layoutId = CurrentUserCache.isVerified()
        ? R.layout.rush_hour_dialog_subs
        : R.layout.rush_hour_dialog_regs;
    View view = inflater.inflate(layoutId, container, false);
    ButterKnife.bind(this, view);

    // nextInt(10000) gives 0 to 9999, so max ranges from 10000 to 19999 and min is half of it,
    // rounded down. For example, 4321 gives max 14321 and min 7160. The text starts at min and
    // animates to max, with 2000L passed as the duration.
    int max = (new Random().nextInt(10000)) + 10000;
    int min = max / 2;
    mAnimateNumbersTextView.setText(String.valueOf(min));
    mAnimateNumbersTextView.setAnimationDuration(2000L);
    mAnimateNumbersTextView.animateTo("", max);

    AnalyticsTracker2.trackNewViewEvent("_RushHour_Dialog_Displayed");

    return view;
  }

  @Override
  public void onDestroyView() {
    AnalyticsTracker2.popViewId();
    super.onDestroyView();
  }

  @Override
  public int getTheme() {
    return R.style.FloatingDialogFragment;
  }
}
