/*
 * Lists the pods stored in Fish.RecordPod rows whose iLevel is 20 and handles taps on them. A
 * CursorLoader feeds onLoadFinished, which turns each row into a Grade, drops repeated lCode
 * values and hands the list to PackFriendAdapter. onPodClick picks an action from the tapped
 * Grade's deathCount and starts a network task. onPodResult acts only while loadState is below 10
 * and then sets it to STATE_NO, so pollFriend must reset it before another result counts.
 * baseSeconds and localSeconds come from the nest extra or stay zero, and they drive the
 * server-time estimates used to time pod actions.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.helper.HeadBinder;
import com.cytanix.app.yutang.helper.ItemCountProvider;
import com.cytanix.app.yutang.helper.SelectModeDialog;
import com.cytanix.app.yutang.helper.YutangListener;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.struct.game.RoomData;

import java.util.ArrayList;

public class YutangPackFriendActivity extends CytanixActivity implements LoaderManager.LoaderCallbacks, HeadBinder, ItemCountProvider, YutangListener {

    private ArrayList<Grade> grades; //保存的珠子列表
    private LoaderManager loaderManager; // 数据获取Loader管理器
    /**
     * Starts at 0 and is raised in onCreate until no loader uses it; onDestroy destroys the loader
     * under the same id.
     */
    private int loaderId = 0;
    private PackFriendAdapter adapter; //列表的adapter
    private ListView listView; //列表
    /**
     * Grade last passed to onPodClick; onPodResult only acts when the result's timestamp equals
     * its serialNo.
     */
    private Grade currentGrade; 
    private PoolAckReceiver ackReceiver; //PoolAck广播接收器
    /**
     * 0 while a pod result is awaited; onPodResult moves it to STATE_NO so later results are
     * ignored until pollFriend sets it back to 0.
     */
    int loadState = 0;
	private static final int STATE_NO = 100;
    RoomData nest;
    /** The pool PoolBroadcastTask loads; its state and flags are kept below */
    RoomData poolInfo = new RoomData();
    int poolStatus;
    int poolFlags;
    
	public int state = 0;
	PackedHeader packedHeader;
	/**
	 * Read from the From extra and used by openNest to choose where the selected nest code goes.
	 */
	public int fromType = 0;
    int baseSeconds; //塘所在天池后面的秒数
	int localSeconds; //确定拉塘时所在的天池后面的秒数
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yutang_sort_activity);
		//从意图中获取传值
		Intent intent = getIntent();
		if(intent == null) {
			toast("数据错误");
			finish();
			return ;
		}
		// nest可能为null
	    nest = intent.getSerializableExtra("nest") == null ? null: ((RoomData) intent.getSerializableExtra("nest"));
	    fromType = intent.getIntExtra("From", 0);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.app_tv_barname)).setText(getResources().getString(R.string.yutang_pack_old_friend));
		listView = (ListView) findViewById(R.id.lv_sort);
		adapter = new PackFriendAdapter(this, listView);
		listView.setAdapter(adapter);
        //注册塘接收消息的广播
		ackReceiver = new PoolAckReceiver(YutangPackFriendActivity.this);
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("PoolAck");
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver stays registered after the activity is gone.
        registerReceiver(ackReceiver, iFilter);

		//初始化列表数据获取loader，在初始化这个loader之前先确定loader的id没有被占用
		loaderManager = getSupportLoaderManager();
		while (loaderManager.getLoader(loaderId) != null) {
			loaderId++;
		}
		loaderManager.initLoader(loaderId, null, this);
		if (nest != null) {
			// Without a nest both fields stay zero, which makes getServerSeconds and
			// getLocalSeconds fall back to the device clock.
			baseSeconds = nest.size;
			localSeconds = nest.kind;
		} else {
			broadcastPool(0L);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Selects every column of pod rows whose iLevel is 20, ordered by iStatus descending, then
		// by iPodTime.
		return new CursorLoader(application, Fish.RecordPod.CONTENT_URI, null
				, "iLevel = 20 "
				, null
				, "iStatus desc, iPodTime");
	}

	@Override
	protected void onDestroy() {
		if (ackReceiver != null) {
			unregisterReceiver(ackReceiver);
		}
		loaderManager.destroyLoader(loaderId); //销毁loader
		super.onDestroy();
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		// A new list is built on each load, so a null or empty cursor gives the adapter an empty
		// list, not null.
		grades = new ArrayList<Grade>();
		if (cursor != null && cursor.getCount() > 0) {
			ArrayList<Long> check = new ArrayList<Long>(); //用来筛选掉数据库中重复的数据
			cursor.moveToFirst();
			do {
				Grade grade = new Grade();
				grade.serialNo = cursor.getLong(cursor
						.getColumnIndex("lCode"));
				grade.level = cursor.getInt(cursor
						.getColumnIndex("iCTRL"));
				grade.tierCode = cursor.getInt(cursor
						.getColumnIndex("iCursor"));
				grade.count = cursor.getInt(cursor
						.getColumnIndex("iCtrl2"));
				grade.score = cursor.getInt(cursor
						.getColumnIndex("iWeight"));
				grade.streak = cursor.getInt(cursor
						.getColumnIndex("iLife"));
				grade.rank = cursor.getInt(cursor
						.getColumnIndex("iFishTime"));
				grade.bonus = cursor.getInt(cursor
						.getColumnIndex("iPodTime"));
				grade.expire = cursor.getLong(cursor
						.getColumnIndex("lRobber"));
				grade.seed = cursor.getLong(cursor
						.getColumnIndex("lLink"));
				grade.lossCount = cursor.getInt(cursor
						.getColumnIndex("iStatus"));
				grade.drawCount = cursor.getInt(cursor
						.getColumnIndex("iReceive"));
				grade.assistCount = cursor.getInt(cursor
						.getColumnIndex("iLevel"));
				grade.gradeCode = cursor.getInt((cursor
						.getColumnIndex("iNumber")));
				grade.killCount = cursor.getInt((cursor
						.getColumnIndex("iRob")));
				grade.hitCount = cursor
						.getInt(cursor
								.getColumnIndex("iRepairTime"));
				// Keeps only the first row for each lCode; given the query order, that is the row
				// with the highest iStatus.
				if (!check.contains(grade.serialNo)) {
					grades.add(grade);
					check.add(grade.serialNo);
				}
			} while (cursor.moveToNext());
			check.clear();
		}
		adapter.setItems(grades);
	}
	
	@Override
	public void onLoaderReset(Loader loader) {
		// Clears the list when the loader's cursor is reset.
		adapter.setItems(null);
	}

	
	public final void openNest(long nestCode) {
		// For 1 this screen is replaced by YutangMainActivtiy with the code as fromcode. For 2
		// nothing happens and the screen stays open. Any other value returns the code to the
		// caller under RecordPlayerNest with result code 99.
		if (fromType == 1) {
			Intent intent = new Intent(application, YutangMainActivtiy.class);
			intent.putExtra("From", fromType);
			intent.putExtra("fromcode", nestCode);
			startActivity(intent);
			finish();
		} else if (fromType != 2) {
			Intent intent = new Intent();
			intent.putExtra("RecordPlayerNest", nestCode);
			setResult(99, intent);
			finish();
		}
	}
	
	@Override
	public final void bindHead(ImageView headImage, TextView nameView, long code) {
		// Does nothing until onCreate has built the adapter; the code is set as the name view's
		// tag before the head and name are loaded.
		if (adapter != null) {
			nameView.setTag(code);
			adapter.loadHeadImage(headImage, code, 0);
			adapter.loadNameView(nameView, code);
		}		
	}

	public final void pollFriend(final long code) {
		// Resetting loadState lets onPodResult handle the next result.
		loadState  = 0;
		final Handler handle = new Handler();
		// 延迟1秒执行
		FriendPollTask task = new FriendPollTask(this, handle, code);
		// The Handler is bound to the calling thread's looper, so the task runs on that thread
		// about 1000 ms later.
		handle.postDelayed(task, 1000L);
	}


	private void useFacenest(final long user, final long animal, final int pick, final int rod) {
		startNet(4, new UseFacenestTask(this, user, animal, pick, rod));
	}

	public final int getServerSeconds() {
		// Zero means no nest was passed, and the device clock in seconds is used instead.
		return baseSeconds == 0 ? (int) (System.currentTimeMillis() / 1000) : baseSeconds;
	}
	
	public final int getLocalSeconds() {
		return localSeconds == 0 ? (int) (System.currentTimeMillis() / 1000) : localSeconds;
	}
	public final void broadcastPool(long code) {
		startNet(0, new PoolBroadcastTask(this, code));
	}

	@Override
	public final void onStatusChanged(long code, int type) {
		broadcastPool(code);
	}

	@Override
	public final void onItemUpdated(long code, ExtendedRecord item, int count, int updateType) {
		// Passes 1 as the pick argument, where onPodClick passes 0, and forwards updateType as the
		// rod argument.
		useFacenest(code, item.serial, 1, updateType);
	}
	
	// 按本地时间推算的当前服务器秒数
	@Override
	public final int getItemCount() {
		// Server time plus the seconds elapsed locally since localSeconds. Example: baseSeconds
		// 1000, localSeconds 900 and a clock of 950 give 1050. Without a nest both fields are zero
		// and the result is the plain device clock.
		return baseSeconds + (int) (System.currentTimeMillis() / 1000) - localSeconds;
	}

	public final void loadPodInfo(long podSerial) {
		// Only serialNo is filled, so PodInfoTask gets a Grade that carries just the pod's serial.
		Grade grade = new Grade();
		grade.serialNo = podSerial;
    	startNet(0, new PodInfoTask(this, grade));
    }

	@Override
	public final void onItemAdded(long code, ExtendedRecord item, int type) {
		startNet(4, new FreeFishTask2(this, code, item, type));
	}

	@Override
	public final void onItemSelected(ExtendedRecord item) {
		showLoading();
		startNet(0, new ShareTask3(this, item));
	}

	//上虾
	public final void putIntoPod(long user, long pool) {
		startNet(0, new PutIntoPodTask(this, user, pool));
	}

	public final void repairFish(long fish, int gear) {
        startNet(4, new RepairFishTask(this, fish, gear));
	}

	public final void refreshPack() {
		startNet(0, new RefreshPackTask(this));
	}

	@Override
	public final void onItemRemoved(long code) {
		startNet(4, new ThrowAwayTask(this, code));
	}
	
	
	/** 
      * 获得当前一个珠子的拉取信息
      */ 
     public final void onPodClick(final Grade grade) {
    	// Stored before the zero check, so a zero serialNo leaves currentGrade set but starts no
    	// request.
    	this.currentGrade = grade;
     	if(grade.serialNo == 0) {
     		return;
     	}
     	// deathCount picks the action: 4 loads pod info, 1 opens the mode dialog, 6 acts at once
     	// and 2 acts only after a wait. Other values do nothing.
     	switch(grade.deathCount) {
     	case 4 :
     	{
     		long podSeid = grade.serialNo;
     		loadPodInfo(podSeid);
 	    	return;
     	}
     	case 1:
     	{
     		packedHeader = new PackedHeader();
     		SelectModeDialog dialog = new SelectModeDialog(this);
     		dialog.setSelectListener(new ActionLoadingCallback(this, grade));
     		dialog.show();
 			return;
     	}
     	case 6 :
     		packedHeader = new PackedHeader();
     		useFacenest(grade.seed, grade.serialNo, 0, 0);
         		break;
     	case 2 :
 	    	int time = 20;
 	    	// Bits 22 and 23 of gradeCode set the wait. A value of 0 gives 10 seconds, 2 gives 30,
 	    	// and 1 or 3 keep the default 20.
 	    	switch((grade.gradeCode >> 22) & 0x03 ) {
    		case 0:
    			time = 10;
    			break;
    		case 2:
    			time = 30;
    			break;
 	    	}
 	    	// The left side is the estimated server time minus the pod time held in bonus.
 	    	// Example: getServerSeconds 5000, bonus 4980 and 5 seconds between getLocalSeconds and
 	    	// the clock give 25, which passes a 20-second wait.
 	    	if(getServerSeconds() - grade.bonus + (int) (System.currentTimeMillis() / 1000) - getLocalSeconds() >= time) {
 	    		packedHeader = new PackedHeader();
 	    		useFacenest(grade.seed, grade.serialNo, 0, 0);
 	    	} else {
 	    		toast("鱼在挣扎中请稍后操作");
 	    	}
     		break;
     	
     	}
     }
   
     
     /**
      * 得到本地宝的收取结果
      * @param packedHeader 收取的结果数据
      */
     public final void onPodResult(PackedHeader packedHeader) {
 		if (loadState < 10) {
 			loadState = STATE_NO;
 			hideLoading();
 			// Drops a result that belongs to another pod or comes when no pod was tapped;
 			// hideLoading has already run.
 			if (currentGrade == null || currentGrade.serialNo != packedHeader.timestamp) {
 				return;
 			}
 			// Level 0 of kind means success; only deathCount 1, the dialog path, writes to the
 			// database.
 			if (PackedHeader.getLevel(packedHeader.kind) == 0) {
 				if (currentGrade.deathCount == 1) {
	 				// On success the pod is linked to seed with the estimated server time as its
	 				// pod time, and the pod status is set to 1.
	 				currentGrade.bonus = getItemCount();
	 				FishDataAccess.updatePodLink(application, currentGrade.serialNo, currentGrade.seed, currentGrade.bonus);
	 				FishDataAccess.setPodStatus(application, currentGrade.serialNo, 1);
	 				toast(R.string.facenest_pod_success);
 				}
 			} else {
 				if (currentGrade.deathCount == 1) {
	 				// Levels 2, 13 and 14 each have their own message; any other non-zero level
	 				// shows the generic failure.
	 				if (PackedHeader.getLevel(packedHeader.kind) == 2) {
	 					toast(R.string.facenest_Poded);
	 				} else if (PackedHeader.getLevel(packedHeader.kind) == 13) {
	 					toast(R.string.yutang_limit_notice);
	 				} else if (PackedHeader.getLevel(packedHeader.kind) == 14) {
	 					toast(R.string.yutang_stop_notice);
	 				} else {
	 					toast(R.string.facenest_pod_fail);
	 				}
 				}
 			}
 		}
 	}
}
