/*
 * Lists the answer options of one Question2 as checkbox rows and writes each change straight to
 * the option object. When a row is bound, the label's selected state and the checkbox both follow
 * AnswerOption.isSelected. Checking the box or tapping anywhere on the row calls select or
 * deselect on the option at the holder's adapter position.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.AnswerOption;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.Question2;

public class ChoiceSelectAdapter extends RecyclerView.Adapter<ChoiceSelectAdapter.ViewHolder> {

    private Question2 question;

    ChoiceSelectAdapter(Question2 question) {
        this.question = question;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.smartfilter_choice_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Both the label state and the checkbox are set from the option, so a recycled row never keeps
     * the previous option's look.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text.setText(question.getOptions().get(position).getLabelRes());
        holder.text.setSelected(question.getOptions().get(position).isSelected());
        holder.checkBox.setChecked(question.getOptions().get(position).isSelected());
    }

    @Override
    public int getItemCount() {
        return question.getOptions().size();
    }

    /**
     * Inner rather than static, so its handlers can reach the adapter's question.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.checkbox)
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnCheckedChanged(R.id.checkbox)
        void onCheckboxToggle(CheckBox checkBox, boolean isChecked) {
            // getAdapterPosition gives the row's current index, the same index onBindViewHolder
            // used to fill it.
            AnswerOption choice = question.getOptions().get(getAdapterPosition());
            if (isChecked) {
                choice.select();
                text.setSelected(true);
            } else {
                choice.deselect();
                text.setSelected(false);
            }
        }

        @OnClick({R.id.item})
        void onTextClicked() {
            AnswerOption choice = question.getOptions().get(getAdapterPosition());
            // The checkbox state, not the option, decides which way the tap goes. When setChecked
            // changes the state, it also fires onCheckboxToggle, which applies the same select or
            // deselect.
            if (checkBox.isChecked()) {
                text.setSelected(false);
                checkBox.setChecked(false);
                choice.deselect();
            } else {
                text.setSelected(true);
                checkBox.setChecked(true);
                choice.select();
            }
        }
    }
}
