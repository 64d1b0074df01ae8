/*
 * Shows a fixed list of rows, each an icon and a text resource, built once in the constructor in
 * display order. Binding sets the text and icon by resource id and hides the divider on the final
 * row only. getItemLayoutId and getInboxIcon are public and non-final, so a subclass can swap the
 * row layout or the first row's icon. Because the constructor calls getInboxIcon, an override runs
 * before that subclass's own fields are initialised.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;

import java.util.ArrayList;
import java.util.List;

public class SubscribeItemsAdapter extends RecyclerView.Adapter<SubscribeItemsAdapter.ItemViewHolder> {

    private static final String TAG = SubscribeItemsAdapter.class.getSimpleName();

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemLayout)
        View mItemLayout;
        @BindView(R.id.icon)
        ImageView mIconView;

        @BindView(R.id.text)
        TextView mTextView;

        @BindView(R.id.divider)
        View mDivider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * We don't want to show the divider after the last item.
         */
        protected void updateDividerVisibility() {
            // getItemCount is the adapter's. With four items the last index is 3, so only the row
            // at position 3 hides its divider; every other row shows it.
            if(getAdapterPosition() == getItemCount() - 1) {
                mDivider.setVisibility(View.GONE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Stores resource ids only; setText and setImageResource resolve them at bind time.
     */
    private static class SubscribeItem {

        int iconRes;
        int textRes;

        public SubscribeItem(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }

    private List<SubscribeItem> items = new ArrayList<>();
    protected final Context context;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public SubscribeItemsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        items.add(new SubscribeItem(getInboxIcon(), R.string.text_chat_with_local_singles));
        items.add(new SubscribeItem(R.drawable.ic_email, R.string.text_send_and_receive_message));
        items.add(new SubscribeItem(R.drawable.ic_views, R.string.text_who_viewed_you));
        items.add(new SubscribeItem(R.drawable.ic_events, R.string.text_attend_events));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching it to the RecyclerView.
        View view = inflater.inflate(getItemLayoutId(), parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        SubscribeItem item = items.get(position);

        holder.mTextView.setText(item.textRes);
        holder.mIconView.setImageResource(item.iconRes);

        // Runs on every bind, so a recycled holder that was last before gets its divider back at a
        // new position.
        holder.updateDividerVisibility();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getItemLayoutId() {
        return R.layout.newonboarding_subscribe_item;
    }

    public int getInboxIcon() {
        return R.drawable.ic_inbox;
    }
}
