package app.billing;

import androidx.lifecycle.s_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets hasValue whenever o is called; nothing resets it.
 */
public class TrackingLiveData<T> extends s_2<T> {

    private final AtomicBoolean hasValue = new AtomicBoolean(false);

    @Override
    public void o(T value) {
        // Set before the super call, so the flag is already true while it runs.
        hasValue.set(true);
        super.o(value);
    }
}
