/*
 * Binds one list row for each group of up to two judgement entries (List<JudgeBean>). For each
 * entry it fills the title, text, level icon, time, circular head photo and any reply, and it sets
 * the reply buttons against the current user id in FolkApplication.customerId. convert first lets
 * bindJudges fill texts and make a first pass at visibility from category and role. It then calls
 * showReplyDialog with sign 0, whose rules can hide buttons again but never open anything. Each
 * reply button calls showReplyDialog with sign 1 or 2, which re-reads the group by position and
 * opens a ReplyDialogFragment when the chosen entry is open to reply; a successful reply posts a
 * ReplyMsgEvent. The fields judges, holder and replyDialog keep only the values of the latest
 * showReplyDialog call.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.ReplyMsgEvent;
import com.selrora.comm.folkcamjy.dialogs.ReplyDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;

import java.util.List;

/**
 * 评论适配器
 * txt_btn_reply		回复按钮
 * ll_reply_detail		回复内容部分view
 * txt_comment_reply_title		回复标题
 * txt_comment_reply_content 	回复内容
 * txt_comment_title		评论标题
 */

public class JudgeCommentAdapter extends BaseListAdapter<List<JudgeBean>> {
	/**
	 * Group read from data at the row position by the latest showReplyDialog call. It is
	 * overwritten on every call, including the sign-0 pass that each convert makes.
	 */
	private List<JudgeBean> judges;
	/**
	 * Selects the label set in bindJudges. 101 gives first-person titles with reply buttons, and
	 * 102 hides the reply buttons and gives third-person titles. Any other value sets no titles
	 * and no reply details, though description, level, time and photo are still bound.
	 */
	private int category;
	/**
	 * 回复dialog
	 */
	private ReplyDialogFragment replyDialog;
	/**  0：抢看者  1：邀请者  2：抢单者  3：请求者*/
	private int role;

	/**
	 * Holder of the row handled by the latest showReplyDialog call; the button visibility changes
	 * made there apply to this row until a call for another row replaces it.
	 */
	private ViewHolder holder;

	/**
	 * category and role are fixed for the adapter's life and apply to every row; the list view,
	 * data and layout id go to BaseListAdapter.
	 */
	public JudgeCommentAdapter(AbsListView gridView, List<List<JudgeBean>> data, int resLayoutId, int category, int role) {
		super(gridView, data, resLayoutId);
		this.category = category;
		this.role = role;
	}

	/**
	 * Rows with an empty group get no binding from this method and no click listeners. bindJudges
	 * must run before the sign-0 showReplyDialog call, because that call's GONE settings have to
	 * overwrite the VISIBLE ones bindJudges may set.
	 */
	@Override public void convert(final ViewHolder holder, final List<JudgeBean> judgeBeans, boolean isScorlling, final int i) {
		super.convert(holder, judgeBeans, isScorlling);
		// imgHead2 is only drawn into when the group holds two entries.
		final ImageView imgHead1 = (ImageView) holder.getView(R.id.img_comment_detail_head);
		final ImageView imgHead2 = (ImageView) holder.getView(R.id.img_comment_detail_head1);
		if (judgeBeans.size() != 0) {
			bindJudges(holder, judgeBeans, imgHead1, imgHead2);
			// Sign 0 matches no branch that builds a dialog, so this call only applies the
			// visibility rules. Example: category 101, one entry written by the user with no
			// reply; bindJudges leaves txt_btn_reply VISIBLE and this call sets it GONE.
			showReplyDialog(0, i, holder);
			// Each button passes its own sign: 1 for the first entry, 2 for the second, so the
			// dialog replies to the entry whose button was tapped.
			holder.getView(R.id.txt_btn_reply).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					// i is captured rather than the group, so at tap time showReplyDialog reads
					// data.get(i) again and acts on whatever group that position holds then.
					showReplyDialog(1, i, holder);
				}
			});
			holder.getView(R.id.txt_btn_reply2).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					showReplyDialog(2, i, holder);
				}
			});
		}

	}

	/**
	 * An entry is open to reply when its judgerId differs from the user and its reply is empty.
	 * Sign 1 targets entry 0 and sign 2 targets entry 1. A button is also hidden when the user is
	 * neither judgerId nor customerId of its entry. equals is called on judgerId and on
	 * FolkApplication.customerId, so both must be non-null, and i must be a valid index into data.
	 */
	private void showReplyDialog(int sign, int i, ViewHolder holder) {
		this.holder = holder;
		// A group whose size is neither 1 nor 2 falls through both branches below, so nothing is
		// hidden and no dialog opens.
		judges = data.get(i);
		// Cleared first so a dialog built on an earlier call is never shown again. A new dialog is
		// built only when sign is 1 or 2 and the chosen entry is still open to reply.
		replyDialog = null;
		// With one entry, the open-to-reply branch does not set the button VISIBLE, so it stays as
		// bindJudges left it. Example: entry by another user, reply empty, user is its customerId;
		// under category 101 the button stays VISIBLE and sign 1 builds the dialog for judgeId,
		// while under 102 it stays GONE.
		if (judges.size() == 1) {
			/**
			 * 如果第一条回复内容为空，并且接单号不等于当前登录用户的id，则可回复
			 */

			if (judges.get(0).judgerId.equals(FolkApplication.customerId) || !StringUtils.isEmpty(judges.get(0).reply)) {
				this.holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
			} else {
				// Only the first button can open a dialog here; sign 2 with a single entry builds
				// nothing.
				if (sign == 1) {
					replyDialog = ReplyDialogFragment.newInstance(judges.get(0).judgeId);
				}
			}
			/***********************************************************
			 * 如果自己不是评论条主人的话就不显示了
			 */
			if (!FolkApplication.customerId.equals(judges.get(0).judgerId)
					&& !FolkApplication.customerId.equals(judges.get(0).customerId)) {
				// This gate runs after the reply check, so it hides the button even for an entry
				// that is open to reply when the user has no part in it.
				this.holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
			}
		} else if (judges.size() == 2) {
			// Unlike the one-entry case, a non-empty reply alone does not hide the button here;
			// only authorship by the user does. An entry someone has replied to keeps the
			// visibility bindJudges gave it.
			if (judges.get(0).judgerId.equals(FolkApplication.customerId) || !StringUtils.isEmpty(judges.get(0).reply)) {
				if (judges.get(0).judgerId.equals(FolkApplication.customerId)) {
					this.holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
				}
			} else {
				// This VISIBLE overrides the GONE that bindJudges sets under category 102, unless
				// the ownership checks below hide the button again.
				this.holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
				if (sign == 1) {
					replyDialog = ReplyDialogFragment.newInstance(judges.get(0).judgeId);
				}
			}
			// The same rule for the second entry drives txt_btn_reply2 and sign 2. The two entries
			// are judged independently, so one button can show while the other is hidden.
			if (judges.get(1).judgerId.equals(FolkApplication.customerId) || !StringUtils.isEmpty(judges.get(1).reply)) {
				if (judges.get(1).judgerId.equals(FolkApplication.customerId)) {
					this.holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
				}
			} else {
				this.holder.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
				if (sign == 2) {
					replyDialog = ReplyDialogFragment.newInstance(judges.get(1).judgeId);
				}
			}
			// The ownership checks come after the reply checks so that their GONE wins over any
			// VISIBLE set above.
			if (!FolkApplication.customerId.equals(judges.get(0).judgerId)
					&& !FolkApplication.customerId.equals(judges.get(0).customerId)) {
				this.holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
			}
			// When the user has no part in the second entry, both buttons are hidden, not only the
			// second.
			if (!FolkApplication.customerId.equals(judges.get(1).judgerId)
					&& !FolkApplication.customerId.equals(judges.get(1).customerId)) {
				this.holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
				this.holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
			}
		}
		// A dialog exists only after a tap, because the sign-0 pass from convert always leaves
		// replyDialog null.
		if (replyDialog != null) {
			// context must be an Activity for this cast, because the dialog is shown through that
			// Activity's FragmentManager.
			Activity activity = ((Activity) context);
			// FragmentUtil.removeFragment gets the same tag that show uses on the next line,
			// before the new dialog is added under it.
			FragmentUtil.removeFragment(activity, "replyDialogFragment");
			replyDialog.show(activity.getFragmentManager(), "replyDialogFragment");
			replyDialog.setListener(new ReplyDialogFragment.ReplyListener() {
				@Override public void onReplySuccess() {
					LogUtil.d("发送数据刷新消息");
					// This adapter changes no data itself, so any refresh of the rows after a
					// reply depends on subscribers of this event on the default EventBus.
					org.greenrobot.eventbus.EventBus.getDefault().post(new ReplyMsgEvent());
				}

				// A failed reply is ignored: no event is posted and the button states stay
				// unchanged.
				@Override public void onReplyFailed() {

				}
			});
		}
	}

	/**
	 * Entry 0 uses the base view ids and entry 1 uses the ids ending in 1 or 2. Under category
	 * 101, each title depends on whether the user wrote that entry: 我评价<role> if so, <role>评价我 if
	 * not. A present reply swaps the reply button for the reply detail. Groups larger than two
	 * match neither size branch and bind nothing.
	 */
	private void bindJudges(ViewHolder holder, List<JudgeBean> judgeBeans, ImageView imgHead1, ImageView imgHead2) {
		if (judgeBeans.size() == 1) {
			// With a single entry, the second block and the divider are hidden so that no second
			// entry from a two-entry binding of this holder stays on screen.
			holder.getView(R.id.ll_comment_item_two).setVisibility(View.GONE);
			holder.getView(R.id.ll_divider_line).setVisibility(View.GONE);
			// The description is set before the level checks, which replace it with a level word
			// only when it is empty.
			holder.setText(R.id.txt_comment_content, judgeBeans.get(0).description);
			switch (category) {
				case 101:
					// role picks the other party's name used in the labels, following the field's
					// comment. A role outside 0 to 3 hits default and sets no title or reply text.
					switch (role) {
						case 0:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "我评价抢看者：");
								// The button is hidden and then set again in both reply branches,
								// so its end state depends only on reply: empty gives VISIBLE and
								// non-empty gives GONE.
								holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "抢看者回复我：");
								}
							} else {
								// For an entry written by someone else the same reply rule
								// applies, and the reply title names the user as the one who
								// replied.
								holder.setText(R.id.txt_comment_title, "抢看者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "我回复抢看者：");
								}

							}
							break;
						// Cases 1, 2 and 3 repeat case 0 with other role labels. A change to the
						// button or reply rule must be made in each of them and again in the
						// two-entry copy below.
						case 1:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "我评价邀请者：");
								holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "邀请者回复我：");
								}

							} else {
								holder.setText(R.id.txt_comment_title, "邀请者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "我回复邀请者：");
								}
							}
							break;
						case 2:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "我评价抢单者：");
								holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "抢单者回复我：");
								}
							} else {
								holder.setText(R.id.txt_comment_title, "抢单者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "我回复抢单者：");
								}

							}
							break;
						case 3:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "我评价请求者：");
								holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "请求者回复我：");
								}
							} else {
								holder.setText(R.id.txt_comment_title, "请求者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "我回复请求者：");
								}
							}
							break;
						default:
							break;
					}
					break;
				// Under category 102 the reply button is always GONE here. The reply detail shows
				// whenever a reply exists, and the titles use 他 where 101 uses 我.
				case 102:
					/**
					 * 显示他人的标题
					 * 我显示回复者的回复
					 */
					holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
					if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
						holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
					} else {
						holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
						holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
					}
					switch (role) {
						case 0:
							// The comparison is still against the current user id, so an entry the
							// user wrote is labelled 他评价…; only the wording differs from category
							// 101.
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "他评价抢看者：");
								holder.setText(R.id.txt_comment_reply_title, "抢看者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title, "抢看者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title, "他回复抢看者：");
							}
							break;
						case 1:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "他评价邀请者：");
								holder.setText(R.id.txt_comment_reply_title, "邀请者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title, "邀请者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title, "他回复邀请者：");
							}
							break;
						case 2:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "他评价抢单者：");
								holder.setText(R.id.txt_comment_reply_title, "抢单者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title, "抢单者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title, "他回复抢单者：");
							}
							break;
						case 3:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "他评价请求者：");
								holder.setText(R.id.txt_comment_reply_title, "请求者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_reply_title, "他回复请求者：");
								holder.setText(R.id.txt_comment_title, "请求者评价" + "他" + "：");
							}
							break;
						default:
							break;
					}
					break;
			}

			// judgeLevel "1", "2" or "3" picks the icon and, when description is empty, the
			// fallback word 好评, 中评 or 差评. Any other value leaves img_comment_level unchanged and
			// keeps the description. judgeLevel must be non-null.
			if (judgeBeans.get(0).judgeLevel.equals("1")) {
				holder.setImageResource(R.id.img_comment_level, R.drawable.ic_good_comment);
				if (StringUtils.isEmpty(judgeBeans.get(0).description)) {
					holder.setText(R.id.txt_comment_content, "好评");
				}
			} else if (judgeBeans.get(0).judgeLevel.equals("2")) {
				holder.setImageResource(R.id.img_comment_level, R.drawable.ic_middle_commet);
				if (StringUtils.isEmpty(judgeBeans.get(0).description)) {
					holder.setText(R.id.txt_comment_content, "中评");
				}
			} else if (judgeBeans.get(0).judgeLevel.equals("3")) {
				holder.setImageResource(R.id.img_comment_level, R.drawable.ic_negative_comment);
				if (StringUtils.isEmpty(judgeBeans.get(0).description)) {
					holder.setText(R.id.txt_comment_content, "差评");
				}
			}

			// judgeTime must be a decimal long, for example "123" parses to 123L. An empty or
			// non-numeric value makes Long.parseLong throw NumberFormatException, which stops
			// binding of this row before the photo loads.
			holder.setText(R.id.txt_comment_time, TimeUtil.formatTime(Long.parseLong(judgeBeans.get(0).judgeTime)));

			// head photo drawn as a circle, default head when there is no photo
			if (!StringUtils.isEmpty(judgeBeans.get(0).judgerPhoto)) {
				// error() applies only when a non-empty photo URL fails to load, which shows
				// ic_none_head rather than the ic_normal_male used for an empty field.
				com.bumptech.glide.Glide.with(context).load(judgeBeans.get(0).judgerPhoto)
						.error(R.drawable.ic_none_head)
						.transform(new GlideCircleTransform(context))
						.into(imgHead1);
			} else {
				// Integer.valueOf makes Glide load the drawable resource id as a resource rather
				// than treat it as a path.
				com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.ic_normal_male))
						.transform(new GlideCircleTransform(context))
						.into(imgHead1);
			}
		}

		// For two entries, each text or visibility set for entry 0 has a twin for entry 1 on the
		// suffixed ids, such as txt_comment_title1, ll_reply_detail2 and txt_btn_reply2.
		if (judgeBeans.size() == 2) {
			// The divider and, further down, the second block are made VISIBLE to undo the GONE
			// that a one-entry binding of this holder may have set.
			holder.getView(R.id.ll_divider_line).setVisibility(View.VISIBLE);
			switch (category) {
				case 101:
					switch (role) {
						case 0:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "我评价抢看者：");
								holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "抢看者回复我：");
								}
							} else {
								holder.setText(R.id.txt_comment_title, "抢看者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "我回复抢看者：");
								}
							}
							// The second entry gets its own authorship check, because the two
							// entries can differ: for example, one written by the user and one
							// written about the user.
							if (judgeBeans.get(1).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title1, "我评价抢看者：");
								holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(1).reply)) {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content2, judgeBeans.get(1).reply);
									holder.setText(R.id.txt_comment_reply_title2, "抢看者回复我：");
								}
							} else {
								holder.setText(R.id.txt_comment_title1, "抢看者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(1).reply)) {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content2, judgeBeans.get(1).reply);
									holder.setText(R.id.txt_comment_reply_title2, "我回复抢看者：");
								}
							}
							break;
						// Cases 1 to 3 repeat case 0 for both entries with the other role labels,
						// so rule changes must be copied into each.
						case 1:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "我评价邀请者：");
								holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "邀请者回复我：");
								}
							} else {
								holder.setText(R.id.txt_comment_title, "邀请者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "我回复邀请者：");
								}
							}
							if (judgeBeans.get(1).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title1, "我评价邀请者：");
								holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(1).reply)) {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content2, judgeBeans.get(1).reply);
									holder.setText(R.id.txt_comment_reply_title2, "邀请者回复我：");
								}
							} else {
								holder.setText(R.id.txt_comment_title1, "邀请者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(1).reply)) {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content2, judgeBeans.get(1).reply);
									holder.setText(R.id.txt_comment_reply_title2, "我回复邀请者：");
								}
							}
							break;
						case 2:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "我评价抢单者：");
								holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "抢单者回复我：");
								}
							} else {
								holder.setText(R.id.txt_comment_title, "抢单者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "我回复抢单者：");
								}
							}
							if (judgeBeans.get(1).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title1, "我评价抢单者：");
								holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(1).reply)) {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content2, judgeBeans.get(1).reply);
									holder.setText(R.id.txt_comment_reply_title2, "抢单者回复我：");
								}
							} else {
								holder.setText(R.id.txt_comment_title1, "抢单者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(1).reply)) {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content2, judgeBeans.get(1).reply);
									holder.setText(R.id.txt_comment_reply_title2, "我回复抢单者：");
								}
							}
							break;
						case 3:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "我评价请求者：");
								holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "请求者回复我：");
								}
							} else {
								holder.setText(R.id.txt_comment_title, "请求者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
									holder.setText(R.id.txt_comment_reply_title, "我回复请求者：");
								}
							}
							if (judgeBeans.get(1).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title1, "我评价请求者：");
								holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
								if (TextUtils.isEmpty(judgeBeans.get(1).reply)) {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content2, judgeBeans.get(1).reply);
									holder.setText(R.id.txt_comment_reply_title2, "请求者回复我：");
								}
							} else {
								holder.setText(R.id.txt_comment_title1, "请求者评价我：");
								if (TextUtils.isEmpty(judgeBeans.get(1).reply)) {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
								} else {
									holder.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
									holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
									holder.setText(R.id.txt_comment_reply_content2, judgeBeans.get(1).reply);
									holder.setText(R.id.txt_comment_reply_title2, "我回复请求者：");
								}
							}
							break;
						default:
							break;
					}
					break;
				// Both reply buttons are hidden here, but showReplyDialog may set either back to
				// VISIBLE for an entry still open to reply that the user has a part in.
				case 102:
					holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
					holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
					if (TextUtils.isEmpty(judgeBeans.get(0).reply)) {
						holder.getView(R.id.ll_reply_detail).setVisibility(View.GONE);
					} else {
						holder.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
						holder.setText(R.id.txt_comment_reply_content, judgeBeans.get(0).reply);
					}
					// The second entry's reply detail is handled apart from the first, so either
					// detail can show without the other.
					if (TextUtils.isEmpty(judgeBeans.get(1).reply)) {
						holder.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);
					} else {
						holder.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
						holder.setText(R.id.txt_comment_reply_content2, judgeBeans.get(1).reply);
					}
					switch (role) {
						case 0:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "他评价抢看者：");
								holder.setText(R.id.txt_comment_reply_title, "抢看者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title, "抢看者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title, "他回复抢看者：");
							}
							// The second entry's titles follow the same authorship test as the
							// first, written to the suffixed title views.
							if (judgeBeans.get(1).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title1, "他评价抢看者：");
								holder.setText(R.id.txt_comment_reply_title2, "抢看者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title1, "抢看者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title2, "他回复抢看者：");
							}
							break;
						case 1:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "他评价邀请者：");
								holder.setText(R.id.txt_comment_reply_title, "邀请者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title, "邀请者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title, "他回复邀请者：");
							}
							if (judgeBeans.get(1).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title1, "他评价邀请者：");
								holder.setText(R.id.txt_comment_reply_title2, "邀请者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title1, "邀请者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title2, "他回复邀请者：");
							}
							break;
						case 2:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "他评价抢单者：");
								holder.setText(R.id.txt_comment_reply_title, "抢单者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title, "抢单者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title, "他回复抢单者：");
							}
							if (judgeBeans.get(1).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title1, "他评价抢单者：");
								holder.setText(R.id.txt_comment_reply_title2, "抢单者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title1, "抢单者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title2, "他回复抢单者：");
							}
							break;
						case 3:
							if (judgeBeans.get(0).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title, "他评价请求者：");
								holder.setText(R.id.txt_comment_reply_title, "请求者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title, "请求者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title, "他回复请求者：");
							}
							if (judgeBeans.get(1).judgerId.equals(FolkApplication.customerId)) {
								holder.setText(R.id.txt_comment_title1, "他评价请求者：");
								holder.setText(R.id.txt_comment_reply_title2, "请求者回复" + "他" + "：");
							} else {
								holder.setText(R.id.txt_comment_title1, "请求者评价" + "他" + "：");
								holder.setText(R.id.txt_comment_reply_title2, "他回复请求者：");
							}
							break;
						default:
							break;
					}
					break;
			}
			// The descriptions are set without checks; the level checks below replace either one
			// with its level word only when it is empty.
			holder.getView(R.id.ll_comment_item_two).setVisibility(View.VISIBLE);
			holder.setText(R.id.txt_comment_content, judgeBeans.get(0).description);
			holder.setText(R.id.txt_comment_content1, judgeBeans.get(1).description);

			// Both times must parse as long. A bad second time throws after the first has already
			// been written, leaving the photos and levels of this row unbound.
			holder.setText(R.id.txt_comment_time, TimeUtil.formatTime(Long.parseLong(judgeBeans.get(0).judgeTime)));
			holder.setText(R.id.txt_comment_time1, TimeUtil.formatTime(Long.parseLong(judgeBeans.get(1).judgeTime)));

			// The photo rules match the one-entry case, with error() placed after transform. Each
			// entry loads into its own ImageView, so one missing photo does not affect the other.
			if (!StringUtils.isEmpty(judgeBeans.get(0).judgerPhoto)) {
				com.bumptech.glide.Glide.with(context)
						.load(judgeBeans.get(0).judgerPhoto)
						.transform(new GlideCircleTransform(context))
						.error(R.drawable.ic_none_head).into(imgHead1);
			} else {
				com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.ic_normal_male))
						.transform(new GlideCircleTransform(context))
						.into(imgHead1);
			}

			if (!StringUtils.isEmpty(judgeBeans.get(1).judgerPhoto)) {
				com.bumptech.glide.Glide.with(context)
						.load(judgeBeans.get(1).judgerPhoto)
						.transform(new GlideCircleTransform(context))
						.error(R.drawable.ic_none_head).into(imgHead2);
			} else {
				com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.ic_normal_male))
						.transform(new GlideCircleTransform(context))
						.into(imgHead2);
			}

			// Entry 0's icon goes on img_comment_level and entry 1's on img_comment_level1. Each
			// fallback word replaces only that entry's own empty description, and a level outside
			// "1" to "3" leaves its icon unchanged.
			if (judgeBeans.get(0).judgeLevel.equals("1")) {
				holder.setImageResource(R.id.img_comment_level, R.drawable.ic_good_comment);
				if (StringUtils.isEmpty(judgeBeans.get(0).description)) {
					holder.setText(R.id.txt_comment_content, "好评");
				}
			} else if (judgeBeans.get(0).judgeLevel.equals("2")) {
				holder.setImageResource(R.id.img_comment_level, R.drawable.ic_middle_commet);
				if (StringUtils.isEmpty(judgeBeans.get(0).description)) {
					holder.setText(R.id.txt_comment_content, "中评");
				}
			} else if (judgeBeans.get(0).judgeLevel.equals("3")) {
				holder.setImageResource(R.id.img_comment_level, R.drawable.ic_negative_comment);
				if (StringUtils.isEmpty(judgeBeans.get(0).description)) {
					holder.setText(R.id.txt_comment_content, "差评");
				}
			}
			if (judgeBeans.get(1).judgeLevel.equals("1")) {
				holder.setImageResource(R.id.img_comment_level1, R.drawable.ic_good_comment);
				if (StringUtils.isEmpty(judgeBeans.get(1).description)) {
					holder.setText(R.id.txt_comment_content1, "好评");
				}
			} else if (judgeBeans.get(1).judgeLevel.equals("2")) {
				holder.setImageResource(R.id.img_comment_level1, R.drawable.ic_middle_commet);
				if (StringUtils.isEmpty(judgeBeans.get(1).description)) {
					holder.setText(R.id.txt_comment_content1, "中评");
				}
			} else if (judgeBeans.get(1).judgeLevel.equals("3")) {
				holder.setImageResource(R.id.img_comment_level1, R.drawable.ic_negative_comment);
				if (StringUtils.isEmpty(judgeBeans.get(1).description)) {
					holder.setText(R.id.txt_comment_content1, "差评");
				}
			}
		}
	}

}
