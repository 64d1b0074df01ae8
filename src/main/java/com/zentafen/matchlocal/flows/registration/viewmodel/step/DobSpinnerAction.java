/*
 * Routes the month, day and year pickers to the BirthdayViewModel by the clicked view's id. Each
 * id reads its current value and option list from the view model, and the chosen position is
 * written back to the matching setter.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel.step;

import androidx.fragment.app.FragmentManager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.registration.viewmodel.BirthdayViewModel;

/**
 * Month, day and year pickers of the birthday and password step.
 */
public class DobSpinnerAction extends SpinnerClickAction {

    /**
     * Kept as a BirthdayViewModel because the base class holds the view model only as an
     * EventBusViewModel.
     */
    private final BirthdayViewModel viewModel;

    public DobSpinnerAction(BirthdayViewModel viewModel, FragmentManager fragmentManager) {
        super(viewModel, fragmentManager);
        this.viewModel = viewModel;
    }

    @Override
    protected String getSelectedValue(int id) {
        // An id other than the three pickers gives no current value, an empty option list and, in
        // setSelectedValue, no change.
        if (id == R.id.monthSpinner) {
            return viewModel.getMonth();
        } else if (id == R.id.dateSpinner) {
            return viewModel.getDay();
        } else if (id == R.id.yearSpinner) {
            return viewModel.getYear();
        }
        return null;
    }

    @Override
    protected String[] getSpinnerOptions(int id) {
        if (id == R.id.monthSpinner) {
            return viewModel.getMonths();
        } else if (id == R.id.dateSpinner) {
            return viewModel.getDays();
        } else if (id == R.id.yearSpinner) {
            return viewModel.getYears();
        }
        return new String[0];
    }

    @Override
    protected void setSelectedValue(int id, int position) {
        // The position is an index into the list the dialog was given, not a label, and it goes to
        // the setter for the same picker.
        if (id == R.id.monthSpinner) {
            viewModel.setMonth(position);
        } else if (id == R.id.dateSpinner) {
            viewModel.setDay(position);
        } else if (id == R.id.yearSpinner) {
            viewModel.setYear(position);
        }
    }

    @Override
    protected String getTrackingName() {
        return "_DOBandPassword_ClickedContinue";
    }
}
