package com.cytanix.app.widgets.image.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.cytanix.app.widgets.image.preview.gallery.ImageGalleryView;
import com.cytanix.app.widgets.image.preview.model.AbsPicturePreviewModel;

/**
 * Full-screen picture preview. What it shows and does is the model's, named by class under
 * "intent_model_class_key" and built with (Context, Handler, PreviewCallback, Intent); its data
 * travels in the bundle under "intent_bundle_data_key". The pages appear once the model reports
 * its data loaded (message 10); the model's own back handling closes the screen.
 */
public class PicturePreviewActivity extends BaseActivity2 implements PreviewCallback, ImageGalleryView.ItemBuilder {

	static final String KEY_MODEL = "intent_model_class_key";
	static final String KEY_BUNDLE = "intent_bundle_data_key";
	static final String KEY_POSITION = "intent_position_key";

	AbsPicturePreviewModel model;
	ImageGalleryView gallery;
	LinearLayout bottomLayout;
	int startPosition;

	public static void start(Context context, int position, Class model, Bundle data) {
		context.startActivity(intent(context, position, model, data));
	}

	public static void start(Activity activity, int requestCode, int position, Class model, Bundle data) {
		activity.startActivityForResult(intent(activity, position, model, data), requestCode);
	}

	private static Intent intent(Context context, int position, Class model, Bundle data) {
		Intent intent = new Intent(context, PicturePreviewActivity.class);
		intent.putExtra(KEY_MODEL, model.getName());
		intent.putExtra(KEY_BUNDLE, data);
		intent.putExtra(KEY_POSITION, position);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		gallery = new ImageGalleryView(this);
		root.addView(gallery);
		bottomLayout = new LinearLayout(this);
		root.addView(bottomLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
		ImageView rightButton = new ImageView(this);
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				model.clickTitleRightBtn(gallery.getCurrentItem());
			}
		});
		root.addView(rightButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.RIGHT | android.view.Gravity.TOP));
		setContentView(root);

		startPosition = getIntent().getIntExtra(KEY_POSITION, 0);
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 10) {
					showPictures();
				}
			}
		};
		try {
			model = (AbsPicturePreviewModel) Class.forName(getIntent().getStringExtra(KEY_MODEL))
					.getConstructor(Context.class, Handler.class, PreviewCallback.class, Intent.class)
					.newInstance(this, handler, this, getIntent());
		} catch (Exception e) {
			throw new IllegalArgumentException(getIntent().getStringExtra(KEY_MODEL), e);
		}
		model.setRightBtn(rightButton);
		model.initBottomView(bottomLayout);
		model.setOnItemLongClickListener(gallery);
		gallery.setOnPageChangeListener(new ViewPagerListener());
		model.beginInitData();
	}

	final void showPictures() {
		gallery.setItems(model.getPicListSize(), this);
		if (startPosition > 0 && startPosition < model.getPicListSize()) {
			gallery.setCurrentItem(startPosition);
		}
		model.updateBottomView(bottomLayout, gallery.getCurrentItem());
	}

	@Override
	public void buildItem(final int position, GalleryItem item) {
		model.selectDisplayImage(position, model.getPicInfoList().get(position), item);
		if (model.isSingleTapClose()) {
			item.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					model.doHandleBack();
				}
			});
		}
	}

	final class ViewPagerListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			model.updateBottomView(bottomLayout, position);
		}
	}

	@Override
	public void onBackPressed() {
		model.doHandleBack();
	}

	@Override
	protected void onDestroy() {
		if (model != null) {
			model.destory();
		}
		super.onDestroy();
	}

	@Override
	public void finish(Intent intent) {
		if (intent != null) {
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void finishWithResult(Intent intent) {
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void setCurrentItem(int position) {
		gallery.setItems(model.getPicListSize(), this);
		gallery.setCurrentItem(position);
		model.updateBottomView(bottomLayout, position);
	}

	@Override
	public void selectItem(int position) {
		gallery.setCurrentItem(position);
	}

	@Override
	public int getCurrentPosition() {
		return gallery.getCurrentItem();
	}

	@Override
	public GalleryItem getItem(int position) {
		return gallery.getItem(position);
	}

	@Override
	public GalleryItem getGalleryItem(int position) {
		return gallery.getItem(position);
	}

	@Override
	public void chooseImage(String path, long id, boolean isSource) {
		Intent intent = new Intent();
		intent.putExtra("path", path);
		intent.putExtra("id", id);
		intent.putExtra("isSource", isSource);
		finishWithResult(intent);
	}
}
