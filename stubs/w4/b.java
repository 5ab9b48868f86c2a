package w4;

/** Stand-in for Play services' object wrapper: wraps an object in a binder and unwraps it again. */
public final class b<T> extends a_2.a_3 {
    private final T wrapped;

    private b(T wrapped) {
        this.wrapped = wrapped;
    }

    /** wrap */
    public static <T> a_2 G(T object) {
        return new b<>(object);
    }

    /** unwrap; only an object wrapped in this process can be unwrapped. */
    public static <T> T k(a_2 wrapper) {
        if (wrapper instanceof b) {
            @SuppressWarnings("unchecked")
            T object = ((b<T>) wrapper).wrapped;
            return object;
        }
        if (wrapper == null) {
            return null;
        }
        throw new IllegalArgumentException("the wrapped object lives in another process");
    }
}
