/*
 * Binds each ProtoOne.DeviceInfo to a RecyclerView row showing its name, IMEI, status text and a
 * car icon. The constructor reads the saved icon choices once, through addIconData, from the
 * shared preference "icon_type" into iconBeans. convert then looks up the row's IMEI in that list
 * to pick a numbered icon variant, and uses the device state (1, 2 or anything else) to pick the
 * online, sleep or offline drawable family. Three child views are registered so BaseQuickAdapter
 * passes their taps to the child-click listener. onBindViewHolder resets each row's height to wrap
 * its content after the library binds it.
 */
package com.pellerex.sulian.mvp.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.model.bean.CutIconSelectBean;
import com.pellerex.sulian.proto.ProtoOne;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<ProtoOne.DeviceInfo, BaseViewHolder> {

    /**
     * Saved IMEI-to-icon choices, filled only by addIconData from the constructor; choices saved
     * later are not seen by this adapter instance.
     */
    private List<CutIconSelectBean> iconBeans = new ArrayList<>();
    /**
     * Shared Gson instance used only to parse the saved icon list.
     */
    private Gson gson = new Gson();

    public DeviceListAdapter(int layoutResId, List<ProtoOne.DeviceInfo> data) {
        super(layoutResId, data);
        // Must run before any row is bound, because convert reads iconBeans to choose the car
        // icon.
        addIconData();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtoOne.DeviceInfo item) {
        ImageView imageView = helper.getView(R.id.iv_device);
        // An empty number shows the txt_no_set string instead of a blank name.
        if (!TextUtils.isEmpty(item.getNumber())) {
            helper.setText(R.id.tv_name, item.getNumber());
        } else {
            helper.setText(R.id.tv_name, mContext.getString(R.string.txt_no_set));
        }
        helper.setText(R.id.tv_imei, "IMEI：" + item.getImei());
        TextView statusTextView = helper.getView(R.id.tv_status);
        // States 0, 1 and 2 each set both text and color; any other state value leaves the status
        // view's text and color unchanged.
        switch (item.getState()) {
            case 0:
                statusTextView.setText(mContext.getString(R.string.txt_device_off_line));
                statusTextView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                break;
            case 1:
                statusTextView.setText(mContext.getString(R.string.txt_device_on_line));
                statusTextView.setTextColor(mContext.getResources().getColor(R.color.color_108EE9));
                break;
            case 2:
                statusTextView.setText(mContext.getString(R.string.txt_device_static));
                statusTextView.setTextColor(mContext.getResources().getColor(R.color.color_E8541E));
                break;
        }
        // These ids are registered with BaseQuickAdapter so taps on them reach the adapter's
        // item-child click listener with this row's position, instead of counting as a click on
        // the whole row.
        helper.addOnClickListener(R.id.ll_historical_track);
        helper.addOnClickListener(R.id.ll_device_info);
        helper.addOnClickListener(R.id.ll_device_navigation);

        // type defaults to "0" but is only read once a saved entry for this IMEI is found.
        String type="0";
        boolean hasSavedIcon = false;
        // An empty saved list skips the search and goes straight to the default icons for the
        // state.
        if (iconBeans.size() != 0) {
            for (CutIconSelectBean bean : iconBeans) {
                // The first saved entry whose IMEI matches wins; later duplicates for the same
                // IMEI are ignored.
                if (bean.getImei().equals(item.getImei())) {
                    hasSavedIcon = true;
                    type = bean.getIconId();
                    break;
                }
            }
            if (hasSavedIcon) {
                // The saved icon id picks a numbered variant within the state's drawable family,
                // e.g. id "3" with state 1 gives icon_car_online_3, and id "0" gives the
                // unnumbered icon_car_online. Ids outside "0" to "10" match no case, and the image
                // view keeps its previous drawable.
                if (item.getState()==1){
                    switch (type) {
                        case "0":
                            imageView.setImageResource(R.drawable.icon_car_online);
                            break;
                        case "1":
                            imageView.setImageResource(R.drawable.icon_car_online_1);
                            break;
                        case "2":
                            imageView.setImageResource(R.drawable.icon_car_online_2);
                            break;
                        case "3":
                            imageView.setImageResource(R.drawable.icon_car_online_3);
                            break;
                        case "4":
                            imageView.setImageResource(R.drawable.icon_car_online_4);
                            break;
                        case "5":
                            imageView.setImageResource(R.drawable.icon_car_online_5);
                            break;
                        case "6":
                            imageView.setImageResource(R.drawable.icon_car_online_6);
                            break;
                        case "7":
                            imageView.setImageResource(R.drawable.icon_car_online_7);
                            break;
                        case "8":
                            imageView.setImageResource(R.drawable.icon_car_online_8);
                            break;
                        case "9":
                            imageView.setImageResource(R.drawable.icon_car_online_9);
                            break;
                        case "10":
                            imageView.setImageResource(R.drawable.icon_car_online_10);
                            break;
                    }
                }else if (item.getState()==2){
                    switch (type){
                        case "0":
                            imageView.setImageResource(R.drawable.icon_car_sleep);
                            break;
                        case "1":
                            imageView.setImageResource(R.drawable.icon_car_sleep_1);
                            break;
                        case "2":
                            imageView.setImageResource(R.drawable.icon_car_sleep_2);
                            break;
                        case "3":
                            imageView.setImageResource(R.drawable.icon_car_sleep_3);
                            break;
                        case "4":
                            imageView.setImageResource(R.drawable.icon_car_sleep_4);
                            break;
                        case "5":
                            imageView.setImageResource(R.drawable.icon_car_sleep_5);
                            break;
                        case "6":
                            imageView.setImageResource(R.drawable.icon_car_sleep_6);
                            break;
                        case "7":
                            imageView.setImageResource(R.drawable.icon_car_sleep_7);
                            break;
                        case "8":
                            imageView.setImageResource(R.drawable.icon_car_sleep_8);
                            break;
                        case "9":
                            imageView.setImageResource(R.drawable.icon_car_sleep_9);
                            break;
                        case "10":
                            imageView.setImageResource(R.drawable.icon_car_sleep_10);
                            break;
                    }
                }else {
                    switch (type) {
                        case "0":
                            imageView.setImageResource(R.drawable.icon_car_offline);
                            break;
                        case "1":
                            imageView.setImageResource(R.drawable.icon_car_offline_1);
                            break;
                        case "2":
                            imageView.setImageResource(R.drawable.icon_car_offline_2);
                            break;
                        case "3":
                            imageView.setImageResource(R.drawable.icon_car_offline_3);
                            break;
                        case "4":
                            imageView.setImageResource(R.drawable.icon_car_offline_4);
                            break;
                        case "5":
                            imageView.setImageResource(R.drawable.icon_car_offline_5);
                            break;
                        case "6":
                            imageView.setImageResource(R.drawable.icon_car_offline_6);
                            break;
                        case "7":
                            imageView.setImageResource(R.drawable.icon_car_offline_7);
                            break;
                        case "8":
                            imageView.setImageResource(R.drawable.icon_car_offline_8);
                            break;
                        case "9":
                            imageView.setImageResource(R.drawable.icon_car_offline_9);
                            break;
                        case "10":
                            imageView.setImageResource(R.drawable.icon_car_offline_10);
                            break;
                    }
                }
            } else {
                // No saved entry for this IMEI: fall back to the unnumbered icon for the state,
                // the same drawable that id "0" would select.
                if (item.getState() == 1) {
                    imageView.setImageResource(R.drawable.icon_car_online);
                } else if (item.getState() == 2) {
                    imageView.setImageResource(R.drawable.icon_car_sleep);
                } else {
                    imageView.setImageResource(R.drawable.icon_car_offline);
                }
            }
        } else {
            // Same default icons as an unmatched IMEI, used when nothing was saved or the saved
            // text could not be parsed.
            if (item.getState() == 1) {
                imageView.setImageResource(R.drawable.icon_car_online);
            } else if (item.getState() == 2) {
                imageView.setImageResource(R.drawable.icon_car_sleep);
            } else {
                imageView.setImageResource(R.drawable.icon_car_offline);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        // After the library's bind, the row's layout params are set to wrap content, so each row
        // takes its content's height rather than the height its params held before.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void addIconData() {
        // Clearing first keeps a repeated call from appending the same entries twice.
        iconBeans.clear();
        // The preference holds a JSON array of CutIconSelectBean, parsed with a TypeToken so Gson
        // builds a typed list.
        String iconStr = MyApplication.getSpUtils().getString("icon_type");
        if (!TextUtils.isEmpty(iconStr)) {
            try {
                iconBeans.addAll(gson.fromJson(iconStr, new TypeToken<List<CutIconSelectBean>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
