/*
 * Draws the recording progress bar. Each MediaPart of the MediaObject becomes a segment whose
 * width is its share of mMaxDuration, with separators between segments, a marker at the 6000 point
 * and a blinking white block at the current end. While the view is attached, a Handler flips the
 * blink state every 300 ms and invalidates so onDraw repaints. Widths are relative to
 * mMaxDuration, so setMaxDuration and setData are expected before drawing. Once total duration
 * exceeds the maximum plus 1000, onDraw calls the listener's onFinished instead of drawing.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.camera.MediaObject;
import com.selrora.comm.folkcamjy.util.DisplayUtil;

import java.util.Iterator;

/**
 * 录制主界面底部进度图
 */
public class ProgressView extends View {

	private static final int HANDLER_INVALIDATE_RECORDING = 1;
	private static final int HANDLER_INVALIDATE_ACTIVE = 0;
	/**
	 * 已经录制的视频片段集合
	 */
	private MediaObject mMediaObject;
	/**
	 * 总进度条画笔，录制成功画笔
	 */
	private Paint mProgressPaint;
	/**
	 * 当前进度条画笔（当前最后跟着的状态描述，录制中是闪着的小白块）
	 */
	private Paint mActivePaint;
	/**
	 * 录制停顿状态画笔（就是分隔条）
	 */
	private Paint mPausePaint;
	/**
	 * 删除区域画笔
	 */
	private Paint mRemovePaint;
	private Paint mThreePaint;
	private Paint mOverflowPaint;
	/**
	 * 停顿处竖线宽度
	 */
	private int mVLineWidth;
	/**
	 * Full length of the bar, in the same unit as MediaObject and MediaPart durations; segment
	 * widths are fractions of it.
	 */
	private int mMaxDuration;
	/**
	 * Set by start and cleared by stop; read only when a RECORDING message is handled.
	 */
	private boolean mProgressChanged;
	/**
	 * mStop表示闪烁是否停止，mActiveState表示闪烁块是否显示
	 */
	private boolean mStop, mActiveState;
	private OnProgressViewListener listener;

	private Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
				case HANDLER_INVALIDATE_ACTIVE:
                   //使view失效，这样ondraw之后才能进行
					invalidate();
					//切换闪烁块状态
					mActiveState = !mActiveState;
					// The message requeues itself only while mStop is false. Blinking therefore
					// flips every 300 ms from onAttachedToWindow until onDetachedFromWindow.
					if (!mStop)
						mHandler.sendEmptyMessageDelayed(HANDLER_INVALIDATE_ACTIVE, 300);
					break;

				case HANDLER_INVALIDATE_RECORDING:
                     //这样ondraw之后才能进行
					invalidate();
					if (mProgressChanged)
						mHandler.sendEmptyMessageDelayed(HANDLER_INVALIDATE_ACTIVE, 50);
					break;
			}
			super.dispatchMessage(msg);
		}
	};

	public ProgressView(Context context) {
		super(context);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mProgressPaint = new Paint();
		mActivePaint = new Paint();
		mPausePaint = new Paint();
		mRemovePaint = new Paint();
		mThreePaint = new Paint();
		mOverflowPaint = new Paint();
		mVLineWidth = DisplayUtil.dip2px(getContext(), 1.0f);
		//设置View的背景颜色camera_bg
		setBackgroundColor(getResources().getColor(R.color.camera_bg));
		mProgressPaint.setColor(getResources().getColor(R.color.text_login_btn_no));
		mProgressPaint.setStyle(Paint.Style.FILL);

		mActivePaint.setColor(Color.WHITE);
		mActivePaint.setStyle(Paint.Style.FILL);

		mPausePaint.setColor(getResources().getColor(R.color.text_login_btn_no));
		mPausePaint.setStyle(Paint.Style.FILL);

		mRemovePaint.setColor(getResources().getColor(R.color.camera_progress_delete));
		mRemovePaint.setStyle(Paint.Style.FILL);

		mThreePaint.setColor(getResources().getColor(R.color.text_login_btn_no));
		mThreePaint.setStyle(Paint.Style.FILL);

		mOverflowPaint.setColor(getResources().getColor(R.color.text_login_btn_no));
		mOverflowPaint.setStyle(Paint.Style.FILL);
	}

	public void setProgressViewListener(OnProgressViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//得到高宽
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
        //x代表已经录制的视频片段的当前x位置，也是用于显示闪烁块的位置
		int x = 0;
		//il为已画出的视频片段的总时长
		int il =0;
		//当已经录制的视频片段集合不为空时，画rect（矩形框），集合中存了每一个视频片段
		if (mMediaObject != null && mMediaObject.getMedaParts() != null) {
			Iterator<MediaObject.MediaPart> iterator = mMediaObject.getMedaParts().iterator();
			boolean it = iterator.hasNext();
			// Example: with mMaxDuration 10000, a total of 11500 passes the 11000 limit.
			// onFinished fires and this frame draws no segments, marker or blink block.
			final boolean  mOverflow = mMediaObject.getDuration()>(mMaxDuration+1*1000);
			if (mOverflow){
				if (listener !=null){
					listener.onFinished();
				}
				return;
			}
			//生成矩形框
			while (it) {
				MediaObject.MediaPart part = iterator.next();
				//计算当前这段已经录制视频在进度条上的最后位置
				int v = (int) (part.getDuration() * 1.0f / mMaxDuration * width);
				x += v;
				// Parts flagged for removal still take their width and count toward il; they are
				// only drawn in the delete color.
				if (part.remove) {
					//画矩形，第一个点是左上，第二个点是右下
					canvas.drawRect(x - v, 0, x, height, mRemovePaint);
				}else if (mOverflow) {
					//超出最大时长的部分用mOverflowPaint画
					int start = x - v;
					int split = start + (int) ((mMaxDuration - il) * 1.0f / mMaxDuration * width);
					canvas.drawRect(start, 0, split, height, mProgressPaint);
					x = split + (int) ((part.getDuration() - (mMaxDuration - il)) * 1.0f / mMaxDuration * width);
					canvas.drawRect(split, 0, x, height, mOverflowPaint);
				}else {
					canvas.drawRect(x - v, 0, x, height, mProgressPaint);
				}
				it = iterator.hasNext();
				// A separator covers the last mVLineWidth pixels of the segment just drawn. It
				// appears only between segments, never after the last.
				if (it) {
					//若有多个视频片段都已录制，则画竖分割线;
					canvas.drawRect(x - mVLineWidth, 0, x, height, mPausePaint);
				}
				il += part.getDuration();
			}
		}
		// The 6000 mark is drawn until the recorded parts reach it. Example: width 1000 and
		// mMaxDuration 10000 place it at x = 600.
		if (il < 6000) {
			float ox = 6000f / mMaxDuration * width;
			canvas.drawRect((int)ox, 0, (int)ox + mVLineWidth, height, mThreePaint);
		}

		if (mActiveState) {
			//若为闪烁状态，则画闪烁的格子
			if (x + 8 >= width) x = width - 8;
			canvas.drawRect(x, 0, x + 8, getMeasuredHeight(), mActivePaint);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mStop = false;
		mHandler.sendEmptyMessage(HANDLER_INVALIDATE_ACTIVE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mStop = true;
		// Setting mStop keeps a blink message from requeueing itself, and removeMessages drops any
		// already queued.
		mHandler.removeMessages(HANDLER_INVALIDATE_ACTIVE);
	}

	public void setData(MediaObject mediaObject) {
		// Only the reference is kept. The parts are read on every draw, so changes show on the
		// next repaint.
		mMediaObject = mediaObject;
	}

	public void setMaxDuration(int maxDuration) {
		mMaxDuration = maxDuration;
	}

	public void start() {
		mProgressChanged = true;
	}

	public void stop() {
		mProgressChanged = false;
	}
	public interface OnProgressViewListener {
		public void onFinished();
	}
}
