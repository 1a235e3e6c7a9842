/*
 * A settings screen that turns address-book matching on or off. onCreate reads bit MODE_0 of the
 * stored attribute byte to choose which of two layouts to show. If matching is on and no local
 * contacts exist, it also sends request 900. The stop and submit buttons open a PromptDialog whose
 * confirm listener starts an operation with data 0 or 1. netaOperation turns that data into an
 * AccountRequest.setFlag call. netaOperationRet applies a successful result by rewriting the bit,
 * saving the byte and swapping the layouts.
 */
package com.cytanix.app.shezhi.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.AccountRequest;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.a.Flags;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 自动匹配通讯录设置页面
 */
public class AutoMatchActivity extends CytanixActivity{
	private TextView mTitleTv;
	private TextView mSubmitTv;
	private LinearLayout mBackDefultLayout; /** 未启用匹配时显示的布局   */
	private LinearLayout mBackNorLayout;   /** 已启用匹配时显示的布局   */

	private View mMainView;
	/**
	 * Built in onCreate from a separate layout; btn_cancel dismisses it.
	 */
	private PopupWindow mAlertWindow;

	/** 由 Intent 传入的 flag, 默认 0 */
	private int mFlag;

	/** 通讯录匹配状态  (0)未启用   其他值为已启用 */
	private int mMatchState;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.app_iv_back:// 返回
				finish();
				break;
			// Stop passes 0 and submit passes 1; the value travels through ConfirmClickListener
			// into the operation data.
			case R.id.btn_wc_mygoa_cancel:// 【停用】
				showConfirmDialog(0);
				break;
			case R.id.btn_submit:// 提交按钮
				showConfirmDialog(1);
				break;
			case R.id.btn_cancel:// 弹窗【取消】
				mAlertWindow.dismiss();
				break;
		}
	}

	/** 弹出停用或者提交确认按钮弹窗  (0)停用   (1)提交*/
	private void showConfirmDialog(int flag){
		PromptDialog promptDialog = new PromptDialog(this, 1);	

		if(flag == 1){
			promptDialog.setScaledContentText(getResources().getString(R.string.set_whouse_notsave));
		}
		else{
			promptDialog.setScaledContentText("确定停用手机通讯录匹配吗？");							
		}			
		promptDialog.setConfirmListener(new ConfirmClickListener(this, promptDialog, flag));
	}

	/**
	 * 向服务器设置通讯录匹配开关   (0)停用   (1)启用
	 */
	@Override
	protected Object netaOperation(Object data) {
		AccountRequest mobileRequest = new AccountRequest(application);
		// Returned unchanged when data is neither 0 nor 1; the result handler treats any value
		// other than 0 as failure.
		int ret = 9999;
		
		// data must be an Integer, or the unboxing cast throws ClassCastException.
		switch ((Integer)data) {
		case 0:// 停用
			ret = mobileRequest.setFlag(0);

			break;
		case 1:// 启用
			ret = mobileRequest.setFlag(1);

			break;
		}
		
		return ret;
	}

	@Override
	protected void netaOperationRet(int id, Object data, Object result) {
		if (id == 0){
			switch ((Integer) data) {
			case 0://停用匹配
				// Only result 0 counts as success; the layouts and the stored bit change only
				// then.
				if((Integer)result !=9999 && (Integer)result==0){
					mBackDefultLayout.setVisibility(View.VISIBLE);
					mBackNorLayout.setVisibility(View.GONE);
					// This local byte shadows the int field mFlag, which stays unchanged.
					byte mFlag = 0;
					byte mode = FriendDataHelper.getAttrib(application);
					byte bMode = Flags.setBit(mode, Flags.MODE_0, mFlag);
					FriendDataHelper.setAttrib(application, bMode);		
				}else{
					toast("停用通讯录匹配失败");	
				}
				break;

			case 1:// 启用匹配
				if((Integer)result !=9999 && (Integer)result==0){
					byte mFlag = 1; 
					byte mode = FriendDataHelper.getAttrib(application);
					// Sets bit 0 to 1 and saves the byte, so the next onCreate shows the enabled
					// layout.
					byte bMode = Flags.setBit(mode, 0, mFlag);
					FriendDataHelper.setAttrib(application, bMode);									
					
					// 启用匹配通讯录成功  立刻启动通讯录匹配
					application.sendRequest(900, null);				
					
					mBackDefultLayout.setVisibility(View.GONE);
					mBackNorLayout.setVisibility(View.VISIBLE);
				}else{
					toast("启用通讯录匹配失败");	
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Defaults to 0 when the launching Intent has no "flag" extra.
		mFlag = this.getIntent().getIntExtra("flag", 0);
		
		byte mode = FriendDataHelper.getAttrib(application);		
		mMatchState = Flags.getBit(mode, Flags.MODE_0);  // 获取状态 0 自动匹配未启用  其他值 自动匹配已启用		
		mMainView = getLayoutInflater().inflate(R.layout.shezhi_auto_match_activity, null);
		setContentView(mMainView);

		// 弹窗
		View startAlertView = getLayoutInflater().inflate(R.layout.app_main_tuichu_menu, null); 
		// -1 for width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the
		// whole window.
		mAlertWindow = new PopupWindow(startAlertView, -1, -1); 
		TextView mainContentTv = (TextView) startAlertView.findViewById(R.id.tv_main_content);
		mainContentTv.setText("看看手机通讯录中谁在使用百鱼(不储存通讯录的任何内容)");
		startAlertView.findViewById(R.id.btn_ok).setOnClickListener(this);
		startAlertView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		startAlertView.findViewById(R.id.view_transparent_top).setOnClickListener(this);
		startAlertView.findViewById(R.id.view_transparent_bottom).setOnClickListener(this);
		
		// 标题
		mTitleTv = (TextView)findViewById (R.id.app_tv_barname);
		mTitleTv.setText(R.string.set_addressbookmatchfriend);
		
		// 返回
		View backImg = findViewById(R.id.app_iv_back);
		backImg.setOnClickListener(this);
		
		// 未启用时显示的布局
		mBackDefultLayout = (LinearLayout) findViewById(R.id.llyt_addphone_defult);
		
		// 已启用时显示的布局
		mBackNorLayout = (LinearLayout) findViewById(R.id.llyt_addphone_nor);
	
		if (mMatchState == 0) { // 未启用
			mBackDefultLayout.setVisibility(View.VISIBLE);
			mBackNorLayout.setVisibility(View.GONE);
		} else {// 已启用
			mBackDefultLayout.setVisibility(View.GONE);
			mBackNorLayout.setVisibility(View.VISIBLE);
			
			int contactcount = ContactDao.getContactCount(application);
			
			// Sends the same request 900 that is sent right after enabling, so an empty contact
			// table gets filled.
			if(contactcount==0){
				application.sendRequest(900, null);		
			}					
		}
		
		// 【停用】
		View mWCCancelTV = findViewById(R.id.btn_wc_mygoa_cancel);
		mWCCancelTV.setOnClickListener(this);
		
		// 提交按钮
		mSubmitTv = (TextView) findViewById(R.id.btn_submit);
		mSubmitTv.setOnClickListener(this);
	}

	
	/**
	 * 停用/提交确认按钮回调   (0)停用   (1)提交
	 */
	private static class ConfirmClickListener implements View.OnClickListener {
		
		/**
		 * The listener holds the activity explicitly, being a static nested class, and reads
		 * checkFlag at click time.
		 */
		private final AutoMatchActivity activity;
		private final PromptDialog promptDialog;
		private final int checkFlag;
		
		ConfirmClickListener(AutoMatchActivity activity, PromptDialog promptDialog, int flag) {
			this.activity = activity;
			this.promptDialog = promptDialog;
			this.checkFlag = flag;
		}
		
		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the operation starts, so it closes whatever the
			// request returns.
			promptDialog.dismiss();
			if(checkFlag == 1){
				// The second argument is the data that netaOperation switches on: 1 enables
				// matching and 0 disables it.
				activity.startNetaOperation(2, 1); // 启用			
			}
			else{
				activity.startNetaOperation(2, 0); // 停用			
			}
		}
	}

	
}
