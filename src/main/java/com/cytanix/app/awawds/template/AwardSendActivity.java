/*
 * Shows an award certificate preview built from the passed template map, lets the user choose
 * recipients, date, fish per recipient and an alert switch, then sends the award after
 * confirmation. onCreate checks the extras. initAward then chooses the layout and background, and
 * initInfo fills in sender, date and text and posts a delayed message. Recipient picks come back
 * through onActivityResult into loadWinner, which refreshes the shown name and the total.
 * confirmSend checks the inputs and shows a dialog whose listener leads to sendAward, which parses
 * the shown date back into seconds.
 */
package com.cytanix.app.awawds.template;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.awawds.common.AwardEngine;
import com.cytanix.app.awawds.common.AwardRangeHelper;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.ticket.history.TicketDatePopup;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AwardSendActivity extends BaseActivity2 {
	
	/**
	 * Template data read by numeric keys; onCreate finishes at once when it is null.
	 */
	CytanixMap info;
	
	private long senderCode;
	
	private TextView sumTv;
	
	/**
	 * awardType sets the style level and the fish range; key chooses the certificate layout, 1 to
	 * 4, and the special handling of styles 3 and 4.
	 */
	private int awardType, key;
	
	private ImageView bindSwitch;
	
	private EditText fishEdit;
	
	ConfirmDialog confirmDialog;
	
	private TicketDatePopup timePopup;
	
	/** 颁发方式*/
	private int selectWay;
	
	TextView winnerNameTv, timeTv;
	
	private AwardEngine sendAction;
	
	/**
	 * Current recipients, null until a picker returns.
	 */
	long[] winnerCodes;
	
	/**
	 * perFishNum times the recipient count gives totalFish; maxNum is handed to the input watcher
	 * and shown in the hint.
	 */
	int perFishNum,//单个用户鱼数
	  maxNum;
	
	private int minNum, totalFish;
	
	/**
	 * Created in startTicking and cleared in onDestroy.
	 */
	private Handler delayHandler;
	
	/** 风格种类 */
	private int styleLevel;
	
	private int[] styleIcons;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.app_common_bar_left_iv:// 返回
			finish();
			break;
		case R.id.app_common_bar_right_iv:// 确定
			confirmSend();
			break;
		case R.id.winner_name_tv://选择获奖对象
			
			// Reopens the picker for the last way used and preselects the current winners. Ways
			// other than 2 and 3 go through AwardSelectWinnerActivity, whose "type" extra receives
			// this screen's key and whose "key" extra receives awardType.
			if(selectWay == 2) {
				Bundle bundle = new Bundle();
				bundle.putLongArray("code", winnerCodes);
				SelectFriendActivity.startSelectFriendActivity(this, AwardSendSelectModel.class, bundle, 2);
			}else if(selectWay == 3){
				Intent intent = new Intent(this, CompanyMemberSelectActivity.class);
				intent.putExtra("entityCode", senderCode);
				intent.putExtra("content", winnerCodes);
				startActivityForResult(intent, 3);
			}else {
				Intent intent = new Intent(AwardSendActivity.this, AwardSelectWinnerActivity.class);
				intent.putExtra("code", winnerCodes);
				intent.putExtra("type", key);
				intent.putExtra("key", awardType);
				intent.putExtra("num", selectWay);
				intent.putExtra("entityCode", senderCode);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.time_tv:
			showTimePicker(v, timeTv);
			break;
		case R.id.setup_bind_iv://绑定
			toggleBind(v);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Drops the pending delayed message so it cannot arrive after the screen is gone.
		if(delayHandler != null) {
			delayHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1://百鱼号、电话搜索
			if (resultCode == RESULT_OK && data != null){
				// Only this route updates selectWay, from the "num" the selection screen returns;
				// results under 2 and 3 keep the way that launched them.
				selectWay = data.getIntExtra("num", 0);
				loadWinner(data);
			}
			break;
		case 2://好友
			if (resultCode == RESULT_OK && data != null){
				loadWinner(data);
			}
			break;
		case 3://员工
			if (resultCode == RESULT_OK && data != null){
				loadWinner(data);
			}
			break;
		default:
			break;

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		info = (CytanixMap) intent.getSerializableExtra("info");
		senderCode = intent.getLongExtra("code", 0);
		// A missing template or sender code ends the screen before any layout is set.
		if(info == null || senderCode == 0) {
			toast("获取初始数据失败");
			finish();
			return;
		}
		
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_award_send);
		
		// initAward must run before initFishInput, which uses the minNum and maxNum it sets.
		initTitleBar();
		initAward();
		initFishInput();
	}
	
	/**
	 * The table is grouped by style level: levels 1 and 2 have three entries each, and levels 3
	 * and 4 have four. The loop adds up the sizes of the lower levels, then key picks within the
	 * level. For example, level 3 with key 2 gives count 6 and index 7, ic_award_mode_7; level 4
	 * with key 4 gives 10 + 3 = 13, ic_award_mode_10.
	 */
	private int getStyleBackground(int key, int styleLevel) {
		if(styleIcons == null) {
			styleIcons = new int[] { R.drawable.ic_award_mode_1, R.drawable.ic_award_mode_5,
					R.drawable.ic_award_mode_11, R.drawable.ic_award_mode_2,
					R.drawable.ic_award_mode_6, R.drawable.ic_award_mode_12,
					R.drawable.ic_award_mode_3, R.drawable.ic_award_mode_7,
					R.drawable.ic_award_mode_13, R.drawable.ic_award_mode_9,
					R.drawable.ic_award_mode_4, R.drawable.ic_award_mode_8,
					R.drawable.ic_award_mode_14, R.drawable.ic_award_mode_10 };
		}
		int count = 0;
		for (int i = 1; i < styleLevel; i++) {
			if (i < 3) {
				count += 3;
			} else {
				count += 4;
			}
		}
		return styleIcons[count + key - 1];
	}
	
	private void initTitleBar() {
		TextView titleTV = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTV.setText("颁发奖状");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView rightIV = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIV.setImageResource(R.drawable.ic_titlebar_ok);
		rightIV.setVisibility(View.VISIBLE);
		rightIV.setOnClickListener(this);
	}
	
	/**
	 * Names the first winner, using its code when no name is loaded, and adds the count when there
	 * are several, so three winners show Name（3）; no winners show 获奖对象.
	 */
	private void loadWinner(Intent data) {
		String name = "";
		winnerCodes = data.getLongArrayExtra("code");
		if (winnerCodes != null && winnerCodes.length > 0) {
			CytanixString ns = CytanixApp.getInfoLoader().getName(winnerCodes[0]);
			if (ns.isEmpty()) {
				name += winnerCodes[0];
			} else {
				name += ns.toString().trim();
			}
			
			int size = winnerCodes.length;
			if(size > 1) {
				name += "（" + size + "）";
			}
		}

		if (DataUtil.isEmpty(name)) {
			name = "获奖对象";
		}
		// Style 3 turns the name orange once a real winner is shown.
		if(key == 3) {
			if(!name.equals("获奖对象")) {
				winnerNameTv.setTextColor(getResources().getColor(R.color.common_orange_color));
			}
		}
		winnerNameTv.setText(name);
		
		updateSumText();
	}
	
	/**
	 * Flips the tag between 0 and 1 along with the switch icon; sendAward sends this tag as the
	 * alert value.
	 */
	private void toggleBind(View v) {
		int isOn = (Integer) v.getTag();
		if (isOn == 0) {
			bindSwitch.setImageResource(R.drawable.ic_setup_open);
			bindSwitch.setTag(1);
		} else {
			bindSwitch.setImageResource(R.drawable.ic_setup_close);
			bindSwitch.setTag(0);
		}
	}
	
	/**
	 * The popup is created once and reused; for style 3 it uses Chinese digits, matching the date
	 * text that initInfo writes.
	 */
	private void showTimePicker(View parentTV, TextView textTV) {
		if (timePopup == null) {
			timePopup = new TicketDatePopup(this);
			timePopup.show(parentTV, textTV);
			if(key == 3) {
				timePopup.setChineseDigits(true);
			}
		} else {
			if(!timePopup.isShowing()) {
				timePopup.show(parentTV, textTV);
			}
		}
	}
	
	/**
	 * For style 3, turns the Chinese digits back into numbers (o to 0, 一 to 1 and so on), then
	 * parses with the 年月日 pattern. A parse failure returns 0, which confirmSend rejects because it
	 * is below 1000.
	 */
	private long parseDate(String time) {
			
			if (key == 3) {// 投稿类，将大写汉字变为整式
				time = time.replace("o", "0").replace("一", "1").replace("二", "2")
						.replace("三", "3").replace("四", "4").replace("五", "5")
						.replace("六", "6").replace("七", "7").replace("八", "8")
						.replace("九", "9");
			}
			
			long value = 0;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			try {
				value = sdf.parse(time).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return value;
		}
	
	/**
	 * The hint shows the allowed range, so a minimum of 1 and a maximum of 100 would read 1~100.
	 */
	private void initFishInput() {
		bindSwitch = (ImageView) findViewById(R.id.setup_bind_iv);
		bindSwitch.setTag(0);
		bindSwitch.setOnClickListener(this);

		fishEdit = (EditText) findViewById(R.id.fish_edit);
		fishEdit.setHint(minNum + "~" + maxNum);
		fishEdit.addTextChangedListener(new FishInputWatcher(this, fishEdit, maxNum));
	}
	
	/**
	 * Recomputes totalFish from the winner count and perFishNum, so 3 winners at 20 give 60g; with
	 * no winners the text is cleared. confirmSend quotes totalFish, so it depends on this being
	 * current.
	 */
	final void updateSumText() {
		if(sumTv == null) {
			sumTv = (TextView) findViewById(R.id.sum_tv);
		}
		if (winnerCodes != null && winnerCodes.length != 0) {
			totalFish = winnerCodes.length * perFishNum;
			sumTv.setText(buildColoredText("总鱼数：", totalFish + "g", 0xff999999));
		} else {
			sumTv.setText("");
		}
	}
	
	/**
	 * awardType below 1 maps to level 1, 1 and 2 to level 2, 3 to level 3, and 4 and above to
	 * level 4.
	 */
	private void initAward() {
		awardType = (int) info.getLong(692);
		key = (int) info.getLong(662);
		if(awardType < 1) {
			styleLevel = 1;
		}else if(awardType < 3) {
			styleLevel = 2;
		}else if(awardType < 4) {
			styleLevel = 3;
		}else {
			styleLevel = 4;
		}
		
		//鱼数范围
		int[] range = AwardRangeHelper.getRange(awardType);
		minNum = range[0];
		maxNum = range[1];
		
		LayoutInflater inflater = LayoutInflater.from(AwardSendActivity.this);
		View styleView;
		
		// An unknown key shows a toast and returns before the style view, the winner name view and
		// initInfo are set up.
		switch (key) {
		case 1:// 提醒类
			styleView = inflater.inflate(R.layout.award_style01, null);
			break;
		case 2:// 固定类
			styleView = inflater.inflate(R.layout.award_style02, null);
			break;
		case 3:// 投稿类
			styleView = inflater.inflate(R.layout.award_style03, null);
			break;
		case 4:// 会员证
			styleView = inflater.inflate(R.layout.award_style04, null);
			break;
		default:
			toast("奖状样式数据错误");
			return;
		}
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container_rlyt);
		styleView.setBackgroundResource(getStyleBackground(key, styleLevel));
		container.addView(styleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		winnerNameTv = (TextView) findViewById(R.id.winner_name_tv);

		winnerNameTv.setOnClickListener(this);
		
		initInfo();
	}
	
	/**
	 * Colors the prefix and the space after it, leaving the suffix in the default color. For
	 * example, 总鱼数： and 60g give 总鱼数： 60g with the first five characters colored; a null or empty
	 * suffix colors the whole prefix.
	 */
	private SpannableString buildColoredText(String prefix, String suffix, int color) {
		if (suffix == null) {
			suffix = "";
		}
		String text = prefix + (suffix.equals("") ? "" : (" " + suffix));

		SpannableString colorText = new SpannableString(text);
		colorText.setSpan(new ForegroundColorSpan(color), 0, text.length() - suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return colorText;
	}
	
	/**
	 * 将数据转换为竖排--最多四竖行
	 * */
	private String formatVertical(String str) {
		//竖排字数--最多四竖
		int len = str.length();
		int verticalNum = len > 4 ? 4 : len;
		String vertical = "";
		for(int i = 0; i < verticalNum; i++) {
			if(i + 4 >= len) {
				vertical += "　" + str.charAt(i);
			}else {
				vertical += str.charAt(i+4) + "" + str.charAt(i);
			}
			vertical += "\n";
		}
		
		return vertical;
	}
	
	private void initInfo() {
		
		TextView senderTv = (TextView) findViewById(R.id.sender_tv);
		CytanixApp.getInfoLoader().setName(senderTv, senderCode, 0.0F);
		
		// 颁发时间
		timeTv = (TextView)findViewById(R.id.time_tv);
		
		// Style 3 writes the date with Chinese digits and o for zero, which parseDate reverses.
		String dateStr = DateUtil.getYearMonthDayStr(new Date(System.currentTimeMillis()));
		
		if(key == 3) {
			timeTv.setTextColor(getResources().getColor(R.color.common_orange_color));
			dateStr = dateStr.replace("0", "o").replace("1", "一").replace("2", "二")
					.replace("3", "三").replace("4", "四").replace("5", "五")
					.replace("6", "六").replace("7", "七").replace("8", "八")
					.replace("9", "九");
		}
		
		if(key == 4) {
			TextView numberTv = (TextView) findViewById(R.id.number_tv);
			numberTv.setText(buildColoredText("证书编号：", info.getLong(48) + "", 0xff16a8ef));
		}
		
		timeTv.setText(dateStr);
		timeTv.setOnClickListener(this);
		
		// Content uses ┇┇ as a marker. Style 3 has it at the start and only strips it; other
		// styles hold body┇┇title, so 正文┇┇标题 gives body 正文 and title 标题. Without the marker the
		// whole text is shown, and the method returns before startTicking.
		String content = info.getString(842);
		if(key == 3) {//投稿类
			//投稿类没有标题，直接切割标题标记即可
			String aa = "┇┇";
			String body = content.substring(aa.length(), content.length());
			//计算竖排格式
			String vertical = formatVertical(body);
			
			TextView contentTv = (TextView) findViewById(R.id.content_tv);
			contentTv.setText(vertical);
			
		}else {
			int length = "┇┇".length();
			int index = content.indexOf("┇┇");
			if(index == -1) {//模板错误降级处理
				TextView contentTv = (TextView) findViewById(R.id.content_tv);
				contentTv.setText(content);
				return;
			}
			String body = content.substring(0, index);
			String title = content.substring(index + length, content.length());
			
			TextView contentTv = (TextView) findViewById(R.id.content_tv);
			contentTv.setText("　　" + body);
			
			if(key != 3) {
				TextView titleTv = (TextView) findViewById(R.id.title_tv);
				titleTv.setText(title);
			}
		}
		
		startTicking();
	}
	
	/**
	 * Gives the editable name and date dotted backgrounds and posts message 0 to DelayHandler one
	 * second later.
	 */
	private void startTicking() {
		winnerNameTv.setBackgroundResource(R.drawable.bg_common_rectangle_dotted_grey2);
		timeTv.setBackgroundResource(R.drawable.bg_common_rectangle_dotted_grey2);
		
		delayHandler = new DelayHandler(this, getMainLooper());
		delayHandler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * The checks run in order: winners chosen, perFishNum at least minNum, then a date that
	 * parses. The dialog is built once and reused, and only its message changes.
	 */
	private void confirmSend() {
		if (winnerCodes == null || winnerCodes.length == 0) {
			toast("未选择获奖单位或同志");
			return;
		}

		if (perFishNum < minNum) {
			toast("颁发鱼数不能小于" + minNum);
			return;
		}

		String time = timeTv.getText().toString().trim();
		long awardTime = parseDate(time);
		if(awardTime < 1000) {
			toast("颁发时间异常");
			return;
		}

		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(AwardSendActivity.this, 1);
			confirmDialog.setOnConfirmListener(new ConfirmCallback(this));
		}

		//存在提醒--提醒会员需特别说明
		if (key == 4 && selectWay == 4 && info.getLong(669) > 0) {
			// Style 4 chosen through way 4, with info's value 669 above 0, gets the longer
			// warning.
			confirmDialog.setMessage("该会员证模板已颁发过，如果继续颁发将添加到该成员列表，颁发将扣除您"+ totalFish +"g鱼，确认颁发？");
		} else {
			confirmDialog.setMessage("颁发将扣除您"+ totalFish +"g鱼，确认颁发？");
		}
		
		confirmDialog.show();
	}
	
	/**
	 * 颁发奖状
	 * */
	final void sendAward() {
		// The engine is created on the first send and reused afterwards.
		if (sendAction == null) {
			sendAction = new AwardEngine();
		}
		
		String time = timeTv.getText().toString().trim();
		long awardTime = parseDate(time);
		
		int alert = (Integer) bindSwitch.getTag();

		// The parsed date is sent in seconds, cast to int, together with info's value 48, the
		// alert tag and the per-recipient amount.
		sendAction.sendAward(winnerCodes, senderCode, info.getLong(48), alert, perFishNum, (int) (awardTime / 1000), new SendCallback(this));
	}
}
