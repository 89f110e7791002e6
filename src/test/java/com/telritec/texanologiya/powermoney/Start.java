package com.telritec.texanologiya.powermoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telritec.texanologiya.powermoney.Activity.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the part of Android, the host (here Robolectric), in starting the app, and no more.
 * As the plain stand-in for the sign-in that this code does not hold, it stores the settings userId and
 * refId in the "UserId" preferences as "id" and "refId", where Team, Withdrawal and Invite read them;
 * then it creates Home and prints the texts on the screen. Its name keeps it out of the normal test run:
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // An unset property stores an empty string, not nothing.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserId", Context.MODE_PRIVATE).edit()
                .putString("id", System.getProperty("userId", ""))
                .putString("refId", System.getProperty("refId", "")).commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Start from the decor view so the whole window is printed.
        print(home.getWindow().getDecorView());
    }

    private void print(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            // Depth first, in child order, which is roughly the order on screen.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
