package com.cytanix.util.chat.params;

/**
 * The server's clock as a request reports it: iRet is the request's result (0 success) and
 * iServerTime the server time in seconds.
 */
public class ServerTime {

	public int iRet;
	public int iServerTime;
}
