package com.google.android.gms.dynamic;

/** Stand-in for Play services' object wrapper: wraps an object in a binder and unwraps it again. */
public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
    private final T wrapped;

    private ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    /** Only an object wrapped in this process can be unwrapped. */
    public static <T> T unwrap(IObjectWrapper wrapper) {
        if (wrapper instanceof ObjectWrapper) {
            @SuppressWarnings("unchecked")
            T object = ((ObjectWrapper<T>) wrapper).wrapped;
            return object;
        }
        if (wrapper == null) {
            return null;
        }
        throw new IllegalArgumentException("the wrapped object lives in another process");
    }
}
