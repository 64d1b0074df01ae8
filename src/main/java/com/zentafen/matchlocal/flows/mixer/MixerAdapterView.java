/*
 * Card-stack view for the mixer. It keeps the working list of profiles and ads, hands that same
 * list to a MixerAdapter and reacts to user actions. A swipe right or left removes the card from
 * the list, and the yes and no buttons drive the stack through swipeYes and swipeNo. Ad cards
 * (type 101 or 102) are logged, and a yes on them posts ViewedMeId. Profile cards post a like or
 * pass request event instead. When the stack reports no cards left, the view hides itself and
 * calls the EmptyListener.
 */
package com.zentafen.matchlocal.flows.mixer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.search.SearchProfile2;
import com.zentafen.matchlocal.events.MixerLikeRequestEvent;
import com.zentafen.matchlocal.events.MixerPassRequestEvent;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeId;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.InterestRefresher;
import com.zentafen.matchlocal.widget.cardstack.WidgetAdapterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MixerAdapterView extends WidgetAdapterView<SearchProfile2> implements
        MixerAdapter.MixerActionListener {
    /**
     * Same list instance the adapter shows, so removing from it and notifying the adapter drops
     * the card.
     */
    private List<SearchProfile2> mixerItems;
    private EmptyListener emptyListener;
    private MixerAdapter adapter;
    /**
     * A value of 102 makes isRushHourScreen true, and MixerFragment sets it; the default 101
     * selects the home-mixer event names.
     */
    private int screen = 101;

    public MixerAdapterView(Context context) {
        this(context, null);
    }

    public MixerAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The adapter is wired to this view both ways: its buttons call onLike and onDislike here, and
     * setAdapter hands it to the card stack. The userActionListener field is initialized after
     * super() returns but before the rest of this body, so it is not null here.
     */
    public MixerAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new MixerAdapter(getContext());
        adapter.setActionListener(this);
        setUserActionListener(userActionListener);
        setAdapter(adapter);
    }

    @Override
    protected void onStateChanged(int newState) {
        // 0: no cards left
        if (newState == 0) {
            // Deferred with post, so the hiding and the empty callback run on the UI thread after
            // the current state change returns.
            post(() -> {
                clearAnimation();
                setVisibility(GONE);

                if (emptyListener != null) {
                    emptyListener.onEmpty();
                }
            });
        }
    }

    @Override
    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void setMixerItems(List<SearchProfile2> mixerItems) {
        // Null or empty input hides the view but keeps the previous list and any pending items.
        if (mixerItems == null || mixerItems.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // Clears the inherited pendingItems before the new list replaces the old one.
        pendingItems = null;
        this.mixerItems = mixerItems;
        adapter.setItems(this.mixerItems);
        setVisibility(VISIBLE);
    }

    @Override
    public void onDislike() {
        // A button tap becomes a swipe of the top card on the card stack.
        cardStack.swipeNo();
    }

    @Override
    public void onLike() {
        cardStack.swipeYes();
    }

    private UserActionListener<SearchProfile2> userActionListener = new UserActionListener<SearchProfile2>() {
        @Override
        public void onCardTapped(SearchProfile2 item) {
            // A tap on an ad removes the card at once and counts as a yes. A tap on a profile
            // leaves the card in place and opens the profile.
            if (item.getType() == 101) {
                AnalyticsTracker2.trackViewEvent("_BOOST_MIXER_NONRH_YES");
                EventBus.getDefault().post(new ViewedMeId("_From_MixerAds"));
                mixerItems.remove(item);
                adapter.notifyDataSetChanged();
            } else if (item.getType() == 102) {
                AnalyticsTracker2.trackViewEvent("_BOOST_MIXER_RH_YES");
                EventBus.getDefault().post(new ViewedMeId("_From_MixerAds"));
                mixerItems.remove(item);
                adapter.notifyDataSetChanged();
            } else {
                // The event name depends on the screen id: 102 gives the MixerScreen name, and any
                // other value gives the HomeMixer name.
                if (isRushHourScreen()) {
                    AnalyticsTracker2.trackViewEventWithCode("_MixerScreen_ProfileView", item.getUserId());
                } else {
                    AnalyticsTracker2.trackViewEventWithCode("_HomeMixer_ProfileView", item.getUserId());
                }
                // Mixer Click view profile event
                ProfileActivity.startByEncryptedIdOnly(getContext(), item.getUserId());
            }
        }

        @Override
        public void onSwipeLeft(SearchProfile2 item, boolean rightToLeft) {
            handleDislike(item, rightToLeft);
        }

        @Override
        public void onSwipeRight(SearchProfile2 item, boolean rightToLeft) {
            handleLike(item, rightToLeft);
        }

        @Override
        public void onDrag(float progress) {
            try {
                View card = getSelectedView();
                // The progress is negative toward no and positive toward yes. For example, -0.4
                // sets the no overlay to alpha 0.4 and the yes overlay to 0. Any exception, such
                // as a null selected view, is printed and the drag goes on.
                card.findViewById(R.id.ivMixerOverlayNo).setAlpha(progress < 0 ? -progress : 0);
                card.findViewById(R.id.ivMixerOverlayYes).setAlpha(progress > 0 ? progress : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void handleLike(SearchProfile2 item, boolean rightToSwipe) {
            // Ignores items no longer in the list, so a card already removed, for example by a tap
            // on an ad, does not fire a second like.
            if (mixerItems == null || !mixerItems.contains(item)) {
                return;
            }

            // The removal and redraw happen before any event is posted, for ads and profiles
            // alike.
            mixerItems.remove(item);
            adapter.notifyDataSetChanged();

            if (item.getType() == 101) {
                AnalyticsTracker2.trackViewEvent("_BOOST_MIXER_NONRH_YES");
                EventBus.getDefault().post(new ViewedMeId("_From_MixerAds"));
            } else if (item.getType() == 102) {
                AnalyticsTracker2.trackViewEvent("_BOOST_MIXER_RH_YES");
                EventBus.getDefault().post(new ViewedMeId("_From_MixerAds"));
            } else {
                AnalyticsTracker2.trackViewEvent("_INFINITEMATCHES_DAILYMATCHES_SWIPED_YES");

                // Mark likes as needing a refresh.
                InterestRefresher.setLikesRefreshPending();

                // Mixer Yes Event
                EventBus.getDefault().post(new MixerLikeRequestEvent(item.getUserId()));
            }
        }

        public void handleDislike(SearchProfile2 item, boolean rightToSwipe) {
            // Same guard as handleLike: a missing list or an item already removed ends the call
            // here.
            if (mixerItems == null || !mixerItems.contains(item)) {
                return;
            }

            mixerItems.remove(item);
            adapter.notifyDataSetChanged();

            if (item.getType() == 101) {
                AnalyticsTracker2.trackViewEvent("_BOOST_MIXER_NONRH_NO");
            } else if (item.getType() == 102) {
                AnalyticsTracker2.trackViewEvent("_BOOST_MIXER_RH_NO");
            } else {
                AnalyticsTracker2.trackViewEvent("_INFINITEMATCHES_DAILYMATCHES_SWIPED_NO");

                // Mixer No Event
                EventBus.getDefault().post(new MixerPassRequestEvent(item.getUserId()));
            }
        }
    };

    public interface EmptyListener {
        void onEmpty();
    }

    public void setEmptyListener(EmptyListener listener) {
        emptyListener = listener;
    }

    public final void setScreen(int screenId) {
        screen = screenId;
    }

    private boolean isRushHourScreen() {
        return screen == 102;
    }

    // removed all the ads from the list
    public void removeAds() {
        // Keeps only items of type 0, so every card stamped 101 or 102 is dropped.
        List<SearchProfile2> newlist = new ArrayList<>();

        for (SearchProfile2 profile2 : mixerItems) {
            if (profile2.getType() == 0) {
                newlist.add(profile2);
            }
        }

        // The new list becomes the shared list, so later swipes remove from it; the view is hidden
        // when nothing is left.
        mixerItems = newlist;
        adapter.setItems(mixerItems);
        setVisibility(mixerItems.size() > 0 ? VISIBLE : GONE);
    }

}
