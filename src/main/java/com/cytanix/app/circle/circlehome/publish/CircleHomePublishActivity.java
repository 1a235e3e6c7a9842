/*
 * Composes a post with a title, content, up to nine photos and one or more target homes, and hands
 * publishing and home choice to a presenter picked by the class name in the launch intent. The
 * presenter is built in onCreate before initViews, because initViews reads its title. Results from
 * the photo preview (11), album picker (982) and home pickers (1, 13) rebuild photoItems,
 * photoPaths and homeMaps. onClick passes these three lists to presenter.publish. onPublishResult
 * then closes the screen with RESULT_OK when the code is 0, or shows a toast for any other code.
 */
package com.cytanix.app.circle.circlehome.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.loader.CircleRankLoader;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.easygridview.AddEasyGridView;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.util.ArrayList;

/**
 * 论坛活动发布通用页
 *
 */
public class CircleHomePublishActivity extends BaseActivity2 implements PublishCallback {

	private EditText titleEdit;
	private EditText contentEdit;
	AddEasyGridView photoGridView;
	private TextView homeText;
	
	/**
	 * Holds PhotoAlbumItem objects for publish, while photoPaths keeps their paths in the same
	 * order for the grid loader.
	 */
	ArrayList photoItems = new ArrayList();
	/**
	 * Each entry is a map with the home code under key 338; this list is all that publish and
	 * chooseHome receive about homes.
	 */
	private ArrayList homeMaps = new ArrayList();
	ArrayList photoPaths = new ArrayList<>();
	
	private CircleHomePublishPresenter presenter;
	
	/**
	 * The context is cast to BaseActivity2, so any other context throws ClassCastException; the
	 * caller gets the result under request code 100.
	 */
	public static void launch(Context context, CytanixMap home, Class clazz) {
		Intent i = new Intent(context, CircleHomePublishActivity.class);
		i.putExtra("ClassName", clazz.getName());
		i.putExtra("Home", home);
		((BaseActivity2)context).startActivityForResult(i, 100);
	}
	
	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleView.setText(presenter.getTitle());
		findViewById(R.id.home_lly).setOnClickListener(this);
		homeText = (TextView) findViewById(R.id.home_tv);
		// The home extra is optional; when present it becomes the first homeMaps entry and the
		// label shows the name for its key 338.
		CytanixMap home = (CytanixMap) getIntent().getSerializableExtra("Home");
		if (home != null) {
			CytanixApp.getInfoLoader().setWorkCompanyName(homeText, home.getLong(338), 1.0F);
			homeMaps.add(home);
		}
		ImageView rightImageView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightImageView.setImageResource(R.drawable.ic_titlebar_ok);
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setOnClickListener(this);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		titleEdit = (EditText) findViewById(R.id.title_et);
		contentEdit = (EditText) findViewById(R.id.content_et);
		photoGridView = (AddEasyGridView) findViewById(R.id.photo_gv);
		photoGridView.setMaxCount(9);
		photoGridView.setAddImageResource(R.drawable.ic_category_add);
		photoGridView.setGridListener(new PhotoGridListener(this));
		new CircleRankLoader().loadPhotos(mApplication, photoPaths, photoGridView);
	}
	
	protected void initPresenter() {
		// Must run before initViews, which calls presenter.getTitle().
		presenter = PresenterFactory.create(this, getIntent().getStringExtra("ClassName"));
	}

	@Override
	public void onPublishResult(int code) {
		// Only code 0 counts as success; any other code is shown in the failure toast.
		switch (code) {
		case 0:
			setResult(RESULT_OK);
			finish();
			break;

		default:
			ToastUtil.toast("发布失败", code);
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if(requestCode == 11 && resultCode == RESULT_OK) {
				photoPaths.clear();
				photoItems.clear();
				// The preview's list replaces photoItems as a whole, and photoPaths is rebuilt
				// from it so both lists stay aligned.
				photoItems = (ArrayList) data.getSerializableExtra("intent_publish_preview_path_list");
				for (PhotoAlbumItem item : (ArrayList<PhotoAlbumItem>) photoItems) {
					photoPaths.add(item.path);
				}
				new CircleRankLoader().loadPhotos(this, photoPaths, photoGridView);
			} else if (requestCode == 1) {
				// The chosen code becomes the single entry of homeMaps and is shown in the label,
				// and resultCode is not checked.
				homeMaps.clear();
				long code = data.getLongExtra("key_entity_code", 0);
				CytanixMap picked = new CytanixMap();
				picked.put(338, code);
				homeMaps.add(picked);
				CytanixApp.getInfoLoader().setName(homeText, code, 1.0F);
			} else if (requestCode == 13 && resultCode == RESULT_OK) {
				if (data != null){
					// Request 13 can give several homes: key 48 of each result is copied to key
					// 338, key 662 is narrowed to int, and the label lists the names with a
					// trailing space each, e.g. two homes give "A B ".
					homeMaps.clear();
					homeText.setText("");
					ArrayList list = (ArrayList)data.getSerializableExtra("homedata");
					if (list != null) {
						for(int i = 0; i < list.size(); i++){
			    			long code = ((CytanixMap)list.get(i)).getLong(48);
			    			int diceType = (int) ((CytanixMap)list.get(i)).getLong(662);
			    			CytanixMap modifyCode = new CytanixMap();
			    			modifyCode.put(338, code);
			    			modifyCode.put(662, diceType);
			    			homeMaps.add(modifyCode);
			    			homeText.append(CytanixApp.getInfoLoader().getName(((CytanixMap)list.get(i)).getLong(48)) + " ");
			    		}
					}
				}
			} else if (resultCode == RESULT_OK && requestCode == 982) {
	            // Album picks are appended to the photos already chosen; items with an empty path
	            // are skipped in both lists, which keeps them aligned.
	            Bundle bundle = data.getExtras();
	            ArrayList<PhotoAlbumItem> list = (ArrayList<PhotoAlbumItem>) bundle.get("photo_album_choose_result");
	            if(list != null) {
	            	for (PhotoAlbumItem item : list) {
	            		if (!TextUtils.isEmpty(item.path)) {
	            			photoPaths.add(item.path);
	            			photoItems.add(item);
						}
	            	}
	            }
	            new CircleRankLoader().loadPhotos(this, photoPaths, photoGridView);
			}
			// The superclass only sees results that carry data.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
			
		case R.id.app_common_bar_right_iv:
			String title = titleEdit.getText().toString();
			// The title is checked before the content, and either one being empty stops the click
			// before publish.
			if (TextUtils.isEmpty(title)) {
				toast("请输入标题");
				return;
			}
			String content = contentEdit.getText().toString();
			if (TextUtils.isEmpty(content)) {
				toast("请输入内容");
				return;
			}
			
			presenter.publish(title, content, photoItems, homeMaps, CircleHomePublishActivity.this);
			break;

		case R.id.home_lly:
			presenter.chooseHome(CircleHomePublishActivity.this, homeMaps);
			break;
		}
		
		// Runs for every click except the two validation returns.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_publish);
		
		initPresenter();
		initViews();
	}
}
