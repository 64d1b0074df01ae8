/*
 * Row widget for a profile menu. It inflates a fixed row layout into itself, finds its title,
 * subtitle, count, time, badge and icon views, and sets their text, colours and visibility once
 * from XML attributes while it is being constructed. After that, callers change the row through
 * the setters, which show or hide each view based on its value, or reach the text views directly
 * through the getters. Every setter works on views found in initAttributes, so each one relies on
 * that inflation having taken place.
 */
package com.zentafen.matchlocal.flows.me;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.ResourceIds;
import com.zentafen.matchlocal.util.ImageLoader;

public class MeListItem extends ConstraintLayout {

    /**
     * Found once in initAttributes; they stay null if no layout inflater service is available
     * there.
     */
    private AppCompatTextView titleView;
    private AppCompatTextView subtitleView;
    private AppCompatTextView countView;
    private AppCompatTextView elapsedTimeView;
    /**
     * Only looked up and handed out by getBoostChangesElapsedTime; nothing in this class sets its
     * text or visibility.
     */
    private AppCompatTextView boostChangesElapsedTimeView;
    private AppCompatTextView newBadgeView;
    private AppCompatImageView iconView;

    public MeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MeListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the subtitle and take it out of
        // the layout.
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(subtitle);
        }
    }

    /**
     * Zero or a negative value hides the badge: setCount(0) and setCount(-3) both hide it, while
     * setCount(5) shows "5". Any red background and white text applied earlier stay in place.
     */
    public void setCount(int count) {
        if (count <= 0) {
            countView.setVisibility(GONE);
        } else {
            countView.setVisibility(VISIBLE);
            countView.setText(String.valueOf(count));
        }
    }

    public void setBubbleCount(int count) {
        if (count <= 0) {
            countView.setVisibility(GONE);
        } else {
            countView.setBackgroundResource(R.drawable.badge_bg_red);
            countView.setTextColor(getResources().getColor(R.color.white));
            countView.setVisibility(VISIBLE);
            countView.setText(String.valueOf(count));
        }
    }

    public void setIcon(String icon) {
        // A null icon uses INVISIBLE rather than GONE, so the row keeps the icon's space; any
        // non-null string, even an empty one, goes to ImageLoader.
        if (icon == null) {
            iconView.setVisibility(INVISIBLE);
        } else {
            iconView.setVisibility(VISIBLE);
            ImageLoader.INSTANCE.loadImage(icon, iconView);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        // attachToRoot is true, so the layout's views become children of this ConstraintLayout and
        // the findViewById calls below can reach them.
        inflater.inflate(R.layout.me_list_item, MeListItem.this, true);
        this.setPadding(0, 0, 0, 0);

        titleView = findViewById(butterknife.R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        countView = findViewById(R.id.count);
        boostChangesElapsedTimeView = findViewById(R.id.boostChangesElapsedTime);
        elapsedTimeView = findViewById(R.id.elapsed_time);
        newBadgeView = findViewById(R.id.newBadge);
        iconView = findViewById(butterknife.R.id.icon);

        AppCompatImageView icon = findViewById(butterknife.R.id.icon);
        // The MeListItemAttrs constants are positions in this styleable array, so the array and
        // the R.styleable.MeListItem indices must list the attributes in the same order.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.MeListItem);

        try {
            // Premium tints four text views and the icon blue. SRC_IN replaces the icon's colours
            // with blue and keeps its alpha. The new badge and the boost time view keep their
            // colours.
            boolean premium = styledAttrs.hasValue(MeListItemAttrs.premium) && styledAttrs.getBoolean(MeListItemAttrs.premium, false);
            if (premium) {
                titleView.setTextColor(getResources().getColor(R.color.style_guide_blue));
                subtitleView.setTextColor(getResources().getColor(R.color.style_guide_blue));
                countView.setTextColor(getResources().getColor(R.color.style_guide_blue));
                elapsedTimeView.setTextColor(getResources().getColor(R.color.style_guide_blue));
                icon.setColorFilter(ContextCompat.getColor(context, R.color.style_guide_blue), PorterDuff.Mode.SRC_IN);
            }

            if (styledAttrs.hasValue(MeListItemAttrs.icon)) {
                // -1 is returned when the attribute is not a resource reference, and in that case
                // the layout's own icon stays.
                int iconRes = styledAttrs.getResourceId(MeListItemAttrs.icon, -1);
                if (iconRes != -1) {
                    icon.setImageResource(iconRes);
                }
            }

            if (styledAttrs.hasValue(MeListItemAttrs.title)) {
                CharSequence title = styledAttrs.getText(MeListItemAttrs.title);
                titleView.setText(title);
            }

            if (styledAttrs.hasValue(MeListItemAttrs.subtitle)) {
                CharSequence subtitle = styledAttrs.getText(MeListItemAttrs.subtitle);
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setText(subtitle);
            } else {
                subtitleView.setVisibility(GONE);
            }

            // The count text is shown as written in XML and is not parsed, so a count of "0" still
            // shows the badge, unlike setCount(0).
            if (styledAttrs.hasValue(MeListItemAttrs.count)) {
                // It has to has both attributes.
                if (styledAttrs.hasValue(MeListItemAttrs.alert) && styledAttrs.getBoolean(MeListItemAttrs.alert, false)) {
                    countView.setBackgroundResource(R.drawable.badge_bg_red);
                    countView.setTextColor(getResources().getColor(R.color.white));
                }
                countView.setVisibility(VISIBLE);
                CharSequence title = styledAttrs.getText(MeListItemAttrs.count);
                countView.setText(title);
            } else {
                countView.setVisibility(GONE);
                // The new badge is decided only when there is no count; with a count, its
                // visibility stays as the layout defines it.
                newBadgeView.setVisibility(styledAttrs.hasValue(MeListItemAttrs.newItem) && styledAttrs.getBoolean(MeListItemAttrs.newItem, false)?VISIBLE:GONE);
            }

            if (styledAttrs.hasValue(MeListItemAttrs.time)) {
                elapsedTimeView.setVisibility(VISIBLE);
                CharSequence time = styledAttrs.getText(MeListItemAttrs.time);
                elapsedTimeView.setText(time);
            } else {
                elapsedTimeView.setVisibility(GONE);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup above throws.
            styledAttrs.recycle();
        }
    }

    interface MeListItemAttrs {
        int time = R.styleable.MeListItem_time;
        int count = R.styleable.MeListItem_count;
        int alert = R.styleable.MeListItem_alert;
        int premium = R.styleable.MeListItem_premium;
        int icon = R.styleable.MeListItem_icon;
        int newItem = R.styleable.MeListItem_newItem;
        int subtitle = R.styleable.MeListItem_subtitle;
        int title = R.styleable.MeListItem_title;
    }

    public void setNewBadgeHidden(boolean hideBadge){
        newBadgeView.setVisibility(hideBadge ? GONE : VISIBLE);
    }

    public AppCompatTextView getTitleTextView() {
        return titleView;
    }

    public AppCompatTextView getSubtitleTextView() {
        return subtitleView;
    }

    public AppCompatTextView getElapsedTimeTextView() {
        return elapsedTimeView;
    }

    public AppCompatTextView getBoostChangesElapsedTime(){
        return boostChangesElapsedTimeView;
    }
}
