package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

// [out] import com.zentafen.android.designlib.icons.IconResolver;
// [out] import com.zentafen.android.designlib.icons.ShapeResolver;
import com.zentafen.android.matchmobile.R;
// [out] import com.zentafen.android.networklib.profile.OwnWordsHelper;
// [out] import com.zentafen.android.networklib.profile.ProfileRow;
// [out] import com.zentafen.android.networklib.model.DatePreferences;
// [out] import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.matchlocal.log.AppLogger;
// [out] import com.zentafen.matchlocal.utils.TextFormatter;

import java.util.ArrayList;

/**
 * Shows the about my date part of the current user and other profiles.
 * It will be prefixed with "he is looking for" or "she is looking for",
 * depending on the gender in the profile.
 *
 *
 * TODO: this is a duplicate code. I should refactor
 */
public class ProfileAboutMyDateView extends LinearLayout {

    public static final String TAG = ProfileAboutMyDateView.class.getSimpleName();

    private TextView titleView;
    private LinearLayout shortList;
    private LinearLayout extendedList;
    private View container;



    public ProfileAboutMyDateView(Context context) {
        super(context);
        this.setupLayout(context);
    }

    public ProfileAboutMyDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupLayout(context);
    }

    public ProfileAboutMyDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupLayout(context);
    }

    /**
     * Setup this view layout
     * @param context
     */
    private void setupLayout(Context context){
        View rootView = inflate(context, R.layout.profile_about_my_date_view, this);

        this.titleView = (TextView) rootView.findViewById(R.id.about_my_date_title);
        this.container = rootView.findViewById(R.id.aboutMyDateContainer);
        this.shortList = (LinearLayout) findViewById(R.id.aboutMyDateShortList);
        this.extendedList = (LinearLayout) findViewById(R.id.aboutMyDateExtendedList);
    }


// [out: own-words rows, date preferences]     /**
// [out: own-words rows, date preferences]      * Sets the profile into views
// [out: own-words rows, date preferences]      * @param profile
// [out: own-words rows, date preferences]      */
// [out: own-words rows, date preferences]     public void setProfile(final Context context, final MemberProfile profile) {
// [out: own-words rows, date preferences]         if (profile == null) {
// [out: own-words rows, date preferences]             AppLogger.debug(TAG, "setProfile ---> No profile" );

// [out: own-words rows, date preferences]         } else {

// [out: own-words rows, date preferences]             // gets the own words
// [out: own-words rows, date preferences]             ArrayList<ProfileRow> rows = OwnWordsHelper.getAboutMyDateRows(profile, context);

// [out: own-words rows, date preferences]             if (!rows.isEmpty()) {

// [out: own-words rows, date preferences]                 AppLogger.debug(TAG, "setProfile ---> About My Date" );

// [out: own-words rows, date preferences]                 // set title
// [out: own-words rows, date preferences]                 if ("Male".equals(profile.getGender())) {
// [out: own-words rows, date preferences]                     this.titleView.setText(context.getString(R.string.who_he_is_looking_for));
// [out: own-words rows, date preferences]                 } else {
// [out: own-words rows, date preferences]                     this.titleView.setText(context.getString(R.string.who_she_is_looking_for));
// [out: own-words rows, date preferences]                 }

// [out: own-words rows, date preferences]                 this.container.setVisibility(VISIBLE); //make the container visible

// [out: own-words rows, date preferences]                 // clear previous views and adds new ones to the short/extended list.
// [out: own-words rows, date preferences]                 this.shortList.removeAllViews();
// [out: own-words rows, date preferences]                 this.extendedList.removeAllViews();

// [out: own-words rows, date preferences]                 // recreates the views; only the first 5 elements go to the short list.
// [out: own-words rows, date preferences]                 for (int i = 0; i < rows.size(); i++) {

// [out: own-words rows, date preferences]                     ProfileRow row = rows.get(i);

// [out: own-words rows, date preferences]                     View rowView = inflate(context, R.layout.profile_row_view, null);
// [out: own-words rows, date preferences]                     AppCompatImageView keyImageView = (AppCompatImageView) rowView.findViewById(R.id.profile_row_key);
// [out: own-words rows, date preferences]                     TextView valueTextView = (TextView) rowView.findViewById(R.id.profile_row_value);

// [out: own-words rows, date preferences]                     keyImageView.setImageResource(IconResolver.resolve(row.getIconKey()));

// [out: own-words rows, date preferences]                     if (row.isHighlighted()) {
// [out: own-words rows, date preferences]                         ImageViewCompat.setImageTintList(keyImageView, getResources().getColorStateList(R.color.style_guide_blue));
// [out: own-words rows, date preferences]                     }

// [out: own-words rows, date preferences]                     if (row.getIconKey() == 2000) {
// [out: own-words rows, date preferences]                         valueTextView.setText(withNoPreferencesPrefix(row.getText()));
// [out: own-words rows, date preferences]                     } else {
// [out: own-words rows, date preferences]                         valueTextView.setText(row.getText());
// [out: own-words rows, date preferences]                     }

// [out: own-words rows, date preferences]                     if (i < 5) {
// [out: own-words rows, date preferences]                         this.shortList.addView(rowView);
// [out: own-words rows, date preferences]                     } else {
// [out: own-words rows, date preferences]                         this.extendedList.addView(rowView);
// [out: own-words rows, date preferences]                     }
// [out: own-words rows, date preferences]                 }

// [out: own-words rows, date preferences]                 TextView tvMore = (TextView) findViewById(R.id.tvMore);

// [out: own-words rows, date preferences]                 if (rows.size() > 5) {
// [out: own-words rows, date preferences]                     tvMore.setVisibility(VISIBLE);
// [out: own-words rows, date preferences]                     com.appdynamics.eumagent.runtime.c_2.a(this, v -> toggleExtendedRows(tvMore, v));
// [out: own-words rows, date preferences]                 } else {
// [out: own-words rows, date preferences]                     tvMore.setVisibility(GONE);
// [out: own-words rows, date preferences]                 }
// [out: own-words rows, date preferences]             }
// [out: own-words rows, date preferences]         }
// [out: own-words rows, date preferences]     }

// [out: own-words rows, date preferences]     private void toggleExtendedRows(TextView tvMore, View v) {
// [out: own-words rows, date preferences]         if (extendedList.getVisibility() == VISIBLE) {
// [out: own-words rows, date preferences]             extendedList.setVisibility(GONE);
// [out: own-words rows, date preferences]             tvMore.setText(getResources().getString(R.string.view_more));

// [out: own-words rows, date preferences]         } else {
// [out: own-words rows, date preferences]             extendedList.setVisibility(VISIBLE);
// [out: own-words rows, date preferences]             tvMore.setText(getResources().getString(R.string.view_less));
// [out: own-words rows, date preferences]         }
// [out: own-words rows, date preferences]     }

// [out: own-words rows, date preferences]     public void setDateProfile(final Context context, final DatePreferences datePreferences,
// [out: own-words rows, date preferences]                                final BaseProfileView.ProfileType profileType) {
// [out: own-words rows, date preferences]         if (datePreferences == null) {
// [out: own-words rows, date preferences]             AppLogger.debug(TAG, "setProfile ---> No profile" );
// [out: own-words rows, date preferences]         } else {
// [out: own-words rows, date preferences]             ArrayList<ProfileRow> rows = OwnWordsHelper.getDateRows(datePreferences, context);
// [out: own-words rows, date preferences]             setDateProfileRows(context, datePreferences, profileType, rows);
// [out: own-words rows, date preferences]         }
// [out: own-words rows, date preferences]     }

// [out: own-words rows, date preferences]     public void setDateProfileRows(final Context context,
// [out: own-words rows, date preferences]                                final DatePreferences datePreferences, final BaseProfileView.ProfileType profileType,
// [out: own-words rows, date preferences]                                ArrayList<ProfileRow> rows) {
// [out: own-words rows, date preferences]         if (!rows.isEmpty()) {

// [out: own-words rows, date preferences]             AppLogger.debug(TAG, "setProfile ---> About My Date" );

// [out: own-words rows, date preferences]             // set title
// [out: own-words rows, date preferences]             this.titleView.setText(buildHeaderLabel(datePreferences, profileType));

// [out: own-words rows, date preferences]             this.container.setVisibility(VISIBLE);

// [out: own-words rows, date preferences]             // first will clear any view added to the list
// [out: own-words rows, date preferences]             this.shortList.removeAllViews();
// [out: own-words rows, date preferences]             this.extendedList.removeAllViews();

// [out: own-words rows, date preferences]             // recreates the views; only the first 5 elements go to the short list.
// [out: own-words rows, date preferences]             for (int i = 0; i < rows.size(); i++) {

// [out: own-words rows, date preferences]                 ProfileRow row = rows.get(i);

// [out: own-words rows, date preferences]                 View rowView = inflate(context, R.layout.profile_row_view, null);
// [out: own-words rows, date preferences]                 AppCompatImageView keyImageView = (AppCompatImageView) rowView.findViewById(R.id.profile_row_key);
// [out: own-words rows, date preferences]                 TextView valueTextView = (TextView) rowView.findViewById(R.id.profile_row_value);

// [out: own-words rows, date preferences]                 keyImageView.setImageResource(IconResolver.resolve(row.getIconKey()));

// [out: own-words rows, date preferences]                 if(row.isHighlighted()){
// [out: own-words rows, date preferences]                     keyImageView.setBackground(context.getDrawable(ShapeResolver.resolve()));
// [out: own-words rows, date preferences]                     ImageViewCompat.setImageTintList(keyImageView, getResources().getColorStateList(R.color.style_guide_white));
// [out: own-words rows, date preferences]                 }

// [out: own-words rows, date preferences]                 if (row.getIconKey() == 2000) {
// [out: own-words rows, date preferences]                     valueTextView.setText(withNoPreferencesPrefix(row.getText()));
// [out: own-words rows, date preferences]                 }
// [out: own-words rows, date preferences]                 else {
// [out: own-words rows, date preferences]                     valueTextView.setText(row.getText());
// [out: own-words rows, date preferences]                 }
// [out: own-words rows, date preferences]                 if (i < 5) {
// [out: own-words rows, date preferences]                     this.shortList.addView(rowView);
// [out: own-words rows, date preferences]                 } else {
// [out: own-words rows, date preferences]                     this.extendedList.addView(rowView);
// [out: own-words rows, date preferences]                 }
// [out: own-words rows, date preferences]             }

// [out: own-words rows, date preferences]             TextView tvMore = (TextView)findViewById(R.id.tvMore);

// [out: own-words rows, date preferences]             if (rows.size() > 5) {
// [out: own-words rows, date preferences]                 tvMore.setVisibility(VISIBLE);
// [out: own-words rows, date preferences]                 com.appdynamics.eumagent.runtime.c_2.a(this, v -> toggleExtendedList(tvMore, v));
// [out: own-words rows, date preferences]             } else {
// [out: own-words rows, date preferences]                 tvMore.setVisibility(GONE);
// [out: own-words rows, date preferences]             }
// [out: own-words rows, date preferences]         }
// [out: own-words rows, date preferences]     }

// [out: own-words rows, date preferences]     private void toggleExtendedList(TextView tvMore, View v) {
// [out: own-words rows, date preferences]         if (extendedList.getVisibility() == VISIBLE) {
// [out: own-words rows, date preferences]             extendedList.setVisibility(GONE);
// [out: own-words rows, date preferences]             tvMore.setText(getResources().getString(R.string.view_more));

// [out: own-words rows, date preferences]         } else {
// [out: own-words rows, date preferences]             extendedList.setVisibility(VISIBLE);
// [out: own-words rows, date preferences]             tvMore.setText(getResources().getString(R.string.view_less));
// [out: own-words rows, date preferences]         }
// [out: own-words rows, date preferences]     }

// [out: own-words rows, date preferences]     private String buildHeaderLabel(DatePreferences datePreferences, BaseProfileView.ProfileType profileType) {
// [out: own-words rows, date preferences]         final int stringResId;
// [out: own-words rows, date preferences]         if (profileType == BaseProfileView.ProfileType.MY_PROFILE) {
// [out: own-words rows, date preferences]             stringResId = R.string.about_my_date_label_me;
// [out: own-words rows, date preferences]         }
// [out: own-words rows, date preferences]         else if (OwnWordsHelper.isMale(datePreferences)) {
// [out: own-words rows, date preferences]             stringResId = R.string.about_my_date_label_him;
// [out: own-words rows, date preferences]         }
// [out: own-words rows, date preferences]         else {
// [out: own-words rows, date preferences]             stringResId = R.string.about_my_date_label_her;
// [out: own-words rows, date preferences]         }
// [out: own-words rows, date preferences]         Context context = getContext();
// [out: own-words rows, date preferences]         return context.getString(stringResId);
// [out: own-words rows, date preferences]     }

// [out: own-words rows, date preferences]     private SpannableStringBuilder withNoPreferencesPrefix(CharSequence value) {
// [out: own-words rows, date preferences]         SpannableStringBuilder
// [out: own-words rows, date preferences]                 noPreferencesStyled = TextFormatter.format(getResources().getString(R.string.no_preferences));
// [out: own-words rows, date preferences]         noPreferencesStyled.append(value);

// [out: own-words rows, date preferences]         return noPreferencesStyled;
// [out: own-words rows, date preferences]     }
}
