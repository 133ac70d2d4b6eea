package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.DeviceListActivity;
import com.pellerex.sulian.mvp.activity.IconCheckActivity;
import com.pellerex.sulian.mvp.activity.LaunchNewActivity;
import com.pellerex.sulian.mvp.activity.LoginActivity;
import com.pellerex.sulian.mvp.activity.WebViewActivity;
import com.pellerex.sulian.mvp.fragment.impl.BaiduLocationFragmentImpl;
import com.pellerex.sulian.weiget.BreakdownExamineDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen's "mine" tab, reached by its tab button after login on the Baidu map. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MapTabSupport {

    /**
     * Idles so that the tab switch's posted work runs before the tab is read.
     */
    private void showTab(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private void openMineTab() {
        openMapTab("0");
        showTab(R.id.rb_mine);
    }

    /** Opens the main screen and picks the device on the map tab, as the mine tab's device tools need. */
    private void openMineTabFor(String imei) throws Exception {
        openMapTab("0");
        selectOnMapTab(imei);
    }

    /**
     * The mine tab's device tools act on the device selected on the map tab, so this switches
     * there, selects it, and comes back.
     */
    private void selectOnMapTab(String imei) throws Exception {
        showTab(R.id.rb_location);
        select("0", imei);
        showTab(R.id.rb_mine);
    }

    /**
     * Compares the resource id the drawable was created from, not the pixels.
     */
    private int shownImage(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The first dialog fragment whose dialog is showing, or null if none is.
     */
    private DialogFragment shownDialog() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void pushSwitchesOnAndOffAndReadsBack() throws Exception {
        openMineTab();
        // A fresh login starts with push switched off.
        assertEquals(R.drawable.icon_off_message, shownImage(main.findViewById(R.id.iv_push_message)));
        click(R.id.iv_push_message);
        // a second tap within 1.5 s is refused
        Thread.sleep(1020);
        // A 1020 ms gap clears the one-second tap guard but stays inside the switch's own 1.5 s,
        // so the refusal toast comes from the switch.
        main.findViewById(R.id.iv_push_message).performClick();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.txt_refresh_hint)));
        // is_push holds 1 for on and 2 for off, and the server keeps the same value for the
        // account.
        waitFor(() -> MyApplication.getSpUtils().getInt("is_push") == 1);
        assertEquals(1, server.jpush("zhangsan"));
        // Push is tagged with the family id, 1001.
        assertTrue(JPushInterface.TAGS.contains("1001"));
        // Reopening shows the state read back from the saved setting.
        openMineTab();
        assertEquals(R.drawable.icon_on_message, shownImage(main.findViewById(R.id.iv_push_message)));
        click(R.id.iv_push_message);
        waitFor(() -> MyApplication.getSpUtils().getInt("is_push") == 2);
        assertEquals(2, server.jpush("zhangsan"));
        assertFalse(JPushInterface.TAGS.contains("1001"));
        assertEquals(R.drawable.icon_off_message, shownImage(main.findViewById(R.id.iv_push_message)));
    }

    @Test
    public void factoryResetCommandsTheSelectedDeviceAfterConfirming() throws Exception {
        openMineTabFor(C2);
        click(R.id.rl_factory_reset);
        confirmDialog();
        waitFor(() -> !server.comTime(C2).startsWith("2024"));
        waitForToast(main.getString(R.string.txt_set_success));
    }

    @Test
    public void factoryResetNeedsASelectedDeviceThatIsOnline() throws Exception {
        openMapTab("0");
        // The devices are loaded but none is selected yet.
        waitFor(() -> marker(D5_OFFLINE) != null);
        showTab(R.id.rb_mine);
        click(R.id.rl_factory_reset);
        // With no device selected, only a toast shows and no dialog opens.
        assertEquals(main.getString(R.string.txt_please_device), ShadowToast.getTextOfLatestToast());
        assertNull(shownDialog());
        selectOnMapTab(D5_OFFLINE);
        click(R.id.rl_factory_reset);
        confirmDialog();
        // The offline device is refused only after confirming, by the reply.
        waitForToast(main.getString(R.string.err_device_offline));
    }

    @Test
    public void troubleshootingGuideOpensAndCloses() throws Exception {
        openMineTabFor(C2);
        click(R.id.rl_malfunction);
        assertTrue(shownDialog() instanceof BreakdownExamineDialog);
        confirmDialog();
        assertNull(shownDialog());
    }

    @Test
    public void chosenDeviceIconShowsOnTheMapAndInTheDeviceList() throws Exception {
        openMineTabFor(C2);
        click(R.id.rl_icon_device);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IconCheckActivity.class.getName(), next.getComponent().getClassName());
        IconCheckActivity icons = Robolectric.buildActivity(IconCheckActivity.class, next).setup().get();
        RecyclerView list = icons.findViewById(R.id.recyclerView);
        // the map gave the C2 its default icon 7
        assertEquals(View.VISIBLE, list.getChildAt(7).findViewById(R.id.iv_select).getVisibility());
        // Picking icon 3 moves the tick off the default icon 7.
        list.getChildAt(3).performClick();
        idle();
        assertEquals(View.GONE, list.getChildAt(7).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.iv_select).getVisibility());

        // the map tab reads the choice when it is made, as at the next start
        openMineTabFor(C2);
        ImageView car = new ImageView(main);
        // Page 0 of the pager is the map tab fragment.
        Fragment mapTab = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
        ((BaiduLocationFragmentImpl) mapTab).getDevState(C2, MyApplication.getInstance().getCarInfo(), car, new TextView(main));
        // The online C2 takes the online icon variant of the chosen icon 3.
        assertEquals(R.drawable.icon_car_online_3, shownImage(car));
        showTab(R.id.rb_location);
        click(R.id.iv_device_list);
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = devices.findViewById(R.id.recyclerView);
        // Only the rows laid out as children are searched, so the C2 must be among them.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView imei = row.findViewById(R.id.tv_imei);
            // The text is matched on its end because the IMEI may follow other text in the row.
            if (imei != null && imei.getText().toString().endsWith(C2)) {
                assertEquals(R.drawable.icon_car_online_3, shownImage(row.findViewById(R.id.iv_device)));
                return;
            }
        }
        throw new AssertionError("C2 not listed");
    }

    @Test
    public void helpCentreAndServiceAgreementOpenInTheWebPage() throws Exception {
        openMineTab();
        click(R.id.rl_help);
        Intent help = shadowOf(main).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertEquals(main.getString(R.string.txt_help), ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("file:///android_asset/newhelpcenter.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Opening the asset throws if the help page is not packaged.
        page.getAssets().open("newhelpcenter.html").close();
        click(R.id.rl_app_service);
        Intent agreement = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());

        // The service agreement must be the same page, with the same url and title, as the login
        // screen's protocol link opens.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_protocol).performClick();
        Intent fromLogin = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), fromLogin.getComponent().getClassName());
        assertEquals(agreement.getStringExtra("url"), fromLogin.getStringExtra("url"));
        assertEquals(agreement.getStringExtra("title"), fromLogin.getStringExtra("title"));
    }

    @Test
    public void logOutReturnsToLoginAndTheNextStartShowsIt() throws Exception {
        openMineTabFor(C2);
        click(R.id.rl_exit_app);
        confirmDialog();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out sets is_login to -1 and clears the selected car.
        assertEquals(-1, MyApplication.getSpUtils().getInt("is_login"));
        assertNull(MyApplication.getInstance().getCarInfo());
        assertFalse(JPushInterface.TAGS.contains("1001"));
        LaunchNewActivity splash = Robolectric.buildActivity(LaunchNewActivity.class).setup().get();
        // The splash screen routes after a delay, and one second of looper time lets it start the
        // login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
