/*
 * Vets each edit to an amount field. Deletions pass. Non-numbers are refused. The resulting value
 * must lie above the minimum and not above the maximum, and at most two decimals are kept.
 * Returning the replaced range refuses an edit.
 */
package com.selrora.comm.folkcamjy.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalRangeFilter implements InputFilter {

	private double minValue;
	private double maxValue;
	private Context context;

	/**
	 * The maximum comes before the minimum in the arguments.
	 */
	public DecimalRangeFilter(Context context, double maxValue, double minValue) {
		this.context = context;
		this.maxValue = maxValue;
		this.minValue = minValue;
	}

	public static final int DECIMAL_DIGITS = 2;
	Pattern digitPattern = Pattern.compile("[0-9]*");

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
							   Spanned dest, int dstart, int dend) {
		String dValue = dest.toString();
		System.out.println(dValue);
		if ("".equals(source.toString())) {
			return null;
		}
		Matcher matcher = digitPattern.matcher(source);
		// Text that is no number is refused; a whole amount such as "12.5" (set or pasted) is kept.
		if (dValue.contains(".")) {
			if (matcher.matches()) {
			} else {
				return dest.subSequence(dstart, dend);
			}
		} else {
			if (matcher.matches() || source.equals(".")) {
			} else if (!source.toString().matches("[0-9]*\\.[0-9]*")) {
				return dest.subSequence(dstart, dend);
			} else {
				return null;
			}
		}
		if (!source.toString().equals("")) {
			try {
				// Checks the value as if source were typed at the end. With max 100, "99" plus "9"
				// gives 999 and is refused; with min 0, a first "0" is refused since 0 ≤ 0. A lone
				// "." fails to parse, and the exception lets it pass.
				double b = Double.parseDouble(dValue + source.toString());
				if (b > maxValue) {
					ToastUtil.showToast(context, "您输入的金额不能大于" + maxValue);
					return dest.subSequence(dstart, dend);
				} else if (b <= minValue) {
					return dest.subSequence(dstart, dend);
				}
			} catch (Exception e) {
			}
		}
		if (dValue.contains(".")) {
			int diff = dValue.indexOf(".");
			// Counts from the dot to the cursor. In "3.14" with the cursor at the end, 4 - 1 = 3 >
			// 2, so a third decimal is refused.
			int length = dend - diff;
			if (length > DECIMAL_DIGITS) {
				return dest.subSequence(dstart, dend);
			}
		}
		return dest.subSequence(dstart, dend) + source.toString();

	}

}
