package com.cytanix.util.chat.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.chat.listitem.ChatItemHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天里的图片: 从聊天菜单打开时选择拍照或相册, 选好的图片发给当前聊天; 点击聊天里的
 * 图片时按页浏览这次聊天的图片。
 */
public final class PicturePickerDialog extends Dialog {

	static final int REQUEST_CAMERA = 10001;
	static final int REQUEST_ALBUM = 10002;

	final Context context;
	final ChatItemHost host;
	/** 拍照保存的文件 */
	private File cameraFile;
	List<ChatMediaItem> items = new ArrayList<ChatMediaItem>();
	private PicLoader loader;
	private ViewPager pager;

	public PicturePickerDialog(Context context, ChatItemHost host) {
		super(context);
		this.context = context;
		this.host = host;
	}

	/** 打开选择: 拍照或相册 */
	public void prepare() {
		reset();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button camera = new Button(context);
		camera.setText("拍照");
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCamera();
			}
		});
		Button album = new Button(context);
		album.setText("相册");
		album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAlbum();
			}
		});
		layout.addView(camera);
		layout.addView(album);
		setContentView(layout);
	}

	public void reset() {
		cameraFile = null;
		items = new ArrayList<ChatMediaItem>();
		loader = null;
	}

	private void openCamera() {
		File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "camera");
		dir.mkdirs();
		cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
		dismiss();
	}

	private void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) context).startActivityForResult(intent, REQUEST_ALBUM);
		dismiss();
	}

	/** 拍照或相册的结果: 取到图片路径后发送 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
			path = cameraFile.getPath();
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			path = resolvePath(data.getData());
		}
		if (path != null && host instanceof ChatActivity) {
			// As the forward does: screen and thumb copies in the letter folders; the chat sends the screen copy.
			AppCore app = (AppCore) context.getApplicationContext();
			String name = new File(path).getName();
			String screen = app.getLetterImagePath("screen") + File.separator + name;
			BitmapUtil.compressJpegFiles(path, screen, app.getLetterImagePath("thumb") + File.separator + name);
			((ChatActivity) host).sendPathMessage(screen, 0, null);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		handleActivityResult(requestCode, resultCode, data);
	}

	private String resolvePath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 浏览图片, 从 index 开始; loader 取得每张图。没有图片时返回 false。
	 */
	public boolean initDisplay(List<ChatMediaItem> list, int index, PicLoader loader) {
		if (list == null || list.isEmpty() || index < 0 || index >= list.size()) {
			return false;
		}
		this.items = list;
		this.loader = loader;
		pager = new ViewPager(context);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setCurrentItem(index);
		setContentView(pager);
		return true;
	}

	private final class ImagePagerAdapter extends PagerAdapter implements LoadListener {
		private final List<ImageView> views = new ArrayList<ImageView>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(context);
			view.setTag(items.get(position));
			views.add(view);
			show(view, items.get(position));
			if (loader != null) {
				loader.loadFirst(items.get(position), this);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			views.remove(object);
			container.removeView((View) object);
		}

		private void show(ImageView view, ChatMediaItem item) {
			String path = item.getDisplayPath();
			if (path != null && new File(path).exists()) {
				view.setImageURI(Uri.fromFile(new File(path)));
			}
		}

		@Override
		public void onLoaded(ChatMediaItem info) {
			for (ImageView view : views) {
				if (view.getTag() == info) {
					show(view, info);
				}
			}
		}

		@Override
		public void onLoading(ChatMediaItem info) {
		}

		@Override
		public void onBytes(long loadedBytes, int totalLength) {
		}

		@Override
		public void onErrorCode(int code, ChatMediaItem info) {
		}
	}
}
