/*
 * SoftReference that carries its cache key. When the GC clears it and enqueues it, BitmapCache can
 * find and remove the matching map entry.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * Bitmap软引用
 */
public final class BitmapRef extends SoftReference<Bitmap> {
	
	public final String key;
	
	public BitmapRef(String key, Bitmap bitmap, ReferenceQueue<? super Bitmap> queue) {
		super(bitmap, queue);
		this.key = key;
	}
}
