package com.cytanix.app.net.push;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.net.bean.PushPaper;
import com.cytanix.app.net.model.NetPostRequest;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.util.provider.tables.EntityTable;

import java.util.ArrayList;

/**
 * The papers of the entity named by the "key_fishnet_push" request, from the local EntityPaper
 * table; the tapped paper goes back under "paper" (with the request) with result code 100.
 */
public class FishNetPushPaperListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	private NetPostRequest request;
	private final ArrayList<PushPaper> papers = new ArrayList<PushPaper>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishnet_push_paper_list);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择纸条");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		request = (NetPostRequest) getIntent().getSerializableExtra("key_fishnet_push");
		if (request == null) {
			request = new NetPostRequest();
		}
		loadPapers(request.entityCode);

		ArrayList<String> titles = new ArrayList<String>();
		for (PushPaper paper : papers) {
			titles.add(paper.title);
		}
		ListView listView = (ListView) findViewById(R.id.lv);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(this);
		if (papers.isEmpty()) {
			toast("暂无纸条");
		}
	}

	private void loadPapers(long entityCode) {
		Cursor cursor = getContentResolver().query(EntityTable.EntityPaper.CONTENT_URI,
				new String[] { "paperCode", "title" }, "entityCode=?",
				new String[] { String.valueOf(entityCode) }, null);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				PushPaper paper = new PushPaper();
				paper.paperCode = cursor.getLong(0);
				paper.title = cursor.getString(1);
				papers.add(paper);
			}
		} finally {
			cursor.close();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("paper", papers.get(position));
		data.putExtra("key_fishnet_push", request);
		setResult(100, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
}
