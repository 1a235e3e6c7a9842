/*
 * A face panel that builds its grid items from one of two fixed action orders, chosen by the
 * selected tab, and draws them with its own row layout. For face types other than 0, 1 and 6, it
 * also sets pages to 10 cells in 5 columns. It then appends one extra cell for the type's own
 * fish, marked through delIconRes so the click listener and getView can tell that cell apart.
 * configureGrid attaches the click listener, which calls back into handleMenuClick and
 * currentPage; these read the inherited tabButtons and viewPager fields.
 */
package com.cytanix.app.nfacework.facelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.protocol.PacketOrder;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.chat.params.FaceViewParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板列表视图
 */
public final class FaceListView extends FaceView {
	
	private final String tag = "FaceNChatFaceView";
	
    // 表情类型：
    // 2, 小牌鱼
    // 3, 中牌鱼
    // 4, 大牌鱼
    // 5, 头牌鱼
    // 7，党员鱼
    // 8，工会鱼
    private int faceType;

	public FaceListView(Context context, FaceListParams params) {
		super(context, params);
		
		// Copied once at construction; every later branch in this class reads this field, not
		// params.
		this.faceType = params.faceType;
	}
	
	/** Shows the given page of the pager once the view is built. */
	public final void setCurrentPage(int page) {
		// A null viewPager makes this a no-op, and the requested page is not kept for later.
		if (viewPager != null) {
			viewPager.setCurrentItem(page);
		}
	}

	@Override
	public final void configureGrid(GridView grid) {
		super.configureGrid(grid);
		// Each grid gets its own listener bound to this view, so taps route back through
		// handleMenuClick and faceListener.
		grid.setOnItemClickListener(new FaceItemClickListener(this));
	}

	@Override
	public final List getItems() {
		return getPageItems(selectedTab, 2);
	}

	@Override
	public final List getPageItems(int selectedTab, int type) {
		List items = null;
		// Types 0, 1 and 6 get only the tab's ordered items with the inherited page size. Any
		// other value, including ones outside 2 to 8, takes the else branch and gets an appended
		// fish cell.
		if (faceType == 0
				|| faceType == 1
				|| faceType == 6) {
			items = createItems(selectedTab);
		} else {
			// The values written here are the ones FaceItemClickListener reports to the face
			// listener when a cell is tapped.
			pageSize = 10;
			numColumns = 5;
			items = new ArrayList();
			items.addAll(createItems(selectedTab));
			// 追加当前表情类型对应的鱼图标
			int code;
			// Maps the face type to its fish's action code; for example, type 4 gives 17 and type
			// 8 gives 30. Unknown types fall back to code 0.
			switch (faceType) {
			case 2:
				code = 19;
				break;
			case 3:
				code = 18;
				break;
			case 4:
				code = 17;
				break;
			case 5:
				code = 16;
				break;
			case 6:
				code = 0;
				break;
			case 7:
				code = 29;
				break;
			case 8:
				code = 30;
				break;
			default:
				code = 0;
				break;
			}
			// The extra cell reuses the action lookups for its code but carries the
			// chat_menu_face_sub marker that getView and FaceItemClickListener test.
			FaceItem subItem = new FaceItem();
			subItem.context = chatTypeLayout;
			subItem.sourceType = 0;
			subItem.resourceName = FishWorkUtil.getFishActionDesc(code);
			subItem.resourceKind = code;
			subItem.path = FishWorkUtil.getFaceImagePath(code);
			subItem.text = FishWorkUtil.getFishActionName(code);
			subItem.delIconRes = R.drawable.chat_menu_face_sub;
			items.add(subItem);
		}
		return items;
	}

	@Override
	public final View getView(int position, int view, View convertView,
			List items) {
		FaceViewHolder holder = null;
		// A row is inflated and its holder stored as the tag only when no convertView is supplied;
		// otherwise the stored holder is reused.
		if (convertView == null) {
			holder = new FaceViewHolder(this);
			convertView = View.inflate(chatTypeLayout, R.layout.chat_yubi_listitem, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.chat_type_view_listitem_iv);
			holder.label = (TextView) convertView.findViewById(R.id.chat_type_view_listitem_tv);
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}
		
		// The index comes from the parameter named view. For an index beyond the item list, no
		// text or icon is set; only the text size and height below are applied.
		if (view < items.size()) {
			FaceItem item = (FaceItem) items.get(view);
			// 表情类型对应的鱼图标
			if(item.delIconRes == R.drawable.chat_menu_face_sub){
				String name;
				switch (faceType) {
				case 2:
					name = "小牌鱼";
					break;
				case 3:
					name = "中牌鱼";
					break;
				case 4:
					name = "大牌鱼";
					break;
				case 5:
					name = "头牌鱼";
					break;
				case 7:
					name = "党员鱼";
					break;
				case 8:
					name = "工会鱼";
					break;
				default:
					name = "";
					break;
				}
				holder.label.setText(name);
				switch (faceType) {
				case 2:
					setFaceIcon(chatTypeLayout, holder.icon, 19);
					break;
				case 3:
					setFaceIcon(chatTypeLayout, holder.icon, 18);
					break;
				case 4:
					setFaceIcon(chatTypeLayout, holder.icon, 17);
					break;
				case 5:
					setFaceIcon(chatTypeLayout, holder.icon, 16);
					break;
				case 7:
					setFaceIcon(chatTypeLayout, holder.icon, 29);
					break;
				case 8:
					setFaceIcon(chatTypeLayout, holder.icon, 30);
					break;
				default:
					break;
				}
			}else{
				holder.label.setText(item.text);
				// Regular items load their icon from the asset path; a failed load gives a null
				// drawable, which clears the image.
				holder.icon.setImageDrawable(loadAssetDrawable(item.path));
			}
		}				
		
		// With bottmomBar false the label is set to 14sp; otherwise it keeps the layout's size.
		if (params != null && ((FaceViewParams) this.params).bottmomBar == false) {
			holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
    	String log = "getItemView, item height:" + itemHeight;
    	//设置条目高度
    	convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
		return convertView;
	}
	
	/**
	 * 根据路径获取assets中的图标
	 * @param path 图片路径
	 */
	private Drawable loadAssetDrawable(String path){
		Drawable drawable = null;
		// Any exception, including a missing asset, returns null instead of propagating.
		try {
			InputStream stream = this.chatTypeLayout.getAssets().open(path);
			drawable = ResourceUtils.loadDrawable(this.chatTypeLayout, stream);
		} catch (Exception e) {
			String log = "getDrawable, Exception:" + e;
			drawable = null;
		}
		return drawable;
	}

	/**
	 * 设置表情图标ImageView
	 * 
	 * @param context
	 * @param icon 	表情ImageView
	 * @param code 	表情编码
	 */
	private static void setFaceIcon(Context context, ImageView icon, int code){
		try {
			// A null or blank path leaves the ImageView unchanged, and an IOException from opening
			// or decoding is swallowed with the same result.
			String path = FishWorkUtil.getFaceImagePath(code);
			if (path != null && !path.trim().equals("")) {
				icon.setImageDrawable(ResourceUtils.loadDrawable(context, context.getAssets().open(path)));
			}
		} catch (IOException e) {
			String log = "Exception:" + e;
		}
	}
	
	// 创建表情子项
	private List createItems(int selectedTab){
		int[] orders = null;
		// Tab 0 uses PacketOrder.firstOrder; every other tab index uses secondOrder.
		if (selectedTab == 0) {
			orders = PacketOrder.firstOrder;
		} else {
			orders = PacketOrder.secondOrder;
		}
		List items = new ArrayList();
		for (int i = 0; i < orders.length; i++) {
			int action = orders[i];
			FaceItem item = new FaceItem();
			item.context = chatTypeLayout;
			item.resourceName = FishWorkUtil.getFishActionDesc(action);// 存放图片描述
			item.path = FishWorkUtil.getFaceImagePath(action);
			item.resourceKind = action;
			// A delIconRes of 0 marks a regular cell, distinct from the add and sub markers the
			// click listener checks.
			item.delIconRes = 0;
			item.text = FishWorkUtil.getFishActionName(action); //存放表情名
			
			items.add(item);
		}
		return items;
	}
	
	/**
	 * @return  true - 发送表情
	 * 			false - 不发送表情
	 */
	public final boolean handleMenuClick() {
		// Returning false makes FaceItemClickListener disable the tapped cell and send nothing.
		if(faceType == 0 || faceType == 1){
			return false;
		}
		else if(faceType == 6){
			// Type 6 clicks the other tab's button: selectedTab 0 clicks button 1, and selectedTab
			// 1 clicks button 0.
			tabButtons.get(1 - selectedTab).performClick();//表情切换
			return false;
		}
		return true;
	}
	/** The page the pager shows now. */
	int currentPage() {
		// Reads viewPager directly, so it is valid only once the pager exists.
		return viewPager.getCurrentItem();
	}

}
