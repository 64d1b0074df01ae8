/*
 * Builds the interests section of a profile. The constructor inflates the layout, so bind can find
 * the heading and list at once. bind sets the heading by whose profile it is and fills a
 * horizontal RecyclerView with a new ProfileInterestsAdapter over the given items, so each bind
 * call replaces the previous adapter.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.util.InterestItem;

import java.util.List;

/**
 * The member's interests on the one-page profile, a row of chips; those the viewer shares come
 * first and stand out.
 */
public class ProfileInterestsViewG4 extends LinearLayout {

    private boolean isRff;

    public ProfileInterestsViewG4(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.profile_interests_view, this);
    }

    /**
     * On the own profile the heading reads as the viewer's interests. On another's, it uses the
     * "his" text only when the gender is exactly "Male"; any other value, null included, gives the
     * "her" text.
     */
    public void bind(Context context, FragmentManager fragmentManager, Profile profile,
                     BaseProfileView.Type profileType, List<InterestItem> interestItems) {
        ((TextView) findViewById(R.id.interestsDescription)).setText(
                profileType == BaseProfileView.Type.MY_PROFILE ? R.string.my_interests
                        : "Male".equals(profile.getGender()) ? R.string.his_interests : R.string.her_interests);
        RecyclerView recyclerView = findViewById(R.id.interests_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ProfileInterestsAdapter(context, interestItems, false, false));
    }

    public void setIsRff(boolean isRff) {
        this.isRff = isRff;
    }
}
