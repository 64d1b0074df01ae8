/*
 * Extends the multi-choice answer list with one exclusive default answer. The first answer flagged
 * default is selected when nothing was preselected; picking it deselects every other answer, and
 * picking any other answer deselects it. Each toggle goes to an optional listener and then
 * refreshes the whole list.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.MultiChoiceAdapter;

import java.util.List;

public class SeekMultiChoiceAdapter extends MultiChoiceAdapter {

    public interface OnAnswerSelectedListener {
        void onAnswerSelected(Answer answer);
    }

    private Answer defaultAnswer;

    private OnAnswerSelectedListener listener;

    public SeekMultiChoiceAdapter(Context context, List<Answer> answers, String preSelectedList) {
        super(context, answers, preSelectedList);
        // Looks for the default after super has stored the answers; if the list has none,
        // defaultAnswer stays null and a toggle only adds the listener call and the refresh to the
        // base behaviour.
        defaultAnswer = findDefaultAnswer();

        if(TextUtils.isEmpty(preSelectedList) && defaultAnswer != null) {
            defaultAnswer.setSelected(true);
        }
    }

    public void setListener(OnAnswerSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newonboarding_multi_choice_seek_item, parent, false);
        return new ItemViewHolder(view);
    }

    private Answer findDefaultAnswer() {
        for(Answer answer : answers) {
            if(answer.isDefault()) {
                return answer;
            }
        }

        return null;
    }

    /**
     * Runs after the base toggle. For the default answer, every answer is cleared and the default
     * is set again, so it ends selected whatever the base did; e.g. with A and B chosen, tapping
     * the default leaves only the default. For any other answer, only the default is cleared.
     */
    @Override
    protected void onAnswerToggled(Answer selectedAnswer) {
        super.onAnswerToggled(selectedAnswer);
        boolean isDefault = selectedAnswer.isDefault();

        if(isDefault) {
            for(Answer answer : answers) {
                answer.setSelected(false);
            }
        }

        if(defaultAnswer != null) {
            defaultAnswer.setSelected(isDefault);
        }

        if(listener != null) {
            listener.onAnswerSelected(selectedAnswer);
        }

        notifyDataSetChanged();
    }

    /**
     * Only clears the default's flag and does not refresh the list; the fragment calls it just
     * before it saves and dismisses.
     */
    public void clearSelection() {
        if(defaultAnswer != null) {
            defaultAnswer.setSelected(false);
        }
    }
}
