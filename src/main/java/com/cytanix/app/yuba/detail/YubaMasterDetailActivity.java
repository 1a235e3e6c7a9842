/*
 * Shows a fish-club detail screen with the club avatar, name, declaration and a grid of members,
 * and picks which controls are visible from the application's current mode. onCreate binds the
 * views, calls applyRoleLayout, sizes the member grid from the screen width, starts a
 * LoadClubInfoTask through startNet, and then registers a receiver whose action is this class's
 * name. The details are reloaded when key 2 arrives and when request codes 100 or 101 return. Name
 * and declaration edits come back with their text under "info". A cropped avatar is scaled,
 * encoded as PNG and passed to UploadAvatarTask.
 */
package com.cytanix.app.yuba.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.app.yuyou.EditClearActivity;
import com.cytanix.app.yuyou.EditCountActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.struct.protocol.ClubInfo;
import com.cytanix.util.struct.protocol.ClubMember;
import com.cytanix.util.widget.utils.MessageDialog;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 鱼吧详细资料界面
 */
public class YubaMasterDetailActivity extends FishClubBaseActivity {

	TextView nameView, signView;
	private GridView memberGrid;
	private Button submitButton;// 底部按钮
	private View adminView, inviteView, reportView, mgrView;// 管理员、邀请、举报、管理区域
	private ImageView headDetailView, nameDetailView, signDetailView; // 群资料详情
	ImageView headView;// 群头像
	YubaMasterAdapter memberAdapter;// 群成员adapter
	MessageDialog actionSheet;// 群头像底部菜单
	int pendingCount = 0;

	ArrayList<ClubMember> members;
	/**
	 * createCode is set in onCreate from the application's club code. It keys the local avatar
	 * path and is sent as the "code" extra to the edit and management screens.
	 */
	ClubInfo clubInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_detail_holl_activity);
		members = new ArrayList<ClubMember>();
		clubInfo = new ClubInfo();
		// This must be set before loadDetail runs, because the task is given this activity and the
		// club code is the only identifying field filled in here.
		clubInfo.createCode = application.getClubCode();

		((TextView) findViewById(R.id.app_tv_barname)).setText("详细资料");

		headView = (ImageView) findViewById(R.id.iv_head);
		nameView = (TextView) findViewById(R.id.tv_name);
		signView = (TextView) findViewById(R.id.tv_sign);
		submitButton = (Button) findViewById(R.id.btn_submit);
		mgrView = findViewById(R.id.llyt_mgr);
		adminView = findViewById(R.id.rlyt_yuqun_admin);
		inviteView = findViewById(R.id.rlyt_yuqun_invite);
		reportView = findViewById(R.id.rlyt_yuxin_report);
		headDetailView = (ImageView) findViewById(R.id.iv_head_detail);
		nameDetailView = (ImageView) findViewById(R.id.iv_name_detail);
		signDetailView = (ImageView) findViewById(R.id.iv_sign_detail);

		applyRoleLayout();

		submitButton.setOnClickListener(this);
		adminView.setOnClickListener(this);
		findViewById(R.id.rlyt_yuqun_zxing).setOnClickListener(this);
		findViewById(R.id.rlyt_yuqun_icon).setOnClickListener(this);

		// 大厅群的成员列表
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Converts the usable width from pixels to dp and truncates. For example, 1080 px at
		// density 3.0 gives 1079.5 / 3 = 359.8, which becomes 359 dp.
		int columns = (int) ((metrics.widthPixels - 0.5f) / metrics.density);
		// Integer division by a 70 dp cell, for example 359 / 70 = 5 columns. The adapter receives
		// the same count so its layout matches the grid.
		columns /= (48 + 22);// 头像大小70
		memberGrid = (GridView) findViewById(R.id.gv_member);
		memberGrid.setNumColumns(columns);
		memberAdapter = new YubaMasterAdapter(this, columns);
		memberGrid.setAdapter(memberAdapter);

		findViewById(R.id.app_iv_back).setOnClickListener(this);

		// The first load starts before the receiver is registered. A broadcast sent in between
		// would not reach this screen.
		loadDetail();

		// 刷新Receiver
		IntentFilter intentFilter = new IntentFilter(YubaMasterDetailActivity.class.getName());
		// Registered for an action equal to this class's fully qualified name. onDestroy
		// unregisters it before super.onDestroy.
		registerReceiver(refreshReceiver, intentFilter);
	}

	/**
	 * 按当前身份显示界面
	 */
	void applyRoleLayout() {
		// Mode 3 hides the exit button, shows the management, admin, invite and report rows, and
		// attaches the name, declaration, head and room listeners. Mode 1 and every other mode
		// show "退出鱼吧" and hide management, but only mode 1 shows and wires the report row. This
		// runs again on key 2, so the visibility reflects the latest mode.
		switch (application.getMode()) {
		case 1:
			submitButton.setText("退出鱼吧");
			mgrView.setVisibility(View.GONE);
			adminView.setVisibility(View.GONE);
			inviteView.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the head row's arrow space reserved, so the row's
			// layout does not shift between roles.
			headDetailView.setVisibility(View.INVISIBLE);
			nameDetailView.setVisibility(View.GONE);
			signDetailView.setVisibility(View.GONE);
			reportView.setVisibility(View.VISIBLE);
			reportView.setOnClickListener(this);
			break;
		case 3:
			submitButton.setVisibility(View.GONE);
			mgrView.setVisibility(View.VISIBLE);
			adminView.setVisibility(View.VISIBLE);
			inviteView.setVisibility(View.VISIBLE);
			reportView.setVisibility(View.VISIBLE);
			headDetailView.setVisibility(View.VISIBLE);
			nameDetailView.setVisibility(View.VISIBLE);
			signDetailView.setVisibility(View.VISIBLE);
			findViewById(R.id.rlyt_name).setOnClickListener(this);
			findViewById(R.id.rlyt_sign).setOnClickListener(this);
			findViewById(R.id.rlyt_head).setOnClickListener(this);
			reportView.setOnClickListener(this);
			inviteView.setOnClickListener(this);
			findViewById(R.id.rly_roomcreate).setOnClickListener(this);// 房间
			break;
		default:
			submitButton.setText("退出鱼吧");
			mgrView.setVisibility(View.GONE);
			adminView.setVisibility(View.GONE);
			inviteView.setVisibility(View.GONE);
			reportView.setVisibility(View.GONE);
			headDetailView.setVisibility(View.INVISIBLE);
			nameDetailView.setVisibility(View.GONE);
			signDetailView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 刷新群大厅资料
	 */
	final void loadDetail() {
		// Loading is asynchronous. The task is given this activity, and the views are not updated
		// here.
		startNet(2, new LoadClubInfoTask(this));
	}

	/**
	 * 显示群头像、名称、宣言并刷新成员
	 */
	private void showClubInfo() {
		// The avatar is read from a local file keyed by account code and club code. If the file is
		// missing or cannot be decoded, headView keeps whatever image it already had.
		String headPath = AppStorage.getFishBarPath(application.getAccountCode(), clubInfo.createCode);
		if (new File(headPath).exists()) {
			Bitmap bitmap = BitmapUtils.decodeFile(headPath);
			if (bitmap != null) {
				headView.setImageBitmap(bitmap);
			}
		}
		// A null or empty name is shown as "", so the view never displays "null".
		nameView.setText(TextUtils.isEmpty(clubInfo.name) ? "" : clubInfo.name);
		signView.setText(TextUtils.isEmpty(clubInfo.sign) ? "" : clubInfo.sign);
		memberAdapter.notifyDataSetChanged();
	}

	final void onDismissed() {
		// Starts the quit request for this club with the same startNet argument as the other
		// network calls in this class.
		startNet(2, new QuitClubTask(this));
	}

	@Override
	public final void onKeyReceived(long key) {
		if (key == 2) {
			// The role layout is reapplied before reloading, because the mode may have changed
			// since the screen was built.
			applyRoleLayout();
			loadDetail();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 is the admin list started from the icon row with flag 1.
		if (requestCode == 100) {// 管理员界面返回
			loadDetail();
		} else if (requestCode == 101) {
			loadDetail();
		} else if (requestCode == 919) {// 修改群名称返回
			// A null intent, such as a cancelled edit, leaves the current name unchanged.
			if (data != null) {
				clubInfo.name = data.getStringExtra("info");
				nameView.setText(TextUtils.isEmpty(clubInfo.name) ? "" : clubInfo.name);
			}
		} else if (requestCode == 920) {// 修改群宣言返回
			if (data != null) {
				clubInfo.sign = data.getStringExtra("info");
				signView.setText(TextUtils.isEmpty(clubInfo.sign) ? "" : clubInfo.sign);
			}
		} else if (resultCode == 982) {// 裁剪图片返回
			String filePath = data.getStringExtra("filePath");
			byte[] brr = null;
			// A blank path skips everything, including the failure toast. An existing path that
			// yields no bytes shows "设置头像失败".
			if (!StringHelper.isBlank(filePath)) {
				File file = new File(filePath);
				if (file.exists()) {
					// 获取裁剪后的图片
					Bitmap cropedBitmap = BitmapFactory.decodeFile(filePath);
					// 删除临时图片文件
					file.delete();
					// 缩放
					if (cropedBitmap == null) {
						toastNow("裁剪图片不成功");
					} else {
						// Scales to a fixed 150 x 150 with filtering. createScaledBitmap can
						// return the same instance, so the source is recycled only when it is a
						// different object.
						Bitmap bitmap = Bitmap.createScaledBitmap(cropedBitmap, 150, 150, true);
						if (bitmap == null) {
							toastNow("裁剪图片不成功");
						} else {
							if (cropedBitmap != bitmap && !cropedBitmap.isRecycled()) {
								cropedBitmap.recycle();
							}
							brr = compressToPng(bitmap);
						}
					}
				}
				// The upload starts only when PNG encoding produced at least one byte.
				if (brr != null && brr.length != 0) {
					startNet(2, new UploadAvatarTask(this, brr));
				} else {
					toastNow("设置头像失败");
				}
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rly_roomcreate:
			startActivity(new Intent(this, FishClubRoomCreateMgrActivity.class));
			break;
		case R.id.btn_submit:
			// The exit prompt applies to every mode except 3. In mode 3 the button is hidden by
			// applyRoleLayout.
			if (application.getMode() != 3) {
				PromptDialog dialog = new PromptDialog(this, 1);
				dialog.setScaledContentText("退出鱼吧后，将清空购买的门票！");
				// The confirm action is handled by MasterDetailDismissListener, which holds both
				// this activity and the dialog.
				dialog.setConfirmListener(new MasterDetailDismissListener(this, dialog));
			}
			break;
		case R.id.rlyt_yuqun_icon:
			Intent mgrIntent = new Intent(this, YubaMgrSelectActivityBySingle.class);
			// Flag 1 makes YubaMgrSelectActivityBySingle title itself "查看管理员". Its return triggers
			// a reload through request code 100.
			mgrIntent.putExtra("flag", 1);
			startActivityForResult(mgrIntent, 100);
			break;
		case R.id.rlyt_head:
			// The sheet has camera, album and cancel items. It is built on the first click and
			// reused afterwards, and later clicks show it only if it is not already showing.
			if (actionSheet == null) {
				String[] items = getResources().getStringArray(R.array.set_personalmessage_arrays);
				int[] icons = new int[] { R.drawable.app_paizhao_icon, R.drawable.app_zhaopian_icon, R.drawable.yuquan_cancel_icon };
				actionSheet = new MessageDialog(YubaMasterDetailActivity.this, items, icons, 2);
				actionSheet.setItemClickListener(new AvatarSourceClickListener(this));
			} else if (!actionSheet.isShowing()) {
				actionSheet.show();
			}
			break;
		case R.id.rlyt_name:// 群名称
			Intent nameIntent = new Intent(this, EditClearActivity.class);
			// The flag and request code are both 919, the value onActivityResult checks. The
			// editor returns the new text under "info".
			nameIntent.putExtra("flag", 919);
			nameIntent.putExtra("info", clubInfo.name);
			nameIntent.putExtra("code", clubInfo.createCode);
			startActivityForResult(nameIntent, 919);
			break;
		case R.id.rlyt_sign:// 群签名宣言
			Intent signIntent = new Intent(this, EditCountActivity.class);
			// The same pattern as the name edit, using 920 for the declaration.
			signIntent.putExtra("flag", 920);
			signIntent.putExtra("info", clubInfo.sign);
			signIntent.putExtra("code", clubInfo.createCode);
			startActivityForResult(signIntent, 920);
			break;
		case R.id.rlyt_yuxin_report:// 举报鱼吧
			Intent reportIntent = new Intent(this, ClubBlackListActivity.class);
			startActivity(reportIntent);
			break;
		case R.id.rlyt_yuqun_zxing:// 二维码
			Intent qcodeIntent = new Intent(this, ClubQCodeActivity.class);
			startActivity(qcodeIntent);
			break;
		case R.id.rlyt_yuqun_admin:// 群管理员
			Intent adminIntent = new Intent(this, YubaChatTicketSetUp.class);
			adminIntent.putExtra("code", clubInfo.createCode);
			startActivity(adminIntent);
			break;
		case R.id.rlyt_yuqun_invite:// 邀请
			Intent inviteIntent = new Intent(this, YubaTicketTotalAcountActivity.class);
			inviteIntent.putExtra("code", clubInfo.createCode);
			startActivity(inviteIntent);
			break;
		}
	}

	/** 根据裁剪图片获得png字节数组 */
	private static byte[] compressToPng(Bitmap cropedBitmap) {
		// Encodes the bitmap as PNG, a lossless format. Returns the bytes, or null if compress or
		// toByteArray throws.
		byte[] brr = null;
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			cropedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			brr = bos.toByteArray();
		} catch (Exception e) {
			// 失败时返回已得到的结果
		} finally {
			if (bos != null) {
				try {
					// Closing a ByteArrayOutputStream releases nothing external. An IOException
					// here is only printed.
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return brr;
	}

	@Override
	protected void onDestroy() {
		// Unregistering pairs with the registration in onCreate, and the adapter is cleared before
		// the activity is destroyed.
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
		if (memberAdapter != null) {
			memberAdapter.clear();
		}
		super.onDestroy();
	}

	/** 刷新Receiver */
	private BroadcastReceiver refreshReceiver = new MasterDetailReceiver(this);

}
