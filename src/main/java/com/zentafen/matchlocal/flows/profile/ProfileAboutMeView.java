/*
 * A custom LinearLayout that shows a profile's about-me rows as icon and text lines. The first
 * five rows go into a short list and the rest into an extended list behind a view more/less
 * toggle. Each constructor inflates the layout into this view and caches its child views.
 * setProfile rebuilds both lists from OwnWordsHelper's rows and picks the heading by comparing the
 * profile's user id with the session user and checking gender. setProfileExpanded calls setProfile
 * and then forces the extended list's visibility and the toggle label to match its flag.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.zentafen.android.designlib.icons.IconResolver;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.profile.OwnWordsHelper;
import com.zentafen.android.networklib.profile.ProfileRow;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.data.session.UserSession;

import java.util.ArrayList;

/**
 * Shows the about-me section of a profile.
 *
 */
public class ProfileAboutMeView extends LinearLayout {

    public static final String TAG = ProfileAboutMeView.class.getSimpleName();

    // Views
    private View container;
    private TextView titleView;
    private LinearLayout shortList;
    private LinearLayout extendedList;

    private boolean expanded = false;

    public ProfileAboutMeView(Context context) {
        super(context);
        this.setupLayout(context);
    }

    public ProfileAboutMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupLayout(context);
    }

    public ProfileAboutMeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupLayout(context);
    }

    /**
     * Setup this view layout
     * @param context
     */
    private void setupLayout(Context context){
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // and later findViewById calls search the same tree.
        View rootView = inflate(context, R.layout.profile_about_me_view, this);
        this.titleView = (TextView) rootView.findViewById(R.id.about_me_title);
        this.shortList = (LinearLayout) rootView.findViewById(R.id.aboutMeShortList);
        this.extendedList = (LinearLayout) rootView.findViewById(R.id.aboutMeExtendedList);
        this.container = rootView.findViewById(R.id.aboutMeContainer);
    }

    /**
     * Sets the profile and if data is expanded.
     */
    public void setProfileExpanded(final Context context, final Profile profile,
                                   final boolean expanded) {
        this.expanded = expanded;
        this.setProfile(context, profile);
        // setProfile never changes the extended list's visibility, so this line decides it,
        // overriding whatever the last toggle left.
        this.extendedList.setVisibility(expanded ? VISIBLE : GONE);
        TextView tvMore = (TextView) findViewById(R.id.tvMore);
        tvMore.setText(getResources().getString(expanded ? R.string.view_less : R.string.view_more));
    }

    /**
     * Sets the profile into views
     * @param profile
     */
    public void setProfile(final Context context, final Profile profile) {
        // gets the own words
        if (profile == null) {
            // A null profile is only logged; the views keep whatever they showed before.
            AppLogger.debug(TAG, "setProfile ---> No profile");

        } else {

            ArrayList<ProfileRow> rows = OwnWordsHelper.getAboutMeRows(profile, context);

            // With no rows nothing is touched, not even the container's visibility.
            if (!rows.isEmpty()) {

                AppLogger.debug(TAG, "setProfile ---> About Me");

                // set title
                if (profile.getUserId().equals(UserSession.getUserId())) {
                    // The own-profile check comes first. For other profiles only the exact string
                    // Male gets the him title; any other value, including null, gets the her
                    // title.
                    this.titleView.setText(context.getString(R.string.about_me));
                } else if ("Male".equals(profile.getGender())) {
                    this.titleView.setText(context.getString(R.string.about_him));
                } else {
                    this.titleView.setText(context.getString(R.string.about_her));
                }

                // show container
                this.container.setVisibility(VISIBLE);

                // first I am going to clear any view added to the list
                this.shortList.removeAllViews();
                // Both lists are emptied because setProfile can be called again on the same view;
                // otherwise rows would pile up.
                this.extendedList.removeAllViews();

                // recreates the views; only the first 5 elements go to the short list.
                for (int i = 0; i < rows.size(); i++) {

                    ProfileRow row = rows.get(i);

                    View rowView = inflate(context, R.layout.profile_row_view, null);
                    AppCompatImageView keyImageView = (AppCompatImageView) rowView.findViewById(R.id.profile_row_key);
                    TextView valueTextView = (TextView) rowView.findViewById(R.id.profile_row_value);

                    keyImageView.setImageResource(IconResolver.resolve(row.getIconKey()));

                    if(row.isHighlighted()){
                        // Only highlighted rows are tinted. Each row view is freshly inflated, so
                        // the other rows keep the layout's default tint.
                        ImageViewCompat.setImageTintList(keyImageView, getResources().getColorStateList(R.color.style_guide_blue));
                    }

                    valueTextView.setText(row.getText());

                    // Example: with 7 rows, indexes 0 to 4 go to the short list and 5 and 6 to the
                    // extended list, and the toggle is shown because 7 is more than 5. With
                    // exactly 5 rows the extended list stays empty and the toggle is hidden.
                    if (i < 5) {
                        this.shortList.addView(rowView);
                    } else {
                        this.extendedList.addView(rowView);
                    }
                }


                TextView tvMore = (TextView)findViewById(R.id.tvMore);

                if (rows.size() > 5) {
                    tvMore.setVisibility(VISIBLE);
                    // The toggle handler is registered with this whole section as its view, not
                    // with tvMore itself.
                    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this, v -> toggleExtendedList(tvMore, v));
                } else {
                    tvMore.setVisibility(GONE);
                }

            }
        }


    }

    private void toggleExtendedList(TextView tvMore, View v) {
        // Decides by the extended list's current visibility, so it stays in step with whatever
        // setProfileExpanded or an earlier tap set.
        if (extendedList.getVisibility() == VISIBLE ) {
            extendedList.setVisibility(GONE);
            tvMore.setText(getResources().getString(R.string.view_more));

        } else {
            extendedList.setVisibility(VISIBLE);
            tvMore.setText(getResources().getString(R.string.view_less));
        }
    }
}
