package com.cytanix.app.widgets.url;

import cn.cytanix.nemo.util.constant.UIConstant;

/**
 * Network addresses of feed pictures kept on the server.
 * Protocol choice: the tree gives no picture path, so a picture is "resources/feed/<code>/<index>"
 * under the web server, like the other resources of UIConstant.
 */
public final class FeedImageUrls {

	private FeedImageUrls() {
	}

	/** The picture at index of the owner (e.g. a merchant's ad picture is index 1). */
	public static String getImageUrl(long code, int index) {
		return UIConstant.getWebUrl() + "resources/feed/" + code + "/" + index;
	}

	/** The award picture an entity gave an account at a time (seconds): "resources/award/<code>/<account>/<time>". */
	public static String buildUrl(long code, long accountCode, int time) {
		return UIConstant.getWebUrl() + "resources/award/" + code + "/" + accountCode + "/" + time;
	}

	/** The shown size of a feed picture at index: its file in the message media dir once there, else the picture of its code. */
	public static String getDisplayUrl(com.cytanix.app.chat.bean.ChatMediaBeam bean, int index) {
		return bean.hasLocalFile && bean.hash != null ? "file://" + cn.cytanix.nemo.util.constant.FilePath.getMessageScreenPath(bean.hash)
				: getImageUrl(bean.mediaCode, index);
	}

	/** The original of a feed picture at index (Protocol choice: the shown picture's address + "/raw" on the server). */
	public static String getRawUrl(com.cytanix.app.chat.bean.ChatMediaBeam bean, int index) {
		return bean.hasLocalFile && bean.hash != null ? "file://" + cn.cytanix.nemo.util.constant.FilePath.getMessageRawPath(bean.hash)
				: getImageUrl(bean.mediaCode, index) + "/raw";
	}

	/** The picture at index of a photo message: a picture of its sender. */
	public static String getUrl(com.cytanix.app.chat.model.ChatMessage message, int index) {
		return getImageUrl(message.senderCode, index);
	}
}
