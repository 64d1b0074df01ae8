/*
 * Shows a list of title and text pairs in a RecyclerView, one item per pair: the first value of
 * each pair fills the title and the second fills an ExpandableTextView. onCreateViewHolder
 * inflates the item layout into an OwnWordsVH, whose views ButterKnife binds. onBindViewHolder
 * fills those views from the pair at the given position.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.ExpandableTextView;

import java.util.ArrayList;

/**
 * Shows title/text pairs of a profile's own words.
 */
public class OwnWordsRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Must be non-null, since getItemCount calls size on it without a check. The constructor
     * stores the caller's list, not a copy.
     */
    private final ArrayList<Pair<String, String>> words;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only creates OwnWordsVH instances.
        bindHolder((OwnWordsVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OwnWordsVH createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_own_words_item, parent, false);

        return new OwnWordsVH(v);
    }

    public void bindHolder(OwnWordsVH holder, int position) {
        Pair<String, String> entry = words.get(position);
        holder.mOwnWordsTitle.setText(entry.first);

        // The line limit is set on every bind, before the text, so a recycled holder starts from
        // the same four-line limit whatever the previous row left.
        holder.mOwnWordsValue.setMaxLines(4);
        holder.mOwnWordsValue.setText(entry.second);

    }

    @Override
    public int getItemCount() {
        return words.size();
    }


    public OwnWordsRecyclerAdapter(ArrayList<Pair<String, String>> words) {
        this.words = words;
    }


    public class OwnWordsVH extends RecyclerView.ViewHolder {

        @BindView(R.id.ownWordsTitle)
        TextView mOwnWordsTitle;
        @BindView(R.id.ownWordsValue)
        ExpandableTextView mOwnWordsValue;

        public OwnWordsVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
