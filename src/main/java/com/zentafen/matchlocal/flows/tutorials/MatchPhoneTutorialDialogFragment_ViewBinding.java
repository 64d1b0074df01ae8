package com.zentafen.matchlocal.flows.tutorials;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.a;
import butterknife.internal.b;

import com.appdynamics.eumagent.runtime.j;
import com.zentafen.android.matchmobile.R;

/**
 * Binding for MatchPhoneTutorialDialogFragment. It has two click targets and no bound fields.
 * Callbacks are attached through j.a, and view references are kept in checkOutLaterView and
 * buyNowView.
 */
public class MatchPhoneTutorialDialogFragment_ViewBinding implements Unbinder {
  private MatchPhoneTutorialDialogFragment target;

  private View checkOutLaterView;

  private View buyNowView;

  public MatchPhoneTutorialDialogFragment_ViewBinding(
      final MatchPhoneTutorialDialogFragment target, View source) {
    this.target = target;

    View view;
    view = b.a(source, R.id.match_phone_tutorial_check_out_later, "method 'onCheckItOutLater'");
    checkOutLaterView = view;
    j.a(view, new a() {
      @Override
      public void a(View p0) {
        target.onCheckItOutLater();
      }
    });
    view = b.a(source, R.id.match_phone_tutorial_buy_now, "method 'onBuyNow'");
    buyNowView = view;
    j.a(view, new a() {
      @Override
      public void a(View p0) {
        target.onBuyNow();
      }
    });
  }
}
