/*
 * Edits one free-text "about you" answer of the current user, chosen by an integer attribute code
 * passed in the intent. setupViewData reads that code and takes the matching answer from the
 * cached profile. It sets the title, logs a view event, and shows the text with a live
 * characters-left counter. Leaving through the back key or the home arrow runs trackBackground.
 * Only if the text changed does it post an EditSelfEssaysRequestEvent, write the answer into the
 * cached profile and store that profile again. onResume re-evaluates the Profile Pro banner each
 * time the screen returns, and a tap on the banner opens the purchase screen.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.events.EditSelfEssaysRequestEvent;
import com.zentafen.matchlocal.flows.subscription.ProfileProPurchaseActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class EditTellUsMoreAboutYouActivity extends MatchActivity {
    public static final String TAG = "EditTellUsMoreAboutYouActivity";
    /**
     * Static, so one value is shared by every instance. It starts at 260 and is replaced from a
     * resource in setupViewData. The text watcher reads whatever value it holds when the text
     * changes.
     */
    private static int maxCount = 260;

    @BindView(R.id.match_toolbar)
    Toolbar mMatchToolbar;
    @BindView(R.id.tell_us_more_about_you_profile_pro_banner)
    View mProfileProBanner;
    @BindView(R.id.tell_us_more_about_you_title)
    TextView mTellUsMoreAboutYouTitle;
    @BindView(R.id.tell_us_more_about_you_edit_text)
    EditText mTellUsMoreAboutYouEditText;
    @BindView(R.id.tell_us_more_about_you_count)
    TextView mTellUsMoreAboutYouCount;

    /**
     * Text as loaded, after the null-to-empty step and truncation. trackBackground compares
     * against it to decide whether anything must be saved.
     */
    private String answerText;
    /**
     * Attribute code read from the intent. It selects both the getter in setupViewData and the
     * setter in trackBackground.
     */
    private int attributeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout2(R.layout.activity_edit_tell_us_more_about_you);
        initViews();
        setSupportActionBar(mMatchToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            final String header = getString(R.string.edit_profile_header);
            getSupportActionBar().setTitle(header);
        }

        // Runs after initViews because it writes into the bound title and edit text views.
        setupViewData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean profileProEnabled = AbTestFlags.isProfileProEnabled();
        // The banner shows only when the Profile Pro flag is on and the user has no pro purchases.
        boolean canShow = profileProEnabled && !AppPreferences.hasProPurchases();
        mProfileProBanner.setVisibility(canShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so it takes the same save path as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Saves before super.onBackPressed finishes the activity.
        trackBackground();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker2.popViewId();
        super.onDestroy();
    }

    private void setupViewData() {
        // A missing extra gives 0, which matches no case and lands in the default branch.
        attributeType = getIntent().getIntExtra("KEY_ATTRIBUTE_TYPE", 0);
        final Profile currentUserProfile = AppPreferences.getCurrentUserProfile();
        // Each case pairs a code with its profile getter, title string and view event. The handled
        // codes are 40, 41, 42, 43, 51, 52, 53, 58 and 80.
        switch (attributeType) {
            case 40: {
                answerText = currentUserProfile.getOwnWordsFun();
                mTellUsMoreAboutYouTitle.setText(getString(R.string.profile_ownwords_for_fun));
                AnalyticsTracker2.trackNewViewEvent("_MeDashboard_AnswerForFun_Viewed");
            }
            break;
            case 41: {
                answerText = currentUserProfile.getOwnWordsHotSpots();
                mTellUsMoreAboutYouTitle.setText(getString(R.string.profile_ownwords_hot_spots));
                AnalyticsTracker2.trackNewViewEvent("_MeDashboard_AnswerHotSpots_Viewed");
            }
            break;
            case 42: {
                answerText = currentUserProfile.getOwnWordsFavorites();
                mTellUsMoreAboutYouTitle.setText(getString(R.string.profile_ownwords_favorite_things));
                AnalyticsTracker2.trackNewViewEvent("_MeDashboard_AnswerFavoriteThings_Viewed");
            }
            break;
            case 43: {
                answerText = currentUserProfile.getOwnWordsLastRead();
                mTellUsMoreAboutYouTitle.setText(getString(R.string.profile_ownwords_last_read));
                AnalyticsTracker2.trackNewViewEvent("_MeDashboard_AnswerLastRead_Viewed");
            }
            break;
            case 58: {
                answerText = currentUserProfile.getOwnWordsEducation();
                mTellUsMoreAboutYouTitle.setText(getString(R.string.profile_ownwords_my_education));
                AnalyticsTracker2.trackNewViewEvent("_MeDashboard_AnswerMyEducation_Viewed");
            }
            break;
            case 80: {
                answerText = currentUserProfile.getOwnWordsPets();
                mTellUsMoreAboutYouTitle.setText(getString(R.string.profile_ownwords_pets));
                AnalyticsTracker2.trackNewViewEvent("_MeDashboard_AnswerMyPets_Viewed");
            }
            break;
            case 52: {
                answerText = currentUserProfile.getOwnWordsEthnic();
                mTellUsMoreAboutYouTitle.setText(getString(R.string.profile_ownwords_ethnic));
                AnalyticsTracker2.trackNewViewEvent("_MeDashboard_AnswerMyEthnicity_Viewed");
            }
            break;
            case 51: {
                answerText = currentUserProfile.getOwnWordsOccupation();
                mTellUsMoreAboutYouTitle.setText(getString(R.string.profile_ownwords_occupation));
                AnalyticsTracker2.trackNewViewEvent("_MeDashboard_AnswerMyOccupation_Viewed");
            }
            break;
            case 53: {
                answerText = currentUserProfile.getOwnWordsReligion();
                mTellUsMoreAboutYouTitle.setText(getString(R.string.profile_ownwords_religion));
                AnalyticsTracker2.trackNewViewEvent("_MeDashboard_AnswerMyReligion_Viewed");
            }
            break;
            default: {
                AppLogger.trace(TAG, "mAttributeType = unknown type: " + attributeType);
                // finish() does not end this method. The rest of setupViewData still runs, with
                // answerText still null and therefore set to "".
                finish();
            }
            break;
        }

        // A null answer becomes "". That keeps setSelection below and the equals call in
        // trackBackground from seeing null.
        if (answerText == null) {
            answerText = "";
        }

        // The counter shows maxCount minus the current length. With a limit of 260 and 15
        // characters typed it shows 245 left, and the same number picks the plural form. When the
        // text is empty, the before and after callbacks show the full maxCount.
        mTellUsMoreAboutYouEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence == null || charSequence.length() <= 0) {
                    mTellUsMoreAboutYouCount.setText(getResources().getQuantityString(R.plurals.edit_tell_us_more_characters_left, maxCount, maxCount));
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int available = maxCount - charSequence.length();
                mTellUsMoreAboutYouCount.setText(getResources().getQuantityString(R.plurals.edit_tell_us_more_characters_left, available, available));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null || editable.length() <= 0) {
                    mTellUsMoreAboutYouCount.setText(getResources().getQuantityString(R.plurals.edit_tell_us_more_characters_left, maxCount, maxCount));
                }
            }
        });

        // The limit is loaded after the watcher is attached but before setText. The first
        // onTextChanged call, fired by setText below, therefore already counts against the
        // resource value.
        maxCount = getResources().getInteger(R.integer.edit_tell_us_more_about_you_max_count);

        // Longer stored answers are cut to the limit. For example, with a limit of 260, a
        // 300-character answer keeps its first 260 characters.
        if (answerText != null && answerText.length() > maxCount) {
            answerText = answerText.substring(0, maxCount);
        }

        mTellUsMoreAboutYouEditText.setText(answerText);
        // Puts the cursor at the end of the loaded text.
        mTellUsMoreAboutYouEditText.setSelection(answerText.length());
    }

    private void trackBackground() {
        final String enteredText = mTellUsMoreAboutYouEditText.getText().toString();
        // Unchanged text skips the event, the profile write and the save analytics.
        if (!answerText.equals(enteredText)) {
            answerText = enteredText;
            // The event carries the attribute code and the new text for subscribers on the default
            // bus.
            EventBus.getDefault().post(new EditSelfEssaysRequestEvent(attributeType, answerText));
            final Profile currentUserProfile = AppPreferences.getCurrentUserProfile();
            // This switch mirrors setupViewData's codes. It has no default, so a code without a
            // case still gets the event and the profile rewrite, but no field is set.
            switch (attributeType) {
                case 40: {
                    currentUserProfile.setOwnWordsFun(answerText);
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_ForFun_Saved");
                }
                break;
                case 41: {
                    currentUserProfile.setOwnWordsHotSpots(answerText);
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_HotSpots_Saved");
                }
                break;
                case 42: {
                    currentUserProfile.setOwnWordsFavorites(answerText);
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_FavoriteThings_Saved");
                }
                break;
                case 43: {
                    currentUserProfile.setOwnWordsLastRead(answerText);
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_LastRead_Saved");
                }
                break;
                case 58: {
                    currentUserProfile.setOwnWordsEducation(answerText);
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_MyEducation_Saved");
                }
                break;
                case 80: {
                    currentUserProfile.setOwnWordsPets(answerText);
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_MyPets_Saved");
                }
                break;
                case 52: {
                    currentUserProfile.setOwnWordsEthnic(answerText);
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_Ethnicity_Saved");
                }
                break;
                case 51: {
                    currentUserProfile.setOwnWordsOccupation(answerText);
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_MyOccupation_Saved");
                }
                break;
                case 53: {
                    currentUserProfile.setOwnWordsReligion(answerText);
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_MyReligion_Saved");
                }
                break;
            }
            // Stores the modified profile, so later reads of the cached profile return the new
            // answer.
            AppPreferences.setCurrentUserProfile(currentUserProfile);
        }
    }

    @OnClick(R.id.tell_us_more_about_you_profile_pro_banner)
    public void onProfileProClicked() {
        AnalyticsTracker2.trackNewViewEvent("_ProfilePro_Viewed_From_MeDashboard_MoreAboutYou");
        Intent intent = new Intent(this, ProfileProPurchaseActivity.class);
        // The value 4 tells the purchase screen where it was opened from.
        intent.putExtra("PROFILE_PRO_NAVIGATE_FROM", 4);
        startActivity(intent);
    }
}
