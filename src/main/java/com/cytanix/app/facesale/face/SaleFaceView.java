/*
 * Face panel for the sale chat. getPageItems builds items from the group's stored kind list and
 * appends one extra item when showExtra is 1. getView fills recycled grid cells through
 * ItemViewHolder, and configureGrid adds vertical spacing and the tap handler. show clicks an
 * existing tab, or builds the tabs if there are none yet.
 */
package com.cytanix.app.facesale.face;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.QuanGroupDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Face panel listing the group's fish kinds. params must be a SaleChatParams, since several
 * methods cast it.
 */
public final class SaleFaceView extends FaceView {

	private final String tag = "SaleFaceView";

	/**
	 * @param context
	 * @param saleChatParams
	 *            传递一群 群号、code
	 */
	public SaleFaceView(Context context, SaleChatParams saleChatParams) {
		super(context, saleChatParams);
		// Built at once: the tab bar is set, and show() reads the tabs, before first display.
		ensureCreated();
	}

	@Override
	public final View getView(int position, int pageNo, View convertView, List items) {
		ItemViewHolder view;
		// Only a new cell is inflated and looked up; a recycled cell brings its holder back in its
		// tag.
		if (convertView == null) {
			view = new ItemViewHolder(this);
			convertView = View.inflate(chatTypeLayout, R.layout.chat_type_view_listitem, null);
			view.icon = (ImageView) convertView.findViewById(R.id.chat_type_view_listitem_iv);
			view.label = (TextView) convertView.findViewById(R.id.chat_type_view_listitem_tv);

			convertView.setTag(view);
		} else {
			view = (ItemViewHolder) convertView.getTag();
		}

		// The item is picked from the passed list by pageNo.
		FaceItem item = (FaceItem) items.get(pageNo);
		// A single item whose delIconRes is cytanix_loading_1 shows that drawable; all other items
		// load from their path.
		if (items.size() == 1 && item.delIconRes == R.drawable.cytanix_loading_1) {
			view.icon.setImageResource(item.delIconRes);
		} else {
			view.icon.setImageDrawable(ImageLoader2.loadDrawable(chatTypeLayout,item.path));
		}

		view.label.setText(item.text);

		// Every cell gets the base class's itemHeight, so all rows share one height.
		int height = itemHeight;
		String msg = "getItemView, item height:" + height;
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		return convertView;
	}

	@Override
	public final List getPageItems(int tabIndex, int pageIndex) {
		// A page holds 10 items in 5 columns, that is two rows. These values are reset on every
		// call, and ItemClickListener passes them on.
		pageSize = 10;
		numColumns = 5;

		// The same item list is built whatever tabIndex and pageIndex are. A null list gives no
		// kind items, and otherwise index 1 must hold a Short array.
		ArrayList fishInfo = QuanGroupDao.getGroupFishList(chatTypeLayout, ((SaleChatParams) params).groupCode);

		List items = new ArrayList();
		if (fishInfo != null) {

			fishInfo.get(0);
			Short[] kinds = (Short[]) fishInfo.get(1);

			for (int i = 0; i < kinds.length; ++i) {

				short lNameCode = kinds[i];

				FaceItem item = new FaceItem();
				item.context = chatTypeLayout;
				item.resourceName = FaceSaleUtils.fishComment(lNameCode);
				item.text = FaceSaleUtils.fishName(lNameCode);
				item.path = FaceSaleUtils.fishImagePath(chatTypeLayout, lNameCode, item.text);
				item.resourceKind = lNameCode;
				item.delIconRes = 0;
				// extra holds the stored total for type 17 and this kind.
				item.extra = FishDataAccess.getFishNameTotalByType(chatTypeLayout, 17, lNameCode);

				items.add(item);
			}
		}

		// 增加补贴
		if (((SaleChatParams) params).showExtra == 1) {
			// Kind 42 is appended after the group's kinds, so three kinds with showExtra 1 give
			// four items.
			short lNameCode = 42;

			FaceItem item = new FaceItem();
			item.context = chatTypeLayout;
			item.text = FaceSaleUtils.fishName(lNameCode);
			item.resourceName = FaceSaleUtils.fishComment(lNameCode);
			item.path = FaceSaleUtils.fishImagePath(chatTypeLayout, lNameCode, item.text);
			item.resourceKind = lNameCode;
			item.delIconRes = 0;
			FishDataAccess.getFishNameTotalByType(chatTypeLayout, 17, lNameCode);
			
			items.add(items.size(), item);
		}

		return items;
	}

	/**
	 * 对grid属性进一步设置
	 * 
	 * @param faceListView
	 */
	@Override
	public final void configureGrid(GridView faceListView) {
		super.configureGrid(faceListView);

		GridView faceListViews = new WeakReference<GridView>(faceListView).get();

		// Spacing
		faceListViews.setVerticalSpacing(tabSpacing);
		// Each configure attaches a new ItemClickListener, which routes taps to faceListener.
		faceListViews.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * 有面板按钮时点击对应的面板按钮，否则初始化面板。
	 */
	@Override
	public final View show() {
		// When tabs exist, showExtra 1 clicks the tab at index 1 and any other value clicks index
		// 0. The selection is reset to -1 before the click.
		if (tabButtons.size() > 0) {
			selectedTab = -1;
			int num = ((SaleChatParams)params).showExtra;
			if (num == 1) {// 显示额外的第二个面板（补贴面板）
				tabButtons.get(num).performClick();
			} else {
				tabButtons.get(0).performClick();
			}
		} else {
			buildTabs();
		}

		return rootView;
	}

	/** Stops the running animations of every page; the panel is going away. */
	public void release() {
		recycleUnDisplayAnim(-1, -1);
	}

}
