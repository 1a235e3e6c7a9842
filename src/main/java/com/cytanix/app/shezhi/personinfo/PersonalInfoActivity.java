/*
 * Shows the signed-in account's profile, read through FriendDataHelper and the application:
 * avatar, phone, spaced ID, account name, nickname, gender, area and signature. Each row's click
 * goes to an editor, a dialog or the clipboard. Editors started for a result report back through
 * onActivityResult, which updates the matching label. A cropped-image result is decoded, scaled
 * and packed into headBytes before AvatarUploadTask starts. refreshArea and buildAreaText compose
 * the area line and start RegionLoadTask when a province or city name is blank.
 */
package com.cytanix.app.shezhi.personinfo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.MingpianActivity;
import com.cytanix.app.shezhi.account.ChangeIDActivity;
import com.cytanix.app.shezhi.account.ExistAccountActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.EditClearActivity;
import com.cytanix.app.yuyou.EditCountActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.select.YuyouLocalActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.widget.utils.MessageDialog;
import com.cytanix.util.yuyou.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class PersonalInfoActivity extends CytanixActivity implements View.OnClickListener{
	
	private ImageView headView;
	private TextView nicknameView;
	private TextView sexView;
	private TextView areaView;
	private TextView accountView;
	private TextView signView;
	private String telephone;

	/**
	 * Joins the non-blank parts with single spaces and returns a bit mask: bit 1 when the province
	 * is blank, bit 2 when the city is blank. A city equal to the province is not repeated. Nation
	 * "A", province "B", city "B" gives "A B" with mask 0. A blank nation and province with city
	 * "C" gives " C" (leading space) with mask 1.
	 */
	private byte buildAreaText(String nation, String province, String city) {
		if (StringHelper.isBlank(nation)) {
			nation = "";
		}
		byte loadArea = 0;
		if (StringHelper.isBlank(province)) {
			loadArea |= 1;
			if (StringHelper.isBlank(city)) {
				loadArea |= 2;
			} else {
				nation += " " + city;
			}
		} else {
			nation += " " + province;
			if (StringHelper.isBlank(city)) {
				loadArea |= 2;
			} else if (!province.equals(city)) {
				nation += " " + city;
			}
		}
		areaView.setText(nation);
		return loadArea;
	}
	
	/**
	 * Decodes the image at the path AppStorage gives for this account code. If decoding yields
	 * null, the default head drawable is shown instead.
	 */
	final void refreshHead() {
		Bitmap headBitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(application, application.getAccountCode()));
		if (headBitmap != null) {
			headView.setImageBitmap(headBitmap);
		} else {
			headView.setImageResource(R.drawable.ic_head_default);
		}
	}

	// 显示地区，loadOrFind为true且省份或城市名称为空时请求加载
	void refreshArea(boolean loadOrFind) {
		// The nation name needs a nonzero nation. Province and city are looked up only when both
		// province and city are nonzero: the province from nation and province, the city from
		// province and city.
		String nationName = null, provinceName = null, cityName = null;
		AccountInfo settings = FriendDataHelper.getMyInfo(application);
		if (settings.nation != 0) {
			nationName = FriendDataHelper.getNationName(application, settings.nation);
		}
		if (settings.province != 0 && settings.city != 0) {
			provinceName = FriendDataHelper.getProvinceName(application, settings.nation, settings.province);
			cityName = FriendDataHelper.getCityName(application, settings.province, settings.city);
			// When loadOrFind is true, a blank province starts a province load; otherwise a blank
			// city starts a city load. Only one request is sent even if both names are blank, and
			// the return skips the second text build below.
			if (loadOrFind) {
				byte loadArea = buildAreaText(nationName, provinceName, cityName);
				if ((loadArea & 1) > 0) {
					sendAreaRequest(false, settings.nation, settings.province);
				} else if ((loadArea & 2) > 0) {
					sendAreaRequest(true, settings.nation, settings.province);
				}
				return;
			}
		}
		// Reached when either code is zero or loadOrFind is false. The text is rebuilt and the
		// mask is ignored, so no request is sent.
		buildAreaText(nationName, provinceName, cityName);
	}
	
	/**
	 * RegionLoadTask runs under net id 0. loadCity is false when the province name was blank and
	 * true when only the city name was.
	 */
	private void sendAreaRequest(boolean loadCity, int nation, int province) {
		startNet(0, new RegionLoadTask(this, loadCity, nation, province));
	}
	
	MessageDialog headDialog;
	ArrayList<byte[]> headBytes;
	private String croppedPath;
	
	/**
	 * Encodes as PNG, which is lossless, so the quality argument 100 has no effect. Closing a
	 * ByteArrayOutputStream also has no effect.
	 */
	private static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] retValue = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException e) {
			String errorMsg = "change2byteArray:"+e;
		}
		return retValue;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yufang_personal_info_activity);

		((TextView) findViewById(R.id.app_tv_barname)).setText("个人信息");
		headView = (ImageView) findViewById(R.id.iv_head);
		//头像
		refreshHead();
		
		//手机（点不动）
		telephone = FriendDataHelper.getInfoPhone(application);
		if (!StringHelper.isBlank(telephone)) {
			((TextView) findViewById(R.id.tv_tel_detail)).setText(telephone);
		}
		//用户ID
		long userId = application.getAccountCode();
		// Inserts a space after every four-digit group except one that ends the string. For
		// example, 123456789 becomes "1234 5678 9" and 12345678 becomes "1234 5678".
		String cutId = Long.toString(userId).replaceAll("\\d{4}(?!$)", "$0 ");
		((TextView) findViewById(R.id.tv_baiyuid_detail)).setText(cutId);
				
		this.accountView = (TextView) findViewById(R.id.tv_baiyunum_detail);//帐号
		// Must come after telephone is read above, because refreshAccount compares against it.
		refreshAccount();
		
		//昵称
		this.nicknameView = (TextView) findViewById(R.id.tv_nickname_detail);
		nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.yufang_detail_text_size));
		String nickName = FriendDataHelper.getInfoName(application);
		// Falls back to the player nickname stored for this account code when the info name is
		// blank.
		if (StringHelper.isBlank(nickName)) {
			nickName = FriendDataHelper.getPlayerNickname(application, application.getAccountCode());
		}
		nicknameView.setText(StringHelper.buildSpannable(application, nickName, 0.8f));
		//性别
		this.sexView = (TextView) findViewById(R.id.tv_sex_detail);//性别
		int playerSex = FriendDataHelper.getPlayerSex(application, application.getAccountCode());
		sexView.setText(FishUtil.getGenderName(playerSex));
		//地区
		this.areaView = (TextView) findViewById(R.id.tv_area_detail);//地区
		// areaView must be assigned before this call, because buildAreaText writes to it.
		refreshArea(true);
		//个性签名
		this.signView = (TextView) findViewById(R.id.tv_sign_detail);//个性签名
		String playerSign = FriendDataHelper.getPlayerSignName(application, application.getAccountCode());
		if (!StringHelper.isBlank(playerSign)) {
			signView.setText(playerSign);
		}
		//绑定事件
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rl_head).setOnClickListener(this);
		findViewById(R.id.rlyt_account).setOnClickListener(this);
		findViewById(R.id.rlyt_baiyu).setOnClickListener(this);//复制用户ID
		findViewById(R.id.rl_card).setOnClickListener(this);
		findViewById(R.id.rl_nickname).setOnClickListener(this);
		findViewById(R.id.rl_sex).setOnClickListener(this);
		findViewById(R.id.rlyt_local).setOnClickListener(this);
		findViewById(R.id.rl_sign).setOnClickListener(this);
	}
	
	
	/**
	 * Request codes for the editors. The nickname code is also passed to EditClearActivity as its
	 * "flag" and set as this activity's result after a change.
	 */
	static final int REQUST_NICK = 0x325;
	static final int REQUST_SEX = 0x32A;
	static final int REQUST_LOCATION = 0x32B;
	static final int REQUST_ACCOUNT = 0x323;
	static final int REQUST_SIGNATURE = 0x324;
	
	/**
	 * A blank phone shows nothing, which makes the account row do nothing in onClick. An account
	 * equal to the phone shows "未设置", which onClick turns into opening ChangeIDActivity.
	 */
	private void refreshAccount() {
		if (StringHelper.isBlank(telephone)) {//如果TEL为空
			accountView.setText("");
		} else {
			String account = FriendDataHelper.getAccountId(application);
			if (!telephone.equals(account)) {//如果帐号和TEL不相同
				accountView.setText(account);
			} else {
				accountView.setText("未设置");
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The crop result is recognized by result code 982 alone, before any request code is
		// checked.
		if (resultCode == 982) { //裁剪图片
			croppedPath = data.getStringExtra("filePath");
			if (StringHelper.isBlank(croppedPath)) {
				return;
			}
			// Cleared first, so a failure at any step leaves it null and reaches the failure toast
			// below.
			headBytes = null;
			File croppedFile = new File(croppedPath);
			if (croppedFile.exists()) {
				Bitmap nameBitmap = BitmapFactory.decodeFile(croppedPath);
				// The cropped file is deleted right after decoding, whether or not decoding
				// succeeded.
				croppedFile.delete();//删除剪切后图片
				if (nameBitmap == null) {
					toast("裁剪图片不成功");
				} else {
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(nameBitmap, 150, 150, true);
					if (scaledBitmap == null) {
						toast("裁剪图片不成功");
					} else {
						// Holds two entries: the 150x150 scaled PNG first, then the full-size
						// cropped bitmap as PNG.
						headBytes = new ArrayList<byte[]>();
						headBytes.add(bitmapToBytes(scaledBitmap));
						headBytes.add(bitmapToBytes(nameBitmap));
					}
				}
			}
			if (headBytes == null || headBytes.size() == 0) {
				toast("设置头像失败");
			} else {
				// The upload runs under net id 1, and the task is given this activity.
				startNet(1, new AvatarUploadTask(this));
			}
		} else if (requestCode == REQUST_ACCOUNT && resultCode == 808) {//修改帐号
			this.refreshAccount();
		} else if (requestCode == REQUST_NICK) {//修改昵称
			if (data != null) {
				String info = data.getStringExtra("info");
				nicknameView.setText(StringHelper.buildSpannable(application, info, 0.8f));
				// This activity's caller receives REQUST_NICK as the result code.
				setResult(REQUST_NICK);
			}
		} else if (requestCode == REQUST_SEX) {//修改性别
			if (data != null) {
				String info = data.getStringExtra("info");
				sexView.setText(info);
			}
		} else if (requestCode == REQUST_LOCATION) {//修改地区
			if (data != null) {
				String info = data.getStringExtra("info");
				areaView.setText(info);
			}
		} else if (requestCode == REQUST_SIGNATURE) {//修改签名
			if (data != null) {
				String info = data.getStringExtra("info");
				signView.setText(info);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rl_head:
			// The first click creates the dialog with three labelled items and sets
			// AvatarSourceListener on it. show is called here only when the dialog already exists
			// and is not showing.
			if (headDialog == null) {
				String[] items = getResources().getStringArray(R.array.set_personalmessage_arrays);
				headDialog = new MessageDialog(this, items, new int[] { R.drawable.app_paizhao_icon, R.drawable.app_zhaopian_icon, R.drawable.yuquan_cancel_icon }, 2);
				headDialog.setItemClickListener(new AvatarSourceListener(this));
			} else if (!headDialog.isShowing()) {
				headDialog.show();
			}
			break;
		case R.id.rl_nickname:
			Intent namaIntent = new Intent(this,EditClearActivity.class);
			namaIntent.putExtra("flag", REQUST_NICK);
			namaIntent.putExtra("info", nicknameView.getText().toString());
			startActivityForResult(namaIntent, REQUST_NICK);
			break;
		case R.id.rl_sex:
			// Converts the shown gender text into the byte flag that ShirtSelectSexActivity reads:
			// 男 gives 1, 女 gives 2, anything else gives 0.
			String text = sexView.getText().toString().trim();
			int flag;
			if ("男".equals(text)) {
				flag = 1;
			} else if ("女".equals(text)) {
				flag = 2;
			} else {
				flag = 0;
			}

			Intent sexintent = new Intent(this, ShirtSelectSexActivity.class);
			sexintent.putExtra("flag", (byte)flag);
			sexintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(sexintent, REQUST_SEX);
			break;
		case R.id.rl_card:
			Intent dialogintent = new Intent(this, MingpianActivity.class);
			dialogintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(dialogintent);
			break;
		case R.id.rlyt_baiyu://用户ID
			// The copied text uses the same four-digit spacing as the displayed ID.
			String cutId = Long.toString(application.getAccountCode()).replaceAll("\\d{4}(?!$)", "$0 ");
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(cutId);
			toastNow("已将星海ID复制到系统剪贴板");
			break;
		case R.id.rlyt_local:
			Intent intent = new Intent(this,YuyouLocalActivity.class);
			intent.putExtra("flag", 1);
			startActivityForResult(intent, REQUST_LOCATION);
			break;
		case R.id.rlyt_account:
			// Branches on the label refreshAccount set. Blank text does nothing, "未设置" opens
			// ChangeIDActivity for a result, and any other text opens ExistAccountActivity with
			// that account.
			String account = accountView.getText().toString();
			if (StringHelper.isBlank(account)) {
				break;
			}
			if ("未设置".equals(account)) {
				startActivityForResult(new Intent(this, ChangeIDActivity.class), REQUST_ACCOUNT);
			} else {
				Intent accountIntent = new Intent(this, ExistAccountActivity.class);
				accountIntent.putExtra("account", account);
				accountIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(accountIntent);
			}
			break;
		case R.id.rl_sign:
			Intent signintent = new Intent(this,EditCountActivity.class);
			signintent.putExtra("flag", REQUST_SIGNATURE);
			signintent.putExtra("info", signView.getText().toString());
			startActivityForResult(signintent, REQUST_SIGNATURE);
			break;
		}
	}
}
