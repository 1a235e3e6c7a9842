/*
 * Chat row for an ordinary study message whose text opens ReadContentActivity. createView picks
 * the bubble side from the sender and the isSend flag, shows a fixed head image, and sets the read
 * marker from getfish. The open action lives on the text view's click listener, while onItemClick
 * does nothing and returns false. The listener reads its values from params only when tapped, so
 * parse errors there show up on the click, not while the row is built.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.study.ReadContentActivity;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;

/**
 * 普通鱼坛学习
 */
public final class StudyItemLayout extends FaceChatItemBase {
	
	private final String layoutTag5 = "StudyLayout";
	
	public StudyItemLayout(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}
	
	@Override
	public final boolean onItemClick(final Context context, View item, 
			final int position, final AbstractEasyMap params, ViewGroup parent) {
		
		return false;
	}

	@Override
	public final View createView(Context context, int position, 
			final AbstractEasyMap params) {
		

		String text = params.getString("content");
		// These fields must be numeric, or the row cannot be built.
		int isSend = Integer.parseInt(params.getString("isSend"));
		long senderCode = Long.parseLong(params.getString("senderCode"));
		int isGetFish = Integer.parseInt(params.getString("getfish"));
		
		View view = View.inflate(context, R.layout.facenew_study_yuban, null);

		ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
		ImageView iv_read = (ImageView) view.findViewById(R.id.iv_read);
		RelativeLayout llyt_yuban_background = (RelativeLayout) view.findViewById(R.id.llyt_yuban_background);
		
		int bodyPadding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// 设置背景
		if(llyt_yuban_background != null) {
			// The row is your own when the sender equals the account code or isSend is 1. Your own
			// bubbles get right padding and the chatto_bg background.
			if(senderCode == callback.getAppCore().getAccountCode() || isSend== 1){
				llyt_yuban_background.setBackgroundResource(R.drawable.chatto_bg);//自己发的
				llyt_yuban_background.setPadding(0, 0, bodyPadding, 0);
			} else {
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_back);//别人发的
				llyt_yuban_background.setPadding(bodyPadding, 0, 0, 0);
			}
		}
		
		// Only taps on the text open the reader. Taps elsewhere on the row go to onItemClick,
		// which does nothing.
		tv_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String location = params.getString("location");
				String title = params.getString("content");
				String date = params.getString("date");
				long group = Long.parseLong(params.getString("_group"));
				long sender = Long.parseLong(params.getString("senderCode"));
				long lMessageCode = Long.parseLong(params.getString("messageCode"));
				int getfish = Integer.parseInt(params.getString("getfish"));
				int signtime = Integer.parseInt(params.getString("signtime"));

				Intent intent = new Intent(callback.getHostActivity(),ReadContentActivity.class);
				intent.putExtra("lMessageCode", lMessageCode);
				intent.putExtra("lGroup", group);
				intent.putExtra("lSendCode", sender);
				// The extra named title carries the location value, and the extra named content
				// carries the message content.
				intent.putExtra("title", location);
				intent.putExtra("content", title);
				intent.putExtra("date", date);
				intent.putExtra("isRead", getfish);
				intent.putExtra("signtime", signtime);
				callback.getHostActivity().startActivity(intent);
			}
		});
		
		loadImageFromAsset(context, iv_head, FishWorkUtil.getFaceImagePath(5));
		tv_text.setText(text);
		// getfish 0 makes the marker INVISIBLE, keeping its space; any other value shows it.
		if(isGetFish==0){
			iv_read.setVisibility(View.INVISIBLE);
		}else{
			iv_read.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	@Override
	public final void refresh() {
		
	}
}
