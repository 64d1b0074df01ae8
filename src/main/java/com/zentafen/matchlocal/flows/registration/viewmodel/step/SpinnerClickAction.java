package com.zentafen.matchlocal.flows.registration.viewmodel.step;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zentafen.matchlocal.appbase.EventBusViewModel;
import com.zentafen.matchlocal.flows.registration.SpinnerDlgFragment;

/**
 * A step whose pickers open a single-choice list: the clicked view's id names the picker, whose
 * options and current value the subclass gives, and the chosen position goes back to it.
 */
public abstract class SpinnerClickAction extends BaseClickAction {

    private final FragmentManager fragmentManager;

    protected SpinnerClickAction(EventBusViewModel viewModel, FragmentManager fragmentManager) {
        super(viewModel);
        this.fragmentManager = fragmentManager;
    }

    public void onSpinnerClick(View view) {
        final int id = view.getId();
        SpinnerDlgFragment dialog = SpinnerDlgFragment.newInstance(getSelectedValue(id), getSpinnerOptions(id));
        dialog.setOnItemClickListener((dialogInterface, position) -> {
            setSelectedValue(id, position);
            dialogInterface.dismiss();
        });
        dialog.show(fragmentManager, SpinnerDlgFragment.TAG);
    }

    protected abstract String getSelectedValue(int id);

    protected abstract String[] getSpinnerOptions(int id);

    protected abstract void setSelectedValue(int id, int position);
}
