/*
 * Finds the label, description and switch of one settings row after the merge layout's children
 * have been added to a parent.
 */
package com.zentafen.matchlocal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.zentafen.android.matchmobile.R;

/**
 * View binding of toggle_setting (a merge layout): the label, the description and the switch of
 * one settings row.
 */
public final class ToggleSettingBinding implements ViewBinding {

    private final View root;
    public final TextView label;
    public final TextView description;
    public final SwitchCompat toggle;

    private ToggleSettingBinding(View root) {
        this.root = root;
        label = root.findViewById(R.id.label);
        description = root.findViewById(R.id.description);
        toggle = root.findViewById(R.id.toggle);
    }

    public static ToggleSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A merge layout can only be inflated into a non-null parent with attachment turned on. So
        // parent is required, and attachment happens whatever attachToParent says; the row's views
        // become the parent's own children.
        inflater.inflate(R.layout.toggle_setting, parent, true);
        // The parent is both the root and the scope of every lookup. If it already holds other
        // views with these ids, findViewById may return those instead.
        return new ToggleSettingBinding(parent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
