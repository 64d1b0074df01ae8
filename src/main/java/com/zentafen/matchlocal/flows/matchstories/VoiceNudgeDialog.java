package com.zentafen.matchlocal.flows.matchstories;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;

/**
 * Both buttons report the choice to the VoiceNudgeListener obtained from getActivity() and then call dismiss().
 */
public class VoiceNudgeDialog extends DialogFragment {
    public static final String TAG = com.zentafen.matchlocal.flows.matchstories.VoiceNudgeDialog.class.getSimpleName();

    public static VoiceNudgeDialog newInstance() {
        return new VoiceNudgeDialog();
    }

    interface VoiceNudgeListener {
        void trackForeground();

        void trackBackground();
    }

    @OnClick
    void onNoThanksButtonTapped() {
        ((VoiceNudgeListener) getActivity()).trackBackground();
        dismiss();
    }

    @OnClick
    void onAddVoiceButtonTapped() {
        ((VoiceNudgeListener) getActivity()).trackForeground();
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The tap handlers cast getActivity() to VoiceNudgeListener without a check, so dismiss() is called here
        // whenever getActivity() is not a listener, including when it is null.
        if (!(getActivity() instanceof VoiceNudgeListener)) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //create full screen dialog
        getDialog().setCanceledOnTouchOutside(true);
        // The window is stretched to match the parent in both directions before the view is
        // inflated.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        View view = inflater.inflate(R.layout.ms_voice_nudge_dialog, container, false);
        // Binding connects the noThanks and addVoice views to the two @OnClick handlers through
        // VoiceNudgeDialog_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getTheme() {
        return R.style.VoiceNudgeDialogFragment;
    }
}
