/*
 * Base for form view models driven by typed text: the shared text watcher passes each edited value
 * to the subclass's onInputChanged, then sets the observable loading flag to whatever isFormValid
 * returns. Subclasses therefore supply only storage and validation of their fields. The loading
 * flag starts false, and the validator is shared with subclasses.
 */
package com.zentafen.matchlocal.flows.login.viewmodel;

import android.app.Activity;
import android.content.Context;
import androidx.databinding.ObservableBoolean;
import android.text.Editable;
import android.text.TextWatcher;

import com.zentafen.matchlocal.appbase.EventBusViewModel;
import com.zentafen.matchlocal.util.FieldValidator;
import com.zentafen.matchlocal.util.KeyboardUtils;

public abstract class EmailFormViewModel extends EventBusViewModel {

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The input must be stored before validity is computed, because isFormValid reads the
            // fields that onInputChanged updates.
            onInputChanged(s.toString());
            setLoading(isFormValid());
        }
    };

    private ObservableBoolean loading = new ObservableBoolean(false);

    protected FieldValidator validator = new FieldValidator();

    public EmailFormViewModel(Context context) {
        super(context);
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public ObservableBoolean getLoading() {
        return loading;
    }

    protected void setLoading(boolean loading) {
        this.loading.set(loading);
    }

    abstract protected boolean isFormValid();

    abstract protected void onInputChanged(String input);

    protected void hideKeyboard(){
        // Requires the view model's context to be an Activity; any other context makes this cast
        // throw ClassCastException.
        KeyboardUtils.hideKeyboard((Activity) getContext());
    }
}
