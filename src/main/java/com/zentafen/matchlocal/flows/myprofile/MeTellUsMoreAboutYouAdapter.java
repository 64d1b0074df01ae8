/*
 * Shows a fixed list of nine prompts, each keyed by an attribute type number, with a title from
 * string resources and an answer button. Tapping the button tracks an analytics event for that
 * type and starts EditTellUsMoreAboutYouActivity with the type in the extra KEY_ATTRIBUTE_TYPE.
 * The Context given to the constructor is kept and used both to resolve titles and to start the
 * activity.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.ArrayList;

public class MeTellUsMoreAboutYouAdapter extends RecyclerView.Adapter<MeTellUsMoreAboutYouAdapter.ViewHolder> {
    public static final String TAG = "MeTellUsMoreAboutYouAdapter";
    /**
     * Order here is display order, and getItemCount returns its size, 9.
     */
    private ArrayList<Integer> attributeTypes;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.me_tell_us_more_about_you_item_button)
        TextView answerButton;
        @BindView(R.id.me_tell_us_more_about_you_item_title)
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Types are added in ascending order, so position 0 holds 40 and position 8 holds 80.
     */
    public MeTellUsMoreAboutYouAdapter(Context context) {
        this.context = context;
        this.attributeTypes = new ArrayList<>();
        this.attributeTypes.add(Integer.valueOf(40));
        this.attributeTypes.add(Integer.valueOf(41));
        this.attributeTypes.add(Integer.valueOf(42));
        this.attributeTypes.add(Integer.valueOf(43));
        this.attributeTypes.add(Integer.valueOf(51));
        this.attributeTypes.add(Integer.valueOf(52));
        this.attributeTypes.add(Integer.valueOf(53));
        this.attributeTypes.add(Integer.valueOf(58));
        this.attributeTypes.add(Integer.valueOf(80));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_tell_us_more_about_you_item, parent, false));
    }

    public void bindItem(ViewHolder holder, int position) {
        String title = "";
        // Read at the holder's adapter position rather than the position argument; since the list
        // is filled only in the constructor, both give the same entry during a normal bind.
        final int attributeType = this.attributeTypes.get(holder.getAdapterPosition()).intValue();
        // Each of the nine types has a case here; a value with no case would keep the blank
        // initial title.
        switch (attributeType) {
            case 40:
                title = this.context.getString(R.string.me_ownwords_for_fun);
                break;
            case 41:
                title = this.context.getString(R.string.me_ownwords_hot_spots);
                break;
            case 42:
                title = this.context.getString(R.string.me_ownwords_favorite_things);
                break;
            case 43:
                title = this.context.getString(R.string.me_ownwords_last_read);
                break;
            case 51:
                title = this.context.getString(R.string.me_ownwords_occupation);
                break;
            case 52:
                title = this.context.getString(R.string.me_ownwords_ethnic);
                break;
            case 53:
                title = this.context.getString(R.string.me_ownwords_religion);
                break;
            case 58:
                title = this.context.getString(R.string.me_ownwords_my_education);
                break;
            case 80:
                title = this.context.getString(R.string.me_ownwords_pets);
                break;
        }
        holder.title.setText(title);
        // A new listener replaces the old one on each bind, so a recycled button reports the type
        // of the row it now shows; attributeType is a final local so the listener can capture it.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.answerButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each type tracks its own event before the activity starts; a type with no case
                // tracks nothing but still opens the editor.
                switch (attributeType) {
                    case 40:
                        AnalyticsTracker2.trackViewEvent("_MeDashboard_AnswerForFun_Clicked");
                        break;
                    case 41:
                        AnalyticsTracker2.trackViewEvent("_MeDashboard_AnswerHotSpots_Clicked");
                        break;
                    case 42:
                        AnalyticsTracker2.trackViewEvent("_MeDashboard_AnswerFavoriteThings_Clicked");
                        break;
                    case 43:
                        AnalyticsTracker2.trackViewEvent("_MeDashboard_AnswerLastRead_Clicked");
                        break;
                    case 51:
                        AnalyticsTracker2.trackViewEvent("_MeDashboard_AnswerMyOccupation_Clicked");
                        break;
                    case 52:
                        AnalyticsTracker2.trackViewEvent("_MeDashboard_AnswerMyEthnicity_Clicked");
                        break;
                    case 53:
                        AnalyticsTracker2.trackViewEvent("_MeDashboard_AnswerMyReligion_Clicked");
                        break;
                    case 58:
                        AnalyticsTracker2.trackViewEvent("_MeDashboard_AnswerMyEducation_Clicked");
                        break;
                    case 80:
                        AnalyticsTracker2.trackViewEvent("_MeDashboard_AnswerMyPets_Clicked");
                        break;
                }
                Intent intent = new Intent(MeTellUsMoreAboutYouAdapter.this.context, EditTellUsMoreAboutYouActivity.class);
                // The editor receives the raw int type; for example, tapping the fifth row sends
                // 51.
                intent.putExtra("KEY_ATTRIBUTE_TYPE", attributeType);
                MeTellUsMoreAboutYouAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.attributeTypes.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
