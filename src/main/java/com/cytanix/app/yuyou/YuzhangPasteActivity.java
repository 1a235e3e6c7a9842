/*
 * Screen for pasting a yuzhang onto a friend for one day of the week. onCreate reads the friend's
 * account, the seven per-day yuzhang ids and a packed control value from the intent. It then picks
 * the starting day, styles the seven day tabs and starts request 500, which loads the user's
 * yuzhang counts into yuzhangCounts. When that request returns, computeState turns the counts and
 * the selected day into a state code, and refreshState switches the layout and the submit button
 * to match. The submit button either sends request 501 with the selected day and yuzhang, or opens
 * the shop; a shop result of 0x58 reloads the counts.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.message.FriendApi;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuxi.YugeActivity;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.yuyou.YuyouMgr;

public class YuzhangPasteActivity extends CytanixActivity implements View.OnClickListener {

	private GridView yuzhangGrid;
	private ImageView noteTitleImage, noteImage;
	ImageView pasteIcon;
	private Button submitButton;
	
	private long code;
	
	/**
	 * Unpacked from the "iCtrl" extra in onCreate. ctrlDay is 1-based, so index ctrlDay - 1 is the
	 * one checked against yuzhangIds.
	 */
	private int ctrlDay, ctrlLevel;
	
	PasteAdapter yuzhangAdapter;
	
	/**
	 * One entry per weekday, Monday at index 0 through Sunday at 6, in the same order as the
	 * weekDays array in onCreate. A value of 0 marks an empty day, and computeState handles 7 as a
	 * case of its own.
	 */
	int[] yuzhangIds;
	
	/**
	 * Stays -1 until a grid cell is chosen, and submit refuses to send while it is -1. selectedDay
	 * indexes yuzhangIds, and state holds the last code returned by computeState.
	 */
	int selectedYuzhang = -1; 
	int selectedDay = -1;
	int state = -1;
	
	/**
	 * Entry i holds the count for yuzhang id i + 1. The array is passed to setSymbols by request
	 * 500 and read afterwards by computeState.
	 */
	int[] yuzhangCounts = new int[YuyouResources.stampNames.length];
	
	/**
	 * Chooses between two layouts, the note image alone or the grid with its title image, and sets
	 * the submit button's text or hides the button. Any state outside 502 to 507, including the
	 * initial -1, leaves the screen unchanged.
	 */
	final void refreshState () {
		switch (state) {
		case 502:
			// 超等任务完成了，可贴鱼章的状态
			showNoteLayout();
			noteImage.setImageResource(R.drawable.yuyou_yuzhang_note_top);
			submitButton.setVisibility(View.GONE);
			break;
		case 503:
			// 周几还没有鱼章可贴
			showGridLayout();
			noteTitleImage.setImageResource(R.drawable.yuyou_yuzhang_note_empty);
			submitButton.setText(getResources().getString(R.string.paste_yuzhang));
			break;
		case 504:
			// 没有鱼章可贴
			showNoteLayout();
			submitButton.setText(getResources().getString(R.string.to_buy));
			noteImage.setImageResource(R.drawable.yuyou_yuzhang_note_none);
			break;
		case 505:
			// 鱼章能量足够
			showGridLayout();
			noteTitleImage.setImageResource(R.drawable.yuyou_yuzhang_note_enough);
			submitButton.setText(getResources().getString(R.string.paste_yuzhang));
			break;
		case 506:
			// 鱼章能量不够
			showGridLayout();
			noteTitleImage.setImageResource(R.drawable.yuyou_yuzhang_note_low);
			submitButton.setText(getResources().getString(R.string.to_buy));
			break;
		case 507:
			// 超等任务完成了，已贴鱼章的状态
			showNoteLayout();
			noteImage.setImageResource(R.drawable.yuyou_yuzhang_note_top_pasted);
			submitButton.setVisibility(View.GONE);
			break;
		}
	}
	
	private void showGridLayout() {
		noteTitleImage.setVisibility(View.VISIBLE);
		yuzhangGrid.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);
		noteImage.setVisibility(View.GONE);
	}
	
	private void showNoteLayout() {
		noteTitleImage.setVisibility(View.GONE);
		yuzhangGrid.setVisibility(View.GONE);
		submitButton.setVisibility(View.VISIBLE);
		noteImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * count is the number of yuzhang ids the user holds at least one of. overCount is the number
	 * of those ids that are above the id already on the selected day.
	 */
	final int computeState() {
		int count = 0, overCount = 0;
		for (int i = 0; i < yuzhangCounts.length; i++) {
			if (yuzhangCounts[i] > 0) {
				count += 1;
				if ((i+1) > yuzhangIds[selectedDay]) {
					overCount += 1;
				}
			}
		}
		
		// The tests run in a fixed order: a 7 on the selected day, then no yuzhang held (504),
		// then an empty day (503), then whether any held id is higher (505) or none is (506).
		// Example: with yuzhangIds[selectedDay] = 3 and counts held for ids 2 and 5, count is 2
		// and overCount is 1, so the state is 505.
		int state = 0;
		if (yuzhangIds[selectedDay] == 7) {
			// ctrlDay is range-checked to 1..7 before it is used as an index. This is the same
			// test onCreate uses to lock the selected day tab.
			if (ctrlLevel > 0 && ctrlDay > 0 && ctrlDay < 8 && ctrlLevel >= yuzhangIds[ctrlDay - 1]) {
				state = 507;
			} else {
				state = 502;
			}
		} else if (count == 0) {
			state = 504;
		} else if (yuzhangIds[selectedDay] == 0) {
			state = 503;
		} else if (overCount > 0) {
			state = 505;
		} else if (overCount == 0) {
			state = 506;
		}
		return state;
	}
	
	/**
	 * Request code 0x2c lets onActivityResult recognise the return from the shop.
	 */
	private void goToBuy() {
		Intent goToBuyIntent = new Intent(YuzhangPasteActivity.this, YugeActivity.class);
		goToBuyIntent.putExtra("from", 1);
		startActivityForResult(goToBuyIntent, 0x2c);
	}
	
	@Override
	protected Object netaOperation(Object what) {
		// Runs the work of a request chosen by its int tag. For tag 500, any exception becomes -1,
		// which netaOperationRet treats as failure because only 0 counts as success.
		if (YuyouMgr.isIntParam(what, 500)) {
			AccountService api = new AccountService((CytanixApplication) application);
			try {
				return api.setSymbols(yuzhangCounts);
			} catch (Exception e) {
				String message = "Exception:" + e;
				return -1;
			}
		
		} else if (YuyouMgr.isIntParam(what, 501)) {
			// 贴鱼章申请
			FriendApi removeApi = new FriendApi(application);
			// Maps selectedDay to the numbering sent with the request.
			// Monday..Saturday (0..5) become 1..6 and Sunday (6) becomes 0.
			int day = selectedDay + 1;
			if (day == 7) day = 0;
			// The yuzhang id sent is selectedYuzhang + 1, matching the yuzhangCounts layout of
			// index i for id i + 1. The friend's account is the last argument.
			return removeApi.setFriendStatus((byte) day, (byte) (selectedYuzhang + 1), code);
		}
		
		return 0;
	}
	
	@Override
	protected void netaOperationRet(int code, Object what, Object result) {
		if (YuyouMgr.isIntParam(what, 500)) {
			if (!isFinishing()) {
				// When the screen is already finishing, the result is dropped. A non-zero request
				// code or a non-zero result shows a toast and closes the screen.
				if (code == 0 && (Integer) result == 0) {
					
					// 计算当前状态
					state = computeState();
					
					// 刷新单元格内容
					yuzhangAdapter.notifyDataSetChanged();
					
					// Cells become selectable only after the counts have arrived.
					yuzhangGrid.setOnItemClickListener(new PasteItemClickListener(this));
					
					// 刷新状态
					refreshState();
				} else {
					toast("获取鱼章失败");
					finish();
				}
			}
		} else if (YuyouMgr.isIntParam(what, 501)) {
			// 贴鱼章申请
			if (code == 0) {
				// Result 0 closes the screen. Results 35, 1282, 13 and 37 each get their own
				// message. Any other result, or a non-zero request code, falls through to the
				// generic failure message. Every path except success re-enables the submit button
				// that onClick disabled.
				int yytResult = (Integer) result;
				if (yytResult == 0) {
					finish();
					return;
				} else if (yytResult == 35) {
					toast("条件不足,检查一下是否剩余鱼章哦");
					submitButton.setEnabled(true);
					return;
				} else if (yytResult == 1282) {
					toast("对方不是好友");
					submitButton.setEnabled(true);
					return;
				} else if (yytResult == 13) {
					toast("数据错误");
					submitButton.setEnabled(true);
					return;
				} else if (yytResult == 37) {
					toast("该用户已有您贴的章，请选择同一天覆盖");
					submitButton.setEnabled(true);
					return;
				}
			} 
			toast("贴章申请提交失败");
			submitButton.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a return from the shop with result code 0x58 reloads the counts, and
		// netaOperationRet then recomputes the state.
		if (requestCode == 0x2c && resultCode == 0x58) {
			//开始刷新资产
			startNetaOperation(0x2, 500);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_flash:
			// 去购买
			goToBuy();
			break;
		case R.id.btn_submit:
			String submit = submitButton.getText().toString().trim();
			// The two actions are told apart by the button text that refreshState sets. The
			// paste_yuzhang and to_buy strings must therefore read exactly as these literals.
			if (submit.equals("贴鱼章")) {
				// 贴鱼章申请
				if (selectedYuzhang == -1) {
					submitButton.setEnabled(true);
					toast("请选择用来覆盖的鱼章");
					return;
				}
				
				// Stays disabled until netaOperationRet re-enables it on failure, so the same
				// request cannot be sent twice.
				submitButton.setEnabled(false);
				// 任务提交
				startNetaOperation(0, 501);
			} else if (submit.equals("去购买")) {
				// 去购买
				goToBuy();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		// 对方账号
		code = intent.getLongExtra("code", 0);
		if (code == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		// 贴过的鱼章ID
		yuzhangIds = intent.getIntArrayExtra("yuzhang_ids");
		if (yuzhangIds == null) {
			toast("数据错误");
			finish();
			return;
		} 
		
		// MessageRecord.nibble4 and lowNibble split the packed value into ctrlDay and ctrlLevel. A
		// missing extra gives 0 for both.
		int iCtrl = intent.getIntExtra("iCtrl", 0);
		ctrlDay = MessageRecord.nibble4(iCtrl);
		ctrlLevel = MessageRecord.lowNibble(iCtrl);
		
		setContentView(R.layout.yuyou_activity_paste_yuzhang);
		
		TextView barNameView = (TextView) findViewById(R.id.app_tv_barname);
		barNameView.setText("贴鱼章");
		
		submitButton = (Button) findViewById(R.id.btn_submit);
		
		yuzhangGrid = (GridView) findViewById(R.id.gv_yuzhang);
		
		yuzhangAdapter = new PasteAdapter(this, this);
		yuzhangGrid.setAdapter(yuzhangAdapter);
		
		// 鱼章本图片
		noteImage = (ImageView) findViewById(R.id.iv_yuzhang_note);
		// 按钮上面title图片
		noteTitleImage = (ImageView) findViewById(R.id.iv_yuzhang_note_title);
		
		// 整周
		TextView monday = (TextView) findViewById(R.id.tv_paste_yuzhang_monday);
		TextView tuesday = (TextView) findViewById(R.id.tv_paste_yuzhang_tuesday);
		TextView wednesday = (TextView) findViewById(R.id.tv_paste_yuzhang_wednesday);
		TextView thursday = (TextView) findViewById(R.id.tv_paste_yuzhang_thursday);
		TextView friday = (TextView) findViewById(R.id.tv_paste_yuzhang_friday);
		TextView saturday = (TextView) findViewById(R.id.tv_paste_yuzhang_saturday);
		TextView sunday = (TextView) findViewById(R.id.tv_paste_yuzhang_sunday);
		final TextView[] weekDays = {monday, tuesday, wednesday, thursday, friday, saturday, sunday};
		
		// When the control day already holds a level at or above its yuzhang id, that day becomes
		// the fixed selection. Every other tab then gets PasteToastClickListener instead of a tab
		// switcher. Example: a control day of 3 and a level of 4, with yuzhangIds[2] = 2, selects
		// index 2 (Wednesday).
		if (ctrlLevel > 0 && ctrlDay > 0 && ctrlDay < 8 && ctrlLevel >= yuzhangIds[ctrlDay - 1]) {
			selectedDay = ctrlDay - 1;
			for (int i = 0; i < weekDays.length; i++) {
				if (i == selectedDay) continue;
				weekDays[i].setOnClickListener(new PasteToastClickListener(this));
			}
		} else {
			// 找到一周中第一个空的单元格
			for (int i = 0; i < weekDays.length; i++) {
				if (yuzhangIds[i] == 0) {
					selectedDay = i;
					break;
				}
			}
			// When no day is empty, Monday at index 0 is selected.
			if (selectedDay == -1) selectedDay = 0;
			
			// 每天监听
			for (final TextView textView : weekDays) {
				textView.setOnClickListener(new PasteTabClickListener(this, weekDays));
			}
		}
		
		// 设置图片
		for (int i = 0; i < weekDays.length; i++) {
			Drawable weekDayDraw;
			// The highlighted icon variant appears only on the control day, and only when
			// ctrlLevel is positive and at least that day's id.
			if (ctrlLevel > 0 && ctrlLevel >= yuzhangIds[i] && i == (ctrlDay - 1)) {
				weekDayDraw = getResources().getDrawable(YuyouDrawables.getYuzhangIcon(yuzhangIds[i], true));
			} else {
				weekDayDraw = getResources().getDrawable(YuyouDrawables.getYuzhangIcon(yuzhangIds[i], false));
			}
			// Shrinks each icon's width and height by the yuzhang_weekday_iv_minus dimension
			// before placing it above the tab text.
			weekDayDraw.setBounds(0, 0, weekDayDraw.getIntrinsicWidth() - getResources().getDimensionPixelOffset(R.dimen.yuzhang_weekday_iv_minus), weekDayDraw.getIntrinsicHeight() - getResources().getDimensionPixelOffset(R.dimen.yuzhang_weekday_iv_minus));
			weekDays[i].setCompoundDrawables(null, weekDayDraw, null, null);
		}
		
		// 设置选中TextView的状态
		for (int i = 0; i < weekDays.length; i++) {
			// The selected tab gets dark text on a light background; the other tabs get grey text
			// on a darker background.
			if (i == selectedDay) {
				weekDays[i].setTextColor(0xff484848);
				weekDays[i].setBackgroundColor(0xfff0f4f7);
			} else {
				weekDays[i].setTextColor(0xffa5a8ac);
				weekDays[i].setBackgroundColor(0xffe4e8ea);
			}
		}
		
		// 开始刷新资产
		startNetaOperation(0x2, 500);
		
		ImageView shopping_cart = (ImageView) findViewById(R.id.app_iv_flash);
		shopping_cart.setImageResource(R.drawable.btn_shopping_cart);
		
		submitButton.setOnClickListener(this);
		shopping_cart.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	
}
