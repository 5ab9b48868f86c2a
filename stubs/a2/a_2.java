package a2;

/** Billing stand-in: the parameters of a acknowledge call (the purchase token). */
public class a_2 {
    public final String token;

    private a_2(String token) {
        this.token = token;
    }

    /** newBuilder */
    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        /** setPurchaseToken */
        public Builder b(String token) {
            this.token = token;
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(token);
        }
    }
}
