/*
 * Shows a merchant list driven by a ContentObserver on the entity table, which is run and
 * registered on each start and unregistered on each stop. The category button opens a
 * CategoryPopup built from the assortment table. Rows with a zero sSub become top-level categories
 * and the rest become subcategories. Choices from the popup go to a WindCategoryListener.
 */
package com.cytanix.app.yuzhuang;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.provider.tables.EntityTable.AssortmentInfo;
import com.cytanix.util.provider.tables.EntityTable.EntityInfo;
import com.cytanix.util.struct.message.TextPayload;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

/**
 * 风庄商户列表界面
 *
 */
public class YuzhuangWindActivity extends BaseActivity {

	WindAdapter adapter;
	
	private ContentObserver observer;
	
	private CategoryPopup categoryPopup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuzhuang_activity_wind);
		((TextView)findViewById(R.id.app_tv_barname)).setText("风庄");

		adapter = new WindAdapter(this);
		ListView listView = (ListView)findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new WindScrollListener(this));

		// 设置顶部按钮监听器
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rly_category).setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		// Clears slid-open rows before the activity is torn down.
		adapter.clearSlide();
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new WindContentObserver(this, new Handler());
		}
		// Calling onChange directly loads the current rows once, before registering; later changes
		// arrive through the observer.
		observer.onChange(false);
		// Passing false limits notifications to the entity URI itself, while the donation picker
		// also watches URIs below it.
		this.getContentResolver().registerContentObserver(EntityInfo.CONTENT_URI, false, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			this.getContentResolver().unregisterContentObserver(observer);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back: // 返回
			this.finish();
			break;
		case R.id.rly_category: // 分类
			// The popup is kept once built from rows; while the database has none it is rebuilt
			// on each tap.
			CategoryPopup popup = categoryPopup;
			if (popup == null) {
				ArrayList<TextPayload> categoryList = new ArrayList<TextPayload>();
				ArrayList<TextPayload> subList = new ArrayList<TextPayload>();
				// 设置popup数据
				setPopData(categoryList, subList);
				popup = new CategoryPopup(getLayoutInflater(), 
						(ImageView)findViewById(R.id.iv_category), categoryList, subList, new WindCategoryListener(this));
				if (!categoryList.isEmpty() || !subList.isEmpty()) {
					categoryPopup = popup;
				}
			}
			if (!popup.toggle(v)) {
				toastNow("暂无商户分类");
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 设置popup数据源
	 * @param categoryList
	 * @param subList
	 */
	private void setPopData(ArrayList<TextPayload> categoryList, ArrayList<TextPayload> subList) {
        // 获取数据库商家分类数据
		Cursor cursor = null;
		// The column order here fixes the indexes 0, 1 and 2 that are read in the loop.
		String[] projection = new String[]{"sTYpe", "sSub", "strName"};
		try {
			cursor = this.application.getContentResolver().query(AssortmentInfo.CONTENT_URI, projection, null, null, null);
			// A null cursor or an empty result leaves both lists empty.
			if (cursor != null && cursor.moveToFirst()) {
				TextPayload payload;
				do {
            		payload = new TextPayload();
            		payload.code = cursor.getInt(0);
            		payload.subCode = cursor.getInt(1);
            		payload.text = cursor.getString(2);
            		// For example, a row with sSub 0 becomes a top-level category, while a row
            		// with sSub 5 goes to subList carrying both codes.
            		if (payload.subCode == 0) {
            			categoryList.add(payload);
            		} else {
            			subList.add(payload);
            		}
    	        } while(cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "setPopData:" + e;
			// On any failure both lists are emptied, so a half-read set never reaches the popup
			// and the caller rebuilds it on the next tap.
			categoryList.clear();
			subList.clear();
		} finally {
			// Closing in finally releases the cursor whether the loop completes or throws.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

}
