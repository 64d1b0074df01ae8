/*
 * Binds ConversationsFragment's views and banner click handlers to an inflated layout, and undoes
 * that binding in unbind. The list and swipe layout are required. The banner, its text, its icon
 * and the go button are looked up optionally and may be absent. The two clickable views are kept
 * in fields so unbind can clear their listeners.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class ConversationsFragment_ViewBinding implements Unbinder {
  private ConversationsFragment target;

  private View viewRffHeaderBanner;

  private View viewRffBannerGoBtn;

  @UiThread
  public ConversationsFragment_ViewBinding(final ConversationsFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the view is missing or has another
    // type.
    target.conversationsListView = Utils.findRequiredViewAsType(source, R.id.conversations_list_view, "field 'conversationsListView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = source.findViewById(R.id.rff_header_banner);
    target.mRFFBannerAd = view;
    if (view != null) {
      viewRffHeaderBanner = view;
      // Clicks pass through a debouncing listener, which drops rapid repeat clicks, and the
      // listener is registered through the instrumentation callback rather than set directly.
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onRffPurchaseAdClicked();
        }
      });
    }
    target.mRFFBannerAdText = Utils.findOptionalViewAsType(source, R.id.rff_text_body, "field 'mRFFBannerAdText'", TextView.class);
    target.mRFFBannerAdIcon = Utils.findOptionalViewAsType(source, R.id.icon_rff, "field 'mRFFBannerAdIcon'", ImageView.class);
    view = source.findViewById(R.id.rff_banner_go_btn);
    if (view != null) {
      // The go button has no field on the target; it is held only here so unbind can clear its
      // listener.
      viewRffBannerGoBtn = view;
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onRffAdGoClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ConversationsFragment target = this.target;
    // A second unbind returns here and does nothing.
    if (target == null) return;
    // The target, its bound views and the stored views' listeners are all dropped.
    this.target = null;

    target.conversationsListView = null;
    target.swipeRefreshLayout = null;
    target.mRFFBannerAd = null;
    target.mRFFBannerAdText = null;
    target.mRFFBannerAdIcon = null;

    if (viewRffHeaderBanner != null) {
      viewRffHeaderBanner.setOnClickListener(null);
      viewRffHeaderBanner = null;
    }
    if (viewRffBannerGoBtn != null) {
      viewRffBannerGoBtn.setOnClickListener(null);
      viewRffBannerGoBtn = null;
    }
  }
}
