/*
 * Lists the saved song entries loaded from AudioDbHelper through PlayAudioHistoryAdapter, which
 * receives the chat type and ChatParams. Both the toolbar back icon and system back reopen
 * PlayAudioEditActivity with the same type and ChatParams before finishing, so the user lands back
 * in the editor.
 */
package com.cytanix.app.yuxin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.AudioDbHelper;
import com.cytanix.util.struct.bundle2.ExtraInfo;

import java.util.ArrayList;

public class PlayAudioHistoryActivity extends CytanixActivity {
	private ChatParams chatParams;
	private int chatType;
	private ListView listView;
	private ArrayList<ExtraInfo> records;
	PlayAudioHistoryAdapter historyAdapter;
 
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back: // 返回
			Intent intent = new Intent(PlayAudioHistoryActivity.this, PlayAudioEditActivity.class);
			intent.putExtra("type", chatType);
			intent.putExtra("ChatParams", chatParams);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_audio_history);
		chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");
		chatType = getIntent().getIntExtra("type", 0);
		records = AudioDbHelper.queryAudioList(this);
		listView = (ListView) findViewById(R.id.listview);
		((TextView) findViewById(R.id.app_tv_barname)).setText("历史记录");
		historyAdapter = new PlayAudioHistoryAdapter(this, chatType, chatParams);
		historyAdapter.addItems(records);
		listView.setAdapter(historyAdapter);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		// Scrolling is handled by PlayAudioHistoryScrollListener, which is given the activity.
		this.listView.setOnScrollListener(new PlayAudioHistoryScrollListener(this));
	}
 
	@Override
	public void onBackPressed() {
		// The superclass finishes first, then a fresh editor is started with the same extras.
		super.onBackPressed();
		Intent intent = new Intent(PlayAudioHistoryActivity.this, PlayAudioEditActivity.class);
		intent.putExtra("type", chatType);
		intent.putExtra("ChatParams", chatParams);
		startActivity(intent);
		finish();
	}
}
