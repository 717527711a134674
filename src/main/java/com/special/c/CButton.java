package com.special.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.common.Const;

/**
 * An image button in the 480x800 space. It stands where it was last painted and follows the
 * touches that touchMonitoring is given.
 */
public class CButton {
	private Bitmap normal;
	private Bitmap pressed;
	private float x;
	private float y;
	private boolean isDown;
	private boolean isUpOnce;

	public CButton(Bitmap bmp) {
		this(bmp, bmp);
	}

	public CButton(Bitmap normal, Bitmap pressed) {
		this.normal = normal;
		this.pressed = pressed;
	}

	public void paint(Canvas canvas, float x, float y) {
		this.x = x;
		this.y = y;
		canvas.drawBitmap(isDown ? pressed : normal, x, y, null);
	}

	public int getW() {
		return normal.getWidth();
	}

	public int getH() {
		return normal.getHeight();
	}

	public void touchMonitoring(MotionEvent event) {
		// The screen point is mapped back into the 480x800 space.
		float tx = event.getX() / Const.CURREN_WIDTH_SCALE;
		float ty = event.getY() / Const.CURREN_HEIGHT_SCALE;
		boolean isIn = tx >= x && tx < x + getW() && ty >= y && ty < y + getH();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isDown = isIn;
			isUpOnce = false;
			break;
		case MotionEvent.ACTION_UP:
			isUpOnce = isDown && isIn;
			isDown = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			isDown = false;
			break;
		}
	}

	/** True while the button is held. */
	public boolean isTouchDownAll() {
		return isDown;
	}

	/** True once for each press released on the button. */
	public boolean isTouchDownUpOnce() {
		boolean once = isUpOnce;
		isUpOnce = false;
		return once;
	}

	public void free() {
		normal = null;
		pressed = null;
	}
}
