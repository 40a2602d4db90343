/*
 * Shows each contact's name in a list row; the base list adapter stores the list and inflates
 * rows, and this class only writes the name into the holder's name text view.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.widget.AbsListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.bean.ContactBean;

import java.util.List;

public class ContactAdapter extends BaseListAdapter<ContactBean> {

  public ContactAdapter(AbsListView gridView, List<ContactBean> list, int layoutId) {
    super(gridView, list, layoutId);
  }

  @Override
  public void convert(ViewHolder holder, ContactBean contactBean, boolean touchItem,final int position) {
    super.convert(holder, contactBean, touchItem,position);
    holder.setText(R.id.item_contact_name, contactBean.name);
  }
}
