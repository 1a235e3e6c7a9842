/*
 * Contract for sending one message built from code, group, action, link and attribute values,
 * returning an int.
 */
package com.cytanix.app.yuxin.data;

public interface MessageSender {

	public int send(long code, long group, int action, long link, int attrsInt, String attrsStr);
	
}
