/*
 * A custom LinearLayout that shows what a member looks for in a date as icon and text rows. The
 * first five rows go into a short list and the rest into an extended list revealed by a view
 * more/less toggle. There are three ways in: setProfile builds rows from a MemberProfile and
 * titles by the member's gender, setDateProfile builds them from DatePreferences, and bind takes
 * rows the caller already built. Both setDateProfile and bind go through setDateProfileRows, which
 * titles by profile type and the preferences' gender and styles highlighted icons differently.
 * Each path that has rows clears and refills both lists, and rows with icon key 2000 get a styled
 * no-preferences prefix.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.zentafen.android.designlib.icons.IconResolver;
import com.zentafen.android.designlib.icons.ShapeResolver;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.profile.OwnWordsHelper;
import com.zentafen.android.networklib.profile.ProfileRow;
import com.zentafen.android.networklib.model.DatePreferences;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.TextFormatter;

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
        // inflate with this as the root returns this view, so findViewById here searches the same
        // tree as rootView.findViewById above.
        this.shortList = (LinearLayout) findViewById(R.id.aboutMyDateShortList);
        this.extendedList = (LinearLayout) findViewById(R.id.aboutMyDateExtendedList);
    }


    /**
     * Sets the profile into views
     * @param profile
     */
    public void setProfile(final Context context, final MemberProfile profile) {
        if (profile == null) {
            // A null profile is only logged; the views keep their earlier content.
            AppLogger.debug(TAG, "setProfile ---> No profile" );

        } else {

            // gets the own words
            ArrayList<ProfileRow> rows = OwnWordsHelper.getAboutMyDateRows(profile, context);

            // An empty row list leaves the title, the container and both lists as they were.
            if (!rows.isEmpty()) {

                AppLogger.debug(TAG, "setProfile ---> About My Date" );

                // set title
                if ("Male".equals(profile.getGender())) {
                    // Only the exact string Male gets the he title; any other gender value,
                    // including null, gets the she title.
                    this.titleView.setText(context.getString(R.string.who_he_is_looking_for));
                } else {
                    this.titleView.setText(context.getString(R.string.who_she_is_looking_for));
                }

                this.container.setVisibility(VISIBLE); //make the container visible

                // clear previous views and adds new ones to the short/extended list.
                this.shortList.removeAllViews();
                // Both lists are cleared so that a repeated call replaces the rows instead of
                // appending to them.
                this.extendedList.removeAllViews();

                // recreates the views; only the first 5 elements go to the short list.
                for (int i = 0; i < rows.size(); i++) {

                    ProfileRow row = rows.get(i);

                    View rowView = inflate(context, R.layout.profile_row_view, null);
                    AppCompatImageView keyImageView = (AppCompatImageView) rowView.findViewById(R.id.profile_row_key);
                    TextView valueTextView = (TextView) rowView.findViewById(R.id.profile_row_value);

                    keyImageView.setImageResource(IconResolver.resolve(row.getIconKey()));

                    if (row.isHighlighted()) {
                        // This path tints highlighted icons blue. setDateProfileRows instead gives
                        // them a shape background and a white tint.
                        ImageViewCompat.setImageTintList(keyImageView, getResources().getColorStateList(R.color.style_guide_blue));
                    }

                    // Rows with icon key 2000 show their text after the styled no-preferences
                    // prefix; every other row shows its text unchanged.
                    if (row.getIconKey() == 2000) {
                        valueTextView.setText(withNoPreferencesPrefix(row.getText()));
                    } else {
                        valueTextView.setText(row.getText());
                    }

                    // Example: 6 rows put indexes 0 to 4 in the short list and index 5 in the
                    // extended list, and the toggle is shown because 6 is more than 5.
                    if (i < 5) {
                        this.shortList.addView(rowView);
                    } else {
                        this.extendedList.addView(rowView);
                    }
                }

                TextView tvMore = (TextView) findViewById(R.id.tvMore);

                if (rows.size() > 5) {
                    tvMore.setVisibility(VISIBLE);
                    // The handler is registered on this whole section, and it flips the extended
                    // list the same way toggleExtendedList does.
                    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this, v -> toggleExtendedRows(tvMore, v));
                } else {
                    tvMore.setVisibility(GONE);
                }
            }
        }
    }

    private void toggleExtendedRows(TextView tvMore, View v) {
        if (extendedList.getVisibility() == VISIBLE) {
            extendedList.setVisibility(GONE);
            tvMore.setText(getResources().getString(R.string.view_more));

        } else {
            extendedList.setVisibility(VISIBLE);
            tvMore.setText(getResources().getString(R.string.view_less));
        }
    }

    /** BaseProfileView's "looking for" section: the rows built from what the member seeks. */
    public void bind(Context context, MemberProfile profile, BaseProfileView.Type profileType,
                     ArrayList<? extends ProfileRow> rows) {
        // The rows are copied into a new ArrayList because setDateProfileRows takes
        // ArrayList<ProfileRow> while this parameter accepts any ProfileRow subtype. profile must
        // be non-null, since its date preferences are read here.
        setDateProfileRows(context, profile.getDatePreferences(), profileType, new ArrayList<>(rows));
    }

    public void setDateProfile(final Context context, final DatePreferences datePreferences,
                               final BaseProfileView.Type profileType) {
        // Null preferences are only logged and the views stay unchanged.
        if (datePreferences == null) {
            AppLogger.debug(TAG, "setProfile ---> No profile" );
        } else {
            ArrayList<ProfileRow> rows = OwnWordsHelper.getDateRows(datePreferences, context);
            setDateProfileRows(context, datePreferences, profileType, rows);
        }
    }

    public void setDateProfileRows(final Context context,
                               final DatePreferences datePreferences, final BaseProfileView.Type profileType,
                               ArrayList<ProfileRow> rows) {
        // With no rows this method changes nothing, so the section keeps its earlier title,
        // visibility and rows.
        if (!rows.isEmpty()) {

            AppLogger.debug(TAG, "setProfile ---> About My Date" );

            // set title
            this.titleView.setText(buildHeaderLabel(datePreferences, profileType));

            this.container.setVisibility(VISIBLE);

            // first will clear any view added to the list
            this.shortList.removeAllViews();
            // Clearing first lets the same view be refilled from any of the three ways in without
            // duplicating rows.
            this.extendedList.removeAllViews();

            // recreates the views; only the first 5 elements go to the short list.
            for (int i = 0; i < rows.size(); i++) {

                ProfileRow row = rows.get(i);

                View rowView = inflate(context, R.layout.profile_row_view, null);
                AppCompatImageView keyImageView = (AppCompatImageView) rowView.findViewById(R.id.profile_row_key);
                TextView valueTextView = (TextView) rowView.findViewById(R.id.profile_row_value);

                keyImageView.setImageResource(IconResolver.resolve(row.getIconKey()));

                if(row.isHighlighted()){
                    // Highlighted icons get the resolved shape as a filled background and a white
                    // tint. Row views are freshly inflated, so non-highlighted rows keep the
                    // layout's defaults.
                    keyImageView.setBackground(context.getDrawable(ShapeResolver.resolve()));
                    ImageViewCompat.setImageTintList(keyImageView, getResources().getColorStateList(R.color.style_guide_white));
                }

                // Same rule as in setProfile: icon key 2000 adds the no-preferences prefix before
                // the row text.
                if (row.getIconKey() == 2000) {
                    valueTextView.setText(withNoPreferencesPrefix(row.getText()));
                }
                else {
                    valueTextView.setText(row.getText());
                }
                // Example: 5 rows all land in the short list, so the check below hides the toggle.
                if (i < 5) {
                    this.shortList.addView(rowView);
                } else {
                    this.extendedList.addView(rowView);
                }
            }

            TextView tvMore = (TextView)findViewById(R.id.tvMore);

            if (rows.size() > 5) {
                tvMore.setVisibility(VISIBLE);
                // The toggle handler is registered with this whole section as its view, and it
                // reads the extended list's visibility each time it runs.
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this, v -> toggleExtendedList(tvMore, v));
            } else {
                tvMore.setVisibility(GONE);
            }
        }
    }

    private void toggleExtendedList(TextView tvMore, View v) {
        if (extendedList.getVisibility() == VISIBLE) {
            extendedList.setVisibility(GONE);
            tvMore.setText(getResources().getString(R.string.view_more));

        } else {
            extendedList.setVisibility(VISIBLE);
            tvMore.setText(getResources().getString(R.string.view_less));
        }
    }

    /**
     * MY_PROFILE is checked first, so the viewer's own profile gets the me label whatever the
     * gender. Otherwise OwnWordsHelper.isMale on the preferences chooses between him and her. The
     * text comes from this view's own context, not from the context passed to the caller.
     */
    private String buildHeaderLabel(DatePreferences datePreferences, BaseProfileView.Type profileType) {
        final int stringResId;
        if (profileType == BaseProfileView.Type.MY_PROFILE) {
            stringResId = R.string.about_my_date_label_me;
        }
        else if (OwnWordsHelper.isMale(datePreferences)) {
            stringResId = R.string.about_my_date_label_him;
        }
        else {
            stringResId = R.string.about_my_date_label_her;
        }
        Context context = getContext();
        return context.getString(stringResId);
    }

    private SpannableStringBuilder withNoPreferencesPrefix(CharSequence value) {
        // A new builder is created on every call, so the styled prefix is never shared between
        // rows. The result is the formatted no-preferences string followed by the row text
        // unchanged.
        SpannableStringBuilder
                noPreferencesStyled = TextFormatter.format(getResources().getString(R.string.no_preferences));
        noPreferencesStyled.append(value);

        return noPreferencesStyled;
    }
}
