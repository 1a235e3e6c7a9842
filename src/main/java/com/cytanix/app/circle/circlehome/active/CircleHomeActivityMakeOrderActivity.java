/*
 * Signup form for one activity, with a land picker, a ticket count with plus and minus buttons, a
 * phone field and a confirm button. onCreate reads the serialized map, which sets the count limit,
 * the land code, which is also the first selection, and the user code. It then fills the views
 * from that map and sends one land-detail request per candidate land code. fillActivityInfo ends
 * by calling initDefaults, which requests the lands and sets the count to 1. The plus and minus
 * buttons keep the count between 1 and maxCount and recompute the total from the price label.
 * Confirm checks the phone number before submitOrder sends the signup.
 */
package com.cytanix.app.circle.circlehome.active;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.logic.data.ActivityCard;
import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.circle.circlehome.CircleHomeApplyRequest;
import com.cytanix.app.circle.circlerank.data.CircleRankData;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.image.FeedImageUrls;
import com.cytanix.app.widgets.picker.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Signup form for one activity. It expects a serialized CytanixMap under "home_landmap" and the
 * candidate land codes under "landcodes".
 */
public class CircleHomeActivityMakeOrderActivity extends BaseActivity2 {

	private TextView titleView;
	private TextView subtitleView;
	private TextView organizerView;
	private TextView timerView;
	private TextView addressView;
	private TextView priceView;
	EditText phoneEdit;
	private TextView amountView;
	private TextView consultView;
	private ImageView coverImageView;
	private DisplayImageOptions imageOptions;
	private RelativeLayout landsLayout;
	TextView landNameView;
	PickerView landPicker;
	EditText countEdit;
	ImageView minusButton;
	private ImageView plusButton;
	/**
	 * Created once, on the first showLandPicker call, and reused after that.
	 */
	PopupWindow landPopup;
	/**
	 * Names shown in the picker. landCodeMap maps each name back to its land code for
	 * onLandSelected. The list is created in onCreate only when the serialized map is present.
	 */
	ArrayList landNames;
	HashMap landCodeMap;
	private CircleHomeApplyRequest circleHomeLogic;
	
	CytanixMap homeLandMap;
	long[] landCodes;
	/**
	 * Starts equal to landCode and changes when a land is picked. It is the land code sent with
	 * the signup.
	 */
	long selectedLandCode;
	private long landCode;
	int maxCount;
	private long userCode;
	private long homeCode;
	/** 活动的父COODE */
	private long parentCode;

	/**
	 * Codes 1 to 5 each map to a label. Code 0 and any other value give an empty string; for
	 * example, payType 3 gives the third label and 9 gives "".
	 */
	private String getPayTypeName(int payType) {
		String payTypeName = "";

		switch (payType) {
		case 0:
			payTypeName = "";
			break;

		case 1:
			payTypeName = "亲子活动";
			break;

		case 2:
			payTypeName = "少儿托管";
			break;

		case 3:
			payTypeName = "兴趣培养";
			break;

		case 4:
			payTypeName = "邻里旅游";
			break;

		case 5:
			payTypeName = "志愿服务";
			break;

		default:
			payTypeName = "";
			break;
		}

		return payTypeName;
	}

	/**
	 * Returns "" if either time is 0 or the start is after the end. On the same day it gives a
	 * date and then two times of day joined by "-". Otherwise it gives two full date strings
	 * separated by three spaces.
	 */
	private String formatTimeRange(long startTime, long endTime) {
		if (startTime == 0 || endTime == 0 || startTime > endTime) {
			return "";
		}

		long timerStart = startTime;
		long timerEnd = endTime;

		String range = "";

		if (DateUtil.isTheSameDay(timerStart, timerEnd)) {
			range = DateUtil.getStrDateYMD(timerStart) + " " + DateUtil.getStrDateHm(timerStart) + "-" + DateUtil.getStrDateHm(timerEnd);
		} else {
			range = DateUtil.getStrDate(timerStart) + "   " + DateUtil.getStrDate(timerEnd);
		}

		return range;
	}
	
	/**
	 * A null or empty array sends nothing. Otherwise each code gets its own request with tag 4.
	 */
	private void queryAllLandDetails() {
		if (landCodes != null && landCodes.length != 0) {
			for (long landCode : landCodes) {
				queryLandDetail(landCode, 4);
			}
		}
	}
	
	/**
	 * The context is cast to Activity, so it must be one. Request code 12 is the code this class's
	 * onActivityResult checks for the screens it launches.
	 */
	public static void start(Context context, CytanixMap landMap, long[] landCodes) {
		Intent intent = new Intent(context, CircleHomeActivityMakeOrderActivity.class);
		intent.putExtra("home_landmap", landMap);
		intent.putExtra("landcodes", landCodes);
		
		((Activity) context).startActivityForResult(intent, 12);
	}
	
	/**
	 * The popup and picker are built once. Each time the popup is shown, the picker gets the
	 * current landNames and preselects the name now in the label. Nothing happens if the popup is
	 * already showing.
	 */
	private void showLandPicker(TextView textView) {
		if (landPopup == null) {
			View parent = View.inflate(this, R.layout.popwin_personal_info_animal, null);
			landPopup = new PopupWindow(parent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			landPopup.setBackgroundDrawable(new BitmapDrawable());
			landPopup.setAnimationStyle(R.anim.pop_fadein);

			landPicker = (PickerView) parent.findViewById(R.id.setup_personal_info_pv);
			landPicker.setLoop(true);
			landPicker.setDividerColor(getResources().getColor(R.color.common_divide_color));
			landPicker.setTextColor(Color.BLACK);
			landPicker.setShowShadow(false);

			parent.findViewById(R.id.setup_personal_info_pv_ok).setOnClickListener(new DataLoadCallback(this));
		}
		if (!landPopup.isShowing()) {
			landPicker.setData(landNames);
			landPicker.setSelectedItem(textView.getText().toString());
			landPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}
	
    private void fillActivityInfo(CytanixMap landDetail) {
		CytanixMap activityDetail = landDetail.getCytanixMap(650);
		byte[] activityCardBa = landDetail.getByteArray(651);

		// Only a non-empty card byte array fills the views. Otherwise the fields stay blank and
		// initDefaults is not called, so no land request is sent and the count is not set to 1.
		if (activityCardBa != null && activityCardBa.length > 0) {
			ActivityCard activityCard = new ActivityCard();
			activityCard.parse(activityCardBa);
			parentCode = activityDetail.getLong(15);
			String title = activityDetail.getString(839);
			titleView.setText(title);
			
			subtitleView.setText(getPayTypeName(activityCard.payType));
			
			long communityCode = activityDetail.getLong(2311);
			// When the community code is 0, the name is looked up for this screen's landCode
			// instead.
			CytanixString name = CytanixApp.getInfoLoader().getName(communityCode == 0 ? landCode : communityCode);
			organizerView.setText(name + "");
			
			// Both stored values are multiplied by 1000 before formatting, so 1600 becomes
			// 1600000.
			timerView.setText(formatTimeRange(activityDetail.getLong(670) * 1000, activityDetail.getLong(671) * 1000));
			addressView.setText(activityDetail.getString(60));
			// The price is cut to an int. A price of 0 shows the free label; 30 shows "¥30". The
			// plus and minus handlers parse this label back by removing "¥", so its format must
			// stay the same.
			int price = (int) activityDetail.getLong(841);
			priceView.setText(price == 0 ? "免费" : "¥" + price);
			
			// The total starts at one unit price, matching the count of 1 that initDefaults sets.
			amountView.setText("¥" + price);
			
			ArrayList iformation = activityDetail.getList_CytanixMap(-31736);
			
			// Only the first list entry is used for the cover. A null or empty list shows the
			// default drawable.
			if (iformation != null && iformation.size() > 0) {
				CytanixMap image = (CytanixMap) iformation.get(0);
				byte[] appcontent = image.getByteArray(-31736);
				CircleRankData rankData = new CircleRankData(appcontent);
				ChatMediaBeam cmb = new ChatMediaBeam();
				
				cmb.mediaKey = rankData.mediaKey;
				cmb.senderCode = userCode;
				cmb.sessionCode = landCode;
				cmb.sessionType = 1L;
				cmb.state = 0;
				cmb.messageType = 3;
				cmb.isGif = rankData.isGif;
				cmb.isLongImage = rankData.isLongImage;
				// A GIF gives 1, a long image that is not a GIF gives 2, and anything else gives
				// 0. GIF wins when both flags are set.
				cmb.imageType = cmb.isGif ? 1 : ((cmb.isLongImage) ? 2 : 0);

				cmb.sizeTag = "thumb";
				cmb.url = image.getString(-31217);

				ImageLoader.getInstance().displayImage(FeedImageUrls.buildUrl(cmb, 0), coverImageView, imageOptions, new SimpleImageLoadingListener());
			} else {
				coverImageView.setImageResource(R.drawable.bg_circlehome_activity_image_default);
			}
			initDefaults();
		}
	}
    
    /**
     * The whole string must match: an optional "+digits" prefix, then 1, then one of 3, 4, 5, 7 or
     * 8, then nine more digits. For example, "13912345678" and "+8613912345678" pass, while
     * "12912345678" fails on its second digit.
     */
    public static boolean isPhoneValid(String phone) {
        String pattern = "(\\+\\d+)?1[34578]\\d{9}$";
        return Pattern.matches(pattern, phone);
    }

	private void initViews() {
		TextView tv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		tv.setText("参加活动");
		ImageView img = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		img.setOnClickListener(this);
		countEdit = (EditText) findViewById(R.id.activity_count);
		minusButton = (ImageView) findViewById(R.id.minusBtn);
		minusButton.setOnClickListener(this);
		plusButton = (ImageView) findViewById(R.id.plusBtn);
		plusButton.setOnClickListener(this);
		subtitleView = (TextView) findViewById(R.id.activity_subtitle);
		organizerView = (TextView) findViewById(R.id.activity_orgnizer);
		addressView = (TextView) findViewById(R.id.activity_address);
		titleView = (TextView) findViewById(R.id.activity_title);
		timerView = (TextView) findViewById(R.id.activity_timer);
		priceView = (TextView) findViewById(R.id.activity_price);
		phoneEdit = (EditText) findViewById(R.id.activity_phone);
		amountView = (TextView) findViewById(R.id.activity_amount);
		consultView = (TextView) findViewById(R.id.activity_consulte);
		consultView.setOnClickListener(this);
		landNameView = (TextView) findViewById(R.id.activity_landstv);
		landsLayout = (RelativeLayout) findViewById(R.id.activity_landsrl);
		landsLayout.setOnClickListener(this);
		coverImageView = (ImageView) findViewById(R.id.activity_coveriv);
		
		// String concatenation turns the looked-up name into plain text for the label.
		CytanixString landName = CytanixApp.getInfoLoader().getName(selectedLandCode);
		landNameView.setText(landName + "");
	}

	/**
	 * Position is 1-based, so position 1 reads index 0. With two names, position 3 gives index 2,
	 * which is out of range. It clears the label and leaves selectedLandCode unchanged.
	 */
	final void onLandSelected(int position) {
		if (position - 1 > -1 && position - 1 < landNames.size()) {
			landNameView.setText((CharSequence) landNames.get(position - 1));
			selectedLandCode = (Long) landCodeMap.get(landNames.get(position - 1));
		} else {
			landNameView.setText("");
		}
	}

	/**
	 * The watcher is added after the field is set to "1", so setting that first value does not
	 * trigger it.
	 */
	private void initDefaults() {
		consultView.setText("确认");
		
		requestLands();
		countEdit.setText("1");
		countEdit.setSelection(1);
		countEdit.addTextChangedListener(new TraceCallback(this));
	}

	/**
	 * Since onCreate goes on only when homeLandMap is non-null, the call from onCreate always
	 * takes the direct branch. The request branch sends landCode and parentCode, and its reply
	 * goes to an ActivityInfoCallback.
	 */
	private void loadActivityInfo() {
		if (homeLandMap != null) {
			fillActivityInfo(homeLandMap);
			return;
		}
		
		if (circleHomeLogic == null) {
			circleHomeLogic = new CircleHomeApplyRequest();
		}
		
		circleHomeLogic.requestActivityInfo(2, null, landCode, parentCode, 1, userCode, 0, 0, 0, 0L, 0, new ActivityInfoCallback(this));
	}
	
	private void requestLands() {
		// Sends a request with no parameter map, and the reply goes to a TaskListCallback built
		// with this activity.
		submit(0, 131095, null, new TaskListCallback(this));
	}

	/**
	 * If parsing fails, the field is reset to maxCount and nothing is submitted.
	 */
	private void submitOrder() {
		int joinCount = 0;

		try {
			joinCount = Integer.parseInt(countEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			toast("最多定" + maxCount + "张");
			countEdit.setText(maxCount + "");
			countEdit.setSelection(countEdit.getText().toString().trim().length());
			return;
		} catch (Exception e) {
			toast("最多定" + maxCount + "张");
			countEdit.setText(maxCount + "");
			countEdit.setSelection(countEdit.getText().toString().trim().length());
			return;
		}

		// With maxCount 5, a count of 6 only shows a toast and sends nothing, while 5 is sent.
		if (joinCount > maxCount) {
			toast("最多定" + maxCount + "张");
			return;
		}

		// 报名
		if (circleHomeLogic == null) {
			circleHomeLogic = new CircleHomeApplyRequest();
		}
		
		// The count is parsed again from the field.
		circleHomeLogic.applyActivity(parentCode, selectedLandCode, userCode, 1, Integer.parseInt(countEdit.getText().toString().trim()), new TaskPopupMenu(this));
	}

	/**
	 * Only tags 2, 3 and 4 send a request, and any other tag is ignored. The map holds the land
	 * code under key 48 and the tag under key -30432.
	 */
	public void queryLandDetail(long landCode, int TAG) {
		if (TAG == 4 || TAG == 2 || TAG == 3) {
			CytanixMap param = new CytanixMap();
			param.put(48, landCode);
			param.put(-30432, TAG);

			BaseApp.getEngineLoader().submit(0, 131084, param, new PatrolListCallback(this, true));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a screen opened with code 12 returns OK, this screen passes OK on to its own caller
		// and closes.
		if (requestCode == 12 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both count handlers share this variable, which stays 0 if parsing fails.
		int count = 0;

		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.minusBtn:

			try {
				// An empty field counts as 1. A parse failure leaves count at 0. Either way count
				// is at most 1, so the button is disabled and nothing changes.
				if (TextUtils.isEmpty(countEdit.getText())) {
					count = 1;
				} else {
					count = Integer.parseInt(countEdit.getText().toString().trim());
				}
			} catch (NumberFormatException e) {

			} catch (Exception e) {

			}
			
			if (count <= 1) {
				minusButton.setEnabled(false);
				minusButton.setImageResource(R.drawable.ic_workcycle_home_pay_minus_disenable);
				return;
			}
			// For example, "3" becomes "2" and the total becomes twice the price. Reaching 1
			// disables the minus button.
			countEdit.setText(--count + "");
			countEdit.setSelection(countEdit.getText().toString().trim().length());
			
			if (count == 1) {
				minusButton.setEnabled(false);
				minusButton.setImageResource(R.drawable.ic_workcycle_home_pay_minus_disenable);
			}
			
			if (priceView.getText().toString().equals("免费")) {
				amountView.setText("¥" + 0);
			} else {
				// The total is the price label without "¥", parsed and multiplied by the count:
				// "¥30" with a count of 2 gives 60.
				amountView.setText("￥" + count * Integer.parseInt(priceView.getText().toString().replace("¥", "")));
			}
			
			break;
			
		case R.id.plusBtn:
			// Minus is enabled again first, since any count reached by plus is above the minimum.
			minusButton.setEnabled(true);
			minusButton.setImageResource(R.drawable.ic_workcycle_home_pay_minus_enable);
			try {
				if (TextUtils.isEmpty(countEdit.getText())) {
					count = 1;
				} else {
					count = Integer.parseInt(countEdit.getText().toString().trim());
				}
			} catch (NumberFormatException e) {
				// An unreadable field counts as maxCount, which sends it to the limit branch
				// below.
				count = maxCount;
			} catch (Exception e) {
				count = maxCount;
			}

			// With maxCount 5, "4" becomes "5", and pressing again at "5" only shows the toast.
			if (count >= maxCount) {
				toast("最多订" + maxCount + "张");
				
				// When maxCount is 1, the count can't move, so minus stays disabled.
				if (count == 1) {
					minusButton.setEnabled(false);
					minusButton.setImageResource(R.drawable.ic_workcycle_home_pay_minus_disenable);
				}
				
				return;
			}
			countEdit.setText(++count + "");
			countEdit.setSelection(countEdit.getText().toString().trim().length());
			
			if (priceView.getText().toString().equals("免费")) {
				amountView.setText("¥" + 0);
			} else {
				amountView.setText("￥" + count * Integer.parseInt(priceView.getText().toString().replace("¥", "")));
			}
			
			break;
		case R.id.activity_landsrl:
			// The picker needs at least one name and one name per land code. A single land opens
			// no picker.
			if (landNames.size() == 0 || landNames.size() != landCodes.length) {
				toast("社区未取到，请稍后再试");
				return;
			}
			if (landNames.size() == 1) {
				
			} else {
				showLandPicker(landNameView);
			}
			break;
		case R.id.activity_consulte:
			// An invalid phone number stops the submission before submitOrder runs.
			if (!isPhoneValid(phoneEdit.getText().toString())) {
				toast("手机号不正确，请检查");
				return;
			}
			submitOrder();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_paydetail);
		// Cover images show a stub while they load and are kept in the memory cache.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_image_loading).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		landCodeMap = new HashMap();
		if (getIntent() != null) {
			homeLandMap = (CytanixMap) getIntent().getExtras().getSerializable("home_landmap");
			if (homeLandMap != null) {
				// The count limit comes from the serialized map and is cut to an int.
				maxCount = (int) homeLandMap.getLong(705);
				
				landCode = homeLandMap.getLong(338);
				selectedLandCode = landCode;
				homeCode = homeLandMap.getCytanixMap(650).getLong(15);
				landCodes = getIntent().getLongArrayExtra("landcodes");
				landNames = new ArrayList();
				userCode = homeLandMap.getLong(48);
				
				// initViews must come first, because loadActivityInfo goes straight into
				// fillActivityInfo, which writes to these views.
				initViews();
				loadActivityInfo();
				queryAllLandDetails();
			} else {
				toast("数据错误!");
				finish();
			}
		} else {
			toast("数据错误!");
			finish();
		}
	}
}
