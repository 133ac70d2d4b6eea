package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pellerex.sulian.mvp.activity.LoginActivity;
import com.pellerex.sulian.mvp.activity.ModifyPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the password from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest extends PlatformTestSupport {
    private ModifyPasswordActivity screen;

    /**
     * Reaches the screen through the login screen's link and passes on the intent that link
     * builds.
     */
    private void open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_modify_password).performClick();
        screen = Robolectric.buildActivity(ModifyPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * The account is always zhangsan, and idling runs the checks and any request.
     */
    private void submit(String oldPassword, String newPassword, String confirmPassword) {
        ((EditText) screen.findViewById(R.id.edt_account)).setText("zhangsan");
        ((EditText) screen.findViewById(R.id.edt_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.edt_confirm_password)).setText(confirmPassword);
        screen.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    /**
     * The toast is reset so a toast from an earlier attempt cannot end the wait. The agreement box
     * is ticked before login. The result is true if login finishes the screen and false if a toast
     * came first.
     */
    private boolean logsIn(String password) throws Exception {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.iv_agreement).performClick();
        idle();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        open();
        submit("123456", "abc789", "abc789");
        waitForToast(screen.getString(R.string.txt_modify_password_success));
        assertTrue(screen.isFinishing());
        assertFalse(logsIn("123456"));
        assertEquals(screen.getString(R.string.err_wrong_password), ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("abc789"));
    }

    @Test
    public void refusesAnEmptyFieldDifferentNewPasswordsAndAWrongOldOne() throws Exception {
        open();
        submit("", "abc789", "abc789");
        // An empty field and mismatched new passwords are caught on the screen, so the toast is
        // there at once. A wrong old password has to wait for the reply.
        assertEquals(screen.getString(R.string.txt_input_old_password), ShadowToast.getTextOfLatestToast());
        submit("123456", "abc789", "abc780");
        assertEquals(screen.getString(R.string.txt_password_differ), ShadowToast.getTextOfLatestToast());
        submit("654321", "abc789", "abc789");
        waitForToast(screen.getString(R.string.err_wrong_password));
        assertFalse(screen.isFinishing());
        // The refused attempts left the password unchanged.
        assertTrue(logsIn("123456"));
    }
}
