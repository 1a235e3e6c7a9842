/*
 * Full-screen pager over records, opened with a "position" extra that defaults to page 0 when
 * absent. onCreate sets up the title bar, back button and pager, then posts a RuyuLoadStarter on
 * the pager so loading starts from the main thread's queue after onCreate returns. Pages call
 * showHead, which draws a name and head image for a code through the shared YuyouViewLoader that
 * onDestroy releases.
 */
package com.cytanix.app.yulong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public class YulongRuyuActivity extends CytanixActivity {
	
	RuyuPagerAdapter pagerAdapter;
	
	RuyuLoadTask loadTask;
	private YuyouViewLoader imageLoader;
	private float titleTextSize;
	
	MyViewPager viewPager;										// 条目ViewPager
	private TextView barTitleText;								// 标题
	
	int position;												// 位置
	ArrayList<ExtendedRecord> items;							// 数据列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yulong_activity_ruyu_item);
		
		titleTextSize = DateUtils.dp2px(application, 15.0f);
		
		imageLoader = new YuyouViewLoader(application);
		
		position = getIntent().getIntExtra("position", 0);			// 当前页面
		items = new ArrayList<ExtendedRecord>();
		
		barTitleText = (TextView) findViewById(R.id.app_tv_barname);
		barTitleText.setText(getResources().getString(R.string.yulong_title));
		viewPager = (MyViewPager) findViewById(R.id.yulong_item_vp);
		viewPager.setPagingEnable(true);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		viewPager.post(new RuyuLoadStarter(this));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {			// bar
		case R.id.app_iv_back:
			finish();
			break;
		}
	}
	
	/**
	 * Dispatches on BitFields.getBits58(code): categories 0, 2 and 11 use different loader calls,
	 * while a code of 0 or any other category shows the default head and an empty name. Category 2
	 * first clears bits 19 through 33 (mask 0x3fff80000) and stores the cleared code as the image
	 * tag, which YulongRuyuItemFragment reads back as a Long when the head row is tapped.
	 */
	public final void showHead(TextView nameText, final ImageView headImage, long code) {
		if (code == 0) {
			headImage.setImageResource(R.drawable.ic_head_default);
			nameText.setText("");
		} else {
			switch(BitFields.getBits58(code)) {
			case 0:
				imageLoader.loadPairedTextAndImage(nameText, 0.6f, headImage, code);
				break;
			case 2:
				code = code & ~0x3fff80000L;
				headImage.setTag(code);
				imageLoader.loadTextAndImage(nameText, 0.6f, headImage, code);
				break;
			case 11:
				imageLoader.loadFlaggedTextAndImage(nameText, 0.6f, headImage, code);
				break;
			default:
				headImage.setImageResource(R.drawable.ic_head_default);
				nameText.setText("");
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The loader is released before super.onDestroy; the null check covers an onCreate that
		// did not get as far as creating it.
		if (imageLoader != null) {
			imageLoader.release();
		}
		
		super.onDestroy();
	}
}
