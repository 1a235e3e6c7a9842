/*
 * Shows the outcome of a scan and lets the user claim the reward. onCreate takes a FacespotSubmit
 * from the Intent and finishes early if it or its spot is missing. It then computes the fish left
 * after the share, nest and pick percentages and shows them with the card count. The submit button
 * starts ClaimCallback, guarded by isFlash, and takeEntityInfo starts SubmitCallback. Two toggles
 * flip isCheckedPerson and isCheckedFriend along with their icons, and the report button opens the
 * report page with the entity's image codes.
 */
package com.cytanix.app.shezhi.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cytanix.nemo.util.widget.HorizontalListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuqun.detail.YuqunJuanyuRlyt;
import com.cytanix.util.chat.report.SeekReportOpenTypeActivity;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.facespot.FacespotSubmit;

/**
 * 扫码，并显示扫码结果页面
 * 
 */
public class FacespotResultActivity extends CytanixActivity {

	HorizontalListView listView;
	FacespotAdapter adapter;
	private ImageView iv_person;
	private ImageView iv_friend;
	EditText et_text;
	private TextView tv_get;
	boolean isCheckedPerson = false;// 对陌生人
	boolean isCheckedFriend = true;// 对好友
	/**
	 * Set by submitFacespot before the claim request starts, so further taps send nothing while it
	 * is true.
	 */
	boolean isFlash = false;
	FacespotSubmit fSubmit;
	private ImageView tijiao_success_iv;
	private int iGetFish;
	private byte bPoker;

	String strEt = "";// 附言内容

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:// 举报
			Intent intent = new Intent(FacespotResultActivity.this, SeekReportOpenTypeActivity.class);
			intent.putExtra("type", 2);
			// The image codes are looked up from the entity code at tap time and passed with that
			// code to the report page as type 2.
			intent.putExtra("codes", EntityDao.getImageCodes((Context) application, fSubmit.lEntityCode));// 节点图片code
			intent.putExtra("lcode", fSubmit.lEntityCode);
			startActivity(intent);
			break;
		case R.id.btn_submit:// 提交
			submitFacespot();
			break;
		case R.id.lly_person:// 陌生人开关点击事件
			// Flips the flag and then swaps the icon to match, so the flag and the image stay in
			// step.
			isCheckedPerson = !isCheckedPerson ? true : false;
			if (isCheckedPerson) {
				iv_person.setImageResource(R.drawable.wc_cb_on);
			} else {
				iv_person.setImageResource(R.drawable.btn_check_off);
			}
			break;
		case R.id.lly_friend:// 好友开关点击事件
			isCheckedFriend = !isCheckedFriend ? true : false;
			if (isCheckedFriend) {
				iv_friend.setImageResource(R.drawable.wc_cb_on);
			} else {
				iv_friend.setImageResource(R.drawable.btn_check_off);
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

		// Both checks run before setContentView, so bad data finishes the page without touching
		// any view.
		if (null == intent) {
			toast("数据错误");
			finish();
			return;
		}
		fSubmit = (FacespotSubmit) intent.getSerializableExtra("info");
		if (null == fSubmit || null == fSubmit.spot) {
			toast("数据错误");
			finish();
			return;
		}

		setContentView(R.layout.facespot_saomiao_result);

		tijiao_success_iv = (ImageView) findViewById(R.id.tijiao_success_iv);
		tijiao_success_iv.setImageResource(R.drawable.face_result_fish);

		((TextView) findViewById(R.id.app_tv_barname)).setText("扫描结果");// 标题
		ImageView iv_report = (ImageView) findViewById(R.id.app_iv_search);
		iv_report.setImageResource(R.drawable.ic_facespot_jubao);

		listView = (HorizontalListView) findViewById(R.id.listview);
		listView.setVisibility(View.GONE);

		adapter = new FacespotAdapter(FacespotResultActivity.this);
		listView.setAdapter(adapter);
		adapter.refresh(true);
		// 实际获得的鱼：减去分享、种子和盘筐所占比例即为所得
		int inum = fSubmit.iFish * 1000;
		int i = (inum - inum / 100 * fSubmit.spot.bSharePercent - inum / 100 * fSubmit.spot.bNestPercent - inum / 100 * fSubmit.spot.bPickPercent) / 1000;
		iGetFish = i;

		bPoker = fSubmit.spot.bPoker;
		tv_get = (TextView) findViewById(R.id.tv_get);// 可获得XXX
		// Must run after tv_get, iGetFish and bPoker are set, because it reads all three.
		creatFish();// 拼接

		iv_friend = (ImageView) findViewById(R.id.cb_friend);// 朋友开关
		iv_person = (ImageView) findViewById(R.id.cb_person);// 陌生人开关

		et_text = (EditText) findViewById(R.id.et_text);// 扫码成功后留言的EditText
		// The watcher is a field initialized before onCreate runs, so it is ready to attach here.
		et_text.addTextChangedListener(watcher);
		setListener(iv_report, (Button) findViewById(R.id.btn_submit), (ScrollView) findViewById(R.id.scrollView));

	}

	/**
	 * 设置拼接鱼名和鱼的consumption数
	 * 
	 */
	final void creatFish() {

		String strFishName = getFishName();
		String str = "可获得" + strFishName + iGetFish + "g";
		// The card count is appended only when bPoker is non-zero.
		if (bPoker != 0) {
			str += "，鱼牌" + fSubmit.spot.bPoker + "副";
		}
		tv_get.setText(str);
	}

	/**
	 * 获取鱼名
	 * 
	 */
	private String getFishName() {
		return "消费鱼";
	}

	/**
	 * 设置监听器
	 */
	private void setListener(ImageView iv_report, Button btn_submit, ScrollView sview) {
		iv_report.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.lly_friend).setOnClickListener(this);
		findViewById(R.id.lly_person).setOnClickListener(this);
		// Touches on the scroll view go to HideKeyboardTouchListener, and the keyboard layout gets
		// a ScrollCallback holding the scroll view and the submit button.
		sview.setOnTouchListener(new HideKeyboardTouchListener(this));
		YuqunJuanyuRlyt keyboardRlyt = (YuqunJuanyuRlyt) findViewById(R.id.rl_keyboard);
		keyboardRlyt.setListener(new ScrollCallback(this, sview, btn_submit));
	}

	/**
	 * 提交扫码结果
	 */
	private void submitFacespot() {

		if (isFlash) {
			return;
		}
		isFlash = true;
		startNet(2, new ClaimCallback(this));// 扫码领取

	}

	/**
	 * 发起网络请求获取节点信息
	 */
	final void takeEntityInfo() {
		startNet(2, new SubmitCallback(this));
	}

	/**
	 * 输入框文本监听
	 */
	private TextWatcher watcher = new LengthLimitWatcher(this);

	@Override
	protected void onDestroy() {
		// adapter is null when onCreate returned early on bad data, hence the check before reset.
		if (adapter != null) {
			adapter.reset();
		}
		super.onDestroy();

	}
}
