package com.cytanix.util.chat.params;

import java.io.Serializable;

/**
 * 登录请求的结果。
 */
public class NetLoginRet implements Serializable {
	private static final long serialVersionUID = 1010L;

	public int iRet;
	public int iLogin;
	public int iLoginError;
	public int loginState;
	public String strPhone;
	public String strPwd;
	public String strAreaCode;

	public NetLoginRet(String strAreaCode, String strPhone, String strPwd, int loginState) {
		this.strAreaCode = strAreaCode;
		this.strPhone = strPhone;
		this.strPwd = strPwd;
		this.loginState = loginState;
	}
}
