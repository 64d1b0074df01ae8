package com.zentafen.matchlocal.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the binding classes of the data-bound form layouts (written out by hand in place of the
 * data-binding compiler's output): it keeps the views of a layout and re-applies the bound values
 * each time an observed model reports a change.
 */
abstract class ObservingBinding {

    private final View root;

    private final List<Observable> observed = new ArrayList<>();

    private final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            executeBindings();
        }
    };

    ObservingBinding(View root) {
        this.root = root;
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                for (Observable observable : observed) {
                    observable.removeOnPropertyChangedCallback(callback);
                    observable.addOnPropertyChangedCallback(callback);
                }
                if (!observed.isEmpty()) {
                    executeBindings();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                for (Observable observable : observed) {
                    observable.removeOnPropertyChangedCallback(callback);
                }
            }
        });
    }

    public View getRoot() {
        return root;
    }

    protected void observe(Observable... observables) {
        for (Observable observable : observables) {
            if (observable != null) {
                observable.removeOnPropertyChangedCallback(callback);
                observable.addOnPropertyChangedCallback(callback);
                if (!observed.contains(observable)) {
                    observed.add(observable);
                }
            }
        }
    }

    /**
     * Copies the current values of the models into the views.
     */
    protected abstract void executeBindings();

    /**
     * Sets the text only when it differs, so that a text watcher does not run for nothing.
     */
    static void setText(TextView view, CharSequence text) {
        CharSequence value = text == null ? "" : text;
        if (!TextUtils.equals(view.getText(), value)) {
            view.setText(value);
        }
    }
}
