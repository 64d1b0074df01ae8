/*
 * Region registration step that binds a LocationViewModel and a LocationClickAction to the
 * fragment_signup_region layout through the GenderRegistrationBinding class. It styles the submit
 * button and registers the action with the base form handling. It records the same screen-view
 * event as GenderFragment and declares no showError of its own.
 */
package com.zentafen.matchlocal.flows.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.databinding.GenderRegistrationBinding;
import com.zentafen.matchlocal.flows.registration.viewmodel.LocationViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.LocationClickAction;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ButtonStyler;

public class RegionFragment extends ValidateFormFragment {

    private LocationViewModel viewModel;

    public static RegionFragment newInstance() {
        return new RegionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, R.layout.fragment_signup_region);
    }

    @Override
    protected void trackScreenViewed() {
        AnalyticsTracker2.trackNewViewEvent("_SeeSinglesNearby_Viewed");
    }

    @Override
    protected void bindViews(View view) {
        final GenderRegistrationBinding binding = GenderRegistrationBinding.bind(view);
        ButtonStyler.applyPrimaryStyle(binding.submitButton);

        //Wiring
        viewModel = new LocationViewModel(getContext());
        binding.setViewModel(viewModel);
        // The action gets the parent fragment manager along with the view model.
        final LocationClickAction clickAction = new LocationClickAction(viewModel, getParentFragmentManager());
        binding.setActionsViewModel(clickAction);
        bindViewModel(clickAction);
    }
}
