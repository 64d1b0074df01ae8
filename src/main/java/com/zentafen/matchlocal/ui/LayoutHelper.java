package com.zentafen.matchlocal.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public final class LayoutHelper {

    private LayoutHelper() {
    }

    /**
     * Inflates the layout with the parent's context, attached to the parent when attach is true.
     */
    public static View inflate(ViewGroup parent, @LayoutRes int layoutId, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attach);
    }
}
