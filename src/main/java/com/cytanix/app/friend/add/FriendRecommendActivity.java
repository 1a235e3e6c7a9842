/*
 * Lists recommended friends. onCreate sets the layout, then builds the views, then submits request
 * 458771 with no payload, handled by RecommendListCallback. One recommendList instance is created
 * in initViews and handed to RecommendAdapter together with the CodeGenerator and LetterRequest.
 * onActivityResult refills that same instance. The right title icon starts a second query by the
 * signed-in account code through LetterRequest. The adapter is released in onDestroy.
 */
package com.cytanix.app.friend.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class FriendRecommendActivity extends BaseActivity2 {

	private ImageView backIv;
	private TextView titleTv;
	
	private ImageView rightIv;
	ListView listView;

	RecommendAdapter adapter;
	private LetterRequest recommendLoader;
	CodeGenerator dataHelper;
	ArrayList recommendList;

	private void initViews() {
		backIv = (ImageView) findViewById(R.id.common_title_back_iv);
		backIv.setOnClickListener(this);

		titleTv = (TextView) findViewById(R.id.common_title_name_tv);
		titleTv.setText(R.string.friend_newfriend);

		rightIv = (ImageView) findViewById(R.id.common_title_right_iv);
		rightIv.setImageResource(R.drawable.btn_chat_delete);
		rightIv.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.friend_recommend_listview);
		listView.setScrollingCacheEnabled(false);

		dataHelper = new CodeGenerator();
		
		// The adapter and onActivityResult share this list object; fillMessages writes into it
		// before the adapter is told to redraw.
		recommendList = new ArrayList();
		
		recommendLoader = new LetterRequest();
		adapter = new RecommendAdapter(this, null, recommendList, dataHelper, recommendLoader, listView);
		listView.setAdapter(adapter);

	}
	
	private void requestRecommend() {
		// No data map is sent, only the request number and a callback bound to this activity.
		submit(2, 458771, null, new RecommendListCallback(this));
	}
	
	private void loadRecommend() {
		recommendLoader.queryRecommend(mApplication.getAccountCode(), new RecommendLoadCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 111 with RESULT_OK refreshes the list; any other result leaves it
		// untouched.
		if(requestCode == 111 && resultCode == Activity.RESULT_OK) {
			dataHelper.fillMessages(recommendList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_title_right_iv:
				loadRecommend();
				break;

			case R.id.common_title_back_iv:
				this.finish();
				break;

			default:
				break;
		}
		// super.onClick runs after the switch, so it still runs after finish() has been called for
		// the back icon.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_recommend);

		initViews();
		requestRecommend();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is null if initViews was not reached.
		if(adapter != null) {
			adapter.release();
		}
	}

}
