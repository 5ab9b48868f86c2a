/*
 * Follows the sign-in path step by step. The sign-in button is clicked, the sign-in request is
 * picked out from the other started activities, and an OK result carrying an account is delivered
 * to it. The first explicit intent started next is used to build the main activity, which runs
 * until its helper and the shared reward are set and three seconds of main-looper time have
 * passed. The decor view is then walked for visible text and drawn into a bitmap that is saved as
 * a PNG.
 */
package com.lorsaren.codebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

/**
 * The start: runs the app as a phone would, under Robolectric, against the stand-in servers on
 * 127.0.0.1. The launcher screen signs in through the sign-in stand-in with a supplied account and
 * opens the main screen; the visible texts are printed and a screenshot is written.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.freshState();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(register).getNextStartedActivityForResult().intent;
        // Intents started before the sign-in request are skipped by their action.
        while (!GoogleSignIn.ACTION_SIGN_IN.equals(signIn.getAction())) {
            signIn = shadowOf(register).getNextStartedActivityForResult().intent;
        }
        shadowOf(register).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, TestSupport.account(TestSupport.EMAIL)));
        Intent next = shadowOf(register).getNextStartedActivity();
        // Intents without a component are skipped; the first explicit one builds the main activity
        // below.
        while (next.getComponent() == null) {
            next = shadowOf(register).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The helper and the shared reward must both be set before the screen is captured.
        TestSupport.waitFor(() -> main.getHelper() != null && app.helper.AppHelper.reward != null);
        // Three seconds of looper time let posted UI work and animations settle before texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View screen = main.getWindow().getDecorView();
        System.out.println("== " + main.getTitle() + ": the visible texts ==");
        print(screen);
        File png = new File("target/screenshots/main.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        // The bitmap takes the laid-out size of the decor view; the class's native graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png + " ==");
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
