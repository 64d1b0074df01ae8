/*
 * Displays one member's profile: onCreate picks a request by profile type, ProfileHandler receives
 * the reply Bundle, and profileSuccess feeds that Bundle to the about, own-words and seeking
 * loaders before requesting the photo. Every network call shares one pattern: post
 * NetworkTimeoutTask for 45 seconds, show progress dialog 1, and let handleMessage cancel both
 * when any reply arrives. mProfileData and mImageData are the shared state; they are saved in
 * onSaveInstanceState and reloaded on restore, so a recreated activity redraws without a new
 * request. Wink and favorite state is always recomputed from mProfileData, so success handlers
 * write into the Bundle first and then refresh the buttons.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admarvel.android.ads.AdMarvelDisplayContext;
import com.admarvel.android.ads.AdMarvelView;
import com.zentafen.android.matchmobile.network.NetworkConnection;

/**
 * Acts as its own click listener for every tappable view and as the ad view's listener; the
 * profile type read from the intent decides which actions are wired, which request is made and
 * which analytics page is reported.
 */
public class ProfileActivity extends Activity implements Constants,
		View.OnClickListener, AdMarvelView.AdMarvelViewListener {

	/**
	 * Key under which mProfileData is stored in the saved-instance Bundle; onCreate reads it back
	 * with the same key.
	 */
	private static String PROFILE_DATA = "ProfileData";
	/**
	 * Key for the raw image bytes in the saved-instance Bundle, kept so the photo can be decoded
	 * again without downloading it.
	 */
	private static String PROFILE_IMAGE = "ProfileImage";
	/**
	 * Filled from resources in onCreate and compared with converted profile values; a match turns
	 * that field's text light gray.
	 */
	private static String NO_ANSWER;

	private Genetics mGenetics;

	/**
	 * Target user from the intent; profileSuccess overwrites it with the UserId in the server's
	 * reply.
	 */
	private int mUserId = 0;
	/**
	 * Defaults to 17 when the intent carries no type, which selects the getProfile request with
	 * its flag set to true.
	 */
	private int mProfileType = 0;

	private TextView mHandle;
	private TextView mHeadline;
	private ImageView mProfileImage;
	private TextView mImages;

	/**
	 * Reply Bundle from message 212, or the copy restored from saved state; every loader reads its
	 * text from here, so it must be non-null before any of them runs.
	 */
	private Bundle mProfileData;
	/**
	 * Image bytes from message 214 or from saved state; stays null until the image arrives, in
	 * which case loadProfileImage does nothing.
	 */
	private byte[] mImageData;

	private Button mMorePhotos;
	private Button mWink;
	private Button mMessage;
	private Button mAddFavorite;

	private ImageView mMatchDotCom;

	private AdMarvelView mAdView;

	/**
	 * Derived by checkWinkFavState from the WinkAllowed entry; when true, launchSendWink refuses
	 * to send and the button is shown disabled.
	 */
	private boolean mWinkSent;
	/**
	 * Derived from the IsFavorite entry; when true, launchAddToFavorites does nothing.
	 */
	private boolean mIsFavorite;

	/**
	 * Builders are recreated on every show, so each dialog reflects the current handle.
	 */
	private AlertDialog.Builder mWinkBuilder;
	private AlertDialog.Builder mFavBuilder;
	private AlertDialog.Builder mNagBuilder;

	private TextView mSummary;
	private TextView mLastActive;
	private TextView mGender;
	private TextView mLocation;
	private TextView mRelationshipStatus;
	private TextView mHaveKids;
	private TextView mWantKids;
	private TextView mEthnicity;
	private TextView mBodyType;
	private TextView mReligion;
	private TextView mHeight;
	private TextView mSmoke;
	private TextView mDrink;
	private TextView mHair;
	private TextView mEyes;
	private TextView mSportsExercise;
	private TextView mExerciseHabits;
	private TextView mInterests;
	private TextView mEducation;
	private TextView mCollege;
	private TextView mOccupation;
	private TextView mIncome;
	private TextView mLanguages;
	private TextView mPolitics;
	private TextView mPetsHave;
	private TextView mPetsLike;
	private TextView mSummaryReadMore;

	private TextView mForFun;
	private TextView mHotSpots;
	private TextView mFavThings;
	private TextView mRelViews;
	private TextView mLastRead;
	private TextView mMyWork;
	private TextView mMyPets;

	private TextView mOwnWords;

	private TextView mForFunTitle;
	private TextView mHotSpotsTitle;
	private TextView mFavThingsTitle;
	private TextView mRelViewsTitle;
	private TextView mLastReadTitle;
	private TextView mMyWorkTitle;
	private TextView mMyPetsTitle;
	private RelativeLayout mRelativeOwnWords;

	private TextView mSeeking;
	private RelativeLayout mRealtiveSeeking;
	private TextView mSeekGender;
	private TextView mSeekAge;
	private TextView mSeekDistance;
	private TextView mSeekHair;
	private TextView mSeekEyes;
	private TextView mSeekHeight;
	private TextView mSeekBodyType;
	private TextView mSeekLanguages;
	private TextView mSeekEthnicity;
	private TextView mSeekReligion;
	private TextView mSeekEducation;
	private TextView mSeekJob;
	private TextView mSeekIncome;
	private TextView mSeekSmoke;
	private TextView mSeekDrink;
	private TextView mSeekRelationshipStatus;
	private TextView mSeekHaveKids;
	private TextView mSeekWantKids;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call in the setup methods below, or those
		// lookups return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);

		mGenetics = new Genetics(getApplication());
		NO_ANSWER = getString(R.string.NO_ANSWER);
		// Example: an intent with no type extra gives 17, so the wink, message and favorite
		// buttons stay unwired and the profile is fetched with the true flag.
		mProfileType = getIntent().getIntExtra("com.zentafen.profile.type", 17);
		mUserId = getIntent().getIntExtra("UserId", 0);
		if (mUserId == 0) {
			// finish only schedules the close; the rest of onCreate still runs with a user id of
			// 0.
			finish();
		}

		// Setup the top Tab
		setupAbout();
		// The three setup calls must precede the click wiring at the end of onCreate, which uses
		// mSummary and mSummaryReadMore.
		setupOwnWords();
		setupSeeking();

		mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
		mMatchDotCom.setOnClickListener(this);

		// Setup the bottom tabs
		mMorePhotos = (Button) findViewById(R.id.buttonMorePhotos);
		mWink = (Button) findViewById(R.id.buttonWink);
		mMessage = (Button) findViewById(R.id.buttonMessage);
		mAddFavorite = (Button) findViewById(R.id.buttonFavourite);
		// The photos button is wired for every type; only the social actions depend on the type.
		mMorePhotos.setOnClickListener(this);

		// For types 17 and 18 the wink, message and favorite buttons get no listener, so tapping
		// them does nothing.
		if (mProfileType != 18
				&& mProfileType != 17) {
			mWink.setOnClickListener(this);
			mMessage.setOnClickListener(this);
			mAddFavorite.setOnClickListener(this);
		}

		// Profile image
		mProfileImage = (ImageView) findViewById(R.id.imageProfile);
		mProfileImage.setOnClickListener(this);

		// Setup text controls
		mImages = (TextView) findViewById(R.id.textImages);
		mHandle = (TextView) findViewById(R.id.textHandle);
		mHeadline = (TextView) findViewById(R.id.textHeadline);

		if (mProfileType != 18) {
			// Type 15 hides the seeking section and records this user as the spotlight profile in
			// Genetics before any data arrives.
			if (mProfileType == 15) {
				hideSeeking();
				mGenetics.setSpotlightProfileId(mUserId);
			}
		}

		// A non-null savedInstanceState means the activity was recreated, so cached data is
		// preferred over a new request.
		if (savedInstanceState == null) {
			// Only request profile if activity was not restored.
			if (mProfileType == 15) {
				// Type 15 uses the spotlight request without an auth token; 17 passes true and
				// every other type passes false to getProfile.
				NetworkConnection.getSpotlightProfile(ProfileHandler, mUserId);
			} else if (mProfileType == 17) {
				NetworkConnection.getProfile(ProfileHandler,
						mGenetics.getAuthToken(), mUserId, true);
			} else {
				NetworkConnection.getProfile(ProfileHandler,
						mGenetics.getAuthToken(), mUserId, false);
			}
			// The timeout is posted on the same handler that receives the reply, so handleMessage
			// can cancel it; if no reply comes within 45000 ms the task shows an error and closes
			// the screen.
			ProfileHandler.postDelayed(NetworkTimeoutTask,
					45000L);
			// Dialog 1 is the non-cancelable loading dialog built in onCreateDialog; handleMessage
			// or the timeout removes it.
			showDialog(1);
		} else {
			// The activity has been restored, load cached profile.
			mProfileData = savedInstanceState.getBundle(PROFILE_DATA);
			// A null Bundle here means the state was saved before the reply arrived, so the
			// request is repeated below.
			if (mProfileData != null) {
				mImageData = savedInstanceState.getByteArray(PROFILE_IMAGE);
				
				// The flags must be rebuilt before loadAboutData, which calls
				// updateWinkFavButtonStates. Unlike profileSuccess, this path sends no analytics,
				// advances no nag counter and decodes the saved bytes rather than downloading the
				// image.
				checkWinkFavState();
				loadAboutData();
				loadMyOwnData();
				loadSeekingData();
				loadProfileImage();
			} else {
				// Restored before the profile data was downloaded, request it
				// again.
				if (mProfileType == 15) {
					// Same mapping as the fresh path, written in a different order: 15 uses the
					// spotlight request, 17 passes true, and any other type passes false.
					NetworkConnection.getSpotlightProfile(ProfileHandler,
							mUserId);
				} else if (mProfileType != 17) {
					NetworkConnection.getProfile(ProfileHandler,
							mGenetics.getAuthToken(), mUserId, false);
				} else {
					NetworkConnection.getProfile(ProfileHandler,
							mGenetics.getAuthToken(), mUserId, true);
				}
				ProfileHandler.postDelayed(NetworkTimeoutTask,
						45000L);
				showDialog(1);
			}
		}

		// Tapping the essay, its read-more link or the headline opens the full answer through
		// onClick.
		mSummary.setOnClickListener(this);
		mSummaryReadMore.setOnClickListener(this);
		mHeadline.setOnClickListener(this);

		// The ad view is only looked up here; onResume decides whether it requests an ad or is
		// hidden.
		mAdView = (AdMarvelView) findViewById(R.id.ad);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Ads are requested on every resume unless the type is 15 or Genetics disables ads; in
		// either of those cases the view is collapsed with GONE.
		if (mProfileType != 15 && mGenetics.showAds()) {
			mAdView.setEnableClickRedirect(true);
			mAdView.setListener(this);
			AdMarvelDisplayContext.setPartnerAndSiteId("YOUR_ADMARVEL_PARTNER_ID",
					"YOUR_ADMARVEL_SITE_ID");
			mAdView.requestNewAd(null);
		} else {
			mAdView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timeout and then every pending message and callback (a null token matches
		// all) keeps a late reply or the timeout from touching a destroyed activity.
		ProfileHandler.removeCallbacks(NetworkTimeoutTask);
		ProfileHandler.removeCallbacksAndMessages(null);

		if ((mProfileImage != null) && (mProfileImage.getDrawable() != null)) {
			// Detaching the drawable's callback stops the image drawable from keeping a reference
			// back to this activity's view.
			mProfileImage.getDrawable().setCallback(null);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		// Only id 1 is built; any other id returns null, which showDialog treats as no dialog.
		switch (id) {
		case 1:
			dialog = new ProgressDialog(this);
			// Non-cancelable, so the user cannot dismiss it while a request is pending;
			// handleMessage or the timeout removes it.
			dialog.setCancelable(false);
			dialog.setMessage(getResources().getString(R.string.LOADING));
			break;
		}
		return dialog;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both values may still be null if the reply has not arrived; onCreate checks mProfileData
		// for null on restore and requests the profile again.
		outState.putBundle(PROFILE_DATA, mProfileData);
		outState.putByteArray(PROFILE_IMAGE, mImageData);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 20 is the compose screen started by launchSendMessage; on its return the
		// draft message and subject in Genetics are cleared, whatever the result code.
		if (requestCode == 20) {
			mGenetics.setComposeMessage("");
			mGenetics.setComposeSubject("");
		} else if (resultCode == 108) {
			// Result 108 is passed up to this activity's caller with the returned Handle and
			// Password extras, and this screen closes.
			Intent success = new Intent();
			success.putExtra("Handle",
					data.getStringExtra("Handle"));
			success.putExtra("Password",
					data.getStringExtra("Password"));
			setResult(108, success);
			finish();
		} else if (resultCode == 107) {
			// Result 120 starts the message flow again, which checks the subscription before
			// opening the compose screen.
			existingUser();
		} else if (resultCode == 120) {
			launchSendMessage();
		}
	}

	private void showNagScreen() {
		// Type 15 never advances the view counter or shows a nag.
		if (mProfileType != 15) {
			int profilesViewed = mGenetics.getProfilesViewed();
			profilesViewed++;
			mGenetics.setProfilesViewed(profilesViewed);
			int nagMultiplier = mGenetics.getNagMultipler();
			// The nag fires when the view count is a multiple of multiplier times interval.
			// Example: interval 5 and multiplier 1 fire at view 5; the multiplier becomes 2, so
			// the next check is count % 10 and fires at view 10; then 4 gives count % 20, firing
			// at view 20.
			int nextInterval = nagMultiplier
					* mGenetics.getProfileCompleteNagInterval();
			if ((profilesViewed % nextInterval) == 0) {
				// A missing profile takes priority over a missing primary photo; when both exist
				// no dialog is shown.
				if (!mGenetics.hasProfile()) {
					showNagDialog(getString(R.string.COMPLETE_YOUR_PROFILE),
							getString(R.string.NO_ONE_CAN_FIND_YOU),
							getString(R.string.COMPLETE));
				} else if (mGenetics.getPrimaryPhotoId() == 0) {
					showNagDialog(getString(R.string.UPLOAD_YOUR_PHOTO),
							getString(R.string.NO_ONE_CAN_SEE_YOU),
							getString(R.string.UPLOAD));
				}
				// The multiplier doubles whenever the count hits the interval, even if no dialog
				// was shown, so checks grow further apart.
				mGenetics.setNagMultipler(nagMultiplier*2);
			}
		}
	}

	private void existingUser() {
		// Passes result 107 back to the caller before closing.
		setResult(107);
		finish();
	}

	/**
	 * Only caches view references; loadAboutData fills them later from mProfileData.
	 */
	private void setupAbout() {
		mSummary = (TextView) findViewById(R.id.textSummary);
		mSummaryReadMore = (TextView) findViewById(R.id.textSummaryReadMore);
		mLastActive = (TextView) findViewById(R.id.textLastActive);
		mGender = (TextView) findViewById(R.id.textGender);
		mLocation = (TextView) findViewById(R.id.textLocation);
		mRelationshipStatus = (TextView) findViewById(R.id.textRelationshipStatus);
		mHaveKids = (TextView) findViewById(R.id.textHaveKids);
		mWantKids = (TextView) findViewById(R.id.textWantKids);
		mEthnicity = (TextView) findViewById(R.id.textEthnicity);
		mBodyType = (TextView) findViewById(R.id.textBodyType);
		mReligion = (TextView) findViewById(R.id.textReligion);
		mHeight = (TextView) findViewById(R.id.textHeight);
		mSmoke = (TextView) findViewById(R.id.textSmoke);
		mDrink = (TextView) findViewById(R.id.textDrink);
		mHair = (TextView) findViewById(R.id.textHair);
		mEyes = (TextView) findViewById(R.id.textEyes);
		mSportsExercise = (TextView) findViewById(R.id.textSportsExercise);
		mExerciseHabits = (TextView) findViewById(R.id.textExerciseHabits);
		mInterests = (TextView) findViewById(R.id.textInterests);
		mEducation = (TextView) findViewById(R.id.textEducation);
		mCollege = (TextView) findViewById(R.id.textCollege);
		mOccupation = (TextView) findViewById(R.id.textOccupation);
		mIncome = (TextView) findViewById(R.id.textIncome);
		mLanguages = (TextView) findViewById(R.id.textLanguages);
		mPolitics = (TextView) findViewById(R.id.textPolitics);
		mPetsHave = (TextView) findViewById(R.id.textPetsHave);
		mPetsLike = (TextView) findViewById(R.id.textPetsLike);
	}

	/**
	 * Each essay has a title view and a text view so loadMyOwnData can hide both together when the
	 * essay is missing.
	 */
	private void setupOwnWords() {
		mOwnWords = (TextView) findViewById(R.id.textOwnWordsTitle);
		mRelativeOwnWords = (RelativeLayout) findViewById(R.id.relativeOwnWords);
		mForFunTitle = (TextView) findViewById(R.id.textForFunTitle);
		mForFun = (TextView) findViewById(R.id.textForFun);
		mHotSpotsTitle = (TextView) findViewById(R.id.textHotSpotsTitle);
		mHotSpots = (TextView) findViewById(R.id.textHotSpots);
		mFavThingsTitle = (TextView) findViewById(R.id.textFavThingsTitle);
		mFavThings = (TextView) findViewById(R.id.textFavThings);
		mRelViewsTitle = (TextView) findViewById(R.id.textRelViewsTitle);
		mRelViews = (TextView) findViewById(R.id.textRelViews);
		mLastReadTitle = (TextView) findViewById(R.id.textLastReadTitle);
		mLastRead = (TextView) findViewById(R.id.textLastRead);
		mMyWorkTitle = (TextView) findViewById(R.id.textMyWorkTitle);
		mMyWork = (TextView) findViewById(R.id.textMyWork);
		mMyPetsTitle = (TextView) findViewById(R.id.textMyPetsTitle);
		mMyPets = (TextView) findViewById(R.id.textMyPets);
	}

	/**
	 * The section header and container are cached separately so hideSeeking can remove the whole
	 * block.
	 */
	private void setupSeeking() {
		mSeeking = (TextView) findViewById(R.id.textSeeking);
		mRealtiveSeeking = (RelativeLayout) findViewById(R.id.relativeSeeking);
		mSeekGender = (TextView) findViewById(R.id.textSeekGender);
		mSeekAge = (TextView) findViewById(R.id.textSeekAge);
		mSeekDistance = (TextView) findViewById(R.id.textSeekDistance);
		mSeekHair = (TextView) findViewById(R.id.textSeekHair);
		mSeekEyes = (TextView) findViewById(R.id.textSeekEyes);
		mSeekHeight = (TextView) findViewById(R.id.textSeekHeight);
		mSeekBodyType = (TextView) findViewById(R.id.textSeekBodyType);
		mSeekLanguages = (TextView) findViewById(R.id.textSeekLanguages);
		mSeekEthnicity = (TextView) findViewById(R.id.textSeekEthnicity);
		mSeekReligion = (TextView) findViewById(R.id.textSeekReligion);
		mSeekEducation = (TextView) findViewById(R.id.textSeekEducation);
		mSeekJob = (TextView) findViewById(R.id.textSeekJob);
		mSeekIncome = (TextView) findViewById(R.id.textSeekIncome);
		mSeekSmoke = (TextView) findViewById(R.id.textSeekSmoke);
		mSeekDrink = (TextView) findViewById(R.id.textSeekDrink);
		mSeekRelationshipStatus = (TextView) findViewById(R.id.textSeekRelationshipStatus);
		mSeekHaveKids = (TextView) findViewById(R.id.textSeekHaveKids);
		mSeekWantKids = (TextView) findViewById(R.id.textSeekWantKids);
	}

	private void hideSeeking() {
		// On release 1.5 the views are collapsed with zero height and INVISIBLE; on other releases
		// GONE removes them from layout. The same pattern recurs in every loader below.
		if ("1.5".equals(Build.VERSION.RELEASE)) {
			mSeeking.setHeight(0);
			mSeeking.setVisibility(View.INVISIBLE);
			mRealtiveSeeking.setVisibility(View.INVISIBLE);
			mRealtiveSeeking.setVisibility(View.INVISIBLE);
		} else {
			mSeeking.setVisibility(View.GONE);
			mRealtiveSeeking.setVisibility(View.GONE);
		}
	}

	private void loadProfileImage() {
		if (mImageData != null) {
			try {
				// Decoding can run out of memory for a large image; the error is logged and a
				// collection requested, leaving the image view unchanged.
				Bitmap img = BitmapFactory.decodeByteArray(mImageData, 0,
						mImageData.length);
				mProfileImage.setImageBitmap(img);
			} catch (OutOfMemoryError e) {
				Log.e("Match", "No memory to decode bitmap.", e);
				System.gc();
			}
		}
	}

	private void loadAboutData() {
		// When the reply's ProfileOn is "false", types 13 and 15 return result 109 and type 17
		// returns 119, and the activity finishes; other types, or any other ProfileOn value, fill
		// the views.
		if ("false".equals(mProfileData.getString("ProfileOn"))
				&& (mProfileType == 13 || mProfileType == 15)) {
			setResult(109);
			finish();
		} else if ("false".equals(mProfileData.getString("ProfileOn"))
				&& mProfileType == 17) {
			setResult(119);
			finish();
		} else {
			// Buttons are refreshed here because the flags were just set by checkWinkFavState,
			// which every caller runs first.
			updateWinkFavButtonStates();

			// PhotoCount is a string. "0" hides the photo count and makes the photos button
			// invisible, which also disables launchPhotoViewer; "1" gives "1 photo", and any other
			// value gives, for example, "3 photos".
			if ("0".equals(mProfileData.getString("PhotoCount"))) {
				if ("1.5".equals(Build.VERSION.RELEASE)) {
					mImages.setHeight(0);
					mImages.setVisibility(View.INVISIBLE);
				} else {
					mImages.setVisibility(View.GONE);
				}
				mMorePhotos.setVisibility(View.INVISIBLE);
			} else if ("1".equals(mProfileData.getString("PhotoCount"))) {
				mImages.setText(mProfileData.getString("PhotoCount") + " photo");
			} else {
				mImages.setText(mProfileData.getString("PhotoCount")
						+ " photos");
			}

			mHandle.setText(mProfileData.getString("Handle"));
			mHeadline.setText(mProfileData.getString("Headline"));
			mSummary.setText(mProfileData.getString("EssayText"));

			// More than 10 lines in the essay view reveals the read-more link; otherwise the link
			// is collapsed.
			if (mSummary.getLineCount() > 10) {
				mSummaryReadMore.setVisibility(View.VISIBLE);
			} else if ("1.5".equals(Build.VERSION.RELEASE)) {
				mSummaryReadMore.setHeight(0);
				mSummaryReadMore.setVisibility(View.INVISIBLE);
			} else {
				mSummaryReadMore.setVisibility(View.GONE);
			}

			mLastActive.setText(mProfileData.getString("DaysAgo"));
			// Any Gender value other than "Male", including a missing one, is shown as a woman.
			// Example: Age 34 and "Male" give "34-year-old man".
			if ("Male".equals(mProfileData.getString("Gender"))) {
				mGender.setText(mProfileData.getInt("Age") + "-year-old man");
			} else {
				mGender.setText(mProfileData.getInt("Age") + "-year-old woman");
			}

			// Example: city "Austin", state "TX", country "US" give "Austin, TX, US".
			mLocation.setText(mProfileData.getString("CityName") + ", "
					+ mProfileData.getString("StateAbv") + ", "
					+ mProfileData.getString("CountryAbv"));
			// Each coded answer passes through Genetics.convertNetworkResponse; when the result
			// equals NO_ANSWER the field is grayed. The same step repeats for each field below.
			String value = Genetics.convertNetworkResponse(mProfileData
					.getString("Marital"));
			mRelationshipStatus.setText(value);
			if (NO_ANSWER.equals(value)) {
				mRelationshipStatus.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("HaveKids"));
			mHaveKids.setText(value);
			if (NO_ANSWER.equals(value)) {
				mHaveKids.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("WantKids"));
			mWantKids.setText(value);
			if (NO_ANSWER.equals(value)) {
				mWantKids.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("Ethnic"));
			mEthnicity.setText(value);
			if (NO_ANSWER.equals(value)) {
				mEthnicity.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("BodyType"));
			mBodyType.setText(value);
			if (NO_ANSWER.equals(value)) {
				mBodyType.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("Religion"));
			mReligion.setText(value);
			if (NO_ANSWER.equals(value)) {
				mReligion.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			// Built from two ints, so missing entries read as 0. Example: HeightFt 5 and HeightIn
			// 11 give 5'11".
			mHeight.setText(mProfileData.getInt("HeightFt") + "'"
					+ mProfileData.getInt("HeightIn") + "\"");
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("Smoke"));
			mSmoke.setText(value);
			if (NO_ANSWER.equals(value)) {
				mSmoke.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("Drink"));
			mDrink.setText(value);
			if (NO_ANSWER.equals(value)) {
				mDrink.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("HairColor"));
			mHair.setText(value);
			if (NO_ANSWER.equals(value)) {
				mHair.setTextColor(getResources().getColor(R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("EyeColor"));
			mEyes.setText(value);
			if (NO_ANSWER.equals(value)) {
				mEyes.setTextColor(getResources().getColor(R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("SportsAndExercise"));
			mSportsExercise.setText(value);
			if (NO_ANSWER.equals(value)) {
				mSportsExercise.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("ExerciseHabits"));
			mExerciseHabits.setText(value);
			if (NO_ANSWER.equals(value)) {
				mExerciseHabits.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("Interests"));
			mInterests.setText(value);
			if (NO_ANSWER.equals(value)) {
				mInterests.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("Education"));
			mEducation.setText(value);
			if (NO_ANSWER.equals(value)) {
				mEducation.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			// The college is shown raw, without conversion; only a missing value is replaced with
			// NO_ANSWER and grayed.
			value = mProfileData.getString("CollegeAttended");
			mCollege.setText(value);
			if (value == null) {
				mCollege.setText(NO_ANSWER);
				mCollege.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("Job"));
			mOccupation.setText(value);
			if (NO_ANSWER.equals(value)) {
				mOccupation.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("Income"));
			mIncome.setText(value);
			if (NO_ANSWER.equals(value)) {
				mIncome.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("Languages"));
			mLanguages.setText(value);
			if (NO_ANSWER.equals(value)) {
				mLanguages.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("PoliticalView"));
			mPolitics.setText(value);
			if (NO_ANSWER.equals(value)) {
				mPolitics.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("HavePets"));
			mPetsHave.setText(value);
			if (NO_ANSWER.equals(value)) {
				mPetsHave.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
			value = Genetics.convertNetworkResponse(mProfileData
					.getString("LikePets"));
			mPetsLike.setText(value);
			if (NO_ANSWER.equals(value)) {
				mPetsLike.setTextColor(getResources().getColor(
						R.drawable.light_gray));
			}
		}
	}

	private void loadMyOwnData() {
		// Stays true only if all seven essays are missing; one present essay keeps the section
		// visible. An empty string counts as present.
		boolean empty = true;
		String value = mProfileData.getString("ForFun");
		// A present essay sets its text; a null essay collapses both its title and its text.
		if (value != null) {
			mForFun.setText(value);
			empty = false;
		} else {
			if ("1.5".equals(Build.VERSION.RELEASE)) {
				mForFunTitle.setHeight(0);
				mForFunTitle.setVisibility(View.INVISIBLE);
				mForFun.setHeight(0);
				mForFun.setVisibility(View.INVISIBLE);
			} else {
				mForFunTitle.setVisibility(View.GONE);
				mForFun.setVisibility(View.GONE);
			}
		}
		value = mProfileData.getString("FavoriteHotSpots");
		if (value != null) {
			mHotSpots.setText(value);
			empty = false;
		} else {
			if ("1.5".equals(Build.VERSION.RELEASE)) {
				mHotSpotsTitle.setHeight(0);
				mHotSpotsTitle.setVisibility(View.INVISIBLE);
				mHotSpots.setHeight(0);
				mHotSpots.setVisibility(View.INVISIBLE);
			} else {
				mHotSpotsTitle.setVisibility(View.GONE);
				mHotSpots.setVisibility(View.GONE);
			}
		}
		value = mProfileData.getString("FavoriteThings");
		if (value != null) {
			mFavThings.setText(value);
			empty = false;
		} else {
			if ("1.5".equals(Build.VERSION.RELEASE)) {
				mFavThingsTitle.setHeight(0);
				mFavThingsTitle.setVisibility(View.INVISIBLE);
				mFavThings.setHeight(0);
				mFavThings.setVisibility(View.INVISIBLE);
			} else {
				mFavThingsTitle.setVisibility(View.GONE);
				mFavThings.setVisibility(View.GONE);
			}
		}
		value = mProfileData.getString("ReligionEssay");
		if (value != null) {
			mRelViews.setText(value);
			empty = false;
		} else {
			if ("1.5".equals(Build.VERSION.RELEASE)) {
				mRelViewsTitle.setHeight(0);
				mRelViewsTitle.setVisibility(View.INVISIBLE);
				mRelViews.setHeight(0);
				mRelViews.setVisibility(View.INVISIBLE);
			} else {
				mRelViewsTitle.setVisibility(View.GONE);
				mRelViews.setVisibility(View.GONE);
			}
		}
		value = mProfileData.getString("LastRead");
		if (value != null) {
			mLastRead.setText(value);
			empty = false;
		} else {
			if ("1.5".equals(Build.VERSION.RELEASE)) {
				mLastReadTitle.setHeight(0);
				mLastReadTitle.setVisibility(View.INVISIBLE);
				mLastRead.setHeight(0);
				mLastRead.setVisibility(View.INVISIBLE);
			} else {
				mLastReadTitle.setVisibility(View.GONE);
				mLastRead.setVisibility(View.GONE);
			}
		}
		value = mProfileData.getString("JobEssay");
		if (value != null) {
			mMyWork.setText(value);
			empty = false;
		} else {
			if ("1.5".equals(Build.VERSION.RELEASE)) {
				mMyWorkTitle.setHeight(0);
				mMyWorkTitle.setVisibility(View.INVISIBLE);
				mMyWork.setHeight(0);
				mMyWork.setVisibility(View.INVISIBLE);
			} else {
				mMyWorkTitle.setVisibility(View.GONE);
				mMyWork.setVisibility(View.GONE);
			}
		}
		value = mProfileData.getString("PetsEssay");
		if (value != null) {
			mMyPets.setText(value);
			empty = false;
		} else {
			if ("1.5".equals(Build.VERSION.RELEASE)) {
				mMyPetsTitle.setHeight(0);
				mMyPetsTitle.setVisibility(View.INVISIBLE);
				mMyPets.setHeight(0);
				mMyPets.setVisibility(View.INVISIBLE);
			} else {
				mMyPetsTitle.setVisibility(View.GONE);
				mMyPets.setVisibility(View.GONE);
			}
		}
		// With no essays at all, the section header and its container are collapsed as well.
		if (empty) {
			if ("1.5".equals(Build.VERSION.RELEASE)) {
				mOwnWords.setHeight(0);
				mOwnWords.setVisibility(View.INVISIBLE);
				mRelativeOwnWords.setVisibility(View.INVISIBLE);
			} else {
				mOwnWords.setVisibility(View.GONE);
				mRelativeOwnWords.setVisibility(View.GONE);
			}
		}
	}

	private void loadSeekingData() {
		// The seeking gender is shown as sent, without conversion.
		mSeekGender.setText(mProfileData.getString("Seeking"));

		// Missing ints read as 0. Example: LAge 25 and UAge 35 give "Between 25 and 35"; the fixed
		// prefix means this text never equals NO_ANSWER.
		String value = "Between " + mProfileData.getInt("LAge") + " and "
				+ mProfileData.getInt("UAge");
		mSeekAge.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekAge.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		// Example: SeekDistance "50" gives "within 50 miles".
		value = "within " + mProfileData.getString("SeekDistance") + " miles";
		mSeekDistance.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekDistance.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekHairColor"));
		mSeekHair.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekHair.setTextColor(getResources()
					.getColor(R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekEyeColor"));
		mSeekEyes.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekEyes.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		// Example: 5, 2, 6 and 0 give 5'2" to 6'0".
		value = mProfileData.getInt("LHeightFt") + "'"
				+ mProfileData.getInt("LHeightIn") + "\" to "
				+ mProfileData.getInt("UHeightFt") + "'"
				+ mProfileData.getInt("UHeightIn") + "\"";
		mSeekHeight.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekHeight.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekBodyType"));
		mSeekBodyType.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekBodyType.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekLanguages"));
		mSeekLanguages.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekLanguages.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekEthnic"));
		mSeekEthnicity.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekEthnicity.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekReligion"));
		mSeekReligion.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekReligion.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekEducation"));
		mSeekEducation.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekEducation.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekJob"));
		mSeekJob.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekJob.setTextColor(getResources()
					.getColor(R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekIncome"));
		mSeekIncome.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekIncome.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekSmoke"));
		mSeekSmoke.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekSmoke.setTextColor(getResources()
					.getColor(R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekDrink"));
		mSeekDrink.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekDrink.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		// The relationship-status preference is read from the SeekMarital entry.
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekMarital"));
		mSeekRelationshipStatus.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekRelationshipStatus.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekHaveKids"));
		mSeekHaveKids.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekHaveKids.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
		value = Genetics.convertNetworkResponse(mProfileData
				.getString("SeekWantKids"));
		mSeekWantKids.setText(value);
		if (NO_ANSWER.equals(value)) {
			mSeekWantKids.setTextColor(getResources().getColor(
					R.drawable.light_gray));
		}
	}

	private void goHome() {
		// Result 1 tells the caller to return home; used by the header image tap.
		setResult(1);
		finish();
	}

	private void launchSignUp(int result) {
		Intent signup = new Intent(this, RegisterActivity.class);
		// The flow value chooses the registration screen's flow; onClick always passes 190.
		signup.putExtra("com.registration.screen.flow", result);
		startActivityForResult(signup, 19);
	}

	private void launchPhotoViewer() {
		// The image tap is also routed here, so it does nothing when the photos button was hidden
		// for a zero photo count.
		if (mMorePhotos.getVisibility() == View.VISIBLE) {

			// Types 17 and 18 report the own-profile photos page; every other type reports the
			// general photos page.
			if (mProfileType == 17
					|| mProfileType == 18) {
				NetworkConnection.sendAnalytics(
						Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_VIEW_PHOTOS],
						mGenetics);
			} else {
				NetworkConnection.sendAnalytics(
						Analytics.PAGE_REQUESTS[Analytics.PHOTOS_PAGE_VIEW],
						mGenetics);
			}
			Intent photo = new Intent(this, PhotoViewerActivity.class);
			photo.putExtra("UserId", mUserId);
			startActivityForResult(photo, 17);
		}
	}

	private void launchSendWink() {
		// Sending is skipped when the wink is already recorded; the reply is message 215 or 216.
		if (!mWinkSent) {
			NetworkConnection.winkSendRequest(ProfileHandler,
					mGenetics.getAuthToken(), mUserId);
			ProfileHandler.postDelayed(NetworkTimeoutTask,
					45000L);
			showDialog(1);
		}
	}

	private void launchSendMessage() {
		// Only basic subscribers reach compose (request 20, cleared in onActivityResult); others
		// are sent to the subscription screen with content type 7 under request 21.
		if (mGenetics.getBasicSub()) {

			Intent compose = new Intent(this, MailActivity.class);
			compose.putExtra(MailActivity.MAIL_SCREEN_TYPE, 20);
			Bundle data = new Bundle();
			data.putInt("OtherUserId", mUserId);
			// mProfileData must already be loaded here, since the handle is read from it.
			data.putString("OtherHandle", mProfileData.getString("Handle"));
			compose.putExtras(data);
			startActivityForResult(compose, 20);
		} else {
			Intent subscription = new Intent(this, SubscriptionActivity.class);
			subscription.putExtra("com.zentafen.content.type", 7);
			startActivityForResult(subscription, 21);
		}
	}

	private void launchAddToFavorites() {
		// Skipped when already a favorite; the reply is message 219 or 220.
		if (!mIsFavorite) {
			NetworkConnection.addFavoriteRequest(ProfileHandler,
					mGenetics.getAuthToken(), mUserId);
			ProfileHandler.postDelayed(NetworkTimeoutTask,
					45000L);
			showDialog(1);
		}
	}

	private void launchAnswer(int type) {
		Intent answer = new Intent(this, ProfileAnswersActivity.class);
		answer.putExtra("AnswerType", type);
		// Passes the member's handle and, depending on type, the essay or the headline text; any
		// other type sends no Answer extra.
		answer.putExtra("com.zentafen.username", mProfileData.getString("Handle"));
		// 1 = essay, 0 = headline
		if (type == 1) {
			answer.putExtra("Answer", mProfileData.getString("EssayText"));
		} else if (type == 0) {
			answer.putExtra("Answer", mProfileData.getString("Headline"));
		}
		startActivityForResult(answer, 24);
	}

	private void checkWinkFavState() {
		// For types 17 and 18 the flags are never set and keep their defaults of false.
		if ((mProfileType != 18)
				&& (mProfileType != 17)) {
			// Only the exact string "false" marks the wink as sent, so a missing entry leaves
			// winking allowed; favorite is the reverse, needing the exact "true".
			if ("false".equals(mProfileData.getString("WinkAllowed"))) {
				mWinkSent = true;
			} else {
				mWinkSent = false;
			}

			if ("true".equals(mProfileData.getString("IsFavorite"))) {
				mIsFavorite = true;
			} else {
				mIsFavorite = false;
			}
		}
	}

	private void updateWinkFavButtonStates() {
		// The sent and added states swap the background and text color and turn clicks off; the
		// other branch resets only the text and clickability.
		if (mWinkSent) {
			mWink.setText(getString(R.string.WINK_SENT));
			mWink.setBackgroundResource(R.drawable.clear_button);
			mWink.setTextColor(getResources().getColor(R.drawable.musk));
			mWink.setClickable(false);
		} else {
			mWink.setText(getString(R.string.WINK_FOR_FREE));
			mWink.setClickable(true);
		}

		if (mIsFavorite) {
			mAddFavorite.setText(getString(R.string.FAVORITE_ADDED));
			mAddFavorite.setBackgroundResource(R.drawable.clear_button);
			mAddFavorite.setTextColor(getResources().getColor(R.drawable.musk));
			mAddFavorite.setClickable(false);
		} else {
			mAddFavorite.setText(getString(R.string.ADD_TO_FAVORITES));
			mAddFavorite.setClickable(true);
		}
	}

	private void showWinkDialog() {
		mWinkBuilder = new AlertDialog.Builder(this);
		mWinkBuilder.setTitle("");
		// The handle comes from mProfileData, so this dialog needs the profile loaded.
		mWinkBuilder.setMessage("Are you sure you would like to send a wink to "
				+ mProfileData.getString("Handle") + "?");
		mWinkBuilder.setPositiveButton(getString(R.string.YES),
				mWinkOnClickListener);
		mWinkBuilder.setNegativeButton(getString(R.string.NO),
				mWinkOnClickListener);
		mWinkBuilder.show();
	}

	private void showFavoriteDialog() {
		mFavBuilder = new AlertDialog.Builder(this);
		mFavBuilder.setTitle("");
		mFavBuilder
				.setMessage("Are you sure you would like to add "
						+ mProfileData.getString("Handle")
						+ " as your favorite?");
		mFavBuilder.setPositiveButton(getString(R.string.YES),
				mFavOnClickListener);
		mFavBuilder.setNegativeButton(getString(R.string.NO),
				mFavOnClickListener);
		mFavBuilder.show();
	}

	private void showNagDialog(String title, String body, String leftbutton) {
		mNagBuilder = new AlertDialog.Builder(this);
		mNagBuilder.setTitle(title);
		mNagBuilder.setMessage(body);
		// The positive button's label varies with the nag; its listener checks hasProfile again to
		// choose the screen.
		mNagBuilder.setPositiveButton(leftbutton, mNagOnClickListener);
		mNagBuilder.setNegativeButton(getString(R.string.CANCEL),
				mNagOnClickListener);
		mNagBuilder.show();
	}

	private DialogInterface.OnClickListener mWinkOnClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Yes sends the wink; No only redraws the buttons from the current flags.
			if (which == Dialog.BUTTON_POSITIVE) {
				launchSendWink();
			} else if (which == Dialog.BUTTON_NEGATIVE) {
				updateWinkFavButtonStates();
			}
		}
	};

	private DialogInterface.OnClickListener mFavOnClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Yes sends the favorite request; No only redraws the buttons from the current flags.
			if (which == Dialog.BUTTON_POSITIVE) {
				launchAddToFavorites();
			} else if (which == Dialog.BUTTON_NEGATIVE) {
				updateWinkFavButtonStates();
			}
		}
	};

	private DialogInterface.OnClickListener mNagOnClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (which == Dialog.BUTTON_POSITIVE) {
				// The same test as showNagScreen: no profile opens profile editing, otherwise
				// photo upload. Cancel does nothing.
				if (mGenetics.hasProfile()) {
					launchNagPhoto();
				} else {
					launchNagProfile();
				}
			}
		}
	};

	public void launchNagProfile() {
		Intent editprofile = new Intent(this, EditProfileActivity.class);
		editprofile.putExtra("com.zentafen.user.id", mUserId);
		startActivityForResult(editprofile, 26);
	}

	public void launchNagPhoto() {
		Intent newuser = new Intent(this, UploadPhotoActivity.class);
		newuser.putExtra("com.zentafen.upload.photo.type", UploadPhotoActivity.NEW_USER);
		startActivityForResult(newuser, 29);
	}
	
	public void onClick(View v) {
		// For type 15 every tap, including the header image, opens sign-up instead of the tapped
		// action.
		if (mProfileType == 15) {
			launchSignUp(190);
		} else {
			switch (v.getId()) {
			// Ids without a case fall through the switch and do nothing.
			case R.id.matchcom:
				goHome();
				break;
			case R.id.imageProfile:
			case R.id.buttonMorePhotos:
				launchPhotoViewer();
				break;
			case R.id.textHeadline:
				launchAnswer(0);
				break;
			case R.id.buttonWink:
				showWinkDialog();
				break;
			case R.id.buttonMessage:
				launchSendMessage();
				break;
			case R.id.buttonFavourite:
				showFavoriteDialog();
				break;
			case R.id.textSummary:
			case R.id.textSummaryReadMore:
				launchAnswer(1);
				break;
			}
		}
	}

	private void profileFailed(Bundle data) {
		// Redundant with handleMessage but harmless; the screen closes with result 213 after a
		// toast showing the server's message or a generic error.
		ProfileHandler.removeCallbacks(NetworkTimeoutTask);
		String profMsg = data.getString("Message");
		if (profMsg != null) {
			mGenetics.showToast(profMsg);
		} else {
			mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
		}
		setResult(213);
		finish();
	}

	private void profileSuccess() {
		// The id from the reply replaces the one from the intent, so later wink, favorite and
		// message calls use the server's value.
		mUserId = mProfileData.getInt("UserId");
		checkWinkFavState();
		loadAboutData();
		loadMyOwnData();
		loadSeekingData();
		// Type 2 is passed through to NetworkConnection.getImage; the bytes return as message 214.
		downloadProfileImage(2);

		// Analytics are reported only for types 17, 18, 13 and 15; other types send none.
		if (mProfileType == 17
				|| mProfileType == 18) {
			NetworkConnection
					.sendAnalytics(
							Analytics.PAGE_REQUESTS[Analytics.MY_PROFILE_PAGE_VIEW],
							mGenetics);
		} else if (mProfileType == 13) {
			NetworkConnection.sendAnalytics(
					Analytics.PAGE_REQUESTS[Analytics.PROFILE_PAGE_VIEW], mGenetics);
		} else if (mProfileType == 15) {
			NetworkConnection.sendAnalytics(
					Analytics.PAGE_REQUESTS[Analytics.SPOTLIGHT_PROFILE_PAGE_VIEW],
					mGenetics);
		}
		// Runs after the views are filled, so a nag dialog appears over the loaded profile.
		showNagScreen();
	}

	private void addFavoriteSuccess() {
		NetworkConnection.sendAnalytics(
				Analytics.PAGE_REQUESTS[Analytics.ADD_TO_FAVORITES_EVENT], mGenetics);

		mGenetics.showToast(mProfileData.getString("Handle")
				+ " has been added to your favorites.");
		// Writing into the Bundle rather than the flag keeps saved state consistent, since a
		// restored activity rebuilds the flags from mProfileData.
		mProfileData.putString("IsFavorite", "true");
		checkWinkFavState();
		updateWinkFavButtonStates();
	}

	private void sendWinkSuccess() {
		NetworkConnection.sendAnalytics(
				Analytics.PAGE_REQUESTS[Analytics.SEND_WINK_EVENT], mGenetics);

		mGenetics.showToast("It's official. " + mProfileData.getString("Handle")
				+ " knows you're interested.");
		// Same reason as in addFavoriteSuccess: the Bundle is updated so checkWinkFavState and any
		// restore see the wink as sent.
		mProfileData.putString("WinkAllowed", "false");
		checkWinkFavState();
		updateWinkFavButtonStates();
	}

	private final Runnable NetworkTimeoutTask = new Runnable() {
		public void run() {
			// Fires only if no reply reached ProfileHandler within 45 seconds; it drops the
			// loading dialog, shows an error and closes the screen.
			removeDialog(1);
			mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
			finish();
		}
	};

	private void downloadProfileImage(int type) {
		// The URL comes from the profile reply, so this must run after mProfileData is set.
		NetworkConnection.getImage(ProfileHandler,
				mProfileData.getString("ImageUrl"), -99, type);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, so
	 * replies run on that thread and may touch views.
	 */
	public final Handler ProfileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply, including the image download, cancels the timeout and dialog first, so
			// one reply settles whichever request is pending.
			removeCallbacks(NetworkTimeoutTask);
			removeDialog(1);
			switch (msg.what) {
			case 212: // profile loaded
				// The message's Bundle becomes the profile state directly and is what
				// onSaveInstanceState later stores.
				mProfileData = msg.getData();
				profileSuccess();
				break;
			case 213: // profile request failed
				profileFailed(msg.getData());
				break;
			case 214: // profile image downloaded
				Bundle msgdata = msg.getData();
				// The bytes are kept for onSaveInstanceState as well as decoded.
				mImageData = msgdata.getByteArray("IMAGE_BYTE_ARAY");
				loadProfileImage();
				break;
			case 215: // wink sent
				sendWinkSuccess();
				break;
			case 216: // wink failed
				// A wink failure shows the server's message or a generic error, and leaves the
				// flags and buttons unchanged.
				String winkMsg = msg.getData().getString("Message");
				if (winkMsg != null) {
					mGenetics.showToast(winkMsg);
				} else {
					mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
				}
				break;
			case 219: // favorite added
				addFavoriteSuccess();
				break;
			case 220: // adding favorite failed
				// A favorite failure is handled the same way: toast only, no state change.
				String favMsg = msg.getData().getString("Message");
				if (favMsg != null) {
					mGenetics.showToast(favMsg);
				} else {
					mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
				}
				break;
			}
		}
	};

	public void onClickAd(AdMarvelView adView, String url) {
		// Only ad taps are reported to analytics; the other ad callbacks are empty.
		NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.TAPPING_AN_AD_EVENT],
				mGenetics);
	}

	public void onFailedToReceiveAd(AdMarvelView adView) {
	}

	public void onReceiveAd(AdMarvelView adView) {
	}

	public void onRequestAd(AdMarvelView adView) {
	}
}
