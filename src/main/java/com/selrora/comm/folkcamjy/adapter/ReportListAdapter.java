/*
 * Binds ReportBean items through BaseListAdapter without row logic of its own. convert only defers
 * to the base class, so each row shows what the base binding and idLayout provide.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.bean.ReportBean;

import java.util.List;

/**
 * Description:举报列表适配器
 */

public class ReportListAdapter extends BaseListAdapter<ReportBean> {
    Context context;

    public ReportListAdapter(AbsListView listView, List<ReportBean> data, int idLayout,
                             Context context) {
        super(listView, data, idLayout);
        this.context = context;
    }

    @Override
    public void convert(final ViewHolder holder, ReportBean item, boolean isScrolling, final int position) {
        super.convert(holder, item, isScrolling, position);
    }
}
