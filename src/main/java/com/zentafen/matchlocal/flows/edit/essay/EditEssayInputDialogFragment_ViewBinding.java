/*
 * Extends the essay input dialog's bindings for EditEssayInputDialogFragment. The superclass binds
 * the inherited views, and then the error message and the banner are looked up in the same source
 * view.
 */
package com.zentafen.matchlocal.flows.edit.essay;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.EssayInputDialogFragment_ViewBinding;

public final class EditEssayInputDialogFragment_ViewBinding extends EssayInputDialogFragment_ViewBinding {
  private EditEssayInputDialogFragment target;

  public EditEssayInputDialogFragment_ViewBinding(EditEssayInputDialogFragment target, View source) {
    // super runs first, so the inherited fields are bound before the two fields specific to this
    // dialog.
    super(target, source);

    this.target = target;

    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", TextView.class);
    // banner is bound as a plain View, with no type cast.
    target.banner = Utils.findRequiredView(source, R.id.banner, "field 'banner'");
  }
}
