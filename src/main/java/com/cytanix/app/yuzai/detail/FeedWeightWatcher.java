/*
 * Checks the feed amount typed into an input after each change and sets the given button's label
 * to match. Empty input, or an amount above what is left, shows "取消", and a valid amount shows
 * "确定". The amount left is fishInfo.width minus fishInfo.left, and a valid amount is stored in
 * fragment.state.
 */
package com.cytanix.app.yuzai.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * 喂食数量
 */
final class FeedWeightWatcher implements TextWatcher {

	final YuzaiDetailFragment fragment;
	
	/**
	 * Scratch values for one afterTextChanged call; each is overwritten before it is read.
	 */
	private String text;
	private int length;
	private int remain;
	private int maxDigits;
	
	final Button button;
	
	FeedWeightWatcher(YuzaiDetailFragment fragment, Button button) {
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		text = s.toString().trim();
		length = text.length();
		if (length == 0) {
			button.setText("取消");
			return;
		}
		// 是否喂食完成
		remain = fragment.fishInfo.width - fragment.fishInfo.left;
		if (remain <= 0) {
			fragment.activity.toastNow("喂食已完成");
			fragment.feedInput.setText("");
			return;
		}
		// 是否超过指定位数
		maxDigits = String.valueOf(remain).length();
		if (length > maxDigits) {
			fragment.activity.toastNow("喂食的最大克数为" + remain);
			s.delete(maxDigits, length);
			return;
		}
		// 赋值到喂食成员变量
		fragment.state = Integer.parseInt(text);
		if (fragment.state == 0) {
			fragment.activity.toastNow("喂食克数需要大于0");
			fragment.feedInput.setText("");
			return;
		}
		// An amount with the right digit count can still be too large: with 250 left, 300 keeps
		// its text but gets the cancel label.
		if (fragment.state > remain) {
			fragment.activity.toastNow("喂食的最大克数为" + remain);
			button.setText("取消");
		} else {
			button.setText("确定");
		}
	}

}
