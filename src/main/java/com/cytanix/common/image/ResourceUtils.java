package com.cytanix.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Resources looked up by name, and drawables decoded from streams (assets).
 */
public final class ResourceUtils {

	/** The id of a resource of this type and name in this app, 0 when there is none. */
	public static int getResIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** Decodes the stream at the screen density and closes it; null when it holds no image. */
	public static Drawable loadDrawable(Context context, InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
