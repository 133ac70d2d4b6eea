/*
 * Shows one device's stored details, fetches its contact data from the server, and lets the user
 * edit and save the name, contact and contact phone. initData registers the reverse-geocode
 * listener, fills the views in setDeviceInfo from the tapped device or the current account device,
 * and then asks the presenter for details. The presenter answers through getDeviceDetailSuccess,
 * submitSetDeviceSuccess or onErrorResponse, and each of these closes the progress dialog. The
 * isEdit flag and the title-bar button switch between text views and edit fields, and only a
 * successful save switches back. When the stored address text holds only digits and separators,
 * the map SDK's geocoder looks up a street address from the coordinates asynchronously.
 */
package com.pellerex.sulian.mvp.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jamlu.framework.base.BaseRxActivity;
import com.jamlu.framework.utils.ToastUtils;
import com.pellerex.sulian.R;
import com.pellerex.sulian.base.MyApplication;
import com.pellerex.sulian.mvp.factory.presenterfactory.DeviceDetailPresenterFactory;
import com.pellerex.sulian.mvp.model.bean.DeviceLocationInfoBean;
import com.pellerex.sulian.mvp.presenter.DeviceDetailPresenter;
import com.pellerex.sulian.mvp.view.IDeviceDetailView;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.utils.AccountUtils;
import com.pellerex.sulian.utils.CharsFilters;
import com.pellerex.sulian.utils.DeviceUtils;
import com.pellerex.sulian.utils.ErrorValue;
import com.pellerex.sulian.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device detail screen: shows the tapped (or else the current) device's cached info, loads
 * contact details from the server, and toggles between read-only text views and editable fields
 * for name, contact and contact phone.
 */
public class DeviceDetailActivity extends BaseRxActivity<DeviceDetailPresenter> implements IDeviceDetailView {
    /**
     * DeviceDetailActivity_ViewBinding assigns these during ButterKnife.bind; they are
     * package-private so that class, in the same package, can write them. Name, contacts and
     * contacts mobile each have a TextView for reading and an EditText for editing.
     */
    TextView tvDeviceName;
    EditText edtDeviceName;
    TextView tvDeviceAccount;
    TextView tvDeviceType;
    TextView tvDeviceStatus;
    TextView tvLocationTime;
    TextView tvIccid;
    TextView tvCopyIccid;
    TextView tvLonLat;
    TextView tvCopyLonLat;
    TextView tvOpeningTime;
    TextView tvExpirationTime;
    TextView tvContacts;
    EditText edtContacts;
    TextView tvContactsMobile;
    EditText edtContactsMobile;
    TextView tvAddress;
    ImageView ivBack;
    TextView tvTitleBar;
    TextView tvEdit;
    TextView tvBindMobile;


    /**
     * IMEI of the shown device, set in setDeviceInfo and sent with both presenter requests.
     */
    private String imei;

    private GeocodeSearch geocoderSearch; //逆地理编码
    /**
     * Last reverse-geocode query sent from setDeviceInfo.
     */
    private RegeocodeQuery query;

    /**
     * Location data parsed from the device's location info; it supplies the coordinates, location
     * time and stored address.
     */
    private DeviceLocationInfoBean bean;

    /**
     * True while the edit fields are shown; onIsEditState sets it and only a save answered with
     * code 0 clears it.
     */
    private boolean isEdit = false;
    /**
     * Kept for the copy buttons: mICCID for the ICCID copy, and mLocation as "lon,lat" for the
     * coordinate copy.
     */
    private String mICCID = "";
    private String mLocation = "";
    /**
     * Raw stored address, shown whenever reverse geocoding gives nothing better.
     */
    private String mStrAddress = "";


    @Override
    protected DeviceDetailPresenter createPresenter() {
        return new DeviceDetailPresenterFactory(this, this).create();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        getToolbar().setVisibility(View.GONE);
        // The screen's own title bar takes the place of the hidden toolbar; tvEdit serves as the
        // edit/save toggle handled in onIsEditState.
        tvTitleBar.setText(getString(R.string.function_name_9));
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText(getString(R.string.txt_edit));
    }

    @Override
    protected void initData() {
        // The listener must be registered before setDeviceInfo, which may start a reverse-geocode
        // request.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(aMaplistener);
        // Stores false under the "activity_status" key in the app's shared preferences.
        MyApplication.getSpUtils().put("activity_status", false);

        // Caps typed names at 8 characters and contacts at 16, the same limits onIsEditState
        // checks; the contact phone field gets no filter.
        edtDeviceName.setFilters(new InputFilter[]{new CharsFilters(), new InputFilter.LengthFilter(8)});
        edtContacts.setFilters(new InputFilter[]{new CharsFilters(), new InputFilter.LengthFilter(16)});

        // Local info goes first because it sets imei, which the server request then needs.
        setDeviceInfo();
        getDeviceDetailInfo();
    }

    private void getDeviceDetailInfo() {
        // Without a network, no request is made and only a toast appears.
        if (Utils.isNetworkAvailable(this)) {
            // getDeviceDetailSuccess or onErrorResponse closes this dialog.
            showProgressDialog();
            getPresenter().getDeviceDetail(imei);
        } else {
            ToastUtils.show(getString(R.string.network_hints));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the view fields and click listeners through DeviceDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_device_detail;
    }

    @Override
    public void getDeviceDetailSuccess(int responseCode, byte[] bytes) {
        dismissProgressDialog();
        try {
            // Code 0 means success; any other code is shown as ErrorValue's text for that number.
            // A parse failure is only logged and leaves the views unchanged.
            ProtoOne.GetDeviceDetailResponse response = ProtoOne.GetDeviceDetailResponse.parseFrom(bytes);
            if (response.getCode().getNumber() == 0) {
                // Each value goes to both the text view and the edit field, so edit mode starts
                // from the server's values. The bound phone comes from userphone and the contact
                // phone from userphonebak.
                tvContacts.setText(response.getDetail().getUsername());
                edtContacts.setText(response.getDetail().getUsername());
                tvBindMobile.setText(response.getDetail().getUserphone());
                tvContactsMobile.setText(response.getDetail().getUserphonebak());
                edtContactsMobile.setText(response.getDetail().getUserphonebak());
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(int responseCode, String error) {
        dismissProgressDialog();
        // Shows the error string exactly as the presenter passed it.
        ToastUtils.show(error);
    }

    @Override
    public void submitSetDeviceSuccess(byte[] bytes) {
        dismissProgressDialog();
        try {
            ProtoOne.Response response = ProtoOne.Response.parseFrom(bytes);
            // On success, leave edit mode and copy the trimmed edits into the read-only views. On
            // a failure code the screen stays in edit mode, so the user can change the values and
            // save again.
            if (response.getCode().getNumber() == 0) {
                ToastUtils.show(getString(R.string.txt_set_success));
                isEdit = false;
                tvEdit.setText(getString(R.string.txt_edit));
                edtDeviceName.setVisibility(View.GONE);
                edtContacts.setVisibility(View.GONE);
                edtContactsMobile.setVisibility(View.GONE);
                tvDeviceName.setVisibility(View.VISIBLE);
                tvContacts.setVisibility(View.VISIBLE);
                tvContactsMobile.setVisibility(View.VISIBLE);

                tvDeviceName.setText(edtDeviceName.getText().toString().trim());
                tvContacts.setText(edtContacts.getText().toString().trim());
                tvContactsMobile.setText(edtContactsMobile.getText().toString().trim());
            } else {
                ToastUtils.show(ErrorValue.getErrorText(response.getCode().getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives taps from the four listeners set in the binding; tv_right is the tvEdit button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy_iccid:
                onCopyToClipboard(mICCID);
                break;
            case R.id.tv_copy_lon_lat:
                onCopyToClipboard(mLocation);
                break;
            case R.id.tv_right:
                onIsEditState();
                break;
        }
    }

    private void onIsEditState() {
        // A first tap shows the edit fields and turns the button into save; a tap while editing
        // validates the input and submits it.
        if (!isEdit) {
            isEdit = true;
            tvEdit.setText(getString(R.string.txt_save));
            tvDeviceName.setVisibility(View.GONE);
            tvContacts.setVisibility(View.GONE);
            tvContactsMobile.setVisibility(View.GONE);
            edtDeviceName.setVisibility(View.VISIBLE);
            edtContacts.setVisibility(View.VISIBLE);
            edtContactsMobile.setVisibility(View.VISIBLE);
        } else {
            String strName = edtDeviceName.getText().toString().trim();
            String strContacts = edtContacts.getText().toString().trim();
            String strPhone = edtContactsMobile.getText().toString().trim();
            // Empty values pass; only a name longer than 8 or a contact longer than 16 blocks the
            // save, and the phone is not checked here.
            if (!TextUtils.isEmpty(strName) && strName.length() > 8) {
                ToastUtils.show(getString(R.string.txt_edit_error));
                return;
            }

            if (!TextUtils.isEmpty(strContacts) && strContacts.length() > 16) {
                ToastUtils.show(getString(R.string.txt_edit_contact_error));
                return;
            }

            showProgressDialog();
            // isEdit stays true until submitSetDeviceSuccess sees code 0.
            getPresenter().submitSetDevice(imei, strName, strContacts, strPhone);
        }
    }

    private void onCopyToClipboard(String strCopy) {
        // Uses the text-only setText of android.content.ClipboardManager; for example, the
        // coordinate copy puts a string such as "113.9,22.5" on the clipboard.
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clip.setText(strCopy); // 复制
        ToastUtils.show(getString(R.string.txt_copy_success));
    }

    private void setDeviceInfo() {
        // The device whose details were tapped in the device list or on the map; the function tab
        // sets none and so gets the current device.
        ProtoOne.DeviceInfo detail = MyApplication.getInstance().getCarInfoDetail();
        // Cleared at once, so a later opening without a tapped device falls back to the current
        // device instead of reusing this one.
        MyApplication.getInstance().setCarInfoDetail(null);
        // Every value below follows the same rule: the tapped device's field if there is one, else
        // the AccountUtils value for the current device.
        bean = DeviceUtils.parseDeviceData(detail != null ? detail.getLocInfo() : AccountUtils.getDeviceLocInfo());

        imei = detail != null ? detail.getImei() : AccountUtils.getDeviceImei();
        String strType = (detail != null ? detail.getDevType() : AccountUtils.getDeviceType()).toUpperCase();
        String strNumber = detail != null ? detail.getNumber() : AccountUtils.getDeviceNumber();
        mICCID = detail != null ? detail.getIccid() : AccountUtils.getDeviceIccid();
        int nState = detail != null ? detail.getState() : AccountUtils.getDeviceState();

        // Longitude comes first: lon "113.9" and lat "22.5" give "113.9,22.5".
        mLocation = bean.getLon() + "," + (bean.getLat());

        // An empty number shows the not-set text and leaves the edit field empty; a present name
        // puts the cursor at the end of the field.
        if (!TextUtils.isEmpty(strNumber)) {
            tvDeviceName.setText(strNumber);
            edtDeviceName.setText(strNumber);
            edtDeviceName.setSelection(edtDeviceName.getText().length());
        } else {
            tvDeviceName.setText(getString(R.string.txt_no_set));
            edtDeviceName.setText("");
        }

        tvDeviceAccount.setText(imei);
        // Exact "D3_B" is checked first; otherwise the first matching suffix is replaced by a
        // localized label, so "X1_P" becomes "X1" followed by the update-version text. A type
        // containing both "_P" and "_E" only gets "_P" replaced.
        if (strType.equals("D3_B")) {
            tvDeviceType.setText(getString(R.string.new_D3_version));
        } else if (strType.contains("_P")) {
            tvDeviceType.setText(strType.replace("_P", getString(R.string.new_update_version)));
        } else if (strType.contains("_E")) {
            tvDeviceType.setText(strType.replace("_E", getString(R.string.new_low_power_version)));
        } else {
            tvDeviceType.setText(strType);
        }
        // States other than 0, 1 and 2 leave the status view as the layout set it.
        switch (nState) {
            case 0:
                tvDeviceStatus.setText(R.string.txt_device_off_line);
                break;
            case 1:
                tvDeviceStatus.setText(R.string.txt_device_on_line);
                break;
            case 2:
                tvDeviceStatus.setText(R.string.txt_device_static);
                break;
        }


        // The location time is converted from China's time zone to the local one.
        tvLocationTime.setText(Utils.chinaTimeZoneToLocal(bean.getTime()));
        tvIccid.setText(mICCID);
        tvOpeningTime.setText(detail != null ? detail.getStartdevtime() : AccountUtils.getDeviceStartTime());
        tvExpirationTime.setText(detail != null ? detail.getEndsimtime() : AccountUtils.getDeviceEndTime());
        tvLonLat.setText(mLocation);
        mStrAddress = bean.getAddr();

        // A latitude or longitude string equal to exactly "0" is not geocoded and the stored
        // address is shown as is; "0.0" would not take this branch.
        if ((bean.getLat().equals("0") || bean.getLon().equals("0"))) {
            tvAddress.setText(bean.getAddr());
        } else {
            String address = "";
            // Only the part before the first "@" is tested, with dots, commas, hyphens and spaces
            // removed, so "22.54,113.93@x" leaves "225411393".
            if (mStrAddress.contains("@")) {
                String[] strArray = mStrAddress.split("@");
                address = strArray[0].replace(".", "").replace(",", "").replace("-", "").replace(" ", "");
            } else {
                address = mStrAddress.replace(".", "").replace(",", "").replace("-", "").replace(" ", "");
            }
            // matches() requires the whole string to be digits; since "[0-9]*" also matches an
            // empty string, an empty address triggers the lookup too.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher matcher = pattern.matcher(address);
            if (matcher.matches()) {
                //坐标解析地址
                LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLon()));
                query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            } else {
                // Address text containing anything besides digits is shown directly.
                tvAddress.setText(bean.getAddr());
            }
        }
    }

    /**
     * Created with the activity, so it already exists when initData registers it.
     */
    private GeocodeSearch.OnGeocodeSearchListener aMaplistener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            // Without a formatted address, the raw stored address is shown.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && !TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
                // Parentheses and literal "null" substrings are removed from the formatted
                // address.
                String strAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress().replace("(", "").replace(")", "").replace("null", "");
                // If any roads are returned, the first one adds its name, direction and distance
                // cut to whole meters, so 37.8 becomes 37.
                if (regeocodeResult.getRegeocodeAddress().getRoads() != null && regeocodeResult.getRegeocodeAddress().getRoads().size() > 0) {
                    RegeocodeRoad road = regeocodeResult.getRegeocodeAddress().getRoads().get(0);
                    int distance = (int) road.getDistance();
                    strAddress = strAddress + "，" + road.getName() + road.getDirection() + distance + getString(R.string.txt_meter);
                } else if (regeocodeResult.getRegeocodeAddress().getPois().size() > 0) {
                    PoiItem poi = regeocodeResult.getRegeocodeAddress().getPois().get(0);
                    if (!TextUtils.isEmpty(poi.getSnippet())) {
                        strAddress = strAddress + "，" + poi.getSnippet();
                    } else {
                        strAddress = strAddress + poi.getDirection() + poi.getDistance() + getString(R.string.txt_meter);
                    }
                }
                tvAddress.setText(strAddress);
            } else {
                tvAddress.setText(mStrAddress);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            tvAddress.setText(mStrAddress);
        }
    };
}
