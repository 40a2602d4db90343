/*
 * Gathers small UI helpers: a watcher that tidies decimal input, a click throttle, explicit
 * activity launches, half-up rounding and window dimming. The throttle keeps its last time in a
 * static field behind a synchronized method, so every caller in the process shares one clock.
 */
package com.selrora.comm.folkcamjy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

public class UiUtils {
	/**
	 * 限定小数点后位数
	 *
	 * @param editText
	 */
	public static void limitDecimalPlaces(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Cuts anything past two decimals, so "3.145" becomes "3.14". setText fires this
				// watcher again, and that pass finds nothing left to trim.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				// A text of just "." becomes "0.", with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				// A leading zero followed by anything but a dot collapses the text to "0", so "05"
				// becomes "0".
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}
			}
		});

	}

	/**
	 * 上次操作的时间，用于判断是否快速重复点击
	 */
	private static long lastActionTime;

	public synchronized static boolean isRapidClick(long responseTime) {
		boolean isFastClick;
		long l1 = System.currentTimeMillis();
		// lastActionTime moves only on accepted clicks. With 500 ms, calls at 0, 300 and 600 give
		// false, true, false. The first call finds lastActionTime 0 and is accepted.
		if ((l1 - lastActionTime) < responseTime) {
			isFastClick = true;
		} else {
			lastActionTime = l1;
			return false;
		}
		return isFastClick;
	}

	/**
	 * 页面跳转：带Bundle参数
	 */
	public static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		if (extras != null) intent.putExtras(extras);
		context.startActivity(intent);
	}

	/**
	 * startActivityWithExtras under the name most callers use.
	 */
	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		startActivityWithExtras(context, cls, extras);
	}

	/**
	 * isRapidClick under the name some callers use.
	 */
	public static boolean isFastClick(long responseTime) {
		return isRapidClick(responseTime);
	}

	/**
	 * 精度矫正
	 */
	public static double roundDouble(double value, int scale) {
		double scaleNum = Math.pow(10, scale);
		double valueScaleNum = value * scaleNum;
		double valueFloor = Math.floor(valueScaleNum);
		// Rounds half up. 1.125 at scale 2 gives 112.5 ≥ 112 + 0.5, so the result is 1.13; -1.125
		// floors to -113 and gives -1.12.
		return valueScaleNum >= 0.5 + valueFloor ? (valueFloor + 1) / scaleNum : valueFloor / scaleNum;
	}

	/**
	 * 设置透明度value范围为(0~1)
	 */
	public static void setWindowAlpha(float value, Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) context;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = value;
		activity.getWindow().setAttributes(lp);
	}

	private static boolean isTracking = false;

	private static float touchDownX, touchDownY;

	private static long anchorTime;

	private static View touchView, anchorView;

}
