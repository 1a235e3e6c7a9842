/*
 * Shows the result of a face-spot scan: how much fish the user can get, and an optional welfare
 * card they can claim alongside it. onCreate checks the "info" extra and works out the fish amount
 * from the spot's percentages. When a ticket sub-code is present, it builds a ticket code, shows
 * any cached card at once and then fetches the card again. It also registers a broadcast receiver
 * and starts a status query, whose code setExistView applies. onClick toggles the isChecked* flags
 * and the check icons. Submit either opens the WeChat share screen or starts a single claim task,
 * guarded by isFlash.
 */
package com.cytanix.app.shezhi.result;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.wxapi.WXEntryActivity;
import com.cytanix.app.yuchao.adapter2.ImageGridHeader;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.listitem.UrlWebViewActivity;
import com.cytanix.util.chat.report.SeekReportOpenTypeActivity;
import com.cytanix.util.data.CardHelper;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.struct.facespot.FacespotSubmit;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class FacespotResultCardActivity extends CytanixActivity {
	
	private ImageView iv_friend,iv_person,iv_card,iv_wechat;
	private Button btn_submit;
	private TextView tv_fish_num;
	/**
	 * 1 labels the amount as 买单鱼 and hides the share, friend and person options; any other value
	 * shows them.
	 */
	private int iType;
	private com.cytanix.app.yuchao.adapter2.ImageGridHeader entityView;
	private com.cytanix.util.yuyou.YuyouViewLoader infoHelper;
	FacespotSubmit fSubmit;
	boolean isCheckedFriend = true;
	boolean isCheckedPerson = false;
	boolean isCheckedCard = true;//默认为选中
	boolean isCheckedWechat = true;
	boolean isFlash;
	/**
	 * The submit button acts only while this is 0.
	 */
	int iResult = -1;
	/**
	 * Tri-state: null until showCard runs, then true for a usable card and false for an invalid or
	 * reported one; onClick tells the three cases apart.
	 */
	private Boolean iAble = null;
	private RelativeLayout rlyt_discount;
	private View llyt_card;
	private LinearLayout llyt_wechat;
	/**
	 * Set in onCreate only when sTicketSubCode is nonzero; otherwise it stays 0.
	 */
	private long lTicketCode;
	private int iGetFish;
	private BroadcastReceiver receiver;
	
	/**
	 * Unchecking halves the shown amount with integer division, for example 5 → 2. Checking again
	 * shows the full iGetFish.
	 */
	private void CheckShareWechat(boolean isCheckedWechat) {
		this.isCheckedWechat = isCheckedWechat;
		
		if (isCheckedWechat) {
			tv_fish_num.setText(
					Html.fromHtml("<font color='#b5b5b5'>恭喜您，可获得消费鱼</font><font color='#ec4e43'>"
							+ iGetFish + "g</font>"));
		}else {
			tv_fish_num.setText(
					Html.fromHtml("<font color='#b5b5b5'>恭喜您，可获得消费鱼</font><font color='#ec4e43'>"
							+ (iGetFish / 2) + "g</font>"));
		}
		showCheckView(iv_wechat, this.isCheckedWechat);
	}
	
	private void getQCodeStatus() {
		startNet(2, new FacespotSubmitTask(this));
	}
	
	/**
	 * A code of 0 or -1 wires the click targets. Any other code turns the button into a grey
	 * status label and shows every option unchecked.
	 */
	final void setExistView(int retCode) {
		switch (retCode) {
		case 0:
		case -1:
			btn_submit = (Button) findViewById(R.id.btn_submit);
			btn_submit.setOnClickListener(this);
			if( iType == 0 ){
				findViewById(R.id.lly_friend).setOnClickListener(this);
				findViewById(R.id.lly_person).setOnClickListener(this);
				findViewById(R.id.llyt_wechat).setOnClickListener(this);
			}
			// llyt_card is assigned only when a sub-code exists, so the same test guards it here.
			if( fSubmit.sTicketSubCode != 0 ) llyt_card.setOnClickListener(this);
			break;
		default:
			String msg;
			switch( retCode ) {
			case 29: msg = "已领取"; break;
			case 12: msg = "已被领完"; break;
			default: msg = "已失效"; break;
			}
			btn_submit.setText(msg);
			btn_submit.setBackgroundResource(R.drawable.basedl_bt_cancle_nor);
			if( iType == 0 ){
				iv_friend.setImageResource(R.drawable.yupiao_saomiao_result_uncheck);
				iv_person.setImageResource(R.drawable.yupiao_saomiao_result_uncheck);
				iv_wechat.setImageResource(R.drawable.yupiao_saomiao_result_uncheck);
			}
			// iv_card exists only when a sub-code was present, hence the same guard.
			if( fSubmit.sTicketSubCode != 0 ) iv_card.setImageResource(R.drawable.yupiao_saomiao_result_uncheck);
		}
	}
	
	final void showCard(CardInfo cardInfo, long wCardCode) {
		TextView tv_title = (TextView) findViewById(R.id.tv_discount_title);
		TextView tv_content = (TextView) findViewById(R.id.tv_discount_content);
		TextView tv_default = (TextView) findViewById(R.id.tv_discount_default);
		TextView tv_deadline = (TextView) findViewById(R.id.tv_deadline);
		TextView tv_discount = (TextView) findViewById(R.id.tv_discount);
		View icon = findViewById(R.id.iv_time);
		// state 1 or status 1 or 2 marks the card invalid: it is unchecked, the details are hidden
		// and the method returns before any thumbnail or price is shown.
		if (cardInfo.state == 1 || cardInfo.status == 1 || cardInfo.status == 2) {
			iAble = false;
			isCheckedCard = false;
			iv_card.setImageResource(R.drawable.yupiao_saomiao_result_uncheck);
			rlyt_discount.setBackgroundResource(R.drawable.fishmap_item3);
			tv_default.setVisibility(View.VISIBLE);
			tv_default.setText("该鱼卡无效，请联系商家");
			tv_content.setVisibility(View.GONE);
			tv_title.setVisibility(View.GONE);
			tv_discount.setText("");
			icon.setVisibility(View.GONE);
			return;
		}
		// 存在但是被举报了
		if (cardInfo.status == 3) {
			iAble = false;
			isCheckedCard = false;
			iv_card.setImageResource(R.drawable.yupiao_saomiao_result_uncheck);
			rlyt_discount.setBackgroundResource(R.drawable.fishmap_item3);
			tv_default.setVisibility(View.VISIBLE);
			tv_default.setText("该鱼卡违反相关法律法规，已被举报。");
			tv_content.setVisibility(View.GONE);
			tv_title.setVisibility(View.GONE);
			tv_discount.setText("");
			icon.setVisibility(View.GONE);
			return;
		}
		iAble = true;
		rlyt_discount.setBackgroundResource(R.drawable.fishmap_item1);
		tv_default.setVisibility(View.GONE);
		tv_content.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		String discountText = null;
		tv_discount.setTextColor(getResources().getColor(R.color.yupiao_saomiao_discount));
		
		// The cached thumbnail is optional; if decoding gives null, the icon keeps its layout
		// default.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getEntityThumbPath(application, wCardCode));
		if(bitmap != null){
			((ImageView)findViewById(R.id.iv_discount_icon)).setImageBitmap(bitmap);
		}
		
		tv_title.setText(cardInfo.name);
		tv_content.setText(cardInfo.desc);
		tv_deadline.setText("有效期限：" + cardInfo.startData + "-" + cardInfo.expireData);
		// Type 4 shows an amount off, type 7 a price, and any other type a tenth of value, for
		// example 85 → "8.5折".
		switch (cardInfo.type) {
			default:
				discountText = String.format("%.1f",( (float)cardInfo.value / (float)10))+"折";
				break;
			case 4:
				discountText = "抵￥" + cardInfo.value;
				break;
			case 7:
				discountText = "￥" + cardInfo.value;
				break;
		}
		tv_discount.setText(discountText);
		icon.setVisibility(View.VISIBLE);
	}
	
	private void showCheckView(ImageView iv, boolean isChecked) {
		if (isChecked) {
			iv.setImageResource(R.drawable.wc_cb_on);
		} else {
			iv.setImageResource(R.drawable.btn_check_off);
		}
	}
	
	/**
	 * The flag blocks repeat taps from starting a second claim task while it is set.
	 */
	final void submitFacespot(){
		if(	isFlash == false ){
			isFlash = true;
			startNet(2, new FacespotClaimTask(this));
		}
	}
	
	private void takeCard(long wCardCode, boolean local) {
		// The first startNet argument is 0 when a cached copy was found and 2 otherwise.
		startNet(local ? 0 : 2, new VoucherLoader(this, wCardCode, local));
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.app_iv_back: finish(); break;
		case R.id.app_iv_search:
			Intent intent = new Intent(this, SeekReportOpenTypeActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("codes", EntityDao.getImageCodes((Context) application, fSubmit.lEntityCode));
			intent.putExtra("lcode", fSubmit.lEntityCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent); break;
		case R.id.btn_submit:
			if(iResult == 0){
				// Sharing is offered only for iType 0 with WeChat checked; Status is 1 when the
				// person option is checked.
				if( isCheckedWechat && iType == 0){
					//分享到微信领取
					Intent shareIntent = new Intent(this, WXEntryActivity.class);
					shareIntent.putExtra("EntityCode", fSubmit.lEntityCode);
					shareIntent.putExtra("Status", isCheckedPerson ? 1 : 0);
					shareIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(shareIntent);
				}else{					
					//直接点击领取
					submitFacespot();
				}	
			}	
			break;
		case R.id.lly_person: isCheckedPerson = isCheckedPerson ? false : true; showCheckView(iv_person, isCheckedPerson); break;
		case R.id.lly_friend: isCheckedFriend = isCheckedFriend ? false : true; showCheckView(iv_friend, isCheckedFriend); break;
		case R.id.llyt_paper:
			// null means showCard has not run yet, so the card cannot be toggled.
			if( null == iAble ) toastNow("数据未取到，请稍后再试");
			else
			if( iAble ){
				isCheckedCard = isCheckedCard ? false : true;
				showCheckView(iv_card, isCheckedCard);		
			} else { toastNow("该鱼卡不可领取"); }
			break;
		case R.id.rlyt_discount:
			// The detail page opens only for a card known to be usable.
			if( null != iAble && iAble ) {
				String url = com.cytanix.app.yuyou.fish.FishUtil.getTicketDetailUrl(application, lTicketCode);
				Intent i = new Intent(this, UrlWebViewActivity.class);
				i.putExtra("url", url);
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
			}
			break;
		case R.id.llyt_wechat:
			isCheckedWechat = isCheckedWechat ? false : true;
			CheckShareWechat(isCheckedWechat);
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
		fSubmit = (FacespotSubmit) intent.getSerializableExtra("info");
		// spot must be present, because its three percentages are read below.
		if( null == fSubmit || null == fSubmit.spot ){
			toast("数据错误");
			finish();
			return;			
		}
		iType = intent.getIntExtra("type", 0);
		
		setContentView(R.layout.yupiao_saomiao_result);
		
		TextView tv_barName = (TextView) findViewById(R.id.app_tv_barname);
		tv_barName.setText("扫描结果");
		
		iv_wechat = (ImageView) findViewById(R.id.cb_wechat);
		
		ImageView right = (ImageView) findViewById(R.id.app_iv_search);
		right.setImageResource(R.drawable.ic_facespot_jubao);
		
		infoHelper = new YuyouViewLoader(application);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		infoHelper.loadText(tv_name, 0.0F, fSubmit.lEntityCode);
		
		entityView = new ImageGridHeader();
		entityView.setPadding(DateUtils.dp2px(application, 40.0F), DateUtils.dp2px(application, 40.0F));
		View imageView = entityView.createHeadView(this, fSubmit.lEntityCode);
		((LinearLayout)findViewById(R.id.llyt_pic)).addView(imageView);	
		
		// Example: iFish 5 gives total 5000; with share, nest and pick at 10, 20 and 30, the parts
		// are 500, 1000 and 1500, leaving 2000, which becomes iGetFish 2. The final /1000
		// truncates.
		int total = fSubmit.iFish  * 1000;
		int share = total / 100 * fSubmit.spot.bSharePercent;
		int nest = total / 100 * fSubmit.spot.bNestPercent;
		int sell = total / 100 * fSubmit.spot.bPickPercent;
		
		tv_fish_num = (TextView) findViewById(R.id.tv_fish_num);
		ImageView iv_fish = (ImageView) findViewById(R.id.iv_fish);
		// Both branches compute the same iGetFish; they differ only in labels, icon and which
		// options are shown.
		if (iType == 1) {
			iGetFish = (total - (share + nest + sell))/1000;
			tv_fish_num.setText(
					Html.fromHtml("<font color='#b5b5b5'>恭喜您，可获得买单鱼</font><font color='#ec4e43'>"
							+ iGetFish + "g</font>"));
			iv_fish.setImageResource(R.drawable.face_result_poke);
		} else {
			iGetFish = (total - (share + nest + sell))/1000;
			llyt_wechat = (LinearLayout) findViewById(R.id.llyt_wechat);
			llyt_wechat.setVisibility(View.VISIBLE);
			TextView tv_wechat = (TextView) findViewById(R.id.tv_wechat);
			tv_wechat.setVisibility(View.VISIBLE);
			tv_wechat.setText(Html.fromHtml("分享到微信朋友圈鱼数<font color='#ec4e43'>翻倍</font>哦!"));
			tv_fish_num.setText(
					Html.fromHtml("<font color='#b5b5b5'>恭喜您，可获得消费鱼</font><font color='#ec4e43'>"
							+ iGetFish + "g</font>"));
			iv_fish.setImageResource(R.drawable.face_result_fish);
			findViewById(R.id.llyt_city).setVisibility(View.VISIBLE);
			iv_friend = (ImageView) findViewById(R.id.cb_friend);
			showCheckView(iv_friend, isCheckedFriend);
			iv_person = (ImageView) findViewById(R.id.cb_person);
			showCheckView(iv_person, isCheckedPerson);
		}
		
		if (fSubmit.sTicketSubCode != 0) { /* 发现福利卡 */
			llyt_card = findViewById(R.id.llyt_paper);
			llyt_card.setVisibility(View.VISIBLE);
			iv_card = (ImageView) findViewById(R.id.cb_pager);
			showCheckView(iv_card, isCheckedCard);
			// 由实体码与子码组合出鱼卡编码
			lTicketCode = (fSubmit.lEntityCode & ~0x3ffffffffL) +
					((long)(fSubmit.sTicketSubCode >> 3) << 22 & 0x3ffc00000L) +
					(fSubmit.lEntityCode & 0x7ffffL) +
					((long)(fSubmit.sTicketSubCode & 7) << 19 & 0x380000L);
			// The sum above keeps bits 34 and up and the low 19 bits of lEntityCode. It puts
			// sTicketSubCode >> 3 into bits 22–33 and its low 3 bits into bits 19–21.
			lTicketCode = BitFields.withBits58(lTicketCode, 9L);
			rlyt_discount = (RelativeLayout) findViewById(R.id.rlyt_discount);
			rlyt_discount.setVisibility(View.VISIBLE);
			rlyt_discount.setOnClickListener(this);
			CardInfo cardInfo = new CardInfo();
			// cardInfo is filled in place; the return value tells whether a cached record was
			// found.
			boolean local = CardHelper.queryTicketCard(application, lTicketCode, cardInfo);
			if (local) {
				showCard(cardInfo, lTicketCode);
			}	
			// The card is requested whether or not a cached copy was shown.
			takeCard(lTicketCode, local);
		} else {
			// With no card, the card option starts unchecked and iAble stays null.
			isCheckedCard = false;
		}
		
		right.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		// Assigned here so that setExistView's status branch has a button even if cases 0 and -1
		// never run.
		this.btn_submit = (Button) findViewById(R.id.btn_submit);
		
		//注册接收广播
		IntentFilter mBrowseWXFilter = new IntentFilter();
		mBrowseWXFilter.addAction("com.cytanix.app.wxapi.WXEntryActivity");
		receiver = new CardSubmitReceiver(this);
		registerReceiver(receiver, mBrowseWXFilter);
		
		// Started last, once every view and listener the result handler may touch is in place.
		getQCodeStatus();
	}
	
	@Override
	protected void onDestroy() {
		if(infoHelper != null) infoHelper.release();
		if(entityView != null) entityView.release();
		// The receiver stays null when onCreate returned early, so it is unregistered only if it
		// was registered.
		if(null != receiver)
			unregisterReceiver(receiver); 
		super.onDestroy();
	}
}
