package com.zentafen.matchlocal.appbase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the view-model registered with the event bus only between L_() and E().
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
     * A view-model set after L_() is not registered until L_() runs again.
     */
    public void setViewModel(EventBusViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void E() {
        super.E();

        if (viewModel != null) {
            viewModel.unregisterEventBus();
        }
    }

    @Override
    public void L_() {
        super.L_();

        if (viewModel != null) {
            viewModel.registerEventBus();
        }
    }
}
