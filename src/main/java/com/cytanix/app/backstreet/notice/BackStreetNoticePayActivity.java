/*
 * Runs the bid form for an advert slot: the user picks a shop entity, sets up the advert content,
 * enters amounts and submits. initView reads the extras; when a street is given it prefills from
 * the first shop entry, and otherwise an existing advert fills in the amounts. The entity picker
 * (request 110) and the setup screen (request 120) report back through onActivityResult, which
 * updates entityCode, type, paperCode, url, link and the settled flag. The publish button submits
 * only once the byte count parses and settled is true, and submitPay then adds the fields for the
 * chosen type.
 */
package com.cytanix.app.backstreet.notice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.chain.ChainAdvert;
import cn.cytanix.nemo.logic.chain.ChainStreet;
import cn.cytanix.nemo.util.AndroidUtil;
import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BackStreetNoticePayActivity extends BaseActivity2 {

	private TextView shopView;
	private TextView payEndView;
	private EditText bytesEdit;
	private EditText goldEdit;
	TextView payFishView;
	private Button publishButton;
	private TextView paySuccessView;
	ImageView adImage;
	DisplayImageOptions options;
	/**
	 * paperCode is sent for types 0 and 1, and url and link for type 2. type stays 0 until the
	 * setup screen reports one.
	 */
	private long paperCode;
	private String url;
	private String link;
	private long entityCode;
	private String key;
	private ChainStreet chainStreet;
	private ChainAdvert chainAdvert;
	private int type;
	/**
	 * Becomes true once advert content is set for the current entity. It is cleared when the
	 * entity changes or when setup is reopened, and the publish button requires it.
	 */
	private boolean settled;
	private ArrayList shopList;

	private void initView() {
		shopList = (ArrayList) getIntent().getSerializableExtra("shoplist");
		key = getIntent().getStringExtra("key");
		chainStreet = (ChainStreet) getIntent().getSerializableExtra("chainstreet");
		// Defaults to 0 when the extra is absent, and applyChainStreet overwrites it from the shop
		// list.
		entityCode = getIntent().getLongExtra("key_entitycode", 0);
		chainAdvert = (ChainAdvert) getIntent().getSerializableExtra("chainadvert");

		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText("竞价广告");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.app_common_bar_right_iv).setVisibility(View.INVISIBLE);
		paySuccessView = (TextView) findViewById(R.id.notice_pay_success_tv);
		payEndView = (TextView) findViewById(R.id.notice_pay_end_tv);
		payFishView = (TextView) findViewById(R.id.notice_pay_fish_tv);
		bytesEdit = (EditText) findViewById(R.id.byte_count_et);
		goldEdit = (EditText) findViewById(R.id.gold_count_et);
		publishButton = (Button) findViewById(R.id.back_street_notice_publish_btn);
		publishButton.setOnClickListener(this);

		findViewById(R.id.notice_pay_rly).setOnClickListener(this);
		findViewById(R.id.notice_setup_rly).setOnClickListener(this);
		shopView = (TextView) findViewById(R.id.notice_pay_shop_tv);
		adImage = (ImageView) findViewById(R.id.backstreet_ad_iv);
		// A street takes priority over an advert. When both extras are missing neither branch runs
		// and the form stays blank.
		if (chainStreet != null) {
			applyChainStreet(chainStreet);
		} else if (chainAdvert != null) {
			applyAdvert(chainAdvert);
		}
	}

	private void submitPay(int paperGold, int fishGold) {
		// Only the street case is submitted, so a screen opened with just an advert never sends
		// from here.
		if (chainStreet != null) {
			CytanixMap paramsMap = new CytanixMap();
			paramsMap.put(718, key);
			paramsMap.put(660, 1L);
			// The publish handler passes the byte-count field as the first argument and the gold
			// field as the second.
			paramsMap.put(698, paperGold);
			paramsMap.put(706, chainStreet.certCode);
			paramsMap.put(50, entityCode);
			paramsMap.put(185, chainStreet.objectCode);
			paramsMap.put(712, fishGold);
			paramsMap.put(662, type);
			// Types 0 and 1 both send paperCode under 55, and type 2 sends url and link. Any other
			// type sends only the common fields.
			switch (type) {
			case 0:
				paramsMap.put(55, paperCode);
				break;
			case 1:
				paramsMap.put(55, paperCode);
				break;
			case 2:
				paramsMap.put(266, url);
				paramsMap.put(785, link);
				break;
			}
			submit(2, 3735558, paramsMap, new PaySubmitCallback(this));
		}
	}

	private void applyAdvert(ChainAdvert chainAdvert) {
		CytanixMap paramsMap = new CytanixMap();
		paramsMap.put(718, chainAdvert.chainKey);
		// Uses the same request id as submitPay, but with 4 under key 660 instead of 1.
		paramsMap.put(660, 4L);
		paramsMap.put(706, chainAdvert.certCode);
		paramsMap.put(185, chainAdvert.objectCode);
		paramsMap.put(50, entityCode);
		submit(2, 3735558, paramsMap, new AdvertApplyCallback(this));

		bytesEdit.setText("" + chainAdvert.byteCount);
		goldEdit.setText("" + chainAdvert.goldCount);

		CytanixApp.getInfoLoader().setName(shopView, entityCode, 0);
		shopView.setVisibility(View.VISIBLE);
		
		findViewById(R.id.notice_pay_paper_tv).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.notice_pay_paper_tv)).setText("已设置");
		// The advert is already configured, so publishing is allowed without opening setup.
		settled = true;

		SimpleDateFormat dateFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
		// endTime is in seconds, hence the multiplication by 1000. The two-digit month is shifted
		// forward by one and wraps at the end of the year: "12" gives 12 % 12 + 1 = 1, and "03"
		// gives 4.
		int nextMonth = Integer.valueOf(dateFormat.format(new Date(chainAdvert.endTime * 1000L))) % 12 + 1;
		paySuccessView.setText(buildColoredText("竞价成功后，您的广告会在", nextMonth + "月", "广告位展示一个月。竞价期间您有3次修改竞价机会哦！", null));
		payEndView.setText("竞价结束时间：" + DateUtil.getStrDate(chainAdvert.endTime * 1000L));
	}

	private void applyChainStreet(ChainStreet chainAdvert) {
		if (shopList != null) {
			// Requires at least one entry: the first map's long under key 691 becomes the default
			// entity.
			entityCode = ((CytanixMap) shopList.get(0)).getLong(691);
			CytanixApp.getInfoLoader().setName(shopView, entityCode, 0);
			shopView.setVisibility(View.VISIBLE);
			
			CytanixMap paramsMap = new CytanixMap();
			paramsMap.put(718, key);
			paramsMap.put(660, 4L);
			paramsMap.put(706, chainAdvert.certCode);
			paramsMap.put(185, chainAdvert.objectCode);
			paramsMap.put(50, entityCode);
			submit(2, 3735558, paramsMap, new ChainStreetApplyCallback(this));
			
			// settled is not set here, so the user still has to open setup before publishing.
			publishButton.setText("修改竞价");

			SimpleDateFormat dateFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
			int nextMonth = Integer.valueOf(dateFormat.format(new Date(chainAdvert.endTime * 1000L))) % 12 + 1;
			paySuccessView.setText(buildColoredText("竞价成功后，您的广告会在", nextMonth + "月", "广告位展示一个月。竞价期间您有3次修改竞价机会哦！", null));
			payEndView.setText("竞价结束时间：" + DateUtil.getStrDate(chainAdvert.endTime * 1000L));
		} else {
			toast("数据错误");
		}	
	}

	final SpannableString buildColoredText(String prefix, String stage, String middle, String suffix) {	
		SpannableString span = null;
		// Both highlighted parts are red, and with a null suffix only stage is colored. For
		// example, with the 12-character prefix used by the callers and stage "4月", the span
		// covers indexes 12 to 14.
		if (stage != null && suffix != null) {
			String allStr = prefix + stage + middle + suffix;
			span = new SpannableString(allStr);
			span.setSpan(new ForegroundColorSpan(Color.RED), prefix.length(), prefix.length() + stage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			span.setSpan(new ForegroundColorSpan(Color.RED), prefix.length() + stage.length() + middle.length(), allStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else{
			String allStr = prefix + stage + middle;
			span = new SpannableString(allStr);
			span.setSpan(new ForegroundColorSpan(Color.RED), prefix.length(), prefix.length() + stage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return span;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing runs when data is null, including the super call, so a result returned without
		// an intent is ignored.
		if (data != null) {
			if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
				long code = data.getLongExtra("key_entitycode", 0);
				// Picking the same entity keeps the setup. A different entity clears settled and
				// the label, so the advert must be set up again before publishing.
				if (entityCode != code) {
					entityCode = code;
					CytanixApp.getInfoLoader().setName(shopView, entityCode, 0);
					
					settled = false;
					((TextView)findViewById(R.id.notice_pay_paper_tv)).setText("");
				}
			} else if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
				settled = true;
				findViewById(R.id.notice_pay_paper_tv).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.notice_pay_paper_tv)).setText("已设置");
				// Only types 0 and 2 update stored fields; any other value keeps the earlier
				// paperCode, url and link.
				type = data.getIntExtra("type", 0);
				if (type == 0) {
					paperCode = data.getLongExtra("papercode", 0);
				} else if (type == 2) {
					url = data.getStringExtra("url");
					link = data.getStringExtra("link");
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		int id = view.getId();
		switch (id) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
			
		case R.id.notice_pay_rly:
			if (shopList != null) {
				Intent entityIntent = new Intent(BackStreetNoticePayActivity.this, BackStreetEntityListActivity.class);
				entityIntent.putExtra("shoplist", shopList);
				startActivityForResult(entityIntent, 110);
			}
			break;
		
		case R.id.notice_setup_rly:
			// Cleared before launching, so leaving setup without a result blocks publishing until
			// setup is completed.
			settled = false;
			Intent setupIntent = new Intent(BackStreetNoticePayActivity.this, BackStreetNoticeSetupActivity.class);
			setupIntent.putExtra("key_entitycode", entityCode);
			startActivityForResult(setupIntent, 120);
			break;	
			
		case R.id.back_street_notice_publish_btn:
			// A tap is ignored when isFastClick returns true.
			if (!AndroidUtil.isFastClick()) {
				String fishstr = bytesEdit.getText().toString();
				String goldstr = goldEdit.getText().toString();
				int fishCount = 0;
				int goldCount = 0;
				try {
				// The byte count is required, while an empty gold field stays 0. Non-numeric text,
				// or a value outside the int range, throws NumberFormatException and shows the
				// error toast.
				if (!TextUtils.isEmpty(fishstr)) {
					fishCount = Integer.valueOf(fishstr);
				} else {
					toast("请输入比特鱼数");
					return;	
				}
				if (!TextUtils.isEmpty(goldstr)) {
					goldCount = Integer.valueOf(goldstr);
				} 
				} catch (NumberFormatException e) {
					toast("数据错误");
					return;
				}
				
				if (!settled) {
					toast("请设置广告");
					return;
				}
				
				submitPay(fishCount, goldCount);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_street_notice_pay);

		options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		initView();
	}
}
