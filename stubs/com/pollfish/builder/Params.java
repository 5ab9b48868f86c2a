package com.pollfish.builder;

/** Stand-in for the Pollfish SDK's parameters. */
public class Params {
    /**
     * Only four of the Pollfish builder's settings exist here; others, such as release mode, are
     * absent.
     */
    public final String apiKey;
    public final String userId;
    public final boolean offerwallMode;
    public final boolean rewardMode;

    private Params(Builder b) {
        apiKey = b.apiKey;
        userId = b.userId;
        offerwallMode = b.offerwallMode;
        rewardMode = b.rewardMode;
    }

    public static class Builder {
        private final String apiKey;
        private String userId;
        private boolean offerwallMode;
        private boolean rewardMode;

        public Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder offerwallMode(boolean on) {
            offerwallMode = on;
            return this;
        }

        public Builder rewardMode(boolean on) {
            rewardMode = on;
            return this;
        }

        public Params build() {
            return new Params(this);
        }
    }
}
