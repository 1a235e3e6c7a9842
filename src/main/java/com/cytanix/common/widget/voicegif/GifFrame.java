package com.cytanix.common.widget.voicegif;

import android.graphics.drawable.Drawable;

/**
 * 用于编辑帧图片和持续时间图片数据图片信息
 */
public final class GifFrame {
	/** 当前帧图片 **/
	private Drawable drawable;
	/** 是本帧对应的持续时间 **/
	private int duration;

	/**
	 * 用于编辑帧图片和持续时间图片数据图片信息
	 * 
	 * @param drawable
	 *            帧数据图片drawable形式
	 * @param duration
	 *            本帧持续时间长度,单位毫秒
	 */
	public GifFrame(Drawable drawable, int duration) {
		this.drawable = drawable;
		// Milliseconds. GifDecoder passes the control block delay times 10, or 0 when a frame has
		// no control block.
		this.duration = duration;
	}

	/** 获取本帧图片数据 **/
	public final Drawable getDrawable() {
		return this.drawable;
	}

	/** 获取本帧持续时间 **/
	public final int getDuration() {
		return this.duration;
	}
}
