/*
 * Downloads a list of recordings one at a time over HTTP. Each one is either saved as its own
 * audio file or joined with consecutive chunks into a longer file. Every saved file is recorded in
 * the local record database and reported to a Handler. requestRecordData starts a worker thread
 * that takes a one-permit semaphore before each download; the OkHttp callback passes the bytes to
 * onSuccessedResponse or onFailResponse, and every path that handles a downloaded item there
 * advances currentIndex and gives the permit back, so one item is handled at a time. The packet
 * fields are shared by these threads and carry the join in progress from one download to the next;
 * when the list ends, the worker writes any open packet, stores a start or end time in preferences
 * and sends a completion message.
 */
package com.pellerex.sulian.mvp.recordutils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.db.RecordBeanDao;
import com.pellerex.sulian.db.RecordModel;
import com.pellerex.sulian.mvp.model.bean.RecordListBean;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.net.FBSocketClient;
import com.pellerex.sulian.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RecordDownload implements FBSocketClient.FBClientListener {

    // -- 文件下载类--

    private Context mContext;

    /**
     * Created anew for each requestRecordData call; the download callbacks compare against it to
     * tell whether they still belong to the current session.
     */
    private Semaphore semaphore = null;

    /**
     * Time in milliseconds parsed from the last handled chunk's name; 0 means no chunk has been
     * handled yet, which makes the next chunk open a new packet.
     */
    private long currentPakcetTick = 0;//当前包的时间标记

    /**
     * Number of chunks joined into packetData; once it reaches 6 the next chunk flushes the
     * packet.
     */
    private int curretnPacketCount = 0;//当前单包包含个数

    private int currentIndex = 0;//当前下载文件下标位置

    /**
     * In refresh mode the record prefix and ".amr" are only added when the packet is flushed, so
     * writeData's "_" test rejects an unfinished name such as "5000".
     */
    private String packetFileName = "";//单包文件名称

    private String requestFileName = "";//请求文件名字

    private List<RecordListBean> requestFileList = null;//请求文件列表

    private Thread runThread = null;//执行线程

    /**
     * Reset to 0 before each download and not set anywhere else here, so the equal-length check in
     * onSuccessedResponse only matches an empty payload.
     */
    private int recvDataLength = 0;//接收的数据长度
    private byte[] recvData = null;

    /**
     * The first chunk in full plus each joined chunk without its first 6 bytes; null when no
     * packet is open.
     */
    private byte[] packetData = null;

    private Handler handler = null;

    /**
     * Decides the join direction (later chunks go in front in refresh mode, behind otherwise) and
     * whether the start or the end time key is written.
     */
    private boolean isRefresh = false;//是否是刷新录音

    /**
     * Set after the first non-refresh packet has handled the start time and never cleared, so that
     * happens once per object.
     */
    private boolean isFirstDownload = false;//是否是第一次获取

    private boolean isShortAudio = false;

    private boolean isSizeRecord = false;

    private boolean isAutoRecord;

    private boolean isFirstGetData;

    private SimpleDateFormat sf = null;

    private String mImei;

    private OkHttpClient okHttpClient;

    /**
     * The date format is used both to parse the time segment of record names and to format the
     * times saved in preferences.
     */
    public RecordDownload(Context context, FBAllListener listener, int maxCount, Handler handler, boolean isRefresh) {
        mContext = context;
        this.handler = handler;
        this.isRefresh = isRefresh;
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        okHttpClient = new OkHttpClient();
    }

    /**
     * 请求发送
     *
     * @param listBeans
     */
    public void requestRecordData(List<RecordListBean> listBeans, boolean isShortAudio, boolean isSizeRecord, boolean isFirstGetData, boolean isAutoRecord, String mImei) {
        requestFileList = listBeans;
        this.isShortAudio = isShortAudio;
        this.isSizeRecord = isSizeRecord;
        this.isFirstGetData = isFirstGetData;
        this.isAutoRecord = isAutoRecord;
        this.mImei = mImei;
        try {
            // Interrupting the old worker while it waits in acquire ends its loop through
            // InterruptedException; the new semaphore below makes its late callbacks return early.
            cancelDownload();
            // One permit lets the first acquire pass at once; each later acquire waits until a
            // response handler releases it.
            semaphore = new Semaphore(1, true);
            runThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentIndex = 0;
                        while (true) {
                            semaphore.acquire();
                            // All items handled: the open packet is flushed and the loop ends, so
                            // one completion message is sent per session.
                            if (currentIndex >= requestFileList.size()) {
                                if (isRefresh) {//刷新包
                                    if (currentPakcetTick != 0) {
                                        MyApplication.getSpUtils().put("audio_record_start" + mImei, sf.format(new Date(currentPakcetTick)));
                                    }

                                    // Builds the final refresh name from the last record's prefix,
                                    // e.g. prefix "X" and packet "1000_5000" give
                                    // "X_1000_5000.amr".
                                    String[] strs = requestFileName.replace(".amr", "").split("_");
                                    packetFileName = String.format("%s_%s", strs[0], packetFileName) + ".amr";
                                    writeData(packetData);
                                } else {
                                    if (currentPakcetTick != 0) {
                                        MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(currentPakcetTick)));
                                    }
                                    resetDataWrite();
                                }
                                Message message = new Message();
                                // 4096 reports the end of a refresh download and 8192 the end of a
                                // normal one.
                                message.what = isRefresh ? 4096 : 8192;
                                handler.sendMessage(message);
                                break;
                            }
                            recvData = null;
                            recvDataLength = 0;
                            // requestFileName must be set before the download starts, because
                            // onSuccessedResponse parses the chunk time from it.
                            requestFileName = requestFileList.get(currentIndex).getRecordnode();
                            // Only queues the request; the next acquire blocks until a callback
                            // releases the permit.
                            onDownLoadRecord(requestFileList.get(currentIndex));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            runThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写录音文件
     */
    private void writeData(byte[] data) {
        try {
            // Names without "_" are not written, which holds back a refresh packet still named by
            // its bare time.
            boolean isRefreshRecord = packetFileName.contains("_");

            if (data != null && isRefreshRecord) {

                File file = new FileUtil().isJudgeSD(packetFileName);
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(data, 0, data.length);
                fo.close();

                // A name already in the database gets its file rewritten but no new row and no
                // message.
                List<RecordModel> modelList = getRecordDataBaseName(packetFileName);
                if (modelList != null && modelList.size() > 0) {

                } else {
                    // Duration in seconds, e.g. 7020 bytes give 10 and 15494 bytes give
                    // round(22.07) = 22; below 351 bytes it rounds to 0 and no row is created.
                    int second = (int) Math.round(data.length / 702.0);
                    if (second > 0) {
                        RecordModel model = new RecordModel();
                        model.setKey("record" + mImei);
                        model.setSecond(second);
                        model.setPlayed(false);
                        model.setPath(file.getPath());
                        model.setName(packetFileName);
                        try {
                            RecordBeanDao.getInstance(MyApplication.getInstance()).createRecordDBBean(model);
                            Message message = new Message();
                            if (isShortAudio) {//短音频
                                message.what = 32768;
                            } else {
                                // 32768 marks a short recording, otherwise 256 or 512 marks a new
                                // record in refresh or normal mode, with the model as obj.
                                message.what = isRefresh ? 256 : 512;
                            }
                            message.obj = model;
                            handler.sendMessage(message);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Cleared only after a write that passed the checks above; the caller replaces it
                // when it starts the next packet.
                packetData = null;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取录音文件
    public List<RecordModel> getRecordDataBaseName(String name) {
        return RecordBeanDao.getInstance(mContext).getOneByMainName(name);
    }

    //取消文件下载
    public void cancelDownload() {
        try {
            if (runThread != null) {
                // A request already queued with OkHttp still completes; its callback is ignored
                // only once requestRecordData has replaced the semaphore.
                runThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flushes the open packet with its final name and saves its time; the worker calls it when a
     * non-refresh list ends.
     */
    public void resetDataWrite() {

        if (packetData != null && packetData.length > 0) {
            if (isRefresh) {
                String[] strs = requestFileName.replace(".amr", "").split("_");
                packetFileName = String.format("%s_%s", strs[0], packetFileName) + ".amr";
                MyApplication.getSpUtils().put("audio_record_start" + mImei, sf.format(new Date(currentPakcetTick)));
            } else {
                packetFileName = packetFileName + ".amr";
                MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(currentPakcetTick)));
            }
            writeData(packetData);
        }

    }

    //  ---socket请求接收-----

    @Override
    public void onSuccessedResponse(byte[] bytes) {


        if (bytes != null) {
            recvData = bytes;
        } else {
            return;
        }


        // A payload with the same length as the last one is ignored. The index is still advanced
        // and the permit released, so the worker thread moves on.
        if (recvData.length == recvDataLength) {
            currentIndex++;
            semaphore.release(1);
            return;
        }

        try {

            //  数据过短的不进行处理，直接下载下一个
            if (recvData.length < 7020) {
                // e.g. a 7019-byte payload is skipped and the next item is requested.
                currentIndex++;
                semaphore.release(1);
                return;
            }

            // 获取指定文件的时间
            String[] strs = requestFileName.replace(".amr", "").split("_");
            // The second "_" segment of the record name must parse with sf ("yyyy-MM-dd
            // HH:mm:ss"). If it fails, the catch below skips this item and releases the permit,
            // so the download loop moves on.
            long timeDate = sf.parse(strs[1]).getTime();

            if (isShortAudio) {
                // Each short recording becomes its own file, e.g. prefix "X" and time 1000 give
                // "X_1000.amr", and its time becomes the stored end time.
                packetFileName = String.format("%s_%d.amr", strs[0], timeDate);
                MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(timeDate)));
                writeData(recvData);
            } else if (isAutoRecord && !isFirstGetData && requestFileList.size() == 1) {
                packetFileName = String.format("%s_%d.amr", strs[0], timeDate);
                MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(timeDate)));
                writeData(recvData);
            } else {
                // A tick of 0 or no buffered data means no packet is open, so this chunk starts one.
                if (currentPakcetTick == 0 || packetData == null) {
                    packetData = new byte[recvData.length];
                    System.arraycopy(recvData, 0, packetData, 0, recvData.length);
                    curretnPacketCount = 1;
                    if (isRefresh) {
                        packetFileName = String.format("%d", timeDate);
                    } else {
                        // Only the first packet stores the start time from the record name; with
                        // isSizeRecord it overwrites any stored value, otherwise it is set only
                        // when none exists.
                        if (!isFirstDownload) {
                            if (isSizeRecord) {
                                MyApplication.getSpUtils().put("audio_record_start" + mImei, strs[1]);
                            } else {
                                if (TextUtils.isEmpty(MyApplication.getSpUtils().getString("audio_record_start" + mImei))) {
                                    MyApplication.getSpUtils().put("audio_record_start" + mImei, strs[1]);
                                }
                            }
                            isFirstDownload = true;
                        }
                        // Non-refresh names grow forwards, e.g. "X_1000", then "X_1000_5000" after
                        // a join.
                        packetFileName = String.format("%s_%d", strs[0], timeDate);
                    }
                } else {
                    // A packet is closed after six chunks or when the new chunk is more than 13000
                    // ms from the previous one; ticks 1000 and 14000 still join, 1000 and 14001
                    // flush.
                    if (curretnPacketCount >= 6 || Math.abs(timeDate - currentPakcetTick) > 13000) {
                        if (isRefresh) {
                            packetFileName = String.format("%s_%s", strs[0], packetFileName) + ".amr";
                            MyApplication.getSpUtils().put("audio_record_start" + mImei, sf.format(new Date(currentPakcetTick)));
                        } else {
                            packetFileName = packetFileName + ".amr";
                            MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(currentPakcetTick)));
                        }
                        writeData(packetData);
                        packetData = new byte[recvData.length];
                        System.arraycopy(recvData, 0, packetData, 0, recvData.length);
                        curretnPacketCount = 1;
                        if (isRefresh) {
                            packetFileName = String.format("%d", timeDate);
                        } else {
                            packetFileName = String.format("%s_%d", strs[0], timeDate);
                        }
                    } else {
                        // One 6-byte header is dropped per join, e.g. a buffered 8000 bytes and a
                        // new 7500 give 15494.
                        byte[] data = new byte[packetData.length + recvData.length - 6];

                        if (isRefresh) {
                            // Refresh joins grow backwards: the new chunk goes in front and the
                            // old packet loses its first 6 bytes, e.g. "5000" becomes "1000_5000".
                            this.packetFileName = String.format("%d_", timeDate) + packetFileName;
                            System.arraycopy(recvData, 0, data, 0, recvData.length);
                            System.arraycopy(packetData, 6, data, recvData.length, packetData.length - 6);
                        } else {
                            // Normal joins append: the new chunk loses its first 6 bytes and its
                            // time is added to the name.
                            packetFileName = packetFileName + String.format("_%d", timeDate);
                            System.arraycopy(packetData, 0, data, 0, packetData.length);
                            System.arraycopy(recvData, 6, data, packetData.length, recvData.length - 6);
                        }
                        packetData = data;
                        curretnPacketCount++;
                    }
                }
            }
            // The gap test compares against the previous chunk, not the packet's first chunk.
            currentPakcetTick = timeDate;
            currentIndex++;
            semaphore.release(1);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including an unparsable name, still advances and releases, so the
            // worker does not wait forever.
            currentIndex++;
            semaphore.release(1);
        }
    }

    @Override
    public void onFailResponse(int resultCode) {
        Log.e("失败", "请求录音数据失败");
        try {
            // Outside refresh and short-audio mode, a failure still stores the last handled
            // chunk's time as the end time.
            if (currentPakcetTick != 0 && !isRefresh) {
                if (!isShortAudio) {
                    MyApplication.getSpUtils().put("audio_record_end" + mImei, sf.format(new Date(currentPakcetTick)));
                }
            }
            currentIndex++;
            semaphore.release(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDownLoadRecord(RecordListBean bean) {
        // Request.Builder.url throws on a malformed URL; that exception reaches the worker's catch
        // and ends the loop without a completion message.
        Request request = new Request.Builder().url(bean.getUrl()).build();
        final Semaphore owner = semaphore;
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A newer session has replaced the semaphore, so this result must not touch its
                // index or permit.
                if (owner != semaphore) {
                    return;
                }
                onDownLoadFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (owner != semaphore) {
                    response.close();
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                String dirs = isExistDir(FileUtil.createFileName("/sulianxingkongonline/download/"));
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    // The body goes to a temporary file named after the URL's last segment, which
                    // readStream deletes once read.
                    final File file = new File(dirs, getNameFromUrl(bean.getUrl()));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // Runs on OkHttp's callback thread; onSuccessedResponse releases the permit
                    // the worker waits for.
                    onSuccessedResponse(readStream(file.getAbsolutePath()));
                } catch (Exception e) {
                    // Any write or read error counts as a failed download, which skips the item
                    // and releases the permit.
                    onDownLoadFail();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Reads the whole file into memory, then deletes it; an exception before the delete leaves the
     * file in place.
     */
    public static byte[] readStream(String filePath) throws Exception {
        FileInputStream inputStream = new FileInputStream(filePath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inputStream.close();
        FileUtils.delete(filePath);
        return outStream.toByteArray();
    }

    private void onDownLoadFail() {
        onFailResponse(-1);
    }

    private String getNameFromUrl(String url) {
        // With no "/" lastIndexOf gives -1, so the whole string is used as the name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // mkdirs returns false when the directory already exists; createNewFile then returns false
        // too and the existing path is returned.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }
}
