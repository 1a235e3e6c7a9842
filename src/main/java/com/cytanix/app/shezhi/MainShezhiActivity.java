package com.cytanix.app.shezhi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.about.AboutActivtiy;
import com.cytanix.app.shezhi.personinfo.PersonalInfoActivity;
import com.cytanix.app.shezhi.xiaoxi.MessageReminderActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.FavoritesActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;

public class MainShezhiActivity extends CytanixActivity implements View.OnClickListener {
	
	private TextView nameView;
	
	private ImageView headView;
	
	PromptDialog exitDialog;
	
	private void refreshHeadImage(){
		long sessionId = application.getAccountCode();
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(application, sessionId));
		if (bitmap != null) {
			headView.setImageBitmap(bitmap);
		}else{
			headView.setImageResource(R.drawable.ic_head_default);
		}
	}
	
	
	private void refreshNickname(){
		String myXinxi = FriendDataHelper.getInfoName(application);
		if (StringHelper.isBlank(myXinxi)) {
			myXinxi = FriendDataHelper.getPlayerNickname(application, application.getAccountCode());
		}
		float confHeight = getResources().getDimension(R.dimen.title_text_size);
		ExpressionSpanHelper.setExpressionText(nameView, myXinxi, 0.8f, confHeight, true);
	}
	
	// 确认退出后发起网络请求
	static void startLogout(MainShezhiActivity activity) {
		activity.startNet(1, new LogoutNetCallback(activity));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 808 && resultCode == 808){
			refreshHeadImage();
		}else if(requestCode == 808 && resultCode == 805){
			refreshNickname();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rl_main_info:
			startActivityForResult(new Intent(this, PersonalInfoActivity.class), 808);
			break;
		// 收藏
		case R.id.rl_collect:
			Intent collect = new Intent(this, FavoritesActivity.class);
			collect.putExtra("userCode", application.getAccountCode());
			collect.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(collect);
			BaseProvider.copyDbToSdcard(getFilesDir().getPath() + "/");
			break;
		// 消息提醒
		case R.id.rl_xiaoxi:
			Intent xiaoxi = new Intent(this, MessageReminderActivity.class);
			xiaoxi.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(xiaoxi);
			break;
		// 通用设置
		case R.id.rl_set:
			Intent set = new Intent(this, YufangTongyongSetActivtiy.class);
			set.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(set);
			break;
		// 隐私安全
		case R.id.rl_safe:
			Intent safe = new Intent(this, YufangPrivacyActivity.class);
			safe.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(safe);
			break;
		// 关于
		case R.id.rl_about:
			Intent about = new Intent(this, AboutActivtiy.class);
			about.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(about);
			break;
		// 退出
		case R.id.btn_shezhi_exit:
			if(exitDialog == null){
				exitDialog = new PromptDialog(this, 1);
				exitDialog.setScaledContentText("确定要退出当前帐号？");
				exitDialog.setConfirmListener(new DismissRefreshListener(this));
			}else if(!exitDialog.isShowing()){
				exitDialog.show();
			}
			break;

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main_activity_shezhi);
		TextView title = (TextView) findViewById(R.id.app_tv_barname);
		title.setText("鱼方");
		nameView = (TextView) findViewById(R.id.tv_name);
		refreshNickname();
		headView = (ImageView) findViewById(R.id.iv_head);
		refreshHeadImage();
		String tel = FriendDataHelper.getInfoPhone(application);
		if(!StringHelper.isBlank(tel)){
			TextView telephone = (TextView) findViewById(R.id.tv_tel_detail);
			telephone.setText(tel);
		}
		
		if(DownloadDao.countDownloadableResources(application) > 0){
			ImageView iv_new = (ImageView) findViewById(R.id.iv_new);
			iv_new.setImageResource(R.drawable.ic_new_msg);
			iv_new.setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.btn_shezhi_exit).setOnClickListener(this);
		findViewById(R.id.rl_main_info).setOnClickListener(this);
		findViewById(R.id.rl_collect).setOnClickListener(this);
		findViewById(R.id.rl_xiaoxi).setOnClickListener(this);
		findViewById(R.id.rl_set).setOnClickListener(this);
		findViewById(R.id.rl_safe).setOnClickListener(this);
		findViewById(R.id.rl_about).setOnClickListener(this);

		if (SettingsStore.getLastTime(application, 43L) == 1) {
			title.setOnLongClickListener(new MainShezhiLongClickListener(this));
		}
	}
	@Override
	protected void onDestroy() {
		if (exitDialog != null) {
			exitDialog.dismiss();
			exitDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (exitDialog != null) {
			exitDialog.dismiss();
			exitDialog = null;
		}
		super.onPause();
	}
}
