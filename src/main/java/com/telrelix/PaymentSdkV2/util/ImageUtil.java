/*
 * Decodes images bundled in the assets into bitmaps and wraps them as drawables for the ad wall's
 * views. A nine-patch keeps its stretch areas only when the asset carries a compiled chunk.
 */
package com.telrelix.PaymentSdkV2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images bundled in the assets. Each returns null when the asset is missing.
 */
public class ImageUtil {

	/**
	 * The image at its own size; the views that show it scale it to the screen.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName, int screenWidth) {
		try {
			InputStream is = context.getAssets().open(fileName);
			// decodeStream returns null for data it cannot decode, so callers must check for null
			// even when the asset exists.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	public static Drawable getDrawableFromAssetsFile(Context context, String fileName) {
		Bitmap bitmap = getImageFromAssetsFile(context, fileName, 0);
		// Passing the resources lets the drawable use the screen's density.
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * A compiled nine-patch stretches by its chunk; any other image is stretched whole.
	 */
	public static Drawable getNinePatchDrawable(Context context, String fileName) {
		Bitmap bitmap = getImageFromAssetsFile(context, fileName, 0);
		if (bitmap == null) {
			return null;
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		// A chunk is present only when the PNG was compiled as a nine-patch; a raw .9.png decodes
		// with its border pixels and no chunk, so it is drawn as a plain bitmap, border included.
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			// The empty Rect gives the drawable no padding.
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
