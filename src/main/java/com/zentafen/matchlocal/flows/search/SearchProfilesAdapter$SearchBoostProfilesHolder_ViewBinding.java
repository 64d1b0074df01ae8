/*
 * Binds a boost-profiles view holder to the child views of an inflated source view and wires two
 * buttons to the holder's click handlers. The constructor looks up each required view by id,
 * stores it in the holder's fields, and attaches a debounced listener to each button. unbind
 * reverses this once by nulling the fields and detaching both listeners; a second call throws.
 */
package com.zentafen.matchlocal.flows.search;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SearchProfilesAdapter$SearchBoostProfilesHolder_ViewBinding implements Unbinder {
    private SearchProfilesAdapter.SearchBoostProfilesHolder target;
    /**
     * The button views are kept here as well as in the holder so that unbind can detach their
     * listeners after the holder's fields are cleared.
     */
    private View boostMeView;
    private View getBoostView;

    public SearchProfilesAdapter$SearchBoostProfilesHolder_ViewBinding(final SearchProfilesAdapter.SearchBoostProfilesHolder target, View source) {
        this.target = target;
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
        View view;
        // A required lookup fails with an exception if the id is missing from the source view; the
        // description string names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.boostMe, "field 'boostMe' and method 'onBoostButtonClicked'");
        target.boostMe = Utils.castView(view, R.id.boostMe, "field 'boostMe'", Button.class);
        boostMeView = view;
        // The debouncing listener ignores repeat clicks that arrive before the previous click is
        // handled, so one rapid double tap calls onBoostButtonClicked only once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onBoostButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.getBoost, "field 'getBoost' and method 'onGetBoostButtonClicked'");
        target.getBoost = Utils.castView(view, R.id.getBoost, "field 'getBoost'", Button.class);
        getBoostView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onGetBoostButtonClicked();
            }
        });
        target.boostTitle = Utils.findRequiredViewAsType(source, R.id.boostTitle, "field 'boostTitle'", TextView.class);
        target.boostLogo = Utils.findRequiredViewAsType(source, R.id.boostLogo, "field 'boostLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        SearchProfilesAdapter.SearchBoostProfilesHolder target = this.target;
        // The target is cleared before the fields, so any later unbind call fails here instead of
        // nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userImage = null;
        target.boostMe = null;
        target.getBoost = null;
        target.boostTitle = null;
        target.boostLogo = null;
        // Detaching the listener drops the anonymous listener's captured reference to the holder.
        boostMeView.setOnClickListener(null);
        boostMeView = null;
        getBoostView.setOnClickListener(null);
        getBoostView = null;
    }
}
