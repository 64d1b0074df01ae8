/*
 * Renders a list of Answer objects as checkbox rows and keeps the selection state on the Answer
 * objects themselves. The constructor pre-marks answers from a saved selection string. Tapping a
 * row flips that answer's selected flag, runs the overridable onAnswerToggled hook, redraws the
 * row and tells the optional listener whether any non-default answer is now selected.
 * getSelectedValues turns the current selection back into a comma-separated string of answer
 * values.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.matchlocal.flows.newonboarding.profile.AnswerStateListener;
import com.zentafen.matchlocal.util.AnswerListHelper;

import java.util.List;

/**
 * This adapter is used in multi-select questions. Questions in which the user can select zero,
 * one, or more amongst a series of answers are rendered here.
 */
public class MultiChoiceAdapter extends RecyclerView.Adapter {
    private static final String TAG = MultiChoiceAdapter.class.getSimpleName();

    /**
     * As an inner class, each holder reads the adapter's answers list and listener directly from
     * its click handler.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView mAnswerView;  // The answer text

        @BindView(R.id.checkbox)
        CheckBox mCheckBox; // The checkbox representing the state

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onItemClick() {

            // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or is not
            // yet laid out, so the range check below drops such taps.
            int position = getAdapterPosition();

            // Check for validity
            if (position < 0 || position >= answers.size()) {
                return;
            }

            Answer answer = answers.get(position);
            // Flips the flag on the Answer object in the list, the only place selection is stored;
            // bindItemViewHolder reads it back on redraw.
            answer.setSelected(!answer.isSelected());
            // Runs before the redraw, so an override sees the new state.
            onAnswerToggled(answer);
            notifyItemChanged(position);

            // Default answers are left out of getSelectedValues, so selecting only a default
            // answer reports false here.
            if (listener != null) {
                // Tell the listener whether at least one answer is selected
                listener.onAnswerStateChanged(!TextUtils.isEmpty(getSelectedValues()), "");
            }
        }
    }

    protected List<Answer> answers;
    private LayoutInflater inflater;
    /**
     * Optional; it stays null until setChangeListener is called, and taps then skip the
     * notification.
     */
    private AnswerStateListener listener;

    public MultiChoiceAdapter(Context context, List<Answer> answers, String selectedValues) {
        this.inflater = LayoutInflater.from(context);
        this.answers = answers;
        // Marking happens before any row binds, so the first draw already shows the saved choices.
        AnswerListHelper.markSelected(selectedValues, answers);
    }

    public void setChangeListener(AnswerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.newonboarding_multi_choice_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        Answer answer = answers.get(position);
        // Set on every bind because recycled holders keep the previous row's checkbox state.
        holder.mCheckBox.setChecked(answer.isSelected());
        holder.mAnswerView.setText(answer.getAnswerText());
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /**
     * Example: answers with values a (selected), b (default, selected) and c (selected) give "a,
     * c"; with nothing selected the result is an empty string.
     */
    public String getSelectedValues() {
        StringBuilder builder = new StringBuilder();
        int size = answers.size();

        for (int i = 0; i < size; i++) {
            Answer answer = answers.get(i);
            if (!answer.isDefault() && answer.isSelected()) {
                // The separator goes only between entries, never before the first.
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(answer.getAnswerValue());
            }
        }

        return builder.toString();
    }

    /**
     * Does nothing here; subclasses can override it, and the holder calls it after each flip.
     */
    protected void onAnswerToggled(Answer answer) {
        return;
    }
}
