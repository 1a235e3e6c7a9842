/*
 * Renders a car bubble message: a car image and brand logo from numeric fields, an HTML line
 * naming the person and the car, and a brand band that needs a non-zero lLink. For the current
 * account's own messages, the car block runs FishCarListTask through WashClickListener. For
 * others' uncommitted messages, the detail line opens a wash prompt through WashConfirmListener. A
 * positive size field plays a sound once, with size cleared in the item and the stored row first.
 * DetailClickListener2 and WashClickListener share lastClickTime to drop taps within 500 ms of the
 * last accepted one.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.a.Flags;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.utils.ExpressionSpanHelper;

public final class BubbleYucheItem extends FaceChatItemBase {
    private final String logTag = "BubbleYucheLayout";

	public BubbleYucheItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public View createView(Context context, int index, AbstractEasyMap item) {
		int isCommitted;
        int carModel;
        int carType;
        long sender;
        long chatCode;
        long lacotion;
		
		// iMoney holds the committed flag, sDesc the car type, iWeight the car model and size the
		// sound code; each must parse, or createView throws.
		isCommitted = Integer.parseInt(item.getString("iMoney"));
		carType = Integer.parseInt(item.getString("sDesc"));
		carModel = Integer.parseInt(item.getString("iWeight"));
		
		chatCode = Long.parseLong(item.getString("size"));
				
		View view = View.inflate(context, R.layout.group_bubble_yuche_layout, null);
		ImageView iv_washcar = (ImageView) view.findViewById(R.id.iv_washcar);
		ImageView iv_car = (ImageView) view.findViewById(R.id.iv_car);
		ImageView iv_change = (ImageView) view.findViewById(R.id.iv_change);
		TextView tv_detail = (TextView) view.findViewById(R.id.tv_detial);
		ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
		TextView tv_des = (TextView) view.findViewById(R.id.tv_4s);
		LinearLayout llyt_line = (LinearLayout) view.findViewById(R.id.llyt_detial);
		LinearLayout llyt_brand = (LinearLayout) view.findViewById(R.id.llyt_4s);
		LinearLayout llyt_washcar = (LinearLayout) view.findViewById(R.id.llyt_car);
		
		sender = Long.parseLong(item.getString("duration"));
		
		// Exactly one of the two blocks is clickable: the car block on the sender's own messages,
		// and the detail line on everyone else's.
		if (sender == callback.getAppCore().getAccountCode())
		{
			llyt_line.setClickable(false);
			llyt_washcar.setClickable(true);
		}
		else
		{
			llyt_line.setClickable(true);
			llyt_washcar.setClickable(false);			
		}
		
		// The wash mark and wash prompt appear only while isCommitted is 0 and the message is from
		// someone else; otherwise no listener is set on the detail line here.
		if (isCommitted == 0 && sender != callback.getAppCore().getAccountCode())
		{
			iv_washcar.setVisibility(View.VISIBLE);
			llyt_line.setOnClickListener(new WashConfirmListener(this, context, item));
		}
		else
		{
			iv_washcar.setVisibility(View.INVISIBLE);
		}
		
		lacotion = Long.parseLong(item.getString("lLink"));
		// A non-zero lLink selects the in-use car icon and, together with a non-blank description,
		// shows the brand band.
		boolean isUse = lacotion != 0;
		iv_car.setImageResource(FacenestImageHelper.getCarIcon(carModel, isUse));	
		iv_logo.setImageResource(FacenestImageHelper.getCarLogoIcon(carType));
		
		// A missing strDesc leaves des null, and the description band is then hidden.
		String des = item.getString("strDesc");
		if (lacotion != 0 && des != null && des.trim().length() != 0)
		{			
			llyt_brand.setVisibility(View.VISIBLE);
			tv_des.setText(des);			
		}
		else
		{
			llyt_brand.setVisibility(View.GONE);
		}
		
		if (llyt_brand != null)
		{
			// The listener is attached even when the band is hidden, and the lLink value is passed
			// as the detail link.
			llyt_brand.setOnClickListener(new DetailClickListener2(this, lacotion));
		}
		
		if (iv_change != null && sender == callback.getAppCore().getAccountCode())
		{
			iv_change.setVisibility(View.VISIBLE);
		}
		else
		{
			iv_change.setVisibility(View.INVISIBLE);
		}
		
		if (llyt_washcar != null)
		{
			if (sender == callback.getAppCore().getAccountCode())
			{
				llyt_washcar.setOnClickListener(new WashClickListener(this, context));
			}
		}
		
		LinearLayout llyt_bg = (LinearLayout) view.findViewById(R.id.llyt_bg);
		String name = String.valueOf(item.getString("description"));
		String carName = String.valueOf(item.getString("content"));
		String content = "<font color='#1fa4ff'>"+name+"</font><font color='#7b7c92'>开</font><font color='#1fa4ff'>"+Car.getBrandName(carType) + carName+"</font><font color='#7b7c92'>闪亮登场</font>";
		
		String mixStr = name + Car.getBrandName(carType) + carName ;
		// Long texts get a line break and the taller background
		if(mixStr.length() > 13){
			content = "<font color='#1fa4ff'>"+name+"</font><font color='#7b7c92'>开</font><font color='#1fa4ff'>"+ Car.getBrandName(carType) + carName + "<br/></font><font color='#7b7c92'>闪亮登场</font>";
			llyt_bg.setBackgroundResource(R.drawable.ic_bubblecar_bg2);
		}else{
			llyt_bg.setBackgroundResource(R.drawable.ic_bubblecar_bg1);
		}
		
		ExpressionSpanHelper.setSpannedTextScaled(tv_detail, Html.fromHtml(content), 0.6f, callback.getHostActivity().getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				
		if (chatCode > 0)
		{
			try
			{
				short auth = FriendDataHelper.getAttrib2(callback.getAppCore());
				// When Flags.isBit14Clear reports false, the method returns before size is
				// cleared. The sound then stays pending and is tried again on the next build.
				if (!Flags.isBit14Clear(auth))
					return view;
				
				// Clear the sound flag so the sound is played only once
				item.putValue("size", 0);
				long _id = Long.parseLong(item.getString("messageCode"));
				short session = chatLayout.getChatParams().sSession;
				
				// The selection matches the stored row by the chat's group and this message's
				// code, both inlined as plain numbers.
				String selection = "_group" + "=" + chatLayout.getChatParams().lGroup
						+ " and " + "messageCode" + "=" + _id;

				ContentValues values = new ContentValues();
				// The stored row's size is set to 0, as is the in-memory item's above.
				values.put("size", 0);
				Uri uri = ChatParams.getUri(context, session, 16);

				context.getContentResolver().update(uri, values, selection, null);
				
				int resId = R.raw.fish_car_sounds;
				// Codes 1 and 2 pick their own sound; any other positive code keeps the default,
				// which is the code-1 sound.
				if (chatCode == 1)
				{
					resId = R.raw.fish_car_sounds;
				}
				else if (chatCode == 2)
				{
					resId = R.raw.fish_car_sound_2;
				}
				
				// MediaPlayer.create returns null on failure. The next call then throws, and the
				// catch below handles it.
				MediaPlayer mx = MediaPlayer.create(context, resId);
				// The player is released in its completion callback, after playback ends, because
				// the method keeps no reference to it.
				mx.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				mx.start();
			}
			catch (Exception e)
			{
				String message = "getContentView, Exception:" + e;
			}
		}
		return view;
	}
	
	@Override
	public void refresh() { }

	@Override
	public boolean onItemClick(Context context, View view, int index, AbstractEasyMap item, ViewGroup parent) { return false; }

	/**
	 * Time of the last accepted click in milliseconds, starting at 0; DetailClickListener2 and
	 * WashClickListener both read and write it.
	 */
	long lastClickTime;
}
