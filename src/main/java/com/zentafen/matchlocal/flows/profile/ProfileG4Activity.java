/*
 * Shows another member's profile on one scrolling page and lets the viewer like, super like or
 * message them. onCreate reads the intent extras, draws a partial profile from them when a handle
 * was passed, then registers on the event bus and posts a profile request. The matching
 * ProfileG4ResponseEvent binds the full profile over it. The static start methods and
 * launchFromSearchItem build the intents this page reads, carrying all, some or only the user id.
 * userId and isLiked are shared by the like, super like and message handlers, and a scroll
 * listener restyles the toolbar as the photos leave view.
 */
package com.zentafen.matchlocal.flows.profile;

import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MissedConnectionFeed;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.analytics.Preferences;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem;
import com.zentafen.matchlocal.flows.presence.PresenceStatus;
import com.zentafen.matchlocal.flows.profile.addon.ProfileG4AddOnView;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.Constants;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.SuperLikeHelper;
import com.zentafen.matchlocal.widget.ProfileToolbar;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The one-page profile of another member. The extras the list screens already hold (handle, age,
 * location, presence, photo) are shown at once as a skeleton; the full profile then comes from
 * ProfileG4RequestEvent and replaces it.
 */
public class ProfileG4Activity extends BaseActivity {

    private static final String TAG = ProfileG4Activity.class.getSimpleName();

    /**
     * Intent extra keys. The start methods write them, and onCreate and showSkeleton read them.
     */
    private static final String KEY_USER_ID = "USER_ID";
    private static final String KEY_IS_LIKED = "IS_LIKED";
    private static final String KEY_REPLY_FOR_FREE = "REPLY_FOR_FREE";
    private static final String KEY_HANDLE = "HANDLE";
    private static final String KEY_AGE = "AGE";
    private static final String KEY_LOCATION = "LOCATION";
    private static final String KEY_PRESENCE = "PRESENCE";
    private static final String KEY_LAST_ACTIVE_DATE = "LAST_ACTIVE_DATE";
    private static final String KEY_PHOTO_URI = "PHOTO_URI";
    private static final String KEY_FROM_PAGE = "KEY_FROM_PAGE";
    private static final String KEY_MISSED_CONNECTION = "MISSED_CONNECTION";

    /**
     * Both fields are set by AndroidInjection.inject at the top of onCreate and are null before
     * that call.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    SuperLikeHelper superLikesHelper;

    TextView mIndicator;
    TextView mHeaderHandleTextView;
    ImageView mProfileHeaderThumbnail;
    ProfileSelfAttributesView mProfileAboutMeView;
    ProfileSelfAttributesView mProfileAboutMeViewExtended;
    ProfileInterestsViewG4 mProfileInterestsView;
    ProfileAboutMyDateView mProfileAboutMyDateView;
    FloatingActionButton mLikeFAB;
    LottieAnimationView mFabLikeAnimationView;
    FloatingActionButton mEmailFAB;
    FloatingActionButton superLikeFAB;
    View mReportRemoveBlockLayoutBottomSpace;
    TextView mProfileHeaderMoreLikeThisTitle;
    LinearLayout mMoreLikeThisSection;
    TextView mMoreLikeThisTitle;
    RecyclerView mMoreLikeThisRecyclerView;
    ProfileToolbar mToolbar;
    ViewGroup mPhotoIndicatorContainer;
    FloatingActionButton mFabCloseTheLoopNo;
    FloatingActionButton mFabCloseTheLoopYes;
    LinearLayout mCloseTheLoopTextLayout;
    TextView mCloseTheLoopTextView;
    View mMissedConnectionCardLayout;
    ImageView mMapImageView;
    TextView mHowManyTimePathCrossed;
    TextView mKnownLocation;
    ProfileG4AddOnView mProfileG4AddOnView;
    ViewPager profilePhotosViewPager;
    View profilePhotoPendingLayout;
    LottieAnimationView profilePhotoSparklesAnimation;
    BaseProfileView baseProfileView;
    RecyclerView remainingMiniEssaysRecyclerView;
    NestedScrollView nestedScrollView;
    TextView onlineStatusText;
    TextView superLikeCountTextView;
    ShimmerFrameLayout superLikeFABShimmerContainer;
    FloatingActionButton dummyBackgroundSuperLikeFab;
    FloatingActionButton dummyShadowSuperLikeFab;
    FloatingActionButton fabFreeMessage;
    TextView freeTestTextView;
    ImageView freeTestArrowImageView;
    ConstraintLayout freeMessageTooltipContainer;

    /**
     * userId keys every request, like and message, and filters incoming profile replies. isLiked
     * stops a second like. profile stays null until a reply for this member carries one.
     */
    private String userId;
    private boolean isLiked;
    private boolean replyForFree;
    private Profile profile;
    /**
     * One Rect reused on every scroll event, so the listener does not allocate a new one each
     * time.
     */
    private final Rect visibleRect = new Rect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before anything
        // below uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_profile_g4);
        AnalyticsTracker2.trackScreen("_ProfileScreen");

        // The toolbar starts transparent, with no title, thumbnail or header over the photos. The
        // scroll listener changes this later.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setTransparentStyle();
        mToolbar.hideProfileTitle();
        mToolbar.hideProfileThumbnail();
        mToolbar.hideMoreLikeThisHeader();

        // Missing extras fall back to null or false. A start that passes only the user id gives an
        // unliked member, the email button, no missed-connection card and no early profile.
        Intent intent = getIntent();
        userId = intent.getStringExtra(KEY_USER_ID);
        isLiked = intent.getBooleanExtra(KEY_IS_LIKED, false);
        replyForFree = intent.getBooleanExtra(KEY_REPLY_FOR_FREE, false);
        // A member who may be answered for free gets the free message button in place of email.
        fabFreeMessage.setVisibility(replyForFree ? View.VISIBLE : View.GONE);
        freeMessageTooltipContainer.setVisibility(replyForFree ? View.VISIBLE : View.GONE);
        mEmailFAB.setVisibility(replyForFree ? View.GONE : View.VISIBLE);
        mMissedConnectionCardLayout.setVisibility(intent.getBooleanExtra(KEY_MISSED_CONNECTION, false) ? View.VISIBLE : View.GONE);
        // The like button shows the liked state from the extra before the profile arrives.
        updateLikeButton();
        showSkeleton(intent);

        nestedScrollView.setOnScrollChangeListener(scrollListener);

        // listens before it asks: the reply may come before onStart, where the base starts listening
        eventBus.register(this);
        eventBus.post(new ProfileG4RequestEvent(userId));
    }

    /**
     * Shows what the opening screen already knew about the member until the profile arrives.
     */
    private void showSkeleton(Intent intent) {
        // Without a handle there is nothing to draw, so the page waits for the reply. Of the start
        // methods shown, only the long overload, which launchFromSearchItem also uses, puts a
        // handle in.
        String handle = intent.getStringExtra(KEY_HANDLE);
        if (handle == null) {
            return;
        }
        // A missing age becomes 0 and the other missing fields become null. Profile.skeleton
        // builds a partial profile from them.
        Profile skeleton = Profile.skeleton(userId, handle, intent.getIntExtra(KEY_AGE, 0),
                intent.getStringExtra(KEY_LOCATION), intent.getStringExtra(KEY_LAST_ACTIVE_DATE),
                intent.getStringExtra(KEY_PHOTO_URI));
        bindHeader(skeleton);
        // The booleans differ from the full bind in onMessageEvent in two places: the third flag
        // is true here and false there, and the last flag is the other way round.
        baseProfileView.bind(BaseProfileView.Type.PROFILE, skeleton, getSupportFragmentManager(), false,
                false, true, null, null, false);
        // Presence is read back as a Serializable, matching how start puts the enum. When it is
        // absent, the base view's presence display is not touched.
        PresenceStatus presence = (PresenceStatus) intent.getSerializableExtra(KEY_PRESENCE);
        if (presence != null) {
            baseProfileView.updateOnlineStatus(presence);
        }
    }

    /**
     * This runs for the partial profile and again for the loaded one, so the header handle and
     * thumbnail are overwritten when the reply arrives.
     */
    private void bindHeader(Profile profile) {
        mHeaderHandleTextView.setText(profile.getHandle());
        ImageLoader.INSTANCE.loadThumbnail(profile.getPhotoUrl(), mProfileHeaderThumbnail);
    }

    /**
     * Runs on the main thread because it changes views. A reply for another member, or any reply
     * while userId is null, is dropped. A reply without a profile keeps the partial page and
     * disables the like button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileG4ResponseEvent event) {
        if (userId == null || !userId.equals(event.getUserId())) {
            return;
        }
        Profile loaded = event.getProfile();
        if (loaded == null) {
            AppLogger.warn(TAG, "Profile of " + userId + " could not be loaded");
            mLikeFAB.setEnabled(false);
            return;
        }
        profile = loaded;
        bindHeader(profile);
        baseProfileView.bind(BaseProfileView.Type.PROFILE, profile, getSupportFragmentManager(), false,
                false, false, null, null, true);
        // setDateProfile is called in both cases, with null when the section is hidden.
        mProfileAboutMyDateView.setVisibility(profile.getDatePreferences() == null ? View.GONE : View.VISIBLE);
        mProfileAboutMyDateView.setDateProfile(this, profile.getDatePreferences(), BaseProfileView.Type.PROFILE);
    }

    /**
     * Compares the pager's visible bottom edge with the toolbar height. getGlobalVisibleRect fills
     * visibleRect in root-view coordinates. For example, with a toolbar 56 px high, a visible
     * bottom at 40 counts as under the toolbar and one at 300 does not. Either branch runs on
     * every scroll event.
     */
    private final NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            profilePhotosViewPager.getGlobalVisibleRect(visibleRect);
            // Once the photos have scrolled under the toolbar, it turns opaque and names the member.
            if (visibleRect.bottom <= mToolbar.getHeight()) {
                mToolbar.setOpaqueStyle();
                mToolbar.showProfileTitle();
                mToolbar.showProfileThumbnail();
            } else {
                mToolbar.setTransparentStyle();
                mToolbar.hideProfileTitle();
                mToolbar.hideProfileThumbnail();
            }
        }
    };

    /**
     * Copies isLiked onto the button's activated flag. Each place shown that changes isLiked calls
     * this right after.
     */
    private void updateLikeButton() {
        mLikeFAB.setActivated(isLiked);
    }

    /**
     * Its public View-taking signature fits a layout onClick attribute. It only likes, through the
     * shared like path with the profile origin.
     */
    public void onFabLikeOrCloseClicked(View view) {
        like(Constants.LikesOriginType.PROFILE);
    }

    /**
     * The remaining super likes are stored in Preferences under "superlike_count". With 3 left, a
     * tap sends one, stores 2 and flags the count for display. With 0 or no stored value, it only
     * shows a toast. A sent super like also sets isLiked, so a later tap on the like button does
     * nothing.
     */
    public void onFabSuperLikeClicked(View view) {
        AnalyticsTracker2.trackUserAction("_ProfileScreen_SuperLikeClicked");
        superLikesHelper.onSuperLikeTapped();
        Preferences preferences = Preferences.getInstance(this);
        int superLikesRemaining = preferences.getInt("superlike_count", 0);
        if (superLikesRemaining > 0) {
            superLikesHelper.send(userId, Constants.LikesOriginType.PROFILE.getValue());
            preferences.putInt("superlike_count", superLikesRemaining - 1);
            preferences.putBoolean("show_superlike_count", true);
            isLiked = true;
            updateLikeButton();
        } else {
            Toast.makeText(this, R.string.no_super_likes_left, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A member is liked once; the button then shows the liked state.
     */
    private void like(Constants.LikesOriginType origin) {
        // Does nothing when the member is already liked or when no user id came with the intent.
        // isLiked is set before the request is posted, so a second tap is ignored straight away.
        if (isLiked || userId == null) {
            return;
        }
        AnalyticsTracker2.trackUserAction("_ProfileScreen_LikeClicked");
        isLiked = true;
        updateLikeButton();
        eventBus.post(new LikeUserRequestEvent(userId, Constants.InterestType.YES, origin));
    }

    /**
     * Opens the message thread with a ChatUser built from the id alone. The free message button
     * ends here too.
     */
    public void onEmailBtnClicked() {
        AnalyticsTracker2.trackUserAction("_ProfileScreen_messageClicked");
        MessagesActivity.start(this, ChatUser.fromUserId(userId));
    }

    /**
     * Hides the tooltip first, then takes the same path as the email button, after logging its own
     * analytics event.
     */
    public void onFabFreeMessageClicked(View view) {
        AnalyticsTracker2.trackUserAction("_ProfileScreen_FreeMessageClicked");
        freeMessageTooltipContainer.setVisibility(View.GONE);
        onEmailBtnClicked();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fullest way in, carrying every extra the early profile uses. presence goes in as a
     * Serializable, and a null handle means no early profile is drawn.
     */
    public static void start(Context context, String userId, boolean isLiked, boolean replyForFree, String handle,
                             int age, String location, PresenceStatus presence, String lastActiveDate, String photoUri) {
        Intent intent = new Intent(context, ProfileG4Activity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_IS_LIKED, isLiked);
        intent.putExtra(KEY_REPLY_FOR_FREE, replyForFree);
        intent.putExtra(KEY_HANDLE, handle);
        intent.putExtra(KEY_AGE, age);
        intent.putExtra(KEY_LOCATION, location);
        intent.putExtra(KEY_PRESENCE, presence);
        intent.putExtra(KEY_LAST_ACTIVE_DATE, lastActiveDate);
        intent.putExtra(KEY_PHOTO_URI, photoUri);
        context.startActivity(intent);
    }

    /**
     * Same as the page-name overload, with a null page name.
     */
    public static void start(Context context, String userId) {
        start(context, userId, null);
    }

    /**
     * Only the user id and page name go in, so the page opens with no early profile and as not
     * liked.
     */
    public static void start(Context context, String userId, String fromPage) {
        Intent intent = new Intent(context, ProfileG4Activity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_FROM_PAGE, fromPage);
        context.startActivity(intent);
    }

    /**
     * Only the user id and the missed-connection flag go in. The flag makes onCreate show the
     * missed-connection card.
     */
    public static void start(Context context, MissedConnectionFeed.FeedItem item) {
        Intent intent = new Intent(context, ProfileG4Activity.class);
        intent.putExtra(KEY_USER_ID, item.getUserId());
        intent.putExtra(KEY_MISSED_CONNECTION, true);
        context.startActivity(intent);
    }

    /**
     * Maps a search result to the full start. The item's liked flag carries over and free replies
     * are off. Its boolean online flag becomes ONLINE or OFFLINE, so neither recent presence state
     * comes from this path.
     */
    public static void launchFromSearchItem(Activity activity, SearchFeedItem item) {
        start(activity, item.getUserId(), item.getLiked(), false, item.getHandle(), item.getAge(), item.getLocation(),
                item.isOnline() ? PresenceStatus.ONLINE : PresenceStatus.OFFLINE, item.getLastActiveDate(),
                item.getPrimaryPhotoUri());
    }
}
