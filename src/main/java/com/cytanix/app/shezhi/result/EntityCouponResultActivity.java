/*
 * Shows a scanned service coupon and lets the user consume it. onCreate reads the account, code,
 * class and state flags from the Intent. It then fills the views from the locally stored card and
 * thumbnail, or starts CouponInfoCallback when either is missing. updateViews picks valid, expired
 * or used styling from overdueFlag and usedState and renders the card fields. A receiver
 * registered in onCreate and removed in onDestroy lets CouponResultReceiver push a new use state
 * through updateCardStatus, which the submit button then reads.
 */
package com.cytanix.app.shezhi.result;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.CardHelper;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 服务类鱼卡 扫描结果
 * 
 */
public class EntityCouponResultActivity extends CytanixActivity {

	TextView titleView;
	TextView contentView;
	private TextView nameView;
	private TextView descView;
	private TextView newCostView;
	private TextView oldCostView;
	private TextView timeView;
	private ImageView headView;
	Button submitButton;
	Button cancelButton;

	long accountId;
	long couponCode;
	long entityNo;
	int entityClass;
	/**
	 * Read once from the Intent; 1 marks the coupon expired, and a missing extra gives 0.
	 */
	private int overdueFlag;
	/**
	 * Defaults to -1 when the extra is missing, and every check treats that as unused; both 1 and
	 * 2 count as consumed.
	 */
	int usedState;
	CardInfo couponInfo;

	private DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entity_coupon_result_activity);

		((TextView) findViewById(R.id.app_tv_barname)).setText("扫描结果");
		titleView = (TextView) findViewById(R.id.tv_title);
		contentView = (TextView) findViewById(R.id.tv_content);
		nameView = (TextView) findViewById(R.id.tv_name);
		descView = (TextView) findViewById(R.id.tv_desc);
		newCostView = (TextView) findViewById(R.id.tv_newcost);
		oldCostView = (TextView) findViewById(R.id.tv_oldcost);
		// ORs in the strike-through flag, so the old price is crossed out while the paint keeps
		// its other flags.
		oldCostView.getPaint().setFlags(oldCostView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		timeView = (TextView) findViewById(R.id.tv_time);
		headView = (ImageView) findViewById(R.id.iv_head);
		submitButton = (Button) findViewById(R.id.btn_submit);
		cancelButton = (Button) findViewById(R.id.btn_cancle);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.btn_cancle).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);

		accountId = getIntent().getLongExtra("account", 0);
		couponCode = getIntent().getLongExtra("code", 0);
		entityClass = getIntent().getIntExtra("iClass", 0);
		overdueFlag = getIntent().getIntExtra("overdue", 0);
		usedState = getIntent().getIntExtra("used", -1);

		// Derived from the coupon code after the masked bits are cleared, then passed with 2 to
		// BitFields.withBits58.
		entityNo = BitFields.withBits58(couponCode & ~0x3fff80000L, 2L);

		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_head_default)
				.showImageOnFail(R.drawable.ic_head_default)
				.cacheInMemory()
				.build();

		couponInfo = new CardInfo();

		// 优先读取本地数据，本地没有时从网络获取
		String headThumbPath = AppStorage.getEntityThumbPath(application, couponCode);
		File headThumb = new File(headThumbPath);
		// The network path runs when either the card lookup fails or the thumbnail file is absent,
		// because updateViews needs both; couponInfo goes into the lookup before updateViews reads
		// it.
		if (!CardHelper.queryTicketCard(application, couponCode, couponInfo) || !headThumb.exists()) {
			startNet(2, new CouponInfoCallback(this));
		} else {
			updateViews();
		}

		// The action is this class's name, so only broadcasts sent with exactly that string reach
		// the receiver.
		IntentFilter filter = new IntentFilter(EntityCouponResultActivity.class.getName());
		registerReceiver(refreshReceiver, filter);
	}

	/**
	 * 更新界面
	 * 
	 */
	final void updateViews() {
		// 判断是否过期
		if (overdueFlag == 0 && usedState != 1 && usedState != 2) {
			// Only overdueFlag 0 with an unused state shows the valid text; the used state is
			// checked whenever overdueFlag is not 1.
			titleView.setText("鱼卡有效");
			contentView.setText("点击使用券码即被消费");
			titleView.setTextColor(0xfff27935);
			contentView.setTextColor(0xfff27935);
		} else if (overdueFlag == 1) {
			titleView.setText("鱼卡无效");
			contentView.setText("此鱼卡已过期");
			submitButton.setText("确定");
			cancelButton.setVisibility(View.GONE);
			titleView.setTextColor(0xff989898);
			contentView.setTextColor(0xff989898);
		} else if (usedState == 1 || usedState == 2) {
			titleView.setText("鱼卡无效");
			contentView.setText("此鱼卡已消费");
			submitButton.setText("确定");
			cancelButton.setVisibility(View.GONE);
			titleView.setTextColor(0xff989898);
			contentView.setTextColor(0xff989898);
		}

		String name = TextUtils.isEmpty(couponInfo.name) ? "" : couponInfo.name;
		nameView.setText(name);
		String headThumbPath = AppStorage.getEntityThumbPath(application, couponCode);
		// The thumbnail is loaded from its local file path, and a failed load shows the default
		// head through showImageOnFail.
		ImageLoader.getInstance().displayImage("file:///" + headThumbPath, headView, imageOptions);
		timeView.setText("有效期限：" + couponInfo.startData + "-" + couponInfo.expireData);
		String desc = TextUtils.isEmpty(couponInfo.desc) ? "" : couponInfo.desc;
		descView.setText(desc);
		// Types other than 7, 4 and 3 leave both cost views as the layout set them.
		if (couponInfo.type == 7) {
			newCostView.setText("￥" + couponInfo.value);
			oldCostView.setText(String.valueOf(couponInfo.price));
		} else if (couponInfo.type == 4) {
			newCostView.setText("抵￥" + couponInfo.value);
			oldCostView.setVisibility(View.GONE);
		} else if (couponInfo.type == 3) {
			// The value is in tenths, e.g. value 85 shows "8.5折".
			newCostView.setText(String.format("%.1f", couponInfo.value / (float) 10) + "折");
			oldCostView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// 鱼卡有效时发请求使用，否则直接关闭
			if (overdueFlag == 1 || usedState == 1 || usedState == 2) {
				finish();
			} else
				startNet(2, new CouponUseCallback(this));
			break;
		case R.id.btn_cancle:
		case R.id.app_iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (refreshReceiver != null) {
			// Unregisters the receiver that was registered at the end of onCreate.
			unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}

	/** The coupon's use state (2: used), as the result broadcast reports it; the submit button reads it. */
	final void updateCardStatus(int status) {
		// Both copies are set so the submit button and couponInfo agree; a value of 1 or 2 makes
		// the next submit tap just close the page.
		usedState = status;
		couponInfo.used = status;
	}

	/**
	 * 接收本页面的广播
	 * 
	 */
	private BroadcastReceiver refreshReceiver = new CouponResultReceiver(this);

}
