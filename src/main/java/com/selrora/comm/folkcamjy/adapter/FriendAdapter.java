/*
 * Binds friend records to contact rows and groups them under letter headers by finding the first
 * row that shares each row's sort letter. The relation type fixed at construction decides which
 * follow controls appear. Tapping a row's follow container calls changeRelation, which either asks
 * for confirmation in a dialog or sends the relation request at once. On a successful reply it
 * removes that friend from the list and refreshes the rows. The list passed in, or set through
 * setFriends, is used by reference, so removals also change the caller's list, and one request
 * object is shared by all taps.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.api.http.RelationType;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;

import java.util.List;

import okhttp3.Call;

public class FriendAdapter extends BaseAdapter{
    /**
     * Backing list, held by reference. When it is null, getCount reports zero, but getItem and
     * getView still read it directly.
     */
    private List<FriendBean> friends;
    /**
     * Fixed for the adapter's lifetime; it selects both the controls shown in getView and the
     * request made in changeRelation.
     */
    private RelationType relationType;
    /**
     * The constructor's context cast to Activity; used for dialogs, Glide loads and toasts.
     */
    private Activity activity;
    /**
     * Created on the first changeRelation call and reused afterwards; a new result listener is set
     * on it at each call.
     */
    private com.selrora.comm.folkcamjy.social.CustomerRelationRequest friendApi ;
    /**
     * Id of the acting user. When null, changeRelation fills it once from
     * FolkApplication.customerId, and that value is kept for later calls.
     */
    private String userId;

    public FriendAdapter(Context context,List<FriendBean> friends,RelationType relationType,String userId) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.relationType = relationType;
        this.userId =userId;
        this.friends = friends;
    }


    /**
     * Scans rows in order for the first one whose upper-cased sort letter equals the given char
     * code. For letters ["A","B","B","C"] and section 'B' it returns 1; a letter with no row
     * returns -1. Rows with null letters are skipped, while a non-null empty string would throw on
     * charAt(0).
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = friends.get(i).sortLetters;
            if (null != sortStr) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

        }
        return -1;
    }
    /**
     * Called from a row tap, with the index captured when that row was bound.
     */
    private void changeRelation(final int position) {
        if (friendApi==null){
            friendApi =new com.selrora.comm.folkcamjy.social.CustomerRelationRequest();
        }
        try {
            if(userId==null) {
                userId = FolkApplication.customerId;
            }
            // Captured before any request so that the dialog callback and the result listener act
            // on this bean, even if the list has shifted by the time the reply arrives.
            final FriendBean target = friends.get(position);
            // Friends and focus lists ask for confirmation first, and the request is sent only
            // from onConfirm, so cancelling sends nothing. Fans lists send the request
            // immediately. Any other type sends nothing but still installs the listener below.
            if (relationType == RelationType.FRIENDSLIST){
                CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(StringUtils.getFormattedString(activity,R.string.cancel_focus,friends.get(position).nickName), "2", "");
                // Uses the same tag as the show call below.
                FragmentUtil.removeFragment(activity, "commonDialogFragment");
                dialogFragment.show(activity.getFragmentManager(),"commonDialogFragment");
                dialogFragment.setListener(new CommonDialogFragment.CommonDialogCallback() {
                    @Override
                    public void onConfirm() {
                        try {
                            friendApi.checkFriend(userId,""+target.customerId,activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel(String messageId, String customerId) {

                    }
                });
            }else if(relationType == RelationType.FOCUSLIST){
                CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(StringUtils.getFormattedString(activity,R.string.cancel_focus,friends.get(position).nickName), "2", "");
                FragmentUtil.removeFragment(activity, "commonDialogFragment");
                dialogFragment.show(activity.getFragmentManager(),"commonDialogFragment");
                dialogFragment.setListener(new CommonDialogFragment.CommonDialogCallback() {
                    @Override
                    public void onConfirm() {
                        try {
                            friendApi.checkAttentionRelation(userId,""+target.customerId,activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel(String messageId, String customerId) {

                    }
                });
            }else if(relationType== RelationType.FANSLIST){
                friendApi.checkAttention(userId,""+friends.get(position).customerId,activity);
            }
            // Installed after the request is sent or the dialog is shown. A code of 0 counts as
            // success; any other code only shows a failure toast.
            friendApi.setListener(new HttpClient.ResultListener<BaseUrlBean>(){
                @Override
                public void onSuccess2(BaseUrlBean result) {
                    if(result.code==0){
                        try {
                            // The bean captured when the row was clicked is removed; removal
                            // failures are silently ignored.
                            friends.remove(target);
                            // Rebinds every row so the section headers are recomputed from the
                            // shortened list.
                            notifyDataSetChanged();

                        }catch(Exception e){

                        }
                    }else {
                        ToastUtil.showToastMessage(activity, "操作失败");
                    }
                }
                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtil.showToast("关系改变失败,请重试!",activity);
                }
            });

        } catch (Exception e) {
            // Setup failures, such as an out-of-range position, are reported with the same message
            // as a network failure.
            e.printStackTrace();
            ToastUtil.showToast("关系改变失败,请重试!",activity);
        }
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendBean bean = friends.get(position);
        // Reuses convertView when it is given, otherwise inflates item_contact_list.
        ViewHolder viewHolder = ViewHolder.get(convertView, parent, R.layout.item_contact_list, position);
        viewHolder.setText(R.id.item_contact_name, bean.nickName);
        // sex 0 maps to the female icon and any other value to the male icon.
        viewHolder.setImageResource(R.id.item_contact_gender,bean.sex==0?R.drawable.ic_female:R.drawable.ic_male);
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.item_contact_icon);
        String headUrl = bean.photo;
        // With no photo URL, a gender-based default avatar is loaded using the same 0-is-female
        // rule; both paths round the corners with radius 5.
        if(!TextUtils.isEmpty(headUrl)){
            //真实头像
            com.bumptech.glide.Glide.with(activity).load(headUrl)
                    .error(R.drawable.ic_none_head)
                    .transform(new GlideRoundTransform(activity,5))
                    .into(ivIcon);
        }else{
            //默认头像
            com.bumptech.glide.Glide.with(activity).load(Integer.valueOf(bean.sex == 0 ? R.drawable.ic_normal_female :R.drawable.ic_normal_male))
                    .transform(new GlideRoundTransform(activity,5))
                    .into(ivIcon);
        }
        //更新相互关系
        View flcontainer = viewHolder.getView(R.id.item_contact_fllowcontainer);
        // FRIENDSLIST and FOCUSLIST show the follow view, FANSLIST shows the unfollow view, and
        // both search types hide both views and show the arrow.
        if (relationType == RelationType.FRIENDSLIST) {
            viewHolder.getView(R.id.item_contact_follow).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        }else if(relationType == RelationType.FOCUSLIST){
            viewHolder.getView(R.id.item_contact_follow).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);

        }else if(relationType== RelationType.FANSLIST){
            viewHolder.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_contact_unfollow).setVisibility(View.VISIBLE);
        }else if(relationType== RelationType.SEARCHLIST){
            viewHolder.getView(R.id.item_contact_arraw).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        }else if(relationType== RelationType.BLACKSEARCHLIST){
            viewHolder.getView(R.id.item_contact_arraw).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        }

        //根据首字母作为ListView的分类
        //更新头
        if(bean.sortLetters==null){
            // Written back into the bean, so later lookups for other rows find '#' here instead of
            // skipping this row.
            bean.sortLetters = "#";
        }
        // A header appears only on the first row of its letter: with letters ["A","A","B"], rows 0
        // and 2 get headers and row 1 does not.
        int section = getPositionForSection(bean.sortLetters.toUpperCase().charAt(0));
        // Search lists show no headers and get no tap listener, so taps there never reach
        // changeRelation.
        if(relationType == RelationType.SEARCHLIST){
            viewHolder.getView(R.id.item_contact_tv_header).setVisibility(View.GONE);
        }else {
            if (section == position) {
                viewHolder.setText(R.id.item_contact_tv_header, bean.sortLetters);
                viewHolder.getView(R.id.item_contact_tv_header).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getView(R.id.item_contact_tv_header).setVisibility(View.GONE);
            }
            //取消关注点击监听
            flcontainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeRelation(position);
                }
            });
        }
        return viewHolder.getConvertView();
    }
    /**
     * Replaces the list reference without copying it and refreshes all rows.
     */
    public void setFriends(List<FriendBean> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }
}
