/*
 * Renders a gift share card. createContentView inflates the gift body and stores its brand,
 * cartoon, fortune and progress views on the holder. setCustomContentView later reads those
 * fields, so they stay null if inflation has not run first. It sets the title to a clickable name
 * looked up from the data's code, shows a fortune percentage and feed progress, and hides the
 * praise views. showFeedView flattens the feed entries into one coloured line with a summed count,
 * and the brand and cartoon taps get listeners bound to the same data.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.face.ExpressionUtil;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.span.PersonColorSpan;
import com.cytanix.app.circle.span.PersonNameClickSpan;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.model.GiftShareData;
import com.cytanix.app.circle.circletide.model.ShareData;
import com.cytanix.app.circle.circletide.bean.FeedItemData;
import com.cytanix.app.gift.util.GiftImageResolver;

import java.util.ArrayList;

public class GiftShareLayout extends BaseShareLayout {
	
	/**
	 * Replaced on every createViewHolder call, so it refers only to the most recently built
	 * holder.
	 */
	public GiftShareViewHolder mGiftShareViewHolder;

	public GiftShareLayout(Context context, CircleTideCallback callback) {
		super(context, callback);
	}

	@Override
	protected View createContentView(ShareViewHolder holder) {
		// The cast throws ClassCastException if the holder is not a GiftShareViewHolder;
		// setCustomContentView checks the type first, but this method does not.
		GiftShareViewHolder viewHolder = (GiftShareViewHolder) holder;
		View view = mInflater.inflate(R.layout.include_cycle_tide_share_gift_content_view, null);
		viewHolder.brandView = view.findViewById(R.id.cycle_tide_share_gift_brand_view);
		viewHolder.brandIv = (ImageView) view.findViewById(R.id.cycle_tide_share_gift_brand_iv);
		viewHolder.cartoonIv = (ImageView) view.findViewById(R.id.cycle_tide_share_gift_cartoon_iv);
		viewHolder.fortuneTv = (TextView) view.findViewById(R.id.cycle_tide_share_gift_fortune_tv);
		viewHolder.feedPb = (ProgressBar) view.findViewById(R.id.cycle_tide_share_gift_feed_pb);
		
		return view;
	}

	@Override
	public ViewHolder createViewHolder() {
		mGiftShareViewHolder = new GiftShareViewHolder(this);
		return mGiftShareViewHolder;
	}

	@Override
	protected void setCustomContentView(ShareViewHolder holder, ShareData data) {
		// A mismatched holder or data type leaves the views untouched rather than throwing.
		if (!(holder instanceof GiftShareViewHolder) || !(data instanceof GiftShareData)) {
			return;
		}
		
		GiftShareViewHolder viewHolder = (GiftShareViewHolder) holder;
		GiftShareData shareData = (GiftShareData) data;
		
		CytanixString name = CytanixApp.getInfoLoader().getName(shareData.code);
		SpannableString s = new SpannableString(name.toString());
		// 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the click span covers the whole name, from 0 to
		// its length.
		s.setSpan(new PersonNameClickSpan(mContext, shareData.code), 0, name.length(), 18);
		
		viewHolder.titleTv.setText(s);
		
		// Casting the maximum to float keeps the division fractional, and the product is
		// truncated: 37 of 50 gives 0.74 * 100 = 74. A zero maximum skips the division and shows
		// 0%.
		int rate = 0;
		if (shareData.fortuneMax != 0) {
			rate = (int) (shareData.fortuneValue / (float) shareData.fortuneMax * 100);
		}
		
		viewHolder.feedPb.setProgress(shareData.feedProgress);
		CytanixApp.getInfoLoader().setWareIcon(viewHolder.brandIv, CodeUtil.resetSubNumber(shareData.code));
		viewHolder.fortuneTv.setText("福气指数:" + rate + "%");
		viewHolder.cartoonIv.setImageResource(GiftImageResolver.getCartoonResource(shareData.cartoonType));
		
		// Feed count and action views are shown and praise views hidden by default; the feed
		// branch below may hide the count again.
		viewHolder.feedCountTv.setVisibility(View.VISIBLE);
		viewHolder.actionView.setVisibility(View.VISIBLE);
		viewHolder.praiseCountTv.setVisibility(View.GONE);
		viewHolder.praiseLayout.setVisibility(View.GONE);
		
		// An empty feed list clears and hides the count and the whole feed layout.
		if (shareData.feedList.size() < 1) {
			viewHolder.feedCountTv.setText("");
			viewHolder.feedCountTv.setVisibility(View.GONE);
			viewHolder.feedLayout.setVisibility(View.GONE);
		} else {
			viewHolder.feedCountTv.setVisibility(View.VISIBLE);
			viewHolder.feedLayout.setVisibility(View.VISIBLE);
			
			showFeedView(viewHolder, shareData);
		}
		
		// New listeners are created on each bind, so a reused holder reacts with the current data.
		viewHolder.brandIv.setOnClickListener(new GiftBrandClickListener(this, shareData));
		viewHolder.cartoonIv.setOnClickListener(new GiftCartoonClickListener(this, shareData));
	}
	
	/**
	 * Builds one line of feed names, each coloured blue and tagged with its code, adding an orange
	 * "(n)" when that entry's count exceeds 1, and shows the sum of all counts beside it.
	 */
	protected void showFeedView(ShareViewHolder holder, ShareData data) {
		String string = "";
		ArrayList<FeedSpanInfo> infos = new ArrayList<FeedSpanInfo>();
		FeedSpanInfo info = null;
		FeedSpanInfo countInfo = null;
		int cursor = 0;
		int count = 0;
		FeedItemData itemData = null;
		
		// Names are joined as "name(count)、"; the cursor tracks each span's position in that text
		for (int i = 0, s = data.feedList.size(); i < s; i++) {
			// Entries that are not FeedItemData are skipped, so they add nothing to the text, the
			// spans or the count.
			try {
				itemData = (FeedItemData) data.feedList.get(i);
			} catch (Exception e) {
				continue;
			}
			
			info = new FeedSpanInfo();
			info.span = new PersonColorSpan(itemData.code, mBlueColor);
			info.start = cursor;
			info.end = cursor + itemData.name.length();
			
			infos.add(info);
			count = count + itemData.count;
			
			string = string + itemData.name;
			cursor = cursor + itemData.name.length();
			
			// Trace for name "Ann" with count 3 at cursor 0: the name span is 0..3, the count span
			// is 3..6 over "(3)", and the cursor moves 3 + 1 + 3 = 7, the length of "Ann(3)、", so
			// the next name starts at 7. With count 1 the cursor only steps over the separator.
			if (itemData.count > 1) {
				String countText = itemData.count + "";
				string = string + "(" + countText + ")";
				
				countInfo = new FeedSpanInfo();
				countInfo.span = new ForegroundColorSpan(mOrangeColor);
				countInfo.start = info.end;
				countInfo.end = info.end + countText.length()+2;
				infos.add(countInfo);
				
				cursor = cursor + countText.length() + 3;
			} else {
				cursor = cursor + 1;
			}
			// Every entry, the last included, ends with the separator, so the text always has a
			// trailing one.
			string = string + "、";
		}
		
		// Expression markup is converted first; if the result is not a SpannableString, the plain
		// text is used instead, and the recorded offsets are applied in both cases.
		CharSequence expressionText = ExpressionUtil.getExpressionText(string, 1.0f);
		SpannableString spanString;
		if (expressionText instanceof SpannableString) {
			spanString = (SpannableString) expressionText;
		} else {
			spanString = new SpannableString(string);
		}
		for (FeedSpanInfo item : infos) {
			spanString.setSpan(item.span, item.start, item.end, 18);
		}
		
		// Shows the sum of the entries' counts, not the number of entries.
		holder.feedCountTv.setText(count + "");
		holder.feedTv.setText(spanString);
	}

}
