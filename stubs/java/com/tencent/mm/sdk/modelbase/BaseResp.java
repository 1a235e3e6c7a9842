/*
 * Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk), which no registry serves. Only the
 * members the app calls. No sign-in or share service is rebuilt: WeChat answers as not installed.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;
}
