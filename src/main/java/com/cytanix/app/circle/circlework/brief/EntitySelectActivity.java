package com.cytanix.app.circle.circlework.brief;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/** Picks the work circle a brief goes to from the given entities (code 368); returns entitycode. */
public class EntitySelectActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	ArrayList entities;

	public static void start(Activity activity, ArrayList entities) {
		Intent intent = new Intent(activity, EntitySelectActivity.class);
		intent.putExtra("entities", entities);
		activity.startActivityForResult(intent, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_brief_entity);
		entities = (ArrayList) getIntent().getSerializableExtra("entities");
		if (entities == null) {
			entities = new ArrayList();
		}
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择职场");
		ListView listView = (ListView) findViewById(R.id.lv_brief_entity);
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return entities.size();
			}

			@Override
			public Object getItem(int position) {
				return entities.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(EntitySelectActivity.this).inflate(R.layout.item_lesson_select, parent, false);
				}
				CytanixApp.getInfoLoader().setWorkCompanyName((TextView) convertView.findViewById(R.id.lesson_select_name_tv),
						((CytanixMap) getItem(position)).getLong(368), 0.0F);
				convertView.findViewById(R.id.lesson_select_check_iv).setVisibility(View.INVISIBLE);
				return convertView;
			}
		});
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("entitycode", ((CytanixMap) entities.get(position)).getLong(368));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
}
