/*
 * Builds the grid cell for a home (type 12) or a news item (type 15). Its title and background
 * image are filled through the info loader or a home request, and a PaperClickListener is attached
 * only when an item is present. Colours come from the type, with 0, a fully transparent colour,
 * for any other type.
 */
package com.cytanix.app.circle.circlework.patrol.layout;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.CircleHomeApplyRequest;
import com.cytanix.app.circle.circlework.patrol.model.PatrolGirdItem;

/*
 * 宫格资讯
 */
public class GirdPaperLayout implements ItemViewProvider{
	
	Context mContext;

	public GirdPaperLayout(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getItemView(PatrolGirdItem item) {
		View view = View.inflate(mContext, R.layout.listitem_patrol_gird_paper, null);
		ImageView iconIv = (ImageView) view.findViewById(R.id.patrol_sign_iv);
		ImageView bgIv = (ImageView) view.findViewById(R.id.patrol_sign_bg_iv);
		TextView textTv = (TextView) view.findViewById(R.id.patrol_team_tv);
		LinearLayout llyt = (LinearLayout) view.findViewById(R.id.bottom_llyt);
		
		if (item != null) {
			view.setBackgroundColor(getBg(item));
			llyt.setBackgroundColor(getBottomBg(item));
			// getText yields a label only for type 15. A home cell starts with empty text, which
			// setName then fills from item.info's key 48 value.
			textTv.setText(getText(item));
			
			if(item.type==12) {
				iconIv.setVisibility(View.VISIBLE);
				iconIv.setImageResource(R.drawable.ic_gird_home);
				CytanixApp.getInfoLoader().setName(textTv, item.info.getLong(48), 0.0F);
				// The background comes from a request keyed by the same key 48 value. Its
				// HomeBgCallback fills bgIv, even though the parameter there is named iconIv.
				getHomeBg(item, bgIv);
			}else if(item.type==15) {
				iconIv.setVisibility(View.GONE);
				long code = item.info.getLong(50);
				// News cells hide the icon and let the info loader set both the title text and the
				// background image from the key 50 code and item.paper.
				CytanixApp.getInfoLoader().setPaperTitle(textTv, bgIv, code, item.paper);
			}
			
			// A null item gets no click listener, so the blank cell ignores taps.
			view.setOnClickListener(new PaperClickListener(this, item));
		}
		return view;
	}
	
	private void getHomeBg(PatrolGirdItem item, ImageView iconIv) {
		new CircleHomeApplyRequest().request(3, null, item.info.getLong(48), 0L, 1, 0L, 0, 0, 0, 0L, 0, new HomeBgCallback(this, iconIv));
	}

	private String getText(PatrolGirdItem instance) {
		String res = "";
		switch (instance.type) {
		case 15:
			res = "资讯";
			break;
		}
		return res;
	}
	
	private int getBg(PatrolGirdItem item) {
		int res = 0;
		switch (item.type) {
		case 12:
			res = 0xffabccd7;
			break;
		case 15:
			res = 0xff7bc2a1;
			break;
		}
		return res;
	}
	
	private int getBottomBg(PatrolGirdItem item) {
		int res = 0;
		switch (item.type) {
		case 12:
			res = 0xff8cbecf;
			break;
		case 15:
			res = 0xff5eb990;
			break;
		}
		return res;
	}
	
	@SuppressWarnings("unused")
	private SpannableString setDifferentText(String text1, String text2) {
		if(text2==null) text2="";
		String total = text1 + text2;
		
		SpannableString spannableString = new SpannableString(total);
		spannableString.setSpan(new android.text.style.AbsoluteSizeSpan((int)mContext.getResources().getDimension(R.dimen.common_item_text_size)), 0, total.length()-text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(!text2.equals("")) spannableString.setSpan(new android.text.style.AbsoluteSizeSpan((int)mContext.getResources().getDimension(R.dimen.common_text_size_10)), spannableString.length()-text2.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

}
