/*
 * Paged face picker. It measures its panel from the screen size, builds one tab button per face
 * group, and feeds the selected tab's FaceItems to the PagedView base to lay out in grids. Tabs of
 * type 0 show 24 small faces in 8 columns, padded by FaceUtils.addPlaceholders with the delete
 * icon; other types show 10 faces in 5 columns. Face lists load lazily per tab and are cached in
 * pageItems. Tab clicks update selectedTab, tabType and the page geometry, and the grid listeners
 * read that shared state to decide what a tap or long press does.
 */
package com.cytanix.util.chat.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.pageview.PagedView;
import com.cytanix.util.ColorRes;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.FaceViewParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表情展示UI
 */
public class FaceView extends PagedView {
	
	private final String logTag = "FaceView";
	
	/**
	 * Page geometry for tabType 0 versus any other type; getPageItems and setupTabs copy one pair
	 * into pageSize and numColumns.
	 */
	protected final int smallPageSize = 24;
	protected final int smallColumns = 8;
	protected final int largePageSize = 10;
	protected final int largeColumns = 5;
	
	protected LinearLayout tabBar;
	/**
	 * tabButtons, tabTypes and pageItems are parallel lists indexed by tab, and buildTabs fills
	 * all three together.
	 */
	protected List<Button> tabButtons;
	protected List<Integer> tabTypes;
	/**
	 * Cached face list per tab, null until getPageItems first loads it.
	 */
	protected List<List<FaceItem>> pageItems;
	/**
	 * Shared with the listeners: tabType and selectedTab describe the tab on screen, while
	 * pageSize and numColumns describe its grid.
	 */
	public int tabType = 0;
	public int selectedTab = 0;
	public int pageSize;
	public int numColumns;

	private int getLevel() {
		// Level comes from FaceViewParams and defaults to 0 without params; it is passed to
		// FaceUtils for both the tab and face queries.
		return params != null ? ((FaceViewParams)params).level : 0;
	}
	
	protected int getTabBackgroundRes(boolean selected) {
		return selected ? DrawableRes.tabSelectedBg : DrawableRes.tabNormalBg;
	}
	
	/**
	 * 当 View 创建后的回调方法，事件监听可以在这里设置
	 */
	protected void onViewCreated(View faceView) {
	}
	
	@Override
	public final int getPageSize() {
		return pageSize;
	}

	@Override
	public final List getItemList() {
		return getItems();
	}

	/**
	 * 获取某个标签的表情项列表
	 */
	public List getPageItems(int index, int type) {
		// Besides returning items, this sets pageSize and numColumns, so it should only be called
		// for the tab about to be shown.
		final List result;
		// Non-zero types return the cached list as is, while type 0 returns what addPlaceholders
		// builds from the cached list.
		if (type != 0) {
			pageSize = largePageSize;
			numColumns = largeColumns;
			if (pageItems.get(index) == null)
				pageItems.set(index, FaceUtils.getFaceList(chatTypeLayout, getLevel(), index));
			result = pageItems.get(index);
		} else {
			if (pageItems.get(index) == null)
				pageItems.set(index, FaceUtils.getFaceList(chatTypeLayout, getLevel(), index));
			// pageSize is set before addPlaceholders because that call receives the page length,
			// which is 24 here.
			pageSize = smallPageSize;
			numColumns = smallColumns;
			result = FaceUtils.addPlaceholders(chatTypeLayout, pageItems.get(index), DrawableRes.faceDelete, pageSize);
		}
		return result;
	}
	
	/**
	 * Pixel sizes computed once in init from the display metrics and params.
	 */
	protected int parentWidth;
	protected int viewHeight;
	protected int viewPagerHeight;
	protected int paddingTop;
	
	protected DisplayMetrics metrics;
	
	/**
	 * Target for small-face inserts and for the delete cell; FaceItemClickListener reads it on
	 * tabType 0.
	 */
	public EditText inputText;
	/**
	 * Receives selections on tabType 1 and 2, where FaceItemClickListener calls it directly, so it
	 * must be set before those tabs are tapped.
	 */
	public FaceListener faceListener;
	
	public FaceView(Context context, FaceViewParams faceViewParams) {
		super(context, faceViewParams);
	}
	
	@Override
	public void init() {
		// init runs in a fixed order: inflate, find views, measure, then buildTabs, which needs
		// the tabBar, list fields and metrics set up here.
		itemSize = chatTypeLayout.getResources().getDimensionPixelSize(DimenRes.faceItemSize);
		pageItems = new ArrayList<List<FaceItem>>();
		rootView = View.inflate(chatTypeLayout, LayoutIds2.faceView, null);
		// Subclass hook, run right after inflation and before child views are looked up.
		onViewCreated(rootView);
        
		viewPager = (ViewPager) rootView.findViewById(ViewIds.facePager);
		spacerView = (LinearLayout) rootView.findViewById(ViewIds.faceSpacer);

		pageBackgrounds = new int[] { DrawableRes.pageBackgroundPrimary, DrawableRes.pageBackgroundSecondary };
		// A non-null result from a subclass replaces the two default page backgrounds.
		int[] pageBagrounds = getPageBackgrounds();
		if (pageBagrounds != null)
			pageBackgrounds = pageBagrounds;
		
		tabBar = (LinearLayout) rootView.findViewById(ViewIds.faceTabBar);
		tabButtons = new ArrayList<Button>();
		tabTypes = new ArrayList<Integer>();

		metrics = new DisplayMetrics();
        ((WindowManager) chatTypeLayout.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        parentWidth = metrics.widthPixels;
        viewHeight = metrics.heightPixels;
        // For example, on a 1920px-high screen with no params height: viewHeight = 1920 * 0.3 =
        // 576, pager = 432, paddingTop = 28, the pager then shrinks to 432 - 28 - 28 = 376, and
        // the tab bar gets 576 - 376 - 28 = 172.
        if (params != null && ((FaceViewParams)params).height > 0)
        	viewHeight = ((FaceViewParams)params).height;
        else
        	viewHeight *= getPanelHeightRatio();
        viewPagerHeight = (int) (viewHeight * getViewPagerRatio());
        if (params != null && !((FaceViewParams)params).bottmomBar)
        	viewPagerHeight = viewHeight;
        paddingTop = viewPagerHeight/15;
        int spacerHeight = paddingTop;
        // The pager gives up one padding to the spacer and one to the top padding, and the tab bar
        // gets whatever height remains.
        viewPagerHeight = viewPagerHeight - spacerHeight - paddingTop;
        int tabTabHeight = viewHeight - viewPagerHeight - spacerHeight;
        LinearLayout.LayoutParams layoutPageImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, viewPagerHeight);
		viewPager.setLayoutParams(layoutPageImageParams);
		if (params != null && !((FaceViewParams)params).bottmomBar) {
			// With the tab bar hidden, the spacer is one pixel taller and the bar takes no space.
			spacerHeight++;
			tabBar.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams layoutTabImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, tabTabHeight);
			tabBar.setLayoutParams(layoutTabImageParams);
		}
		LinearLayout.LayoutParams lpspacer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, spacerHeight);
		spacerView.setLayoutParams(lpspacer);

		String message = "parentHeight:" + viewHeight + ", viewPagerHeight:" + viewPagerHeight + ", paddingTop:" + paddingTop;
		rootView.setPadding(0, paddingTop, 0, 0);
        if (params != null && !((FaceViewParams)params).bottmomBar) { 
        	// Row gap for small faces without a bar splits what is left, after three paddings and
        	// three rows of itemSize, into two gaps.
        	defaultSpacing = (viewHeight - paddingTop*3 - itemSize * 3)/2;
        	itemHeight = ((viewHeight - paddingTop*2) / 16) * 7;
    		tabSpacing = (viewHeight - paddingTop*2) / 16;
        } else {
        	// For example, with pager 376, paddingTop 28 and itemSize 80: defaultSpacing = (376 -
        	// 56 - 240) / 2 = 40, itemHeight = (320 / 16) * 7 = 140, and tabSpacing = 20 * 2 = 40.
        	defaultSpacing = (viewPagerHeight - paddingTop*2 - itemSize * 3)/2;
        	itemHeight = ((viewPagerHeight - paddingTop*2) / 16) * 7;
    		tabSpacing = (viewPagerHeight - paddingTop*2) / 16 * 2;//两个块的距离
        }

		buildTabs();
	}

	/**
	 * 构建表情分类标签按钮
	 */
	protected void buildTabs() {
		// Queries the face group ids for this level and builds one button per group, recording its
		// numeric type and an empty cache slot for each.
		int level = getLevel();
		List<Integer> faceList = FaceUtils.queryFaceIds(chatTypeLayout, true, level);
		for (int i = 0; i < faceList.size(); i++) {
			Map<String, String> faceInfo = FaceUtils.queryFaceInfo(chatTypeLayout, faceList.get(i));
			Button label = new Button(chatTypeLayout);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			label.setText(faceInfo.get("name"));
			// Width 0 with weight 1, plus a weightSum equal to the tab count, gives every tab the
			// same width.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			// A group whose name matches the disabled-tab string is greyed out and disabled, so
			// its button takes no clicks.
			if (faceInfo.get("name") != null && 
					faceInfo.get("name").equals(chatTypeLayout.getResources().getString(StringRes.disabledFaceTab))) {
				label.setTextColor(chatTypeLayout.getResources().getColor(ColorRes.disabledText));
				label.setEnabled(false);
			}
			label.setLayoutParams(layoutParams);
			tabButtons.add(label);
			tabBar.addView(label);

			// The type value must be a numeric string, because parseInt throws on anything else.
			tabTypes.add(Integer.parseInt(faceInfo.get("type")));
			pageItems.add(null);
		}
		tabBar.setWeightSum(tabButtons.size());
		
		// Marks tab 0 as selected and sets tabType and the page geometry from it before any items
		// load.
		setupTabs(0);
	}
	
	protected final void setupTabs(int start) {
		// Each listener gets start 0, so tab i loads cache slot i.
		for (int i = 0; i < tabButtons.size(); i++) {
			tabButtons.get(i).setOnClickListener(new LabelClickListener(this, i, 0));
			// Each button's old background is recycled before its new one is set.
			BitmapUtil.recycleBackground(tabButtons.get(i));
			if (i != 0) {
				tabButtons.get(i).setBackgroundResource(getTabBackgroundRes(false));
                if (tabButtons.get(i).isEnabled())
                	tabButtons.get(i).setTextColor(getTabTextColor(false));
			} else {
				tabType = tabTypes.get(i);
				tabButtons.get(i).setBackgroundResource(getTabBackgroundRes(true));
				if (tabButtons.get(i).isEnabled())
					tabButtons.get(i).setTextColor(getTabTextColor(true));
				if (tabType == 0) {
					pageSize = smallPageSize;
					numColumns = smallColumns;
				} else {
					pageSize = largePageSize;
					numColumns = largeColumns;
				}
			}
		}
		
	}

	public final void setInputText(EditText inputText) {
		this.inputText = inputText;
	}
	public final void setFaceListener(FaceListener faceListener) {
		this.faceListener = new WeakReference<FaceListener>(faceListener).get();
	}
	public final void setTabBarVisibility(int visibility) {
		ensureCreated();
		tabBar.setVisibility(visibility);
	}

	/**
	 * Subclass hook; returning null keeps the defaults set in init.
	 */
	protected int[] getPageBackgrounds() {
		return null;
	}
	protected int getDefaultTextColor() {
		// A dark blue that reads at 5:1 or more on either page background.
		return Color.rgb(31, 95, 139);
	}
	protected int getTabTextColor(boolean selected) {
		return Color.WHITE;
	}
	
	/**
	 * Share of the screen height used for the panel when params give no explicit height.
	 */
	protected float getPanelHeightRatio() {
		return 0.3f;
	}
	/**
	 * Share of the panel given to the pager before the padding is subtracted.
	 */
	protected float getViewPagerRatio() {
		return 0.75f;
	}
	
	/**
	 * Set in init: itemSize is the small cell height, itemHeight the large cell height, and the
	 * spacings are row gaps for small and large tabs.
	 */
	protected int itemSize, itemHeight, defaultSpacing, tabSpacing;

	@Override
	public void configureGrid(GridView faceGrid) {
		// Applies the current tab's column count, spacing and selector, and attaches new click,
		// touch and long-press listeners, so it must run after tabType and numColumns match the
		// page.
		final GridView grid = new WeakReference<GridView>(faceGrid).get();
		grid.setNumColumns(numColumns);
        grid.setGravity(Gravity.CENTER);
        if (tabType != 0)
        	grid.setVerticalSpacing(tabSpacing);
        else
        	grid.setVerticalSpacing(defaultSpacing);
        grid.setCacheColorHint(Color.TRANSPARENT);//设置背景颜色，用于提升性能
        grid.setVerticalScrollBarEnabled(false);
		if (tabType == 0)
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置点击某项后的颜色为透明，就不会有点击后该项改变颜色的现象了
		else
        	grid.setSelector(DrawableRes.gridSelector);
        grid.setOnItemClickListener(new FaceItemClickListener(this));
        grid.setOnTouchListener(new DismissTouchListener(this));
        grid.setOnItemLongClickListener(new FaceLongClickListener(this, grid));//长按事件处理
	}
	
	@Override
	public List getItems() {
	    // Reads the selected tab, which is the same slot LabelClickListener loads because start is
	    // 0.
	    return getPageItems(selectedTab, tabType);
	}
	
	@Override
	public View getView() {
		ensureCreated();
		String message = "getView, label size:" + tabButtons.size();
		if (tabButtons.size() > 0) {
			// 重置选中标签，使第一个标签的点击能够生效
			selectedTab = -1;
			// performClick runs LabelClickListener for tab 0, which loads its items into the
			// pager; when there are no tabs, loadItems is used instead.
			tabButtons.get(0).performClick();
		} else {
			loadItems();
		}
		return super.getView();
	}
	
	@Override
	public View getItemView(int page, int position, View convertView, List items) {
		ViewHolder2 viewHolder;
		// New cells inflate once and keep their holder as the view tag, and reused cells read it
		// back.
		if (convertView == null) {
			viewHolder = new ViewHolder2(this);
			convertView = View.inflate(chatTypeLayout, LayoutIds2.faceItem, null);
			viewHolder.iconView = (ImageView) convertView.findViewById(ViewIds.faceIcon);
			viewHolder.labelView = (TextView) convertView.findViewById(ViewIds.faceLabel);
			viewHolder.labelView.setTextColor(getDefaultTextColor());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) convertView.getTag();
		}
		
		// Small faces use itemSize and large ones itemHeight. Types other than 0 and 1 show a text
		// label and give the icon three quarters of the height, so a 140px cell gets a 105px icon.
		int realItemHeight = itemSize;
		if (tabType != 0)
			realItemHeight = itemHeight;
		if (tabType != 0 && tabType != 1) {
			FaceItem pageIcon = (FaceItem) items.get(position);
			viewHolder.labelView.setText(pageIcon.text);
			viewHolder.labelView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams faceItem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(realItemHeight * 3/4f));
			viewHolder.iconView.setLayoutParams(faceItem);
		} else {
			viewHolder.labelView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams faceItem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, realItemHeight);
			viewHolder.iconView.setLayoutParams(faceItem);
		}
		String message = "getItemView, item height:" + realItemHeight;
		
		// getDrawable loads the image on every bind and may return null, which leaves the icon
		// empty; the cell background is only set for small faces that have an image.
		final Drawable drawable = ((FaceItem) items.get(position)).getDrawable();
		viewHolder.iconView.setImageDrawable(drawable);
		if (tabType == 0 && drawable != null)
			viewHolder.iconView.setBackgroundResource(DrawableRes.expressionItemBg);
		return convertView;
	}
	
	/**
	 * Current long-press preview: FaceLongClickListener creates it and DismissTouchListener closes
	 * it.
	 */
	protected PopupWindow previewPopup;
	
}
