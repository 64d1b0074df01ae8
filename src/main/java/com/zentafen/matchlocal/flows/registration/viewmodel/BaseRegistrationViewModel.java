/*
 * Base for the registration step view models. Two text watchers pass each finished edit to a
 * subclass hook, then re-run the subclass's validate() and publish the result in the nextEnabled
 * observable. Subclasses supply the input hooks, validation and save(), and share one
 * FieldValidator. Because of this order, every text change updates the stored input before
 * validation reads it.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import android.text.Editable;
import android.text.TextWatcher;

import com.zentafen.matchlocal.appbase.EventBusViewModel;
import com.zentafen.matchlocal.util.FieldValidator;

public abstract class BaseRegistrationViewModel extends EventBusViewModel
{
    /**
     * Primary field watcher. Only afterTextChanged acts, so the hook always receives the complete
     * text after an edit.
     */
    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
        {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
        }

        @Override
        public void afterTextChanged(final Editable editable)
        {
            // The input is stored first because validate() reads the subclass's fields, not the
            // editable.
            onInputChanged(editable.toString());
            setNextEnabled(validate());
        }
    };

    /**
     * Watcher for a second field, with the same order as the primary one but routed to
     * onSecondaryInputChanged.
     */
    private TextWatcher secondaryTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
        {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
        }

        @Override
        public void afterTextChanged(final Editable editable)
        {
            onSecondaryInputChanged(editable.toString());
            setNextEnabled(validate());
        }
    };

    /**
     * Starts false, so Next stays disabled until an edit or a subclass sets it; subclasses may
     * also call setNextEnabled directly.
     */
    private ObservableBoolean nextEnabled = new ObservableBoolean(false);

    protected FieldValidator validator = new FieldValidator();

    public BaseRegistrationViewModel(Context context)
    {
        super(context);
    }

    public TextWatcher getTextWatcher()
    {
        return textWatcher;
    }

    public ObservableBoolean getNextEnabled()
    {
        return nextEnabled;
    }

    protected void setNextEnabled(boolean enabled)
    {
        nextEnabled.set(enabled);
    }

    protected abstract void onInputChanged(String input);

    protected abstract void onSecondaryInputChanged(String input);

    protected abstract boolean validate();

    public abstract void save();
}
