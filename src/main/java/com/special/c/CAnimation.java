package com.special.c;

import android.graphics.Bitmap;

/**
 * Cuts a sheet into columns x rows frames, row by row.
 */
public class CAnimation {
	private Bitmap[] img;

	public CAnimation(Bitmap sheet, int columns, int rows) {
		int w = sheet.getWidth() / columns;
		int h = sheet.getHeight() / rows;
		img = new Bitmap[columns * rows];
		for (int i = 0; i < img.length; i++) {
			img[i] = Bitmap.createBitmap(sheet, i % columns * w, i / columns * h, w, h);
		}
	}

	public Bitmap[] getImg() {
		return img;
	}

	public void free() {
		img = null;
	}
}
