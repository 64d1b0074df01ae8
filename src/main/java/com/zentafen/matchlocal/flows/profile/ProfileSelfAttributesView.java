/*
 * Rebuilds a vertical list of icon-and-text rows from display items on each bind, skipping items
 * with no value. The divider is inflated once in the constructor and re-added as the first child
 * on every bind, so setDividerVisible may be called before or after a bind and its setting is
 * kept.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.zentafen.android.designlib.icons.IconResolver;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.display.DisplayItem;
import com.zentafen.android.networklib.model.Profile;

import java.util.List;

/**
 * A list of the member's own attributes on the one-page profile (top and extended parts): one
 * row for each attribute the member answered, a shared answer's icon in the highlight colour.
 */
public class ProfileSelfAttributesView extends LinearLayout {

    private final View divider;

    public ProfileSelfAttributesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        divider = inflate(context, R.layout.view_profile_divider, null);
    }

    public void bind(Context context, Profile profile, List<DisplayItem> items) {
        // Clearing first means a second bind with the same items yields one set of rows, not two.
        removeAllViews();
        addView(divider);
        for (DisplayItem item : items) {
            // TextUtils.isEmpty treats null and empty values alike, so an unanswered attribute
            // gets no row; if every value is empty, only the divider remains.
            if (TextUtils.isEmpty(item.getValue())) {
                continue;
            }
            View rowView = inflate(context, R.layout.profile_row_view, null);
            AppCompatImageView keyImageView = rowView.findViewById(R.id.profile_row_key);
            keyImageView.setImageResource(IconResolver.resolve(item.getKey()));
            // Rows are inflated fresh on each bind, so an unhighlighted row never keeps a tint
            // from an earlier bind.
            if (item.isHighlighted()) {
                ImageViewCompat.setImageTintList(keyImageView, getResources().getColorStateList(R.color.style_guide_blue));
            }
            ((TextView) rowView.findViewById(R.id.profile_row_value)).setText(item.getValue());
            addView(rowView);
        }
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
