/*
 * Runs one image load on a copied media item and reports to a listener. With loadLocal set it
 * calls the loader's loadFirst, otherwise loadNext; an item already compressed, or disabled in the
 * local case, is reported loaded without calling the loader. A returned code of zero means loaded,
 * and any other code goes to onErrorCode.
 */
package com.cytanix.util.chat.camera;

import java.lang.ref.WeakReference;

/**
 * 包装的图片加载任务
 */
public final class PicLoadTask implements Runnable {
	private final String tag = "LoadingPicRunnable";

	protected boolean loadLocal = true;
	
	protected PicLoader loader;
	protected LoadListener listener;
	protected ChatMediaItem picInfo = new ChatMediaItem();
	
	
	public PicLoadTask(boolean relyLocal, PicLoader loaderBase, LoadListener listenerBase) {
		super();
		this.loadLocal = relyLocal;
		this.loader = loaderBase;
		// The weak reference is dereferenced at once, so the field holds a strong reference to the
		// listener.
		this.listener = new WeakReference<LoadListener>(listenerBase).get();
	}

	public void setPicInfo(ChatMediaItem picInfo) {
		this.picInfo.copyFrom(picInfo);
	}

	@Override
	public void run() {
		if (loadLocal) {
			if (picInfo.isCompressedReady()) {
				listener.onLoaded(picInfo);
			} else if (picInfo.disabled) {
				listener.onLoaded(picInfo);
			} else {
				// 开始加载，准备
				listener.onLoading(picInfo);
				
				int code = loader.loadFirst(picInfo, listener);
				if (code == 0) {
					listener.onLoaded(picInfo);
				} else {
					listener.onErrorCode(code, picInfo);
				}
			}
		} else {
			if (picInfo.isCompressedReady()) {
				listener.onLoaded(picInfo);
			} else {
				// 开始加载，准备
				listener.onLoading(picInfo);
				
				int code = loader.loadNext(picInfo, listener);
				if (code == 0) {
					listener.onLoaded(picInfo);
				} else {
					listener.onErrorCode(code, picInfo);
				}
			}
		}
	}

}
