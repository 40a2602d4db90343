/*
 * Binds a friend list where each row shows a display name, a gender icon, a rounded avatar, a
 * radio button and a letter header. The adapter registers itself as the list's click listener and
 * keeps one checked row by clearing the previously clicked bean and setting the new one before a
 * full redraw. Headers appear only where a row is the first in the list whose sortLetters starts
 * with the same uppercase letter.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;

import java.util.List;

public class FriendAdapter3 extends BaseListAdapter<FriendBean> implements AdapterView.OnItemClickListener {
	/**
	 * Both positions start at -1, meaning no row has been clicked yet.
	 */
	int previousPosition = -1;
	int selectedPosition = -1;
	private Context context;

	public FriendAdapter3(AbsListView view, List<FriendBean> data, int layoutId, Context context) {
		super(view, data, layoutId);
		this.context = context;
		view.setOnItemClickListener(this);
	}

	@Override
	public void convert(ViewHolder h, FriendBean item, boolean isScrolling, int position) {
		super.convert(h, item, isScrolling, position);

		// A non-empty remark name wins over the nickname.
		if (TextUtils.isEmpty(item.remarkName)) {
			h.setText(R.id.item_contact_name, item.nickName);
		} else {
			h.setText(R.id.item_contact_name, item.remarkName);
		}

		// Only sex 1 gets the male icon; every other value, including 0, gets the female one.
		h.setImageResource(R.id.item_contact_gender, item.sex==1 ? R.drawable.ic_male : R.drawable.ic_female);

		ImageView image = h.getView(R.id.item_contact_icon);
		String photoUrl = item.photo;
		// An empty or null URL loads the default head drawable directly, with the same 5-pixel
		// rounding as a real photo.
		if (!TextUtils.isEmpty(photoUrl)) {
			 Glide.with(context).load(photoUrl).error(R.drawable.ic_none_head)
			 .transform(new GlideRoundTransform(context, 5))
			 .into(image);
		} else {
			Glide.with(context).load(Integer.valueOf(R.drawable.ic_none_head))
					.transform(new GlideRoundTransform(context, 5)).into(image);
		}
		RadioButton rdb = h.getView(R.id.item_select_rdb);
		// The radio state comes from the bean, so it survives view recycling; onItemClick sets it.
		rdb.setChecked(dataList.get(position).isChecked);

		// A null sortLetters is written back as "#" on the bean itself, so it groups with the "#"
		// header.
		if (item.sortLetters==null) {
			item.sortLetters="#";
		}

		// For example, "b" becomes 'B', and the header shows only when this row is the first 'B'
		// row.
		int positionForSection = getPositionForLetter(item.sortLetters.toUpperCase().charAt(0));

		// Show the letter header only on the first item of each letter group
		if (positionForSection == position) {
			h.setText(R.id.item_contact_tv_header, (CharSequence) ((FriendBean) item).sortLetters);
			h.getView(R.id.item_contact_tv_header).setVisibility(View.VISIBLE);

		} else {
			h.getView(R.id.item_contact_tv_header).setVisibility(View.GONE);
		}
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForLetter(int section) {
		// A linear scan on every bind. It assumes rows are sorted so that each letter's rows are
		// contiguous, and that every sortLetters up to the match is non-empty; a null one counts
		// as "#". It returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = dataList.get(i).sortLetters;
			if (sortStr == null) {
				sortStr = "#";
			}
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicking row 3 and then row 5 unchecks bean 3, checks bean 5 and redraws, so at most one
		// bean is checked by this path.
		previousPosition = selectedPosition;
		if(previousPosition!=-1){
			dataList.get(previousPosition).isChecked =false;
		}

		selectedPosition = position;
		dataList.get(selectedPosition).isChecked = true;
		notifyDataSetChanged();
	}

}
