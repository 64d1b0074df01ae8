package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView
{

    public GridRecyclerView(Context context)
    {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(LayoutManager layout)
    {
        if(!(layout instanceof GridLayoutManager))
        {
            throw new ClassCastException("GridRecyclerView requires GridLayoutManager");
        }
        super.setLayoutManager(layout);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child,
                                                   ViewGroup.LayoutParams params,
                                                   int index,
                                                   int count)
    {
        if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager)
        {
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            if (animationParams == null)
            {
                // If there are no animation parameters, create new once and assign them to
                // the LayoutParams
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            // Number of columns of the grid (== span count)
            int columnsCount = ((GridLayoutManager) getLayoutManager()).getSpanCount();

            // For every Layout/LayoutParams/ViewParams assign these values:
            // - How many items this GridLayout used to show
            // - Index of this Layout
            // - How many per column (see above)
            // - How many rows
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columnsCount;
            animationParams.rowsCount = count / columnsCount;

            // Calculate which column / row this item has, counted back from the last item
            final int invertedIndex = count - 1 - index;
            animationParams.column = columnsCount - 1 - (invertedIndex % columnsCount);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columnsCount;
        }
        else // no adapter or no GridLayoutManager: use default implementation
        {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
