/*
 * Finds the manage-account screen's toolbar, its five row views and the delete-account section
 * once, right after inflation, and exposes them as fields. getRoot hands the inflated tree to the
 * caller, which sets it as content.
 */
package com.zentafen.matchlocal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zentafen.android.matchmobile.R;

/**
 * View binding of manage_account: the account rows and the delete-account section.
 */
public final class ManageAccountBinding implements ViewBinding {

    private final View root;
    public final Toolbar toolbar;
    public final TextView editNameRow;
    public final TextView editEmailRow;
    public final TextView editAgeRow;
    public final TextView manageSubscriptionRow;
    public final TextView deleteAccountRow;
    public final View deleteAccountSection;

    private ManageAccountBinding(View root) {
        this.root = root;
        // findViewById returns null when the layout has no view with that id, so each field can be
        // null instead of failing here.
        toolbar = root.findViewById(R.id.toolbar);
        editNameRow = root.findViewById(R.id.editNameRow);
        editEmailRow = root.findViewById(R.id.editEmailRow);
        editAgeRow = root.findViewById(R.id.editAgeRow);
        manageSubscriptionRow = root.findViewById(R.id.manageSubscriptionRow);
        deleteAccountRow = root.findViewById(R.id.deleteAccountRow);
        deleteAccountSection = root.findViewById(R.id.deleteAccountSection);
    }

    public static ManageAccountBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the root itself.
        // Because there is no parent, the root's own layout_ attributes are not turned into layout
        // params.
        return new ManageAccountBinding(inflater.inflate(R.layout.manage_account, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
