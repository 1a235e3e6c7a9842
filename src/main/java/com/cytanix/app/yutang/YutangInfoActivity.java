/*
 * Shows and edits the signed-in account's profile: avatar, nickname, sex and area. The profile
 * lives in a FlagsRecord field loaded through FishDataAccess; when that load returns 0, the record
 * is rebuilt from FriendDataHelper data. Each edit writes the record back with saveShell and
 * updates the matching view. Nickname, sex and area edits happen in other activities started for
 * result with request codes 917, 810 and 811, which onActivityResult matches. A new avatar arrives
 * as a file path under result code 982 and is stored at the account's id path.
 */
package com.cytanix.app.yutang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.personinfo.ShirtSelectSexActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.EditClearActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.select.YuyouLocalActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.MessageDialog;
import com.cytanix.util.yuyou.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class YutangInfoActivity extends CytanixActivity implements View.OnClickListener {

	private View rootView;
	private ImageView headImage;
	private TextView nicknameView;
	private TextView sexView;
	private TextView areaView;
	private FlagsRecord userInfo;
	MessageDialog pickerDialog;
	private String picturePath;
	private long lastClickTime;
	private int sex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing intent shows an error toast and closes the screen before any view is set up.
		if (getIntent() == null){
			// 非法入口
			toast("数据错误");
			finish();
			return;
		}
		rootView = getLayoutInflater().inflate(R.layout.facenest_info_activity, null);
		this.setContentView(rootView);
		findViewById(R.id.app_iv_back).setOnClickListener(this);	
		findViewById(R.id.rl_sex).setOnClickListener(this);
		findViewById(R.id.rl_area).setOnClickListener(this);
		findViewById(R.id.rl_head).setOnClickListener(this);
		findViewById(R.id.rl_nickname).setOnClickListener(this);

		((TextView) findViewById(R.id.app_tv_barname)).setText(R.string.setting);
		headImage = (ImageView) findViewById(R.id.iv_head);
		nicknameView = (TextView) findViewById(R.id.tv_nickname_detail);
		sexView = (TextView) findViewById(R.id.tv_sex_detail);
		areaView = (TextView) findViewById(R.id.tv_area_detail);
		
		// A missing or unreadable avatar file makes decodeFile return null, so the default head
		// image is shown instead.
		Bitmap bitmap = BitmapFactory.decodeFile(AppStorage.getIdPath(application, application.getAccountCode()));
		if (bitmap != null){
			headImage.setImageBitmap(bitmap);
		}else{
			headImage.setImageResource(R.drawable.ic_head_default);
		}

		userInfo = new FlagsRecord();
		userInfo.code = application.getAccountCode();
		// A result of 0 means no stored record, so a fresh one is filled from friend data. The
		// display name is the fallback when the info name is blank. Its area comes from
		// loadAddress, which writes to areaView and so must run after areaView is found above.
		if (FishDataAccess.loadShell(application, userInfo) == 0) {
			userInfo = new FlagsRecord();
			userInfo.code = application.getAccountCode();
			userInfo.nickname = FriendDataHelper.getInfoName(application);
			if (StringHelper.isBlank(userInfo.nickname)) {
				userInfo.nickname = FriendDataHelper.getPlayerDisplayName(application, application.getAccountCode());
			}
			sex = FriendDataHelper.getPlayerSex((Context) application, application.getAccountCode());
			userInfo.flags = FlagsRecord.setSex(userInfo.flags, sex);
			loadAddress(true);
		}
		
		if (!StringHelper.isBlank(userInfo.nickname)) {
			ExpressionSpanHelper.setExpressionText(nicknameView, userInfo.nickname, 0.8f, getResources().getDimension(R.dimen.yufang_detail_text_size), true);
		}

		// Sex is read from bits 6 and 7 of flags, so flags 0x40 gives 1 and 0x80 gives 2.
		sex = (userInfo.flags >> 6) & 3;
		sexView.setText(FishUtil.getGenderName(sex));
		if (!TextUtils.isEmpty(userInfo.area)) {
			areaView.setText(userInfo.area);
		}
		
	}
	
	/**
	 * The account's nation, province and city are passed as the country, province and city codes. The
	 * country name needs a non-zero nation; province and city names need both province and city
	 * non-zero. When act is true and those are present, the saveArea result chooses the follow-up
	 * request. If bit 1 is set, only the atProvince=false request is made, even when bit 2 is also
	 * set.
	 */
	void loadAddress(boolean act) {
		// This local AccountInfo supplies the codes. It shadows the FlagsRecord field of the same
		// name, which is the object saveArea writes.
		AccountInfo userInfo = FriendDataHelper.getMyInfo(application);
		
		String countryName = null;
		String provinceName = null;
		String cityName = null;
		
		if (userInfo.nation != 0){
			countryName = FriendDataHelper.getNationName((Context) application, userInfo.nation);
		}
		if (userInfo.province != 0 && userInfo.city != 0){
			provinceName = FriendDataHelper.getProvinceName(application, userInfo.nation, userInfo.province);
			cityName = FriendDataHelper.getCityName(application, userInfo.province, userInfo.city);	
			if (act){
				byte ret = this.saveArea(countryName, provinceName, cityName);
				if ((ret & 1) > 0){
					requestAreaUpdate(false, userInfo.nation, userInfo.province);	
					return;
				}else if ((ret & 2) > 0){
					requestAreaUpdate(true, userInfo.nation, userInfo.province);					
				}
				
				// Returning here keeps the saveArea call at the end from running a second time.
				return;
			}
		}
		
		this.saveArea(countryName, provinceName, cityName);
	}

	private void requestAreaUpdate(boolean atProvince, int countryCode, int provinceCode){
		startNet(0, new AreaLoadTask(this, atProvince, countryCode, provinceCode));
	}
	
	/**
	 * Joins country, province and city with single spaces into the area text, and leaves out the
	 * city when it equals the province. The returned flags mark gaps: 1 when the province is
	 * blank, 2 when the city is blank. Examples: country "C" with province and city both "P" gives
	 * "C P" and 0; a blank country and province with city "X" gives " X" and 1; all blank gives ""
	 * and 3.
	 */
	private byte saveArea(String countryName, String provinceName, String cityName){
		byte ret = 0;

		if (StringHelper.isBlank(countryName)) {
			countryName = "";
		}
		if (StringHelper.isBlank(provinceName)) {
			ret |= 1;
			if (StringHelper.isBlank(cityName)){
				ret |= 2;
			}else{
				countryName += " " + cityName;
			}
		}else{
			countryName += " " + provinceName;
			if (StringHelper.isBlank(cityName)){
				ret |= 2;
			}else if (!provinceName.equals(cityName)){
				countryName += " " + cityName;
			}
		}
		
		// Stores, saves and shows the text, so every caller updates both the record and the area
		// view.
		userInfo.area = countryName;
		FishDataAccess.saveShell(application, userInfo);
		areaView.setText(userInfo.area);
		
		return ret;
	}
	
	/**
	 * Encodes as PNG, for which the quality value 100 has no effect because the format is
	 * lossless. Returns null if compress throws.
	 */
	private static byte[] bitmapToPngBytes(Bitmap bitmap){
		ByteArrayOutputStream output = null;
		byte[] result = null;
		try {
			output = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			result = output.toByteArray();
		} catch (Exception e) {
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code first: 982 carries a new avatar file, and every other result
		// code is handled by request code.
		switch (resultCode) {
		case 982:
			byte[] photoBytes = null;
			picturePath = data.getStringExtra("filePath");
			if (!TextUtils.isEmpty(picturePath)) {
				String path = AppStorage.getIdPath(application, application.getAccountCode());
				File file = new File(picturePath);
				// The picked file is decoded, deleted, scaled to 150×150 and PNG-encoded.
				// photoBytes stays null when the file is missing or any step fails, and it is
				// passed to saveCompressedImage either way.
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
					file.delete();
					if (bitmap == null) {
						toast("裁剪图片不成功");
					} else {
						Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
						if (newBitmap == null) {
							toast("裁剪图片不成功");
						} else {
							photoBytes = bitmapToPngBytes(newBitmap);
						}
					}
				}
				AppStorage.saveCompressedImage(path, photoBytes);
				// The avatar is re-read from the saved path, so the view shows what was stored
				// rather than the in-memory bitmap.
				Bitmap bitmap = BitmapUtils.decodeFile(path);
				if (bitmap == null) {
					toast("设置头像失败");
				} else {
					headImage.setImageBitmap(bitmap);
				}
			}
			break;
		default:
			// Nothing changes without data or an "info" extra. An empty nickname is still
			// accepted, while an empty area is ignored.
			if (data == null){
				return;
			}
			String sInfo = data.getStringExtra("info");
			if (sInfo == null) {
				return;
			}
			switch (requestCode) {
			case 917:
				userInfo.nickname = sInfo;
				FishDataAccess.saveShell(application, userInfo);
				ExpressionSpanHelper.setExpressionText(nicknameView, sInfo, 0.8f, getResources().getDimension(R.dimen.yufang_detail_text_size), true);
				break;
			case 810:
				// Only "男" and "女" change the flags, to 1 and 2. Any other text leaves the sex
				// unchanged, but the record is still saved and the text is shown as given.
				if ("男".equals(sInfo)){
					userInfo.flags = FlagsRecord.setSex(userInfo.flags, 1);
					this.sex = 1;
				}else if ("女".equals(sInfo)){
					userInfo.flags = FlagsRecord.setSex(userInfo.flags, 2);
					this.sex = 2;
				}
				FishDataAccess.saveShell(application, userInfo);
				sexView.setText(sInfo);
				break;
			case 811:
				if (!TextUtils.isEmpty(sInfo)) {
					userInfo.area = sInfo;
					FishDataAccess.saveShell(application, userInfo);
					areaView.setText(userInfo.area);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * One lastClickTime is shared by the sex, nickname and area rows, so a tap on any of them
	 * blocks all three for 500 ms. Back and avatar taps are not throttled.
	 */
	private static final long CLICK_INTERVAL = 500;

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rl_sex:
			if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL) {
				i = new Intent(YutangInfoActivity.this, ShirtSelectSexActivity.class);
				// The current sex goes out as a byte extra; request code 810 is what
				// onActivityResult matches for the reply.
				i.putExtra("flag", (byte) this.sex);
				i.putExtra("from", 1);
				startActivityForResult(i, 810);
				lastClickTime = System.currentTimeMillis();
			}
			break;
		case R.id.rl_nickname:
			if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL) {
				i = new Intent(YutangInfoActivity.this, EditClearActivity.class);
				i.putExtra("flag", 917);
				i.putExtra("info", userInfo.nickname);
				startActivityForResult(i, 917);
				lastClickTime = System.currentTimeMillis();
			}
			break;
		case R.id.rl_area:
			if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL) {
				i = new Intent(YutangInfoActivity.this, YuyouLocalActivity.class);
				i.putExtra("flag", 2);
				startActivityForResult(i, 811);
				lastClickTime = System.currentTimeMillis();
			}
			break;
		case R.id.rl_head:
			// The dialog is created once and kept. show() is called only on taps after the one
			// that creates it, and only when it is not already showing.
			if (pickerDialog == null) {
				String[] items = getResources().getStringArray(R.array.set_personalmessage_arrays);
				int[] images = new int[] { R.drawable.app_paizhao_icon, R.drawable.app_zhaopian_icon, R.drawable.yuquan_cancel_icon };
				pickerDialog = new MessageDialog(this, items, images, 2);
				pickerDialog.setItemClickListener(new AvatarSourceClick(this));
			} else {
				if (!pickerDialog.isShowing()) {
					pickerDialog.show();
				}
			}
			break;
		}

	}

}
