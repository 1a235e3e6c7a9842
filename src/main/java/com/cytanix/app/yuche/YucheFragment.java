/*
 * Shows one player's page. onCreateView reads the player code from the arguments set by
 * newInstance. It fills the name from FriendDataHelper when one is found, and the head image from
 * a file under AppStorage's base path, falling back to a default head. Taps on the garage and
 * mileage icons open their activities with the same code under "lCode". A tap on the save oil text
 * opens YucheSaveOil.
 */
package com.cytanix.app.yuche;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.data.FriendDataHelper;

import java.util.ArrayList;

/**
 * 鱼车首页碎片
 */
public class YucheFragment extends CytanixFragment{

	private ImageView iconView; 			// 头像
	private TextView nameView; 				// 昵称
	private ScrollView scrollView; 			// scrollView
	private YucheRecordAdapter adapter; 	// 适配器
	private YucheListView historyList; 		// 历史记录列表
	private TextView noDataView; 			// 无数据显示

	/**
	 * Read from the "lCode" argument, so the fragment is meant to be created through newInstance,
	 * the only shown code that sets that argument.
	 */
	private long code; 						// 玩家代码
	private LinearLayout yucheLayout;		// 上面一坨
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.yuche_fragment, null);
		code = getArguments().getLong("lCode");
		iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
		nameView = (TextView) contentView.findViewById(R.id.tv_name);
		scrollView = (ScrollView) contentView.findViewById(R.id.sView);
		historyList = (YucheListView) contentView.findViewById(R.id.lv_historical);
		noDataView = (TextView) contentView.findViewById(R.id.tv_nodata);
		yucheLayout = (LinearLayout) contentView.findViewById(R.id.lly_yuche);
		contentView.findViewById(R.id.iv_garage).setOnClickListener(this);
		contentView.findViewById(R.id.iv_mileage).setOnClickListener(this);
		contentView.findViewById(R.id.tv_save_oil).setOnClickListener(this);
		ArrayList<String> list = new ArrayList<String>();
		for(int i = 0; i < 10; i++){
			list.add("");
		}
		historyList.setAdapter(adapter);
		// 初始化名字
		long code = this.code;
		String name = FriendDataHelper.getPlayerDisplayName(activity.application, code);
		// An empty or null name leaves the layout's default text in the name view.
		if (!TextUtils.isEmpty(name)) {
			nameView.setText(name);
		}
		// 初始化头像
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(activity.application, code));
		// A null bitmap falls back to the default head drawable.
		if (bitmap != null) {
			iconView.setImageBitmap(bitmap);
		} else {
			iconView.setImageResource(R.drawable.ic_head_default);
		}
		return contentView;
	}

	/**
	 * Keeps the code in the arguments bundle rather than a field, so the framework can hand it
	 * back when it recreates the fragment.
	 */
	public static YucheFragment newInstance(long code) {
		YucheFragment chatFragment = new YucheFragment();
		Bundle args = new Bundle();
		args.putLong("lCode", code);
		chatFragment.setArguments(args);
		return chatFragment;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		case R.id.iv_garage:
			Intent intentGarage = new Intent(activity, YucheGarageActivity.class);
			intentGarage.putExtra("lCode", code);
			startActivity(intentGarage);
			break;
		case R.id.iv_mileage:
			Intent intent = new Intent(activity, YucheMileageActivity.class);
			intent.putExtra("lCode", code);
			startActivity(intent);
			break;
		case R.id.tv_save_oil:
			// Unlike the other two launches, this one passes no player code.
			startActivity(new Intent(activity, YucheSaveOil.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected final Object netaOperation(Object object) {
		return super.netaOperation(object);
	}

	@Override
	protected final void netaOperationRet(int resultCode, Object param, Object result) {
		super.netaOperationRet(resultCode, param, result);
	}

}
