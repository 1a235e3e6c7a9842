/*
 * Lets the user pick a community paper for the publish screen. Tapping a row opens
 * TaskPaperActivity with the community code at the same index in the "landcode" list, under the
 * publish screen's shared paperRequestCode. When that screen returns RESULT_OK with data, the same
 * Intent is handed back unchanged as this activity's result and the activity finishes. This is how
 * paperName and paperCode reach the publish screen.
 */
package com.cytanix.app.circle.circlehome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.task.TaskPaperActivity;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * @Description: 相关资讯
 */
public class CircleHomeSelsectPaper extends BaseActivity2 implements
		AdapterView.OnItemClickListener {

	private ListView listView;
	private PaperAdapter adapter;
	ArrayList landCodes = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_commonweal_list);

		landCodes = (ArrayList) getIntent().getSerializableExtra("landcode");

		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择社区资讯");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);

		adapter = new PaperAdapter(this, this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unmatched or cancelled results keep this screen open.
		if (requestCode == CircleHomePromotionalPublishActivity.paperRequestCode && resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes landCodes directly, and each entry is unboxed from Long.
		TaskPaperActivity.start(this, ((Long) landCodes.get(position)).longValue(), CircleHomePromotionalPublishActivity.paperRequestCode);

	}
}
