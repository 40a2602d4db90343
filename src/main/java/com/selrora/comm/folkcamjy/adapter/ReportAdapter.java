/*
 * Renders ReportBean entries through BaseListAdapter's three-argument convert. Each row shows a
 * friendly audit time, an optional selection checkbox, and one of three layouts chosen by
 * isPassReport. "0" shows only a received-state message with the audit text. "1" shows title,
 * result and handling. "2" shows title and result without handling. setShowCheckbox toggles every
 * row's checkbox and redraws.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.bean.ReportBean;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;

import java.util.Date;
import java.util.List;

/**
 * Description:举报列表适配器
 */

public class ReportAdapter extends BaseListAdapter<ReportBean> {
    Context context;
    private boolean showCheckbox;

    public ReportAdapter(AbsListView listView, List<ReportBean> data, int idLayout,
                         Context context) {
        super(listView, data, idLayout);
        this.context = context;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, ReportBean item, boolean isScrolling) {
        super.convert(holder, item, isScrolling);
        // A missing auditTime is filled with the current epoch milliseconds and written back into
        // the bean. Later binds therefore reuse the time of the first bind rather than moving
        // forward.
        if (TextUtils.isEmpty(item.auditTime)) {
            item.auditTime = "" + new Date().getTime();
        }
        holder.setText(R.id.report_time, StringUtils.toFriendlyTime(TimeUtil.formatTime(Long.parseLong(item.auditTime))));
        TextView tvHandleResult = (TextView) holder.getView(R.id.report_handle_result);
        TextView tvState = (TextView) holder.getView(R.id.report_state);
        TextView tvTitle = (TextView) holder.getView(R.id.report_title);
        TextView tvResult = (TextView) holder.getView(R.id.report_result);
        TextView tvHandle = (TextView) holder.getView(R.id.report_handle);
        String auditResult = item.auditResult;
        String postTitle = item.postTitle;
        String handleType = item.handleType;
        CheckBox ckbSelect = (CheckBox) holder.getView(R.id.item_ckb_select);
        ckbSelect.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // The checkbox state is reset from the bean on each bind, so a recycled row does not keep
        // another item's selection.
        ckbSelect.setChecked(item.isSelected);
        View handleContainer = holder.getView(R.id.handle_container);
        View resultContainer = holder.getView(R.id.report_result_container);
        View titleContainer = holder.getView(R.id.report_title_container);
        /** 审核是否通过 0，待审核；1，通过；2，未通过
         */
        if ("0".equals(item.isPassReport)) {
            tvState.setText("我们已收到您的举报");
            tvHandleResult.setText(auditResult);
            tvHandleResult.setVisibility(View.VISIBLE);
            handleContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.GONE);
            titleContainer.setVisibility(View.GONE);
        }
        else if ("1".equals(item.isPassReport)) {
            tvHandleResult.setVisibility(View.GONE);
            tvState.setText("举报成功");
            titleContainer.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.VISIBLE);
            handleContainer.setVisibility(View.VISIBLE);
            tvTitle.setText(postTitle);
            tvResult.setText(auditResult);
            tvHandle.setText(handleType);
        } else if ("2".equals(item.isPassReport)) {
            tvHandleResult.setVisibility(View.GONE);
            tvState.setText("举报不通过");
            titleContainer.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.VISIBLE);
            handleContainer.setVisibility(View.GONE);
            tvTitle.setText(postTitle);
            tvResult.setText(auditResult);
        }
    }
}
