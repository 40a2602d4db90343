/*
 * Shows the details of a post the user has published and lets them bring it online, take it down,
 * delete, edit or share it. initView reads postId and postType from the intent, shows the loading
 * state and requests the post, with the activity itself as the callback. onSuccess passes the
 * result to showPost, which fills the views and sets pendingOnline from the status string. Clicks
 * go through widgetClick. The action button and the delete entries go through requireLoginThen to
 * changePostStatus, which sends a new status and then relabels the screen on success. The
 * submitting flag stops a second status request from being sent while one is already running.
 */
package com.selrora.comm.folkcamjy.activities.message;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.PreviewActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.SendInvitationActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.SendRequestActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.RechargeWDdialogFragment;
import com.selrora.comm.folkcamjy.dialogs.ShareDialogFragment;
import com.selrora.comm.folkcamjy.jpush.JpushSendTopics;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.social.PostService;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;

import java.util.HashMap;
import java.util.Map;

/**
 * 已发布帖子
 */
public class PostDisplaySelfActivity extends BaseActivity implements ApiCallback {

	/**
	 * These fields are filled by the view binder, so each name and type has to match what the
	 * binder assigns.
	 */
	@Bind(R.id.flayout_video_shot)
	FrameLayout mFlayoutVideoShot;
	@Bind(R.id.img_eye_location)
	ImageView mImgEyeLocation;
	@Bind(R.id.img_free_view)
	ImageView mImgFreeView;
	@Bind(R.id.img_oto_sex)
	ImageView mImgOtoSex;
	@Bind(R.id.img_oto_video_shot)
	ImageView mImgOtoVideoShot;
	@Bind(R.id.imv_send_sex)
	ImageView mIvSex;
	@Bind(R.id.ll_eye_item_location)
	LinearLayout mLlEyeItemLocation;
	@Bind(R.id.llayout_eye_price)
	LinearLayout mLlayoutEyePrice;
	@Bind(R.id.llayout_eye_user_info)
	LinearLayout mLlayoutEyeUserInfo;
	@Bind(R.id.net_load_view)
	LoadingStateView mNetLoadView;
	@Bind(R.id.oto_txt_more)
	TextView mOtoTxtMore;
	@Bind(R.id.oto_txt_pay_view)
	TextView mOtoTxtPayView;
	@Bind(R.id.titlebar_imgBtn_back)
	ImageButton mTitlebarImgBtnBack;
	@Bind(R.id.titlebar_imgBtn_more)
	ImageButton mTitlebarImgBtnMore;
	@Bind(R.id.titlebar_tv_save)
	TextView mTitlebarTvSave;
	@Bind(R.id.tv_feed_status)
	TextView mTvFeedStatus;
	@Bind(R.id.txt_sex_require)
	TextView mTvrequireSex;
	@Bind(R.id.txt_eye_feed_title)
	TextView mTxtEyeFeedTitle;
	@Bind(R.id.txt_eye_location)
	TextView mTxtEyeLocation;
	@Bind(R.id.txt_eye_post_author)
	TextView mTxtEyePostAuthor;
	@Bind(R.id.txt_eye_price)
	TextView mTxtEyePrice;
	@Bind(R.id.oto_txt_del)
	TextView mTxtOtoDel;
	@Bind(R.id.txt_oto_item_time)
	TextView mTxtOtoItemTime;
	@Bind(R.id.txt_oto_praise)
	TextView mTxtOtoPraise;
	@Bind(R.id.txt_oto_price_type)
	TextView mTxtOtoPriceType;
	@Bind(R.id.txt_oto_total_invitation)
	TextView mTxtOtoTotalInvitation;
	@Bind(R.id.txt_send_loading_status)
	TextView mTxtSendLoadingStatus;
	@Bind(R.id.txt_send_loading_status1)
	TextView mTxtSendLoadingStatus1;
	@Bind(R.id.txt_titlebar_title)
	TextView mTxtTitlebarTitle;

	/**
	 * Comes from the intent and defaults to 0. Type 1 edits through the invitation screen and
	 * shares with "0". Type 2 hides the video and shows a sex requirement. The value is sent as a
	 * string with every request.
	 */
	private int postType;

	/**
	 * A new dialog is created on each changePostStatus call, and the callbacks dismiss whichever
	 * dialog is current at that moment.
	 */
	private LoadingDialogFragment loadingDialog;
	/**
	 * Holds rspError from the last failed status change. In the "10005" case, the confirm handler
	 * sends it as the postId of the post to take down.
	 */
	private String errorMessage;
	/**
	 * The popup content and the popup window are both created once, on the first showMoreMenu
	 * call.
	 */
	private View popupContent;
	private UserBean user;
	private PopupWindow popupWindow;
	/**
	 * True for statuses "1", "6" and "7", and after a successful take-down. It decides whether the
	 * action sends status "1" or "2", and whether the first menu entry edits or shares.
	 */
	private boolean pendingOnline;
	/**
	 * Null until showPost runs. previewVideo, the share and edit paths, and changePostStatus all
	 * read it.
	 */
	private PostingBean posting;
	private String hint;
	private boolean hidden;
	private PostService postLoader;
	private boolean submitting;

	private String postId;
	private PostServiceImpl postingApi;
	@Bind(R.id.post_detail_container)
	LinearLayout postDetailcontainer;
	/**
	 * Set by showPost: true when the numeric status is 6 or more.
	 */
	private boolean removed;

	/**
	 * The load request is the only call that passes this activity as the callback, so the data is
	 * cast straight to a post.
	 */
	@Override public void onSuccess(Object data) {
		showPost((PostingBean)data);
	}

	@Override public void initLayout() {
		setContentView(R.layout.activity_selfpost_display);
	}

	@Override protected void initView() {
		Intent intent = getIntent();
		postId = intent.getStringExtra("postId");
		postType = intent.getIntExtra("postType", 0);
		mTxtTitlebarTitle.setText("帖子详情");

		// Tapping the error state retries the load with the same id and type.
		mNetLoadView.setOnErrorListener(new LoadingStateView.OnErrorListener() {
			@Override public void errorClick() {
				loadPost(postId);
			}
		});
		// Each of these ids has a case in widgetClick.
		mOtoTxtPayView.setOnClickListener(this);
		mOtoTxtMore.setOnClickListener(this);
		mTitlebarImgBtnBack.setOnClickListener(this);
		mFlayoutVideoShot.setOnClickListener(this);
		mTxtOtoDel.setOnClickListener(this);//删除

		// The loading state is shown before the request, and showPost or onFailed replaces it.
		mNetLoadView.setLoading();
		// Both services are created before the first loadPost, because the load and the status
		// changes depend on them.
		postingApi = new PostServiceImpl();
		postLoader = new PostService();
		loadPost(postId);
	}

	private void loadPost(String id) {
		// If getPost throws before it returns, the screen shows the network error state, and the
		// retry listener can reload.
		try{
			postLoader.getPost(id, postType + "", this, this);
		} catch (Exception e) {
			e.printStackTrace();
			mNetLoadView.setNetError();
		}
	}

	@Override public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.oto_txt_pay_view:
				// false means this is not a delete. changePostStatus then picks activation or
				// take-down from pendingOnline.
				requireLoginThen(false);
				break;
			case R.id.oto_txt_more:
				showMoreMenu();
				break;
			case R.id.titlebar_imgBtn_back:
				finish();
				break;
			case R.id.flayout_video_shot:
				previewVideo();
				break;
			// The delete text and the popup's report entry both delete, because bindMoreMenu
			// relabels report as delete.
			case R.id.oto_txt_del:
				requireLoginThen(true);
				dismissMoreMenu();
				break;
			// These ids belong to the popup; bindMoreMenu points their clicks at this activity.
			case R.id.txt_more_invitation:
				if (pendingOnline) {
					editPost();
				} else {
					showShareDialog();
				}
				dismissMoreMenu();
				break;
			case R.id.txt_more_report:
				requireLoginThen(true);
				dismissMoreMenu();
				break;
			case R.id.txt_more_cancel:
				dismissMoreMenu();
				break;
		}
	}
	private void previewVideo() {
		Bundle bundle = new Bundle();
		// type 1 together with the post's video path is what this code passes to the preview
		// screen.
		bundle.putInt("type", 1);
		bundle.putString("path", posting.videoPath);
		Intent intent = new Intent(PostDisplaySelfActivity.this, PreviewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void showShareDialog() {
		ShareDialogFragment shareDialogFragment = null;
		// Type 1 posts share with "0" and all other types share with "1".
		if (postType == 1) {
			shareDialogFragment = ShareDialogFragment.newInstance("0", posting);
		} else {
			shareDialogFragment = ShareDialogFragment.newInstance("1", posting);
		}
		// Any dialog already showing under this tag is removed first, so a second tap does not
		// stack two share dialogs.
		FragmentUtil.removeFragmentByTag(currentActivity, "shareDialogFragment");
		shareDialogFragment.show(getFragmentManager(), "shareDialogFragment");
		dismissMoreMenu();
	}

	private void editPost() {
		// Only types 1 and 2 open an editor; for any other type, only the menu is dismissed.
		if (postType == 1) {
			Intent intent = new Intent(PostDisplaySelfActivity.this, SendInvitationActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", "1");
			bundle.putSerializable("postingBean", posting);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (postType == 2) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("postingBean", posting);
			bundle.putString("atyType", "1");
			UiUtils.startActivityWithExtras(PostDisplaySelfActivity.this,
					SendRequestActivity.class, bundle);
		}
		dismissMoreMenu();
	}

	/**
	 * Show the post's detail.
	 */
	public void showPost(PostingBean post) {
		// Skips the update when the views have already been cleared by unbind, for example when
		// the response arrives after the screen is gone.
		if (mNetLoadView != null) {
            String sex = post.sendSex;
            if (postType == 2) {
                mFlayoutVideoShot.setVisibility(View.GONE);
                // "0" shows the female-only label, "1" shows the male-only label, and anything
                // else clears it.
                if ("0".equals(sex)) {
                    mTvrequireSex.setText("|限女性抢单");
                } else if ("1".equals(sex)) {
                    mTvrequireSex.setText("|限男性抢单");
                } else {
                    mTvrequireSex.setText("");
                }
            } else {
                mTvrequireSex.setText("");
				// Non-type-2 posts load the video frame; the placeholder image is shown while it
				// loads and if it fails.
				Glide.with(this).load(post.videoFrame).
						placeholder(R.drawable.ic_no_loading).error(R.drawable.ic_no_loading).into
                        (mImgOtoVideoShot);
			}
			this.posting = post;
			mTxtEyeFeedTitle.setText(post.postTitle);
			mTxtEyeLocation.setText(post.postPlace);

			// Drops everything from the last dot onward, so the price is truncated rather than
			// rounded. For example, 25.0 shows as "25" and 25.9 also shows as "25".
			String price = post.postPrice + "";
			if (price.contains(".")) {
				mTxtEyePrice.setText(price.substring(0, price.lastIndexOf(".")));
			}else {
				mTxtEyePrice.setText(price);
			}
			mTxtEyePostAuthor.setText(post.nickName + " :");
			mTxtOtoPraise.setText("好评: " + post.judgeHighlyCnt + "%");
			mTxtOtoTotalInvitation.setText("累计请求" + "  " + TimeUtil.formatMinutes(post.serveMinute));
			// Any sex value other than "0", null included, shows the male icon.
			mImgOtoSex.setImageResource(
					"0".equals(post.sex) ? R.drawable.ic_female : R.drawable.ic_male);
			// postTime must be a numeric timestamp string; it is formatted and then converted to
			// display text.
			String time = StringUtils.toDisplayTime(TimeUtil.formatTimestamp(Long.parseLong(post.postTime)));
			mTxtOtoItemTime.setText(time);
			mIvSex.setVisibility(View.GONE);
			// Statuses 6 and above disable the button and label it as taken down. The switch below
			// then overrides this: "6" and "7" become "激活上线", and "8" to "11" hide the button. So
			// the taken-down label only stays for other numeric statuses of 6 or more.
			if (Integer.parseInt(post.status) >= 6) {
				mOtoTxtPayView.setSelected(false);
				mOtoTxtPayView.setText("帖子已撤下");
				removed = true;
			} else {
				removed = false;
				mOtoTxtPayView.setSelected(true);
			}
			// Statuses "8" to "11" leave pendingOnline unchanged, and only "10" and "11" touch the
			// more and delete views.
			switch (post.status) {
				case "1":
				case "6":
				case "7":
					mTvFeedStatus.setText("【待上线】");
					mOtoTxtPayView.setText("激活上线");
					pendingOnline = true;
					break;
				case "2":
				case "3":
				case "4":
				case "5":
					mTvFeedStatus.setText("【已上线】");
					mOtoTxtPayView.setText("撤下");
					pendingOnline = false;
					break;
				case "8":// 未通过
					mTvFeedStatus.setText("【未通过审核】");
					mOtoTxtPayView.setVisibility(View.GONE);
					break;
				case "9":// 违规下架被举报
					mTvFeedStatus.setText("【被举报下线】");
					mOtoTxtPayView.setVisibility(View.GONE);
					break;
				case "10":
					mTvFeedStatus.setText("【已删除】");
					mOtoTxtPayView.setVisibility(View.GONE);
					mOtoTxtMore.setVisibility(View.GONE);
					mTxtOtoDel.setVisibility(View.GONE);
					break;
				case "11":
					mTvFeedStatus.setText("【人工审核被下架】");
					mOtoTxtPayView.setVisibility(View.GONE);
					mOtoTxtMore.setVisibility(View.GONE);
					mTxtOtoDel.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
			mNetLoadView.dismiss();
		}
	}

	/**
	 * Code "-7" means the post has expired. It shows an empty state with no retry and hides the
	 * details; every other code shows the retryable network error.
	 */
	@Override public void onFailed(String stateCode, String message) {
		if (mNetLoadView != null) {
			if ("-7".equals(stateCode)) {
				mNetLoadView.setEmptyData(true, "帖子已失效", false, "", true, R.drawable.ic_no_feed);
				postDetailcontainer.setVisibility(View.GONE);
			} else {
				mNetLoadView.setNetError();
			}
		}
	}

	private void requireLoginThen(boolean delete) {
		user = FolkApplication.currentUser;
		// With no logged-in user or customer id, the login screen opens and nothing is sent.
		if (user == null || user.customerId == null) {
			Intent intent = new Intent(PostDisplaySelfActivity.this, LoginActivity.class);
			startActivity(intent);
		} else {
			changePostStatus(delete);
		}
	}

	private void changePostStatus(final boolean delete) { if (submitting)
		return;
		Map<String, String> param = new HashMap<>();
		param.put("postId", posting.postId);
		// delete sends "3", activation sends "1" and take-down sends "2". The dialog text is
		// chosen to match.
		if (delete) {
			param.put("status", "3");
			loadingDialog = LoadingDialogFragment.newInstance("正在删除中...");
		} else if (pendingOnline) {
			loadingDialog = LoadingDialogFragment.newInstance("正在激活上线中...");
			param.put("status", "1");
		} else {
			loadingDialog = LoadingDialogFragment.newInstance("正在撤销中...");
			param.put("status", "2");
		}
		loadingDialog.setCancelable(false);
		// Removes any earlier loading dialog under the same tag before showing a new one that
		// cannot be cancelled.
		FragmentUtil.removeFragmentByTag(currentActivity, "tag");
		loadingDialog.show(getFragmentManager(), "tag");
		param.put("postType", postType + "");

		EndTopicDao dao = new EndTopicDao(PostDisplaySelfActivity.this);
		String customerId = FolkApplication.customerId;
		// The order id sent is the tradeId stored for the application-wide customer id.
		String tradeId = dao.queryByCustomerId(customerId).tradeId;
		param.put("customerId", customerId);
		param.put("orderId", tradeId);
		// Set right before the request and cleared first thing in both callbacks.
		submitting = true;
		postingApi.upStatus(
				param, this, new Callback2<BaseUrlBean<PostingBean>>() {
					@Override
					public void onSuccess(
							BaseUrlBean<PostingBean> urlBean) {
						submitting = false;
						// On success, the labels are updated locally with no reload; the post is
						// not fetched again.
						if (delete) {
							ToastUtil.show(PostDisplaySelfActivity.this, "删帖成功");
							mTvFeedStatus.setText("【已删除】");
							mOtoTxtPayView.setVisibility(View.GONE);
							mOtoTxtMore.setVisibility(View.GONE);
							mTxtOtoDel.setVisibility(View.GONE);

						} else if (pendingOnline) {
							ToastUtil.show(PostDisplaySelfActivity.this, "上线成功");
							// After going online, a push message is sent with the returned data,
							// and its result is ignored.
							new JpushSendTopics()
									.sendMessage(urlBean.data, new ApiCallback<String>() {
										@Override public void onSuccess(String s) {
											handleResult(s);
										}

										@Override public void onFailed(String stateCode, String message) {

										}

										private void handleResult(String res) {
										}
									});
							mTvFeedStatus.setText("【已上线】");
							mOtoTxtPayView.setText("撤下");
							pendingOnline = false;
						} else {
							ToastUtil.show(PostDisplaySelfActivity.this, "撤帖成功");
							mTvFeedStatus.setText("【待上线】");
							mOtoTxtPayView.setText("激活上线");
							pendingOnline = true;
						}
						loadingDialog.dismiss();
					}

					@Override
					public void onFailed(String rspCode, String rspError) {
						submitting = false;
						errorMessage = rspError;
						loadingDialog.dismiss();
						// "10005" means another post is already online. On confirm, the post whose
						// id came back in rspError is taken down.
						if (rspCode.equals("10005")) {
							final CommonDialogFragment commonDialogFragment = CommonDialogFragment
									.newInstance(
											"同一时间只允许一个邀请帖上线!请先撤下已上线的邀请帖，然后再激活本帖。",
											"0", rspError);
							FragmentUtil.removeFragmentByTag(currentActivity, "commonDialogFragment");
							commonDialogFragment
									.show(getFragmentManager(), "commonDialogFragment");
							commonDialogFragment.setListener(new CommonDialogFragment.CommonDialogCallback() {
								@Override public void onConfirm() {
									Map<String, String> param = new HashMap<>();

									LogUtil.debug("要撤销的帖子id为：" + errorMessage);

									if (errorMessage != null) {
										param.put("postId", errorMessage);
									}
									param.put("status", "2");
									param.put("postType", postType + "");

									EndTopicDao dao = new EndTopicDao(PostDisplaySelfActivity.this);
									String customerId = FolkApplication.customerId;
									String tradeId = dao.queryByCustomerId(customerId).tradeId;

									param.put("customerId", customerId);
									param.put("orderId", tradeId);
									postingApi.upStatus(param, this, new Callback2<BaseUrlBean<PostingBean>>() {
										@Override public void onSuccess(BaseUrlBean<PostingBean> data) {
											// This re-enters with submitting already cleared and
											// pendingOnline still true. It therefore sends
											// activation "1" again for this post.
											changePostStatus(false);
											loadingDialog.dismiss();
										}

										@Override public void onFailed(String stateCode, String message) {
											loadingDialog.dismiss();
											ToastUtil.show(PostDisplaySelfActivity.this, getResources()
													.getString(R.string.toast_net_error_txt));
										}
									});
								}

								@Override public void onCancel(String stateCode, String error) {
									// Dismisses only if the dialog is still attached, because the
									// failure path has already called dismiss.
									if ((loadingDialog != null) && loadingDialog.isAdded()) {
										loadingDialog.dismiss();
									}
								}
							});
						} else if (rspCode.equals("10006")) {
							if ((loadingDialog != null) && loadingDialog.isAdded()) {
								loadingDialog.dismiss();
							}
							ToastUtil.show(PostDisplaySelfActivity.this, rspError);
							// "10006" shows the error text and then the recharge dialog.
							showRechargeDialog();
						} else {
							if ((loadingDialog != null) && loadingDialog.isAdded()) {
								loadingDialog.dismiss();
							}
							ToastUtil.show(PostDisplaySelfActivity.this, rspError);
						}
					}
				}
		);

	}

	private void showRechargeDialog() {
		RechargeWDdialogFragment dialogFragment = new RechargeWDdialogFragment();
		Bundle bundle = new Bundle();
		// The dialog's body text comes from a string resource passed in its arguments.
		bundle.putString("content",
				PostDisplaySelfActivity.this.getResources()
						.getString(R.string.wd_less_content));
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getFragmentManager(), "RechargeWDdialogFragment");
	}

	private void showMoreMenu() {
		// The window is created once and reused on every later call.
		if (popupContent == null) {
			popupContent = View.inflate(PostDisplaySelfActivity.this, R.layout
					.oto_more_popwindow_layout, null);
			popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// Returning false lets every touch continue to normal handling; outside touches still
			// close the focusable popup.
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			// The screen dim is restored on every dismissal, whether it comes from a menu entry or
			// an outside touch.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override public void onDismiss() {
					setWindowAlpha(1f);
				}
			});
			ColorDrawable dw = new ColorDrawable(0x90000000);
			popupWindow.setBackgroundDrawable(dw);
		}
		// Rebound each time it opens, so the first entry reflects the current pendingOnline.
		bindMoreMenu(popupContent);
		// The back button only supplies the window to attach to; Gravity.BOTTOM with zero offsets
		// places the popup at the bottom of the screen.
		popupWindow.showAtLocation(mTitlebarImgBtnBack, Gravity.BOTTOM, 0, 0);
		setWindowAlpha(0.7f);
	}

	private void bindMoreMenu(View view) {
		View tvComment = view.findViewById(R.id.txt_more_comment);
		TextView tvShare = (TextView)view.findViewById(R.id.txt_more_share);
		TextView tvInvitation = (TextView)view.findViewById(R.id.txt_more_invitation);
		TextView tvReport = (TextView)view.findViewById(R.id.txt_more_report);
		// The report entry is relabelled as delete, and widgetClick sends it to a delete request.
		tvReport.setText("删除");

		TextView tvCancel = (TextView)view.findViewById(R.id.txt_more_cancel);
		tvComment.setVisibility(View.GONE);
		tvShare.setVisibility(View.GONE);
		if (pendingOnline) {
			tvInvitation.setText("编辑");
		} else {
			tvInvitation.setText("分享");
		}
		tvInvitation.setOnClickListener(this);

		tvReport.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

	public void setWindowAlpha(float alpha) {
		// 1f is fully opaque; showMoreMenu uses 0.7f to dim the screen behind the popup.
		WindowManager.LayoutParams lp = currentActivity.getWindow().getAttributes();
		lp.alpha = alpha;
		currentActivity.getWindow().setAttributes(lp);
	}

	private void dismissMoreMenu() {
		// The popup only exists after the first showMoreMenu call, and the title-bar delete calls
		// this even if no menu was ever opened.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

	}
}
