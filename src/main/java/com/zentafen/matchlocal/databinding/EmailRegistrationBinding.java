/*
 * Binds a RegistrationViewModel to the signup username form: typing goes to the view model's text
 * watcher, and executeBindings writes the message and continue's enabled state. Of the view
 * model's fields only nextEnabled is handed to observe; join's click goes to the
 * AlmostDoneClickAction set separately.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.registration.viewmodel.RegistrationViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.AlmostDoneClickAction;

/**
 * Binding of fragment_signup_username: the username field, its message and join.
 */
public class EmailRegistrationBinding extends ObservingBinding {

    public final CoordinatorLayout rootCoordinator;
    public final EditText usernameInput;
    public final TextView usernameError;
    public final Button submitButton;

    private RegistrationViewModel viewModel;

    private EmailRegistrationBinding(View root) {
        super(root);
        rootCoordinator = root.findViewById(R.id.rootCoordinator);
        usernameInput = root.findViewById(R.id.usernameInput);
        usernameError = root.findViewById(R.id.usernameError);
        submitButton = root.findViewById(R.id.submitButton);
    }

    public static EmailRegistrationBinding bind(View root) {
        return new EmailRegistrationBinding(root);
    }

    public void setViewModel(RegistrationViewModel viewModel) {
        this.viewModel = viewModel;
        // Each call adds another watcher, since addTextChangedListener does not replace earlier
        // ones.
        usernameInput.addTextChangedListener(viewModel.getTextWatcher());
        observe(viewModel, viewModel.getNextEnabled());
        // Called right away so the message and button match the model before any change arrives.
        executeBindings();
    }

    public void setActionsViewModel(AlmostDoneClickAction actionsViewModel) {
        submitButton.setOnClickListener(actionsViewModel::onClick);
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) {
            return;
        }
        // The message under the username is taken from getPassword.
        setText(usernameError, viewModel.getPassword());
        submitButton.setEnabled(viewModel.getNextEnabled().get());
    }
}
