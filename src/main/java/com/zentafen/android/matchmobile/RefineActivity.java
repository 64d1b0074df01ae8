/*
 * Shows a screen of search filters held in one Bundle, lets the user change them, and hands them
 * back to the caller. onCreate takes the Bundle from the search parameters saved in Genetics, or
 * from the launching intent when none are saved, and loadUI then paints every label and toggle
 * from it. Toggle buttons change only boolean fields until saveData turns them back into coded
 * strings and stores them through Genetics. Tapping a result label calls refineParameter, which
 * saves and then starts ParameterActivity with request code 11; onActivityResult merges the
 * returned value, repaints and saves again. The save button returns the Bundle with result code
 * 101, while the image view or a child's result code 1 ends this screen with code 1.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

/**
 * The Class RefineActivity.
 */
public class RefineActivity extends Activity implements Constants, View.OnClickListener {

    /** The key under which the refined parameters are returned. */
    public static String REFINE_PARAMETERS = "RefineParameters";

    /** The Constant ON. */
    public static final String ON = "1";
    
    /** The Constant OFF. */
    public static final String OFF = "0";

    /**
     * Characters stripped from a postal code before it is stored in the search parameters.
     */
    static final String[] mIllegalParams = { "(", ")", "<", ">", "@", ",", ";", ":", "\\", "[", "]",
                    "?", "=", "&", ".",
            "/", "+", "-", "#", "*" };

    /** The m display data. */
    private Bundle mDisplayData;

    /** The m seek data. */
    private Bundle mSeekData;

    /** The m iam male. */
    private Button mIamMale;

    /** The m iam female. */
    private Button mIamFemale;

    /** The m seek male. */
    private Button mSeekMale;

    /** The m seek female. */
    private Button mSeekFemale;

    /** The m photo yes. */
    private Button mPhotoYes;

    /** The m photo no. */
    private Button mPhotoNo;

    /** The m online yes. */
    private Button mOnlineYes;

    /** The m online no. */
    private Button mOnlineNo;

    /** The m location yes. */
    private Button mLocationYes;

    /** The m location no. */
    private Button mLocationNo;

    /** The m am male. */
    private boolean mAmMale;

    /** The m seeking male. */
    private boolean mSeekingMale;

    /** The m only photos. */
    private boolean mOnlyPhotos;

    /** The m is online. */
    private boolean mIsOnline;

    /** The m use location. */
    private boolean mUseLocation;

    /** The m save. */
    private Button mSave;

    /** The m match dot com. */
    private ImageView mMatchDotCom;

    /** The m age result. */
    private TextView mAgeResult;

    /** The m relationship result. */
    private TextView mRelationshipResult;

    /** The m height result. */
    private TextView mHeightResult;

    /** The m body type result. */
    private TextView mBodyTypeResult;

    /** The m ethnicity result. */
    private TextView mEthnicityResult;

    /** The m education result. */
    private TextView mEducationResult;

    /** The m political result. */
    private TextView mPoliticalResult;

    /** The m income result. */
    private TextView mIncomeResult;

    /** The m smokes result. */
    private TextView mSmokesResult;

    /** The m drinks result. */
    private TextView mDrinksResult;

    /** The m exercise result. */
    private TextView mExerciseResult;

    /** The m has kids result. */
    private TextView mHasKidsResult;

    /** The m want kids result. */
    private TextView mWantKidsResult;

    /** The m religion result. */
    private TextView mReligionResult;

    /** The m distance result. */
    private TextView mDistanceResult;

    /** The m postal. */
    private TextView mPostal;

    /** The m postal title. */
    private TextView mPostalTitle;

    /** The m genetics. */
    private Genetics mGenetics;

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the working Bundle, binds every view to this listener, then paints the screen;
        // loadUI has to run last because it and the toggle methods it calls write into the view
        // fields found here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refine);

        // A new Genetics is made from the application for each activity instance; its saved search
        // parameters take priority over anything passed in the intent.
        this.mGenetics = new Genetics(getApplication());

        // take the parameters from the saved search or from the intent
        Bundle data;
        // Intent extras are read only when Genetics holds no saved parameters, so a saved search
        // always wins over what the caller passed.
        if (this.mGenetics.getSearchParameters() == null) {
            data = getIntent().getExtras();
            if (data != null) {
                this.mDisplayData = data;
            }
        } else {
            this.mDisplayData = this.mGenetics.getSearchParameters();
        }

        // make sure usecurrent location always checks with genetics class
        if (this.mGenetics.getUseLocation()) {
            // The location flag is always overwritten from Genetics, so whatever value the saved
            // or passed Bundle carried never decides the toggle; loadUI reads this string back and
            // only "true" turns location on.
            this.mDisplayData.putString("usecurrentlocation", "true");
        } else {
            this.mDisplayData.putString("usecurrentlocation", "false");
        }

        // A click on this image is routed by onClick to goHome, which finishes with result code 1.
        this.mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
        this.mMatchDotCom.setOnClickListener(this);

        // wire up all the UI controls
        this.mAgeResult = (TextView) findViewById(R.id.textAgeResult);
        // Each of these result labels opens a ParameterActivity editor when clicked, while the
        // buttons below only flip toggles or save.
        this.mRelationshipResult = (TextView) findViewById(R.id.textRelationshipResult);
        this.mHeightResult = (TextView) findViewById(R.id.textHeightResult);
        this.mBodyTypeResult = (TextView) findViewById(R.id.textBodyTypeResult);
        this.mEthnicityResult = (TextView) findViewById(R.id.textEthnicityResult);
        this.mEducationResult = (TextView) findViewById(R.id.textEducationResult);
        this.mPoliticalResult = (TextView) findViewById(R.id.textPoliticalResult);
        this.mIncomeResult = (TextView) findViewById(R.id.textIncomeResult);
        this.mSmokesResult = (TextView) findViewById(R.id.textSmokesResult);
        this.mDrinksResult = (TextView) findViewById(R.id.textDrinksResult);
        this.mExerciseResult = (TextView) findViewById(R.id.textExerciseResult);
        this.mHasKidsResult = (TextView) findViewById(R.id.textHasKidsResult);
        this.mWantKidsResult = (TextView) findViewById(R.id.textWantKidsResult);
        this.mReligionResult = (TextView) findViewById(R.id.textReligionResult);
        this.mDistanceResult = (TextView) findViewById(R.id.textDistanceResult);
        this.mPostalTitle = (TextView) findViewById(R.id.textPostal);
        this.mPostal = (TextView) findViewById(R.id.textPostalResult);
        this.mSave = (Button) findViewById(R.id.buttonSave);
        this.mIamMale = (Button) findViewById(R.id.buttonAmMale);
        this.mIamFemale = (Button) findViewById(R.id.buttonAmFemale);
        this.mSeekMale = (Button) findViewById(R.id.buttonSeekMale);
        this.mSeekFemale = (Button) findViewById(R.id.buttonSeekFemale);
        this.mPhotoYes = (Button) findViewById(R.id.buttonPhotoYes);
        this.mPhotoNo = (Button) findViewById(R.id.buttonPhotoNo);
        this.mOnlineYes = (Button) findViewById(R.id.buttonOnlineYes);
        this.mOnlineNo = (Button) findViewById(R.id.buttonOnlineNo);
        this.mLocationYes = (Button) findViewById(R.id.buttonLocationYes);
        this.mLocationNo = (Button) findViewById(R.id.buttonLocationNo);

        // wire up onClickListener for all the button controls
        this.mSave.setOnClickListener(this);
        // Every button shares this activity as its listener, and onClick tells them apart by view
        // id.
        this.mIamMale.setOnClickListener(this);
        this.mIamFemale.setOnClickListener(this);
        this.mSeekMale.setOnClickListener(this);
        this.mSeekFemale.setOnClickListener(this);
        this.mPhotoYes.setOnClickListener(this);
        this.mPhotoNo.setOnClickListener(this);
        this.mOnlineYes.setOnClickListener(this);
        this.mOnlineNo.setOnClickListener(this);
        this.mLocationYes.setOnClickListener(this);
        this.mLocationNo.setOnClickListener(this);

        this.mAgeResult.setOnClickListener(this);
        // TextViews are not focusable by default; making each result label focusable lets keyboard
        // or trackball navigation reach and click it like the buttons.
        this.mAgeResult.setFocusable(true);

        this.mRelationshipResult.setOnClickListener(this);
        this.mRelationshipResult.setFocusable(true);

        this.mHeightResult.setOnClickListener(this);
        this.mHeightResult.setFocusable(true);

        this.mBodyTypeResult.setOnClickListener(this);
        this.mBodyTypeResult.setFocusable(true);

        this.mEthnicityResult.setOnClickListener(this);
        this.mEthnicityResult.setFocusable(true);

        this.mEducationResult.setOnClickListener(this);
        this.mEducationResult.setFocusable(true);

        this.mPoliticalResult.setOnClickListener(this);
        this.mPoliticalResult.setFocusable(true);

        this.mIncomeResult.setOnClickListener(this);
        this.mIncomeResult.setFocusable(true);

        this.mSmokesResult.setOnClickListener(this);
        this.mSmokesResult.setFocusable(true);

        this.mDrinksResult.setOnClickListener(this);
        this.mDrinksResult.setFocusable(true);

        this.mExerciseResult.setOnClickListener(this);
        this.mExerciseResult.setFocusable(true);

        this.mHasKidsResult.setOnClickListener(this);
        this.mHasKidsResult.setFocusable(true);

        this.mWantKidsResult.setOnClickListener(this);
        this.mWantKidsResult.setFocusable(true);

        this.mReligionResult.setOnClickListener(this);
        this.mReligionResult.setFocusable(true);

        // The postal label opens the editor with type 10; its shown text is also copied into the
        // Bundle at the start of every click by savePostal.
        this.mPostal.setOnClickListener(this);
        this.mPostal.setFocusable(true);

        this.mDistanceResult.setOnClickListener(this);
        this.mDistanceResult.setFocusable(true);

        // Painting comes after binding because loadUI sets text and highlight on the views just
        // found.
        loadUI();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a page view is sent again each time the screen becomes visible
        // after being stopped, not only when it is first created.
        NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.REFINE_SEARCH_PAGE_VIEW], this.mGenetics);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        String param;
        String value;

        // Result code 1 is checked before the request code, so a child that returns 1 for any
        // request makes this screen finish with 1 as well, passing the same code on to its own
        // caller.
        if (resultCode == 1) {
            goHome();
        } else if (requestCode == 11) {
            // Code 102 carries a generic pair: the returned type string is used directly as the
            // Bundle key, so whatever key the child names is overwritten with the returned value.
            if (resultCode == 102) {
                param = data.getStringExtra("com.zentafen.parameter.type");
                value = data.getStringExtra("com.zentafen.parameter.value");

                this.mDisplayData.putString(param, value);
            } else if (resultCode == 104) {
                // The distance comes back as a string and is stored under Miles, which loadUI
                // shows exactly as given.
                this.mDisplayData.putString("Miles", data.getStringExtra("com.zentafen.parameter.value"));
            } else if (resultCode == 103) {
                // Missing extras fall back to 18 and 35, so an age result without values still
                // stores a full range instead of zeros, which loadUI would show as not selected.
                this.mDisplayData.putInt("LAge", data.getIntExtra("LAge", 18));
                this.mDisplayData.putInt("UAge", data.getIntExtra("UAge", 35));
            } else if (resultCode == 105) {
                String cleanParam;
                // Each listed character is removed everywhere it occurs, one pattern after
                // another; letters, digits and spaces survive. Example: "AB-12 3" loses only the
                // hyphen and becomes "AB12 3".
                final int length = mIllegalParams.length;
                cleanParam = data.getStringExtra("PostalCode");
                for (int i = 0; i < length; i++) {
                    cleanParam = cleanParam.replace(mIllegalParams[i], "");
                }
                this.mDisplayData.putString("PostalCode", cleanParam);
            } else if (resultCode == 117) {
                // Missing extras fall back to 3'0" to 8'11", the same range loadUI writes when it
                // finds an incomplete height.
                this.mDisplayData.putInt("LHeightFt", data.getIntExtra("LHeightFt", 3));
                this.mDisplayData.putInt("LHeightIn", data.getIntExtra("LHeightIn", 0));
                this.mDisplayData.putInt("UHeightFt", data.getIntExtra("UHeightFt", 8));
                this.mDisplayData.putInt("UHeightIn", data.getIntExtra("UHeightIn", 11));
            }
            // Repaint first, then save: saveData reads Miles and PostalCode from the labels, so
            // saving before loadUI would copy the old label text over the value just received.
            loadUI();
            saveData();
        }
    }

    /**
     * Load ui.
     */
    private void loadUI() {
        // Paints every label and toggle from mDisplayData and does nothing when it is null.
        // Missing keys get defaults; for Height and Miles the defaults are also written back into
        // the Bundle so the next save and any editor receive them.
        String value;
        String relationshipStatus;
        String seek;
        Integer lowAge;
        Integer highAge;
        if (this.mDisplayData != null) {

            getString(R.string.NOT_SELECTED);

            // Gender "1" selects the male button; any other value, including a missing key,
            // selects female.
            value = this.mDisplayData.getString("Gender");
            if ("1".equals(value)) {
                toggleIAm(true);
            } else {
                toggleIAm(false);
            }

            seek = this.mDisplayData.getString("Seeking");
            // Seeking codes combine both genders, as saveData writes them: 1 male seeking male, 2
            // female seeking male, 3 female seeking female, 4 male seeking female. So 1 or 2 both
            // mean the sought gender is male.
            if ("1".equals(seek) || "2".equals(seek)) {
                toggleSeeking(true);
            } else {
                toggleSeeking(false);
            }

            seek = this.mDisplayData.getString("PhotoOnly");
            // Photos only defaults to on when the key is absent; only a present value other than
            // "1" turns it off.
            if ("1".equals(seek) || null == seek) {
                toggleOnlyPhotos(true);
            } else {
                toggleOnlyPhotos(false);
            }

            // Bundle.getInt returns 0 for a missing key, so a missing bound shows not selected.
            // Example: LAge 25 and UAge 40 show "Between 25 and 40", while LAge 25 with no UAge
            // shows not selected.
            lowAge = Integer.valueOf(this.mDisplayData.getInt("LAge"));
            highAge = Integer.valueOf(this.mDisplayData.getInt("UAge"));

            if (lowAge != 0 && highAge != 0) {
                this.mAgeResult.setText("Between " + lowAge + " and " + highAge);
            } else {
                this.mAgeResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("Online");
            // Online defaults to off: a missing key and "0" both clear it, and any other value
            // sets it.
            if ("0".equals(value) || null == value) {
                toggleIsOnline(false);
            } else {
                toggleIsOnline(true);
            }

            relationshipStatus = this.mDisplayData.getString("Marital");
            // Marital and the similar fields below pass through convertResponse for display, and a
            // missing key shows the localized not-selected string.
            if (null != relationshipStatus) {
                relationshipStatus = convertResponse(relationshipStatus);
                this.mRelationshipResult.setText(relationshipStatus);
            } else {
                this.mRelationshipResult.setText(getString(R.string.NOT_SELECTED));
            }

            int lft = this.mDisplayData.getInt("LHeightFt");
            int lin = this.mDisplayData.getInt("LHeightIn");
            int uft = this.mDisplayData.getInt("UHeightFt");
            int uin = this.mDisplayData.getInt("UHeightIn");

            // The label is built before the check so the first branch can show it directly.
            // Example: 5, 2, 6, 0 gives 5'2" to 6'0".
            String tempFt = lft + "'" + lin + "\" to " + uft + "'" + uin + "\"";
            // A zero foot value or a negative inch value on either end resets all four to 3'0" to
            // 8'11" and stores them, so a half-filled range is never kept; a missing key reads as
            // 0 and triggers this reset.
            if (lft > 0 && lin >= 0 && uft > 0 && uin >= 0) {
                this.mHeightResult.setText(tempFt);
            } else {
                lft = 3;
                lin = 0;
                uft = 8;
                uin = 11;
                tempFt = lft + "'" + lin + "\" to " + uft + "'" + uin + "\"";
                this.mHeightResult.setText(tempFt);
                this.mDisplayData.putInt("LHeightFt", 3);
                this.mDisplayData.putInt("LHeightIn", 0);
                this.mDisplayData.putInt("UHeightFt", 8);
                this.mDisplayData.putInt("UHeightIn", 11);
            }

            value = this.mDisplayData.getString("BodyType");
            if (null != value) {
                value = convertResponse(value);
                this.mBodyTypeResult.setText(value);
            } else {
                this.mBodyTypeResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("Ethnic");
            if (null != value) {
                value = convertResponse(value);
                this.mEthnicityResult.setText(value);
            } else {
                this.mEthnicityResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("Edu");
            if (null != value) {
                value = convertResponse(value);
                this.mEducationResult.setText(value);
            } else {
                this.mEducationResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("PoliticalView");
            if (null != value) {
                value = convertResponse(value);
                this.mPoliticalResult.setText(value);
            } else {
                this.mPoliticalResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("Income");
            if (null != value) {
                value = convertResponse(value);
                this.mIncomeResult.setText(value);
            } else {
                this.mIncomeResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("Smoke");
            if (null != value) {
                value = convertResponse(value);
                this.mSmokesResult.setText(value);
            } else {
                this.mSmokesResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("Drink");
            if (null != value) {
                value = convertResponse(value);
                this.mDrinksResult.setText(value);
            } else {
                this.mDrinksResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("SportsAndExercise");
            if (null != value) {
                value = convertResponse(value);
                this.mExerciseResult.setText(value);
            } else {
                this.mExerciseResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("HaveKids");
            if (null != value) {
                value = convertResponse(value);
                this.mHasKidsResult.setText(value);
            } else {
                this.mHasKidsResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("WantKids");
            if (null != value) {
                value = convertResponse(value);
                this.mWantKidsResult.setText(value);
            } else {
                this.mWantKidsResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("Religion");
            if (null != value) {
                value = convertResponse(value);
                this.mReligionResult.setText(value);
            } else {
                this.mReligionResult.setText(getString(R.string.NOT_SELECTED));
            }

            value = this.mDisplayData.getString("usecurrentlocation");
            // Only the exact string "true" turns location on; a missing key and every other value
            // turn it off, both else branches doing the same.
            if ("true".equals(value)) {
                toggleUseLocation(true);
            } else if (null == value) {
                toggleUseLocation(false);
            } else {
                toggleUseLocation(false);
            }

            this.mPostal.setText(this.mDisplayData.getString("PostalCode"));

            value = this.mDisplayData.getString("Miles");
            // With no stored distance the label shows "30" and that value is written back, so
            // saveData and the editors see the same number that is shown.
            if (null != value) {
                this.mDistanceResult.setText(value);
            } else {
                this.mDistanceResult.setText("30");
                this.mDisplayData.putString("Miles", this.mDistanceResult.getText().toString());
            }

        }
    }

    /**
     * Save data.
     */
    private void saveData() {
        // Turns the toggle fields and two labels back into Bundle strings, then stores the Bundle
        // through Genetics. Gender is "1" or "2", and Seeking combines both toggles; for example
        // female seeking male writes Gender "2" and Seeking "2".
        if (this.mAmMale) {
            this.mDisplayData.putString("Gender", "1");
            if (this.mSeekingMale) {
                this.mDisplayData.putString("Seeking", "1");
            } else {
                this.mDisplayData.putString("Seeking", "4");
            }
        } else {
            this.mDisplayData.putString("Gender", "2");
            if (this.mSeekingMale) {
                this.mDisplayData.putString("Seeking", "2");
            } else {
                this.mDisplayData.putString("Seeking", "3");
            }
        }
        // Photos only and online are always written as "1" or "0", so after a save these keys are
        // never missing and loadUI's defaults for them no longer apply.
        if (this.mOnlyPhotos) {
            this.mDisplayData.putString("PhotoOnly", "1");
        } else {
            this.mDisplayData.putString("PhotoOnly", "0");
        }
        if (this.mIsOnline) {
            this.mDisplayData.putString("Online", "1");
        } else {
            this.mDisplayData.putString("Online", "0");
        }

        // The location choice goes both into the Bundle and into Genetics, so the override in
        // onCreate picks up the same choice next time.
        if (this.mUseLocation) {
            this.mDisplayData.putString("usecurrentlocation", "true");
            this.mGenetics.setUseLocation(true);
        } else {
            this.mDisplayData.putString("usecurrentlocation", "false");
            this.mGenetics.setUseLocation(false);
        }

        // Miles and PostalCode are read back from the labels, so the labels must already match the
        // Bundle before any save.
        this.mDisplayData.putString("Miles", this.mDistanceResult.getText().toString());
        this.mDisplayData.putString("PostalCode", this.mPostal.getText().toString());

        // This is a reference assignment, not a copy: mSeekData and mDisplayData name the same
        // Bundle, so later changes to one are seen through the other.
        this.mSeekData = this.mDisplayData;

        this.mGenetics.saveSearchParameters(this.mSeekData);
    }

    /**
     * Action save.
     */
    private void actionSave() {
        // Saving first makes the Bundle handed back match the stored search; the caller reads it
        // under REFINE_PARAMETERS with result code 101.
        saveData();

        final Intent seekData = new Intent();
        seekData.putExtra(REFINE_PARAMETERS, this.mSeekData);
        setResult(101, seekData);
        finish();
    }

    /**
     * Convert response.
     * 
     * @param value
     *            the value
     * @return the string
     */
    private String convertResponse(String value) {
        String answer;
        // The shown text comes from Genetics.convertNetworkResponse; only the exact answer "No
        // Answer" is replaced by the localized not-selected string, so it looks the same as a
        // missing key.
        answer = Genetics.convertNetworkResponse(value);
        if ("No Answer".equals(answer)) {
            answer = getString(R.string.NOT_SELECTED);
        }
        return answer;
    }

    /**
     * Toggle i am.
     */
    private void toggleIAm(boolean use) {
        // The boolean set here is what saveData later encodes. The two buttons work as a pair: the
        // chosen one gets the blue_button background and white text, the other a transparent
        // background and dark_blue text.
        this.mAmMale = use;

        if (this.mAmMale) {
            this.mIamMale.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
            this.mIamMale.setTextColor(getResources().getColor(R.drawable.white));
            this.mIamFemale.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.transparent));
            this.mIamFemale.setTextColor(getResources().getColor(R.drawable.dark_blue));
        } else {
            this.mIamMale.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
            this.mIamMale.setTextColor(getResources().getColor(R.drawable.dark_blue));
            this.mIamFemale.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.blue_button));
            this.mIamFemale.setTextColor(getResources().getColor(R.drawable.white));
        }
    }

    /**
     * Toggle seeking.
     */
    private void toggleSeeking(boolean use) {
        // True means the male seek button is chosen; saveData combines this with the gender toggle
        // to pick one of the four Seeking codes.
        this.mSeekingMale = use;

        if (this.mSeekingMale) {
            this.mSeekMale.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
            this.mSeekMale.setTextColor(getResources().getColor(R.drawable.white));
            this.mSeekFemale.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.transparent));
            this.mSeekFemale.setTextColor(getResources().getColor(R.drawable.dark_blue));
        } else {
            this.mSeekMale.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
            this.mSeekMale.setTextColor(getResources().getColor(R.drawable.dark_blue));
            this.mSeekFemale.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.blue_button));
            this.mSeekFemale.setTextColor(getResources().getColor(R.drawable.white));
        }
    }

    /**
     * Toggle only photos.
     */
    private void toggleOnlyPhotos(boolean use) {
        // True means only profiles with photos; saveData writes PhotoOnly as "1" or "0" from this
        // field.
        this.mOnlyPhotos = use;

        if (this.mOnlyPhotos) {
            this.mPhotoYes.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
            this.mPhotoYes.setTextColor(getResources().getColor(R.drawable.white));
            this.mPhotoNo
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
            this.mPhotoNo.setTextColor(getResources().getColor(R.drawable.dark_blue));
        } else {
            this.mPhotoYes
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
            this.mPhotoYes.setTextColor(getResources().getColor(R.drawable.dark_blue));
            this.mPhotoNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
            this.mPhotoNo.setTextColor(getResources().getColor(R.drawable.white));
        }
    }

    /**
     * Toggle is online.
     */
    private void toggleIsOnline(boolean use) {
        // Same paired highlighting as the other toggles; saveData writes Online as "1" or "0" from
        // this field.
        this.mIsOnline = use;

        if (this.mIsOnline) {
            this.mOnlineYes
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
            this.mOnlineYes.setTextColor(getResources().getColor(R.drawable.white));
            this.mOnlineNo
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
            this.mOnlineNo.setTextColor(getResources().getColor(R.drawable.dark_blue));
        } else {
            this.mOnlineYes.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
            this.mOnlineYes.setTextColor(getResources().getColor(R.drawable.dark_blue));
            this.mOnlineNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
            this.mOnlineNo.setTextColor(getResources().getColor(R.drawable.white));
        }
    }

    /**
     * Toggle use location.
     */
    private void toggleUseLocation(boolean use) {
        // Besides the highlight, this toggle hides the postal title and value while location is on
        // and shows them when it is off.
        this.mUseLocation = use;

        if (this.mUseLocation) {
            this.mLocationYes
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
            this.mLocationYes.setTextColor(getResources().getColor(R.drawable.white));
            this.mLocationNo
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
            this.mLocationNo.setTextColor(getResources().getColor(R.drawable.dark_blue));

            // On release 1.5 the postal views are shrunk to zero height and made INVISIBLE; on
            // every other release they are set to GONE, which removes them from layout.
            if ("1.5".equals(Build.VERSION.RELEASE)) {
                this.mPostalTitle.setHeight(0);
                this.mPostalTitle.setVisibility(View.INVISIBLE);
                this.mPostal.setHeight(0);
                this.mPostal.setVisibility(View.INVISIBLE);
            } else {
                this.mPostalTitle.setVisibility(View.GONE);
                this.mPostal.setVisibility(View.GONE);
            }
        } else {
            this.mLocationYes
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
            this.mLocationYes.setTextColor(getResources().getColor(R.drawable.dark_blue));
            this.mLocationNo
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
            this.mLocationNo.setTextColor(getResources().getColor(R.drawable.white));

            // With location off, the postal views are shown again so a code can be seen and
            // tapped.
            this.mPostalTitle.setVisibility(View.VISIBLE);
            this.mPostal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Save postal.
     */
    private void savePostal() {
        // Copies the postal label into the Bundle. onClick calls it before every branch, so
        // whatever is shown is in the Bundle before a save, a refine or a toggle.
        this.mDisplayData.putString("PostalCode", this.mPostal.getText().toString());
    }

    /**
     * Go home.
     */
    private void goHome() {
        // Result code 1 is the same code this screen's onActivityResult treats as a request to go
        // home, so the signal passes up through each screen.
        setResult(1);
        finish();
    }

    /**
     * Refine parameter.
     * 
     * @param param
     *            the param
     */
    private void refineParameter(int param) {
        // Saves first so the editor receives the current toggles. Every Bundle entry is then
        // copied into the intent extras next to the type number, and request code 11 is the only
        // request onActivityResult handles.
        saveData();
        Intent parameter;
        parameter = new Intent(this, ParameterActivity.class);
        // Type numbers come from onClick: 0 age, 1 relationship, 2 body type, 3 ethnicity, 4
        // education, 5 income, 6 drinks, 7 smokes, 8 religion, 9 distance, 10 postal, 13
        // political, 14 exercise, 15 has kids, 16 want kids, 17 height.
        parameter.putExtra("com.zentafen.parameter.type", param);
        parameter.putExtras(this.mDisplayData);
        startActivityForResult(parameter, 11);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // Runs before the switch for every click, including ids the switch ignores.
        savePostal();

        // Toggle buttons only change fields and highlights; nothing is stored until the save
        // button, a refine click or a returned result triggers saveData.
        switch (v.getId()) {

            // Returns the Bundle with result code 101 and finishes the screen.
            case R.id.buttonSave: {
                actionSave();
                break;
            }

            case R.id.matchcom:
                goHome();
                break;

            case R.id.buttonAmMale:
                toggleIAm(true);
                break;

            case R.id.buttonAmFemale:
                toggleIAm(false);
                break;

            case R.id.buttonSeekMale:
                toggleSeeking(true);
                break;

            case R.id.buttonSeekFemale:
                toggleSeeking(false);
                break;

            // Age uses type 0; its result comes back under code 103 with LAge and UAge as ints.
            case R.id.textAgeResult:
                refineParameter(0);
                break;

            case R.id.buttonPhotoYes: {
                toggleOnlyPhotos(true);
                break;
            }

            case R.id.buttonPhotoNo: {
                toggleOnlyPhotos(false);
                break;
            }

            case R.id.buttonOnlineYes: {
                toggleIsOnline(true);
                break;
            }

            case R.id.buttonOnlineNo: {
                toggleIsOnline(false);
                break;
            }

            case R.id.buttonLocationYes: {
                toggleUseLocation(true);
                break;
            }

            case R.id.buttonLocationNo: {
                toggleUseLocation(false);
                break;
            }

            // Postal uses type 10; its result comes back under code 105 and is stripped of the
            // listed characters.
            case R.id.textPostalResult:
                refineParameter(10);
                break;

            // Distance uses type 9; its result comes back under code 104 and is stored as Miles.
            case R.id.textDistanceResult:
                refineParameter(9);
                break;

            case R.id.textRelationshipResult:
                refineParameter(1);
                break;

            case R.id.textEthnicityResult:
                refineParameter(3);
                break;

            case R.id.textReligionResult:
                refineParameter(8);
                break;

            case R.id.textEducationResult:
                refineParameter(4);
                break;

            case R.id.textPoliticalResult:
                refineParameter(13);
                break;

            // Height uses type 17; its result comes back under code 117 with four int extras.
            case R.id.textHeightResult:
                refineParameter(17);
                break;

            case R.id.textBodyTypeResult:
                refineParameter(2);
                break;

            case R.id.textSmokesResult:
                refineParameter(7);
                break;

            case R.id.textDrinksResult:
                refineParameter(6);
                break;

            case R.id.textExerciseResult:
                refineParameter(14);
                break;

            case R.id.textHasKidsResult:
                refineParameter(15);
                break;

            case R.id.textWantKidsResult:
                refineParameter(16);
                break;

            case R.id.textIncomeResult:
                refineParameter(5);
                break;

            // Ids not listed are ignored here, though savePostal has already run for them.
            default:
                break;
        }
    }
}
