/*
 * Shows a list of questions in a RecyclerView, with one row per question holding its title and a
 * summary of its stored answers, and reports row taps to a listener. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder. Each holder registers itself as the click
 * handler for its own row view.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.Question2;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    /**
     * Kept as passed in, and binding, item count and the tap lookup all index into it, so it must
     * not shrink without notifying the adapter.
     */
    private List<Question2> items;

    /**
     * May be null, and taps are then ignored.
     */
    private OptionClickListener listener;

    interface OptionClickListener {
        void onOptionClicked(Question2 option);
    }

    OptionAdapter(List<Question2> items, OptionClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.smartfilter_lifestyle_item, viewGroup, false);

        return new OptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder viewHolder, final int i) {
        Question2 option = items.get(i);
        viewHolder.titleView.setText(option.getTitleRes());
        // The summary is rebuilt from the store with the application context on every bind, so a
        // rebind shows answers saved since the last one.
        viewHolder.subtitleView.setText(option.getSummary(MatchApplication.getInstance()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        TextView titleView;
        TextView subtitleView;

        public OptionViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.title);
            subtitleView = v.findViewById(R.id.subtitle);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The question is found from the holder's position at tap time, not from a
                // position captured when the row was bound.
                listener.onOptionClicked(items.get(getAdapterPosition()));
            }
        }
    }
}
