/*
 * Connects MessageDialog's four view fields to views in its layout and attaches two click
 * handlers: the send button calls sendMessageClicked and the next-profile view calls
 * onNextProfileClicked. Lookups go through the required-view helpers, so a missing id or a wrong
 * type stops binding with an exception. unbind nulls every field and stored view once, and calling
 * it again throws.
 */
package com.zentafen.matchlocal.appbase;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class MessageDialog_ViewBinding implements Unbinder {
    private MessageDialog target;

    private View sendButtonView;
    /**
     * The next-profile view has no field on the dialog; this reference exists only for its click
     * listener and for unbind.
     */
    private View nextProfileView;

    public MessageDialog_ViewBinding(final MessageDialog target, View source) {
        this.target = target;

        View view;
        target.messageDialogEditText = Utils.findRequiredViewAsType(source, R.id.messageDialogEditText, "field 'messageDialogEditText'", AppCompatEditText.class);
        // The send button is looked up once and serves both as the field and as the listener's
        // view.
        view = Utils.findRequiredView(source, R.id.messageDialogSendButton, "field 'messageDialogSendButton' and method 'sendMessageClicked'");
        target.messageDialogSendButton = Utils.castView(view, R.id.messageDialogSendButton, "field 'messageDialogSendButton'", TextView.class);
        sendButtonView = view;
        // Debounced, so taps that arrive before the previous one is handled do not post the
        // message twice.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.sendMessageClicked();
            }
        });
        target.messageDialogRecyclerView = Utils.findRequiredViewAsType(source, R.id.messageDialogRecyclerView, "field 'messageDialogRecyclerView'", RecyclerView.class);
        target.messageDialogTitle = Utils.findRequiredViewAsType(source, R.id.messageDialogTitle, "field 'messageDialogTitle'", TextView.class);
        // The layout must contain messageDialogNextProfile even though only a click handler is
        // bound to it.
        view = Utils.findRequiredView(source, R.id.messageDialogNextProfile, "method 'onNextProfileClicked'");
        nextProfileView = view;
        // Debounced like the send button, so taps that arrive before the previous one is handled
        // do not skip extra profiles.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextProfileClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MessageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so any later unbind hits the exception above.
        this.target = null;

        target.messageDialogEditText = null;
        target.messageDialogSendButton = null;
        target.messageDialogRecyclerView = null;
        target.messageDialogTitle = null;
        sendButtonView = null;
        nextProfileView = null;
    }
}
