/*
 * Edits the headline and essay answers held in the host EditProfileActivity's second question
 * group. Item 0 of the list is the headline and item 1 is the essay, each using the first entry of
 * its answer list. Two text watchers update a character count and fade a check indicator in or out
 * as the length enters or leaves its range. On every keystroke they also write the text into the
 * answer object inside a Realm transaction. The watchers are attached before populateFields calls
 * setText, so loading the fields also runs them. The save button validates both lengths and then
 * asks the activity to save the group.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.log.AppLogger;

import io.realm.Realm;

import java.util.List;

public class InDetailFragment extends MatchFragment implements ProfileCallback, ProfileEditCallback {

    private static final String TAG = AboutMyMatchFragment.class.getSimpleName();
    /**
     * Null until onProfileChanged fetches it. While null, the watchers skip the Realm write.
     */
    private List<Question> questions;

    @BindView(R.id.essay)
    EditText mEssay;

    @BindView(R.id.headline)
    EditText mHeadLine;

    @BindView(R.id.headline_title)
    TextView mHeadLineTitle;

    @BindView(R.id.essay_title)
    TextView mEssayTitle;

    @BindView(R.id.essay_text_count)
    TextView mEssayTextCount;

    @BindView(R.id.headline_text_count)
    TextView mHeadlineTextCount;

    @BindView(R.id.essay_text_watcher_indicator)
    ImageView mEssayTextWatcherIndicator;

    @BindView(R.id.headline_text_watcher_indicator)
    ImageView mHeadlineTextWatcherIndicator;

    @BindView(R.id.save_button)
    Button mSaveButton;

    private TextWatcher headlineWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence == null || charSequence.length() <= 0) {
                mHeadlineTextCount.setText(getContext().getString(R.string.min_char_headline));
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            mHeadlineTextCount.setText(charSequence.length() + " " + getString(R.string.characters));

            // The indicator fades in and rises to its place when the length is 2 to 140 and it is
            // hidden. It fades out and drops 20 units when the length is under 2 in any state, or
            // over 140 while visible. For example, 1 character hides it and 141 characters hide it
            // only if it was showing.
            if ((charSequence.length() >= 2 && charSequence.length() <= 140)
                    && mHeadlineTextWatcherIndicator.getAlpha() <= 0.0F) {
                mHeadlineTextWatcherIndicator
                        .animate()
                        .translationX(0.0F)
                        .translationY(0.0F)
                        .alpha(1.0F)
                        .start();
            } else if (charSequence.length() < 2
                    || (charSequence.length() > 140 && mHeadlineTextWatcherIndicator.getAlpha() > 0.0F)) {
                mHeadlineTextWatcherIndicator
                        .animate()
                        .translationX(0.0F)
                        .translationY(20.0F)
                        .alpha(0.0F)
                        .start();
            }
            if (questions != null && questions.get(0) != null) {
                // Writes to the answer object happen inside a transaction on the default Realm.
                // That Realm is opened and closed again on every text change.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                questions.get(0).getAnswerList().get(0).setAnswerValue(charSequence.toString());
                realm.commitTransaction();
                realm.close();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (editable == null || editable.length() <= 0) {
                mHeadlineTextCount.setText(getContext().getString(R.string.min_char_headline));
            }
        }
    };
    private TextWatcher essayWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            if (charSequence == null || charSequence.length() <= 0) {
                // An empty essay hides the counter when any feature toggle is set, and otherwise
                // shows the minimum-length message.
                if (FeatureToggle.hasAnyToggle()) {
                    mEssayTextCount.setVisibility(View.INVISIBLE);
                } else {
                    mEssayTextCount.setText(getContext().getString(R.string.min_char));
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Made visible again because the empty-text callbacks may have hidden it.
            mEssayTextCount.setVisibility(View.VISIBLE);
            mEssayTextCount.setText(charSequence.length() + " " + getString(R.string.characters));

            // Same fade logic as the headline, with an essay range of 140 to 4000 characters.
            if ((charSequence.length() >= 140 && charSequence.length() <= 4000)
                    && mEssayTextWatcherIndicator.getAlpha() <= 0.0F) {
                mEssayTextWatcherIndicator
                        .animate()
                        .translationX(0.0F)
                        .translationY(0.0F)
                        .alpha(1.0F)
                        .start();
            } else if (charSequence.length() < 140
                    || (charSequence.length() > 4000 && mEssayTextWatcherIndicator.getAlpha() > 0.0F)) {
                mEssayTextWatcherIndicator
                        .animate()
                        .translationX(0.0F)
                        .translationY(20.0F)
                        .alpha(0.0F)
                        .start();
            }
            if (questions != null && questions.get(1) != null) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                questions.get(1).getAnswerList().get(0).setAnswerValue(charSequence.toString());
                realm.commitTransaction();
                realm.close();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable == null || editable.length() <= 0) {
                if (FeatureToggle.hasAnyToggle()) {
                    mEssayTextCount.setVisibility(View.INVISIBLE);
                } else {
                    mEssayTextCount.setText(getContext().getString(R.string.min_char));
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateAndBind(inflater, container, R.layout.fragment_about_me_in_detail);
        // Attached before populating, so the setText calls in populateFields fire these watchers
        // and write the loaded values back through Realm.
        mEssay.addTextChangedListener(essayWatcher);
        mHeadLine.addTextChangedListener(headlineWatcher);
        mSaveButton.setText(getString(R.string.approval_button_text));

        if (savedInstanceState == null) {
            AppLogger.debug(TAG, "onCreateView InDetailFragment savedInstance == null");
        } else {
            AppLogger.debug(TAG, "onCreateView InDetailFragment savedInstance != null");
        }
        // The activity's trackBackground result decides whether the fields are filled now. If it
        // is false, they wait for a later onProfileChanged call.
        if (((EditProfileActivity) getActivity()).trackBackground()) {
            onProfileChanged();
        }

        // onTextChanged always makes the counter visible, even when setText loads an empty essay.
        // This hides it again for an empty essay when any toggle is set.
        if (FeatureToggle.hasAnyToggle() && mEssay.length() <= 0) {
            mEssayTextCount.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onUpdate() {
    }

    @OnClick(R.id.save_button)
    public void onSaveClicked() {
        saveIfValid();
    }

    @Override
    public void onProfileChanged() {
        // If the activity returns null, the fields keep whatever they already show.
        questions = ((EditProfileActivity) getActivity()).getQuestionsGroup2();
        if (questions != null) {
            populateFields();
        }
    }

    @Override
    public void onEditFinished() {
    }

    private void saveIfValid() {
        // The activity saves only when both checks pass.
        if (validateInput()) {
            ((EditProfileActivity) getActivity()).saveQuestionsGroup2();
        }
    }

    private boolean validateInput() {
        // Both fields are checked without stopping at the first failure, so both errors can show
        // at once. For example, a 1-character headline and a 100-character essay mark both fields
        // and return false.
        boolean valid = true;

        if (mHeadLine.length() < 2 || mHeadLine.length() > 140) {
            mHeadLine.setError(getString(R.string.headline_validation_error));
            valid = false;
        }
        // With any feature toggle set, the essay length is not checked, so an empty essay passes.
        if (!FeatureToggle.hasAnyToggle()) {
            if (mEssay.length() < 140 || mEssay.length() > 4000) {
                mEssay.setError(getString(R.string.essay_validation_error));
                valid = false;
            }
        }
        return valid;
    }

    private void populateFields() {
        String headlineString = questions.get(0).getAnswerList().get(0).getAnswerValue();
        String essayString = questions.get(1).getAnswerList().get(0).getAnswerValue();
        // The literal text "null" stored as an answer is shown as an empty field.
        if ("null".equals(headlineString)) {
            headlineString = "";
        }
        if ("null".equals(essayString)) {
            essayString = "";
        }
        mHeadLine.setText(headlineString);
        mEssay.setText(essayString);
    }
}
