/*
 * Connects a CommunicationTemplateMessageActivity to its layout. It finds six views in a source
 * view, stores them in the activity's fields and routes clicks on the submit button to
 * sendMessage. unbind undoes this once, clearing the fields and the button's click listener.
 */
package com.zentafen.matchlocal.flows.communication.latam;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class CommunicationTemplateMessageActivity_ViewBinding implements Unbinder {
    private CommunicationTemplateMessageActivity target;

    /**
     * Kept only so unbind can take the click listener off the button.
     */
    private View submitButton;

    public CommunicationTemplateMessageActivity_ViewBinding(final CommunicationTemplateMessageActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.template_msg_list_view, "field 'mListView'", ListView.class);
        // Found as a plain View first because it serves both the field and the click handler.
        // castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.submit_template_message_button, "field 'mSubmitButton' and method 'sendMessage'");
        target.mSubmitButton = Utils.castView(view, R.id.submit_template_message_button, "field 'mSubmitButton'", Button.class);
        submitButton = view;
        // The debouncing listener ignores further clicks until the main thread has finished with
        // the one already handled.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMessage();
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTargetProfileLastSeen = Utils.findRequiredViewAsType(source, R.id.target_profile_last_seen, "field 'mTargetProfileLastSeen'", TextView.class);
        target.mTargetProfileHandle = Utils.findRequiredViewAsType(source, R.id.target_profile_handle, "field 'mTargetProfileHandle'", TextView.class);
        target.mTargetProfileImage = Utils.findRequiredViewAsType(source, R.id.target_profile_image, "field 'mTargetProfileImage'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        CommunicationTemplateMessageActivity target = this.target;
        // target is null after the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mSubmitButton = null;
        target.mToolbar = null;
        target.mTargetProfileLastSeen = null;
        target.mTargetProfileHandle = null;
        target.mTargetProfileImage = null;

        // Removes the click handler so the button no longer calls into the activity.
        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}
