package com.cytanix.app.yuquan;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * All pictures of one circle post, each with its own description, under the post's text and date.
 * Extras: "paths", "des" (parallel arrays), "picsCode", "comment", "messageCode", "date".
 */
public class MorePicActivity extends CytanixActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_more_pic_activity);
		findViewById(R.id.yuquan_iv_more_pic_back).setOnClickListener(new MorePicCloseListener(this));
		((TextView) findViewById(R.id.yuquan_tv_more_pic_comment)).setText(getIntent().getCharSequenceExtra("comment"));
		((TextView) findViewById(R.id.yuquan_tv_more_pic_date)).setText(getIntent().getStringExtra("date"));
		String[] paths = getIntent().getStringArrayExtra("paths");
		String[] des = getIntent().getStringArrayExtra("des");
		LinearLayout list = (LinearLayout) findViewById(R.id.yuquan_ll_more_pic);
		list.setOrientation(LinearLayout.VERTICAL);
		if (paths == null) {
			return;
		}
		for (int i = 0; i < paths.length; i++) {
			ImageView image = new ImageView(this);
			image.setAdjustViewBounds(true);
			image.setImageBitmap(paths[i] == null ? null : BitmapFactory.decodeFile(paths[i]));
			list.addView(image);
			if (des != null && i < des.length && !TextUtils.isEmpty(des[i])) {
				TextView text = new TextView(this);
				text.setText(des[i]);
				list.addView(text);
			}
		}
		list.setVisibility(View.VISIBLE);
	}
}
