/*
 * Wraps a wheel-style list in an inflated layout and forwards loading, stepping, selection and
 * clicks to its WheelPickerListView and that view's adapter. The clickable flag is stored here and
 * pushed to the adapter whenever one exists. Each load passes the flag again, so adapters created
 * later still get it. setSelection runs a transition animation on the layout. When the animation
 * starts, it gives the adapter the padded index (raw plus 2) and gives the list the raw index.
 * Clicks reach the assigned listener through dispatchItemClick.
 */
package com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.zentafen.android.matchmobile.R;

import java.util.List;

public class WheelPicker extends RelativeLayout {

    private ItemClickListener itemClickListener;
    private View pickerLayout;
    private WheelPickerListView pickerListView;
    private Context context;

    private boolean itemsClickable = true;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View root = inflater.inflate(R.layout.newonboarding_wheel_picker, this, true);

        pickerLayout = root.findViewById(R.id.wheel_picker_layout);
        pickerListView = root.findViewById(R.id.wheelPickerListView);

        // Right after inflation the list may not have an adapter yet. The guard in
        // setItemsClickable then skips it, and loadItemsAt supplies the flag later.
        setItemsClickable(itemsClickable);
    }

    public void setItemsClickable(boolean itemsClickable) {
        this.itemsClickable = itemsClickable;

        if (pickerListView != null && pickerListView.getPickerUIAdapter() != null) {
            pickerListView.getPickerUIAdapter().setItemsEnabled(itemsClickable);
        }
    }

    /**
     * Load items to be displayed in the picker.
     *
     * @param items list of items to be displayed.
     */
    public void loadItems(final Context context, List<String> items) {
        if (items != null) {
            // Starts at the middle item and passes a display count of 0. Example: 7 items give
            // position 3, and 6 items also give 3.
            loadItemsAt(context, items, 0, (items.size() / 2));
        }
    }

    public void loadItemsAt(final Context context, List<String> items, int displayCount, int position) {
        if (items != null) {
            pickerListView.setItems(context, items, displayCount, position, itemsClickable);
        }
    }

    public void scrollToPrevious() {
        int currentPosition = pickerListView.getCenterPosition();
        // Stays in place when the center position is 2 or less. With 2 leading padding rows, index
        // 2 is the first real item.
        if (currentPosition > 2) {
            pickerListView.setNewPositionPicker(currentPosition-1);
        }
    }

    public void scrollToNext() {
        int currentPosition = pickerListView.getCenterPosition();
        int desc = pickerListView.getCount();

        // Example: with a count of 9, the picker moves from 5 to 6 but not from 6. A negative
        // center position never moves.
        if (currentPosition < (pickerListView.getCount() - 3) && currentPosition >= 0) {
            pickerListView.setNewPositionPicker(currentPosition+1);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

        // Clicks pass through dispatchItemClick, so a null listener fails only when a click
        // actually arrives.
        pickerListView.setOnItemClickListener((which, position, item) -> dispatchItemClick(which, position, item));
    }

    // Forwards an item click to the listener, which must have been assigned.
    private void dispatchItemClick(int which, int position, String item) {
        if (itemClickListener == null) throw new IllegalStateException("You must assign a valid PickerUI.ItemClickListener first!");

        itemClickListener.onItemClick(which, position, item);
    }

    public void setSelection(final int position) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.wheel_picker_transition);

        pickerLayout.startAnimation(fadeInAnimation);

        // The listener is attached after startAnimation. The animation only begins on the next
        // draw pass, so onAnimationStart still reaches it.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                if (pickerListView != null && pickerListView.getPickerUIAdapter() != null) {
                    // The adapter's selection is shifted by 2 past the leading padding, while the
                    // list's selection uses the raw index.
                    pickerListView.getPickerUIAdapter().setSelectedPosition(position+2);
                    pickerListView.setSelection(position);
                }
            }

            @Override public void onAnimationEnd(Animation animation) { }

            @Override public void onAnimationRepeat(Animation animation) { }
        });
    }

    /**
     * Interface definition for a callback to be invoked when an item is clicked.
     */
    public interface ItemClickListener {
        /**
         * Called when an item has been clicked.
         *
         * @param which index passed by the list view.
         * @param position The position of the item.
         * @param item The item that has been clicked.
         */
        void onItemClick(int which, int position, String item);
    }
}
