/*
 * Shows the sorted slot list of one nest, passed in the intent as RoomData, and turns list actions
 * into network tasks. onCreate reads the time range, group and nest, registers a receiver for
 * "PoolAck" broadcasts, builds the adapter and posts the first load. Each item action (remove,
 * add, update, send, rob) starts its own task through startNet. Timing values come from the nest
 * when it holds them and from the device clock otherwise. Leaving by the back button or back key
 * returns result 99 with the reset flag and the change count.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.helper.HeadBinder;
import com.cytanix.app.yutang.helper.ItemCountProvider;
import com.cytanix.app.yutang.helper.SelectPkDialog;
import com.cytanix.app.yutang.helper.YutangListener;
import com.cytanix.util.struct.game.Credit;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.FlagWord;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public class YutangSortActivity extends CytanixActivity implements HeadBinder, ItemCountProvider, YutangListener {
	
	/**
	 * End of the time range, read from the endTime extra (0 when absent) and passed to every list
	 * load together with startTime.
	 */
	int endTime;
	ArrayList<SlotInfo> items;
	RoomData nest;
	
	int startTime;

	long groupId;

	YutangSortAdapter adapter;
	
	ListView listView;
	
	private YuyouViewLoader yuyouHelper;
	private float textSize;
	private float nameTextSize;
	private int changed;
	private PoolAckReceiver2 poolAckReceiver;
	
	boolean flag = false;
	private boolean isReset = false;
	
	/**
	 * Built on the looper of the thread that constructs the activity.
	 */
	Handler handler = new SortHandler(Looper.myLooper(), this);
	
	private void loadList(int applyTime, int lastTime, boolean flag) {
		// A true flag loads in mode 0 and false in mode 4; refresh is the path that passes true.
		startNet(flag ? 0 : 4, new SortListLoadTask(this, applyTime, lastTime));
	}

	// reloads the list without the loading indicator, whatever flag is passed
	static void reloadList(YutangSortActivity activity, int applyTime, int lastTime, boolean flag) {
		activity.loadList(applyTime, lastTime, false);
	}
	
	public final long getGroupId() {
		return groupId;
	}

	@Override
	public final void bindHead(ImageView headView, TextView nameView, long accountCode) {

	}

	public final int getServerTime() {
		// Uses nest.size as the server time in seconds unless the nest is missing or size is 0;
		// then it falls back to the device clock in seconds.
		return nest != null && nest.size != 0 ? nest.size : (int) (System.currentTimeMillis() / 1000);
	}
	
	@Override
	public final void onStatusChanged(long code, int state) {
		// Any status change reloads the whole list and marks the exit result as reset.
		refresh();
	}
	
	@Override
	public final void onItemRemoved(long poundCode) {
		startNet(4, new ThrowFishTask(this, poundCode));
	}

	@Override
	public final void onItemAdded(long owner, ExtendedRecord item, int index) {
		startNet(4, new FishFreeTask2(this, owner, item, index));
	}

	@Override
	public final void onItemUpdated(long poundCode, ExtendedRecord item, int index, int requestState) {
		startNet(4, new PodUpTask2(this, poundCode, item.serial, 1, requestState));
	}

	@Override
	public final void onItemSelected(ExtendedRecord item) {
		
	}

	public final void sendFish(long itemCode, int spriteCode, int itemIndex, int itemData, int cost, String comment) {
		startNet(4, new FishSendTask(this, itemCode, spriteCode, itemIndex, itemData, cost, comment));
	}
	
	public final void robFish(long poundCode, long fishCode, Credit stackInfo, int dayLimit) {
		startNet(4, new FishRobTask(this, poundCode, fishCode, stackInfo, dayLimit));
	}
	
	public final void bindHeadText(ImageView iv, TextView tv, long accountCode, int sortIndex) {
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Uses the text size read in onCreate. yuyouHelper must already exist here, and it is
		// created at the end of onCreate.
		yuyouHelper.loadPairedTextAndImage(tv, 0.6f, iv, accountCode);
	}

	public final void showPickDialog(SlotInfo sortRecord) {
		// Only masked records whose index falls in group 3 open a dialog; others are ignored
		// silently. Stage 2 of timeA opens mode 0 with a type callback, stage 3 opens mode 1 with
		// an owner callback, and any other stage shows a toast.
		if (sortRecord.masked != 0 && (SlotInfo.getGroup(sortRecord.index)) == 3) {
			int state = SlotInfo.getStage(sortRecord.timeA);
			
			if ( state == 2) {
				SelectPkDialog pkDialog = new SelectPkDialog(this, 0);
				pkDialog.setListener(new PickTypeCallback(this, sortRecord));
				pkDialog.show();
				
			} else if (state == 3) {
				SelectPkDialog pkDialog = new SelectPkDialog(this, 1);
				pkDialog.setListener(new PickOwnerCallback(this, sortRecord));
				pkDialog.show();
				
			} else {
				toast("无法捞此鱼");
			}
		}
	}

	public final int getStartSeconds() {
		// Same fallback as getServerTime, but taken from nest.kind.
		return nest != null && nest.kind != 0 ? nest.kind : (int) (System.currentTimeMillis() / 1000);
	}

	public final long getEndTime() {
		// Needs a non-null nest, unlike the two time getters, which fall back to the clock.
		return nest.tail;
	}

	public final boolean isRankOpen() {
		// The rank counts as open when the hidden bit of the nest's score equals 1.
		return FlagWord.getHiddenBit(nest.stateInfo.score) == 1;
	}
	
	public final void refresh() {
		loadList(startTime, endTime, true);
		// Once set, isReset stays true for the rest of the activity's life and is reported in the
		// result on exit.
		isReset = true;
	}
	
	@Override
	public final int getItemCount() {
		int timeGap = (int) (System.currentTimeMillis() / 1000);
		// The count grows by one each second. For example, with nest.size 5000, nest.kind 4000 and
		// the clock at 4100 seconds, it is 5000 + 4100 - 4000 = 5100.
		return getServerTime() + timeGap - getStartSeconds();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			Intent intent = new Intent();
			intent.putExtra("isReSet", isReset);
			intent.putExtra("iChange", changed);
			// Same result code and extras as the back key in onKeyDown.
			setResult(99, intent);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yutang_sort_activity);
		
		startTime = this.getIntent().getIntExtra("startTime", 0);
		endTime = this.getIntent().getIntExtra("endTime", 0);
		groupId = this.getIntent().getLongExtra("group", 0);
		// The extra is read twice: once to test for null and once to cast it.
		nest = this.getIntent().getSerializableExtra("nest") == null ? null : (RoomData) this.getIntent().getSerializableExtra("nest");
		
		if (nest == null) {
			toast("数据错误");
			finish();
		}
		
		poolAckReceiver = new PoolAckReceiver2(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("PoolAck");
		// Registered here and unregistered in onDestroy. The two must stay paired so the receiver
		// is neither leaked nor unregistered twice.
		this.registerReceiver(poolAckReceiver, filter);
		
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		this.textSize = this.getResources().getDimensionPixelSize(R.dimen.facenest_tv_nam);
		this.nameTextSize = this.getResources().getDimensionPixelSize(R.dimen.facenest_item_name);
		
		this.items = new ArrayList<SlotInfo>();
		this.listView = (ListView) this.findViewById(R.id.lv_sort);
		this.adapter = new YutangSortAdapter(this, items, listView);
		listView.setAdapter(adapter);
		
		// load the list on a later pass of the message loop
		new Handler().post(new SortLoadTask(this));
		
		// Created after the load is posted. The posted task runs only after onCreate returns, so
		// the helper exists by the time the load starts.
		yuyouHelper = new YuyouViewLoader(application, new SortAdapterRefreshListener(this));
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.release();
		}
		unregisterReceiver(poolAckReceiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("isReSet", isReset);
			intent.putExtra("iChange", changed);
			setResult(99, intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
