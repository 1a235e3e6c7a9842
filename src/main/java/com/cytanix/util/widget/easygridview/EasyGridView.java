/*
 * Base grid that shows a list of map items through an ImageGridAdapter. Subclasses add button and
 * blank padding cells, and cell clicks become listener calls. initData must run first: it stores
 * the data and adapter, builds the adapter list via initAdapterData, and binds the adapter.
 * updateAdapter later rebuilds that list and refreshes the grid. onImageClick calls itemClick,
 * which subclasses override to choose add, startRemoved, clickBlank, del or queryInfo. Top-level
 * grids report to an ItemSelectionListener, and child grids report to an ItemMoveListener together
 * with childPosition.
 */
package com.cytanix.util.widget.easygridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.StyleableArrays;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EasyGridView extends MyGridView implements OnImageClickListener {
	
	// 数据集合 里面的字段定义如下：
	public static final String IMAGE = "icon";
	public static final String TEXT = "text";
	public static final String ISADD = "isAdd";
	public static final String PROGRESS = "progress";
	public static final String ISFAILE = "isFaile";
	public static final String ISSEND = "isSend";
	public static final String ISDES = "isdes";
	
	protected ItemSelectionListener handleGridView;// 主界面处理接口
	protected ItemMoveListener handleGridViewWithChild;// 子项处理接口

	protected ImageGridAdapter adapter; // 数据适配器
	
	protected Context context;
	/**
	 * 数据集合
	 */
	protected ArrayList<HashMap<String, Object>> data;
	/**
	 * 适配器数据结合
	 */
	protected ArrayList<HashMap<String, Object>> dataList;
	/**
	 * 添加按钮的图标
	 */
	protected int addResourceID;
	/**
	 * 添加按钮的图标
	 */
	protected Bitmap bmp_add;
	/**
	 * 移除按钮的图标
	 */
	protected Bitmap bmp_del;
	/**
	 * 移除按钮的图标
	 */
	protected int delResourceID;
	/**
	 * 是否移除状态
	 */
	protected boolean isRemoved = false;

	/**
	 * 是否是空间里面的二级项目
	 */
	protected boolean isChildItem = false;
	/**
	 * 记录二级项目的位置
	 */
	protected int childPosition;
	/**
	 * 用来补齐格子的数量，来排列格子
	 */
	protected int blankItemCount = 0;
	/**
	 * 一行显示数据的数量
	 */
	protected int itemCountInRow = 5;
	/**
	 * 只有移除状态
	 */
	protected boolean isOnlyDel = false;
	/**
	 * 添加状态，最大的 data 数量
	 */
	protected int maxDataSize = 0;
	
	/**
	 * Cell size and padding are read from XML in the two-argument constructor and handed to the
	 * adapter in initData.
	 */
	protected float imageWidth;
	protected float imageHeight;
	protected int imagePadding;
	protected int imagePaddingLeft;
	protected int imagePaddingRight;
	protected int imagePaddingTop;
	protected int imagePaddingBottom;

	public EasyGridView(Context context) {
		super(context);
		this.context = context;
	}

	public EasyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attributes are read by index in this order: width, height, items per row, then the five
		// paddings. The defaults are 100, 100, 5 and 0.
		TypedArray val = context.obtainStyledAttributes(attrs, StyleableArrays.roundAttrs);
		
		imageWidth = val.getDimension(0, 100);
		imageHeight = val.getDimension(1, 100);
		itemCountInRow = val.getInteger(2, 5);
		imagePadding = (int) val.getDimension(3, 0);
		imagePaddingLeft = (int) val.getDimension(4, 0);
		imagePaddingRight = (int) val.getDimension(5, 0);
		imagePaddingTop = (int) val.getDimension(6, 0);
		imagePaddingBottom = (int) val.getDimension(7, 0);
		
		val.recycle();
	}

	public EasyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This constructor reads no attributes, so the sizes stay 0 and five items per row is
		// kept.
		this.context = context;
	}
	
	/**
	 * @param isChildItem 是否在二级界面
	 * @param data 数据集合，里面的字段定义如下：
	 * EasyGridView.IMAGE 图标信息
	 * EasyGridView.TEXT 用户名
	 * EasyGridView.ISADD 是否是添加按钮 0 是
	 * EasyGridView.PROGRESS 进度
	 * EasyGridView.ISFAILE 是否发送失败 0 是
	 * EasyGridView.ISSEND 是否发送成功 0 不是 没有信息也设置0 是
	 */
	public void initData(boolean isChildItem, ArrayList<HashMap<String, Object>> data, ImageGridAdapter stiadapter) {
		// adapter stays null until this point, so initData must come before updateAdapter,
		// setRemoveState or getData.
		this.isChildItem = isChildItem;
		this.data = data;
		this.adapter = stiadapter;
		// A fresh list is created on each call, and subclasses clear and refill it in
		// initAdapterData.
		dataList = new ArrayList<HashMap<String, Object>>();
		// 初始化适配器集合
		initAdapterData();
		// 设置数据集合
		adapter.setData(dataList);
		// 设置用于补齐排列数量的空白按钮的数量
		adapter.setFooterCount(blankItemCount);
		// 设置监听
		adapter.setListener(this);
		adapter.enableBadge(true);

		adapter.setItemWidth(imageWidth);
		adapter.setItemHeight(imageHeight);
		adapter.setPadding(imagePadding);
		adapter.setPaddingLeft(imagePaddingLeft);
		adapter.setPaddingRight(imagePaddingRight);
		adapter.setPaddingTop(imagePaddingTop);
		adapter.setPaddingBottom(imagePaddingBottom);
		// 去掉点击选择效果
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 表格绑定adapter
		this.setAdapter(adapter);
	}

	/**
	 * 初始化适配器数据集合
	 */
	protected void initAdapterData() {
		// The base version shows the caller's list itself, with no button or blank cells.
		dataList = data;
	}

	/**
	 * 设置是否移除状态
	 */
	public void setRemoveState(boolean isRemoved) {
		this.isRemoved = isRemoved;
		// Badges are shown exactly while the grid is in remove state.
		adapter.setShowBadge(isRemoved);
	}

	/**
	 * 添加按钮的点击事件
	 */
	protected void add() {
		// Only top-level grids report an add, by calling onSelectionCleared. Child grids ignore
		// it.
		if (isChildItem) {
			if (handleGridViewWithChild != null) {
				// 二级项目不通知添加
			}
		} else {
			if (handleGridView != null) {
				handleGridView.onSelectionCleared();
			}
		}

	}

	/**
	 * 删除按钮的点击事件代理方法
	 * 
	 * @param position 删除项的位置
	 * 
	 */
	protected void del(int position) {
		// Only top-level grids report a removal, by calling onItemSelected with the position.
		if (isChildItem) {
			if (handleGridViewWithChild != null) {
				// 二级项目不通知删除
			}
		} else {
			if (handleGridView != null) {
				handleGridView.onItemSelected(position);
			}
		}
	}

	/**
	 * 开始移除项目
	 */
	protected void startRemoved() {
		// Remove state is set before the rebuild, so subclasses leave out the button cells and
		// addBlankItem pads a full extra row.
		setRemoveState(true);
		updateAdapter();
	}

	/**
	 * 点击事件 ,中间是普通点击事件处理，头尾是特殊
	 */
	protected void itemClick(int position) {
		this.queryInfo(position);
	}

	/**
	 * 查询信息
	 */
	protected void queryInfo(int position) {
		// Child grids report through onItemSwap together with childPosition.
		if (isChildItem) {
			if (handleGridViewWithChild != null) {
				handleGridViewWithChild.onItemSwap(childPosition, position);
			}
		} else {
			if (handleGridView != null) {
				handleGridView.onItemDeselected(position);
			}
		}
	}

	// 点击空白区域，取消移除状态
	protected void clickBlank() {
		this.setRemoveState(false);
		// The rebuild puts the button cells back and rounds the blank padding to whole rows again.
		updateAdapter();
	}

	/**
	 * 更新 adapter
	 */
	public void updateAdapter() {
		// 初始化适配器数据集合
		initAdapterData();
		// 设置用于补齐排列数量的空白按钮的数量
		adapter.setFooterCount(blankItemCount);
		// 更新adapter
		adapter.notifyDataSetChanged();
	}

	/**
	 * @param data 数据集合，里面的字段定义如下：
	 * EasyGridView.IMAGE:图标信息
	 * EasyGridView.TEXT:用户名
	 * EasyGridView.ISADD:是否是添加按钮 0 是
	 * EasyGridView.PROGRESS:进度
	 * EasyGridView.ISFAILE:是否发送失败 0 是
	 * EasyGridView.ISSEND:是否发送成功 0 不是 没有信息也设置0 是
	 */
	public void setData(ArrayList<HashMap<String, Object>> data) {
		// This only stores the list. The grid shows it after updateAdapter or initData.
		this.data = data;
	}

	public ArrayList<HashMap<String, Object>> getData() {
		// Reads from the adapter, so initData must have run first.
		return adapter.getData();
	}

	/**
	 * 添加空白 item
	 */
	protected void addBlankItem(int size) {
		Bitmap blank = BitmapFactory.decodeResource(this.getResources(), DrawableRes.blankIcon);
		if (isRemoved) {
			// 移除状态下总是多补一行
			blankItemCount = size / itemCountInRow + 1;
		} else {
			// Otherwise the count rounds up to whole rows. 7 cells give 2 rows, 10 give 2 rows and
			// 0 cells give 0 rows.
			blankItemCount = size % itemCountInRow != 0 ? size / itemCountInRow + 1 : size / itemCountInRow;
		}
		// Turns the row count into the number of blank cells needed to fill those rows.
		blankItemCount = blankItemCount * itemCountInRow - size;
		for (int i = 0; i < blankItemCount; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(IMAGE, blank);
			// Blank cells carry only the IMAGE key.
			dataList.add(map);
		}
	}

	@Override
	public void onImageClick(int position) {
		// Every click goes through itemClick, so each subclass decides what a position means.
		itemClick(position);
	}
	
	/**长按事件*/
	@Override
	public void onImageLongClick(int position) {
		// Only child grids report a long press, through onItemDrop.
		if (isChildItem) {
			if (handleGridViewWithChild != null) {
				handleGridViewWithChild.onItemDrop(childPosition, position);
			}
		} else {
			if (handleGridView != null) {
				// 主界面不处理长按
			}
		}
	}

	/**
	 * 设置 list 中每行数据的数量
	 */
	public void setColumnCount(int itemCountInRow) {
		this.itemCountInRow = itemCountInRow;
		// Keeps the padding arithmetic and the grid's column count in step.
		this.setNumColumns(itemCountInRow);
	}

	/**
	 * 设置添加按钮图标
	 */
	public void setAddImage(int resourceID) {
		// Read the next time initAdapterData runs. A value of 0 selects the default icon.
		addResourceID = resourceID;
	}

	/**
	 * 设置删除按钮的图标
	 */
	public void setDelImage(int resourceID) {
		delResourceID = resourceID;
	}

	/**
	 * 设置添加按钮
	 */
	protected void setAddIcon(List<HashMap<String, Object>> dataList) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(IMAGE, bmp_add);
		dataList.add(map);
	}

	/**
	 * 设置删除按钮
	 */
	protected void setDelIcon(List<HashMap<String, Object>> dataList) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(IMAGE, bmp_del);
		dataList.add(map);
	}
	
	/**
	 * 限制最大的数据数量，只显示移除键
	 */
	public void setMaxDataSize(int size ){
		// A value of 0 means no limit.
		maxDataSize = size;
	}
	
	public void setImageHeight(float imageHeight) {
		// Takes effect on the next initData, where the sizes are handed to the adapter.
		this.imageHeight = imageHeight;
	}
	
	public void setImageWidth(float imageWidth) {
		this.imageWidth = imageWidth;
	}
	
	public void setHandleGridView(ItemSelectionListener mHandle) {
		this.handleGridView = mHandle;
	}
	
	public void setHandleGridViewWithChild(int childP, ItemMoveListener mHandle) {
		// childPosition is passed back with every child-grid callback.
		this.childPosition = childP;
		this.handleGridViewWithChild = mHandle;
	}
	
}
