/*
 * Binds the sort dialog's layout to the fragment. Eight radio buttons are looked up by id, cast to
 * RadioButton and stored in the fragment's fields. Each of them, plus the close and view results
 * buttons, gets a debounced click listener that calls the matching fragment method. unbind nulls
 * the eight fields and then clears the ten listeners through the views kept here. It fails if
 * called a second time.
 */
package com.zentafen.matchlocal.flows.search;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SearchSortDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first by unbind, which is how a second unbind call is detected.
   */
  private SearchSortDialogFragment target;

  /**
   * One reference is kept per clickable view so unbind can remove the listeners even after the
   * fragment's fields are nulled.
   */
  private View viewSortOurPicks;

  private View viewSortActivityDate;

  private View viewSortNewest;

  private View viewSortAge;

  private View viewSortPhotoCount;

  private View viewSortDistance;

  private View viewSortMutualMatch;

  private View viewSortReverseMatch;

  /**
   * The close and view results buttons have no fragment field, so these two references are their
   * only handles.
   */
  private View viewCloseButton;

  private View viewResultsButton;

  /**
   * Runs when the fragment calls ButterKnife.bind in onCreateView, so every id below must exist in
   * the inflated sort layout or binding throws there.
   */
  public SearchSortDialogFragment_ViewBinding(final SearchSortDialogFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing, this description ends up in the exception message, naming both the
    // field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.sort_our_picks, "field 'mSortOurPicks' and method 'onClickedOurPicks'");
    target.mSortOurPicks = Utils.castView(view, R.id.sort_our_picks, "field 'mSortOurPicks'", RadioButton.class);
    viewSortOurPicks = view;
    // The debounced listener ignores further clicks on any debounced view until the main thread
    // has handled this one, so a double tap runs onClickedOurPicks and its save once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedOurPicks();
      }
    });
    // Each radio button follows the same steps: look it up, cast and store it on the fragment,
    // then attach a listener that sets that button's sort code.
    view = Utils.findRequiredView(source, R.id.sort_activity_date, "field 'mSortActivityDate' and method 'onClickedActivityDate'");
    target.mSortActivityDate = Utils.castView(view, R.id.sort_activity_date, "field 'mSortActivityDate'", RadioButton.class);
    viewSortActivityDate = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedActivityDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_newest, "field 'mSortNewest' and method 'onClickedNewest'");
    target.mSortNewest = Utils.castView(view, R.id.sort_newest, "field 'mSortNewest'", RadioButton.class);
    viewSortNewest = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedNewest();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_age, "field 'mSortAge' and method 'onClickedAge'");
    target.mSortAge = Utils.castView(view, R.id.sort_age, "field 'mSortAge'", RadioButton.class);
    viewSortAge = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedAge();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_photo_count, "field 'mSortPhotoCount' and method 'onClickedPhotoCount'");
    target.mSortPhotoCount = Utils.castView(view, R.id.sort_photo_count, "field 'mSortPhotoCount'", RadioButton.class);
    viewSortPhotoCount = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedPhotoCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_distance, "field 'mSortDistance' and method 'onClickedDistance'");
    target.mSortDistance = Utils.castView(view, R.id.sort_distance, "field 'mSortDistance'", RadioButton.class);
    viewSortDistance = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedDistance();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_mutual_match, "field 'mSortMutualMatch' and method 'onClickedMutualMatch'");
    target.mSortMutualMatch = Utils.castView(view, R.id.sort_mutual_match, "field 'mSortMutualMatch'", RadioButton.class);
    viewSortMutualMatch = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedMutualMatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_reverse_match, "field 'mSortReverseMatch' and method 'onClickedReverseMatch'");
    target.mSortReverseMatch = Utils.castView(view, R.id.sort_reverse_match, "field 'mSortReverseMatch'", RadioButton.class);
    viewSortReverseMatch = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedReverseMatch();
      }
    });
    // Looked up with findRequiredView only, because the fragment has no field for this view; the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
    viewCloseButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    // This button and every radio button's click method all end in onViewResultsClicked on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.view_results_button, "method 'onViewResultsClicked'");
    viewResultsButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewResultsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchSortDialogFragment target = this.target;
    // A second unbind fails loudly instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields makes the fragment drop its references to the dialog's radio buttons.
    target.mSortOurPicks = null;
    target.mSortActivityDate = null;
    target.mSortNewest = null;
    target.mSortAge = null;
    target.mSortPhotoCount = null;
    target.mSortDistance = null;
    target.mSortMutualMatch = null;
    target.mSortReverseMatch = null;

    // Listeners are removed through the stored views, because the fragment fields above are
    // already null and the two buttons never had fields.
    viewSortOurPicks.setOnClickListener(null);
    viewSortOurPicks = null;
    viewSortActivityDate.setOnClickListener(null);
    viewSortActivityDate = null;
    viewSortNewest.setOnClickListener(null);
    viewSortNewest = null;
    viewSortAge.setOnClickListener(null);
    viewSortAge = null;
    viewSortPhotoCount.setOnClickListener(null);
    viewSortPhotoCount = null;
    viewSortDistance.setOnClickListener(null);
    viewSortDistance = null;
    viewSortMutualMatch.setOnClickListener(null);
    viewSortMutualMatch = null;
    viewSortReverseMatch.setOnClickListener(null);
    viewSortReverseMatch = null;
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
    // Nulling the last reference leaves this binding holding no views.
    viewResultsButton.setOnClickListener(null);
    viewResultsButton = null;
  }
}
