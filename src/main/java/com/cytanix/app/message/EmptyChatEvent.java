/*
 * Passes a message through unchanged: it copies the previous handler's state and does nothing
 * more.
 */
package com.cytanix.app.message;

import com.cytanix.app.CytanixApplication;

/**
 * 空处理器，不做额外处理
 */
public final class EmptyChatEvent extends ChatMessageHandler {

	public EmptyChatEvent(CytanixApplication app, ChatMessageHandler chain) {
		super(app);
		copyFrom(chain);
	}
}
