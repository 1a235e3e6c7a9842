/*
 * Shows an incoming request to raise a babyfish jointly, and lets the user accept it. onCreate
 * checks the "code" and "crowCode" extras, then fills in the requester's name, sex and avatar, the
 * fish picture chosen by the "thumb" index, and the product name derived from crowCode. Submitting
 * starts operation 12. netaOperation calls setFishDirection and, on success, rewrites the stored
 * chat message; netaOperationRet maps the returned status to a toast. The submitting flag links
 * the click and the result so that only one request runs at a time.
 */
package com.cytanix.app.yuzai.show;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.app.yuyou.detail.YuyouDetailImageActivity;
import com.cytanix.app.yuzai.order.YuzaiOrderDetailActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

/**
 * 渔宅私有请求
 */
public class YuzaiPrivateAskActivity extends CytanixActivity implements View.OnClickListener {
	
	private long fishCode;
	/**
	 * Non-zero code from the "crowCode" extra. It is used for the request, the chat message update
	 * and deriving goodsCode.
	 */
	private long crowCode;
	/**
	 * Index into YuyouResources.bgImageIds. It is -1 when the extra is absent.
	 */
	private byte thumbIndex;
	private String info;
	private long goodsCode;
	
	/**
	 * True from the moment submit starts operation 12 until its result arrives. While true,
	 * further submit clicks are ignored.
	 */
	private boolean submitting;

	@Override
	protected Object netaOperation(Object param) {
		int errorCode = 0;
		// Only operation 12 does work. Any other param returns 0 without a server call.
		if (YuyouMgr.isIntParam(param, 12)) {
			FishManager fishMgr = new FishManager(application);
			errorCode = fishMgr.setFishDirection(crowCode, fishCode, thumbIndex);
			if (errorCode == 0) {
				String str;
				if (StringHelper.isBlank(info)) {
					str = "已提交申请，同意合养私崽";
				} else {
					str = "已提交申请，同意合养私崽：" + info;
				}
				// After the server accepts, the stored friend message for crowCode is replaced
				// with the confirmation text. The info text is appended only when it is not blank.
				ChatMessageDao.updateFriendMessageContent(application, 11, 6, crowCode, str, 1);
			}
		}
		return errorCode;
	}

	@Override
	protected void netaOperationRet(int errorCode, Object param, Object result) {
		if (YuyouMgr.isIntParam(param, 12)) {
			// Cleared first, so the user can submit again after any outcome, including a failure.
			submitting = false;
			if (errorCode == 0) {
				//设置鱼崽合养指向
				errorCode = (Integer) result;
				// Every status listed here shows its own message and closes the screen.
				if (errorCode == 0) {
					toast("提交同意申请成功");
					finish();
					return;
				} else if (errorCode == 31) {
					toast("抱歉，未找到此鱼崽！");
					finish();
					return;
				} else if (errorCode == 35) {
					toast("该鱼崽已不符合合养条件");
					finish();
					return;
				} else if (errorCode == 47) {
					toast("加过群的鱼崽无法合养");
					finish();
					return;
				} else if (errorCode == 30) {
					toast("已经有合养人");
					finish();
					return;
				} else if (errorCode == 37) {
					toast("无法跟自己一起合养！");
					finish();
					return;
				} else if (errorCode == 52) {
					toast("只能跟好友合养！");
					finish();
					return;
				}
			}
			// Reached on a framework error or on an unlisted status. The screen stays open so the
			// user can retry.
			toast("提交同意申请失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.iv_touxiang:
			String avatarRawPath = AppStorage.getBasePath(application , fishCode);
			String avatarPath = AppStorage.getEntityBasePath(application , fishCode);
			Intent intent = new Intent(this, YuyouDetailImageActivity.class);
			intent.putExtra("thumb", avatarRawPath);
			intent.putExtra("raw", avatarPath);
			intent.putExtra("code", fishCode);
			startActivity(intent);
			break;
		case R.id.btn_submit:
			if (!submitting) {
				submitting = true;
				startNetaOperation(2, 12);
			}
			break;
		case R.id.rlyt_detail:
			intent = new Intent(this, YuzaiOrderDetailActivity.class);
			intent.putExtra("code", goodsCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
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
		
		fishCode = intent.getLongExtra("code", 0);
		crowCode = intent.getLongExtra("crowCode", 0);
		// Both codes must be non-zero. Otherwise the screen closes before any layout is set.
		if (fishCode == 0 || crowCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		setContentView(R.layout.yuzai_activity_privateask);
		
		TextView tvBarName = (TextView) findViewById(R.id.app_tv_barname);
		tvBarName.setText("鱼崽合养请求");
		
		PlayerBase player = FriendDataHelper.getPlayer(application, fishCode);
		String name = player.nickname;
		int sex = (int) player.gender;
		TextView tvName = (TextView) findViewById(R.id.tv_name);
		tvName.setText(name);
		ImageView ivSex = (ImageView) findViewById(R.id.iv_yuyou_sex);
		ivSex.setImageResource(YuyouDrawables.getSexIcon(sex));
		
		Bitmap avatar = BitmapUtils.decodeFile(AppStorage.getBasePath(application, fishCode));
		// The avatar becomes clickable only when the file decoded. With no avatar there is nothing
		// to open full size.
		if (avatar != null) {
			ImageView ivTouxiang = (ImageView) findViewById(R.id.iv_touxiang);
			ivTouxiang.setImageBitmap(avatar);
			ivTouxiang.setOnClickListener(this);
		}
		
		// The default of -1 fails the range check below, so no fish image is shown. Ints of 128
		// and above wrap negative in the byte cast and are skipped the same way.
		thumbIndex = (byte) intent.getIntExtra("thumb", -1);
		info = intent.getStringExtra("info");
		TextView tvYuzaiName = (TextView) findViewById(R.id.tv_yuzai_name);
		tvYuzaiName.setText(info);
		
		if (thumbIndex >= 0 && thumbIndex < YuyouResources.bgImageIds.length) {
			Bitmap image = BitmapUtils.decodeResource(this, YuyouResources.bgImageIds[thumbIndex]);
			ImageView ivYuzai = (ImageView) findViewById(R.id.iv_yuzai);
			ivYuzai.setImageBitmap(image);
		}
		
		// Clears bits 19 to 33 of crowCode. For example, 0x100080005 becomes 0x5.
		goodsCode = crowCode & ~0x3fff80000L;
		String productName = ProductDao.getProductName(application, goodsCode);
		TextView tvShangpinName = (TextView) findViewById(R.id.tv_shangpin_name);
		tvShangpinName.setText(productName);
		
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.rlyt_detail).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
}
