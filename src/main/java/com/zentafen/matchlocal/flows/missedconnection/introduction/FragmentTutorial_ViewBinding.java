/*
 * Connects FragmentTutorial to its inflated layout. The constructor finds the pager and indicator
 * and writes them into the fragment's fields, then wires the close and go buttons to
 * onCloseClicked and onLetsGoClicked. It uses debouncing listeners registered through
 * InstrumentationCallbacks. unbind undoes this exactly once, and a second call throws
 * IllegalStateException.
 */
package com.zentafen.matchlocal.flows.missedconnection.introduction;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.viewpagerindicator.CirclePageIndicator;

public class FragmentTutorial_ViewBinding implements Unbinder {
  private FragmentTutorial target;

  /**
   * Kept so unbind can remove the listener set in the constructor. The button itself has no field
   * on the fragment.
   */
  private View closeButtonView;

  private View letsGoButtonView;

  public FragmentTutorial_ViewBinding(final FragmentTutorial target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of the wrong type fails here with a message naming
    // the field, instead of a null later.
    target.mTutorialViewPager = Utils.findRequiredViewAsType(source, R.id.tutorialViewPager, "field 'mTutorialViewPager'", ViewPager.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
    closeButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not dismiss twice.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_lets_go, "method 'onLetsGoClicked'");
    letsGoButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLetsGoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentTutorial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.mTutorialViewPager = null;
    target.mCirclePageIndicator = null;

    // Listeners come off the stored button views, which are then dropped so the binding holds no
    // view.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    letsGoButtonView.setOnClickListener(null);
    letsGoButtonView = null;
  }
}
