/*
 * Feeds a RecyclerView with the profiles of people who viewed the user, read from a Realm result
 * set, and can insert a promotional top-spot card at adapter position 2. getItemCount,
 * getItemViewType and onBindViewHolder share one mapping: when the card is shown, adapter
 * positions after 2 map to profile index minus one, and the row holder repeats that mapping for
 * its menu actions. Each row holder lets the user open the profile, start a conversation or
 * request deletion of the view; deletion is only requested through an EventBus event, not carried
 * out here.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.viewedme.ViewedMeProfile;
import com.zentafen.android.networklib.util.TopSpotUtils;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.DeleteViewedMeRequestEvent;
import com.zentafen.matchlocal.events.ProfileRefreshEvent;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.util.SentDateFormatter;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.presence.PresenceStatus;
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatusFactory;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.topspot.TopSpotCard;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.ProfileNavigator;

import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;

public class ViewedMeProfilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Live Realm results; indexes into this list are profile indexes, not adapter positions.
     */
    private RealmResults<ViewedMeProfile> viewedMeProfiles;
    private TopSpotCard topSpotCard = null;
    int densityDpi;
    /**
     * Fixed at construction, so switching top spot on or off needs a new adapter.
     */
    boolean hasTopSpot = true;

    public ViewedMeProfilesAdapter(Context context, RealmResults<ViewedMeProfile> viewedMeProfiles, TopSpotCard tpc) {
        this.context = context;
        this.viewedMeProfiles = viewedMeProfiles;
        this.topSpotCard = tpc;
        this.hasTopSpot = !TopSpotUtils.isTopSpotDisabled();
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // Read once so binding the card does not query resources on every bind.
        densityDpi = metrics.densityDpi;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // 0 is a profile row and 1 is the top-spot card, matching getItemViewType.
        if(viewType == 0)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.who_viewed_me_item, parent, false);
            holder = new ViewedMeListHolder(v);
        }
        else
        {
            // The card supplies its own holder rather than being inflated here.
            holder = topSpotCard.getHolder();
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // When shown, the top spot card takes position 2
        if(hasTopSpot)
        {
            return position == 2 ? 1 : 0;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // Shift past the card: with the card shown, adapter position 3 binds profile 2, while
            // positions 0 and 1 bind profiles 0 and 1 unchanged.
            if(hasTopSpot && position > 2) position --;
            ViewedMeProfile viewedMeProfile = viewedMeProfiles.get(position);
            ViewedMeListHolder viewedMeListHolder = (ViewedMeListHolder) holder;
            // Saved so a tap on the row can open this profile without recomputing the index.
            viewedMeListHolder.position = position;

            if (viewedMeProfile.isUserProfileVisible()) {
                if (viewedMeProfile.isNewConnection()) {
                    viewedMeListHolder.mIsNewIndicator.setVisibility(View.VISIBLE);
                    viewedMeListHolder.mHandle.setTextAppearance(context, R.style.H6_Dark);
                } else {
                    viewedMeListHolder.mIsNewIndicator.setVisibility(View.INVISIBLE);
                    viewedMeListHolder.mHandle.setTextAppearance(context, R.style.LargeBody_Dark);
                }
                PresenceStatus status = OnlineStatusFactory.create(viewedMeProfile);
                viewedMeListHolder.mOnlineStatusIndicator.setOnlineStatus(status);

                // Example: age 34 with location "Dallas" gives "34, Dallas"; an empty location
                // leaves just "34".
                String ageLocationText = String.valueOf(viewedMeProfile.getAge());
                if (!TextUtils.isEmpty(viewedMeProfile.getLocation())) {
                    ageLocationText += ", " + viewedMeProfile.getLocation();
                }
                viewedMeListHolder.mAgeLocation.setText(ageLocationText);

                String thumbUri = viewedMeProfile.getPrimaryPhotoUri();
                // With no photo URI the placeholder avatar is shown instead of loading an image.
                if (TextUtils.isEmpty(thumbUri)) {
                    viewedMeListHolder.mProfileImage.setImageResource(R.drawable.ic_avatar_round_shadow);
                } else {
                    ImageLoader.INSTANCE.load(thumbUri, viewedMeListHolder.mProfileImage);
                }
                if(viewedMeProfile.isSuperLikeReceived())
                    viewedMeListHolder.superLikeBadge.setVisibility(View.VISIBLE);
                else
                    viewedMeListHolder.superLikeBadge.setVisibility(View.GONE);
            } else {
                // Hidden profiles show only the placeholder with no badges, and the unavailable
                // text replaces age and location.
                viewedMeListHolder.mProfileImage.setImageResource(R.drawable.ic_avatar_round_shadow);
                viewedMeListHolder.mHandle.setTextAppearance(context, R.style.LargeBody);
                viewedMeListHolder.mOnlineStatusIndicator.setVisibility(View.GONE);
                viewedMeListHolder.mIsNewIndicator.setVisibility(View.INVISIBLE);
                viewedMeListHolder.superLikeBadge.setVisibility(View.GONE);
                viewedMeListHolder.mAgeLocation.setText(context.getString(R.string.profile_unavailable));
            }

            String handleTxt = viewedMeProfile.getHandle();
            // Rows with no handle show a fallback string instead of blank text.
            if (TextUtils.isEmpty(handleTxt)) {
                handleTxt = context.getString(R.string.noti_empty_handle);
            }
            viewedMeListHolder.mHandle.setText(handleTxt);

            viewedMeListHolder.mMessageDate.setText(SentDateFormatter.format(viewedMeProfile.getLatestInteractionDate()));
        }else if(getItemViewType(position) == 1){
            // Smaller boost title on lower-density screens
            if(densityDpi <= 480 && !ExperimentManager.getInstance(context).getExperiment(Experiment.BOOST_CHANGES).isTreatment()){
                // This cast expects the card's holder to be a BoostListHolder.
                TopSpotCard.BoostListHolder boostListHolder = (TopSpotCard.BoostListHolder) holder;
                boostListHolder.boostTitle.setTextAppearance(context, R.style.SmallBody_Dark);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null results count as zero profiles.
        int count = viewedMeProfiles != null ? viewedMeProfiles.size() : 0;
        // The card adds a row only when there are more than two profiles: 5 profiles give 6 rows
        // with the card at 2, while 2 profiles give 2 rows and position 2 never exists.
        if(hasTopSpot && count > 2) count ++;
        return count;
    }

    /**
     * Inner class so it can read the adapter's profiles, context and hasTopSpot flag directly.
     */
    class ViewedMeListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        @BindView(R.id.profile_image)
        ImageView mProfileImage;

        @BindView(R.id.online_status_indicator)
        OnlineStatusImageView mOnlineStatusIndicator;

        @BindView(R.id.age_location)
        TextView mAgeLocation;

        @BindView(R.id.handle)
        TextView mHandle;

        @BindView(R.id.is_new)
        ImageView mIsNewIndicator;

        @BindView(R.id.date)
        TextView mMessageDate;

        @BindView(R.id.super_like_badge_viewed_me)
        ImageView superLikeBadge;

        ViewedMeListHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches the overflow icon handler; the row layout
            // must contain every bound id or binding throws.
            ButterKnife.bind(this, itemView);
            // Row taps arrive in onClick through this registration.
            InstrumentationCallbacks.setOnClickListenerCalled(itemView, this);
        }

        @Override
        public void onClick(View view) {
            openProfileAtPosition();
        }

        /**
         * Maps the live adapter position to a profile index with the same shift as
         * onBindViewHolder, so 4 becomes 3 when the card is shown; NO_POSITION (-1) passes through
         * unchanged because it is not above 2.
         */
        private int getAdjustedPosition() {
            int base = getAdapterPosition();
            return hasTopSpot && base > 2 ? base - 1 : base;
        }

        private void openMessages() {
            // Uses the live adapter position, so the profile matches the row even if rows moved
            // since binding.
            ViewedMeProfile profile = viewedMeProfiles.get(getAdjustedPosition());
            if (UserSession.isSubscriber()) {
                MessagesActivity.start(context, ChatUser.fromUserId(profile.getUserId()));
            } else {
                // Non-subscribers are sent to the subscription screen; this cast requires the
                // adapter's context to be a BaseActivity.
                BaseActivity ctx = (BaseActivity) context;
                ctx.startSubscriptionActivity();
            }
        }

        private void trackAndOpenMessages() {
            AnalyticsTracker2.trackEvent("_ViewedMeScreen_NavigateToMessages");
            openMessages();
        }

        void deleteView() {
            ViewedMeProfile profile = viewedMeProfiles.get(getAdjustedPosition());
            if (profile != null) {
                AnalyticsTracker2.trackEvent("_ViewedMeScreen_DeleteView");
                // Only a request carrying the user id is posted; the adapter itself removes
                // nothing from its list.
                EventBus.getDefault().post(new DeleteViewedMeRequestEvent(profile.getUserId()));
            }
        }

        @OnClick(R.id.overflow_icon)
        void onOverFlowIconClicked(View view) {
            PopupMenu popupMenu = new PopupMenu(context, view);
            MenuInflater menuInflater = popupMenu.getMenuInflater();
            menuInflater.inflate(R.menu.viewed_me_popupmenu, popupMenu.getMenu());
            // Menu selections come back to this holder, which resolves the profile at selection
            // time.
            popupMenu.setOnMenuItemClickListener(this::onMenuItemClicked);
            popupMenu.show();
        }

        private boolean onMenuItemClicked(MenuItem item) {
            // A row that was removed or is not laid out has no position, so the selection is not
            // handled.
            if (getAdjustedPosition() == RecyclerView.NO_POSITION) {
                return false;
            }

            // Items are matched by their displayed title against the same string resources, so the
            // menu titles must equal those strings in each locale.
            String title = item.getTitle().toString();
            if (context.getString(R.string.message_user).equals(title)) {
                trackAndOpenMessages();
            } else if (context.getString(R.string.delete_view).equals(title)) {
                deleteView();
            }
            // Returns true even when no title matched, marking the click as handled.
            return true;
        }

        void openProfile(ViewedMeProfile viewedMeProfile) {
            // Hidden profiles cannot be opened; the user gets a short toast instead.
            if (viewedMeProfile.isUserProfileVisible()) {
                AnalyticsTracker2.trackEventWithExtra("_ViewedMeScreen_CloseTheLoop_ProfileScreen", viewedMeProfile.getUserId());
                // Posted sticky so a subscriber that registers later still receives the refresh
                // request.
                EventBus.getDefault().postSticky(new ProfileRefreshEvent(true));
                ProfileNavigator.showProfile(context, viewedMeProfile.getUserId(), 4, viewedMeProfile.isCanSendUserLike(), false, viewedMeProfile.getHandle(), viewedMeProfile.getAge(), viewedMeProfile.getLocation(), viewedMeProfile.getLastActiveDate(), OnlineStatusFactory.create(viewedMeProfile), viewedMeProfile.getPrimaryPhotoUri());
            } else {
                Toast.makeText(context, context.getString(R.string.profile_hidden_msg), Toast.LENGTH_SHORT).show();
            }
        }

        void openProfileAtPosition() {
            // Uses the index saved at bind time rather than the live adapter position the menu
            // actions use.
            openProfile(viewedMeProfiles.get(position));
        }
    }
}
