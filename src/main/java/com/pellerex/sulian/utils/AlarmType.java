/*
 * Maps numeric alarm codes to localized alarm descriptions in two independent ways. The enum holds
 * a subset of codes, each with a text resolved once when the enum class is initialized. The static
 * lookup covers codes 1–26 and resolves a fresh string on each call. The two lookups share no
 * table, so editing one leaves the other unchanged.
 */
package com.pellerex.sulian.utils;

import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;

public enum AlarmType {

	/**
	 * Every constant calls MyApplication.getInstance() during class initialization, so the first
	 * use of any constant must come after that instance is available. The texts stay in the
	 * language active at that moment.
	 */
	NONE(0, MyApplication.getInstance().getString(R.string.txt_no)),
	VABRATE(1, MyApplication.getInstance().getString(R.string.txt_shark_alarm)), // 震动报警
	OVER_SPEED(2, MyApplication.getInstance().getString(
			R.string.txt_over_speed_alarm)), // 超速报警
	PACKING_ALARM(23, MyApplication.getInstance().getString(R.string.txt_stop_keep_alarm)), // 停车保持报警
	BOOT(22, MyApplication.getInstance().getString(R.string.txt_reboot_alarm)), // 重启报警
	DOWN_LINE(15, MyApplication.getInstance().getString(R.string.txt_offline_alarm)), // 掉线
	ALARMCLOSE(18, MyApplication.getInstance().getString(
			R.string.txt_shutdown_alarm)), // 关机报警
	OUT_FENCE(5, MyApplication.getInstance()
			.getString(R.string.txt_fence_alarm_out)), // 出围栏报警
	IN_FENCE(6, MyApplication.getInstance()
			.getString(R.string.txt_fence_alarm_in)), // 入围栏报警
	OVERSPEED(21, MyApplication.getInstance().getString(
			R.string.txt_delete_over_speed_alarm)), // 超速报警解除
	REMOVE(12, MyApplication.getInstance().getString(
			R.string.txt_defence_alarm)), // 防拆报警
	LOW_POWER(8, MyApplication.getInstance().getString(
			R.string.txt_low_power_alarm_two)), // 低电池
	OFF_DEVICE(7, MyApplication.getInstance().getString(
			R.string.txt_device_off_alarm)), // 设备断电
	OFF_POWER(14, MyApplication.getInstance().getString(
			R.string.txt_device_alarm));
	/**
	 * The device alarm code, unrelated to ordinal(): constants are declared in the order 0, 1, 2,
	 * 23, 22, 15, … and the codes skip values such as 3, 4 and 9. No method here turns a code back
	 * into a constant.
	 */
	private int index;
	/**
	 * Cached at class initialization and never refreshed, unlike the strings returned by
	 * getAlarmStringByType.
	 */
	private String tip;

	AlarmType(int index, String tip) {
		this.index = index;
		this.tip = tip;
	}

	public String getTip() {
		return tip;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Resolves the text for a raw alarm code by switching on the value and reading the string
	 * resource each time. For code 7 it reads txt_device_off_alarm_two, while OFF_DEVICE.getTip()
	 * holds txt_device_off_alarm, so the two paths can show different text for the same code.
	 */
	public static String getAlarmStringByType(int type) {
		// Preloaded fallback, returned unchanged for 0, negatives and anything above 26. Code 0
		// therefore yields the unknown text here, not NONE's txt_no.
		String alarmString = MyApplication.getInstance().getString(
				R.string.txt_unkown);
		switch (type) {
		case 1:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_shark_alarm);
			break;
		case 2:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_over_speed_alarm);
			break;
		case 3:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_invalid_open);
			break;
		case 4:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_invalid_reboot);
			break;
		case 5:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_fence_alarm_out);
			break;
		case 6:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_fence_alarm_in);
			break;
		case 7:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_device_off_alarm_two);
			break;
		case 8:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_low_power_alarm_ex);
			break;
		case 9:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_sence_alarm);
			break;
		case 10:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_oil_power_alarm);
			break;
		case 11:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_acc_alarm);
			break;
		// Code 12 reads the same resource as code 7, whereas the REMOVE constant for 12 uses
		// txt_defence_alarm.
		case 12:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_device_off_alarm_two);
			break;
		case 13:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_line_defence_alarm);
			break;
		case 14:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_device_alarm);
			break;
		case 15:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_offline_alarm);
			break;
		case 16:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_low_signal_alarm);
			break;
		case 17:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_start_alarm);
			break;
		case 18:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_shutdown_alarm);
			break;
		case 19:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_move_alarm);
			break;
		case 20:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_invalid_base_station_alarm);
			break;
		case 21:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_delete_over_speed_alarm);
			break;
		case 22:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_reboot_alarm);
			break;
		case 23:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_stop_keep_alarm);
			break;
		case 24:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_low_power_alarm_three);
			break;
		// Codes 25 and 14 resolve to the same txt_device_alarm string.
		case 25:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_device_alarm);
			break;
		case 26:
			alarmString = MyApplication.getInstance().getString(
					R.string.txt_sos_alarm);
			break;
		// Unmatched codes fall through with the fallback text already assigned.
		default:
			break;
		}
		return alarmString;
	}

}
