/*
 * Binds evaluation records to rows showing the judger's name, avatar, text, level icon, time, an
 * image grid and an optional reply. Each row builds its own nested image grid adapter from a
 * comma-separated path string. Tapping an image opens a full-screen viewer with all of that row's
 * URLs and the tapped index. A select mode, switched through setSelectMode, shows a checkbox on
 * each row whose state comes from the bean's isSelected.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.message.ImageDisplayActivity;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class JudgeAdapter extends BaseListAdapter<JudgeBean> {
  /**
   * Indexed by judgeLevel minus one: "1" takes index 0, "2" index 1 and "3" index 2.
   */
  private int[] levelIcons = {R.drawable.ic_good_comment,R.drawable.ic_middle_commet,R.drawable.ic_negative_comment};
  private Context context;
  /**
   * False until setSelectMode is called; read on every bind.
   */
  private boolean selectMode;

  public JudgeAdapter(AbsListView gridView, List<JudgeBean> list, int layoutId,Context context) {
    super(gridView, list, layoutId);
    this.context=context;
  }

  public void setSelectMode(boolean selectMode) {
    this.selectMode = selectMode;
    // Rebinds all rows so the checkbox visibility changes at once.
    notifyDataSetChanged();
  }

  @Override
  public void convert(ViewHolder holder, JudgeBean judgeBean, boolean touchItem,final int position) {
    super.convert(holder, judgeBean, touchItem,position);
    ImageView ivIcon = (ImageView) holder.getView(R.id.comment_item_icon);
    CheckBox ckbSelect = (CheckBox) holder.getView(R.id.item_ckb_select);
    ckbSelect.setVisibility(selectMode?View.VISIBLE:View.GONE);
    ckbSelect.setChecked(judgeBean.isSelected);
    final GridView gvImage = (GridView) holder.getView(R.id.comment_item_gv_image);
    holder.setText(R.id.comment_item_name, judgeBean.judgerName);
    holder.setText(R.id.comment_item_content,judgeBean.description);
    // judgeLevel must be non-null, since a switch on a null String throws. Values outside "1" to
    // "3" set no icon.
    switch (judgeBean.judgeLevel){
      case "1":
        holder.setImageResource(R.id.comment_item_type,levelIcons[0]);
        break;
      case "2":
        holder.setImageResource(R.id.comment_item_type,levelIcons[1]);
        break;
      case "3":
        holder.setImageResource(R.id.comment_item_type,levelIcons[2]);
        break;
    }

    String headUrl = judgeBean.judgePhoto;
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
    // A new formatter is built on each bind and uses the device's default time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // judgeTime must hold a number of milliseconds; a non-numeric value throws
    // NumberFormatException.
    holder.setText(R.id.comment_item_time,sdf.format(Long.parseLong(judgeBean.judgeTime)));

    //更新图片布局
    List<String> imageUrls = null;
    if(!TextUtils.isEmpty(judgeBean.picturePath)) {
        // "a.jpg,b.jpg" yields two URLs, and any non-empty path yields at least one entry.
        String[] strarrs=judgeBean.picturePath.split(",");
        if(strarrs!=null){
            imageUrls = new ArrayList<>();
            for(String imgurl:strarrs){
                imageUrls.add(imgurl);
            }
        }
    }
    if (imageUrls!=null) {
        // The row's touchItem flag is passed on to the nested image grid.
        gvImage.setAdapter(new ImageGridAdapter(gvImage, imageUrls, R.layout.item_gv_image,context,touchItem));
    } else {
        // Clearing the adapter keeps a recycled grid from showing the previous row's images.
        gvImage.setAdapter(null);
    }
    //图片布局点击监听
    final List<String> finalImageUrls = imageUrls;
    gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(context, ImageDisplayActivity.class);
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) finalImageUrls);
        intent.putExtra("index", i);
        context.startActivity(intent);
      }
    });
    //更新回复
    if(judgeBean.reply==null){
        holder.getView(R.id.comment_ll_replycontainer).setVisibility(View.GONE);
    }else{
        holder.getView(R.id.comment_ll_replycontainer).setVisibility(View.VISIBLE);
        ((TextView)holder.getView(R.id.comment_tv_recontent)).setText(judgeBean.reply);
        int renameid = -1;
        // judgeType must be non-null. "1" to "4" select a reply label, and any other value leaves
        // the label text as it was.
        switch (judgeBean.judgeType){
            case "1":
                renameid = 0;
                break;
            case "2":
                renameid = 1;
                break;
            case "3":
                renameid = 2;
                break;
            case "4":
                renameid = 3;
                break;
        }
        switch (renameid){
            case 0:
                holder.setText(R.id.comment_tv_rename,"抢看者回复我：");
                break;
            case 1:
                holder.setText(R.id.comment_tv_rename,"邀请者回复我：");
                break;
            case 2:
                holder.setText(R.id.comment_tv_rename,"抢单者回复我：");
                break;
            case 3:
                holder.setText(R.id.comment_tv_rename,"请求者回复我：");
                break;
        }
    }

  }
}
