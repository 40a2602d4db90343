/*
 * Binds PushInfoBean push messages to rows of a swipe-menu list. item_message_push is inflated
 * only when no recycled view is offered, and its child views are cached in a PushViewHolder kept
 * as the view's tag. Each row shows title, nickname, a circular avatar, a friendly relative time,
 * an optional selection checkbox and a tips marker. setShowCheckbox changes the checkbox
 * visibility of every row and redraws.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.bean.PushInfoBean;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;
import com.selrora.comm.folkcamjy.widgets.swipemenulistview.BaseSwipListAdapter;

import java.util.List;

public class PushAdapter extends BaseSwipListAdapter {

    private Context context;
    private List<PushInfoBean> items;
    private boolean showCheckbox;

    public PushAdapter(Context context, List<PushInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items is used without a null check, so the list passed to the constructor must be
        // non-null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPushInfo(position);
    }

    /**
     * Typed accessor shared by getItem and getView.
     */
    public PushInfoBean getPushInfo(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushViewHolder holder = null;
        // A non-null convertView was produced by this method, so its tag is always a
        // PushViewHolder. Reusing it skips inflating and every findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message_push, null);
            holder = new PushViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PushViewHolder) convertView.getTag();
        }

        PushInfoBean info = getPushInfo(position);
        holder.title.setText(info.posttitle);
        holder.name.setText(info.nickname);
        com.bumptech.glide.Glide.with(context).load(info.photoUrl)
                .transform(new GlideCircleTransform(context))
                .error(R.drawable.ic_none_head).into(holder.icon);
        // posttime must be epoch milliseconds in decimal text. It is formatted by TimeUtil and
        // then made relative by StringUtils. A null or non-numeric value throws
        // NumberFormatException.
        String timeFormat = TimeUtil.formatTime(Long.parseLong(info.posttime));
        String formatTime = StringUtils.toFriendlyTime(timeFormat);
        holder.time.setText(formatTime);
        holder.checkBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // Selection is reapplied from the bean because a recycled row keeps the previous item's
        // checkbox state.
        holder.checkBox.setChecked(info.isSelected);
        // The tips marker is shown only for type 0; every other type hides it.
        holder.tips.setVisibility(info.type == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated. Being static, it keeps no
     * reference to the adapter.
     */
    static class PushViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView name;
        private TextView tips;
        private TextView time;
        private CheckBox checkBox;

        PushViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.item_push_icon);
            title = (TextView) v.findViewById(R.id.item_push_title);
            name = (TextView) v.findViewById(R.id.item_tv_name);
            tips = (TextView) v.findViewById(R.id.item_tv_tips);
            time = (TextView) v.findViewById(R.id.item_tv_time);
            checkBox = (CheckBox) v.findViewById(R.id.item_ckb_select);
        }
    }
}
