/*
 * Looks up each of the six views that TextAlertsSettingsActivity declares with @BindView and
 * assigns it to that field, using the activity's root view as the source. unbind sets the same
 * fields back to null, and it can run only once for each binding.
 */
package com.zentafen.matchlocal.flows.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class TextAlertsSettingsActivity_ViewBinding implements Unbinder {
  private TextAlertsSettingsActivity target;

  public TextAlertsSettingsActivity_ViewBinding(TextAlertsSettingsActivity target, View source) {
    this.target = target;


    // Each lookup throws if the id is missing from the layout or the view has a different type.
    // The field name in the message identifies which binding failed.
    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mEmailSwitch = Utils.findRequiredViewAsType(source, R.id.email_switch, "field 'mEmailSwitch'", SwitchCompat.class);
    target.mEmailContainer = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailContainer'", RelativeLayout.class);
    target.mWinksSwitch = Utils.findRequiredViewAsType(source, R.id.winks_switch, "field 'mWinksSwitch'", SwitchCompat.class);
    target.mWinksContainer = Utils.findRequiredViewAsType(source, R.id.winks, "field 'mWinksContainer'", RelativeLayout.class);
    target.mEditMobileNumber = Utils.findRequiredViewAsType(source, R.id.editMobileNumber, "field 'mEditMobileNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    TextAlertsSettingsActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchToolbar = null;
    target.mEmailSwitch = null;
    target.mEmailContainer = null;
    target.mWinksSwitch = null;
    target.mWinksContainer = null;
    target.mEditMobileNumber = null;
  }
}
