/*
 * Binds MixerFragment's view fields from a layout root and clears them again. The constructor
 * looks up each id through the Utils find-required helpers, which throw an exception naming the
 * field if a view is missing or has the wrong type. unbind nulls every field and may be called
 * only once.
 */
package com.zentafen.matchlocal.flows.mixer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class MixerFragment_ViewBinding implements Unbinder {
  private MixerFragment target;

  public MixerFragment_ViewBinding(MixerFragment target, View source) {
    this.target = target;

    // The quoted field names are used only in the error message.
    target.mMixerAdapterView = Utils.findRequiredViewAsType(source, R.id.mixerView, "field 'mMixerAdapterView'", MixerAdapterView.class);
    target.mThatsItForNow = Utils.findRequiredViewAsType(source, R.id.thats_it_for_now_label, "field 'mThatsItForNow'", TextView.class);
    target.mSwipeHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mSwipeHint'", TextView.class);
    target.mTopSpotBanner = Utils.findRequiredView(source, R.id.topspot_banner, "field 'mTopSpotBanner'");
    target.mInterestedInYouCTAContainer = Utils.findRequiredView(source, R.id.interested_in_you_cta_container, "field 'mInterestedInYouCTAContainer'");
  }

  @Override
  public void unbind() {
    MixerFragment target = this.target;
    // Because target is cleared just below, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMixerAdapterView = null;
    target.mThatsItForNow = null;
    target.mSwipeHint = null;
    target.mTopSpotBanner = null;
    target.mInterestedInYouCTAContainer = null;
  }
}
