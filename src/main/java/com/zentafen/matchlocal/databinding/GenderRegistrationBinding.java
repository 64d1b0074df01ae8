/*
 * Binds a LocationViewModel to the signup region step: executeBindings writes the gender, country,
 * state and city labels into four tappable text views, shows or hides the state and city pickers,
 * and enables continue. Clicks go to a LocationClickAction set separately, with all four pickers
 * sharing one handler.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.registration.viewmodel.LocationViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.LocationClickAction;

/**
 * Binding of fragment_signup_region: the gender-and-seeking, country, state and city pickers, the
 * step's message and continue.
 */
public class GenderRegistrationBinding extends ObservingBinding {

    public final TextView genderSpinner;
    public final TextView countrySpinner;
    public final TextView stateSpinner;
    public final TextView citySpinner;
    public final TextView locationError;
    public final Button submitButton;

    private LocationViewModel viewModel;

    private GenderRegistrationBinding(View root) {
        super(root);
        genderSpinner = root.findViewById(R.id.genderSpinner);
        countrySpinner = root.findViewById(R.id.countrySpinner);
        stateSpinner = root.findViewById(R.id.stateSpinner);
        citySpinner = root.findViewById(R.id.citySpinner);
        locationError = root.findViewById(R.id.locationError);
        submitButton = root.findViewById(R.id.submitButton);
    }

    public static GenderRegistrationBinding bind(View root) {
        return new GenderRegistrationBinding(root);
    }

    public void setViewModel(LocationViewModel viewModel) {
        this.viewModel = viewModel;
        // Only the two visibilities and nextEnabled are handed to observe; the labels are read
        // fresh in each executeBindings run.
        observe(viewModel, viewModel.getStateVisibility(), viewModel.getCityVisibility(), viewModel.getNextEnabled());
        // Run now so the pickers show the current labels and visibilities at once.
        executeBindings();
    }

    public void setActionsViewModel(LocationClickAction actionsViewModel) {
        // The four pickers share onSpinnerClick, so the handler must tell them apart by the View
        // it receives.
        genderSpinner.setOnClickListener(actionsViewModel::onSpinnerClick);
        countrySpinner.setOnClickListener(actionsViewModel::onSpinnerClick);
        stateSpinner.setOnClickListener(actionsViewModel::onSpinnerClick);
        citySpinner.setOnClickListener(actionsViewModel::onSpinnerClick);
        submitButton.setOnClickListener(actionsViewModel::onClick);
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) {
            return;
        }
        setText(genderSpinner, viewModel.getGenderLabel());
        setText(countrySpinner, viewModel.getCountryName());
        setText(stateSpinner, viewModel.getStateName());
        setText(citySpinner, viewModel.getCityName());
        // Visibility values go straight to setVisibility, so they must be View.VISIBLE, INVISIBLE
        // or GONE.
        stateSpinner.setVisibility(viewModel.getStateVisibility().get());
        citySpinner.setVisibility(viewModel.getCityVisibility().get());
        submitButton.setEnabled(viewModel.getNextEnabled().get());
    }
}
