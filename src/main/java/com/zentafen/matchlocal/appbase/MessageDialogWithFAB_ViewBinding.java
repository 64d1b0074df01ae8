/*
 * Wires MessageDialogWithFAB's five view fields to views in its inflated layout and routes
 * send-button clicks to sendMessageClicked. The constructor looks up each view by id through the
 * required-view helpers, which throw when a view is missing or has the wrong type. unbind clears
 * every field and may succeed only once.
 */
package com.zentafen.matchlocal.appbase;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class MessageDialogWithFAB_ViewBinding implements Unbinder {
    private MessageDialogWithFAB target;

    /**
     * Kept so that unbind can drop the reference to the clickable view.
     */
    private View sendButtonView;

    public MessageDialogWithFAB_ViewBinding(final MessageDialogWithFAB target, View source) {
        this.target = target;

        View view;
        target.mMessageDialogProfileImage = Utils.findRequiredViewAsType(source, R.id.messageDialogProfileImage, "field 'mMessageDialogProfileImage'", CircleImageView.class);
        target.mMessageBox = Utils.findRequiredViewAsType(source, R.id.messageDialogEditText, "field 'mMessageBox'", EditText.class);
        // The send button is fetched once as a View, so the same reference serves both the field
        // cast and the click listener.
        view = Utils.findRequiredView(source, R.id.messageDialogSendButton, "field 'mSendButton' and method 'sendMessageClicked'");
        target.mSendButton = Utils.castView(view, R.id.messageDialogSendButton, "field 'mSendButton'", TextView.class);
        sendButtonView = view;
        // Registers a debouncing listener through the instrumentation callback; taps that arrive
        // before the previous one is handled are dropped instead of sending twice.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.sendMessageClicked();
            }
        });
        target.mMessageBoxInterestsRecyclerView = Utils.findRequiredViewAsType(source, R.id.messageDialogRecyclerView, "field 'mMessageBoxInterestsRecyclerView'", RecyclerView.class);
        target.mInterestsMessageBoxTitle = Utils.findRequiredViewAsType(source, R.id.messageDialogTitle, "field 'mInterestsMessageBoxTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageDialogWithFAB target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageDialogProfileImage = null;
        target.mMessageBox = null;
        target.mSendButton = null;
        target.mMessageBoxInterestsRecyclerView = null;
        target.mInterestsMessageBoxTitle = null;
        sendButtonView = null;
    }
}
