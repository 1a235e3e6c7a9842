package com.cytanix.util.widget.utils;

/**
 * 网络请求回调
 */
public interface NetCallback {
	
	/**
	 * 网络回调方法
	 */
	Object request();

	/**
	 * 网络请求结果
	 * 
	 * ret == 0：请求成功
	 * ret == 2：请求异常
	 */
	void onResult(int ret, Object result);

}
