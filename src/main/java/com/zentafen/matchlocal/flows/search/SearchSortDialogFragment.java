/*
 * Lets the user choose how search results are sorted and saves the choice at once. When the view
 * is created, it loads the stored SearchSettings, checks the radio button whose code matches the
 * stored sort order, and keeps the settings object. Each sort button writes its code into that
 * object and goes straight to onViewResultsClicked, which saves it and notifies the
 * OnSortChangedListener. Closing or cancelling dismisses the dialog and pops the host activity's
 * back stack without saving.
 */
package com.zentafen.matchlocal.flows.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.SearchSettings;
import com.zentafen.matchlocal.data.store.SearchSettingsStore;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class SearchSortDialogFragment extends DialogFragment {

    private static final String TAG = SearchSortDialogFragment.class.getSimpleName();

    @BindView(R.id.sort_our_picks)
    RadioButton mSortOurPicks;

    @BindView(R.id.sort_activity_date)
    RadioButton mSortActivityDate;

    @BindView(R.id.sort_mutual_match)
    RadioButton mSortMutualMatch;

    @BindView(R.id.sort_reverse_match)
    RadioButton mSortReverseMatch;

    @BindView(R.id.sort_newest)
    RadioButton mSortNewest;

    @BindView(R.id.sort_age)
    RadioButton mSortAge;

    @BindView(R.id.sort_photo_count)
    RadioButton mSortPhotoCount;

    @BindView(R.id.sort_distance)
    RadioButton mSortDistance;

    /**
     * Notified after the new sort order has been saved. When no listener is set, the dialog
     * dismisses itself instead.
     */
    public interface OnSortChangedListener {
        public void onSortApplied();
    }

    private OnSortChangedListener sortListener;

    /**
     * Loaded in onCreateView, changed by the sort clicks and written back only by
     * onViewResultsClicked.
     */
    private SearchSettings searchPrefs;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing, such as the one FragmentManager throws once the activity's
        // state is saved, is logged and the dialog simply isn't shown.
        try {
            super.show(manager, tag);
        } catch (Exception exception) {
            AppLogger.logError(TAG, "Failed to show search filter");
            AppLogger.logError(TAG, exception.getMessage());
        }
    }

    public void setSortListener(OnSortChangedListener listener) {
        this.sortListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.WhiteStatusbarTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keep the soft keyboard hidden
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content view is set, which DialogFragment does later with
        // the view this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View dialog = inflater.inflate(R.layout.fragment_sort_search, container);
        ButterKnife.bind(this, dialog);
        AnalyticsTracker2.trackScreen("_SearchSortScreen");

        // Settings object with previous settings
        searchPrefs = SearchSettingsStore.load();

        String sortOrder = searchPrefs.getSortOrder();

        // Set radio buttons based on sort order
        mSortOurPicks.setChecked(((sortOrder == null) || ("".equals(sortOrder))));
        mSortActivityDate.setChecked(("logindt".equals(sortOrder)));
        mSortNewest.setChecked(("profilecreatedt".equals(sortOrder)));
        mSortAge.setChecked(("age".equals(sortOrder)));
        mSortPhotoCount.setChecked(("photocount".equals(sortOrder)));
        mSortDistance.setChecked(("distance".equals(sortOrder)));
        mSortMutualMatch.setChecked(("MutualMatch".equals(sortOrder)));
        mSortReverseMatch.setChecked(("ReverseMatch".equals(sortOrder)));
        return dialog;
    }

    private void cancelSearch() {
        AnalyticsTracker2.trackClick("_SearchSortScreen_Cancel");
        this.dismiss();
        // Also pops the top entry of the activity's back stack, whatever it is. getActivity() must
        // be non-null here.
        getActivity().getSupportFragmentManager().popBackStack();
        AnalyticsTracker2.trackDismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog, for example with the back button, ends the same way as the close
        // button.
        cancelSearch();
    }

    @OnClick
    public void onCloseClicked() {
        cancelSearch();
    }

    @OnClick
    public void onClickedOurPicks() {
        // The empty string is the our picks code, matching the null-or-empty check in
        // onCreateView.
        searchPrefs.setSortOrder("");
        // Each sort button applies immediately, saving and notifying without a press of the view
        // results button.
        onViewResultsClicked();
    }

    @OnClick
    public void onClickedActivityDate() {
        searchPrefs.setSortOrder("logindt");
        onViewResultsClicked();
    }

    @OnClick
    public void onClickedNewest() {
        searchPrefs.setSortOrder("profilecreatedt");
        onViewResultsClicked();
    }

    @OnClick
    public void onClickedAge() {
        searchPrefs.setSortOrder("age");
        onViewResultsClicked();
    }

    @OnClick
    public void onClickedPhotoCount() {
        searchPrefs.setSortOrder("photocount");
        onViewResultsClicked();
    }

    @OnClick
    public void onClickedDistance() {
        searchPrefs.setSortOrder("distance");
        onViewResultsClicked();
    }

    @OnClick
    public void onClickedMutualMatch() {
        searchPrefs.setSortOrder("MutualMatch");
        onViewResultsClicked();
    }

    @OnClick
    public void onClickedReverseMatch() {
        searchPrefs.setSortOrder("ReverseMatch");
        onViewResultsClicked();
    }

    @OnClick
    public void onViewResultsClicked() {
        AnalyticsTracker2.trackClick("_SearchSortScreen_Save");
        // Saves whatever searchPrefs holds. Pressed directly, it saves the order loaded in
        // onCreateView unchanged.
        SearchSettingsStore.save(searchPrefs);

        // Only the branch without a listener dismisses the dialog here.
        if (sortListener != null) {
            sortListener.onSortApplied();
        } else {
            AppLogger.logWarning(TAG, "mSearchSortListener is null");
            dismiss();
        }
    }
}
