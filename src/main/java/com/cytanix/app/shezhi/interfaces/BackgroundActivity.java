/*
 * Shows a settings grid of ten cells and a back button that closes the screen. A SimpleAdapter
 * binds each cell to the same drawable, which it reads from a list of maps under the "ItemImage"
 * key.
 */
package com.cytanix.app.shezhi.interfaces;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class BackgroundActivity extends CytanixActivity {

	private TextView titleView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shezhi_background_activity);

		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(R.string.shezhi_backgrpund);

		GridView gv = (GridView) findViewById(R.id.gv_shezhi_bg);
		// The activity itself is the click listener, and onClick reacts only to the back button's
		// ID.
		findViewById(R.id.app_iv_back).setOnClickListener(this);

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Each of the ten maps holds one entry with the same drawable ID, so every cell shows the
		// same picture.
		for (int i = 0; i < 10; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.yushi_test_3);// 添加图像资源的ID

			lstImageItem.add(map);
		}

		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem, // 数据来源
				R.layout.shezhi_background_listitem,

				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage" },

				// ImageItem的XML文件里面的ImageView ID
				new int[] { R.id.ItemImage });

		gv.setAdapter(saImageItems);

	}

}
