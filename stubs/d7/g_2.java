package d7;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

/**
 * Stand-in for the minified JSON mapper's builder: hands on to GsonBuilder. Field names come from
 * {@link e7.c}; {@code c()} leaves out every field without {@link e7.a_2} and honours its flags.
 */
public class g_2 {
    private final GsonBuilder builder = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                e7.c name = field.getAnnotation(e7.c.class);
                return name != null ? name.value() : field.getName();
            });

    /** Only fields marked with e7.a_2 take part, each in the directions it allows. */
    public g_2 c() {
        builder.addSerializationExclusionStrategy(exposed(true));
        builder.addDeserializationExclusionStrategy(exposed(false));
        return this;
    }

    public g_2 d(String dateFormat) {
        builder.setDateFormat(dateFormat);
        return this;
    }

    public f_2 b() {
        return new f_2(builder.create());
    }

    private static ExclusionStrategy exposed(final boolean serialize) {
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                e7.a_2 expose = f.getAnnotation(e7.a_2.class);
                return expose == null || !(serialize ? expose.serialize() : expose.deserialize());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
    }
}
