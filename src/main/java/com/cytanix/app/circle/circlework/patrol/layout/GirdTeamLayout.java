/*
 * Builds one row of the grid team list from a PatrolGirdItem. For a non-null item, getItemView
 * runs item.type through four switch lookups: the row background color, the bottom-strip color,
 * the icon and the unit word. It then joins the count and the word with setDifferentText and
 * attaches a GirdTeamClickListener that holds this provider and the item. The Context from the
 * constructor is used both to inflate the row and to read text-size dimensions.
 */
package com.cytanix.app.circle.circlework.patrol.layout;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.patrol.model.PatrolGirdItem;

/**
 * 网格战队的View类：在网格战队列表中展示网格战队item
 */
public class GirdTeamLayout implements ItemViewProvider {
	
	/**
	 * Used to inflate each row and to read the two text-size dimensions in setDifferentText.
	 */
	Context mContext;
	public GirdTeamLayout(Context context) {
		mContext = context;
	}
	
	/**
	 * 根据对应的不同类型的特殊点:获取不同的背景
	 * @param item
	 * @return
	 */
	private int getBg(PatrolGirdItem item) {
		// Types 0x02, 0x03, 0x07 and 0x08 keep this starting color because their case only breaks.
		// Any type with no case, including 0x04 and 0x06, gets 0, an ARGB value whose alpha is
		// zero.
		int res = 0xFF8EB021;
		switch(item.type) {
		case 0x00:
		case 0x0a:
			res = 0xFF79C9E5;
			break;
		case 0x01:
		case 0x0e:
			res = 0xFF2A70E8;
			break;
		case 0x02:
		case 0x03:
		case 0x07:
		case 0x08:
			break;
		case 0x05:
		case 0x09:
			res = 0xFFFFD006;
			break;
		default:
			res = 0x00;
			break;
		}
		return res;
	}
			
	/**
	 * 每个战队item的下边的背景
	 * @param item
	 * @return
	 */
	private int getBottomBg(PatrolGirdItem item) {
		// Grouped the same way as getBg, but the default here is an opaque color rather than 0, so
		// unlisted types still get a colored bottom strip.
		int res = 0xFF7E9D1C;
		switch(item.type) {
		case 0x00:
		case 0x0a:
			res = 0xFF67B9DB;
			break;
		case 0x01:
		case 0x0e:
			res = 0xFF0957DB;
			break;
		case 0x02:
		case 0x03:
		case 0x07:
		case 0x08:
			break;
		case 0x05:
		case 0x09:
			res = 0xFFEBC009;
			break;
		default:
			res = 0xFF8CBECF;
			break;
		}
		return res;
	}
	
	/**
	 * 不同的战队，返回对应的icon
	 * @param item
	 * @return
	 */
	private int getIcon(PatrolGirdItem item) {
		// Stays 0 for a type with no case, and that 0 is passed to setImageResource as is.
		int res = 0x00;
		switch(item.type) {
		case 0x00:
		case 0x04:
		case 0x06:
			res = R.drawable.ic_gird_team;
			break;
		case 0x01:
			res = R.drawable.ic_gird_home;
			break;
		case 0x02:
			res = R.drawable.ic_gird_land;
			break;
		case 0x03:
			res = R.drawable.ic_gird_room;
			break;
		case 0x05:
			res = R.drawable.ic_gird_police;
			break;
		case 0x07:
			res = R.drawable.ic_gird_girder;
			break;
		case 0x08:
			res = R.drawable.ic_gird_food;
			break;
		case 0x09:
			res = R.drawable.ic_gird_association;
			break;
		case 0x0a:
			res = R.drawable.ic_gird_hometown;
			break;
		case 0x0e:
			res = R.drawable.ic_gird_boat;
			break;
		default:
			break;
		}
		return res;
	}
	
	/**
	 * 不同的战队，展示在特殊点下方的字样
	 * @param item
	 * @return
	 */
	private String getText(PatrolGirdItem item) {
		// Types with no case return the empty string, so their count gets no smaller-text span.
		String name = "";
		switch(item.type) {
		case 0x00:
			name = "个战队";
			break;
		case 0x01:
			name = "个社区";
			break;
		case 0x02:
			name = "个地标";
			break;
		case 0x03:
			name = "个社群";
			break;
		case 0x04:
			name = "个城管";
			break;
		case 0x05:
			name = "个警亭";
			break;
		case 0x06:
			name = "个居委会";
			break;
		case 0x07:
			name = "个网格员";
			break;
		case 0x08:
			name = "个餐厅";
			break;
		case 0x09:
			name = "个协会";
			break;
		case 0x0a:
			name = "个同乡";
			break;
		case 0x0e:
			name = "个龙舟赛";
		default:
			break;
		}
		return name;
	}
	
	/**
	 * 设置特殊的textview，对textview中字体的大小设置 
	 */
	private SpannableString setDifferentText(String num, String name) {
		// A null name is treated as empty, so the span bounds below are still computed from a
		// string.
		if(name == null) {
			name = "";
		}
		
		// For num "12" and name "个社区" this gives "12个社区". The first span then covers indices 0 to
		// 2 and the second covers 2 to 6.
		String allText = num + name;
		
		SpannableString sps = new SpannableString(allText);
		sps.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.common_item_text_size)), 0, allText.length() - name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 数字大小
		
		
		if(!name.equals("")) {
			sps.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.common_text_size_10)), sps.length() - name.length(), sps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 文字大小
		}
		
		return sps;

	}

	@Override
	public View getItemView(PatrolGirdItem item) {
		View view = View.inflate(mContext, R.layout.listitem_patrol_gird_team, null);
		
		ImageView signIv = (ImageView) view.findViewById(R.id.patrol_sign_iv);
		TextView teamTv = (TextView) view.findViewById(R.id.patrol_team_tv);
        TextView contentTv = (TextView) view.findViewById(R.id.patrol_content_tv);
        LinearLayout bottomLly = (LinearLayout) view.findViewById(R.id.bottom_llyt);
	
		// For a null item the bare inflated row is returned, with no colors, icon, text or click
		// listener.
		if(item != null) {
			
			view.setBackgroundColor(getBg(item));
			bottomLly.setBackgroundColor(getBottomBg(item));
			signIv.setImageResource(getIcon(item));
	
			
			// The size of the items list takes priority over count, and count is shown only when
			// positive. With neither, the text view keeps its layout text. Type 0x01 with three
			// items reads "3个社区".
			if(item.items != null) {
				teamTv.setText(setDifferentText(item.items.size() + "", getText(item)));
			} else if(item.count > 0) {
				teamTv.setText(setDifferentText(item.count + "", getText(item)));
			}

			view.setOnClickListener(new GirdTeamClickListener(this, item));
			
		}
		
		return view;
	}

}
