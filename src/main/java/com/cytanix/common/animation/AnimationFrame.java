/*
 * Holds one animation frame as three strings read from an XML item: an asset path relative to the
 * XML's folder, a duration later parsed as milliseconds, and the list-wide oneshot flag later
 * parsed as a boolean.
 */
package com.cytanix.common.animation;

/**
 * @FileName: com.cytanix.common.animation.AnimationFrame.java
 * @Description: 动画帧对象
 */
public final class AnimationFrame {

	/**
	 * <b>ASSETS路径</b>
	 * <p>位于ASSETS目录的动画，此值为相对路径，需用{@link com.cytanix.common.image.ResourceUtils#loadDrawable(android.content.Context, java.io.InputStream)}加载
	 */
	private String drawable;

	/**<b>是否只播放一遍</b>*/
	private String oneshot;

	/**<b>间隔时长</b>*/
	private String duration;

	public final String getDrawable() {
		return this.drawable;
	}

	public final void setDrawable(String drawable) {
		this.drawable = drawable;
	}

	public final String getOneshot() {
		return this.oneshot;
	}

	public final void setOneshot(String oneshot) {
		this.oneshot = oneshot;
	}

	public final String getDuration() {
		return this.duration;
	}

	public final void setDuration(String duration) {
		this.duration = duration;
	}

}
