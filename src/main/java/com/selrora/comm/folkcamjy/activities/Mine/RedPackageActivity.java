/*
 * Shows the red-packet screen, with a back button and a send button under a red status bar.
 * initLayout prepares the status bar and then sets the content view. initData wires both buttons
 * to onClick, shows the back button and leaves initListener with only the base behavior. onClick
 * finishes the screen, or starts SelectFriendActivity with an extra naming this activity as the
 * caller.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Bind;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.SelectFriendActivity;

public class RedPackageActivity extends BaseActivity {

    /**
     * 返回键
     */
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.btn_send_package)
    Button sendPackageBtn;

    @Override
    public void initLayout() {
        initRedStatusBar();
        setContentView(R.layout.activity_redpackage);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // The back button has to be made visible here, because this screen shows it.
        mBack.setOnClickListener(this);
        sendPackageBtn.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.btn_send_package:
                Intent intent = new Intent(RedPackageActivity.this, SelectFriendActivity.class);
                // The value "RedPackageActivity" under the "activity" key tells
                // SelectFriendActivity which screen opened it.
                intent.putExtra("activity", "RedPackageActivity");
                startActivity(intent);
                break;
        }
    }

    /**
     * On API 19 and later, the window gets a translucent status bar so content can draw beneath
     * it. SystemBarTintManager then enables a tint view and colors it with
     * red_package_title_bg_color.
     */
    private void initRedStatusBar() {
        //-------------沉浸式状态的开始-------------
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(lp);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        //-------------沉浸式状态的结束-------------
        //将statusbar的颜色设置为本事件需要的红色
        tintManager.setStatusBarTintResource((R.color.red_package_title_bg_color));
    }
}
