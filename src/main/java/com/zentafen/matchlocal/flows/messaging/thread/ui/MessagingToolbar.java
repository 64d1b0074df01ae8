/*
 * Toolbar for a conversation thread that shows the other user's thumbnail, online indicator,
 * handle and an age-and-location line. Each constructor inflates messaging_toolbar into the
 * toolbar. bindUser then fills those views from a ChatUser and passes the indicator to
 * updateOnlineIcon, which uses the user's status text and falls back to the last active date.
 */
package com.zentafen.matchlocal.flows.messaging.thread.ui;

import android.content.Context;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.util.ConversationDates;
import com.zentafen.matchlocal.util.ImageLoader;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MessagingToolbar extends Toolbar {

    public MessagingToolbar(Context context) {
        super(context);
        inflateLayout(context);
    }

    public MessagingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public MessagingToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.messaging_toolbar, this);

    }

    public void bindUser(ChatUser chatUser) {
        ImageView thumbnailImageView = (ImageView) findViewById(R.id.profileHeaderThumbnail);

        String imageURL = chatUser.getPhotoUrl();
        // With no photo URL no load is started, and the image view keeps its current content.
        if (imageURL != null) {
            ImageLoader.INSTANCE.loadThumbnail(imageURL, thumbnailImageView);
        }

        ImageView onlineIndicatorImageView = (ImageView) findViewById(R.id.headerOnlineIcon);
        updateOnlineIcon(chatUser, onlineIndicatorImageView);

        TextView handle = (TextView) findViewById(R.id.profileHandleText);
        handle.setText(chatUser.getHandle());

        TextView locationAndAge = (TextView) findViewById(R.id.profileAgeCityText);
        Context context = locationAndAge.getContext();
        // The line is filled only when the age is non-zero and both city and region are present;
        // otherwise its text is left unchanged.
        if (chatUser.getAge() != 0 && chatUser.getCity() != null && chatUser.getRegion() != null) {
            locationAndAge.setText(context.getString(R.string.label_short_about_brief3, chatUser.getAge(), chatUser.getCity(), chatUser.getRegion()));
        }
    }

    /**
     * Any non-empty status text decides the indicator, and the date is consulted only when the
     * status is null or empty. If both are missing, or the date cannot be parsed, the indicator's
     * visibility and image are left untouched.
     */
    private void updateOnlineIcon(ChatUser chatUser, ImageView onlineIndicatorImageView) {
        String hotStatus = chatUser.getOnlineStatus();
        String lastActiveDate = chatUser.getLastActiveDate();

        if (hotStatus != null && !hotStatus.isEmpty()) {
            // The first three status texts share the online icon, the three-day and five-day texts
            // share the was-active icon, and any other text hides the indicator.
            if ("Online now!".equals(hotStatus) || "Active within 1 hour".equals(hotStatus) || "Active within 24 hours".equals(hotStatus)) {
                onlineIndicatorImageView.setVisibility(View.VISIBLE);
                onlineIndicatorImageView.setImageResource(R.drawable.ic_generic_online);
            } else if ("Active within 3 days".equals(hotStatus) || "Active within 5 days".equals(hotStatus)) {
                onlineIndicatorImageView.setVisibility(View.VISIBLE);
                onlineIndicatorImageView.setImageResource(R.drawable.ic_generic_was_active);
            } else {
                onlineIndicatorImageView.setVisibility(View.GONE);
            }
        } else if (lastActiveDate != null && !lastActiveDate.isEmpty()){
            // Without a status text, derive the indicator from the days since last activity
            Date now = new Date();
            Date lastActiveDateAsDate = ConversationDates.parseDate(lastActiveDate);

            if (lastActiveDateAsDate != null && now != null) {
                long difference = now.getTime() - lastActiveDateAsDate.getTime();
                // The TimeUnit conversion truncates, so 2 days 23 hours counts as 2 and shows the
                // online icon. From 3 to 5 days the was-active icon shows, and 6 or more hides it.
                // A last active date in the future gives a negative count and also shows the
                // online icon.
                int daysSinceActive = (int) TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

                if (daysSinceActive < 3) {
                    onlineIndicatorImageView.setVisibility(View.VISIBLE);
                    onlineIndicatorImageView.setImageResource(R.drawable.ic_generic_online);
                } else if (daysSinceActive >= 3 && daysSinceActive <= 5) {
                    onlineIndicatorImageView.setVisibility(View.VISIBLE);
                    onlineIndicatorImageView.setImageResource(R.drawable.ic_generic_was_active);
                } else {
                    onlineIndicatorImageView.setVisibility(View.GONE);
                }
            }
        }
    }
}
