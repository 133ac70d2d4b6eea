/*
 * Turns device location JSON text into a bean with numeric defaults and derives a float direction.
 * It also maps a device's numeric location mode, together with its device type and state, to a
 * localized label from the given context's resources.
 */
package com.pellerex.sulian.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.proto.ProtoOne;

public class DeviceUtils {
 
 /**
  * 解析设备信息
  */
 public static DeviceLocationInfoBean parseDeviceData(String data){
  DeviceLocationInfoBean deviceDatas;
  // Null or empty input yields a new bean with no defaults filled in and no float direction set.
  if(TextUtils.isEmpty(data)){
   deviceDatas = new DeviceLocationInfoBean();
  }else{
   deviceDatas = new Gson().fromJson(data, DeviceLocationInfoBean.class);
   // Blank direction, speed, latitude and longitude become "0", so the later Float.valueOf never
   // sees an empty direction.
   if(TextUtils.isEmpty(deviceDatas.getDirection())){
    deviceDatas.setDirection("0");
   }
   if(TextUtils.isEmpty(deviceDatas.getDevspeed())){
    deviceDatas.setDevspeed("0");
   }
   if(TextUtils.isEmpty(deviceDatas.getLat())){
    deviceDatas.setLat("0");
   }
   if(TextUtils.isEmpty(deviceDatas.getLon())){
    deviceDatas.setLon("0");
   }
   // For example, a direction of "90.5" stores 90.5f; text that is not a number makes
   // Float.valueOf throw NumberFormatException.
   deviceDatas.setDirectionFloat(Float.valueOf(deviceDatas.getDirection()));
  }
  return deviceDatas;
 }
 

 /**
  * 设置定位模式
  */
 public static String setDeviceModeData(final ProtoOne.DeviceInfo device, Context context){
  // Any mode outside 0 to 9 keeps this unknown label.
  String mode = context.getString(R.string.txt_unknown);
  switch (device.getMode()) {
   case 0:
   case 1:
    // Modes 0 and 1 share a check: four-period location must be allowed for this type, state and
    // mode.
    if(FunctionType.allowFunctionWithDeivceType(FunctionType.FourPerionLocation, device.getDevType(), device.getState(), device.getMode())){
     mode = context.getString(R.string.txt_location_mode_1);
    }else{
     mode = context.getString(R.string.txt_location_mode_error);
    }
    break;

   case 2:
    mode = context.getString(R.string.txt_location_mode_6);
    break;

   case 3:
   case 5:
    mode = context.getString(R.string.txt_location_mode_2);
    break;

   case 4:
    mode = context.getString(R.string.txt_location_mode_5);
    break;

   case 6:
    mode = context.getString(R.string.txt_location_mode_3);
    break;

   case 7:
    // The type is upper-cased first, so a mode 7 device of type "sk7a" also gets the mode_1 label.
    if (device.getDevType().toUpperCase().equals("SK7A")) {
     mode = context.getString(R.string.txt_location_mode_1);
    } else {
     mode = context.getString(R.string.txt_location_mode_4);
    }
    break;

   case 8:
    // The super-power check comes before the C2 check, so a type that passes it gets mode_5 even
    // if it is "C2".
    if (FunctionType.isModeForSuperPower(device.getDevType().toUpperCase())) {
     mode = context.getString(R.string.txt_location_mode_5);
    } else if (device.getDevType().toUpperCase().equals("C2")) {
     mode = context.getString(R.string.txt_location_mode_1);
    } else {
     mode = context.getString(R.string.txt_location_mode_4);
    }
    break;

   case 9:
    // In mode 9, only type "C2" (in any letter case) gets mode_1; every other type gets mode_5.
    if (device.getDevType().toUpperCase().equals("C2")) {
     mode = context.getString(R.string.txt_location_mode_1);
    } else {
     mode = context.getString(R.string.txt_location_mode_5);
    }
    break;
  }
  
  return mode;
 }
}
