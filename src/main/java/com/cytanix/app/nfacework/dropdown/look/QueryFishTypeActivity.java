/*
 * Shows a checklist of types from OpenTypeAdapter. On confirm it returns the checked type codes
 * under the extra "selectFishArray" with result code 50 and then closes; back closes without
 * setting a result.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public class QueryFishTypeActivity extends BaseActivity {
	
	private ListView typeList;
	private OpenTypeAdapter fishTypeAdapter;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_iv_ok:
			int [] selectArray = fishTypeAdapter.getCheckedTypes();
			String msg = "selectArray:" + selectArray;
			Intent intent = new Intent();
			intent.putExtra("selectFishArray", selectArray);
			// Result code 50 is the value SeekNMessageFragment.onActivityResult checks before
			// reading the array into its selected types.
			setResult(50, intent);
			// falls through: confirming also closes the page
		case R.id.app_iv_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_nmessage_opentype_activity);

		typeList = (ListView) findViewById(R.id.lv_opentype);
		
		fishTypeAdapter = new OpenTypeAdapter(QueryFishTypeActivity.this);
		typeList.setAdapter(fishTypeAdapter);
		
		findViewById(R.id.app_iv_ok).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.app_tv_barname)).setText("查询类型");
	}
}
