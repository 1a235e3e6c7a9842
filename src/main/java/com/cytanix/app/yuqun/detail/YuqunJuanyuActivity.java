/*
 * Donation screen for a group identified by the "code" extra: the user types a gram amount and
 * confirms, and a guarded network call through DonateCallback carries it out. The "info" extra
 * switches the header to an alternate layout and labels. The "flag" extra enables a row that opens
 * a numeric dialog for the per-message amount, which is sent via SetPreferenceCallback. The static
 * helpers take the activity as argument to update its total and lazily found text views, reset the
 * donating guard and register a receiver for two broadcast actions, which onDestroy unregisters.
 */
package com.cytanix.app.yuqun.detail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.widget.utils.PromptDialog;

public class YuqunJuanyuActivity extends CytanixActivity {

	long groupCode;

	boolean isXuezaiqun;

	TextView publicAmountView;

	TextView singleAmountView;

	TextView remainView;

	EditText amountEdit;

	boolean donating;

	PromptDialog settingDialog;

	BroadcastReceiver donateReceiver;

	int totalDonate;

	/**
	 * Adds to the running total under the activity's monitor so concurrent callers do not lose
	 * updates; showTotalDonate displays the sum.
	 */
	static void addTotalDonate(YuqunJuanyuActivity activity, int amount) {
		synchronized (activity) {
			activity.totalDonate += amount;
		}
	}

	/**
	 * Each show helper finds its view on first use and caches it in the field; a remain of 350 is
	 * shown as "350g".
	 */
	static void showRemain(YuqunJuanyuActivity activity, long remain) {
		if (activity.remainView == null) {
			activity.remainView = (TextView) activity.findViewById(R.id.tv_shengyuz_g);
		}
		activity.remainView.setText(remain + "g");
	}

	/**
	 * Always clears the flag and returns false, ignoring value; clearing it lets the next confirm
	 * start a new donation.
	 */
	static boolean resetDonating(YuqunJuanyuActivity activity, boolean value) {
		activity.donating = false;
		return false;
	}

	static void showTotalDonate(YuqunJuanyuActivity activity) {
		if (activity.publicAmountView == null) {
			activity.publicAmountView = (TextView) activity.findViewById(R.id.tv_public_g);
		}
		activity.publicAmountView.setText(activity.totalDonate + "g");
	}

	/**
	 * An amount of 5 is shown as "5 g/条".
	 */
	static void showSingleAmount(YuqunJuanyuActivity activity, int amount) {
		if (activity.singleAmountView == null) {
			activity.singleAmountView = (TextView) activity.findViewById(R.id.tv_singleNum);
		}
		activity.singleAmountView.setText(amount + " g/条");
	}

	/**
	 * count is handed to the callback, which runs through startNet with the same first argument
	 * used for the other requests here.
	 */
	static void updateFishCount(YuqunJuanyuActivity activity, int count) {
		activity.startNet(2, new SetPreferenceCallback(activity, count));
	}

	/**
	 * Replaces the receiver field, so it should be called once; onDestroy unregisters only the
	 * receiver stored there.
	 */
	static void registerDonateReceiver(YuqunJuanyuActivity activity) {
		activity.donateReceiver = new YuyouBroadcastReceiver(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cytanix.app.IYuyouMgrConstant.donate");
		filter.addAction("com.cytanix.app.IYuyouMgrConstant.maopao");
		activity.registerReceiver(activity.donateReceiver, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		groupCode = intent.getLongExtra("code", 0);
		if (groupCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		// true selects the alternate header and labels below and the 10 g cap in the setting
		// dialog.
		isXuezaiqun = intent.getBooleanExtra("info", false);
		// Only when flag is true does the settings row get a click handler.
		boolean flag = intent.getBooleanExtra("flag", false);
		setContentView(R.layout.yuqun_activity_juanyu);
		((TextView) findViewById(R.id.app_tv_barname)).setText("捐鱼");
		if (isXuezaiqun) {
			findViewById(R.id.rlyt_top).setVisibility(View.GONE);
			findViewById(R.id.rlyt_top_xuezaiqun).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_maopao_yuanding)).setText(R.string.yuqun_xue_yuanding);
			((TextView) findViewById(R.id.tv_yuanding_detail)).setVisibility(View.VISIBLE);
		}
		if (flag) {
			findViewById(R.id.yuqun_detail_iv_go).setVisibility(View.VISIBLE);
			findViewById(R.id.rlyt_yuqun_public_shezhi).setOnClickListener(this);
		}

		// Group info is requested before the input and keyboard views below are wired; the
		// callback gets this activity.
		startNet(2, new YuqunInfoCallback(this));

		amountEdit = (EditText) findViewById(R.id.et_g);
		amountEdit.addTextChangedListener(new DigitLimitWatcher(this));
		ImageView contributeView = (ImageView) findViewById(R.id.btn_ok);
		contributeView.setOnClickListener(this);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.setOnTouchListener(new HideKeyboardTouchListener(this));
		YuqunJuanyuRlyt gainRlyt = (YuqunJuanyuRlyt) findViewById(R.id.rl_keyboard);
		// The layout reports keyboard changes to this listener, which is given the scroll view and
		// the confirm button to work with.
		gainRlyt.setListener(new ScrollOnKeyboardListener(this, scrollView, contributeView));
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered only if it was registered, since unregistering an unknown
		// receiver throws.
		if (donateReceiver != null) {
			unregisterReceiver(donateReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_yuqun_public_shezhi: {
			// The dialog is built once and then reused; on later taps its input is cleared before
			// showing, and a dialog already showing is left alone.
			if (settingDialog == null) {
				settingDialog = new PromptDialog(this, 3);
				settingDialog.enableNumericInput(2);
				if (isXuezaiqun) {
					settingDialog.setTitleText("园丁鱼克数");
					settingDialog.setInputHint("请输入园丁鱼克数");
					// The caps differ by mode: 10 g per message in the alternate mode, 255 g
					// otherwise.
					settingDialog.setNumericInput(10, true, "园丁鱼的克数最大为10g/条");
				} else {
					settingDialog.setTitleText("冒泡鱼克数");
					settingDialog.setInputHint("请输入冒泡鱼克数");
					settingDialog.setNumericInput(255, true, "冒泡鱼最大克数为255g");
				}
				settingDialog.setWarningText("（单位：g/条）");
				settingDialog.setConfirmListener(new FishCountConfirmListener(this));
			} else {
				if (!settingDialog.isShowing()) {
					settingDialog.setInputText("");
					settingDialog.show();
				}
			}
			break;
		}
		case R.id.app_iv_back: {
			finish();
			break;
		}
		case R.id.btn_ok: {
			String amountString = amountEdit.getText().toString().trim();
			// Input made only of spaces trims to empty and is rejected here.
			if (amountString.length() == 0) {
				toastNow("请输入捐鱼克数");
				return;
			}
			int amount = Integer.parseInt(amountString);
			// For example "0" parses to 0 and is rejected; only positive amounts are sent.
			if (amount <= 0) {
				toastNow("捐鱼克数需要大于0克");
				return;
			}
			// The donating flag blocks a second request until resetDonating clears it, so repeated
			// taps send one donation.
			if (!donating) {
				donating = true;
				startNet(2, new DonateCallback(this, amount));
			}
			// The keyboard is hidden even when a request is already in flight.
			hideSoftInput();
			break;
		}
		}
	}
}
