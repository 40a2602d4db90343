/*
 * Binds a list of a user's posts, showing a title coloured by the sender's sex, a review status
 * with an optional reason line, a bid price and an update time. setSelectable shows or hides each
 * row's checkbox and redraws, and each checkbox is only set from the bean's isSelected flag; no
 * listener is set here.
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
import com.selrora.comm.folkcamjy.api.bean.MessageBean;
import com.selrora.comm.folkcamjy.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class TopicAdapter extends BaseListAdapter<MessageBean> {
	private boolean selectable;
	Context context;
	private String requireText;
	private String postPrice;

	public TopicAdapter(AbsListView view, List<MessageBean> data, int layoutId, Context context) {
		super(view, data, layoutId);
		this.context = context;
	}

	/**
	 * The redraw makes every visible row apply the new checkbox visibility.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder h, MessageBean item, boolean isScrolling) {
		super.convert(h, item, isScrolling);
		TextView topicTitle = h.getView(R.id.topic_title);
		topicTitle.setText(item.postTitle);
		CheckBox cb = h.getView(R.id.item_ckb_select);
		cb.setVisibility(selectable ? View.VISIBLE : View.GONE);
		// The checked state is read from the bean, so it survives recycling.
		cb.setChecked(item.isSelected);

		// Codes 0 and 1 hide the warning line. Codes 2-7, 9, 10 and 11 show postResult in it. Any
		// other code, such as 8, hides the warning line and clears the status label.
		switch(item.isPassPost){
			case 0:
				h.getView(R.id.topic_warn).setVisibility(View.GONE);
				h.setText(R.id.topic_state,"已上线");
				break;
			case 1://审核通过
				h.getView(R.id.topic_warn).setVisibility(View.GONE);
				h.setText(R.id.topic_state,"审核通过");

				break;
			case 2:
			case 3:
			case 4:
			case 5:
				h.getView(R.id.topic_warn).setVisibility(View.VISIBLE);
				// The reason line shows postResult only for these rejection codes; postResult is
				// taken as it stands.
				h.setText(R.id.topic_warn,item.postResult);
				h.setText(R.id.topic_state,"审核未通过");
				break;
			case 6:
			case 7:
				h.getView(R.id.topic_warn).setVisibility(View.VISIBLE);
				h.setText(R.id.topic_warn,item.postResult);
				h.setText(R.id.topic_state,"帖子违规");
				break;
			case 9://用户多次举报下线
				h.getView(R.id.topic_warn).setVisibility(View.VISIBLE);
				h.setText(R.id.topic_state,"被用户多次举报下线");
				h.setText(R.id.topic_warn,item.postResult);
				break;
			case 10:
			case 11:
				h.getView(R.id.topic_warn).setVisibility(View.VISIBLE);
				h.setText(R.id.topic_state,"系统自动撤下");
				h.setText(R.id.topic_warn,item.postResult);
				break;
			default:
				h.getView(R.id.topic_warn).setVisibility(View.GONE);
				h.setText(R.id.topic_state,"");
				break;
		}

		// "0" is red, "1" blue, and "2" or empty black; any other value sets no colour, so the row
		// keeps its previous one.
		String sex = item.sendSex;
		if (TextUtils.isEmpty(sex)) {
			topicTitle.setTextColor(StringUtils.getColor(R.color.normal_black));
		}else{
			if (sex.equals("2")) {
				topicTitle.setTextColor(StringUtils.getColor(R.color.normal_black));
			}
			else if(sex.equals("0")){
				topicTitle.setTextColor(StringUtils.getColor(R.color.female_red));
			}
			else if(sex.equals("1")){
				topicTitle.setTextColor(StringUtils.getColor(R.color.male_blue));
			}
		}

		// Everything from the last dot on is cut, so "12.50" becomes "12" and "12" stays as is;
		// postPrice must not be null.
		postPrice = item.postPrice;
		if (postPrice.contains(".")) {
			int indexOf = postPrice.lastIndexOf(".");
			postPrice = postPrice.substring(0,indexOf);
		}
		// requireText is a field, not a local. If postType is neither 1 nor 2, the text is cleared.
		if (item.postType == 1) {
			requireText = "出价: "+postPrice + "玩豆/分钟";
		}else if (item.postType == 2) {
			requireText =  "出价: "+postPrice + "玩豆/分钟";
		}else {
			requireText = "";
		}

		h.setText(R.id.topic_require, requireText);
		// A new formatter on each bind uses the default time zone, and format(Object) accepts only
		// a Date or a Number of milliseconds for updateTime.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		h.setText(R.id.topic_time, simpleDateFormat.format(item.updateTime));
	}
}
