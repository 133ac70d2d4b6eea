package com.pellerex.sulian.mvp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.db.RecordBeanDao;
import com.pellerex.sulian.db.RecordModel;
import com.pellerex.sulian.mvp.adapter.RecordAdapter;
import com.pellerex.sulian.mvp.adapter.RecordSelectTimeAdapter;
import com.pellerex.sulian.mvp.factory.presenterfactory.RecordPayPresenterFactory;
import com.pellerex.sulian.mvp.factory.presenterfactory.RecordPresenterFactory;
import com.pellerex.sulian.mvp.model.bean.AlipayBean;
import com.pellerex.sulian.mvp.model.bean.RecordListBean;
import com.pellerex.sulian.mvp.model.bean.RecordSelectTimeBean;
import com.pellerex.sulian.mvp.model.bean.WeixinPayBean;
import com.pellerex.sulian.mvp.model.bean.WeixinPayPutBean;
import com.pellerex.sulian.mvp.presenter.RecordPayPresenter;
import com.pellerex.sulian.mvp.presenter.RecordPresenter;
import com.pellerex.sulian.mvp.recordutils.RecordDownload;
import com.pellerex.sulian.mvp.recordutils.RecordDownloadShort;
import com.pellerex.sulian.mvp.view.IRecordPayView;
import com.pellerex.sulian.mvp.view.IRecordView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.AllRequestPackage;
import com.pellerex.sulian.net.FBAllListener;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.DateUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.FunctionType;
import com.pellerex.sulian.utils.LogUtil;
import com.pellerex.sulian.weiget.RecordShareDialog;
import com.pellerex.sulian.wxapi.helper.PayResult;
import com.pellerex.sulian.wxapi.helper.WXPayHelper;
import com.pellerex.sulian.wxapi.helper.WeChatPayConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 录音：设备上传的录音逐段下载一次、存入数据库后列出（下拉取更早的），点按播放，长按分享或删除；
 * 声控录音开关；按所选时长录音；3、5 分钟录音服务到期时付款续费
 */
public class RecordActivity extends BaseRxActivity<RecordPresenter> implements IRecordView, IRecordPayView {

    RecyclerView recyclerView;
    ImageView ivAutomaticRecording;
    Button btnRecord;
    SwipeRefreshLayout srlView;
    GridView gridViewTime;

    /** 可选的录音时长（秒）；180、300 秒要付费的录音服务 */
    private static final int[] RECORD_TIMES = {10, 30, 60, 180, 300};
    /** 录音服务（一年）的价格，元；付款类型 1 */
    private static final int RECORD_SERVICE_FEE = 30;
    /**
     * Shares mHandler with the download message codes, so it must stay different from them.
     */
    private static final int SDK_PAY_FLAG = 1;

    private String mImei, mDevType;
    private int mMode, mRecordOpen, mAutoRecord;
    private String mIndexName;
    private List<RecordModel> mRecordList = new ArrayList<>();
    private List<RecordModel> mDeleteList = new ArrayList<>();
    private RecordAdapter mAdapter;
    private List<RecordSelectTimeBean> mTimeList = new ArrayList<>();
    private RecordSelectTimeAdapter mTimeAdapter;
    private RecordPayPresenter mPayPresenter;
    private RecordDownloadShort mDownload;
    private MediaPlayer mPlayer;
    private RecordShareDialog mShareDialog = new RecordShareDialog();

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_record;
    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.txt_record_title);
    }

    @Override
    protected void initData() {
        mImei = AccountUtils.getDeviceImei();
        mDevType = AccountUtils.getDeviceType();
        mMode = AccountUtils.getDeviceMode();
        mPayPresenter = new RecordPayPresenterFactory(this, this).create();

        // 已下载的录音在数据库里，按录音时间排列
        mRecordList.addAll(RecordBeanDao.getInstance(this).getAllByKey("record" + mImei));
        // The adapter shares mRecordList. Changes here show after notifyDataSetChanged, and click
        // positions index it directly.
        mAdapter = new RecordAdapter(R.layout.item_record, mRecordList, getResources().getDisplayMetrics().widthPixels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onPlay(mRecordList.get(position));
            }
        });
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                onRecordShare(mRecordList.get(position));
                return true;
            }
        });

        for (int i = 0; i < RECORD_TIMES.length; i++) {
            // The first duration starts selected. The selection code always keeps exactly one
            // selected, so starting a recording always has a duration.
            mTimeList.add(new RecordSelectTimeBean(i, RECORD_TIMES[i], getString(R.string.txt_record_second, RECORD_TIMES[i]), true, false, i == 0));
        }
        mTimeAdapter = new RecordSelectTimeAdapter(this, R.layout.item_record_time, mTimeList);
        gridViewTime.setAdapter(mTimeAdapter);
        gridViewTime.setOnItemClickListener((parent, view, position, id) -> {
            RecordSelectTimeBean item = mTimeList.get(position);
            // An expired 180 or 300 second item opens payment and never becomes selected.
            if (item.isStaleDated()) {
                onPayRecordService();
                return;
            }
            for (RecordSelectTimeBean bean : mTimeList) {
                bean.setSelect(bean == item);
            }
            mTimeAdapter.notifyDataSetChanged();
        });

        // 下拉取更早的一页录音
        srlView.setOnRefreshListener(() -> {
            // An empty start makes getRecordNode fetch a page of older recordings ending at the
            // stored time, or at now if none is stored.
            String start = MyApplication.getSpUtils().getString("audio_record_start" + mImei);
            getRecordNode("", TextUtils.isEmpty(start) ? DateUtils.getTodayDateTime_3() : start);
        });

        // 定位模式、录音开关和服务、声控录音开关，再取新录音
        showProgressDialog();
        // The chain runs: mode, then recording switch and service end time, then voice switch,
        // then new recordings. Each step starts the next only on code 0. The dialog stays until
        // finishLoading.
        getPresenter().getDeviceMode(mImei);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_automatic_recording:
                // 平台不给 isSelf，由型号和定位模式决定
                if (FunctionType.isAudioRecordingFunction(this, mDevType, mMode, mAutoRecord, true)) {
                    showProgressDialog();
                    // Sends the opposite of the current switch; mAutoRecord changes only when the
                    // platform confirms.
                    getPresenter().submitAutoRecordSwitch(mImei, mAutoRecord == 1 ? 0 : 1);
                }
                break;
            case R.id.btn_record:
                if (FunctionType.isRecordShortFunction(this, mDevType, mMode, mRecordOpen)) {
                    // This stays 0 only if nothing is selected, which the selection code never
                    // allows.
                    int second = 0;
                    for (RecordSelectTimeBean bean : mTimeList) {
                        if (bean.isSelect()) second = bean.getRecordTime();
                    }
                    showProgressDialog();
                    // 96 is 0x60 (start recording); this is not a history request.
                    request(96, AllRequestData.setStartRecord(second, mImei), false);
                }
                break;
        }
    }

    @Override
    public void getLocationModeSuccess(byte[] dataBytes) {
        try {
            ProtoOne.GetLocModeResponse response = ProtoOne.GetLocModeResponse.parseFrom(dataBytes);
            if (response.getCode().getNumber() != 0) {
                // This page's errorResponse does not use the code passed here. It ends loading,
                // shows the text, and so ends the chain.
                errorResponse(34, ErrorValue.getErrorText(response.getCode().getNumber()));
                return;
            }
            mMode = response.getMode();
            getPresenter().getRecordIsOpen(mImei);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getRecordIsOpenSuccess(byte[] dataBytes) {
        try {
            ProtoOne.RecordIsOpenResponse response = ProtoOne.RecordIsOpenResponse.parseFrom(dataBytes);
            if (response.getCode().getNumber() != 0) {
                errorResponse(36, ErrorValue.getErrorText(response.getCode().getNumber()));
                return;
            }
            mRecordOpen = response.getSwitch();
            // 服务到期（或没买过）时 3、5 分钟不可选，点了去付款
            boolean stale = DateUtils.data_4(response.getEndtime()) < DateUtils.data_4(DateUtils.getTodayDateTime_3());
            for (RecordSelectTimeBean bean : mTimeList) {
                // Recomputed on every load, so after renewal the flag clears the next time the
                // page opens. 10, 30 and 60 seconds are never flagged.
                bean.setStaleDated(stale && (bean.getRecordTime() == 180 || bean.getRecordTime() == 300));
            }
            mTimeAdapter.notifyDataSetChanged();
            getPresenter().getHasAutoRecord(mImei);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getHasAutoRecordSuccess(byte[] dataBytes) {
        try {
            ProtoTwo.GetVorSwitchResponse response = ProtoTwo.GetVorSwitchResponse.parseFrom(dataBytes);
            if (response.getCode().getNumber() != 0) {
                errorResponse(44, ErrorValue.getErrorText(response.getCode().getNumber()));
                return;
            }
            mAutoRecord = response.getSwitch();
            ivAutomaticRecording.setImageResource(mAutoRecord == 1 ? R.drawable.icon_on_message : R.drawable.icon_off_message);
            // 上次取到的最新录音之后的；还没取过时取最新的一页
            getRecordNode(MyApplication.getSpUtils().getString("audio_record_end" + mImei), DateUtils.getTodayDateTime_3());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitAutoRecordSwitchSuccess(byte[] dataBytes) {
        dismissProgressDialog();
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(dataBytes);
            if (response.getCode().getNumber() == 0) {
                // Flipped locally only after code 0, matching the value that was sent.
                mAutoRecord = mAutoRecord == 1 ? 0 : 1;
                ivAutomaticRecording.setImageResource(mAutoRecord == 1 ? R.drawable.icon_on_message : R.drawable.icon_off_message);
                ToastUtils.show(getString(R.string.txt_operation_success));
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音节点 0x64：有开始时间时取其后的新录音，否则取结束时间之前的一页
     */
    private void getRecordNode(String startTime, String endTime) {
        // An empty start time makes this a history request, including on the first load when no
        // newest time is stored yet; that reply then stores the newest time.
        request(100, AllRequestData.getRecordNode(mImei, startTime, endTime), TextUtils.isEmpty(startTime));
    }

    /**
     * 本页直接发的请求：开始录音 0x60、录音进度 0x61、录音节点 0x64（history：取一页旧的）
     */
    private void request(final int cmd, byte[] data, final boolean history) {
        AllRequest allRequest = new AllRequest();
        allRequest.setAllListener(cmd, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int responseCode, byte[] responseData) {
                // Any cmd other than 96 or 97 is treated as a record-node reply and split by
                // history.
                if (cmd == 96) {
                    startRecordSuccess(responseData);
                } else if (cmd == 97) {
                    scheduleRecordSuccess(responseData);
                } else if (history) {
                    processHistoryRecordData(responseData);
                } else {
                    processLastRecordData(responseData);
                }
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMsg) {
                errorResponse(responseCode, errorMsg);
            }
        });
        allRequest.requestWithPackage2(data);
    }

    /**
     * 新录音（从上次最新的之后），按时间先后下载
     */
    private void processLastRecordData(byte[] data) {
        LogUtil.e("processLastRecordData session=" + AllRequestPackage.getByteArraySession(data) + " time=" + AllRequestPackage.getByteArrayTime(data));
        List<RecordListBean> beans = recordNodes(AllRequestPackage.getSubByteRecordArray(data));
        if (beans != null) {
            downloadRecord(beans, false, false);
        }
    }

    /**
     * 一页旧录音，新的在前，下载后放到列表前面；第一次取时记下其中最新的时间，之后只取其后的新录音
     */
    private void processHistoryRecordData(byte[] data) {
        LogUtil.e("processHistoryRecordData session=" + AllRequestPackage.getByteArraySession(data) + " time=" + AllRequestPackage.getByteArrayTime(data));
        List<RecordListBean> beans = recordNodes(AllRequestPackage.getSubByteRecordArray2(data));
        if (beans != null) {
            // Stored only once; later history pages are older and must not move it back.
            if (TextUtils.isEmpty(MyApplication.getSpUtils().getString("audio_record_end" + mImei))) {
                // The first node is the newest. A node "X_T.amr" stores T. A node without "_"
                // would throw here, outside any try.
                MyApplication.getSpUtils().put("audio_record_end" + mImei, beans.get(0).getRecordnode().replace(".amr", "").split("_")[1]);
            }
            downloadRecord(beans, false, true);
        }
    }

    /**
     * 0x64 应答里的录音节点；出错或没有录音时结束加载，返回 null
     */
    private List<RecordListBean> recordNodes(byte[] body) {
        try {
            ProtoTwo.GetRecordNodeResponse response = ProtoTwo.GetRecordNodeResponse.parseFrom(body);
            if (response.getCode().getNumber() != 0) {
                errorResponse(100, ErrorValue.getErrorText(response.getCode().getNumber()));
                return null;
            }
            List<RecordListBean> beans = new ArrayList<>();
            for (ProtoTwo.RecordNode node : response.getNodeList()) {
                RecordListBean bean = new RecordListBean();
                bean.setRecordnode(node.getRecordnode());
                bean.setUrl(node.getUrl());
                beans.add(bean);
            }
            // An empty reply ends loading and returns null, so callers start no download.
            if (beans.isEmpty()) {
                finishLoading();
                return null;
            }
            return beans;
        } catch (Exception e) {
            e.printStackTrace();
            finishLoading();
            return null;
        }
    }

    /**
     * 下载录音：有下载地址的经 HTTP，否则经平台 0x62；每写好一段由 mHandler 收到
     */
    private void downloadRecord(List<RecordListBean> beans, boolean isShortAudio, boolean isRefresh) {
        // The first node's URL picks the download path for the whole batch.
        if (!TextUtils.isEmpty(beans.get(0).getUrl())) {
            new RecordDownload(this, null, beans.size(), mHandler, isRefresh).requestRecordData(beans, isShortAudio, false, false, false, mImei);
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (RecordListBean bean : beans) {
            names.add(bean.getRecordnode());
        }
        // Only one platform download runs at a time; a new batch cancels the previous one.
        if (mDownload != null) {
            mDownload.cancelDownload();
        }
        // 98 is 0x62.
        mDownload = new RecordDownloadShort(this, null, 98, mHandler, isRefresh);
        mDownload.requestRecordData(names, isShortAudio, false, false, false);
    }

    private void startRecordSuccess(byte[] data) {
        try {
            ProtoTwo.StartRecordResponse response = ProtoTwo.StartRecordResponse.parseFrom(data);
            if (response.getCode().getNumber() != 0) {
                errorResponse(96, ErrorValue.getErrorText(response.getCode().getNumber()));
                return;
            }
            mIndexName = response.getIndexname();
            // The index name from the start reply identifies the recording for progress polls and
            // the later download.
            request(97, AllRequestData.getScheduleRecord(mIndexName, mImei), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音传完（有时长）就下载它，否则过一会儿再问
     */
    private void scheduleRecordSuccess(byte[] data) {
        try {
            ProtoTwo.ScheduleRecordResponse response = ProtoTwo.ScheduleRecordResponse.parseFrom(data);
            if (response.getCode().getNumber() != 0) {
                errorResponse(97, ErrorValue.getErrorText(response.getCode().getNumber()));
            } else if (response.getSecond() > 0) {
                RecordListBean bean = new RecordListBean();
                bean.setRecordnode(mIndexName);
                List<RecordListBean> beans = new ArrayList<>();
                beans.add(bean);
                downloadRecord(beans, true, false);
            } else {
                // Polls 0x61 every 3 seconds, with no limit on tries, until a duration or an error
                // arrives. It is posted on mHandler, so onDestroy drops a pending poll.
                mHandler.postDelayed(() -> request(97, AllRequestData.getScheduleRecord(mIndexName, mImei), false), 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x100:   // 一段旧录音写好：放在最前
                    // Older pieces go to the front, keeping the list in time order.
                    mRecordList.add(0, (RecordModel) msg.obj);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 0x200:   // 一段新录音写好：放在最后
                case 0x8000:  // 按时长录的一段写好
                    mRecordList.add((RecordModel) msg.obj);
                    mAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(mRecordList.size() - 1);
                    // A duration recording is a single piece, so its arrival ends loading. Batches
                    // end on 0x1000 or 0x2000.
                    if (msg.what == 0x8000) finishLoading();
                    break;
                case 0x1000:  // 下载完
                case 0x2000:
                    finishLoading();
                    break;
                case 0x9000:  // 下载失败
                case 0x1100:
                case 0x2100:
                    finishLoading();
                    ToastUtils.show(getString(R.string.txt_record_download_fail));
                    break;
                case SDK_PAY_FLAG:
                    // msg.obj is the result map from payV2 in submitAliPaySuccess.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // resultStatus 为 9000 代表支付成功
                    ToastUtils.show(getString(TextUtils.equals(payResult.getResultStatus(), "9000") ? R.string.txt_wx_pay_success : R.string.txt_wx_pay_fail));
                    break;
            }
        }
    };

    private void finishLoading() {
        dismissProgressDialog();
        srlView.setRefreshing(false);
    }

    /**
     * 播放一段录音并记为已播放；再点正在播放的一段则停止
     */
    private void onPlay(RecordModel model) {
        // Read before stopPlay, which clears "record_path". Tapping the item that is playing only
        // stops it.
        boolean playing = model.getPath().equals(MyApplication.getSpUtils().getString("record_path"));
        stopPlay();
        if (playing) {
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(model.getPath());
            // On completion the player is released and the playing path cleared.
            mPlayer.setOnCompletionListener(mp -> stopPlay());
            mPlayer.prepare();
            mPlayer.start();
            // The path is saved and the item marked played only after start succeeds. A failed
            // start leaves the item unplayed.
            MyApplication.getSpUtils().put("record_path", model.getPath());
            model.setPlayed(true);
            RecordBeanDao.getInstance(this).updateRecordDBBean(model);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.txt_record_play_fail));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        MyApplication.getSpUtils().remove("record_path");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 长按一段录音：分享它，删除它，或删除全部录音
     */
    private void onRecordShare(final RecordModel model) {
        mShareDialog.show(getSupportFragmentManager(), new RecordShareDialog.onRecordShareChange() {
            @Override
            public void onShare() {
                // The authority is the package name plus ".fileprovider". The read grant lets the
                // chosen app open the file.
                Uri uri = FileProvider.getUriForFile(RecordActivity.this, getPackageName() + ".fileprovider", new File(model.getPath()));
                Intent intent = new Intent(Intent.ACTION_SEND).setType("audio/amr").putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.txt_record_share)));
            }

            @Override
            public void onDelete() {
                List<RecordModel> list = new ArrayList<>();
                list.add(model);
                onDeleteRecord(list, recordNodeNames(model));
            }

            @Override
            public void onDeleteAll() {
                // 不列节点即删除设备的全部录音
                onDeleteRecord(new ArrayList<>(mRecordList), new ArrayList<>());
            }
        });
    }

    private void onDeleteRecord(List<RecordModel> models, List<String> nodes) {
        // Kept until the reply: these files, rows and items are removed only after code 0. A
        // second delete before the reply replaces the set.
        mDeleteList = models;
        showProgressDialog();
        getPresenter().submitDeleteRecord(mImei, nodes);
    }

    /**
     * 一个录音文件合并的平台录音节点：文件名 "前缀_时间毫秒[_时间毫秒...].amr"，节点 "前缀_yyyy-MM-dd HH:mm:ss"
     */
    private static List<String> recordNodeNames(RecordModel model) {
        // Example: "P_1000_2000.amr" gives parts P, 1000 and 2000, and two nodes: P_ plus each
        // millisecond value formatted in the phone's time zone. Every part after the first must
        // parse as a long.
        String[] parts = model.getName().replace(".amr", "").split("_");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<String> nodes = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            nodes.add(parts[0] + "_" + sf.format(new Date(Long.parseLong(parts[i]))));
        }
        return nodes;
    }

    @Override
    public void submitDeleteRecordSuccess(byte[] dataBytes) {
        dismissProgressDialog();
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(dataBytes);
            if (response.getCode().getNumber() != 0) {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
                return;
            }
            for (RecordModel model : mDeleteList) {
                // Playback stops before its file is deleted.
                if (model.getPath().equals(MyApplication.getSpUtils().getString("record_path"))) stopPlay();
                new File(model.getPath()).delete();
                RecordBeanDao.getInstance(this).deleteRecordDBBean(model);
            }
            mRecordList.removeAll(mDeleteList);
            mAdapter.notifyDataSetChanged();
            ToastUtils.show(getString(R.string.txt_delete_success));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int error_code, String error_msg) {
        // Ends loading for every failure on this page, including each step of the load chain.
        finishLoading();
        ToastUtils.show(error_msg);
    }

    /**
     * 3、5 分钟录音服务到期：选支付方式付款
     */
    private void onPayRecordService() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.txt_record_service_expired)
                .setItems(new String[]{getString(R.string.txt_weixin_pay), getString(R.string.txt_alipay_pay)}, (dialog, which) -> {
                    WeixinPayPutBean body = new WeixinPayPutBean();
                    body.setImei(mImei);
                    body.setAccount(AccountUtils.getAccount());
                    body.setIsRecord(1);
                    body.setType(1);
                    body.setTotal_fee(RECORD_SERVICE_FEE);
                    // 由 onErrorCode 或付款成功的回调关闭
                    showProgressDialog();
                    // which follows the item order: 0 is WeChat, 1 is Alipay.
                    if (which == 0) {
                        mPayPresenter.submitWeixinPay(body);
                    } else {
                        mPayPresenter.submitAliPay(body);
                    }
                })
                .show();
    }

    @Override
    public void onErrorCode() {
        dismissProgressDialog();
    }

    @Override
    public void submitWeixinPaySuccess(WeixinPayBean data) {
        dismissProgressDialog();
        WeChatPayConfig config = new WeChatPayConfig();
        config.setAppid("YOUR_WECHAT_APP_ID");
        config.setNoncestr(data.getNoncestr());
        config.setPack(data.getPackageX());
        config.setPartnerid(data.getPartnerid());
        config.setPrepayid(data.getPrepayid());
        config.setTimestamp(data.getTimestamp());
        config.setSign(data.getSign());
        new WXPayHelper(this).doPay(config);
    }

    @Override
    public void submitAliPaySuccess(AlipayBean data) {
        dismissProgressDialog();
        final String orderInfo = data.getContent();
        // payV2 会阻塞，在子线程里付款，结果交回主线程提示
        new Thread(() -> {
            Map<String, String> result = new PayTask(RecordActivity.this).payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // mHandler was created on the main thread, so the toast runs there.
            mHandler.sendMessage(msg);
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Drops pending progress polls and undelivered download or payment messages before the
        // views go away.
        mHandler.removeCallbacksAndMessages(null);
        if (mDownload != null) {
            mDownload.cancelDownload();
        }
        stopPlay();
        super.onDestroy();
    }
}
