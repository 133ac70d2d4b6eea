package com.pellerex.sulian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.activity.MainActivity;

import org.robolectric.Robolectric;

/** Opens the main screen after a saved login, with the map chosen at login and the phone at a fix. */
public abstract class MapTabSupport extends PlatformTestSupport {
    static final String C2 = "860000000000001";
    static final String M2 = "860000000000002";
    static final String D5_OFFLINE = "860000000000003";
    static final String A9S_EXPIRED = "860000000000004";
    /** 0.01 degree north of the C2: 1.11 km away. */
    static final String PHONE = "22.553099,114.057868";

    protected MainActivity main;

    protected MainActivity openMapTab(String loginType) {
        return openMapTab(loginType, "zhangsan", "123456", "1001");
    }

    /** The same, logged in as that account of that family. */
    protected MainActivity openMapTab(String loginType, String account, String password, String familyid) {
        MyApplication.getSpUtils().put("is_login", 1);
        MyApplication.getSpUtils().put("account", account);
        MyApplication.getSpUtils().put("password", password);
        MyApplication.getSpUtils().put("familyid", familyid);
        MyApplication.getSpUtils().put("login_account_type", 1);
        MyApplication.getSpUtils().put("login_type", loginType);
        MyApplication.getSpUtils().put("intent_login", 1);
        MyApplication.getSpUtils().put("stub_phone_location", PHONE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** Clicks a view of the map tab; the app drops taps less than a second apart. */
    protected void click(int id) throws InterruptedException {
        Thread.sleep(1100);
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog the map tab shows. */
    protected void confirmDialog() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.btn_confirm).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog shown");
    }
}
