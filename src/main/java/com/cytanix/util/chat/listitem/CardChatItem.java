/*
 * Renders a card chat message and opens its detail screen. createView fills name, description and
 * attributes from the message map. It loads the card's head thumbnail from local storage and picks
 * a direction icon from isSend, and toSpannable adds expression spans to the attribute text.
 * onItemClick launches a card detail activity by explicit component, but only when it resolves and
 * its package is installed.
 */
package com.cytanix.util.chat.listitem;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.image.AppUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public final class CardChatItem extends ChatListItem {

	/**
	 * Read once in the constructor from a dimension resource, so the host activity must already be
	 * available then.
	 */
	private int imageSize;

	public CardChatItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
		imageSize = callback.getHostActivity().getResources().getDimensionPixelOffset(DimenRes.n);
	}

	/**
	 * Null text yields an empty span string. Bracketed tokens of letters, digits or CJK
	 * characters, such as "[smile]", go to ExpressionSpanHelper at zoom 0.6 with no padding. Any
	 * exception there is swallowed, and the unstyled text is returned.
	 */
	private static SpannableString toSpannable(Context context, String text) {
		
		if(text == null) {
			return new SpannableString("");
		}
		
		SpannableString spannableString = new SpannableString(text);
		
		try {
			String regex = "\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]";
			Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

			boolean small = true;
			float zoom = 0.6f;
			int padding = 0;
			int paddingLeft = 0;
			boolean withColon = true;
			ExpressionSpanHelper.appendExpressionSpans(small, context, spannableString, pattern, padding, zoom, padding, paddingLeft, withColon);
			
		} catch(Exception e) {
			String log = "Exception:" + e;
		}
		
		return spannableString;
	}
	
	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
		
		View view = View.inflate(context, LayoutIds2.J, null);
		
		ImageView languageLt = (ImageView) view.findViewById(ViewIds.aa);
		ImageView cardHeadImageView = (ImageView) view.findViewById(ViewIds.cs);
		TextView cardNameTextView = (TextView) view.findViewById(ViewIds.dI);
		TextView tagsView =  (TextView) view.findViewById(ViewIds.dJ);
		TextView attributes = (TextView) view.findViewById(ViewIds.dH);

        // 名片名
 		cardNameTextView.setText(item.getString("content"));
 		
 		// 名片描述
 		tagsView.setText(item.getString("description"));
 		
        // 名片属性
 		attributes.setText(toSpannable(context, item.getString("reserve2")));

        // 名片头像
 		long heademntityCode = Long.valueOf(item.getString("latitude"));
 		String filePath = AppStorage.getEntityThumbPath(callback.getAppCore(), heademntityCode);
 		ImageLoader.getInstance().displayImage("file:///" + filePath, cardHeadImageView);
		
		// 图标
		int isSend = Integer.parseInt(item.getString("isSend"));
		
		// isSend 0 and 1 pick different icon backgrounds; any other value leaves the background
		// unchanged.
		if(isSend == 0) {
			languageLt.setBackgroundResource(DrawableRes.aq);
		} else if(isSend == 1) {
			languageLt.setBackgroundResource(DrawableRes.ar);
		}
		return view;
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
		
		String packageName = "com.cytanix.app";
		String className = "com.cytanix.app.fishbag.CardDetailActivity";
		
		ComponentName componentName = new ComponentName(packageName, className);
		
		Intent intent = new Intent();
		intent.setComponent(componentName);
		// latitude and longitude serve here as card code and serial. Both must parse, or the click
		// throws before any launch.
		long cardcode = Long.valueOf(item.getString("latitude"));
		int serial = Integer.valueOf(item.getString("longitude"));
		intent.putExtra("cardcode", cardcode);
        intent.putExtra("serial", serial);
        intent.putExtra("from", 1);
        intent.putExtra("chat", true);

        // The activity starts only if something matches the component and the package is
        // installed; otherwise nothing happens. The method returns false in both cases.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);

        if (infos.size() > 0 && AppUtils.isAppInstalled(context, packageName)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        }
		
		return false;
	}

	@Override
	public final void onBindItem(Context context, int position, AbstractEasyMap item) {
		
	}
}
