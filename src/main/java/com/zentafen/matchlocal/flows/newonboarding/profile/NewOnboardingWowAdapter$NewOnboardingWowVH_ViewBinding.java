/*
 * Wires a NewOnboardingWowVH to its inflated item view. The constructor looks up the age/location
 * text, the name text, the picture and the checkmark overlay by id and stores them in the holder's
 * fields. It also makes taps on the card call the holder's onClick. unbind reverses this once: it
 * nulls those fields and detaches the card's listener, so the holder must not use them afterwards.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class NewOnboardingWowAdapter$NewOnboardingWowVH_ViewBinding implements Unbinder {
  private NewOnboardingWowAdapter.NewOnboardingWowVH target;

  /**
   * Kept only so unbind can clear the listener on the same view it was set on.
   */
  private View cardView;

  public NewOnboardingWowAdapter$NewOnboardingWowVH_ViewBinding(
      final NewOnboardingWowAdapter.NewOnboardingWowVH target, View source) {
    this.target = target;

    View view;
    target.mAgeLocationView = Utils.findRequiredViewAsType(source, R.id.ageLocation, "field 'mAgeLocationView'", TextView.class);
    target.mProfileNameView = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mProfileNameView'", TextView.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mUserImage'", ImageView.class);
    // A single lookup serves both the mCardView field and the click handler; a missing id fails
    // here with this description instead of later with a NullPointerException.
    view = Utils.findRequiredView(source, R.id.cardView, "field 'mCardView' and method 'onClick'");
    target.mCardView = Utils.castView(view, R.id.cardView, "field 'mCardView'", CardView.class);
    cardView = view;
    // The debouncing listener drops a tap that arrives before the previous one is handled, so a
    // quick double tap toggles the selection only once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.checkboxView = Utils.findRequiredView(source, R.id.checkOverlay, "field 'checkboxView'");
  }

  @Override
  public void unbind() {
    NewOnboardingWowAdapter.NewOnboardingWowVH target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgeLocationView = null;
    target.mProfileNameView = null;
    target.mUserImage = null;
    target.mCardView = null;
    target.checkboxView = null;

    cardView.setOnClickListener(null);
    cardView = null;
  }
}
