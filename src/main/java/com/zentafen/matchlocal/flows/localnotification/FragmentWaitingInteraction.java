/*
 * Shows a waiting screen with a blurred image, a plural message built from a notification count,
 * and a number that animates up to that count. newInstance packs the count and showType into the
 * arguments. onCreateView reads them back and calls onUpdate, which picks the image from the
 * current user's gender and sets the message. A NotificationTypeEvent whose type equals showType
 * replays the counter animation from 0.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.events.NotificationTypeEvent;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.widget.AnimateNumbersTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentWaitingInteraction extends MatchFragment {
    public static final String TAG = FragmentWaitingInteraction.class.getSimpleName();

    @BindView(R.id.waiting_interaction_image)
    ImageView mWaitingInteractionImage;

    @BindView(R.id.waiting_notification_number)
    AnimateNumbersTextView mAnimateNumbersTextView;

    @BindView(R.id.waiting_notification)
    TextView mWaitingMessageTV;

    private int notificationCount;
    private String showType;

    @OnClick
    void onSubscribeClicked() {
        resetHostActivity();
    }

    /**
     * Passing the values through the argument Bundle rather than fields lets them survive when
     * Android re-creates the fragment.
     */
    public static FragmentWaitingInteraction newInstance(int count, String interaction) {
        Bundle args = new Bundle();
        args.putInt("notificationCount", count);
        args.putString("showType", interaction);

        FragmentWaitingInteraction fragmentWaitingInteraction = new FragmentWaitingInteraction();
        fragmentWaitingInteraction.setArguments(args);

        return fragmentWaitingInteraction;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflateAndBind(inflater, container, R.layout.fragment_waiting_interaction);

        Bundle args = getArguments();
        if (args != null) {
            notificationCount = args.getInt("notificationCount");
            showType = args.getString("showType");
        }
        // Runs after the arguments are read because the message depends on notificationCount.
        onUpdate();
        return view;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        String waitString =
                getResources().getQuantityString(R.plurals.waiting_notification_message,notificationCount, notificationCount);
        // Compared without regard to case; any gender other than male shows the female image.
        boolean isMale =
                "Male".equalsIgnoreCase(CurrentUserCache.getCurrentUser().getGender());
        mWaitingInteractionImage.setImageResource(
                isMale ? R.drawable.blurred_males : R.drawable.blurred_females);
        mWaitingMessageTV.setText(waitString);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationTypeEvent messageEvent) {
        // Events for other notification types, or a null showType, are ignored.
        if (showType != null && showType.equals(messageEvent.getNotificationType())) {
            // Resetting to 0 first makes each matching event replay the whole count-up to
            // notificationCount.
            mAnimateNumbersTextView.setText("0");
            mAnimateNumbersTextView.setAnimationDuration(3000L);
            mAnimateNumbersTextView.animateToDelayed("", notificationCount, 300);
        }
    }

}
