package com.selrora.comm.folkcamjy.adapter;

import android.widget.AbsListView;

import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;

import java.util.List;

/**
 * The request list adapter under the name the older request lists use; the same as
 * PostingListAdapter.
 */
public class TrinidadEyeListAdapter extends PostingListAdapter {

    public TrinidadEyeListAdapter(AbsListView container, List<PostingBean> items, int itemLayoutId, TrinidadEyeType type) {
        super(container, items, itemLayoutId, type);
    }
}
