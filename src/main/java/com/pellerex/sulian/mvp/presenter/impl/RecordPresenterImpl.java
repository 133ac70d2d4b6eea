/*
 * Sends recording-related commands for a device and hands each reply to the IRecordView: reading
 * the auto-record switch, the location mode and whether recording is on, deleting chosen record
 * nodes, and setting the auto-record switch. Every method follows one pattern: it builds a fresh
 * AllRequest, registers an FBAllListener under an integer key, then sends the payload built by
 * AllRequestData through requestWithPackage2. Success replies reach the view as raw bytes through
 * a method specific to the call, while failures from all five go to the shared errorResponse. No
 * state is kept in the presenter between calls.
 */
package com.pellerex.sulian.mvp.presenter.impl;

import android.content.Context;

import com.jamlu.framework.presenter.impl.BaseRxPresenterImpl;
import com.pellerex.sulian.mvp.presenter.RecordPresenter;
import com.pellerex.sulian.mvp.view.IRecordView;
import com.pellerex.sulian.net.AllRequest;
import com.pellerex.sulian.net.AllRequestData;
import com.pellerex.sulian.net.FBAllListener;

import java.util.List;

/**
 * 录音P层实现类
 */

public class RecordPresenterImpl extends BaseRxPresenterImpl<IRecordView> implements RecordPresenter{

    /**
     * The context and view go straight to BaseRxPresenterImpl, which supplies the getView() that
     * every callback below uses.
     */
    public RecordPresenterImpl(Context context, IRecordView v) {
        super(context, v);
    }

    /**
     * 获取自动录音开关
     *
     * @param deviceId
     */
    @Override
    public void getHasAutoRecord(String deviceId) {
        AllRequest allRequest = new AllRequest();
        // Each method in this class registers under its own key (44, 34, 36, 101 and 35), and the
        // listener is always attached before requestWithPackage2 sends anything.
        allRequest.setAllListener(44, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int responseCode, byte[] responseData) {
                // The response bytes are passed on as they arrived; this presenter does no
                // decoding of its own.
                getView().getHasAutoRecordSuccess(responseData);
                // The anonymous listener can capture allRequest because the local is never
                // reassigned. cancelRequest runs only after the view has been told, on both the
                // success and error paths.
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMsg) {
                // This errorResponse is shared by all five requests, and only responseCode and
                // errorMsg set them apart.
                getView().errorResponse(responseCode, errorMsg);
                allRequest.cancelRequest();
            }
        });
        // deviceId goes to AllRequestData unchanged, and AllRequestData builds the payload.
        allRequest.requestWithPackage2(AllRequestData.getHasAutoRecord(deviceId));
    }

    /**
     * 获取当前定位模式
     *
     * @param deviceId
     */
    @Override
    public void getDeviceMode(String deviceId) {
        AllRequest allRequest = new AllRequest();
        // Same pattern under key 34, with success routed to getLocationModeSuccess rather than a
        // record-specific callback.
        allRequest.setAllListener(34, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int responseCode, byte[] responseData) {
                getView().getLocationModeSuccess(responseData);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMsg) {
                getView().errorResponse(responseCode, errorMsg);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getLocMode(deviceId));
    }

    /**
     * 获取当前录音是否开启
     *
     * @param deviceId
     */
    @Override
    public void getRecordIsOpen(String deviceId) {
        AllRequest allRequest = new AllRequest();
        // Key 36 here is distinct from key 35, which submitAutoRecordSwitch uses for writing the
        // switch.
        allRequest.setAllListener(36, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int responseCode, byte[] responseData) {
                getView().getRecordIsOpenSuccess(responseData);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMsg) {
                getView().errorResponse(responseCode, errorMsg);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.getRecordIsOpen(deviceId));
    }

    /**
     * 发送删除已选择的录音节点
     *
     * @param deviceId
     * @param record_plugin_names
     */
    @Override
    public void submitDeleteRecord(String deviceId, List<String> record_plugin_names) {
        AllRequest allRequest = new AllRequest();
        // record_plugin_names is handed to deleteRecordNode as given, and this method does not
        // check it for null, emptiness or duplicates.
        allRequest.setAllListener(101, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int responseCode, byte[] responseData) {
                getView().submitDeleteRecordSuccess(responseData);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMsg) {
                getView().errorResponse(responseCode, errorMsg);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.deleteRecordNode(deviceId, record_plugin_names));
    }

    /**
     * 发送设置自动录音打开关闭的请求
     *
     * @param deviceId
     * @param state
     */
    @Override
    public void submitAutoRecordSwitch(String deviceId, int state) {
        AllRequest allRequest = new AllRequest();
        // state is forwarded to setVorSwitch unchanged, so any int value is sent without a range
        // check here.
        allRequest.setAllListener(35, new FBAllListener() {
            @Override
            public void onSuccessedResponse(int responseCode, byte[] responseData) {
                getView().submitAutoRecordSwitchSuccess(responseData);
                allRequest.cancelRequest();
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMsg) {
                getView().errorResponse(responseCode, errorMsg);
                allRequest.cancelRequest();
            }
        });
        allRequest.requestWithPackage2(AllRequestData.setVorSwitch(deviceId, state));
    }
}
