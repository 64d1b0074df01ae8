/*
 * Connects UpsellDialog's view fields to views found by resource id in a given root, and clears
 * them again on unbind.
 */
package com.zentafen.matchlocal.flows.upsell;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class UpsellDialog_ViewBinding implements Unbinder {
  private UpsellDialog target;

  /**
   * findRequiredView throws, naming the field, when an id is missing from source, so a layout that
   * lacks any of the seven views fails here.
   */
  public UpsellDialog_ViewBinding(UpsellDialog target, View source) {
    this.target = target;

    target.upsellView = Utils.findRequiredView(source, R.id.upsell_dialog, "field 'upsellView'");
    target.upsellContainer = Utils.findRequiredView(source, R.id.apply_upsell_container, "field 'upsellContainer'");
    target.upsellHeader = Utils.findRequiredView(source, R.id.upsell_header, "field 'upsellHeader'");
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.upsellConfirmation = Utils.findRequiredView(source, R.id.upsell_confirmation, "field 'upsellConfirmation'");
    target.upsellSuccess = Utils.findRequiredView(source, R.id.upsell_success, "field 'upsellSuccess'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    UpsellDialog target = this.target;
    // Nulling target first makes a second unbind throw; nulling the fields drops the dialog's view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upsellView = null;
    target.upsellContainer = null;
    target.upsellHeader = null;
    target.closeButton = null;
    target.upsellConfirmation = null;
    target.upsellSuccess = null;
    target.progressBar = null;
  }
}
