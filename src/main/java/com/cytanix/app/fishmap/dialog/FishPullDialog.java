/*
 * Lets the user pick an entity from a list, enter grams per fish and a fish count, and hand the
 * result to a ThrowConfirmCallback. The two text watchers copy the fields into gramValue and
 * countValue and redraw the hint. The list listeners and load callbacks choose fishEntity. onClick
 * validates the numbers by pullType before filling fishEntity and calling back. Either
 * loadEntities or showWithEntity must run after construction, because they create entityAdapter
 * and fishEntity; dismiss releases the adapter.
 */
package com.cytanix.app.fishmap.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.ThrowAdapter;
import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.app.fishmap.loader.ResultCallback;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.record2.HarvestRecord;

public final class FishPullDialog extends Dialog implements View.OnClickListener {

	private int pullType;
	private long entityId;
	private boolean appendMode;
	private ThrowConfirmCallback callback;
	
	/**
	 * These are package-private so the text watchers can write them. hintView shows their product,
	 * for example 5 g times 3 gives 15 g.
	 */
	int gramValue = 1;
	int countValue = 1;
	private TextView noDataView1;
	private TextView noDataView2;
	RelativeLayout entityLayout;
	private EditText gramEdit;
	private EditText countEdit;
	TextView hintView;
	private ImageView weightDecButton;
	private ImageView countDecButton;
	private ImageView weightIncButton;
	private ImageView countIncButton;
	ListView entityListView;
	
	ThrowAdapter entityAdapter;
	/**
	 * A placeholder created by the load methods and swapped for the selected adapter item by the
	 * click and load callbacks. On confirm it receives the weight, the count and possibly
	 * coordinates.
	 */
	EntityInfo fishEntity;
	/**
	 * Set only by showWithEntity, and supplies the coordinates copied on confirm.
	 */
	private HarvestRecord selectedEntity;
	CytanixActivity activity;
	
	public FishPullDialog(CytanixActivity activity, int pullType, long entityId, ThrowConfirmCallback callback) {
		super(activity, R.style.YugongDialogStyle);
		this.activity = activity;
		this.pullType = pullType;
		this.entityId = entityId;
		this.callback = callback;
		this.appendMode = false;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		setContentView(R.layout.fishmap_entity_pull_dialog);
		initViews();
	}
	
	/**
	 * Preset gram and count are assigned before initViews, so the fields and the hint start from
	 * them.
	 */
	public FishPullDialog(CytanixActivity activity, int pullType, long entityId, ThrowConfirmCallback callback, boolean isAppend, int gram, int count) {
		super(activity, R.style.YugongDialogStyle);
		this.activity = activity;
		this.pullType = pullType;
		this.entityId = entityId;
		this.gramValue = gram;
		this.countValue = count; 
		this.appendMode = isAppend;
		this.callback = callback;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		setContentView(R.layout.fishmap_entity_pull_dialog);
		initViews();
		// Outside append mode the count is fixed: the field can't take focus, its buttons show
		// other images and lose the listeners that initViews attached, and the title is replaced.
		// This must come after initViews, which finds these views.
		if(!appendMode) {
			countEdit.setBackgroundResource(R.drawable.bg_corner_fishmap_throw);
			countEdit.setFocusable(false);
			countEdit.setFocusableInTouchMode(false);
			countDecButton.setImageResource(R.drawable.fishmap_no_dec1);
			countIncButton.setImageResource(R.drawable.fishmap_no_inc1);
			countDecButton.setOnClickListener(null);
			countIncButton.setOnClickListener(null);
			TextView titleView = (TextView) findViewById(R.id.tv_title);
			titleView.setText("追加投放数量");
		}
		
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		// Only pullType 3, 8 and 2 set a title; other types keep the layout's text.
		switch (pullType) {
		case 3:
			titleView.setText("选择鱼卡");
			break;
		case 8:
			titleView.setText("选择鱼报");
			break;
		case 2:
			titleView.setText("选择名片");
			break;
		}
		
		noDataView1 = (TextView) findViewById(R.id.tv_nodata1);
		noDataView2 = (TextView) findViewById(R.id.tv_nodata2);
		entityLayout = (RelativeLayout) findViewById(R.id.rly_fish);
		gramEdit = (EditText) findViewById(R.id.et_fish1);
		countEdit = (EditText) findViewById(R.id.et_fish);
		hintView = (TextView) findViewById(R.id.tv_hint);
		// The fields are filled before the watchers are added, so these setText calls don't
		// trigger them and the hint is written directly.
		gramEdit.setText(String.valueOf(gramValue));
		countEdit.setText(String.valueOf(countValue));
		hintView.setText("(本次投鱼:"+(gramValue*countValue)+"g)");
		
		countEdit.addTextChangedListener(new CountTextWatcher(FishPullDialog.this));
		
		gramEdit.addTextChangedListener(new GramTextWatcher(FishPullDialog.this));
		
		findViewById(R.id.iv_confirm).setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(this);
		weightDecButton = (ImageView) findViewById(R.id.iv_dec1);
		countDecButton = (ImageView) findViewById(R.id.iv_dec);
		weightIncButton = (ImageView) findViewById(R.id.iv_inc1);
		countIncButton = (ImageView) findViewById(R.id.iv_inc);
		
		weightDecButton.setOnClickListener(this);
		countDecButton.setOnClickListener(this);
		weightIncButton.setOnClickListener(this);
		countIncButton.setOnClickListener(this);
		
		entityListView = (ListView) findViewById(R.id.lv_entity);
		entityListView.setOnItemClickListener(new EntityItemClickListener(FishPullDialog.this));
		entityListView.setOnScrollListener(new EntityScrollListener(FishPullDialog.this));
	}
	
	public void loadEntities() {
		fishEntity = new EntityInfo();
		entityAdapter = new ThrowAdapter(activity, entityId, pullType);
		entityAdapter.loadFishList(noDataView1, noDataView2,
				new EntityLoadCallback(FishPullDialog.this));
		entityListView.setAdapter(entityAdapter);
	}
	
	/**
	 * Same setup as loadEntities, but it also remembers the harvest record and loads through
	 * throwFish with its code, passing the caller's ResultCallback on.
	 */
	public void showWithEntity(HarvestRecord harvest, ResultCallback callback) {
		this.selectedEntity = harvest;
		fishEntity = new EntityInfo();
		entityAdapter = new ThrowAdapter(activity, entityId, pullType);
		entityAdapter.throwFish(harvest.code, FishPullDialog.this, 
				new FirstItemLoadCallback(FishPullDialog.this), callback);
		entityListView.setAdapter(entityAdapter);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// entityAdapter is null when the dialog is dismissed before either load method ran.
		if (entityAdapter != null) entityAdapter.release();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		case R.id.iv_dec1:
			// Minus button: an empty field or exactly 1 gives 1, otherwise one less. setText fires
			// GramTextWatcher, which updates gramValue and the hint.
			String weightStr = gramEdit.getText().toString().trim();
			int weightNum;
			if(TextUtils.isEmpty(weightStr)||Integer.valueOf(weightStr)==1)
				weightNum = 1;
			else 
				weightNum = Integer.valueOf(weightStr)-1;
			gramEdit.setText(String.valueOf(weightNum));
			break;
		case R.id.iv_inc1:
			String weightStr2 = gramEdit.getText().toString().trim();
			int weightNum2;
			// Plus button: an empty field becomes 1, otherwise one more.
			if(TextUtils.isEmpty(weightStr2))
				weightNum2 = 1;
			else 
				weightNum2 = Integer.valueOf(weightStr2)+1;
			gramEdit.setText(String.valueOf(weightNum2));
			break;
		case R.id.iv_dec:
			// The count field steps the same way through CountTextWatcher. In the preset
			// constructor outside append mode, these buttons have no listener.
			String countStr = countEdit.getText().toString().trim();
			int countNum;
			if(TextUtils.isEmpty(countStr)||Integer.valueOf(countStr)==1)
				countNum = 1;
			else 
				countNum = Integer.valueOf(countStr)-1;
			countEdit.setText(String.valueOf(countNum));
			break;

		case R.id.iv_inc:
			String countStr2 = countEdit.getText().toString().trim();
			int countNum2;
			if(TextUtils.isEmpty(countStr2))
				countNum2 = 1;
			else 
				countNum2 = Integer.valueOf(countStr2)+1;
			countEdit.setText(String.valueOf(countNum2));
			break;
		case R.id.iv_confirm:
			// Confirm reads the fields again instead of using gramValue and countValue. Blank
			// input is refused, and non-digit or out-of-range text makes Integer.valueOf throw.
			String countStr3 = countEdit.getText().toString().trim();
			String gramStr3 = gramEdit.getText().toString().trim();
			if(TextUtils.isEmpty(countStr3)||TextUtils.isEmpty(gramStr3)){
				activity.toast("输入数值不能<1");
				return;
			}
			
			int count = Integer.valueOf(countStr3);
			int gram = Integer.valueOf(gramStr3);
			// Total grams, for example 10 fish of 50 g give 500.
			int weight = count*gram;
			
			// Types 2, 8 and 3 require both values to be positive, count to be at most 100 and the
			// total to be at most 65000. Any other pullType skips every check.
			switch (pullType) {
			case 2:
			case 8:
				if (count <= 0 || gram <= 0) {
					activity.toast("输入数值不能<1");
					return;
				}
				if (count > 100) {
					activity.toast("每条鱼克数范围1-100g");
					return;
				}
				if (weight > 65000) {
					activity.toast("投鱼上限65000g");
					return;
				}
				break;
			case 3:
				if (count <= 0 || gram <= 0) {
					activity.toast("输入数值不能<1");
					return;
				}
				if (count > 100) {
					activity.toast("每条鱼克数范围为1-100g");
					return;
				}
				if (weight > 65000) {
					activity.toast("投鱼上限65000g");
					return;
				}
				// Type 3 also compares fishEntity.maxCount with 65000/count in integer division.
				// Example: count 10 gives 6500. With maxCount 50 the else branch runs and gram 60
				// is refused, while with maxCount 7000 only the total limit applies. fishEntity
				// must exist here, so a load method must have run.
				if (fishEntity.maxCount > (65000/count)){
					if (weight > 65000) {
						activity.toast("投鱼上限65000g");
						return;
					}
				} else {
					if (gram > fishEntity.maxCount) {
						activity.toast("最多可投放"+fishEntity.maxCount+"条");
						return;
					}
				}
				break;
			}
			
			// With no callback or no fishEntity nothing is reported, but the dialog still closes.
			if (callback != null && fishEntity != null) {
				fishEntity.weight = gram;
				fishEntity.count = count;
				// Coordinates come from the harvest record only outside append mode.
				if (selectedEntity != null && !appendMode) {
					fishEntity.longitude = selectedEntity.longitude;
					fishEntity.latitude = selectedEntity.latitude;
				}
				callback.onConfirm(fishEntity, appendMode);
			}
			dismiss();
			break;
		}
	}
	
}
