package com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zentafen.android.matchmobile.R;

import java.util.List;

/**
 * The list inside WheelPicker: the items between two blank rows at each end (PickerUIAdapter), the
 * centre row being the one picked. Positions given to the centre are padded indices (the first item
 * is row 2); a click hands on the item's own index.
 */
public class WheelPickerListView extends ListView {

    private PickerUIAdapter pickerUIAdapter;
    private List<String> items;

    public WheelPickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerUIAdapter getPickerUIAdapter() {
        return pickerUIAdapter;
    }

    /** Shows the items with the one at position in the centre; displayCount 0 shows them all. */
    public void setItems(Context context, List<String> items, int displayCount, int position, boolean itemsClickable) {
        this.items = items;
        pickerUIAdapter = new PickerUIAdapter(context, R.layout.newonboarding_wheel_picker_item, items, position,
                itemsClickable, false);
        setAdapter(pickerUIAdapter);
        setSelection(position - 2);
    }

    /** The padded index of the centre row. */
    public int getCenterPosition() {
        return pickerUIAdapter == null ? -1 : pickerUIAdapter.getSelectedPosition();
    }

    /** Moves the centre to a padded index. */
    public void setNewPositionPicker(int position) {
        pickerUIAdapter.setSelectedPosition(position);
        setSelection(position - 2);
    }

    public void setOnItemClickListener(WheelPicker.ItemClickListener listener) {
        super.setOnItemClickListener((parent, view, row, id) -> {
            if (row >= 2 && row - 2 < items.size()) {
                listener.onItemClick(row, row - 2, items.get(row - 2));
            }
        });
    }
}
