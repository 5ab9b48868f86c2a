package com.google.android.gms.auth.api.signin;

/** Stand-in for Google sign-in options: whether the e-mail is asked for. */
public class GoogleSignInOptions {
    /** The default sign-in. */
    public static final GoogleSignInOptions l = new GoogleSignInOptions(false);

    final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static class Builder {
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
        }

        /** Ask for the e-mail. */
        public Builder b() {
            requestEmail = true;
            return this;
        }

        /** Build. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
