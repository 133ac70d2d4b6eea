/*
 * Decides, from a device model code and a few numeric state values, whether a feature is offered
 * and whether a recording request may go ahead. allowFunctionWithDeivceType upper-cases the model
 * and routes a function id to one private predicate. Most predicates are either an allow list,
 * where only named models pass, or a deny list, where named models fail and unknown ones pass;
 * some also test deviceState or locationMode. Three public recording checks take an Android
 * Context so they can show a ToastUtils message before returning false. All fields are constants,
 * so calls share no mutable state and need no particular order.
 */
package com.pellerex.sulian.utils;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.pellerex.sulian.R;

/**
 * 功能点对应关系
 */
public class FunctionType {
    /**
     * ACC状态
     */
    public static final int AccStatus = 1;
    /**
     * 电池状态
     */
    public static final int BatteryStatus = 2;
    /**
     * 回复控制
     */
    public static final int ReplayControl = 3;
    /**
     * 定时定位
     */
    public static final int PerionLocation = 4;
    /**
     * 聆听双向通话
     */
    public static final int Liston2Device = 5;
    /**
     * 拆除报警/取消拆除报警
     */
    public static final int SupportProofRemove = 6;

    /**
     * 终端 4 时段定位
     */
    public static final int FourPerionLocation = 7;

    /**
     * Function id 8 goes to isLightLoss, whose model list is the same set that isAlarm_LightLoss
     * uses for id 24. Editing one list without the other makes ids 8 and 24 answer differently for
     * the same model.
     */
    public static final int LightLoss = 8;
    /**
     * 短录音功能
     */
    public static final int Short_Record = 9;
    /**
     * 指示灯报警
     */
    public static final int Alarm_Indicator_light = 12;
    /**
     * 远程开关
     */
    public static final int Remote_switch = 13;
    /**
     * 一键唤醒
     */
    public static final int One_key_wake = 14;
    /**
     * 一键休眠
     */
    public static final int One_key_dormancy = 15;
    /**
     * 一键重启
     */
    public static final int One_key_restart = 16;
    /**
     * 实时录音
     */
    public static final int Real_Time_Record = 17;

    /**
     * 声控录音
     */
    public static final int Voice_Control_Record =18;

    /**
     * 超速报警
     */
    public static final int Alarm_Speed = 19;
    /**
     * 震动提醒
     */
    public static final int Alarm_Shake = 20;
    /**
     * 断电报警
     */
    public static final int Alarm_Power_Off = 21;
    /**
     * 低电量报警
     */
    public static final int Alarm_Low_Battery = 22;
    /**
     * 防拆报警
     */
    public static final int Alarm_ProofRemove = 23;
    /**
     * Function id 24 decides on the model alone. The dispatcher hands isAlarm_LightLoss neither
     * deviceState nor locationMode, so a device's state never changes this answer.
     */
    public static final int Alarm_LightLoss = 24;
    /**
     * 离线报警
     */
    public static final int Alarm_Off_Line = 25;
    /**
     * 启动报警
     */
    public static final int Alarm_Start = 26;
    /**
     * 触轨报警
     */
    public static final int Alarm_Rail = 27;
    /**
     * 定时开关
     */
    public static final int Time_Switch = 28;
    /**
     * 监听车机设定
     */
    public static final int Listen_Mobile_Set = 29;
    /**
     * 实时定位
     */
    public static final  int RealTimeLocation = 30;




    /**
     * Each model code equals its own name and is matched with String.equals, which is
     * case-sensitive. The methods that upper-case their input first can therefore only match
     * constants written in upper case. Example: "sk7_1" becomes "SK7_1" and matches SK7_1, since
     * toUpperCase leaves digits and the underscore alone.
     */
    public static final String M1 = "M1";
    /**
     * M1W is tested only by isRecordShortFunction and isRecordRealTimeFunction: in their mode 3 to
     * 5 lists, and also in the real-time mode 0 and 1 list. None of the feature predicates behind
     * allowFunctionWithDeivceType name it.
     */
    public static final String M1W = "M1W";
    public static final String M2 = "M2";
    public static final String M3 = "M3";
    public static final String LW1 = "LW1";
    public static final String SK1 = "SK1";
    public static final String SK2 = "SK2";
    public static final String SK3 = "SK3";
    public static final String SK4 = "SK4";
    public static final String SK5 = "SK5";
    public static final String SK6 = "SK6";
    public static final String SK7 = "SK7";
    public static final String SK8 = "SK8";
    public static final String SK9 = "SK9";
    public static final String SK10 = "SK10";
    public static final String D5 = "D5";
    /**
     * SK7A passes isFourPerionLocationShow only for mStatus 7 and 8, while SK7X passes for 1, 7
     * and 8, and SK7 for 1, 6 and 7. These per-model differences live in each method's own lists,
     * not in these constants.
     */
    public static final String SK7A = "SK7A";
    public static final String SK7X = "SK7X";
    public static final String SK7L = "SK7L";
    public static final String SK7_1 = "SK7_1";
    /**
     * C2 is named only in isAlarm_Low_Battery, so the allow-list features report false for it.
     * Deny-list features such as Remote_switch and Short_Record can still report true, because C2
     * is not among the models they refuse.
     */
    public static final String C2 = "C2";

    public static final String X2 = "X2";
    public static final String X7 = "X7";
    /**
     * P7 and P7_1 appear only in the recording checks. The predicates behind
     * allowFunctionWithDeivceType and isModeForSuperPower do not list them, although they list
     * P7_A in many places.
     */
    public static final String P7 = "P7";
    public static final String P7_1 = "P7_1";
    public static final String P7_A = "P7_A";
    public static final String P5_A = "P5_A";

    /**
     * P1 to P4 appear only in the recording checks. P5, declared among them, is also accepted by
     * many of the allow lists behind allowFunctionWithDeivceType.
     */
    public static final String P1 = "P1";
    public static final String P5 = "P5";
    public static final String P2 = "P2";
    public static final String P3 = "P3";
    public static final String P4 = "P4";

    /**
     * Q1, Q1W, Q1A and Q2 are named only in the recording checks, and always together in the same
     * lists.
     */
    public static final String Q1 = "Q1";
    public static final String Q1W = "Q1W";
    public static final String Q1A = "Q1A";
    public static final String Q2 = "Q2";
    public static final String Q2L = "Q2L";
    public static final String Q3 = "Q3";

    public static final String P1_A = "P1_A";
    public static final String P2_A = "P2_A";
    public static final String P3_A = "P3_A";

    public static final String D1 = "D1";
    public static final String D3 = "D3";

    /**
     * D3A, D3_B and D3C, together with D3_P below, are named only in the recording checks. Only
     * D3_B and D3_P carry an underscore, and matching is exact, so an input of "D3B" matches none
     * of them.
     */
    public static final String D3A = "D3A";
    public static final String D3_B = "D3_B";
    public static final String D3C = "D3C";

    /**
     * isAudioRecordingFunction refuses D3_P in every mode: it is not in that method's isSelf group
     * and is in none of its mode lists. isRecordShortFunction and isRecordRealTimeFunction accept
     * it in modes 0 to 5 when the recording value is nonzero.
     */
    public static final String D3_P = "D3_P";

    public static final String A6 = "A6";

    public static final String A6S = "A6S";
    /**
     * A6S_P gets its own test in modes 0 and 1. isRecordShortFunction refuses it when recordOnOfff
     * is 2. isRecordRealTimeFunction accepts it only when recordMode is exactly 1, and does so
     * before its general model list is consulted.
     */
    public static final String A6S_P = "A6S_P";
    /**
     * A6S_E is one of the four models for which isAudioRecordingFunction requires isSelf and
     * DeviceMode 0 or 1. In the other two recording checks it sits in the mode 3 to 5 list used
     * for a value of 1, and also in the real-time mode 0 and 1 list.
     */
    public static final String A6S_E = "A6S_E";
    public static final String A6L = "A6L";

    public static final String A7 = "A7";
    /**
     * A7_P, A9_P and A9S are accepted by isAccStatus, isBatteryStatus, isReplayControl,
     * isSupportProofRemove and isAlarm_ProofRemove. They are refused by the deny lists of the
     * three private record predicates, isRecordFunction, isRemoteAudioFunction and isRemoteSwitch.
     */
    public static final String A7_P = "A7_P";
    public static final String A8 = "A8";

    public static final String A9 = "A9";
    public static final String A9_P = "A9_P";
    public static final String A5 = "A5";
    public static final String A9S = "A9S";
    public static final String A5C3 = "A5C3";
    public static final String A5C8 = "A5C8";

    public static final String B6 = "B6";
    public static final String B6C = "B6C";
    public static final String B6_P = "B6_P";
    /**
     * R1 shares the A-series treatment, with two exceptions. isAccStatus and isReplayControl leave
     * it out, and isOne_key_restart refuses it when deviceState is 2.
     */
    public static final String R1 = "R1";
    /**
     * D5S and D8 pass isRealTimeLocation and also pass the deny lists of isRecordFunction and
     * isRemoteAudioFunction. D5SN and D8N pass isRealTimeLocation too, but those two record checks
     * refuse them.
     */
    public static final String D5S = "D5S";
    public static final String D8 = "D8";
    /**
     * D8N and D5SN are missing from isListon2Device and isListen_Mobile_Set, which do accept D8
     * and D5S. Two codes that differ only by the trailing N can therefore get different answers.
     */
    public static final String D8N = "D8N";
    public static final String D5SN = "D5SN";

    public static final String K9 = "K9";


    public static final String KM01 = "KM01";
    public static final String KM02 = "KM02";



    /**
     * Checks whether a function id from the constants above is offered for a device model. The
     * model is upper-cased first, so "sk1" and "SK1" match the same constant, and every helper
     * below compares against upper-case constants only. A null deviceType throws before the
     * switch. Ids with no case, such as 10 and 11, fall to the default and report false.
     * deviceState and locationMode are passed only to the helpers that take them; the others
     * decide on the model alone.
     */
    public static boolean allowFunctionWithDeivceType(int functionType, String deviceType, int deviceState, int locationMode) {
        boolean isOpen = false;
        // Strings are immutable, so reassigning the parameter changes only the local value handed
        // to the helpers; the caller's string stays exactly as passed.
        deviceType = deviceType.toUpperCase();
        // Each case assigns isOpen and then breaks. Dropping a break would let control fall into
        // the next case, and that case's helper would overwrite the result with the answer for a
        // different function.
        switch (functionType) {
            //ACC状态
            case AccStatus:
                isOpen = isAccStatus(deviceType, deviceState);
                break;
            //电池状态
            case BatteryStatus:
                // Battery status accepts A7_P, A9_P, R1 and A9S, the same four models as the
                // SupportProofRemove and Alarm_ProofRemove cases. Its answer depends on the model
                // alone, even though deviceState is passed along.
                isOpen = isBatteryStatus(deviceType, deviceState);
                break;
            //回复控制
            case ReplayControl:
                // Reply control accepts the same three models as ACC status (A7_P, A9_P and A9S),
                // but not R1, which battery status accepts.
                isOpen = isReplayControl(deviceType, deviceState);
                break;
            //定时定位
            case PerionLocation:
                // Ids 4 and 7 are separate functions. Id 4 goes to isPerionLocation, while id 7
                // below has its own model list in isFourPerionLocation.
                isOpen = isPerionLocation(deviceType, deviceState);
                break;
            //聆听双向通话
            case Liston2Device:
                // Listening and two-way talk receive the model and deviceState, but the answer
                // rests on the model alone. The allow list leaves out the A-series group, R1, D5SN
                // and D8N.
                isOpen = isListon2Device(deviceType, deviceState);
                break;
            //拆除报警/取消拆除报警
            case SupportProofRemove:
                // Proof-remove support (id 6) and the proof-remove alarm (id 23) both accept A7_P,
                // A9_P, R1 and A9S, each through its own helper, so a model added to one is not
                // added to the other.
                isOpen = isSupportProofRemove(deviceType, deviceState);
                break;
            //终端 4 时段定位
            case FourPerionLocation:
                // Only the model reaches isFourPerionLocation. The answer that also weighs a
                // work-mode value comes from the public isFourPerionLocationShow, which this
                // switch does not call.
                isOpen = isFourPerionLocation(deviceType);
                break;

            case LightLoss:
                isOpen = isLightLoss(deviceType, deviceState);
                break;
            //短录音功能
            case Short_Record:
                // Short recording, one-key wake, real-time recording and voice-controlled
                // recording are the only cases here that pass locationMode on, and isOne_key_wake
                // then drops it.
                isOpen = isShort_Record(deviceType, deviceState, locationMode);
                break;
            //指示灯报警
            case Alarm_Indicator_light:
                // The indicator-light alarm accepts the same model set as the speed, shake,
                // power-off, offline and rail alarms. Because these six lists are written out
                // separately, adding a model to one leaves the other five unchanged.
                isOpen = isAlarm_Indicator_light(deviceType);
                break;
            //远程开关
            case Remote_switch:
                // Remote switch is a deny list. An unrecognised or misspelt model reports true
                // here, whereas the allow-list cases around it would report false for the same
                // string.
                isOpen = isRemoteSwitch(deviceType, deviceState);
                break;
            //一键唤醒
            case One_key_wake:
                // Wake delegates to isOne_key_dormancy, so it accepts exactly the models and
                // deviceState values that dormancy does, and locationMode has no effect.
                isOpen = isOne_key_wake(deviceType, deviceState, locationMode);
                break;
            //一键休眠
            case One_key_dormancy:
                // Dormancy needs deviceState 1. Example: "sk1" with deviceState 1 is upper-cased
                // to SK1 and reports true, while the same model with deviceState 2 reports false.
                isOpen = isOne_key_dormancy(deviceType, deviceState);
                break;
            //一键重启
            case One_key_restart:
                // Restart also accepts deviceState 2. Example: "SK1" with deviceState 2 reports
                // true for restart but false for dormancy and wake.
                isOpen = isOne_key_restart(deviceType, deviceState);
                break;
            //实时录音
            case Real_Time_Record:
                // This case and case Short_Record pass deviceState before locationMode, matching
                // the helpers' parameter order. Swapping the two ints would compare 6 against
                // deviceState and 0 against locationMode.
                isOpen = isReal_Time_Record(deviceType, deviceState, locationMode);
                break;
            //声控录音
            case Voice_Control_Record:
                isOpen = isVoice_Control_Record(deviceType, deviceState, locationMode);
                break;
            //超速报警
            case Alarm_Speed:
                // The speed alarm is a model-only allow list. It does not include C2, although the
                // low-battery list does.
                isOpen = isAlarm_Speed(deviceType);
                break;
            //震动提醒
            case Alarm_Shake:
                isOpen = isAlarm_Shake(deviceType);
                break;
            //断电报警
            case Alarm_Power_Off:
                isOpen = isAlarm_Power_Off(deviceType);
                break;

            //电池低电报警
            case Alarm_Low_Battery:
                // Low battery is the only alarm list that names C2. It otherwise holds the same
                // models as the speed alarm.
                isOpen = isAlarm_Low_Battery(deviceType);
                break;
            //拆除报警
            case Alarm_ProofRemove:
                isOpen = isAlarm_ProofRemove(deviceType);
                break;
            case Alarm_LightLoss:
                isOpen = isAlarm_LightLoss(deviceType);
                break;
            //离线报警
            case Alarm_Off_Line:
                isOpen = isAlarm_Off_Line(deviceType);
                break;
            //启动报警
            case Alarm_Start:
                // Reports false for every model, whatever deviceState or locationMode is passed.
                isOpen =false;
                break;
            //触轨报警
            case Alarm_Rail:
                isOpen = isAlarm_Rail(deviceType);
                break;
            //定时开关
            case Time_Switch:
                // The timed switch is model-only, and it refuses D5, D5S and D8, even though D5
                // passes the speed and indicator-light alarms.
                isOpen = isTime_Switch(deviceType);
                break;
            //监听车机设定
            case Listen_Mobile_Set:
                // The listen-to-vehicle setting accepts D5, D5S and D8, which the timed switch
                // refuses. It also refuses the A-series group, R1, D5SN and D8N.
                isOpen = isListen_Mobile_Set(deviceType);
                break;
            //实时定位
            case RealTimeLocation:
                // Real-time location checks a model-only list of eight models: the same set as
                // isRealTimeLocationPublic. Only this path upper-cases the input first.
                isOpen = isRealTimeLocation(deviceType);
                break;
            // Besides ids 10 and 11, any id below 1 or above 30 lands here and reports false
            // without any model comparison.
            default:
                isOpen = false;
                break;

        }
        return isOpen;
    }

    /**
     * Allow list: only the three models named here report true; every other model, including
     * unknown ones, reports false. deviceState does not change the result.
     */
    private static boolean isAccStatus(String model, int deviceState) {
        if (model.equals(FunctionType.A7_P)
                || model.equals(FunctionType.A9_P)
                || model.equals(FunctionType.A9S)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * This allow list holds A7_P, A9_P, R1 and A9S, and the answer depends on the model alone.
     * Example: "r1" arrives as "R1" and reports true, but "R1 " with a trailing space matches
     * nothing, because the input is never trimmed.
     */
    private static boolean isBatteryStatus(String model, int deviceState) {
        if (model.equals(FunctionType.A7_P)
                || model.equals(FunctionType.A9_P)
                || model.equals(FunctionType.R1)
                || model.equals(FunctionType.A9S)) {
            return true;
        }
        return false;
    }

    /**
     * Same allow list as isAccStatus, and again the answer depends on the model alone. Any model
     * outside these three reaches the final return false.
     */
    private static boolean isReplayControl(String model, int deviceState) {
        if (model.equals(FunctionType.A7_P)
                || model.equals(FunctionType.A9_P)
                || model.equals(FunctionType.A9S)) {
            return true;
        }
        return false;
    }


    /**
     * Reports false for every model and deviceState.
     */
    private static boolean isPerionLocation(String model, int deviceState) {
        return false;
    }


    //listen2Device
    private static boolean isListon2Device(String model, int deviceState) {
        // Example: "D5S" reports true and "D5SN" reports false. Any model not written out in this
        // chain reports false, so a new model only gains this function once it is added here.
        if (model.equals(FunctionType.M1)
        || model.equals(FunctionType.M2)
                || model.equals(FunctionType.LW1)
                || model.equals(FunctionType.SK1)
                || model.equals(FunctionType.SK2)
                || model.equals(FunctionType.SK3)
                || model.equals(FunctionType.SK4)
                || model.equals(FunctionType.SK5)
                || model.equals(FunctionType.SK6)
                || model.equals(FunctionType.SK8)
                || model.equals(FunctionType.SK9)
                || model.equals(FunctionType.SK10)
                || model.equals(FunctionType.D5)
                || model.equals(FunctionType.SK7)
                || model.equals(FunctionType.SK7A)
                || model.equals(FunctionType.SK7X)
                || model.equals(FunctionType.P5)
                || model.equals(FunctionType.P1_A)
                || model.equals(FunctionType.P2_A)
                || model.equals(FunctionType.P3_A)
                || model.equals(FunctionType.P7_A)
                || model.equals(FunctionType.SK7L)
                || model.equals(FunctionType.SK7_1)
                || model.equals(FunctionType.X2)
                || model.equals(FunctionType.M3)
                || model.equals(FunctionType.D5S)
                || model.equals(FunctionType.D8)
                || model.equals(FunctionType.X7)
                || model.equals(FunctionType.P5_A)
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same four models as isBatteryStatus and isAlarm_ProofRemove. The answer depends on the model
     * alone, so deviceState 0 and deviceState 1 give the same result.
     */
    private static boolean isSupportProofRemove(String model, int deviceState) {
        if (model.equals(FunctionType.A7_P)
                || model.equals(FunctionType.A9_P)
        || model.equals(FunctionType.R1)
        || model.equals(FunctionType.A9S)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The test is inverted: the nine named models make the method return false, and every other
     * string returns true. Example: "SK1" reports true, "D8" reports false, and a code not
     * declared in this class also reports true.
     */
    private static boolean isRemoteSwitch(String model, int deviceState) {
        if (model.equals(FunctionType.A7_P) || model.equals(FunctionType.A9_P)
                || model.equals(FunctionType.R1) || model.equals(FunctionType.A9S)
                || model.equals(FunctionType.D5S) || model.equals(FunctionType.D8)
        || model.equals(FunctionType.D5) || model.equals(FunctionType.D5SN) || model.equals(FunctionType.D8N)) {
            return false;
        } else {
            return true;
        }
    }

    //LightLoss
    private static boolean isLightLoss(String model, int deviceState) {
        // Example: "SK3" reports true, while "SK1" and "SK2" report false. The SK entries here
        // begin at SK3 and leave out SK7 and its lettered variants.
        if (model.equals(FunctionType.SK3)
                || model.equals(FunctionType.SK4)
                || model.equals(FunctionType.SK5)
                || model.equals(FunctionType.SK6)
                || model.equals(FunctionType.SK8)
                || model.equals(FunctionType.SK9)
                || model.equals(FunctionType.SK10)
                || model.equals(FunctionType.D5)
                || model.equals(FunctionType.P5)
                || model.equals(FunctionType.P1_A)
                || model.equals(FunctionType.P2_A)
                || model.equals(FunctionType.P3_A)
                || model.equals(FunctionType.D5S)
                || model.equals(FunctionType.D8)
                || model.equals(FunctionType.P5_A)
                || model.equals(FunctionType.D5SN)
                || model.equals(FunctionType.D8N)
                ) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Only deviceState 1 can offer one-key dormancy; any other value reports false before the model
     * is looked at.
     */
    private static boolean isOne_key_dormancy(String deviceType, int deviceState) {
        if (deviceState == 1) {
            // The extra parentheses close after X7 and group part of the OR chain. Every term is
            // joined by ||, so the grouping does not change the result, and D5SN and D8N count
            // like the rest.
            if ((deviceType.equals(FunctionType.M1)
                    || deviceType.equals(FunctionType.M2)
                    || deviceType.equals(FunctionType.LW1)
                    || deviceType.equals(FunctionType.SK1)
                    || deviceType.equals(FunctionType.SK2)
                    || deviceType.equals(FunctionType.SK3)
                    || deviceType.equals(FunctionType.SK4)
                    || deviceType.equals(FunctionType.SK5)
                    || deviceType.equals(FunctionType.SK6)
                    || deviceType.equals(FunctionType.SK8)
                    || deviceType.equals(FunctionType.SK9)
                    || deviceType.equals(FunctionType.SK10)
                    || deviceType.equals(FunctionType.D5)
                    || deviceType.equals(FunctionType.SK7)
                    || deviceType.equals(FunctionType.SK7A)
                    || deviceType.equals(FunctionType.SK7X)
                    || deviceType.equals(FunctionType.P5)
                    || deviceType.equals(FunctionType.P1_A)
                    || deviceType.equals(FunctionType.P2_A)
                    || deviceType.equals(FunctionType.P3_A)
                    || deviceType.equals(FunctionType.P7_A)
                    || deviceType.equals(FunctionType.A7_P)
                    || deviceType.equals(FunctionType.A9_P)
                    || deviceType.equals(FunctionType.R1)
                    || deviceType.equals(FunctionType.M3)
                    || deviceType.equals(FunctionType.SK7L)
                    || deviceType.equals(FunctionType.SK7_1)
                    || deviceType.equals(FunctionType.X2)
                    || deviceType.equals(FunctionType.P5_A)
            || deviceType.equals(FunctionType.D5S)
            || deviceType.equals(FunctionType.D8)
            || deviceType.equals(FunctionType.A9S)
            || deviceType.equals(FunctionType.X7))
            || deviceType.equals(FunctionType.D5SN)
            || deviceType.equals(FunctionType.D8N))
            {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    //一键唤醒：与一键休眠相同的机型和条件
    private static boolean isOne_key_wake(String deviceType, int deviceState, int locationMode) {
        // Any change to dormancy's model list or its deviceState rule changes wake in the same
        // call.
        return isOne_key_dormancy(deviceType, deviceState);
    }


    /**
     * deviceState 1 and deviceState 2 accept the same set of models here, except that a static R1
     * (deviceState 2) is refused; any other deviceState value reports false.
     */
    private static boolean isOne_key_restart(String deviceType, int deviceState) {
        if (deviceState == 1) {
            if (deviceType.equals(FunctionType.M1)
                    || deviceType.equals(FunctionType.M2)
                    || deviceType.equals(FunctionType.LW1)
                    || deviceType.equals(FunctionType.SK1)
                    || deviceType.equals(FunctionType.SK2)
                    || deviceType.equals(FunctionType.SK3)
                    || deviceType.equals(FunctionType.SK4)
                    || deviceType.equals(FunctionType.SK5)
                    || deviceType.equals(FunctionType.SK6)
                    || deviceType.equals(FunctionType.SK8)
                    || deviceType.equals(FunctionType.SK9)
                    || deviceType.equals(FunctionType.SK10)
                    || deviceType.equals(FunctionType.D5)
                    || deviceType.equals(FunctionType.SK7)
                    || deviceType.equals(FunctionType.SK7A)
                    || deviceType.equals(FunctionType.SK7X)
                    || deviceType.equals(FunctionType.P5)
                    || deviceType.equals(FunctionType.P1_A)
                    || deviceType.equals(FunctionType.P2_A)
                    || deviceType.equals(FunctionType.P3_A)
                    || deviceType.equals(FunctionType.P7_A)
                    || deviceType.equals(FunctionType.A7_P)
                    || deviceType.equals(FunctionType.A9_P)
                    || deviceType.equals(FunctionType.R1)
                    || deviceType.equals(FunctionType.M3)
                    || deviceType.equals(FunctionType.SK7L)
                    || deviceType.equals(FunctionType.SK7_1)
                    || deviceType.equals(FunctionType.X2)
                    || deviceType.equals(FunctionType.P5_A)
            || deviceType.equals(FunctionType.D5S)
            || deviceType.equals(FunctionType.D8)
            || deviceType.equals(FunctionType.A9S)
            || deviceType.equals(FunctionType.X7)
            || deviceType.equals(FunctionType.D5SN)
            || deviceType.equals(FunctionType.D8N)) {
                return true;
            } else {
                return false;
            }
        } else if (deviceState == 2) {
            if (deviceType.equals(FunctionType.M1)
                    || deviceType.equals(FunctionType.M2)
                    || deviceType.equals(FunctionType.LW1)
                    || deviceType.equals(FunctionType.SK1)
                    || deviceType.equals(FunctionType.SK2)
                    || deviceType.equals(FunctionType.SK3)
                    || deviceType.equals(FunctionType.SK4)
                    || deviceType.equals(FunctionType.SK5)
                    || deviceType.equals(FunctionType.SK6)
                    || deviceType.equals(FunctionType.SK8)
                    || deviceType.equals(FunctionType.SK9)
                    || deviceType.equals(FunctionType.SK10)
                    || deviceType.equals(FunctionType.D5)
                    || deviceType.equals(FunctionType.SK7)
                    || deviceType.equals(FunctionType.SK7A)
                    || deviceType.equals(FunctionType.SK7X)
                    || deviceType.equals(FunctionType.P5)
                    || deviceType.equals(FunctionType.P1_A)
                    || deviceType.equals(FunctionType.P2_A)
                    || deviceType.equals(FunctionType.P3_A)
                    || deviceType.equals(FunctionType.P7_A)
                    || deviceType.equals(FunctionType.A7_P)
                    || deviceType.equals(FunctionType.A9_P)
                    || deviceType.equals(FunctionType.X7)
                    || deviceType.equals(FunctionType.P5_A)
                    || deviceType.equals(FunctionType.SK7L)
                    || deviceType.equals(FunctionType.SK7_1)
                    || deviceType.equals(FunctionType.X2)
            || deviceType.equals(FunctionType.D5S)
            || deviceType.equals(FunctionType.D8)
            || deviceType.equals(FunctionType.A9S)
            || deviceType.equals(FunctionType.M3)
            || deviceType.equals(FunctionType.D5SN)
            || deviceType.equals(FunctionType.D8N)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Deny list with extra conditions: the four listed models are refused, and for every other
     * model locationMode 6 or deviceState 0 refuses too. Example: "SK1" with locationMode 0 and
     * deviceState 1 reports true; the same model with locationMode 6 reports false. An unknown
     * model with acceptable values reports true.
     */
    private static boolean isShort_Record(String model, int deviceState, int locationMode) {
        if (model.equals(FunctionType.A7_P) || model.equals(FunctionType.A9_P)
        || model.equals(FunctionType.R1) || model.equals(FunctionType.A9S)) {
            return false;
        } else {
            // locationMode 6 is checked before deviceState, but either one alone is enough to
            // refuse.
            if (locationMode == 6) {
                return false;
            }
            if (deviceState == 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * Same deny list as isShort_Record, but deviceState is not checked here, so deviceState 0 still
     * allows voice-controlled recording.
     */
    private static boolean isVoice_Control_Record(String model, int deviceState, int locationMode) {
        if (model.equals(FunctionType.A7_P) || model.equals(FunctionType.A9_P)
                || model.equals(FunctionType.R1) || model.equals(FunctionType.A9S)) {
            return false;
        } else {
            // Example: "SK1" with deviceState 0 and locationMode 0 reports true here, but false
            // from isShort_Record and isReal_Time_Record.
            if (locationMode == 6) {
                return false;
            }
        }
        return true;
    }


    /**
     * Same rules as isShort_Record: refused for the four listed models, for locationMode 6 and for
     * deviceState 0.
     */
    private static boolean isReal_Time_Record(String model, int deviceState, int locationMode) {
        if (model.equals(FunctionType.A7_P) || model.equals(FunctionType.A9_P)
        || model.equals(FunctionType.R1) || model.equals(FunctionType.A9S)) {
            return false;
        } else {
            if (locationMode == 6) {
                return false;
            }
            // Example: "D8" with locationMode 2 reaches this test. With deviceState 0 it is
            // refused; with deviceState 1 it reports true, because the deny list above does not
            // name D8.
            if (deviceState == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * This model-only list sits behind function id 7. It accepts D5 with no work-mode condition,
     * and it refuses the A-series group, R1, D5S, D8, D5SN and D8N.
     */
    private static boolean isFourPerionLocation(String ASString) {
        if (ASString.equals(FunctionType.M1)
                || ASString.equals(FunctionType.M2)
                || ASString.equals(FunctionType.M3)
                || ASString.equals(FunctionType.LW1)
                || ASString.equals(FunctionType.SK1)
                || ASString.equals(FunctionType.SK2)
                || ASString.equals(FunctionType.SK3)
                || ASString.equals(FunctionType.SK4)
                || ASString.equals(FunctionType.SK5)
                || ASString.equals(FunctionType.SK6)
                || ASString.equals(FunctionType.SK8)
                || ASString.equals(FunctionType.SK9)
                || ASString.equals(FunctionType.SK10)
                || ASString.equals(FunctionType.D5)
                || ASString.equals(FunctionType.SK7)
                || ASString.equals(FunctionType.SK7A)
                || ASString.equals(FunctionType.SK7X)
                || ASString.equals(FunctionType.P5)
                || ASString.equals(FunctionType.P1_A)
                || ASString.equals(FunctionType.P2_A)
                || ASString.equals(FunctionType.P3_A)
                || ASString.equals(FunctionType.P7_A)
                || ASString.equals(FunctionType.P5_A)
                || ASString.equals(FunctionType.SK7L)
                || ASString.equals(FunctionType.SK7_1)
                || ASString.equals(FunctionType.X7)
                || ASString.equals(FunctionType.X2)) {
            return true;
        } else {
            return false;
        }
    }



    //按设备型号和工作模式判断是否显示时段定位
    public static boolean isFourPerionLocationShow(String ASString,int mStatus) {
        // isFourPerionLocationShow never upper-cases its input, so the caller must pass upper
        // case: "sk1" with mStatus 7 reports false. This first chain accepts only mStatus 7. A
        // model that misses here falls through to the tests below; none of them equals 7, so it
        // reaches the final else, and a null model throws at the first equals.
        if((ASString.equals(FunctionType.M1)) && mStatus ==7 ){
            return true;}
        else if((ASString.equals(FunctionType.M2)) && mStatus ==7 ){
            return true;}
        else if((ASString.equals(FunctionType.LW1)) && mStatus ==7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK1))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK2))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK3))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK4))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK5))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK6))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK8))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK9))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK10))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK7L))
                && mStatus == 7 ){
            return true;}

        else if((ASString.equals(FunctionType.SK7_1))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.X7))
                && mStatus == 7 ){
            return true;}

        else if((ASString.equals(FunctionType.SK7))
                && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK7A)) && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.SK7X)) && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.P5)) && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.P5_A)) && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.P1_A)) && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.P2_A)) && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.P3_A)) && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.P7_A)) && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.X2)) && mStatus == 7 ){
            return true;}
        else if((ASString.equals(FunctionType.M3)) && mStatus == 7 ){
            return true;}


        // The mStatus 1 list matches the mStatus 7 chain above, except that it adds D5 and leaves
        // out SK7A. So "SK7A" is refused with mStatus 1 but accepted with mStatus 7.
        if(mStatus == 1){
            if((ASString.equals(FunctionType.M1))
                    || (ASString.equals(FunctionType.M2))
                    || (ASString.equals(FunctionType.LW1))
                    || (ASString.equals(FunctionType.SK1))
                    || (ASString.equals(FunctionType.SK2))
                    || (ASString.equals(FunctionType.SK3))
                    || (ASString.equals(FunctionType.SK4))
                    || (ASString.equals(FunctionType.SK5))
                    || (ASString.equals(FunctionType.SK6))
                    || (ASString.equals(FunctionType.SK8))
                    || (ASString.equals(FunctionType.SK9))
                    || (ASString.equals(FunctionType.SK10))
                    || (ASString.equals(FunctionType.D5))
                    || (ASString.equals(FunctionType.SK7))
                    || (ASString.equals(FunctionType.SK7X))
                    || (ASString.equals(FunctionType.P5))
                    || (ASString.equals(FunctionType.P5_A))
                    || (ASString.equals(FunctionType.P1_A))
                    || (ASString.equals(FunctionType.P2_A))
                    || (ASString.equals(FunctionType.P3_A))
                    || (ASString.equals(FunctionType.P7_A))
                    || (ASString.equals(FunctionType.SK7L))
                    || (ASString.equals(FunctionType.SK7_1))
                    || (ASString.equals(FunctionType.X2))
                    || (ASString.equals(FunctionType.X7))
                    || (ASString.equals(FunctionType.M3))){
                return true;
            }else {
                return false;
            }
        }
        else if(mStatus ==6){
            // mStatus is already 6 inside this branch, so each test here decides on the model
            // alone. Only SK1 to SK10 and P5, P1_A, P2_A, P3_A and P5_A pass; the lettered SK7
            // variants, the M and X models, LW1 and P7_A do not.
            if((ASString.equals(FunctionType.SK1)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.SK2)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.SK3)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.SK4)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.SK5)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.SK6)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.SK8)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.SK9)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.SK10)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.SK7)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.P5)) && mStatus == 6 ){
                return true;}
                else if((ASString.equals(FunctionType.P1_A)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.P2_A)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.P3_A)) && mStatus == 6 ){
                return true;}
            else if((ASString.equals(FunctionType.P5_A)) && mStatus == 6 ){
                return true;}

            else {
                return false;
            }
        }
        else if(mStatus == 8){
            // The mStatus 8 list is mostly the lettered SK7 variants with the M, X, LW1 and P7_A
            // models. Example: "SK7A" reports true here, and "SK1" reports false.
            if((ASString.equals(FunctionType.M1))
                    || (ASString.equals(FunctionType.M2))
                    || ASString.equals(FunctionType.M3)
                    || (ASString.equals(FunctionType.LW1))
                    || (ASString.equals(FunctionType.SK7A))
                    || (ASString.equals(FunctionType.SK7X))
                    || (ASString.equals(FunctionType.SK7L))
                    || (ASString.equals(FunctionType.SK7_1))
                    || (ASString.equals(FunctionType.X7))
                    || (ASString.equals(FunctionType.X2))
                    || (ASString.equals(FunctionType.P7_A))){
                return true;
            }else {
                return false;
            }
        }
        else if(mStatus == 5){
            // mStatus 5 and any other value, such as 0, 2, 3 or 4, report false. The separate 5
            // branch gives the same answer as the final else.
            return false;
        }

        else{
            return false;
        }
    }

    //超速报警
    private static boolean isAlarm_Speed(String ASString) {
        // The speed alarm list holds the same set as the shake, power-off, offline, rail and
        // indicator-light lists. The low-battery list has those models plus C2.
        if (ASString.equals(FunctionType.M1)
                || ASString.equals(FunctionType.M2)
                || ASString.equals(FunctionType.LW1)
                || ASString.equals(FunctionType.SK1)
                || ASString.equals(FunctionType.SK2)
                || ASString.equals(FunctionType.SK3)
                || ASString.equals(FunctionType.SK4)
                || ASString.equals(FunctionType.SK5)
                || ASString.equals(FunctionType.SK6)
                || ASString.equals(FunctionType.SK8)
                || ASString.equals(FunctionType.SK9)
                || ASString.equals(FunctionType.SK10)
                || ASString.equals(FunctionType.D5)
                || ASString.equals(FunctionType.SK7)
                || ASString.equals(FunctionType.SK7A)
                || ASString.equals(FunctionType.SK7X)
                || ASString.equals(FunctionType.P5)
                || ASString.equals(FunctionType.P1_A)
                || ASString.equals(FunctionType.P2_A)
                || ASString.equals(FunctionType.P3_A)
                || ASString.equals(FunctionType.P7_A)
                || ASString.equals(FunctionType.A7_P)
                || ASString.equals(FunctionType.A9_P)
                || ASString.equals(FunctionType.R1)
                || ASString.equals(FunctionType.P5_A)
                || ASString.equals(FunctionType.SK7L)
                || ASString.equals(FunctionType.SK7_1)
                || ASString.equals(FunctionType.X2)
                || ASString.equals(FunctionType.M3)
                || ASString.equals(FunctionType.D5S)
                || ASString.equals(FunctionType.D8)
                || ASString.equals(FunctionType.A9S)
                || ASString.equals(FunctionType.X7)
                || ASString.equals(FunctionType.D5SN)
                || ASString.equals(FunctionType.D8N)
                ) {
            return true;
        } else {
            return false;
        }
    }


    //震动提醒
    private static boolean isAlarm_Shake(String ASString) {
        // Example: "A9S" reports true here because the A-series group is included, and "C2"
        // reports false.
        if (ASString.equals(FunctionType.M1)
                || ASString.equals(FunctionType.M2)
                || ASString.equals(FunctionType.LW1)
                || ASString.equals(FunctionType.SK1)
                || ASString.equals(FunctionType.SK2)
                || ASString.equals(FunctionType.SK3)
                || ASString.equals(FunctionType.SK4)
                || ASString.equals(FunctionType.SK5)
                || ASString.equals(FunctionType.SK6)
                || ASString.equals(FunctionType.SK8)
                || ASString.equals(FunctionType.SK9)
                || ASString.equals(FunctionType.SK10)
                || ASString.equals(FunctionType.D5)
                || ASString.equals(FunctionType.SK7)
                || ASString.equals(FunctionType.SK7A)
                || ASString.equals(FunctionType.SK7X)
                || ASString.equals(FunctionType.P5)
                || ASString.equals(FunctionType.P1_A)
                || ASString.equals(FunctionType.P2_A)
                || ASString.equals(FunctionType.P3_A)
                || ASString.equals(FunctionType.P7_A)
                || ASString.equals(FunctionType.A7_P)
                || ASString.equals(FunctionType.A9_P)
                || ASString.equals(FunctionType.R1)
                || ASString.equals(FunctionType.P5_A)
                || ASString.equals(FunctionType.SK7L)
                || ASString.equals(FunctionType.SK7_1)
                || ASString.equals(FunctionType.X2)
                || ASString.equals(FunctionType.M3)
                || ASString.equals(FunctionType.D5S)
                || ASString.equals(FunctionType.D8)
                || ASString.equals(FunctionType.A9S)
                || ASString.equals(FunctionType.X7)
                || ASString.equals(FunctionType.D5SN)
                || ASString.equals(FunctionType.D8N)) {
            return true;
        } else {
            return false;
        }
    }

    //断电报警
    private static boolean isAlarm_Power_Off(String ASString) {
        // Unlike isListon2Device, this list includes the A-series group, R1, D5SN and D8N, so
        // those models can use this alarm even though they lack two-way talk.
        if (ASString.equals(FunctionType.M1)
                || ASString.equals(FunctionType.M2)
                || ASString.equals(FunctionType.LW1)
                || ASString.equals(FunctionType.SK1)
                || ASString.equals(FunctionType.SK2)
                || ASString.equals(FunctionType.SK3)
                || ASString.equals(FunctionType.SK4)
                || ASString.equals(FunctionType.SK5)
                || ASString.equals(FunctionType.SK6)
                || ASString.equals(FunctionType.SK8)
                || ASString.equals(FunctionType.SK9)
                || ASString.equals(FunctionType.SK10)
                || ASString.equals(FunctionType.D5)
                || ASString.equals(FunctionType.SK7)
                || ASString.equals(FunctionType.SK7A)
                || ASString.equals(FunctionType.SK7X)
                || ASString.equals(FunctionType.P5)
                || ASString.equals(FunctionType.P1_A)
                || ASString.equals(FunctionType.P2_A)
                || ASString.equals(FunctionType.P3_A)
                || ASString.equals(FunctionType.P7_A)
                || ASString.equals(FunctionType.A7_P)
                || ASString.equals(FunctionType.A9_P)
                || ASString.equals(FunctionType.R1)
                || ASString.equals(FunctionType.P5_A)
                || ASString.equals(FunctionType.SK7L)
                || ASString.equals(FunctionType.SK7_1)
                || ASString.equals(FunctionType.X2)
                || ASString.equals(FunctionType.M3)
                || ASString.equals(FunctionType.D5S)
                || ASString.equals(FunctionType.D8)
                || ASString.equals(FunctionType.A9S)
                || ASString.equals(FunctionType.X7)
                || ASString.equals(FunctionType.D5SN)
                || ASString.equals(FunctionType.D8N)) {
            return true;
        } else {
            return false;
        }
    }


    //低电量报警
    private static boolean isAlarm_Low_Battery(String ASString) {
        // Example: "C2" reports true here, while isAlarm_Speed and the other alarm lists report
        // false for it.
        if (ASString.equals(FunctionType.M1)
                || ASString.equals(FunctionType.M2)
                || ASString.equals(FunctionType.LW1)
                || ASString.equals(FunctionType.SK1)
                || ASString.equals(FunctionType.SK2)
                || ASString.equals(FunctionType.SK3)
                || ASString.equals(FunctionType.SK4)
                || ASString.equals(FunctionType.SK5)
                || ASString.equals(FunctionType.SK6)
                || ASString.equals(FunctionType.SK8)
                || ASString.equals(FunctionType.SK9)
                || ASString.equals(FunctionType.SK10)
                || ASString.equals(FunctionType.D5)
                || ASString.equals(FunctionType.SK7)
                || ASString.equals(FunctionType.SK7A)
                || ASString.equals(FunctionType.SK7X)
                || ASString.equals(FunctionType.P5)
                || ASString.equals(FunctionType.P1_A)
                || ASString.equals(FunctionType.P2_A)
                || ASString.equals(FunctionType.P3_A)
                || ASString.equals(FunctionType.P7_A)
                || ASString.equals(FunctionType.A7_P)
                || ASString.equals(FunctionType.A9_P)
                || ASString.equals(FunctionType.C2)
                || ASString.equals(FunctionType.M3)
                || ASString.equals(FunctionType.SK7L)
                || ASString.equals(FunctionType.SK7_1)
                || ASString.equals(FunctionType.X2)
                || ASString.equals(FunctionType.X7)
                || ASString.equals(FunctionType.R1)
                || ASString.equals(FunctionType.D5S)
                || ASString.equals(FunctionType.D8)
                || ASString.equals(FunctionType.A9S)
                || ASString.equals(FunctionType.P5_A)
                || ASString.equals(FunctionType.D5SN)
                || ASString.equals(FunctionType.D8N)) {
            return true;
        } else {
            return false;
        }
    }

    //拆除报警 取消拆除报警
    private static boolean isAlarm_ProofRemove(String ASString) {

        // Same four models as isSupportProofRemove and isBatteryStatus. Everything else, including
        // the SK and M models, reports false.
        if( ASString.equals(FunctionType.A7_P)
                || ASString.equals(FunctionType.A9_P)
        || ASString.equals(FunctionType.R1)
        || ASString.equals(FunctionType.A9S)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Example: "D5SN" reports true and "SK7" reports false. This list must hold the same models as
     * isLightLoss for ids 8 and 24 to agree.
     */
    private static boolean isAlarm_LightLoss(String ASString) {
        if (ASString.equals(FunctionType.SK3)
                || ASString.equals(FunctionType.SK4)
                || ASString.equals(FunctionType.SK5)
                || ASString.equals(FunctionType.SK6)
                || ASString.equals(FunctionType.SK8)
                || ASString.equals(FunctionType.SK9)
                || ASString.equals(FunctionType.SK10)
                || ASString.equals(FunctionType.D5)
                || ASString.equals(FunctionType.P5)
                || ASString.equals(FunctionType.P1_A)
                || ASString.equals(FunctionType.P2_A)
                || ASString.equals(FunctionType.P3_A)
                || ASString.equals(FunctionType.D5S)
                || ASString.equals(FunctionType.D8)
                || ASString.equals(FunctionType.P5_A)
                || ASString.equals(FunctionType.D5SN)
                || ASString.equals(FunctionType.D8N)) {
            return true;
        } else {
            return false;
        }
    }

    //离线报警
    private static boolean isAlarm_Off_Line(String ASString) {
        // Example: "D8N" reports true and "P7" reports false, since P7 is declared in this class
        // but is not part of this list.
        if (ASString.equals(FunctionType.M1)
                || ASString.equals(FunctionType.M2)
                || ASString.equals(FunctionType.LW1)
                || ASString.equals(FunctionType.SK1)
                || ASString.equals(FunctionType.SK2)
                || ASString.equals(FunctionType.SK3)
                || ASString.equals(FunctionType.SK4)
                || ASString.equals(FunctionType.SK5)
                || ASString.equals(FunctionType.SK6)
                || ASString.equals(FunctionType.SK8)
                || ASString.equals(FunctionType.SK9)
                || ASString.equals(FunctionType.SK10)
                || ASString.equals(FunctionType.D5)
                || ASString.equals(FunctionType.SK7)
                || ASString.equals(FunctionType.SK7A)
                || ASString.equals(FunctionType.SK7X)
                || ASString.equals(FunctionType.P5)
                || ASString.equals(FunctionType.P1_A)
                || ASString.equals(FunctionType.P2_A)
                || ASString.equals(FunctionType.P3_A)
                || ASString.equals(FunctionType.P7_A)
                || ASString.equals(FunctionType.A7_P)
                || ASString.equals(FunctionType.A9_P)
                || ASString.equals(FunctionType.R1)
                || ASString.equals(FunctionType.P5_A)
                || ASString.equals(FunctionType.SK7L)
                || ASString.equals(FunctionType.SK7_1)
                || ASString.equals(FunctionType.X2)
                || ASString.equals(FunctionType.M3)
                || ASString.equals(FunctionType.D5S)
                || ASString.equals(FunctionType.D8)
                || ASString.equals(FunctionType.A9S)
                || ASString.equals(FunctionType.X7)
                || ASString.equals(FunctionType.D5SN)
                || ASString.equals(FunctionType.D8N)) {
            return true;
        } else {
            return false;
        }
    }

    //指示灯报警
    private static boolean isAlarm_Indicator_light(String DeviceType) {
        // The entries are in a different order from isAlarm_Speed, but they form the same set, so
        // compare the two as sets rather than line by line when editing.
        if (DeviceType.equals(FunctionType.M1)
                || DeviceType.equals(FunctionType.M2)
                || DeviceType.equals(FunctionType.LW1)
                || DeviceType.equals(FunctionType.SK1)
                || DeviceType.equals(FunctionType.SK2)
                || DeviceType.equals(FunctionType.SK3)
                || DeviceType.equals(FunctionType.SK4)
                || DeviceType.equals(FunctionType.SK5)
                || DeviceType.equals(FunctionType.SK6)
                || DeviceType.equals(FunctionType.SK8)
                || DeviceType.equals(FunctionType.SK9)
                || DeviceType.equals(FunctionType.SK10)
                || DeviceType.equals(FunctionType.D5)
                || DeviceType.equals(FunctionType.SK7)
                || DeviceType.equals(FunctionType.SK7A)
                || DeviceType.equals(FunctionType.SK7X)
                || DeviceType.equals(FunctionType.P5)
                || DeviceType.equals(FunctionType.P1_A)
                || DeviceType.equals(FunctionType.P2_A)
                || DeviceType.equals(FunctionType.P3_A)
                || DeviceType.equals(FunctionType.P7_A)
                || DeviceType.equals(FunctionType.R1)
                || DeviceType.equals(FunctionType.P5_A)
                || DeviceType.equals(FunctionType.SK7L)
                || DeviceType.equals(FunctionType.SK7_1)
                || DeviceType.equals(FunctionType.X2)
                || DeviceType.equals(FunctionType.D5S)
                || DeviceType.equals(FunctionType.D8)
                || DeviceType.equals(FunctionType.A9S)
                || DeviceType.equals(FunctionType.X7)
                || DeviceType.equals(FunctionType.A7_P)
                || DeviceType.equals(FunctionType.A9_P)
                || DeviceType.equals(FunctionType.M3)
                || DeviceType.equals(FunctionType.D5SN)
                || DeviceType.equals(FunctionType.D8N)) {
            return true;
        } else {
            return false;
        }
    }


    //触轨报警
    private static boolean isAlarm_Rail(String ASString) {
        // The rail alarm uses the same set as the speed alarm. Example: "X7" reports true and
        // "D3A" reports false.
        if (ASString.equals(FunctionType.M1)
                || ASString.equals(FunctionType.M2)
                || ASString.equals(FunctionType.LW1)
                || ASString.equals(FunctionType.SK1)
                || ASString.equals(FunctionType.SK2)
                || ASString.equals(FunctionType.SK3)
                || ASString.equals(FunctionType.SK4)
                || ASString.equals(FunctionType.SK5)
                || ASString.equals(FunctionType.SK6)
                || ASString.equals(FunctionType.SK8)
                || ASString.equals(FunctionType.SK9)
                || ASString.equals(FunctionType.SK10)
                || ASString.equals(FunctionType.D5)
                || ASString.equals(FunctionType.SK7)
                || ASString.equals(FunctionType.SK7A)
                || ASString.equals(FunctionType.SK7X)
                || ASString.equals(FunctionType.P5)
                || ASString.equals(FunctionType.P1_A)
                || ASString.equals(FunctionType.P2_A)
                || ASString.equals(FunctionType.P3_A)
                || ASString.equals(FunctionType.P7_A)
                || ASString.equals(FunctionType.A7_P)
                || ASString.equals(FunctionType.A9_P)
                || ASString.equals(FunctionType.R1)
                || ASString.equals(FunctionType.P5_A)
                || ASString.equals(FunctionType.SK7L)
                || ASString.equals(FunctionType.SK7_1)
                || ASString.equals(FunctionType.X2)
                || ASString.equals(FunctionType.M3)
                || ASString.equals(FunctionType.D5S)
                || ASString.equals(FunctionType.D8)
                || ASString.equals(FunctionType.A9S)
                || ASString.equals(FunctionType.X7)
                || ASString.equals(FunctionType.D5SN)
                || ASString.equals(FunctionType.D8N)) {
            return true;
        } else {
            return false;
        }
    }

    //定时开关
    private static boolean isTime_Switch(String ASString) {
        // Each branch tests one exact string and returns, so the order of the branches never
        // changes the result. Models outside the chain, including D5S, D8 and the A-series group,
        // fall to the final else.
        if (ASString.equals(FunctionType.M1)){
            return true;}
        else if (ASString.equals(FunctionType.M2)){
            return true;}
        else if (ASString.equals(FunctionType.LW1)){
            return true;}
        else if (ASString.equals(FunctionType.SK1)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK2)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK3)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK4)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK5)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK6)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK8)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK9)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK10)
        ){
            return true;}
        else if (ASString.equals(FunctionType.D5)
        ){
            // D5 has its own branch that returns false, which is the same answer an unlisted model
            // would get.
            return false;}
        else if (ASString.equals(FunctionType.SK7)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK7A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK7X)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P5)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P5_A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P1_A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P2_A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P3_A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P7_A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK7L)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK7_1)
        ){
            return true;}
        else if (ASString.equals(FunctionType.X2)
        ){
            return true;}
        else if (ASString.equals(FunctionType.M3)
        ){
            return true;}
        else if (ASString.equals(FunctionType.X7)
        ){
            return true;}
        else {
            return false;
        }
    }

    //聆听车机设定
    private static boolean isListen_Mobile_Set(String ASString) {
        // Example: "D5" reports true here but false in isTime_Switch. D5SN, D8N, R1 and the
        // A-series group fall to the final else.
        if (ASString.equals(FunctionType.M1)){
            return true;}
        else if (ASString.equals(FunctionType.M2)){
            return true;}
        else if (ASString.equals(FunctionType.LW1)){
            return true;}
        else if (ASString.equals(FunctionType.SK1)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK2)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK3)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK4)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK5)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK6)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK8)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK9)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK10)
        ){
            return true;}
        else if (ASString.equals(FunctionType.D5)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK7)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK7A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK7X)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P5)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P1_A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P2_A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P3_A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P7_A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK7L)
        ){
            return true;}
        else if (ASString.equals(FunctionType.SK7_1)
        ){
            return true;}
        else if (ASString.equals(FunctionType.X2)
        ){
            return true;}
        else if (ASString.equals(FunctionType.M3)
        ){
            return true;}
        else if (ASString.equals(FunctionType.D5S)
        ){
            return true;}
        else if (ASString.equals(FunctionType.D8)
        ){
            return true;}
        else if (ASString.equals(FunctionType.P5_A)
        ){
            return true;}
        else if (ASString.equals(FunctionType.X7)
        ){
            return true;}
        else {
            return false;
        }
    }

    /**
     * This method is private and is reached only through case RealTimeLocation, so its input has
     * always been upper-cased by the dispatcher.
     */
    private static boolean isRealTimeLocation(String ASString) {
       if( ASString.equals(FunctionType.A7_P)
       || ASString.equals(FunctionType.A9_P)
       || ASString.equals(FunctionType.A9S)
       || ASString.equals(FunctionType.D5S)
       || ASString.equals(FunctionType.D8)
       || ASString.equals(FunctionType.D8N)
       || ASString.equals(FunctionType.D5SN)
       || ASString.equals(FunctionType.R1)){
           return true;
       }else {
           return false;
       }
    }

    /**
     * This public deny list does not upper-case its input. Example: "R1" reports false, but "r1"
     * reports true because it matches no constant, whereas isRemoteAudioFunction refuses both. A
     * null model throws at the first equals.
     */
    public static boolean isRecordFunction(String ASString) {
        if( ASString.equals(FunctionType.A7_P)
                || ASString.equals(FunctionType.A9_P)
                || ASString.equals(FunctionType.A9S)
                || ASString.equals(FunctionType.D8N)
                || ASString.equals(FunctionType.D5SN)
                || ASString.equals(FunctionType.R1)) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * This checks the same eight models as isRealTimeLocation, but without upper-casing, so "d8"
     * reports false while "D8" reports true.
     */
    public static boolean isRealTimeLocationPublic(String ASString) {
        if( ASString.equals(FunctionType.A7_P)
                || ASString.equals(FunctionType.A9_P)
                || ASString.equals(FunctionType.R1)
                || ASString.equals(FunctionType.D5SN)
                || ASString.equals(FunctionType.D8N)
                || ASString.equals(FunctionType.A9S)
                || ASString.equals(FunctionType.D5S)
                || ASString.equals(FunctionType.D8)
                ){
            return true;
        }else {
            return false;
        }
    }


    /**
     * This deny list holds the same six models as isRecordFunction, but the input is upper-cased
     * first, so the letter case of the caller's string does not matter.
     */
    public static boolean isRemoteAudioFunction(String model) {
        // toUpperCase on a null model throws before any comparison is made.
        String ASString = model.toUpperCase();

        if( ASString.equals(FunctionType.A7_P)
                || ASString.equals(FunctionType.A9_P)
                || ASString.equals(FunctionType.R1)
                || ASString.equals(FunctionType.D5SN)
                || ASString.equals(FunctionType.D8N)
                || ASString.equals(FunctionType.A9S)) {
            return false;
        } else {
            return true;
        }
    }



    /**
     * Upper-cases, then checks an allow list of ten models. Example: "sk7x" becomes SK7X and
     * reports true; "SK7A" reports false even though isRecordShortFunction's mode 8 and 9 list
     * accepts it.
     */
    public static boolean isModeForSuperPower(String model) {
        String ASString = model.toUpperCase();
        if (ASString.equals(FunctionType.SK7X)
        || ASString.equals(FunctionType.M2)
        || ASString.equals(FunctionType.M1)
        || ASString.equals(FunctionType.LW1)
        || ASString.equals(FunctionType.P7_A)
        || ASString.equals(FunctionType.X2)
        || ASString.equals(FunctionType.SK7L)
        || ASString.equals(FunctionType.SK7_1)
        || ASString.equals(FunctionType.X7)
        || ASString.equals(FunctionType.M3)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks whether a short recording may start. The model is upper-cased and DeviceMode selects
     * a case. Within each case, a recordOnOfff of 0 refuses first, and then a per-mode model list
     * decides. Every refusal except the default shows one short ToastUtils message, using a string
     * resource loaded from context, and returns false at once. Accepted paths break out of the
     * switch to the final return true.
     */
    public static boolean isRecordShortFunction(Context context, String DeviceString, int DeviceMode, int recordOnOfff) {

        // A null model throws here. context is read only on the paths that show a message, so it
        // must be non-null whenever a refusal with a message can happen.
        DeviceString = DeviceString.toUpperCase();

        switch (DeviceMode) {
            //录音功能
            case 2:
                // Mode 2 tests the flag before the model. So "SK1" with recordOnOfff 0 gets the
                // not-record message, not the mode error it would get with a nonzero flag.
                if (recordOnOfff == 0) {
                    ToastUtils.showShort(context.getString(R.string.txt_device_not_record));
                    return false;
                }


                // The empty if-body is the accepted path. Only D3_P, D3A, D3_B and D3C pass mode
                // 2; control then reaches the break and the final return true.
                if (DeviceString.equals(FunctionType.D3_P)
                        || DeviceString.equals(FunctionType.D3A)
                        || DeviceString.equals(FunctionType.D3_B)
                        || DeviceString.equals(FunctionType.D3C)
                ) {

                } else {
                    ToastUtils.showShort(context.getString(R.string.txt_record_for_mode_error));
                    return false;
                }
                break;
            // Modes 0 and 1 share one body and have no general model list. Any nonzero flag passes
            // for any model, unknown codes included; the only refusal besides flag 0 is A6S_P with
            // flag 2.
            case 0:
            case 1:

                if (recordOnOfff == 0) {
                    ToastUtils.showShort(context.getString(R.string.txt_device_not_record));
                    return false;
                } else if (recordOnOfff == 2) {
                    // Example: "a6s_p" becomes A6S_P. In mode 1 it is refused with flag 2, but it
                    // passes with flag 1 or 3.
                    if (DeviceString.equals(FunctionType.A6S_P)) {
                        ToastUtils.showShort(context.getString(R.string.txt_device_not_record));
                        return false;
                    }
                }

                break;

            // Modes 3, 4 and 5 choose a list by flag value. A flag of 1 uses the wide list below,
            // and any other nonzero value uses the narrow D3 list.
            case 3:
            case 4:
            case 5:

                if (recordOnOfff == 0) {
                    ToastUtils.showShort(context.getString(R.string.txt_device_not_record));
                    return false;
                } else if (recordOnOfff == 1) {
                    // Example: "Q1" in mode 4 passes with flag 1 but is refused with flag 2,
                    // because the narrow list holds only D3 models.
                    if (DeviceString.equals(FunctionType.D3_P)
                            || DeviceString.equals(FunctionType.D3A)
                            || DeviceString.equals(FunctionType.A6S_E)
                            || DeviceString.equals(FunctionType.M1W)
                            || DeviceString.equals(FunctionType.D3_B)
                            || DeviceString.equals(FunctionType.D3C)
                            || DeviceString.equals(FunctionType.P1)
                            || DeviceString.equals(FunctionType.P2)
                            || DeviceString.equals(FunctionType.P3)
                            || DeviceString.equals(FunctionType.P4)
                            || DeviceString.equals(FunctionType.P5)
                            || DeviceString.equals(FunctionType.Q1)
                            || DeviceString.equals(FunctionType.Q1W)
                            || DeviceString.equals(FunctionType.Q1A)
                            || DeviceString.equals(FunctionType.Q2)
                            || DeviceString.equals(FunctionType.A6L)
                            || DeviceString.equals(FunctionType.P5_A)
                    ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_for_mode_error));
                        return false;
                    }
                } else {
                    // The narrow list holds D3_P, D3A and D3C. D3_B, which is accepted with flag
                    // 1, is refused here. The matching branch in isRecordRealTimeFunction does
                    // keep D3_B.
                    if (DeviceString.equals(FunctionType.D3_P)
                            || DeviceString.equals(FunctionType.D3A)
                            || DeviceString.equals(FunctionType.D3C)
                    ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_for_mode_error));
                        return false;
                    }
                }

                break;

            // Mode 6 refuses every model and never reads recordOnOfff. So even flag 0 gets the
            // mode error here, not the not-record message.
            case 6:
                ToastUtils.showShort(context.getString(R.string.txt_record_for_mode_error));
                return false;

            // Refusals in mode 7 use the nonsupport message, not the mode message that modes 2 to
            // 6 use.
            case 7:
                if (recordOnOfff == 0) {
                    ToastUtils.showShort(context.getString(R.string.txt_device_not_record));
                    return false;
                } else {
                    // Example: "P7" with a nonzero flag passes mode 7, while "D3A" is refused with
                    // the nonsupport message.
                    if (DeviceString.equals(FunctionType.SK1)||
                            DeviceString.equals(FunctionType.SK2)||
                            DeviceString.equals(FunctionType.SK3)||
                            DeviceString.equals(FunctionType.SK4)||
                            DeviceString.equals(FunctionType.SK5)||
                            DeviceString.equals(FunctionType.SK6)||
                            DeviceString.equals(FunctionType.SK7)||
                            DeviceString.equals(FunctionType.SK8)||
                            DeviceString.equals(FunctionType.SK9)||
                            DeviceString.equals(FunctionType.SK10)||
                            DeviceString.equals(FunctionType.SK7A)||
                            DeviceString.equals(FunctionType.SK7X)||
                            DeviceString.equals(FunctionType.M2)||
                            DeviceString.equals(FunctionType.M1)||
                            DeviceString.equals(FunctionType.P5_A)||
                            DeviceString.equals(FunctionType.LW1)
                            ||DeviceString.equals(FunctionType.SK7L)
                            ||DeviceString.equals(FunctionType.SK7_1)
                            ||DeviceString.equals(FunctionType.X2)
                            ||DeviceString.equals(FunctionType.P7_A)
                            ||DeviceString.equals(FunctionType.P7_1)
                            ||DeviceString.equals(FunctionType.P7)
                            ||DeviceString.equals(FunctionType.X7)
                            ||DeviceString.equals(FunctionType.P5)
                            ||DeviceString.equals(FunctionType.M3)
                    ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_nonsupport_error));
                        return false;
                    }
                }

                break;
            // Modes 8 and 9 share a narrower list: the mode 7 list minus SK1 to SK10, P5 and P5_A.
            case 8:
            case 9:

                if (recordOnOfff == 0) {
                    ToastUtils.showShort(context.getString(R.string.txt_device_not_record));
                    return false;
                } else {
                    // Example: "SK7" passes mode 7 but is refused in mode 8, while "SK7A" passes
                    // both.
                    if (DeviceString.equals(FunctionType.SK7X)
                            || DeviceString.equals(FunctionType.M2)
                            || DeviceString.equals(FunctionType.M1)
                            || DeviceString.equals(FunctionType.LW1)
                            ||DeviceString.equals(FunctionType.SK7L)
                            ||DeviceString.equals(FunctionType.SK7_1)
                            ||DeviceString.equals(FunctionType.X2)
                            ||DeviceString.equals(FunctionType.SK7A)
                            ||DeviceString.equals(FunctionType.P7_A)
                            ||DeviceString.equals(FunctionType.M3)
                            ||DeviceString.equals(FunctionType.P7_1)
                            ||DeviceString.equals(FunctionType.P7)
                            ||DeviceString.equals(FunctionType.X7)
                    ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_nonsupport_error));
                        return false;
                    }
                }
                break;

            // Any other DeviceMode, such as 10 or a negative value, returns false with no message,
            // so the user sees nothing for it.
            default:
                return false;
        }
        // This line is reached only by a break from an accepted case.
        return true;
    }

    //是否为录音功能
    public static boolean isAudioRecordingFunction(Context context, String DeviceString, int DeviceMode, int wxk_flag, boolean isSelf) {
        // The model is upper-cased before any comparison, so both the four-model test below and
        // every mode list ignore the caller's letter case. A null model throws here.
        DeviceString = DeviceString.toUpperCase();

        // D3A, A6S_E, D3_B and D3C bypass the mode switch. They need isSelf to be true and
        // DeviceMode 0 or 1, and no model list applies to them. Example: "d3c" with isSelf true
        // passes in mode 1, but is refused with the mode message in mode 6.
        if (DeviceString.equals(FunctionType.D3A)
                || DeviceString.equals(FunctionType.A6S_E)
                || DeviceString.equals(FunctionType.D3_B)
                || DeviceString.equals(FunctionType.D3C)
        ) {
            // isSelf is checked before the mode. So a call with isSelf false and an unsupported
            // mode shows the recording error, not the mode error.
            if (!isSelf) {
                ToastUtils.showShort(context.getString(R.string.txt_record_audio_recording_error));
                return false;
            }

            // The empty branch is the accepted path, and control goes on to the final return true.
            if (DeviceMode == 1 || DeviceMode == 0) {

            } else {
                ToastUtils.showShort(context.getString(R.string.txt_audio_recording_for_mode_error));
                return false;
            }

        } else {

            // Every other model, including D3_P and unknown codes, goes through this switch on
            // DeviceMode.
            switch (DeviceMode) {
                case 0:
                case 1:
                    // Modes 0 and 1 use the widest list. It includes the P and Q models, A6L, D5,
                    // D5S and D8, but not the A-series group, R1, D5SN or D8N.
                    if (DeviceString.equals(FunctionType.P1)
                            || DeviceString.equals(FunctionType.P2)
                            || DeviceString.equals(FunctionType.P3)
                            || DeviceString.equals(FunctionType.P4)
                            || DeviceString.equals(FunctionType.P5)
                            || DeviceString.equals(FunctionType.Q1)
                            || DeviceString.equals(FunctionType.Q1W)
                            || DeviceString.equals(FunctionType.Q1A)
                            || DeviceString.equals(FunctionType.Q2)
                            || DeviceString.equals(FunctionType.A6L)
                            || DeviceString.equals(FunctionType.D5)
                            ||DeviceString.equals(FunctionType.SK1)
                            ||DeviceString.equals(FunctionType.SK2)
                            ||DeviceString.equals(FunctionType.SK3)
                            ||DeviceString.equals(FunctionType.SK4)
                            ||DeviceString.equals(FunctionType.SK5)
                            ||DeviceString.equals(FunctionType.SK6)
                            ||DeviceString.equals(FunctionType.SK7)
                            ||DeviceString.equals(FunctionType.SK8)
                            ||DeviceString.equals(FunctionType.SK9)
                            ||DeviceString.equals(FunctionType.SK10)
                            ||DeviceString.equals(FunctionType.X7)
                            ||DeviceString.equals(FunctionType.SK7X)
                            ||DeviceString.equals(FunctionType.M2)
                            ||DeviceString.equals(FunctionType.M1)
                            ||DeviceString.equals(FunctionType.LW1)
                            ||DeviceString.equals(FunctionType.SK7L)
                            ||DeviceString.equals(FunctionType.SK7_1)
                            ||DeviceString.equals(FunctionType.X2)
                            ||DeviceString.equals(FunctionType.P7_A)
                            ||DeviceString.equals(FunctionType.P7_1)
                            ||DeviceString.equals(FunctionType.P7)
                            ||DeviceString.equals(FunctionType.P1_A)
                            ||DeviceString.equals(FunctionType.P2_A)
                            ||DeviceString.equals(FunctionType.P3_A)
                            ||DeviceString.equals(FunctionType.P5_A)
                            ||DeviceString.equals(FunctionType.D5S)
                            ||DeviceString.equals(FunctionType.D8)
                            ||DeviceString.equals(FunctionType.M3)
                            ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_audio_recording_error));
                        return false;
                    }

                    break;
                // Mode 6 accepts only the lettered SK7 variants, the M and X models, LW1, P7_A,
                // P7_1 and P7. Example: "SK1" is refused here, although it passes modes 0, 1, 7, 8
                // and 9.
                case 6:

                    if (DeviceString.equals(FunctionType.SK7A)
                            ||DeviceString.equals(FunctionType.SK7X)
                            ||DeviceString.equals(FunctionType.M2)
                            ||DeviceString.equals(FunctionType.M1)
                            ||DeviceString.equals(FunctionType.LW1)
                            ||DeviceString.equals(FunctionType.SK7L)
                            ||DeviceString.equals(FunctionType.SK7_1)
                            ||DeviceString.equals(FunctionType.X2)
                            ||DeviceString.equals(FunctionType.X7)
                            ||DeviceString.equals(FunctionType.P7_A)
                            ||DeviceString.equals(FunctionType.P7_1)
                            ||DeviceString.equals(FunctionType.P7)
                            ||DeviceString.equals(FunctionType.M3)
                            ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_audio_recording_for_mode_error));
                        return false;
                    }
                    break;


                // Modes 7, 8 and 9 share one list here, whereas isRecordShortFunction gives mode 7
                // a wider list than modes 8 and 9.
                case 7:
                case 8:
                case 9:

                    // Example: "P5" passes modes 7 to 9, while "D5" passes modes 0 and 1 but is
                    // refused here with the mode message.
                    if (DeviceString.equals(FunctionType.SK1)||
                            DeviceString.equals(FunctionType.SK2)||
                            DeviceString.equals(FunctionType.SK3)||
                            DeviceString.equals(FunctionType.SK4)||
                            DeviceString.equals(FunctionType.SK5)||
                            DeviceString.equals(FunctionType.SK6)||
                            DeviceString.equals(FunctionType.SK7)||
                            DeviceString.equals(FunctionType.SK8)||
                            DeviceString.equals(FunctionType.SK9)||
                            DeviceString.equals(FunctionType.SK10)||
                            DeviceString.equals(FunctionType.SK7A)||
                            DeviceString.equals(FunctionType.SK7X)||
                            DeviceString.equals(FunctionType.M2)||
                            DeviceString.equals(FunctionType.M1)||
                            DeviceString.equals(FunctionType.LW1)
                            ||DeviceString.equals(FunctionType.SK7L)
                            ||DeviceString.equals(FunctionType.SK7_1)
                            || DeviceString.equals(FunctionType.X2)
                            || DeviceString.equals(FunctionType.X7)
                            || DeviceString.equals(FunctionType.P7_A)
                            || DeviceString.equals(FunctionType.P1_A)
                            || DeviceString.equals(FunctionType.P2_A)
                            || DeviceString.equals(FunctionType.M3)
                            || DeviceString.equals(FunctionType.P3_A)
                            || DeviceString.equals(FunctionType.P5_A)
                            || DeviceString.equals(FunctionType.P7_1)
                            || DeviceString.equals(FunctionType.P7)
                            || DeviceString.equals(FunctionType.P5)

                    ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_audio_recording_for_mode_error));
                        return false;
                    }
                    break;

                // Modes 2 to 5 refuse every model that reaches this switch, whatever isSelf is.
                case 2:
                case 3:
                case 4:
                case 5:
                    ToastUtils.showShort(context.getString(R.string.txt_audio_recording_for_mode_error));
                    return false;
                // Unlike the other two recording checks, an unknown DeviceMode here shows a
                // message before returning false.
                default:
                    ToastUtils.showShort(context.getString(R.string.txt_record_audio_recording_error));
                    return false;
            }

        }

        // This line is reached when one of the four bypass models passed both of its tests, or
        // when a switch case broke out after an accepted model.
        return true;
    }


    //实时录音
    public static boolean isRecordRealTimeFunction(Context context, String DeviceString, int DeviceMode, int recordMode) {

        // Upper-casing happens before the switch, so every model list below ignores letter case. A
        // null model throws here.
        DeviceString = DeviceString.toUpperCase();

        // The cases follow isRecordShortFunction, but mode 9 has no case here. It falls to the
        // default, which returns false with no message.
        switch (DeviceMode) {
            //录音功能
            case 2:

                // In each case that reads recordMode, 0 refuses first with the real-time-off
                // message. The exception is mode 8, which uses the not-record message instead.
                if (recordMode == 0) {
                    ToastUtils.showShort(context.getString(R.string.txt_record_real_time_off));
                    return false;
                }


                // Mode 2 accepts only the four D3 models, D3_B included. Any other model is
                // refused with the real-time error.
                if (DeviceString.equals(FunctionType.D3_P)
                        || DeviceString.equals(FunctionType.D3A)
                        || DeviceString.equals(FunctionType.D3_B)
                        || DeviceString.equals(FunctionType.D3C)
                ) {

                } else {
                    ToastUtils.showShort(context.getString(R.string.txt_record_real_time_error));
                    return false;
                }
                break;
            // Unlike isRecordShortFunction, modes 0 and 1 here apply a model list, so an unknown
            // code is refused.
            case 0:
            case 1:

                if (recordMode == 0) {
                    ToastUtils.showShort(context.getString(R.string.txt_record_real_time_off));
                    return false;
                } else if (DeviceString.equals(FunctionType.A6S_P)) {
                    // A6S_P passes only with recordMode 1; any other nonzero value gets the off
                    // message. It never reaches the list below, which does not name it.
                    if (recordMode == 1) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_real_time_off));
                        return false;
                    }
                } else {
                    // Example: "A9S" in mode 0 with recordMode 1 is refused with the real-time
                    // error, while "D5" passes.
                    if (DeviceString.equals(FunctionType.D3_P)
                            || DeviceString.equals(FunctionType.D3A)
                            || DeviceString.equals(FunctionType.A6S_E)
                            || DeviceString.equals(FunctionType.M1W)
                            || DeviceString.equals(FunctionType.D3_B)
                            || DeviceString.equals(FunctionType.D3C)
                            || DeviceString.equals(FunctionType.P1)
                            || DeviceString.equals(FunctionType.P2)
                            || DeviceString.equals(FunctionType.P3)
                            || DeviceString.equals(FunctionType.P4)
                            || DeviceString.equals(FunctionType.P5)
                            || DeviceString.equals(FunctionType.Q1)
                            || DeviceString.equals(FunctionType.Q1W)
                            || DeviceString.equals(FunctionType.Q1A)
                            || DeviceString.equals(FunctionType.Q2)
                            || DeviceString.equals(FunctionType.A6L)
                            || DeviceString.equals(FunctionType.D5)
                            ||DeviceString.equals(FunctionType.SK1)
                            ||DeviceString.equals(FunctionType.SK2)
                            ||DeviceString.equals(FunctionType.SK3)
                            ||DeviceString.equals(FunctionType.SK4)
                            ||DeviceString.equals(FunctionType.SK5)
                            ||DeviceString.equals(FunctionType.SK6)
                            ||DeviceString.equals(FunctionType.SK7)
                            ||DeviceString.equals(FunctionType.SK8)
                            ||DeviceString.equals(FunctionType.SK9)
                            ||DeviceString.equals(FunctionType.SK10)
                            ||DeviceString.equals(FunctionType.X7)
                            ||DeviceString.equals(FunctionType.SK7X)
                            ||DeviceString.equals(FunctionType.M2)
                            ||DeviceString.equals(FunctionType.M1)
                            ||DeviceString.equals(FunctionType.LW1)
                            ||DeviceString.equals(FunctionType.SK7L)
                            ||DeviceString.equals(FunctionType.SK7_1)
                            ||DeviceString.equals(FunctionType.X2)
                            ||DeviceString.equals(FunctionType.P7_A)
                            ||DeviceString.equals(FunctionType.P7_1)
                            ||DeviceString.equals(FunctionType.P7)
                            ||DeviceString.equals(FunctionType.M3)
                            ||DeviceString.equals(FunctionType.P1_A)
                            ||DeviceString.equals(FunctionType.P2_A)
                            ||DeviceString.equals(FunctionType.P3_A)
                            ||DeviceString.equals(FunctionType.P5_A)
                            ||DeviceString.equals(FunctionType.D5S)
                            ||DeviceString.equals(FunctionType.D8)
                    ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_real_time_error));
                        return false;
                    }
                }

                break;

            case 3:
            case 4:
            case 5:

                // recordMode 0 is tested first here as in the other cases, so an unlisted model
                // with 0 gets the off message, not the error.
                if (recordMode == 0) {
                    ToastUtils.showShort(context.getString(R.string.txt_record_real_time_off));
                    return false;
                } else if (recordMode == 1) {
                    // This is the same list as isRecordShortFunction uses for modes 3 to 5 with a
                    // value of 1.
                    if (DeviceString.equals(FunctionType.D3_P)
                            || DeviceString.equals(FunctionType.D3A)
                            || DeviceString.equals(FunctionType.A6S_E)
                            || DeviceString.equals(FunctionType.M1W)
                            || DeviceString.equals(FunctionType.D3_B)
                            || DeviceString.equals(FunctionType.D3C)
                            || DeviceString.equals(FunctionType.P1)
                            || DeviceString.equals(FunctionType.P2)
                            || DeviceString.equals(FunctionType.P3)
                            || DeviceString.equals(FunctionType.P4)
                            || DeviceString.equals(FunctionType.P5)
                            || DeviceString.equals(FunctionType.Q1)
                            || DeviceString.equals(FunctionType.Q1W)
                            || DeviceString.equals(FunctionType.Q1A)
                            || DeviceString.equals(FunctionType.Q2)
                            || DeviceString.equals(FunctionType.A6L)
                            || DeviceString.equals(FunctionType.P5_A)
                    ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_real_time_error));
                        return false;
                    }
                } else {
                    // Any other nonzero recordMode allows the four D3 models, D3_B included. A
                    // refusal here shows the off message rather than the error message used for
                    // recordMode 1.
                    if (DeviceString.equals(FunctionType.D3_P)
                            || DeviceString.equals(FunctionType.D3A)
                            || DeviceString.equals(FunctionType.D3_B)
                            || DeviceString.equals(FunctionType.D3C)
                    ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_real_time_off));
                        return false;
                    }
                }

                break;

            // Mode 6 refuses every model with the mode message, before recordMode is read.
            case 6:
                ToastUtils.showShort(context.getString(R.string.txt_record_real_time_mode_error));
                return false;
            case 7:
                if (recordMode == 0) {
                    ToastUtils.showShort(context.getString(R.string.txt_record_real_time_off));
                    return false;
                }else{

                    // The mode 7 list equals isRecordShortFunction's mode 7 list plus P1_A, P2_A
                    // and P3_A. Example: "P2_A" passes real-time recording in mode 7 but not short
                    // recording.
                    if (DeviceString.equals(FunctionType.SK1)||
                            DeviceString.equals(FunctionType.SK2)||
                            DeviceString.equals(FunctionType.SK3)||
                            DeviceString.equals(FunctionType.SK4)||
                            DeviceString.equals(FunctionType.SK5)||
                            DeviceString.equals(FunctionType.SK6)||
                            DeviceString.equals(FunctionType.SK7)||
                            DeviceString.equals(FunctionType.SK8)||
                            DeviceString.equals(FunctionType.SK9)||
                            DeviceString.equals(FunctionType.SK10)||
                            DeviceString.equals(FunctionType.SK7A)||
                            DeviceString.equals(FunctionType.SK7X)||
                            DeviceString.equals(FunctionType.M2)||
                            DeviceString.equals(FunctionType.M1)||
                            DeviceString.equals(FunctionType.LW1)
                            ||DeviceString.equals(FunctionType.SK7L)
                            || DeviceString.equals(FunctionType.X7)
                            ||DeviceString.equals(FunctionType.SK7_1)
                            ||DeviceString.equals(FunctionType.X2)
                            ||DeviceString.equals(FunctionType.P7_A)
                            ||DeviceString.equals(FunctionType.P7_1)
                            ||DeviceString.equals(FunctionType.P7)
                            ||DeviceString.equals(FunctionType.P1_A)
                            ||DeviceString.equals(FunctionType.P2_A)
                            ||DeviceString.equals(FunctionType.M3)
                            ||DeviceString.equals(FunctionType.P3_A)
                            ||DeviceString.equals(FunctionType.P5_A)
                            ||DeviceString.equals(FunctionType.P5)
                    ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_real_time_error));
                        return false;
                    }
                }

                break;
            // Only mode 8 is handled here. Mode 9, which isRecordShortFunction pairs with 8,
            // reaches the default instead.
            case 8:

                if (recordMode == 0) {
                    // This is the only case in this method that shows the not-record message for a
                    // recordMode of 0.
                    ToastUtils.showShort(context.getString(R.string.txt_device_not_record));
                    return false;
                } else {
                    // This is the same set as isRecordShortFunction's mode 8 and 9 list. Example:
                    // "SK1" is refused here but passes mode 7.
                    if (DeviceString.equals(FunctionType.SK7X)
                            ||DeviceString.equals(FunctionType.SK7A)
                            || DeviceString.equals(FunctionType.M2)
                            || DeviceString.equals(FunctionType.M1)
                            || DeviceString.equals(FunctionType.LW1)
                            ||DeviceString.equals(FunctionType.SK7L)
                            ||DeviceString.equals(FunctionType.SK7_1)
                            || DeviceString.equals(FunctionType.X2)
                            || DeviceString.equals(FunctionType.P7_A)
                            || DeviceString.equals(FunctionType.P7_1)
                            || DeviceString.equals(FunctionType.P7)
                            || DeviceString.equals(FunctionType.X7)
                            || DeviceString.equals(FunctionType.M3)

                    ) {

                    } else {
                        ToastUtils.showShort(context.getString(R.string.txt_record_real_time_error));
                        return false;
                    }
                }

                break;
            // The default covers mode 9, 10 and negative values, and returns false with no
            // message.
            default:
                return false;
        }

        // This line is reached only by a break from an accepted case.
        return true;
    }


}
