/*
 * Binds the birthday step. A BirthdayViewModel supplies the three date texts, the age message, the
 * date group's visibility, the password tint and whether continue is enabled. A DobSpinnerAction
 * takes the clicks. setViewModel attaches the password watcher, registers the model and three of
 * its observable fields with ObservingBinding, and draws once; each reported change then redraws
 * every view. setFormModel only attaches listeners, so it can be called before or after
 * setViewModel.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.registration.viewmodel.BirthdayViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.EditTextBindingAdapters;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.DobSpinnerAction;

/**
 * Binding of fragment_signup_birthday: month, day and year pickers, the age message, the password
 * field and continue.
 */
public class RegistrationBinding extends ObservingBinding {

    public final View dateGroup;
    public final TextView monthSpinner;
    public final TextView dateSpinner;
    public final TextView yearSpinner;
    public final TextView ageRangeError;
    public final EditText passwordInput;
    public final Button submitButton;

    private BirthdayViewModel viewModel;

    private RegistrationBinding(View root) {
        super(root);
        dateGroup = root.findViewById(R.id.dateGroup);
        monthSpinner = root.findViewById(R.id.monthSpinner);
        dateSpinner = root.findViewById(R.id.dateSpinner);
        yearSpinner = root.findViewById(R.id.yearSpinner);
        ageRangeError = root.findViewById(R.id.ageRangeError);
        passwordInput = root.findViewById(R.id.passwordInput);
        submitButton = root.findViewById(R.id.submitButton);
    }

    public static RegistrationBinding bind(View root) {
        return new RegistrationBinding(root);
    }

    public void setViewModel(BirthdayViewModel viewModel) {
        this.viewModel = viewModel;
        passwordInput.addTextChangedListener(viewModel.getTextWatcher());
        observe(viewModel, viewModel.getVisibility(), viewModel.getColorState(), viewModel.getNextEnabled());
        executeBindings();
    }

    public void setFormModel(DobSpinnerAction formModel) {
        // All three pickers share one handler. As an OnClickListener it receives the clicked view,
        // which is how month, day and year can be told apart.
        monthSpinner.setOnClickListener(formModel::onSpinnerClick);
        dateSpinner.setOnClickListener(formModel::onSpinnerClick);
        yearSpinner.setOnClickListener(formModel::onSpinnerClick);
        submitButton.setOnClickListener(formModel::onClick);
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) {
            return;
        }
        // The month, day and year texts and the age message come from plain getters, not
        // registered fields. They reach the screen only when the model itself or one of its
        // registered fields reports a change.
        setText(monthSpinner, viewModel.getMonth());
        setText(dateSpinner, viewModel.getDay());
        setText(yearSpinner, viewModel.getYear());
        // getVisibility holds a View visibility constant such as View.VISIBLE or View.GONE, and it
        // applies to the whole date group at once.
        dateGroup.setVisibility(viewModel.getVisibility().get());
        setText(ageRangeError, viewModel.getAgeRange());
        EditTextBindingAdapters.setDrawableTint(passwordInput, viewModel.getColorState().get());
        submitButton.setEnabled(viewModel.getNextEnabled().get());
    }
}
