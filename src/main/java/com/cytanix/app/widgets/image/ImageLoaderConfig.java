package com.cytanix.app.widgets.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/** The image loader's downloader for the N screens: the library's own (http, file, content, assets, drawable). */
public class ImageLoaderConfig extends BaseImageDownloader {

	public ImageLoaderConfig(Context context) {
		super(context);
	}
}
