/*
 * Base class for registration steps. It inflates a layout and passes the root straight to the
 * subclass's bindViews. It reports a screen view whenever the page becomes visible to the user.
 * Subclasses call bindViewModel from bindViews to attach a click handler that hides the keyboard,
 * saves when the action exposes a BaseRegistrationViewModel, and then asks RegistrationActivity
 * for the next page.
 */
package com.zentafen.matchlocal.flows.registration;

import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.matchlocal.appbase.EventBusViewModel;
import com.zentafen.matchlocal.appbase.MatchViewBindingFragment;
import com.zentafen.matchlocal.flows.registration.viewmodel.BaseRegistrationViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.step.BaseClickAction;
import com.zentafen.matchlocal.util.KeyboardUtils;

/*
 * Base class for registration steps that validate their form fields
 * and then advance to the next step.
 */
public abstract class ValidateFormFragment extends MatchViewBindingFragment {

    /**
     * The action given to bindViewModel. Its getActivity result is both the view model saved on
     * click and the one set on the base fragment.
     */
    private BaseClickAction viewModel;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, int resourceId) {

        View rootView = inflater.inflate(resourceId, container, false);
        // Binding happens before the root is returned, so subclass fields set in bindViews are
        // ready by the time onCreateView completes.
        bindViews(rootView);

        return rootView;
    }

    @Override
    protected abstract void bindViews(View root);


    protected void goToNextStep() {
        FragmentActivity ctx = getActivity();
        // When the host is not a RegistrationActivity, or the fragment is detached and getActivity
        // is null, the click hides the keyboard and saves but stays on this page.
        if (ctx instanceof RegistrationActivity) {
            ((RegistrationActivity) ctx).goToNextPage();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean becameVisible) {
        super.setUserVisibleHint(becameVisible);
        handleVisibility(becameVisible);
    }


    /**
     * Only a change to visible triggers tracking; a page being hidden records nothing.
     */
    protected void handleVisibility(boolean becameVisible) {
        if (becameVisible) {
            trackScreenViewed();
        }
    }

    protected abstract void trackScreenViewed();

    protected void bindViewModel(BaseClickAction actionViewModel) {
        this.viewModel = actionViewModel;
        this.viewModel.setOnClickListener((view) -> {
            KeyboardUtils.hideKeyboard(getActivity());
            // This getActivity belongs to the action, not to the fragment. save runs only when it
            // returns a BaseRegistrationViewModel.
            EventBusViewModel eventBusViewModel = this.viewModel.getActivity();
            if (eventBusViewModel instanceof BaseRegistrationViewModel) {
                ((BaseRegistrationViewModel)eventBusViewModel).save();
            }
            // The save above finishes before the page change is requested.
            goToNextStep();
        });

        setViewModel(this.viewModel.getActivity());

    }

}
