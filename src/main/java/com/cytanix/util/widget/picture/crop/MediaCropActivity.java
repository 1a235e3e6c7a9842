/*
 * Crop screen. It reads clipType, output size and file path from the intent, sizes ClipView's
 * frame to the output size, and loads the file into ClipImageView. Confirm takes a snapshot of the
 * whole window, cuts out the frame centred in ClipView below the status and title bars, scales it
 * to the output size, saves it and returns its path with result 982. Reselect returns 99 and
 * cancel returns 98. Results 981 and 983 from a child activity are passed back up unchanged.
 */
package com.cytanix.util.widget.picture.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.picture.ClipPaths;
import com.cytanix.util.widget.utils.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MediaCropActivity extends BaseActivity implements View.OnClickListener {

	Bitmap currentBitmap;
	private int clipType;
	private ClipView clipView;
	private TextView reselectText;
	private ClipImageView imageView;
	private int bitmapWidth;
	private int bitmapHeight;
	private String imagePath;
	private int frameTop;
	private int titleBarHeight;

	/**
	 * Results are passed through only when data is non-null; any other result code is ignored and
	 * the screen stays open.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == 983) {
				setResult(983, data);
				finish();
			}
			if (resultCode == 981) {
				setResult(981, data);
				finish();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.mediaCrop);
		this.clipType = getIntent().getIntExtra("clipType", 0);
		this.reselectText = (TextView) findViewById(ViewIds.reselectText);
		// clipType 1 and 2 relabel the reselect button; any other value keeps the layout's text.
		if (this.clipType == 1) {
			this.reselectText.setText("重选");
		} else if (this.clipType == 2) {
			this.reselectText.setText("重拍");
		}
		// Output size defaults to 500 by 500 when the extras are absent.
		this.bitmapWidth = getIntent().getIntExtra("bitmapWidth", 500);
		this.bitmapHeight = getIntent().getIntExtra("bitmapHeight", 500);
		// 初始化裁切区域
		this.clipView = (ClipView) findViewById(ViewIds.clipView);
		// The frame starts at exactly the output size in pixels, so with a 500 by 500 frame the
		// cut region is 500 by 500 and scaleBitmap targets the same size.
		this.clipView.clipWidth = this.bitmapWidth;
		this.clipView.clipHeight = this.bitmapHeight;
		// 初始化图片视图
		int boundWidth = DateUtils.getScreenWidth(this);
		int boundHeight = DateUtils.getScreenHeight(this);

		this.imageView = (ClipImageView) findViewById(ViewIds.clipImageView);
		this.imageView.setBoundWidth(boundWidth);
		this.imageView.setBoundHeight(boundHeight);
		this.imagePath = getIntent().getStringExtra("filePath");
		// Loading is asynchronous; currentBitmap is filled later by ImageLoadListener.
		ImageLoader.getInstance().displayImage("file:///" + this.imagePath, this.imageView, new ImageLoadListener(this));

		findViewById(ViewIds.rotateButton).setOnClickListener(this);
		findViewById(ViewIds.reselectButton).setOnClickListener(this);
		findViewById(ViewIds.confirmButton).setOnClickListener(this);
		findViewById(ViewIds.cancelButton).setOnClickListener(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
			this.currentBitmap.recycle();
			this.currentBitmap = null;
		}
	}

	public void onClick(View v) {
		final int id = v.getId();
		if (id == ViewIds.rotateButton) {
			Bitmap source = this.currentBitmap;
			// 图片尚未加载完成时不旋转
			if (source == null || source.isRecycled()) {
				return;
			}
			Matrix matrix = new Matrix();
			matrix.setRotate(90, (float) source.getWidth() / 2, (float) source.getHeight() / 2);
			// The rotation's translation is read back and h minus it is added, so the final
			// translation is exactly (h, 0). Each point (x, y) then maps to (h − y, x). For
			// example, a 400×300 source sends (0,0) to (300,0) and (400,300) to (0,400), filling
			// the 300×400 target.
			float translateX = source.getHeight();
			float[] values = new float[9];
			matrix.getValues(values);
			translateX -= values[Matrix.MTRANS_X];
			float translateY = 0 - values[Matrix.MTRANS_Y];
			matrix.postTranslate(translateX, translateY);
			// The target swaps width and height to hold the rotated image.
			Bitmap rotatedBitmap = Bitmap.createBitmap(source.getHeight(), source.getWidth(), Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			new Canvas(rotatedBitmap).drawBitmap(source, matrix, paint);
			this.currentBitmap = rotatedBitmap;
			this.imageView.setImageBitmap(this.currentBitmap);
		} else if (id == ViewIds.reselectButton) {
			// 重新选择图片
			setResult(99);
			finish();
		} else if (id == ViewIds.confirmButton) {
			if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
				Rect frame = new Rect();
				// The visible frame's top is the height taken by the status bar.
				this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				this.frameTop = frame.top;
				// Content top minus frameTop is the title bar height, so statusBarHeight below
				// equals the content view's top in window coordinates. For example, frameTop 75
				// and content top 243 give 168, then 243.
				this.titleBarHeight = getWindow().findViewById(android.R.id.content).getTop() - this.frameTop;
				View view = getWindow().getDecorView();
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				// The snapshot is the whole decor view, so crop coordinates must be measured in
				// window pixels, which is why the content offset is added.
				Bitmap bitmap = view.getDrawingCache();
				int statusBarHeight = this.titleBarHeight + this.frameTop;
				ClipView clipView = this.clipView;
				int width = this.bitmapWidth; // 将要保存图片的宽
				int height = this.bitmapHeight; // 将要保存图片的高
				int viewWidth = clipView.getWidth();
				int viewHeight = clipView.getHeight();

				// The frame is centred in ClipView. For example, a 1080-wide view with a 500 clip
				// gives x = 290. A 1677-high view gives 588, plus the 243 offset, so y = 831.
				Bitmap clipBitmap = Bitmap.createBitmap(bitmap, (viewWidth - (int) clipView.clipWidth) / 2, statusBarHeight + (viewHeight - (int) clipView.clipHeight) / 2, (int) clipView.clipWidth, (int) clipView.clipHeight);
				// 按照预定大小对裁剪的图片进行缩放
				Bitmap scaled = BitmapUtil.scaleBitmap(clipBitmap, width, height, true);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				this.currentBitmap = scaled;
				// Saved at quality 100. The path returned is read from ClipPaths.clipImagePath
				// rather than built from the file name here.
				BitmapUtil.saveBitmapToFile(ClipPaths.clipDir, this.currentBitmap, "clip.jpg", 100, true);
				String filePath = ClipPaths.clipImagePath;
				Intent data = new Intent();
				data.putExtra("filePath", filePath);
				setResult(982, data);
				finish();
			}
		} else if (id == ViewIds.cancelButton) {
			// Cancel returns an empty intent, unlike reselect, which returns none.
			setResult(98, new Intent());
			finish();
		}
	}

}
