/*
 * Shows a full-screen, frameless confirmation after publishing, with the published item's image
 * and a button that closes it. setMedia must be called before the view is created, because
 * onCreateView loads the image from that media straight away. The image is sized by its aspect
 * ratio in the same way as on the preview screen. Creating the fragment and tapping the button
 * each record an analytics event.
 */
package com.zentafen.matchlocal.flows.matchstories;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.matchstories.gallery.Media;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.zentafen.matchlocal.widget.AspectRatioImageView;
import com.squareup.picasso.Picasso;

public class VideoSubmittedDialogFragment extends DialogFragment {

    public static final String logTag = "VideoSubmittedDialogFragment";
    private Media media;

    @BindView(R.id.video_submitted_imageview)
    AspectRatioImageView mVideoSubmittedImageView;

    /**
     * Must run before onCreateView; a null media makes loadPreviewImage throw.
     */
    public void setMedia(Media media) {
        this.media = media;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.SortTheme);
        AnalyticsTracker2.trackNewViewEvent("_MS_PUBLISHCONFIRMATIONPAGE_VIEWED");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the layout is inflated, because window features
        // cannot be requested after content has been added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.fragment_video_submitted_dialog, container);
        ButterKnife.bind(this, layout);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadPreviewImage();
        return layout;
    }

    /**
     * Loads the media file into the view at the size AspectRatioImageView gives for its ratio. An
     * "other" ratio is fitted inside the box, and every named ratio is cropped to fill it.
     */
    private void loadPreviewImage() {
        // Read only the image bounds to pick the aspect ratio
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getUri().getPath(), options);
        int height = options.outHeight;
        int width = options.outWidth;

        String ratioName = AspectRatioImageView.ratioName(height, width);
        AspectRatioImageView.Size size = AspectRatioImageView.sizeForRatio(ratioName);
        if (ratioName.equals("other")) {
            Picasso.get()
                    .load("file://" + media.getUri())
                    .resize(DimensionUtils.dpToPx(size.getHeight()), DimensionUtils.dpToPx(size.getWidth())).centerInside().into(mVideoSubmittedImageView);
        } else {
            Picasso.get()
                    .load("file://" + media.getUri())
                    .resize(DimensionUtils.dpToPx(size.getHeight()), DimensionUtils.dpToPx(size.getWidth())).centerCrop().into(mVideoSubmittedImageView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the dialog window exists by then; it makes the dialog fill
            // the screen in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @OnClick
    public void onGotItClicked() {
        AnalyticsTracker2.trackViewEvent("_MS_PUBLISHCONFIRMATIONPAGE_OKAYICON_CLICKED");
        dismiss();
    }
}
