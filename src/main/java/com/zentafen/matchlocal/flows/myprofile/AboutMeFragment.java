/*
 * Shows the profile questions held by the host EditProfileActivity as an expandable list, with one
 * group per section, and lets the user answer a question in a dialog built for its question type.
 * Every answer change is written straight into the Realm-managed Answer objects inside a short
 * write transaction, and the save button only asks the host to save its sections. The inner
 * adapter leaves rows out by keeping (group, child) pairs and shifting visible child positions
 * past them. Whether the number-of-kids row appears depends on the selected answer to the question
 * with form key "haskids". onProfileChanged must run once the host has sections, because it builds
 * the adapter and wires the click handling.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.os.Bundle;
import androidx.core.util.Pair;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.Section;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.Constants;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.zentafen.matchlocal.util.HeightConverter;
import com.zentafen.matchlocal.util.RangeFormatter;
import com.zentafen.matchlocal.widget.NumberPicker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by EditProfileActivity: several methods cast getActivity() to it and would throw
 * ClassCastException under any other host.
 */
public class AboutMeFragment extends MatchFragment implements ProfileCallback, ProfileEditCallback {

    private static final String TAG = "AboutMeFragment";

    /**
     * Replaced on each onProfileChanged call and null before the first one, so
     * updateKidsVisibility and the click handler depend on that call having run.
     */
    private QuestionListAdapter adapter;
    @BindView(R.id.expandable_list)
    ExpandableListView mQuestionGroupList;
    @BindView(R.id.save_button)
    Button saveButton;

    private List<Section> sections;
    /**
     * Kept from onCreateView and reused by every inflate call here, including the adapter's row
     * views and the dialog layout.
     */
    private LayoutInflater inflater;
    /**
     * Question with form key "haskids", found lazily by hasKids in the section with id 2 and
     * cached after that.
     */
    private Question kidsQuestion;
    private int questionHeight;

    @OnClick(R.id.save_button)
    public void onSaveClicked() {
        saveAnswers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflate the layout for this fragment
        View contentView = inflateAndBind(inflater, container, R.layout.fragment_about_me);

        if (savedInstanceState == null) {
            AppLogger.logDebug(TAG, "onCreateView AboutMeFragment savedInstance == null");
        } else {
            AppLogger.logDebug(TAG, "onCreateView AboutMeFragment savedInstance != null");
        }

        // When the host reports trackBackground() as true the list is built now; otherwise it
        // stays empty until the host calls onProfileChanged through ProfileCallback.
        EditProfileActivity hostActivity = ((EditProfileActivity) getActivity());
        if (hostActivity.trackBackground()) {
            onProfileChanged();
        }

        return contentView;
    }

    @Override
    public void onProfileChanged() {
        // Called whenever the host's sections change; each call replaces the adapter and the click
        // listener, so no row state carries over between calls.
        sections = ((EditProfileActivity) getActivity()).getSections();

        // No sections yet, so the current list is left as it is until a later call.
        if (sections == null) {
            AppLogger.logDebug(TAG, "onQuestionsReceived: mSectionQuestions is null");
            return;
        }

        if (sections != null) {
            onSectionsCleared();
        }

        if (mQuestionGroupList == null) {
            AppLogger.logDebug(TAG, "onQuestionsReceived: mQuestionGroupList is null");
        }

        adapter = new QuestionListAdapter();
        // The controlled rows must be indexed into their slots before updateKidsVisibility, which
        // reaches them through show and hide.
        adapter.addVisibleSections();

        // Runs before setAdapter so the first layout already has the kids row state; it throws
        // IllegalStateException when no section has id 2.
        updateKidsVisibility();

        mQuestionGroupList.setAdapter(adapter);
        mQuestionGroupList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // Clicking a question opens a dialog whose body depends on the question type. Answers are
        // written as the user changes them, so closing the dialog needs no extra save step.
        mQuestionGroupList.setOnChildClickListener((ExpandableListView parent, View v, int groupPosition, int childPosition, long id) -> {
            if (v != null && v.getHeight() > 0) {
                questionHeight = v.getHeight();
            }
            // getChild maps the visible position past hidden rows to the real question.
            Question q = (Question) adapter.getChild(groupPosition, childPosition);
            QuestionType qt = new QuestionType(q);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View root = inflater.inflate(R.layout.about_me_question_dialog, null);
            ((TextView) root.findViewById(R.id.question_text)).setText(q.getQuestionText());

            LinearLayout scrollView = root.findViewById(R.id.scroll_view_layout);
            populateAnswerViews(q, qt, scrollView);

            builder.setView(root);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // Only the haskids question affects another row, so only its dialog refreshes the kids
            // row. Dismissing through the close button does not fire the cancel listener, which is
            // why both paths refresh it.
            boolean kidsQuestion = "haskids".equalsIgnoreCase(q.getFormKey());

            root.findViewById(R.id.close_button).setOnClickListener(v1 -> {
                dialog.dismiss();
                if (kidsQuestion)
                    updateKidsVisibility();
            });
            dialog.setOnCancelListener(d -> {
                if (kidsQuestion)
                    updateKidsVisibility();
            });
            // Returning false leaves the click unconsumed for the list view.
            return false;
        });
    }

    /**
     * Linear search for section id 2; it throws instead of returning null, so callers never get a
     * missing section.
     */
    private Section findLifestyleSection() {
        for (Section s : sections) {
            if (s.getId() == 2)
                return s;
        }
        throw new IllegalStateException("Section LifeStyle not found");
    }

    /**
     * Reads the selected answers of the cached haskids question. A selected "57" or "0" gives
     * false, and a selected "56", "58" or "59" gives true. The first selected answer with one of
     * these values decides; no selected answer, or only other values, gives false.
     */
    private boolean hasKids() {
        if (kidsQuestion == null) {
            // The loop keeps going after a match, so if several questions match, the last one is
            // cached.
            for (Question q : findLifestyleSection().getQuestionList())
                if ("haskids".equalsIgnoreCase(q.getFormKey())) {
                    kidsQuestion = q;
                }
        }
        for (Answer a : kidsQuestion.getAnswerList()) {
            if (a.isSelected()) {
                if ("57".equals(a.getAnswerValue()) || "0".equals(a.getAnswerValue()))
                    return false;
                if ("59".equals(a.getAnswerValue()) || "58".equals(a.getAnswerValue()) || "56".equals(a.getAnswerValue()))
                    return true;
            }
        }
        return false;
    }

    /**
     * True from hasKids calls hideNumKids, which removes the numKids slot from the hidden list and
     * so makes that row visible; false adds the slot back and leaves the row out. For example, a
     * selected "58" shows the row and a selected "57" leaves it out.
     */
    private void updateKidsVisibility() {
        if (hasKids()) {
            adapter.hideNumKids();
        } else {
            adapter.showNumKids();
        }
    }

    /**
     * Form keys of the rows the adapter can leave out. index is the slot in hiddenRowSlots, so
     * indexes must stay unique and within 0 to values().length - 1.
     */
    private enum VisibilityControlled {
        NUMKIDS("numKids", 0),
        GENDER("gender", 1),
        SEEKING("seeking", 2);

        /**
         * Ids of the sections scanned for these form keys; questions in any other section are
         * never indexed.
         */
        static int[] controlledSectionIds = new int[]{7, 2};

        String formKey;
        int index;

        VisibilityControlled(String key, int index) {
            this.formKey = key;
            this.index = index;
        }

        private static boolean isControlledSection(int sectionId) {
            for (int i : controlledSectionIds)
                if (i == sectionId)
                    return true;
            return false;
        }
    }

    /**
     * Fills the dialog body by question type. Type 2 adds one independently checked box per
     * answer. Type 1 adds boxes that act as a single choice. Type 3 adds number pickers, but only
     * for question ids 1696 and 522. Any other type or range question id only logs and leaves the
     * body empty.
     */
    private void populateAnswerViews(Question question, QuestionType questionType, LinearLayout scrollView) {
        List<Answer> answerList = question.getAnswerList();
        if (questionType.getType() == 2) {
            for (final Answer ques : answerList) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DimensionUtils.dpToPx(8),
                        DimensionUtils.dpToPx(5),
                        DimensionUtils.dpToPx(8),
                        DimensionUtils.dpToPx(5));

                linearLayout.setLayoutParams(params);
                final CheckBox tv = createCheckBox();
                tv.setText(ques.getAnswerText());
                // The view id comes from the answer's int value and serves only as an identifier
                // here.
                tv.setId(ques.getIntValue());
                tv.setChecked(ques.isSelected());
                // Each box writes only its own answer. Realm-managed objects can only change
                // inside a write transaction, so every change opens, commits and closes a default
                // instance.
                tv.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    ques.setSelected(isChecked);
                    realm.commitTransaction();
                    realm.close();
                });
                linearLayout.addView(tv);
                scrollView.addView(linearLayout);
            }
        } else if (questionType.getType() == 1) {
            final List<CheckBox> checkBoxViews = new ArrayList<>();
            for (final Answer answer : answerList) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DimensionUtils.dpToPx(8),
                        DimensionUtils.dpToPx(5),
                        DimensionUtils.dpToPx(8),
                        DimensionUtils.dpToPx(5));

                linearLayout.setLayoutParams(params);

                // Answer values must parse as integers here; a non-numeric value throws
                // NumberFormatException while the dialog is being built.
                int possible_id = Integer.parseInt(answer.getAnswerValue());
                final CheckBox checkBoxView = createCheckBox();
                checkBoxView.setText(answer.getAnswerText());
                checkBoxView.setId(possible_id);
                checkBoxView.setChecked(answer.isSelected());
                checkBoxViews.add(checkBoxView);
                // Checking a box unchecks every other box, and each box's own listener then stores
                // false for its answer, while this box stores isChecked. Unchecking a box touches
                // no other box, so a question can end up with no answer selected.
                checkBoxView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    for (CheckBox checkBox : checkBoxViews) {
                        if (!checkBox.equals(checkBoxView) && buttonView.isChecked()) {
                            checkBox.setChecked(false);
                        } else if (checkBox.equals(checkBoxView)) {
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            answer.setSelected(isChecked);
                            realm.commitTransaction();
                            realm.close();
                        }
                    }
                });
                linearLayout.addView(checkBoxView);
                scrollView.addView(linearLayout);
            }
        } else if (questionType.getType() == 3) {

            // Both pickers take the question's minimum and maximum length as their range and start
            // from answers 0 and 1, so the answer list needs at least two entries. A
            // RuntimeException here is logged and no pickers are added.
            if (question.getQuestionId() == 1696) {
                try {
                    LinearLayout linearLayout = createAgeRangeView();
                    final NumberPicker lowAgeNumberPicker = linearLayout.findViewById(R.id.lAgePicker);
                    final NumberPicker upperAgeNumberPicker = linearLayout.findViewById(R.id.uAgePicker);
                    lowAgeNumberPicker.setMinValue(question.getMinimumLength());
                    lowAgeNumberPicker.setMaxValue(question.getMaximumLength());
                    upperAgeNumberPicker.setMinValue(question.getMinimumLength());
                    upperAgeNumberPicker.setMaxValue(question.getMaximumLength());
                    lowAgeNumberPicker.setValue(question.getAnswerList().get(0).getIntValue());
                    upperAgeNumberPicker.setValue(question.getAnswerList().get(1).getIntValue());
                    // The lower value is stored only while it stays at or below the stored upper
                    // value. For example, with the upper value at 35, moving the lower picker from
                    // 30 to 36 puts it back on 30 and stores nothing.
                    lowAgeNumberPicker.setOnValueChangedListener((picker, oldNum, newNum) -> {
                        if (newNum <= question.getAnswerList().get(1).getIntValue()) {
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            question.getAnswerList().get(0).setIntValue(newNum);
                            question.getAnswerList().get(0).setAnswerValue(String.valueOf(newNum));
                            realm.commitTransaction();
                            realm.close();
                        } else {
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            lowAgeNumberPicker.setValue(oldNum);
                            realm.commitTransaction();
                            realm.close();
                        }
                    });

                    // Mirror rule: the upper value is stored only while it stays at or above the
                    // stored lower value.
                    upperAgeNumberPicker.setOnValueChangedListener((picker, oldNum, newNum) -> {
                        if (newNum >= question.getAnswerList().get(0).getIntValue()) {
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            question.getAnswerList().get(1).setIntValue(newNum);
                            question.getAnswerList().get(1).setAnswerValue(String.valueOf(newNum));
                            realm.commitTransaction();
                            realm.close();
                        } else {
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            upperAgeNumberPicker.setValue(oldNum);
                            realm.commitTransaction();
                            realm.close();
                        }
                    });

                    scrollView.addView(linearLayout);
                } catch (RuntimeException e) {
                    AppLogger.logException(e);
                }
            } else if (question.getQuestionId() == 522) {

                // Any feature toggle selects the single picker bounded by
                // Constants.HEIGHT_RANGE.BRA. Without toggles, the unit of measure picks either
                // centimetres or feet and inches.
                if (FeatureToggle.hasAnyToggle()) {
                    scrollView.addView(buildHeightInMetersPicker(question));
                } else {
                    if (LocalizationHelper.getUnitOfMeasure(getContext()) == LocalizationHelper.UnitOfMeasure.Metric) {
                        scrollView.addView(buildCmPicker(question));
                    } else {
                        scrollView.addView(buildHeightPicker(question));
                    }
                }
            } else {
                AppLogger.logInfo(TAG, "Error range type question unknown. " +
                        "questionId: " + question.getQuestionId() +
                        " desc: " + question.getQuestionText());

            }

        } else {
            AppLogger.logInfo(TAG, "Error questionType unknown: " + question.getQuestionType()
                    + " desc: " + question.getQuestionId()
                    + ":" + question.getQuestionText());
        }
    }

    /**
     * Feet picker covers 3 to 8 and inches picker 0 to 11. Any change recomputes total inches from
     * both pickers and saves inches and centimetres together.
     */
    private LinearLayout buildHeightPicker(Question question) {
        LinearLayout linearLayout = createHeightPickerView();
        final NumberPicker feetNumberPicker = linearLayout.findViewById(R.id.feetNumberPicker);
        final NumberPicker inchesNumberPicker = linearLayout.findViewById(R.id.inchesNumberPicker);

        feetNumberPicker.setMinValue(3);
        feetNumberPicker.setMaxValue(8);
        inchesNumberPicker.setMinValue(0);
        inchesNumberPicker.setMaxValue(11);

        feetNumberPicker.setOnValueChangedListener((picker, oldNum, newNum) -> {
            int heightInInches = HeightConverter.feetInchesToInches(newNum, inchesNumberPicker.getValue());
            int heightInCm = HeightConverter.inchesToCm(heightInInches);

            saveHeight(question, heightInCm, heightInInches);
        });

        inchesNumberPicker.setOnValueChangedListener((picker, oldNum, newNum) -> {
            int heightInInches = HeightConverter.feetInchesToInches(feetNumberPicker.getValue(), newNum);
            int heightInCm = HeightConverter.inchesToCm(heightInInches);

            saveHeight(question, heightInCm, heightInInches);
        });

        // Answer 0 holds total inches. For example, 70 gives 5 feet 10 inches, and a stored 0
        // gives 0 feet, which is shown as 3 feet 0 inches.
        int heightInInches = question.getAnswerList().get(0).getIntValue();

        int heightFeet = heightInInches / 12;
        int heightInches = heightInInches % 12;

        feetNumberPicker.setValue(heightFeet != 0 ? heightFeet : 3);
        inchesNumberPicker.setValue(heightInches);

        return linearLayout;
    }

    /**
     * Answer 0 stores inches and answer 1 stores centimetres, each as both int and string value.
     * One transaction keeps the two in step.
     */
    private void saveHeight(Question question, int heightInCm, int heightInInches) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        question.getAnswerList().get(0).setIntValue(heightInInches);
        question.getAnswerList().get(0).setAnswerValue(String.valueOf(heightInInches));
        question.getAnswerList().get(1).setIntValue(heightInCm);
        question.getAnswerList().get(1).setAnswerValue(String.valueOf(heightInCm));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Centimetre picker limited to 92 to 270; each change also stores the inches from
     * HeightConverter.cmToInches.
     */
    private LinearLayout buildCmPicker(Question question) {
        LinearLayout linearLayout = createCmPickerView();
        final NumberPicker cmsNumberPicker = linearLayout.findViewById(R.id.cmsPicker);
        cmsNumberPicker.setMinValue(92);
        cmsNumberPicker.setMaxValue(270);

        cmsNumberPicker.setOnValueChangedListener((picker, oldNum, newNum) -> {
            saveHeight(question, newNum, HeightConverter.cmToInches(newNum));
        });

        // Starts from answer 1, and a stored 0 is shown as 92. Any failure here is logged and the
        // picker is still returned.
        try {
            int selectedInCm = question.getAnswerList().get(1).getIntValue();
            cmsNumberPicker.setValue(selectedInCm == 0 ? 92 : selectedInCm);
        } catch (RuntimeException e) {
            AppLogger.logException(e);
        }

        return linearLayout;
    }

    /**
     * Reuses the feet and inches layout. The feet picker is relabelled and bounded by the BRA
     * range with formatted display labels, and the inches picker and its label are hidden.
     */
    private LinearLayout buildHeightInMetersPicker(Question question) {
        LinearLayout linearLayout = createHeightPickerView();
        final NumberPicker metersNumberPicker = linearLayout.findViewById(R.id.feetNumberPicker);
        final NumberPicker inchesNumberPicker = linearLayout.findViewById(R.id.inchesNumberPicker);
        final TextView feetTextView = linearLayout.findViewById(R.id.feet_text);
        final TextView inchesTextView = linearLayout.findViewById(R.id.inches_text);
        feetTextView.setText(getContext().getString(R.string.mtrs));
        inchesTextView.setVisibility(View.GONE);
        inchesNumberPicker.setVisibility(View.GONE);
        String[] values = RangeFormatter.formatRange(Constants.HEIGHT_RANGE.BRA.minWeight, Constants.HEIGHT_RANGE.BRA.maxWeight);
        metersNumberPicker.setDisplayedValues(values);
        metersNumberPicker.setMinValue(Constants.HEIGHT_RANGE.BRA.minWeight);
        metersNumberPicker.setMaxValue(Constants.HEIGHT_RANGE.BRA.maxWeight);

        // This picker writes only answer 1; answer 0 keeps its old value.
        metersNumberPicker.setOnValueChangedListener((picker, oldNum, newNum) -> {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            question.getAnswerList().get(1).setIntValue(newNum);
            question.getAnswerList().get(1).setAnswerValue(String.valueOf(newNum));
            realm.commitTransaction();
            realm.close();
        });
        metersNumberPicker.setValue(question.getAnswerList().get(1).getIntValue());
        return linearLayout;
    }

    /**
     * Inflated without a parent, so the layout root's own layout params are not applied; callers
     * wrap each box in their own LinearLayout with margins.
     */
    private CheckBox createCheckBox() {
        return (CheckBox) inflater.inflate(R.layout.checkbox_view, null, false);
    }

    private LinearLayout createHeightPickerView() {
        return (LinearLayout) inflater.inflate(R.layout.height_numberpicker_view, null, false);
    }

    private LinearLayout createCmPickerView() {
        return (LinearLayout) inflater.inflate(R.layout.height_cmspicker_view, null, false);
    }

    private LinearLayout createAgeRangeView() {
        return (LinearLayout) inflater.inflate(R.layout.age_range_numberpicker_view, null, false);
    }

    /**
     * Answers are already in Realm from the dialog listeners, so this only shows the toast and
     * hands saving to the host.
     */
    private void saveAnswers() {
        Toast.makeText(getContext(), getString(R.string.save_message), Toast.LENGTH_LONG).show();
        ((EditProfileActivity) getActivity()).saveSections();
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onEditFinished() {

    }

    private void onSectionsCleared() {
    }

    /**
     * Maps visible child positions to real question indexes. hiddenPositions holds the (group,
     * child) pairs of rows left out, and each lookup shifts the position past those at or before
     * it.
     */
    public class QuestionListAdapter extends BaseExpandableListAdapter {
        private List<Pair<Integer, Integer>> hiddenPositions = new ArrayList<>();
        /**
         * One slot per VisibilityControlled value, holding where that form key's row sits. A slot
         * stays null when the key is not found, and show and hide then do nothing for it.
         */
        private Pair<Integer, Integer>[] hiddenRowSlots = new Pair[VisibilityControlled.values().length];

        /**
         * i counts every section, not only the controlled ones, so the stored group indexes match
         * adapter group positions.
         */
        private void addVisibleSections() {
            int i = 0;
            for (Section s : sections) {
                if (VisibilityControlled.isControlledSection(s.getId())) {
                    indexQuestions(i, s);
                }
                i++;
            }

            // For these brands, the gender and seeking rows are added to hiddenPositions and left
            // out of the list.
            if (FeatureToggle.isAlternateBrand() || FeatureToggle.isCommunityBrand()) {
                showControlled(VisibilityControlled.GENDER);
                showControlled(VisibilityControlled.SEEKING);
            }
        }

        /**
         * The break stops at the first matching form key; if a later section has the same key, it
         * overwrites the slot.
         */
        private void indexQuestions(int sectionIndex, Section section) {
            int questionIndex = 0;

            for (Question q : section.getQuestionList()) {
                for (VisibilityControlled vc : VisibilityControlled.values())
                    if (vc.formKey.equalsIgnoreCase(q.getFormKey())) {
                        hiddenRowSlots[vc.index] = new Pair<>(sectionIndex, questionIndex);
                        break;
                    }
                questionIndex++;
            }
        }

        @Override
        public int getGroupCount() {
            return sections.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Real question count minus the hidden rows recorded for this group.
            return sections.get(groupPosition).getQuestionList().size() - countHiddenInGroup(groupPosition);
        }

        private int countHiddenInGroup(int groupPosition) {
            int count = 0;
            for (Pair<Integer, Integer> hiddenPosition : hiddenPositions) {
                if (hiddenPosition == null)
                    continue;

                if (hiddenPosition.first == groupPosition)
                    count++;
            }
            return count;
        }

        /**
         * Counts hidden rows in the group at or before the shifted position, growing the shift as
         * it goes. For example, with row 2 hidden, visible 1 stays 1 and visible 2 becomes 3. Null
         * entries are skipped.
         */
        private int countHiddenBefore(int groupPosition, int childPosition) {
            int count = 0;
            for (Pair<Integer, Integer> hiddenPosition : hiddenPositions) {
                if (hiddenPosition == null)
                    continue;

                if (hiddenPosition.first == groupPosition && childPosition + count >= hiddenPosition.second)
                    count++;
            }
            return count;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return sections.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return sections.get(groupPosition).getQuestionList().get(childPosition + countHiddenBefore(groupPosition, childPosition));
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * The id is the real question index, so it stays the same when rows before it are hidden,
         * which is what hasStableIds promises.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition + countHiddenBefore(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.about_me_section_row, null);
            }

            TextView sectionName = convertView.findViewById(R.id.section_name);
            sectionName.setText(sections.get(groupPosition).getName());

            return convertView;
        }

        private void showNumKids() {
            showControlled(VisibilityControlled.NUMKIDS);
        }

        private void hideNumKids() {
            hideControlled(VisibilityControlled.NUMKIDS);
        }

        /**
         * Adds the slot to hiddenPositions, which leaves that row out of the list. The add is
         * skipped when the group already has a hidden row, so each group holds at most one.
         * notifyDataSetChanged runs in both cases.
         */
        private void showControlled(VisibilityControlled controlled) {
            if (hiddenRowSlots[controlled.index] == null)
                return;

            boolean notifyNeeded = true;
            for (Pair<Integer, Integer> hiddenPosition : hiddenPositions) {
                if (hiddenPosition.first == hiddenRowSlots[controlled.index].first) {
                    notifyNeeded = false;
                    break;
                }
            }
            if (notifyNeeded) {
                hiddenPositions.add(hiddenRowSlots[controlled.index]);
            }
            notifyDataSetChanged();
        }

        /**
         * Removes the slot from hiddenPositions, which brings that row back. Removing a pair that
         * is not there changes nothing, but the list is still refreshed.
         */
        private void hideControlled(VisibilityControlled controlled) {
            if (hiddenRowSlots[controlled.index] == null)
                return;
            hiddenPositions.remove(hiddenRowSlots[controlled.index]);
            notifyDataSetChanged();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.about_me_question_row, null);
                bindHolder(convertView);
            } else if (((QuestionViewHolder) convertView.getTag()).stale) {
                convertView = inflater.inflate(R.layout.about_me_question_row, null);
                bindHolder(convertView);
            }

            QuestionViewHolder holder = (QuestionViewHolder) convertView.getTag();

            // Same shift as countHiddenBefore, applied in place to childPosition.
            for (Pair<Integer, Integer> hiddenPosition : hiddenPositions) {
                if (hiddenPosition.first == groupPosition && childPosition >= hiddenPosition.second)
                    childPosition++;
            }

            Question question = sections.get(groupPosition).getQuestionList().get(childPosition);
            holder.questionName.setText(question.getQuestionText());

            return convertView;
        }

        private void bindHolder(View convertView) {
            QuestionViewHolder holder = new QuestionViewHolder();
            holder.questionName = convertView.findViewById(R.id.question_name);
            holder.stale = false;
            convertView.setTag(holder);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Attached to the row view as its tag by bindHolder, and read back by getChildView when the
     * view is reused.
     */
    private class QuestionViewHolder {
        public TextView questionName;
        public boolean stale;
    }
}
