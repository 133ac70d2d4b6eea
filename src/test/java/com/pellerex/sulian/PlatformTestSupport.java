package com.pellerex.sulian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payorder.PayOrderServer;
import platform.PlatformServer;
import simapi.SimApiServer;

/**
 * Runs the stand-in platform server, the SIM provider's API stand-in and the pay-order stand-in on
 * this machine and points the app at them through its own App_service_ip, App_public_url and
 * App_pay_url settings; waits for socket and HTTP replies by running the main looper, and taps
 * and reads the screens.
 */
public abstract class PlatformTestSupport {
    protected PlatformServer server;
    protected SimApiServer simApi;
    protected PayOrderServer payOrders;

    @After
    public void stopServer() {
        server.stop();
        simApi.stop();
        payOrders.stop();
    }

    @Before
    public void startServer() throws Exception {
        // The three ports must match the host and URLs stored at the end of this method; the seed
        // paths are relative to the working directory the tests run in.
        server = PlatformServer.start(9001, new File("stubs/platform/seed.json"));
        simApi = SimApiServer.start(9002, new File("stubs/simapi/seed.json"));
        payOrders = PayOrderServer.start(9003);
        // blankj keeps its preference objects across tests; each test starts as a new install
        SPUtils.getInstance().clear();
        // and so do the app's in-memory copy of the stored device, its record database helpers and ButterKnife's tap guard, which a new process starts afresh
        resetStatic(com.pellerex.sulian.utils.AccountUtils.class, "saveDevice", null);
        resetStatic(com.pellerex.sulian.db.OrmDbHelper.class, "instance", null);
        resetStatic(com.pellerex.sulian.db.RecordBeanDao.class, "instance", null);
        resetStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // These puts come after the clear above, which would otherwise wipe them.
        SPUtils.getInstance().put("App_service_ip", "127.0.0.1");
        SPUtils.getInstance().put("App_public_url", "http://127.0.0.1:9002/");
        SPUtils.getInstance().put("App_pay_url", "http://127.0.0.1:9003/");
    }

    /**
     * Only for static fields, since the receiver is null. A misspelt name throws
     * NoSuchFieldException and a static final field throws IllegalAccessException, either of which
     * fails every test's setup.
     */
    private static void resetStatic(Class<?> owner, String name, Object value) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the app shows this toast. */
    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline. A condition that already holds returns at once, without running the
        // looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // The pause lets socket and HTTP threads deliver their replies; idle then runs what
            // they posted to the main thread.
            Thread.sleep(20);
            idle();
        }
    }

    /** Runs the main looper: ButterKnife takes a tap again once it ran. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        // The looper runs before the tap so pending posts (such as ButterKnife re-enabling taps)
        // have run, and after it so the click handler's own posts run.
        idle();
        view.performClick();
        idle();
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Clicks a view a second after the last tap: the app drops taps less than a second apart. */
    public static void tap(Activity screen, int id) throws InterruptedException {
        // 1100 ms stays clear of the one-second gap.
        Thread.sleep(1100);
        click(screen, id);
    }

    /** Clicks and runs the main looper until the app shows this toast. */
    public static void clickForToast(View view, String toast) throws Exception {
        // Without the reset, an earlier toast with the same text would satisfy the wait at once.
        ShadowToast.reset();
        click(view);
        waitForToast(toast);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether a progress dialog of this screen shows: it waits for a reply. */
    public static boolean busy(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context context = dialog.getContext();
            // A dialog's context is often a wrapper, such as a theme wrapper around the activity.
            // The loop unwraps until it reaches this screen or a context that is not a wrapper.
            while (context instanceof ContextWrapper && context != screen) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Only progress dialogs count; other dialogs of the screen do not make it busy.
            if (dialog instanceof ProgressDialog && context == screen && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the screen has its first replies. */
    public static <T extends Activity> T started(T screen) throws Exception {
        // A screen that has not shown its progress dialog yet counts as done.
        waitFor(() -> !busy(screen));
        return screen;
    }

    /** Opens the screen that this one started, as Android would, once it has its first replies. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if another screen was started. If none was started, intent is null and the next
        // call throws.
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return started(Robolectric.buildActivity(screen, intent).setup().get());
    }

    /** The dialog the screen shows. */
    public static Dialog dialogOf(FragmentActivity screen) {
        // The first DialogFragment holding a dialog wins, in the fragment manager's order.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError("no dialog shown");
    }
}
