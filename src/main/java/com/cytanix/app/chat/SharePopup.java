package com.cytanix.app.chat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.friendselect.SelectFriendActivity;

/**
 * The share menu of a web page: send the link to friends or groups (ChatUrlSelectShareModel
 * picker, with the page bundle and the link as "content"), copy the link, refresh the page.
 */
public class SharePopup {

	private final Context mContext;
	private final String mUrl;
	private final Bundle mBundle;
	private ShareCallback mCallback;

	public SharePopup(Context context, String url, Bundle bundle) {
		mContext = context;
		mUrl = url;
		mBundle = bundle;
	}

	public void setShareCallback(ShareCallback callback) {
		mCallback = callback;
	}

	public PopupWindow getPopupWindow() {
		LinearLayout menu = new LinearLayout(mContext);
		menu.setOrientation(LinearLayout.VERTICAL);
		final PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		String[] items = {"发送给好友", "复制链接", "刷新"};
		for (int i = 0; i < items.length; i++) {
			final int which = i;
			TextView item = new TextView(mContext);
			item.setText(items[i]);
			item.setPadding(40, 30, 40, 30);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popup.dismiss();
					onItem(which);
				}
			});
			menu.addView(item);
		}
		return popup;
	}

	void onItem(int which) {
		if (which == 0) {
			Bundle data = mBundle != null ? new Bundle(mBundle) : new Bundle();
			data.putString("content", mUrl);
			SelectFriendActivity.startSelectFriendActivity((Activity) mContext, ChatUrlSelectShareModel.class, data);
		} else if (which == 1) {
			((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setText(mUrl);
			ToastUtil.toast("复制链接成功");
		} else if (mCallback != null) {
			mCallback.webRefresh();
		}
	}
}
