/*
 * Feeds the home stream RecyclerView from one list of ProfileDetail, in which each entry's index
 * and flag decide its row type: photo stream rows, three static purchase banners, or a mixer
 * header kept at position 0. setStreamItems and updateMixerItems change the list and notify the
 * RecyclerView. Drafts typed into rows live in a position-keyed SparseArray that is shifted
 * whenever the header is inserted or removed. Row holders read streamItems at the position from
 * e(), post like and comment requests on the EventBus, update cached like state in Realm and start
 * profile, gallery and purchase screens.
 */
package com.zentafen.matchlocal.flows.landing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import com.google.android.material.snackbar.Snackbar;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.NotiLikesList;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.profiles.Photo2;
import com.zentafen.android.networklib.model.profiles.ProfileDetail;
import com.zentafen.android.networklib.model.search.SearchProfile2;
import com.zentafen.android.networklib.model.viewedme.ViewedMeProfile;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.CommentOnPhotoRequestEvent;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.flows.mixer.MixerAdapterView;
import com.zentafen.matchlocal.flows.photogallery.PhotoGalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.ProfileData;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.ProfileProPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeId;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.util.Constants;
import com.zentafen.matchlocal.util.DialogUtils;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.AnalyticsTracker;
import com.zentafen.matchlocal.util.InterestRefresher;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class HomeAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Loaded once in the constructor and shared by all rows; it is played on a like button after a
     * like is sent.
     */
    private final Animation beatAnimation;

    /**
     * Lower-case gender of the current user, or "" until onAttachedToRecyclerView finds one. Only
     * "female" selects the ftue_her hint word; any other value uses ftue_him.
     */
    private String userGender = "";
    /**
     * The most recently bound mixer row. It stays null until a mixer row is bound, and
     * refreshMixerView does nothing until then.
     */
    private MixerAdapterView mixerView;
    private List<ProfileDetail> streamItems = new ArrayList<>();
    /**
     * Draft comment text keyed by adapter position. Row text watchers write to it, setStreamItems
     * clears it, and shiftComments re-keys it when the header at 0 appears or goes.
     */
    private SparseArray<CharSequence> comments = new SparseArray<>();
    /**
     * A null or empty list here means the mixer header should not be shown.
     */
    private List<SearchProfile2> mixerItems;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by createItemViewHolder extends BaseViewHolder, so the cast holds for
        // all rows this adapter creates.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    HomeAdapter(Context context) {
        this.context = context;
        beatAnimation = AnimationUtils.loadAnimation(context,
                R.anim.beat_anim);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The gender is read on each attach. If the user or the gender is missing, userGender
        // keeps its previous value, which is "" at first.
        if (CurrentUserCache.getCurrentUser() != null && !TextUtils.isEmpty(CurrentUserCache.getCurrentUser().getGender())) {
            userGender = CurrentUserCache.getCurrentUser().getGender().toLowerCase();
        }
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // These numbers match getItemViewType: 1 is the mixer, 2 Profile Pro, 3 Private Mode and 4
        // Top Spot. Any other value, including 0, inflates a photo stream row.
        if (viewType == 1) {
            // The root of this layout is later cast to MixerAdapterView in bindViewHolder, and
            // MixerViewHolder binds nothing else.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mixer, parent, false);
            return new MixerViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_profile_pro_list_item, parent, false);
            return new ProfileProViewHolder(itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_private_mode_list_item, parent, false);
            return new PrivateModeViewHolder(itemView);
        } else if (viewType == 4) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_top_spot_list_item, parent, false);
            return new TopSpotViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_list_item, parent, false);
            return new PhotoStreamAdapterHolder(itemView);
        }
    }

    /**
     * Replaces every row with items. If a mixer header was at position 0 before, a new blank
     * flagged entry is put back in front. For example, [header, A, B] reloaded with [C] becomes
     * [header, C]. Drafts are cleared because their positions no longer match. It is synchronized
     * with updateMixerItems and onMixerEmpty.
     */
    synchronized void setStreamItems(List<ProfileDetail> items) {
        // This must be read before the clear, because the clear discards the old first entry.
        boolean isAdSet = (streamItems.size() > 0 && streamItems.get(0) != null && streamItems.get(0).isFlagged());
        streamItems.clear();
        comments.clear();
        streamItems.addAll(items);
        if (isAdSet) {
            // Keep the mixer header as the first element
            ProfileDetail profileDetail = new ProfileDetail();
            profileDetail.setFlagged(true);
            streamItems.add(0, profileDetail);
        }
        notifyDataSetChanged();
    }

    /**
     * Handles three cases. A null or empty list removes the header if it is present. A non-empty
     * list with no header at 0, including an empty stream, inserts a blank flagged entry at 0 and
     * shifts drafts by +1, so {0:"hi", 2:"yo"} becomes {1:"hi", 3:"yo"}. If the header is already
     * there, only row 0 is rebound so the mixer view gets the new list.
     */
    synchronized void updateMixerItems(List<SearchProfile2> mixerItems) {
        this.mixerItems = mixerItems;
        if (this.mixerItems == null || this.mixerItems.size() == 0) {
            removeMixerHeader();
        } else if (streamItems.size() == 0 || (streamItems.size() > 0 &&
                (streamItems.get(0) != null && !streamItems.get(0).isFlagged()))) {
            ProfileDetail profileDetail = new ProfileDetail();
            profileDetail.setFlagged(true);
            streamItems.add(0, profileDetail);
            shiftComments(1);
            notifyItemInserted(0);
        } else if (streamItems.size() > 0 && (streamItems.get(0) != null && streamItems.get(0).isFlagged())) {
            notifyItemChanged(0);
        }
    }

    /**
     * The mixer view calls this through the empty listener set in bindViewHolder. It is
     * synchronized because removeMixerHeader does not take the adapter lock itself.
     */
    private synchronized void onMixerEmpty() {
        removeMixerHeader();
    }

    /**
     * Does nothing unless the entry at 0 is flagged. Callers hold the lock: updateMixerItems and
     * onMixerEmpty are both synchronized. A draft under key 0 would be dropped by the -1 shift.
     */
    private void removeMixerHeader() {
        if (streamItems.size() > 0 && streamItems.get(0) != null && streamItems.get(0).isFlagged()) {
            streamItems.remove(0);
            shiftComments(-1);
            notifyItemRemoved(0);
        }
    }

    /**
     * Moves every draft by delta positions, dropping any that would land below 0.
     */
    private void shiftComments(int delta) {
        // A new array is filled instead of re-keying in place. Moving key 0 to 1 inside the same
        // array would overwrite the draft still stored under 1 before it had moved.
        SparseArray<CharSequence> shifted = new SparseArray<>();
        for (int i = 0; i < comments.size(); i++) {
            int key = comments.keyAt(i) + delta;
            if (key >= 0) {
                shifted.put(key, comments.valueAt(i));
            }
        }
        comments = shifted;
    }

    public void bindViewHolder(final BaseViewHolder viewHolder, int position) {
        // The row type is worked out again from the position, so it must agree with what
        // createItemViewHolder produced for this holder.
        if (getItemViewType(position) == 2 ||
                getItemViewType(position) == 3 ||
                getItemViewType(position) == 4) {
            // for the profile pro, private mode and top spot cases we just have
            // static data so we don't do anything
        } else if (getItemViewType(position) == 0) {
            final PhotoStreamAdapterHolder holder = (PhotoStreamAdapterHolder) viewHolder;
            // Rows of type 0 are ordinary profiles, so the entry at this position carries the
            // handle, location and photos read below.
            ProfileDetail item = streamItems.get(position);

            // Without a state short name, the two-value brief string shows age and city; otherwise
            // the three-value string adds the state.
            if (TextUtils.isEmpty(item.getStateShortName())) {
                holder.ageLoc.setText(context.getString(R.string.label_short_about_brief2, item.getAge(), item.getCityName()));
            } else {
                holder.ageLoc.setText(context.getString(R.string.label_short_about_brief,
                        item.getAge(), item.getCityName(), item.getStateShortName()));
            }
            holder.handleLabel.setText(item.getHandle());

            // The hint is the stream_email_hint format filled with the pronoun string picked from
            // userGender.
            String param = context.getString(userGender.equals("female") ? R.string.ftue_her : R.string.ftue_him);
            String hintText = String.format(context.getString(R.string.stream_email_hint), param);
            holder.inLineCommentTxt.setHint(hintText);
            // This shows this position's draft, or an empty field when there is none, so a
            // recycled row never shows another row's text. setText also fires the row's
            // TextWatcher, which writes the text back into comments under e() when that is 0 or
            // more.
            holder.inLineCommentTxt.setText(comments.get(position));

            String uri = item.getPrimaryPhotoUri();
            // The primary photo goes to the small thumbnail; the larger profileImage below uses
            // the first secondary photo.
            ImageLoader.INSTANCE.loadThumbnail(uri, holder.thumbnail);

            holder.likeButton.setVisibility(View.VISIBLE);

            // get(0) needs at least one secondary photo; an empty list throws
            // IndexOutOfBoundsException here and in the click handlers.
            Photo2 photo = item.getSecondaryPhotos().get(0);
            ImageLoader.INSTANCE.loadImage(photo.getUri(), holder.profileImage);

            // Both states come from isCanSendUserLike, so an already liked profile shows selected
            // and cannot be pressed again.
            holder.likeButton.setSelected(!item.isCanSendUserLike());
            holder.likeButton.setEnabled(item.isCanSendUserLike());
        } else {
            // The mixer row is remembered for refreshMixerView and handed the current mixerItems.
            // onMixerEmpty is registered so that the header row is removed when the mixer runs out
            // of items.
            MixerViewHolder mixerViewHolder = (MixerViewHolder) viewHolder;
            mixerView = (MixerAdapterView) mixerViewHolder.itemView;
            mixerView.setMixerItems(mixerItems);
            mixerView.setEmptyListener(() -> onMixerEmpty());
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the mixer header and banner entries, because they live in the same
        // list.
        return streamItems.size();
    }

    /**
     * The checks run in this order, so an index of 1, 2 or 3 wins over the flag: an entry with
     * index 2 that is also flagged is type 3. An entry with neither is type 0.
     */
    @Override
    public int getItemViewType(int position) {
        // index marks the banner items, the flag marks the mixer header
        if (streamItems.get(position).getIndex() == 1) {
            // Profile Pro
            return 2;
        } if (streamItems.get(position).getIndex() == 2) {
            // Private Mode
            return 3;
        } if (streamItems.get(position).getIndex() == 3) {
            // Top Spot
            return 4;
        } else if (streamItems.get(position).isFlagged()) {
            // Mixer
            return 1;
        } else {
            // Photo Stream Item
            return 0;
        }
    }

    /**
     * One profile row. Each click handler gets the position from e() and checks it against 0 and
     * the list size before reading streamItems.
     */
    class PhotoStreamAdapterHolder extends BaseViewHolder {
        @BindView(R.id.thumbNail) ImageView thumbnail;
        @BindView(R.id.profile_image) ImageView profileImage;
        @BindView(R.id.handle_label) TextView handleLabel;
        @BindView(R.id.age_loc) TextView ageLoc;
        @BindView(R.id.like_badge) Button likeButton;
        @BindView(R.id.inline_comment_txt) EditText inLineCommentTxt;
        @BindView(R.id.send_button) ImageView sendButton;

        PhotoStreamAdapterHolder(View itemView) {
            super(itemView);
            // This fills the @BindView fields. It must run before the watcher is added below, or
            // inLineCommentTxt would still be null.
            ButterKnife.bind(this, itemView);

            // textWatcher is a field initializer, so it is already set when the constructor body
            // runs, even though it is declared below.
            inLineCommentTxt.addTextChangedListener(textWatcher);
            // A newly created row has an empty field, so send starts disabled until the watcher
            // sees non-blank text.
            if (inLineCommentTxt.getText().toString().isEmpty()) {
                sendButton.setEnabled(false);
                sendButton.setClickable(false);
            }
        }

        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change stores the field's text as the draft for this row. A negative
                // position is ignored, so nothing is stored under an invalid key.
                int position = e();
                if (position >= 0) {
                    comments.put(position, s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only for text that is non-blank after trimming, so "   " keeps
                // it disabled.
                if (inLineCommentTxt.getText().toString().trim().length() < 1) {
                    sendButton.setEnabled(false);
                    sendButton.setClickable(false);
                } else {
                    if (!sendButton.isEnabled()) {
                        sendButton.setEnabled(true);
                        sendButton.setClickable(true);
                    }
                }
            }
        };

        /**
         * Users who are not verified are sent to the subscription screen and keep their typed
         * text. For verified users it posts a CommentOnPhotoRequestEvent with the first secondary
         * photo's id, may show the reply-for-free dialog, and shows a snackbar. Then it clears the
         * field and hides the keyboard, even when the position check fails.
         */
        @OnClick(R.id.send_button)
        void onSendButtonClicked() {
            AnalyticsTracker.trackViewEvent("_Stream_MessageSendClicked");
            if (CurrentUserCache.isVerified()) {
                String message = inLineCommentTxt.getText().toString();
                String photoId = "";
                int position = e();
                if (position >= 0 && streamItems != null && position < streamItems.size()) {
                    ProfileDetail profile = streamItems.get(position);
                    String matchId = profile.getUserId();
                    Photo2 photo = profile.getSecondaryPhotos().get(0);
                    photoId = photo.getId();
                    EventBus.getDefault().post(new CommentOnPhotoRequestEvent(message, matchId, photoId, 31));
                    // showRffDialog declares throws Exception; anything it throws is swallowed so
                    // the snackbar still shows.
                    try {
                        showRffDialog();
                    } catch (Exception e) {
                        // do nothing
                    }
                    Snackbar.make(thumbnail, R.string.txt_message_sent, Snackbar.LENGTH_SHORT).show();
                }
                // Clearing the text fires the watcher, which disables send and stores the now
                // empty text as this row's draft.
                inLineCommentTxt.getText().clear();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inLineCommentTxt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                openSubscription();
            }
        }

        /**
         * Shared by the labels and thumbnail clicks, so both open the same profile screen using
         * the profile's user id.
         */
        private void openProfile() {
            int position = e();
            if (position >= 0 && streamItems != null && position < streamItems.size()) {
                ProfileDetail profile = streamItems.get(position);
                AnalyticsTracker.trackViewEventWithCode("_Stream_ProfileScreen", profile.getUserId());
                ProfileActivity.startByEncryptedIdOnly(context, profile.getUserId());
            }
        }

        @OnClick(R.id.headerLabelsContainer)
        void onLabelsClicked() {
            openProfile();
        }

        @OnClick(R.id.thumbNail)
        void onThumbnailClicked() {
            openProfile();
        }

        @OnClick(R.id.like_badge)
        void onLikeBadgeClicked() {
            // The order matters: the like event is posted, then the three Realm caches are marked
            // unlikable, then the in-memory photo and profile are updated so that a later bind
            // shows the liked state, and only then is the animation played.
            int position = e();
            if (streamItems != null && position >= 0 && position < streamItems.size()) {
                InterestRefresher.setLikesRefreshPending();
                AnalyticsTracker.trackViewEvent("_Stream_PhotoLikeClicked");
                ProfileDetail profile = streamItems.get(position);
                String matchId = profile.getUserId();
                Photo2 photo = profile.getSecondaryPhotos().get(0);
                String photoId = photo.getId();
                EventBus.getDefault().post(new LikeUserRequestEvent(matchId, Constants.InterestType.YES, Constants.LikesOriginType.PHOTOSTREAM));
                updateSearchProfile(matchId, false);
                updateNotiLikes(matchId, false);
                updateFeedLike(matchId, false);
                // Update UI with Like
                photo.setLiked(true);
                // With this false, a later bindViewHolder shows the button selected and disabled.
                profile.setCanSendUserLike(false);
                likeButton.setSelected(true);
                likeButton.setEnabled(false);
                likeButton.startAnimation(beatAnimation);
            }
            // This check runs even when the position check above failed, so the missing-photo
            // dialog can appear without a like being sent.
            if (!AppPreferences.isUploadPrivilegeActive()) {
                DialogUtils.showMissingPhotoDialog(context);
            }
        }

        /**
         * A Realm instance is opened and closed on each call. The write transaction runs only when
         * a cached record with this user id exists.
         */
        private void updateNotiLikes(String matchID, boolean canSendLike) {
            Realm realm = Realm.getDefaultInstance();
            NotiLikesList notiLikesList = realm.where(NotiLikesList.class).equalTo("userId", matchID).findFirst();
            if (notiLikesList != null) {
                realm.beginTransaction();
                notiLikesList.setCanSendUserLike(canSendLike);
                realm.commitTransaction();
            }
            realm.close();
        }

        private void updateFeedLike(String matchID, boolean canSendLike) {
            Realm realm = Realm.getDefaultInstance();
            ViewedMeProfile viewedMeProfile = realm.where(ViewedMeProfile.class).equalTo("userId", matchID).findFirst();
            if (viewedMeProfile != null) {
                realm.beginTransaction();
                viewedMeProfile.setCanSendUserLike(canSendLike);
                realm.commitTransaction();
            }
            realm.close();
        }

        /**
         * Unlike the two methods above, this opens the transaction before the query and commits it
         * even when no record matched.
         */
        private void updateSearchProfile(String matchID, boolean canSendLike) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            SearchProfile mixerProfile = realm.where(SearchProfile.class).equalTo("userId", matchID).findFirst();
            if (mixerProfile != null) {
                mixerProfile.setCanSendUserLike(canSendLike);
            }
            realm.commitTransaction();
            realm.close();
        }

        /**
         * Opens the gallery with the profile's handle, primary photo, id and like ability, and
         * preselects the first secondary photo.
         */
        @OnClick(R.id.profile_image)
        void onProfileImageClicked() {
            int position = e();
            if (streamItems != null && position >= 0 && position < streamItems.size()) {
                ProfileDetail profile = streamItems.get(position);
                String profileImageUri = profile.getPrimaryPhotoUri();
                AnalyticsTracker.trackNewViewEvent("_Stream_Gallery");
                Intent intent = new Intent(context, PhotoGalleryActivity.class);
                intent.putExtra("PROFILE", new ProfileData(profile.getHandle(), profileImageUri, profile.getUserId(), profile.isCanSendUserLike()));
                intent.putExtra("KEY_SELECTED_PHOTO", profile.getSecondaryPhotos().get(0).getUri());
                context.startActivity(intent);
            }
        }
    }

    /**
     * A common supertype, so that onBindViewHolder and bindViewHolder can treat every row holder
     * alike.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ProfileProViewHolder extends BaseViewHolder {

        ProfileProViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.home_stream_get_profile_pro_button)
        void onHomeStreamGetProfileProClicked() {
            AnalyticsTracker.trackViewEvent("_Landing_Home_ProfilePro_Banner_Clicked");
            Intent intent = new Intent(context, ProfileProPurchaseActivity.class);
            intent.putExtra("PROFILE_PRO_NAVIGATE_FROM", 3);
            context.startActivity(intent);
        }
    }

    class PrivateModeViewHolder extends BaseViewHolder {

        PrivateModeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.home_stream_get_private_mode_button)
        void onHomeStreamGetProfileProClicked() {
            AnalyticsTracker.trackViewEvent("_Landing_Home_PrivateMode_Banner_Clicked");
            context.startActivity(new Intent(context, PrivateModePurchaseActivity.class));
        }
    }

    class TopSpotViewHolder extends BaseViewHolder {

        TopSpotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Unlike the other banners, this starts no screen itself; it posts a ViewedMeId event on
         * the EventBus.
         */
        @OnClick(R.id.home_stream_get_topspot_button)
        void onHomeStreamGetProfileProClicked() {
            AnalyticsTracker.trackViewEvent("_Landing_Home_TopSpot_Banner_Clicked");
            EventBus.getDefault().post(new ViewedMeId("_From_HomeStream"));
        }
    }

    /**
     * It has no bindings; the item view itself is the MixerAdapterView that bindViewHolder fills.
     */
    private class MixerViewHolder extends BaseViewHolder {
        MixerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows the dialog only when reply-for-free status is on and RFF_DIALOG_SHOWN is still false.
     * The flag is set before the dialog appears, so it is not shown again even if it is dismissed.
     * The positive button starts the purchase flow; the negative one just closes.
     */
    private void showRffDialog() throws Exception {
        boolean showRff = SharedPrefsManager.getInstance(context).getBoolean("RFF_DIALOG_SHOWN", false);
        if (SubscriptionManager.getReplyForFreeStatus(context) && !showRff) {
            SharedPrefsManager.getInstance(context).putBoolean("RFF_DIALOG_SHOWN", true);
            AlertDialog.Builder adBuilder = new AlertDialog.Builder(context);
            adBuilder.setMessage(context.getResources().getString(R.string.profile_rff_message));
            adBuilder.setNegativeButton(context.getResources().getString(R.string.profile_neg), null);
            adBuilder.setPositiveButton(context.getResources().getString(R.string.profile_pos), (dialog, which) -> {
                startPurchaseFlow(context);
            });
            AlertDialog alertDialog = adBuilder.create();
            alertDialog.show();
        }
    }

    private void openSubscription() {
        Intent subscriptionIntent = new Intent(context, SubscriptionActivity.class);
        context.startActivity(subscriptionIntent);
    }

    /**
     * The intent is built with the context passed in but started with the adapter's context. With
     * any feature toggle it opens SubscriptionActivity with upgrade set to true; otherwise it
     * opens RFFPurchaseActivity.
     */
    private void startPurchaseFlow(Context view) {
        if (FeatureToggle.hasAnyToggle()) {
            Intent intent = new Intent(view, SubscriptionActivity.class);
            intent.putExtra("upgrade", true);
            context.startActivity(intent);
        } else {
            Intent subscriptionIntent = new Intent(view, RFFPurchaseActivity.class);
            context.startActivity(subscriptionIntent);
        }
    }

    /**
     * Removes the mixer ads when the user is not a paid member, is not verified, or has a boost
     * running. It does nothing before a mixer row has been bound.
     */
    public void refreshMixerView() {
        if (mixerView != null && (!AbTestFlags.isPaidMember() || !CurrentUserCache.isVerified() || AppPreferences.isBoostRunning() ) ) {
            mixerView.removeAds();
        }
    }
}
