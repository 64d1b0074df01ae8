/*
 * Adapts the date-of-birth spinners to the shared spinner-click base by mapping each spinner's
 * view id to the matching day, month or year accessor on the RetrieveEmailViewModel it is given.
 * The same view model is passed to the base constructor and kept here, so option lists, the
 * current value and a newly picked position are all read from and written to one object.
 */
package com.zentafen.matchlocal.flows.login.viewmodel.dobandpassword;

import androidx.fragment.app.FragmentManager;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.login.viewmodel.RetrieveEmailViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.SpinnerClickAction;

public class DobAndPasswordViewModel extends SpinnerClickAction {

    /**
     * Typed reference used by the three overrides; it is the same instance handed to the base
     * constructor.
     */
    private RetrieveEmailViewModel viewModel;

    public DobAndPasswordViewModel(RetrieveEmailViewModel viewModel, FragmentManager fragmentManager) {
        super(viewModel, fragmentManager);
        this.viewModel = viewModel;
    }

    @Override
    protected String getSelectedValue(int id) {
        // Stays null for any id other than the three date spinners, so callers get null for other
        // views.
        String value = null;
        switch (id) {
            case R.id.dateSpinner:
                value = viewModel.getDay();
                break;
            case R.id.monthSpinner:
                value = viewModel.getMonth();
                break;
            case R.id.yearSpinner:
                value = viewModel.getYear();
                break;
        }
        return value;
    }

    @Override
    protected String[] getSpinnerOptions(int id) {
        // Starts as an empty array, so an unrecognised id yields no options instead of null.
        String[] options = new String[0];
        switch (id) {
            case R.id.dateSpinner:
                options = viewModel.getDays();
                break;
            case R.id.monthSpinner:
                options = viewModel.getMonths();
                break;
            case R.id.yearSpinner:
                options = viewModel.getYears();
                break;
        }
        return options;
    }

    @Override
    protected void setSelectedValue(int id, int position) {
        switch (id) {
            case R.id.dateSpinner:
                viewModel.setDay(position);
                break;
            case R.id.monthSpinner:
                viewModel.setMonth(position);
                break;
            case R.id.yearSpinner:
                viewModel.setYear(position);
                break;
        }
    }

    @Override
    protected String getTrackingName() {
        // Fixed event label returned to the base for tracking, so changing it changes the name
        // recorded for that event.
        return "_DOBandPassword_ClickedContinue";
    }
}
