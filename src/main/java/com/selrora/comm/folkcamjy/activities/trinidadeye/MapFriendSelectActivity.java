/*
 * Lets the user pick a place for a request: a one-shot AMap location fix fills in coordinates and
 * an editable place name, and confirming returns latitude, longitude and the trimmed name under
 * "mAddress" with RESULT_OK. initView configures the client and starts the first request, and
 * onLocationChanged records the fix and sets located. widgetClick retries from the status text
 * while no fix is held and returns a result only when located is true and the name is non-empty.
 * onDestroy releases the location client.
 */
package com.selrora.comm.folkcamjy.activities.trinidadeye;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.util.ToastUtil;

/**
 * 请求看的位置选择：定位当前位置，地点名称可修改，确定后把 latitude、longitude、mAddress 返回给发单页面
 */
public class MapFriendSelectActivity extends BaseActivity implements AMapLocationListener {

    private TextView mTxtLocationState;
    private EditText mEditAddress;

    private AMapLocationClient locationClient;
    private double latitude;
    private double longitude;
    /**
     * True only after a callback with error code 0; it gates both the retry on the status text and
     * the confirm button.
     */
    private boolean located;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_map_friend_select);
    }

    @Override
    protected void initView() {
        super.initView();
        ImageButton back = findClickableView(R.id.titlebar_imgBtn_back, true);
        back.setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.txt_titlebar_title)).setText("选择位置");
        mTxtLocationState = findClickableView(R.id.txt_map_location_state, true);
        mEditAddress = findView(R.id.edit_map_address);
        findClickableView(R.id.btn_map_confirm, true);
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per startLocation call, so each retry tap issues a fresh request instead of
        // leaving continuous updates running.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        option.setGpsFirst(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        startLocating();
    }

    private void startLocating() {
        mTxtLocationState.setText("系统正在获取中......");
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Ignores callbacks that carry no result or arrive before the status view has been bound.
        if (location == null || mTxtLocationState == null) {
            return;
        }
        // A non-zero error code is a failed fix; clearing located re-enables tap-to-retry and
        // blocks confirming with stale coordinates.
        if (location.getErrorCode() != 0) {
            located = false;
            mTxtLocationState.setText("获取位置信息失败，点击重试");
            return;
        }
        located = true;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // Prefers the full address and falls back to city plus district, e.g. city "A" and
        // district "B" give "AB"; the result fills both the status text and the editable name.
        String address = TextUtils.isEmpty(location.getAddress())
                ? location.getCity() + location.getDistrict() : location.getAddress();
        mTxtLocationState.setText(address);
        mEditAddress.setText(address);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_map_location_state:
                // Restarts locating whenever no successful fix is held, including while the first
                // request is still pending; after a success the tap does nothing.
                if (!located) {
                    startLocating();
                }
                break;
            case R.id.btn_map_confirm:
                // Trimming makes a whitespace-only name count as empty, so it is rejected with a
                // prompt.
                String address = mEditAddress.getText().toString().trim();
                if (!located) {
                    ToastUtil.showMessage("请等待定位完成", this);
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtil.showMessage("请输入地点名称", this);
                } else {
                    Intent data = new Intent();
                    data.putExtra("latitude", latitude);
                    data.putExtra("longitude", longitude);
                    data.putExtra("mAddress", address);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the client stops any pending request; nulling the field keeps a second
        // onDestroy from touching it.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
