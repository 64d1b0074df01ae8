package com.zentafen.matchlocal.flows.photogallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.log.AppLogger;

public class PhotoCaptionDialogFragment extends DialogFragment {

    public static final String TAG = PhotoCaptionDialogFragment.class.getSimpleName();
    /**
     * Caption interface allowing for callbacks:
     * 1) onCaptionSubmitted is called with the caption passed as a String to optionally update the caption.
     * 2) onCaptionCleared is called if the caption is being cleared
     */
    public interface CaptionListener {
        public void onCaptionSubmitted(String caption);
        public void onCaptionCleared();
    }

    private CaptionListener listener;

    @BindView(R.id.cancel_photo_caption_button)
    TextView mCancelButton;
    private String caption;
    private boolean captionInitiallyEmpty;

    @Override
    public void show(FragmentManager manager, String tag){
        try {
            super.show(manager, tag);
        } catch (Exception e){
            AppLogger.log(TAG, "Failed to show photo caption dialog");
            AppLogger.log(TAG, e.getMessage());
        }
    }

    //Views for message bar
    @BindView(R.id.compose_photo_caption)
    EditText mMessageBody;
    @BindView(R.id.send_photo_caption_button)
    Button mSendButton;

    /**
     * This is the layout inflater and view that will be inflated with the dialog layout
     *
     */
    private LayoutInflater   layoutInflater;
    private View             dialogView;

    /**
     * The configure method is used to set the CaptionListener, which currently handles
     * caption updates (via callbacks) and to set the initial caption.
     *
     * @param captionListener a CaptionListener that currently implements both caption submits and caption clears
     * @param inputCaption    the initial caption value that will populate the EditText when the dialog is opened
     */
    public void configure(CaptionListener captionListener,
                          String inputCaption) {
        this.listener = captionListener;
        this.caption = inputCaption;

        captionInitiallyEmpty = TextUtils.isEmpty(inputCaption);
    }

    /**
     * Creates the dialog: handles view inflation and
     * sets up action listeners for components on the view.
     *
     * @param savedInstanceState Bundle containing a previous state if necessary
     *
     * @return The dialog to show
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        layoutInflater = requireActivity().getLayoutInflater();
        dialogView = layoutInflater.inflate(R.layout.fragment_photo_caption_dialog, null);
        ButterKnife.bind(this, dialogView);

        builder.setView(dialogView);

        //Starts the text with the original contents and allows the user to edit, delete, or cancel
        mMessageBody.setText(caption);
        mMessageBody.setSelection(mMessageBody.length());
        mCancelButton.setEnabled(true);
        if (captionInitiallyEmpty) {
            mSendButton.setEnabled(false);
        } else {
            mSendButton.setEnabled(true);
        }

        mMessageBody.setOnKeyListener((v, keyCode, event) -> onMessageKey(v, keyCode, event));

        mMessageBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (captionInitiallyEmpty) {
                    mSendButton.setEnabled(updateSendButton(mMessageBody, mSendButton));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (("" + mMessageBody.getText()).length() >= 140) {
                    // Toast to indicate caption is of Max Length
                    Toast.makeText(requireActivity(), getString(R.string.compose_characters_max, 140), Toast.LENGTH_SHORT).show();
                }

                if (captionInitiallyEmpty) {
                    mSendButton.setEnabled(updateSendButton(mMessageBody, mSendButton));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (captionInitiallyEmpty) {
                    mSendButton.setEnabled(updateSendButton(mMessageBody, mSendButton));
                }
            }
        });

        // set dialog On Key Listener
        builder.setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));

        return builder.create();
    }

    private boolean onMessageKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (("" + mMessageBody.getText()).length() >= 140) {
                // Toast to indicate caption is of Max Length
                Toast.makeText(requireActivity(), getString(R.string.compose_characters_max, 140), Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mMessageBody.getText().toString().equals(caption)) {
                //Message edits are the same as the original, allow user to exit
                dialog.dismiss();
            } else {
                confirmDiscard();
            }
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * The onCancelClicked methods is triggered when the 'Cancel' button
     * is clicked by the user. It exits the dialog.
     */
    @OnClick
    public void onCancelClicked() {
        if ((mMessageBody.length() > 0) && (!mMessageBody.getText().toString().equals(caption))) {
            confirmDiscard();
        } else {
            dismiss();
        }
    }

    /**
     * The onSendClicked method is triggered when the 'Send' button
     * is clicked by the user. This updates the photoCaption with what has
     * been entered and exits the dialog.
     */
    @OnClick
    public void onSendClicked() {

        boolean isBodyEmpty = mMessageBody.getText().toString().trim().isEmpty();

        //If the caption message is empty, clear the caption
        //Otherwise, submit the trimmed caption
        if (isBodyEmpty) {
            listener.onCaptionCleared();
        } else {
            listener.onCaptionSubmitted(mMessageBody.getText().toString().trim());
        }

        dismiss();

        if(!isBodyEmpty) {
            Toast.makeText(requireActivity(), getString(R.string.caption_submitted), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The confirmDiscard method is triggered when the user tries to leave
     * the dialog with caption changes that were not submitted.
     * It asks the user to confirm that those changes will be lost.
     *
     */
    public void confirmDiscard() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        String clearMessage = getString(R.string.caption_lose_caption_changes);

        if (captionInitiallyEmpty) {
            clearMessage = getString(R.string.caption_lose_caption_message);
        }

        builder.setMessage(clearMessage).setPositiveButton(R.string.CONTINUE, (dialog, which) -> onDiscardConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which)).create().show();
    }

    /**
     * The onDiscardConfirmed methods is triggered when the user has
     * confirmed they would like to discard the message. The dialog is exited with
     * no callbacks for storing or sending the edit message.
     *
     */
    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        dismiss();
    }

    /**
     * The dismissDialog methods is triggered when the user has
     * confirmed they would like to keep their message. The 'Discard Message'
     * dialog is dismissed.
     *
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The updateSendButton methods is used check if the Send Button should
     * be enabled or disabled.
     *
     * @param et    EditText containing the caption
     * @param send  Button that submits a new caption on click
     */
    public boolean updateSendButton(TextView et, Button send) {

        if (et.getText().toString().trim().length() > 0) {
            send.setBackgroundResource(R.drawable.pg_send_button);
            return true;
        } else {
            send.setBackgroundColor(getResources().getColor(R.color.obsolete_style_guide_light_gray));
            return false;
        }
    }
}
