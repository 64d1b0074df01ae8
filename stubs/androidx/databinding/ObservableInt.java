/*
 * Stand-in for androidx.databinding.ObservableInt of the data-binding runtime AAR
 * (androidx.databinding:databinding-runtime), which is not served here. Same members as the library.
 */
package androidx.databinding;

public class ObservableInt extends BaseObservable {
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public ObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
