/*
 * Binds the title and answer-button TextViews of a MeTellUsMoreAboutYouAdapter.ViewHolder by id,
 * and unbind nulls them; target set to null on the first unbind makes any second call throw
 * IllegalStateException.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class MeTellUsMoreAboutYouAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MeTellUsMoreAboutYouAdapter.ViewHolder target;

    public MeTellUsMoreAboutYouAdapter$ViewHolder_ViewBinding(MeTellUsMoreAboutYouAdapter.ViewHolder target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.me_tell_us_more_about_you_item_title, "field 'title'", TextView.class);
        // Bound as a TextView, so any TextView subclass in the layout, Button included, satisfies
        // the lookup.
        target.answerButton = Utils.findRequiredViewAsType(source, R.id.me_tell_us_more_about_you_item_button, "field 'answerButton'", TextView.class);
    }

    @Override
    public void unbind() {
        MeTellUsMoreAboutYouAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.answerButton = null;
    }
}
