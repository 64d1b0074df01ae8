/*
 * Binds the retrieve-email form to two models. A RetrieveEmailViewModel drives the fields, the
 * message, the progress bar and the find button, while a DobAndPasswordViewModel only takes the
 * date-picker clicks. setRegistrationViewModel adds one text watcher per input and sets the
 * support message and its click handler once. It then registers the model and six of its
 * observable fields with ObservingBinding and draws once. Later reports redraw the tints, the date
 * texts, both visibilities and the button state.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.login.viewmodel.RetrieveEmailViewModel;
import com.zentafen.matchlocal.flows.login.viewmodel.dobandpassword.DobAndPasswordViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.EditTextBindingAdapters;

/**
 * Binding of fragment_retrieve_email: first name, last name, email, the birth date pickers, the
 * support message shown on failure, progress and the find button.
 */
public class RegistrationFormBinding extends ObservingBinding {

    public final EditText firstNameInput;
    public final EditText lastNameInput;
    public final EditText emailInput;
    public final TextView monthSpinner;
    public final TextView dateSpinner;
    public final TextView yearSpinner;
    public final TextView retrieveError;
    public final ProgressBar retrieveProgress;
    public final Button submitButton;

    private RetrieveEmailViewModel registrationViewModel;

    private RegistrationFormBinding(View root) {
        super(root);
        firstNameInput = root.findViewById(R.id.firstNameInput);
        lastNameInput = root.findViewById(R.id.lastNameInput);
        emailInput = root.findViewById(R.id.emailInput);
        monthSpinner = root.findViewById(R.id.monthSpinner);
        dateSpinner = root.findViewById(R.id.dateSpinner);
        yearSpinner = root.findViewById(R.id.yearSpinner);
        retrieveError = root.findViewById(R.id.retrieveError);
        retrieveProgress = root.findViewById(R.id.retrieveProgress);
        submitButton = root.findViewById(R.id.submitButton);
    }

    public static RegistrationFormBinding bind(View root) {
        return new RegistrationFormBinding(root);
    }

    public void setRegistrationViewModel(RetrieveEmailViewModel viewModel) {
        this.registrationViewModel = viewModel;
        // Each input gets its own watcher; calling this setter twice would stack a second set of
        // watchers on the three inputs.
        firstNameInput.addTextChangedListener(viewModel.getFirstNameWatcher());
        lastNameInput.addTextChangedListener(viewModel.getTextWatcher());
        emailInput.addTextChangedListener(viewModel.getEmailWatcher());
        // The support message is set once here and not in executeBindings, so if
        // buildSupportMessage would return something different later, the view shows it only after
        // this setter runs again.
        retrieveError.setText(viewModel.buildSupportMessage());
        retrieveError.setOnClickListener(viewModel::onHelpClicked);
        submitButton.setOnClickListener(viewModel::onRetrieveClicked);
        // The model itself is observed along with its fields; a change reported on the model is
        // what redraws the date texts, which come from plain getters.
        observe(viewModel, viewModel.getFirstNameColor(), viewModel.getLastNameColor(), viewModel.getEmailColor(),
                viewModel.getErrorVisibility(), viewModel.getProgressVisibility(), viewModel.getLoading());
        executeBindings();
    }

    public void setLoginViewModel(DobAndPasswordViewModel loginViewModel) {
        monthSpinner.setOnClickListener(loginViewModel::onSpinnerClick);
        dateSpinner.setOnClickListener(loginViewModel::onSpinnerClick);
        yearSpinner.setOnClickListener(loginViewModel::onSpinnerClick);
    }

    @Override
    protected void executeBindings() {
        // Reads the field once into a local, so every line below uses the same model.
        RetrieveEmailViewModel viewModel = registrationViewModel;
        if (viewModel == null) {
            return;
        }
        EditTextBindingAdapters.setDrawableTint(firstNameInput, viewModel.getFirstNameColor().get());
        EditTextBindingAdapters.setDrawableTint(lastNameInput, viewModel.getLastNameColor().get());
        EditTextBindingAdapters.setDrawableTint(emailInput, viewModel.getEmailColor().get());
        setText(monthSpinner, viewModel.getMonth());
        setText(dateSpinner, viewModel.getDay());
        setText(yearSpinner, viewModel.getYear());
        // Both getters hold View visibility constants, so the support message and the progress bar
        // are shown or hidden independently of each other.
        retrieveError.setVisibility(viewModel.getErrorVisibility().get());
        retrieveProgress.setVisibility(viewModel.getProgressVisibility().get());
        submitButton.setEnabled(viewModel.getLoading().get());
    }
}
