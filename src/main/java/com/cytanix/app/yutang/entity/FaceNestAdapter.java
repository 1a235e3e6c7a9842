/*
 * Binds the three grid cells from a list of ItemRecords, using a hook layout when an item's span
 * is 1 and a seat layout otherwise. For each seat, getView reads the act value (rate) and owner
 * (stamp). It shows an occupied seat with a chronometer, a seat with food and an up button, or an
 * empty seat. Chronometers and countdown timers live in SparseArrays keyed by grid position, and
 * setItems stops and clears them before new data is bound. Tapping a head opens an operate dialog;
 * tapping the up button sends a Grade event to the fragment.
 */
package com.cytanix.app.yutang.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.app.yutang.helper.FishOperateDialog;
import com.cytanix.app.yutang.helper.NestHelper;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.ItemRecord;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.MyChronometer;
import com.cytanix.util.views.MyOnMesureGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 鱼窝三个座位的网格适配器.
 */
public final class FaceNestAdapter extends BaseAdapter implements View.OnClickListener {

	private static final int ITEM_TYPE_CHAIR = 0;
	private static final int ITEM_TYPE_HOOK = 1;

	/**
	 * Shown by CountHandler in the third cell's bottom text.
	 */
	int unreadCount;
	Handler handler;
	int serverConfig;
	/**
	 * Holds the fragment's slot count. Elapsed time in this code is computed as startTime + (now
	 * in seconds - timeOffset).
	 */
	int startTime;
	/**
	 * Holds the fragment's start time, subtracted from the current epoch second.
	 */
	int timeOffset;
	/**
	 * Length of the rob countdown in seconds. The constructor replaces it with 60 on a test server
	 * and 1800 otherwise.
	 */
	int maxCountdownSeconds = 20;
	/**
	 * Cell height taken from the grid; 0 means it is not known yet.
	 */
	private int itemHeight;
	MyOnMesureGridView gridView;
	YutangMainActivtiy activity;
	/**
	 * Timers keyed by grid position, so each seat has at most one of each kind running.
	 */
	SparseArray<ChairCountdownTimer> robTimers;
	private SparseArray<StruggleCountdownTimer> struggleTimers;
	private SparseArray<ChronometerController> chronometers;
	private ArrayList<ItemRecord> items;
	/**
	 * Account code of the signed-in user, compared with each seat's owner to decide what is shown.
	 */
	long userId;

	YutangItemEntityOutSideFragment fragment;
	/**
	 * Width given to each seat's animation image.
	 */
	private int chairWidth;
	private NestHelper pendingHelper;

	public FaceNestAdapter(YutangItemEntityOutSideFragment fragment, MyOnMesureGridView gridView, ArrayList<ItemRecord> items) {
		this.handler = new CountHandler(this);
		this.activity = new WeakReference<YutangMainActivtiy>((YutangMainActivtiy) fragment.getActivity()).get();
		this.fragment = fragment;
		this.gridView = gridView;
		this.items = items;
		this.userId = activity.application.getAccountCode();
		this.robTimers = new SparseArray<ChairCountdownTimer>();
		this.struggleTimers = new SparseArray<StruggleCountdownTimer>();
		this.chronometers = new SparseArray<ChronometerController>();
		// Reads screen metrics saved under this preferences name; missing values read as 0.
		SharedPreferences pref = activity.getSharedPreferences("text_helper_text_size", Context.MODE_PRIVATE);
		float density = pref.getFloat("density", 0);
		int densityDpi = pref.getInt("densityDpi", 0);
		int width = pref.getInt("width", 0);
		int height = pref.getInt("height", 0);
		chairWidth = activity.getResources().getDrawable(R.drawable.ic_facenest_chair).getIntrinsicWidth();
		// Small screens get a chair two thirds as wide; e.g. intrinsic width 150 becomes 100. With
		// every value missing, the zeros pass all three tests, so the chair is shrunk.
		if (density <= 1.5 && densityDpi <= 240 && (width < 500 || height < 900)) {
			chairWidth = chairWidth * 2 / 3;
		}	
		if (activity.application.isTestServer()) {
			maxCountdownSeconds = 60;
		} else {
			maxCountdownSeconds = 1800;
		}
		this.startTime = this.fragment.getSlotCount();
		this.timeOffset = this.fragment.getStartTime();
		this.serverConfig = SettingsStore.getLastTime(activity, 119L);
	}

	// 好友竿对应标志0、新手竿对应标志1时返回1
	int getRodFlag(int mode, int which) {
		// E.g. (21, 1) gives 1 but (21, 0) gives 0; every mode other than 20 and 21 gives 0.
		return (mode == 20 && which == 0) || (mode == 21 && which == 1) ? 1 : 0;
	}

	/**
	 * Stops every running timer and chronometer before swapping the list. This way none from the
	 * old data keeps writing into a holder that the next getView pass rebinds.
	 */
	public void setItems(ArrayList<ItemRecord> items) {
		if (pendingHelper != null) {
			pendingHelper = null;
		}

		// cancelAndHide also hides each seat's bottom text and up button.
		if (this.robTimers != null && this.robTimers.size() > 0) {
			for (int i = 0; i < this.robTimers.size(); i++) {
				int key = this.robTimers.keyAt(i);
				ChairCountdownTimer timer = this.robTimers.get(key);
				timer.cancelAndHide();
			}
			this.robTimers.clear();
		}

		if (this.struggleTimers != null && this.struggleTimers.size() > 0) {
			for (int i = 0; i < this.struggleTimers.size(); i++) {
				int key = this.struggleTimers.keyAt(i);
				StruggleCountdownTimer timer = this.struggleTimers.get(key);
				timer.cancelTimer();
			}
			this.struggleTimers.clear();
		}
		
		if (this.chronometers != null && this.chronometers.size() > 0) {
			for (int i = 0; i < this.chronometers.size(); i++) {
				int key = this.chronometers.keyAt(i);
				ChronometerController timer = this.chronometers.get(key);
				timer.stopChronometer();
			}
			this.chronometers.clear();
		}

		this.items = items;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Resets the seat's head and animation views, starts the name and avatar load for code, and
	 * picks the rod image for mode. Modes without a case, such as 9 or 22, keep the rod_1 image.
	 */
	private void bindChairView(long code, int mode, ViewHolder holder) {
		holder.headImage.setImageResource(R.drawable.yuzai_ic_default);
		holder.animImage.setVisibility(View.GONE);
		holder.animImage.setImageDrawable(null);
		holder.headImage.setVisibility(View.VISIBLE);
		holder.nameText.setVisibility(View.VISIBLE);

		holder.nameText.setTag(code);

		activity.loadNameSized(holder.headImage, holder.nameText, code, 1);

		holder.rodImage.setVisibility(View.VISIBLE);
		int ressrc = R.drawable.iv_facenest_rod_1;
		switch (mode) {
		case 0:
			ressrc = R.drawable.iv_facenest_rod_0;
			break;
		case 1:
			ressrc = R.drawable.iv_facenest_rod_1;
			break;
		case 2:
			ressrc = R.drawable.iv_facenest_rod_2;
			break;
		case 3:
			ressrc = R.drawable.iv_facenest_rod_3;
			break;
		case 4:
			ressrc = R.drawable.iv_facenest_rod_4;
			break;
		case 5:
			ressrc = R.drawable.iv_facenest_rod_5;
			break;
		case 6:
			ressrc = R.drawable.iv_facenest_rod_6;
			break;
		case 7:
			ressrc = R.drawable.iv_facenest_rod_7;
			break;
		case 8:
			ressrc = R.drawable.iv_facenest_rod_8;
			break;
		case 20:
			ressrc = R.drawable.iv_facenest_rod_friend;
			break;
		case 21:
			ressrc = R.drawable.iv_facenest_rod_newer;
			break;
		case 14:
			ressrc = R.drawable.iv_facenest_rod_husband;
			break;
		case 15:
			ressrc = R.drawable.iv_facenest_rod_wife;
			break;
		}
		FacenestImageHelper.getInstance(activity.application).setDrawableResource(holder.rodImage, ressrc);
	}

	@Override
	public int getCount() {
		// Always three cells, however many items the list holds.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		// Gives an empty ItemRecord for a null list, an empty list or a null entry, so callers can
		// read fields without null checks.
		if (items == null || items.size() <= 0)
			return new ItemRecord();

		if (items.get(position) == null)
			return new ItemRecord();

		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// span 1 selects the hook layout; any other value selects the seat layout.
		int itemType = ((ItemRecord)this.getItem(position)).span;
		if (itemType == 1) {
			return ITEM_TYPE_HOOK;
		} else {
			return ITEM_TYPE_CHAIR;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 根据位置得到View类型
		int viewType = getItemViewType(position);
		ViewHolder holder;
		switch (viewType) {
		case ITEM_TYPE_CHAIR:
			// During the grid's measuring pass a cell is only inflated when needed and is not
			// bound.
			if (gridView.isMeasuring()) {
				if (convertView == null) {
					convertView = View.inflate(activity, R.layout.yutang_item_gv_new, null);
				}
			} else {
				gridView.clearMeasuring(false);
				// A view inflated while measuring has no tag, so it gets a holder here just like a
				// null convertView.
				if (convertView == null || convertView.getTag() == null) {
					holder = new ViewHolder(this);
					convertView = View.inflate(activity, R.layout.yutang_item_gv_new, null);

					holder.centerLayout = convertView.findViewById(R.id.rlyt_center);
					holder.animImage = (MyImageviewAutoSize) convertView.findViewById(R.id.iv_anim);
					holder.chairImage = (ImageView) convertView.findViewById(R.id.iv_chair);
					holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
					holder.upImage = (ImageView) convertView.findViewById(R.id.iv_up);
					holder.upLayout = convertView.findViewById(R.id.rlyt_up);
					holder.rodImage = (ImageView) convertView.findViewById(R.id.iv_rod);
					holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
					holder.bottomText = (TextView) convertView.findViewById(R.id.tv_bottom);
					holder.timeChronometer = (MyChronometer) convertView.findViewById(R.id.cm_time);
					holder.foodImage = (MyImageviewAutoSize) convertView.findViewById(R.id.iv_food);
					holder.umbrellaImage = (ImageView) convertView.findViewById(R.id.iv_umbrella);
					holder.showText = (TextView) convertView.findViewById(R.id.tv_show);
					holder.lunchImage = (ImageView) convertView.findViewById(R.id.iv_lunch);
					holder.lunchLayout = convertView.findViewById(R.id.rlyt_lunch);
					holder.bucketImage = (ImageView) convertView.findViewById(R.id.iv_bucket);
					holder.fishTypeText = (TextView) convertView.findViewById(R.id.tv_fishtype);
					holder.struggleText = (TextView) convertView.findViewById(R.id.tv_struggle);
					holder.struggleLayout = convertView.findViewById(R.id.llyt_struggle);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Height is cached once the grid reports a nonzero value; while it reports 0 it is
				// read again on the next call.
				if (itemHeight == 0) {
					itemHeight = gridView.getHeight();
				}
				
				FacenestImageHelper.getInstance(activity.application).setDrawableResource(holder.chairImage, R.drawable.ic_facenest_chair);

				if (itemHeight > 0) {
					// Each cell takes the grid's full height, and the animation image takes the
					// seat width from the constructor.
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
					ViewGroup.LayoutParams lp = holder.animImage.getLayoutParams();
					lp.width = chairWidth;
					holder.animImage.setLayoutParams(lp);
				}

				ItemRecord item = (ItemRecord) getItem(position);

				holder.position = position;

				// Views may come recycled from another position, so optional parts are hidden
				// before the item decides what to show.
				holder.umbrellaImage.setVisibility(View.GONE);
				holder.struggleLayout.setVisibility(View.GONE);
				holder.lunchLayout.setVisibility(View.GONE);
				holder.animImage.setVisibility(View.GONE);
				holder.fishTypeText.setVisibility(View.GONE);

				// The up button's plain tag and the head's tag under iv_head both carry the
				// position that onClick reads back.
				holder.upLayout.setTag(position);
				holder.upLayout.setOnClickListener(this);
				holder.upLayout.setVisibility(View.GONE);

				holder.headImage.setTag(R.id.iv_head, position);
				holder.headImage.setOnClickListener(this);

				holder.fishTypeText.setText("");
				holder.showText.setText("");

				int timebase = startTime; // 秒
				int timebase2 = item.limit;
				int alottime = (int) (System.currentTimeMillis() / 1000) - timeOffset;
				int mode = item.count;
				int act = item.rate;
				long code = item.stamp;
				
				// Owner account taken from the stamp; it shadows the field userId, which holds the
				// signed-in account.
				long userId = SlotInfo.clearReserved(item.stamp);
				
				
				holder.timeChronometer.setText("");
				holder.timeChronometer.setVisibility(View.GONE);
				
				boolean isMine = this.userId == userId;
				// act 1 is an occupied seat. The owner sees a chronometer, and others see it
				// hidden. This branch returns early, so rob timers are not touched.
				if (act == 1) {
					holder.upLayout.setVisibility(View.GONE);
					holder.foodImage.setVisibility(View.GONE);
					bindChairView(code, mode, holder);
					if (isMine) {
						holder.timeChronometer.setVisibility(View.VISIBLE);
						ChronometerController controller = new ChronometerController(this, holder.timeChronometer, item.limit, holder.upLayout, holder.foodImage);
						// An existing controller at this position is stopped and dropped first, so
						// only one chronometer runs per cell.
						if (this.chronometers.get(holder.position) != null) {
							ChronometerController c = this.chronometers.get(holder.position);
							c.stopChronometer();
							this.chronometers.remove(holder.position);
						}
						controller.startChronometer();
						this.chronometers.put(holder.position, controller);
					} else { // 不属于自己
						holder.timeChronometer.setText("");
						holder.timeChronometer.setVisibility(View.INVISIBLE);
					}
					holder.bottomText.setVisibility(View.INVISIBLE);
					return convertView;
				}
				
				// act 3 shows the food animation, and the owner also gets the up button. Any other
				// act value, e.g. 0 or 2, falls to the empty-seat branch.
				if (act == 3) {
					bindChairView(code, mode, holder);
					holder.foodImage.setVisibility(View.VISIBLE);
					FacenestImageHelper.getInstance(activity).setImageFromPath(holder.foodImage, "fish/anim/fn0/fn0.xml");
					if (isMine) { // 属于自己的座位
						holder.struggleLayout.setVisibility(View.GONE);
						holder.upImage.setImageResource(R.drawable.facenest_btn_up);
						holder.upLayout.setVisibility(View.VISIBLE);
						holder.bottomText.setText("");
						holder.bottomText.setVisibility(View.INVISIBLE);
						holder.timeChronometer.setText("");
						holder.timeChronometer.setVisibility(View.INVISIBLE);
					} else {
						holder.upLayout.setVisibility(View.GONE);
						holder.bottomText.setText("");
						holder.bottomText.setVisibility(View.INVISIBLE);
					}
				} else { // 空座位
					holder.foodImage.setVisibility(View.GONE);
					holder.nameText.setText("");
					holder.headImage.setImageResource(R.drawable.yuzai_ic_default);
					holder.headImage.setVisibility(View.GONE);
					holder.upLayout.setVisibility(View.GONE);
					holder.animImage.setImageDrawable(null);
					holder.animImage.setVisibility(View.GONE);
					holder.rodImage.setVisibility(View.INVISIBLE);
					holder.bottomText.setText("");
					holder.timeChronometer.stop();
					holder.timeChronometer.setText("");
					// An empty seat has no rob countdown, so any timer left at this position is
					// cancelled and removed.
					if (this.robTimers.get(holder.position) != null) {
						ChairCountdownTimer timer = this.robTimers.get(holder.position);
						timer.cancelAndHide();
						this.robTimers.remove(holder.position);
					}
				}
			}
			break;
		case ITEM_TYPE_HOOK:
			if (gridView.isMeasuring()) {
				if (convertView == null) {
					convertView = View.inflate(activity, R.layout.yutang_item_gv_group, null);
				}
			} else {
				gridView.clearMeasuring(false);
				if (convertView == null || convertView.getTag() == null) {
					holder = new ViewHolder(this);
					convertView = View.inflate(activity, R.layout.yutang_item_gv_group, null);

					holder.chairImage = (ImageView) convertView.findViewById(R.id.iv_chair);
					holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
					holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
					holder.countText = (TextView) convertView.findViewById(R.id.tv_count);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (itemHeight == 0) {
					itemHeight = gridView.getHeight();
				}

				FacenestImageHelper.getInstance(activity.application).setDrawableResource(holder.chairImage, R.drawable.ic_facenest_chair);
				
				if (itemHeight > 0) {
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
				}

				ItemRecord item = (ItemRecord) getItem(position);

				// Hook cells show a fixed hook image, a fixed label and item.limit as the count.
				holder.headImage.setImageResource(R.drawable.iv_yt_hook);

				holder.headImage.setTag(R.id.iv_head, position);
				holder.position = position;
				holder.nameText.setText("当前钓友");
				holder.countText.setText("" + item.limit);
			}
			break;
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Repeated taps within the double-click window are ignored.
		if (DateUtils.isDoubleClick()) {
			return;
		}
		int position = 0;
		Object tag = null;

		// Head and animation views store the position under their own id as key, and other views
		// use the plain tag. position stays 0 when no Integer tag is found.
		if (v.getId() == R.id.iv_head || v.getId() == R.id.iv_anim) {
			tag = v.getTag(v.getId());
		} else {
			tag = v.getTag();
		}
		if (tag != null && tag instanceof Integer) {
			position = (Integer) tag;
		}
		View view = gridView.getChildAt(position);
		switch (v.getId()) {
		case R.id.iv_head: { // 座位的点击
			if (items == null || items.size() <= 0 || items.get(position) == null)
				return;
			ItemRecord item = (ItemRecord) getItem(position);

			long code = item.stamp;
			int mode = item.count;
			long userId = SlotInfo.clearReserved(item.stamp);

			int dialogChoose;

			// Own seat with act state 0 gives 1, own seat otherwise gives the item's rate, and
			// another account's seat gives 3; e.g. own seat, act state 2, rate 3 gives 3.
			if (userId == this.userId) { // 自己的座位
				if (fragment.getActState() == 0) {
					dialogChoose = 1;
				} else {
					dialogChoose = item.rate;
				}
			} else { // 不是自己的座位
				dialogChoose = 3;
			}

			// A stamp of 0 is the empty-seat case, so no dialog opens.
			if (code != 0) {
				FishOperateDialog dialog = new FishOperateDialog(activity, false, code, mode, dialogChoose, false);
				// mode goes into the listener's position argument, which getRodFlag later reads as
				// a mode.
				dialog.setCallback(new ChairRodListener(this, mode, code));
				dialog.show();
			}
			break;
		}
		case R.id.rlyt_up: {
			if (items == null || items.size() <= 0 || items.get(position) == null)
				return;
			ItemRecord item = (ItemRecord) getItem(position);
			Grade grade = new Grade();
			// deathCount 2 marks up-button events; ItemEntityCallback sends 1 for a chosen rod
			// through the same onEntityEvent path.
			grade.deathCount = 2;
			grade.serialNo = item.stamp;
			fragment.onEntityEvent(grade);
			break;
		}
		}
	}
}
