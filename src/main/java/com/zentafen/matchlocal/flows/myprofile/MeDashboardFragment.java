/*
 * Runs the signed-in user's own dashboard screen. It requests the profile, the profile survey, the
 * photo list and the boost status over the EventBus, then fills the header, completion meter,
 * call-to-action rows and boost banners from the matching response events. Adding a photo starts
 * in addPhoto, which chooses among Facebook, camera and gallery sources. A single photo goes
 * through cropping, a caption dialog and an upload request, while multi-photo results are merged
 * into photoUploadBatch and handed to the batch editor screen. The profile, the photo list and
 * photoCapture survive recreation through the saved-instance Bundle, and free slots are capped at
 * 26, counting both uploaded photos and photos waiting in the batch.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.EditProfileSurveyPayload;
import com.zentafen.android.networklib.model.Group;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.Section;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.model.response.ProfileListResponse;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.InterestMap;
import com.zentafen.android.networklib.util.InterestUtils;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.events.AddInterestRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoRequestEvent;
import com.zentafen.matchlocal.events.EditProfileSurveyRequestEvent;
import com.zentafen.matchlocal.events.EditProfileSurveyResponseEvent;
import com.zentafen.matchlocal.events.PhotoPickerResultEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.events.BatchUploadsEvent;
import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.PhotosRefreshEvent;
import com.zentafen.matchlocal.events.PhotosRequestEvent;
import com.zentafen.matchlocal.events.PhotosResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.flows.bucketlist.BucketListActivity;
import com.zentafen.matchlocal.flows.boost.BoostManager;
import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity;
import com.zentafen.matchlocal.flows.landing.LandingPlaceholder;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.matchlocal.flows.photogallery.UploadPhotoWithCaptionDialogFragment;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploadEditorActivity;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.flows.subscription.ProfileProPurchaseActivity;
import com.zentafen.matchlocal.flows.topspot.TopSpotPurchaseView;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.util.AnswerUtils;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.BitmapLoader;
import com.zentafen.matchlocal.util.BitmapUtils;
import com.zentafen.matchlocal.util.ImageUtils;
import com.zentafen.matchlocal.util.UriFileUtils;
import com.zentafen.matchlocal.widget.CircleImageView;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the caption dialog's listener: the dialog opened by showCaptionDialog calls back
 * into onCaptionSubmitted, which starts uploading the photo held in photoCapture.
 */
public class MeDashboardFragment extends MatchFragment implements UploadPhotoWithCaptionDialogFragment.OnCaptionSubmitListener{
    private static final String TAG = MeDashboardFragment.class.getSimpleName();
    /**
     * Keys copied from the Graph profile response into a Bundle by putFacebookProfileFields. Keys
     * absent from the response are skipped, and launchFacebookAlbums reads back only the id.
     */
    private static final String[] FACEBOOK_PROFILE_FIELDS = new String[]{
            "first_name",
            "last_name",
            "name",
            "email",
            "gender",
            "id",
            "birthday",
            "user_birthday"
    };
    /**
     * Read permissions requested each time pickPhotosFromFacebook starts a login; the login result
     * comes back through onActivityResult to callbackManager.
     */
    private static List<String> facebookPermissions = new ArrayList<>(Arrays.asList(
            "public_profile",
            "email",
            "user_photos"
    ));
    @BindView(R.id.me_interests_view)
    MeInterestsView mMeInterestsView;
    @BindView(R.id.me_profile_image)
    CircleImageView mProfileImage;
    @BindView(R.id.me_username)
    TextView mUsernameTextView;
    @BindView(R.id.me_visibility)
    TextView mVisibilityTextView;
    @BindView(R.id.me_visibility_edit)
    TextView mVisibilityEditTextView;
    @BindView(R.id.me_add_recent_photo_layout)
    RelativeLayout mAddRecentPhotoLayout;
    @BindView(R.id.me_add_photo)
    TextView mAddPhotoTextView;
    @BindView(R.id.me_bucket_list)
    TextView mBucketListTextView;
    @BindView(R.id.me_cta_divider)
    View mCTADivider;
    @BindView(R.id.me_cta_layout)
    LinearLayout mCTALayout;
    @BindView(R.id.me_need_profile_help)
    TextView mNeedProfileHelpTextView;
    @BindView(R.id.me_profile_completion_percentage)
    TextView mProfileCompletionPercentageTextView;
    @BindView(R.id.me_profile_strength_progress_bar)
    ProgressBar mProfileStrengthProgressBar;
    @BindView(R.id.me_tell_us_more_about_you_recyclerview)
    RecyclerView mTellUsMoreAboutYouRecyclerView;
    @BindView(R.id.me_add_an_essay_layout)
    ViewGroup mAddAnEssayLayout;
    @BindView(R.id.me_top_spot_banner_layout)
    View mTopSpotBanner;
    @BindView(R.id.me_boost_banner_layout)
    View mBoostBanner;
    @BindView(R.id.boostTimeLeft)
    TextView mBoostTimeLeft;
    @BindView(R.id.me_boost_ad_banner_layout_running)
    View mBoostAdBannerRunning;
    @BindView(R.id.boosts_end)
    TextView mBoostsEndTV;
    @BindView(R.id.me_boost_ad_banner_layout_ended)
    View mBoostAdBannerEnded;
    @BindView(R.id.boosts_remaining)
    TextView mBoostsRemainingTV;
    @BindView(R.id.me_boost_has_boosts_banner_layout)
    View mHasBoostsBanner;
    @BindView(R.id.me_profile_pro_banner_layout)
    View mProfileProBanner;

    /**
     * Both counters are reset to zero by handleSurveyPayload on each survey response, and their
     * ratio gives the completion percentage.
     */
    private int totalQuestionCount = 0;
    private int answeredQuestionCount = 0;
    /**
     * Null until the first ProfileResponseEvent for profileId arrives or saved state restores it.
     * bindProfileData and updateCtaVisibility return early while it is null, and onUpdate requests
     * it again.
     */
    private Profile profile;
    private int profileId;
    /**
     * Main-thread handler that runs the one-second boost countdown ticks. onPause clears every
     * pending callback on it, so the countdown stops while paused and restarts from the status
     * response requested on the next resume.
     */
    private Handler handler = new Handler();

    /**
     * Number of interests on the profile: set in bindProfileData, incremented by
     * AddInterestRequestEvent and compared against 5 in updateInterestsView.
     */
    private int interestCount = 0;
    private int unusedCount = 0;
    private CallbackManager callbackManager;
    private String facebookUserId;
    /**
     * Holds the state of the single-photo flow: the camera file name and Uri, the gallery Uri, the
     * crop output Uri and the source tag ("default" or "facebook") set by the source choosers. It
     * is saved in the instance Bundle, so a recreated fragment can still find the camera file.
     */
    private PhotoItem photoCapture = new PhotoItem();
    /**
     * Photos picked but not yet uploaded, adopted from sticky events in onResume and grown by
     * startBatchPhotoEditor. Its size counts against the 26-photo limit in remainingPhotoSlots and
     * remainingSlotsAfter.
     */
    private BatchPhotoUploads photoUploadBatch;
    /**
     * Labels for the Facebook source list in the order Facebook, camera, gallery.
     * showPhotoSourceList relies on this order to map list positions 0, 1 and 2 to the picking
     * methods.
     */
    private List<String> uploadOptions;
    /**
     * Uploaded photos of this profile from the last PhotosResponseEvent. Their count, together
     * with the batch, decides the free slots and whether the 26-photo toast is shown.
     */
    private ArrayList<ProfilePhoto> photos = new ArrayList<>();
    /**
     * Latest boost status from a TopSpotStatusResponseEvent. It stays null until the first
     * response arrives, and openBoostOrTopSpot does nothing while it is null.
     */
    private TopSpotStatus boostStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflateAndBind(inflater,container,R.layout.fragment_me_dashboard);
        // The cached user id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException. The same id keys ProfileRequestEvent and is compared with each
        // ProfileResponseEvent.
        profileId = Integer.parseInt(CurrentUserCache.getUserId());
        // On recreation the saved profile is bound at once, so the header shows without a new
        // request, and onUpdate then skips the profile request because profile is set. Photos and
        // photoCapture are restored only when their keys were written, which matches
        // onSaveInstanceState leaving out an empty photo list.
        if (savedInstanceState != null) {
            profile = (Profile) savedInstanceState.getSerializable("PROFILE");
            bindProfileData();
            if (savedInstanceState.containsKey("PHOTOS")) {
                photos = (ArrayList<ProfilePhoto>) savedInstanceState.getSerializable("PHOTOS");
            }
            if (savedInstanceState.containsKey("sPhotoData")) {
                photoCapture = savedInstanceState.getParcelable("sPhotoData");
            }
        }

        // INVISIBLE hides the visibility edit link whenever any feature toggle is active, while
        // keeping its space in the layout.
        if (FeatureToggle.hasAnyToggle()) {
            mVisibilityEditTextView.setVisibility(View.INVISIBLE);
        }

        uploadOptions = new ArrayList<>();
        uploadOptions.add(getString(R.string.FACEBOOK));
        uploadOptions.add(getString(R.string.CAMERA));
        uploadOptions.add(getString(R.string.GALLERY));

        // The login callback is registered up front so that a later Facebook choice can deliver
        // its result to callbackManager. When this flag is off, callbackManager stays null and
        // onActivityResult skips the forward.
        if (AbTestFlags.isFacebookUploadEnabled()) {
            loginWithFacebook();
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (profile != null) {
            outState.putSerializable("PROFILE", profile);
        }
        // An empty photo list is not written, so a restore keeps the initial empty list.
        // photoCapture is always written because the camera result branch needs its file name
        // after recreation.
        if (!photos.isEmpty()) {
            outState.putSerializable("PHOTOS", photos);
        }
        outState.putParcelable("sPhotoData", photoCapture);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onUpdate requests the survey again on every resume, so the completion meter is rebuilt
        // from a fresh response; the profile is requested only if it is not loaded yet.
        onUpdate();

        // A sticky PhotoPickerResultEvent asks this screen to continue picking. It is removed
        // first so the next resume does not replay it, and its batch replaces photoUploadBatch.
        // The option index picks the source using the same numbering as startBatchPhotoEditor's
        // photo type (0 picker, 1 Facebook, 2 camera); any other index only adopts the batch.
        PhotoPickerResultEvent pendingUploadEvent = EventBus.getDefault().getStickyEvent(PhotoPickerResultEvent.class);
        if (pendingUploadEvent != null) {
            // clear the sticky event
            EventBus.getDefault().removeStickyEvent(pendingUploadEvent);
            int pendingUploadType = pendingUploadEvent.getOptionIndex();
            photoUploadBatch = pendingUploadEvent.getBatchUploads();

            if (pendingUploadType == 0) {
                pickPhotosWithPicker();
            } else if (pendingUploadType == 1) {
                pickPhotosFromFacebook();
            } else if (pendingUploadType == 2) {
                pickPhotosFromCamera();
            }
        }

        // Adopting the batch from a sticky BatchUploadsEvent makes remainingPhotoSlots count those
        // photos on the next pick. Removing the event stops the same batch from being adopted
        // again on a later resume.
        BatchUploadsEvent photoSelectionEvent = EventBus.getDefault().getStickyEvent(BatchUploadsEvent.class);
        if (photoSelectionEvent != null) {
            photoUploadBatch = photoSelectionEvent.getBatchUploads();
            // clear the sticky event
            EventBus.getDefault().removeStickyEvent(photoSelectionEvent);
        }
        // Reads the AB flags and the Profile Pro preference afresh on each resume, and returns
        // early while profile is still null.
        updateCtaVisibility();

        // The dashboard source tag is what makes onMessageEvent(TopSpotStatusResponseEvent) redraw
        // the banners; responses to requests from other pages only update boostStatus.
        TopSpotStatusRequestEvent boostStatusEvent = new TopSpotStatusRequestEvent();
        boostStatusEvent.setPage(TopSpotStatusRequestEvent.dashboardSource);
        EventBus.getDefault().post(boostStatusEvent);

        updateInterestsView();
    }

    @Override
    public void onPause() {
        // Cancels the boost countdown and any pending switch to the ended banner, so no tick runs
        // against the views while the screen is paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Handles two layouts. With boosts off, only the top-spot banner can show, and only for
     * verified users outside standard-locale mode. With boosts on, the running and ended status
     * banners follow the current activation, and either the remaining-boosts banner or the generic
     * boost banner shows depending on whether free or paid boosts are left. boostStatus must be
     * non-null in that case; the only callers are the status handler, which runs after setting
     * boostStatus, and this method's own timer.
     */
    private void updateBoostBanners() {
        if (!FeatureFlags.isBoostEnabled()) {
            mTopSpotBanner.setVisibility((CurrentUserCache.isVerified() && (!FeatureToggle.isStandardLocaleMode())) ? View.VISIBLE : View.GONE);
            mBoostBanner.setVisibility(View.GONE);
            mHasBoostsBanner.setVisibility(View.GONE);
            mBoostAdBannerEnded.setVisibility(View.GONE);
            mBoostAdBannerRunning.setVisibility(View.GONE);
        } else {
            mTopSpotBanner.setVisibility(View.GONE);
            TopSpotStatus.Activation boostStatusObj = boostStatus.getCurrentBoost();

            if (boostStatusObj != null) {

                if (boostStatusObj.isRunning() ) {
                    mBoostAdBannerEnded.setVisibility(View.GONE);
                    // Visibility is set only when it changes, so the one-second re-entry does not
                    // apply VISIBLE again on every tick.
                    if (mBoostAdBannerRunning.getVisibility()!= View.VISIBLE) {
                        mBoostAdBannerRunning.setVisibility(View.VISIBLE);
                    }

                    // The remaining time comes back as an hours/minutes pair. A negative part
                    // means the end time has passed, and that case is shown as 00:00.
                    final TopSpotStatus.Activation item = boostStatus.getCurrentBoost();
                    final Pair<Integer, Integer> time = BoostManager.INSTANCE.getTimeRemaining(item.getEndTime());
                    final int hours = (time.getFirst()).intValue();
                    final int minutes = (time.getSecond()).intValue();
                    String currently;
                    currently = String.format("%02d:%02d", hours, minutes);
                    if (hours < 0 || minutes < 0) {
                        currently = "00:00";
                    }
                    if (hours >= 0 || minutes >= 0) {
                        mBoostTimeLeft.setText(currently);

                        // While time is left the method reschedules itself one second later; for
                        // example, 1 h 5 min shows "01:05" and ticks again. If both parts are
                        // zero, or a negative part turned the text into "00:00" without a positive
                        // hour count, the running banner is swapped for the ended banner after one
                        // more second and no further tick is posted.
                        if (hours > 0 || hours == 0 && minutes > 0) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    updateBoostBanners();
                                }
                            }, 1000);
                        } else if (currently.equals("00:00")) {
                            //show experience ended
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    mBoostAdBannerEnded.setVisibility(View.VISIBLE);
                                    mBoostAdBannerRunning.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    }

                } else if (boostStatusObj.isFinished()) {
                    // A finished activation shows the ended banner at once, without the
                    // countdown's one-second delay.
                    mBoostAdBannerEnded.setVisibility(View.VISIBLE);
                    mBoostAdBannerRunning.setVisibility(View.GONE);
                } else {
                    mBoostAdBannerEnded.setVisibility(View.GONE);
                    mBoostAdBannerRunning.setVisibility(View.GONE);
                }
            }

            // Free and paid boosts are added together. For example, 1 free plus 2 paid shows "3"
            // with the plural ending, while a total of exactly 1 uses the singular string. The
            // remaining-boosts banner shows only when no activation is running or finished, and
            // the generic boost banner is hidden whenever any boosts remain.
            if (boostStatus.getPaidBoostsLeft() + boostStatus.getFreeBoostsLeft() > 0) {
                // has purchased boosts remaining
                if (boostStatusObj == null || (boostStatusObj != null && (!boostStatusObj.isRunning() && !boostStatusObj.isFinished()))) {
                    mBoostsRemainingTV.setText(String.valueOf(boostStatus.getFreeBoostsLeft()+boostStatus.getPaidBoostsLeft() ));
                    if (boostStatus.getPaidBoostsLeft() + boostStatus.getFreeBoostsLeft() == 1) {
                        mBoostsEndTV.setText(getString(R.string.me_dashboard_boost_boosts_left_end_singular));
                    } else {
                        mBoostsEndTV.setText(getString(R.string.me_dashboard_boost_boosts_left_end));
                    }
                    if (mHasBoostsBanner.getVisibility()!= View.VISIBLE) {
                        mHasBoostsBanner.setVisibility(View.VISIBLE);
                    }
                } else {
                    // experience is running or ended - don't show the banner
                    mHasBoostsBanner.setVisibility(View.GONE);
                }
                mBoostBanner.setVisibility(View.GONE);
            } else {
                // With no boosts left, the generic banner shows only when no activation is running
                // or finished. The remaining-boosts banner is always hidden in this branch.
                if (boostStatusObj == null || !(boostStatusObj.isRunning() || boostStatusObj.isFinished())) {
                    // boost is neither running nor ended - can show the 'boost your profile' banner
                    mBoostBanner.setVisibility(View.VISIBLE);
                } else {
                    // no boosts left and a boost is running or ended - don't show the boost banner
                    mBoostBanner.setVisibility(View.GONE);
                }

                mHasBoostsBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the call-to-action rows from the profile's photo count, its recent photo and the AB
     * flags. The divider and the row container show only if at least one of add photo, bucket list
     * or Profile Pro is visible.
     */
    private void updateCtaVisibility() {
        if (profile == null){
            return;
        }

        // Profile Pro help shows only when the test does not hide it, the test enables it, and
        // AppPreferences does not already record Profile Pro.
        boolean isProfileProHidden = AbTestFlags.isProfileProHidden();
        boolean isProfileProVisible = !isProfileProHidden && AbTestFlags.isProfileProEnabled() && !AppPreferences.hasProfilePro();

        boolean isBucketListVisible = AbTestFlags.isBucketListEnabled();
        boolean isAddPhotoVisible;
        boolean isRecentPhotoVisible;

        // Can add photo if not at photos limit, otherwise hide.
        isAddPhotoVisible = profile.getPhotoCount() < 26;

        // The recent photo prompt is hidden once the user has at least 5 photos
        // and either already has a recent photo or is at the photos limit.
        isRecentPhotoVisible = profile.getRecentPhoto() != null || profile.getPhotoCount() >= 26;
        // Worked cases: 3 photos with no recent photo keep the prompt; 4 photos with a recent
        // photo still keep it, since that is fewer than 5; 10 photos with a recent photo, or 26
        // photos without one, hide it.
        isRecentPhotoVisible = !(isRecentPhotoVisible && profile.getPhotoCount() >= 5);

        // When bucket list is enabled it takes the add-photo row's place, and the add-photo link
        // is hidden whatever the photo count.
        if (isBucketListVisible) {
            isAddPhotoVisible = false;
        }

        mAddPhotoTextView.setVisibility(isAddPhotoVisible ? View.VISIBLE : View.GONE);
        mBucketListTextView.setVisibility(isBucketListVisible ? View.VISIBLE : View.GONE);
        mNeedProfileHelpTextView.setVisibility(isProfileProVisible ? View.VISIBLE : View.GONE);

        mCTADivider.setVisibility(isAddPhotoVisible || isBucketListVisible || isProfileProVisible ? View.VISIBLE : View.GONE);
        mCTALayout.setVisibility(isAddPhotoVisible || isBucketListVisible || isProfileProVisible ? View.VISIBLE : View.GONE);
        mProfileProBanner.setVisibility(isProfileProVisible ? View.VISIBLE : View.GONE);
        mAddRecentPhotoLayout.setVisibility(isRecentPhotoVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * update the view with updated likes data
     */
    public void updateInterestsView(){
        // Does nothing when the fragment is detached or the view is not bound. With 5 or more
        // interests the prompt is hidden; otherwise it is shown and handed the current profile.
        if (isAdded() && mMeInterestsView != null ){
            Context context = getActivity();
            if (interestCount >= 5){

                mMeInterestsView.setVisibility(View.GONE);

            }else{

                mMeInterestsView.setVisibility(View.VISIBLE);
                mMeInterestsView.setProfile(context, profile);
            }
        }
    }

    /**
     * Fills the header, the CTAs, the interests prompt, the essay prompt and the tell-us-more list
     * from profile. It runs after a profile response and on restore, and does nothing while
     * profile is null.
     */
    private void bindProfileData() {
        if (profile == null) {
            AppLogger.trace(TAG, "setProfileData ignored since mProfile == null");
            return;
        }

        // The avatar loads a small-thumbnail form of the photo URL. With an empty URL, no load
        // starts and the view keeps its current image.
        if (!TextUtils.isEmpty(profile.getPhotoUrl())) {
            Picasso.get()
                   .load(ImageUtils.toSmallThumbnailUrl(profile.getPhotoUrl()))
                   .into(mProfileImage);
        }

        mUsernameTextView.setText(profile.getHandle());
        updateVisibilityText();
        updateCtaVisibility();

        // Init likes data
        LinkedHashSet<InterestMap> interestsSet = InterestUtils.getInterestSet(getContext(), profile
                .getInterestIds(), null, false);
        // The interest count comes from resolving the profile's interest ids, and a null set
        // counts as zero. It is stored before updateInterestsView runs, so the 5-interest
        // threshold uses the new value.
        interestCount = interestsSet != null ? interestsSet.size() : 0;
        updateInterestsView();

        // Set Essay Cta visibilty
        final boolean hasEssay = profile != null && profile.getEssay() != null && profile.getEssay().length() >= 160;
        // An essay of 160 or more characters counts as present. For example, 159 characters keeps
        // the add-essay prompt visible.
        mAddAnEssayLayout.setVisibility(hasEssay ? View.GONE : View.VISIBLE);

        // Init "Tell us more about you" data
        MeTellUsMoreAboutYouAdapter adapter = new MeTellUsMoreAboutYouAdapter(getContext());
        // Each bind attaches a new adapter and layout manager, replacing any from an earlier bind,
        // and the list scrolls horizontally.
        mTellUsMoreAboutYouRecyclerView.setAdapter(adapter);
        mTellUsMoreAboutYouRecyclerView.setHasFixedSize(true);
        mTellUsMoreAboutYouRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTellUsMoreAboutYouRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void updateVisibilityText() {
        int visibility;
        visibility = AppPreferences.getProfileVisibility();
        // Maps the stored setting: 0 shows hidden, 1 visible and 2 private. Any other value leaves
        // the previous text in place.
        switch (visibility) {
            case 0:
                mVisibilityTextView.setText(getString(R.string.me_dashboard_hidden));
                break;
            case 1:
                mVisibilityTextView.setText(getString(R.string.me_dashboard_visible));
                break;
            case 2:
                mVisibilityTextView.setText(getString(R.string.me_dashboard_private));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileVisibilityRequestEvent event) {
        // The new value is stored first because updateVisibilityText reads it back from
        // AppPreferences.
        AppPreferences.setProfileVisibility(event.getVisibility());
        updateVisibilityText();
    }

    /**
     * Posts the requests whose responses drive this screen: the profile only while it is null, and
     * the profile survey every time. The ProfileResponseEvent and EditProfileSurveyResponseEvent
     * handlers do the binding.
     */
    @Override
    public void onUpdate() {

        // Load profile information if we need some
        if (profile == null) {
            ProfileRequestEvent profileRequest = new ProfileRequestEvent(profileId);
            EventBus.getDefault().post(profileRequest);
        }

        EditProfileSurveyRequestEvent request = new EditProfileSurveyRequestEvent(CurrentUserCache.getUserId());
        EventBus.getDefault().post(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotosResponseEvent event){
        // Uses only responses for the loaded profile's user that carry a non-null response. Any
        // event that arrives before the profile loads is dropped.
        if (profile == null ||
                !AnswerUtils.equalsNullSafe(event.getUserId(),profile.getUserId()) ||
                event.getResponse() == null) {
            // not the view for which its for or profile not found or error
            return;
        }
        // The response list replaces photos outright, so slot counts follow the latest response.
        photos = event.getPhotos();
        // If this users has the primary photo in the photo gallery, move it to be first
        String primaryPhotoUrl = "";
        if (AppPreferences.getCurrentUserProfile() != null) {
            primaryPhotoUrl = AppPreferences.getCurrentUserProfile().getPhotoUrl();
        }
        // Moves the primary photo, matched by URL against the cached current-user profile, to the
        // front. For example, a match at index 3 is removed and reinserted at 0, shifting the
        // three photos before it. The loop breaks right after the list changes, so iteration never
        // continues over a modified ArrayList. A match already at index 0, or a null primary URL,
        // changes nothing.
        for (ProfilePhoto photo : photos) {
            if (primaryPhotoUrl != null && primaryPhotoUrl.equals(photo.getUrl())) {
                int index = photos.indexOf(photo);
                if (index > 0) {
                    AppLogger.debug(TAG, "Moving primary photo to first position: likes=" +
                            photo.getLikeCount());
                    photos.remove(index);
                    photos.add(0,photo);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddInterestRequestEvent event) {
        // Only increments the count. The interests prompt is re-evaluated the next time
        // updateInterestsView runs, for example on resume or the next profile bind.
        interestCount++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event){
        // profileId is the current user's id, so responses for any other profile id are ignored.
        if (event.getProfileId() != profileId){
            // not a profile for this view - ignore the event
            return;
        }

        // The first profile in the response becomes this screen's profile. A sticky
        // PhotosRefreshEvent(false) is posted, which stays available to subscribers that register
        // later, and the photo list for that user is requested before the views are bound.
        ProfileListResponse profiles = (ProfileListResponse) event.getResult();
        if ( profiles != null && !event.getProfiles().isEmpty()) {
            profile = profiles.getProfiles().get(0);
            EventBus.getDefault().postSticky(new PhotosRefreshEvent(false));
            EventBus.getDefault().post(new PhotosRequestEvent(profile.getUserId()));
            bindProfileData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditProfileSurveyResponseEvent event) {
        EditProfileSurveyPayload payload = event.getSurveyPayload();
        // Only a non-null survey payload updates the completion meter; otherwise the previous
        // percentage stays.
        if (payload != null) {
            AppLogger.debug(TAG, "onEvent: EditProfileSurveyResponseEvent: " + payload);
            handleSurveyPayload(payload);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoUploadResponseEvent event) {
        AppLogger.debug(TAG, "onEvent: PhotoUploadResponseEvent");
        // After a successful upload the survey is requested again and the photo list is refreshed;
        // failed uploads are not handled here. profile must be set, since its user id keys the
        // photo request.
        if (event.isSuccess()) {
            Toast.makeText(getActivity(), getString(R.string.myprofile_upload_success),
                    Toast.LENGTH_SHORT).show();
            onUpdate();
            EventBus.getDefault().post(new PhotosRequestEvent(profile.getUserId()));
        }
    }

    /**
     * Decrement photo count when photo deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeletePhotoRequestEvent event) {
        // Adjusts the count locally without waiting for a new profile. For example, going from 26
        // to 25 photos brings the add-photo link back, unless bucket list takes its place.
        if (profile != null) {
            profile.setPhotoCount(profile.getPhotoCount() - 1);
            updateCtaVisibility();
        }
    }

    private void handleSurveyPayload(EditProfileSurveyPayload payload) {
        AppLogger.debug(TAG, "handleEditProfileSurveyPayload: ");

        // Counts are rebuilt from each survey response
        totalQuestionCount = 0;
        answeredQuestionCount = 0;
        for (Group group : payload.getGroupList()) {
            handleGroup(group);
        }

        // The percentage is an integer rounded down: 7 answered of 10 gives 70, and 2 of 3 gives
        // 66. With no countable questions it is 0, which avoids dividing by zero.
        int percentage = totalQuestionCount == 0 ? 0 : 100 * answeredQuestionCount / totalQuestionCount;
        mProfileCompletionPercentageTextView.setText(getString(R.string.me_dashboard_profile_complete, percentage));
        mProfileStrengthProgressBar.setProgress(percentage);

        Resources resources = getResources();
        int notificationRed = resources.getColor(R.color.style_guide_notification_red);
        int successGreen = resources.getColor(R.color.style_guide_success_green);

        // 50% and above is drawn in green and anything below in red, on both the label and the
        // bar.
        if (percentage >= 50) {
            mProfileCompletionPercentageTextView.setTextColor(successGreen);
            // Lollipop and later tint the bar through a tint list; older versions colour the
            // progress drawable with an SRC_IN filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProfileStrengthProgressBar.setProgressTintList(ColorStateList.valueOf(successGreen));
            } else {
                mProfileStrengthProgressBar.getProgressDrawable().setColorFilter(successGreen, android.graphics.PorterDuff.Mode.SRC_IN);
            }
        } else {
            mProfileCompletionPercentageTextView.setTextColor(notificationRed);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProfileStrengthProgressBar.setProgressTintList(ColorStateList.valueOf(notificationRed));
            } else {
                mProfileStrengthProgressBar.getProgressDrawable().setColorFilter(notificationRed, android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Adds to both counters for every question kind it recognises. Unknown kinds are logged and
     * left out of both counters, so they do not lower the percentage.
     */
    private void handleGroup(Group group) {
        for (Section section : group.getSectionList()) {
            for (Question question : section.getQuestionList()) {
                RealmList<Answer> answerList = question.getAnswerList();
                QuestionType questionType = new QuestionType(question);
                boolean userMadeSelection = false;
                // Choice questions (QuestionType 1 or 2, or raw question type 4) count as answered
                // when any answer is selected, and the loop stops at the first selected answer.
                if (questionType.getType() == 1 || questionType.getType() == 2 || question.getQuestionType() == 4) {
                    totalQuestionCount++;
                    for (Answer answer : answerList) {
                        if (answer.isSelected()) {
                            userMadeSelection = true;
                            break;
                        }
                    }
                    if (userMadeSelection) {
                        answeredQuestionCount++;
                    }
                } else if (questionType.getType() == 3) {
                    totalQuestionCount++;
                    // A range question counts as answered once either bound is non-zero; a range
                    // of 0 to 0 counts as unanswered.
                    if (question.getRangeMinimum() != 0 || question.getRangeMaximum() != 0) {
                        userMadeSelection = true;
                    }
                    if (userMadeSelection) {
                        answeredQuestionCount++;
                    }
                } else if (question.getQuestionType() == 1) {
                    totalQuestionCount++;
                    // Raw type 1 reads only the first answer's value, so such a question needs at
                    // least one answer entry. An empty value is counted in the total but not as
                    // answered.
                    Answer answer = question.getAnswerList().get(0);
                    if (!TextUtils.isEmpty(answer.getAnswerValue())) {
                        answeredQuestionCount++;
                    }
                } else {
                    AppLogger.debug(TAG, "unknown question type: " + question);
                }
            }
        }
    }

    private void openProfilePro() {
        Intent intent = new Intent(getActivity(), ProfileProPurchaseActivity.class);
        intent.putExtra("PROFILE_PRO_NAVIGATE_FROM", 2);
        startActivity(intent);
    }

    @OnClick
    public void onProfileImageClicked() {
        AnalyticsTracker2.trackViewEvent("_MeDashboard_ProfileImage_Clicked");

        // With no profile loaded, the tap just requests the profile again. An empty photo URL, or
        // one containing woman80.png or man80.png, starts adding a photo; any other URL leads to
        // nothing beyond the analytics event.
        if(this.profile == null) {
            ProfileRequestEvent profileRequest = new ProfileRequestEvent(profileId);
            EventBus.getDefault().post(profileRequest);
        } else if (TextUtils.isEmpty(this.profile.getPhotoUrl()) ||
                this.profile.getPhotoUrl().contains("woman80.png") ||
                this.profile.getPhotoUrl().contains("man80.png")) {
            addPhoto();
        }

    }

    @OnClick
    public void onProfileEditClicked() {
        AnalyticsTracker2.trackViewEvent("_MeDashboard_Pencil_Clicked");
        MyProfileActivity.openForProfile(getContext(), profileId);
    }

    @OnClick
    public void onSettingsClicked() {
        AnalyticsTracker2.trackViewEvent("_MeDashboard_Settings_Clicked");
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    @OnClick
    public void onVisibilityEditClicked() {
        AnalyticsTracker2.trackViewEvent("_MeDashboard_VisibilityEdit_Clicked");
        // Opens the same settings screen as the settings button.
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    @OnClick
    public void onAddPhotoClicked() {
        AnalyticsTracker2.trackViewEvent("_MeDashboard_AddPhoto_Clicked");
        addPhoto();
    }

    @OnClick
    public void onBucketListClicked() {
        AnalyticsTracker2.trackViewEvent("_BLFonME_ClickedEdit");
        startActivity(new Intent(getContext(), BucketListActivity.class));
    }

    @OnClick
    public void onNeedProfileHelpClicked() {
        AnalyticsTracker2.trackViewEvent("_MeDashboard_NeedProfileHelp_Clicked");
        openProfilePro();
    }

    @OnClick
    public void onTopSpotBannerClicked() {
        AnalyticsTracker2.trackViewEvent("_MeDashboard_TopSpot_Clicked");
        this.openBoostOrTopSpot();
    }

    @OnClick
    public void onHasBoostBannerClicked() {
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        if (currentUser != null && currentUser.isSubscriber()) {
            AnalyticsTracker2.trackViewEvent("_Boost_Me_BoostCta_Clicked");
        } else {
            AnalyticsTracker2.trackViewEvent("_Boost_NonSub_Me_BoostCta_Clicked");
        }

        this.openBoostOrTopSpot();
    }

    @OnClick
    public void onBoostBannerClicked() {
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        if (currentUser != null && currentUser.isSubscriber()) {
            AnalyticsTracker2.trackViewEvent("_Boost_Me_BoostCta_Clicked");
        } else {
            AnalyticsTracker2.trackViewEvent("_Boost_NonSub_Me_BoostCta_Clicked");
        }

        this.openBoostOrTopSpot();
    }

    /**
     * Routes boost taps: a running activation opens its results, a finished one opens the
     * post-purchase screen, an available free or paid boost is started through
     * TopSpotStartRequestEvent, and with none left the purchase screen opens. Taps are ignored
     * until a status response has arrived.
     */
    private void openBoostOrTopSpot() {
        if (boostStatus == null) {
            return;
        }
        if (boostStatus.getCurrentBoost() != null && boostStatus.getCurrentBoost().isRunning() == true) {
            // experience is running - open results
            BoostManager.INSTANCE.openBoostResults(getActivity());
        } else if (boostStatus.getCurrentBoost() != null && boostStatus.getCurrentBoost().isFinished() == true) {
            // experience has ended - open the post purchase screen
            BoostManager.INSTANCE.openPostPurchase(getActivity());
        }  else if (boostStatus.getPaidBoostsLeft() + boostStatus.getFreeBoostsLeft() > 0) {
            EventBus.getDefault().post(new TopSpotStartRequestEvent());
        } else {
            TopSpotPurchaseView.start(getActivity(), false);
        }
    }

    @OnClick
    public void onBoostAdBannerRunning() {
        // Both status banners open the post-purchase screen, even while an activation is running,
        // unlike openBoostOrTopSpot, which sends a running activation to its results.
        BoostManager.INSTANCE.openPostPurchase(getActivity());
        AnalyticsTracker2.trackViewEvent("_Boost_Me_StatusBanner_Clicked");
    }

    @OnClick
    public void onBoostAdBannerEnded() {
        BoostManager.INSTANCE.openPostPurchase(getActivity());
        AnalyticsTracker2.trackViewEvent("_Boost_Me_StatusBanner_Clicked");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotStatusResponseEvent event) {
        // A null event or a null status leaves the previous boostStatus and banners unchanged.
        if (event == null || event != null && event.getTopSpot() == null) {
            return;
        }

        this.boostStatus = event.getTopSpot();
        // The response's request event is cast to TopSpotStatusRequestEvent, so this handler
        // expects responses produced from that request type.
        String page = ((TopSpotStatusRequestEvent) event.getRequestEvent()).getPage();

        if (page != null && page.equals(TopSpotStatusRequestEvent.dashboardSource)) {
            updateBoostBanners();
        }
    }

    @OnClick
    public void onProfileProBannerClicked() {
        AnalyticsTracker2.trackViewEvent("_MeDashboard_ProfilePro_Clicked");
        openProfilePro();
    }

    @OnClick
    public void onUploadPhotoClicked() {
        AnalyticsTracker2.trackViewEvent("_MeDashboard_UploadPhoto_Clicked");
        addPhoto();
    }

    @OnClick
    public void onAddEssayClicked() {
        AnalyticsTracker2.trackViewEvent("_MeDashboard_AddEssay_Clicked");
        // Parses the cached current user's id, which must be non-null and numeric, and opens the
        // profile editor on tab 2.
        EditProfileActivity.startActivityForTab(getContext(), Integer.parseInt(CurrentUserCache.getCurrentUser().getUserId()), 2);
    }

    /**
     * Follows the same slot rule as the other pickers. With free slots the system gallery opens.
     * With none, exactly 26 uploaded photos show the limit toast, and any other full case opens
     * the batch editor with no new images, handing it the waiting batch. For example, 20 uploaded
     * and 6 in the batch give 0 slots and open the editor.
     */
    private void pickPhotosFromGallery() {
        if (remainingPhotoSlots(photos) > 0) {
            launchSystemGalleryPicker();

        } else {
            if (photos.size() == 26) {
                Toast.makeText(getActivity(), getString(R.string.max_photos_upload_msg),
                        Toast.LENGTH_LONG).show();
            } else {
                startBatchPhotoEditor(new ArrayList<Uri>(), 0);
            }
        }
    }

    /**
     * Multi-select form of the gallery path, with the same full-slot handling and photo type 0.
     */
    private void pickPhotosWithPicker() {
        if (remainingPhotoSlots(photos) > 0) {

            launchTedPicker();

        } else {
            if (photos.size() == 26) {
                showMaxPhotosToast();
            } else {
                startBatchPhotoEditor(new ArrayList<Uri>(), 0);
            }
        }
    }

    private void pickPhotosFromFacebook() {
        if (remainingPhotoSlots(photos) > 0) {
            // Starts the Facebook login. Its result returns through onActivityResult to
            // callbackManager and continues in handleFacebookToken; when slots are full, photo
            // type 1 marks the editor launch as Facebook.
            LoginManager.getInstance().logInWithReadPermissions(this, facebookPermissions);
        } else {
            if (photos.size() == 26) {
                showMaxPhotosToast();
            } else {
                startBatchPhotoEditor(new ArrayList<Uri>(), 1);
            }
        }
    }


    protected void pickPhotosFromCamera() {
        // Camera form of the same slot rule, using photo type 2 for the editor when slots are
        // full.
        if (remainingPhotoSlots(photos) > 0) {
            launchCamera();
        } else {
            if (photos.size() == 26) {
                showMaxPhotosToast();
            } else {
                startBatchPhotoEditor(new ArrayList<Uri>(), 2);
            }
        }
    }

    private void showMaxPhotosToast() {
        Toast.makeText(getActivity(), getString(R.string.max_photos_upload_msg),
                Toast.LENGTH_LONG).show();
    }

    private void launchTedPicker() {
        // Without write-storage permission the picker is not opened. The request uses code 10, and
        // PermissionResultEvent enters the picker or gallery path again once it is granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ((MatchActivity) getActivity()).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    10,
                    getString(R.string.write_external_storage_permission_message)
            );
            return;
        }

        // The picker reads a static config, so it must be set on ImagePickerActivity before the
        // activity starts. The selection limit is the free slot count at this moment, and at least
        // one photo must be chosen.
        com.gun0912.tedpicker.Config config = new com.gun0912.tedpicker.Config();
        config.setToolbarTitleRes(R.string.picker_toolbar_title);
        config.setSelectedTitleRes(R.string.custom_selected_title);
        config.setNoImageRes(R.string.custom_no_image);
        config.setSelectionLimit(remainingPhotoSlots(photos));
        config.setGridHorizontalSpacingRes(R.dimen.my_picker_grid_horizontal_spacing);
        config.setGridVerticalSpacingRes(R.dimen.my_picker_grid_vertical_spacing);
        config.setShowSelected(true);
        config.setSelectedCloseImage(R.drawable.close_circle);
        // The picker's own camera tile is turned off; the camera is reached through launchCamera
        // instead.
        config.setCameraEnabled(false);
        config.setSelectedCloseImageWidthRes(R.dimen.my_picker_close_image_width);
        config.setSelectedCloseImageHeightRes(R.dimen.my_picker_close_image_height);
        config.setSelectedCloseImageMarginRes(R.dimen.my_picker_close_image_margin);
        config.setShowMaxCountMessage(true);
        config.setMaxCountMessageRes(R.string.custom_max_count_msg);
        config.setSelectionMin(1);
        config.setMinCountMessageRes(R.string.multi_no_photo_error);
        ImagePickerActivity.setConfig(config);

        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        AnalyticsTracker2.trackNewViewEvent(
                "_MultiPhoto_PickerScreen");
        // Request code 13 returns the chosen URIs under "image_uris" in onActivityResult, which
        // passes them to the batch editor as photo type 0.
        startActivityForResult(intent, 13);
    }

    /**
     * Free slots are 26 minus uploaded photos minus photos waiting in the batch, with 0 as the
     * floor. For example, 20 uploaded and 3 in the batch give 3, and 24 with 4 give 0.
     */
    private int remainingPhotoSlots(ArrayList<ProfilePhoto> photos) {
        int countWithinBatch = 0;
        if (photoUploadBatch != null && photoUploadBatch.getPhotos().size() > 0) {
            countWithinBatch = photoUploadBatch.getPhotos().size();
        }
        int currentPhotosCount = photos.size();
        if ((countWithinBatch + currentPhotosCount) < 26) {
            return 26 - (countWithinBatch + currentPhotosCount);
        } else {
            return 0;
        }
    }


    /**
     * Same limit as remainingPhotoSlots, but the caller supplies the uploaded count.
     * startBatchPhotoEditor calls it after merging the new images, so 20 uploaded plus a batch
     * grown to 5 gives 1.
     */
    private int remainingSlotsAfter(int plus) {
        int countWithinBatch = 0;
        if (photoUploadBatch != null && photoUploadBatch.getPhotos().size() > 0) {
            countWithinBatch = photoUploadBatch.getPhotos().size();
        }

        int slotInUse = plus + countWithinBatch;


        if (slotInUse < 26) {
            return 26 - slotInUse;
        } else {
            return 0;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LandingPlaceholder placeholder) {
        // A LandingPlaceholder event starts the same add-photo flow as the add-photo link.
        addPhoto();
    }


    private void addPhoto() {
        AppLogger.debug(TAG, "addPhoto");
        try {
            // Decides how picking starts from the device's camera count. A device from the
            // manufacturer named in the check, or one with any camera, gets the source choice. A
            // device with no camera goes straight to the multi picker or the system gallery,
            // depending on the multi-upload test flag.
            int cameraCount = Camera.getNumberOfCameras();

            // On an HTC device or with at least 1 camera, let the user pick the photo source
            if ((TextUtils.equals(Build.MANUFACTURER.toUpperCase(),
                    "HTC")) || (cameraCount > 0)) {
                showPhotoSourceChoice();
            } else if (TextUtils.equals(Build.MODEL, "Kindle Fire") || (cameraCount == 0)) {
                if (AbTestFlags.isMultiPhotoUploadEnabled()) {
                    pickPhotosWithPicker();
                } else {
                    pickPhotosFromGallery();
                }
            }
        } catch (Exception e) {
            // Any exception in this flow is printed, and the tap does nothing more.
            e.printStackTrace();
        }
    }

    private void launchSystemGalleryPicker() {

        Intent getAlbumsIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Single-image gallery pick. Request code 53 brings the chosen content Uri back into
        // photoCapture and on to updateProfilePhoto.
        startActivityForResult(getAlbumsIntent, 53);
    }

    private void launchCamera() {
        // Missing permissions are requested with code 8 and the method returns.
        // PermissionResultEvent calls pickPhotosFromCamera again once they are granted, which
        // checks the free slots again.
        if (!((MatchActivity) getActivity()).hasCameraAndStoragePermissions()) {
            ((MatchActivity) getActivity()).requestCameraAndStoragePermissions(8);
            return;
        }
        // Set the name for the photo
        photoCapture.setName("match_user_profile_" + System.currentTimeMillis() + ".jpg");
        // The timestamp gives each capture its own file name. The name is kept in photoCapture
        // because the result branch rebuilds the path from it.
        AppLogger.debug(TAG, "launchCamera - PhotoName: " + photoCapture.getName());

        File photo = new File(Environment.getExternalStorageDirectory(), photoCapture.getName());
        // Photo object save location URI
        photoCapture.setUri(Uri.fromFile(photo));

        // photoCapture keeps the plain file Uri, while the camera app receives a FileProvider
        // content Uri for the same file, with URI permissions granted for this intent.
        Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.zentafen.android.matchmobile.provider", photo);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        UriFileUtils.grantUriPermissionsForIntent(getActivity(),photoURI,intent);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        AppLogger.debug(TAG, "URI - " + photoCapture.getUri());
        // Request code 50 is handled in onActivityResult, which looks for the file at external
        // storage plus photoCapture's name.
        startActivityForResult(intent, 50);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionResultEvent permissionResultEvent) {
        // Only the first grant result is checked. Codes 2 and 8 retry the camera path, and 10
        // retries the picker or gallery path. The sticky event is removed only in those handled
        // cases; a denial or any other code leaves it in place.
        if ((permissionResultEvent.getGrantResults().length > 0) &&
                (permissionResultEvent.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED)) {
            int permissionRequest = permissionResultEvent.getRequestCode();
            switch (permissionRequest) {
                case 2:
                case 8:
                    pickPhotosFromCamera();
                    EventBus.getDefault().removeStickyEvent(permissionResultEvent);
                    break;
                case 10:

                    if (AbTestFlags.isMultiPhotoUploadEnabled()) {
                        pickPhotosWithPicker();
                    } else {
                        pickPhotosFromGallery();
                    }
                    EventBus.getDefault().removeStickyEvent(permissionResultEvent);
                    break;
            }
        }
    }

    private void showPhotoSourceChoice() {
        // The Facebook list is offered only when the Facebook upload test is on, which is also
        // when onCreateView registered the login callback. Otherwise a two-button gallery/camera
        // dialog is shown.
        if (AbTestFlags.isFacebookUploadEnabled()) {
            showPhotoSourceList();
        } else {
            showPhotoSourceDialog();
        }
    }

    private void showPhotoSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Negative means camera and positive means gallery, matching the button labels set below,
        // and both tag the source as "default". Cancelling the dialog does nothing.
        DialogInterface.OnClickListener dialogClick = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                photoCapture.setSource("default");
                pickPhotosFromCamera();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                photoCapture.setSource("default");
                if (AbTestFlags.isMultiPhotoUploadEnabled()) {
                    pickPhotosWithPicker();
                } else {
                    pickPhotosFromGallery();
                }
            }
        };
        builder.setTitle("");
        builder.setMessage(getString(R.string.UPLOAD_PHOTO_QUESTION));
        builder.setPositiveButton(getResources().getString(R.string.GALLERY), dialogClick);
        builder.setNegativeButton(getString(R.string.CAMERA), dialogClick);
        builder.setOnCancelListener(dialog -> {
        });
        builder.show();
    }

    private void showPhotoSourceList() {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final Dialog dialog = new Dialog(getActivity());
        View contentView = layoutInflater.inflate(R.layout.photo_upload_dialog, null, false);
        Button cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
        // The cancel button only dismisses the dialog.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(cancelButton, v -> dialog.dismiss());

        ListView uploadListView = (ListView) contentView.findViewById(R.id.uploadList);
        // Positions follow uploadOptions: 0 is Facebook, 1 camera and 2 gallery. Each branch tags
        // photoCapture's source before starting the pick, then dismisses the dialog.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnItemClickListenerCalled(uploadListView, (parent, view, position, id) -> {
            if (position == 0) {
                AnalyticsTracker2.trackViewEvent("_PHOTOUPLOAD_FB_OPTION_SELECT");
                photoCapture.setSource("facebook");
                pickPhotosFromFacebook();
                dialog.dismiss();
            } else if (position == 1) {
                AnalyticsTracker2.trackViewEvent("_PHOTOUPLOAD_CAMERA_OPTION_SELECT");
                photoCapture.setSource("default");
                pickPhotosFromCamera();
                dialog.dismiss();
            } else if (position == 2) {
                AnalyticsTracker2.trackViewEvent("_PHOTOUPLOAD_GALLERY_OPTION_SELECT");
                photoCapture.setSource("default");
                if (AbTestFlags.isMultiPhotoUploadEnabled()) {
                    pickPhotosWithPicker();
                } else {
                    pickPhotosFromGallery();
                }
                dialog.dismiss();
            }
        });
        UploadOptionAdapter adapter = new UploadOptionAdapter(getActivity(),
                R.layout.upload_list_item,
                uploadOptions);
        uploadListView.setAdapter(adapter);
        dialog.setContentView(contentView);

        //Set the TitleBar to be Transparent
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Looks up the system title divider by resource name and makes it transparent; the lookup
        // can return null, which is checked.
        View v = dialog.findViewById(
                dialog.getContext().getResources().getIdentifier("android:id/titleDivider",
                        null, null));
        if (v != null) {
            v.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        dialog.show();
    }

    private void loginWithFacebook() {
        // Clears the current access token first, so every Facebook pick goes through a new login,
        // then registers one callback on the shared LoginManager for this fragment's
        // CallbackManager.
        AccessToken.setCurrentAccessToken(null);

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                AppLogger.debug(TAG, "facebook LoginManager onSuccess: " +
                        loginResult.getAccessToken().toString() + " perms granted: " +loginResult.getRecentlyGrantedPermissions());
                // A non-null token becomes the SDK's current token before the profile fetch.
                if (loginResult.getAccessToken() != null) {
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }

                // a null token is handled (and logged) there
                handleFacebookToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                AppLogger.debug(TAG, "facebook LoginManager onCancel: " +
                        getString(R.string.facebook_connect_error_canceled));
            }

            // A login error shows a short toast, while a cancelled login is only logged.
            @Override
            public void onError(final FacebookException error) {
                AppLogger.traceError(TAG, "facebook LoginManager onError: ", error);
                Toast.makeText(getActivity(), getString(R.string.facebook_connect_error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the Graph profile for the login token. On success the known fields are copied into a
     * Bundle and the album browser opens. A JSON error during copying still opens it, with
     * whatever fields were copied before the error; a failed fetch shows a toast.
     */
    private void handleFacebookToken(final AccessToken token) {
        if (token == null) {
            AppLogger.debug(TAG, "Error accessToken returned as null from facebook.");
            return;
        }

        Utility.GraphMeRequestWithCacheCallback callback = new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(final JSONObject object) {
                if (object.optString("id") == null) {
                    return;
                }
                final Bundle params = new Bundle();
                try {
                    putFacebookProfileFields(params, object);
                } catch (JSONException e) {
                    AppLogger.info(TAG, "JSONException caught while loading " +
                            "facebook profile params" + e);
                }
                launchFacebookAlbums(params);
            }

            @Override
            public void onFailure(final FacebookException error) {
                AppLogger.info(TAG, error.toString());
                Toast.makeText(getActivity(), getString(R.string.facebook_connect_error_profile),
                        Toast.LENGTH_SHORT).show();
            }
        };

        FacebookGraphRequest.fetchProfile(token.getToken(), callback,
                null);
    }

    private void putFacebookProfileFields(final Bundle params, final JSONObject object)
            throws JSONException {
        for (String extraField : FACEBOOK_PROFILE_FIELDS) {
            if (object.has(extraField)) {
                params.putString(extraField, object.getString(extraField));
            }
        }
    }

    private void launchFacebookAlbums(Bundle params) {
        // Stores the Facebook id from the profile and opens the album browser with the free slot
        // count as its maximum. Request code 2110 returns either a list of photos or a single
        // photo URL.
        facebookUserId = params.getString("id");
        Intent intent = new Intent(getActivity(), FacebookPhotoAlbumsActivity.class);
        intent.putExtra("userId", facebookUserId);
        intent.putExtra("max_photos_key",
                remainingPhotoSlots(photos));
        startActivityForResult(intent, 2110);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        AppLogger.debug(TAG, "onActivityResult: requestCode=" + requestCode +
                ", resultCode=" + resultCode + ", data=" + data);
        // Results are routed by request code: Crop.REQUEST_CROP, 50 for the camera, 53 for the
        // gallery, the Facebook login offset, 2110 for Facebook albums and 13 for the multi
        // picker. Apart from crop and login, only RESULT_OK results are handled.
        if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);

        } else if (requestCode == 50
                && resultCode == Activity.RESULT_OK) {

            // This is the same location launchCamera gave the camera app: external storage plus
            // the timestamped name.
            String imagePath = Environment.getExternalStorageDirectory() + File.separator +
                    photoCapture.getName();
            AppLogger.debug(TAG, "From camera: " + imagePath);
            File imgFile = new File(imagePath);
            // If the camera app did not write the full image, the small bitmap in the "data" extra
            // is saved as a JPEG at quality 100 to that path and the file is checked again.
            // Without that extra, the branch goes on with the file as it is.
            if (!imgFile.exists()) {
                // fallback to checking for a thumbnail
                if (data != null && data.getExtras() != null) {
                    Bitmap image = (Bitmap) data.getExtras().get("data");
                    if (image == null) {
                        return;
                    }
                    AppLogger.debug(TAG,
                            "image: " + image + " " + image.getWidth() + "x" + image.getHeight());
                    try (FileOutputStream fos = new FileOutputStream(imagePath)) {
                        image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } catch (Exception e) {
                        AppLogger.info(TAG,"Camera create bitmap from data exception: " + e);
                    }
                    imgFile = new File(imagePath);
                    AppLogger.debug(TAG, "retry exists: " + imgFile.exists());
                } else {
                    AppLogger.trace(TAG, "Failed to get data in onActivityResult");
                }
            }
            // With multi-upload off, the captured file goes through crop, caption and a single
            // upload. With it on, the file becomes a one-item batch of photo type 2.
            if (!AbTestFlags.isMultiPhotoUploadEnabled() && Uri.fromFile(imgFile) != null) {
                updateProfilePhoto(Uri.fromFile(imgFile), true);
            } else if (AbTestFlags.isMultiPhotoUploadEnabled() && Uri.fromFile(imgFile) != null) {
                ArrayList<Uri> imageListURIS = new ArrayList<>();
                imageListURIS.add(Uri.fromFile(imgFile));
                startBatchPhotoEditor(imageListURIS, 2);
            }
        } else if (requestCode == 53 && resultCode == Activity.RESULT_OK) {
            // The gallery's content Uri replaces photoCapture's Uri and enters the single-photo
            // crop flow.
            photoCapture.setUri(data.getData());
            if (photoCapture.getUri() != null) {
                updateProfilePhoto(photoCapture.getUri(), false);
            }
        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            // Login results are forwarded only when a CallbackManager exists, which is when
            // onCreateView registered the Facebook callback.
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 2110 && resultCode == Activity.RESULT_OK) {
            AppLogger.debug(TAG, "MyProfileActivity#onActivityResult " +
                    "FACEBOOK_ALBUM_REQUEST result received: " + requestCode);
            Bundle bundle = data.getExtras();
            // A value of 1 for fb_photo_multi means a list of selected photos under fb_photo_list,
            // whose source URLs become a batch of photo type 1. Any other value means a single
            // photoUrl, which is downloaded and cropped.
            int fbPhotoMulti = bundle.getInt("fb_photo_multi", 0);
            if (fbPhotoMulti == 1) {
                ArrayList<com.zentafen.matchlocal.facebook.model.Photo> selectedPhotoList =
                        (ArrayList<com.zentafen.matchlocal.facebook.model.Photo>)
                                bundle.getSerializable("fb_photo_list");
                ArrayList<Uri> selectedImagePhotoUris = new ArrayList<>();
                for (com.zentafen.matchlocal.facebook.model.Photo selectedPhoto : selectedPhotoList) {
                    selectedImagePhotoUris.add(Uri.parse(selectedPhoto.getSource()));
                }

                startBatchPhotoEditor(selectedImagePhotoUris, 1);
            } else {
                loadFacebookPhoto(bundle.getString(
                        "photoUrl"));
            }
        } else if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            final ArrayList<Uri> images = data.getParcelableArrayListExtra("image_uris");
            startBatchPhotoEditor(images, 0);
        }
    }

    /**
     * Handles result of Crop activity
     */
    private void handleCropResult(final int resultCode, final Intent data) {
        // On success, the crop output is read back from its file path and passed on. On
        // Crop.RESULT_ERROR, the library's error message is shown in a toast. A cancelled crop is
        // dropped without a message.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = Crop.getOutput(data);

            AppLogger.debug(TAG, "handleCrop: successful: " + uri.getPath());
            handleBitmapCreated(BitmapUtils.loadBitmapFromFile(
                    new File(uri.getPath())));

        } else if (resultCode == Crop.RESULT_ERROR) {
            AppLogger.debug(TAG, "handleCrop: failed: " +
                    Crop.getError(data).getMessage());
            Toast.makeText(getActivity(),
                    Crop.getError(data).getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the chosen photo with its EXIF orientation and passes it on to be cropped.
     *
     * @param fromCamera true if the photo was received from a camera, false otherwise
     */
    protected void updateProfilePhoto(final Uri uri, final boolean fromCamera) {
        // Grants this app's own package read access to the Uri before reading it.
        if (uri != null) {
            getContext().grantUriPermission(getContext().getPackageName(), uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        AnalyticsTracker2.trackViewEvent("_MyProfileScreen_ManagePhotosClicked");
        // Orientation stays 0 when the Uri has no file path or the EXIF read throws; otherwise the
        // EXIF tag is read, defaulting to normal when absent. The orientation and fromCamera go to
        // BitmapLoader, and a null bitmap ends the flow without a message.
        int exifOrientation = 0;
        try {
            String imagePath = UriFileUtils.getFilePath(getActivity(), uri);
            if (!TextUtils.isEmpty(imagePath)) {
                ExifInterface exif = new ExifInterface(imagePath);
                exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppLogger.debug(TAG, "updateProfilePhoto: fromCamera=" + fromCamera + ", " +
                "exifOrientation=" + exifOrientation + ", " +
                uri.getPath());
        if (fromCamera) {
            Bitmap bitmap = BitmapLoader.loadBitmap(getActivity(), uri, exifOrientation, fromCamera);
            if (bitmap != null) {
                cropBitmap(bitmap);
            }
        } else {
            Bitmap bitmap = BitmapLoader.loadBitmap(getActivity(), uri, exifOrientation, fromCamera);
            if (bitmap != null) {
                cropBitmap(bitmap);
            }
        }
    }

    /**
     * Picasso holds Targets only by weak reference, so keeping this one in a field keeps the
     * Facebook download callback alive until it fires. A loaded bitmap goes to cropping, and a
     * failure shows a toast.
     */
    private Target facebookPhotoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            AppLogger.debug(TAG, "MeDashboardFragment#updateProfilePhotoFromFacebook: onBitmapLoaded");
            cropBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            AppLogger.debug(TAG, String.valueOf(errorDrawable));
            Toast.makeText(getActivity(),
                    getString(R.string.facebook_photo_fetch_error), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // do nothing
        }
    };

    private void loadFacebookPhoto( String url) {
        AppLogger.debug(TAG, "MyProfileActivity#updateProfilePhotoFromFacebook: piccasso fetching url: " + url);
        Picasso.get()
                .load(url)
                .into(facebookPhotoTarget);
    }

    private void cropBitmap(Bitmap bitmap) {
        AppLogger.debug(TAG, "cropBitmap");
        Uri outputUri;
        // The bitmap is first saved uncropped so the crop screen can read it from a file. The
        // output always goes to the same "cropped" file in the cache, overwriting the previous
        // crop, and asSquare fixes a 1:1 crop.
        Uri inputUri = Uri.fromFile(ProfilePhotoStorage.saveUncroppedBitmap(getActivity(), bitmap));
        File outputFile = new File(getActivity().getCacheDir(), "cropped");
        outputUri = Uri.fromFile(outputFile);
        startActivityForResult(Crop.of(inputUri, outputUri)
                .asSquare()
                .getIntent(getActivity()), Crop.REQUEST_CROP);
    }

    /**
     * Handle bitmap for user to upload using the caption dialog
     */
    protected void handleBitmapCreated(Bitmap bitmap) {
        // Saves the cropped bitmap as profile.jpg, points photoCapture's crop Uri at the stored
        // profile file and then asks for a caption; the upload itself starts only from
        // onCaptionSubmitted.
        AppLogger.debug(TAG, "handleBitmapCreated: " + "width = " + bitmap.getWidth() + ", " +
                "height=" + bitmap.getHeight());

        // Save the processed photo to local storage
        ProfilePhotoStorage.saveBitmap(getActivity(), bitmap, "profile.jpg");

        photoCapture.setCropUri(ProfilePhotoStorage.getProfileFileUri(getActivity()));

        showCaptionDialog();
    }

    private void showCaptionDialog() {
        AppLogger.debug(TAG, "showUploadPhotoWithCaptionDialog");
        // Posts to a new main-thread Handler, so the dialog is shown on a later loop turn, after
        // the current result callback has returned. The dialog receives this fragment as its
        // listener along with photoCapture's bitmap.
        new Handler().post(() -> {
            final androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
            final UploadPhotoWithCaptionDialogFragment captionDialog =
                    new UploadPhotoWithCaptionDialogFragment();
            captionDialog.setPhotoAndCallback(MeDashboardFragment.this, photoCapture.getBitmap());
            captionDialog.show(fragmentManager, UploadPhotoWithCaptionDialogFragment.class.
                    getSimpleName());
        });
    }

    /**
     * Builds the editor intent with the profile, its id and the photo type (0 for picker or
     * gallery, 1 for Facebook, 2 for camera). New URIs become PhotoItems that are appended to
     * photoUploadBatch or start a new batch, and the whole batch is sent as KEY_PHOTO_DATA_LIST.
     * An empty URI list still sends an existing batch.
     */
    private void startBatchPhotoEditor(final ArrayList<Uri> imageUris,
                                       final int photoType) {
        AppLogger.debug(TAG, "startBatchPhotoUploadEditor");
        Intent intent = new Intent(getActivity(), BatchPhotoUploadEditorActivity.class);
        intent.putExtra("PROFILE", profile);
        intent.putExtra("PROFILE_ID", profileId);
        intent.putExtra("PHOTO_TYPE", photoType);

        if (imageUris != null) {
            List<PhotoItem> photoUploadItems = new ArrayList<>();
            int photoCount;
            // Names continue after the batch: with 2 photos already waiting and 3 new URIs, the
            // new items are gallery_photo_3, gallery_photo_4 and gallery_photo_5.
            if (photoUploadBatch != null) {
                photoCount = photoUploadBatch.getPhotos().size() + 1;
            } else {
                photoCount = 1;
            }

            for (Uri imageUri : imageUris) {
                PhotoItem photo = new PhotoItem();
                photo.setName("gallery_photo_" + photoCount++);
                photo.setUri(imageUri);
                if (photoType == 1) {
                    photo.setSource("facebook");
                } else {
                    photo.setSource("default");
                }

                photoUploadItems.add(photo);
            }
            // return a BatchPhotoUploads to edit
            if (photoUploadBatch == null) {
                photoUploadBatch = new BatchPhotoUploads(photoUploadItems);
            } else {
                for (PhotoItem photo : photoUploadItems) {
                    photoUploadBatch.addPhoto(photo);
                }
            }

            if (photoUploadBatch != null && photoUploadBatch.getPhotos().size() > 0) {
                intent.putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST",
                        (ArrayList) photoUploadBatch.getPhotos());
            }

        }
        // The maximum is computed after the merge, so it already counts the new items. The editor
        // is started without a request code, so no result comes back here.
        intent.putExtra("KEY_MAX_PHOTOS", remainingSlotsAfter(photos.size()));
        startActivity(intent);
    }

    /**
     * Uploads the photo with the specified caption
     *
     * @param caption the caption for the uploaded photoCapture
     */
    @Override
    public void onCaptionSubmitted(String caption) {
        uploadPhoto(caption);
    }

    /**
     * Handles uploading of bitmap in photo singular photo flow
     */
    public void uploadPhoto(String caption) {
        AppLogger.debug(TAG, "uploadPhoto: " + caption);
        // Needs a bitmap in photoCapture. Without one, the user is asked to select a photo and no
        // request is posted.
        Bitmap bitmap = photoCapture.getBitmap();
        if (bitmap != null) {
            try {
                // The upload copy is always written to profile.jpg in the cache, overwriting any
                // earlier one. If createNewFile returns false, for example because the file
                // exists, that is only logged.
                File photoFile = new File(getActivity().getCacheDir(), "profile.jpg");
                if (!photoFile.createNewFile()) {
                    AppLogger.trace(TAG, "Failed to create file for photo upload");
                }

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Encoded as JPEG at quality 50 into memory first, then written to the file in one
                // call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                byte[] bitMapData = byteArrayOutputStream.toByteArray();

                try (FileOutputStream fos = new FileOutputStream(photoFile)) {
                    fos.write(bitMapData);
                    fos.flush();
                    fos.close();
                }

                String photoPath = photoFile.getPath();
                AppLogger.debug(TAG, "uploadPhoto: " + profileId + ", " +
                        photoPath + ", " + caption);
                // The request carries photoCapture's source tag, the profile id, the caption and
                // the file path; PhotoUploadResponseEvent reports the outcome.
                PhotoUploadRequestEvent requestEvent = new PhotoUploadRequestEvent(photoCapture
                        .getSource(), profileId, caption, photoPath);
                EventBus.getDefault().post(requestEvent);
            } catch (IOException e) {
               // Any IOException while creating or writing the file shows the failure toast, and
               // no request is posted.
               Toast.makeText(getActivity(), getString(R.string.myprofile_upload_failed),
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.myprofile_upload_select),
                    Toast.LENGTH_LONG).show();
            AppLogger.trace(TAG, "uploadPhoto: No bitmap to upload");
        }
    }

    /**
     * Used to show upload options
     */
    private class UploadOptionAdapter extends ArrayAdapter<String> {

        public UploadOptionAdapter(final Context context,
                                   final int LayoutId,
                                   final List<String> uploadOptions) {
            super(context, LayoutId, uploadOptions);
        }

        @Override
        public View getView(final int position, final View convertView,
                            final ViewGroup parent) {

            // Reuses the recycled row when one is given and otherwise inflates upload_list_item. A
            // row with no text1 view, or a null label, is returned without setting text.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi;
                vi = LayoutInflater.from(getContext());
                v = vi.inflate(R.layout.upload_list_item, null);
            }

            String i = getItem(position);
            if (i != null) {
                TextView tt = (TextView) v.findViewById(R.id.text1);
                if (tt != null) {
                    tt.setText(i);
                }
            }
            return v;
        }
    }
}
