/*
 * Lets the user attach certification photos to five image slots for a join application and hands
 * them back to the caller. onCreate takes a "photos" map from the intent, then initViews wires the
 * five slots, redisplays any photos already in that map and sets click listeners. Tapping a slot
 * records it in currentPhotoView and opens the photo chooser with request code 100.
 * onActivityResult stores the first returned PhotoAlbumItem under that slot's view id and displays
 * it. On back, an empty map leads to an exit ConfirmDialog; otherwise the map and chosen ids are
 * returned with RESULT_OK.
 */
package com.cytanix.app.circle.circlehome.apply;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 上传申请加入所需的认证资料
 */
public class CircleHomeCertificationActivity extends BaseActivity2 {
	
	/**
	 * Maps an ImageView id (boxed Integer) to the PhotoAlbumItem chosen for that slot; this empty
	 * map is replaced in onCreate by the one from the "photos" extra.
	 */
	private HashMap photoMap = new HashMap();
	/**
	 * Ids of slots picked on this visit; it starts empty, so ids that arrived only through the
	 * incoming map are not in it.
	 */
	private HashSet selectedIds = new HashSet();
	
	private ImageView photo1View;
	private ImageView photo2View;
	private ImageView photo3View;
	private ImageView photo4View;
	private ImageView photo5View;
	
	/**
	 * Slot that the pending chooser result belongs to; onClick sets it before opening the chooser
	 * and onActivityResult reads it.
	 */
	private ImageView currentPhotoView;

	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("资料认证");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		photo1View = (ImageView) findViewById(R.id.photo1_tv);
		photo2View = (ImageView) findViewById(R.id.photo2_tv);
		photo3View = (ImageView) findViewById(R.id.photo3_tv);
		photo4View = (ImageView) findViewById(R.id.photo4_tv);
		photo5View = (ImageView) findViewById(R.id.photo5_tv);
		
		setupPhotoView(photo1View);
		setupPhotoView(photo2View);
		setupPhotoView(photo3View);
		setupPhotoView(photo4View);
		setupPhotoView(photo5View);
		
		// loadPhoto only displays slots whose id has a map entry, so with an empty map all five
		// calls would do nothing.
		if ((photoMap.size() > 0)) {
			loadPhoto(photo1View);
			loadPhoto(photo2View);
			loadPhoto(photo3View);
			loadPhoto(photo4View);
			loadPhoto(photo5View);
		}
		
		photo1View.setOnClickListener(this);
		photo2View.setOnClickListener(this);
		photo3View.setOnClickListener(this);
		photo4View.setOnClickListener(this);
		photo5View.setOnClickListener(this);
	}

	private void loadPhoto(ImageView view) {
		if (photoMap.containsKey(view.getId())) {
			PhotoAlbumItem item = (PhotoAlbumItem) photoMap.get(view.getId());
			ImageLoader.getInstance().displayImage("file:///" + item.path, view);
		}
	}

	private void setupPhotoView(ImageView view) {
		// Passing 0 for both specs measures with MeasureSpec.UNSPECIFIED, giving the view a
		// measured size before the layout listener is attached.
		view.measure(0, 0);
		view.addOnLayoutChangeListener(new PhotoLayoutListener(this, view));
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Matches the request code that onClick passes to DialogHelper.showPhotoChooser for
			// every slot.
			if (requestCode == 100) {
				ArrayList list = (ArrayList) data.getSerializableExtra("photo_album_choose_result");
				if (list != null && list.size() != 0) {
					// Only the first item in the result list is used; picking again for the same
					// slot replaces its earlier map entry.
					PhotoAlbumItem selectedPhoto = (PhotoAlbumItem) list.get(0);
					photoMap.put(currentPhotoView.getId(), selectedPhoto);
					selectedIds.add(currentPhotoView.getId());
					ImageLoader.getInstance().displayImage("file:///" + selectedPhoto.path, currentPhotoView);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// A missing or empty map means nothing can be returned, so the exit confirmation path is
		// taken instead of returning a result.
		if (photoMap == null || photoMap.size() <= 0) {
			ConfirmDialog dialog = new ConfirmDialog(this, 1);
			dialog.setMessage("您还未上传认证资料，不能申请加入哦！\n确定要退出吗");
			dialog.setOnConfirmListener(new ExitConfirmListener(this, dialog));
		} else {
			Intent intent = new Intent();
			// Both extras are Serializable collections keyed by view id, so the caller can rebuild
			// the slots by passing "photos" back in.
			intent.putExtra("photos", photoMap);
			intent.putExtra("ids", selectedIds);
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			onBackPressed();
			break;
		case R.id.photo1_tv:
			currentPhotoView = photo1View;
			DialogHelper.showPhotoChooser(this, 100, true);
			break;
		case R.id.photo2_tv:
			currentPhotoView = photo2View;
			DialogHelper.showPhotoChooser(this, 100, true);
			break;
		case R.id.photo3_tv:
			currentPhotoView = photo3View;
			DialogHelper.showPhotoChooser(this, 100, true);
			break;
		case R.id.photo4_tv:
			currentPhotoView = photo4View;
			DialogHelper.showPhotoChooser(this, 100, true);
			break;
		case R.id.photo5_tv:
			currentPhotoView = photo5View;
			DialogHelper.showPhotoChooser(this, 100, true);
			break;
		}
		// The base handler runs after the switch for every click, including the title bar back
		// icon.
		super.onClick(v);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_certification);
		
		// Replaces the empty map created at the field declaration with the photos chosen on an
		// earlier visit.
		photoMap = (HashMap) getIntent().getSerializableExtra("photos");
		initViews();
	}

}
