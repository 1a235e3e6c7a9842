/*
 * Backs a list of entries, kept newest first in items, shown as rows that slide sideways to reveal
 * edit and delete buttons. getView picks one of three row layouts from bit fields of each item's
 * code, and the shared click listeners read the bound item back from tags set during binding.
 * addItem merges an entry with one of the same code under weight and stock caps, replaceItem swaps
 * it outright, and both move it to the top. handle tracks the slid row so opening another closes
 * the previous one, and buildSubmitList turns the list into records at one position.
 */
package com.cytanix.app.fishmap;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class ThrowListAdapter extends BaseAdapter implements HorizontalSlideScrollView.OnScrollOpen {
	
	/**
	 * The row content part gets a fixed width equal to the list view's right edge as read here, so
	 * it fills the list and the action buttons sit beyond it until the row is slid.
	 */
	public ThrowListAdapter(CytanixActivity activity, long mapCode, ListView listView) {
		this.activity = activity;
		this.mapCode = mapCode;
		this.items = new ArrayList<EntityInfo>();
		this.itemLayoutParams = new LinearLayout.LayoutParams(listView.getRight(), LinearLayout.LayoutParams.MATCH_PARENT);
		this.loader = new YuyouViewLoader(activity.application);
		// Missing or failing product thumbnails fall back to the default head drawable, and loaded
		// bitmaps are kept in the memory cache.
		this.imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_head_default)
				.showImageOnFail(R.drawable.ic_head_default).cacheInMemory().build();
	}
	
	/**
	 * Releases the loader and empties the list but does not call notifyDataSetChanged, so the
	 * caller decides when the list redraws.
	 */
	public final void clearItems() {
		if (loader != null) {
			loader.release();
		}
		if (items != null) {
			items.clear();
		}
	}
	
	@Override
	public final int getViewTypeCount() {
		// Must cover every value getItemViewType returns (0, 1 or 2); the list recycles rows only
		// within one type, so each holder cast in getView meets its own layout.
		return 3;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final int getItemViewType(int position) {
		// A code whose bits58 field is 2 gives type 0 when its bits22 field is 0 and type 1
		// otherwise; bits58 9 gives type 2, and any other value falls back to type 0. For example,
		// bits58 2 with bits22 5 selects type 1.
		EntityInfo info = items.get(position);
		byte bits58 = BitFields.getBits58(info.code);
		switch (bits58) {
			case 2:
				if (BitFields.getBits22(info.code) == 0) {
					return 0;
				} else {
					return 1;
				}
			case 9:
				return 2;
			default:
				return 0;
		}
	}
	
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final EntityInfo item = items.get(position);
		int viewtype = getItemViewType(position);
		ViewHolder holder;
		// Types 0 and 1 both inflate the entity row layout; type 1 also forces the edit and delete
		// buttons visible and fills name, head and count through a pair load that includes the map
		// code.
		switch (viewtype) {
			case 0:
				convertView = getEntityView(convertView, item);
				break;
			case 1:
				if (convertView == null) {
					// 让抛鱼列表的item支持满屏的左滑删除
					convertView = View.inflate(activity, R.layout.fishmap_throwentity_item, null);
					holder = new ViewHolder(this);
					holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
					holder.textTimeView = (TextView) convertView.findViewById(R.id.tv_texttime);
					holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
					holder.weightView = (TextView) convertView.findViewById(R.id.tv_weight);
					holder.confirmView = (ImageView) convertView.findViewById(R.id.iv_confirm);
					holder.fishLayout = (RelativeLayout) convertView.findViewById(R.id.rly_fish);
					holder.decView = (ImageView) convertView.findViewById(R.id.iv_dec);
					holder.incView = (ImageView) convertView.findViewById(R.id.iv_inc);
					holder.fishEdit = (EditText) convertView.findViewById(R.id.et_fish);
					holder.editView = convertView.findViewById(R.id.rly_edit);
					holder.deleteView = convertView.findViewById(R.id.rly_delete);
					// 显示编辑和删除按钮
					holder.editView.setVisibility(View.VISIBLE);
					holder.deleteView.setVisibility(View.VISIBLE);
					HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView;
					scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
					// The combined width of the edit and delete buttons is measured once, at their
					// natural size, on the first row built of any type, and then passed with this
					// adapter as the open callback to every row's slide view.
					if (actionWidth == 0) {
						int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						holder.editView.measure(w, h);
						holder.deleteView.measure(w, h);
						actionWidth = holder.editView.getMeasuredWidth() + holder.deleteView.getMeasuredWidth();
					}
					scrollView.setOnScrollStopListner(actionWidth, ThrowListAdapter.this);// 设置滚动监听
					holder.editView.setOnClickListener(editClickListener);
					holder.itemLayout = convertView.findViewById(R.id.llyt_item);
					// All rows share this one LayoutParams instance, so they all get the same
					// content width.
					holder.itemLayout.setLayoutParams(itemLayoutParams);
					holder.deleteView.setOnClickListener(deleteClickListener);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Tags are reset on every bind because rows are recycled; the edit and delete
				// listeners read the item from these tags.
				holder.editView.setTag(item);
				holder.deleteView.setTag(item);
				// The ThrowProgressCallback passed here ignores its result, so nothing further
				// happens when the load reports back.
				loader.loadTwoTextsAndImageByPair(holder.nameView, holder.headView, holder.countView, item.code, mapCode, new ThrowProgressCallback(this));
				holder.countView.setText("投放：" + item.count + "条");
				holder.weightView.setText("每条：" + item.weight + "g");
				break;
			case 2:
				if (convertView == null) {
					holder = new ViewHolder(this);
					convertView = View.inflate(activity, R.layout.fishmap_throwproduct_item, null);
					holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
					holder.textTimeView = (TextView) convertView.findViewById(R.id.tv_texttime);
					holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
					holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
					holder.costView = (TextView) convertView.findViewById(R.id.tv_cost);
					holder.originalCostView = (TextView) convertView.findViewById(R.id.tv_cost2);
					// The strike-through flag is set once on the view's paint at inflation and
					// persists while the row is recycled for other type 2 items.
					holder.originalCostView.getPaint().setFlags(holder.originalCostView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
					holder.weightView = (TextView) convertView.findViewById(R.id.tv_weight);
					holder.confirmView = (ImageView) convertView.findViewById(R.id.iv_confirm);
					holder.fishLayout = (RelativeLayout) convertView.findViewById(R.id.rly_fish);
					holder.decView = (ImageView) convertView.findViewById(R.id.iv_dec);
					holder.incView = (ImageView) convertView.findViewById(R.id.iv_inc);
					holder.fishEdit = (EditText) convertView.findViewById(R.id.et_fish);
					holder.editView = convertView.findViewById(R.id.rly_edit);
					holder.deleteView = convertView.findViewById(R.id.rly_delete);
					HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView;
					// 禁止过量滑动
					scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
					if (actionWidth == 0) {
						int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						holder.editView.measure(w, h);
						holder.deleteView.measure(w, h);
						actionWidth = holder.editView.getMeasuredWidth() + holder.deleteView.getMeasuredWidth();
					}
					scrollView.setOnScrollStopListner(actionWidth, ThrowListAdapter.this);// 设置滚动监听
					holder.itemLayout = convertView.findViewById(R.id.llyt_item);
					holder.itemLayout.setLayoutParams(itemLayoutParams);
					holder.editView.setOnClickListener(editClickListener);
					holder.deleteView.setOnClickListener(deleteClickListener);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.editView.setTag(item);
				holder.deleteView.setTag(item);
				holder.nameView.setText(item.title);
				holder.descView.setText(item.desc);
				holder.timeView.setText(item.timeText);
				// Type 7 with price 12 shows "￥12.0" with the original price struck through. Type
				// 4 with price 5 shows "抵￥5". Type 3 with price 85 shows "8.5折". Any other
				// discount type shows both price texts empty.
				if (item.cardKind == 7) {
					holder.costView.setText("￥" + String.format("%.1f", item.price / 1.0f));
					holder.originalCostView.setText(String.valueOf(item.originalPrice));
				} else if (item.cardKind == 4) {
					holder.costView.setText("抵￥" + item.price);
					holder.originalCostView.setText("");
				} else if (item.cardKind == 3) {
					holder.costView.setText(String.format("%.1f", item.price / 10f) + "折");
					holder.originalCostView.setText("");
				} else {
					holder.costView.setText("");
					holder.originalCostView.setText("");
				}
				holder.countView.setText("投放：" + item.count + "条");
				holder.weightView.setText("每条：" + item.weight + "g");
				// 从文件中获取商品图片
				String filePath = AppStorage.getEntityThumbPath(activity.application, item.code);
				// The thumbnail is read from the local path for the item's code as a file URI; a
				// missing file shows the default head through imageOptions.
				ImageLoader.getInstance().displayImage("file:///" + filePath, holder.headView, imageOptions);
				break;
			// getItemViewType only returns 0 to 2, so this branch binds the same way as type 0.
			default:
				convertView = getEntityView(convertView, item);
				break;
		}
		return convertView;
	}
	
	/**
	 * Builds or recycles a type 0 row: same layout and slide setup as type 1, but the edit and
	 * delete buttons keep their layout visibility and the name and head are loaded from the item's
	 * code alone.
	 */
	private View getEntityView(View convertView, EntityInfo item) {
		ViewHolder holder;
		if (convertView == null) {
			// 让抛鱼列表的item支持满屏的左滑删除
			holder = new ViewHolder(this);
			convertView = View.inflate(activity, R.layout.fishmap_throwentity_item, null);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
			holder.weightView = (TextView) convertView.findViewById(R.id.tv_weight);
			holder.editView = convertView.findViewById(R.id.rly_edit);
			holder.deleteView = convertView.findViewById(R.id.rly_delete);
			holder.confirmView = (ImageView) convertView.findViewById(R.id.iv_confirm);
			holder.fishLayout = (RelativeLayout) convertView.findViewById(R.id.rly_fish);
			holder.decView = (ImageView) convertView.findViewById(R.id.iv_dec);
			holder.incView = (ImageView) convertView.findViewById(R.id.iv_inc);
			holder.fishEdit = (EditText) convertView.findViewById(R.id.et_fish);
			HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView;
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			if (actionWidth == 0) {
				int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				holder.editView.measure(w, h);
				holder.deleteView.measure(w, h);
				actionWidth = holder.editView.getMeasuredWidth() + holder.deleteView.getMeasuredWidth();
			}
			scrollView.setOnScrollStopListner(actionWidth, ThrowListAdapter.this);// 设置滚动监听
			holder.editView.setOnClickListener(editClickListener);
			holder.itemLayout = convertView.findViewById(R.id.llyt_item);
			holder.itemLayout.setLayoutParams(itemLayoutParams);
			holder.deleteView.setOnClickListener(deleteClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.editView.setTag(item);
		holder.deleteView.setTag(item);
		loader.loadTextAndImage(holder.nameView, 0.6f, holder.headView, item.code);
		holder.countView.setText("投放：" + item.count + "条");
		holder.weightView.setText("每条：" + item.weight + "g");
		return convertView;
	}
	
	/**
	 * Builds one HarvestRecord per list item, all at the given coordinates. count is count
	 * times weight, so 3 fish of 200 g give 600.
	 */
	public final ArrayList<HarvestRecord> buildSubmitList(long longitude, long latitude, byte notify) {
		ArrayList<HarvestRecord> targetList = new ArrayList<HarvestRecord>();
		for (int i = 0; i < items.size(); i++) {
			EntityInfo item = items.get(i);
			HarvestRecord gain = new HarvestRecord();
			gain.code = item.code;
			gain.longitude = longitude;
			gain.latitude = latitude;
			gain.count = item.count * item.weight;
			gain.offset = (byte) item.weight;
			// Every record gets the caller's notify flag in bitB and kind 1, and offset stores the
			// per-fish weight narrowed to a byte.
			gain.bitB = notify;
			gain.kind = 1;
			targetList.add(gain);
		}
		
		return targetList;
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so changes made through it appear after the next
	 * notifyDataSetChanged.
	 */
	public final ArrayList<EntityInfo> getItems() {
		return items;
	}
	
	/**
	 * EditClickListener calls this listener directly, so it must be set before any edit button is
	 * tapped.
	 */
	public final void setActionListener(ItemActionListener l) {
		this.actionListener = l;
	}
	
	/**
	 * On a code match the new item's count becomes the old count plus its own, then caps are
	 * checked against the new item's weight and maxCount. With weight 200 the bits58 2 cap is
	 * 65000 / 200 = 325 fish, so an existing 300 plus 30 more gives 330 and returns false, leaving
	 * the list unchanged but the passed item's count already set to 330. A code not yet in the
	 * list is inserted without any cap check.
	 */
	public final boolean addItem(EntityInfo item) {
		for (int i = 0; i < items.size(); i++) {
			EntityInfo entityInfo = items.get(i);
			// 替换当前列表中相同的项，并累加其投放数量
			if (item.code == entityInfo.code) {
				item.count = entityInfo.count + item.count;
				switch (BitFields.getBits58(item.code)) {
					case 2:
						// 投放总重量不能超过65000g
						if (item.count > 65000 / item.weight) {
							return false;
						}
						break;
					case 9:
						// 投放总重量不能超过65000g，数量也不能大于存量
						if (item.count > 65000 / item.weight || item.count > item.maxCount) {
							return false;
						}
						break;
					default:
						break;
				}
				// The old entry is dropped and the new item, carrying the summed count, takes its
				// place at the top; break stops the scan after the first match.
				items.remove(i);
				break;
			}
		}
		items.add(0, item);
		notifyDataSetChanged();
		return true;
	}
	
	/**
	 * 收起当前侧拉的子项，并恢复其各视图的显示状态
	 */
	public final void closeOpenSlide() {
		if (slideOpen) {
			if (currentScrollView != null) {
				if (currentScrollView.getScrollX() != 0) {
					currentScrollView.smoothScrollTo(0, 0);
				}
				// Views are looked up by id on the open row and null-checked because a row layout
				// need not contain all of them; name, count and description come back while the
				// time text, confirm icon and fish layout are hidden.
				TextView nameView = (TextView) currentScrollView.findViewById(R.id.tv_name);
				TextView countView = (TextView) currentScrollView.findViewById(R.id.tv_count);
				TextView descView = (TextView) currentScrollView.findViewById(R.id.tv_desc);
				TextView textTimeView = (TextView) currentScrollView.findViewById(R.id.tv_texttime);
				ImageView confirmView = (ImageView) currentScrollView.findViewById(R.id.iv_confirm);
				RelativeLayout fishLayout = (RelativeLayout) currentScrollView.findViewById(R.id.rly_fish);
				if (nameView != null) {
					nameView.setVisibility(View.VISIBLE);
				}
				if (countView != null) {
					countView.setVisibility(View.VISIBLE);
				}
				if (descView != null) {
					descView.setVisibility(View.VISIBLE);
				}
				if (textTimeView != null) {
					textTimeView.setVisibility(View.GONE);
				}
				if (confirmView != null) {
					confirmView.setVisibility(View.GONE);
				}
				if (fishLayout != null) {
					fishLayout.setVisibility(View.GONE);
				}
			}
			slideOpen = false;
		} else {
			// Without the open flag only the scroll position is reset, and view visibility is left
			// as it is.
			if (currentScrollView != null && currentScrollView.getScrollX() != 0) {
				currentScrollView.smoothScrollTo(0, 0);
			}
		}
	}
	
	/**
	 * Unlike addItem, the new item replaces the first same-code entry as is, with no count merge
	 * and no caps, so it always returns true.
	 */
	public final boolean replaceItem(EntityInfo item) {
		for (int i = 0; i < items.size(); i++) {
			EntityInfo entityInfo = items.get(i);
			// 替换当前列表中相同的项
			if (item.code == entityInfo.code) {
				items.remove(i);
				break;
			}
		}
		items.add(0, item);
		notifyDataSetChanged();
		return true;
	}
	
	/**
	 * Called by a row's slide view with itself as the argument. If that row is already current
	 * nothing happens; otherwise the previous current row is slid back to 0 and the new row
	 * becomes current, so only the latest row stays slid.
	 */
	@Override
	public final void handle(HorizontalSlideScrollView view) {
		if (slideOpen) {
			closeOpenSlide();
			currentScrollView = view;
		} else {
			if (currentScrollView != null) {
				if (currentScrollView == view) {
					return;
				}
				if (currentScrollView.getScrollX() != 0) {
					currentScrollView.smoothScrollTo(0, 0);
				}
			}
			currentScrollView = view;
		}
	}
	
	private boolean slideOpen = false;
	// 当前的侧拉子项
	private HorizontalSlideScrollView currentScrollView;
	private CytanixActivity activity;
	private long mapCode;
	ItemActionListener actionListener;
	ArrayList<EntityInfo> items;
	/**
	 * One listener of each kind serves every row; the item comes from the clicked view's tag, not
	 * from the listener.
	 */
	private View.OnClickListener editClickListener = new EditClickListener(this);
	private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
	private LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * Zero until the first row is built, then the combined measured width of the edit and delete
	 * buttons.
	 */
	private int actionWidth;
	private DisplayImageOptions imageOptions;
	private YuyouViewLoader loader;
	
}
