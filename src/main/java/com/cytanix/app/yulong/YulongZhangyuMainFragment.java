/*
 * Shows account balance figures read from the first row of the Friends.MyBank content provider
 * table, plus links to the income, spending and bill screens. A CursorLoader on the activity's
 * loader manager fills the text fields in onLoadFinished. A newcomer row stays hidden until a
 * positive newUserBank value arrives. An arrow on the bill row is shown when any of three bits of
 * a stored record count equals 1.
 */
package com.cytanix.app.yulong;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.a.BankInfo;
import com.cytanix.util.struct.player.PlayerState;

/**我的账余*/
public class YulongZhangyuMainFragment extends CytanixFragment implements LoaderCallbacks {
	
	private View newcomerLayout;
	private View divider;
	private TextView newcomerCountText;
	
	private TextView windText;
	private TextView inText;
	private TextView outText;
	private TextView remainText;
	private TextView pendingText;
	
	private CytanixActivity activity;
	
	private final int startValue = 0;
	private boolean ready = false;
	
	private LoaderManager loaderManager;
	private int loaderId = 0;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_aipin:
			View arrow = v.findViewById(R.id.iv_arrow);
			// The arrow is the gate: the bill screen opens only while the arrow is visible,
			// otherwise tapping this row does nothing.
			if (arrow.getVisibility() == View.VISIBLE) {
				startActivity(new Intent(getActivity(), YulongYugongBillActivity.class));
			}
			break;
		case R.id.rlyt_all_in:
			startActivity(new Intent(getActivity(), YulongShouruActivity.class));
			break;
		case R.id.rlyt_all_out:
			startActivity(new Intent(getActivity(), YulongZhichuActivity.class));
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (CytanixActivity) getActivity();
		getArguments();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yulong_fragment_zhangyu_main, container, false);
		
		view.findViewById(R.id.llyt_aipin).setOnClickListener(this);
		view.findViewById(R.id.rlyt_all_in).setOnClickListener(this);
		view.findViewById(R.id.rlyt_all_out).setOnClickListener(this);
		
		remainText = (TextView) view.findViewById(R.id.tv_shengyu4);
		pendingText = (TextView) view.findViewById(R.id.tv_weiyu3);
		inText = (TextView) view.findViewById(R.id.tv_allin3);
		outText = (TextView) view.findViewById(R.id.tv_allout3);
		windText = (TextView) view.findViewById(R.id.tv_fengyu3);
		newcomerCountText = (TextView) view.findViewById(R.id.tv_newcomer3);
		
		newcomerLayout = view.findViewById(R.id.rlyt_newcomer);
		divider = view.findViewById(R.id.iv_div5);
		
		// INVISIBLE keeps the row's space in the layout while hiding it until a load reports
		// newcomers.
		newcomerLayout.setVisibility(View.INVISIBLE);
		divider.setVisibility(View.INVISIBLE);
		
		// The activity's loader manager is shared with sibling fragments of the same activity,
		// which is why a free id is searched for.
		this.loaderManager = activity.getSupportLoaderManager();
		// find the first free loader id
		Loader loader = this.loaderManager.getLoader(loaderId);
		// If siblings already hold ids 0 and 1, this ends at 2.
		while (loader != null) {
			loaderId++;
			loader = loaderManager.getLoader(loaderId);
		}
		this.loaderManager.initLoader(loaderId, null, this);
		
		int temp = FriendDataHelper.getRecordTempFloatCount(activity.application, activity.application.getAccountCode());
		if (PlayerState.getBit2(temp) == 1 || PlayerState.getBit0(temp) == 1 || PlayerState.getBit7(temp) == 1) {
			view.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Frees the id so a later view of this fragment or another one can claim it.
		this.loaderManager.destroyLoader(loaderId);
		super.onDestroyView();
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries every column with no selection or sort order; only the first row is read.
		return new CursorLoader(activity.application,
				
				Friends.MyBank.CONTENT_URI, 
				
				null,
				
				null, null, null);
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		// Every figure stays 0 when the cursor is null or empty, so the fields then show 0.
		long allin = 0, goodcount = 0, treatcount = 0, allout = 0, sharecount = 0;
		int amount = 0;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			BankInfo mBankInfo = new BankInfo(activity.application.getAccountCode());
			
			mBankInfo.sum = cursor.getLong(cursor.getColumnIndex("iSum"));
			mBankInfo.deposit = cursor.getLong(cursor.getColumnIndex("iDeposit"));
			mBankInfo.credit = cursor.getLong(cursor.getColumnIndex("iCredit"));
			mBankInfo.depositOdd = cursor.getLong(cursor.getColumnIndex("iDeposit_Odd"));
			mBankInfo.share = cursor.getLong(cursor.getColumnIndex("iShare"));
			mBankInfo.newUserBank = cursor.getInt(cursor.getColumnIndex("iNewUserBank"));
			
			allin = mBankInfo.sum;
			amount = mBankInfo.newUserBank;
			goodcount = mBankInfo.deposit;
			treatcount = mBankInfo.depositOdd;
			sharecount = mBankInfo.share;
			// Spending is derived: sum 100, deposit 30 and newUserBank 20 give 100 - 30 - 20 = 50.
			allout = allin - goodcount - amount;
		}
		remainText.setText(goodcount + "");
		pendingText.setText(treatcount + "");
		inText.setText(allin + "");
		outText.setText(allout + "");
		windText.setText(sharecount + "");
		
		// Only a positive amount changes the row; a later load with 0 leaves its visibility as it
		// was.
		if (amount > 0) {
			newcomerCountText.setText(amount + "");
			newcomerLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onLoaderReset(Loader loader) {}
	
}
