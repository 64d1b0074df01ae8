/*
 * An ArrayAdapter for a wheel-style picker that pads the caller's strings with two blank entries
 * at each end. getView inflates or recycles a row, finds its TextView through the tag-based cache
 * in ViewHolder, sets the text and, unless styling is skipped, styles the row by its distance from
 * selectedPosition. Selection indices point into the padded list, so a caller's index i becomes i
 * + 2. Only the selected row reports itself as enabled.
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

public class WheelPickerAdapter extends ArrayAdapter<String> {

    private SparseIntArray boundaryPositions;
    /**
     * The padded list. getCount and getView read this list, not the unpadded list handed to super.
     */
    private List<String> items;
    private int selectedPosition;
    private boolean enabled = true;
    private boolean skipStyling = false;
    private Context context;

    public WheelPickerAdapter(Context context, int resource, List<String> objects, int selection, boolean enabled, boolean skipStyling) {
        super(context, resource, objects);
        this.context = context;
        this.enabled = enabled;
        this.skipStyling = skipStyling;
        this.boundaryPositions = new SparseIntArray(objects.size());
        // Must run before initBoundaries, which reads the size of the padded items list.
        setItemsAndSelection(objects, selection);
        initBoundaries();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.newonboarding_wheel_picker_item, parent, false);
        }

        // Looks up the TextView once per recycled row and then reuses the cached reference.
        TextView tv = ViewHolder.findViewCached(convertView, R.id.tv_item);
        tv.setText(items.get(position));

        if (!skipStyling) {
            applyItemStyle(tv, position);
        }

        return convertView;
    }


    private void applyItemStyle(TextView tv, int position) {
        // Clears any selected-row background a recycled view may still carry.
        tv.setBackgroundResource(0);

        // The selected row returns early so the unselected text style below does not overwrite its
        // selected style.
        if (position == selectedPosition) {
            setTextStyle(context, tv, R.style.PickerUI_Item_Selected);
            tv.setRotationX(0);
            tv.setBackgroundResource(R.drawable.wheel_item_background);
            return;
        }

        else if ((position - 1) == selectedPosition) {
            // Rows one step from the selection stay flat and rows two or more steps away tilt 60
            // degrees; with selection 5, rows 4 and 6 get 0, while rows 3, 7 and 0 get 60.
            tv.setRotationX(0);
        }

        else if ((position - 2) == selectedPosition) {
            tv.setRotationX(60);
        }

        else if ((position + 1) == selectedPosition){
            tv.setRotationX(0);
        }

        else if ((position + 2) == selectedPosition) {
            tv.setRotationX(60);
        }


        else if (position < selectedPosition) {
            tv.setRotationX(60);
        }
        else {
            tv.setRotationX(60);
        }
        setTextStyle(context, tv, R.style.PickerUI_Item_UnSelected);
    }

    private void setTextStyle(Context context, TextView tv, int style) {
        // Before API level M, setTextAppearance needs the Context overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //noinspection deprecation
            tv.setTextAppearance(context, style);
        } else {
            tv.setTextAppearance(style);
        }
    }

    void setItemsAndSelection(List<String> objects, int selection) {
        wrapItems(objects); // wrap additional items around selectable items

        // A selection of -1 selects the first real item at padded index 2; a selection of 3
        // becomes 5.
        if (selection == -1) {
            selectedPosition = 2; // 0 & 1 are initial wrapped items
        } else {
            selectedPosition = selection + 2;
        }
    }

    /**
     * Takes an index that is already padded, with no +2 shift, and redraws every row.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectionEnabled(boolean state) {
        this.enabled = state;
    }

    private void initBoundaries() {
        this.boundaryPositions.put(0, 0);
        this.boundaryPositions.put(1, 1);
        // With an empty input list the size is 4, so these two calls store indices 2 and 3.
        this.boundaryPositions.put(items.size() - 2, items.size() - 2);
        this.boundaryPositions.put(items.size() - 1, items.size() - 1);
    }

    private void wrapItems(List<String> objects) {
        // add additional items at the beginning & end
        final List<String> wrappedItems = Arrays.asList("", "");
        // Builds a new list, so the caller's list is never modified.
        List<String> wrapped = new ArrayList<>();
        wrapped.addAll(wrappedItems);
        wrapped.addAll(objects);
        wrapped.addAll(wrappedItems);

        items = wrapped;
    }

    @Override
    public int getCount() {
        // Includes the four padding rows, so 10 strings give a count of 14.
        return items.size();
    }

    @Override
    public boolean isEnabled(int position) {
        if (!enabled) {
            return false;
        }

        // Rows are clickable only when selection is enabled and the row is the selected one.
        return position == selectedPosition && super.isEnabled(position);
    }

    public static class ViewHolder {

        @SuppressWarnings("unchecked")
        public static <T extends View> T findViewCached(View cachedView, int id) {

            // The view's tag stores a map from view id to child view, created on first use.
            SparseArray<View> cachedViews = (SparseArray<View>) cachedView.getTag();

            if (cachedViews == null) {
                cachedViews = new SparseArray<>();
                cachedView.setTag(cachedViews);
            }
            View childView = cachedViews.get(id);
            // A failed lookup stores null, so the search runs again on the next call.
            if (childView == null) {
                childView = cachedView.findViewById(id);
                cachedViews.put(id, childView);
            }

            return (T) childView;
        }
    }
}
