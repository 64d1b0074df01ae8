/*
 * Shows one profile's photos either as a swipeable full-screen pager or as a grid, switching
 * between the two while currentPosition keeps the selected photo shared by both. Subclasses fill
 * profile and photos in initialize, and setupGallery needs both to be set, because the adapters
 * and the title read them. Actions from the photo pages (set primary, delete, like, caption and
 * comment) go out as request events on the default EventBus. The matching response events arrive
 * on the main thread, show toasts, and post a sticky PhotosRefreshEvent so that other screens
 * reload. A comment the user may not yet send is held until onResume finds a subscription.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.AddOrEditPhotoCaptionResponseEvent;
import com.zentafen.matchlocal.events.CommentOnPhotoRequestEvent;
import com.zentafen.matchlocal.events.CommentOnPhotoResponseEvent;
import com.zentafen.matchlocal.events.DeletePhotoCaptionRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoCaptionResponseEvent;
import com.zentafen.matchlocal.events.DeletePhotoRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoResponseEvent;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.events.LikeUserResponseEvent;
import com.zentafen.matchlocal.events.SetPrimaryPhotoRequestEvent;
import com.zentafen.matchlocal.events.SetPrimaryPhotoResponseEvent;
import com.zentafen.matchlocal.events.PhotosRefreshEvent;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.util.AnalyticsHelper;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.Constants;
import com.zentafen.matchlocal.widget.ViewPagerWithSafeZoom;

import io.realm.Realm;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for photo gallery
 */

public abstract class BaseGalleryActivity extends BaseActivity implements PhotoFragment.PhotoActionListener, PhotosGridAdapter.OnPhotoClickListener {

    private static final String TAG = BaseGalleryActivity.class.getSimpleName();

    /**
     * showGrid and onPhotoClick always make one of these two views visible and the other gone, and
     * updateTitle, onBackPressed and onCreateOptionsMenu decide what to do by checking which one
     * is visible.
     */
    @BindView(R.id.match_toolbar) Toolbar mMatchToolbar;
    @BindView(R.id.viewpager) ViewPagerWithSafeZoom mViewPager;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;

    /**
     * profile and photos are saved under "PROFILE" and "PHOTOS" in onSaveInstanceState, and
     * initialize receives that same bundle when the activity is recreated.
     */
    protected GalleryProfile profile;
    protected ArrayList<ProfilePhoto> photos;
    /**
     * Returned to the caller as IS_PRIMARY_PHOTO_LIKED when the gallery closes from the pager
     * view.
     */
    protected boolean isUserLiked;

    private PhotoPagerAdapter pagerAdapter;
    /**
     * -1 means no photo has been chosen: setupViewPager applies currentPosition only when it is
     * within 0 to photos.size()-1. The page listener and the primary-photo handler update it.
     */
    protected int currentPosition = -1;
    protected boolean isOwnProfile = false;
    /**
     * Used only in onCommentSubmitted, where it lets a verified profile accept comments even when
     * profile.canComment() is false.
     */
    protected boolean commentAllowed = false;
    protected boolean hideLikeAndComment = false;
    /**
     * Holds at most one comment, the most recent one blocked by the subscription check, until
     * onResume can post it.
     */
    private CommentOnPhotoRequestEvent pendingCommentEvent = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_gallery);
        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        // Runs after the action bar is configured, so subclass set-up can already rely on the
        // toolbar.
        initialize(savedInstanceState);
    }

    abstract void initialize(Bundle savedInstanceState);

    /**
     * The pager and grid are built before the title, because updateTitle reads the pager's
     * visibility together with photos and currentPosition. This method also runs again after the
     * primary photo is moved, which rebuilds both adapters.
     */
    protected void setupGallery() {
        setupViewPager();
        setupGrid();
        updateTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (profile != null) {
            outState.putSerializable("PROFILE", profile);
        }
        if (photos != null) {
            outState.putSerializable("PHOTOS", photos);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker2.trackScreen("_GalleryScreen");
        // a comment held back for the subscription screen is sent once the user is subscribed
        if ((pendingCommentEvent != null) && UserSession.isSubscriber()) {
            Toast.makeText(this, getString(R.string.your_photo_comment_is_on_its_way), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(pendingCommentEvent);
            // Clearing the event after posting ensures it is sent only once. If the user is still
            // not a subscriber, it stays pending for a later resume.
            pendingCommentEvent = null;
        }
    }

    @Override
    public void onBackPressed() {
        // From the grid, Back returns to the pager at the last selected photo instead of closing;
        // only Back from the pager returns a result and finishes.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            onPhotoClick(currentPosition);
        } else {
            Intent intent = new Intent();
            intent.putExtra("IS_PRIMARY_PHOTO_LIKED", isUserLiked);
            setResult(Activity.RESULT_OK, intent);
            finishGallery();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The grid action appears only while the pager is showing and there are at least two
        // photos. For example, with one photo there is no grid button. invalidateOptionsMenu in
        // showGrid and onPhotoClick reruns this check.
        if ((mViewPager != null) && (mViewPager.getVisibility() == View.VISIBLE)
                && (photos != null) && (photos.size() > 1)) {
            getMenuInflater().inflate(R.menu.menu_gallery, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow enabled in onCreate takes the same path as Back, so it also closes the
            // grid before it leaves the gallery.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_show_grid:
                showGrid();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void finishGallery() {
        // Pairs with trackScreen in onResume, so every exit through this method closes the tracked
        // screen before finishing.
        AnalyticsTracker2.trackScreenExit();
        finish();
    }

    public void showGrid() {
        AppLogger.debug(TAG, "onShowGridClicked");
        mRecyclerView.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);

        // Keeps the grid aligned with the photo that was open in the pager.
        mRecyclerView.scrollToPosition(currentPosition);

        invalidateOptionsMenu();
        updateTitle();
    }

    @Override
    public void onPhotoClick(int position) {
        AppLogger.debug(TAG, "onGridItemClicked: " + position);
        mRecyclerView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        // Switching without animation jumps straight to the tapped photo. When the page actually
        // changes, the listener from setupViewPager updates currentPosition and the title.
        mViewPager.setCurrentItem(position, false);

        invalidateOptionsMenu();
        updateTitle();
    }

    private void updateTitle() {
        if (getSupportActionBar() != null) {
            if (mViewPager.getVisibility() == View.VISIBLE) {
                // The pager title is a 1-based counter: with currentPosition 2 and five photos,
                // photo_count is formatted with 3 and 5. In grid mode the profile's display name
                // is shown instead.
                getSupportActionBar().setTitle(String.format(getString(R.string.photo_count), (currentPosition + 1), photos.size()));
            } else {
                getSupportActionBar().setTitle(profile.getDisplayName());
            }
        }
    }

    private void setupViewPager() {
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photos, profile, this, hideLikeAndComment);
        mViewPager.setAdapter(pagerAdapter);
        if ((currentPosition >= 0) && (currentPosition < photos.size())) {
            mViewPager.setCurrentItem(currentPosition);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // This is what keeps currentPosition in step with swiping, so a later showGrid
                // scrolls to the photo the user last viewed.
                currentPosition = position;

                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    private void setupGrid() {
        mRecyclerView.setHasFixedSize(false);
        // The column count comes from an integer resource, so it can differ between resource
        // configurations.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.numberOfViewMeColumns));
        mRecyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.Adapter mAdapter = new PhotosGridAdapter(this, this, photos, profile);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onPhotoPrimarySet(ProfilePhoto profilePhoto) {
        // The locally stored member profile is updated before the request is sent, using the photo
        // URL for both the primary and the thumbnail URL. The response handler only logs a failure
        // and leaves the stored values in place.
        MemberProfile memberProfile = UserPreferences.getMemberProfile();
        memberProfile.setPrimaryPhotoUrl(profilePhoto.getPhotoUrl());
        memberProfile.setPrimaryPhotoId(profilePhoto.getPhotoImageId());
        memberProfile.setPrimaryThumbnailUrl(profilePhoto.getPhotoUrl());
        UserPreferences.saveMemberProfile(memberProfile);
        EventBus.getDefault().post(new SetPrimaryPhotoRequestEvent(profilePhoto.getPhotoImageId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetPrimaryPhotoResponseEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(this, getString(R.string.primary_photo_changed), Toast.LENGTH_SHORT).show();

            EventBus.getDefault().postSticky(new PhotosRefreshEvent(true));

            // Finds the photo whose id matches the newly stored primary id and moves it to the
            // front. For example, with [A, B, C] and C as primary at index 2, the list becomes [C,
            // A, B] and currentPosition becomes 0. A photo already at index 0 leaves everything
            // unchanged.
            String primaryPhotoId = UserPreferences.getMemberProfile().getPrimaryPhotoId();
            for (ProfilePhoto photo : photos) {
                if ((primaryPhotoId != null) && (primaryPhotoId.equals(photo.getPhotoImageId()))) {
                    int index = photos.indexOf(photo);
                    if (index > 0) {
                        AppLogger.debug(TAG, "Moving primary photo to first position: likes=" + photo.getLikeCount());
                        photo.setPrimary(true);
                        photos.get(0).setPrimary(false);
                        photos.remove(index);
                        photos.add(0, photo);

                        currentPosition = 0;
                        // The return right after this call also stops the for-each loop, which
                        // must not continue over a list that has just been modified.
                        setupGallery();
                        return;
                    }
                }
            }

        } else {
            AppLogger.error(TAG, "Failed to set primary photo");
        }
    }

    @Override
    public void onPhotoDeleted(ProfilePhoto profilePhoto) {
        MemberProfile memberProfile = UserPreferences.getMemberProfile();
        // When the deleted photo is the current primary, the stored primary URL, id and thumbnail
        // are cleared before the delete request goes out.
        if ((memberProfile != null) && (profilePhoto != null) && profilePhoto.getPhotoImageId().equals(memberProfile.getPrimaryPhotoId())) {
            memberProfile.setPrimaryPhotoUrl(null);
            memberProfile.setPrimaryPhotoId(null);
            memberProfile.setPrimaryThumbnailUrl(null);
            UserPreferences.saveMemberProfile(memberProfile);
            UserPreferences.resetPrimaryPhoto();
        }
        EventBus.getDefault().post(new DeletePhotoRequestEvent(profilePhoto.getPhotoImageId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeletePhotoResponseEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(this, getString(R.string.photo_deleted), Toast.LENGTH_SHORT).show();

            EventBus.getDefault().postSticky(new PhotosRefreshEvent(true));

            // A successful delete closes the gallery instead of updating the list here. The sticky
            // refresh event remains available to subscribers that register later, so the screen
            // shown next can reload.
            finishGallery();
        } else {
            AppLogger.error(TAG, "Failed to delete photo");
        }
    }

    @Override
    public void onPhotoLiked(ProfilePhoto profilePhoto, boolean photoLiked, GalleryProfile galleryProfile) {
        AnalyticsTracker2.trackEvent("_Gallery_PhotoLikeClicked");
        AnalyticsHelper.trackLike();
        // The photo is marked liked locally in every case. A user-level like is posted only when
        // photoLiked is false and galleryProfile has a user id.
        profilePhoto.setLiked(true);

        SearchProfile searchProfile = null;
        // Each call opens and closes its own Realm instance. The cached SearchProfile is changed
        // inside a transaction so that the disabled like persists, and only when a record with
        // that userId exists.
        Realm realm = Realm.getDefaultInstance();
        if (!photoLiked && (galleryProfile != null) && (galleryProfile.getUserId() != null)) {
            EventBus.getDefault().post(new LikeUserRequestEvent(galleryProfile.getUserId(), Constants.InterestType.YES, Constants.LikesOriginType.PHOTOGALLERY));
            searchProfile = realm.where(SearchProfile.class).equalTo("userId", galleryProfile.getUserId()).findFirst();
            isUserLiked = true;
            profile.setCanSendUserLike(false);
        }

        if (searchProfile != null) {
            realm.beginTransaction();
            searchProfile.setCanSendUserLike(false);
            realm.commitTransaction();
        }
        realm.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeUserResponseEvent event) {
        if (event.isSuccess()) {
            AppLogger.debug(TAG, "Photo liked");
            // Rebuilds the pager pages so that they reflect the like state that was just set.
            pagerAdapter.notifyDataSetChanged();
            EventBus.getDefault().postSticky(new PhotosRefreshEvent(true));
        } else {
            AppLogger.error(TAG, "Failed to like photo");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddOrEditPhotoCaptionResponseEvent event) {
        if (event.isSuccess()) {
            AppLogger.debug(TAG, "Photo caption updated");
            pagerAdapter.notifyDataSetChanged();
            EventBus.getDefault().postSticky(new PhotosRefreshEvent(true));
        } else {
            AppLogger.error(TAG, "Failed to updated photo caption");
        }
    }

    @Override
    public void onCaptionDeleteRequested(DeletePhotoCaptionRequestEvent event) {
        AppLogger.debug(TAG, "onDeletePhotoCaption");
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeletePhotoCaptionResponseEvent event) {
        if (event.isSuccess()) {
            AppLogger.debug(TAG, "Photo caption deleted");
            pagerAdapter.notifyDataSetChanged();
            EventBus.getDefault().postSticky(new PhotosRefreshEvent(true));
        } else {
            AppLogger.error(TAG, "Failed to delete photo caption");
        }
    }


    @Override
    public void onCommentSubmitted(String commentText, String matchTag, String crossId) {
        AppLogger.debug(TAG, "onAddPhotoComment: " + commentText + ", " + matchTag + "," + crossId);
        // A comment goes out immediately if the profile allows comments, or if commentAllowed is
        // set and the profile is verified. Otherwise it is stored in pendingCommentEvent,
        // replacing any earlier one, and the subscription screen opens; onResume sends it later if
        // the user has subscribed.
        boolean isPlayerVerified = commentAllowed && profile.isVerified();
        if ((!profile.canComment()) && (!isPlayerVerified)) {
            // keep the comment until the user returns from the subscription screen
            pendingCommentEvent = new CommentOnPhotoRequestEvent(crossId, commentText, matchTag, 2);
            startActivity(new Intent(this, SubscriptionActivity.class));
        } else {
            EventBus.getDefault().post(new CommentOnPhotoRequestEvent(crossId, commentText, matchTag, 2));
            Toast.makeText(this, getString(R.string.your_photo_comment_is_on_its_way), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentOnPhotoResponseEvent event) {
        // The outcome is only logged, because the user was already told the comment is on its way
        // when it was sent.
        if (event.isSuccess()) {
            AppLogger.debug(TAG, "Photo comment added successfully");
        } else {
            AppLogger.error(TAG, "Failed to add photo comment");
        }
    }
}
