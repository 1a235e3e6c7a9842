/*
 * Actions a page reports upward: close, back, confirm, and page results.
 */
package com.cytanix.util.widget.menupages.fragment;

/**
 * 操作处理
 */
public interface PageNavigator {

	public void onClose();

	public void onBack();

	public void onConfirm();

	public void onPageResult(int requestCode, String return_ca);
	
}
