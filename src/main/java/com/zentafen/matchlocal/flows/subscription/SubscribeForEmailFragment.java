/*
 * Shows a dialog without a title bar whose layout holds a subscribe button. Tapping it asks the
 * host activity to open the subscription screen and then closes the dialog. onCreateDialog
 * supplies the bare window and onCreateView fills it.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;

/**
 * Dialog prompting the user to subscribe.
 */
public class SubscribeForEmailFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view to the
        // dialog itself.
        View view = inflater.inflate(R.layout.subscribe_to_email, container, false);

        // Opens the subscription screen from the host activity and closes this dialog
        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById(R.id.btnSubscribe), v -> {
            ((MatchActivity) getActivity()).startSubscriptionActivity();
            // Runs after the activity call, so the dialog stays up if that call throws.
            dismiss();
        });

        return view;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before the dialog's content view is set, which
        // happens after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
