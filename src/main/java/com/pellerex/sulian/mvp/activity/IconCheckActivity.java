package com.pellerex.sulian.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jamlu.framework.base.BaseActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.adapter.CheckIconAdapter;
import com.pellerex.sulian.mvp.model.bean.CheckIconBean;
import com.pellerex.sulian.mvp.model.bean.CutIconSelectBean;
import com.pellerex.sulian.utils.ConstantValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义设备图标：为当前设备选择图标 "0".."10"，存入 icon_type（CutIconSelectBean 的 JSON 列表），
 * 设备列表和地图按它显示
 */
public class IconCheckActivity extends BaseActivity {
    /**
     * The array index is the stored icon id: position i is saved as String.valueOf(i). Reordering
     * this array changes which picture an already saved id shows.
     */
    private static final int[] ICONS = {R.drawable.icon_car_online, R.drawable.icon_car_online_1,
            R.drawable.icon_car_online_2, R.drawable.icon_car_online_3, R.drawable.icon_car_online_4,
            R.drawable.icon_car_online_5, R.drawable.icon_car_online_6, R.drawable.icon_car_online_7,
            R.drawable.icon_car_online_8, R.drawable.icon_car_online_9, R.drawable.icon_car_online_10};
    private final List<CheckIconBean> iconList = new ArrayList<>();
    /**
     * This holds the choices of every device, not just the current one, because the whole list is
     * written back on each selection.
     */
    private final List<CutIconSelectBean> iconBeans = new ArrayList<>();
    private final Gson gson = new Gson();
    private CheckIconAdapter checkIconAdapter;
    private String mImei;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_icon_check;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.txt_icon_device);
        findViewById(R.id.img_back_title).setOnClickListener(this);
        mImei = MyApplication.getInstance().getCarInfo().getImei();
        String iconType = MyApplication.getSpUtils().getString(ConstantValue.ICON_TYPE);
        // If the stored JSON fails to parse, the error is only logged and the list stays empty.
        // The next selection then saves only this device's entry.
        if (!TextUtils.isEmpty(iconType)) {
            try {
                iconBeans.addAll(gson.fromJson(iconType, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This stays null when the device has no saved entry, and then no row starts selected.
        String iconId = null;
        for (CutIconSelectBean bean : iconBeans) {
            if (bean.getImei().equals(mImei)) {
                iconId = bean.getIconId();
                break;
            }
        }
        for (int i = 0; i < ICONS.length; i++) {
            // The label counts from 1 while the id counts from 0. For example, i = 0 is labelled
            // with 1 and is selected when the saved id is "0".
            iconList.add(new CheckIconBean(getString(R.string.txt_icon_name, i + 1), ICONS[i], String.valueOf(i).equals(iconId)));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        checkIconAdapter = new CheckIconAdapter(R.layout.item_check_icon, iconList);
        checkIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onSelectIcon(position);
            }
        });
        recyclerView.setAdapter(checkIconAdapter);
    }

    /**
     * 选中图标并保存：替换当前设备原有的选择
     */
    private void onSelectIcon(int position) {
        // Exactly one row is marked, the tapped one, before the adapter redraws.
        for (int i = 0; i < iconList.size(); i++) {
            iconList.get(i).setSelect(i == position);
        }
        checkIconAdapter.notifyDataSetChanged();
        // Every earlier entry for this IMEI is removed, duplicates included, so the saved list
        // holds at most one entry per device.
        Iterator<CutIconSelectBean> it = iconBeans.iterator();
        while (it.hasNext()) {
            if (it.next().getImei().equals(mImei)) {
                it.remove();
            }
        }
        // Position equals the ICONS index because iconList was filled in the same order.
        iconBeans.add(new CutIconSelectBean(mImei, String.valueOf(position)));
        // Each tap writes the full list right away, and there is no separate save step.
        MyApplication.getSpUtils().put(ConstantValue.ICON_TYPE, gson.toJson(iconBeans));
        ToastUtils.show(getString(R.string.txt_set_success));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click here closes the
        // screen.
        finish();
    }
}
