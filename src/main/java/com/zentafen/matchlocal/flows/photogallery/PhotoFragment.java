/*
 * Shows one gallery photo with its caption, like and comment counts and the actions on it, in
 * either an owner view or a viewer view. newInstance packs the photo, the profile and a hide flag
 * into the arguments. onCreate reads them back and sets isOwnProfile by comparing the session user
 * id with the profile's. onCreateView inflates the layout and calls bindPhotoState, which runs
 * again after each caption change. The like and send handlers first check for a valid primary
 * photo when the feature flag requires one, then either leave for the landing screen or act in
 * place, and every result goes out through the PhotoActionListener given to setListener, each use
 * guarded by a null check.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.DeletePhotoCaptionRequestEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
// [out: EssayItem] import com.zentafen.matchlocal.flows.newdiscover.search.EssayItem;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingUtils;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.data.UserSettings;
import com.zentafen.matchlocal.util.KeyboardUtils;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.AnswerUtils;
import com.zentafen.matchlocal.util.DialogUtils;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.squareup.picasso.Picasso;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PhotoFragment extends BaseFragment implements PhotoCaptionDialogFragment.CaptionListener {
	public static final String TAG = PhotoFragment.class.getSimpleName();
	/**
	 * PhotoFragment_ViewBinding fills in these fields and its unbind sets them back to null;
	 * bindPhotoState reads them right after inflateView, so binding has to be done by then.
	 */
	@BindView(R.id.iv_photo) ImageView mPhotoImageView;
	@BindView(R.id.tvCaption) TextView mCaptionText;
	@BindView(R.id.captionsContainer) View mCaptionsContainer;
	@BindView(R.id.gallery_likes_image) ImageButton mLikesImage;
	@BindView(R.id.gallery_like_animation_view) LottieAnimationView mGalleryLikeAnimationView;
	@BindView(R.id.gallery_likes_text) TextView mLikesText;
	@BindView(R.id.gallery_text_bar) View mGalleryTextBar;
	@BindView(R.id.gallery_comment_edit_text) EditText mGalleryCommentEditText;
	@BindView(R.id.gallery_comment_send) Button mGalleryCommentSend;

	@BindView(R.id.gallery_comments_image) ImageButton mCommentsImage;
	@BindView(R.id.gallery_comments_text) TextView mCommentsText;
	@BindView(R.id.gallery_overflow_icon) ImageButton mOverflowIcon;
	@BindView(R.id.gallery_photo_pending) View mGalleryPhotoPending;
	@BindView(R.id.gallery_bottom_area) ViewGroup mGalleryBottomArea;
	/**
	 * Restored from the arguments in onCreate; onCaptionSubmitted and deleteCaption change its
	 * caption in place, so the next bindPhotoState shows the new text.
	 */
	private ProfilePhoto photo;
	/**
	 * May stay null; then the like, comment, primary, delete and caption-delete results are
	 * dropped, and sendComment logs a warning.
	 */
	private PhotoActionListener listener;
	@SuppressWarnings("WeakerAccess")
	@Inject UserSettings userPrefs;
	/**
	 * May be null: bindPhotoState guards it, and isOwnProfile is false whenever it is null.
	 */
	private GalleryProfile profile;
	private boolean hideLikeAndComment;
	/**
	 * Chooses between owner controls (overflow menu, comments button) and viewer controls (comment
	 * bar, like), and where a like tap leads.
	 */
	private boolean isOwnProfile;
	/**
	 * Kept so a second tap while the unhide dialog is open does not stack another dialog.
	 */
	private AlertDialog unhideDialog;

	/**
	 * Arguments survive fragment re-creation, which is why onCreate restores everything from them
	 * rather than from fields.
	 */
	public static PhotoFragment newInstance(ProfilePhoto photo, GalleryProfile profileItem, boolean hideView) {
		PhotoFragment fragment = new PhotoFragment();
		Bundle args = new Bundle();
		args.putSerializable("PHOTO", photo);
		args.putSerializable("PROFILE", profileItem);
		args.putSerializable("SHOULD_HIDE_LIKE_AND_COMMENT", hideView);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		photo = (ProfilePhoto) getArguments().getSerializable("PHOTO");
		profile = (GalleryProfile) getArguments().getSerializable("PROFILE");
		// Example: session user "a" viewing profile "a" gives true; a null session or a null
		// profile gives false before getUserId is ever called on it.
		isOwnProfile = UserSession.getSession() != null && profile != null && AnswerUtils.equalsNullSafe(UserSession.getSession().getUserId(), profile.getUserId());
		// The flag went in through putSerializable, so it comes back as a Serializable and is cast
		// and unboxed.
		hideLikeAndComment = (Boolean) getArguments().getSerializable("SHOULD_HIDE_LIKE_AND_COMMENT");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// bindPhotoState uses the bound views, so it has to follow inflateView.
		View view = inflateView(inflater, container, R.layout.fragment_photo);
		bindPhotoState();
		return view;
	}

	@Override
	public void onAttach(Context context) {
		// Injection comes before super.onAttach, so userPrefs is set before any later lifecycle
		// step can use it.
		AndroidSupportInjection.inject(this);
		super.onAttach(context);
	}

	public void setListener(PhotoActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets every view from photo, profile and the two flags, and loads the image; runs on view
	 * creation and again after each caption edit.
	 */
	private void bindPhotoState() {
		// The overflow menu is offered only to the owner, and only once the photo is approved.
		mOverflowIcon.setVisibility(isOwnProfile && photo.isApproved() ? View.VISIBLE : View.GONE);

		// The owner gets the comments button, which leads to messages; a viewer gets the comment
		// bar instead.
		mCommentsImage.setVisibility(isOwnProfile ? View.VISIBLE : View.GONE);
		mGalleryTextBar.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);

		mGalleryBottomArea.setVisibility(hideLikeAndComment ? View.GONE : View.VISIBLE);

		mGalleryCommentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String newText = "" + mGalleryCommentEditText.getText();
				// Trimming makes whitespace count as empty: "   " leaves send disabled, while " hi
				// " enables it.
				newText = newText.trim();

				// The isEnabled checks only skip setEnabled calls that would change nothing.
				if (newText.length() > 0 && !mGalleryCommentSend.isEnabled()) {
					//enable only if entered text has non-whitespace
					mGalleryCommentSend.setEnabled(true);
				} else if (newText.length() == 0 && mGalleryCommentSend.isEnabled()) {
					mGalleryCommentSend.setEnabled(false);
				}
			}
		});
		String caption = photo.getCaption();

		// isEmpty covers both null and "", so a caption cleared to "" by deleteCaption hides the
		// container.
		if (!TextUtils.isEmpty(caption)){
			mCaptionText.setText(caption);
			mCaptionsContainer.setVisibility(View.VISIBLE);
		}else {
			mCaptionsContainer.setVisibility(View.GONE);
		}
		mLikesText.setText("" + photo.getLikeCount());
		// INVISIBLE, not GONE, keeps the counter's space, so a count of 0 does not shift the
		// layout.
		mLikesText.setVisibility((photo.getLikeCount() > 0) ? View.VISIBLE : View.INVISIBLE);
		mCommentsText.setText("" + photo.getCommentCount());
		mCommentsText.setVisibility((photo.getCommentCount() > 0) ? View.VISIBLE : View.INVISIBLE);

		// Outline icon for the owner, for a missing profile, or while liking is still possible;
		// otherwise the filled icon, the same one shown after a like animation ends.
		mLikesImage.setImageResource(isOwnProfile || profile == null || profile.canLike() ? R.drawable.ic_like : R.drawable.ic_like_f);

		//mark likes as selected and disable them on other profiles that can't be liked
		if (profile != null && !profile.canLike()) {
			mLikesImage.setSelected(true);
			// On the owner's own profile the button stays enabled even when canLike is false,
			// because a tap there navigates to likes instead of liking.
			if (!isOwnProfile) {
				mLikesImage.setEnabled(false);
			}
		}

		mGalleryPhotoPending.setVisibility(photo.isApproved() ? View.GONE : View.VISIBLE);

		// Picasso loads the image asynchronously, using the URL that ImageLoader2 builds from the
		// photo's stored url.
		Picasso.get().load(ImageLoader2.getImageUrl(photo.getUrl())).into(mPhotoImageView);
	}

	/**
	 * onUnhideDialogClicked calls this again after making the profile visible, so the
	 * primary-photo check runs once more. With the flag off, the check is skipped.
	 */
	@OnClick(R.id.gallery_likes_image)
	public void onLikesClicked() {
		AppLogger.debug(TAG, "onLikesClicked");

		boolean hasPrimaryPhoto = userPrefs.hasValidPrimaryPhoto();
		if (FeatureFlags.isPrimaryPhotoRequired()) {
			if (hasPrimaryPhoto) {
				handleLike();
			}
			else {
				String message = getString(R.string.dialog_primary_photo_invalid_like_body, profile.getDisplayName());
				// Confirming opens ManagePhotosActivity; the like is not retried after that.
				DialogUtils.showDialog(requireContext(), message, this::onManagePhotosConfirmed);
			}
		}
		else {
			handleLike();
		}
	}

	private void onManagePhotosConfirmed(DialogInterface di, int buttonId) {
		ManagePhotosActivity.start(requireContext());
	}

	/**
	 * Owner: go to the landing screen and request the likes view. Viewer: stop during onboarding,
	 * show the unhide dialog when visibility is 0, otherwise play the like animation and report
	 * the like when it ends.
	 */
	private void handleLike() {
		if (isOwnProfile) {
			openLandingActivity();
			// The 100 ms delay lets the landing activity start before the NavigationEvent is
			// posted on the default EventBus.
			new Handler().postDelayed(PhotoFragment::postLikesYouEvent, 100L);
		}
		else {
			if (OnboardingUtils.isOnboardingActive(requireContext())) {
				return;
			}
			else if (AppPreferences.getProfileVisibility() == 0) {
				showUnhideProfileDialog();
				return;
			}

// [out: EssayItem] 			EssayItem.Companion.likeProfile(profile.getUserId(), getActivity().getApplication());
			mGalleryLikeAnimationView.setVisibility(View.VISIBLE);
			// Clears listeners left by earlier taps, so one animation end does not run several
			// callbacks.
			mGalleryLikeAnimationView.removeAllAnimatorListeners();
			mGalleryLikeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					mGalleryLikeAnimationView.setVisibility(View.GONE);
					// The icon turns filled in every case; the listener is told, and the one-time
					// like tip shown, only when the photo was not already liked.
					mLikesImage.setImageResource(R.drawable.ic_like_f);

					if (!photo.isLiked() && listener != null) {
						listener.onPhotoLiked(photo, isOwnProfile, profile);
						if (!UserPreferences.isLikeTipShown()) {
							DialogUtils.showLikeTip(requireContext());
						}
					}

				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			mLikesImage.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			mGalleryLikeAnimationView.playAnimation();
		}
	}
	/**
	 * Static, so the delayed callback keeps no reference to this fragment, whose activity has just
	 * been finished.
	 */
	private static void postLikesYouEvent(){
		EventBus.getDefault().post(new NavigationEvent("LIKES_YOU"));
	}
	/**
	 * Needs getActivity() to be non-null. It finishes the current activity and then starts
	 * LandingActivity; SINGLE_TOP reuses an instance already at the top of the stack.
	 */
	private void openLandingActivity() {
		Intent landingIntent = new Intent();
		landingIntent.setClass(getActivity(), LandingActivity.class);
		landingIntent.putExtra("LAUNCHED_INTERNALLY", true);
		landingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		getActivity().finish();
		startActivity(landingIntent);
	}

	private void showUnhideProfileDialog() {
		if (unhideDialog == null || !unhideDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.UnhideProfileAlert);
			DialogInterface.OnClickListener listener = this::onUnhideDialogClicked;
			builder.setTitle("");
			builder.setMessage(getString(R.string.unhide_your_profile_message));
			builder.setPositiveButton(getString(R.string.unhide), listener);
			builder.setNegativeButton(getString(R.string.not_now), listener);
			// Cancelling by back or an outside tap does nothing and logs nothing, unlike the two
			// buttons.
			builder.setOnCancelListener(PhotoFragment::ignoreDialog);
			unhideDialog = builder.create();
			unhideDialog.show();
			// Logged only when a new dialog is actually shown, not on taps while one is open.
			AnalyticsTracker2.trackView("_UNHIDE_PROFILE_POPUP_VIEWED");
		}
	}

	/**
	 * Negative only logs. Positive posts a visibility request for the current user, stores
	 * visibility 1 locally so handleLike gets past the hidden check, then replays onLikesClicked.
	 */
	private void onUnhideDialogClicked(DialogInterface dialogInterface, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			AnalyticsTracker2.trackClick("_UNHIDE_PROFILE_NOTNOW_TAPPED");
		} else if (which == DialogInterface.BUTTON_POSITIVE) {

			AnalyticsTracker2.trackClick("_UNHIDE_PROFILE_UNHIDENOW_TAPPED");

			EventBus.getDefault().post(new ProfileVisibilityRequestEvent(UserPreferences.getCurrentUser().getUserId(), false, 1));
			AppPreferences.setProfileVisibility(1);
			onLikesClicked();
		}
	}

	private static void ignoreDialog(DialogInterface dialog) {
	}

	/**
	 * Same gate as onLikesClicked, with the message wording in the dialog.
	 */
	@OnClick(R.id.gallery_comment_send)
	public void onGalleryCommentSendClicked() {

		if (FeatureFlags.isPrimaryPhotoRequired()) {
			if (userPrefs.hasValidPrimaryPhoto()) {
				sendComment();
			}
			else {
				String message = getString(R.string.dialog_primary_photo_invalid_message_body, profile.getDisplayName());
				DialogUtils.showDialog(requireContext(), message, this::onCommentPrimaryConfirmed);
			}
		}
		else {
			sendComment();
		}
	}

	private void onCommentPrimaryConfirmed(DialogInterface di, int buttonId) {
		ManagePhotosActivity.start(requireContext());
	}

	/**
	 * The text goes out untrimmed; the trim in the watcher only decides whether send is enabled.
	 * After the hand-off the field is cleared, send is disabled and the keyboard is hidden.
	 */
	private void sendComment() {
		AnalyticsTracker2.trackClick("_Gallery_MessageSendClicked");
		AppLogger.debug(TAG, "onGalleryCommentSendClicked");
		if (listener != null) {
			String comment = mGalleryCommentEditText.getText().toString();
			String photoId = photo.getPhotoImageId();
			listener.onCommentSubmitted(profile.getUserId(), photoId, comment);
			mGalleryCommentEditText.setText("");
			mGalleryCommentSend.setEnabled(false);
			KeyboardUtils.hideKeyboard(getActivity());
		} else {
			AppLogger.warn(TAG, "onGalleryCommentSendClicked - ignored since callback is null");
		}
	}

	/**
	 * Only the owner sees this button. It leaves for landing and posts a MESSAGES navigation
	 * event, the same way handleLike requests likes.
	 */
	@OnClick(R.id.gallery_comments_image)
	public void onCommentsClicked() {
		AppLogger.debug(TAG, "onCommentsClicked");
		openLandingActivity();
		new Handler().postDelayed(PhotoFragment::postMessagesEvent, 100L);
	}
	private static void postMessagesEvent(){
		EventBus.getDefault().post(new NavigationEvent("MESSAGES"));
	}
	/**
	 * Adds items with ids matching onOverflowItemSelected: 0 set as primary, 3 delete caption, 4
	 * delete photo. The items from R.menu.photo_menu are inflated after these.
	 */
	@OnClick(R.id.gallery_overflow_icon)
	public void onOverflowClicked() {
		PopupMenu menu = new PopupMenu(getActivity(), mOverflowIcon);

		MemberProfile memberProfile = UserPreferences.getMemberProfile();
		// With no member profile the id stays "" and the first branch compares against it; only a
		// member profile with a null primary id falls back to photo.isPrimary().
		String primaryPhotoId = "";
		if(memberProfile != null){
			primaryPhotoId = memberProfile.getPrimaryPhotoId();
		}

		if( primaryPhotoId != null ) {
			if( photo.canBePrimary() && !photo.getPhotoImageId().equals(primaryPhotoId) ) {
				//Add Primary photo menu item
				menu.getMenu().add(R.id.group_photo_menu_items, 0,0, getString(R.string.set_as_primary));
			}
		}
		else if( photo.canBePrimary() && !photo.isPrimary() ) {
			//Add Primary photo menu item
			menu.getMenu().add(R.id.group_photo_menu_items, 0,0, getString(R.string.set_as_primary));
		}

		// Delete caption is offered only for a non-empty caption whose status is not pending.
		if( photo.getCaption() != null && !TextUtils.isEmpty(photo.getCaption()) && photo.getCaptionStatus() != ProfilePhoto.CAPTION_STATUS_PENDING ) {
			menu.getMenu().add(R.id.group_photo_menu_items, 3,0, getString(R.string.delete_caption));
		}
		if( photo.isApproved() ) {
			menu.getMenu().add(R.id.group_photo_menu_items, 4,0, getString(R.string.delete_this_photo));
		}
		// Inflated after the dynamic items, into the same menu.
		menu.getMenuInflater().inflate(R.menu.photo_menu, menu.getMenu());

		menu.setOnMenuItemClickListener(this::onOverflowItemSelected);
		menu.show();
	}

	/**
	 * Returns true for every item, unknown ids included. Cases 1 and 2 share the same approval
	 * check and both open the caption dialog with the current caption filled in.
	 */
	private boolean onOverflowItemSelected(MenuItem item) {
		switch( item.getItemId() ) {
			case 0: // set as primary
				if( listener != null ) {
					listener.onPhotoPrimarySet(photo);
				}
				break;
			case 3: // delete caption
				if (!photo.isApproved()) {
					Toast.makeText(getActivity(), getResources().getString(R.string.pg_delete_caption_too_soon_v1), Toast.LENGTH_SHORT).show();
				}
				else {
					// Nothing is deleted until the user confirms; the null listener on Cancel only
					// dismisses the dialog.
					new AlertDialog.Builder(getActivity())
						.setTitle(getString(R.string.delete))
						.setMessage(getString(R.string.this_caption_will_be_deleted))
						.setPositiveButton(getString(R.string.delete), this::onDeleteCaptionConfirmed)
						.setNegativeButton(getString(R.string.cancel), null)
						.show();
				}
				break;
			case 4: // delete photo
				// The listener handles the photo deletion; this fragment's views are not changed
				// here.
				new AlertDialog.Builder(getActivity())
					.setTitle(getString(R.string.delete))
					.setMessage(getString(R.string.this_photo_and_its_caption_if_any_will_be_deleted))
					.setPositiveButton(getString(R.string.delete), this::onDeletePhotoConfirmed)
					.setNegativeButton(getString(R.string.cancel), null)
					.show();
				break;
			case 1: // add caption
				if (!photo.isApproved()) {
					Toast.makeText(getActivity(), getString(R.string.pg_edit_caption_too_soon_v1), Toast.LENGTH_SHORT).show();
				}
				else {
					AppLogger.debug(TAG, "add caption");
					showCaptionDialog();
				}

				break;
			case 2: // edit caption
				if (!photo.isApproved()) {
					Toast.makeText(getActivity(), getString(R.string.pg_edit_caption_too_soon_v1), Toast.LENGTH_SHORT).show();
				}
				else {
					AppLogger.debug(TAG, "edit caption");
					showCaptionDialog();
				}
				break;
		}
		return true;
	}

	private void onDeleteCaptionConfirmed(DialogInterface dialog, int which) {
		deleteCaption();
	}

	private void onDeletePhotoConfirmed(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onPhotoDeleted(photo);
		}
	}

	//region Photo Caption
	private void showCaptionDialog() {
		// Null-safe and trimmed, so the dialog starts with "" when there is no caption.
		String caption = photo.getCaption()!=null?photo.getCaption().trim():"";
		AppLogger.debug(TAG, "showCaptionDialog: " + caption);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		PhotoCaptionDialogFragment dialog = new PhotoCaptionDialogFragment();
		// Registers this fragment as the dialog's CaptionListener, so its results come back to
		// onCaptionSubmitted or onCaptionCleared.
		dialog.configure(this, caption);
		dialog.show(fragmentManager, PhotoCaptionDialogFragment.class.getSimpleName());
	}

	@Override
	public void onCaptionCleared() {
		deleteCaption();
	}

	@Override
	public void onCaptionSubmitted(String caption) {
		AppLogger.debug(TAG, "addOrEditPhotoCaption: " + caption);
		// Updates the local photo and rebinds, so the new caption shows at once.
		photo.setCaption(caption);
		bindPhotoState();
		if (listener != null) {
		}
	}

	/**
	 * Reached from the delete confirmation and from onCaptionCleared. It clears the caption
	 * locally to "", which bindPhotoState treats as no caption, then gives the listener a
	 * DeletePhotoCaptionRequestEvent for the photo id.
	 */
	private void deleteCaption() {
		AppLogger.debug(TAG, "deletePhotoCaption");
		photo.setCaption("");
		bindPhotoState();
		if (listener != null) {
			listener.onCaptionDeleteRequested(new DeletePhotoCaptionRequestEvent(photo.getPhotoImageId()));
		}
	}
	//endregion

	public interface PhotoActionListener {
		void onPhotoPrimarySet(ProfilePhoto photo);
		/**
		 * The boolean receives isOwnProfile, not a liked state; on the one call path, handleLike's
		 * viewer branch, it is false.
		 */
		void onPhotoLiked(ProfilePhoto photo, boolean liked, GalleryProfile profile);
		void onCaptionDeleteRequested(DeletePhotoCaptionRequestEvent caption);
		/**
		 * profileId is the viewed profile's user id.
		 */
		void onCommentSubmitted(String profileId, String photoId, String comment);
		void onPhotoDeleted(ProfilePhoto photo);
	}
}
