/*
 * Shows a pond member's profile (nickname, sex icon, head image, region text) for the account and
 * shell codes passed in the Intent, and offers two server actions: a friend request and a shell
 * deletion. onCreate reads the extras. It fills the views from the locally stored player when that
 * player has a nickname and a head file; otherwise it starts DetailInfoLoader, and showPlayerInfo
 * paints the loaded player. Both paths build the region text from local lookups and call
 * requestLocation when the province or city name is blank. Each action runs as a tagged operation:
 * netaOperation performs the call and netaOperationRet handles its integer status.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.app.yuyou.detail.YuyouDetailImageActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.YuxinListBroadcastData;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

public class YutangDetailActivity extends CytanixActivity implements View.OnClickListener {

	/**
	 * accountCode is the viewed player from the "account" extra. shellCode and creatorCode stay 0
	 * when no "shellCode" extra is passed, and the delete button then refuses to act.
	 */
	public long accountCode, shellCode, creatorCode;
	
	private Button submitButton, addFriendButton;
	
	TextView nameText;
	ImageView sexImage, titleImage;
	
	private TextView locationText;

	/**
	 * Built on the first add-friend tap and reused afterwards; for tag 11, netaOperation sends its
	 * input text as the verification message.
	 */
	PromptDialog verifyDialog;
	
	private PlayerBase playerInfo;
	
	@Override
	protected Object netaOperation(Object reqArg) {
		// reqArg arrives as a boxed Integer tag, and an Integer's hashCode is its int value. So
		// tag 11 sends the friend request, tag 18 deletes the shell, and any other tag returns 0.
		switch (reqArg.hashCode()) {
		case 11:
			return new FriendApi(application).addFriend(accountCode, verifyDialog.getInputText(), false);
		case 18:
			return new PoolSync(application).deleteShell(shellCode, accountCode);
		}
		return 0;
	}

	@Override
	protected void netaOperationRet(int code, Object reqArg, Object retArg) {
		// A nonzero code skips all handling, so no toast or view change follows. Otherwise retArg
		// is cast to the int status that netaOperation returned.
		if (code == 0) {
			int state = (Integer) retArg;
			switch (reqArg.hashCode()) {
			case 11:
				// Status 0 is success and status 33 gets its own friend-limit toast; any other
				// value is passed to StatusMessages.
				if (state == 0) {
					// On success the button turns into a "waiting for verification" marker, and
					// its listener is removed so this screen cannot send a second request.
					addFriendButton.setText("等待验证");
					addFriendButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
					addFriendButton.setOnClickListener(null);
					toast("已发送请求");
					
				} else if (state == 33) {
					toast("好友人数已超过上限");
					
				} else {
					StatusMessages.getStatusText(this, state, 0);
				}
				break;

			case 18:
				if (state == 0) {
					// 删除本地用户数据
					toast("删除成功");
					// After the server accepts the deletion, three local steps run before the
					// screen closes: chat items whose sender matches this account are removed, a
					// list broadcast is sent for the account, and the creator's shell records are
					// deleted.
					application.getContentResolver().delete(Chat.BeixinItem.CONTENT_URI,
							"lSenderCode like '" + accountCode + "'", null);
					// 发送悠信列表广播
					YuxinListBroadcastData data = new YuxinListBroadcastData();
					// The broadcast carries the owner code and type 6, with the message code and
					// session zeroed and the top-operation flag set.
					data.lMessageCode = 0L;
					data.lOwnerCode = accountCode;
					data.sSession = 0;
					data.iType = 6;
					data.isTopOpreation = true;
					new OperationBase();
					OperationBase.sendBeixinListBroadcast(data, application);

					// 删除鱼壳记录
					application.getContentResolver().delete(Fish.RecordShell.CONTENT_URI,
							"lCreatorCode = " + creatorCode, null);
					finish();
					
				} else {
					StatusMessages.getStatusText(this, state, 0);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped here, before any case runs.
		if (DateUtils.isDoubleClick()) return;
		switch (v.getId()) {
	
		case R.id.app_iv_back:
			finish();
			break;
			
		case R.id.btn_submit:
			// Both codes must be known. creatorCode is only looked up when a shell code was
			// passed, and it is also the key used afterwards to delete the local shell records.
			if (shellCode == 0 || creatorCode == 0) {
				toast("数据异常，无法操作");
				
			} else {
				// Starts tag 18, which netaOperation maps to the shell deletion.
				startNetaOperation(2, 18);
			}
			break;
			
		case R.id.iv_yuyou_detail_title:
			// Passes both stored head-image paths and the account code to the image viewer.
			String thumb = AppStorage.getBasePath(application, accountCode);
			String raw = AppStorage.getEntityBasePath(application, accountCode);
			
			Intent intent = new Intent(YutangDetailActivity.this, YuyouDetailImageActivity.class);
			intent.putExtra("thumb", thumb);
			intent.putExtra("raw", raw);
			intent.putExtra("code", accountCode);
			startActivity(intent);
			break;
			
		case R.id.btn_add_friend:
			if (DateUtils.isDoubleClick()) return;
			// On the first tap the dialog is built and its confirm listener attached. On later
			// taps, when the dialog is not on screen, the old input is cleared and it is shown.
			if (verifyDialog == null) {
				verifyDialog = new PromptDialog(this, 3);
				verifyDialog.setTitleText("验证申请");
				verifyDialog.setInputHint("请输入验证信息");
				verifyDialog.setConfirmListener(new VerifyClickListener(this));
			} else if (!verifyDialog.isShowing()) {
				verifyDialog.setInputText("");
				verifyDialog.show();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		accountCode = intent.getLongExtra("account", 0);
		shellCode = intent.getLongExtra("shellCode", 0);
		// The shell creator is looked up only for a nonzero shell code; otherwise creatorCode
		// stays 0.
		if (shellCode != 0) {
			creatorCode = FishDataAccess.getShellCreator(application, shellCode);
		}
	
		setContentView(R.layout.facenest_detail_activity);
		
		TextView tv = (TextView) findViewById(R.id.app_tv_barname);
		tv.setText("详细资料");
		submitButton = (Button) findViewById(R.id.btn_submit);
		addFriendButton = (Button) findViewById(R.id.btn_add_friend);
		nameText = (TextView) findViewById(R.id.tv_yuyou_detail_name);
		sexImage = (ImageView) findViewById(R.id.iv_yuyou_sex);
		locationText = (TextView) findViewById(R.id.tv_yuyou_detail_location);
		titleImage = (ImageView) findViewById(R.id.iv_yuyou_detail_title);
		
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addFriendButton.setOnClickListener(this);
		titleImage.setOnClickListener(this);
		
		// The cached player is used only when it exists, has a nickname, and hasHeadFile succeeds.
		// If any part is missing, the whole profile loads through DetailInfoLoader instead.
		playerInfo = FriendDataHelper.getPlayer(application, accountCode);
		if (playerInfo == null || TextUtils.isEmpty(playerInfo.nickname) || !hasHeadFile()) {
			// 加载详细资料
			startNet(2, new DetailInfoLoader(this));
			
		} else {
			hasHeadFile();
			
			if (TextUtils.isEmpty(playerInfo.nickname)) {
				nameText.setText("" + this.accountCode);
			} else {
				ExpressionSpanHelper.setExpressionText(nameText, playerInfo.nickname, 0.8F,
						getResources().getDimension(R.dimen.title_text_size), true);
			}
			sexImage.setImageResource(YuyouDrawables.getSexIcon((int) playerInfo.gender));
			// The region is resolved only when exp and gold are both nonzero. The province is
			// looked up from vipLevel and exp, and the city from exp and gold.
			if (playerInfo.exp != 0 && playerInfo.gold != 0) {
				String province = FriendDataHelper.getProvinceName(application, playerInfo.vipLevel, 
						playerInfo.exp);
				String city = FriendDataHelper.getCityName(application, playerInfo.exp, playerInfo.gold);
				if (city == null) city = "";
				if (province == null) province = "";
				String location;
				// Equal names are shown once; different names are shown as "province city". For
				// example, "A" and "B" give "A B", and two blank names give an empty text.
				if (city.equals(province)) {
					location = city;
				} else {
					location = province + " " + city;
				}
				locationText.setText(location);
				// A blank province requests with preferDB false. Only when the province is found
				// but the city is blank is preferDB true.
				if (TextUtils.isEmpty(province)) {
					requestLocation(false, playerInfo.vipLevel, playerInfo.exp, playerInfo.gold);
				} else if (TextUtils.isEmpty(city)) {
					requestLocation(true, playerInfo.vipLevel, playerInfo.exp, playerInfo.gold);
				}
			}
		}
	}
	
	/**
	 * Fills locationText from the local name lookups and returns a bit set of what was missing:
	 * bit 1 for a blank region, bit 2 for a blank city. For example, both blank gives 3 and an
	 * empty text. Region "A" with a blank city gives 2 and the text "A ", since the empty city
	 * differs from the region.
	 */
	final byte showLocation(int countryCode, int regionCode, int cityCode) {
	
		byte takeResult = 0;
		String city;
		String region = FriendDataHelper.getProvinceName(application, countryCode, regionCode);
		if (StringHelper.isBlank(region)) {
			region = "";
			takeResult++; // 1
		}
		city = FriendDataHelper.getCityName(application, regionCode, cityCode);
		if (StringHelper.isBlank(city)) {
			city = "";
			takeResult += 2;
		}
		if (city.equals(region)) {
			city = region;
		} else {
			city = region + " " + city;
		}
		// locationText is looked up again if it is still null, so this method works before the
		// view fields are set.
		if (locationText == null) {
			locationText = (TextView) findViewById(R.id.tv_yuyou_detail_location);
		}
		locationText.setText(city);
		return takeResult;
	}
	
	/**
	 * Starts DetailLoadTask with type 0 for the three codes, passing preferDB through unchanged.
	 */
	final void requestLocation(boolean preferDB, final int countryCode, final int regionCode, final int cityCode) {
		
		startNet(0, new DetailLoadTask(this, preferDB, countryCode, regionCode, cityCode));
	}
	
	/**
	 * Lets other classes start a tagged operation with reqArg on type 2, as the buttons here do.
	 */
	static void startHandlingOperation(YutangDetailActivity activity, int what, Object reqArg) {
		activity.startNetaOperation(2, reqArg);
	}
	
	// 显示加载到的用户资料
	static void showPlayerInfo(YutangDetailActivity activity, PlayerBase player) {
		// The head image is decoded from the stored base path; when no file decodes, the current
		// image is kept.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(activity.application, activity.accountCode));
		if (bitmap != null) {
			if (activity.titleImage == null) {
				activity.titleImage = (ImageView) activity.findViewById(R.id.iv_yuyou_detail_title);
				activity.titleImage.setOnClickListener(activity);
			}
			activity.titleImage.setImageBitmap(bitmap);
		}
		ExpressionSpanHelper.setExpressionText(activity.nameText, player.nickname, 0.6F,
				activity.getResources().getDimension(R.dimen.title_text_size), true);
		activity.sexImage.setImageResource(YuyouDrawables.getSexIcon((int) player.gender));
		// Bit 1 is tested first, so a result of 3 requests with preferDB false. This matches the
		// choice onCreate makes for a blank province.
		if (player.exp != 0 && player.gold != 0) {
			byte result = activity.showLocation(player.vipLevel, player.exp, player.gold);
			if ((result & 1) > 0) {
				activity.requestLocation(false, player.vipLevel, player.exp, player.gold);
			} else if ((result & 2) > 0) {
				activity.requestLocation(true, player.vipLevel, player.exp, player.gold);
			}
		}
	}
  
	/**
	 * Returns what YuyouMgr.showHeadFile reports for this account, with titleImage given as the
	 * target view.
	 */
	protected final boolean hasHeadFile() {
		return YuyouMgr.showHeadFile(application, accountCode, titleImage);
	}
	
	
}
