/*
 * Shows friends as selectable rows with a radio button and letter headers, through the base list
 * adapter; updateFriends swaps in a new list. Each row reads its checked state from the bean's
 * isChecked, so the selection lives in the data rather than in the views, and this adapter never
 * changes it.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;

import java.util.List;

public class FriendSelectAdapter extends BaseListAdapter<FriendBean> {
    private Context context;

    public FriendSelectAdapter(AbsListView gridView, List<FriendBean> list, int layoutId, Context context) {
        super(gridView, list, layoutId);
        this.context=context;
    }

    public void updateFriends(List<FriendBean> friends) {
        setList(friends);
    }

    @Override
    public void convert(ViewHolder holder, FriendBean bean, boolean touchItem, final int position) {
        super.convert(holder, bean, touchItem,position);
        // The remark name is shown in place of the nickname whenever it is non-empty.
        if(TextUtils.isEmpty(bean.remarkName)){
            holder.setText(R.id.item_contact_name, bean.nickName);
        }else {
            holder.setText(R.id.item_contact_name, bean.remarkName);
        }
        // Here sex 1 maps to the male icon and any other value to the female icon.
        holder.setImageResource(R.id.item_contact_gender,bean.sex==1?R.drawable.ic_male:R.drawable.ic_female);
        ImageView ivIcon = (ImageView) holder.getView(R.id.item_contact_icon);
        String headUrl = bean.photo;
        if(!TextUtils.isEmpty(headUrl)){
            //真实头像
            com.bumptech.glide.Glide.with(context).load(headUrl)
                    .error(R.drawable.ic_none_head)
                    .transform(new GlideRoundTransform(context,5))
                    .into(ivIcon);
        }else{
            //默认头像
            com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.ic_none_head))
                    .transform(new GlideRoundTransform(context,5))
                    .into(ivIcon);
        }
        //更新选中
        RadioButton rdb = (RadioButton)holder.getView(R.id.item_select_rdb);
        // Reads the checked flag from the list rather than from the view, so a recycled radio
        // button shows the current row's state.
        rdb.setChecked(list.get(position).isChecked);
        //根据首字母作为ListView的分类
        //更新头
        if(bean.sortLetters==null){
            bean.sortLetters = "#";
        }
        // Only the first row with this upper-cased letter gets a header. For example,
        // ["a","A","c"] gives headers at rows 0 and 2, showing each row's own text, "a" and "c".
        int section = getPositionForSection(Character.toUpperCase(bean.sortLetters.charAt(0)));
        if (section == position) {
            holder.setText(R.id.item_contact_tv_header, bean.sortLetters);
            holder.getView(R.id.item_contact_tv_header).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_contact_tv_header).setVisibility(View.GONE);
        }
    }

    /**
     * Linear search that returns the first matching index or -1; null letters are skipped, and
     * non-null ones must be non-empty.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).sortLetters;
            if (null == sortStr) {
                continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
