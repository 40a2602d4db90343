/*
 * Binds friend records to contact rows through the base list adapter. It shows follow controls
 * according to the relation type and a letter header on the first row of each sort letter. A tap
 * on the follow container calls changeRelation, which sends the matching request for the current
 * user at once, without confirmation. On a successful reply it removes the row at the bound index
 * and hands the list back to the base adapter. The user id is read only once, in the constructor.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.api.http.RelationType;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;

import java.util.List;

import okhttp3.Call;

public class FriendListAdapter  extends BaseListAdapter<FriendBean> {
    private Context context;
    /**
     * Stays empty when no current user exists at construction, and that empty id is then sent with
     * every request.
     */
    private String currentUserId = "";
    private RelationType relationType;
    /**
     * Created on the first tap and reused, with a new result listener set on each tap.
     */
    private com.selrora.comm.folkcamjy.social.CustomerRelationRequest friendApi ;
    public FriendListAdapter(AbsListView gridView, List<FriendBean> list, int layoutId, Context context, RelationType relationType) {
        super(gridView, list, layoutId);
        this.context=context;
        this.relationType = relationType;
        //获取当前用户id
        UserBean currentUser = FolkApplication.currentUser;
        if(currentUser!=null){
              currentUserId = currentUser.customerId;
        }
    }

    @Override
    public void convert(ViewHolder holder, FriendBean bean, boolean touchItem, final int position) {
        super.convert(holder, bean, touchItem,position);
        holder.setText(R.id.item_contact_name, bean.nickName);
        // sex 0 maps to the female icon and any other value to the male icon.
        holder.setImageResource(R.id.item_contact_gender,bean.sex==0?R.drawable.ic_female:R.drawable.ic_male);
        ImageView ivIcon = (ImageView) holder.getView(R.id.item_contact_icon);
        String headUrl = bean.photo;
        // An empty photo URL falls back to one generic avatar regardless of sex; both paths round
        // the corners with radius 5.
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
        //更新相互关系
        View flcontainer = holder.getView(R.id.item_contact_fllowcontainer);
        // FRIENDSLIST and FOCUSLIST show follow, FANSLIST shows unfollow, and the two search types
        // show only the arrow.
        if (relationType == RelationType.FRIENDSLIST) {
            holder.getView(R.id.item_contact_follow).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        }else if(relationType == RelationType.FOCUSLIST){
            holder.getView(R.id.item_contact_follow).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);

        }else if(relationType== RelationType.FANSLIST){
            holder.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            holder.getView(R.id.item_contact_unfollow).setVisibility(View.VISIBLE);
        }else if(relationType== RelationType.SEARCHLIST){
            holder.getView(R.id.item_contact_arraw).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            holder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        }else if(relationType== RelationType.BLACKSEARCHLIST){
            holder.getView(R.id.item_contact_arraw).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            holder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        }

        //根据首字母作为ListView的分类
        //更新头
        if(bean.sortLetters==null){
            // Written back so that lookups made while binding other rows find '#' here instead of
            // skipping this row.
            bean.sortLetters = "#";
        }
        // The header is shown only when this row is the first with its letter; for example,
        // letters ["B","B","D"] give headers at rows 0 and 2.
        int section = getPositionForSection(bean.sortLetters.toUpperCase().charAt(0));
        // Search lists hide the header and set no tap listener.
        if(relationType == RelationType.SEARCHLIST){
            holder.getView(R.id.item_contact_tv_header).setVisibility(View.GONE);
        }else {
            if (section == position) {
                holder.setText(R.id.item_contact_tv_header, bean.sortLetters);
                holder.getView(R.id.item_contact_tv_header).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.item_contact_tv_header).setVisibility(View.GONE);
            }
            //取消关注点击监听
            flcontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeRelation(position);
                }
            });}
    }

    /**
     * Returns the index of the first row whose upper-cased first sort letter equals section, or -1
     * if none matches. Null letters are skipped, and non-null letters must be non-empty. The scan
     * is linear, so each bind can cost up to the list size.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).sortLetters;
            if (null != sortStr) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

        }
        return -1;
    }

    private void changeRelation(final int position) {
        if (friendApi==null){
            friendApi =new com.selrora.comm.folkcamjy.social.CustomerRelationRequest();
        }
        try {
            // The request is chosen by relation type. For search types nothing is sent, but the
            // listener below is still installed.
            if (relationType == RelationType.FRIENDSLIST){
                friendApi.checkFriend(currentUserId,""+list.get(position).customerId,context);
            }else if(relationType == RelationType.FOCUSLIST){
                friendApi.checkAttentionRelation(currentUserId,""+list.get(position).customerId,context);

            }else if(relationType== RelationType.FANSLIST){
                friendApi.checkAttention(currentUserId,""+list.get(position).customerId,context);
            }
            friendApi.setListener(new HttpClient.ResultListener<BaseUrlBean>(){
                @Override
                public void onSuccess2(BaseUrlBean result) {
                    // Code 0 means success; any other code only shows a failure toast.
                    if(result.code==0){
                        try {
                            // position is the index captured at bind time; removal failures are
                            // logged and reported to the user.
                            list.remove(position);
                            // Hands the same, now shorter, list back to the base adapter so the
                            // rows rebind and the headers shift.
                            setList(list);
                        }catch(Exception e){
                            e.printStackTrace();
                            ToastUtil.showToastMessage(context, "列表刷新失败,请重新进入");
                        }
                    }else {
                        ToastUtil.showToastMessage(context, "操作失败");
                    }
                }
                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtil.showToast("关系改变失败,请重试!",mContext);
                }
            });

        } catch (Exception e) {
            // Setup failures, such as an out-of-range index, are reported with the same message as
            // network failures.
            e.printStackTrace();
            ToastUtil.showToast("关系改变失败,请重试!",mContext);
        }
    }

}
