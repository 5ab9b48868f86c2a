package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets hasValue whenever setValue is called; nothing resets it.
 */
public class TrackingLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean hasValue = new AtomicBoolean(false);

    @Override
    public void setValue(T value) {
        // Set before the super call, so the flag is already true while it runs.
        hasValue.set(true);
        super.setValue(value);
    }
}
