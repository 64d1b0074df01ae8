/*
 * Wraps an already inflated dialog_video_call_safety_notice view, looking up its continue button
 * once so callers can attach a click handler; bind does no inflation, so the caller supplies the
 * view.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.zentafen.android.matchmobile.R;

/** View binding of dialog_video_call_safety_notice: the notice and its continue button. */
public final class DialogVideoCallSafetyNoticeBinding implements ViewBinding {

    private final View root;
    public final View continueSafety;

    private DialogVideoCallSafetyNoticeBinding(View root) {
        this.root = root;
        continueSafety = root.findViewById(R.id.continueSafety);
    }

    public static DialogVideoCallSafetyNoticeBinding bind(View view) {
        return new DialogVideoCallSafetyNoticeBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
