/*
 * Wraps delete_account_fragment, keeping the four choice buttons private and exposing only the
 * toolbar; the buttons act only after setViewModel wires each one to its DeleteAccountViewModel
 * action. The lifecycle owner is stored and returned as given, with no wiring of its own.
 */
package com.zentafen.matchlocal.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.settings.DeleteAccountViewModel;

/**
 * Binding of delete_account_fragment: each choice button calls its view-model action.
 */
public final class DeleteAccountBinding implements ViewBinding {

    private final View root;
    public final Toolbar toolbar;
    private final View manageSubscriptionButton;
    private final View hideProfileButton;
    private final View takeABreakButton;
    private final View logOutButton;
    private LifecycleOwner lifecycleOwner;
    private DeleteAccountViewModel viewModel;

    private DeleteAccountBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        manageSubscriptionButton = root.findViewById(R.id.deleteAccountManageSubscriptionButton);
        hideProfileButton = root.findViewById(R.id.deleteAccountHideProfileButton);
        takeABreakButton = root.findViewById(R.id.deleteAccountTakeABreakButton);
        // The buttons are typed as plain View since only click listeners are set on them.
        logOutButton = root.findViewById(R.id.deleteAccountLogOutButton);
    }

    public static DeleteAccountBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout's root is the binding's root.
        return new DeleteAccountBinding(inflater.inflate(R.layout.delete_account_fragment, null, false));
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public DeleteAccountViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(DeleteAccountViewModel viewModel) {
        this.viewModel = viewModel;
        // Each handler calls the view model passed in here rather than the field, so a later
        // setViewModel replaces the listeners with new ones bound to the new model.
        manageSubscriptionButton.setOnClickListener(v -> viewModel.onManageSubscriptionClicked());
        hideProfileButton.setOnClickListener(v -> viewModel.onHideProfileClicked());
        takeABreakButton.setOnClickListener(v -> viewModel.onTakeABreakClicked());
        logOutButton.setOnClickListener(v -> viewModel.onLogOutClicked());
    }

    @Override
    public View getRoot() {
        return root;
    }
}
