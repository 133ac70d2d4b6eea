package com.pellerex.sulian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;

import payorder.PayOrderServer;
import platform.PlatformServer;
import simapi.SimApiServer;

/**
 * Runs the stand-in platform server, the SIM provider's API stand-in and the pay-order stand-in on
 * this machine and points the app at them through its own App_service_ip, App_public_url and
 * App_pay_url settings; waits for socket and HTTP replies by running the main looper.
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
        SPUtils.getInstance().put("App_service_ip", "127.0.0.1");
        SPUtils.getInstance().put("App_public_url", "http://127.0.0.1:9002/");
        SPUtils.getInstance().put("App_pay_url", "http://127.0.0.1:9003/");
    }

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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
