/*
 * Shows one member's profile and lets the user like, message, block, report or remove that member
 * from search. The member id comes from the launching Intent, and all loading goes over the event
 * bus: onPostSetup or reloadProfile posts a ProfileRequestEvent, and the matching
 * ProfileResponseEvent stores the profile, binds every section and then posts photo and More Like
 * This requests whose replies fill the pager and the suggestion grid. The fields profile,
 * profileId and encryptedProfileId are the shared state. Setting profile to null and calling
 * onPostSetup loads another member in the same screen; that is how suggestion taps and the
 * close-the-loop queue move on. Like, block and search actions post request events, and the block
 * and search flags change only when their response events arrive.
 */
package com.zentafen.matchlocal.flows.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentManager;
import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MemberSummary;
import com.zentafen.android.networklib.model.MissedConnectionFeed;
import com.zentafen.matchlocal.flows.missedconnection.feed.AddressResolver;
import com.zentafen.android.networklib.model.NotiLikesList;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.StoryItem;
import com.zentafen.android.networklib.model.UserStories;
import com.zentafen.android.networklib.model.response.ProfileListResponse;
import com.zentafen.android.networklib.model.viewedme.ViewedMeProfile;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.ProfileDetailsBuilder;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.BlockFromContactRequestEvent;
import com.zentafen.matchlocal.events.BlockFromContactResponseEvent;
import com.zentafen.matchlocal.events.CommunicationBulkSendResponseEvent;
import com.zentafen.matchlocal.events.ContactBlockedEvent;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.MissedConnectionUserLikeEvent;
import com.zentafen.matchlocal.events.MoreLikeThisRequestEvent;
import com.zentafen.matchlocal.events.MoreLikeThisResponseEvent;
import com.zentafen.matchlocal.events.PhotosRefreshEvent;
import com.zentafen.matchlocal.events.PhotosRequestEvent;
import com.zentafen.matchlocal.events.PhotosResponseEvent;
import com.zentafen.matchlocal.events.ProfileRefreshEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchResponseEvent;
import com.zentafen.matchlocal.events.RestoreToSearchRequestEvent;
import com.zentafen.matchlocal.events.RestoreToSearchResponseEvent;
import com.zentafen.matchlocal.events.UnblockFromContactRequestEvent;
import com.zentafen.matchlocal.events.UnblockFromContactResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.RequestMatchTalkInviteResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;
import com.zentafen.matchlocal.flows.matchstories.MediaWrapper;
import com.zentafen.matchlocal.flows.matchstories.VideoSubmittedDialogFragment;
import com.zentafen.matchlocal.flows.matchtalk.PhoneUtils;
import com.zentafen.matchlocal.flows.matchtalk.PhoneVerificationActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.ProfileData;
import com.zentafen.matchlocal.flows.profile.addon.ProfileAddOnView;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneStatus;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.tutorials.CloseTheLoopMatchDialogFragment;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.AnswerUtils;
import com.zentafen.matchlocal.util.Constants;
import com.zentafen.matchlocal.util.DialogUtils;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.zentafen.matchlocal.util.ImageUtils;
import com.zentafen.matchlocal.util.InterestRefresher;
import com.zentafen.matchlocal.util.MapDateUtils;
import com.zentafen.matchlocal.util.MessageOptionsDialog;
import com.zentafen.matchlocal.widget.ExpandableTextView;
import com.zentafen.matchlocal.widget.ProfileToolbar;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for two callers: MoreLikeThisAdapter calls onProfileSelected when a
 * suggestion is tapped, and CloseTheLoopMatchDialogFragment, set up with this activity, calls
 * onNotNowClicked and onMessageClicked.
 */
public class ProfileActivity extends MatchActivity implements MoreLikeThisAdapter.MoreLikeThisListener, CloseTheLoopMatchDialogFragment.CloseTheLoopMatchListener {

    /**
     * Log tag used by every AppLogger call in this class.
     */
    private static final String TAG = "ProfileActivity";

    /**
     * The scroll listener switches this toolbar between transparent and opaque and shows or hides
     * its title, thumbnail and More Like This header.
     */
    @BindView(R.id.profile_toolbar)
    ProfileToolbar mToolbar;

    @BindView(R.id.profile_nestedscrollview)
    NestedScrollView mProfileNestedScrollView;

    @BindView(R.id.profile_image)
    View mProfileImage;

    /**
     * A tap runs onFabLikeOrCloseClicked. updateLikeButton swaps the icon between liked and
     * unliked, and hideActionButtons and showActionButtons control its visibility.
     */
    @BindView(R.id.likeOrCloseFab)
    FloatingActionButton mFabLikeOrClose;

    @BindView(R.id.header_handle)
    TextView mHeaderHandleTextView;

    @BindView(R.id.header_age_city)
    TextView mHeaderAgeCityTextView;

    @BindView(R.id.header_online_icon)
    ImageView mHeaderOnlineIcon;

    /**
     * showPhotos gives this pager its adapter. After that, each page change rewrites mIndicator
     * through photoPageChangeListener.
     */
    @BindView(R.id.profile_photos)
    ViewPager mPhotosViewPager;

    /**
     * Shows the 1-based position over the photo count; for example, the second of five photos
     * reads 2/5.
     */
    @BindView(R.id.profile_photo_indicator)
    TextView mIndicator;

    /**
     * Visible only when the member has no photos. Its text is the request_photo string formatted
     * with the member's handle.
     */
    @BindView(R.id.fragment_profile_request_photo)
    TextView mRequestPicture;

    @BindView(R.id.profile_age_city)
    TextView mProfileAgeCity;

    @BindView(R.id.profile_handle)
    TextView mProfileHandle;

    @BindView(R.id.profile_online_status)
    TextView mProfileOnlineStatus;

    @BindView(R.id.profile_online_icon)
    ImageView mProfileOnlineStatusIcon;

    /**
     * A vertical, non-scrolling list of the own-words pairs. resetProfile hides it, and
     * updateSearchProfileLike shows it only when there is at least one pair.
     */
    @BindView(R.id.profile_likeslist_layout)
    RecyclerView mOwnWordsRecyclerViewPager;

    @BindView(R.id.profile_description)
    ExpandableTextView mDescription;

    @BindView(R.id.nopicture_container)
    ViewGroup mNoPictureContainer;

    @BindView(R.id.profile_photo_indicator_container)
    ViewGroup mPhotoIndicatorContainer;

    @BindView(R.id.profile_email)
    FloatingActionButton mEmail;

    @BindView(R.id.about_me)
    ProfileAboutMeView mProfileAboutMeView;

    @BindView(R.id.about_my_date)
    ProfileAboutMyDateView mProfileAboutMyDateView;

    @BindView(R.id.profile_add_on)
    ProfileAddOnView mProfileAddOnView;

    @BindView(R.id.bucketlist_layout)
    ProfileBucketListView mProfileBucketListView;

    @BindView(R.id.interests_layout)
    ProfileInterestsView mProfileInterestsView;

    @BindView(R.id.profile_summary_title)
    TextView mProfileEssayTitle;

    @BindView(R.id.profile_known_location)
    TextView mKnownLocation;

    /**
     * Made visible only when the Intent carries a missed-connection item whose latitude is
     * non-null.
     */
    @BindView(R.id.profile_missed_connection_card_view)
    CardView mMissedConnectionCardView;

    @BindView(R.id.profile_how_many_times_pc)
    TextView mHowManyTimePathCrossed;

    @BindView(R.id.map_image_static)
    ImageView mMapImageView;

    @BindView(R.id.more_like_this_title)
    TextView mMoreLikeThisTitle;

    @BindView(R.id.profile_more_like_this_title)
    TextView mProfileHeaderMoreLikeThisTitle;

    @BindView(R.id.more_like_this_recycler_view)
    RecyclerView mMoreLikeThisRecyclerView;

    @BindView(R.id.profile_thumbnail)
    ImageView mProfileHeaderThumbnail;

    @BindView(R.id.profile_summary_container)
    ViewGroup mEssayContainer;

    @BindView(R.id.profile_age_handle_container)
    ViewGroup mProfileAgeHandleContainer;

    /**
     * Spacer that is hidden once the More Like This section has at least one member to show.
     */
    @BindView(R.id.profile_report_remove_block_bottom_space)
    View mReportRemoveBlockLayoutBottomSpace;

    /**
     * The scroll listener reads this section's visibility to decide whether the More Like This
     * toolbar states and end-of-list tracking apply.
     */
    @BindView(R.id.profile_more_like_this_section)
    LinearLayout mMoreLikeThisSection;

    /**
     * onCreate inflates this stub only when closeTheLoopStatus is not 0 and then sets the field to
     * null.
     */
    @BindView(R.id.close_the_loop_question_view_stub)
    ViewStub mCloseTheLoopViewStub;

    /**
     * bindProfile inflates this stub lazily, the first time a profile has a playable story. The
     * inflated root is kept in storyCardRoot.
     */
    @BindView(R.id.story_card_view_stub)
    ViewStub mStoryCardStub;

    /**
     * Found inside the inflated close-the-loop stub. Both views stay null when the screen was not
     * opened for close the loop, so each use checks them for null first.
     */
    ViewGroup closeTheLoopQuestionLayout;
    TextView closeTheLoopQuestionText;

    /**
     * storyCardRoot holds the view inflated from mStoryCardStub. Keeping it lets bindProfile build
     * a new VideoCardView on the same root for each loaded member without inflating the stub a
     * second time.
     */
    private VideoCardView storyCardView;
    private View storyCardRoot;

    /**
     * The loaded profile. It is null until a matching ProfileResponseEvent arrives and is set back
     * to null by resetProfile, which makes onPostSetup request it again. Most handlers return
     * early while it is null.
     */
    private Profile profile;
    /**
     * Numeric id from the PROFILE_ID extra, or 0 when absent. onPostSetup and reloadProfile
     * request by this id only when it is above 0; otherwise they request by encryptedProfileId.
     */
    private int profileId;
    /**
     * Encrypted user id. It is used to match profile replies, as the key for the Realm like-flag
     * updates, and as the More Like This request id.
     */
    private String encryptedProfileId;
    /**
     * Each flag lets its analytics screen fire at most once per activity instance, because the
     * scroll listener runs on every scroll step.
     */
    private boolean moreLikeThisStartTracked;
    private boolean moreLikeThisEndTracked;
    /**
     * Photos copied from the last matching PhotosResponseEvent; null until one arrives. They are
     * saved in onSaveInstanceState and passed to the gallery.
     */
    private ArrayList<Photo> photos;
    /**
     * Set when a suggestion is picked. It is never cleared, so that profile reply and every later
     * one in this instance log _MoreLikeThis_ProfileScreen.
     */
    private boolean isMoreLikeThis = false;

    /**
     * Read from the IS_RFF extra. When true, openMessages opens the chat even for an unverified
     * user. resetProfile clears it, so it covers only the first member shown.
     */
    private boolean isRff = false;

    // 0 = none, 1 = wink, 2 = like, 3 = favorite, 4 = viewed me
    private int closeTheLoopStatus;

    /**
     * Encrypted ids still waiting in the close-the-loop queue. advanceCloseTheLoop takes them from
     * the front. The field is null when the extra was not supplied.
     */
    private ArrayList<String> closeTheLoopFutureUserIds;

    private final ViewPager.OnPageChangeListener photoPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ignore
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // ignore
        }

        @Override
        public void onPageSelected(int i) {
            // Example: selecting index 1 with a three-photo adapter sets the text to 2/3.
            PagerAdapter adapter = mPhotosViewPager.getAdapter();
            if (adapter != null) {
                mIndicator.setText(String.format("%d/%d", i + 1, adapter.getCount()));
            }
        }
    };

    /**
     * Reused by both getGlobalVisibleRect calls in the scroll listener, so no new Rect is created
     * on each scroll event.
     */
    private Rect visibleRect = new Rect();
    /**
     * Display height in pixels, read in onCreate. The scroll listener treats the More Like This
     * list as on screen once its top edge is at or above this value.
     */
    private int screenHeight;
    /**
     * True only when KEY_FROM_PAGE equals MTALK. Each profile reply passes it on to the add-on
     * view.
     */
    private boolean fromMtalk = false;
    /**
     * Set whenever the Intent carries the missed-connection extra, even if the item is null.
     * onBackPressed then reports an already-liked profile.
     */
    private boolean isMissedConnection = false;

    /**
     * Builds the layout and the static UI, then copies the Intent extras into the id and
     * close-the-loop fields. No profile request is sent here; onResume calls onPostSetup, which
     * sends it once the ids are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_profile);
        // Reads the missed-connection extra straight from the Intent and fills the card before
        // anything else.
        setupMissedConnection();
        // The buttons start hidden. The updateLikeButton call inside returns at once because
        // profile is still null.
        hideActionButtons();
        AnalyticsTracker2.trackNewViewEvent("_ProfileScreen");

        //RecyclerView
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Auto-measure plus disabled nested scrolling lets both lists take their full content
        // height inside the NestedScrollView, so only the outer view scrolls.
        linearLayoutManager.setAutoMeasureEnabled(true);
        mOwnWordsRecyclerViewPager.setLayoutManager(linearLayoutManager);
        mOwnWordsRecyclerViewPager.setNestedScrollingEnabled(false);

        // Two-column grid for the More Like This suggestions.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mMoreLikeThisRecyclerView.setLayoutManager(gridLayoutManager);
        mMoreLikeThisRecyclerView.setNestedScrollingEnabled(false);
        //Init toolbar
        mToolbar.setTransparentStyle();
        // The toolbar starts in the same state the scroll listener's last branch sets at the top
        // of the page: transparent, with title, header and thumbnail hidden.
        mToolbar.hideProfileTitle();
        mToolbar.hideMoreLikeThisHeader();
        mToolbar.hideProfileThumbnail();

        // The screen height is read once here and reused on every scroll event.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        setSupportActionBar(mToolbar);

        // getSupportActionBar can return null, so the back indicator is set only when an action
        // bar exists.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back_button_profile));
        }

        // 0 when the extra is absent. Requests then go by the encrypted id.
        profileId = getIntent().getIntExtra("PROFILE_ID", 0);
        encryptedProfileId = getIntent().getStringExtra("ENCRYPTED_PROFILE_ID");
        // Defaults to 0, which turns off every close-the-loop behaviour in this class.
        closeTheLoopStatus = getIntent().getIntExtra("CLOSE_THE_LOOP_STATUS", 0);
        closeTheLoopFutureUserIds = getIntent().getStringArrayListExtra("CLOSE_THE_LOOP_FUTURE_USER_IDS");
        isRff = getIntent().getBooleanExtra("IS_RFF", false);

        mProfileNestedScrollView.setOnScrollChangeListener(scrollChangeListener);

        // The question views exist only in close the loop. Outside it, closeTheLoopQuestionLayout
        // and closeTheLoopQuestionText stay null.
        if(closeTheLoopStatus != 0 && mCloseTheLoopViewStub != null) {
            View closeTheLoopQuestionRootView = mCloseTheLoopViewStub.inflate();
            mCloseTheLoopViewStub = null; // a ViewStub can only be inflated once
            closeTheLoopQuestionLayout = (ViewGroup) closeTheLoopQuestionRootView.findViewById(R.id.close_the_loop_question_layout);
            closeTheLoopQuestionText = (TextView) closeTheLoopQuestionRootView.findViewById(R.id.close_the_loop_question_text);

            TextView noTextView = (TextView) closeTheLoopQuestionRootView.findViewById(R.id.close_the_loop_question_no);
            // The No answer runs getOrCreateDialog, which logs the answer per status and then
            // loads the next queued member or finishes.
            InstrumentationCallbacks.setOnClickListenerCalled(noTextView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOrCreateDialog();
                }
            });

            // The Yes answer likes the member with the close-the-loop origin and then opens the
            // match dialog.
            TextView yesTextView = (TextView) closeTheLoopQuestionRootView.findViewById(R.id.close_the_loop_question_yes);
            InstrumentationCallbacks.setOnClickListenerCalled(yesTextView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseTheLoopYesClicked();
                }
            });
        }
        String fromPage = getIntent().getStringExtra("KEY_FROM_PAGE");
        // Only the exact string MTALK sets the flag; a null or any other value leaves it false.
        if (fromPage != null && fromPage.equals("MTALK")){
            this.fromMtalk = true;
        }

        mProfileNestedScrollView.setOnScrollChangeListener(scrollChangeListener);
        // A phone-status request is posted as soon as the screen is created, before any profile is
        // loaded.
        ApiRequests.fetchUserPhoneStatus(new UserPhoneStatusRequestEvent());

    }

    /**
     * On each scroll, chooses one of four toolbar states from two window positions: the bottom
     * edge of the photo pager and the top edge of the More Like This list. It also fires the
     * once-only More Like This start and end tracking.
     */
    private NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
            // top is the pager's bottom edge in window coordinates. Once it is at or above the
            // toolbar height, the photos have scrolled under the toolbar.
            mPhotosViewPager.getGlobalVisibleRect(visibleRect);
            int top = visibleRect.bottom;

            // first is the suggestion list's top edge. It matters only while the section is
            // visible.
            mMoreLikeThisRecyclerView.getGlobalVisibleRect(visibleRect);
            int first = visibleRect.top;
            boolean moreLikeThisVisible = mMoreLikeThisSection.getVisibility() == View.VISIBLE;

            // The branches are tested in order. If the 56 dp value converts to 168 px, a list top
            // of 150 px picks the header state. A list top of 900 on a 1920 px screen picks the
            // title-and-thumbnail state and starts tracking. Otherwise the pager edge decides.
            if(moreLikeThisVisible && first <= DimensionUtils.dpToPx(56)) {
                mToolbar.setOpaqueStyle();
                mToolbar.showMoreLikeThisHeader();
                mToolbar.hideProfileThumbnail();
                mToolbar.hideProfileTitle();

                // The action buttons stay hidden while the suggestions fill the view.
                hideActionButtons();
            } else if(moreLikeThisVisible && first <= screenHeight) {
                mToolbar.setOpaqueStyle();
                mToolbar.showProfileThumbnail();
                mToolbar.showProfileTitle();
                mToolbar.hideMoreLikeThisHeader();

                hideActionButtons();
                trackMoreLikeThisStart();
            } else if (top <= mToolbar.getHeight()) {
                mToolbar.setOpaqueStyle();
                mToolbar.showProfileTitle();
                mToolbar.showProfileThumbnail();
                mToolbar.hideMoreLikeThisHeader();

                showActionButtons();
            } else {
                // Top of the page: the toolbar returns to the transparent style set in onCreate.
                mToolbar.setTransparentStyle();
                mToolbar.hideProfileTitle();
                mToolbar.hideMoreLikeThisHeader();
                mToolbar.hideProfileThumbnail();

                // showActionButtons does nothing unless closeTheLoopStatus is 0, so close-the-loop
                // screens keep the buttons hidden.
                showActionButtons();
            }

            if(moreLikeThisVisible) {
                View view = mProfileNestedScrollView.getChildAt(mProfileNestedScrollView.getChildCount() - 1);
                // diff is the distance from the last child's bottom to the bottom of the visible
                // window. For example, a bottom of 3000 with height 1800 and scrollY 1200 gives 0,
                // meaning the end was reached.
                int diff = (view.getBottom() - (mProfileNestedScrollView.getHeight() + mProfileNestedScrollView.getScrollY()));
                // Only an exact 0 counts, and trackMoreLikeThisEnd fires its event once at most.
                if (diff == 0) {
                    trackMoreLikeThisEnd();
                }
            }
        }
    };

    /**
     * Fills the missed-connection card from the Serializable feed item in the Intent.
     * isMissedConnection is set whenever the extra is present. When the item or its latitude is
     * null, only a debug line is logged and the card's visibility is left unchanged.
     */
    private void setupMissedConnection() {
        Intent intent = getIntent();
        if(intent.hasExtra("MISSED_CONNECTION_USER_PROFILE")) {
            MissedConnectionFeed.FeedItem item = (MissedConnectionFeed.FeedItem) intent.getSerializableExtra("MISSED_CONNECTION_USER_PROFILE");
            isMissedConnection = true;
            if (item != null && item.getLatitude() != null) {
                mMissedConnectionCardView.setVisibility(View.VISIBLE);
                int msgResId;
                // The singular text needs both the redesign toggle and a count below 2. Count 1
                // with the toggle on uses the singular string; count 1 with it off uses the plural
                // one.
                if (FeatureToggle.isRedesignEnabled() && item.getCrossedCount() < 2) {
                    msgResId = R.string.missed_connection_path_crossed_singular;
                } else {
                    msgResId = R.string.missed_connection_path_crossed;
                }

                // The crossed count fills the chosen string's format argument.
                mHowManyTimePathCrossed.setText(getString(msgResId, item.getCrossedCount()));
                showMissedConnectionLocation(mKnownLocation, item, this);
                // The map size depends on the view's laid-out size, so the image request waits for
                // a global layout pass.
                ViewTreeObserver vto = mMapImageView.getViewTreeObserver();
                if(vto.isAlive()) {
                    vto.addOnGlobalLayoutListener(() -> {
                        // Asks for a map at half the view's pixel size; a 1080x600 view gives the
                        // size string 540x300.
                        int width = mMapImageView.getWidth() / 2;
                        int height = mMapImageView.getHeight() / 2;
                        String size = width + "x" + height;
                        String imageRequestUrl =
                                MapDateUtils.buildMapUrl(item.getLatitude(), item.getLongitude(), size);
                        MapDateUtils.loadImage(mMapImageView, imageRequestUrl);
                    });
                }
            } else {
                AppLogger.debug(TAG, "Lat is null compadre..hide map view");
            }
        }
    }

    /**
     * Resolves a place name for the item's coordinates into the given TextView through
     * AddressResolver, keyed by the item's user id. Nothing happens when either coordinate is
     * null.
     */
    private void showMissedConnectionLocation(TextView textView, MissedConnectionFeed.FeedItem item, Context context) {
        //Get the last location name
        AddressResolver addressResolver = new AddressResolver();
        Double latitude = item.getLatitude();
        Double longitude = item.getLongitude();
        if (latitude != null && longitude != null) {
            // The null test above ensures both boxed Doubles can be unboxed into the two-element
            // array without a NullPointerException.
            addressResolver.resolveAddress(item.getUserId(), new double[]{latitude, longitude}, textView);
        }
    }

    /**
     * Called by the match dialog's Not Now action. It logs an event chosen by closeTheLoopStatus,
     * then loads the next queued member or finishes.
     */
    @Override
    public void onNotNowClicked() {
        switch (closeTheLoopStatus) {
            case 0:
                AppLogger.trace(TAG, "onCloseTheLoopMatchNotNowClicked for CLOSE_THE_LOOP_STATUS_NONE should never happen"); break;
            case 1: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Wink_Match_Not_Now"); break;
            case 2:  AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Like_Match_Not_Now"); break;
            case 3:  AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Favorite_Match_Not_Now"); break;
            case 4:  AnalyticsTracker2.trackViewEvent("_Close_The_Loop_ViewedMe_Match_Not_Now"); break;
            default:          AppLogger.trace(TAG, "onCloseTheLoopMatchNotNowClicked - unknown mCloseTheLoopStatus: " + closeTheLoopStatus);
        }
        advanceCloseTheLoop();
    }

    /**
     * Called by the match dialog's Message action. It logs per status and opens the message dialog
     * for the current profile. It does not advance; that happens when
     * CloseTheLoopMatchMessageSentEvent arrives.
     */
    @Override
    public void onMessageClicked() {
        switch (closeTheLoopStatus) {
            case 0:
                AppLogger.trace(TAG, "onCloseTheLoopMatchMessageHer for CLOSE_THE_LOOP_STATUS_NONE should never happen"); break;
            case 1: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Wink_Match_Message"); break;
            case 2: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Like_Match_Message"); break;
            case 3: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Favorite_Match_Message"); break;
            case 4: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_ViewedMe_Match_Message"); break;
            default:          AppLogger.trace(TAG, "onCloseTheLoopMatchMessageHer - unknown mCloseTheLoopStatus: " + closeTheLoopStatus);
        }
        CloseTheLoopMessageDialogWithFAB.newInstance(profile).show(getSupportFragmentManager(), "CloseTheLoopMessageDialogWithFAB");
    }

    /**
     * Arrives on the main thread after the close-the-loop message is sent. It logs the
     * status-specific send event and then advances the queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseTheLoopMatchMessageSentEvent messageSentEvent) {
        switch (closeTheLoopStatus) {
            case 0:
                AppLogger.trace(TAG, "CloseTheLoopMatchMessageSentEvent for CLOSE_THE_LOOP_STATUS_NONE should never happen"); break;
            case 1: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Wink_Match_Send"); break;
            case 2: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Like_Match_Send"); break;
            case 3: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Favorite_Match_Send"); break;
            case 4: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_ViewedMe_Match_Send"); break;
            default:          AppLogger.trace(TAG, "CloseTheLoopMatchMessageSentEvent - unknown mCloseTheLoopStatus: " + closeTheLoopStatus);
        }
        advanceCloseTheLoop();
    }

    /**
     * Every close-the-loop exit ends here. With ids left, it takes the first one and reloads
     * through resetProfile; with a null or empty queue, it hides the question and finishes.
     * Example: the queue [a, b] loads a and leaves [b]; the next call loads b, and the call after
     * that finishes.
     */
    private void advanceCloseTheLoop() {
        if(closeTheLoopFutureUserIds != null && closeTheLoopFutureUserIds.size() > 0) {
            encryptedProfileId = closeTheLoopFutureUserIds.remove(0);
            // Without zeroing this, onPostSetup would request the previous numeric id again,
            // because it prefers profileId whenever it is above 0.
            profileId = 0;
            resetProfile();
        } else {
            if(closeTheLoopQuestionLayout != null) {
                closeTheLoopQuestionLayout.setVisibility(View.GONE);
            }

            discardChangesAndFinish();
        }
    }

    /**
     * Handles the No answer on the close-the-loop question. It logs the status-specific event and
     * advances the queue; it opens no dialog.
     */
    void getOrCreateDialog()
    {
        switch (closeTheLoopStatus) {
            case 0:
                AppLogger.trace(TAG, "onCloseTheLoopQuestionNoClicked for CLOSE_THE_LOOP_STATUS_NONE should never happen"); break;
            case 1: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Wink_Question_No"); break;
            case 2: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Like_Question_No"); break;
            case 3: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Favorite_Question_No"); break;
            case 4: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_ViewedMe_Question_No"); break;
            default:          AppLogger.trace(TAG, "onCloseTheLoopQuestionNoClicked - unknown mCloseTheLoopStatus: " + closeTheLoopStatus);
        }
        advanceCloseTheLoop();
    }

    /**
     * Handles the Yes answer: it logs per status, sends the like with the close-the-loop origin,
     * and shows the match dialog.
     */
    void onCloseTheLoopYesClicked() {
        switch (closeTheLoopStatus) {
            case 0:
                AppLogger.trace(TAG, "onCloseTheLoopYesClicked for CLOSE_THE_LOOP_STATUS_NONE should never happen"); break;
            case 1: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Wink_Question_Yes"); break;
            case 2: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Like_Question_Yes"); break;
            case 3: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_Favorite_Question_Yes"); break;
            case 4: AnalyticsTracker2.trackViewEvent("_Close_The_Loop_ViewedMe_Question_Yes"); break;
            default:          AppLogger.trace(TAG, "onCloseTheLoopYesClicked - unknown mCloseTheLoopStatus: " + closeTheLoopStatus);
        }
        // likeProfile and showCloseTheLoopMatchDialog both return at once while profile is null,
        // so a tap before the profile loads only logs.
        likeProfile(true);
        showCloseTheLoopMatch();
    }

    /**
     * Logs the match-displayed event through trackNewViewEvent, then opens the dialog.
     */
    private void showCloseTheLoopMatch() {
        switch (closeTheLoopStatus) {
            case 0:
                AppLogger.trace(TAG, "showCloseTheLoopMatch for CLOSE_THE_LOOP_STATUS_NONE should never happen"); break;
            case 1: AnalyticsTracker2.trackNewViewEvent("_Close_The_Loop_Wink_Match_Displayed"); break;
            case 2: AnalyticsTracker2.trackNewViewEvent("_Close_The_Loop_Like_Match_Displayed"); break;
            case 3: AnalyticsTracker2.trackNewViewEvent("_Close_The_Loop_Favorite_Match_Displayed"); break;
            case 4: AnalyticsTracker2.trackNewViewEvent("_Close_The_Loop_ViewedMe_Match_Displayed"); break;
            default:          AppLogger.trace(TAG, "showCloseTheLoopMatch - unknown mCloseTheLoopStatus: " + closeTheLoopStatus);
        }
        showCloseTheLoopMatchDialog();
    }

    /**
     * The dialog receives this activity as its listener, a male flag from the gender string, and
     * the primary photo URL. Its buttons call back into onNotNowClicked and onMessageClicked.
     */
    private void showCloseTheLoopMatchDialog() {
        if (profile == null) return;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        CloseTheLoopMatchDialogFragment dialog = new CloseTheLoopMatchDialogFragment();
        dialog.setup(this, "Male".equals(profile.getGender()), profile.getPrimaryPhotoUrl());
        dialog.show(fragmentManager, "close_the_loop_match_dialog_fragment");
    }

    /**
     * Requests suggestions only outside close the loop and only when an encrypted id is known. The
     * reply is handled by the MoreLikeThisResponseEvent handler.
     */
    private void loadMoreLikeThis() {
        if(closeTheLoopStatus != 0) {
            // skip loading more like this for close the loop
        }
        else if(encryptedProfileId != null) {
            EventBus.getDefault().post(
                    new MoreLikeThisRequestEvent(encryptedProfileId));
        } else {
            AppLogger.trace(TAG, "loadMoreLikeThis ---> ignored since mProfile is null");
        }
    }

    /**
     * Clears the current member and the views that would otherwise show stale content, then calls
     * onPostSetup. Because profile is now null, onPostSetup shows progress and posts a new
     * request. Callers must set profileId or encryptedProfileId before calling.
     */
    private void resetProfile() {
        //Set profile to null and set flag to reset the UI
        profile = null;
        isRff = false;
        mOwnWordsRecyclerViewPager.setVisibility(View.GONE);
        mProfileBucketListView.setVisibility(View.GONE);
        if (mProfileInterestsView != null) {
            mProfileInterestsView.reset();
        }
        onPostSetup();
    }

    /**
     * Handles three sticky events set elsewhere: a photo refresh flag, a submitted video and a
     * profile refresh. It then calls onPostSetup, which requests the profile when none is loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final PhotosRefreshEvent photosRefreshEvent = EventBus.getDefault().getStickyEvent(PhotosRefreshEvent.class);
        // Replacing the flag with a false sticky event uses it up once. A loaded profile is needed
        // for the user id.
        if (photosRefreshEvent != null && photosRefreshEvent.shouldRefresh() && profile != null) {
            EventBus.getDefault().postSticky(new PhotosRefreshEvent(false));
            eventBus.post(new PhotosRequestEvent(profile.getUserId()));
        }
        //show submission dialog
        final MediaWrapper media = EventBus.getDefault().getStickyEvent(MediaWrapper.class);
        if (media != null) {
            // The sticky event is removed first so the submitted dialog is not shown again on the
            // next resume.
            EventBus.getDefault().removeStickyEvent(MediaWrapper.class);
            VideoSubmittedDialogFragment dialog = new VideoSubmittedDialogFragment();
            dialog.setMedia(media.getMedia());
            dialog.show(getSupportFragmentManager(), VideoSubmittedDialogFragment.logTag);
        }

        final ProfileRefreshEvent profileRefreshEvent = EventBus.getDefault().getStickyEvent(ProfileRefreshEvent.class);
        if (profileRefreshEvent != null) {
            // A pending profile refresh closes this screen instead of reloading it.
            EventBus.getDefault().removeStickyEvent(ProfileRefreshEvent.class);
            finish();
        }
        onPostSetup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home and back both use discardChangesAndFinish. Block, search and report go through
        // their own methods, which all return early while profile is null.
        switch (id) {
            case android.R.id.home:
                discardChangesAndFinish();
                return true;
            case R.id.action_block:
                blockContact();
                return true;
            case R.id.action_remove_from_search:
                removeFromSearch();
                return true;
            case R.id.action_report:
                openReport();
                return true;
            default:
                // fall out
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The menu titles follow the profile flags: restore or remove, and unblock or block. With no
     * profile loaded, the remove and block titles are shown. refreshProfile calls
     * refreshToolbarMenu after these flags change.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_profile, menu);

        // change menu text
        MenuItem removeItem = menu.findItem(R.id.action_remove_from_search);
        String removeFromSearch = (profile != null && profile.isRemovedFromSearch())
                ? getString(R.string.restore_to_search) : getString(R.string.remove_from_search);
        removeItem.setTitle(removeFromSearch);

        // change menu text
        MenuItem blockItem = menu.findItem(R.id.action_block);
        String block = (profile != null && profile.isBlocked())
                ? getString(R.string.unblock) : getString(R.string.block);
        blockItem.setTitle(block);

        return true;
    }

    @Override
    public void onBackPressed() {
        // For a missed-connection member already liked (canSendUserLike false), posts a sticky
        // MissedConnectionUserLikeEvent with the user id and true before finishing.
        if (isMissedConnection && profile != null && !profile.canSendUserLike()) {
            EventBus.getDefault().postSticky(new MissedConnectionUserLikeEvent(profile.getUserId(), true));
        }

        discardChangesAndFinish();
    }

    /**
     * The flag makes the start screen fire once per instance, however often the scroll listener
     * calls this.
     */
    private void trackMoreLikeThisStart() {
        if(!moreLikeThisStartTracked) {
            moreLikeThisStartTracked = true;
            AnalyticsTracker2.trackScreen("_MoreLikeThisStart");
        }
    }

    /**
     * Same once-only pattern for the end-of-list screen.
     */
    private void trackMoreLikeThisEnd() {
        if(!moreLikeThisEndTracked) {
            moreLikeThisEndTracked = true;
            AnalyticsTracker2.trackScreen("_MoreLikeThisEnd");
        }
    }

    /**
     * Runs only from the photos reply. With no photos it shows the no-picture box and request
     * text; otherwise it builds a new pager adapter and shows the indicator. profile is non-null
     * here because that caller checks it.
     */
    private void showPhotos() {
        updateLikeButton();
        if (photos == null || photos.size() == 0) {
            findViewById(R.id.profile_photos_container).setVisibility(View.GONE);
            mNoPictureContainer.setVisibility(View.VISIBLE);
            mPhotoIndicatorContainer.setVisibility(View.GONE);
            mRequestPicture.setText(String.format(getString(R.string.request_photo), profile.getHandle()));
        } else {
            findViewById(R.id.profile_photos_container).setVisibility(View.VISIBLE);
            mNoPictureContainer.setVisibility(View.GONE);
            // set up photos viewpager
            PhotoPagerAdapter photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photos);
            mPhotosViewPager.setAdapter(photoAdapter);
            mPhotosViewPager.addOnPageChangeListener(photoPageChangeListener);
            if (photos.size() > 0) {
                mPhotoIndicatorContainer.setVisibility(View.VISIBLE);
                // The indicator starts at the pager's current item plus one over the photo count.
                mIndicator.setText(String.format("%d/%d", mPhotosViewPager.getCurrentItem() + 1, photos.size()));
            }
        }
    }

    /**
     * Closes a profile flagged as not visible unless it belongs to the current user; the ids are
     * compared as strings. Outside close the loop it shows a toast and finishes; inside it, the
     * queue advances.
     */
    public void checkProfileHidden()
    {
        if (profile != null && !profile.isProfileVisible()) {
            if (!String.valueOf(profile.getProfileId()).equals(CurrentUserCache.getUserId())) {
                if(closeTheLoopStatus == 0) {
                    Toast.makeText(this, getString(R.string.profile_hidden_msg), Toast.LENGTH_SHORT).show();
                    discardChangesAndFinish();
                } else {
                    advanceCloseTheLoop();
                }
            }
        }
    }

    /**
     * Builds the own-words pairs from the profile. An empty list leaves the list view's visibility
     * unchanged, so after resetProfile it stays hidden.
     */
    private void updateSearchProfileLike() {
        ArrayList<Pair<String, String>> wordList
                = ProfileDetailsBuilder.getOwnWords(profile, this);

        if(!wordList.isEmpty()){
            mOwnWordsRecyclerViewPager.setVisibility(View.VISIBLE);
            OwnWordsRecyclerAdapter layoutAdapter=new OwnWordsRecyclerAdapter(wordList);
            mOwnWordsRecyclerViewPager.setAdapter(layoutAdapter);
        }
    }

    //region Likes/msg button
    private void updateLikeButton() {
        // Picks the FAB icon from canSendUserLike: false shows the selected icon. Under redesign
        // this applies to every profile. Otherwise only profiles with a non-null interest type get
        // the blue tint and icon. Many callers reach here before load, so the null check is
        // required.
        if (profile == null) return;

        if (FeatureToggle.isRedesignEnabled())  {
            mFabLikeOrClose.setImageResource(!profile.canSendUserLike()
                    ? R.drawable.ic_profile_like_selected_24dp
                    : R.drawable.ic_profile_like_24dp);
        } else {
            if (profile.getInterestType() != null) {
                mFabLikeOrClose.setBackgroundTintList(
                        ColorStateList.valueOf(getResources().getColor(R.color.style_guide_match_blue)));
                mFabLikeOrClose.setImageResource(!profile.canSendUserLike()
                        ? R.drawable.ic_profile_like_selected_24dp
                        : R.drawable.ic_profile_like_24dp);
            }
        }
    }
    //endregion

    @SuppressLint("DefaultLocale")
    private void bindProfile() {
        // Fills every section from the loaded profile and assumes profile is non-null. The
        // ProfileResponseEvent handler calls it only inside a non-null check. refreshProfile first
        // brings the menu titles in line with the block and search flags.
        refreshProfile();

        //region like button
        updateLikeButton();
        //endregion

        //region about me
        mProfileAboutMeView.setProfile(this, profile);
        //endregion

        //region bucket list
        mProfileBucketListView.setProfile(this, profile);
        //endregion

        //region interests
        mProfileInterestsView.setProfile(this, profile, getSupportFragmentManager(), false);
        //endregion

        //region about my date
        mProfileAboutMyDateView.setDateProfile(this, profile.getDatePreferences(), BaseProfileView.Type.PROFILE);
        //endregion

        //region own word list
        updateSearchProfileLike();
        //endregion

        //region profile lower box
        showActionButtons();
        // set profile info

        String descText = profile.getEssay();

        // The essay is set only when non-empty. The same test at the title step decides whether
        // the essay container is shown.
        if (!TextUtils.isEmpty(descText)) {
            mDescription.setText(descText);
        }

        String ownName = profile.getHandle();

        if (!TextUtils.isEmpty(ownName)) {
            mHeaderHandleTextView.setText(ownName);
            mProfileHandle.setText(ownName);
        }

        // Example: age 34 in Springfield with no location detail gives "34, Springfield" on both
        // lines. A detail of "IL" gives "34, Springfield, IL" on both. The extra detail is added
        // only to the body line, only under redesign, and only when there is no location detail.
        if (TextUtils.isEmpty(profile.getLocationDetail())) {
            mHeaderAgeCityTextView.setText(String.format("%d, %s", profile.getAge(), profile.getCity()));
            if(FeatureToggle.isRedesignEnabled() && !TextUtils.isEmpty(profile.getExtraLocationDetail())){
                mProfileAgeCity.setText(String.format("%d, %s, %s", profile.getAge(), profile.getCity(), profile.getExtraLocationDetail()));
            }else {
                mProfileAgeCity.setText(String.format("%d, %s", profile.getAge(), profile.getCity()));
            }
        } else {
            mHeaderAgeCityTextView.setText(String.format("%d, %s, %s", profile.getAge(), profile.getCity(), profile.getLocationDetail()));
            mProfileAgeCity.setText(String.format("%d, %s, %s", profile.getAge(), profile.getCity(), profile.getLocationDetail()));
        }
        // The age and handle block is shown once the text is in place.
        mProfileAgeHandleContainer.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(descText)) {
            // Only the exact string Male picks the his text; any other value, including null, uses
            // the her text.
            if("Male".equals(profile.getGender())){
                mProfileEssayTitle.setText(getString(R.string.his_summary));
            } else {
                mProfileEssayTitle.setText(getString(R.string.her_summary));
            }
            mEssayContainer.setVisibility(View.VISIBLE);
        }

        //endregion

        //header container timestamp
        saveTimestamp(profile.getOnlineStatus());
        // The header icon is set first from the same status string, then the body's status text
        // and icon.
        setOnlineStatus(mProfileOnlineStatus, mProfileOnlineStatusIcon, profile.getOnlineStatus());

        // thumbnail
        Picasso.get()
                       .load(ImageUtils.toSmallThumbnailUrl(profile.getPrimaryPhotoUrl()))
                       .into(mProfileHeaderThumbnail);

        // more like this
        if("Male".equals(profile.getGender())){
            // Both the in-page title and the toolbar header share the gendered More Like This
            // text.
            mMoreLikeThisTitle.setText(getString(R.string.more_like_him));
            mProfileHeaderMoreLikeThisTitle.setText(getString(R.string.more_like_him));
        } else {
            mMoreLikeThisTitle.setText(getString(R.string.more_like_her));
            mProfileHeaderMoreLikeThisTitle.setText(getString(R.string.more_like_her));
        }

        // Shows or hides the question and logs its displayed event on every bind, including each
        // member loaded from the queue.
        updateCloseTheLoopQuestion();

        // The card is hidden first, so a previous member's story does not stay visible after a
        // reset.
        mStoryCardStub.setVisibility(View.GONE);
        if (AbTestFlags.isMatchStoriesEnabled()){
            UserStories story = profile.getUserStories();
            // The card appears only when stories are enabled and the first story item has a
            // non-null, non-empty URL.
            if (story != null && story.getTotalItems() > 0 &&
                    story.getItems().get(0).getUrl() != null && !story.getItems().get(0).getUrl().isEmpty()){
                // A ViewStub can be inflated only once, so the saved root is reused and only a new
                // VideoCardView is bound for each member.
                if (storyCardRoot == null) {
                    storyCardRoot = mStoryCardStub.inflate();
                }
                storyCardView = new VideoCardView(storyCardRoot, profile, this, true);
                storyCardView.bindStory(story.getItems().get(0), "Male".equals(profile.getGender()));
                mStoryCardStub.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the question only when closeTheLoopStatus is not 0 and logs a question-displayed
     * screen for statuses 1 to 4. Status 4 gets viewed-your-profile text; any other status gets
     * likes-you text, in the his or her form by gender.
     */
    private void updateCloseTheLoopQuestion() {
        if (closeTheLoopQuestionLayout != null){
            closeTheLoopQuestionLayout.setVisibility(closeTheLoopStatus == 0 ? View.GONE : View.VISIBLE);
        }

        switch (closeTheLoopStatus) {
            case 1:
                AnalyticsTracker2.trackScreen("_Close_The_Loop_Wink_Question_Displayed");
                break;
            case 2:
                AnalyticsTracker2.trackScreen("_Close_The_Loop_Like_Question_Displayed");
                break;
            case 3:
                AnalyticsTracker2.trackScreen("_Close_The_Loop_Favorite_Question_Displayed");
                break;
            case 4:
                AnalyticsTracker2.trackScreen("_Close_The_Loop_ViewedMe_Question_Displayed");
                break;
            default:
                break;
        }

        boolean isMale = "Male".equals(profile.getGender());

        if(closeTheLoopQuestionText != null) {
            if (closeTheLoopStatus == 4) {
                closeTheLoopQuestionText.setText(getString(isMale ? R.string.ctl_he_viewed_your_profile : R.string.ctl_she_viewed_your_profile));
            } else {
                closeTheLoopQuestionText.setText(getString(isMale ? R.string.ctl_he_likes_you : R.string.ctl_she_likes_you));
            }
        }
    }

    /**
     * Logs the tap, likes the member when the profile has an interest type, and separately opens
     * the interests message dialog when interests are selected. Both can happen on one tap.
     */
    @OnClick(R.id.likeOrCloseFab)
    public void onFabLikeOrCloseClicked() {
        if (profile == null) return;

        AnalyticsTracker2.trackViewEventWithCode("_ProfileScreen_LikeClicked", profile.getUserId());
        if (profile.getInterestType() != null) {
            likeProfile(false);
        }
        if (mProfileInterestsView.hasInterestsSelected()) {
            InterestsMessageDialogWithFAB.newInstance(profile).show(getSupportFragmentManager(), "InterestsMessageDialogWithFAB");
        }
    }

    /**
     * Sends a like at most once. If canSendUserLike is already false, it only shows a snackbar,
     * and only outside close the loop. Otherwise it updates the in-memory profile, posts
     * LikeUserRequestEvent and copies the liked state into cached Realm rows. A close-the-loop Yes
     * passes true, which gives origin CLOSETHELOOP and a last argument of true.
     */
    private void likeProfile(boolean closeTheLoop) {
        if (profile == null) return;

        // Like Button is only clickable when it is NOT clicked already
        if (profile.canSendUserLike() == false) {
            if(closeTheLoopStatus == 0) {
                Snackbar.make(mFabLikeOrClose, R.string.liked_already, Snackbar.LENGTH_LONG).show();
            }
        } else {
            // Marks the likes data as needing a refresh before the request goes out.
            InterestRefresher.setLikesRefreshPending();

            // update the primary photo like flag
            profile.setPrimaryPhotoLiked(true);
            // Set before updateSearchProfileLikeFlag runs, because that method copies this exact
            // value into the cached search row.
            profile.setCanSendUserLike(false);

            // fire like event to server
            EventBus.getDefault().post(
                    new LikeUserRequestEvent(profile.getUserId(),
                            Constants.InterestType.YES,
                            closeTheLoop ? Constants.LikesOriginType.CLOSETHELOOP : Constants.LikesOriginType.PROFILE,
                            closeTheLoopStatus != 0));

            // update UI
            updateLikeButton();

            // show missing primary photo dialog if necessary
            if (!AppPreferences.isUploadPrivilegeActive()) {
                // Shows the missing-photo dialog whenever the upload privilege is not active.
                DialogUtils.showMissingPhotoDialog(this);
            }

            // Each of the three helpers opens and closes its own Realm instance and looks up the
            // row by encryptedProfileId.
            updateSearchProfileLikeFlag();
            clearSearchLikeFlag();
            clearNotiLikesUserLike();
        }
    }

    /**
     * Marks the cached likes-list row for this member as liked in a short write transaction. With
     * no matching row, nothing is written. The Realm is closed on both paths.
     */
    private void clearNotiLikesUserLike() {
        Realm realm = Realm.getDefaultInstance();
        NotiLikesList notiLikesList = realm.where(NotiLikesList.class).equalTo("userId", encryptedProfileId).findFirst();
        if (notiLikesList != null) {
            realm.beginTransaction();
            notiLikesList.setCanSendUserLike(false);
            realm.commitTransaction();
        }

        realm.close();
    }

    /**
     * Marks the cached ViewedMeProfile row for this member as liked. Like the method above, it
     * writes only when a row matches and always closes the Realm.
     */
    private void clearSearchLikeFlag() {
        Realm realm = Realm.getDefaultInstance();
        ViewedMeProfile viewedMeProfile = realm.where(ViewedMeProfile.class).equalTo("userId", encryptedProfileId).findFirst();
        if (viewedMeProfile != null) {
            realm.beginTransaction();
            viewedMeProfile.setCanSendUserLike(false);
            realm.commitTransaction();
        }

        realm.close();
    }

    /**
     * Unlike the other two helpers, the transaction opens before the query, so it commits even
     * when no row matches. The value comes from the profile rather than a constant false.
     */
    private void updateSearchProfileLikeFlag() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        SearchProfile searchProfile = realm.where(SearchProfile.class)
                .equalTo("userId", encryptedProfileId).findFirst();
        if (searchProfile != null) {
            searchProfile.setCanSendUserLike(profile.canSendUserLike());
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Logs the message tap with the user id and goes to the shared sendEmail path; it does nothing
     * without a profile.
     */
    @OnClick(R.id.profile_email)
    public void onEmailBtnClicked() {
        if (profile != null) {
            AnalyticsTracker2.trackViewEventWithCode("_ProfileScreen_messageClicked", profile.getUserId());
            sendEmail();
        }
    }

    /**
     * Calling updateLikeButton while the button is hidden keeps its icon current for when it is
     * shown again.
     */
    private void hideActionButtons() {
        mFabLikeOrClose.hide();
        mEmail.hide();
        updateLikeButton();
    }

    /**
     * Neither button appears in close the loop. The like button also needs a loaded profile with
     * an interest type.
     */
    private void showActionButtons() {
        if(closeTheLoopStatus == 0) {
            mEmail.show();
            if (profile != null && profile.getInterestType() != null) {
                mFabLikeOrClose.show();
                updateLikeButton();
            }
        }
    }

    //region Timestamp
    private void saveTimestamp(String onlineTime) {
        // Sets only the header icon. Online now, 1 hour and 24 hours use the online icon; 3 days
        // and 5 days use the was-active icon; any other string, including null, hides it.
        if (!"Online now!".equals(onlineTime) &&
                !"Active within 1 hour".equals(onlineTime) &&
                !"Active within 24 hours".equals(onlineTime)) {
            if ("Active within 3 days".equals(onlineTime) ||
                    "Active within 5 days".equals(onlineTime)) {
                mHeaderOnlineIcon.setVisibility(View.VISIBLE);
                mHeaderOnlineIcon.setImageResource(R.drawable.ic_generic_was_active);
            } else {
                mHeaderOnlineIcon.setVisibility(View.GONE);
            }
        } else {
            mHeaderOnlineIcon.setVisibility(View.VISIBLE);
            mHeaderOnlineIcon.setImageResource(R.drawable.ic_generic_online);
        }
    }
    //endregion


    private void setOnlineStatus(TextView profileOnlineStatus, ImageView profileOnlineStatusIcon,
                                 String timeStamp){
        // timeStamp must be non-null because replaceAll runs on it first; for example, "Online
        // now!" is shown as "Online now". Text and icon visibility follow the same three groups as
        // saveTimestamp.
        profileOnlineStatus.setText(timeStamp.replaceAll("!",""));

        if ("Online now!".equals(timeStamp) ||
                "Active within 1 hour".equals(timeStamp) ||
                "Active within 24 hours".equals(timeStamp)) {
            profileOnlineStatus.setVisibility(View.VISIBLE);
            profileOnlineStatusIcon.setVisibility(View.VISIBLE);
            profileOnlineStatusIcon.setImageResource(R.drawable.ic_generic_online);
        }else if ("Active within 3 days".equals(timeStamp) ||
                "Active within 5 days".equals(timeStamp)) {
            profileOnlineStatus.setVisibility(View.VISIBLE);
            profileOnlineStatusIcon.setVisibility(View.VISIBLE);
            profileOnlineStatusIcon.setImageResource(R.drawable.ic_generic_was_active);
        }else {
            profileOnlineStatus.setVisibility(View.GONE);
            profileOnlineStatusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the loaded profile and photos.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Each value is stored only when non-null, under the keys PROFILE and PHOTOS.
        if (profile != null) {
            savedInstanceState.putSerializable("PROFILE", profile);
        }

        if (photos != null) {
            savedInstanceState.putSerializable("PHOTOS", photos);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotosResponseEvent event) {
        // Progress is hidden for every photos reply, but the photos are replaced only when the
        // reply's user id matches the loaded profile and a response is present. Replies for an
        // earlier member are ignored.
        showProgressBar(false);
        if (profile != null && AnswerUtils.equalsNullSafe(event.getUserId(), profile.getUserId()) && event.getResponse() != null) {
            photos = new ArrayList<>(event.getPhotos());
            showPhotos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginResponseEvent event) {
        // After a successful login, asks again for the loaded member's photos.
        if (event.isLoggedIn() && profile != null) {
            eventBus.post(new PhotosRequestEvent(profile.getUserId()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event) {
        // Accepts a reply that matches either the numeric id or the encrypted username; any other
        // reply is ignored.
        if (event.getProfileId() == profileId || (event.getUsername() != null && event.getUsername().equals(encryptedProfileId))) {
            ProfileListResponse response = (ProfileListResponse) event.getResult();
            if (response != null && !event.getProfiles().isEmpty()) {
                // Only the first profile in the reply is used.
                profile = response.getProfiles().get(0);
                if (profile != null && isMoreLikeThis) {
                    AnalyticsTracker2.trackViewEventWithCode("_MoreLikeThis_ProfileScreen", profile.getUserId());
                }
                mProfileAddOnView.setProfile(profile);
                mProfileAddOnView.setPhoneNavFromMtalk(fromMtalk);
                // A profile never submitted, or with its first submission still pending, is
                // handled like a hidden one.
                if (profile == null || "NeverSubmitted".equals(profile.getSubmissionStatus()) ||
                        "FirstTimeSubmissionPending".equals(profile.getSubmissionStatus())) {
                    // if the profile is hidden, show warning or advance the close the loop
                    showProgressBar(false);
                    if(closeTheLoopStatus == 0) {
                        Toast.makeText(this, getString(R.string.profile_hidden_msg), Toast.LENGTH_SHORT).show();
                        discardChangesAndFinish();
                    } else {
                        advanceCloseTheLoop();
                    }
                } else {
                    // Hidden profiles, other than the current user's own, are closed or skipped
                    // here before the binding below.
                    checkProfileHidden();
                    if (profile != null) {
                        // Both ids are rewritten from the profile, so later requests, Realm keys
                        // and reloads use the values from the reply.
                        profileId = profile.getProfileId();
                        encryptedProfileId = profile.getUserId();
                        // The photo request is posted before binding. The More Like This request
                        // follows, once the encrypted id is known.
                        eventBus.post(new PhotosRequestEvent(profile.getUserId()));
                        bindProfile();
                        loadMoreLikeThis();
                    }
                }
                if (profile != null) {
                    // The add-on view receives the phone status last, converted from the profile's
                    // raw value.
                    mProfileAddOnView.setPhoneStatus(MatchPhoneStatus.fromValue(profile.getPhoneStatus()));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextHolder textHolder) {
        // A tapped photo arrives as its URL text. Its index selects the first page of
        // GalleryActivity, opened with request code 700; onActivityResult reads back the like
        // state. An unknown URL gives -1, and nothing opens.
        int selectedIndex = indexOfPhoto(textHolder.getText());

        if (selectedIndex != -1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PROFILE",
                    new ProfileData(profile.getHandle(),
                            profile.getPrimaryPhotoUrl(),
                            profile.getUserId(),
                            profile.canSendUserLike()));
            bundle.putSerializable("PHOTOS", photos);
            bundle.putInt("SELECTED_INDEX", selectedIndex);
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 700);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MoreLikeThisResponseEvent event) {
        // Failed replies change nothing. The adapter is set even for an empty list, but the
        // section is shown only when there is at least one member.
        if(event.isSuccessful()) {
            List<MemberSummary> moreLikeThisProfiles = event.getMembers();
            mMoreLikeThisRecyclerView.setAdapter(new MoreLikeThisAdapter(this, this, moreLikeThisProfiles));
            if(moreLikeThisProfiles != null && moreLikeThisProfiles.size() > 0) {
                mMoreLikeThisSection.setVisibility(View.VISIBLE);
                mReportRemoveBlockLayoutBottomSpace.setVisibility(View.GONE);
            } else if(profile != null) {
                AnalyticsTracker2.trackScreenWithCode(
                        "_MoreLikeThisEmpty", profile.getUserId());
            } else if(!TextUtils.isEmpty(encryptedProfileId)) {
                AnalyticsTracker2.trackScreenWithCode(
                        "_MoreLikeThisEmpty", encryptedProfileId);
            } else {
                AnalyticsTracker2.trackScreenWithCode(
                        "_MoreLikeThisEmpty", Integer.toString(profileId));
            }
        }
    }

    /**
     * Linear search by exact photo URL, returning -1 when nothing matches. photos must be non-null
     * when this is called.
     */
    private int indexOfPhoto(String photoId) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getPhotoUrl().equals(photoId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The central load trigger. With no profile, it shows progress and posts a request by numeric
     * id when that is above 0, otherwise by encrypted id. With a profile loaded and redesign on,
     * it only refreshes the like icon.
     */
    @Override
    protected void onPostSetup() {
        if (profile == null) {
            // request profile details
            showProgressBar(true);
            if (profileId > 0) {
                eventBus.post(new ProfileRequestEvent(profileId));
            } else {
                eventBus.post(new ProfileRequestEvent(encryptedProfileId));
            }
        } else if (FeatureToggle.isRedesignEnabled()) {
            updateLikeButton();
        }
    }

    /**
     * Message button inside the no-picture box. It logs its own event and then uses the same
     * sendEmail path.
     */
    @OnClick(R.id.fragment_profile_button_photo_email)
    void onRequestPhotoEmail() {
        if (profile == null) {
            return;
        }
        AnalyticsTracker2.trackViewEventWithCode("_ProfileScreen_NoPic_messageClicked", profile.getUserId());
        sendEmail();
    }

    public void sendEmail() {
        if (profile != null) {
            // With message options on, the dialog gets openMessages as its callback. Otherwise the
            // chat or subscription screen opens directly.
            if (FeatureToggle.isMessageOptionsEnabled()) {
                MessageOptionsDialog.showMessageOptions(this, profile.getProfileId(), profile.getHandle(), () -> openMessages()).show();
            } else {
                openMessages();
            }
        } else {
            AppLogger.trace(TAG,"Ignore email since profile is null");
        }
    }

    private void openMessages() {
        if (profile == null) return;

        // Verified users, and screens still marked RFF, go to the chat; all other users are sent
        // to startSubscriptionActivity.
        if (CurrentUserCache.isVerified() || isRff) {
            MessagesActivity.start(this, ChatUser.fromProfile(profile));
        } else {
            startSubscriptionActivity();
        }
    }

    public void openReport() {
        AppLogger.debug(TAG, "onReportClicked");

        if (profile == null) return;

        // Opens the report screen with the member's user id and handle.
        ReportConcernActivity.start(this, profile.getUserId(), profile.getHandle(), 0);
    }

    public void removeFromSearch() {
        AppLogger.debug(TAG, "onRemoveClicked");

        // do nothing if profile is null
        if (profile == null) {
            return;
        }

        // only verified users can remove from search and restore to search
        if (CurrentUserCache.isVerified()) {
            if (profile.isRemovedFromSearch()) {
                // just restore
                eventBus.post(new RestoreToSearchRequestEvent(profile.getUserId()));
            } else {
                // present confirmation dialog
                DialogUtils.showConfirmDialog(this,
                        String.format(getString(R.string.dlg_msg_confirm_remove_from_search), profile.getHandle()),
                        null,
                        null,
                        (dialog, which) -> eventBus.post(new RemoveFromSearchRequestEvent(profile.getUserId(), profile.getHandle())));
            }

        } else {
            // for unverified users redirect to upgrade
            startActivity(new Intent(this, SubscriptionActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 700 is the gallery launched from the photo tap. Unless the primary-photo like is
        // locked, it copies the liked flag and sets canSendUserLike to its opposite; a result of
        // true gives liked true and canSendUserLike false. 720, 722, 800 and 1011 reload only on
        // RESULT_OK, while 721 always reloads.
        switch (requestCode) {
            case 313:
                // open the MatchTalk purchase flow
                if(resultCode == RESULT_OK) {
                    MatchTalkPurchaseActivity.start(this);
                }
                break;
            case 700:
                if (resultCode == RESULT_OK && profile != null && !profile.isPrimaryPhotoLikeLocked()) {
                    profile.setPrimaryPhotoLiked(intent.getBooleanExtra("IS_PRIMARY_PHOTO_LIKED", false));
                    profile.setCanSendUserLike(!intent.getBooleanExtra("IS_PRIMARY_PHOTO_LIKED", false));
                    updateLikeButton();
                }
                break;
            case 720:
            case 722:
            case 800:
            case 1011:
                if(resultCode == RESULT_OK) { reloadProfile(); }
                break;
            case 721:
                reloadProfile();
                break;
            default:
                // fall out
        }
    }

    /**
     * Unlike resetProfile, this keeps the current profile and views on screen. It resets only the
     * add-on view and posts a new request, and the reply then overwrites profile and binds again.
     */
    private void reloadProfile() {
        mProfileAddOnView.reset();
        if(profileId > 0) {
            eventBus.post(new ProfileRequestEvent(profileId));
        } else {
            eventBus.post(new ProfileRequestEvent(encryptedProfileId));
        }

    }

    /**
     * On success it sets the local flag, shows a toast using the handle from the event, updates
     * the menu titles and posts a sticky ContactBlockedEvent(true). A failure is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveFromSearchResponseEvent event) {
        if (profile == null) {
            return;
        }

        if (event.isSuccessful()) {
            profile.setRemovedFromSearch(true);
            AppLogger.debug(TAG, String.format(getString(R.string.person_removed_from_search),
                    event.getHandle()));
            Toast.makeText(this,
                    String.format(getString(R.string.person_removed_from_search),
                            event.getHandle()), Toast.LENGTH_SHORT).show();
            refreshProfile();
            EventBus.getDefault().postSticky(new ContactBlockedEvent(true));
        } else {
            AppLogger.trace(TAG, "Failed to remove from search");
        }
    }

    /**
     * Mirrors the remove handler, but the toast takes the handle from the loaded profile rather
     * than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RestoreToSearchResponseEvent event) {
        if (profile == null) {
            return;
        }
        if (event.isSuccessful()) {
            profile.setRemovedFromSearch(false);
            AppLogger.debug(TAG, String.format(getString(R.string.person_restored_to_search),
                    profile.getHandle()));
            Toast.makeText(this,
                    String.format(getString(R.string.person_restored_to_search),
                            profile.getHandle()), Toast.LENGTH_SHORT).show();
            refreshProfile();
            EventBus.getDefault().postSticky(new ContactBlockedEvent(true));
        } else {
            AppLogger.trace(TAG, "Failed to restore to search");
        }
    }

    /**
     * Refreshes the toolbar menu so it reflects the block and search state.
     */
    private void refreshProfile() {
        refreshToolbarMenu();
    }

    /**
     * Unblocking goes straight out; blocking needs confirmation. profile.setBlocked changes only
     * when the matching response event succeeds.
     */
    public void blockContact() {
        AppLogger.debug(TAG, "onBlockClicked");

        // do nothing if profile is null
        if (profile == null) {
            return;
        }

        if (profile.isBlocked()) {
            // just unblock
            eventBus.post(new UnblockFromContactRequestEvent(profile.getUserId()));
        } else {
            // present confirmation dialog
            DialogUtils.showConfirmDialog(this,
                    String.format(getString(R.string.dlg_msg_confirm_block_from_contact),
                            profile.getHandle()),
                    null,
                    null,
                    (dialog, which) -> eventBus.post(new BlockFromContactRequestEvent(profile.getUserId())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunicationBulkSendResponseEvent event) {
        // Under redesign a failure still shows the sent text; otherwise the failure shows the
        // status message from the event.
        if (event.isSuccessful()) {
            Toast.makeText(this, getString(R.string.txt_message_sent), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, FeatureToggle.isRedesignEnabled() ? getString(R.string.txt_message_sent) : event.getStatus().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success it sets the blocked flag, shows a toast, updates the menu titles and posts a
     * sticky ContactBlockedEvent(true).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BlockFromContactResponseEvent event) {
        if (profile == null) {
            return;
        }

        if (event.isSuccessful()) {
            profile.setBlocked(true);
            AppLogger.debug(TAG, String.format(getString(R.string.person_blocked_from_contact),
                    profile.getHandle()));
            Toast.makeText(this, String.format(getString(R.string.person_blocked_from_contact),
                    profile.getHandle()), Toast.LENGTH_SHORT).show();
            refreshProfile();
            EventBus.getDefault().postSticky(new ContactBlockedEvent(true));
        } else {
            AppLogger.trace(TAG, "Failed to block contact");
        }
    }

    /**
     * The same sequence as blocking, with the flag cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnblockFromContactResponseEvent event) {
        if (profile == null) {
            return;
        }

        if (event.isSuccessful()) {
            profile.setBlocked(false);
            AppLogger.debug(TAG, String.format(getString(R.string.person_unblocked_from_contact),
                    profile.getHandle()));
            Toast.makeText(this,
                    String.format(getString(R.string.person_unblocked_from_contact),
                            profile.getHandle()), Toast.LENGTH_SHORT).show();

            refreshProfile();
            EventBus.getDefault().postSticky(new ContactBlockedEvent(true));
        } else {
            AppLogger.trace(TAG, "Failed to unblock contact");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestMatchTalkInviteResponseEvent event) {
        AppLogger.info(TAG, "mtalk: RequestMatchTalkInviteResponseEvent: " + event.isSuccessful());

        // Any failure opens phone verification. On success, the profile and the add-on view are
        // both set to SENTPENDING and the request-sent dialog is shown.
        if (event == null || !event.isSuccessful()) {
            if (event != null) {
                AppLogger.warn(TAG, "mtalk: RequestMatchTalkInviteResponseEvent: Error Num: " + event.getErrorCode() + ", Error: " + event.getErrorMessage());
            }
            PhoneVerificationActivity.startClearTop(getApplicationContext());
        } else {
            AppLogger.info(TAG, "mtalk: RequestMatchTalkInviteResponseEvent: No Error");
            if (this.profile != null) {
                this.profile.setPhoneStatus(MatchPhoneStatus.SENTPENDING.getValue());
                this.mProfileAddOnView.setPhoneStatus(MatchPhoneStatus.SENTPENDING);
                this.mProfileAddOnView.setProfile(this.profile);

                PhoneUtils.showRequestSentDialog(this, profile.getHandle());
            }
        }
    }

    /**
     * Loads a tapped suggestion in this same screen. It switches to the suggestion's encrypted id,
     * scrolls back to the top, hides the buttons and calls resetProfile, which posts the new
     * request.
     */
    @Override
    public void onProfileSelected(MemberSummary matchProfile) {
        if(matchProfile != null) {
            //Reset to 0 since the selected profile is loaded by its encrypted id
            profileId = 0;
            isMoreLikeThis = true;
            encryptedProfileId = matchProfile.getUserId();

            //Reset the scroll view on selection of a suggested profile
            if(mProfileNestedScrollView != null) {
                mProfileNestedScrollView.scrollTo(0, 0);
            }

            //Hide the action buttons
            hideActionButtons();
            resetProfile();
        } else {
            AppLogger.trace(TAG, "onMoreLikeThis ignored since moreLikeThisProfile is null");
        }
    }

    /**
     * Opens the screen by numeric id only. onCreate reads PROFILE_ID and requests by that id
     * because it is above 0.
     */
    public static void startById(Context context, int profileId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("PROFILE_ID", profileId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The only starter that sets a close-the-loop status and queue. A status of 0 would make the
     * screen behave as a normal profile.
     */
    public static void startCloseTheLoop(Context context, String cccId, int closeTheLoopStatus, ArrayList<String> futureCccIds, boolean isRff) {
        Intent intent = new Intent(context, ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ENCRYPTED_PROFILE_ID", cccId);
        bundle.putInt("CLOSE_THE_LOOP_STATUS", closeTheLoopStatus);
        bundle.putStringArrayList("CLOSE_THE_LOOP_FUTURE_USER_IDS", futureCccIds);
        bundle.putBoolean("IS_RFF", isRff);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as startById, plus a PRIMARY_LIKED extra.
     */
    public static void startByIdWithPrimaryLiked(Context context, int profileId, boolean isPrimaryLiked) {
        Intent intent = new Intent(context, ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("PROFILE_ID", profileId);
        bundle.putBoolean("PRIMARY_LIKED", isPrimaryLiked);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * startByEncryptedIdOnly passes false here, and this method passes isRff false to
     * startByEncryptedIdWithOptions.
     */
    public static void startByEncryptedId(Context context, String cccId, boolean isPrimaryLiked) {
        startByEncryptedIdWithOptions(context, cccId, isPrimaryLiked, false);
    }

    /**
     * Opens by encrypted id with the PRIMARY_LIKED and IS_RFF extras. profileId then defaults to
     * 0, so requests go by encrypted id.
     */
    public static void startByEncryptedIdWithOptions(Context context, String cccId, boolean isPrimaryLiked, boolean isRff) {
        Intent intent = new Intent(context, ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ENCRYPTED_PROFILE_ID", cccId);
        bundle.putBoolean("PRIMARY_LIKED", isPrimaryLiked);
        bundle.putBoolean("IS_RFF", isRff);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startByEncryptedIdOnly(Context context, String cccId) {
        startByEncryptedId(context, cccId, false);
    }

    /**
     * Opens by encrypted id with only the RFF flag, which lets an unverified user open the chat
     * for this first member.
     */
    public static void startRff(Context context, String cccId, boolean isRff) {
        Intent intent = new Intent(context, ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ENCRYPTED_PROFILE_ID", cccId);
        bundle.putBoolean("IS_RFF", isRff);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A fromPage of MTALK sets fromMtalk, which each profile reply passes on to the add-on view.
     */
    public static void startFromPage(Context context, String cccId, String fromPage) {
        Intent intent = new Intent(context, ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ENCRYPTED_PROFILE_ID", cccId);
        bundle.putString("KEY_FROM_PAGE", fromPage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * item must be non-null. Its user id becomes the encrypted id, and the whole item is sent as a
     * Serializable for setupMissedConnection to read.
     */
    public static void startFromMissedConnection(Context context, MissedConnectionFeed.FeedItem item) {
        Intent intent = new Intent(context, ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ENCRYPTED_PROFILE_ID", item.getUserId());
        bundle.putSerializable("MISSED_CONNECTION_USER_PROFILE", item);
        bundle.putBoolean("PRIMARY_LIKED", item.isLiked());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
