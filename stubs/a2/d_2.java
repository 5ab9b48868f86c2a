package a2;

/** Billing stand-in: the parameters of a consume call (the purchase token). */
public class d_2 {
    public final String token;

    private d_2(String token) {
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
        public d_2 a() {
            return new d_2(token);
        }
    }
}
