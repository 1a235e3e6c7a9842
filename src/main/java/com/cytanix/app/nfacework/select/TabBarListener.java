/*
 * SelectSelfActivity shows its tab container for true and sets it GONE for false.
 */
package com.cytanix.app.nfacework.select;

/**
 * 选择人员顶部tab 监听
 */
public interface TabBarListener {
	void setTabBarVisible(boolean visible);
}
