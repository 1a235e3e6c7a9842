/*
 * Screen where the user uses rubber fish to clear one unhandled record of one of five types (type
 * codes 20–24) for the item identified by fishCode. onCreate loads the fish icons from assets,
 * reads the five pending counts from WorkChatDb and the rubber count from the Intent, and shows
 * each count on a badge. Tapping a row checks that both counts are nonzero, then builds a confirm
 * dialog whose listener receives the type code. netaOperation queries FaceWorkRequest with that
 * code, and on a SumQuery code of 0 netaOperationRet lowers the in-memory counts, writes reduced
 * counts back through clearOneRecord, and refreshes the badges.
 */
package com.cytanix.app.facework.dropdown;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.facework.chat.FaceWorkRequest;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.IOException;
import java.io.InputStream;

/** 橡皮鱼 */
public class RubberFishActivity extends BaseActivity {

	/**
	 * Read from the "lCode" Intent extra; it keys every WorkChatDb lookup and the FaceWorkRequest
	 * query.
	 */
	private long fishCode;
	
	private ImageView outlineImage;
	private ImageView cheatImage;
	private ImageView errorImage;
	private ImageView warningImage;
	private ImageView missImage;
	
	private ImageView rubberImage;
	
	private LinearLayout outlineLayout;
	private LinearLayout cheatLayout;
	private LinearLayout errorLayout;
	private LinearLayout warningLayout;
	private LinearLayout missLayout;
	
	/**标题<br>工聊*/
	private TextView titleView;
	/**徽章<br>橡皮鱼*/
	private BadgeView neverUserBadge;
	/**徽章<br>未处理违规*/
	private BadgeView outlineBadge;
	/**徽章<br>未处理作弊*/
	private BadgeView cheatBadge;
	/**徽章<br>未处理出错*/
	private BadgeView errorBadge;
	/**徽章<br>未处理警告*/
	private BadgeView warningBadge;
	/**徽章<br>未处理旷工*/
	private BadgeView missBadge;
	
	/**
	 * Taken from the "rubberCount" Intent extra, not from the database, and lowered by one on each
	 * successful clear.
	 */
	private int rubberCount;
	/**未处理违规*/
	private int outlineCount;
	/**未处理作弊*/
	private int cheatCount;
	/**未处理出错*/
	private int errorCount;
	/**未处理警告*/
	private int warningCount;
	/**未处理旷工*/
	private int missCount;
	
	private int pendingType = 0; // 进入页面的时候由于尚未选择操作, 所以初始化为0

	/**
	 * Kept between taps so that a dialog already showing is not replaced.
	 */
	PromptDialog dialog;
	/**
	 * A new PromptDialog is built only when none exists or the previous one has stopped showing,
	 * so a second tap during a visible dialog changes nothing. The listener gets the activity and
	 * the type code, so the confirm step knows which record to clear.
	 */
	private void showConfirmDialog(int position, String text){
		
		if(null == dialog || !dialog.isShowing()){
			
			dialog = new PromptDialog(this, 1);
			dialog.setScaledContentText(text);
			dialog.setConfirmListener(new RubberFishOptionListener(this, position));
		}
	}
	
	/**
	 * Reads this type's count with last argument 0 and, if it is positive, writes it back one
	 * lower. It then counts cards of kind 10 for fishCode, subtracts one, clamps the result at
	 * zero and stores it under this type with argument 10. Example: cnt 3 and rubberCnt 0 write 2
	 * and 0. Nothing is written when cnt is 0.
	 */
	void clearOneRecord(long timestamp, int position){
		
		int cnt = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), fishCode, position, 0);
		if(cnt > 0){
			
			WorkChatDb.updateSignCardStatByMessage(getApplicationContext(), application.getAccountCode(), fishCode, position, 0, cnt - 1);
			WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), fishCode, position, 0);
			
			int rubberCnt = WorkChatDb.countSignCards(getApplicationContext(), application.getAccountCode(), fishCode, 10);
			rubberCnt--;
			if (rubberCnt < 0) {
				rubberCnt = 0;
			}
			WorkChatDb.updateSignCardStatByMessage(getApplicationContext(), application.getAccountCode(), fishCode, position, 10, rubberCnt);
		}
	}
	
	/**
	 * 加载鱼图标
	 * @param context 上下文
	 * @param img 图片控件
	 * @param position 鱼类型
	 */
	private static void loadFishImage(Context context, ImageView img, int position){
		if (img != null) {
			try {
				String imgName =  FaceWorkParams.getFaceImagePath(position);
				// A type with no mapped asset name leaves the ImageView's current drawable
				// unchanged.
				if (imgName == null || imgName.trim().equals("")) {
					return;
				}
				InputStream is = context.getAssets().open(imgName);
				if (img != null) {
					img.setImageDrawable(ResourceUtils.loadDrawable(context, is));
				}
			} catch (IOException e) {
				// A missing or unreadable asset is swallowed, so the icon stays as the layout set
				// it.
				String string = "Exception:" + e;
			}
		}
	}
	
	/**
	 * 绘制数量徽章
	 * @param badgeView 要处理的徽章
	 * @param show 是否显示
	 * @param text 徽章显示数字
	 * @param position 显示位置
	 */
	private static void updateBadge(BadgeView badgeView, Boolean show, String text, int position) {
		// show is unboxed here, so a null Boolean would throw. When shown, the position is applied
		// before the text.
		if (show) {
			badgeView.show();
			badgeView.setBadgePosition(position);
			badgeView.setText(text);
		}else {
			badgeView.hide();
		}
	}
	
	@Override
	protected Object netaOperation(Object param) {
		Object ret = null;
		// Only an Integer type code triggers the query. Any other param returns null.
		if(param instanceof Integer){
			int position = (Integer) param;
			ret = new FaceWorkRequest(application).queryFaceResult(fishCode, position);
		}
		return ret;
	}
	
	@Override
	protected void netaOperationRet(int nOperationCode, Object param, Object ret) {
		// Only a SumQuery result is handled. Code 0 means the clear succeeded, code 2 carries a
		// server message to toast, and other codes are passed to StatusMessages.
		if (ret instanceof SumQuery) {
			SumQuery sumQuery = (SumQuery)ret;
			if (sumQuery.code == 0) {
				if(param instanceof Integer){
					int position = (Integer) param ;
					long timestamp = WorkChatDb.getTodayStartMillis();
					// One rubber fish is used per successful clear, whatever the type. Counts are
					// not floored here, but onClick only starts a clear when both counts are above
					// zero.
					rubberCount--;
					// Each case lowers its own counter, rewrites the stored counts and refreshes
					// only its own badge. An unmatched code still lowers rubberCount.
					switch (position) {
					case 20:
						missCount--;
						clearOneRecord(timestamp, 20);
						updateBadge(missBadge, true, ""+missCount, 2);
						break;
					case 21:
						errorCount--;
						clearOneRecord(timestamp, 21);
						updateBadge(errorBadge, true, ""+errorCount, 2);
						break;
					case 22:
						warningCount--;
						clearOneRecord(timestamp, 22);
						updateBadge(warningBadge, true, ""+warningCount, 2);
						break;
					case 23:
						cheatCount--;
						clearOneRecord(timestamp, 23);
						updateBadge(cheatBadge, true, ""+cheatCount, 2);
						break;
					case 24:
						outlineCount--;
						clearOneRecord(timestamp, 24);
						updateBadge(outlineBadge, true, ""+outlineCount, 2);
						break;
					}
					updateBadge(neverUserBadge, true, ""+rubberCount, 2);
					toast("清除成功");
				}
			}else if(sumQuery.code == 2){
				toast(sumQuery.message);
			}else{
				StatusMessages.getStatusText(this, sumQuery.code, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Row ids map to type codes that match FishRecord.fishNames indexes: outline 24, cheat 23,
		// error 21, warning 22, miss 20.
		switch (v.getId()) {

		case R.id.app_iv_back:
			finish();
			break;
			
		case R.id.llyt_outline:
			// The rubber check comes first. With rubberCount 0 and outlineCount 2, the user sees
			// 无橡皮鱼 rather than a dialog.
			if (rubberCount == 0) {
				toast("无橡皮鱼");
			}else if (outlineCount == 0) {
				toast("无记录可清");
			}else{
				// 点击后弹出删除记录的框
				pendingType = 24;
				showConfirmDialog(pendingType, "确定清除一次违规吗？");
			}
			break;
			
		case R.id.llyt_cheat:
			if (rubberCount == 0) {
				toast("无橡皮鱼");
			}else if (cheatCount == 0) {
				toast("无记录可清");
			}else{
				// 点击后弹出删除记录的框
				pendingType = 23;
				showConfirmDialog(pendingType, "确定清除一次作弊吗？");
			}
			break;
			
		case R.id.llyt_error:
			if (rubberCount == 0) {
				toast("无橡皮鱼");
			}else if (errorCount == 0) {
				toast("无记录可清");
			}else{
				// 点击后弹出删除记录的框
				pendingType = 21;
				showConfirmDialog(pendingType, "确定清除一次出错吗？");
			}
			break;
			
		case R.id.llyt_warning:
			if (rubberCount == 0) {
				toast("无橡皮鱼");
			}else if (warningCount == 0) {
				toast("无记录可清");
			}else{
				// 点击后弹出删除记录的框
				pendingType = 22;
				showConfirmDialog(pendingType, "确定清除一次警告吗？");
			}
			break;
			
		case R.id.llyt_miss:
			if (rubberCount == 0) {
				toast("无橡皮鱼");
			}else if (missCount == 0) {
				toast("无记录可清");
			}else{
				// 点击后弹出删除记录的框
				pendingType = 20;
				showConfirmDialog(pendingType, "确定清除一次旷工吗？");
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rubberfish_activity);
		
		// getExtras() is dereferenced directly, so the launching Intent must carry extras. A
		// missing lCode falls back to 0.
		fishCode = getIntent().getExtras().getLong("lCode", 0);
		
		outlineImage = (ImageView)findViewById(R.id.rubberfish_iv_outlinefish);
		cheatImage = (ImageView)findViewById(R.id.rubberfish_iv_cheatfish);
		errorImage = (ImageView)findViewById(R.id.rubberfish_iv_errorfish);
		warningImage = (ImageView)findViewById(R.id.rubberfish_iv_warningfish);
		missImage = (ImageView)findViewById(R.id.rubberfish_iv_missfish);
		rubberImage = (ImageView)findViewById(R.id.rubberfish_iv_rubberfish);
		
		// Icons use the same type codes as the rows; 25 is the rubber fish image.
		loadFishImage(getApplicationContext(), outlineImage, 24);
		loadFishImage(getApplicationContext(), cheatImage, 23);
		loadFishImage(getApplicationContext(), errorImage, 21);
		loadFishImage(getApplicationContext(), warningImage, 22);
		loadFishImage(getApplicationContext(), missImage, 20);
		loadFishImage(getApplicationContext(), rubberImage, 25);
		
		neverUserBadge = new BadgeView(this, this.findViewById(R.id.view_neveruser_rubber));
		outlineBadge = new BadgeView(this, this.findViewById(R.id.view_outline));
		cheatBadge = new BadgeView(this, this.findViewById(R.id.view_cheat));
		errorBadge = new BadgeView(this, this.findViewById(R.id.view_error));
		warningBadge = new BadgeView(this, this.findViewById(R.id.view_warning));
		missBadge = new BadgeView(this, this.findViewById(R.id.view_miss));
		
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		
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
		
		// The pending counts are read with last argument 3, while clearOneRecord reads and writes
		// with argument 0.
		rubberCount = getIntent().getIntExtra("rubberCount", 0);
		outlineCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), fishCode, 24, 3);
		cheatCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), fishCode, 23, 3);
		errorCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), fishCode, 21, 3);
		warningCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), fishCode, 22, 3);
		missCount = (int) WorkChatDb.getSignCardCount(getApplicationContext(), application.getAccountCode(), fishCode, 20, 3);
		// Every badge is shown, including those with a count of 0.
		updateBadge(neverUserBadge, true, ""+rubberCount, 2);
		updateBadge(outlineBadge, true, ""+outlineCount, 2);
		updateBadge(cheatBadge, true, ""+cheatCount, 2);
		updateBadge(errorBadge, true, ""+errorCount, 2);
		updateBadge(warningBadge, true, ""+warningCount, 2);
		updateBadge(missBadge, true, ""+missCount, 2);
		
		titleView.setText("工聊");
	}

	


}
