/*
 * Displays one notice passed in as a serialized CircleHomeNotice: its title, text, date, author
 * name and an optional grid of pictures. The title bar uses the caller's title when one is given,
 * otherwise one of two fixed titles chosen by a boolean flag. onCreate reads the notice and image
 * options before initViews, which reads both. Tapping a picture converts the whole picture list
 * into media beans and opens the picture preview at that position.
 */
package com.cytanix.app.circle.circlehome.notice;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.chat.bean.ChatMessageParser;
import com.cytanix.app.circle.circlehome.model.CircleHomeNotice;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.easygridview.MyGridView;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.image.preview.model.CyclePreviewModel;

import java.util.ArrayList;

public class CircleHomeNoticeDetailActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	/**
	 * Built once in onCreate: a stub image shows while loading, images are cached in memory and
	 * decoded with integer subsampling.
	 */
	DisplayImageOptions displayOptions;
	
	/**
	 * Read from the NoticeItem extra in onCreate; initViews dereferences it.
	 */
	CircleHomeNotice notice;
	
	private TextView titleView;
	private TextView fromView;
	private TextView dateView;
	private TextView contentView;
	private MyGridView gridView;
	
//************************************ init ************************************
	
	private void initViews() {
		String title = getIntent().getStringExtra("title");
		// A non-empty title extra takes precedence; otherwise the flag extra, false by default,
		// picks the second fixed title.
		if(!DataUtil.isEmpty(title)) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(title);
		} else {
			if(getIntent().getBooleanExtra("flag", false)) {
				((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("\u901a\u77e5\u8be6\u60c5");
			} else {
				((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("\u516c\u544a\u8be6\u60c5");
			}
		}
		titleView = (TextView) findViewById(R.id.title_tv);
		fromView = (TextView) findViewById(R.id.from_tv);
		dateView = (TextView) findViewById(R.id.date_tv);
		contentView = (TextView) findViewById(R.id.content_tv);
		gridView = (MyGridView) findViewById(R.id.gridview);
		gridView.setScrollingCacheEnabled(false);
		gridView.setOnItemClickListener(this);
		
		titleView.setText(notice.titleIn);
		contentView.setText(notice.intro);
		dateView.setText(notice.dateIn);
		// The info loader fills in the display name for the notice's from value; 1f is passed as
		// given.
		CytanixApp.getInfoLoader().setName(fromView, notice.from, 1f);
		// With null or empty pics the grid gets no adapter, so it has no rows and onItemClick,
		// which iterates notice.pics, cannot be reached.
		if (notice.pics != null && notice.pics.size() > 0) {
			NoticeImageAdapter adapter = new NoticeImageAdapter(this);
			gridView.setAdapter(adapter);
		}
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}
	
//************************************ system fun ************************************
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_notice_detail);
		// Must precede initViews, which reads notice's fields directly.
		notice = (CircleHomeNotice) getIntent().getSerializableExtra("NoticeItem");
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_chat_fishcanon_load)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The whole picture list is passed together with the tapped position, so the preview
		// starts at that picture. Grid positions must match the order of notice.pics.
		// The preview reads pictures, not the notice's media maps: each map goes as its picture, kept on the server.
		ArrayList pics = new ArrayList();
		for (Object pic : notice.pics) {
			ChatMediaBeam beam = ChatMessageParser.parseMedia((CytanixMap) pic);
			beam.hasRemoteFile = true;
			pics.add(beam);
		}
		// The preview reads the list under this key.
		bundle.putSerializable("intent_cycle_image_path_list", pics);
		// position is the starting picture, and CyclePreviewModel is the model class the preview
		// is given.
		PicturePreviewActivity.start(this, position, CyclePreviewModel.class, bundle);
	}

}
