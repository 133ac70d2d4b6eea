package com.pellerex.sulian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.pellerex.sulian.mvp.activity.RechargeActivity;
import com.pellerex.sulian.mvp.activity.SimDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import payorder.PayOrderServer;

/**
 * The function tab's SIM details (tile 0) for a device selected on the map tab, and the recharge
 * screen it opens, paying through the pay-order stand-in and the payment stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SimDetailAndRechargeTest extends MapTabSupport {
    /** Besides the M1's, the SIM provider holds the C2's, over its data, and the SK1's, past its end date. */
    static final String C2_OVER_DATA = C2;
    static final String SK1_EXPIRED_SIM = "860000000000007";

    /**
     * PayTask's paid flag is static and outlives the test, so it is reset here. Otherwise a later
     * test would get paid answers it never asked for.
     */
    @After
    public void unpaid() {
        PayTask.answerPaid(false);
    }

    @Test
    public void showsTheSimOfTheSelectedDevice() throws Exception {
        SimDetailActivity sim = openSim(M1_PROVIDER_SIM);
        assertEquals("2", text(sim, R.id.tv_card_type));
        assertEquals("1440000000009", text(sim, R.id.tv_sim_number));
        // The first two figures add up to the third: 850.5 + 173.5 = 1024.
        assertEquals(sim.getString(R.string.txt_sim_flow_value, "850.5", "173.5", "1024"), text(sim, R.id.tv_flow));
        assertEquals("2035-05-06", text(sim, R.id.tv_expire_time));
    }

    @Test
    public void rechargesAFlowPackageUnpaidByWeChatAndAlipay() throws Exception {
        SimDetailActivity sim = openSim(M2);   // its SIM is on the platform
        assertEquals(sim.getString(R.string.txt_sim_sms_value, 1, 100), text(sim, R.id.tv_sms));
        // This SIM is on the platform, so its end date shows a time of day, while the provider SIM
        // above shows a date only.
        assertEquals("2035-02-01 10:00:00", text(sim, R.id.tv_expire_time));
        RechargeActivity recharge = recharge(sim);
        assertEquals(recharge.getString(R.string.txt_sim_number) + "1064800000002", text(recharge, R.id.tv_sim_number));
        pick(recharge, R.id.gridView_flow, 1);   // 300 MB for 50 yuan
        pay(recharge);   // WeChat, the way chosen at first
        PayOrderServer.Order order = lastOrder();
        assertEquals("wx", order.way);
        assertEquals(50, order.totalFee);
        assertEquals(1, order.type);
        assertEquals(M2, order.imei);
        assertEquals("zhangsan", order.account);
        assertEquals("1064800000002", order.cno);
        assertEquals(0, order.isRecord);

        // Pay-type position 1 is Alipay; the order's way becomes "zfb".
        pick(recharge, R.id.gridView_pay_type, 1);
        pay(recharge);
        // PayTask answers unpaid unless answerPaid(true) was called. Alipay reuses the WeChat fail
        // and success strings.
        waitForToast(recharge.getString(R.string.txt_wx_pay_fail));
        assertEquals("zfb", lastOrder().way);
        PayTask.answerPaid(true);
        pay(recharge);
        waitForToast(recharge.getString(R.string.txt_wx_pay_success));
    }

    @Test
    public void anExpiredSimBuysOnlyTheBasicPackageAndOneOverItsDataOnlyFlow() throws Exception {
        SimDetailActivity sim = openSim(SK1_EXPIRED_SIM);
        assertEquals(sim.getString(R.string.txt_sim_expired, "2025-05-01"), text(sim, R.id.tv_expire_time));
        RechargeActivity recharge = recharge(sim);
        // A flow pick on an expired SIM is turned into the basic package. The hint toast comes at
        // once, so it is read without waiting.
        pick(recharge, R.id.gridView_flow, 0);
        assertEquals(recharge.getString(R.string.txt_recharge_basic_hint), ShadowToast.getTextOfLatestToast());
        pay(recharge);
        assertEquals(3, lastOrder().type);
        assertEquals(100, lastOrder().totalFee);

        sim = openSim(C2_OVER_DATA);
        recharge = recharge(sim);
        // The reverse case: a basic pick on a SIM over its data becomes the flow package, type 1,
        // 35.
        pick(recharge, R.id.gridView_basic, 0);
        assertEquals(recharge.getString(R.string.txt_recharge_flow_hint), ShadowToast.getTextOfLatestToast());
        pay(recharge);
        assertEquals(1, lastOrder().type);
        assertEquals(35, lastOrder().totalFee);
    }

    @Test
    public void aSimUnknownToThePlatformOpensNoRecharge() throws Exception {
        SimDetailActivity sim = openSim(D5_OFFLINE);
        assertEquals(sim.getString(R.string.txt_sim_info_error), ShadowToast.getTextOfLatestToast());
        click(sim, R.id.btn_recharge);   // asks the platform again
        assertTrue(ShadowToast.showedToast(sim.getString(R.string.txt_get_sim_info)));
        // No recharge screen may start while the SIM is unknown.
        assertNull(shadowOf(sim).getNextStartedActivity());
    }

    /** Selects the device on the map tab as a tap on its marker does, then opens tile 0's screen. */
    private SimDetailActivity openSim(String imei) throws Exception {
        select(imei);
        return open(SimDetailActivity.class);
    }

    private static RechargeActivity recharge(SimDetailActivity sim) throws Exception {
        click(sim, R.id.btn_recharge);
        return next(sim, RechargeActivity.class);
    }

    private static void pick(RechargeActivity recharge, int grid, int position) {
        GridView view = recharge.findViewById(grid);
        // getChildAt counts laid-out children, so it matches the adapter position only while the
        // grid shows from item 0.
        view.performItemClick(view.getChildAt(position), position, position);
        idle();
    }

    /** Taps the recharge button and waits for the order and the payment's answer. */
    private void pay(RechargeActivity recharge) throws Exception {
        // The count is taken before the tap, so the wait needs a new order and not an earlier one.
        // The busy check lets the payment's answer be handled too.
        int orders = payOrders.orders().size();
        click(recharge, R.id.btn_recharge);
        waitFor(() -> payOrders.orders().size() > orders && !busy(recharge));
    }

    private PayOrderServer.Order lastOrder() {
        List<PayOrderServer.Order> orders = payOrders.orders();
        // Throws when no order was made, so call this only after pay.
        return orders.get(orders.size() - 1);
    }
}
