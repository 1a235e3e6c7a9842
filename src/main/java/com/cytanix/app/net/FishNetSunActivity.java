/*
 * Screen for sunning a net: the net's code, total sun time, level and durability arrive as intent
 * extras, the views show the net, and a countdown starts. The user picks a minute value by typing
 * or with the minus and plus buttons, and WeightWatcher is attached to the field for edits. The
 * confirm button sends that value with the net code through a new NetRequest. onCreate reads the
 * extras before initViews and bindData, because both use them, and bindData also needs the views
 * that initViews finds. onDestroy clears the drawable cache and cancels the timer.
 */
package com.cytanix.app.net;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.net.request.NetRequest;
import com.cytanix.app.net.data.NetUtils;
import com.cytanix.app.widgets.BaseActivity2;

/**晒网界面*/
public class FishNetSunActivity extends BaseActivity2{
	
	long netCode;
	int minutes;//当前value

	private TextView reduceView;
	private TextView addView;
	private int durationMinutes;//总的（持续的）时间
	private int durability;
	
	private NetRequest sunRequest;
	int netLevel;
	
	/** init views */
	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("晒网");
		
		confirmButton = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setImageResource(R.drawable.btn_register_ok_press);
		confirmButton.setOnClickListener(this);
		
		headImage = (ImageView) findViewById(R.id.head_iv);
		nameView = (TextView) findViewById(R.id.name_tv);
		durationView = (TextView) findViewById(R.id.durationtime_tv);
		weightView = (TextView) findViewById(R.id.weight_tv);
		

		sunTimeView = (TextView) findViewById(R.id.suning_time_tv);
		
		weightEdit = (EditText) findViewById(R.id.weight_et);
		
		reduceView = (TextView) findViewById(R.id.singleweight_tv);
		addView = (TextView) findViewById(R.id.add_tv);
		
		//风 值
		windView = (TextView)findViewById(R.id.fishnet_suning_wind_tv);
		
		
		reduceView.setOnClickListener(this);
		addView.setOnClickListener(this);
		
		// sunAllTime is divided by 60000 and truncated, so 5430000 gives 90; minutes and
		// durationMinutes both start at that value.
		minutes = durationMinutes = (int) (sunAllTime / 60000);
		weightEdit.setText(minutes + "");
		
		String text = weightEdit.getText().toString();
		// This moves the cursor to the end of the prefilled text.
		weightEdit.setSelection(text.length());
		// The wind cost shown is minutes times NetUtils.getWindPerMinute for this level.
		windView.setText("（消耗风" + minutes * NetUtils.getWindPerMinute(netLevel) + "帕）");
		
		// The watcher is added after the initial setText, so the prefill itself does not fire it.
		weightEdit.addTextChangedListener(new WeightWatcher(this));
	}
	
	private ImageView headImage;
	private TextView nameView, weightView;
	TextView durationView;
	TextView sunTimeView;
	/**初始化 数据*/
	private void bindData() {
		// The cache must exist before setCachedImage is called just below.
		drawableCache = new SparseArray<Drawable>();
		nameView.setText(NetUtils.getLevelName(netLevel) + NetUtils.getNetName(netLevel));
		setCachedImage(headImage, NetUtils.getIconRes(netLevel));
		// Durability is shown as current over maximum, such as 30/100.
		weightView.setText(durability + "/" + NetUtils.getMaxDurability(netLevel));
		
		// The timer starts from the full sun time with 1000 as its interval argument, and the
		// field is kept so onDestroy can cancel it.
		sunTimer = new SunCountdownTimer(this, sunAllTime, 1000);
		sunTimer.start();
	}

	private SunCountdownTimer sunTimer;
	/** 晒一晒 重量*/
	private void submitWeight() {
		String valueString = weightEdit.getText().toString().trim();
		// Empty input counts as 0, which is refused with a toast instead of being sent.
		int value = Integer.valueOf(TextUtils.isEmpty(valueString) ? "0" : valueString);
		
		if (value == 0) {
			toast("请输入有效数值");
			return;
		}
		
		sunRequest = new NetRequest();
		// Each submit builds a new request, and the callback receives the submitted value.
		sunRequest.submit(8, netCode, value, new SunSubmitCallback(this, value));
	}

	private SparseArray drawableCache;
	
	/**
	 * Sets the drawable for the given resource id on the image view, taking it
	 * from the cache if present, else loading it and putting it into the cache.
	 */
	public void setCachedImage(ImageView imageView, int resId) {
		// Drawables are keyed by resource id, so each one is loaded once per activity and then
		// reused.
		Drawable drawable = (Drawable) drawableCache.get(resId);
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			drawable = getResources().getDrawable(resId);
			imageView.setImageDrawable(drawable);
			drawableCache.put(resId, drawable);
		}
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.app_common_bar_left_iv) {
			this.finish();
		} else if (viewId == R.id.app_common_bar_right_iv) {
			submitWeight();
		} else if (viewId == R.id.singleweight_tv) {
			String weightString = weightEdit.getText().toString().trim();
			if (weightString.length() > 0) {
				Integer i = Integer.valueOf(weightString);
				// The value is decremented only while it is above 1, so this button never takes it
				// below 1; an empty field is left unchanged.
				if (i > 1) {
					i--;
					weightString = i + "";
					weightEdit.setText(weightString);
					weightEdit.setSelection(weightString.length());
				}
			}
		} else if (viewId == R.id.add_tv) {
			String weightString = weightEdit.getText().toString().trim();
			if (weightString.length() > 0) {
				Integer i = Integer.valueOf(weightString);
				i++;
				weightString = i + "";
				weightEdit.setText(weightString);
				weightEdit.setSelection(weightString.length());
			} else {
				weightEdit.setText(1 + "");
				weightEdit.setSelection((1 + "").length());
			}
		}
	}

	TextView windView;
	EditText weightEdit;
	
	private ImageView confirmButton;

	private long sunAllTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishnet_suningnet);
		
		// Any missing extra defaults to 0.
		netCode = getIntent().getLongExtra("netcode", 0);
		sunAllTime = getIntent().getLongExtra("sunalltime", 0);
		netLevel = getIntent().getIntExtra("netlevel", 0);
		durability = getIntent().getIntExtra("durability", 0);
		
		// initViews must come before bindData, which writes into the views it finds.
		initViews();
		bindData();
	}
	
	@Override
	protected void onDestroy() {
		// The cache is cleared and the timer cancelled before super, so the countdown stops when
		// the screen is destroyed.
		if (drawableCache != null)
			drawableCache.clear();
		if (sunTimer != null)
			sunTimer.cancel();
		super.onDestroy();
	}
}
