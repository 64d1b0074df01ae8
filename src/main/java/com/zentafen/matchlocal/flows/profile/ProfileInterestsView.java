/*
 * Shows a profile's interests as a horizontal row of items under a heading chosen from the
 * profile's gender, and hides the section when there is no profile or no interest ids. setProfile
 * must run before taps are handled, because the tap handler reads the stored profile. reset clears
 * the stored state and hides the section. When interest messaging is enabled and isRffContext is
 * false, a tap either opens the message thread or shows a dialog about messaging this profile.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.config.AccountConfig;
import com.zentafen.android.networklib.util.InterestHelper;
import com.zentafen.android.networklib.util.InterestItem;
import com.zentafen.android.networklib.profile.OwnWordsHelper;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.messaging.model.ConversationParams;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.profile.addon.HeaderItemDecoration;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * This view displays the interests for a users based on the passed in
 * Profile.
 */
public class ProfileInterestsView extends LinearLayout {

    public static final String TAG = ProfileInterestsView.class.getSimpleName();

    private ArrayList<InterestItem> interestItems;

    private View interestsContainer;
    private TextView interestsDescription;
    private RecyclerView interestsRecyclerView;

    private Profile profile;
    /**
     * Read only by handleInterestClick and set only through setIsRff; setProfile's isRffContext
     * argument does not change it.
     */
    private boolean isRff = false;

    /**
     * setProfile can run many times on the same view. This flag keeps the header decoration from
     * being added on each call, which would stack decorations.
     */
    private boolean decoratorAdded = false;

    public ProfileInterestsView(Context context) {
        super(context);
        setupLayout(context);
    }

    public ProfileInterestsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context);
    }

    public ProfileInterestsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayout(context);
    }

    private void setupLayout(Context context) {
        View rootView = View.inflate(context, R.layout.profile_interests_view, this);

        interestsContainer = rootView.findViewById(R.id.interestsContainer);
        interestsDescription = (TextView) rootView.findViewById(R.id.interestsDescription);
        interestsRecyclerView = (RecyclerView) rootView.findViewById(R.id.interests_recyclerView);
    }

    public void setProfile(Context context, Profile profile, androidx.fragment.app.FragmentManager supportFragmentManager, boolean isRffContext) {
        // Both early returns hide the container but leave interestItems and the recycler's adapter
        // from any earlier call in place. In the null case the earlier stored profile is also
        // kept.
        if (profile == null) {
            interestsContainer.setVisibility(GONE);
            AppLogger.d(TAG, "setProfile ---> No profile");
            return;
        }

        this.profile = profile;
        String interestIds = profile.getInterestIds();

        if (TextUtils.isEmpty(interestIds)) {
            interestsContainer.setVisibility(GONE);
            AppLogger.d(TAG, "setProfile ---> No interests");
            return;
        }

        interestsContainer.setVisibility(VISIBLE);

        // The helper returns a LinkedHashSet, so items are unique under its equality, and copying
        // into an ArrayList keeps the set's iteration order for the adapter.
        LinkedHashSet<InterestItem> hashSet = InterestHelper.getInterests(context,
                interestIds, profile.getMatchingInterests(), isRffContext);

        interestItems = new ArrayList<>(hashSet);

        if (OwnWordsHelper.isMale(profile)) {
            interestsDescription.setText(R.string.his_interests);
        } else {
            interestsDescription.setText(R.string.her_interests);
        }

        interestsRecyclerView.setHasFixedSize(false);
        interestsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        interestsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both flags are false: rows are colored only by each item's highlight state and no
        // selection mark is shown, though rows still react to taps.
        ProfileInterestsAdapter interestsAdapter = new ProfileInterestsAdapter(
                context,
                interestItems,
                false,
                false
        );


        // With no click listener, a tap only moves the adapter's unseen selection.
        if (AccountConfig.isInterestMessagingEnabled() && !(isRffContext)) {
            interestsAdapter.setClickListener(interest -> handleInterestClick(supportFragmentManager, interest));
        }

        interestsRecyclerView.setAdapter(interestsAdapter);

        if (!decoratorAdded) {
            decoratorAdded = true;
            interestsRecyclerView.addItemDecoration(new HeaderItemDecoration(context.getResources().getDrawable(R.drawable.header_decorator)));
        }
    }

    private void handleInterestClick(androidx.fragment.app.FragmentManager supportFragmentManager, InterestItem interest) {
        AnalyticsTracker2.trackEvent("_ProfileScreen_InterestItemClicked");

        // Opens the thread directly for a subscriber when there is a mutual match, a prior email
        // or an ongoing conversation. When isRff is set, a prior email or conversation is enough.
        // Example: a non-subscriber with isRff false always gets the dialog. All other cases show
        // InterestsMessageDialogWithFAB for this profile; the tapped interest is not passed to it.
        if ((UserSession.isSubscriber() && (profile.isMutualMatch() || profile.hasEmailed() || profile.isInConversation())) || (isRff && (profile.hasEmailed() || profile.isInConversation()))) {
            MessagesActivity.start(getContext(), ChatUser.fromUserId(profile.getUserId()));
        } else {
            InterestsMessageDialogWithFAB interestsMessageDialogWithFABFragment =
                    InterestsMessageDialogWithFAB.newInstance(profile);
            interestsMessageDialogWithFABFragment.show(supportFragmentManager, "InterestsMessageDialogWithFAB");
        }
    }

    /** Clears the previous member's interests before the next member is loaded. */
    public void reset() {
        // Leaves the recycler's adapter and isRff untouched; the next setProfile that finds
        // interests replaces the adapter.
        profile = null;
        interestItems = null;
        interestsContainer.setVisibility(GONE);
    }

    /** The member chose interests, so a message can start with one of them. */
    public boolean hasInterestsSelected() {
        // True after a setProfile call whose interest ids produced at least one item, until reset
        // runs.
        return interestItems != null && !interestItems.isEmpty();
    }

    public void setIsRff(boolean isRff){
        this.isRff = isRff;
    }
}
