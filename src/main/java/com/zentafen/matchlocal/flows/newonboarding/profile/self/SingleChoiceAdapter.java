/*
 * Renders answers as a list of buttons of which at most one is selected, tracking the choice as an
 * index into the answer list rather than on the Answer objects. A tap moves that index, redraws
 * the previous and new rows, and reports the chosen Answer to the listener given at construction.
 * getSelectedAnswer turns the index back into an Answer, or null when nothing valid is selected.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;

import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter {
    private static final String TAG = SingleChoiceAdapter.class.getSimpleName();

    protected class ButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.button)
        Button mButton;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onItemClicked() {
            selectPosition(getAdapterPosition());
        }
    }

    private List<Answer> answers;
    private LayoutInflater inflater;
    /**
     * -1 means nothing is chosen; the constructor sets no initial selection.
     */
    private int selectedPosition = -1;
    private AnswerListener listener;

    public SingleChoiceAdapter(Context context, List<Answer> answers, AnswerListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.answers = answers;
        this.listener = listener;
    }

    public Answer getSelectedAnswer() {
        // The bounds check also covers the list shrinking after a selection was made.
        return selectedPosition >= 0 && selectedPosition < answers.size() ? answers.get(selectedPosition) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindButtonViewHolder((ButtonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createButtonViewHolder(parent, viewType);
    }

    public ButtonViewHolder createButtonViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.newonboarding_single_choice_item, parent, false);
        return new ButtonViewHolder(view);
    }

    public void bindButtonViewHolder(ButtonViewHolder holder, int position) {
        Answer answer = answers.get(position);
        holder.mButton.setText(answer.getAnswerText());
        // Only the row at selectedPosition gets the selected state, and every other recycled
        // holder is reset to unselected.
        holder.mButton.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    private void selectPosition(int position) {
        // Taps on a row that has no adapter position are ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The old row is redrawn first so its highlight clears, then the new one. Example:
        // choosing row 5 after row 2 redraws row 2 unselected and row 5 selected; tapping row 5
        // again redraws it twice and reports it again.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);

        if (listener != null) {
            listener.onAnswerSelected(answers.get(position));
        }
    }

    public interface AnswerListener {
        public void onAnswerSelected(Answer answer);
    }
}
