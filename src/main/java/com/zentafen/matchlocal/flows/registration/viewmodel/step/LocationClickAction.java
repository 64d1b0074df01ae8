/*
 * Maps the four pickers of the region step onto the LocationViewModel by view id. Each id has a
 * label getter, an option-list getter and a select method. SpinnerClickAction shows the list and
 * passes the chosen position back here. Each picker receives its list as the view model holds it
 * at the moment the picker opens.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel.step;

import androidx.fragment.app.FragmentManager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.registration.viewmodel.LocationViewModel;

/**
 * The gender, country, state and city pickers of the region step.
 */
public class LocationClickAction extends SpinnerClickAction {

    private final LocationViewModel viewModel;

    public LocationClickAction(LocationViewModel viewModel, FragmentManager fragmentManager) {
        super(viewModel, fragmentManager);
        this.viewModel = viewModel;
    }

    @Override
    protected String getSelectedValue(int id) {
        if (id == R.id.genderSpinner) {
            return viewModel.getGenderLabel();
        } else if (id == R.id.countrySpinner) {
            return viewModel.getCountryName();
        } else if (id == R.id.stateSpinner) {
            return viewModel.getStateName();
        } else if (id == R.id.citySpinner) {
            return viewModel.getCityName();
        }
        return null;
    }

    @Override
    protected String[] getSpinnerOptions(int id) {
        // The view model may return null for any list, and an unknown id leaves this null too.
        // Either way an empty array is returned, so the picker opens empty.
        String[] options = null;
        if (id == R.id.genderSpinner) {
            options = viewModel.getGenderOptions();
        } else if (id == R.id.countrySpinner) {
            options = viewModel.getCountryNames();
        } else if (id == R.id.stateSpinner) {
            options = viewModel.getStateNames();
        } else if (id == R.id.citySpinner) {
            options = viewModel.getCityNames();
        }
        return options != null ? options : new String[0];
    }

    @Override
    protected void setSelectedValue(int id, int position) {
        // Only the chosen picker's own select method runs here. How a new country or state affects
        // the lists below it is left to LocationViewModel.
        if (id == R.id.genderSpinner) {
            viewModel.selectGender(position);
        } else if (id == R.id.countrySpinner) {
            viewModel.selectCountry(position);
        } else if (id == R.id.stateSpinner) {
            viewModel.selectState(position);
        } else if (id == R.id.citySpinner) {
            viewModel.selectCity(position);
        }
    }

    @Override
    protected String getTrackingName() {
        return "_SeeSinglesNearby_ClickedContinue";
    }
}
