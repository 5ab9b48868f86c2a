package unnamed;

import android.content.Context;
import android.transition.Transition;
import android.transition.TransitionInflater;

/** Stand-in for a minified transition helper: hands on to TransitionInflater. */
public class TransitionLoader {
    private final TransitionInflater inflater;

    private TransitionLoader(Context context) {
        inflater = TransitionInflater.from(context);
    }

    public static TransitionLoader from(Context context) {
        return new TransitionLoader(context);
    }

    public Transition load(int resource) {
        return inflater.inflateTransition(resource);
    }
}
