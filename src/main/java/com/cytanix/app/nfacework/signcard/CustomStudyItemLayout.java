/*
 * Renders a custom study message as a chat bubble and opens FaceUrlWebViewActivty for its link
 * when the item is clicked. createView uses the content, sender and read flag from the row's
 * params to choose the bubble side and the read marker. onItemClick parses the message codes from
 * the same params and puts them in the launch Intent, together with a PageInfo built from the
 * title, description and save path. Both methods parse numeric strings straight from params, so a
 * missing or non-numeric value throws NumberFormatException.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.study.FaceUrlWebViewActivty;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.webinfo.PageInfo;

/**
 * 自定义学习的聊天列表项，点击后打开网页
 */
public final class CustomStudyItemLayout extends FaceChatItemBase {
	
	private final String layoutTag6 = "StudyLayout_custom";
	
	public CustomStudyItemLayout(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}
	
	@Override
	public final boolean onItemClick(final Context context, View item, 
			final int position, final AbstractEasyMap params, ViewGroup parent) {
		
		String url = params.getString("location");
		long isSend = Long.parseLong(params.getString("isSend"));
		long group = Long.parseLong(params.getString("_group"));
		long sender = Long.parseLong(params.getString("senderCode"));
		long lMessageCode = Long.parseLong(params.getString("messageCode"));
		int getfish = Integer.parseInt(params.getString("getfish"));
		int signtime = Integer.parseInt(params.getString("signtime"));
		Intent i = new Intent(context,FaceUrlWebViewActivty.class);
		i.putExtra("lMessageCode", lMessageCode);
		i.putExtra("lGroup", group);
		i.putExtra("lSendCode", sender);
		i.putExtra("isRead", getfish);
		i.putExtra("signtime", signtime);
		i.putExtra("url", url);
		String title = params.getString("title");
		String description = params.getString("description");
		String savePath = params.getString("reserve2");
		// The longitude field carries the picture type here. It is parsed as a long and then
		// narrowed to int, so values beyond int range wrap.
		int picType = (int) Long.parseLong(params.getString("longitude"));
		
		// A title that is empty or the literal text "null" falls back to the url, and the
		// description then falls back to that title. With only a url present, both end up as the
		// url.
		if(TextUtils.isEmpty(title) || title.equals("null")){
			title = url;
		}
		if(TextUtils.isEmpty(description) || description.equals("null")){
			description=title;
		}

		PageInfo pageInfo = new PageInfo();// 页面信息
		pageInfo.title = title;
		pageInfo.description = description;
		pageInfo.url = url;
		pageInfo.savePath = savePath;
		pageInfo.picType=picType;
		
		// duration must be numeric, or parseLong throws here. It stays only when isSend is neither 0
		// nor 1.
		pageInfo.timestamp = Long.parseLong(params.getString("duration"));
		// isSend 0 takes the sender code and isSend 1 takes the logged-in account code.
		if (isSend == 0) {
			pageInfo.timestamp = sender;
		} else if (isSend == 1) {
			pageInfo.timestamp = callback.getAppCore().getAccountCode();
		}
		
		// With a non-empty url, this put stores the PageInfo under "url" and replaces the String
		// extra set earlier under that key. With an empty url, the String stays and none of the
		// chat-context extras below are added.
		if(!TextUtils.isEmpty(url)){
			i.putExtra("url", pageInfo);
			i.putExtra("sender", chatLayout.getChatParams().lSenderCode);
			i.putExtra("group", chatLayout.getChatParams().lGroup);
			// implt carries the fully qualified class name of the host activity.
			i.putExtra("implt", callback.getHostActivity().getClass().getName());
			i.putExtra("messagecode", lMessageCode);
		}
		
		context.startActivity(i);
		return false;
	}

	@Override
	public final View createView(Context context, int position, 
			AbstractEasyMap params) {
		
		String text = params.getString("content");
		int isSend = Integer.parseInt(params.getString("isSend"));
		long sender = Long.parseLong(params.getString("senderCode"));
		int isGetFish = Integer.parseInt(params.getString("getfish"));

		View view = View.inflate(context, R.layout.yuban_study_custom, null);
		ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
		ImageView iv_read = (ImageView) view.findViewById(R.id.iv_read);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
		RelativeLayout llyt_yuban_background = (RelativeLayout) view.findViewById(R.id.llyt_yuban_background);
		
		int bodyPadding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// 设置背景
		if(llyt_yuban_background != null) {
			// A row counts as your own when the sender equals the account code or isSend is 1.
			// Your own bubbles pad on the right and others pad on the left.
			if (sender == callback.getAppCore().getAccountCode() || isSend== 1) {
				llyt_yuban_background.setBackgroundResource(R.drawable.chatto_bg);// 自己发的
				llyt_yuban_background.setPadding(0, 0, bodyPadding, 0);
			} else {
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_back);//别人发的
				llyt_yuban_background.setPadding(bodyPadding, 0, 0, 0);
			}
		}
		
		// The head image always uses face image path 5, whatever the sender.
		loadImageFromAsset(context, iv_head, FishWorkUtil.getFaceImagePath(5));
		tv_text.setText(text);
		// getfish 0 hides the read marker with INVISIBLE, so it still keeps its space. Any other
		// value shows the marker.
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
