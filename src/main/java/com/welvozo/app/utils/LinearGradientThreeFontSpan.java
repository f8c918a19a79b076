/*
 * Draws text through a multi-stop linear gradient, taking the colour array and optional stop
 * positions from the caller. getSize caches the measured text width in mSize, and draw uses it as
 * the horizontal gradient length, so getSize must run before draw. The vertical mode spans one
 * line height from canvas y 0.
 */
package com.welvozo.app.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * 渐变显示字体特效
 */
public class LinearGradientThreeFontSpan extends ReplacementSpan {
	private boolean isLeftToRight = true; // 是否从左至右渐变
	/**
	 * Needs at least two colours for LinearGradient; when positions is non-null it must have the
	 * same length as colors.
	 */
	private int[] colors;
	/**
	 * Stops run from 0 to 1 along the gradient, e.g. {0, 0.5f, 1} for three colours; null spaces
	 * the colours evenly.
	 */
	private float[] positions;
	private int mSize;

	public LinearGradientThreeFontSpan() {
	}

	/**
	 * 设置渐变颜色/方向的构造方法
	 */
	public LinearGradientThreeFontSpan(int[] colors, float[] positions, boolean isLeftToRight) {
		this.colors = colors;
		this.positions = positions;
		this.isLeftToRight = isLeftToRight;
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		mSize = (int) paint.measureText(text, start, end);
		return mSize;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		LinearGradient mLinearGradient;
		if (isLeftToRight) {
			// REPEAT tiles the colour stops again past x + mSize.
			mLinearGradient = new LinearGradient(x, 0, x + mSize, 0, colors, positions, Shader.TileMode.REPEAT);
		} else {
			mLinearGradient = new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), colors, positions, Shader.TileMode.REPEAT);
		}
		paint.setShader(mLinearGradient);
		canvas.drawText(text, start, end, x, y, paint);
	}

	public void setLeftToRight(boolean isLeftToRight) {
		this.isLeftToRight = isLeftToRight;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}
	public void setPositions(float[] positions) {
		this.positions = positions;
	}
}
