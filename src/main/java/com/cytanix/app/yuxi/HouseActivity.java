/*
 * Shows one drawable stretched by FIT_XY over the whole screen as the only view; tapping it
 * anywhere finishes the activity through HouseCloseListener.
 */
package com.cytanix.app.yuxi;

import android.os.Bundle;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class HouseActivity extends CytanixActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ImageView iv = new ImageView(this);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource(R.drawable.yuxi_house);
		setContentView(iv);
		
		iv.setOnClickListener(new HouseCloseListener(this));
	}
	
}
