package o4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Play services' Objects helper: hash codes and a toString helper. */
public final class o_2 {
    public static int c(Object... values) {
        return Arrays.hashCode(values);
    }

    public static a_2 d(Object instance) {
        return new a_2(instance);
    }

    /** Builds "ClassName{name=value, ...}". */
    public static final class a_2 {
        private final Object instance;
        private final List<String> parts = new ArrayList<>();

        a_2(Object instance) {
            this.instance = instance;
        }

        public a_2 a(String name, Object value) {
            parts.add(name + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            return instance.getClass().getSimpleName() + "{" + String.join(", ", parts) + "}";
        }
    }
}
