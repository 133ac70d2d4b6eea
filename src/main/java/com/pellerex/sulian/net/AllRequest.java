/*
 * Sends one request over a socket to InterFaceValue.HOST, port 9001, and reports the result to an
 * FBAllListener on the main thread. setAllListener must come first, because it settles HOST and
 * sets the cmd that replies are matched against. requestWithPackage2 then starts a 40-second timer
 * and opens the socket on a new thread, and reply chunks are joined until the declared length is
 * reached. Success, socket failure and timeout each post a Message to handlerSocket, which closes
 * the socket and calls the listener.
 */
package com.pellerex.sulian.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.utils.DateUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.FileUtil;
import com.pellerex.sulian.utils.InterFaceValue;

import java.util.Timer;
import java.util.TimerTask;

public class AllRequest implements FBSocketClient.FBClientListener {

    private FBSocketClient theSocket;
    private FBAllListener allListener;
    private FBRequestListener listener;
    /**
     * Command code that is written to the debug log and used to recognise the header chunk of the
     * reply.
     */
    private int cmd;
    private Timer timerForTimeOut;

    public FBRequestListener getListener() {
        return listener;
    }

    public void setListener(FBRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Call this before requestWithPackage2, so that HOST is settled before networkTask reads it
     * and cmd is set before replies are matched.
     */
    public void setAllListener(int cmd, FBAllListener allListener) {
        onCheckServiceIp();
        this.cmd = cmd;
        this.allListener = allListener;
    }

    //发送的数据
    byte[] packageData;
    //返回数据的长度
    private int packageLength = 0;
    //保存返回的字节数据
    private byte[] saveByteArray;
    //日志数据
    private String logData;
    //超时时间
    private final int KTimeOut = 40000;

    /**
     * 请求数据
     */
    public void requestWithPackage2(byte[] packageData) {
        // Clearing saveByteArray makes the first chunk of this reply start a new buffer instead of
        // being appended to the previous reply.
        this.packageData = packageData;
        //清空返回数据
        saveByteArray = null;
        //开始请求
        start();
    }

    private void start() {
        // Cancelling the earlier timer stops a timeout from a previous request from firing into
        // this one.
        if (timerForTimeOut != null) {//定时器
            timerForTimeOut.cancel();
            timerForTimeOut = null;
        }
        timerForTimeOut = new Timer();
        // The shared task is only run from a fresh wrapper. A TimerTask can be scheduled once, so
        // scheduling task itself again would throw IllegalStateException.
        timerForTimeOut.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, KTimeOut);

        if (!InterFaceValue.isRelease) {
            String current_time = DateUtils.getTodayDateTime();
            // Gives two lowercase hex digits, so cmd 26 is logged as cmd=0x1a.
            String hexCmd = String.format("%02x", cmd);
            logData = current_time + "   Host=" + InterFaceValue.HOST +"   Port=9001   cmd=" + "0x" + hexCmd;

            FileUtil.printLog(logData);
        }

        // Socket setup runs on its own thread, so a caller on Android's main thread never does
        // network I/O there.
        new Thread(networkTask).start();

    }


    /**
     * The timer and the socket callbacks each obtain their own Message from handlerSocket; this
     * field is not posted.
     */
    Message msg = new Message();

    /**
     * Bound to the main looper, so every listener callback runs on the main thread. The what codes
     * are 11 for success, -1 for socket failure and -5 for timeout.
     */
    Handler handlerSocket = new Handler(MyApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each result detaches and closes the socket before the listener is called, whatever
            // the outcome, so closing it can't report a failure over this result.
            if (theSocket != null) {
                theSocket.setListener(null);
                theSocket.unSetup();
            }
            switch (msg.what) {
                case 11:
                    // 回调成功方法
                    byte[] data = msg.getData().getByteArray("data");
                    if (allListener != null) {
                        allListener.onSuccessedResponse(cmd, data);
                    }
                    break;
                case -1:
                    int error_code = msg.getData().getInt("error_code");
                    if (allListener != null) {
                        // 通信失败时切换服务器IP
                        boolean isGetAppIP = MyApplication.getSpUtils().getBoolean("is_app_get_ip");
                        MyApplication.getSpUtils().put("is_app_get_ip", !isGetAppIP);
                        // 重新获取服务器IP和官网地址
                        InterFaceValue.isAppIPAddress();

                        allListener.onErrorResponse(cmd, ErrorValue.getErrorText(error_code));

                        Log.e("网络错误", "cmd=" + cmd);
                    }
                    break;
                case -5:
                    if (allListener != null) {

                        // 通信超时时切换服务器IP
                        boolean isGetAppIP = MyApplication.getSpUtils().getBoolean("is_app_get_ip");
                        // A timeout inverts the same flag as a failure, so a failure followed by a
                        // timeout leaves it where it began.
                        MyApplication.getSpUtils().put("is_app_get_ip", !isGetAppIP);
                        // 重新获取服务器IP和官网地址
                        InterFaceValue.isAppIPAddress();

                        allListener.onErrorResponse(cmd, MyApplication.getInstance().getString(R.string.new_err_request_timeout));

                        Log.e("获取数据超时", "cmd=" + cmd);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            // A new client is made for each request, and it reads HOST at the moment it runs.
            theSocket = new FBSocketClient(InterFaceValue.HOST, 9001);
            // Inside this Runnable, 'this' would be the Runnable, so getThisAsListener supplies
            // the AllRequest.
            theSocket.setListener(getThisAsListener());
            theSocket.setup(packageData);
        }
    };


    /**
     * 判断是否获取SpUtils中的IP地址
     */
    private void onCheckServiceIp() {
        String savedServiceIp = SPUtils.getInstance().getString("App_service_ip");
        // TextUtils.isEmpty is true for null too, so a missing key also falls back to the default
        // IP.
        if (TextUtils.isEmpty(savedServiceIp)) {
            InterFaceValue.setDefaultServiceIp();
        } else {
            InterFaceValue.HOST = savedServiceIp;
        }
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            handlerSocket.sendMessage(handlerSocket.obtainMessage(-5));
        }
    };





    @Override
    public void onSuccessedResponse(byte[] bytes) {
        // The timeout is stopped only once the whole reply has arrived, so a reply that stalls
        // midway is still timed out.
        if (bytes != null) {
            /**
             * 这里进行判断组包是否完成
             */
            if (bytes.length > 6 && (bytes[0] & 0xff) == 0x03 && (bytes[1] & 0xff) == cmd) {
                // Only a chunk longer than 6 bytes that starts with 0x03 and then cmd counts as
                // the header. Masking with 0xff reads bytes as 0 to 255, so cmd 0x90 matches a
                // byte that Java holds as -112.
                packageLength = AllRequestPackage.getByteArrayLength(bytes);
            }

            if (saveByteArray != null) {
                //拼接返回数据
                saveByteArray = AllRequestPackage.getMergeByteArray(saveByteArray, bytes);
            } else {
                saveByteArray = AllRequestPackage.getSubByteArray(bytes);
            }
            // Completion needs an exact match. With packageLength 20, the reply finishes on the
            // chunk that brings saveByteArray to exactly 20 bytes.
            if (saveByteArray != null && saveByteArray.length == packageLength) {
                timerForTimeOut.cancel();
                // The buffer goes in a Bundle under "data", the key that case 11 reads back.
                Message msg = handlerSocket.obtainMessage(11);
                Bundle bundle = new Bundle();
                bundle.putByteArray("data", saveByteArray);
                msg.setData(bundle);
                handlerSocket.sendMessage(msg);

            }

        }
    }

    @Override
    public void onFailResponse(int error_code) {
        synchronized (this) {
            // Any exception while cancelling or posting is only printed and is not passed back to
            // the socket client.
            try {
                //关闭定时器
                timerForTimeOut.cancel();
                Message msg = handlerSocket.obtainMessage(-1);
                Bundle bundle = new Bundle();
                bundle.putInt("error_code", error_code);
                msg.setData(bundle);
                handlerSocket.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        // allListener is kept, so this object can send again after cancelling.
        if (timerForTimeOut != null) {
            timerForTimeOut.cancel();
        }
        if (theSocket != null) {
            theSocket.setListener(null);
            theSocket.unSetup();
            theSocket = null;
        }
    }

    public FBSocketClient.FBClientListener getThisAsListener() {
        return this;
    }
}
