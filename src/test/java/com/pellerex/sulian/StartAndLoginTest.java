package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.LaunchNewActivity;
import com.pellerex.sulian.mvp.activity.LoginActivity;
import com.pellerex.sulian.mvp.activity.MainActivity;
import com.pellerex.sulian.mvp.activity.ScanQrCodeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Start from the splash, the saved-login check and the login screen, all against the platform
 * server that server stands for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends PlatformTestSupport {

    /** Starts the program as the launcher does and returns the screen the splash hands on to. */
    private Intent launch() {
        LaunchNewActivity splash = Robolectric.buildActivity(LaunchNewActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.adsRl));
        // One second of main-looper time must be enough for the splash to hand on; a longer delay
        // would leave getNextStartedActivity null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    private void saveLogin(String password) {
        // These are the keys a successful login writes (see loginStoresTheAccountAndOpensMain), so
        // the splash takes this as a saved login. is_login 1 means logged in, -1 means refused.
        MyApplication.getSpUtils().put("is_login", 1);
        MyApplication.getSpUtils().put("account", "zhangsan");
        MyApplication.getSpUtils().put("password", password);
        MyApplication.getSpUtils().put("familyid", "1001");
        MyApplication.getSpUtils().put("login_account_type", 1);
    }

    @Test
    public void startWithoutSavedLoginShowsLogin() {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashPausedWhileNoAdComesHandsOnWhenResumed() {
        ActivityController<LaunchNewActivity> splash = Robolectric.buildActivity(LaunchNewActivity.class).setup();
        // Time passes while paused; the hand-off is checked only after resume.
        splash.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.resume();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithSavedLoginChecksItAndOpensMain() throws Exception {
        saveLogin("123456");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // intent_login 1 marks a start that went through the saved-login check.
        assertEquals(1, MyApplication.getSpUtils().getInt("intent_login"));
        // Main must also come up with that intent.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void savedPasswordThatServerRefusesEndsTheLogin() throws Exception {
        saveLogin("wrong");
        launch();
        waitForToast(MyApplication.getInstance().getString(R.string.txt_logon_invalid));
        // A refused saved password drops is_login to -1, the same as a failed manual login.
        assertEquals(-1, MyApplication.getSpUtils().getInt("is_login"));
    }

    private LoginActivity loginWith(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch()).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        // Ticks the agreement box before logging in, as a user does.
        login.findViewById(R.id.iv_agreement).performClick();
        idle();
        GridView grid = login.findViewById(R.id.gridView);
        // Account-type position 1; the login stores it as login_account_type 1 and login_type "1".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginStoresTheAccountAndOpensMain() throws Exception {
        LoginActivity login = loginWith("zhangsan", "123456");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("zhangsan", MyApplication.getSpUtils().getString("account"));
        assertEquals("123456", MyApplication.getSpUtils().getString("password"));
        assertEquals("1001", MyApplication.getSpUtils().getString("familyid"));
        assertEquals(1, MyApplication.getSpUtils().getInt("login_account_type"));
        assertEquals("1", MyApplication.getSpUtils().getString("login_type"));
        assertEquals(1, MyApplication.getSpUtils().getInt("is_login"));
        assertEquals("13800138000", MyApplication.getSpUtils().getString("user_phone"));
    }

    @Test
    public void scanningFillsTheAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch()).setup().get();
        login.findViewById(R.id.iv_zxing).performClick();
        idle();
        Intent scan = shadowOf(login).getNextStartedActivity();
        assertEquals(ScanQrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scan screen's answer carries the code under the "imei" extra.
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("imei", "860000000000002"));
        assertEquals("860000000000002", ((EditText) login.findViewById(R.id.edt_account)).getText().toString());
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorAndSwitchesServer() throws Exception {
        // With the server gone, the login gets a network error, and is_app_get_ip is set so the
        // address is fetched again.
        server.stop();
        loginWith("zhangsan", "123456");
        waitForToast(MyApplication.getInstance().getString(R.string.err_network));
        assertEquals(true, MyApplication.getSpUtils().getBoolean("is_app_get_ip"));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginActivity login = loginWith("zhangsan", "654321");
        waitForToast(MyApplication.getInstance().getString(R.string.err_wrong_password));
        assertEquals(-1, MyApplication.getSpUtils().getInt("is_login"));
    }
}
