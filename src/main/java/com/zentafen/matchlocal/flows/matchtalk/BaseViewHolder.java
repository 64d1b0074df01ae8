/*
 * Abstract RecyclerView view holder that only hands its item view to the superclass, for
 * subclasses to extend.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder
{
    public BaseViewHolder(View itemView)
    {
        super(itemView);
    }
}
