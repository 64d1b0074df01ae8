/*
 * Backs a RecyclerView feed of MissedConnectionFeed items, with an optional loading footer row
 * after them. Items are only added through addItems and removed all at once by clear. hasMoreItems
 * is reset to true by clear and set false by markNoMoreItems, and it decides whether the footer
 * row exists and is shown. Subclasses supply the row layout, the row holder and extra binding, and
 * onBindViewHolder hands each item to FeedListViewHolder.bind before calling bindItem. Each
 * addItems posts a FeedPageLoadedEvent with the number of items at the head of the list that are
 * flagged new.
 */
package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MissedConnectionFeed;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.missedconnection.FeedCallbacks;
import com.zentafen.matchlocal.flows.missedconnection.FeedPageLoadedEvent;
import com.zentafen.matchlocal.util.ProfileFilters;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for the footer row; ButterKnife.bind in the constructor fills progressBar from
     * R.id.loading in footer_loading.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading)
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected final Context context;
    private static final String TAG = FeedAdapter.class.getSimpleName();
    protected FeedCallbacks feedListener;
    private final List<MissedConnectionFeed.FeedItem> items = new ArrayList<>();
    /**
     * Starts true so the first non-empty page gets a footer row; only markNoMoreItems sets it
     * false, and clear sets it back to true.
     */
    private boolean hasMoreItems = true;
    private LayoutInflater inflater;
    protected ExperimentManager dataSource;

    public FeedAdapter(final Context context, FeedCallbacks feedListener, ExperimentManager dataSource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.feedListener = feedListener;
        this.dataSource = dataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // getItemViewType returns only 0 or 1, so any type other than 1 is a feed row built from
        // the subclass layout.
        if (viewType != 1) {
            return createItemViewHolder(inflater.inflate(getLayoutId(), parent, false));
        } else {
            return new LoadingViewHolder(inflater.inflate(R.layout.footer_loading, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeedListViewHolder) {
            final FeedListViewHolder itemViewHolder = (FeedListViewHolder) holder;
            MissedConnectionFeed.FeedItem item = getItem(position);
            itemViewHolder.bind(item);
            // bind stores the item first, so the holder's click handlers see it; the subclass then
            // fills the row's views.
            bindItem(itemViewHolder, item);
        } else if (holder instanceof LoadingViewHolder) {
            final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
            // Set to GONE once no more pages are expected, although getItemCount already drops the
            // footer row in that case.
            loadingViewHolder.progressBar.setVisibility(hasMoreItems ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 20 items with hasMoreItems true gives 21 rows, the last being the footer;
        // an empty list gives 0, so no footer shows before the first page arrives.
        return items.size() + (hasMoreItems && !items.isEmpty() ? 1 : 0);
    }

    public int getFeedItemCount() {
        return items.size();
    }

    public synchronized void addItems(final List<MissedConnectionFeed.FeedItem> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
        // Counted over the whole list after appending, not only over the new page.
        int liked = countLeadingItems();
        EventBus.getDefault().post(new FeedPageLoadedEvent(liked));
    }

    /**
     * Counts items from the start of the list whose getIsNew is true and stops at the first that
     * is not: flags new, new, old, new give 2.
     */
    private int countLeadingItems() {
        int liked = 0;
        for (MissedConnectionFeed.FeedItem item : items ) {
            if (ProfileFilters.isTrue(item.getIsNew())) {
                liked++;
            } else {
                break;
            }
        }
        return liked;
    }

    public synchronized void clear() {
        hasMoreItems = true;
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // view type 1 is the loading footer
        return isLoadingPosition(position) ? 1 : 0;
    }

    private boolean isLoadingPosition(final int position) {
        // With 20 items and more pages expected, only position 20 matches. When the list is empty
        // getItemCount is 0, so no position is ever asked about.
        return hasMoreItems && (position == getItemCount() - 1);
    }

    protected abstract FeedListViewHolder createItemViewHolder(View itemView);

    protected abstract int getLayoutId();

    protected abstract void bindItem(FeedListViewHolder holder, MissedConnectionFeed.FeedItem item);

    public MissedConnectionFeed.FeedItem getItem(final int position) {
        return items.get(position);
    }

    public void markNoMoreItems() {
        hasMoreItems = false;
        notifyDataSetChanged();
    }
}
