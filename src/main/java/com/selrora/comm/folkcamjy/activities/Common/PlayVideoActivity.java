/*
 * Shows the video layout and, in initView, keeps the "path" string extra of the launching intent
 * in videoPath.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;

public class PlayVideoActivity extends BaseActivity {

    private String videoPath;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_play_video);
        
    }

    @Override
    protected void initView() {
        super.initView();
        // getStringExtra yields null when no "path" extra was sent.
        videoPath = getIntent().getStringExtra("path");
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
