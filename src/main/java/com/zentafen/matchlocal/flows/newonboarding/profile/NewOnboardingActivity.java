/*
 * Runs the new-member onboarding wizard. After login it loads the onboarding survey, either from
 * the local Realm store or by posting a request on the event bus, and turns its sections into an
 * ordered list of page fragments shown in a pager with paging switched off. Fragments move the
 * wizard through goToNextPage, advancePages and goToPreviousPage. Each move writes the page index
 * into a shared Realm OnboardingProfile, so a later launch can resume there. Going past the last
 * page, or confirming abandonment on back, requests the user again. The reply either completes
 * onboarding, opening the subscription screen for non-subscribers, or requests the profile and
 * opens the landing screen once the ProfileG4 reply comes back.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.NewOnboardingSeekHeightRealmObject;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayloadRealmObject;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.SeekHeightResponse;
import com.zentafen.android.networklib.model.response.SurveyResponse;
import com.zentafen.android.networklib.config.AccountConfig;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.LoadingStateEvent;
import com.zentafen.matchlocal.events.NewOnboardingSeekHeightResponseEvent;
import com.zentafen.matchlocal.events.NewOnboardingSurveyRequestEvent;
import com.zentafen.matchlocal.events.NewOnboardingSurveyResponseEvent;
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.SubmitProfileRequestEvent;
import com.zentafen.matchlocal.events.SubmitProfileResponseEvent;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.newonboarding.CustomViewPager;
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingPagerAdapter;
import com.zentafen.matchlocal.flows.newonboarding.idverification.IdVerificationFragment2;
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoGuideFragment;
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotosFragment;
import com.zentafen.matchlocal.flows.newonboarding.photos.OnboardingPhotosViewModel;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.PillModeSeekLandingFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekMultiChoiceFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureEducationQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureRegionQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.HeightFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.IntentChoiceFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.InterestsFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.IntroExtraFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.JobFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.MultiChoiceQuestionFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.ProfileSummaryFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.PromptLandingFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.RadioButtonFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SeekAgeFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SeekHeightFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SeekLandingFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SingleChoiceQuestionFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.WelcomeFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.WowFragmentV2;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.logout.LogoutHelper;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DialogUtils;

import dagger.android.AndroidInjection;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import javax.inject.Inject;

public class NewOnboardingActivity extends BaseActivity {
    private static final String logTag = NewOnboardingActivity.class
            .getSimpleName();

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    OnboardingPagerAdapter pagerAdapter;

    /**
     * Set to true only by updateProfileAndStartLanding and cleared by the first
     * ProfileG4ResponseEvent that follows. Replies that arrive while it is false, such as the one
     * from the request posted in startSubscriptionActivity, are ignored, so only a request made
     * here opens the landing screen.
     */
    private boolean awaitingProfileG4 = false;

    private OnboardingPhotosViewModel photosViewModel;

    /**
     * A Realm-managed object loaded once in onCreate. Every write to it in this class is wrapped
     * in beginTransaction/commitTransaction on getRealm(), because Realm rejects changes to
     * managed objects outside a transaction.
     */
    private OnboardingProfile onboardingProfile;

    /**
     * Filled by buildPages from the stored survey payload. Each section is either a self section
     * or a seek section.
     */
    private RealmList<NewOnboardingSurveyPayload> surveyPayloads;

    /**
     * Taken from the session in onCreate and replaced by each successful UserResponseEvent.
     * loadSurvey and saveEmailAndPopulate read it without a null check, so they run only on the
     * logged-in path.
     */
    private CurrentUser user;

    private SharedPrefsManager preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, as dagger-android requires, so injected fields
        // are set before any restored fragment can use them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        AppLogger.info(logTag, "onCreate");
        setContentLayout(R.layout.activity_newonboarding);
        // Runs after the layout is set, because mViewPager comes from R.id.view_pager in that
        // layout.
        setupViewPager();

        preferences = SharedPrefsManager.getInstance(this);

        // Returns the persisted progress, including currentPageNumber from an earlier session,
        // which resumeAtCurrentPage uses to pick the starting page.
        onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());

        // Kept so the PermissionResultEvent handler can pass granted camera and storage
        // permissions on to the photo flow.
        photosViewModel = new ViewModelProvider(this).get(OnboardingPhotosViewModel.class);

        // When no one is logged in, nothing is requested and the pager stays empty.
        if (UserSession.isLoggedIn()) {
            UserPreferences.resetLogoutState();

            user = UserSession.getSession();
            // listens before it asks: the reply may come before onStart, where the base starts listening
            eventBus.register(this);
            loadSurvey();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.info(logTag, "onResume");
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        // Also fires for setCurrentItem calls from resumeAtCurrentPage, so the stored page always
        // follows the page actually shown.
        @Override
        public void onPageSelected(int position) {
            getRealm().beginTransaction();
            onboardingProfile.setCurrentPageNumber(position);
            getRealm().commitTransaction();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void setupViewPager() {
        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With paging off, page changes come only from navigateToPage and resumeAtCurrentPage,
        // which both keep the stored page number up to date.
        mViewPager.setPagingEnabled(false);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewOnboardingSurveyResponseEvent event) {
        // loadSurvey tags its request with position 100. Replies to requests with any other
        // position are left alone, so only that request builds these pages. The cast assumes the
        // request is a NewOnboardingSurveyRequestEvent.
        if (((NewOnboardingSurveyRequestEvent) event.getRequest())
                .getPosition() != 100) {
            return;
        }
        showProgress(false);
        SurveyResponse response = event.getSurvey();
        if (response != null) {
            // Save into realm DB
            RealmList<NewOnboardingSurveyPayload> surveyPayloads = response.getPayloads();

            NewOnboardingSurveyPayloadRealmObject newOnboardingSurveyPayloadRealmObject
                    = new NewOnboardingSurveyPayloadRealmObject(surveyPayloads);
            // Storing the payload lets later launches skip the request, because loadSurvey first
            // checks hasOnboardingSurveyPayload.
            SeekHeightRepository.saveOnboardingSurveyPayload(newOnboardingSurveyPayloadRealmObject);

            saveEmailAndPopulate();
        } else if (event.getErrorBody().getError() != null) {
            showMessage(event.getErrorBody().getError().getErrorMessage());
        } else {
            showMessage(event.getStatus().getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewOnboardingSeekHeightResponseEvent event) {
        AppLogger.debug(logTag, " NewOnboardingSeekHeightResponseEvent ");
        SeekHeightResponse response = event.getSeekHeight();
        if (response != null) {
            AppLogger.debug(logTag, " " + response.getMinHeightCm() + " : " + response.getMaxHeightCm());
            NewOnboardingSeekHeightRealmObject newOnboardingSeekHeightRealmObject
                    = new NewOnboardingSeekHeightRealmObject(response.getMinHeightCm(), response.getMaxHeightCm());
            SeekHeightRepository.saveSeekHeight(newOnboardingSeekHeightRealmObject);
            // Update the seek height range in the profile, in the user's preferred unit
            OnboardingProfileRequestEvent profileRequestEvent = new OnboardingProfileRequestEvent(false);
            LocalizationHelper.UnitOfMeasure preferredUnit = LocalizationHelper.getUnitOfMeasure(this);
            if (preferredUnit == LocalizationHelper.UnitOfMeasure.Metric) {
                profileRequestEvent.addField(new OnboardingProfileRequestEvent.RequestParam("lHeight", "" + response.getMinHeightCm()));
                profileRequestEvent.addField(new OnboardingProfileRequestEvent.RequestParam("uHeight", "" + response.getMaxHeightCm()));
                profileRequestEvent.addField(new OnboardingProfileRequestEvent.RequestParam("heightUnit", "1"));
            } else {
                profileRequestEvent.addField(new OnboardingProfileRequestEvent.RequestParam("lHeight", "" + response.getMinHeightInches()));
                profileRequestEvent.addField(new OnboardingProfileRequestEvent.RequestParam("uHeight", "" + response.getMaxHeightInches()));
                profileRequestEvent.addField(new OnboardingProfileRequestEvent.RequestParam("heightUnit", "0"));
            }

            EventBus.getDefault().post(profileRequestEvent);
        }
    }

    /**
     * On the last page this asks for page count + 1, which navigateToPage treats as finished and
     * answers by requesting the user.
     */
    public void goToNextPage() {
        int currentPage = mViewPager.getCurrentItem();
        navigateToPage(currentPage + 1);
    }

    /** Hands the member's profile in for review (the reply marks it pending, see below). */
    public void submitProfile(int profileId) {
        SubmitProfileRequestEvent event = new SubmitProfileRequestEvent(false);
        event.setProfileId(profileId);
        eventBus.post(event);
    }

    public void goToPreviousPage() {
        navigateToPage(mViewPager.getCurrentItem() - 1);
    }

    /**
     * The offset is the number of pages skipped. From page 5, an offset of 2 lands on page 8, and
     * an offset of 0 acts like goToNextPage.
     */
    public void advancePages(int offset) {
        int currentPage = mViewPager.getCurrentItem();
        navigateToPage(currentPage + offset + 1);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the wizard directly. It asks for confirmation, and only the positive
        // button records the abandonment.
        DialogUtils.showConfirmDialog(this,
                this.getString(R.string.abandon_profile_message),
                this.getString(R.string.abandon_profile_title), null,
                (dialogInterface, i) -> {
                    AnalyticsTracker2.trackEvent("_Onboarding_Incomplete_Abandon");
                    CurrentUser user = UserSession.getSession();
                    // A profile status of "NeverSubmitted" or null means a first signup. The page
                    // and the abandon flags are saved, then the user is requested, and the
                    // UserResponseEvent handler sees the abandoned flag and goes to landing. Any
                    // other status goes straight to landing.
                    if (user != null && ("NeverSubmitted".equals(user.getProfileStatus()) || user.getProfileStatus() == null)) { // First time signup?
                        // Update profile preference onboardingabandoned attribute
                        getRealm().beginTransaction();
                        onboardingProfile.setCurrentPageNumber(mViewPager.getCurrentItem());
                        onboardingProfile.setOnboardingAbandoned(true);
                        onboardingProfile.setAvoidOnboardingForNext(true);
                        getRealm().commitTransaction();
                        showProgress(true);
                        // Request User Info
                        eventBus.post(new UserRequestEvent());
                    } else {
                        updateProfileAndStartLanding();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserResponseEvent event) {
        showProgress(false);
        if (event.isSuccessful()) {
            AppLogger.debug(logTag, "onEvent: UserResponseEvent");
            user = event.getUser();
            if (user != null) {
                UserSession.saveUser(user);
                // navigateToPage stores the out-of-range index before posting the request. With 20
                // pages, finishing page 19 stores 20, and 20 >= 20 counts as complete.
                if (onboardingProfile.getCurrentPageNumber() >= mViewPager.getAdapter().getCount()) {
                    // Completed onboarding
                    handleOnboardingComplete(true);
                } else if (onboardingProfile.isOnboardingAbandoned()) {
                    updateProfileAndStartLanding();
                }
            } else {
                LogoutHelper.logout(this);
            }
        }
    }

    public void showMessage(String message) {
        // Null or empty messages are dropped, so error replies with no text show nothing.
        if (!TextUtils.isEmpty(message)) {
            Snackbar.make(mCoordinatorLayout, message,
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The index is stored before the range check, so a value past the end survives for the
     * UserResponseEvent handler to read. Only neighbouring pages animate: moving from 4 to 5
     * scrolls smoothly, while moving from 4 to 7 jumps.
     */
    private void navigateToPage(int pageIndex) {
        // Save the current page
        getRealm().beginTransaction();
        onboardingProfile.setCurrentPageNumber(pageIndex);
        getRealm().commitTransaction();

        if (pageIndex >= mViewPager.getAdapter().getCount()) {
            eventBus.post(new UserRequestEvent());
        } else {
            int currentPageIndex = mViewPager.getCurrentItem();
            boolean isSmoothTransition = pageIndex == currentPageIndex - 1 || pageIndex == currentPageIndex + 1;
            mViewPager.setCurrentItem(pageIndex, isSmoothTransition);
        }
    }

    /**
     * Does nothing when the stored page is at or past the page count, as it is after finishing. If
     * the essay was submitted but its page was not passed, the wizard resumes just after the
     * PromptLandingFragment: a prompt page at index 9 resumes at 10. When there is no prompt page,
     * or it is the last page, the stored page is used.
     */
    private void resumeAtCurrentPage() {
        PagerAdapter adapter = mViewPager.getAdapter();

        if (onboardingProfile.getCurrentPageNumber() < adapter.getCount()) {
            boolean hasSubmittedEssay = preferences.getBoolean("hasSubmittedEssay", false);
            boolean passedEssayPage = preferences.getBoolean("passedEssayPage", false);
            if (hasSubmittedEssay && !passedEssayPage) {
                // Resume on the page right after the essay prompts
                int i = -1;
                for (int index = 0; index < adapter.getCount(); index++) {
                    if (((OnboardingPagerAdapter) adapter).getItem(index) instanceof PromptLandingFragment) {
                        i = index;
                        break;
                    }
                }
                if (i != -1 && i + 1 < adapter.getCount()) {
                    mViewPager.setCurrentItem(i + 1);
                } else {
                    mViewPager.setCurrentItem(onboardingProfile.getCurrentPageNumber());
                }
            } else {
                mViewPager.setCurrentItem(onboardingProfile.getCurrentPageNumber());
            }
        }
    }


    /**
     * Each page gets the question's index i within the section and its own pager position,
     * fragments.size(), taken before it is added. Form keys not listed in the switch add no page.
     * relationshipType adds a page only when its feature flag is on.
     */
    private void addProfileFragments(List<BaseFragment> fragments, NewOnboardingSurveyPayload section) {
        List<Question> questionList = section.getQuestionList();
        boolean containsSchool = false;
        boolean containsHometown = false;
        for (int i = 0; i < questionList.size(); i++) {
            String formKey = questionList.get(i).getFormKey();
            if (formKey.equals("school")) {
                containsSchool = true;
            }
            if (formKey.equals("hometown")) {
                containsHometown = true;
            }
        }
        // A section with neither "school" nor "hometown" counts as old. The keys [height, edu,
        // religion], for example, give five pages, because edu and religion each add an
        // autocomplete page right after their own.
        boolean isOldPayload = !(containsSchool || containsHometown);
        AppLogger.debug(logTag, "isOldPayload: " + isOldPayload);
        for (int i = 0; i < questionList.size(); i++) {
            Question question = questionList.get(i);
            String formKey = question.getFormKey();
            switch (formKey) {
                case "height":
                    fragments.add(HeightFragmentV2.create(i, fragments.size()));
                    break;
                case "school":
                    fragments.add(CaptureEducationQuestionFragment.newInstance(UserSession.getUserId(), i, fragments.size()));
                    break;
                case "edu":
                    fragments.add(RadioButtonFragmentV2.newInstance(i, fragments.size()));
                    // add autocomplete for school if its an old payload
                    if (isOldPayload) {
                        fragments.add(CaptureEducationQuestionFragment.newInstance(UserSession.getUserId(), i, fragments.size()));
                    }
                    break;
                case "hometown":
                    fragments.add(CaptureRegionQuestionFragment.newInstance(UserSession.getUserId(), i, fragments.size()));
                    break;
                case "religion":
                    fragments.add(RadioButtonFragmentV2.newInstance(i, fragments.size()));
                    // add autocomplete for hometown if its an old payload
                    if (isOldPayload) {
                        fragments.add(CaptureRegionQuestionFragment.newInstance(UserSession.getUserId(), i, fragments.size()));
                    }
                    break;
                case "miniEssays":
                    fragments.add(PromptLandingFragment.newInstance(i, fragments.size()));
                    break;
                case "interests":
                    fragments.add(InterestsFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "work":
                    fragments.add(JobFragment.newInstance(i, fragments.size()));
                    break;
                case "marital":
                    fragments.add(SingleChoiceQuestionFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "income":
                    fragments.add(RadioButtonFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "haskids":
                    fragments.add(SingleChoiceQuestionFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "wantKids":
                    fragments.add(SingleChoiceQuestionFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "smoke":
                    fragments.add(SingleChoiceQuestionFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "drink":
                    fragments.add(SingleChoiceQuestionFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "bodyType":
                    fragments.add(SingleChoiceQuestionFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "ethnic":
                    fragments.add(MultiChoiceQuestionFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "relationshipType":
                    if (FeatureFlags.isIntentChoiceEnabled()) {
                        fragments.add(IntentChoiceFragmentV2.newInstance(i, fragments.size()));
                    }
                    break;
            }

        }
    }

    /**
     * Always starts with a seek landing page, then adds one page per known seek form key, in
     * question order. Unknown keys are skipped.
     */
    private void addSeekFragments(List<BaseFragment> fragments, NewOnboardingSurveyPayload section) {
        List<Question> questionList = section.getQuestionList();
        fragments.add(SeekLandingFragmentV2.newInstance(fragments.size()));
        for (int i = 0; i < questionList.size(); i++) {
            Question question = questionList.get(i);
            String formKey = question.getFormKey();
            switch (formKey) {
                case "seekAge":
                    fragments.add(SeekAgeFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "heightSeek":
                    fragments.add(SeekHeightFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "seekMarital":
                    fragments.add(SeekMultiChoiceFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "seekWantKids":
                    fragments.add(SeekMultiChoiceFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "seekHaveKids":
                    fragments.add(SeekMultiChoiceFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "seekReligion":
                    fragments.add(SeekMultiChoiceFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "seekDrink":
                    fragments.add(SeekMultiChoiceFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "seekSmoke":
                    fragments.add(SeekMultiChoiceFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "seekEthnicity":
                    fragments.add(SeekMultiChoiceFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "seekBodyType":
                    fragments.add(SeekMultiChoiceFragmentV2.newInstance(i, fragments.size()));
                    break;
                case "seekEducation":
                    fragments.add(SeekMultiChoiceFragmentV2.newInstance(i, fragments.size()));
                    break;
            }
        }

    }

    /**
     * Page order is fixed: welcome, the optional intro extra, the self-section questions, photos,
     * photo guide, optional ID verification, the seek pages, review, wow, and the summary for
     * non-subscribers. Seek pages are placed after the photo pages wherever their section appears
     * in the payload. Section types other than 1 and 2 add nothing.
     */
    private void buildPages() {
        // Build all the fragments based on surveys sections
        surveyPayloads = SeekHeightRepository.getOnboardingSurveyPayload()
                .getNewOnboardingSurveyPayloadList();

        // Prepare the pager adapter
        List<BaseFragment> pagerFragments = new ArrayList<>();
        pagerFragments.add(WelcomeFragmentV2.newInstance());
        if (FeatureFlags.isIntroExtraEnabled()) {
            pagerFragments.add(IntroExtraFragment.newInstance());
        }

        NewOnboardingSurveyPayload seekPayload = null;
        for (int i = 0; i < surveyPayloads.size(); i++) {
            NewOnboardingSurveyPayload section = surveyPayloads.get(i);
            switch (section.getSectionType()) {
                case 1:// Self section
                    addProfileFragments(pagerFragments, section);
                    break;
                case 2:// Seek section
                    applySeekAgeRange(section);
                    // If more than one seek section exists, each one applies its age range, but
                    // only the last one supplies the seek pages.
                    seekPayload = section;
                    break;
            }
        }
        // After that; just add these one after the other
        pagerFragments.add(PhotosFragment.newInstance(pagerFragments.size()));
        pagerFragments.add(PhotoGuideFragment.newInstance(pagerFragments.size()));
        // Show the id verification screen for variant 3
        if (AccountConfig.getIdVerificationVariant() == 3) {
            pagerFragments.add(IdVerificationFragment2.newInstance(pagerFragments.size()));
        }
        if (FeatureFlags.isPillModeSeekEnabled()) {
            pagerFragments.add(PillModeSeekLandingFragment.newInstance(pagerFragments.size(),
                    seekPayload.getQuestionList()));
        } else {
            addSeekFragments(pagerFragments, seekPayload);
        }
        pagerFragments.add(ReviewFragment.newInstance(pagerFragments.size()));
        pagerFragments.add(WowFragmentV2.newInstance(pagerFragments.size()));
        // Because the summary is added only for non-subscribers, the total page count depends on
        // subscription state. getLastQuestionIndex and the completion check use the count rather
        // than fixed positions.
        if (!UserSession.isSubscriber()) {
            pagerFragments.add(ProfileSummaryFragment.newInstance(pagerFragments.size()));
        }
        pagerAdapter.setFragments(pagerFragments);

        // Runs after setFragments so the page count used for the resume check is final.
        resumeAtCurrentPage();
    }

    /**
     * A stored payload is reused without a request. Otherwise the request carries the site id, the
     * country code parsed as an int (a non-numeric code throws NumberFormatException) and the
     * two-letter gender code, and it is tagged with position 100 to match the check in the survey
     * response handler.
     */
    private void loadSurvey() {
        if (!SeekHeightRepository.hasOnboardingSurveyPayload()) {
            showProgress(true);
            // Request pages
            NewOnboardingSurveyRequestEvent requestEvent = new NewOnboardingSurveyRequestEvent(user.getSiteId(), Integer.parseInt(user.getCountryCode()), getGenderCode(user));
            requestEvent.setPosition(100);
            eventBus.post(requestEvent);
        } else {
            saveEmailAndPopulate();
        }
    }

    /**
     * The email is written before the pages are built, so any page that reads the profile already
     * sees it.
     */
    private void saveEmailAndPopulate() {
        // Store the user's email in the onboarding profile
        getRealm().beginTransaction();
        onboardingProfile.setEmail(user.getEmail());
        getRealm().commitTransaction();
        populatePages();
    }

    private void populatePages() {
        buildPages();
    }

    /**
     * Returns the first question whose form key matches, or null for a null or empty list or when
     * nothing matches.
     */
    public static Question findQuestionByFormKey(String formKey, RealmList<Question> questionList) {
        Question foundQuestion = null;
        if (questionList != null && questionList.size() > 0) {
            for (Question question : questionList) {
                if (question.getFormKey().equals(formKey)) {
                    foundQuestion = question;
                    break;
                }
            }
        }
        return foundQuestion;
    }

    /**
     * Appends the self letter and then the seek letter, matching Male or Female in any case. A
     * female seeking a male gives "FM". Other gender values add no letter, and a null user gives
     * "".
     */
    public static String getGenderCode(CurrentUser user) {
        StringBuilder builder = new StringBuilder();
        if (user != null) {
            String userGender = user.getGender();
            String seekGender = user.getSeekGender();
            AppLogger.debug(logTag, "selfGender: " + userGender + " seekGender: " + seekGender);
            if (userGender.equalsIgnoreCase("Male")) {
                builder.append("M");
            } else if (userGender.equalsIgnoreCase("Female")) {
                builder.append("F");
            }
            if (seekGender.equalsIgnoreCase("Male")) {
                builder.append("M");
            } else if (seekGender.equalsIgnoreCase("Female")) {
                builder.append("F");
            }
        }
        return builder.toString();
    }

    /**
     * Prefills only when either stored bound is 0 or less, so a range already in the profile is
     * kept. The first two answers of the seekAge question become the lower and upper ages: values
     * "25" and "35" store 25 and 35. With fewer than two answers the profile is left unchanged.
     */
    private void applySeekAgeRange(NewOnboardingSurveyPayload seekPayload) {
        OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
        boolean seekRangeFromProfile = onboardingProfile.getlAge() > 0
                && onboardingProfile.getuAge() > 0;
        if (!seekRangeFromProfile) {
            Question seekQuestion = findQuestionByFormKey("seekAge", seekPayload.getQuestionList());
            List<Answer> answers = seekQuestion.getAnswerList();
            // Prefill the age range
            boolean areAgeRangeValues = answers != null && answers.size() > 1;
            if (areAgeRangeValues) {
                int lAge = Integer.parseInt(answers.get(0).getAnswerValue());
                int uAge = Integer.parseInt(answers.get(1).getAnswerValue());
                getRealm().beginTransaction();
                onboardingProfile.setlAge(lAge);
                onboardingProfile.setuAge(uAge);
                getRealm().commitTransaction();
            }
        }
    }

    public CurrentUser getCurrentUser() {
        return user;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadingStateEvent loadingEvent) {
        if (loadingEvent.isLoading()) {
            showProgress(true);
        } else {
            showProgress(false);
        }
    }

    /**
     * Resetting the page to 0 and clearing the abandoned flag makes the next onboarding start
     * fresh. Only non-subscribers asked for the rate card go to the subscription screen, and
     * everyone else goes to landing.
     */
    public void handleOnboardingComplete(boolean showRateCard) {
        AppLogger.debug(logTag, "handleOnboardingComplete : gotoRateCard" + showRateCard);
        getRealm().beginTransaction();
        onboardingProfile.setCurrentPageNumber(0);
        onboardingProfile.setOnboardingAbandoned(false);
        getRealm().commitTransaction();
        // display rate card for non subscribers
        if (showRateCard && !UserSession.isSubscriber()) {
            startSubscriptionActivity();
        } else {
            updateProfileAndStartLanding();
        }
    }

    /**
     * The page count minus three, so 20 pages give 17. Returns 0 before the pager is bound.
     */
    public int getLastQuestionIndex() {
        int questionIndex = 0;
        if (mViewPager != null) {
            questionIndex = mViewPager.getAdapter().getCount() - 3;
        }
        return questionIndex;
    }

    /**
     * The total page count, or 0 before the pager is bound.
     */
    public int getPageCount() {
        int lastQuestionIndex = 0;
        if (mViewPager != null) {
            lastQuestionIndex = mViewPager.getAdapter().getCount();
        }
        return lastQuestionIndex;
    }

    /**
     * The flag is set before the requests are posted, so the ProfileG4 reply that follows opens
     * the landing screen.
     */
    private void updateProfileAndStartLanding() {
        AppLogger.info(logTag, "updateProfileG4AndStartLandingActivity - ProfileG4RequestEvent");
        awaitingProfileG4 = true;

        EventBus.getDefault().post(
                new ProfileRequestEvent(UserSession.getUserId()));
        EventBus.getDefault().post(
                new ProfileG4RequestEvent(UserSession.getUserId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileG4ResponseEvent response) {
        // We should only handle this event if we triggered the request
        if (awaitingProfileG4) {
            awaitingProfileG4 = false;
            AppLogger.info(logTag, "ProfileG4ResponseEvent -> finishOnboardingAndStartLandingActivity");
            finishOnboardingAndStartLandingActivity();
        } else {
            AppLogger.info(logTag, "ProfileG4ResponseEvent -> ignored");
        }
    }

    /**
     * Marks onboarding as finished, then finishAffinity closes this activity and the ones below it
     * in the task before landing starts with FLAG_ACTIVITY_SINGLE_TOP.
     */
    private void finishOnboardingAndStartLandingActivity() {
        AppLogger.info(logTag, "finishOnboardingAndStartLandingActivity");
        UserPreferences.setOnboardingFinished(true);
        finishAffinity();
        Intent landingActivityIntent = new Intent();
        landingActivityIntent.setClass(this, LandingActivity.class);
        landingActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(landingActivityIntent);
    }

    @Override
    public void startSubscriptionActivity() {
        AppLogger.info(logTag, "startSubscriptionActivity -> ProfileG4RequestEvent");
        EventBus.getDefault().post(
                new ProfileG4RequestEvent(
                        UserSession.getUserId()));
        finish();
        Intent subscriptionActivityIntent = new Intent();
        subscriptionActivityIntent.setClass(this, SubscriptionActivity.class);
        subscriptionActivityIntent.putExtra("onboarding", true);
        startActivity(subscriptionActivityIntent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubmitProfileResponseEvent event) {
        if (event.isSubmitted()) {
            getRealm().beginTransaction();
            onboardingProfile.setOnboardingAbandoned(false);
            onboardingProfile.setAvoidOnboardingForNext(true);
            getRealm().commitTransaction();

            // Update the user membership status
            CurrentUser user = UserSession.getSession();
            user.setProfileStatus("FirstTimeSubmissionPending");
            UserSession.saveUser(user);
        }
    }

    /**
     * Sticky delivery passes on a result posted before this activity registered. Request code 1
     * forwards a camera grant and code 2 a storage grant, each removed once handled. Denied
     * results and other codes stay sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(PermissionResultEvent event) {

        // A granted sticky permission result is handled once, then removed
        if ((event.getGrantResults().length > 0) && (event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED)) {
            switch (event.getRequestCode()) {
                case 1:
                    photosViewModel.onCameraPermissionGranted();
                    eventBus.removeStickyEvent(event);
                    return;
                case 2:
                    photosViewModel.onStoragePermissionGranted();
                    eventBus.removeStickyEvent(event);
                    return;
            }
        }
    }
}
