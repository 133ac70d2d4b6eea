/*
 * Builds the binary request payloads the app sends to its server, one static method per server
 * command. Each method stores a command number in cmd and creates a fresh protobuf builder from
 * ProtoOne or ProtoTwo. It fills the builder from its arguments and from the account, family id,
 * password or login type saved in MyApplication's SP utils. It then serializes the message and
 * returns what AllRequestPackage.getContentByte makes of the command number and those bytes. Every
 * method assigns cmd and its builder before reading them, so calls need no set order, but several
 * methods share one command number (17, 19, 20 and 29).
 */
package com.pellerex.sulian.net;

import android.text.TextUtils;

import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.LogUtil;
import com.pellerex.sulian.utils.Utils;

import java.util.List;

/**
 * 请求数据
 */
public class AllRequestData {
    /**
     * Command number of the request being built, assigned at the start of every builder method and
     * read by the same method's getContentByte call; it holds whichever command was built last.
     */
    private static int cmd;
    /**
     * Each builder field below is static and replaced with a new builder on every call of its
     * method, so a field only holds the message from the latest call;
     * getDeviceParam/getDeviceParamInfo and setDeviceParam/setDevParam are separate fields of the
     * same message types.
     */
    private static ProtoOne.RequestLoginTmp.Builder requestLogin;
    private static ProtoOne.SetAccountRequest.Builder modifyPassword;
    private static ProtoOne.GetDeviceListRequest.Builder getDeviceList;
    private static ProtoOne.AddDeviceRequest.Builder addDevice;
    private static ProtoOne.ResetRequest.Builder resetData;
    private static ProtoOne.GetDeviceInfoRequest.Builder refreshDeviceList;
    private static ProtoOne.GetDeviceDetailRequest.Builder devInfo;
    private static ProtoOne.SetDeviceRequest.Builder devInfoModify;
    private static ProtoOne.CarInfo.Builder carInfo;
    private static ProtoTwo.AlarmInfoRequest.Builder alarmInfoList;
    private static ProtoTwo.DelAlarmInfo.Builder delAlarmInfo;
    private static ProtoTwo.DelAlarmRequest.Builder deleteAlarm;
    private static ProtoTwo.GetFenceRequest.Builder getFenceList;
    private static ProtoTwo.AddFenceRequest.Builder addFence;
    private static ProtoTwo.SetFenceRequest.Builder setFence;
    private static ProtoTwo.DelFenceRequest.Builder deleteFence;
    private static ProtoTwo.TrackQueryRequest.Builder trackQueryRequest;
    private static ProtoOne.SetDevParamRequest.Builder setDeviceParam;
    private static ProtoOne.DevParam.Builder deviceParam;
    private static ProtoOne.GetDeviceParamRequest.Builder getDeviceParam;
    private static ProtoTwo.GetVorSwitchRequest.Builder vorSwitch;
    private static ProtoOne.AddCarGroupRequest.Builder addGroup;
    private static ProtoOne.TrackingRequest.Builder tempTracking;
    private static ProtoTwo.StartRecordRequest.Builder startRecord;
    private static ProtoTwo.ScheduleRecordRequest.Builder scheduleRecord;
    private static ProtoTwo.RecordDataRequest.Builder dataRecord;
    private static ProtoOne.GetDeviceParamRequest.Builder getDeviceParamInfo;
    private static ProtoTwo.RelaySwitchRequest.Builder setRelaySwitch;
    private static ProtoTwo.RemoteSwitchRequest.Builder setRemoteSwitch;
    //设置位置上报模式
    private static ProtoOne.SetLocModeRequest.Builder setLocationMode;
    private static ProtoOne.GetLocModeRequest.Builder getLocMode;
    private static ProtoOne.VorSwitchRequest.Builder setVorSwitch;
    //实时定位模式
    private static ProtoTwo.GetRtlsModeRequest.Builder realTimeMode;
    private static ProtoOne.GetAccountListRequest.Builder downAccount;
    private static ProtoOne.SetRelayPwdRequest.Builder setRelayPwd;
    private static ProtoOne.SetDevCmdRequest.Builder setDevCmd;
    private static ProtoOne.SetDevParamRequest.Builder setDevParam;
    private static ProtoOne.DevParam.Builder devParam;
    private static ProtoTwo.DelRecordRequest.Builder deleteRecord;
    private static ProtoTwo.SetRtlsModeRequest.Builder setRtlsMode;
    private static ProtoTwo.GetRecordNodeRequest.Builder recordNode;

    private static ProtoOne.RecordIsOpenRequest.Builder recordIsOpen;
    //远程定时开关机
    private static ProtoOne.SetTimerSwitchRequest.Builder setTimeSwitch;
    private static ProtoOne.GetTimerSwitchRequest.Builder requestOnTimeShut;
    private static ProtoTwo.QueryIsTrackRequest.Builder requestTrackState;
    /**
     * Shared year/month/day buffer that getYMD fills and returns on every call, so a returned
     * array is overwritten by the next getYMD call and must be read first.
     */
    static int[] ymd = new int[3];
    private static ProtoTwo.OperateLogRequest.Builder getOperateLog;
    private static ProtoOne.SetJPushRequest.Builder setJPushSwitch;
    private static ProtoTwo.GetSimInfoRequest.Builder getSimInfo;

    /**
     * 整个app获取用户名的key，统一使用
     */
    public static String getUserAccount() {
        return MyApplication.getSpUtils().getString("account");
    }
    /**
     * Reads the same "account" key as getUserAccount, so both always return the same value; most
     * requests below take their account field from here rather than from a parameter.
     */
    public static String getAccount() {
        return MyApplication.getSpUtils().getString("account");
    }
    /**
     * The family id is stored as a string; callers turn it into a number with Long.parseLong,
     * which throws if the stored text is not a decimal number.
     */
    public static String getFamilyid() {
        return MyApplication.getSpUtils().getString("familyid");
    }
    /**
     * Returns the stored password unchanged; setRelayPwd and setRelaySwitch put this raw value in
     * their pwd field, unlike the login and password-change requests, which send an MD5 hash.
     */
    public static String getPassword() {
        return MyApplication.getSpUtils().getString("password");
    }
    public static int getLoginAccountType() {
        return MyApplication.getSpUtils().getInt("login_account_type");
    }

    /**
     * Keeps only the text before the first space, splits it on hyphens and parses the first three
     * pieces as year, month and day; fewer than three pieces throws ArrayIndexOutOfBoundsException
     * and non-digit pieces throw NumberFormatException.
     */
    public static int[] getYMD(String date) {
        String[] split = date.split(" ")[0].split("-");
        ymd[0] = Integer.parseInt(split[0]);
        ymd[1] = Integer.parseInt(split[1]);
        ymd[2] = Integer.parseInt(split[2]);
        return ymd;
    }

    // 获取登录的账号密码等
    public static byte[] getAppLoginNew(String account, String password, int flag, int type, String clientId) {
        // Login uses command 175 and is the only request that takes the account from its argument
        // instead of stored preferences.
        cmd = 175;
        // The password is never sent as typed: the account and password strings are concatenated
        // and MD5-hashed through Utils.getMD5, and that digest goes into pwd.
        String psw = Utils.getMD5(account + password);
        requestLogin = ProtoOne.RequestLoginTmp.newBuilder();
        requestLogin.setAccount(account).setPwd(psw).setType(type).setInfo(clientId);
        // A flag of 0 leaves the flag field unset on the builder, so only non-zero flags are
        // written.
        if (flag != 0) {
            requestLogin.setFlag(flag);
        }
        // The logged copy is rebuilt with clearPwd(), so the hashed password is kept out of the
        // log while the sent message still carries it.
        LogUtil.e("getAppLoginNew"+requestLogin.build().toBuilder().clearPwd().build().toString());
        return AllRequestPackage.getContentByte(cmd, requestLogin.build().toByteArray());
    }


    public static byte[] getAppModifyPwd(String account, String oldPassword, String newPassword, int isModifyPwd) {
        cmd = 5;
        // The old password is hashed the same way as at login (MD5 of account plus password),
        // while the new password goes into setPwd as passed in; setAccount repeats the same
        // account.
        String psw = Utils.getMD5(account + oldPassword);
        modifyPassword = ProtoOne.SetAccountRequest.newBuilder();
        modifyPassword.setAccount(account).setFlag(isModifyPwd).setPwd(psw).setSetPwd(newPassword).setSetAccount(account);
        return AllRequestPackage.getContentByte(cmd, modifyPassword.build().toByteArray());
    }

    public static byte[] getAddDeviceRequest(String account, long gid) {//添加车辆
        cmd = 26;
        addDevice = ProtoOne.AddDeviceRequest.newBuilder();
        // The account parameter becomes the single IMEI entry; the request's own account and
        // family id come from stored preferences, and the family id parse throws if it is not
        // numeric.
        addDevice.setAccount(getAccount()).setFamilyid(Long.parseLong(getFamilyid())).addImei(account).setGid(gid);
        return AllRequestPackage.getContentByte(cmd, addDevice.build().toByteArray());
    }

    public static byte[] setResetRequest(String account) {
        cmd = 32;
        resetData = ProtoOne.ResetRequest.newBuilder();
        // As with adding a device, the account parameter is added as the one IMEI to reset, and
        // the stored account identifies the user.
        resetData.setAccount(getAccount()).addImei(account);
        return AllRequestPackage.getContentByte(cmd, resetData.build().toByteArray());
    }

    public static byte[] setRelayPwd(String newPwd) {
        cmd = 39;
        setRelayPwd = ProtoOne.SetRelayPwdRequest.newBuilder();
        // Carries the stored account and stored raw password for authentication plus the new relay
        // password.
        setRelayPwd.setAccount(getAccount()).setPwd(getPassword()).setRelayPwd(newPwd);
        return AllRequestPackage.getContentByte(cmd, setRelayPwd.build().toByteArray());
    }

    public static byte[] setRelaySwitch(String imei, String relayPwd, int onOrOff) {
        cmd = 40;
        setRelaySwitch = ProtoTwo.RelaySwitchRequest.newBuilder();
        // onOrOff is passed through as the switch value; the relay password argument is sent
        // alongside the stored login password.
        setRelaySwitch.setAccount(getAccount()).setPwd(getPassword()).setImei(imei)
                .setRelayPwd(relayPwd).setSwitch(onOrOff);
        return AllRequestPackage.getContentByte(cmd, setRelaySwitch.build().toByteArray());
    }

    public static byte[] getHistoryRequset(String account, String firstDate, String secondDate) {//历史记录 报警
        cmd = 58;
        alarmInfoList = ProtoTwo.AlarmInfoRequest.newBuilder();
        // The account parameter is sent as the device IMEI; the start and end strings are passed
        // through without parsing or checking their order.
        alarmInfoList.setAccount(getAccount()).setStartTime(firstDate).setEndTime(secondDate).setImei(account);
        return AllRequestPackage.getContentByte(cmd, alarmInfoList.build().toByteArray());
    }

    /**
     * aids and alarmTime are parallel lists: entry i of alarmTime gives the date for aids.get(i),
     * so alarmTime must be at least as long as aids or get(i) throws.
     */
    public static byte[] getDelAlarmRequest(List<Integer> aids, List<String> alarmTime) {
        cmd = 59;
        deleteAlarm = ProtoTwo.DelAlarmRequest.newBuilder();
        deleteAlarm.setAccount(getAccount());
        // Each alarm id gets its own DelAlarmInfo holding one aid plus the year, month and day
        // parsed from its time; an empty aids list sends a request with only the account.
        for (int i = 0; i < aids.size(); i++) {
            delAlarmInfo = ProtoTwo.DelAlarmInfo.newBuilder();
            String time = alarmTime.get(i);
            // This local ymd is the same shared array getYMD fills, so the three values are copied
            // into the builder before the next iteration overwrites them.
            int[] ymd = getYMD(time);
            delAlarmInfo.addAid(aids.get(i)).setYear(ymd[0]).setMon(ymd[1]).setDay(ymd[2]);
            deleteAlarm.addInfo(delAlarmInfo.build());
        }
        return AllRequestPackage.getContentByte(cmd, deleteAlarm.build().toByteArray());
    }

    //下载车辆信息
    public static byte[] getDownLoadCarInfo(List<Long> gids) {
        cmd = 16;
        getDeviceList = ProtoOne.GetDeviceListRequest.newBuilder();
        // Flag is always 1 here; all the given group ids are added and the family id comes from
        // stored preferences.
        getDeviceList.setFamilyid(Long.parseLong(getFamilyid())).addAllGid(gids).setFlag(1);
        return AllRequestPackage.getContentByte(cmd, getDeviceList.build().toByteArray());
    }

    public static byte[] getCardDataSync(List<String> account) {//同步车辆位置信息
        cmd = 17;
        refreshDeviceList = ProtoOne.GetDeviceInfoRequest.newBuilder();
        // Adds all IMEIs and leaves mode unset, which is what separates this command-17 request
        // from the roll-call variants below that set mode 0.
        refreshDeviceList.addAllImei(account);
        return AllRequestPackage.getContentByte(cmd, refreshDeviceList.build().toByteArray());
    }
    public static byte[] getCallTheRollModeDataSync(String imei) {//点名车辆位置信息
        cmd = 17;
        // Same command 17 as getCardDataSync, but for one IMEI with mode explicitly set to 0 and
        // no account.
        refreshDeviceList = ProtoOne.GetDeviceInfoRequest.newBuilder().addImei(imei).setMode(0);
        return AllRequestPackage.getContentByte(cmd, refreshDeviceList.build().toByteArray());
    }
    public static byte[] getCallTheRollModeListDataSync(List<String> account) {//点名车辆位置信息
        cmd = 17;
        // List form of the roll-call request: every IMEI is added and mode is set to 0.
        refreshDeviceList = ProtoOne.GetDeviceInfoRequest.newBuilder().addAllImei(account).setMode(0);
        return AllRequestPackage.getContentByte(cmd, refreshDeviceList.build().toByteArray());
    }

    /***自己获取自己的位置信息*/
    public static byte[] getLocationNow(String imei) {//同步车辆位置信息
        cmd = 17;
        refreshDeviceList = ProtoOne.GetDeviceInfoRequest.newBuilder();
        // Only command-17 variant that also sends the stored account, alongside a single IMEI and
        // mode 0.
        refreshDeviceList.addImei(imei).setMode(0).setAccount(getAccount());
        return AllRequestPackage.getContentByte(cmd, refreshDeviceList.build().toByteArray());
    }


    //车辆设置信息读取
    public static byte[] getDeviceParam(String account) {//手动刷新参数
        cmd = 20;
        getDeviceParamInfo = ProtoOne.GetDeviceParamRequest.newBuilder();
        // Builds the same command-20 message as getPushSettingInfo; the account parameter is sent
        // as the IMEI.
        getDeviceParamInfo.setImei(account);
        return AllRequestPackage.getContentByte(cmd, getDeviceParamInfo.build().toByteArray());
    }

    public static byte[] getDeviceInfo(String imei) {//获取设备信息
        cmd = 18;
        devInfo = ProtoOne.GetDeviceDetailRequest.newBuilder();
        devInfo.setImei(imei);
        return AllRequestPackage.getContentByte(cmd, devInfo.build().toByteArray());
    }

    public static byte[] submitModifyDeviceInfo(String account, String carNumber, String persionName, String phoneNum) {//修改设备信息
        cmd = 28;
        devInfoModify = ProtoOne.SetDeviceRequest.newBuilder();
        carInfo = ProtoOne.CarInfo.newBuilder();
        // The phone number goes into the userphonebak field of the nested car info, which is then
        // attached to the request along with the IMEI and stored account.
        carInfo.setNumber(carNumber).setUsername(persionName).setUserphonebak(phoneNum);
        devInfoModify.setAccount(getAccount()).setImei(account).setInfo(carInfo);
        return AllRequestPackage.getContentByte(cmd, devInfoModify.build().toByteArray());
    }

    public static byte[] getFenceInfo(String account) {//获取围栏
        cmd = 82;
        getFenceList = ProtoTwo.GetFenceRequest.newBuilder();
        // Fence list lookup sends only the IMEI taken from the account parameter.
        getFenceList.setImei(account);
        return AllRequestPackage.getContentByte(cmd, getFenceList.build().toByteArray());
    }

    public static byte[] getAddFence(String account, String name, int fenceType, int alarmType, String jMarks) {//添加围栏
        cmd = 80;
        addFence = ProtoTwo.AddFenceRequest.newBuilder();
        // fenceType fills type, alarmType fills switch, and jMarks is passed through as the fence
        // field text without parsing.
        addFence.setAccount(getAccount()).setImei(account).setName(name).setType(fenceType).setFence(jMarks).setSwitch(alarmType);
        return AllRequestPackage.getContentByte(cmd, addFence.build().toByteArray());
    }

    public static byte[] updataFence(String account, String name, long id, int whichFence, int alaramType, String jMarks) {//更新围栏
        cmd = 81;
        setFence = ProtoTwo.SetFenceRequest.newBuilder();
        // Same fields as adding a fence plus the fence id; whichFence fills type and alaramType
        // fills switch.
        setFence.setAccount(getAccount()).setImei(account).setFid(id).setName(name).setType(whichFence).setFence(jMarks).setSwitch(alaramType);
        return AllRequestPackage.getContentByte(cmd, setFence.build().toByteArray());
    }

    public static byte[] deleteFence(String carAccount, List<Long> PreSelected) {//删除围栏
        cmd = 83;
        deleteFence = ProtoTwo.DelFenceRequest.newBuilder();
        // Every id in PreSelected is added to fidId; an empty list sends a request naming no
        // fences.
        deleteFence.setImei(carAccount).setAccount(getAccount()).addAllFidId(PreSelected);
        return AllRequestPackage.getContentByte(cmd, deleteFence.build().toByteArray());
    }

    public static byte[] getTrackQuery(String account, String first, String second) {//轨迹回放
        cmd = 49;
        trackQueryRequest = ProtoTwo.TrackQueryRequest.newBuilder();
        // Start and end times are sent as given strings; no account is attached.
        trackQueryRequest.setImei(account).setStartTime(first).setEndTime(second);
        return AllRequestPackage.getContentByte(cmd, trackQueryRequest.build().toByteArray());
    }

    /**
     * Uses command 29, the same as setPushNewSetting, but fills only the phonebook field of the
     * device parameters.
     */
    public static byte[] SetDevWhitePhoneBook(String id, String phoneNum) {//设置短信白名单
        cmd = 29;
        devParam = ProtoOne.DevParam.newBuilder();
        devParam.setPhonebook(phoneNum);
        setDevParam = ProtoOne.SetDevParamRequest.newBuilder();
        setDevParam.setAccount(getAccount()).setImei(id).setDevParam(devParam);
        return AllRequestPackage.getContentByte(cmd, setDevParam.build().toByteArray());
    }

    public static byte[] setPushNewSetting(String id, boolean isSetShock, boolean isSetSpeed,
                                           boolean isSetPower, boolean isSetSound, int strength, int speed, int batteryThreshold,
                                           int sound, boolean isSetTCheckBox, int tValue, boolean isSetLightBox, int ledlight) {
        cmd = 29;
        deviceParam = ProtoOne.DevParam.newBuilder();
        // Each value is written only when its paired boolean is true; values whose flag is false
        // stay unset on the builder. For example, isSetSpeed true with speed 60 and all other
        // flags false sets only speedvalue to 60.
        if (isSetShock) {
            deviceParam.setShakevalue(strength);
        }
        if (isSetSpeed) {
            deviceParam.setSpeedvalue(speed);
        }
        if (isSetPower) {
            deviceParam.setLowpower(batteryThreshold);
        }
        if (isSetSound) {
            deviceParam.setSoundswitch(sound);
        }
        if (isSetTCheckBox) {
            // tValue goes into the outlaram field and ledlight into indicatorlight.
            deviceParam.setOutlaram(tValue);
        }
        if (isSetLightBox) {
            deviceParam.setIndicatorlight(ledlight);
        }
        setDeviceParam = ProtoOne.SetDevParamRequest.newBuilder();
        setDeviceParam.setAccount(getAccount()).setImei(id).setDevParam(deviceParam);
        return AllRequestPackage.getContentByte(cmd, setDeviceParam.build().toByteArray());
    }

    public static byte[] getPushSettingInfo(String imei) {//获取推送设置信息
        // Same command 20 and message type as getDeviceParam, built on its own builder field.
        cmd = 20;
        getDeviceParam = ProtoOne.GetDeviceParamRequest.newBuilder();
        getDeviceParam.setImei(imei);
        return AllRequestPackage.getContentByte(cmd, getDeviceParam.build().toByteArray());
    }

    public static byte[] getHasAutoRecord(String id) {//获取是否自动录音
        cmd = 44;
        vorSwitch = ProtoTwo.GetVorSwitchRequest.newBuilder();
        vorSwitch.setImei(id);
        return AllRequestPackage.getContentByte(cmd, vorSwitch.build().toByteArray());
    }

    public static byte[] setCmd(String imei, int type) {//下发设备指令
        cmd = 38;
        setDevCmd = ProtoOne.SetDevCmdRequest.newBuilder();
        // The type argument selects the device command, and the stored account is sent as the
        // operating account.
        setDevCmd.addImei(imei).setType(type).setOptAccount(getAccount());
        return AllRequestPackage.getContentByte(cmd, setDevCmd.build().toByteArray());
    }

    public static byte[] getDownAcount() {//下载账号列表
        cmd = 11;
        downAccount = ProtoOne.GetAccountListRequest.newBuilder();
        // Requests the account list for the stored account and its family id; the parse throws if
        // the stored family id is not numeric.
        downAccount.setAccount(getAccount()).setFamilyid(Long.parseLong(getFamilyid()));
        return AllRequestPackage.getContentByte(cmd, downAccount.build().toByteArray());
    }

    public static byte[] AddDevGroup(String groupName, int flag, long oid) {//添加设备组
        cmd = 15;
        addGroup = ProtoOne.AddCarGroupRequest.newBuilder();
        addGroup.setAccount(getAccount()).setFlag(flag).setName(groupName);
        // Only flag 1 sends oid as the group id; any other flag sends just account, flag and name.
        if (flag == 1) {
            addGroup.setGid(oid);
        }
        return AllRequestPackage.getContentByte(cmd, addGroup.build().toByteArray());
    }

    public static byte[] SetTempTracking(String imei, int effectiveTime) {//临时跟踪
        cmd = 19;
        tempTracking = ProtoOne.TrackingRequest.newBuilder();
        //5s上报一次
        tempTracking.setImei(imei).setIntervalTime(5).setEffectiveTime(effectiveTime).setAccount(getAccount());
        return AllRequestPackage.getContentByte(cmd, tempTracking.build().toByteArray());
    }

    public static byte[] SetTempTrackingTwo(String imei, int effectiveTime) {//临时跟踪
        cmd = 19;
        tempTracking = ProtoOne.TrackingRequest.newBuilder();
        //5s上报一次
        tempTracking.setImei(imei).setIntervalTime(5).setEffectiveTime(effectiveTime);
        return AllRequestPackage.getContentByte(cmd, tempTracking.build().toByteArray());
    }

    public static byte[] setStartRecord(int RecordTimeSelected, String imei) {//设置录音
        cmd = 96;
        startRecord = ProtoTwo.StartRecordRequest.newBuilder();
        // RecordTimeSelected is sent as the recording length in seconds.
        startRecord.setAccount(getAccount()).setImei(imei).setTimeSecond(RecordTimeSelected);
        return AllRequestPackage.getContentByte(cmd, startRecord.build().toByteArray());
    }

    public static byte[] getScheduleRecord(String indexSelected, String deviceImei) {//日程录音
        cmd = 97;
        scheduleRecord = ProtoTwo.ScheduleRecordRequest.newBuilder();
        // Looks up a scheduled recording by index name and device IMEI.
        scheduleRecord.setIndexname(indexSelected).setImei(deviceImei);
        return AllRequestPackage.getContentByte(cmd, scheduleRecord.build().toByteArray());
    }

    public static byte[] getDataRecord(String carSn) {//录音上传
        cmd = 98;
        dataRecord = ProtoTwo.RecordDataRequest.newBuilder();
        // The carSn argument is sent as the index name; no IMEI or account is attached.
        dataRecord.setIndexname(carSn);
        return AllRequestPackage.getContentByte(cmd, dataRecord.build().toByteArray());
    }

    public static byte[] setVorSwitch(String imei, int isAutoRecord) {//设置自动录音开关
        cmd = 35;
        setVorSwitch = ProtoOne.VorSwitchRequest.newBuilder();
        // isAutoRecord is sent unchanged as the switch value together with the stored account.
        setVorSwitch.setAccount(getAccount()).setImei(imei).setSwitch(isAutoRecord);
        return AllRequestPackage.getContentByte(cmd, setVorSwitch.build().toByteArray());
    }

    //实时定位模式
    public static byte[] getRealTimeLocationMode(String imei) {
        cmd = 43;
        realTimeMode = ProtoTwo.GetRtlsModeRequest.newBuilder();
        // Reads the current real-time location mode for one IMEI; setRtlMode writes it with
        // command 41.
        realTimeMode.setImei(imei);
        return AllRequestPackage.getContentByte(cmd, realTimeMode.build().toByteArray());
    }

    public static byte[] setRtlMode(String imei, int timeSelected, int manualFrequencySelected) {//设置实时定位模式
        cmd = 41;
        setRtlsMode = ProtoTwo.SetRtlsModeRequest.newBuilder();
        // timeSelected fills mode and manualFrequencySelected fills value; no account is sent.
        setRtlsMode.setImei(imei).setMode(timeSelected).setValue(manualFrequencySelected);
        return AllRequestPackage.getContentByte(cmd, setRtlsMode.build().toByteArray());
    }

    public static byte[] getRecordNode(String deviceImei, String startTime, String endTime) {//获取录音节点
        cmd = 100;
        // TextUtils.isEmpty is true for both null and empty, so a missing start time sends only
        // IMEI and end time, while a present start time also sends start time and session id 0.
        if (TextUtils.isEmpty(startTime)) {
            recordNode = ProtoTwo.GetRecordNodeRequest.newBuilder();
            recordNode.setImei(deviceImei).setEndtime(endTime);
        } else {
            recordNode = ProtoTwo.GetRecordNodeRequest.newBuilder();
            recordNode.setImei(deviceImei).setStarttime(startTime).setEndtime(endTime).setSessionId(0);
        }
        LogUtil.e("getRecordNode="+recordNode.build().toString());
        return AllRequestPackage.getContentByte(cmd, recordNode.build().toByteArray());
    }

    public static byte[] deleteRecordNode(String deviceImei, List<String> selectedRecord) {
        cmd = 101;
        deleteRecord = ProtoTwo.DelRecordRequest.newBuilder();
        deleteRecord.setImei(deviceImei);
        // An empty selection adds no index entries, leaving a request that names only the device.
        if (selectedRecord.size() > 0) {
            deleteRecord.addAllIndex(selectedRecord);
        }
        return AllRequestPackage.getContentByte(cmd, deleteRecord.build().toByteArray());
    }

    public static byte[] SettingJpush(int jPush) {//设置极光开关
        cmd = 162;
        setJPushSwitch = ProtoOne.SetJPushRequest.newBuilder();
        // The flag field carries the stored login account type, read from preferences on every
        // call.
        setJPushSwitch.setAccount(getAccount()).setJpush(jPush).setFlag(getLoginAccountType());
        return AllRequestPackage.getContentByte(cmd, setJPushSwitch.build().toByteArray());
    }

    public static byte[] QuerySimCard(String simCardNum) {//查询sim卡信息
        cmd = 64;
        getSimInfo = ProtoTwo.GetSimInfoRequest.newBuilder();
        // The SIM number is sent as the ICCID and is the only field.
        getSimInfo.setIccid(simCardNum);
        return AllRequestPackage.getContentByte(cmd, getSimInfo.build().toByteArray());
    }

    public static byte[] getLocMode(String imei) {//获取位置上报模式
        cmd = 34;
        getLocMode = ProtoOne.GetLocModeRequest.newBuilder();
        getLocMode.setImei(imei);
        return AllRequestPackage.getContentByte(cmd, getLocMode.build().toByteArray());
    }

    /**
     * timer 只用于模式6，value 只用于模式7
     */
    public static byte[] setLocMode(String imei, int mode, String timer, int value) {//设置位置上报模式
        cmd = 33;
        setLocationMode = ProtoOne.SetLocModeRequest.newBuilder();
        // IMEI, account and mode are always sent; which extra field follows depends on the mode
        // below, so any mode other than 6 or 7 sends neither timer nor value.
        setLocationMode.setImei(imei).setAccount(getAccount()).setMode(mode);
        if (mode == 6) {
            setLocationMode.setTimer(timer);
        }
        if (mode == 7) {
            setLocationMode.setValue(value);
        }
        return AllRequestPackage.getContentByte(cmd, setLocationMode.build().toByteArray());
    }

    public static byte[] requestOperationLogNew(String account, String endTime) {
        cmd = 91;
        getOperateLog = ProtoTwo.OperateLogRequest.newBuilder();
        // The account parameter is sent as the IMEI, and endTime is sent as given, with the stored
        // account.
        getOperateLog.setImei(account).setEndTime(endTime).setAccount(getAccount());
        return AllRequestPackage.getContentByte(cmd, getOperateLog.build().toByteArray());
    }

    public static byte[] remoteShut(String imei,String password ,int onOrOff) {
        cmd = 66;
        setRemoteSwitch = ProtoTwo.RemoteSwitchRequest.newBuilder();
        // The password argument is sent in the cno field and onOrOff as the state.
        setRemoteSwitch.setImei(imei).setAccount(getAccount()).setCno(password).setState(onOrOff);
        return AllRequestPackage.getContentByte(cmd, setRemoteSwitch.build().toByteArray());
    }

    public static byte[] requestOnTimeShut(String account) {
        cmd = 31;
        requestOnTimeShut = ProtoOne.GetTimerSwitchRequest.newBuilder();
        // Reads the timer switch settings for the IMEI passed as account; submitOpenTimeSwitch
        // writes them with command 30.
        requestOnTimeShut.setImei(account);
        return AllRequestPackage.getContentByte(cmd, requestOnTimeShut.build().toByteArray());
    }

    public static byte[] submitOpenTimeSwitch(String account,
                                              List<ProtoOne.TimerInfo> timerInfo, int frequency,
                                              List<Integer> week, int clsDate, boolean isUseDateSwitch) {
        cmd = 30;
        setTimeSwitch = ProtoOne.SetTimerSwitchRequest.newBuilder();
        // Week days and clsDate (as flag) are always sent, even when the date switch is off.
        setTimeSwitch.setImei(account).setAccount(getAccount()).addAllDays(week).setFlag(clsDate);

        // Timers and frequency mode are added only when isUseDateSwitch is true; otherwise the
        // timer list is left empty and mode stays unset.
        if (isUseDateSwitch) {
            setTimeSwitch.addAllTimer(timerInfo);
            setTimeSwitch.setMode(frequency);
        }
        return AllRequestPackage.getContentByte(cmd, setTimeSwitch.build().toByteArray());
    }

    public static byte[] requestTerminalTrackState(String carImei) {
        cmd = 48;
        requestTrackState = ProtoTwo.QueryIsTrackRequest.newBuilder();
        // Asks whether the device identified by carImei is being tracked; only the IMEI is sent.
        requestTrackState.setImei(carImei);
        return AllRequestPackage.getContentByte(cmd, requestTrackState.build().toByteArray());
    }

    public static byte[] getRecordIsOpen(String carImei) {
        cmd = 36;
        recordIsOpen = ProtoOne.RecordIsOpenRequest.newBuilder();
        // Asks whether recording is on for the given IMEI; only the IMEI is sent.
        recordIsOpen.setImei(carImei);
        return AllRequestPackage.getContentByte(cmd, recordIsOpen.build().toByteArray());
    }
}
