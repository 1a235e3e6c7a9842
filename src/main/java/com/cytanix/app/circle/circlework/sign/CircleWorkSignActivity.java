/*
 * Lets a user clock in by showing the company, a grid of sign types and the current address, then
 * submitting the chosen type and position to the server through sendSign on confirm. Position
 * comes from CircleWorkSignMapActivity, whose result fills latLng and address. Confirming converts
 * latLng into the long fields longitude and latitude before sendSign reads them. A company picker
 * can replace entityCode when selection is allowed, and onDestroy releases the LocationHelper
 * created during setup. Package-private fields let the listener and callback helper classes read
 * and update this activity.
 */
package com.cytanix.app.circle.circlework.sign;

import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.entityselect.CircleWorkEntitySelectActivity;
import com.cytanix.app.circle.circlework.entityselect.SignEntitySelect;
import com.cytanix.app.circle.circlework.model.CircleWorkSignTypeMapper;
import com.cytanix.app.circle.circlework.model.EntityInfo;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.map.LocationHelper;

public class CircleWorkSignActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener {

	long entityCode;
	private boolean selectEntity;
	private SignTypeAdapter typeAdapter;

	private TextView entityTv;
	private TextView signTypeTv;
	private ImageView arrowIv;
	private GridView gridView;
	private TextView locationTv;
	private View mainLayout;

	/**
	 * Grid choices in display order; onItemClick indexes this array by grid position, so the grid
	 * must list the types in this same order. Types 1 and 6 are not offered.
	 */
	CircleWorkSignTypeMapper[] signTypes = {
			new CircleWorkSignTypeMapper(0), 
			new CircleWorkSignTypeMapper(2),
			new CircleWorkSignTypeMapper(3),
			new CircleWorkSignTypeMapper(4), 
			new CircleWorkSignTypeMapper(5),
			new CircleWorkSignTypeMapper(7),
			new CircleWorkSignTypeMapper(8), 
			new CircleWorkSignTypeMapper(9),
			new CircleWorkSignTypeMapper(10),
			new CircleWorkSignTypeMapper(11), 
			new CircleWorkSignTypeMapper(12),
			new CircleWorkSignTypeMapper(13),
			new CircleWorkSignTypeMapper(14),
			new CircleWorkSignTypeMapper(15)};

	// 选择的签到类型
	int signType = 0;
	// 当前定位得到的经纬度
	LatLng latLng;
	// 定位状态，0为未定位，1为定位成功
	byte locationStatus = 0;
	// 定位服务
	LocationManager locationManager;
	// 地图助手
	LocationHelper mapHelper;
	// gps监听
	LocationListener locationListener = new GpsLocationListener(this);
	// 地理位置搜索
	GeocodeSearch geocodeSearch;

	/**
	 * Position in millionths of a degree, filled only when the user confirms; sendSign reads these
	 * rather than latLng.
	 */
	long longitude;
	long latitude;
	String address;
	int padding = DeviceUtil.dip2px(10);
	int selectedIndex = 0;

	public static void start(Context context, long entityCode, boolean selectEntity) {
		Intent i = new Intent(context, CircleWorkSignActivity.class);
		i.putExtra("key_entity_code", entityCode);
		i.putExtra("IsSelectEntity", selectEntity);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_circlework_sign);
		// Makes the window fill the screen in both directions.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		entityCode = getIntent().getLongExtra("key_entity_code", 0);
		// Entity selection is allowed unless the caller passes false.
		selectEntity = getIntent().getBooleanExtra("IsSelectEntity", true);
		initViews();
	}	

	private void initViews() {

		mainLayout = findViewById(R.id.main_lly);

		// 公司名称
		entityTv = (TextView) findViewById(R.id.entity_tv);
		CytanixApp.getInfoLoader().setWorkCompanyName(entityTv, entityCode, 1.0f);
		// 签到类型
		signTypeTv = (TextView) findViewById(R.id.sign_type_tv);
		signTypeTv.setOnClickListener(this);
		// 箭头
		arrowIv = (ImageView)findViewById(R.id.arrow_iv);
		// Must run after arrowIv is found; the arrow shows only when the company can be changed.
		updateArrow();
		// 签到网格视图
		typeAdapter = new SignTypeAdapter(this);
		gridView = (GridView)findViewById(R.id.gridview);
		gridView.setAdapter(typeAdapter);
		gridView.setOnItemClickListener(this);
		// 确定
		findViewById(R.id.dialog_ok_btn).setOnClickListener(this);
		// 取消
		findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
		// 微调
		findViewById(R.id.fine_tv).setOnClickListener(this);
		// 地址
		locationTv = (TextView) findViewById(R.id.location_tv);
		// 定位
		initLocation();
		// Without selectEntity the company row gets no listener, so it cannot open the picker.
		bindEntityClick();
	}

	/**初始化地图*/
	private void initMap() {
		// The helper reports through LocationCallback and is released and cleared in onDestroy.
		mapHelper = new LocationHelper(new LocationCallback(this));
	}

	/**初始化定位*/
	private void initLocation() {
		locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);  
		initMap();
	}

	/**
	 * The sign goes to the server (WORK_LOCATION: entity 48, sign type 692, position 177/178 in
	 * millionths of a degree, address 700); its answer shows the success.
	 */
	private void sendSign() {
		CytanixMap param = new CytanixMap();
		param.put(48, entityCode);
		param.put(692, signType);
		param.put(177, longitude);
		param.put(178, latitude);
		if (address != null) {
			param.put(700, address);
		}
		CytanixApp.getEngineLoader().submit(0, InsWork.WORK_LOCATION, param, new SignCallback(this));
	}

	/**
	 * Hides the form, shows the success dialog, and after 2000 ms hands both to SignDelayTask.
	 */
	final void showSignSuccess() {
		mainLayout.setVisibility(View.GONE);
		SignSuccessDialog mDialog = new SignSuccessDialog(this);
		mDialog.show();
		// 延迟2秒
		new Handler().postDelayed(new SignDelayTask(this, mDialog), 2000);
	}

	public void bindEntityClick() {
		if (selectEntity) {
			findViewById(R.id.entity_lly).setOnClickListener(this);
		}
	}

	public void setLocationText(String text) {
		locationTv.setText(text);
	}

	public void updateArrow() {
		if (selectEntity) {
			arrowIv.setVisibility(View.VISIBLE);
		} else {
			arrowIv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code. Code 100 carries the chosen company
		// under "key_entity", and code 101 carries the fine-tuned position from
		// CircleWorkSignMapActivity.
		switch (resultCode) {
		case 100:
			EntityInfo entityInfo = (EntityInfo) data.getSerializableExtra("key_entity");
			CytanixApp.getInfoLoader().setWorkCompanyName(entityTv, entityInfo.entityCode, 1.0f);
			entityCode = entityInfo.entityCode;
			break;
		case 101:
			// The key "lagtitude" must match the spelling the map screen writes. These locals
			// shadow the long fields, which are set only on confirm.
			double latitude = data.getDoubleExtra("lagtitude", 0);
			double longitude = data.getDoubleExtra("longitude", 0);
			address = data.getStringExtra("address");
			setLocationText(address);
			latLng = new LatLng(latitude, longitude);
			locationStatus = 1;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.entity_lly: // 选择公司
			CircleWorkEntitySelectActivity.start(this, null, SignEntitySelect.class);
			break;
		case R.id.dialog_cancel_btn: // 退出签到
			finish();
			break;
		case R.id.dialog_ok_btn: // 确认签到
			// Confirming before any position is known only shows a toast and sends nothing.
			if (latLng == null) {
				ToastUtil.toast("定位失败，不能打卡");
				return;
			}
			// Scales degrees to millionths and truncates toward zero; for example, 116.3974281
			// becomes 116397428.
			longitude = (long) (latLng.longitude * 1E06);
			latitude = (long) (latLng.latitude * 1E06);
			sendSign();
			break;
		case R.id.sign_type_tv: // 显示所有签到类型
			// Toggles the type grid; choosing a type in onItemClick hides it again.
			if (gridView.isShown()) {
				gridView.setVisibility(View.GONE);
			} else {
				gridView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.fine_tv: // 微调
			Intent intent = new Intent(this,CircleWorkSignMapActivity.class);
			// Sent with request code 1; the chosen position comes back with result code 101.
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (mapHelper != null) {
			mapHelper.release();
			mapHelper = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Keeps the type code for sendSign and the index so the grid can redraw with the new
		// selection.
		CircleWorkSignTypeMapper mapper = signTypes[position];
		signTypeTv.setText(CircleWorkSignTypeMapper.getTypeName(mapper.type));
		gridView.setVisibility(View.GONE);
		signType = mapper.type;
		selectedIndex = position;
		typeAdapter.notifyDataSetChanged();
	}

}
