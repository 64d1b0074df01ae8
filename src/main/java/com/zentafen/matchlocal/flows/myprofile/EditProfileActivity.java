/*
 * Lets the user edit a profile across tabbed pages. It loads the profile and an edit survey over
 * the event bus, splits the survey into sections and two question lists, and offers them to the
 * page fragments. On a fresh start, onPostSetup posts a profile request. The profile response sets
 * a tab title, wires the pager through trackForeground and posts a survey request; the survey
 * response fills the lists and tells the first three pages to refresh. Saves post a
 * ProfileSaveRequestEvent built from those lists and the profile's user id, and the save response
 * is shown as a toast. When the activity is recreated, the profile comes back from the saved-state
 * bundle and the survey payload from the local database.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.app.NavUtils;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.EditProfileSurveyPayload;
import com.zentafen.android.networklib.model.Group;
import com.zentafen.android.networklib.model.MatchError;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.Section;
import com.zentafen.android.networklib.model.response.ProfileListResponse;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.events.EditProfileSurveyRequestEvent;
import com.zentafen.matchlocal.events.EditProfileSurveyResponseEvent;
import com.zentafen.matchlocal.events.IdPhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.ProfileSaveRequestEvent;
import com.zentafen.matchlocal.events.ProfileSaveResponseEvent;
// [out: OnboardingBaseFragment] import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingBaseFragment;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileActivity extends MatchActivity {

    private static final String TAG = "EditProfileActivity";

    @BindView(R.id.edit_profile_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    /**
     * Created once by initPagerAdapter and shared by trackForeground, updateTabTitles and
     * getFragmentAt.
     */
    private ProfileTabsAdapter pagerAdapter;

    /**
     * Sections from the first survey group, with duplicate ids removed. The list is created empty
     * in onCreate and refilled in place, so a page holding the list from getSections sees later
     * updates.
     */
    private List<Section> sections;

    /**
     * Taken from the first section of the second and third survey groups; null until a payload
     * supplies them.
     */
    private List<Question> questionsGroup1;
    private List<Question> questionsGroup2;

    /**
     * Last applied payload; saveRealmObjects writes it to the database and restoreRealmObjects
     * reads it back.
     */
    private EditProfileSurveyPayload surveyPayload;

    /**
     * Null until the first profile response or a restore. The save methods read its user id, so
     * they may only run after loading.
     */
    private Profile profile;

    /**
     * Comes from the PROFILE_ID extra; profile responses for any other id are ignored.
     */
    private int profileId;

    /**
     * Static, so it is shared by every instance of this screen; onDestroy recycles and clears it.
     */
    private static Bitmap cachedBitmap;

    /**
     * Page selected once the pager is wired, taken from the TAB_INDEX extra; 0 when absent.
     */
    private int tabIndex = 0;

    /**
     * The pager adapter is created before either branch runs because both paths can reach
     * updateTabTitles, which uses it. On restore, onCreate does not call onPostSetup itself, and
     * the survey is applied from the database without telling the pages to refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout2(R.layout.activity_edit_profile);
        AnalyticsTracker2.trackNewViewEvent("_EditProfileScreen");

        // Both extras default to 0 when missing; startActivityForTab writes them under these keys.
        profileId = getIntent().getIntExtra("PROFILE_ID", 0);
        sections = new ArrayList<>();
        tabIndex = getIntent().getIntExtra("TAB_INDEX", 0);

        setUpToolbar();

        initViews();
        initPagerAdapter();

        if (savedInstanceState == null) {
            AppLogger.debug(TAG, "savedInstanceState is null not calling, loadRealmObjects");
            // listens before it asks: the reply may come before onStart, where the base starts listening
            eventBus.register(this);
            onPostSetup();
        } else {
            AppLogger.debug(TAG, "savedInstanceState is not null, calling loadRealmObjects ");
            profile = (Profile) savedInstanceState.getSerializable("PROFILE");
            updateTabTitles();
            restoreRealmObjects();
        }
    }

    /**
     * The custom bar view is inflated without a parent and shown in place of the title next to the
     * up arrow. All of this is skipped when setting the toolbar yields no action bar.
     */
    private void setUpToolbar() {
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_layout_edit_profile, null);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setCustomView(actionBarView);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
    }

    @Override
    protected void onPostSetup() {
        if (profile == null) {
            ProfileRequestEvent profileRequestEvent = new ProfileRequestEvent(profileId);
            eventBus.post(profileRequestEvent);
        }
    }

    /**
     * Every stored EditProfileSurveyPayload is deleted before the current one is copied in. This
     * keeps at most one stored, so findFirst in restoreRealmObjects reads the latest; with no
     * payload held, nothing is written or deleted.
     */
    private void saveRealmObjects() {
        AppLogger.debug(TAG, "saveRealmObjects");
        if (surveyPayload != null) {
            getRealm().beginTransaction();
            getRealm().delete(EditProfileSurveyPayload.class);
            getRealm().copyToRealm(surveyPayload);
            getRealm().commitTransaction();
        }
    }
    private void restoreRealmObjects() {

        try {
            // Passing false applies the stored payload to the lists without calling the page
            // fragments.
            EditProfileSurveyPayload temp = getRealm().where(EditProfileSurveyPayload.class).findFirst();
            if (temp != null) {
                applySurveyPayload(getRealm().copyFromRealm(temp), false);
                AppLogger.debug(TAG, "Realm restore of editProfileSurvey: " + "not null");
            } else {
                AppLogger.debug(TAG, "Realm restore of editProfileSurvey: " + "null");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            surveyPayload = null;
        }
    }

    private void initPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new ProfileTabsAdapter(this, getSupportFragmentManager());
        }
    }

    /**
     * Attaches the adapter to the pager and the tab strip and installs the page listener. It runs
     * from updateTabTitles each time a profile with a gender is set, and up to three pages on each
     * side of the current one are kept alive.
     */
    public void trackForeground() {
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                KeyboardUtils.hideKeyboard(EditProfileActivity.this);
                if (position < 3) {
                    ((ProfileEditCallback)getFragmentAt(position)).onEditFinished();
                } else if (position == 3) {
// [out: OnboardingBaseFragment]                     OnboardingBaseFragment fragment = (OnboardingBaseFragment) getFragmentAt(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // The tab switch is posted to the pager with a 200 ms delay instead of being applied at
        // once, so it runs after the adapter and tab setup above. For example, TAB_INDEX 2 opens
        // the third page.
        mViewPager.postDelayed(() -> mViewPager.setCurrentItem(tabIndex), 200);
    }

    /**
     * Finds the live page fragment by a tag of the form android:switcher:<pager id>:<item id>, the
     * tag FragmentPagerAdapter gives the fragments it adds. For example, pager id 100 and item id
     * 1 give "android:switcher:100:1". Returns null before the adapter or pager exists, or when no
     * fragment with that tag has been added yet.
     */
    private Fragment getFragmentAt(int position) {
        if (pagerAdapter == null || mViewPager == null) return null;
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":"
                + pagerAdapter.getItemId(position));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            requestProfile();
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (profile != null) {
            outState.putSerializable("PROFILE", profile);
        }
        saveRealmObjects();
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event) {
        if (event.getProfileId() != profileId) {
            return;
        }

        ProfileListResponse response = (ProfileListResponse) event.getResult();
        if (response != null && !event.getProfiles().isEmpty()) {
            profile = response.getProfiles().get(0);
            updateTabTitles();
            eventBus.post(new EditProfileSurveyRequestEvent(profile.getUserId()));
        }
    }

    /**
     * The gender is compared with "female" ignoring case to pick tab 1's title, and any other
     * non-null gender gets the other title. With no profile or no gender, nothing happens,
     * including the pager wiring in trackForeground.
     */
    private void updateTabTitles() {
        if (profile != null && profile.getGender() != null) {
            String title = "female".equals(profile.getGender().toLowerCase()) ? getString(R.string.about_her_title) : getString(R.string.about_him_title);
            pagerAdapter.setTitle(title, 1);
            trackForeground();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileSaveResponseEvent event) {
        MatchError error = event.getErrorBody().getError();
        String errorMessage = null;
        if (error != null) {
            errorMessage = error.getErrorMessage();
        }
        if (errorMessage != null) {
            Toast.makeText(EditProfileActivity.this, errorMessage, Toast.LENGTH_LONG).show();
        } else {
            String infoMessage = "";
            if (((ProfileSaveRequestEvent) event.getRequest()).getPosition() == 0) {
                infoMessage = getString(R.string.about_me_saved_message);
            } else if (((ProfileSaveRequestEvent) event.getRequest()).getPosition() == 1) {
                infoMessage = getString(R.string.your_matches_saved_message);
            } else if (((ProfileSaveRequestEvent) event.getRequest()).getPosition() == 2) {
                infoMessage = getString(R.string.in_detail_saved_message);
            }
            Toast.makeText(EditProfileActivity.this, getString(R.string.profile_updated_prefix) + infoMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditProfileSurveyResponseEvent event) {

        EditProfileSurveyPayload payload = event.getSurveyPayload();
        if (payload != null) {
            AppLogger.debug(TAG, "onEvent: " + "EditProfileSurveyResponseEvent");
            handleSurveyPayload(payload);
        } else if (event.getResponse() != null && event.getErrorBody().getError() != null) {
            Snackbar.make(mViewPager,event.getErrorBody().getError().getErrorMessage(), Snackbar.LENGTH_SHORT).show();
        } else if (event.isSuccessful()) {
            Snackbar.make(mViewPager,event.getError().getMessage(), Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(mViewPager,"Unknown EditProfileSurvey Error", Snackbar.LENGTH_SHORT).show();
        }
    }

    private void handleSurveyPayload(EditProfileSurveyPayload payload) {

        AppLogger.debug(TAG, "handleEditProfileSurveyPayload");
        applySurveyPayload(payload, true);
    }

    /**
     * Stores the payload first and then needs at least two groups. Group 0 gives the sections, and
     * the first section of each of the next groups gives questionsGroup1 and questionsGroup2. A
     * list that is null or empty in the payload, or a third group it lacks, leaves the previous
     * value in place. The pages are told to refresh only when something was taken and
     * recreateDialog is true.
     */
    private void applySurveyPayload(EditProfileSurveyPayload payload, boolean recreateDialog) {

        surveyPayload = payload;
        List<Group> groups = payload.getGroupList();
        if (groups != null && groups.size() >= 2) {

            boolean hasQuestions = false;
            Group group = groups.get(0);
            List<Section> sectionsList = group.getSectionList();
            if (sectionsList != null && sectionsList.size() >  0) {
                // The list is cleared in place and rebuilt, skipping any section whose id already
                // appeared. For example, ids 5, 7, 5 yield sections 5 and 7, keeping the first 5.
                sections.clear();
                for (Section section:sectionsList) {
                    boolean sectionFound = false;
                    for (Section oldSection:sections) {
                        if (oldSection.getId() == section.getId()) {
                            sectionFound = true;
                        }
                    }

                    if (!sectionFound) {
                        sections.add(section);
                    }
                    hasQuestions = true;
                }
            }

            group = groups.get(1);
            sectionsList = group.getSectionList();
            if (sectionsList != null && sectionsList.size() >  0) {
                List<Question> questions = sectionsList.get(0).getQuestionList();
                if (questions != null) {
                    questionsGroup1 = questions;
                    hasQuestions = true;
                }
            }

            group = groups.size() > 2 ? groups.get(2) : null;
            sectionsList = group != null ? group.getSectionList() : null;
            if (sectionsList != null && sectionsList.size() >  0) {
                List<Question> questions = sectionsList.get(0).getQuestionList();
                if (questions != null) {
                    questionsGroup2 = questions;
                    hasQuestions = true;
                }
            }

            if (hasQuestions && recreateDialog) {
                getOrCreateDialog();
            } else {
                AppLogger.debug(TAG, "hasQuestions is false");
            }
        }
    }

    /**
     * Reports whether all survey data is present: false before the first payload and after a
     * failed restore. Since sections is set in onCreate, the payload and the two question lists
     * decide the result.
     */
    public boolean trackBackground() {
        return surveyPayload != null &&
                sections != null &&
                questionsGroup1 != null &&
                questionsGroup2 != null;
    }

    /**
     * Tells the first three pages through ProfileCallback that the data changed so they can reread
     * it through the getters below; each of those pages must implement ProfileCallback.
     */
    public void getOrCreateDialog() {

        for (int i=0;i<3;i++) {
            ((ProfileCallback)getFragmentAt(i)).onProfileChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        requestProfile();
    }

    /**
     * The shared bitmap is recycled only if it is not already recycled, and the static is cleared
     * so later instances start without it.
     */
    @Override
    protected void onDestroy() {
        AnalyticsTracker2.popViewId();

        if (cachedBitmap != null) {
            if (!cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }
            cachedBitmap = null;
        }

        super.onDestroy();
    }

    /**
     * Same request as onPostSetup, but posted whether or not a profile is held.
     */
    private void requestProfile() {
        ProfileRequestEvent profileRequestEvent = new ProfileRequestEvent(profileId);
        eventBus.post(profileRequestEvent);
    }

    /**
     * Returns the live list rather than a copy, so pages that edit answers in it change what the
     * save methods send.
     */
    public List<Question> getQuestionsGroup1() {
        return questionsGroup1;
    }

    public List<Question> getQuestionsGroup2() {
        return questionsGroup2;
    }

    public List<Section> getSections(){
        return sections;
    }

    public EditProfileSurveyPayload getSurveyPayload() {
        return surveyPayload;
    }

    /**
     * Sends position 1, which the save response maps to the your-matches message.
     */
    public void saveQuestionsGroup1() {
        ProfileSaveRequestEvent profileSaveRequestEvent = new ProfileSaveRequestEvent(profile.getUserId(), 1, false, questionsGroup1);
        eventBus.post(profileSaveRequestEvent);
    }

    /**
     * Answers are rewritten first so the request carries the adjusted values; this constructor
     * takes no position argument.
     */
    public void saveSections() {
        applyAnswerValues();
        ProfileSaveRequestEvent profileSaveRequestEvent = new ProfileSaveRequestEvent(profile.getUserId(), false, sections);
        eventBus.post(profileSaveRequestEvent);
    }

    public void saveQuestionsGroup2() {
        // Position 2 maps to the in-detail message in the save response.
        ProfileSaveRequestEvent profileSaveRequestEvent = new ProfileSaveRequestEvent(profile.getUserId(), 2, false, questionsGroup2);
        eventBus.post(profileSaveRequestEvent);
    }

    // Rewrites the selected answer of question 1698 depending on the answer selected for question 1697.
    private void applyAnswerValues() {

        // Only the first section is scanned, and both questions are expected there because their
        // answer lists are read next.
        if(sections != null && !sections.isEmpty()) {

            Question drink = null;
            Question smoke = null;

            if (sections.get(0) != null && sections.get(0).getQuestionList() != null && !sections.get(0).getQuestionList().isEmpty()) {
                for (Question question: sections.get(0).getQuestionList()) {
                    if (question.getQuestionId() == 1697) {
                        drink = question;
                    } else if (question.getQuestionId() == 1698) {
                        smoke = question;
                    }
                }
            }

            // The last selected answer's value wins. "0" remains when none is selected, and it
            // matches no case below, so every answer of question 1698 stays unchanged.
            String drinkAnswerValue = "0";
            for (Answer answer: drink.getAnswerList()) {
                if (answer.isSelected()) {
                    drinkAnswerValue = answer.getAnswerValue();
                }
            }

            for (Answer answer:smoke.getAnswerList()) {
                if (answer.isSelected()) { // this is just an answer where we change its original value based on drinkAnswer.
                    // Pairs of (this answer's value, drink value) map as follows: ("1","1") stays
                    // 1, ("1","2") becomes 4, ("2","1") stays 2, ("2","2") becomes 3, and anything
                    // else is left as is. Each change sets the string and int values together
                    // inside one database write transaction.
                    switch (answer.getAnswerValue()){
                        case("1"):
                            if (drinkAnswerValue.equals("1")) {
                                getRealm().beginTransaction();
                                answer.setAnswerValue("1");
                                answer.setIntValue(1);
                                getRealm().commitTransaction();
                            } else if (drinkAnswerValue.equals("2")) {
                                getRealm().beginTransaction();
                                answer.setAnswerValue("4");
                                answer.setIntValue(4);
                                getRealm().commitTransaction();
                            }
                            break;

                        case("2"):
                            if (drinkAnswerValue.equals("1")) {
                                getRealm().beginTransaction();
                                answer.setAnswerValue("2");
                                answer.setIntValue(2);
                                getRealm().commitTransaction();
                            } else if (drinkAnswerValue.equals("2")) {
                                getRealm().beginTransaction();
                                answer.setAnswerValue("3");
                                answer.setIntValue(3);
                                getRealm().commitTransaction();
                            }
                            break;

                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IdPhotoUploadResponseEvent event) {

        AppLogger.debug(TAG, "onEvent: " + "IdPhotoUploadResponseEvent " + event.isSuccessful());
        if (event.isSuccessful()) {
            Toast.makeText(EditProfileActivity.this, getString(R.string.id_verification_photo_upload_success),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (event.getError().getMessage() != null) {
                Toast.makeText(EditProfileActivity.this, event.getError().getMessage(),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(EditProfileActivity.this, getString(R.string.id_verification_photo_upload_failed),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the screen on the first tab.
     */
    public static void startActivity(Context context, int profileId) {
        startActivityForTab(context, profileId, 0);
    }

    /**
     * Starts the screen from any Context with the two extras onCreate reads; tabIndex picks the
     * page selected after the pager is set up.
     */
    public static void startActivityForTab(Context context, int profileId, int tabIndex) {
        Bundle profileArgs = new Bundle();
        profileArgs.putInt("PROFILE_ID", profileId);
        profileArgs.putInt("TAB_INDEX", tabIndex);

        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtras(profileArgs);
        context.startActivity(intent);
    }
}
