/*
 * Growth record fragment inside YuzaiOrderInfoActivity that shows per-stage counts and an exchange
 * count read from local storage. onCreateView fills the screen from what is stored, then runs
 * operation 11, which saves the product profile for the masked order code. On success the stored
 * data is read again, so cached values show first and refreshed ones after.
 */
package com.cytanix.app.yuzai.order;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.struct.aa.Profile;
import com.cytanix.util.yuyou.YuyouMgr;

public class YuzaiOrderGrowFragment extends CytanixFragment {

	YuzaiOrderInfoActivity infoActivity;
	private ListView listView;
	private TextView totalCountView;
	private TextView exchangeView;

	/**
	 * Ten stage labels; their count also fixes the list height and the size of stageValues.
	 */
	static final String[] stageNames;
	static {
		stageNames = new String[10];
		stageNames[0] = "第一阶段 : ";
		stageNames[1] = "第二阶段 : ";
		stageNames[2] = "第三阶段 : ";
		stageNames[3] = "第四阶段 : ";
		stageNames[4] = "第五阶段 : ";
		stageNames[5] = "第六阶段 : ";
		stageNames[6] = "第七阶段 : ";
		stageNames[7] = "第八阶段 : ";
		stageNames[8] = "第九阶段 : ";
		stageNames[9] = "第十阶段 : ";
	}

	int[] stageValues;
	int total;
	int screenWidth;
	private int screenHeight;
	int stageHeight;
	/**
	 * Masked order code that keys both the profile save and the stored grow data.
	 */
	private long orderCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast needs the host to be YuzaiOrderInfoActivity.
		infoActivity = (YuzaiOrderInfoActivity) getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		infoActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Each stage row gets a thirteenth of the screen height, e.g. 1920 pixels gives 147, so
		// the ten-row list is 1470 pixels high.
		stageHeight = screenHeight / 13;
		
		// 清除订单号的第19至33位
		orderCode = infoActivity.orderCode & ~0x3fff80000L;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.yuzai_fragment_grow, null);
		listView = (ListView) root.findViewById(R.id.infograph_listView);
		listView.setScrollingCacheEnabled(false);
		totalCountView = (TextView) root.findViewById(R.id.infograph_count_number_tv);
		exchangeView = (TextView) root.findViewById(R.id.tv_duihuan);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, stageNames.length * stageHeight);
		((LinearLayout) root.findViewById(R.id.llyt_lv)).setLayoutParams(params);
		
		loadGrowData();
		
		startNetaOperation(0, 11);
		
		return root;
	}
	
	@Override
	protected final Object netaOperation(Object param) {
		Object result = 0;
		
		if (YuyouMgr.isIntParam(param, 11)) {
			result = new ProductInfoHandler(infoActivity.application).saveProduct(new Profile(orderCode), 8);
		}
		
		return result;
	}

	@Override
	protected final void netaOperationRet(int bn, Object param, Object result) {
		// A result may arrive after the fragment left its activity; then nothing is touched.
		if (isDetached()) {
			return;
		}
		
		if (YuyouMgr.isIntParam(param, 11)) {
			// The result is the Integer status from saveProduct, or 0 when the operation was not
			// 11.
			if (bn == 0 && ((Integer) result).intValue() == 0) {
				loadGrowData();
			} else {
				toast("获取成长记录失败");
			} 
		}
	}

	private void loadGrowData() {
		int[] temp = ProductDao.getGiftFinishArray(infoActivity.application, orderCode);
		
		if (temp != null && temp.length > 0) {
			stageValues = new int[stageNames.length];
			// The stored array ends with the exchange count and every entry before it is a stage
			// value; stages beyond those stay 0. Example: {3, 5, 2} gives stages 3 and 5, total 8
			// and exchange 2, so the views show 10 and 2.
			for (int i = 0; i < temp.length - 1; i++) {
				stageValues[i] = temp[i];
			}
			
			total = 0;
			for (int value : stageValues) {
				total += value;
			}
			
			int exchange = temp[temp.length - 1];
			
			totalCountView.setText("" + (total + exchange));
			exchangeView.setText("" + exchange);
			
			listView.setAdapter(new GrowAdapter(this));
		}
	}

	@Override
	public void onDestroyView() {
		hideLoading();
		super.onDestroyView();
	}

}
