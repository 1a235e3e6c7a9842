/*
 * Builds a chat row for an entity card. createView parses the info map and inflates entity_layout.
 * It stores the entity code and four URLs as view tags, so the two shared listeners can read them
 * when a view is clicked. The low four bits of entityType decide which link icons are visible. The
 * avatar is loaded from local storage when its file decodes. refresh does nothing, and onItemClick
 * returns false without acting.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.struct.entity.EntityType;

public final class EntityListItem extends FaceChatItemBase{

	/**
	 * This item creates one instance of each listener and shares it across every view it builds;
	 * each listener reads its data from the clicked view's tag, not from fields.
	 */
	private View.OnClickListener clickListener = new EntityClickListener(this);
	private View.OnClickListener urlListener = new UrlClickListener(this);
	
	public EntityListItem(ChatListHost chatListHost, ChatItemHost chatItemHost) {
		super(chatListHost, chatItemHost);
	}

	@Override
	public void refresh() {}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap info, ViewGroup inflater) {
		return false;
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap info) {
		// Both values must be numeric, and entityType must fit a signed byte (-128 to 127).
		long entityCode = Long.parseLong(info.getString("entityCode"));
		byte entityType = Byte.parseByte(info.getString("entityType"));
		// String.valueOf turns a missing value into the text "null" rather than null.
		String strDesc = String.valueOf(info.getString("strDesc"));
		String entityName = String.valueOf(info.getString("entityName"));
		String entityNewsUrl = String.valueOf(info.getString("entityNewsUrl"));
		String entityProductUrl = String.valueOf(info.getString("entityProductUrl"));
		String entityRecruitmentUrl = String.valueOf(info.getString("entityRecruitmentUrl"));
		String entitySalesUrl = String.valueOf(info.getString("entitySalesUrl"));
		
		View view = View.inflate(context, R.layout.entity_layout, null);
		view.setTag(entityCode);
		view.setOnClickListener(clickListener);
		TextView tvSign = (TextView) view.findViewById(R.id.tv_sign);
		// The label is drawn in black and the description in grey through Html.fromHtml.
		tvSign.setText(Html.fromHtml("<font color='#000000'>群签名：</font><font color='#838485'>" + strDesc + "</font>"));
		ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);
		ImageView ivCuXiao = (ImageView) view.findViewById(R.id.iv_cuxiao);
		ImageView ivXinpin = (ImageView) view.findViewById(R.id.iv_xinpin);
		ImageView ivZhaoping = (ImageView) view.findViewById(R.id.iv_zhaoping);
		ImageView ivNews = (ImageView) view.findViewById(R.id.iv_news);
		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		
		ivCuXiao.setTag(entitySalesUrl);
		ivXinpin.setTag(entityProductUrl);
		ivZhaoping.setTag(entityRecruitmentUrl);
		ivNews.setTag(entityNewsUrl);
		
		ivCuXiao.setOnClickListener(urlListener);
		ivXinpin.setOnClickListener(urlListener);
		ivZhaoping.setOnClickListener(urlListener);
		ivNews.setOnClickListener(urlListener);
		
		tvName.setText(entityName);
		
		new EntityType();
		// Bit 1 shows ivCuXiao, 2 shows ivNews, 4 shows ivXinpin and 8 shows ivZhaoping. For
		// example, entityType 5 (binary 0101) shows ivCuXiao and ivXinpin and hides the other two.
		if((entityType & 1) == 1) {
			ivCuXiao.setVisibility(View.VISIBLE);
		} else {
			ivCuXiao.setVisibility(View.GONE);
		}
		
		if((entityType & 2) == 2) {
			ivNews.setVisibility(View.VISIBLE);
		} else {
			ivNews.setVisibility(View.GONE);
		}
		
		if((entityType & 4) == 4) {
			ivXinpin.setVisibility(View.VISIBLE);
		} else {
			ivXinpin.setVisibility(View.GONE);
		}
		
		if((entityType & 8) == 8) {
			ivZhaoping.setVisibility(View.VISIBLE);
		} else {
			ivZhaoping.setVisibility(View.GONE);
		}
		
		// If the file is absent or fails to decode, ivHead keeps the image the layout gives it.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getEntityPath(callback.getAppCore(), entityCode, 0));
		if(bitmap != null){
			ivHead.setImageBitmap(bitmap);
		}
		return view;
	}
	
}
