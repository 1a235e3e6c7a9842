/*
 * Interface with no methods, used as ReplyPopup's callback type.
 */
package com.cytanix.app.yutang.helper;

public interface ReplyCallback {
	
}
