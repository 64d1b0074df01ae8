/*
 * Binds the gender and postal-code step to two models. A GenderViewModel supplies the values drawn
 * into the views, and a GenderClickAction takes the clicks. Only the form model is observed.
 * setFormViewModel attaches the postal-code watcher, registers the model and its colour and
 * enabled fields with ObservingBinding, then draws once. The two setters are independent of each
 * other, so either may be called first.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.registration.viewmodel.EditTextBindingAdapters;
import com.zentafen.matchlocal.flows.registration.viewmodel.GenderViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.GenderClickAction;

/**
 * Binding of fragment_signup_gender: the gender-and-seeking picker, the postal code, its message
 * and continue.
 */
public class PostalCodeRegistrationBinding extends ObservingBinding {

    /**
     * A TextView rather than a Spinner: it shows the chosen option as text and opens the picker
     * through its click listener.
     */
    public final TextView genderSpinner;
    public final EditText postalCodeInput;
    public final TextView postalCodeError;
    public final Button submitButton;

    private GenderViewModel formViewModel;

    private PostalCodeRegistrationBinding(View root) {
        super(root);
        genderSpinner = root.findViewById(R.id.genderSpinner);
        postalCodeInput = root.findViewById(R.id.postalCodeInput);
        postalCodeError = root.findViewById(R.id.postalCodeError);
        submitButton = root.findViewById(R.id.submitButton);
    }

    public static PostalCodeRegistrationBinding bind(View root) {
        return new PostalCodeRegistrationBinding(root);
    }

    public void setFormViewModel(GenderViewModel formViewModel) {
        this.formViewModel = formViewModel;
        postalCodeInput.addTextChangedListener(formViewModel.getTextWatcher());
        observe(formViewModel, formViewModel.getColorState(), formViewModel.getNextEnabled());
        executeBindings();
    }

    /**
     * Only sets listeners; nothing here is observed or redrawn, and a later call replaces both
     * listeners.
     */
    public void setActionsViewModel(GenderClickAction actionsViewModel) {
        genderSpinner.setOnClickListener(actionsViewModel::onSpinnerClick);
        submitButton.setOnClickListener(actionsViewModel::onClick);
    }

    @Override
    protected void executeBindings() {
        if (formViewModel == null) {
            return;
        }
        // setText turns null into an empty string and skips text that has not changed, so frequent
        // redraws leave these views untouched when nothing changed.
        setText(genderSpinner, formViewModel.getSelectedOption());
        EditTextBindingAdapters.setDrawableTint(postalCodeInput, formViewModel.getColorState().get());
        setText(postalCodeError, formViewModel.getDisplayText());
        submitButton.setEnabled(formViewModel.getNextEnabled().get());
    }
}
