/*
 * Builds a two-column image waterfall inside a VerticalScrollView and offers a pass button that
 * skips to login. onCreate creates each column at half the display width and fills the first page.
 * NaviScrollListener then calls fillColumns with the next page index on each bottom event. A
 * "login" value in the "mode" extra sets loginMode, which hides the pass button and makes both the
 * button and the bottom handler do nothing.
 */
package com.cytanix.app.navigate;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.views.VerticalScrollView;

import java.util.ArrayList;

/**
 * Two-column waterfall of images. Reaching the bottom outside login mode adds a page and opens
 * login 2 s later, unless the screen is finishing by then.
 */
public class NaviActivity extends CytanixActivity {
	
	private VerticalScrollView scrollView;
	private LinearLayout container;
	private ArrayList<LinearLayout> columns;
	private Display display;
	/**
	 * Integer division: a 1081 px display gives two 540 px columns and leaves one pixel unused.
	 */
	private int halfWidth;
	private AssetManager assets;
	private final String imageDir = "images";
	int[] imageIds = new int[] {};
	private final int columnCount = 2;
	private final int pageSize = 50;
	/**
	 * NaviScrollListener reads and pre-increments this value before each fill at the bottom.
	 */
	int pageIndex = 0;
	/**
	 * Set in onCreate from the "mode" extra; NaviLoginClickListener and NaviScrollListener read
	 * it.
	 */
	boolean loginMode = false;
	private ImageButton passButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigate_activity);		
		
		display = getWindowManager().getDefaultDisplay();
		halfWidth = display.getWidth() / 2;
		assets = getAssets();
		passButton = (ImageButton) this.findViewById(R.id.iv_navigate_pass);
		passButton.setOnClickListener(passClickListener);
		scrollView = (VerticalScrollView) this.findViewById(R.id.waterfall_scroll);
		scrollView.getView();
		scrollView.setOnScrollListener(new NaviScrollListener(this));
		container = (LinearLayout) this.findViewById(R.id.waterfall_container);
		columns = new ArrayList<LinearLayout>();
		for (int index = 0; index < columnCount; index++) {
			LinearLayout column = new LinearLayout(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.width = halfWidth;
			column.setOrientation(LinearLayout.VERTICAL);
			column.setLayoutParams(lp);
			columns.add(column);
			container.addView(column);
		}
		// The first fill runs before loginMode is set, so the first page shows in either mode.
		fillColumns(pageIndex, pageSize);
		// Only the exact value "login" turns on login mode; any other value leaves it false.
		if (getIntent().getStringExtra("mode").equals("login")) {
			loginMode = true;
			passButton.setVisibility(View.INVISIBLE);
		}
	}
	
	private final View.OnClickListener passClickListener = new NaviLoginClickListener(this);
	
	/**
	 * Adds items pageIndex*pageSize up to (pageIndex+1)*pageSize-1, capped below 40 and below the
	 * number of image ids, alternating columns. Page 0 with size 50 adds items 0..39 when at least
	 * 40 ids exist; page 1 starts at 50 and adds nothing.
	 */
	final void fillColumns(int pageIndex, int pageSize) {
		int itemIndex = pageIndex * pageSize;
		int colIndex = 0;
		while (itemIndex < (pageIndex + 1) * pageSize && itemIndex < 40 && itemIndex < imageIds.length) {
			// colIndex wraps to 0 after the last column. Item 0 goes to column 0, item 1 to column
			// 1, and item 2 back to column 0.
			if (colIndex >= columnCount) colIndex = 0;
			int imageId = imageIds[itemIndex];
			// The layout is inflated with a null parent, so its root layout params are dropped and
			// the column's defaults apply.
			ImageView itemView = (ImageView) LayoutInflater.from(this).inflate(R.layout.waterfallitem, null);
			itemView.setBackgroundResource(imageId);
			
			columns.get(colIndex).addView(itemView);
			itemIndex++;
			colIndex++;
		}
	}
}
