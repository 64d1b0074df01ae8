/*
 * Binds the retrieve-password layout to a RetrievePasswordViewModel through ObservingBinding.
 * setViewModel attaches the email text watcher and the send click handler. It registers the model
 * and its colour and loading fields with the base, then runs executeBindings once so the views
 * match the model before any change is reported. After that, each property change the model
 * reports runs executeBindings again.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.login.viewmodel.RetrievePasswordViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.EditTextBindingAdapters;

/**
 * Binding of fragment_retrieve_password: the email field and the send button, enabled while the
 * form is valid.
 */
public class LoginBinding extends ObservingBinding {

    public final EditText emailInput;
    public final Button loginButton;

    private RetrievePasswordViewModel viewModel;

    private LoginBinding(View root) {
        super(root);
        emailInput = root.findViewById(R.id.emailInput);
        loginButton = root.findViewById(R.id.loginButton);
    }

    public static LoginBinding bind(View root) {
        return new LoginBinding(root);
    }

    public void setViewModel(RetrievePasswordViewModel viewModel) {
        this.viewModel = viewModel;
        // Calling setViewModel a second time adds a second watcher to the same field, so it should
        // be called once per binding.
        emailInput.addTextChangedListener(viewModel.getTextWatcher());
        loginButton.setOnClickListener(viewModel::onSendClicked);
        observe(viewModel, viewModel.getEmailColor(), viewModel.getLoading());
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) {
            return;
        }
        EditTextBindingAdapters.setDrawableTint(emailInput, viewModel.getEmailColor().get());
        // The enabled state is copied as it stands from getLoading(), without inversion.
        loginButton.setEnabled(viewModel.getLoading().get());
    }
}
