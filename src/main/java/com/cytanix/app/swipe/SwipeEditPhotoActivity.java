package com.cytanix.app.swipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The photo others see of the user in the swipe, opened from the swipe screen's first-time intro
 * (requestCode 0: no result is read back). Nothing in the tree holds this screen; it is written
 * from its one caller: the photo is picked from the album and shown.
 */
public class SwipeEditPhotoActivity extends BaseActivity2 {

	private ImageView photoView;

	/** A requestCode of 0 starts the screen without expecting a result. */
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, SwipeEditPhotoActivity.class);
		if (requestCode != 0) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe_edit_photo);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("编辑照片");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		photoView = (ImageView) findViewById(R.id.swipe_photo_iv);
		photoView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		} else if (v.getId() == R.id.swipe_photo_iv) {
			DialogHelper.showPhotoChooser(this, 1, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			ArrayList<PhotoAlbumItem> list = (ArrayList<PhotoAlbumItem>) data.getSerializableExtra("photo_album_choose_result");
			if (list != null && list.size() > 0) {
				ImageLoader.getInstance().displayImage("file:///" + list.get(0).path, photoView);
			}
		}
	}
}
