/*
 * Shows a single collected message, looked up by the "messageCode" extra through CollectStore. It
 * fills in the author name (falling back to the numeric user code), the date, the content with
 * emoji parsing and auto-links, and the avatar from local storage. A long press on the content
 * opens the copy menu. Tapping the avatar or the linked name opens the author's person page.
 */
package com.cytanix.app.yuquan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.helper.CopyMenuDialog;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.data.CollectStore;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.collect.CollectInfo;

import java.io.File;

public class YuquanContentActivity extends YuquanBaseActivity {

	private TextView nameView,dateView;
	TextView contentView;
	private MyImageView iconView;
	CopyMenuDialog helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_activity_content);
		((TextView) findViewById(R.id.app_tv_barname)).setText("详情");
		nameView = (TextView) findViewById(R.id.tv_name);
		dateView = (TextView) findViewById(R.id.tv_date);
		contentView = (TextView) findViewById(R.id.tv_content);
		iconView = (MyImageView) findViewById(R.id.iv_icon);
		findViewById(R.id.app_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		this.helper = new CopyMenuDialog(this);
		// A long press on the text opens the copy menu.
		contentView.setOnLongClickListener(new ContentLongClickListener(this));

		long messageCode = getIntent().getLongExtra("messageCode", 0L);
		CollectInfo info = CollectStore.getCollect(application, messageCode);
		long capturedTypeCode = info.userCode;
		String name = FriendDataHelper.getPlayerDisplayName(application, capturedTypeCode);
		if (TextUtils.isEmpty(name)) {
			name = String.valueOf(capturedTypeCode);
		}
		String date = info.date;
		String content = info.content;
		nameView.setText(name);
		dateView.setText(date);
		// Null or empty content leaves the content view as the layout defines it.
		if (content == null || "".equals(content)) {

		} else {
			SpannableString ss = YuquanHelper.parseEmoji(getApplicationContext(), content);
			contentView.setAutoLinkMask(Linkify.ALL);
			contentView.setText(ss);
		}

		MyImageView iconView = this.iconView;
		String url = AppStorage.getBasePath(application, capturedTypeCode);
		File fileIcon = new File(url);
		// If the file exists but cannot be decoded, the icon keeps its layout image; only a
		// missing file falls back to yuzai_ic_default.
		if (fileIcon.exists()) {
			Bitmap bmIcon = BitmapUtils.decodeFile(url);
			if (bmIcon != null) {
				iconView.setImageBitmap(bmIcon);
			}
		} else {
			iconView.setImageResource(R.drawable.yuzai_ic_default);
		}
		
		// 点击头像打开个人主页
		this.iconView.setCallBackClick(new HeadClickListener(this, capturedTypeCode));
		
		SpannableString souser = YuquanHelper.parseEmoji(getApplicationContext(), name);
		long userCode = capturedTypeCode;
		
		// Passing this as the SpanClickListener sends name clicks to onSpanClickDetailed, which
		// opens the person page unless the view is tv_edit.
		YuquanHelper.setLinkText(souser, Long.valueOf(userCode), nameView, this);
	}


}
