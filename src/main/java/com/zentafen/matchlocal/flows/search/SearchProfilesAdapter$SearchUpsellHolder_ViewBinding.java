/*
 * Binds an upsell view holder's text and container fields to required views found by id in the
 * source view. unbind nulls both fields and can run only once; a second call throws.
 */
package com.zentafen.matchlocal.flows.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class SearchProfilesAdapter$SearchUpsellHolder_ViewBinding implements Unbinder {
  private SearchProfilesAdapter.SearchUpsellHolder target;

  public SearchProfilesAdapter$SearchUpsellHolder_ViewBinding(SearchProfilesAdapter.SearchUpsellHolder target, View source) {
    this.target = target;

    // No type cast is applied, so both fields receive the plain View found under each id.
    target.upsellText = Utils.findRequiredView(source, R.id.upsellText, "field 'upsellText'");
    target.upsellContainer = Utils.findRequiredView(source, R.id.upsell_container, "field 'upsellContainer'");
  }

  @Override
  public void unbind() {
    SearchProfilesAdapter.SearchUpsellHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upsellText = null;
    target.upsellContainer = null;
  }
}
