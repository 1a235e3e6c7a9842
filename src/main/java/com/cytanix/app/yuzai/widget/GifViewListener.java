package com.cytanix.app.yuzai.widget;

/**
 * Told by YuzaiGifView when an animation has played through.
 */
public interface GifViewListener {

	void showOperateDialog();
}
