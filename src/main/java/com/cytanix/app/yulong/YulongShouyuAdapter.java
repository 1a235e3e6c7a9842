/*
 * Feeds a three-column grid of ExtendedRecord cells, each showing a logo inside a tier frame, a
 * weight label and edge dividers. getView() returns a bare view while the grid reports it is
 * measuring, and binds data only on the normal pass. Logos are fetched by a YuyouViewLoader whose
 * callback refreshes the whole adapter. Logo size is learned once from a laid-out front frame
 * through LogoSizeLayoutListener, which stores it in logoSize. Records with time 0 are drawn as
 * blank cells, and release() frees the loader and drops the list.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.MyOnMesureGridView;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class YulongShouyuAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<ExtendedRecord> items = new ArrayList<ExtendedRecord>();
	private MyOnMesureGridView gridView;
	private Drawable defaultHead;
	private YuyouViewLoader imageLoader;
	
	/**
	 * Square logo size in pixels. It stays 0 until LogoSizeLayoutListener records a frame height,
	 * after which getView applies it directly.
	 */
	int logoSize = 0;
	/**
	 * One third of the screen width, e.g. 1080 px gives 360; each bound cell is sized columnWidth
	 * by columnWidth.
	 */
	private int columnWidth = 0;
	private long refreshTime;
	
	public YulongShouyuAdapter(Context context, MyOnMesureGridView gridView, ArrayList<ExtendedRecord> items) {
		this.context = context;
		this.items = null;
		this.gridView = gridView;
		columnWidth = DateUtils.getScreenWidth(context) / 3;
		defaultHead = context.getResources().getDrawable(R.drawable.ic_head_default);
		// The application context must be an AppCore, or this cast throws.
		imageLoader = new YuyouViewLoader((AppCore) context.getApplicationContext(), new ShouyuAdapterRefreshListener(this));
	}
	
	/**
	 * Picks a loading path from BitFields.getBits58 of the key. Values 0 and 2 load a head image,
	 * 11 loads a secondary image, and any other value shows the default head directly.
	 */
	private void loadLogo(ImageView view, long key) {
		switch (BitFields.getBits58(key)) {
		case 0:
			imageLoader.loadHeadImage(view, key);
			break;
		case 2:
			imageLoader.loadHeadImage(view, key);
			break;
		case 11:
			imageLoader.loadSecondaryImage(view, key);
			break;
		default:
			view.setImageDrawable(defaultHead);
			break;
		}
	}
	
	/**
	 * Works only when the loader exists. It frees the loader, drops the default head, and empties
	 * and drops the list so getCount() returns 0. Note that clear() empties the same list object
	 * that was passed to setItems().
	 */
	public final void release() {
		if (imageLoader != null) {
			imageLoader.release();
			defaultHead = null;
			if(items != null) {
				items.clear();
				items = null;
			}
		}
	}
	
	/**
	 * Stores the caller's list as is and refreshes the grid.
	 */
	public final void setItems(ArrayList<ExtendedRecord> items) { 
		this.items = items; 
		refreshTime = FishDataAccess.getMyFishTotalWeight(context) / 1000;
		notifyDataSetChanged(); 
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions and an empty or null list yield a fresh ExtendedRecord instead of
		// throwing.
		return items != null && items.size() > 0 && items.size() > position ? items.get(position) : new ExtendedRecord();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// During measuring, only a bare cell is inflated, with no holder tag and no data. The tag
		// check below rebuilds such views on a later binding pass.
		if (gridView.isMeasuring()) {
			if (view == null) {
				view = View.inflate(context, R.layout.yulong_griditem_shouyu, null);
			}
		} else {
			gridView.clearMeasuring(false);
			ShouyuGridItemHolder holder;
			final ExtendedRecord yutang = (ExtendedRecord) getItem(position);
			if (view == null || view.getTag() == null) {
				holder = new ShouyuGridItemHolder(this);
				view = View.inflate(context, R.layout.yulong_griditem_shouyu, null);
				holder.logo = (ImageView) view.findViewById(R.id.iv_logo);
				holder.logoFront = (MyImageviewAutoSize) view.findViewById(R.id.iv_logo_front);
				holder.weightText = (TextView) view.findViewById(R.id.tv_weight);
				holder.divLeft = view.findViewById(R.id.div_her_left);
				holder.divRight = view.findViewById(R.id.div_her_right);
				holder.divBottom = view.findViewById(R.id.div_her_bottom);
				holder.divTop = view.findViewById(R.id.div_her_top);
				// Bound cells are forced to a square of columnWidth.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(columnWidth, columnWidth);
				view.setLayoutParams(params);
				view.setTag(holder);
			} else {
				holder = (ShouyuGridItemHolder) view.getTag();
			}
			
			// Positions 0 to 2 form the first row of the three-column grid, so only they get a top
			// divider.
			if(position == 0 || position == 1 || position == 2){
				holder.divTop.setVisibility(View.VISIBLE);
			}else{
				holder.divTop.setVisibility(View.GONE);
			}

			// Blank cells (time 0) show no bottom or side dividers. Otherwise the bottom divider
			// shows, and the right divider shows for columns 0 and 1 but not column 2, e.g.
			// position 5 is column 2 and gets none. The left divider is hidden in every column.
			if (yutang.time == 0) {
				holder.divBottom.setVisibility(View.GONE);
				holder.divLeft.setVisibility(View.GONE);
				holder.divRight.setVisibility(View.GONE);
			} else {
				holder.divBottom.setVisibility(View.VISIBLE);
				switch (position % 3) {
				case 0:
					holder.divLeft.setVisibility(View.GONE);
					holder.divRight.setVisibility(View.VISIBLE);
					break;
				case 1:
					holder.divLeft.setVisibility(View.GONE);
					holder.divRight.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.divLeft.setVisibility(View.GONE);
					holder.divRight.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
			
			// Weight is maskLow31 of countB divided by 1000, e.g. 2500 gives "2g" and 800 gives 0,
			// shown as "<1g". Records with shortCode 74 instead show the undivided value followed
			// by 文.
			int weight = ExtendedRecord.maskLow31(yutang.countB) / 1000;
			String weightText = weight > 0 ? weight + "g" : "<1g";
			if(yutang.shortCode == 74) {
				weightText = ExtendedRecord.maskLow31(yutang.countB) + "文";
			}
			holder.weightText.setText(weightText);

			// When bitAt25 of extraB returns 1, the horner frame is used. Otherwise low3Bits of
			// shortCode2 picks a frame, from wood at 0 to diamond at 6, and any other value falls
			// back to wood.
			if(ExtendedRecord.bitAt25(yutang.extraB) == 1) {
				holder.logoFront.setImageResource(R.drawable.yulong_logo_horner_selector);
			} else {
				switch (ExtendedRecord.low3Bits(yutang.shortCode2)) {
				case 0:
					holder.logoFront.setImageResource(R.drawable.yulong_logo_wood_selector);
					break;
				case 1:
					holder.logoFront.setImageResource(R.drawable.yulong_logo_iron_selector);
					break;
				case 2:
					holder.logoFront.setImageResource(R.drawable.yulong_logo_copper_selector);
					break;
				case 3:
					holder.logoFront.setImageResource(R.drawable.yulong_logo_silver_selector);
					break;
				case 4:
					holder.logoFront.setImageResource(R.drawable.yulong_logo_golden_selector);
					break;
				case 5:
					holder.logoFront.setImageResource(R.drawable.yulong_logo_platina_selector);
					break;
				case 6:
					holder.logoFront.setImageResource(R.drawable.yulong_logo_diamond_selector);
					break;
				default:
					holder.logoFront.setImageResource(R.drawable.yulong_logo_wood_selector);
					break;
				}
			}
			
			ViewGroup.LayoutParams params = holder.logo.getLayoutParams();
			// Once logoSize is known the logo is sized directly. Until then, a one-shot layout
			// listener on the front frame measures it, and each cell bound before the first layout
			// registers its own listener. The weak references keep the listener from holding the
			// cell's views.
			if (logoSize > 0) {
				params.width = logoSize;
				params.height = logoSize;
				holder.logo.setLayoutParams(params);
			} else {
				WeakReference<MyImageviewAutoSize> reference = new WeakReference<MyImageviewAutoSize>(holder.logoFront);
				WeakReference<ImageView> reference2 = new WeakReference<ImageView>(holder.logo);
				reference.get().getViewTreeObserver().addOnGlobalLayoutListener(new LogoSizeLayoutListener(this, reference, params, reference2));
			}
			
			// Resetting to the default head first means a recycled cell starts from that image
			// rather than the previous record's logo.
			holder.logo.setImageDrawable(defaultHead);
			
			// These shortCodes, or a zero valueA, take the logo key from valueC; all other records
			// use valueA.
			if(yutang.shortCode == 14
					|| yutang.shortCode == 16 
					|| yutang.shortCode == 24
					|| yutang.shortCode == 25 
					|| yutang.shortCode == 59 || yutang.valueA == 0) {
				loadLogo(holder.logo, yutang.valueC);
			} else {
				loadLogo(holder.logo, yutang.valueA);
			}
			
			// Blank cells (time 0) clear the weight text set above, hide both logo layers and use
			// a flat background colour. Other cells get the selector background and visible logos.
			if (yutang.time == 0) {
				holder.weightText.setText("");
				holder.logo.setVisibility(View.GONE);
				holder.logoFront.setVisibility(View.GONE);
				view.setBackgroundColor(context.getResources().getColor(R.color.yulong_item_bg));
			} else {
				view.setBackgroundResource(R.drawable.yulong_gird_item_selector);
				holder.logo.setVisibility(View.VISIBLE);
				holder.logoFront.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

}
