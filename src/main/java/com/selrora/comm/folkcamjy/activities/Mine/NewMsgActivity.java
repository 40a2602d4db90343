/*
 * Settings screen for new-message alerts. Two switches for sound and vibration save their state
 * through PrefsUtil under key_music_switch and key_vibrate_switch, and a key never saved reads as
 * on. The do-not-disturb row opens UndisturbActivity for a logged-in user and LoginActivity
 * otherwise. onResume rewrites the status label from the current user's sendTime, so a change made
 * on that screen shows on return. initData uses the switches found in initListener, so it needs
 * that hook to have run first.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;

public class NewMsgActivity extends BaseActivity {
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton backImgBtn;
    @Bind(R.id.txt_titlebar_title)
    TextView titleTex;
    @Bind(R.id.rlayout_msg_undisturb)
    RelativeLayout undisturbRlauout;
    //Sound on and off
    Switch musicSwitch;
    //Vibrate on and off
    Switch vibrateSwitch;
    //Status
    @Bind(R.id.txt_msg_status)
    TextView statusTex;
    //Open and close
    @Bind(R.id.txt_msg_offon)
    TextView mTxtOffOn;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_new_msg);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleTex.setText("新消息提醒");
        // findViewById returns null if the layout lacks the id, and initData would then fail on
        // setChecked.
        musicSwitch = (Switch) findViewById(R.id.switch_msg_music);
        vibrateSwitch = (Switch) findViewById(R.id.switch_msg_vibrate);
    }

    @Override
    protected void initData() {
        super.initData();
        backImgBtn.setOnClickListener(this);
        undisturbRlauout.setOnClickListener(this);
        backImgBtn.setVisibility(View.VISIBLE);

        //获取开关状态
        musicSwitch.setChecked(PrefsUtil.getBoolean(currentActivity, "key_music_switch", true));
        // Both switches are set before their listeners are attached, so restoring the saved state
        // does not write it back.
        vibrateSwitch.setChecked(PrefsUtil.getBoolean(currentActivity, "key_vibrate_switch", true));

        musicSwitch.setOnCheckedChangeListener(musicSwitchListener);
        vibrateSwitch.setOnCheckedChangeListener(vibrateSwitchListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            //免打扰
            case R.id.rlayout_msg_undisturb:
                // A null currentUser means nobody is logged in, so the user is sent to log in
                // instead.
                if (FolkApplication.currentUser != null) {
                    startActivity(new Intent(this, UndisturbActivity.class));
                } else {
                    startActivity(new Intent(currentActivity, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Both branches store isChecked itself: a switch turned off saves false under
     * key_music_switch.
     */
    private CompoundButton.OnCheckedChangeListener musicSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                PrefsUtil.saveBoolean(currentActivity, "key_music_switch", true);
            } else {
                PrefsUtil.saveBoolean(currentActivity, "key_music_switch", false);
            }
        }
    };

    /**
     * Same pattern as the sound switch, under key_vibrate_switch.
     */
    private CompoundButton.OnCheckedChangeListener vibrateSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                PrefsUtil.saveBoolean(currentActivity, "key_vibrate_switch", true);
            } else {
                PrefsUtil.saveBoolean(currentActivity, "key_vibrate_switch", false);
            }
        }
    };

    /**
     * sendTime 0 shows 关闭 (off) and 1 shows 开启 (on); any other value, such as 2, shows 只在夜间开启
     * (night only). With no user the label is left unchanged.
     */
    private void updateUndisturbStatus() {
        if (FolkApplication.currentUser != null) {
            if (FolkApplication.currentUser.sendTime == 0) {
                statusTex.setText("关闭");
            } else if (FolkApplication.currentUser.sendTime == 1) {
                statusTex.setText("开启");
            } else {
                statusTex.setText("只在夜间开启");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first display, so the label tracks edits made on the
        // do-not-disturb screen.
        updateUndisturbStatus();
    }
}
