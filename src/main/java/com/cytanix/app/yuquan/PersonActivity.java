package com.cytanix.app.yuquan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.yuyou.YuyouViewLoader;

/**
 * One user's own yuquan page: head, background picture and the list of that user's original
 * (129) and encyclopedia (132) posts. Started with the "userCode" extra; "intentfromyuyou" set
 * means the back icon just closes the page, otherwise it opens the user's yuyou detail. On the
 * signed-in user's own page the background can be changed and new words published.
 */
public class PersonActivity extends YuquanBaseActivity {

	long userCode;
	boolean fromYuyou;

	ImageView iconView;
	ImageView photoView;
	YuyouViewLoader yuyouHelper;
	PersonAdapter personAdapter;

	private Pull2RefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_activity_person);

		userCode = getIntent().getLongExtra("userCode", 0L);
		fromYuyou = getIntent().getBooleanExtra("intentfromyuyou", false);
		boolean own = userCode == application.getUserCode();

		((MyImageView) findViewById(R.id.iv_back)).setCallBackClick(new PersonBackClickListener(this));
		TextView titleView = (TextView) findViewById(R.id.tv_barname);

		yuyouHelper = new YuyouViewLoader(application, new PersonDataListener(this));
		iconView = (ImageView) findViewById(R.id.iv_head);
		yuyouHelper.loadText(titleView, 0.6f, userCode);
		yuyouHelper.loadSecondaryImage(iconView, userCode);

		photoView = (ImageView) findViewById(R.id.iv_background);
		YuquanHelper.loadAvatar(application, userCode, photoView);

		View publishView = findViewById(R.id.iv_publish);
		if (own) {
			photoView.setOnClickListener(new PersonClickListener(this));
			publishView.setOnClickListener(new PublishWordsClickListener(this));
		} else {
			publishView.setVisibility(View.GONE);
		}

		personAdapter = new PersonAdapter(this, this, this, userCode, (byte) 1);
		listView = (Pull2RefreshListView) findViewById(R.id.lv_person);
		personAdapter.setListView(listView);
		listView.setAdapter(personAdapter);
		listView.setPullRefreshEnabled(false);
		listView.setEmptyFooter(true);
		listView.setLoadMoreEnabled(true);
		listView.setLoadMoreListener(new PersonRefreshListener(this));
		listView.setScrollListener(new PersonTabListener(this));

		personAdapter.requestCode(0);
	}

	@Override
	protected void onDestroy() {
		if (personAdapter != null) {
			personAdapter.release();
			personAdapter = null;
		}
		if (yuyouHelper != null) {
			yuyouHelper.release();
			yuyouHelper = null;
		}
		super.onDestroy();
	}
}
