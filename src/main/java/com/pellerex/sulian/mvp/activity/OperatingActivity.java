/*
 * Lists operation log entries for the account's device, with pull-to-refresh and load-more paging.
 * Pages are not requested by number. The first request uses the current date-time as its end time,
 * and each successful non-empty page moves endTime just before its last entry, where the next
 * load-more continues. mCurrentPage only tells a first page from a later one: the first replaces
 * the list and stops the refresh spinner, a later one appends.
 */
package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.DateUtils;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.adapter.OperatingAdapter;
import com.pellerex.sulian.mvp.factory.presenterfactory.OperatingPresenterFactory;
import com.pellerex.sulian.mvp.presenter.OperatingPresenter;
import com.pellerex.sulian.mvp.view.IOperatingView;
import com.pellerex.sulian.proto.ProtoTwo;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;
import com.pellerex.sulian.view.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class OperatingActivity extends BaseRxActivity<OperatingPresenter> implements IOperatingView {

    RecyclerView recyclerView;
    SwipeRefreshLayout srlView;

    private OperatingAdapter mAdapter;
    private List<ProtoTwo.OperateInfo> operatingBeans;
    /**
     * Starts at 1; refresh resets it to 1 and load-more increments it, but only its equality with
     * 1 is ever checked.
     */
    private int mCurrentPage = 1;
    /**
     * Upper time bound sent to the presenter; it is reset to now for page 1 and advanced after
     * each non-empty page.
     */
    private String endTime = "";

    /**
     * True only until the first refresh or load-more sets it false, so the blocking progress
     * dialog appears for the initial load alone; nothing sets it back to true.
     */
    private boolean isShow = true;

    private String mImei;

    @Override
    protected OperatingPresenter createPresenter() {
        return new OperatingPresenterFactory(this, this).create();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_operating;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.function_name_3);
    }

    @Override
    protected void initData() {
        operatingBeans = new ArrayList<>();

        mImei = AccountUtils.getDeviceImei();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        srlView.setColorSchemeResources(R.color.color_108EE9, R.color.color_108EE9);
        srlView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isShow = false;
                mCurrentPage = 1;
                getOperatingData();
            }
        });

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status, recyclerView, false);
        TextView txtWrongStatus = emptyView.findViewById(R.id.txt_wrong_status);
        txtWrongStatus.setText(getString(R.string.error_operating_no_data));

        // The adapter is built over operatingBeans itself, so the clear and addAll calls in
        // getOperatingSuccess change what it shows once notifyDataSetChanged runs.
        mAdapter = new OperatingAdapter(R.layout.item_operating, operatingBeans);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(emptyView);

        MyLoadMoreView myLoadMoreView = new MyLoadMoreView();
        mAdapter.setLoadMoreView(myLoadMoreView);
        mAdapter.setEnableLoadMore(true);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isShow = false;
                // Incremented before the request, so a value of 2 or more makes the reply append
                // instead of replace.
                mCurrentPage++;
                getOperatingData();
            }
        }, recyclerView);

        getOperatingData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private void getOperatingData() {
        // Offline, the spinner is stopped and no request goes out; mCurrentPage keeps any
        // increment already made by load-more.
        if (!Utils.isNetworkAvailable(this)) {
            srlView.setRefreshing(false);
            ToastUtils.show(getString(R.string.network_hints));
        } else {
            if (isShow) {
                showProgressDialog();
            }
            if (mCurrentPage == 1) {
                //首次请求
                endTime = DateUtils.getTodayDateTime();
            }
            getPresenter().getOperatingData(mImei, endTime);
        }
    }


    @Override
    public void getOperatingSuccess(int code, byte[] response) {
        dismissProgressDialog();

        if (mCurrentPage == 1) {
            srlView.setRefreshing(false);
        }

        try {
            ProtoTwo.ResponseOperateLog responseInfo = ProtoTwo.ResponseOperateLog.parseFrom(response);

            // A non-zero code marks load-more as failed and toasts the ErrorValue text; the list
            // is left unchanged.
            if (responseInfo.getCode().getNumber() == 0) {

                if (mCurrentPage == 1) {
                    operatingBeans.clear();
                    operatingBeans.addAll(responseInfo.getInfoList());
                } else {
                    operatingBeans.addAll(responseInfo.getInfoList());
                }

                mAdapter.notifyDataSetChanged();

                // An empty page ends paging with loadMoreEnd; a non-empty one completes the load
                // and derives the next endTime.
                if (responseInfo.getInfoList().size() > 0) {
                    mAdapter.loadMoreComplete();

                    ProtoTwo.OperateInfo info = responseInfo.getInfoList().get(responseInfo.getInfoList().size() - 1);
                    // If the last entry's time parses to a value T, the next window ends at T
                    // minus 1, formatted back by DateUtils.timedate. That puts the boundary just
                    // below that entry. An empty time keeps the old endTime.
                    if (!TextUtils.isEmpty(info.getTime()))
                        endTime = DateUtils.timedate(DateUtils.data_2(info.getTime()) - 1);

                } else {
                    mAdapter.loadMoreEnd();
                }

            } else {
                mAdapter.loadMoreFail();
                ToastUtils.show(ErrorValue.getErrorText(responseInfo.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network or server failures close the progress dialog, stop the spinner and mark load-more as
     * failed.
     */
    @Override
    public void errorResponse(int code, String reason) {
        dismissProgressDialog();
        srlView.setRefreshing(false);
        mAdapter.loadMoreFail();
        ToastUtils.show(reason);
    }
}
