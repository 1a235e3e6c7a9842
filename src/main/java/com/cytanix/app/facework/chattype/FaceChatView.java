/*
 * Renders a two-tab grid of face items, each tab built from its own fixed list of codes, and adds
 * a switch button for some face types. faceType is copied once from the params and decides three
 * things. For 0 and 1 the grid holds only faces. For other types, getPageItems appends an item
 * marked by delIconRes chat_menu_face_sub. getView draws that item according to faceType, and
 * FaceItemClickListener sends taps on it to performSwitchClick. getPageItems also overwrites the
 * inherited pageSize and numColumns, which the listener later reports with each selection.
 */
package com.cytanix.app.facework.chattype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.face.FaceItem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FaceChatView extends com.cytanix.util.chat.face.FaceView {

	private final String viewName = "WorkChatFaceView";
	
	/**
	 * 0 and 1 mean no switch button, 6 means the switch flips tabs, and 2 to 5 pick the card fish
	 * shown on the switch.
	 */
	private int faceType;
	
	public FaceChatView(Context context, FaceChatParams params) {
		super(context, params);
		this.faceType = params.faceType;
	}
	
	/**
	 * Returns null when the asset cannot be opened or decoded, so getView then clears the cell's
	 * icon.
	 */
	private Drawable loadDrawable(String path) {
		Drawable d = null;
		final String methodName = "getDrawable, ";
		InputStream in = null;
		try {
			in = chatTypeLayout.getAssets().open(path);
			d = ResourceUtils.loadDrawable(chatTypeLayout, in);
		} catch (Exception e) {
			String msg = methodName + "Exception:" + e;
		}
		return d;
	}
	
	/**
	 * Leaves the icon unchanged when the code has no path or the asset fails to open.
	 */
	private static void setIconImage(Context context, ImageView view, int fishCode) {
		try {
			String path = FaceWorkParams.getFaceImagePath(fishCode);
			if (path != null && !path.trim().equals("")) {
				InputStream is = context.getAssets().open(path);
				Drawable drawable = ResourceUtils.loadDrawable(context, is);
				view.setImageDrawable(drawable);
			}
		} catch (IOException e) {
			String errmsg = "Exception:" + e;
		}
	}
	
	/**
	 * Tab 0 yields 31 items and any other index yields the second array's 20. Each has delIconRes
	 * 0, so none is mistaken for the switch button.
	 */
	private List buildItems(int tabIndex) {
		int[] fishCodes = tabIndex == 0 ? new int[]{ 6, 12, 57, 34, 37, 39, 49, 35, 36, 41, 38, 42, 43, 44, 40, 47, 46, 45, 13, 8, 15, 14, 10, 7, 9, 11, 0, 1, 48, 55, 56 } 
			: new int[]{ 25, 58, 26, 24, 22, 23, 21, 50, 27, 51, 53, 52, 16, 17, 18, 19, 20, 54, 28, 29 };
		List list = new ArrayList();
		for (int i = 0; i < fishCodes.length; i++) {
			int code = fishCodes[i];
			FaceItem item = new FaceItem();
			item.context = chatTypeLayout;
			item.resourceName = FaceWorkParams.getFishDescription(code);
			item.path = FaceWorkParams.getFaceImagePath(code);
			item.resourceKind = code;
			item.delIconRes = 0;
			item.text = FaceWorkParams.getFishName(code);
			list.add(item);
		}
		return list;
	}
	
	/**
	 * The type argument, not position, indexes data. A recycled cell gets its holder back from the
	 * tag and is not rebound when type is past the end. Cell height always comes from itemHeight.
	 */
	@Override
	public View getView(int position, int type, View convertView, List data) {
		ItemViewHolder holder = null;
		int height = 0;

		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = View.inflate(chatTypeLayout,
					R.layout.chat_type_view_listitem, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.chat_type_view_listitem_iv);
			holder.label = (TextView) convertView
					.findViewById(R.id.chat_type_view_listitem_tv);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		if (type < data.size()) {
			FaceItem item = (FaceItem) data.get(type);
			if (item.delIconRes == R.drawable.chat_menu_face_sub) {
				// the switch button shows the card fish of the current face type
				switch (faceType) {
					case 6:
						holder.label.setText("切换");
						holder.icon.setImageResource(R.drawable.gl_icon_9); break;
					case 5:
						holder.label.setText("头牌鱼");
						setIconImage(chatTypeLayout, holder.icon, 16); break;
					case 4:
						holder.label.setText("大牌鱼");
						setIconImage(chatTypeLayout, holder.icon, 17); break;
					case 3:
						holder.label.setText("中牌鱼");
						setIconImage(chatTypeLayout, holder.icon, 18); break;
					case 2:
						holder.label.setText("小牌鱼");
						setIconImage(chatTypeLayout, holder.icon, 19); break;
					// Values outside 0 to 6 blank the label and leave the icon as it was.
					default:
						holder.label.setText(""); break;
				}
			} else {
				holder.label.setText(item.text);
				holder.icon.setImageDrawable(loadDrawable(item.path));
			}
		}
		height = this.itemHeight;
		String msg = "getItemView, item height:" + height;
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height));

		return convertView;
	}

	/**
	 * Types 0 and 1 get the bare tab list. Every other type sets pageSize 10 and numColumns 5 and
	 * appends the switch item, giving 32 or 21 items. pageType is not read.
	 */
	@Override
	public List getPageItems(int pageIndex, int pageType) {
		List items = null;
		if (faceType == 0 || faceType == 1) items = buildItems(pageIndex);
		else {
			this.pageSize = 10;
			this.numColumns = 5;
			
			Context context = this.chatTypeLayout;
			List rawItems = buildItems(pageIndex);
			int pageSize = this.pageSize;
			int numColumns = this.numColumns;
			int faceType = this.faceType;
			
			List resultList = new ArrayList();
			resultList.addAll(rawItems);
			int fishCode = 0;
			switch (faceType) {
				// default shares case 6, so any unlisted type uses code 0. For example, type 4
				// uses code 17, the same fish getView draws on the switch.
				default:
				case 6: fishCode = 0; break;
				case 5: fishCode = 16; break;
				case 4: fishCode = 17; break;
				case 3: fishCode = 18; break;
				case 2: fishCode = 19; break;
			}
				
			// the switch button is appended after the faces
			FaceItem item = new FaceItem();
			item.context = context;
			item.sourceType = 0;
			item.resourceName = FaceWorkParams.getFishDescription(fishCode);
			item.resourceKind = fishCode;
			item.path = FaceWorkParams.getFaceImagePath(fishCode);
			item.text = FaceWorkParams.getFishName(fishCode);
			
			// getView and FaceItemClickListener find the switch button by this marker, not by its
			// code.
			item.delIconRes = R.drawable.chat_menu_face_sub;
			
			resultList.add(item);
			
			items = resultList;
		}
		return items;
	}

	@Override
	public void configureGrid(GridView gridView) {
		super.configureGrid(gridView);
		WeakReference<GridView> currentGridView = new WeakReference<GridView>(gridView);
		GridView adapterView = currentGridView.get();
		adapterView.setVerticalSpacing(this.tabSpacing);
		adapterView.setOnItemClickListener(new FaceItemClickListener(this));
	}

	@Override
	public List getItems() {
		return getPageItems(this.selectedTab, 2);
	}
	
	/**
	 * Returns whether a switch tap should also count as a selection: false for types 0, 1 and 6,
	 * true for 2 to 5. Type 6 clicks tab 1 − selectedTab, so tab 0 goes to 1 and tab 1 goes to 0.
	 */
	public boolean performSwitchClick() {
		if (faceType == 0 || faceType == 1)	return false;
		else if (faceType == 6) {
			// switch to the other tab
			tabButtons.get(1 - this.selectedTab).performClick();
			return false;
		} else return true;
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
