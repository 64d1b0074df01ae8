/*
 * Fragment for editing a profile's preferences about a match. A grid of tag views, one per
 * question, opens a slide-up panel: checkboxes for most questions, or two height seek bars for the
 * height tag. Questions come from the hosting EditProfileActivity through onProfileChanged and are
 * addressed by list position (0 height, 1 body type, up to 15 religion attitude), or by form key
 * when a feature toggle is on. Each checkbox change or seek bar move is written straight into the
 * Realm-backed Question and Answer objects inside a transaction, and saving is handed back to the
 * activity. The showingQuestion flag makes each tag tap toggle the panel, and hideQuestion lays
 * the tags out again and recolours them by whether their question has an answer.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingQuestionMapper;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.Constants;
import com.zentafen.matchlocal.util.DialogUtils;
import com.zentafen.matchlocal.util.HeightConverter;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Must be hosted by EditProfileActivity, because several methods cast getActivity() to it without
 * a check, so any other host throws ClassCastException. The profile callbacks let the activity
 * push fresh question data in through onProfileChanged.
 */
public class AboutMyMatchFragment extends MatchFragment implements ProfileCallback, ProfileEditCallback {

  private static final String TAG = "AboutMyMatchFragment";

  /**
   * Slide-up panel holding either the checkbox lists or the height seek bars; it starts INVISIBLE
   * and after that is moved on and off screen by translationY rather than by visibility.
   */
  @BindView(R.id.about_her_layout) ScrollView mAboutHerLayout;
  @BindView(R.id.blurred_view) ImageView mBlurredImageView;
  @BindView(R.id.body_type) TextView mBodyType;
  @BindView(R.id.height) TextView mHeight;
  @BindView(R.id.salary) TextView mSalary;
  @BindView(R.id.education) TextView mEducation;
  @BindView(R.id.faith) TextView mFaith;
  @BindView(R.id.religion_attitude) TextView mReligionAttitude;
  @BindView(R.id.ethnicity) TextView mEthnicity;
  @BindView(R.id.children) TextView mChildren;
  @BindView(R.id.smoking) TextView mSmoking;
  @BindView(R.id.marital_status) TextView mMaritalStatus;
  @BindView(R.id.drink) TextView mDrink;
  @BindView(R.id.eye_color) TextView mEyeColor;
  @BindView(R.id.hair_color) TextView mHairColor;
  @BindView(R.id.languages) TextView mLanguages;
  @BindView(R.id.occupation) TextView mOccupation;
  /**
   * First answer list and its heading; the second pair (the _2 views) is shown only when one tag
   * edits two questions at once, as children does with indexes 10 and 11.
   */
  @BindView(R.id.about_her_checkbox_layout) LinearLayout mAboutHerCheckboxLayout;
  @BindView(R.id.about_her_checkbox_layout_2) LinearLayout mAboutHerCheckboxLayout2;
  @BindView(R.id.about_her_question_text) TextView mAboutHerQuestionText;
  @BindView(R.id.about_her_question_text_2) TextView mAboutHerQuestionText2;
  /**
   * Container for the two height seek bars; only showHeightQuestions shows it, and showQuestions
   * hides it.
   */
  @BindView(R.id.about_her_seekbar_layout) LinearLayout mAboutHerSeekbarLayout;
  @BindView(R.id.save_button) Button mSaveButton;

  /**
   * Visible while the panel is open; tapping it runs hideQuestion, which keeps the panel open when
   * the height minimum is above the maximum.
   */
  @BindView(R.id.close_button) View mCloseButton;

  /**
   * Group 1 questions from the host activity, null until onProfileChanged runs; every show and
   * refresh method returns early while it is null. Position matters: index 0 is height, whose
   * answers carry the min and max values in inches and centimetres.
   */
  private List<Question> questions;
  /**
   * True while the panel is open; the show methods read it to turn a second tag tap into a close.
   */
  private boolean showingQuestion;
  /**
   * Set when hideQuestion cannot run because views are not bound yet, or when pausing with no
   * panel open; onResume then calls hideQuestion.
   */
  private boolean hideQuestionOnResume;
  /**
   * Kept from onCreateView and reused for seek bar items and checkboxes, so those builders need
   * onCreateView to have run first.
   */
  private LayoutInflater inflater;

  /**
   * Each tag handler passes a fixed question index; the same index chooses which tag
   * highlightSelectedTag lifts and which background updateTagBackground sets.
   */
  @OnClick(R.id.height)
  public void onHeightClicked() {
    showHeightQuestions(0);
  }

  @OnClick(R.id.body_type)
  public void onBodyTypeClicked() {
    showSingleQuestion(1);
  }

  @OnClick(R.id.eye_color)
  public void onEyeColorClicked() {
    showSingleQuestion(2);
  }

  @OnClick(R.id.hair_color)
  public void onHairColorClicked() {
    showSingleQuestion(3);
  }

  @OnClick(R.id.ethnicity)
  public void onEthnicityClicked() {
    showSingleQuestion(4);
  }

  /**
   * Children edits questions 10 and 11 in one panel; the highlighted tag follows the first index
   * only.
   */
  @OnClick(R.id.children)
  public void onChildrenClicked() {
    showQuestions(10,11);
  }

  @OnClick(R.id.smoking)
  public void onSmokingClicked() {
    showSingleQuestion(8);
  }

  @OnClick(R.id.drink)
  public void onDrinkClicked() {
    showSingleQuestion(9);
  }

  @OnClick(R.id.marital_status)
  public void onMaritalStatusClicked() {
    showSingleQuestion(12);
  }

  @OnClick(R.id.education)
  public void onEducationClicked() {
    showSingleQuestion(6);
  }

  @OnClick(R.id.languages)
  public void onLanguageClicked() {
    showSingleQuestion(7);
  }

  @OnClick(R.id.occupation)
  public void onOccupationClicked() {
    showSingleQuestion(14);
  }

  @OnClick(R.id.salary)
  public void onSalaryClicked() {
    showSingleQuestion(13);
  }

  @OnClick(R.id.faith)
  public void onFaithClicked() {
    showSingleQuestion(5);
  }

  @OnClick(R.id.religion_attitude)
  public void onReligionAttitudeClicked() {
    showSingleQuestion(15);
  }

  @OnClick(R.id.save_button)
  public void onSaveClicked() {
    saveProfile();
  }

  @OnClick(R.id.close_button)
  public void onCloseClicked() {
    hideQuestion();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_about_mymatch, container, false);
    // Binding has to come before the visibility change and the possible onProfileChanged call
    // below, since both touch bound views.
    ButterKnife.bind(this, viewGroup);

    this.inflater = inflater;

    // The panel stays hidden until a tag is tapped.
    mAboutHerLayout.setVisibility(View.INVISIBLE);

    if (savedInstanceState == null) {
      AppLogger.debug(TAG, "onCreateView AboutMyMatchFragment savedInstance == null");
    }
    else {
      AppLogger.debug(TAG, "onCreateView AboutMyMatchFragment savedInstance != null");
    }

    // When the activity reports trackBackground(), the question data is loaded right away instead
    // of waiting for the callback.
    if (((EditProfileActivity)getActivity()).trackBackground()) {
      onProfileChanged();
    }

    // With religion attitude enabled, the smoking and drink tags leave the layout and religion
    // attitude takes part instead; positionTagsAlternate expects this same split.
    if (FeatureToggle.isReligionAttitudeEnabled()) {
      mSmoking.setVisibility(View.GONE);
      mDrink.setVisibility(View.GONE);
    }
    else {
      mReligionAttitude.setVisibility(View.GONE);
    }

    return viewGroup;
  }

  @Override
  public void onProfileChanged() {
    // Swaps in the new question list, then closes any open panel and recolours the tags so old
    // selections are not left on screen.
    questions = ((EditProfileActivity)getActivity()).getQuestionsGroup1();
    hideQuestion();
    refreshTagStates();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs a hide that was put off because views were null, or that onPause asked for.
    if (hideQuestionOnResume) {
      hideQuestion();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // The hide is queued only when no panel is open; a panel that is open at pause time stays open
    // after resume.
    if (!showingQuestion) {
      hideQuestionOnResume = true;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Both flags are written under fixed keys; onCreateView itself only logs whether a saved
    // bundle is present.
    outState.putBoolean("SHOULD_HIDE_QUESTION_ON_RESUME", hideQuestionOnResume);
    outState.putBoolean("SHOWING_QUESTION", showingQuestion);
  }

  @Override
  public void onEditFinished() {

  }

  @Override
  public void onUpdate() {
    //do Nothing
  }

  /**
   * Opens the panel with two seek bars built from question 0, using the same null guard and
   * toggle-to-close order as showQuestions. The tag argument goes to highlightSelectedTag and is
   * always 0 from onHeightClicked.
   */
  private void showHeightQuestions(int tag) {
    if (questions == null) {
      AppLogger.debug(TAG, " showHeightQuestions Questions are not received yet.");
      return;
    }

    if (showingQuestion) {
      hideQuestion();
      return;
    }

    mCloseButton.setVisibility(View.VISIBLE);

    showingQuestion = true;

    int questionCount = 0;

    // Height is always read by position 0 here, not through getQuestion.
    Question questionSet = questions.get(questionCount);
    String targetGender = getTargetGenderLabel();
    // The mapper splits height into two sub-questions: index 0 drives the minimum bar and index 1
    // the maximum bar.
    List<Question> heightQuestions = OnboardingQuestionMapper.buildHeightQuestions(targetGender, questionSet ,getContext());
    Question subQuestion1 = heightQuestions.get(0);
    Question subQuestion2 = heightQuestions.get(1);

    AppLogger.debug(TAG, subQuestion1.getQuestionText());
    AppLogger.debug(TAG, subQuestion2.getQuestionText());

    mAboutHerCheckboxLayout.setVisibility(View.GONE);
    mAboutHerCheckboxLayout2.setVisibility(View.GONE);
    mAboutHerQuestionText.setVisibility(View.GONE);
    mAboutHerQuestionText2.setVisibility(View.GONE);
    mAboutHerSeekbarLayout.setVisibility(View.VISIBLE);
    mAboutHerLayout.setVisibility(View.VISIBLE);

    // The panel starts one panel-height below its resting place and animates to 0, so it slides
    // up; before the first layout getHeight is 0 and the panel simply appears.
    mAboutHerLayout.setTranslationY(mAboutHerLayout.getHeight());
    mAboutHerLayout.animate()
        .translationY(0f)
        .start();

    highlightSelectedTag(tag);

    View seekbarLayout1 = createSeekBarItem(subQuestion1, true);
    View seekbarLayout2 = createSeekBarItem(subQuestion2, false);

    // Old bars are cleared first so that opening the panel again does not stack more items.
    mAboutHerSeekbarLayout.removeAllViews();
    mAboutHerSeekbarLayout.addView(seekbarLayout1);
    mAboutHerSeekbarLayout.addView(seekbarLayout2);
  }

  /**
   * Builds one seek bar row and stores the question as the SeekBar's tag. Any feature toggle
   * selects the metre bar; otherwise the device's unit of measure picks centimetres or feet and
   * inches.
   */
  private View createSeekBarItem(Question question, boolean isMinimumLength) {
    View seekbarItem = inflater.inflate(R.layout.seekbar_item, null, false);

    TextView questionLabel = (TextView) seekbarItem.findViewById(R.id.seek_bar_title);
    questionLabel.setText(question.getQuestionText());

    TextView label = (TextView) seekbarItem.findViewById(R.id.seek_bar_value);
    SeekBar seekBar = (SeekBar) seekbarItem.findViewById(R.id.seek_bar);
    seekBar.setThumb(createThumbDrawable());
    seekBar.setTag(question);

    if (FeatureToggle.hasAnyToggle()) {
      setupHeightSeekBar(question,isMinimumLength, label, seekBar);
    }
    else {
      if (LocalizationHelper.getUnitOfMeasure(getContext()) == LocalizationHelper.UnitOfMeasure.Metric) {
        setupMetricSeekBar(question, isMinimumLength, label, seekBar);
      }
      else {
        setupImperialSeekBar(question, isMinimumLength, label, seekBar);
      }
    }

    return seekbarItem;
  }

  /**
   * Bar covering 36 to 96 inches: progress 0 to 60, plus 36. A stored value below 36 counts as
   * unset and becomes 60 (5' 0") for the minimum or 72 (6' 0") for the maximum. Example: a stored
   * 70 gives progress 34 and the label 5' 10".
   */
  private void setupImperialSeekBar(Question lastQuestion, boolean isMinimumLength,
      final TextView label, SeekBar seekBar) {
    seekBar.setMax(60);
    // Throws NumberFormatException when the first answer's value is not an integer.
    int value = Integer.parseInt(lastQuestion.getAnswerList().get(0).getAnswerValue());

    if (value < 36) {
      value = isMinimumLength ? 12 * 5 : 12 * 6;
    }
    seekBar.setProgress(value - 36);
    label.setText(value / 12 + "' " + value % 12 + "\"");

    // The value, defaulted or not, is written back as the min or max length right away, in its own
    // Realm transaction, before any drag.
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    if (isMinimumLength) {
      lastQuestion.setMinimumLength(value);
    }
    else {
      lastQuestion.setMaximumLength(value);
    }
    realm.commitTransaction();
    realm.close();

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 40 gives 76 inches and the label 6' 4"; both the inches and the
        // converted centimetres are stored.
        final int inches = progress + 36;
        int centimeters = HeightConverter.inchesToCm(inches);
        label.setText(inches / 12 + "' " + inches % 12 + "\"");
        updateAnswerLengths(inches, centimeters, isMinimumLength, lastQuestion);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  /**
   * Writes one slider position into Realm in a single transaction. The sub-question gets the
   * length and its first answer's value; on height question 0, the minimum goes to the answers
   * with sequence 1 (inches) and 3 (centimetres), and the maximum to sequence 2 and 4. Runs on
   * every progress change, opening and closing a Realm each time.
   */
  private void updateAnswerLengths(int inches, int centimeters, boolean isMinimumLength,
      Question lastQuestion) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    if (isMinimumLength) {
      lastQuestion.setMinimumLength(inches);
      lastQuestion.getAnswerList().get(0).setAnswerValue(String.valueOf(inches));

      // Answers are matched by their sequence number, not by list position.
      List<Answer> answerList = questions.get(0).getAnswerList();

      for (Answer aList : answerList) {
        if (aList.getSequence() == 1) {
          aList.setAnswerValue(String.valueOf(inches));
          aList.setIntValue(inches);
        } else if (aList.getSequence() == 3) {
          aList.setAnswerValue(String.valueOf(centimeters));
          aList.setIntValue(centimeters);
        }
      }
    }
    else {
      lastQuestion.setMaximumLength(inches);
      lastQuestion.getAnswerList().get(0).setAnswerValue(String.valueOf(inches));

      List<Answer> questionList = questions.get(0).getAnswerList();

      for (Answer aList : questionList) {
        if (aList.getSequence() == 2) {
          aList.setAnswerValue(String.valueOf(inches));
          aList.setIntValue(inches);
        } else if (aList.getSequence() == 4) {
          aList.setAnswerValue(String.valueOf(centimeters));
          aList.setIntValue(centimeters);
        }
      }
    }
    realm.commitTransaction();
    realm.close();
  }

  /**
   * Uses the same unset defaults as the imperial bar, but the range and label are in centimetres
   * through HeightConverter; the stored value is still read and written in inches.
   */
  private void setupMetricSeekBar(Question question, boolean isMinimumLength,
      final TextView label, SeekBar seekBar) {
    seekBar.setMax(HeightConverter.inchesToCm(60));

    int value = Integer.parseInt(question.getAnswerList().get(0).getAnswerValue());
    if (value < 36) {
      value = isMinimumLength ? 12 * 5 : 12 * 6;
    }
    seekBar.setProgress(HeightConverter.inchesToCm(value - 36));
    label.setText(HeightConverter.inchesToCm(value) + " " + getString(R.string.cms));

    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    if (isMinimumLength) {
      question.setMinimumLength(value);
    }
    else {
      question.setMaximumLength(value);
    }
    realm.commitTransaction();
    realm.close();

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset by the centimetre value of 36 inches, then turned back into inches
        // with cmToInches, so both units are stored for each move.
        final int cms = progress + HeightConverter.inchesToCm(36);
        final int inches = HeightConverter.cmToInches(cms);
        label.setText(cms + " " + getString(R.string.cms));
        updateAnswerLengths(inches, cms, isMinimumLength, question);

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  /**
   * Metre bar used when any feature toggle is on. The stored answer is read as centimetres,
   * progress is offset by Constants.HEIGHT_RANGE.BRA.minWeight, and the span is maxWeight minus
   * minWeight. This bar applies no unset default and makes no initial write.
   */
  private void setupHeightSeekBar(Question question, boolean isMinimumLength,
      final TextView label, SeekBar seekBar) {

    int value = Integer.parseInt(question.getAnswerList().get(0).getAnswerValue());
    seekBar.setProgress(value - Constants.HEIGHT_RANGE.BRA.minWeight);
    seekBar.setMax(Constants.HEIGHT_RANGE.BRA.maxWeight - Constants.HEIGHT_RANGE.BRA.minWeight);
    // Label example: 175 becomes 1.75, formatted for the default locale, so a locale with a
    // decimal comma shows 1,75 m.
    double meterUnit = value / 100.0;
    NumberFormat numberFormat = DecimalFormat.getInstance(Locale.getDefault());
    label.setText(numberFormat.format(meterUnit) + " m");

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reverses the progress offset, cm = progress + minWeight, and derives inches so that both
        // answer pairs stay filled.
        final int cm = progress + Constants.HEIGHT_RANGE.BRA.minWeight;
        final int inches = HeightConverter.cmToInches(cm);
        double meterUnit = cm / 100.0;
        NumberFormat numberFormat = DecimalFormat.getInstance(Locale.getDefault());
        label.setText(numberFormat.format(meterUnit) + " m");
        updateAnswerLengths(inches, cm, isMinimumLength, question);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  /**
   * Round thumb sized by seek_bar_thumb_size and tinted green; SRC_IN keeps the oval's shape and
   * replaces its colour.
   */
  protected ShapeDrawable createThumbDrawable() {

    ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
    int size = (int) getResources().getDimension(R.dimen.seek_bar_thumb_size);
    thumb.setIntrinsicWidth(size);
    thumb.setIntrinsicHeight(size);
    thumb.setColorFilter(getResources().getColor(R.color.style_guide_success_green), PorterDuff.Mode.SRC_IN);

    return thumb;
  }

  /**
   * Chooses the female or male string used in the height wording from the name of group index 1 in
   * the survey payload. Only an exact lower-case match on "about her" gives female; any other name
   * gives male. Throws when there are fewer than two groups.
   */
  private String getTargetGenderLabel() {
    String targetGender;

    String firstGroupLabel = ((EditProfileActivity)getActivity()).getSurveyPayload().getGroupList().get(1).getName();

    // The target gender is derived from the title of the second group
    if (firstGroupLabel.toLowerCase().equals("about her")) {
      targetGender = getContext().getString(R.string.female);
    }
    else {
      targetGender = getContext().getString(R.string.male);
    }

    return targetGender;
  }

  /**
   * A single-question panel is the two-question form with -1 as the second index.
   */
  private void showSingleQuestion(int singleQuestionIndex) {
    showQuestions(singleQuestionIndex, -1);
  }

  /**
   * Opens the checkbox panel. It returns when there are no questions, and closes instead when a
   * panel is already open, so each tag works as a toggle. The second list is filled only when
   * questionIndex2 is 0 or more.
   */
  private void showQuestions(int questionIndex1, int questionIndex2) {
    if (questions == null) {
      AppLogger.debug(TAG, " showQuestion Questions are not received yet.");
      return;
    }

    if (showingQuestion) {
      hideQuestion();
      return;
    }

    mCloseButton.setVisibility(View.VISIBLE);

    showingQuestion = true;

    mAboutHerCheckboxLayout.setVisibility(View.VISIBLE);
    mAboutHerCheckboxLayout2.setVisibility(View.GONE);
    mAboutHerQuestionText.setVisibility(View.VISIBLE);
    mAboutHerQuestionText2.setVisibility(View.GONE);
    mAboutHerSeekbarLayout.setVisibility(View.GONE);
    mAboutHerLayout.setVisibility(View.VISIBLE);

    mAboutHerLayout.setTranslationY(mAboutHerLayout.getHeight());
    mAboutHerLayout.animate()
        .translationY(0f)
        .start();

    highlightSelectedTag(questionIndex1);

    mAboutHerCheckboxLayout.removeAllViews();
    mAboutHerCheckboxLayout2.removeAllViews();
    // getQuestion may resolve the index by form key when a toggle is on.
    Question question = getQuestion(questionIndex1);
    mAboutHerQuestionText.setText(question.getQuestionText());
    List<Answer> answers = question.getAnswerList();
    int count = 0;

    int size = answers.size();
    for (Answer answer : answers) {
      CheckBox view = createCheckBox();
      count++;
      view.setText(answer.getAnswerText());
      view.setTag(answer);
      view.setChecked(answer.isSelected());
      // Each toggle writes the answer's selected flag in its own transaction; tag backgrounds
      // catch up only at the next refreshTagStates.
      view.setOnCheckedChangeListener((v, isSelected) -> {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        answer.setSelected(isSelected);
        realm.commitTransaction();
        realm.close();
      });
      // Layout params are read after addView because the checkbox is inflated with no parent and
      // gets LinearLayout.LayoutParams only once the layout adds it; reading them earlier would
      // give null.
      mAboutHerCheckboxLayout.addView(view);

      // Only the last checkbox of the last list gets a 50dp bottom margin to leave space at the
      // panel's end; when a second list follows, the first list's last box keeps 0.
      if (count == size && questionIndex2 < 0) {
        LinearLayout.LayoutParams linearLayoutParams =
            (LinearLayout.LayoutParams) view.getLayoutParams();
        linearLayoutParams.setMargins(0, toDp(8), 0, toDp(50));
        view.setLayoutParams(linearLayoutParams);
      } else {
        LinearLayout.LayoutParams linearLayoutParams =
            (LinearLayout.LayoutParams) view.getLayoutParams();
        linearLayoutParams.setMargins(0, toDp(8), 0, 0);
        view.setLayoutParams(linearLayoutParams);
      }
    }

    if (questionIndex2 >= 0) {
      mAboutHerQuestionText2.setVisibility(View.VISIBLE);
      mAboutHerCheckboxLayout2.setVisibility(View.VISIBLE);
      Question question2 = getQuestion(questionIndex2);
      mAboutHerQuestionText2.setText(question2.getQuestionText());
      List<Answer> answers2 = question2.getAnswerList();
      count = 0;

      int size2 = answers2.size();
      for (Answer answer : answers2) {
        CheckBox view = createCheckBox();
        count++;
        view.setText(answer.getAnswerText());
        view.setTag(answer);
        view.setChecked(answer.isSelected());
        view.setOnCheckedChangeListener((v, isSelected) -> {
          Realm realm = Realm.getDefaultInstance();
          realm.beginTransaction();
          answer.setSelected(isSelected);
          realm.commitTransaction();
          realm.close();
        });
        mAboutHerCheckboxLayout2.addView(view);

        if (count == size2) {
          LinearLayout.LayoutParams linearLayoutParams =
              (LinearLayout.LayoutParams) view.getLayoutParams();
          linearLayoutParams.setMargins(0, toDp(8), 0, toDp(50));
          view.setLayoutParams(linearLayoutParams);
        } else {
          LinearLayout.LayoutParams linearLayoutParams =
              (LinearLayout.LayoutParams) view.getLayoutParams();
          linearLayoutParams.setMargins(0, toDp(8), 0, 0);
          view.setLayoutParams(linearLayoutParams);
        }
      }
    }
  }

  /**
   * With any toggle on, a question whose form key maps to this index wins; otherwise, or when
   * nothing matches, the list position is used.
   */
  private Question getQuestion(int index) {

    if (FeatureToggle.hasAnyToggle()) {
      Question foundQuestionByFormKey = findQuestionByFormKey(index);

      if (foundQuestionByFormKey != null) {
        return foundQuestionByFormKey;
      }
    }

    return questions.get(index);
  }

  /**
   * Walks FormKey values whose getX equals the index, in enum order, and returns the first
   * question whose form key equals that key's lower-camel name, ignoring case. Returns null when
   * nothing matches.
   */
  private Question findQuestionByFormKey(int index) {
    for (EditProfileConstants.FormKey formKey : EditProfileConstants.FormKey.values()) {
      if (formKey.getX() == index) {
        for (Question question : questions) {
          if (question.getFormKey().equalsIgnoreCase(formKey.toLowerCamel())) {
            return question;
          }
        }
      }
    }

    return null;
  }

  /**
   * Closes the panel and restores the tag grid. When called before views are bound (mBodyType
   * null), it only defers the work to onResume.
   */
  public void hideQuestion() {
    if (mBodyType == null) {
      AppLogger.trace(TAG, "hideQuestion ignored since views are null");
      hideQuestionOnResume = true;
      return;
    }

    mCloseButton.setVisibility(View.INVISIBLE);

    AppLogger.debug(TAG, "hideQuestion");
    hideQuestionOnResume = false;

    // Closing is refused while the height minimum (answer 0) is above the maximum (answer 1): a
    // message appears and the panel stays open with showingQuestion still true. Example: 72 and 60
    // blocks the close; 60 and 72 lets it through.
    if (questions != null) {
          if (questions.get(0).getAnswerList().get(0).getIntValue() > questions.get(0).getAnswerList()
              .get(1)
              .getIntValue()) {
            DialogUtils.showMessageDialog(getActivity(), getString(R.string.min_height_message));
            return;
          }
    }

    showingQuestion = false;

    // Slides the panel down by its own height, the reverse of the show animation.
    if (mAboutHerLayout != null) {
      mAboutHerLayout.animate()
          .translationY(mAboutHerLayout.getHeight())
          .start();
    }

    // Tags are moved back into the grid first, then recoloured from the current answers.
    layoutTagRows();

    refreshTagStates();
  }

  /**
   * Fades every tag out at its origin and makes all of them unclickable, then brings back the tag
   * for this index at scrollViewTop, clickable, so a second tap closes the panel. Index 11 and any
   * unknown index fall to the default and only log, which leaves every tag hidden.
   */
  private void highlightSelectedTag(int index) {
    if (mBodyType == null) {
      return;
    }
    mBodyType.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();

    mHeight.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();

    mSalary.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();

    mEducation.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();
    mFaith.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();
    mReligionAttitude.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();
    mEthnicity.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();

    mChildren.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();
    mSmoking.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();
    mMaritalStatus.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();
    mDrink.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();

    mEyeColor.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();
    mHairColor.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();
    mLanguages.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();
    mOccupation.animate()
        .translationX(0f)
        .translationY(0f)
        .alpha(0f)
        .start();

    mBodyType.setClickable(false);
    mHeight.setClickable(false);
    mSalary.setClickable(false);
    mEducation.setClickable(false);
    mFaith.setClickable(false);
    mReligionAttitude.setClickable(false);
    mEthnicity.setClickable(false);
    mChildren.setClickable(false);
    mSmoking.setClickable(false);
    mMaritalStatus.setClickable(false);
    mDrink.setClickable(false);
    mEyeColor.setClickable(false);
    mHairColor.setClickable(false);
    mLanguages.setClickable(false);
    mOccupation.setClickable(false);

    // scrollViewTop is button margin + blue area + one tag height + half margin − blurred image
    // height − 55dp. Example in pixels: 40 + 100 + 30 + 8 − 150 − 55 = −27, which moves the tag
    // up.
    final int blurredImageTop = mBlurredImageView.getHeight();

    final int sizeOfButtonCircle = (int) getResources().getDimension(R.dimen.seek_button_margin_bottom);
    final int blueAreaHeight = (int) getResources().getDimension(R.dimen.onboarding_blue_top_margin);
    int scrollPadding = (int) getResources().getDimension(R.dimen.standard_half_margin);
    final int onboardingHeightTextMargin = sizeOfButtonCircle + blueAreaHeight + mBodyType.getHeight() + scrollPadding;
    final int scrollViewTop = onboardingHeightTextMargin - blurredImageTop - toDp(55);

    switch (index) {
      case 0:
        mHeight.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mHeight.setClickable(true);
        break;
      case 1:
        mBodyType.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mBodyType.setClickable(true);
        break;
      case 2:
        mEyeColor.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mEyeColor.setClickable(true);
        break;
      case 3:
        mHairColor.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mHairColor.setClickable(true);
        break;
      case 4:
        mEthnicity.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mEthnicity.setClickable(true);
        break;
      case 5:
        mFaith.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mFaith.setClickable(true);
        break;
      case 6:
        mEducation.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mEducation.setClickable(true);
        break;
      case 7:
        mLanguages.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mLanguages.setClickable(true);
        break;
      case 8:
        mSmoking.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mSmoking.setClickable(true);
        break;
      case 9:
        mDrink.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mDrink.setClickable(true);
        break;
      case 10:
        mChildren.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mChildren.setClickable(true);
        break;
      case 12:
        mMaritalStatus.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mMaritalStatus.setClickable(true);
        break;
      case 13:
        mSalary.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mSalary.setClickable(true);
        break;
      case 14:
        mOccupation.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mOccupation.setClickable(true);
        break;
      case 15:
        mReligionAttitude.animate()
            .translationX(0f)
            .translationY(scrollViewTop)
            .alpha(1f)
            .start();
        mReligionAttitude.setClickable(true);
        break;
      default:
        AppLogger.trace(TAG, "updateTag: unknown tag = " + index);
    }
  }

  /**
   * Puts the tags back into a two-column grid by translation: the column x is −70dp or +70dp, and
   * the rows come from seven dimension resources. Skipped while views are unbound.
   */
  private void layoutTagRows() {
    int blueAreaHeight = toDp(-70);

    int yOffset = toDp(70);
    int row1 = (int) getResources().getDimension(R.dimen.about_my_match_row1);
    int row2 = (int) getResources().getDimension(R.dimen.about_my_match_row2);
    int row3 = (int) getResources().getDimension(R.dimen.about_my_match_row3);
    int row4 = (int) getResources().getDimension(R.dimen.about_my_match_row4);
    int row5 = (int) getResources().getDimension(R.dimen.about_my_match_row5);
    int row6 = (int) getResources().getDimension(R.dimen.about_my_match_row6);
    int row7 = (int) getResources().getDimension(R.dimen.about_my_match_row7);

    //x values
    //Column-1 X-Position
    int col1 = blueAreaHeight;
    //Column-2 X-Position
    int col2 = yOffset;

    // This layout choice matches the tag visibility that onCreateView set for the same toggle.
    if (mBodyType != null) {
      if (FeatureToggle.isReligionAttitudeEnabled()) {
        positionTagsAlternate(col1, col2, row1, row2, row3, row4, row5, row6, row7);
      }
      else {
        positionTagsStandard(col1, col2, row1, row2, row3, row4, row5, row6, row7);
      }

      // Clicking is enabled again after highlightSelectedTag turned it off.
      mBodyType.setClickable(true);
      mHeight.setClickable(true);
      mSalary.setClickable(true);
      mEducation.setClickable(true);
      mFaith.setClickable(true);
      mReligionAttitude.setClickable(true);
      mEthnicity.setClickable(true);
      mChildren.setClickable(true);
      mSmoking.setClickable(true);
      mMaritalStatus.setClickable(true);
      mDrink.setClickable(true);
      mEyeColor.setClickable(true);
      mHairColor.setClickable(true);
      mLanguages.setClickable(true);
      mOccupation.setClickable(true);
    }
  }

  /**
   * Seven rows of two, fourteen tags; religion attitude is not placed.
   */
  private void positionTagsStandard(int col1, int col2,
      int row1, int row2, int row3, int row4, int row5, int row6, int row7) {
    mBodyType.animate()
        .translationX(col1)
        .translationY(row1)
        .alpha(1f)
        .start();
    mHeight.animate()
        .translationX(col2)
        .translationY(row1)
        .alpha(1f)
        .start();
    mSalary.animate()
        .translationX(col1)
        .translationY(row2)
        .alpha(1f)
        .start();
    mEducation.animate()
        .translationX(col2)
        .translationY(row2)
        .alpha(1f)
        .start();
    mFaith.animate()
        .translationX(col1)
        .translationY(row3)
        .alpha(1f)
        .start();
    mEthnicity.animate()
        .translationX(col2)
        .translationY(row3)
        .alpha(1f)
        .start();
    mChildren.animate()
        .translationX(col1)
        .translationY(row4)
        .alpha(1f)
        .start();
    mSmoking.animate()
        .translationX(col2)
        .translationY(row4)
        .alpha(1f)
        .start();
    mMaritalStatus.animate()
        .translationX(col1)
        .translationY(row5)
        .alpha(1f)
        .start();
    mDrink.animate()
        .translationX(col2)
        .translationY(row5)
        .alpha(1f)
        .start();
    mEyeColor.animate()
        .translationX(col1)
        .translationY(row6)
        .alpha(1f)
        .start();
    mHairColor.animate()
        .translationX(col2)
        .translationY(row6)
        .alpha(1f)
        .start();
    mLanguages.animate()
        .translationX(col1)
        .translationY(row7)
        .alpha(1f)
        .start();
    mOccupation.animate()
        .translationX(col2)
        .translationY(row7)
        .alpha(1f)
        .start();
  }

  /**
   * Religion attitude takes the right slot of row 3, ethnicity moves to row 4 and occupation to
   * row 5. Smoking and drink are not placed, and row 7 holds only languages.
   */
  private void positionTagsAlternate(int col1, int col2,
      int row1, int row2, int row3, int row4, int row5, int row6, int row7) {
    mBodyType.animate()
        .translationX(col1)
        .translationY(row1)
        .alpha(1f)
        .start();
    mHeight.animate()
        .translationX(col2)
        .translationY(row1)
        .alpha(1f)
        .start();
    mSalary.animate()
        .translationX(col1)
        .translationY(row2)
        .alpha(1f)
        .start();
    mEducation.animate()
        .translationX(col2)
        .translationY(row2)
        .alpha(1f)
        .start();
    mFaith.animate()
        .translationX(col1)
        .translationY(row3)
        .alpha(1f)
        .start();
    mReligionAttitude.animate()
        .translationX(col2)
        .translationY(row3)
        .alpha(1f)
        .start();
    mChildren.animate()
        .translationX(col1)
        .translationY(row4)
        .alpha(1f)
        .start();
    mEthnicity.animate()
        .translationX(col2)
        .translationY(row4)
        .alpha(1f)
        .start();
    mMaritalStatus.animate()
        .translationX(col1)
        .translationY(row5)
        .alpha(1f)
        .start();
    mOccupation.animate()
        .translationX(col2)
        .translationY(row5)
        .alpha(1f)
        .start();
    mEyeColor.animate()
        .translationX(col1)
        .translationY(row6)
        .alpha(1f)
        .start();
    mHairColor.animate()
        .translationX(col2)
        .translationY(row6)
        .alpha(1f)
        .start();
    mLanguages.animate()
        .translationX(col1)
        .translationY(row7)
        .alpha(1f)
        .start();
  }

  /**
   * Turns dp into pixels using the system display density and truncates the result; at density
   * 2.75, toDp(55) = (int)151.25 = 151. Negative input works as well, as for the −70dp column.
   */
  public int toDp(int i) {
    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    return (int) ((i)*(displayMetrics.density));
  }

  /**
   * Inflated without a parent, so it has no layout params until it is added to a layout.
   */
  private CheckBox createCheckBox() {
    return (CheckBox) inflater.inflate(R.layout.checkbox_view, null, false);
  }

  /**
   * Recolours each tag from its question's answers, and the religion attitude tag only when its
   * toggle is on. Returns while questions is null.
   */
  private void refreshTagStates() {

    if (questions == null) {
      AppLogger.debug(TAG, " updateTag Questions are not received yet.");
      return;
    }

    updateTagBackground(0); //height
    updateTagBackground(1); //bodyType
    updateTagBackground(13); //salary
    updateTagBackground(6); //education
    updateTagBackground(5); //faith
    updateTagBackground(4); //ethnicity
    updateTagBackground(10); //children
    updateTagBackground(8); //smoking
    updateTagBackground(12); //maritalStatus
    updateTagBackground(9); //drink
    updateTagBackground(2); //eyeColor
    updateTagBackground(3); //hairColor
    updateTagBackground(7); //languages
    updateTagBackground(14); //occupation

    if (FeatureToggle.isReligionAttitudeEnabled()) {
      updateTagBackground(15); //religionAttitude
    }
  }

  /**
   * A tag counts as filled when any answer of its question is selected. Height ignores answers and
   * instead checks for a min or max length above 0, and children also counts selections in
   * question 11.
   */
  private void updateTagBackground(int questionIndex) {
    boolean itemSelected = false;

    Question question = getQuestion(questionIndex);
    List<Answer> answers = question.getAnswerList();

    for (Answer a : answers) {
      if (a.isSelected()) {
        itemSelected = true;
      }
    }
    // Unfilled tags keep the white rounded background; filled ones get the plain rounded
    // rectangle.
    int defaultResource = R.drawable.state_list_white_rounded_rectangle;
    switch (questionIndex) {
      case 0:
        itemSelected = false;
        Question age = getQuestion(0);
        if (age.getMaximumLength() > 0 || age.getMinimumLength() > 0) {
          itemSelected = true;
        }
        mHeight.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 1:
        mBodyType.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 2:
        mEyeColor.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 3:
        mHairColor.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 4:
        mEthnicity.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 5:
        mFaith.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 6:
        mEducation.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 7:
        mLanguages.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 8:
        mSmoking.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 9:
        mDrink.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 10:
        // Question 11 is read by list position, not through getQuestion.
        Question haveChildren = questions.get(11);
        List<Answer> haveChildrenAnswers = haveChildren.getAnswerList();

        for (Answer a : haveChildrenAnswers) {
          if (a.isSelected()) {
            itemSelected = true;
          }
        }
        mChildren.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 12:
        mMaritalStatus.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 13:
        mSalary.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 14:
        mOccupation.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      case 15:
        mReligionAttitude.setBackgroundResource(itemSelected ? R.drawable.state_list_rounded_rectangle
            : defaultResource);
        break;
      default:
        AppLogger.trace(TAG, "updateTag: unknown tag = " + questionIndex);
    }
  }

  /**
   * Saving is left to the activity, which owns the question group.
   */
  private void saveProfile() {
    ((EditProfileActivity) getActivity()).saveQuestionsGroup1();
  }
}
