/*
 * Serves the single gender-and-seeking picker. It reads the current label and the options from the
 * GenderViewModel and selects by position.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel.step;

import androidx.fragment.app.FragmentManager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.registration.viewmodel.GenderViewModel;

/**
 * The gender-and-seeking picker of the postal-code step.
 */
public class GenderClickAction extends SpinnerClickAction {

    private final GenderViewModel viewModel;

    public GenderClickAction(GenderViewModel viewModel, FragmentManager fragmentManager) {
        super(viewModel, fragmentManager);
        this.viewModel = viewModel;
    }

    @Override
    protected String getSelectedValue(int id) {
        // Any other id yields no value and an empty list, and setSelectedValue below ignores it as
        // well.
        return id == R.id.genderSpinner ? viewModel.getSelectedOption() : null;
    }

    @Override
    protected String[] getSpinnerOptions(int id) {
        return id == R.id.genderSpinner ? viewModel.getOptions() : new String[0];
    }

    @Override
    protected void setSelectedValue(int id, int position) {
        if (id == R.id.genderSpinner) {
            viewModel.selectOption(position);
        }
    }

    @Override
    protected String getTrackingName() {
        // This is the same tracking name as LocationClickAction's, so Continue clicks on the two
        // steps are counted under one event.
        return "_SeeSinglesNearby_ClickedContinue";
    }
}
