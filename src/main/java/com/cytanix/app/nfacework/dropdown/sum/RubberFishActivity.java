/*
 * Lets the user spend a rubber fish to clear one record of a chosen kind for the group held in
 * code. onCreate loads the icons, takes the rubber count from the launch intent and the count for
 * each kind from WorkChatDb, and shows each count as a badge. A click on a kind checks that both a
 * rubber fish and a record exist, then stores the kind in pendingType and builds a confirm dialog.
 * netaOperation sends the clear request for a kind. On success, netaOperationRet lowers the
 * in-memory count, the stored count and the badge together.
 */
package com.cytanix.app.nfacework.dropdown.sum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.action.FaceChatActions;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.IOException;
import java.io.InputStream;

public class RubberFishActivity extends BaseActivity {
	
	PromptDialog confirmDialog;
	
	/** 橡皮鱼及各项记录的计数角标 */
	private BadgeView neverUserBadge, outlineBadge, cheatBadge, errorBadge, warningBadge, missBadge;
	
	/** 标题 */
	private TextView titleText;
	
	/** 违规 */
	private LinearLayout outlineLayout;
	
	/** 作弊 */
	private LinearLayout cheatLayout;
	
	/** 出错 */
	private LinearLayout errorLayout;
	
	/** 警告 */
	private LinearLayout warningLayout;
	
	/** 旷工 */
	private LinearLayout missLayout;
	
	/** 群码 */
	private long code; 
	
	/** 橡皮鱼数 */
	private int rubberCount;
	
	/** 违规数 */
	private int outlineCount;
	
	/** 作弊数 */
	private int cheatCount;
	
	/** 出错数 */
	private int errorCount;
	
	/** 警告数 */
	private int warningCount;
	
	/** 旷工数 */
	private int missCount;
	
	/** 鱼的图标 */
	private ImageView outlineImage, cheatImage, errorImage, warningImage, missImage, rubberImage;
	
	/** 清除前确认的标记 */
	private int pendingType = 0;
	
	/**
	 * Builds a confirm dialog whose listener carries the record kind (20 to 24) to clear. If a
	 * dialog is already showing, nothing changes, so that dialog keeps the kind it was built with
	 * even though the caller has already overwritten pendingType.
	 */
	private void showConfirm(int type, String content) {
		if (null == confirmDialog || !confirmDialog.isShowing()) {
			confirmDialog = new PromptDialog(this, 1);
			confirmDialog.setScaledContentText(content);
			confirmDialog.setConfirmListener(new RubberFishItemListener(this, type));			
		}
	}
	
	/** 清除记录的子方法 */
	private void reduceRecord(long todayMillis, int signType) {
		// Reads the stored count for this kind with last argument 0, and the update below writes
		// back with the same 0. Example: a stored 3 becomes 2. At 0 nothing is written, so this
		// count is never pushed below zero.
		int thisTimeCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), code, signType, 0);
		if (thisTimeCount > 0) {
			WorkChatDb.updateSignCardStatByMessage(getApplicationContext(), application.getAccountCode(), code, signType, 0, thisTimeCount-1);
			WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), code, signType, 0);
			// Today's total (type 10) also drops by one. The clamp covers an empty day: a total of
			// 0 gives -1 here, which is stored as 0.
			int thisDayCount = WorkChatDb.countSignCards(getApplicationContext(), application.getAccountCode(), code, 10)-1;
			if (thisDayCount < 0) {
				thisDayCount = 0;
			}
			WorkChatDb.updateSignCardStatByMessage(getApplicationContext(), application.getAccountCode(), code, signType, 10, thisDayCount);
		}
	}
	
	/**
	 * Sets imageView to the asset image for a record type, where 20 to 24 are the kinds and 25 is
	 * the rubber fish. A null view, a null or blank path, or an IOException caught below leaves
	 * the view as it was.
	 */
	private static void loadImage(Context context, ImageView imageView, int msgType){
		try {
			if(null != imageView){
				String facePath = FishWorkUtil.getFaceImagePath(msgType);
				if(null != facePath && !facePath.trim().equals("")){
					InputStream faceBack = context.getAssets().open(facePath);
					if(null != imageView){
						imageView.setImageDrawable(ResourceUtils.loadDrawable(context, faceBack));
					}
				}
			}
		} catch (IOException e) {
			String msg = "Exception:" + e;
		}
	}

	/**
	 * With isBadge true the badge is shown at position 2 with the given text. With false it is
	 * hidden. Every call in this class passes true, so a badge that reads 0 stays visible.
	 */
	private static void updateBadge(BadgeView badge, Boolean isBadge, String text, int position) {
		if (isBadge == true) {
			badge.show();
			badge.setBadgePosition(2);
			badge.setText(text);
		}else {
			badge.hide();
		}
	}
	
	@Override
	protected Object netaOperation(Object param) {
		// param must be an Integer kind from 20 to 24; any other type throws ClassCastException on
		// this cast.
		int signType = (Integer) param;
		FaceChatActions action = new FaceChatActions(application);
		return action.queryFaceSum(code, signType);
	}

	@Override
	protected void netaOperationRet(int taskId, Object param, Object ret) {
		// Only a SumRequest result is handled, and its param field carries the status.
		if (ret instanceof SumRequest){
			SumRequest request = (SumRequest) ret;
			// Status 0 is success: the rubber count and the chosen kind's count each drop by one,
			// the stored record is reduced to match, and both badges show the new numbers.
			if (request.param == 0) { // 提交成功
				if (param instanceof Integer) {
					int signType = (Integer) param;
					long todayMillis = WorkChatDb.getTodayStartMillis();
					// This is decremented before the switch, so a signType outside 20 to 24 still
					// uses up a rubber fish on screen while no kind's count changes.
					rubberCount--;
					switch (signType) {
					case 20:
						missCount--;
						reduceRecord(todayMillis, 20);
						updateBadge(missBadge, true, "" + missCount, 2);
						break;
					case 21:
						errorCount--;
						reduceRecord(todayMillis, 21);
						updateBadge(errorBadge, true, "" + errorCount, 2);
						break;
					case 22:
						warningCount--;
						reduceRecord(todayMillis, 22);
						updateBadge(warningBadge, true, "" + warningCount, 2);
						break;
					case 23:
						cheatCount--;
						reduceRecord(todayMillis, 23);
						updateBadge(cheatBadge, true, "" + cheatCount, 2);
						break;
					case 24:
						outlineCount--;
						reduceRecord(todayMillis, 24);
						updateBadge(outlineBadge, true, "" + outlineCount, 2);
						break;
					}
					updateBadge(neverUserBadge, true, "" + rubberCount, 2);
					toast("清除成功");
				}
			} else if(request.param == 2) {
				// Status 2 carries its own message in text, which is shown as it is.
				toast(request.text);
			} else {
				StatusMessages.getStatusText(this, request.param, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.llyt_outline: //违规
			// rubberCount is checked first, so with no rubber fish the user is told so even when
			// records exist. The kind is stored and confirmation is asked only when both counts
			// are non-zero.
			if(rubberCount == 0){
				toast("无橡皮鱼");
			}else if (outlineCount == 0) {
				toast("无记录可清");
			}else {
				pendingType = 24;
				showConfirm(pendingType, "确定清除一次违规吗？");
			} 
			break;
		case R.id.llyt_cheat: //作弊
			if(rubberCount == 0){
				toast("无橡皮鱼");
			}else if(cheatCount == 0){
				toast("无记录可清");
			}else {
				pendingType = 23;
				showConfirm(pendingType, "确定清除一次作弊吗？");
			} 
			break;
		case R.id.llyt_error: //出错
			if(rubberCount == 0){
				toast("无橡皮鱼");
			}else if(errorCount == 0){
				toast("无记录可清");
			}else {
				pendingType = 21;
				showConfirm(pendingType, "确定清除一次出错吗？");
			} 
			break;
		case R.id.llyt_warning: //警告
			if(rubberCount == 0){
				toast("无橡皮鱼");
			}else if(warningCount == 0){
				toast("无记录可清");
			}else {
				pendingType = 22;
				showConfirm(pendingType, "确定清除一次警告吗？");
			} 
			break;
		case R.id.llyt_miss: //旷工
			if(rubberCount == 0){
				toast("无橡皮鱼");
			}else if(missCount == 0){
				toast("无记录可清");
			}else {
				pendingType = 20;
				showConfirm(pendingType, "确定清除一次旷工吗？");
			} 
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rubberfish_activity);
		// The group code comes from the lCode extra, which SumActivity fills with its group value.
		// If the intent has no extras at all, getExtras() returns null and this line throws.
		code = getIntent().getExtras().getLong("lCode", 0L);
		
		outlineImage = (ImageView) findViewById(R.id.rubberfish_iv_outlinefish);
		cheatImage = (ImageView) findViewById(R.id.rubberfish_iv_cheatfish);
		errorImage = (ImageView) findViewById(R.id.rubberfish_iv_errorfish);
		warningImage = (ImageView) findViewById(R.id.rubberfish_iv_warningfish);
		missImage = (ImageView) findViewById(R.id.rubberfish_iv_missfish);
		rubberImage = (ImageView) findViewById(R.id.rubberfish_iv_rubberfish);
		
		// The type numbers map to the rows: 24 violation, 23 cheating, 21 error, 22 warning, 20
		// absence, and 25 the rubber fish itself.
		loadImage(getApplicationContext(), outlineImage, 24);
		loadImage(getApplicationContext(), cheatImage, 23);
		loadImage(getApplicationContext(), errorImage, 21);
		loadImage(getApplicationContext(), warningImage, 22);
		loadImage(getApplicationContext(), missImage, 20);
		loadImage(getApplicationContext(), rubberImage, 25);
		
		neverUserBadge = new BadgeView(this, findViewById(R.id.view_neveruser_rubber));
		
		outlineBadge = new BadgeView(this, findViewById(R.id.view_outline));
		cheatBadge = new BadgeView(this, findViewById(R.id.view_cheat));
		errorBadge = new BadgeView(this, findViewById(R.id.view_error));
		warningBadge = new BadgeView(this, findViewById(R.id.view_warning));
		missBadge = new BadgeView(this, findViewById(R.id.view_miss));
		
		titleText = (TextView) findViewById(R.id.app_tv_barname);
		
		outlineLayout = (LinearLayout) findViewById(R.id.llyt_outline);
		cheatLayout = (LinearLayout) findViewById(R.id.llyt_cheat);
		errorLayout = (LinearLayout) findViewById(R.id.llyt_error);
		warningLayout = (LinearLayout) findViewById(R.id.llyt_warning);
		missLayout = (LinearLayout) findViewById(R.id.llyt_miss);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		outlineLayout.setOnClickListener(this);
		cheatLayout.setOnClickListener(this);
		errorLayout.setOnClickListener(this);
		warningLayout.setOnClickListener(this);
		missLayout.setOnClickListener(this);
		
		// rubberCount comes from the launching screen, not the database, and is 0 when absent. The
		// counts for each kind are read with last argument 3, unlike the 0 that reduceRecord reads
		// and writes.
		rubberCount =getIntent().getIntExtra("rubberCount",0);
		outlineCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), code, 24, 3);
		cheatCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), code, 23, 3);
		errorCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), code, 21, 3);
		warningCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), code, 22, 3);
		missCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), code, 20, 3);
		
		updateBadge(neverUserBadge, true, "" + rubberCount, 2);
		updateBadge(outlineBadge, true, "" + outlineCount, 2);
		updateBadge(cheatBadge, true, "" + cheatCount, 2);
		updateBadge(errorBadge, true, "" + errorCount, 2);
		updateBadge(warningBadge, true, "" + warningCount, 2);
		updateBadge(missBadge, true, "" + missCount, 2);
		
		titleText.setText("橡皮鱼");
	}
}
