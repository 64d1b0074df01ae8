/*
 * Supplies the cards of the mixer card stack from a list of search profiles. Each position gets
 * one of three layouts: a profile card, a boost ad or a rush-hour ad. Ad entries are recognized by
 * the user id "MIXER_AD". getItemViewType stamps them with type 101 or 102, depending on whether
 * boost hours are active. getView and MixerAdapterView later read that type for analytics and for
 * tap and swipe handling. Only the top card, at position 0, gets click listeners on its yes and no
 * buttons, and these forward to the MixerActionListener.
 */
package com.zentafen.matchlocal.flows.mixer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.search.SearchProfile2;
import com.zentafen.matchlocal.flows.boost.BoostManager;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.widget.cardstack.WidgetAdapterBase;

import java.util.List;
import java.util.Random;

public class MixerAdapter extends WidgetAdapterBase {

    private Context context;
    private final LayoutInflater inflater;
    private MixerActionListener actionListener;

    /**
     * Holds the list passed to setItems by reference. MixerAdapterView removes entries from this
     * same list and then calls notifyDataSetChanged to drop the card.
     */
    private List<SearchProfile2> items;

    public MixerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Callback for the yes and no buttons on the top card; MixerAdapterView implements it.
     */
    public interface MixerActionListener {
        void onLike();

        void onDislike();
    }

    public void setActionListener(MixerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero cards.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    public SearchProfile2 getItemAt(int position) {
        // Returns null instead of throwing when the list is missing or the position is past the
        // end; for example, three items and position 3 gives null.
        return items != null && !items.isEmpty() && items.size() > position ? items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts once cards before it are removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three values getItemViewType can return, 0 to 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        final int TYPE_PROFILE = 0;
        final int TYPE_MIXERAD = 1;
        final int TYPE_RUSHHOURAD = 2;

        // Besides choosing the layout, this call writes the item's type. The type seen by
        // analytics and by MixerAdapterView's handlers therefore reflects the boost-hours state at
        // the most recent bind. For example, an ad bound while boost hours are active gets type
        // 102 and the rush-hour layout.
        if (getItemAt(position).getUserId().equals("MIXER_AD")) {

            if (BoostManager.INSTANCE.getBoostHoursActive()) {
                getItemAt(position).setType(102);
                return TYPE_RUSHHOURAD;
            } else {
                getItemAt(position).setType(101);
                return TYPE_MIXERAD;
            }
        } else {
            // Profile items keep whatever type they already carry.
            return TYPE_PROFILE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView = null;

        SearchProfile2 mixerItem = getItemAt(position);

        int count;

        // The case labels are the TYPE values from getItemViewType: 0 is a profile, 2 a rush-hour
        // ad and 1 a boost ad.
        switch (getItemViewType(position)) {
            case 0: // mixer profile card
                // A recycled view already carries its ViewHolder as its tag, so the view lookups
                // run only when a card is first inflated.
                if (convertView == null) {
                    holder = new ViewHolder();
                    rowView = inflater.inflate(R.layout.mixer_card, parent, false);

                    holder.profileImage = (ImageView) rowView.findViewById(R.id.profile_image);
                    holder.handle = (TextView) rowView.findViewById(R.id.txtHandle);
                    holder.ageAndLocation = (TextView) rowView.findViewById(R.id.txtAgeAndLocation);
                    holder.yesButton = (ImageView) rowView.findViewById(R.id.ivMixerYes);
                    holder.noButton = (ImageView) rowView.findViewById(R.id.ivMixerNo);

                    rowView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    rowView = convertView;
                }

                ImageLoader.INSTANCE.display(mixerItem.getPrimaryPhotoUri(), holder.profileImage);

                holder.handle.setText(mixerItem.getHandle());
                // The age_location string is a format pattern filled with the age first, then the
                // location.
                holder.ageAndLocation.setText(
                        String.format(
                                context.getString(R.string.age_location),
                                mixerItem.getAge(),
                                mixerItem.getLocation()
                        )
                );

                break;

            case 2: // mixer rush hour ad
                if (convertView == null) {
                    holder = new ViewHolder();
                    rowView = inflater.inflate(R.layout.mixer_ad_rush_hour_card, parent, false);

                    holder.yesButton = (ImageView) rowView.findViewById(R.id.ivMixerYes);
                    holder.noButton = (ImageView) rowView.findViewById(R.id.ivMixerNo);
                    holder.desc = (TextView) rowView.findViewById(R.id.desc);
                    holder.subTitle = (TextView) rowView.findViewById(R.id.subTitle);

                    rowView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    rowView = convertView;
                }
                // With at least one boost, the description uses the string that takes the count;
                // with zero boosts it uses the plain string.
                count = AppPreferences.getBoostCount();
                holder.desc.setText(count > 0 ?
                        context.getString(R.string.mixer_rush_hr_ad_desc2, count) :
                        context.getString(R.string.mixer_rush_hr_ad_desc));

                // Picks a new number from 10000 to 19999 on every bind, so the subtitle can change
                // whenever the card is redrawn.
                int rowCount = new Random().nextInt(10000) + 10000;
                holder.subTitle.setText(context.getString(R.string.mixer_rush_hr_ad_subtitle, rowCount));
                break;
            case 1: // mixer boost ad
                if (convertView == null) {
                    holder = new ViewHolder();
                    rowView = inflater.inflate(R.layout.mixer_ad_boost_card, parent, false);

                    holder.yesButton = (ImageView) rowView.findViewById(R.id.ivMixerYes);
                    holder.noButton = (ImageView) rowView.findViewById(R.id.ivMixerNo);
                    holder.title = (TextView) rowView.findViewById(R.id.title);
                    holder.desc = (TextView) rowView.findViewById(R.id.desc);

                    rowView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    rowView = convertView;
                }
                // Change data based on if they have a boost or not
                count = AppPreferences.getBoostCount();
                // Description and title switch together on the boost count. For example, a count
                // of 2 gives mixer_boost_ad_desc filled with 2, and mixer_boost_ad_title.
                holder.desc.setText(count > 0 ?
                        context.getString(R.string.mixer_boost_ad_desc, count) :
                        context.getString(R.string.mixer_boost_ad_desc2)
                );
                holder.title.setText(count > 0 ?
                        context.getString(R.string.mixer_boost_ad_title) :
                        context.getString(R.string.mixer_boost_ad_title2)
                );

                break;
            // Any other type passes the recycled view through untouched and leaves holder null.
            default:
                rowView = convertView;
                break;
        }

        // Listeners are set only on the top card, so binding a card further down gives its buttons
        // no likes or dislikes.
        if (holder != null && position == 0) {
            InstrumentationCallbacks.setOnClickListenerCalled(holder.yesButton, new MixerCardClickListener());
            InstrumentationCallbacks.setOnClickListenerCalled(holder.noButton, new MixerCardClickListener());
        }

        // Also fires only for the top card, on every bind of it. It relies on the type just
        // stamped by getItemViewType, so items of any other type are not tracked here.
        if (position == 0) {
            // Track which boost ad was viewed
            if (mixerItem.getType() == 101) {
                AnalyticsTracker2.trackViewEventWithCode("_BOOST_MIXER_NONRH_VIEWED", mixerItem.getUserId());
            } else if (mixerItem.getType() == 102) {
                AnalyticsTracker2.trackViewEventWithCode("_BOOST_MIXER_RH_VIEWED", mixerItem.getUserId());
            }
        }

        return rowView;
    }

    /**
     * Card Click
     */
    private class MixerCardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Without a registered listener, the tap is ignored.
            if (actionListener == null) {
                return;
            }

            // One listener class serves both buttons by checking the id of the clicked view.
            if (view.getId() == R.id.ivMixerYes) {
                actionListener.onLike();
            } else if (view.getId() == R.id.ivMixerNo) {
                actionListener.onDislike();
            }
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws the stack.
     */
    public void setItems(List<SearchProfile2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Holds the views looked up for one card. Each layout fills only its own fields; for example,
     * a boost ad card leaves profileImage, handle, ageAndLocation and subTitle null.
     */
    private static class ViewHolder {
        //Profile Card
        private ImageView profileImage;
        private TextView handle;
        private TextView ageAndLocation;
        // Ad Cards
        private TextView title;
        private TextView desc;
        // Rush Hour Ad Card
        private TextView subTitle;
        // All Cards
        private ImageView yesButton;
        private ImageView noButton;
    }
}
