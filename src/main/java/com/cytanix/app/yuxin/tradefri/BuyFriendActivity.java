/*
 * Lists the friends that a seller (code) offers and lets the user buy one. onCreate starts
 * operation 262156, which calls FriendApi.loadFriendList with the handler; netaOperationRet then
 * shows the empty layout when the load fails or items is still empty. Tapping an unbought row
 * opens FuyouDetailActivity for a result, while a bought (enabled) row opens the friend detail.
 * tryBuy rejects accounts that are already in the friend, float or recommend lists, then either
 * asks for confirmation or starts operation 134479883 directly. Operation 134479883 sends a paid
 * request when roomCode is positive and a plain request otherwise.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.detail.FuyouDetailActivity;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.message3.StatusRecord;

import java.util.ArrayList;

/**
 * 买友列表
 */
public class BuyFriendActivity extends CytanixActivity implements AdapterView.OnItemClickListener {

	private final String tag = BuyFriendActivity.class.getSimpleName();
	
	private ImageView backButton;
	private TextView barNameView;
	private ListView listView;
	private View emptyLayout;
	private TextView emptyTextView;
	
	/**
	 * Bound to the looper of the thread that constructs the activity, and passed to loadFriendList
	 * and messaged after a successful buy.
	 */
	private Handler handler = new BuyFriendHandler(Looper.myLooper(), this);

	private long code;// 卖方
	private long roomCode;
	private int saleType;// 要交易的价格

	private final int requestCode = 99;
	ArrayList<StatusRecord> items;
	BuyFriendAdapter adapter;

	boolean netaBusy = false;
	/**
	 * Kept so that netaOperationRet can mark the same record enabled once the buy succeeds.
	 */
	private StatusRecord pendingItem;			// 交友后，要反馈给UI
	StatusRecord selectedItem;
	
	boolean listEmptyOnServer = false;
	private long accountCode;
	
	
	/**
	 * accountCode and saleType are copied into fields here because netaOperation reads them later,
	 * on the operation path, rather than taking them as arguments.
	 */
	public final void tryBuy(StatusRecord item) {
		pendingItem = item;
		
		long accountCode = item.id;
		int saleType = item.count;

		this.accountCode = accountCode;
		this.saleType = saleType;

		int hasUserNums = FriendDataHelper.getRecordTempCount((Context) application, accountCode);
		if (hasUserNums > 0) {
			toast("该好友已经存在你的好友列表里");
			return;
		}

		int hasFloatUserNums = FriendDataHelper.getRecordTempFloatCount((Context) application, accountCode);
		if (hasFloatUserNums > 0) {
			toast("该好友已经存在你的浮友列表里");
			return;
		}

		// A true result ends the buy in the same way as the two count checks above.
		boolean hasB = ContactDao.removeRecommend((Context) application, accountCode);
		if (hasB) {
			toast("该好友已经存在你的新友列表里");
			return;
		}

		SharedPreferences preferences = 
				this.getSharedPreferences("buyfriend", 
				Context.MODE_PRIVATE);
		// The preference defaults to false, so the confirmation dialog is shown unless true has
		// been stored under "buyfriend".
		boolean isNoAsk = preferences.getBoolean("buyfriend", false);
		if (!isNoAsk) {
			BuyFriendDialog dialogAdd = new BuyFriendDialog(
					this, new BuyFriendConfirmListener(this));
			dialogAdd.setTypeHint(saleType);
			dialogAdd.show();
		} else {
			startNetaOperation(2, Integer.valueOf(134479883));
		}
		
	}
	
	@Override
	protected Object netaOperation(Object operation) {
		int ret = 0;
		// For the Integer operations used here, hashCode equals the int value, so each case
		// matches the number passed to startNetaOperation.
		switch (operation.hashCode()) {
		//交互
		case 134479883:
			// While one buy request is running, a second one returns null, and netaOperationRet
			// ignores that because requestRet is null.
			if(!netaBusy) {
				netaBusy = true;
				FriendApi friendApi = new FriendApi(application);
				 if (roomCode > 0) {
					ret = friendApi.sendFriendRequestWithFee(code, accountCode, saleType, 1, roomCode);
				 } else {
					ret = friendApi.sendFriendRequest(code, accountCode, saleType);
				 }
				netaBusy = false;
			} else {
				return null;
			}
			break;
		//交易资源列表
		case 262156:
			FriendApi friendApi = new FriendApi(application);
			ret = friendApi.loadFriendList(code, handler);
			break;
		}
		return ret;
	}
	
	@Override
	protected void netaOperationRet(int ret, Object object, Object requestRet) {
		// A non-zero ret or a null result, for example from a busy buy request, produces no toast
		// and no change to the UI.
		if (ret != 0 || requestRet == null) {
			return;
		}
		
		int errorCode = (Integer) requestRet;
		
		switch (object.hashCode()) {
		//交互
		case 134479883:
			if(errorCode == 0) {
				toast("买友成功");
				if (pendingItem != null) {
					pendingItem.enabled = true;
					handler.sendEmptyMessage(2);
				}
			} else if (errorCode == 32) {
				toast("剩鱼不足");
			} else {
				toast("操作失败");
			}
			break;
		//交易资源列表
		case 262156:
			if (errorCode == 0) {
				// After a successful load, an empty items list hides the list. listEmptyOnServer
				// chooses the no-person text with no toast; otherwise a toast appears and the
				// no-data text is shown.
				if (items == null || items.size() <= 0) {
					if (listEmptyOnServer) {
						emptyLayout.setVisibility(View.VISIBLE);
						emptyTextView.setText(getResources().getString(R.string.yuyou_no_person));
						listView.setVisibility(View.GONE);
						return;
					}
					
					toast("对方没有可卖资源哦");
					emptyLayout.setVisibility(View.VISIBLE);
					emptyTextView.setText(getResources().getString(R.string.yuyou_no_data));
					listView.setVisibility(View.GONE);
					return;
				}
			} else {
				toast("获取数据失败");
				emptyLayout.setVisibility(View.VISIBLE);
				emptyTextView.setText(getResources().getString(R.string.yuyou_no_data));
				listView.setVisibility(View.GONE);
				return;
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		if (request == requestCode && data != null) {
			// selectedItem was set by onItemClick before the detail activity was started, and the
			// returned "isRead" flag becomes its enabled state.
			selectedItem.enabled = data.getBooleanExtra("isRead", false);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.buy_friend_activity);
		
		backButton = (ImageView) this.findViewById(R.id.app_iv_back);
		barNameView = (TextView) this.findViewById(R.id.app_tv_barname);
		emptyLayout = findViewById(R.id.rlyt_none);
		emptyLayout.setVisibility(View.GONE);
		emptyTextView = (TextView) findViewById(R.id.tv_nodata);
		
		barNameView.setText(R.string.yuyou_buy);
		
		code = getIntent().getLongExtra("code", 0);
		roomCode = getIntent().getLongExtra("roomcode", 0);
		
		items = new ArrayList<StatusRecord>();
		adapter = new BuyFriendAdapter(this, items);

		backButton.setOnClickListener(new FinishOnClickListener(this));
		
		// 0 is the default when the "code" extra is missing; in that case the list is never wired
		// up and nothing is loaded.
		if (code == 0) {
			toast("帐号出错");
		} else {
			listView = (ListView) findViewById(R.id.lv_buy_friend);
			listView.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(this);
			listView.setAdapter(adapter);
			startNetaOperation(2, Integer.valueOf(262156));
		}
	}

	@Override
	protected void onDestroy() {
		if(adapter != null) {
			adapter.cancelLoading();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		selectedItem = (StatusRecord) parent.getAdapter().getItem(position);
		// A record with id 0 cannot be opened and only produces a toast.
		if (selectedItem.id == 0) {
			toast("数据出错");
			return;
		}
		
		if (!selectedItem.enabled) {
			Intent intent = new Intent(application, FuyouDetailActivity.class);
			intent.putExtra("account", selectedItem.id);
			intent.putExtra("senercode", code);
			intent.putExtra("saleType", selectedItem.count);
			intent.putExtra("isRead", selectedItem.enabled);
			// roomCode is passed on so that the detail screen receives the same room as the buy
			// path.
			intent.putExtra("isTemp", 1);
			intent.putExtra("roomcode", roomCode);
			startActivityForResult(intent, requestCode);
		} else {
			YuyouNavigator.startYuyouDetail(this, selectedItem.id);
		}
		
	}

}
