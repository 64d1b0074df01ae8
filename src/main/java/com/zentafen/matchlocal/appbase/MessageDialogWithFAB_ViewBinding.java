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

    private View sendButtonView;

    public MessageDialogWithFAB_ViewBinding(final MessageDialogWithFAB target, View source) {
        this.target = target;

        View view;
        target.mMessageDialogProfileImage = Utils.b(source, R.id.messageDialogProfileImage, "field 'mMessageDialogProfileImage'", CircleImageView.class);
        target.mMessageBox = Utils.b(source, R.id.messageDialogEditText, "field 'mMessageBox'", EditText.class);
        view = Utils.a(source, R.id.messageDialogSendButton, "field 'mSendButton' and method 'sendMessageClicked'");
        target.mSendButton = Utils.c(view, R.id.messageDialogSendButton, "field 'mSendButton'", TextView.class);
        sendButtonView = view;
        com.appdynamics.eumagent.runtime.c_2.a(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.sendMessageClicked();
            }
        });
        target.mMessageBoxInterestsRecyclerView = Utils.b(source, R.id.messageDialogRecyclerView, "field 'mMessageBoxInterestsRecyclerView'", RecyclerView.class);
        target.mInterestsMessageBoxTitle = Utils.b(source, R.id.messageDialogTitle, "field 'mInterestsMessageBoxTitle'", TextView.class);
    }

}
