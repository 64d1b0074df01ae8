package com.zentafen.matchlocal.appbase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the view-model registered with the event bus only between onResume() and onPause().
 */
public abstract class MatchViewBindingFragment extends MatchFragment {

    private EventBusViewModel viewModel;

    protected abstract void bindViews(View inflatedView);

    protected View inflateView(final LayoutInflater inflater, final ViewGroup container, final int layout) {
        final View view = inflater.inflate(layout, container, false);
        bindViews(view);
        return view;
    }

    /**
     * A view-model set after onResume() is not registered until onResume() runs again.
     */
    public void setViewModel(EventBusViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (viewModel != null) {
            viewModel.unregisterEventBus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (viewModel != null) {
            viewModel.registerEventBus();
        }
    }
}
