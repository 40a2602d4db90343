/*
 * Shows a notification banner at the top of the screen by adding an inflated view straight to the
 * WindowManager, then removes it when a delayed HIDE message reaches its Handler. showShort keeps
 * the banner for 2000 ms. showLong first cancels pending hides and removes the current banner,
 * then keeps its own for 5000 ms. postId and msgId are set by the show calls and read by onClick.
 * A tap marks the message read, clears its JPush notification, opens PostDisplayActivity and hides
 * the banner.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.message.PostDisplayActivity;
import com.selrora.comm.folkcamjy.repository.order.PushListDao;

/**
 *    功能：顶部推送通知弹窗
 */
public class NoticeToast implements View.OnClickListener {

	private static final String TAG = "AddressToast";
	public static final int HIDE = 0;//隐藏弹窗
	public static final int NOTIC_LONG  = 1;
	public static final int NOTIC_SHORT  = 2;
	Context context;
	WindowManager mWM;
	/**
	 * Built once in the constructor and reused for every banner added.
	 */
	WindowManager.LayoutParams mParams;
	private View mView;
	private String postId;
	private int msgId;
	public NoticeToast(Context context) {
		this.context = context;
		// 获取WindowManager  服务
		mWM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

		mParams = new WindowManager.LayoutParams();
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// NOT_FOCUSABLE with NOT_TOUCH_MODAL lets key input, and touches outside the banner, reach
		// the window beneath while the banner still takes its own taps.
		mParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_DIM_BEHIND
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.type = WindowManager.LayoutParams.TYPE_TOAST; //窗口的类型
		mParams.gravity = Gravity.TOP;
		mParams.x = 0;
		mParams.y = 0;
		// With FLAG_DIM_BEHIND set above, a dim amount of 0 leaves the screen behind the banner
		// undimmed.
		mParams.dimAmount = 0;
	}
	public void showShort(String title,String content, String postId) {
		this.postId = postId;
		mView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.notification_show_layout, null);
				TextView title_tv = (TextView)mView.findViewById(R.id.notice_title);
				TextView content_tv = (TextView)mView.findViewById(R.id.notice_content);
				title_tv.setText(title);
				content_tv.setText(content);
				mView.setOnClickListener(this);
		mWM.addView(mView, mParams);
		Message message = Message.obtain();
		message.what = HIDE;
		mHandler.sendMessageDelayed(message,2000);
	}
	public void showLong(String title,String content, String postId, int msgId) {
		this.postId = postId;
		this.msgId = msgId;
		// Dropping queued HIDE messages keeps an earlier timer from closing this banner early.
		// hide then detaches a banner still showing so two are not stacked.
		mHandler.removeMessages(HIDE);
		hide();
		mView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.notification_show_layout, null);

		TextView title_tv = (TextView)mView.findViewById(R.id.notice_title);
		TextView content_tv = (TextView)mView.findViewById(R.id.notice_content);
		title_tv.setText(title);
		content_tv.setText(content);
		mView.setOnClickListener(this);
		mWM.addView(mView, mParams);
		Message message = Message.obtain();
		message.what = HIDE;
		mHandler.sendMessageDelayed(message,5000);
	}
	public void hide() {
		// A call with no banner, or a repeated call, does nothing. Clearing mView makes the next
		// show inflate a fresh view.
		if (mView != null) {
			if (mView.getParent() != null) {
				mWM.removeView(mView);
			}
			mView = null;
		}
	}

	/**
	 * Built with the no-argument constructor, so it uses the Looper of the thread that creates
	 * NoticeToast, and hide runs on that thread.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case HIDE:
					hide();
					break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(context, PostDisplayActivity.class);
		intent.putExtra("postId", postId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// showShort leaves msgId as it was, so a tap uses the msgId from the last showLong, or 0
		// if there was none.
		new PushListDao(context).markReadByMsgId(msgId + "");
		JPushInterface.clearNotificationById(context, msgId);//去掉这条通知
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);//先要配intent
		try {
			pi.send(context, 0, intent);//然后执行
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}finally {
			// Runs whether send worked or threw, so the banner closes after every tap.
			hide();
		}
	}
}
