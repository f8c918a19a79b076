/*
 * Draws a run of text with a two-colour linear gradient shader in place of its normal colour.
 * getSize measures the text with the given paint and caches the width in mSize, and draw reuses
 * that width as the horizontal gradient length, so draw relies on getSize having run first for the
 * same text. In vertical mode the gradient instead spans one line height from the top of the
 * canvas.
 */
package com.welvozo.app.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * 渐变显示字体特效
 */
public class LinearGradientFontSpan extends ReplacementSpan {
	private boolean isLeftToRight = true; // 是否从左至右渐变
	private int startColor = Color.BLUE; // 渐变开始颜色
	private int endColor = Color.RED; // 渐变结束颜色
	private int mSize;

	public LinearGradientFontSpan() {
	}

	/**
	 * 设置渐变颜色/方向的构造方法
	 */
	public LinearGradientFontSpan(int startColor, int endColor, boolean isLeftToRight) {
		this.startColor = startColor;
		this.endColor = endColor;
		this.isLeftToRight = isLeftToRight;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		// The width is truncated to an int, so a measured 120.7 px becomes 120; this also sets how
		// far the horizontal gradient runs.
		mSize = (int) paint.measureText(text, start, end);
		return mSize;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		LinearGradient mLinearGradient;
		if (isLeftToRight) {
			// The gradient runs from x over mSize pixels, and REPEAT tiles the colors past that
			// width.
			mLinearGradient = new LinearGradient(x, 0, x + mSize, 0, startColor, endColor, Shader.TileMode.REPEAT);
		} else {
			// The vertical gradient starts at canvas y 0 and runs for descent minus ascent, e.g.
			// descent 8 and ascent -30 give 38 px, with REPEAT tiling below that.
			mLinearGradient = new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), startColor, endColor, Shader.TileMode.REPEAT);
		}
		// The shader is set on the paint passed in and is not reset afterwards here.
		paint.setShader(mLinearGradient);
		canvas.drawText(text, start, end, x, y, paint);
	}

	public void setLeftToRight(boolean isLeftToRight) {
		this.isLeftToRight = isLeftToRight;
	}

	public void setEndColor(int endColor) {
		this.endColor = endColor;
	}

	public void setStartColor(int startColor) {
		this.startColor = startColor;
	}
}
