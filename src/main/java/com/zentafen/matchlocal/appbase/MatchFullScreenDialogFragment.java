package com.zentafen.matchlocal.appbase;

import android.app.Dialog;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;

/**
 * Dialog fragment whose dialog fills the whole screen.
 */
public class MatchFullScreenDialogFragment extends DialogFragment {

    protected final View inflateAndBind(final LayoutInflater inflater, final ViewGroup container, int layoutId) {
        final View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() can return null. In that case the window layout is left as it is.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            // MATCH_PARENT in both dimensions makes the dialog window fill the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public int getTheme() {
        return R.style.FullDialogFragment;
    }
}
