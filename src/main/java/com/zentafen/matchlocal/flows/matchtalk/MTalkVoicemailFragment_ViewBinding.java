package com.zentafen.matchlocal.flows.matchtalk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zentafen.android.matchmobile.R;

public class MTalkVoicemailFragment_ViewBinding implements Unbinder {
    private MTalkVoicemailFragment target;

    public MTalkVoicemailFragment_ViewBinding(MTalkVoicemailFragment view, View source) {
        this.target = view;
        view.mVoicemailListRecyclerView = Utils.b(source, R.id.voicemail_list_recycler_view, "field 'mVoicemailListRecyclerView'", SuperRecyclerView.class);
        view.mZeroStateTextViewHeader = Utils.b(source, R.id.zero_state_text_view_header, "field 'mZeroStateTextViewHeader'", TextView.class);
        view.mActionButton = Utils.b(source, R.id.actionButton, "field 'mActionButton'", Button.class);
        view.mZeroStateTextViewBody = Utils.b(source, R.id.zero_state_text_view_body, "field 'mZeroStateTextViewBody'", TextView.class);
        view.mZeroStateRecyclerView = Utils.b(source, R.id.zero_state_recycler_view, "field 'mZeroStateRecyclerView'", RecyclerView.class);
        view.mPhoneImage = Utils.b(source, R.id.mphone_image, "field 'mPhoneImage'", ImageView.class);
    }

}
