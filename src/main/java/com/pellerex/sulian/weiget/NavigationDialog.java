package com.pellerex.sulian.weiget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.adapter.NavigationAdapter;
import com.pellerex.sulian.mvp.model.bean.NavigationBean;
import com.pellerex.sulian.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航选择（底部）：列出高德、百度、腾讯地图，选中后用该应用规划到设备位置的驾车路线。
 * 坐标是 show() 传入的设备经纬度字符串（GCJ-02），原样交给地图应用。
 */
public class NavigationDialog extends DialogFragment {
    private List<NavigationBean> navigationBeans;
    private String latitude;
    private String longitude;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(View.inflate(getActivity(), R.layout.dialog_navigation, null));
        dialog.setCanceledOnTouchOutside(true);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lps = window.getAttributes();
            lps.width = WindowManager.LayoutParams.MATCH_PARENT;
            lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lps.gravity = Gravity.BOTTOM;
            window.setAttributes(lps);
        }

        // 重建后没有 show() 传入的列表，显示为空
        final List<NavigationBean> beans = navigationBeans == null ? new ArrayList<NavigationBean>() : navigationBeans;
        ListView lvNavigation = dialog.findViewById(R.id.lv_navigation);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        lvNavigation.setAdapter(new NavigationAdapter(getActivity(), R.layout.item_navigation, beans));
        lvNavigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onNavigation(beans.get(i));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 选中时再查一次是否安装（列表建立后可能装上或卸载了）；未安装只提示，对话框不关
     */
    private void onNavigation(NavigationBean bean) {
        String pkgName;
        String uri;
        String src = getActivity().getPackageName();
        // Encoded once here, so spaces and non-ASCII text survive in every app's query string.
        String name = Uri.encode(getString(R.string.txt_navigation_destination));
        // Ids 0 to 2 are fixed to one map app each. Any other id leaves the dialog open and does
        // nothing.
        switch (bean.getId()) {
            case 0: // 高德地图：dev=0 坐标已是国测局坐标，t=0 驾车
                pkgName = "com.autonavi.minimap";
                uri = "amapuri://route/plan/?sourceApplication=" + src + "&dlat=" + latitude + "&dlon=" + longitude
                        + "&dname=" + name + "&dev=0&t=0";
                break;
            case 1: // 百度地图：coord_type=gcj02，不再换算
                pkgName = "com.baidu.BaiduMap";
                // Only the latlng/name prefix is encoded, so its "," "|" and ":" become escapes.
                // The name is already encoded and is appended after it so it is not encoded twice.
                uri = "baidumap://map/direction?destination=" + Uri.encode("latlng:" + latitude + "," + longitude + "|name:")
                        + name + "&coord_type=gcj02&mode=driving&src=" + src;
                break;
            case 2: // 腾讯地图
                pkgName = "com.tencent.map";
                uri = "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + latitude + "," + longitude
                        + "&referer=" + src;
                break;
            default:
                return;
        }
        if (!Utils.isPkgInstalled(getActivity(), pkgName)) {
            ToastUtils.show(getString(R.string.txt_navigation_not_install));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Restricts the intent to the checked app, so no other handler of the same scheme opens
        // it.
        intent.setPackage(pkgName);
        try {
            startActivity(intent);
            // Closes only once the map app has started; on failure the list stays open for another
            // choice.
            dismiss();
        } catch (ActivityNotFoundException e) {
            // 已安装但版本太旧，不认这个地址
            ToastUtils.show(getString(R.string.txt_navigation_open_error));
        }
    }

    /**
     * 已显示的先关闭，再以新的列表和设备坐标显示
     */
    public void show(FragmentManager fm, List<NavigationBean> beans, String latitude, String longitude) {
        // Showing a fragment that is already added throws, so any open instance is closed first.
        if (isAdded()) {
            dismiss();
        }
        this.navigationBeans = beans;
        this.latitude = latitude;
        this.longitude = longitude;
        super.show(fm, "NavigationDialog");
    }
}
