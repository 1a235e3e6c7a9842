/*
 * Shows one notice, looked up by the code passed in "iNoticeCode": its title, linkified body,
 * time, stored image and publisher name. Edit and delete controls appear only in application modes
 * 1 and 3, and refreshActions runs again whenever onKeyReceived fires. Edit opens
 * YubaNoticeCreateActivity with this notice. Any RESULT_OK coming back makes this page return
 * "iNocite" 1 and close. Delete starts NoticeDeleteTask, and finishWithDeleted reports "iNocite" 2
 * together with the notice code.
 */
package com.cytanix.app.yuba.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.PageInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.text.ParseException;

public class YubaNoticeDetailActivity extends FishClubBaseActivity {

	/**公告标题*/
	private TextView titleView;
	/**公告内容*/
	private TextView contentView;
	/**公告发表时间*/
	private TextView timeView;
	/**公告图片*/
	private ImageView centerImage;
	/**公告发表人*/
	private TextView headView;
	/**编辑按钮*/
	private RelativeLayout editLayout;
	/**删除按钮*/
	private ImageView addButton;
	/**样式方法类*/
	private YuyouViewLoader styleHelper;
	/**公告详情Code*/
	private int noticeCode;
	/**公告详情对象*/
	PageInfo notice;
	
	private void refreshActions(){
		// Listeners are attached only in modes 1 and 3. In any other mode, edit is set to GONE and
		// delete to INVISIBLE, which keeps its layout space.
		switch (application.getMode()) {
			case 1:
			case 3:
				addButton.setImageResource(R.drawable.yuyou_set_ic_delete);
				addButton.setVisibility(View.VISIBLE);
				editLayout.setVisibility(View.VISIBLE);
				addButton.setOnClickListener(this);
				editLayout.setOnClickListener(this);
				break;
				
			default:
				editLayout.setVisibility(View.GONE);
				addButton.setVisibility(View.INVISIBLE);
				break;
		}
	}

	/**通知公告页移除该公告并关闭当前页*/
	static void finishWithDeleted(YubaNoticeDetailActivity activity) {
		Intent intent = new Intent();
		intent.putExtra("iNocite", 2);
		// The list page uses this code to drop the entry without reloading.
		intent.putExtra("iNociteCode", activity.notice.code);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
	@Override
	public final void onKeyReceived(long code) {
		refreshActions();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 通知公告页更新视图
		if (resultCode == RESULT_OK) {
			Intent inNotice = new Intent();
			inNotice.putExtra("iNocite", 1);
			setResult(RESULT_OK, inNotice);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:
				finish();
				break;

			case R.id.app_iv_add:
				startNet(2, new NoticeDeleteTask(this));
				break;
				
			case R.id.rly_edit:
				Intent chartIntent = new Intent(this, YubaNoticeCreateActivity.class);
				chartIntent.putExtra("barNotice", notice);
				startActivityForResult(chartIntent, 0);
				break;
				
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_detail_activity);
		styleHelper = new YuyouViewLoader(application);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("公告详情");
		titleView = (TextView) findViewById(R.id.tv_title);
		contentView = (TextView) findViewById(R.id.tv_content);
		timeView = (TextView) findViewById(R.id.tv_time);
		headView = (TextView) findViewById(R.id.tv_head);
		centerImage = (ImageView) findViewById(R.id.iv_center);
		editLayout = (RelativeLayout) findViewById(R.id.rly_edit);
		addButton = (ImageView) findViewById(R.id.app_iv_add);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		refreshActions();
		
		// A missing extra yields code 0.
		noticeCode = getIntent().getIntExtra("iNoticeCode", 0);
		notice = new PageInfo();
		// code is the notice code. loadNotice fills the remaining fields, and the same code
		// is formatted below as the publish time.
		notice.code = noticeCode;
		ClubDao.loadNotice(application, notice);
		
		titleView.setText(notice.title);
		contentView.setText(notice.content);
		
		contentView.setAutoLinkMask(Linkify.ALL);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		try {
			// On ParseException the trace is printed and timeView keeps its layout text.
			timeView.setText(DateUtils.timestampToDateTime(notice.code));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String pathLocal = AppStorage.getNoticePath(application.getAccountCode(), notice.code);
		Bitmap bitmap = BitmapUtils.decodeFile(pathLocal);
		if(bitmap == null){
			centerImage.setVisibility(View.GONE);
		}else{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// The image is enlarged by 1.25 only if the enlarged width is still narrower than the
			// display. For example, a 400 px image on a 720 px display becomes 500 px wide, while
			// a 600 px image (750 px after scaling) is left as it is.
			if(width *1.25f < getWindowManager().getDefaultDisplay().getWidth()){
				Matrix matrix = new Matrix();
				matrix.postScale(1.25f, 1.25f);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			}
			centerImage.setImageBitmap(bitmap);
		}
		// createCode carries the publisher's user id.
		styleHelper.loadDefaultText(headView, 0.6f, notice.createCode);
	}
	
	@Override
	protected void onDestroy() {
		if (styleHelper != null) {
			styleHelper = null;
		}
		super.onDestroy();
	}
}
