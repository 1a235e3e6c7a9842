/*
 * Builds the form for publishing a dragon boat contest, where the user picks a merchant, an ad
 * image, a level, a prize type, a participant range, an optional partial-rob choice, days and
 * rounds per day, and the award labels are recomputed from level, days and rounds whenever these
 * change. Choices made in other screens come back through onActivityResult by request code (250
 * photo chooser, 251 merchant list, 252 image preview, 1 rob choice) and update the shared fields
 * elementCode, photoItem, useNetworkImage, robCode and rangeValue. The publish button validates
 * these fields and then sends a check request through publish. uploadPublish and submitBoat build
 * the ad upload and the final publish requests from the same name, day and count. Callback and
 * listener classes are constructed with this activity.
 */
package com.cytanix.app.dragonboat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.FileUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.dragonboat.dialog.RangeDialog;
import com.cytanix.app.dragonboat.dialog.RobDialog;
import com.cytanix.app.dragonboat.model.RequestCode;
import com.cytanix.app.net.request.NetRequest;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.dialog.ListDialog;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.image.preview.model.PublishPreviewModel;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.app.widgets.picker.PickerView;
import com.cytanix.app.widgets.url.FeedImageUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**活动创建界面
 * 
 */
public class DragonboatPublishActivity extends BaseActivity2 {

	/**
	 * Selected merchant code, where 0 means none. Set by the merchant-list result (request 251),
	 * it blocks publishing while 0 and makes onCompanySelected close the screen.
	 */
	long elementCode = 0;
	/**
	 * Role returned together with elementCode by the merchant list.
	 */
	long elementRole = 0;
	//发布大赛的级别
	int level = 0;
	//0：金币奖励模式   1：鱼丸奖励模式  默认为金币奖励
	private int prizeType = 0;
	/**
	 * Participant range chosen in RangeDialog, where 0 means unrestricted. It is forced back to 0
	 * whenever a non-zero rob code is chosen.
	 */
	int rangeValue = 0;
	private NetRequest netRequest;
	
	private ImageView goldenIv;
	private ImageView silverIv;
	private ImageView backIv;
	private TextView titleTv;
	
	/**
	 * A non-empty name is required to publish, and it also makes the back button ask for
	 * confirmation before leaving.
	 */
	private EditText nameEt;
	
	private View dayLayout;
	TextView dayTv;
	
	/**
	 * Rounds per day. The watcher added in bindListeners clears values above 500 and refreshes the
	 * award total on every change.
	 */
	EditText countEt;
	
	private TextView lvLowTv;
	private TextView lvMidTv;
	private TextView lvHighTv;
	
	private TextView rank1Tv;
	private TextView rank2Tv;
	private TextView rank3Tv;
	private TextView rank4Tv;
	private TextView rank5Tv;
	private TextView rank6Tv;
	private TextView rank7Tv;
	private TextView rank8Tv;
	private TextView extAwardTv;
	/**
	 * Shows days × per-round award for the current level × rounds, as computed in updateAwards.
	 */
	private TextView awardCountTv;
	
	private View companyLayout;
	private TextView companyTv;
	private ImageView companyIv;
	
	/** 广告图片 */
	private ImageView adIv;
	
	/** 以下三项是“添加广告图片” */
	private View adAddLayout;
	private ImageView adAddIv;
	private TextView adAddHintTv;
	//------------------------------------------------------ System methods●
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dragon_boat_publish);

		initView();
		bindListeners();
		initData();
	}
	
	//----------------------------------------------------- Init methods●
	
	private void initView() {
		
		goldenIv = (ImageView) findViewById(R.id.golden_iv);
		silverIv= (ImageView) findViewById(R.id.silver_iv);
		backIv = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		
		nameEt = (EditText) findViewById(R.id.dragon_boat_publish_name_et);
		
		dayLayout = findViewById(R.id.dragon_boat_publish_day_rly);
		dayTv= (TextView) findViewById(R.id.dragon_boat_publish_day_tv);
		
		countEt = (EditText) findViewById(R.id.dragon_boat_publish_count_et);
		
		lvLowTv = (TextView) findViewById(R.id.dragon_boat_publish_lv_low_tv);
		lvMidTv = (TextView) findViewById(R.id.dragon_boat_publish_lv_mid_tv);
		lvHighTv = (TextView) findViewById(R.id.dragon_boat_publish_lv_high_tv);
		
		rank1Tv = (TextView) findViewById(R.id.dragon_boat_publish_award_rank_1_tv);
		rank2Tv = (TextView) findViewById(R.id.dragon_boat_publish_award_rank_2_tv);
		rank3Tv = (TextView) findViewById(R.id.dragon_boat_publish_award_rank_3_tv);
		rank4Tv = (TextView) findViewById(R.id.dragon_boat_publish_award_rank_4_tv);
		rank5Tv = (TextView) findViewById(R.id.dragon_boat_publish_award_rank_5_tv);
		rank6Tv = (TextView) findViewById(R.id.dragon_boat_publish_award_rank_6_tv);
		rank7Tv = (TextView) findViewById(R.id.dragon_boat_publish_award_rank_7_tv);
		rank8Tv = (TextView) findViewById(R.id.dragon_boat_publish_award_rank_8_tv);
		
		extAwardTv = (TextView) findViewById(R.id.dragon_boat_publish_ext_award_tv);
		
		awardCountTv = (TextView) findViewById(R.id.dragon_boat_publish_award_count_tv);
		
		companyLayout = findViewById(R.id.dragon_boat_publish_company_lly);
		companyTv = (TextView) findViewById(R.id.dragon_boat_publish_company_tv);
		companyIv = (ImageView) findViewById(R.id.dragon_boat_publish_company_iv);
		
		// adjust adIv size
		adIv = (ImageView) findViewById(R.id.dragon_boat_publish_ad_iv);
		// Height is screen width × 167 / 400, which is the 800:334 ratio the upload hint
		// recommends. With integer math, a 1080-pixel-wide screen gives 1080 × 167 / 400 = 450.
		ViewGroup.LayoutParams params = adIv.getLayoutParams();
		params.height = DeviceUtil.getScreenWidth() * 167 / 400;
		adIv.setLayoutParams(params);
		
		adAddLayout = findViewById(R.id.dragon_boat_publish_ad_add_lly);
		adAddIv = (ImageView) findViewById(R.id.dragon_boat_publish_ad_add_iv);
		adAddHintTv = (TextView) findViewById(R.id.dragon_boat_publish_ad_add_hint_tv);
		
		// The add-image placeholder gets the same height, so switching between it and adIv in
		// refreshAdImage keeps the layout steady.
		ViewGroup.LayoutParams params2 = adAddLayout.getLayoutParams();
		params2.height = params.height;
		adAddLayout.setLayoutParams(params2);
		publishBtn = (Button) findViewById(R.id.dragon_boat_publish_btn);
		
		titleTv.setText("比赛发布");
	}

	private Button publishBtn;
	/**
	 * Recreated by every showDayPicker call, and the cancel button dismisses whichever popup is
	 * current.
	 */
	PopupWindow dayPopup;
	PickerView dayPicker;
	/**
	 * Created lazily and reused by confirmExit.
	 */
	private ConfirmDialog confirmDialog;
	
	
	private void bindListeners() {
		// 选择奖励形式：金币/ 鱼丸
		findViewById(R.id.golden_llyt).setOnClickListener(this);
		findViewById(R.id.silver_llyt).setOnClickListener(this);
		findViewById(R.id.dragon_boat_publish_ramge_rly).setOnClickListener(this);
		findViewById(R.id.dragon_boat_publish_rob_rly).setOnClickListener(this);
		backIv.setOnClickListener(this);
		
		dayLayout.setOnClickListener(this);
		
		//设置级别
		lvLowTv.setOnClickListener(this);
		lvMidTv.setOnClickListener(this);
		lvHighTv.setOnClickListener(this);
		
		// 选择商户
		companyLayout.setOnClickListener(this);
		
		// 广告图片
		adIv.setOnClickListener(this);
		adAddIv.setOnClickListener(this);
	
		// 提交
		publishBtn.setOnClickListener(this);
		
		// A long press on the ad image opens the delete menu.
		adIv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showDeleteMenu();
				return true;
			}
		});
		
		// Returning false leaves each touch to the EditText's own handling.
		countEt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		countEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true if the listener consumed the event (i.e. need
				// not close the input method), false if not (i.e. should close)
				return false;
			}
		});
		
		// 重新获取焦点
		if (!nameEt.hasFocus()) {
			nameEt.requestFocus();
			
		}
		countEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Only non-empty text is parsed. A value above 500 shows a toast and clears the
				// field, and that setText runs this watcher again with empty text.
				if ((countEt.getText() != null) && ("".compareTo(countEt.getText().toString()) != 0)) {
					int num = Integer.parseInt(countEt.getText().toString());								
					// 场次不能超过500
					if (num > 500) {
						
						ToastUtil.toast("最大场次为500");
						countEt.setText("");						
					}
				
					
				}
				
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 场次变化后刷新奖励总数
				setLevel(level);
			}
		});
		
	}
	
	/**
	 * 根据级别更新奖励
	 *
	 */
	private void updateAwards(int level) {
		// Award indexes 0 to 7 fill the eight rank labels and index 8 fills the extra award, all
		// read from RequestCode for the given level.
		rank1Tv.setText(RequestCode.getRankAward(level, 0) + "g/人");
		rank2Tv.setText(RequestCode.getRankAward(level, 1) + "g/人");
		rank3Tv.setText(RequestCode.getRankAward(level, 2) + "g/人");
		rank4Tv.setText(RequestCode.getRankAward(level, 3) + "g/人");
		rank5Tv.setText(RequestCode.getRankAward(level, 4) + "g/人");
		rank6Tv.setText(RequestCode.getRankAward(level, 5) + "g/人");
		rank7Tv.setText(RequestCode.getRankAward(level, 6) + "g/人");
		rank8Tv.setText(RequestCode.getRankAward(level, 7) + "g/人");
		extAwardTv.setText(RequestCode.getRankAward(level, 8) + "g/人");
		
		// Day falls back to 1 when the label is empty.
		int day = 1;
		String days = dayTv.getText().toString();
		if (!DataUtil.isEmpty(days)) {
			day = Integer.parseInt(days);
		}
		
		// An empty or unparsable round count leaves 0, so the total shows 0g instead of failing.
		int roundCount = 0;
		String roundCounts = countEt.getText().toString();
		if (!DataUtil.isEmpty(roundCounts)) {
			try {
				roundCount = Integer.parseInt(roundCounts);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Example: 3 days and 10 rounds give 30 × getRoundAward(level) grams.
		awardCountTv.setText(day * RequestCode.getRoundAward(level) * roundCount + "g");
	}
	
	private void initData() {
		// Images loaded by refreshAdImage are cached in memory and decoded as ARGB_8888, for both
		// local and network sources.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		// The query is made once at startup, and its reply goes to PublishNetListener.
		initNetRequest();
		dayTv.setText("1");
		// Setting the text fires the count watcher, which already refreshes the awards before the
		// explicit setLevel below.
		countEt.setText("1");
		
		String adUpText = "上传广告图片（建议上传尺寸为宽800*高334）";
		SpannableString hintSp = new SpannableString(adUpText);
		// Both spans start at index 6, after the six leading characters, so only the bracketed
		// size advice is recoloured and set to the 12 text size.
		hintSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dialog_hint_content)), 6, adUpText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintSp.setSpan(new AbsoluteSizeSpan((int)getResources().getDimension(R.dimen.common_text_size_12)), 6, adUpText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    
		adAddHintTv.setText(hintSp);
		
		setLevel(level);
		
	}

	//--------------------------------------------- main operation methods●
	final void submitBoat(String name, int day, int count) {
		// Builds the final publish request from the form state. level is put under two keys, and
		// prizeType carries 0 for gold or 1 for fish-ball rewards. The reply goes to
		// PublishSubmitCallback.
		CytanixMap reqParams = new CytanixMap();
		reqParams.put(50, elementCode);
		reqParams.put(739, 2L);
		reqParams.put(696, count);
		reqParams.put(697, 8L);
		reqParams.put(737, level);
		reqParams.put(738, level);
		reqParams.put(788, this.prizeType);//金币奖励或者鱼丸奖励
		reqParams.put(131, day);
		reqParams.put(256, name);
		//参与人员范围 0:无限制 
		reqParams.put(4992, rangeValue== 0 ? 0L : 6 - rangeValue);
		// The rob key is added only when a partial-rob choice exists.
		if (robCode != 0) {
			// 部分可抢后 才有的
			reqParams.put(2048, robCode);
		}
		this.submit(0, 3276805, reqParams, new PublishSubmitCallback(this));
	}
	
	/**
	 * Sends the chosen ad as two byte arrays, the file at path and the file at screenPath, so
	 * photoItem must be non-null here. AdUploadCallback is handed name, day and count.
	 */
	final void uploadPublish(String name, int day, int count) {
		CytanixMap reqParams = new CytanixMap();
		reqParams.put(5, elementCode);
		reqParams.put(662, 1L);
		reqParams.put(-30457, 13568L);
		reqParams.put(739, 1L);
		reqParams.put(714, 65L);
		reqParams.put(264, FileUtil.getBytes(photoItem.path));
		reqParams.put(-32761, FileUtil.getBytes(photoItem.screenPath));
		this.submit(0, 131141, reqParams, new AdUploadCallback(this, name, day, count));
	}
	
	PhotoAlbumItem photoItem;
	/** 是否使用网络图片 */
	boolean useNetworkImage;
	/** 下载显示图片用 */
	private DisplayImageOptions displayOptions;

	/**
	 * Runs after a merchant is picked. The previous ad choice is dropped and the placeholder
	 * shown, account info is requested, and the merchant name is loaded into companyTv. Without a
	 * code, the screen closes.
	 */
	final void onCompanySelected() {
		useNetworkImage = false;
		photoItem = null;
		refreshAdImage();
		loadAccount();
		if (elementCode != 0) {
			CytanixApp.getInfoLoader().setName(companyTv, elementCode, 1.0f);
		} else {
			// 没有可用商户，关闭当前页面
			ToastUtil.toast("暂无发布权限");
			finish();
		}
	}
	
	/**
	 * The map is serialized to bytes and sent directly through the app transmitter with the
	 * current account code, not through submit. AccountInfoCallback handles the reply.
	 */
	private void loadAccount() {
		CytanixMap reqParams = new CytanixMap();
		reqParams.put(5, elementCode);
		reqParams.put(-30432, 4L);
		reqParams.put(-30457, 13568L);
		reqParams.put(-32761, 1L);
		
		byte[] data = reqParams.toByteArray();
		CytanixApp.getInstance().getTransmiter().engineCmd(new AccountInfoCallback(this), 2314, CytanixApp.getInstance().getAccountCode(), 0L, 0, data, data.length);
	}

	private void initNetRequest() {
		netRequest = new NetRequest();
		netRequest.query(2, new PublishNetListener(this));
	}
	
	/**
	 * Three states: no local image shows the add placeholder, a local image loads screenPath from
	 * disk, and network mode loads the URL built from elementCode.
	 */
	final void refreshAdImage() {
		if (!useNetworkImage) {
			if (photoItem == null) {
				adIv.setVisibility(View.GONE);
				adAddLayout.setVisibility(View.VISIBLE);
			} else {
				adIv.setVisibility(View.VISIBLE);
				adAddLayout.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage("file:///"+photoItem.screenPath, adIv, displayOptions);
			}
		} else {
			adIv.setVisibility(View.VISIBLE);
			adAddLayout.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(FeedImageUrls.getImageUrl(elementCode, 1), adIv, displayOptions, new SimpleImageLoadingListener());
		}
	}
	
	/**
	 * Offers the day values "1" to "7" in a looping wheel.
	 */
	private void showDayPicker() {
		ArrayList<String>elements = new ArrayList<String>();
		for (int i = 0; i < 7; i++) {
			elements.add((i + 1) + "");
		}
		
		// This local View shadows the dayPicker field, so this.dayPicker below refers to the
		// PickerView inside it.
		View dayPicker = View.inflate(DragonboatPublishActivity.this, R.layout.popwin_dragon_boat_publish_choose_day, null);
		dayPopup = new PopupWindow(dayPicker, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// An empty background drawable is set, which PopupWindow uses for dismissal on outside
		// touch.
		dayPopup.setBackgroundDrawable(new BitmapDrawable());
		dayPopup.setAnimationStyle(R.anim.pop_fadein);
		
		this.dayPicker = (PickerView) dayPicker.findViewById(R.id.dragon_boat_publish_set_day_pv);
		this.dayPicker.setLoop(true);
		this.dayPicker.setDividerColor(getResources().getColor(R.color.common_divide_color));
		this.dayPicker.setTextColor(Color.BLACK);
		this.dayPicker.setTextBold(false);
		//确定
		dayPicker.findViewById(R.id.dragon_boat_publish_set_day_pv_ok).setOnClickListener(new DayConfirmListener(this, elements));
		
		//取消
		dayPicker.findViewById(R.id.dragon_boat_publish_set_day_pv_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (DragonboatPublishActivity.this.dayPopup != null) {
					DragonboatPublishActivity.this.dayPopup.dismiss();
				}
			}
		});
		
		this.dayPicker.setData(elements);
		// Preselects the day currently shown, so reopening keeps the previous choice.
		this.dayPicker.setSelectedItem(dayTv.getText().toString());
		
		this.dayPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	
	/**
	 * First publishing request, sent with the merchant code. PublishCheckCallback receives title,
	 * days and count.
	 */
	private void publish(String title2, int days ,int count){
		
		CytanixMap request = new CytanixMap();
		request.put(50, elementCode);
		request.put(739, 16L);
		
		submit(0, 3276806, request, new PublishCheckCallback(this, title2, days, count));
	}


	/**
	 * The dialog is built once, but its message and listener are set on every call. Showing it
	 * only when hidden prevents stacked dialogs.
	 */
	private void confirmExit() {
		if(confirmDialog == null){
			
			confirmDialog = new ConfirmDialog(this, 1); 
		}
		confirmDialog.setMessage("是否放弃本次比赛发布？");
		confirmDialog.setOnConfirmListener(new ExitConfirmListener(this));
		
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
		
	}
	
	
	//-------------------------------------------- Other methods●
	
	final void setLevel(int level) {
		// Stores the level read by submitBoat and the count watcher, highlights the matching label
		// (0 low, 1 mid, 2 high), then refreshes the awards.
		this.level = level;
		setLevelStyle(lvLowTv, level == 0);
		setLevelStyle(lvMidTv, level == 1);
		setLevelStyle(lvHighTv, level == 2);
		
		updateAwards(level);
	}
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, DragonboatPublishActivity.class));
	}

	private void setLevelStyle(TextView target, boolean isSelect) {
		if (isSelect) {
			target.setBackgroundResource(R.drawable.bg_cycle_color_blue);
			target.setTextColor(getResources().getColor(R.color.white));
		} else {
			target.setBackgroundResource(R.drawable.bg_cycle_color_gray);
			target.setTextColor(getResources().getColor(R.color.common_item_text_value_color));
		}
	}
	
	/**
	 * A one-item menu, with AdDeleteMenuListener given the dialog so it can act on the choice.
	 */
	final void showDeleteMenu() {
		String[] items = {"删除"};
		final ListDialog d = new ListDialog(this, items, null);
		d.setOnItemClickListener(new AdDeleteMenuListener(this, d));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo chooser result. The image is kept only when both path and screenPath are non-empty
		// and exist on disk. Otherwise a toast is shown and photoItem is cleared, and an empty
		// list also leaves it null.
		if (requestCode == 250) {
			if (resultCode == Activity.RESULT_OK) {
				photoItem = null;
				useNetworkImage = false;
				Bundle extras = data.getExtras();
				ArrayList<PhotoAlbumItem> list=(ArrayList<PhotoAlbumItem>)extras.get("photo_album_choose_result");
				if(list.size()>0){
					photoItem = list.get(0);
					if(!photoItem.path.equals("")&& new File(photoItem.path).exists()){
						if(photoItem.screenPath.equals("") || (!new File(photoItem.screenPath).exists())){
							ToastUtil.toast("添加图片失败!");
							photoItem = null;
						} 
						
					}
					else {
						ToastUtil.toast("添加图片失败!");
						photoItem = null;
					} 
					
				}
				refreshAdImage();
			}
		} else if (requestCode == 252) {
			// Preview result. The returned list replaces the current image, and an empty list
			// clears it.
			if (resultCode == Activity.RESULT_OK) {
				photoItem = null;
				useNetworkImage = false;
				ArrayList<PhotoAlbumItem>list = (ArrayList<PhotoAlbumItem>)data.getSerializableExtra("intent_publish_preview_path_list");
				if(list.size()>0){
					photoItem = list.get(0);
					
					
				}
				refreshAdImage();
				
			}
			
		} else if (requestCode == 251) {
			// Merchant-list result, which resets the ad image through onCompanySelected.
			if (resultCode == Activity.RESULT_OK) {
				elementCode = data.getLongExtra("result_intent_element_code", 0);
				elementRole = data.getLongExtra("result_intent_element_role", 0);
				useNetworkImage = false;
				onCompanySelected();
			}
		}
		
		//部分可抢
		else if (requestCode == 1 && data != null) {
			this.robCode = data.getLongExtra("code", 0);
			((TextView)findViewById(R.id.dragon_boat_publish_rob_tv)).setText(data.getStringExtra("name"));
			
			if (robCode != 0) {
				// 参与范围
				this.rangeValue = 0;
				((TextView)findViewById(R.id.dragon_boat_publish_range_tv)).setText("无限制");
			}
			
		}
	}
	
	//部分可抢软件
	//编号
	long robCode;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every click hides the soft keyboard before being handled.
		showHiddenSoftInput(false);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			// Confirmation is asked only when a name has been typed.
			if (!DataUtil.isEmpty(nameEt.getText().toString())) {
				confirmExit();
			} else {
				finish();
			}
			break;
			
		case R.id.dragon_boat_publish_day_rly:
			showDayPicker();
			break;
			
		case R.id.dragon_boat_publish_ramge_rly:
			//如果设置了部分可抢则，默认就是无限制
			if (robCode != 0) {
				toast("设置部分可抢后，范围固定为\"无限制\"");
			} else {
				final RangeDialog rd = new RangeDialog(this, rangeValue);
				rd.setOnSelectedListener(new RangeSelectListener(this));
				rd.show();
			}
			break;
			
		case R.id.dragon_boat_publish_rob_rly:
			RobDialog robDialog = new RobDialog(this);
			robDialog.setOnSelectedListener(new RobSelectListener(this));
			robDialog.show();
			break;
			
		case R.id.dragon_boat_publish_lv_low_tv:
			setLevel(0);
			break;
		case R.id.dragon_boat_publish_lv_mid_tv:
			setLevel(1);
			break;
		case R.id.dragon_boat_publish_lv_high_tv:
			setLevel(2);
			break;
		case R.id.golden_llyt://金币奖励
			goldenIv.setImageResource(R.drawable.ic_check_round_check);
			silverIv.setImageResource(R.drawable.ic_check_round_uncheck);
			prizeType = 0;
			break;
			
		case R.id.silver_llyt://鱼丸奖励
			goldenIv.setImageResource(R.drawable.ic_check_round_uncheck);
			silverIv.setImageResource(R.drawable.ic_check_round_check);
			prizeType = 1;
			break;
			
		case R.id.dragon_boat_publish_company_lly:
			ElementRoleListActivity.start(this, 251);
			break;
			
		case R.id.dragon_boat_publish_ad_iv:
			// With a network image the click does nothing. Without a local image, it shows a toast
			// and resets the display to the placeholder.
			if (!useNetworkImage) {
				if (photoItem == null) {
					ToastUtil.toast("图片获取失败");
					refreshAdImage();
				} else {
					Bundle b = new Bundle();
					ArrayList<PhotoAlbumItem>aList= new ArrayList<PhotoAlbumItem>();
					aList.add(photoItem);
					b.putSerializable("intent_publish_preview_path_list",aList);
					PicturePreviewActivity.start(this, 252, 0, PublishPreviewModel.class, b);
				}
			}
			break;
			
		case R.id.dragon_boat_publish_ad_add_iv:
			// The chosen photo returns with request code 250.
			DialogHelper.showPhotoChooser(this, 250, false);
			break;
			
		case R.id.dragon_boat_publish_btn:
			// Checks run in order: name, merchant, image (unless network), then the count must be
			// non-empty, numeric, not 0 and at most 500. The first failure shows a toast and
			// stops.
			String name = nameEt.getText().toString();
			if (DataUtil.isEmpty(name)) {
				ToastUtil.toast("请输入比赛名称");
				break;
			}
			
			if (elementCode == 0) {
				ToastUtil.toast("请选择商户");
				break;
			}
			
			if (!useNetworkImage) {
				if (photoItem == null) {
					ToastUtil.toast("请选择广告图片");
					break;
				}
			}
			
			String countString = countEt.getText().toString();
			if (DataUtil.isEmpty(countString)) {
				ToastUtil.toast("请输入场次");
				break;
			}
			int count;
			try {
				count = Integer.parseInt(countString);
			} catch (Exception e) {
				ToastUtil.toast("请输入正常的场次");
				break;
			}
			if (count == 0) {
				ToastUtil.toast("请输入正常的场次");
				break;
			} else if (count > 500) {
				ToastUtil.toast("每天最多发布500场比赛");
				break;
			}
			
			int day = 1;
			String days = dayTv.getText().toString();
			if (!DataUtil.isEmpty(days)) {
				day = Integer.parseInt(days);
			}
			
			// The loading indicator is shown before the check request is sent.
			showLoading(1);
			publish(name, day, count);//龙舟大赛发布逻辑
			break;
		}
	}

}
