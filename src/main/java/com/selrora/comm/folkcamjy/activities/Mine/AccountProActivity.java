/*
 * Shows whether account protection is on and lists the devices recorded for the current customer.
 * initView looks up the switch, creates the device list and UserService, and starts the device
 * query. That query's callback parses the result into devices and attaches a DeviceAdapter that
 * reads the same shared list. initListener sets the title and puts the switch in the state held by
 * FolkApplication.currentUser.acctProtect, and initData attaches protectListener, after which each
 * toggle sends acctProtectFlag through setProtect.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.PhoneVerBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountProActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title)
    TextView titleTex;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton backImgBtn;//返回按钮
    @Bind(R.id.list_account_pro)
    ListView mListView;//已登录设备及详细信息

    /**
     * Neither paging value changes here, so the device query always asks for page 1 with at most
     * 100 records.
     */
    private int pageIndex=1;
    private int pageSize=100;
    Switch protectSwitch;//开关
    private UserService accountApi;
    //登录设备使用记录
    private List< PhoneVerBean > devices=null;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_account_pro);
    }
    @Override
    public boolean useStatusBarTint() {
        return true;
    }
    @Override
    protected void initListener() {
        super.initListener();
        titleTex.setText("账号保护");
        // With no current user the switch keeps its layout default.
        if(FolkApplication.currentUser!=null){
           // Only acctProtect 1 shows as on; any other value, such as 0, shows as off.
           if(FolkApplication.currentUser.acctProtect==1){//已开启
               protectSwitch.setChecked(true);
           }else{//未开启
               protectSwitch.setChecked(false);
           }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Looked up here rather than bound, so initListener and initData rely on initView having
        // already run.
        protectSwitch = (Switch) findViewById(R.id.switch_pro_check);
        devices = new ArrayList<>();
        accountApi = new UserService();
        // Needs devices and accountApi to be set just above; the list fills only when the callback
        // reports success.
        loadDevices();
    }

    @Override
    protected void initData() {
        super.initData();
        backImgBtn.setOnClickListener(this);
        backImgBtn.setVisibility(View.VISIBLE);
        // A setChecked call reaches setProtect only once this listener is attached, so any state
        // set before this line sends no request.
        protectSwitch.setOnCheckedChangeListener(protectListener);
    }

    /**
     * Maps the new checked state to the protect flag: checking sends setProtect(1), unchecking
     * sends setProtect(0).
     */
    private CompoundButton.OnCheckedChangeListener protectListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){//设置开启
                setProtect(1);
            }else{//关闭设置
                setProtect(0);
            }
        }
    };
    /**
     * 设置账号保护
     */
    private void setProtect(final int protect){
        // Whatever the server returns, the stored acctProtect is only updated on success. A
        // failure puts the switch back to its previous state without sending another request.
        accountApi.acctProtectFlag(FolkApplication.customerId, protect, this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                // The payload is cast to String but not otherwise read; the toast shown depends
                // only on protect.
                String str = (String) object;
                showProtectResult(str);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                ToastUtil.showToast(currentActivity, errorMsg);
                // For protect 1 the switch returns to unchecked (1 != 1 is false); for protect 0
                // it returns to checked. The listener is detached around setChecked so that this
                // change does not reach setProtect.
                protectSwitch.setOnCheckedChangeListener(null);
                protectSwitch.setChecked(protect!=1);
                protectSwitch.setOnCheckedChangeListener(protectListener);
            }
            public void showProtectResult(String result){
                if(protect==1){
                    ToastUtil.showToast(currentActivity, "账号保护已开启");
                }else{
                    ToastUtil.showToast(currentActivity, "账号保护已关闭");
                }
                // AccountSafeActivity reads this value in onResume to show its protection text, so
                // the change appears there on return.
                FolkApplication.currentUser.acctProtect=protect;
            }
        });
    }

    /**
     * 查询登录设备使用记录
     */
    private  void loadDevices(){
        accountApi.findPhoneModel(FolkApplication.customerId, pageIndex, pageSize, this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                String str = (String) object;
                showDevices(str);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
               // Failure empties the shared list and shows no message.
               devices.clear();
            }
            public void showDevices(String result){
                //获取的设备使用信息把显示到界面
                List<PhoneVerBean> deviceDatas=BankCardParser.parsePhoneVerList(result);
                // A null parse result leaves the list and any current adapter as they were. addAll
                // appends, so entries accumulate if this callback runs more than once.
                if(deviceDatas!=null){
                    devices.addAll(deviceDatas);
                    // A fresh adapter is set after the append, so the list view redraws with the
                    // new rows.
                    DeviceAdapter adapter=new DeviceAdapter();
                    mListView.setAdapter(adapter);
                }
            }
        });
    }



    /**
     * 设备信息Adapter
     */
    private class DeviceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceHolder holder = null;
            // The holder rides in the row's tag: a new row gets one, and a recycled row reuses the
            // one it already carries.
            if(null == convertView) {
                holder = new DeviceHolder();
                convertView = View.inflate(currentActivity, R.layout.item_account_pro, null);
                convertView.setTag(holder);
            } else {
                holder = (DeviceHolder) convertView.getTag();
            }
            holder.versionTex= (TextView) convertView.findViewById(R.id.txt_pro_device);
            holder.modelTex= (TextView) convertView.findViewById(R.id.txt_pro_device_name);
            // A null or empty value clears the TextView, so a recycled row shows no stale text.
            if(!"".equals(HttpUtil.nullToEmpty(devices.get(position).phoneVersion))){
                holder.versionTex.setText(""+devices.get(position).phoneVersion);
            }else{
                holder.versionTex.setText("");
            }
            if(!"".equals(HttpUtil.nullToEmpty(devices.get(position).phoneModel))){
                holder.modelTex.setText(""+devices.get(position).phoneModel);
            }else{
                holder.modelTex.setText("");
            }
            return convertView;
        }
    }
    /**
     * ViewHolder
     */
    public static class DeviceHolder{
        TextView versionTex;//设备版本
        TextView modelTex;//设备型号
    }
    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first; only the back button is handled here, and it closes
        // the screen.
        super.onClick(v);
        switch (v.getId()){
            case R.id.titlebar_imgBtn_back:
                this.finish();
                break;
        }
    }
}
