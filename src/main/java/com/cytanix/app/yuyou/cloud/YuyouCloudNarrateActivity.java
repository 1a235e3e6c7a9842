/*
 * Shows the narrate table built from the count array passed as the "info" extra. Rows 0 and 1 fill
 * the give and get cells with the person unit, and row 2 fills the entity cells with the item
 * unit. Each row is summed into its total label. A missing intent or a missing or wrongly typed
 * extra shows an error and closes the screen.
 */
package com.cytanix.app.yuyou.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

import java.io.Serializable;

public class YuyouCloudNarrateActivity extends CytanixActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		Serializable s = intent.getSerializableExtra("info");
		// A long[][] passes this check, because its rows are objects.
		if (s == null || !(s instanceof Object[])) {
			toast("数据错误");
			finish();
			return;
		}
		
		Object[] temp = (Object[]) s;
		long[][] data = new long[3][7];
		// The supplied rows replace the preset rows by reference; any rows temp does not supply
		// stay as zero-filled arrays of 7.
		System.arraycopy(temp, 0, data, 0, temp.length);
		
		setContentView(R.layout.yuyou_cloud_narrate);
		
		TextView text = (TextView) findViewById(R.id.app_tv_barname);
		text.setText("鱼图解说");
		
		int[][] amountIds = new int[][]{
				{R.id.tv_give_1, R.id.tv_give_2, R.id.tv_give_3, R.id.tv_give_4, R.id.tv_give_5, R.id.tv_give_6, R.id.tv_give_7}
				,{R.id.tv_get_1, R.id.tv_get_2, R.id.tv_get_3, R.id.tv_get_4, R.id.tv_get_5, R.id.tv_get_6, R.id.tv_get_7}
				,{R.id.tv_entity_1, R.id.tv_entity_2, R.id.tv_entity_3, R.id.tv_entity_4, R.id.tv_entity_5, R.id.tv_entity_6, R.id.tv_entity_7}
		};
		
		long [] totalAmount = new long[data.length];		
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[i].length; j++) {
				
				// Both branches add the cell to the row total and differ only in unit; for example
				// a give row of 1,2,3,0,0,0,0 totals 6 and shows " ： 6人".
				if(i == data.length -1) {
					((TextView) findViewById(amountIds[i][j])).setText(data[i][j] + "个");
					totalAmount[i] = totalAmount[i] + data[i][j];
				}else {
					((TextView) findViewById(amountIds[i][j])).setText(data[i][j] + "人");
					totalAmount[i] = totalAmount[i] + data[i][j];
				}
			}
		}
		
		((TextView) findViewById(R.id.tv_give)).setText(" ： " + totalAmount[0] + "人");
		((TextView) findViewById(R.id.tv_get)).setText(" ： " + totalAmount[1] + "人");
		((TextView) findViewById(R.id.tv_entity)).setText(" ： " + totalAmount[2] + "个商户");

		findViewById(R.id.app_iv_back).setOnClickListener(new NarrateCloseClickListener(this));
	}

}
