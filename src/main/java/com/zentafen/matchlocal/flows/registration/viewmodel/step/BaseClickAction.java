package com.zentafen.matchlocal.flows.registration.viewmodel.step;

import android.view.View;

import com.zentafen.matchlocal.appbase.EventBusViewModel;
import com.zentafen.matchlocal.flows.registration.viewmodel.OnViewClickListener;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

/**
 * The continue action of a form step: tracks the click under the step's name, then runs the
 * listener the step installed. getActivity returns the form's view model.
 */
public abstract class BaseClickAction {

    private final EventBusViewModel viewModel;

    private OnViewClickListener onClickListener;

    protected BaseClickAction(EventBusViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public EventBusViewModel getActivity() {
        return viewModel;
    }

    public void setOnClickListener(OnViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void onClick(View view) {
        AnalyticsTracker2.trackViewEvent(getTrackingName());
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    protected abstract String getTrackingName();
}
