/*
 * Shows a contact detail screen. It inflates the detail layout, then gives the header layout to
 * the pull-scroll container and registers itself as that container's turn listener. initData reads
 * the fields mDetailPsvContainer and mDetailRlHeader, so it depends on them having been bound from
 * the inflated layout before it runs.
 */
package com.selrora.comm.folkcamjy.fragments.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.widgets.PullScrollView;

public class PresonDetailFragement extends BaseFragment implements PullScrollView.OnTurnListener {

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mTitlebarImgBtnBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @Bind(R.id.titlebar_imgBtn_more)
    ImageButton mTitlebarImgBtnMore;
    @Bind(R.id.titlebar_tv_save)
    TextView mTitlebarTvSave;
    @Bind(R.id.detail_iv_bg)
    ImageView mDetailIvBg;
    @Bind(R.id.detail_iv_head)
    ImageView mDetailIvHead;
    @Bind(R.id.detail_tv_id)
    TextView mDetailTvId;
    @Bind(R.id.detail_tv_name)
    TextView mDetailTvName;
    @Bind(R.id.detail_rl_header)
    RelativeLayout mDetailRlHeader;
    /**
     * Pull-scroll container; it receives both the header view and this fragment as listener in
     * initData.
     */
    @Bind(R.id.detail_psv_container)
    PullScrollView mDetailPsvContainer;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied against the container.
        return inflater.inflate(R.layout.fragment_preson_detail,null);
    }

    @Override
    protected void initData() {
        super.initData();
        mDetailPsvContainer.setHeader(mDetailRlHeader);
        mDetailPsvContainer.setOnTurnListener(this);
    }

    @Override
    public void onTurn() {

    }
}
