/*
 * Shows an introduction in a ViewPager filled by YuzaiShowOrderAdapter. PagePointListener keeps
 * the page-indicator dots in step with the selected page. The inflated root is kept in pageView so
 * that the listener can find the dot views by id.
 */
package com.cytanix.app.shezhi.about;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuzai.show.YuzaiShowOrderAdapter;

public class YuzaiJieshaoActivity extends CytanixActivity {
	
	View pageView;
	private TextView titleBar;

	private ViewPager viewPager;
	/**
	 * Seven slots, empty at first; PagePointListener fills them when a page is first selected.
	 */
	ImageView[] pointViews = new ImageView[7];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageView = View.inflate(this, R.layout.yufang_yuzai_jieshao_activity, null);
		setContentView(pageView);

		titleBar = (TextView) findViewById(R.id.app_tv_barname);
		titleBar.setText(R.string.yufang_about_yuzai);

		((ImageView) findViewById(R.id.app_iv_back)).setOnClickListener(new BackClickListener(this));

		if (viewPager == null)
			viewPager = (ViewPager) pageView.findViewById(R.id.viewpage_order);
		// The adapter is set and the pager made visible only while the pager is not yet shown.
		if (null != pageView && !viewPager.isShown()) {
			viewPager.setAdapter(new YuzaiShowOrderAdapter(this));
			viewPager.setVisibility(View.VISIBLE);
		}

		viewPager.setOnPageChangeListener(new PagePointListener(this));
	}

	
}
