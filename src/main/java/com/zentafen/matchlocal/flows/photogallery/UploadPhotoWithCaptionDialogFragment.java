/*
 * Shows a frameless dialog with a transparent background that holds a bitmap and a caption field.
 * setPhotoAndCallback must run before the view is created: onCreateView puts the stored bitmap
 * into the image view, and onSendClicked calls the stored listener. Both the text watcher and the
 * key listener show a toast once the caption reaches 140 characters, but input is not cut off.
 * Send passes the trimmed caption to the listener and dismisses; cancel only dismisses.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.log.AppLogger;

public class UploadPhotoWithCaptionDialogFragment extends DialogFragment {

    public static final String TAG = UploadPhotoWithCaptionDialogFragment.class.getSimpleName();

    @BindView(R.id.caption_image)
    public ImageView mImageView;

    @BindView(R.id.compose_photo_caption)
    public EditText mMessageBody;

    private OnCaptionSubmitListener listener;
    private Bitmap bitmap;


    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing is logged and swallowed, so the caller gets no sign that the
        // dialog did not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            AppLogger.error(TAG, "Failed to show upload photo with caption");
            AppLogger.error(TAG, e.getMessage());
        }
    }

    public void setPhotoAndCallback(OnCaptionSubmitListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard closed when the dialog first opens, even though the caption
        // field can take focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The no-title feature must be requested before the dialog's content is set, and
        // DialogFragment sets that content after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_photo_caption_with_photo_dialog, container);

        // Binding must come before the lines below, because they use mImageView and mMessageBody.
        ButterKnife.bind(this, view);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // If setPhotoAndCallback was not called first, bitmap is null and the image view shows
        // nothing.
        mImageView.setImageBitmap(bitmap);

        mMessageBody.setOnKeyListener(this::onComposeKey);

        mMessageBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs on every change, so each keystroke at or past 140 characters
                // shows another toast. For example, typing the 140th and then the 141st character
                // shows two toasts.
                String input_text = mMessageBody.getText() + "";
                if (input_text.length() >= 140) {
                    Toast.makeText(getContext(),
                            getString(R.string.compose_characters_max, 140),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /**
     * Runs the same length check on key release. It returns false so the key is not consumed and
     * still reaches the EditText.
     */
    private boolean onComposeKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            String input_text = mMessageBody.getText() + "";
            if (input_text.length() >= 140) {
                Toast.makeText(getContext(),
                        getString(R.string.compose_characters_max, 140),
                        Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * The annotation names no id; the binding class ties this method to the cancel button.
     */
    @OnClick
    public void onCancelClicked() {
        dismiss();
    }

    @OnClick
    public void onSendClicked() {
        // listener must have been set through setPhotoAndCallback. trim drops outer whitespace, so
        // "  hi " is sent as "hi", and the text is not cut to 140 characters.
        listener.onCaptionSubmitted(mMessageBody.getText().toString().trim());
        dismiss();
    }

    public interface OnCaptionSubmitListener {
        void onCaptionSubmitted(String caption);
    }
}
