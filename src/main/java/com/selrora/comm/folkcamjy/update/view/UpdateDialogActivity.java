/*
 * Shows the title and notes of the Update passed as the "update" extra, with confirm and cancel
 * buttons. Confirm starts DownloadingService with action 0, the only action that service handles.
 * Cancel, or back when allowed, records the version as ignored and calls the UpdateHelper
 * listener's onCancel. Either way the dialog then finishes.
 */
package com.selrora.comm.folkcamjy.update.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.update.UpdateHelper;
import com.selrora.comm.folkcamjy.update.bean.Update;
import com.selrora.comm.folkcamjy.update.server.DownloadingService;
import com.selrora.comm.folkcamjy.update.util.VersionValidator;

/**
 * 新版本提示：立即更新则开始下载；非强制更新可以关闭，关闭的版本自动检测时不再提示
 */
public class UpdateDialogActivity extends Activity implements View.OnClickListener {

    private Update update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_update_dialog);
        // Touching outside must not close the dialog, so the only ways out are the buttons and
        // back.
        setFinishOnTouchOutside(false);
        update = (Update) getIntent().getSerializableExtra("update");
        ((TextView) findViewById(R.id.txt_update_title)).setText("发现新版本 " + update.getVersionName());
        ((TextView) findViewById(R.id.txt_update_content)).setText(update.getContent());
        View cancel = findViewById(R.id.btn_update_cancel);
        // An isForced value of "1" hides cancel, leaving confirm as the only button.
        cancel.setVisibility("1".equals(update.getIsForced()) ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(this);
        findViewById(R.id.btn_update_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update_confirm) {
            Intent intent = new Intent(this, DownloadingService.class);
            intent.putExtra("action", 0);
            intent.putExtra("update", update);
            startService(intent);
        } else {
            // The ignore key is the version number as text, e.g. "12", so isIgnored must be asked
            // with the same form.
            VersionValidator.ignore(update.getVersion() + "");
            if (UpdateHelper.getInstance().getUpdateListener() != null) {
                UpdateHelper.getInstance().getUpdateListener().onCancel();
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // 强制更新时不能关闭
        if (!"1".equals(update.getIsForced())) {
            // Back goes through the cancel path, so it also ignores the version and notifies the
            // listener; when the update is forced, back does nothing.
            onClick(findViewById(R.id.btn_update_cancel));
        }
    }
}
