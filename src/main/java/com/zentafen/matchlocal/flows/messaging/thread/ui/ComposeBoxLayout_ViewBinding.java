/*
 * Binds the send icon, idea icon and message box of a ComposeBoxLayout from a root view and wires
 * their events back to the layout. Taps on the two icons go through debouncing listeners to
 * onSendIconClicked and onIdeaIconClicked. Each finished text edit in the message box is passed to
 * onTextChangedEvent. The binder keeps its own references to the three views and to the watcher,
 * so that unbind can detach exactly those listeners after nulling the layout's fields.
 */
package com.zentafen.matchlocal.flows.messaging.thread.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class ComposeBoxLayout_ViewBinding implements Unbinder {
    private ComposeBoxLayout target;
    private View messageBoxView;
    /**
     * Held so unbind can remove this exact watcher instance. Removal matches the instance passed
     * in, so a fresh watcher would not detach this one.
     */
    private TextWatcher messageBoxTextWatcher;
    private View sendIconView;
    private View ideaIconView;

    public ComposeBoxLayout_ViewBinding(final ComposeBoxLayout target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.send_icon, "field 'sendButton' and method 'onSendIconClicked'");
        target.sendButton = Utils.castView(view, R.id.send_icon, "field 'sendButton'", ImageView.class);
        this.sendIconView = view;
        // The click listener is handed to the instrumentation helper together with the view
        // instead of being set directly. DebouncingOnClickListener suppresses repeated clicks
        // delivered in quick succession, so a double tap reaches onSendIconClicked once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onSendIconClicked();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.idea_icon, "field 'ideaIcon' and method 'onIdeaIconClicked'");
        target.ideaIcon = Utils.castView(view3, R.id.idea_icon, "field 'ideaIcon'", ImageView.class);
        this.ideaIconView = view3;
        InstrumentationCallbacks.setOnClickListenerCalled(view3, new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onIdeaIconClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.messageBox, "field 'messageBox' and method 'onTextChangedEvent'");
        target.messageBox = Utils.castView(view2, R.id.messageBox, "field 'messageBox'", EditText.class);
        this.messageBoxView = view2;
        // Only afterTextChanged forwards, while the other two callbacks are empty. The layout
        // therefore sees the resulting Editable once per edit, not the intermediate ranges.
        this.messageBoxTextWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                target.onTextChangedEvent(editable);
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        ((TextView) view2).addTextChangedListener(this.messageBoxTextWatcher);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ComposeBoxLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind throws above before touching the
        // already-nulled view references below.
        this.target = null;
        target.sendButton = null;
        target.messageBox = null;
        target.ideaIcon = null;
        // Listeners are detached before the view references are dropped, because the anonymous
        // listeners capture target. Views that outlive this binder would otherwise keep calling
        // into the unbound layout.
        this.ideaIconView.setOnClickListener(null);
        this.ideaIconView = null;
        this.sendIconView.setOnClickListener(null);
        this.sendIconView = null;
        ((TextView) this.messageBoxView).removeTextChangedListener(this.messageBoxTextWatcher);
        this.messageBoxTextWatcher = null;
        this.messageBoxView = null;
    }
}
