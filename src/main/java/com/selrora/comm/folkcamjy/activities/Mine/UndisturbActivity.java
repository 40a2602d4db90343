/*
 * Lets the user pick one of three message-delivery modes and saves the choice to the server.
 * initView checks the radio button matching FolkApplication.currentUser.sendTime, and initData
 * attaches checkedListener. Every later check change sends the matching code through
 * UserService.sendTimeFlag. A successful reply copies the new code into currentUser; a failed one
 * shows the message and puts the radio group back to the stored value without sending another
 * request.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;

/**
 * 核心功能：功能消息免打扰页
 */
public class UndisturbActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title) TextView titleTex;
    @Bind(R.id.titlebar_imgBtn_back) ImageButton backImgBtn;

    @Bind(R.id.rgop_ub_choose) RadioGroup ubChooseRgop;
    @Bind(R.id.rbtn_choose_open) RadioButton openRbtn;
    @Bind(R.id.rbtn_choose_night) RadioButton nightRbtn;
    @Bind(R.id.rbtn_choose_close) RadioButton closeRbtn;



    @Override
    public void initLayout() {
        setContentView(R.layout.activity_undisturb);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleTex.setText("功能消息免打扰");

    }

    @Override
    protected void initView() {
        super.initView();
        // With no current user, no button is checked.
        if(FolkApplication.currentUser != null) {
            showStoredSendTime();
        }

    }

    private void showStoredSendTime() {
        // Codes map 0 to close and 1 to open; every other value, 2 included, shows the night
        // option.
        if (FolkApplication.currentUser.sendTime == 0)
            closeRbtn.setChecked(true);
        else if (FolkApplication.currentUser.sendTime == 1)
            openRbtn.setChecked(true);
        else
            nightRbtn.setChecked(true);
    }

    @Override
    protected void initData() {
        super.initData();
        backImgBtn.setOnClickListener(this);
        backImgBtn.setVisibility(View.VISIBLE);
        ubChooseRgop.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Maps each button to the code it sends: open 1, night 2, close 0, the same codes
     * showStoredSendTime reads back. Any other id, such as the -1 a cleared group reports, sends
     * nothing.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbtn_choose_open:
                    updateSendTime(1);
                    break;
                case R.id.rbtn_choose_night:
                    updateSendTime(2);
                    break;
                case R.id.rbtn_choose_close:
                    updateSendTime(0);
                    break;
            }
        }
    };

    /**
     * sendTime is final so the callback can store the same value the request carried.
     */
    private void updateSendTime(final int sendTime){
        UserService userService = new UserService();
        userService.sendTimeFlag(FolkApplication.customerId, sendTime, this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                applySendTime((String) o);
            }

            public void applySendTime(String s){
                // currentUser changes only after the server accepts, so the stored code keeps
                // matching the last saved choice.
                if (FolkApplication.currentUser != null)
                    FolkApplication.currentUser.sendTime = sendTime;
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.show(UndisturbActivity.this.currentActivity, msg);
                // Restore the stored choice without sending another update.
                ubChooseRgop.setOnCheckedChangeListener(null);
                if (FolkApplication.currentUser == null)
                    ubChooseRgop.clearCheck();
                else
                    showStoredSendTime();
                // Reattached only after the group is restored, so later user choices send updates
                // again.
                ubChooseRgop.setOnCheckedChangeListener(checkedListener);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

}
