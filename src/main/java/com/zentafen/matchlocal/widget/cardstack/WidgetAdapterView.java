package com.zentafen.matchlocal.widget.cardstack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A stack of cards from an adapter, the item at position 0 on top and up to maxVisible cards
 * below it. The top card follows a finger sideways; let go past a third of the view's width it
 * flies off that side (right: yes, left: no), else it goes back. A touch that does not move is a
 * tap. The user action listener hears each; the subclass then changes the adapter's items.
 *
 * @param <T> the adapter's item type
 */
public abstract class WidgetAdapterView<T> extends FrameLayout {

    /** What the member does with the top card. */
    public interface UserActionListener<T> {
        void onCardTapped(T item);

        /** The card went off to the left (no); byDrag when a finger threw it, not a button. */
        void onSwipeLeft(T item, boolean byDrag);

        /** The card went off to the right (yes). */
        void onSwipeRight(T item, boolean byDrag);

        /** The top card's offset while dragged: -1 (fully left) to 1 (fully right). */
        void onDrag(float progress);
    }

    private static final long FLY_MILLIS = 250;
    /** How much smaller and lower each card below the top one sits. */
    private static final float SCALE_STEP = 0.04f;
    private static final float OFFSET_STEP_DP = 8f;

    /** Items handed over before the subclass had its own list; cleared when it sets one. */
    protected List<T> pendingItems;
    protected final CardStack cardStack = new CardStack();

    private Adapter adapter;
    private UserActionListener<T> userActionListener;
    private int maxVisible = 3;
    private int shownCount;
    private View topCard;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }

        @Override
        public void onInvalidated() {
            layoutCards();
        }
    };

    public WidgetAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called when the number of cards changes; 0: no cards left. */
    protected void onStateChanged(int newState) {
    }

    /** Lays the cards out again from the adapter's items. */
    protected abstract void refreshAdapter();

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        layoutCards();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setUserActionListener(UserActionListener<T> listener) {
        userActionListener = listener;
    }

    public void setMaxVisible(int maxVisible) {
        this.maxVisible = Math.max(1, maxVisible);
        layoutCards();
    }

    /** The top card's view; null when the stack is empty. */
    public View getSelectedView() {
        return topCard;
    }

    @SuppressWarnings("unchecked")
    private T topItem() {
        return adapter != null && adapter.getCount() > 0 ? (T) adapter.getItem(0) : null;
    }

    private void layoutCards() {
        removeAllViews();
        topCard = null;
        int count = adapter != null ? adapter.getCount() : 0;
        int visible = Math.min(count, maxVisible);
        float offset = OFFSET_STEP_DP * getResources().getDisplayMetrics().density;
        // the lowest card first, so the top one is drawn last
        for (int position = visible - 1; position >= 0; position--) {
            View card = adapter.getView(position, null, this);
            card.setScaleX(1f - SCALE_STEP * position);
            card.setScaleY(1f - SCALE_STEP * position);
            card.setTranslationY(offset * position);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (position == 0) {
                topCard = card;
                topCard.setOnTouchListener(new DragListener());
            }
        }
        if (count != shownCount) {
            shownCount = count;
            onStateChanged(count);
        }
    }

    /** Flies the top card off and tells the listener. */
    private void fly(boolean right, boolean byDrag) {
        final View card = topCard;
        final T item = topItem();
        if (card == null || item == null) {
            return;
        }
        topCard = null;
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        card.animate().translationX(right ? width * 1.5f : -width * 1.5f).setDuration(FLY_MILLIS)
                .withEndAction(() -> {
                    if (right) {
                        userActionListener.onSwipeRight(item, byDrag);
                    } else {
                        userActionListener.onSwipeLeft(item, byDrag);
                    }
                    refreshAdapter();
                });
    }

    /** The top card's yes and no, as the card's own buttons give them. */
    public class CardStack {
        public void swipeYes() {
            fly(true, false);
        }

        public void swipeNo() {
            fly(false, false);
        }
    }

    private class DragListener implements OnTouchListener {
        private float downX;
        private boolean dragging;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View card, MotionEvent event) {
            if (card != topCard || userActionListener == null) {
                return false;
            }
            float dx = event.getRawX() - downX;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        card.setTranslationX(dx);
                        card.setRotation(dx / Math.max(1, getWidth()) * 10f);
                        userActionListener.onDrag(Math.max(-1f, Math.min(1f, dx / Math.max(1, getWidth() / 2f))));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        userActionListener.onCardTapped(topItem());
                    } else if (Math.abs(dx) > getWidth() / 3f) {
                        fly(dx > 0, true);
                    } else {
                        back(card);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    back(card);
                    return true;
                default:
                    return false;
            }
        }

        private void back(View card) {
            card.animate().translationX(0).rotation(0).setDuration(FLY_MILLIS);
            userActionListener.onDrag(0);
        }
    }
}
