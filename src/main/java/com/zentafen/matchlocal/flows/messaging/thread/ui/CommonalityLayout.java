/*
 * Shows what two profiles have in common: a profile picture, a title and subtitle, and either up
 * to three reason lines or, when there are no reasons, an essay text. Each constructor inflates
 * the layout_commonalities children into this view, and callers then call bindCommonality, which
 * finds those children by id. Every branch sets visibility both ways, so calling bindCommonality
 * again fully rebinds the view.
 */
package com.zentafen.matchlocal.flows.messaging.thread.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.util.ImageUtils;

import java.util.List;

public class CommonalityLayout extends LinearLayout {

    public CommonalityLayout(Context context) {
        super(context);
        inflateLayout(context);
    }

    public CommonalityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public CommonalityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public CommonalityLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly under this
     * LinearLayout; every findViewById in bindCommonality depends on this having run in the
     * constructor.
     */
    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_commonalities, this);
    }

    /**
     * reasonsListText must be non-null because its size is read. Only the first three entries are
     * shown and any further ones are ignored. For example, two reasons show the container with
     * reasons one and two, hide the third line and hide the essay.
     */
    public void bindCommonality(String reasonsTitle, String reasonsSubtitle, String essayText, List<CharSequence> reasonsListText, String profilePictureURL) {
        ImageUtils.loadPicture(profilePictureURL, (ImageView) findViewById(R.id.commonality_profile_image), getContext());

        TextView title = (TextView) findViewById(R.id.commonality_reasons_title);
        title.setText(reasonsTitle);

        TextView subtitle = (TextView) findViewById(R.id.commonality_subtitle);
        subtitle.setText(reasonsSubtitle);

        // With no reasons, the essay text takes their place. Otherwise the essay view is hidden.
        TextView essaysTextView = (TextView) findViewById(R.id.commonality_essay);
        if (reasonsListText.size() == 0) {
            essaysTextView.setText(essayText);
            essaysTextView.setVisibility(View.VISIBLE);
        } else {
            essaysTextView.setVisibility(View.GONE);
        }

        TextView firstReason = (TextView) findViewById(R.id.commonality_reasons_text_1);
        // The reasons container is shown only when there is at least one reason.
        if (reasonsListText.size() > 0) {
            findViewById(R.id.commonality_reasons).setVisibility(View.VISIBLE);
            firstReason.setText(reasonsListText.get(0));
            firstReason.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.commonality_reasons).setVisibility(View.GONE);
            firstReason.setVisibility(View.GONE);
        }

        // Each later line checks the size against its own index, so a one-item list shows only the
        // first line and hides the second and third, clearing lines left visible by an earlier
        // bind.
        TextView secondReason = (TextView) findViewById(R.id.commonality_reasons_text_2);
        if (reasonsListText.size() > 1) {
            secondReason.setText(reasonsListText.get(1));
            secondReason.setVisibility(View.VISIBLE);
        } else {
            secondReason.setVisibility(View.GONE);
        }

        TextView thirdReason = (TextView) findViewById(R.id.commonality_reasons_text_3);
        if (reasonsListText.size() > 2) {
            thirdReason.setText(reasonsListText.get(2));
            thirdReason.setVisibility(View.VISIBLE);
        } else {
            thirdReason.setVisibility(View.GONE);
        }
    }
}
