package com.zentafen.matchlocal.flows.likes.zero;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

public class SentNonSubZeroStateFragment_ViewBinding implements Unbinder {

    private SentNonSubZeroStateFragment target;

    public SentNonSubZeroStateFragment_ViewBinding(SentNonSubZeroStateFragment target, View source) {
        this.target = target;

        target.zeroStateLayout = Utils.b(source, R.id.zeroStateLayout, "field 'zeroStateLayout'", ZeroStateLayout.class);
    }

}
