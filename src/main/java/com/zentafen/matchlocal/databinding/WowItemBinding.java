/*
 * Draws one profile row of the re-subscribe picker from a WowProfileViewModel, which is itself the
 * observed object. setViewModel stores the model, registers it with ObservingBinding and draws
 * once. Every change the model reports redraws the whole row.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.resubwow.WowProfileViewModel;

/**
 * Binding of resub_wow_item (one profile of the re-subscribe picker): photo, name, age, location,
 * online mark and the selection mark, redrawn each time the row's view model reports a change.
 */
public class WowItemBinding extends ObservingBinding {

    public final ImageView wowPhoto;
    public final TextView wowName;
    public final TextView wowAge;
    public final TextView wowLocation;
    public final View wowOnline;
    public final CheckBox wowSelected;

    private WowProfileViewModel viewModel;

    private WowItemBinding(View root) {
        super(root);
        wowPhoto = root.findViewById(R.id.wowPhoto);
        wowName = root.findViewById(R.id.wowName);
        wowAge = root.findViewById(R.id.wowAge);
        wowLocation = root.findViewById(R.id.wowLocation);
        wowOnline = root.findViewById(R.id.wowOnline);
        wowSelected = root.findViewById(R.id.wowSelected);
    }

    public static WowItemBinding bind(View root) {
        return new WowItemBinding(root);
    }

    public WowProfileViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(WowProfileViewModel viewModel) {
        this.viewModel = viewModel;
        // Passing null stores null, registers nothing and draws nothing, because observe skips
        // nulls and executeBindings returns early.
        observe(viewModel);
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) {
            return;
        }
        // loadPicture is called again on every redraw, including a redraw caused only by a change
        // in selection.
        WowProfileViewModel.loadPicture(wowPhoto, viewModel.getPhotoUrl());
        setText(wowName, viewModel.getName());
        // The age is turned into text with String.valueOf, so an age of 27 shows as 27.
        setText(wowAge, String.valueOf(viewModel.getAge()));
        setText(wowLocation, viewModel.getLocation());
        // GONE rather than INVISIBLE, so a row that is not online gives up the mark's space.
        wowOnline.setVisibility(viewModel.isOnline() ? View.VISIBLE : View.GONE);
        wowSelected.setChecked(viewModel.isSelected());
    }
}
