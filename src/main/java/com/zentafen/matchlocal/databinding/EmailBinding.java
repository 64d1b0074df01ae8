/*
 * Binds an EmailViewModel to the signup email form: its text watcher follows typing, and
 * executeBindings copies the email text, the input tint, the message, the Facebook button's
 * visibility and continue's enabled state into the views. Continue's click goes to the
 * EmailClickAction set separately.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.registration.viewmodel.EditTextBindingAdapters;
import com.zentafen.matchlocal.flows.registration.viewmodel.EmailViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.EmailClickAction;

/**
 * Binding of fragment_signup_email: the email field, its message, continue, Facebook and terms.
 */
public class EmailBinding extends ObservingBinding {

    public final EditText emailInput;
    public final TextView emailError;
    public final Button submitButton;
    public final Button facebookButton;
    public final TextView termsCondition;

    private EmailViewModel viewModel;

    private EmailBinding(View root) {
        super(root);
        emailInput = root.findViewById(R.id.emailInput);
        emailError = root.findViewById(R.id.emailError);
        submitButton = root.findViewById(R.id.submitButton);
        facebookButton = root.findViewById(R.id.facebookButton);
        termsCondition = root.findViewById(R.id.termsCondition);
    }

    public static EmailBinding bind(View root) {
        return new EmailBinding(root);
    }

    public void setViewModel(EmailViewModel viewModel) {
        this.viewModel = viewModel;
        // addTextChangedListener adds rather than replaces, so each setViewModel call leaves one
        // more watcher on the field.
        emailInput.addTextChangedListener(viewModel.getTextWatcher());
        observe(viewModel, viewModel.getTextColor(), viewModel.getVisibility(), viewModel.getNextEnabled());
        // Run at once so the views show the current values without waiting for a change.
        executeBindings();
    }

    public void setEmailState(EmailClickAction emailState) {
        submitButton.setOnClickListener(emailState::onClick);
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) {
            return;
        }
        setText(emailInput, viewModel.getEmail());
        // The text color value is applied as a tint on the input's drawables through
        // EditTextBindingAdapters, not as its text color.
        EditTextBindingAdapters.setDrawableTint(emailInput, viewModel.getTextColor().get());
        setText(emailError, viewModel.getEmailConfirm());
        facebookButton.setVisibility(viewModel.getVisibility().get());
        submitButton.setEnabled(viewModel.getNextEnabled().get());
    }
}
