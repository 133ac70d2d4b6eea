/*
 * Holds string keys used across the app, plus isRequestAuthority, which reads one of those keys
 * back as a boolean through MyApplication.getSpUtils().
 */
package com.pellerex.sulian.utils;

import com.pellerex.sulian.base.MyApplication;

/**
 * 用来保存一些常用的值
 */
public class ConstantValue {
	public static final String IS_FIRST = "is_first";
	public static final String  IS_LOGIN= "is_login";
	public static final String  IS_USER_AGREEMENT= "is_user_agreement";
	public static final String  Is_Get_Update_App= "is_get_update_app";
	public static final String  IS_APP_GET_IP = "is_app_get_ip";
	public final static String Is_Request_Authority="is_request_authority";
	/**
	 * Reads through the application-wide SP utility on every call, so it reflects the latest
	 * stored value; false is passed as the fallback for when nothing is stored under
	 * Is_Request_Authority.
	 */
	public static boolean isRequestAuthority(){
     return MyApplication.getSpUtils().getBoolean(Is_Request_Authority, false);
    }

	/**
	 * Keys are case-sensitive strings, so each must match exactly; App_Service_Ip below maps to
	 * "App_service_ip", not to its field name.
	 */
	public static final String   ACTIVITY_STATUS = "activity_status";
	//服务器地址
	public static final String  App_Service_Ip = "App_service_ip";
	//登录账户类型
	public static final String Login_Account_Type="login_account_type";
	//账号角色
	public static final String Account_Role="account_role";

	public static final String LOGIN_TYPE = "login_type";
	public static final String INTENT_LOGIN = "intent_login";
	public static final String ICON_TYPE = "icon_type";
	/**
	 * DEVICE_IMEI and the later Device_Imei share the value "device_imei", so both refer to one
	 * entry.
	 */
	public static final String DEVICE_IMEI = "device_imei";
	public static final String IS_PUSH = "is_push";

	/**
	 * LOGIN_ACCOUNT and ACCOUNT hold the same string "account", so both names address one entry
	 * and must be changed together.
	 */
	public static final String LOGIN_ACCOUNT = "account";
	public static final String LOGIN_PASSWORD = "password";
	public static final String LOGIN_SAVA_PASSWPRD = "login_sava_password";
	public static final String REMOTE_LISTEN_MOBILE = "remote_listen_mobile";
	public static final String SET_REMOTE_TIME = "set_remote_time";
	public static final String FAMILY_ID = "familyid";
	public static final String NOW_TIME = "now_time";
	public static final String ACCOUNT = "account";

	/**
	 * Several of these values differ from their field names (isDownloadRecord is
	 * "download_record"), so search by value when tracing where an entry is used.
	 */
	public static final String RECORD_PATH = "record_path";
	public static final String isDownloadRecord = "download_record";
	public static final String audioRecord = "audio_record";
	public static final String audioRecordIndex = "audio_record_index";
	public static final String zeroAudioRecordIndex = "zero_audio_record_index";
	public static final String realTimeRecordFilePath = "record_filepath";
	public static final String audioRecord_start = "audio_record_start";
	public static final String audioRecord_end = "audio_record_end";

    public static final String Device_Type="device_type";
    public static final String Device_LocInfo="device_locinfo";
    public static final String Device_Mode="device_mode";
    public static final String Device_State="device_state";
    public static final String Device_Start_Time="device_start_time";
    public static final String Device_End_Time="device_end_time";
    public static final String Device_Iccid="device_iccid";
    public static final String Device_Number="device_number";
    public static final String Device_Signalrate="device_signalrate";
    public static final String Device_Signal="device_signal";
    public static final String Device_Imei="device_imei";
    public static final String Device_Version_Time="device_version_time";
    public static final String User_Phone="user_phone";

}
