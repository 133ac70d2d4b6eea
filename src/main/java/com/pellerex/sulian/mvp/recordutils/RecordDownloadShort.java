/*
 * Downloads a list of recorded audio files from a socket server one file at a time, merges packets
 * that lie close in time into longer .amr files, writes them to storage, records them in a
 * database and reports progress to a Handler. requestRecordData starts a worker thread that takes
 * a semaphore permit before each request, so it sends the next file name only after
 * onSuccessedResponse has assembled the whole reply and released the permit. Each complete reply
 * is either written at once or merged into packetData, and writeData flushes the buffer to disk
 * and database. Start and end times of the downloaded range are kept in shared preferences keyed
 * by the device IMEI. onFailResponse tears the connection down and posts a failure message.
 */
package com.pellerex.sulian.mvp.recordutils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.db.RecordBeanDao;
import com.pellerex.sulian.db.RecordModel;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.AllRequestPackage;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.net.FBSocketClient;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.FileUtil;
import com.pellerex.sulian.utils.InterFaceValue;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Registers itself as the socket listener, so all fields below are shared between the worker
 * thread and whichever thread delivers the callbacks, with the semaphore as the only coordination.
 */
public class RecordDownloadShort implements FBSocketClient.FBClientListener {
    private Context mContext;
    /**
     * One permit: the worker takes it before each request and onSuccessedResponse gives it back,
     * so only one file request is outstanding at a time.
     */
    private Semaphore semaphore = null;
    private FBSocketClient fbSocketClient = null;
    private FBAllListener fbAllListener = null;

    /**
     * Compared with the second byte of a reply whose first byte is 3 to decide whether that reply
     * carries the expected total length.
     */
    private int requestCmd = 0;
    /**
     * Millisecond time parsed from the last complete packet's file name; 0 means no packet has
     * been handled yet, which forces a fresh merge buffer.
     */
    private long currentPakcetTick = 0L;
    /**
     * Number of packets merged into packetData; once it reaches 6 the next packet triggers a
     * flush.
     */
    private int curretnPacketCount = 0;
    private int currentIndex = 0;
    /**
     * In refresh mode timestamps are prepended to packetFileName, otherwise appended; the prefix
     * and ".amr" are added only when the buffer is flushed.
     */
    private String packetFileName = "", requestFileName = "";
    private ArrayList<String> requestFileList = null;
    private Thread runThread = null;
    private int recvDataLength = 0;
    private byte[] recvData = null;
    private byte[] packetData = null;
    private Handler handler = null;
    /**
     * isFirstDownload is set after the first non-refresh buffer starts, so the start time is
     * considered only once per instance.
     */
    private boolean isRefresh = false, isFirstDownload = false, isShortAudio = false;
    private boolean isSizeRecord;//判断是否是分段下载
    private SimpleDateFormat sf = null;
    private String mImei;
    private boolean isFirstGetData;
    private boolean isAutoRecord;

    public RecordDownloadShort(Context context, FBAllListener listener, int cmd, Handler handler, boolean isRefresh) {
        this.mContext = context;
        this.fbAllListener = listener;
        this.requestCmd = cmd;
        this.handler = handler;
        this.isRefresh = isRefresh;
        // The second underscore-separated field of every requested file name must match this
        // pattern, or the parse in onSuccessedResponse throws.
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mImei = AccountUtils.getDeviceImei();
    }

    /**
     * 下载录音
     *
     * @param fileList       下载的列表
     * @param isShortAudio   是否是短录音
     * @param isSizeRecord   分段下载
     * @param isFirstGetData 是否是第一次去的录音
     * @param isAutoRecord   录音自动刷新，相当于唤醒，需要更新时间轴
     */
    public void requestRecordData(ArrayList<String> fileList, boolean isShortAudio, boolean isSizeRecord, boolean isFirstGetData, boolean isAutoRecord) {
        requestFileList = fileList;
        this.isShortAudio = isShortAudio;
        this.isSizeRecord = isSizeRecord;
        this.isFirstGetData = isFirstGetData;
        this.isAutoRecord = isAutoRecord;
        try {
            // Stops any previous worker and discards the old client, which is why a new client is
            // created inside run; on the very first call runThread is null and the exception is
            // caught inside cancelDownload.
            cancelDownload();
            // A fresh fair semaphore with one permit lets the first acquire pass immediately;
            // every later acquire waits for a release from onSuccessedResponse.
            semaphore = new Semaphore(1, true);
            runThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //创建请求实例
                        if (fbSocketClient == null) {
                            // Created lazily here because cancelDownload has just set the field to
                            // null.
                            fbSocketClient = new FBSocketClient(InterFaceValue.HOST, 9001);
                            fbSocketClient.setListener(RecordDownloadShort.this);
                        }

                        currentIndex = 0;
                        while (true) {
                            // Blocks until the previous reply is fully handled; an interrupt from
                            // cancelDownload makes acquire throw, which lands in the catch below
                            // and skips the final flush and message.
                            semaphore.acquire();
                            // Checked after acquiring, so the release that follows the last file's
                            // reply lets the loop end.
                            if (currentIndex >= requestFileList.size()) {
                                break;
                            }
                            //重置
                            recvData = null;
                            recvDataLength = 0;
                            requestFileName = requestFileList.get(currentIndex);
                            // Both branches send the request built for the same file name; they
                            // differ only in whether the client is already connected.
                            if (fbSocketClient.isConnect()) {
                                fbSocketClient.setup2(AllRequestData.getDataRecord(requestFileName));
                            } else {
                                fbSocketClient.setup(AllRequestData.getDataRecord(requestFileName));
                            }
                        }
                        //判断刷新再去判断是否有后续数据
                        if (isRefresh) {
                            // 写入最后一次数据
                            if (currentPakcetTick != 0) {
                                MyApplication.getSpUtils().put("audio_record_start" + mImei, sf.format(new Date(currentPakcetTick)));
                            }
                            // Takes the prefix before the first underscore of the last requested
                            // name; for example "A_x.amr" with a buffer named "t2_t1" gives
                            // "A_t2_t1.amr". writeData ignores a null buffer.
                            String[] output = requestFileName.replace(".amr", "").split("_");
                            packetFileName = output[0] + "_" + packetFileName + ".amr";
                            writeData(packetData);
                        } else {
                            if (currentPakcetTick != 0) {
                                MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(currentPakcetTick)));
                            }
                            resetDataWrite();
                        }

                        // Completion is 0x1000 for refresh and 0x2000 otherwise; writeData can
                        // also post these codes in auto-record mode, so the handler may receive
                        // them more than once.
                        Message myMsg = new Message();
                        if (isRefresh) {
                            myMsg.what = 0x1000;
                        } else {
                            myMsg.what = 0x2000;
                        }
                        handler.sendMessage(myMsg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            runThread.start();
        } catch (Exception exSocket) {
            exSocket.printStackTrace();
        }
    }

    /**
     * 最后写如剩余数据包
     */
    public void resetDataWrite() {
        // Flushes only a non-empty buffer and names it by the same rules as the flush inside
        // onSuccessedResponse.
        if (packetData != null && packetData.length > 0) {
            if (isRefresh) {
                String[] output = requestFileName.replace(".amr", "").split("_");
                packetFileName = String.format("%s_%s", output[0], packetFileName) + ".amr";
                MyApplication.getSpUtils().put("audio_record_start" + mImei, sf.format(new Date(currentPakcetTick)));

            } else {
                // Non-refresh names already carry the prefix from when the buffer was started, so
                // only the extension is missing.
                packetFileName = packetFileName + ".amr";
                MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(currentPakcetTick)));

            }
            writeData(packetData);
        }
    }

    private void writeData(byte[] sendData) {
        if (sendData != null) {
            try {
                File file = null;
                FileUtil fileUtil = new FileUtil();
                // packetFileName must already be final, extension included, because it picks the
                // target file and is also used as the database name.
                file = fileUtil.isJudgeSD(packetFileName);
                FileOutputStream fs = new FileOutputStream(file);
                fs.write(sendData, 0, sendData.length);
                fs.close();
                //保存数据库
                List<RecordModel> oneByMainName = getRecordDataBaseName(packetFileName);
                if (oneByMainName != null && oneByMainName.size() > 0) {
                    Log.e("RecordData", packetFileName + "  数据重复");
                    //数据重复
                } else {
                    double recordSize = 702.0;
                    int length = sendData.length;
                    // Duration is bytes divided by 702.0 and rounded: 7020 bytes give 10 seconds,
                    // and anything under 351 bytes rounds to 0 and is not saved.
                    double timeLength = length / recordSize;
                    //得到的秒数四舍五入取整
                    int secondTime = (int) Math.round(timeLength);
                    if (secondTime > 0) {
                        //保存数据库
                        RecordModel downLoadBean = new RecordModel();
                        //保存
                        downLoadBean.setKey("record" + mImei);
                        downLoadBean.setSecond(secondTime);
                        downLoadBean.setPlayed(false);
                        downLoadBean.setPath(file.getPath());
                        downLoadBean.setName(packetFileName);
                        try {
                            RecordBeanDao.getInstance(MyApplication.getInstance()).createRecordDBBean(downLoadBean);
                            Message myMsg = new Message();
                            // 0x8000 marks short audio, 0x100 refresh and 0x200 normal download;
                            // obj carries the saved model.
                            if (isShortAudio) {
                                myMsg.what = 0x8000;
                            } else {
                                if (isRefresh) {
                                    myMsg.what = 0x100;
                                } else {
                                    myMsg.what = 0x200;
                                }
                            }
                            myMsg.obj = downLoadBean;
                            handler.sendMessage(myMsg);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // Cleared whether or not a row was saved, so the next complete packet starts a new
                // buffer through the null check in onSuccessedResponse.
                packetData = null;
                if (isAutoRecord) {
                    //自动录音
                    if (!isFirstGetData) {
                        //非首次
                        Message myMsg = new Message();
                        if (isRefresh) {
                            myMsg.what = 0x1000;
                        } else {
                            myMsg.what = 0x2000;
                        }
                        handler.sendMessage(myMsg);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 数据库查询
     */
    public List<RecordModel> getRecordDataBaseName(String name) {
        return RecordBeanDao.getInstance(mContext).getOneByMainName(name);
    }


    /**
     * Interrupts the worker and clears the listener before unSetup so this object is detached from
     * the client before it is dropped.
     */
    public void cancelDownload() {
        try {
            runThread.interrupt();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (fbSocketClient != null) {
                fbSocketClient.setListener(null);
                fbSocketClient.unSetup();
                fbSocketClient = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccessedResponse(byte[] response) {
        if (response == null) {
            return;
        }
        // A reply longer than 6 bytes with first byte 3 and second byte equal to requestCmd is
        // treated as a header, and the expected length is read from it; other chunks keep the
        // previous value.
        if (response.length > 6 && (response[0] & 0xff) == 3) {
            if ((response[1] & 0xff) == requestCmd) {
                recvDataLength = AllRequestPackage.getByteArrayLength(response);
            }
        }
        // The first chunk goes through getSubByteArray; later chunks are merged onto what has
        // arrived so far.
        if (recvData != null) {
            recvData = AllRequestPackage.getMergeByteArray(recvData, response);
        } else {
            recvData = AllRequestPackage.getSubByteArray(response);
        }

        // Only an exact match with the expected length counts as complete; until then the method
        // returns without releasing the permit, so the worker keeps waiting.
        if (recvData == null || recvData.length != recvDataLength) {
            return;
        }
        try {
            // Replies under 7020 bytes are not stored, but the index still advances and the permit
            // is released below.
            if (recvData.length >= 7020) {
                //下一包数据的时间
                String[] firstPacket = requestFileName.replace(".amr", "").split("_");
                String firstTimeStr = firstPacket[1];
                long temp_start = sf.parse(firstTimeStr).getTime();
                //短录音（直接发送数据，不要走下面的流程）
                if (isShortAudio) {
                    packetFileName = String.format("%s_%d.amr", firstPacket[0], temp_start);
                    MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(temp_start)));
                    writeData(recvData);
                    return;
                }
                //自动录音
                if (isAutoRecord) {
                    //非首次
                    if (!isFirstGetData) {
                        // In auto-record mode on a later fetch with a single file, the packet is
                        // likewise written on its own.
                        if (requestFileList.size() == 1) {
                            packetFileName = String.format("%s_%d.amr", firstPacket[0], temp_start);
                            MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(temp_start)));
                            writeData(recvData);
                            return;
                        }
                    }
                }


                //两个数据包时间比较（大于六个包重开，避免下载不了或者下载慢的数据包丢失）
                if (currentPakcetTick == 0L || packetData == null) {
                    packetData = new byte[recvData.length];
                    System.arraycopy(recvData, 0, packetData, 0, recvData.length);
                    curretnPacketCount = 1;
                    if (isRefresh) {
                        packetFileName = String.format("%d", temp_start);
                    } else {
                        // The start time is stored once: segmented downloads always overwrite it
                        // with the raw time string, other downloads set it only when nothing is
                        // stored yet.
                        if (!isFirstDownload) {
                            if (isSizeRecord) {
                                MyApplication.getSpUtils().put("audio_record_start" + mImei, firstPacket[1]);
                            } else {
                                String audioString = MyApplication.getSpUtils().getString("audio_record_start" + mImei);
                                if (TextUtils.isEmpty(audioString)) {
                                    MyApplication.getSpUtils().put("audio_record_start" + mImei, firstPacket[1]);
                                }
                            }
                            isFirstDownload = true;
                        }
                        packetFileName = String.format("%s_%d", firstPacket[0], temp_start);
                    }
                } else {
                    // Merges when fewer than 6 packets are buffered and the time gap is at most
                    // 13000 ms in either direction; with a previous time of 1000000, 1010000
                    // merges while 1020000 flushes.
                    if (curretnPacketCount < 6 && Math.abs(temp_start - currentPakcetTick) <= 13000) {
                        //去掉六个字节
                        byte[] temp = new byte[packetData.length + recvData.length - 6];
                        // Refresh puts the new packet in front and prepends its time to the name;
                        // otherwise the packet is appended and its time appended to the name.
                        if (isRefresh) {
                            packetFileName = String.format("%d_", temp_start) + packetFileName;
                            System.arraycopy(recvData, 0, temp, 0, recvData.length);
                            System.arraycopy(packetData, 6, temp, recvData.length, packetData.length - 6);
                        } else {
                            packetFileName = packetFileName + String.format("_%d", temp_start);
                            System.arraycopy(packetData, 0, temp, 0, packetData.length);
                            System.arraycopy(recvData, 6, temp, packetData.length, recvData.length - 6);
                        }
                        packetData = temp;
                        curretnPacketCount = curretnPacketCount + 1;
                    } else {
                        // On a flush the name is completed and a time stored before the old buffer
                        // is written, then this packet starts a new buffer with count 1.
                        if (isRefresh) {
                            packetFileName = String.format("%s_%s", firstPacket[0], packetFileName) + ".amr";
                            MyApplication.getSpUtils().put("audio_record_start" + mImei, sf.format(new Date(currentPakcetTick)));

                        } else {
                            packetFileName = packetFileName + ".amr";
                            MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(currentPakcetTick)));
                            String audioString = MyApplication.getSpUtils().getString("audio_record_start" + mImei, "");
                            if (TextUtils.isEmpty(audioString)) {
                                MyApplication.getSpUtils().put("audio_record_start" + mImei, sf.format(new Date(currentPakcetTick)));

                            }
                        }
                        writeData(packetData);//写入之前的数据
                        //第一次的数据
                        packetData = new byte[recvData.length];
                        System.arraycopy(recvData, 0, packetData, 0, recvData.length);
                        curretnPacketCount = 1;
                        if (isRefresh) {
                            packetFileName = String.format("%d", temp_start);
                        } else {
                            packetFileName = String.format("%s_%d", firstPacket[0], temp_start);
                        }

                    }
                }
                // Kept for the next merge decision and for the times stored on flush or at the
                // end.
                currentPakcetTick = temp_start;
            }
            // Advancing and releasing lets the worker request the next file; the catch does the
            // same so one bad reply does not stop the list.
            currentIndex = currentIndex + 1;
            semaphore.release(1);
        } catch (Exception ex) {
            ex.printStackTrace();
            currentIndex = currentIndex + 1;
            semaphore.release(1);
        }
    }

    @Override
    public void onFailResponse(int type) {
        Log.e("失败", "请求录音数据失败");
        try {
            // Interrupts the worker and drops the client; the failure is reported to the handler
            // through the message below.
            cancelDownload();
            if (currentPakcetTick != 0) {
                // The end time is saved only for normal downloads, not refresh or short audio, and
                // only when a packet has been handled.
                if (!isRefresh && !isShortAudio) {
                    MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(currentPakcetTick)));
                }
            }
            Message myMsg = new Message();
            // Failure codes mirror the success codes: 0x9000 for short audio, 0x1100 for refresh
            // and 0x2100 otherwise.
            if (isShortAudio) {
                myMsg.what = 0x9000;
            } else {
                if (isRefresh) {
                    myMsg.what = 0x1100;
                } else {
                    myMsg.what = 0x2100;
                }
            }
            handler.sendMessage(myMsg);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
