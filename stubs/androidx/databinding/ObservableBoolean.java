/*
 * Stand-in for androidx.databinding.ObservableBoolean of the data-binding runtime AAR
 * (androidx.databinding:databinding-runtime), which is not served here. Same members as the library.
 */
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
