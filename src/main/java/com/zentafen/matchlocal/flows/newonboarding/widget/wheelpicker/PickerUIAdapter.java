/*
 * Adapts a list of strings for a wheel picker and adds two empty padding rows at each end, so the
 * first real item sits at index 2. The selected position is kept in these padded indices, and
 * every other index in this adapter uses them too. getView reuses or inflates a row and finds its
 * TextView through ViewCache, which stores child views in the row's tag. Unless styling is
 * skipped, it styles the row by its distance from the selection. isEnabled lets only the selected
 * row be clicked, and only while items are enabled. The constructor must wrap the items before
 * recording the padding indices, because the second step reads the padded size.
 */
package com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickerUIAdapter extends ArrayAdapter<String> {
    private Context context;

    private boolean itemsEnabled = true;
    private boolean skipStyling = false;

    private SparseIntArray paddingIndices;
    private List<String> items;

    private int selectedPosition;

    public PickerUIAdapter(Context context, int textViewResourceId, List<String> objects, int selectedPosition, boolean itemsEnabled, boolean skipStyling) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.itemsEnabled = itemsEnabled;
        this.skipStyling = skipStyling;

        // The capacity comes from the raw list size, not from the padded size that
        // initPaddingIndices fills.
        this.paddingIndices = new SparseIntArray(objects.size());
        // This must run before initPaddingIndices, which reads items.size() and would fail while
        // items is still null.
        this.setItemsWithSelection(objects, selectedPosition);

        this.initPaddingIndices();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;

        // Rows from the list view's recycler are reused as they are. Only a missing row is
        // inflated, without attaching it to the parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentView = inflater.inflate(R.layout.newonboarding_wheel_picker_item, parent, false);
        }

        // The first lookup on a row does a findViewById and caches the result in the row's tag.
        // Later calls on that same row read the cache.
        TextView textView = ViewCache.findCachedView(currentView, R.id.tv_item);
        textView.setText(items.get(position));

        // With skipStyling set, recycled rows keep whatever style and rotation they had before.
        if (!skipStyling) {
            this.applyItemStyle(textView, position);
        }

        return currentView;
    }

    @SuppressWarnings("deprecation")
    private void applyItemStyle(TextView textView, int position) {
        // Recycled rows may still carry the selected background, so every row is cleared before a
        // new style is chosen.
        textView.setBackgroundResource(0); // reset background

        // Apply item style depending on its position
        if (position == selectedPosition) {
            setTextStyle(context, textView, R.style.PickerUI_Item_Selected);

            textView.setRotationX(0);
            textView.setBackgroundResource(R.drawable.wheel_item_background);
        } else if (position-1 == selectedPosition) {
            textView.setRotationX(0);
            setTextStyle(context, textView, R.style.PickerUI_Item_UnSelected);
        } else if (position-2 == selectedPosition) {
            textView.setRotationX(60);
            setTextStyle(context, textView, R.style.PickerUI_Item_UnSelected);
        } else if (position+1 == selectedPosition) {
            textView.setRotationX(0);
            setTextStyle(context, textView, R.style.PickerUI_Item_UnSelected);
        } else if (position+2 == selectedPosition) {
            textView.setRotationX(60);
            setTextStyle(context, textView, R.style.PickerUI_Item_UnSelected);
        } else if (position < selectedPosition) {
            textView.setRotationX(60);
            setTextStyle(context, textView, R.style.PickerUI_Item_UnSelected);
        } else {
            textView.setRotationX(60);
            setTextStyle(context, textView, R.style.PickerUI_Item_UnSelected);
        }
    }

    @SuppressWarnings("deprecation")
    private void setTextStyle(Context context, TextView textView, int resId) {
        // setTextAppearance has been deprecated
        // use setTextAppearance(int) instead on API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, resId);
        } else {
            textView.setTextAppearance(resId);
        }
    }

    // Wraps the items with padding and stores the selected position, shifted past the leading padding.
    void setItemsWithSelection(List<String> items, int selectedPosition) {
        this.wrapWithPadding(items);

        if (selectedPosition == -1) {
            this.selectedPosition = 2; // first item after the padding
        } else {
            this.selectedPosition = selectedPosition + 2;
        }
    }

    /**
     * Expects an index that is already padded; no offset is added here. notifyDataSetChanged makes
     * every visible row restyle against the new selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        this.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Takes effect on the next isEnabled call; no redraw is triggered.
     */
    public void setItemsEnabled(boolean itemsEnabled) {
        this.itemsEnabled = itemsEnabled;
    }

    // Initialize indices of those padding items.
    private void initPaddingIndices() {
        paddingIndices.put(0, 0); // Top (padding)
        paddingIndices.put(1, 1);
        paddingIndices.put(items.size() - 2, items.size() - 2);
        paddingIndices.put(items.size() - 1, items.size() - 1); // Bottom (padding)
    }

    private void wrapWithPadding(List<String> rawList) {
        // The padding strings are copied into a fresh ArrayList, so the caller's list is left
        // unchanged.
        List<String> paddings = Arrays.asList("", "");
        List<String> objects = new ArrayList<>();

        objects.addAll(paddings);
        objects.addAll(rawList);
        objects.addAll(paddings);

        this.items = objects;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling items makes every row unclickable, the selected one included.
        if (!itemsEnabled) return false;

        if (position == selectedPosition && super.isEnabled(position)) {
            return true;
        }

        return false;
    }

    /**
     * ViewCache caches child views in the parent view's tag, so repeated lookups
     * in getView() avoid findViewById.
     */
    public static class ViewCache {
        /**
         * Requires that the parent's tag is either null or a SparseArray set here. Any other tag
         * makes the cast fail.
         */
        @SuppressWarnings("unchecked")
        public static <T extends View> T findCachedView(View parentView, int viewId) {
            SparseArray<View> cacheView = (SparseArray<View>) parentView.getTag();

            if (cacheView == null) {
                cacheView = new SparseArray<>();
                parentView.setTag(cacheView);
            }

            View childView = cacheView.get(viewId);
            // A missing child is stored as null, so it is searched for again on the next call.
            if (childView == null) {
                childView = parentView.findViewById(viewId);
                cacheView.put(viewId, childView);
            }

            return (T) childView;
        }
    }
}
