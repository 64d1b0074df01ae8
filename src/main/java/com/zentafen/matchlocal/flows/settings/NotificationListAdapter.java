package com.zentafen.matchlocal.flows.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.NotificationItem;
import com.zentafen.matchlocal.log.AppLogger;

import java.util.List;

/**
 * Shows one switch per NotificationItem. Switch changes add or remove the item's flag in a
 * combined bit mask.
 */
public class NotificationListAdapter extends ArrayAdapter<NotificationItem> {

	public static final String TAG = NotificationListAdapter.class.getSimpleName();

	/**
	 * Sum of the flags of switched-on items. It works as a mask only when each flag is a distinct
	 * bit. For example, with flags 1 and 4 on, total is 5.
	 */
	int total = 0;
	Context context = getContext();

	/**
	 * Constructor
	 *
	 * @param context the context
	 * @param notifications the notification items to show
	 */
	public NotificationListAdapter(Context context, List<NotificationItem> notifications) {
		super(context, R.layout.notification_list_item, notifications);
	}

	/**
	 * Override for ArrayAdapter.getView
	 *
	 * @param position the item position
	 * @param convertView the view to reuse, or null
	 * @param parent the parent view
	 * @return the view for the item
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflates only when there is no recycled row. A recycled row reuses the holder stored in
		// its tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.notification_list_item, parent, false);
			// Build ViewHolder
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.notification_title);
			holder.toggle = (SwitchCompat) convertView.findViewById(R.id.notification_switch);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Retrieve NotificationItem
		NotificationItem notification = getItem(position);

		// Get title from NotificationItem
		String title;
		int resourceId = getTitleResId(notification.getPushTypeId());
		// A valid resource id is positive, so 0 means the type has no local string. The server
		// title is shown instead.
		if (resourceId > 0) {
			title = context.getString(resourceId);
		} else {
			title = notification.getName();
		}
		holder.title.setText(title);

		// Get toggle state (on/off) from NotificationItem
		boolean isFlagSet = isFlagSet(notification.getMaskBit(), total);
		// The listener is cleared first, so setChecked on a recycled row does not call the
		// previous item's listener and change total.
		holder.toggle.setOnCheckedChangeListener(null);
		holder.toggle.setChecked(isFlagSet);
		holder.toggle.setOnCheckedChangeListener((button, isEnabled) -> onToggleChanged(notification, position, button, isEnabled));

		return convertView;
	}

	private void onToggleChanged(NotificationItem item, int position, CompoundButton buttonView, boolean isChecked) {
	    if (isChecked) {
			total += item.getMaskBit();
		} else {
			total -= item.getMaskBit();
		}
		AppLogger.d(TAG, "onCheckedChanged: Toggle " + (position + 1) + (isChecked ? " ON " : " OFF") + " ---> " + total);
    }

    /**
	 * Get the string resource from the type
	 *
	 * @param type the notification type
	 * @return String resource id, or 0 for an unknown type
	 */
	private static int getTitleResId(int type) {
		// Types 5 and 10, and any unlisted type, return 0.
		switch (type) {

			case 1:
				return R.string.WINKS;

			case 2:
				return R.string.MESSAGES;

			case 3:
				return R.string.Interested;

			case 4:
				return R.string.FAVORITES;

			case 6:
				return R.string.DAILY_MATCHES_ARE_READY;

			case 7:
				return R.string.ACCOUNT_ALERTS;

			case 8:
				return R.string.MATCH_OFFERS;

			case 9:
				return R.string.title_missed_connection;

			case 11:
				return R.string.menu_match_events;

			case 12:
				return R.string.SUPER_LIKES;

			default:
				break;
		}

		return 0;
	}

	/**
	 * Determine if the toggle is on/off from the NotificationItem and total
	 *
	 * @param on the flag of the notification item
	 * @param total the combined flags
	 * @return true if the flag is set in total
	 */
	public boolean isFlagSet(int on, int total) {
		// The flag is on if it shares any bit with total. For example, 4 & 5 = 4, which is greater
		// than 0, so it is on, while 2 & 5 = 0, so it is off.
		int result = (on & total);
		return result > 0;
	}

	// Encapsulates the views for a notification list item
	static class ViewHolder {
		TextView title;
		SwitchCompat toggle;
	}
}
