/*
 * Binds ViewedMeActivity's views: the base constructor binds the SingleFragmentActivity fields,
 * and this constructor adds rootLayout.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import android.view.View;

import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.browse.SingleFragmentActivity_ViewBinding;

public class ViewedMeActivity_ViewBinding extends SingleFragmentActivity_ViewBinding {
  private ViewedMeActivity target;

  public ViewedMeActivity_ViewBinding(ViewedMeActivity target, View source) {
    super(target, source);

    this.target = target;

    // rootLayout is required; a layout without R.id.rootLayout fails during binding.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
  }
}
