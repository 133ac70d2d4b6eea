package com.pellerex.sulian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellerex.sulian.mvp.activity.LaunchNewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start under Robolectric, its host here (README): runs LaunchNewActivity against the
 * stand-in platform server and prints each screen it reaches. With -Dlogin=account:password it
 * logs in on the login screen too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram extends PlatformTestSupport {

    @Test
    public void start() throws Exception {
        // Build whichever screen the splash starts, so the same run serves both Login and Main.
        Activity screen = Robolectric.buildActivity(LaunchNewActivity.class).setup().get();
        print(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print(screen);
        // Empty by default, and then no login is tried.
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            ((EditText) screen.findViewById(R.id.edt_account)).setText(login.split(":")[0]);
            ((EditText) screen.findViewById(R.id.edt_password)).setText(login.split(":")[1]);
            screen.findViewById(R.id.iv_agreement).performClick();
            idle();
            screen.findViewById(R.id.btn_login).performClick();
            // This effectively final copy lets the lambda below read the screen.
            Activity login1 = screen;
            int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            // Login ends either by finishing the screen or by showing a toast; an error gives the
            // toast and no next screen.
            waitFor(() -> login1.isFinishing() || org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                return;
            }
            print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen: " + screen.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
