/*
 * Shows FriendBean follow and fan entries on top of BaseListAdapter. Each row has a name, a gender
 * icon, an optional selection checkbox, a time line, a rounded avatar and a follow/unfollow
 * toggle. Tapping a row's follow container calls changeRelation. That method picks one of three
 * CustomerRelationRequest calls by the row's relationType. On a response code of 0 it rewrites the
 * type in the data list and redraws, which flips the toggle. One relationApi is created lazily and
 * shared by every row. The current user id is read from FolkApplication once, at construction.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.social.CustomerRelationRequest;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Description:好友关注适配器
 */

public class FriendAdapter2 extends BaseListAdapter<FriendBean> {

    /**
     * relationType values: 0 means no relation, 1 follow, 2 fan. They decide which toggle view a
     * row shows and what a successful tap changes the type to.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_FOLLOW = 1;
    private static final int TYPE_FANS = 2;
    Context context;
    private CustomerRelationRequest relationApi;
    /**
     * Captured once in the constructor, so a later change to FolkApplication.customerId does not
     * reach an existing adapter.
     */
    private final String currentUserId;
    private boolean showCheckbox;

    public FriendAdapter2(AbsListView listView, List<FriendBean> data, int idLayout, Context context) {
        super(listView, data, idLayout);
        this.context = context;
        currentUserId = FolkApplication.customerId;
    }

    public void setFriends(List<FriendBean> friends) {
        setList(friends);
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
        notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolder holder, FriendBean item, boolean isScrolling, final int position) {
        super.convert(holder, item, isScrolling, position);
        holder.setText(R.id.item_contact_name, item.nickName);
        int sex = item.sex;
        // Only sex 1 gets the male icon; every other value gets the female icon.
        holder.setImageResource(R.id.item_contact_gender, sex == 1 ? R.drawable.ic_male : R.drawable.ic_female);
        CheckBox ckbSelect = (CheckBox) holder.getView(R.id.item_ckb_select);
        ckbSelect.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // The checkbox state is reapplied from the bean on each bind because a recycled row still
        // carries the previous item's state.
        ckbSelect.setChecked(item.isSelected);
        // time is epoch milliseconds, and the difference is also in milliseconds. A follow 30
        // seconds old (30000) shows the "just followed you" text, while one 2 minutes old (120000)
        // shows the full formatted date.
        long time = Long.parseLong(item.time);
        long minsElapsed = new Date().getTime() - time;
        holder.setText(R.id.item_tv_time, minsElapsed < 60000L
                ? "刚才关注了您"
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(time)));
        ImageView icon = (ImageView) holder.getView(R.id.item_contact_icon);
        String photo = item.photo;
        // A non-empty photo URL is loaded with a 5-unit rounded transform and the no-head drawable
        // as fallback. Otherwise a default avatar is chosen by sex: 0 gives the female image and
        // any other value the male one.
        if (!TextUtils.isEmpty(photo)) {
            com.bumptech.glide.Glide.with(context).load(photo).error(R.drawable.ic_none_head)
                    .transform(new GlideRoundTransform(context, 5)).into(icon);
        } else {
            com.bumptech.glide.Glide.with(context)
                    .load(Integer.valueOf(sex == 0 ? R.drawable.ic_normal_female : R.drawable.ic_normal_male))
                    .transform(new GlideRoundTransform(context, 5)).into(icon);
        }
        // Types 1 and 2 show the follow view. Type 0, or any other value, shows the unfollow view.
        if (TYPE_FANS == item.relationType || TYPE_FOLLOW == item.relationType) {
            holder.getView(R.id.item_contact_follow).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            holder.getView(R.id.item_contact_unfollow).setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, and it captures this bind's position, so a tap acts
        // on whichever item currently sits in that slot.
        holder.getView(R.id.item_contact_fllowcontainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRelation(holder, position);
            }
        });
    }

    /**
     * Issues the relation request for the item at position. On success it updates that item's
     * relationType in the shared data list and redraws the whole list.
     */
    private void changeRelation(final ViewHolder holder, final int position) {
        if (relationApi == null) {
            relationApi = new CustomerRelationRequest();
        }
        final int relationType = data.get(position).relationType;
        try {
            // Type 2 calls checkFriend, type 0 calls checkAttention and type 1 calls
            // checkAttentionRelation, each with the item's fansId as text. Any other type sends no
            // request, but the listener below is still set.
            if (relationType == 2) {
                relationApi.checkFriend(currentUserId, "" + data.get(position).fansId, context);
            } else if (relationType == 0) {
                relationApi.checkAttention(currentUserId, "" + data.get(position).fansId, context);
            } else if (relationType == 1) {
                relationApi.checkAttentionRelation(currentUserId, "" + data.get(position).fansId, context);
            }
            // The listener is replaced on every tap, so only the most recent tap's row is updated
            // when a result arrives.
            relationApi.setListener(new HttpClient.ResultListener<BaseUrlBean>() {
                @Override
                public void onSuccess2(BaseUrlBean baseObj) {
                    // Code 0 maps type 2 or 1 to 0 and anything else to 2. For example, a row with
                    // type 0 becomes 2 and then shows the follow view. Any non-zero code leaves
                    // the data unchanged and shows a "do not repeat" toast.
                    if (baseObj.code == 0) {
                        if (relationType == 2) {
                            data.get(position).relationType = TYPE_NONE;
                        } else if (relationType == 1) {
                            data.get(position).relationType = TYPE_NONE;
                        } else {
                            data.get(position).relationType = TYPE_FANS;
                        }
                        FriendAdapter2.this.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, "请勿重复操作");
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtil.showText("关系改变失败,请重试!", context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText("关系改变失败,请重试!", context);
        }
    }
}
