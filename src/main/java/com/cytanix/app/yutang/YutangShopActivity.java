/*
 * Runs the shop screen: loads the item list and account balance on start, buys items and shows a
 * banner on success. netaOperation runs the request for an operation code and fills shared fields
 * such as records, and netaOperationRet updates the views. startBuy stores the purchase parameters
 * in fields first because netaOperation reads them from there. onAnimalBought and onBuyResult
 * handle purchase results and accept only the first one after startBuy resets loadState to 0.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.message.ServerRequest;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.helper.FacenestImageHelper;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.struct.event.BytePair;
import com.cytanix.util.struct.game.Contact;
import com.cytanix.util.struct.game.LunchInfo;

import java.util.ArrayList;

public class YutangShopActivity extends CytanixActivity {

	
	/**
	 * Operation codes for startNetaOperation; netaOperationRet casts the operation back to Integer
	 * to choose a branch.
	 */
	private final int typeRecords = 1;
	private final int typeBuy = 2;
	private final int typeFishWeight = 3;
	private final int typeUpdate = 4;
	
	private int animalLevel;
	private ShopAdapter shopAdapter;
	private ListView shopList;
	

	/**
	 * Filled by netaOperation for typeRecords and read by netaOperationRet, so it is replaced on
	 * each records request.
	 */
	private ArrayList<Contact> records;
	
	private TextView weightText;
	private TextView podText;
	
	private YutangShopReceiver shopReceiver;

	
	private long poolId;//珠子id
	private int unitPrice;//珠子单价

	private long bankWeight;//账户容量
	
	/**
	 * Set by startBuy and cleared in netaOperation after loadPoolMessages returns, so another
	 * startBuy is ignored while a buy request runs.
	 */
	private boolean busy = false;
	
	
	private int buyMode;
	
	private static final int STATE_NO = 100;
	
	private int loadState = 0;
	private int animalType;//动物类型
	
	/**
	 * Starts as the row count of Fish.RecordPod and grows by unitPrice on each successful buy.
	 */
	private int podBalance;//珠子数量 
	
	
	LinearLayout successLayout;
	ImageView showImage;

	Handler handler = new ShopHandler(this);
	Runnable hideTask = new HideBannerTask(this);

	
    // 购买成功后的提示条
	private void showSuccess() {
		if (!isFinishing()) {
			// Indexes rodBigIcons by the animalLevel last passed to startBuy.
			this.showImage.setImageResource(FacenestImageHelper.rodBigIcons[animalLevel]);
			this.successLayout.setVisibility(View.VISIBLE);
			this.successLayout.setOnClickListener(new CloseViewClickListener(this));
			this.successLayout.postDelayed(hideTask, 3000L);
		}
	}
    /**
     * 购买动物的结果
     */
    public final void onAnimalBought(int type, int resCode) {
		hideLoading();
		if (loadState < 10) {
			loadState = STATE_NO;
			hideLoading();
			// Types other than 19, 20 and 21 are dropped, but loadState has already moved to
			// STATE_NO.
			if (type != 19 && type != 20 && type != 21) return;
			if (resCode != 0) {
				toast(R.string.facenest_pod_buy_animal_fail);
			} else {
				startNetaOperation(2, typeFishWeight);
				if (!isFinishing()) {
					if (type == 19) {
						showImage.setImageResource(FacenestImageHelper.packBigIcons[animalLevel]);
					} else if (type == 20) {
						showImage.setImageResource(R.drawable.iv_yt_san_big);
					} else if (type == 21) {
						showImage.setImageResource(R.drawable.iv_yt_qiuyin_big);
					}			
					successLayout.setVisibility(View.VISIBLE);
					successLayout.setOnClickListener(new CloseLinkClickListener(this));
					successLayout.postDelayed(hideTask, 3000L);
				}
			}
		}
	}

	/**
     * 发起购买请求
     */
	public final void buyShop(long adaptorSid) {
		startNet(0, new ShopTaskCallback(this, adaptorSid));
	}

	/**
     *启动购买shop的过程
     *poolSid珠子的id animalType动物类型 animalLevel动物等级 unitPrice单价 buyMode是否要上珠子 
     */
	public final void startBuy(long poolSid, int animalType, int animalLevel, int unitPrice, int buyMode) {
		// A zero or negative poolSid, or a buy already in progress, is ignored.
		if (poolSid > 0 && !busy) {
			busy = true;
			loadState = 0;
			this.animalType = animalType;
			this.poolId = poolSid;
			this.animalLevel = animalLevel;
			this.unitPrice = unitPrice;
			this.buyMode = buyMode;
			startNetaOperation(4, typeBuy);//调购买协议
		}
	}

	/**
     * 购买珠子的结果
     */
	public final void onBuyResult(BytePair result) {
		hideLoading();
		if (loadState < 10) {
			loadState = STATE_NO;
			hideLoading();
			// Only result.first 16 is handled. result.second then gives 0 for success and 7 or 12
			// for their own messages; any other value shows the generic failure.
			if (result.first != 16) return;
			if (result.second == 0 && result.first == 16) {
				// Example: podBalance 5 and unitPrice 3 show "8支".
				podBalance += unitPrice;
				podText.setText(podBalance + "支");
				startNetaOperation(2, typeFishWeight);//刷新账户余额
				showSuccess();
			} else if (result.second == 7) {//珠子存满
				toast(R.string.facenest_pod_num_max);
			} else if (result.second == 12) {//账户出现问题
				toast(R.string.facenest_pod_account_fail);
			} else if(!isFinishing()) {
				toast(R.string.facenest_pod_buy_fail);
			}
		}
	}

	
	
	
	@Override
	protected Object netaOperation(Object object) {
		int type = (Integer) object;
		int resCode = -1;
		switch(type) {
		case typeRecords:
			ServerRequest serverRequest = new ServerRequest(application);
			records = new ArrayList<Contact>();
			resCode = serverRequest.getRecords(records);
			break;
		case typeBuy:
			new ArrayList<>();
			PoolSync poolSync = new PoolSync(application);
			resCode = poolSync.loadPoolMessages(poolId, unitPrice, handler);
			busy = false;
			break;
		case typeFishWeight:
			AccountService accountService = new AccountService((CytanixApplication)application);
			int level = 4;
			resCode = accountService.setFlagValue(level);
			break;
		case typeUpdate:
			resCode = new PoolSync(application).loadPlayerStatus(new LunchInfo());
			break;
		}
		return resCode;
	}

	@Override
	protected void netaOperationRet(int resultCode, Object operation, Object response) {
		if (resultCode != 0 || isFinishing()) {
			hideLoading();
			return;
		} 
		int state;
		switch((Integer) operation) {		
		case typeRecords:
			if(shopAdapter != null) {
				if(records != null && records.size() > 0) {
					shopAdapter.setItems(records);
				}
			}
			break;
		case typeBuy:
			state = (Integer) response;
			// A state of 29 gets its own message; any other non-zero state shows the generic
			// failure.
			if (state == 29) {
				toast(R.string.facenest_animal_num_max);
				hideLoading();
				return;
			}
			if (state != 0) {
				toast(R.string.facenest_pod_buy_fail);
				hideLoading();
				return;
			}
			// buyMode 1 adds the purchase to podBalance and shows the rod banner. Other modes show
			// the animal image picked by animalType.
			if(buyMode == 1) {
				podBalance += unitPrice;
				podText.setText(podBalance + "支");
				showSuccess();
			} else if(!isFinishing()) {
				if (animalType == 19) {
					showImage.setImageResource(FacenestImageHelper.packBigIcons[animalLevel]);
				} else if (animalType == 20) {
					showImage.setImageResource(R.drawable.iv_yt_san_big);
				} else if (animalType == 21) {
					showImage.setImageResource(R.drawable.iv_yt_qiuyin_big);
				}				
				successLayout.setVisibility(View.VISIBLE);
				successLayout.setOnClickListener(new CloseButtonClickListener(this));
				successLayout.postDelayed(hideTask, 3000L);
			}
			// Both follow-up requests run only after a zero state.
			startNetaOperation(2, typeFishWeight);//刷新账户余额
			startNetaOperation(0, typeUpdate);//更新装备
			break;
		case typeFishWeight:
			state = (Integer) response;
			if (state != 0) {
				toast(R.string.facenest_pod_getfish_fail);
				return;
			}
			// After the request succeeds, the balance is read from local data and shown in grams.
			bankWeight = FriendDataHelper.getLeaveBank(this);
			weightText.setText(bankWeight + "克");
			break;
		case typeUpdate:
			state = (Integer) response;
			if (state != 0) {
				toast("更新装备失败");
				return;
			}
			Intent intent = new Intent();
			intent.setAction("updateDeviceAck");
			// Sends updateDeviceAck so receivers registered for that action can react to the
			// reload.
			sendBroadcast(intent);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.facenest_shop_activity);
		// typeRecords fills the list and typeFishWeight loads the account balance shown in
		// weightText.
		startNetaOperation(2, typeRecords);//获取商品列表
		startNetaOperation(0, typeFishWeight);//刷新账户余额
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.app_tv_barname)).setText(getResources().getString(R.string.facenest_shop_title));
		shopAdapter = new ShopAdapter(this);
		shopList = (ListView) findViewById(R.id.lv_shop);
		shopList.setAdapter(shopAdapter);
		podText = (TextView) findViewById(R.id.tv_mypod);
		podBalance = ContentQuery.queryCount(getContentResolver(), Fish.RecordPod.CONTENT_URI, null);
		
		podText.setText(podBalance+"支");
		
		weightText = (TextView) findViewById(R.id.tv_leftfish);
		successLayout = (LinearLayout) findViewById(R.id.llyt_success);
		showImage = (ImageView) findViewById(R.id.iv_show);
		shopReceiver = new YutangShopReceiver(this);
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("NestAck");
		iFilter.addAction("buyAck");//接收购买信息
		// Unregistered in onDestroy.
		registerReceiver(shopReceiver, iFilter);
	}

	@Override
	protected void onDestroy() {
		if (shopReceiver != null) {
			unregisterReceiver(shopReceiver);
		}
		super.onDestroy();
	}
}
