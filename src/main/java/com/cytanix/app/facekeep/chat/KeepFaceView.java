/*
 * Face panel for the keep chat. getPageItems builds fish items from FishResources and
 * FishDataAccess, and getView binds each one into a recycled grid cell. configureGrid attaches
 * FaceItemClickListener, which reads pageSize, numColumns, selectedTab and currentPage back from
 * this panel. show() clicks the tab picked by selectedIndex, or builds the tabs when none exist.
 */
package com.cytanix.app.facekeep.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facekeep.FishResources;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.data.FishDataAccess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class KeepFaceView extends FaceView {

	private final String tag = "KeepFaceView";
	
	public KeepFaceView(Context c, FaceKeepParams params) {
		super(c, params);
		// Built at once: the tab bar is set, and show() reads the tabs, before first display.
		ensureCreated();
	}

	@Override
	public final View getView(int tabType, int position, View convertView, List list) {
		FaceItemHolder viewHolder;
		if (convertView == null) {
			viewHolder = new FaceItemHolder(this);
			convertView = View.inflate(chatTypeLayout, R.layout.chat_type_view_listitem, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.chat_type_view_listitem_iv);
			viewHolder.text = (TextView) convertView.findViewById(R.id.chat_type_view_listitem_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FaceItemHolder) convertView.getTag();
		}

		FaceItem item = (FaceItem) list.get(position);
		viewHolder.text.setText(item.text);
		Drawable drawable = ImageLoader2.loadDrawable(chatTypeLayout, item.path);
		viewHolder.icon.setImageDrawable(drawable);

		int height = itemHeight;
		
		String log = "getItemView, item height:" + height;
		// Height comes from the base's itemHeight and width fills the column, so every cell shares
		// one height.
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		return convertView;
	}
	
	@Override
	public final List getPageItems(int tabType, int page) {
		pageSize = 10;
		numColumns = 5;
		
		int startRes;
		int endRes;
		
		if (((FaceKeepParams) params).selectedIndex <= 0) {
			startRes = 16;
			endRes = 20;
		} else {
			startRes = 21;
			endRes = 31;
		}
		
		List items = new ArrayList();
		FaceItem item;
		String name;
		for (int res = startRes; res <= endRes; res++) {
			item = new FaceItem();
			item.context = chatTypeLayout;
			
			// Kind 31 has no case, so its resource name is the empty string.
			switch (res) {
			case 16:
				name = "填资料下单或预约";
				break;
			case 17:
				name = "申请卖家送货服务";
				break;
			case 18:
				name = "优质产品，加加人气";
				break;
			case 19:
				name = "给予亏损商户支持";
				break;
			case 20:
				name = "为商户打打气";
				break;
			case 21:
				name = "亏损，求支持";
				break;
			case 22:
				name = "没有盈余，求支持";
				break;
			case 23:
				name = "生意兴隆回馈顾客";
				break;
			case 24:
				name = "生意兴隆回馈顾客的支持";
				break;
			case 25:
				name = "给顾客发过节费";
				break;
			case 26:
				name = "期待更多回头客";
				break;
			case 27:
				name = "回馈顾客发福利";
				break;
			case 28:
				name = "回馈顾客发福利";
				break;
			case 29:
				name = "回馈顾客发福利";
				break;
			case 30:
				name = "产品上新通知";
				break;
			default:
				name = "";
				break;
			}
			item.resourceName = name;
			item.resourceKind = res;
			// A delIconRes of 0 makes FaceItemClickListener report the item as a selection rather
			// than treat it as an add or remove marker.
			item.delIconRes = 0;
			item.code = 31;
			item.text = FishResources.getFishName(res); 
			item.path = FishResources.getFishImagePath(chatTypeLayout, res, item.text);
			// extra holds a per-kind value from FishDataAccess, always queried with type 18.
			item.extra = FishDataAccess.getFishNameTotalByType(chatTypeLayout, 18, res);
			
			items.add(item);
		}
		
		return items;
	}
	
	@Override
	public final void configureGrid(GridView gridView) {
		super.configureGrid(gridView);
		
		WeakReference weak = new WeakReference(gridView);
		GridView grid = (GridView) weak.get();
		grid.setVerticalSpacing(tabSpacing);
		// Each configured grid gets its own listener bound to this panel.
		grid.setOnItemClickListener(new FaceItemClickListener(this));
	}

	@Override
	public final View show() {
		// With tabs present, selectedTab is set to -1 and then a tab is clicked; any selectedIndex
		// other than 1, 2 included, clicks the first. Without tabs, buildTabs runs and no tab is
		// clicked.
		if (tabButtons.size() > 0) {
			
			selectedTab = -1; //默认选中第一个tab
			//例外：selectedIndex 为 1 时选中第二个tab
			final int selecteIndex = ((FaceKeepParams) params).selectedIndex;
			if (selecteIndex == 1) {
				tabButtons.get(selecteIndex).performClick();
			} else {
				tabButtons.get(0).performClick();
			}
		} else {
			buildTabs();
		}
		
		return rootView;
	}
	/** The page the pager shows now. */
	int currentPage() {
		return viewPager.getCurrentItem();
	}

	/** Stops the running animations of every page; the panel is going away. */
	public void release() {
		recycleUnDisplayAnim(-1, -1);
	}

}
