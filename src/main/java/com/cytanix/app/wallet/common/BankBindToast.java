package com.cytanix.app.wallet.common;

import android.content.Context;

import cn.cytanix.nemo.util.ToastUtil;

/** The note shown after a bank card was bound or unbound. */
public class BankBindToast {

	private final String text;

	public BankBindToast(Context context, String text) {
		this.text = text;
	}

	public void show() {
		ToastUtil.toast(text);
	}

	public void display() {
		show();
	}
}
