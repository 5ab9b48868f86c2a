package com.lorsaren.codebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.helper.AppHelper;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.freshState();
    }

    @Test
    public void returningAccountGoesStraightToMainActivityWhichRegisters() throws Exception {
        TestSupport.signIn(TestSupport.account(TestSupport.EMAIL));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.waitFor(() -> AppHelper.getUser() != null && main.getHelper() != null);
        assertEquals(TestSupport.EMAIL, backend.user(AppHelper.getUser().getId()).get("email").getAsString());
        assertEquals("1000", ((TextView) main.findViewById(R.id.toolbar_gold)).getText().toString());
        assertEquals("20", ((TextView) main.findViewById(R.id.toolbar_tip)).getText().toString());
        assertNotNull(AppHelper.reward);
    }
}
