/*
 * Decodes a bitmap from the app's assets through MenuActivity.mContext, which must already be set;
 * an asset that can't be opened becomes an IllegalStateException rather than a null.
 */
package com.special.c;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.special.dyds.MenuActivity;

public class CTools {
	/** The bitmap at assets/path. */
	public static Bitmap initBitmap(String path) {
		try (InputStream in = MenuActivity.mContext.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalStateException("missing asset " + path, e);
		}
	}
}
