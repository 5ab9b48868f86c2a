package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the Google sign-in button: a plain button that says "Sign in with Google". */
public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in with Google");
    }

    public void setSize(int size) {
        // Only sets a minimum width; Play services restyles the button.
        setMinimumWidth(size == SIZE_WIDE ? 600 : 0);
    }
}
