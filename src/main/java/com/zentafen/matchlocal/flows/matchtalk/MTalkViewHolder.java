/*
 * Base row holder that opens a popup menu from an overflow-button click or from a long press on
 * the whole row. The menu's delete and message items are passed on to subclass hooks.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;

/**
 * RecyclerView ViewHolder for rendering an individual Connection into a RecyclerView.
 */

public abstract class MTalkViewHolder extends BaseViewHolder  implements View.OnLongClickListener {

    /**
     * The constructor always overwrites this default with its argument.
     */
    private int menuResId = R.menu.menu_mtalk_options;

    public MTalkViewHolder(View itemView, int menuResId){
        super(itemView);
        this.menuResId = menuResId;
        ButterKnife.bind(itemView);
        itemView.setOnLongClickListener(this);
    }

    @OnClick
    void onOverflowMenuClicked(View v){
        showPopupMenu(v);
    }

    @Override
    public boolean onLongClick(View v) {
        showPopupMenu(v);
        // Returning false reports the long press as not consumed.
        return false;
    }

    private void showPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.inflate(menuResId);
        popup.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
        popup.show();
    }

    private boolean onMenuItemSelected( MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.delete:
                onDeleteMenuClicked();
                break;
            case R.id.message:
                onMessageClicked();
                break;
        }
        // Every item, including ids other than delete and message, is reported as handled.
        return true;
    }

    protected abstract void onDeleteMenuClicked();

    /**
     * Empty by default, so the message item does nothing unless a subclass overrides it.
     */
    protected void onMessageClicked(){}
}
