/*
 * Lets the user report their current map position, with a typed description, for a chosen entity.
 * onCreate sets the keyboard mode and layout, then initMap wires the map, geocoding and locating,
 * and initViews reads the entity code and wires the title bar, description field and entity row.
 * The location, address, mapView and addressView fields belong to BaseLocationActivity and are
 * filled by its callbacks. The send button reads location and address from those fields. A pick
 * made on the entity select screen comes back through onActivityResult and replaces entityCode.
 */
package com.cytanix.app.circle.circlework.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.circle.circlework.entityselect.CircleWorkEntitySelectActivity;
import com.cytanix.app.circle.circlework.entityselect.PublishEntitySelect;
import com.cytanix.app.widgets.map.AMapView;

/**
 * 定位上报界面
 *
 */
public class CircleWorkLocationActivity extends BaseLocationActivity {

	private long entityCode;
	private TextView entityText;
	TextView textNumView;
	private EditText descriptionEdit;

	/**
	 * Puts the code under "key_entity_code", the same extra initViews and onActivityResult read
	 * back.
	 */
	public static void start(Context context, long entityCode) {
		Intent intent = new Intent(context, CircleWorkLocationActivity.class);
		intent.putExtra("key_entity_code", entityCode);
		context.startActivity(intent);
	}

	private void initMap(Bundle savedInstanceState) {
		findViewById(R.id.location_iv).setOnClickListener(this);
		addressView = (TextView) findViewById(R.id.address_tv);
		mapView = (AMapView) findViewById(R.id.amapView);
		mapView.onSaveInstanceState(savedInstanceState);
		mapView.init(this, savedInstanceState, this, this);
		mapView.setGeocodeCallback(this);
		initLocation(false);
	}

	private void initViews() {
		// A launch without the extra leaves the entity code at 0.
		entityCode = getIntent().getLongExtra("key_entity_code", 0);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(mApplication.getEntityIssuer().locationTitle);
		ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		right.setVisibility(View.VISIBLE);
		right.setImageResource(R.drawable.ic_titlebar_ok);
		right.setOnClickListener(this);
		textNumView = (TextView) findViewById(R.id.text_num_tv);
		descriptionEdit = (EditText) findViewById(R.id.edittext);
		descriptionEdit.addTextChangedListener(new LocationTextWatcher(this));
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		entityText = (TextView) findViewById(R.id.entity_tv);
		// Fills the entity row with the name looked up for entityCode; onActivityResult repeats
		// this after a new pick so the label follows the code.
		CytanixApp.getInfoLoader().setWorkCompanyName(entityText, entityCode, 1.0f);
		findViewById(R.id.entity_lly).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with a non-null intent is handled; resultCode is not checked, and a
		// returned intent without the extra sets the code to 0.
		if (requestCode == 1 && data != null) {
			entityCode = data.getLongExtra("key_entity_code", 0);
			CytanixApp.getInfoLoader().setWorkCompanyName(entityText, entityCode, 1.0f);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_iv:
			// Clearing location before relocating makes a send pressed before the new fix arrives
			// get refused, instead of using the previous position.
			location = null;
			mapView.startLocating();
			break;
		case R.id.entity_lly:
			CircleWorkEntitySelectActivity.start(this, null, PublishEntitySelect.class);
			break;
		case R.id.app_common_bar_right_iv:
			// No fix yet, or a relocate still pending: the report is refused with a toast and the
			// screen stays open.
			if (location == null) {
				toast("定位失败不能发送");
			} else {
				String description = descriptionEdit.getText().toString();
				// Coordinates go out as degrees times one million, truncated to long; for example,
				// longitude 116.397128 becomes 116397128. finish() runs right after, without
				// waiting for PublishCallback.
				new CircleWorkApi().publishLocation(entityCode, (long) (location.longitude * 1e6), (long) (location.latitude * 1e6), description, address, new PublishCallback(this));
				finish();
			}
			break;
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resizes the layout when the keyboard opens, but keeps the keyboard hidden on entry so
		// the map is visible first.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_circlework_location);
		initMap(savedInstanceState);
		initViews();
	}

}
