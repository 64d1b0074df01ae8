/*
 * Looks up a calendar row's views by id and stores them in the holder's fields once, when
 * constructed; unbind then drops the holder, and a second unbind is refused.
 */
package com.zentafen.matchlocal.flows.coaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class CoachingCalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoachingCalendarAdapter.ViewHolder target;

  public CoachingCalendarAdapter$ViewHolder_ViewBinding(CoachingCalendarAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup names the field it fills, so a row layout that lacks one of these ids fails
    // here, when the binding is built.
    target.borderBlue = Utils.findRequiredView(source, R.id.item_coaching_calendar_border_blue, "field 'borderBlue'");
    target.background = Utils.findRequiredView(source, R.id.item_coaching_calendar_background, "field 'background'");
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_coaching_calendar_text_view, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_coaching_calendar_image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing twice throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
