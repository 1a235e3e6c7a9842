/*
 * Runs a picture picker screen that shows either a photo grid fragment or a paged preview fragment
 * in one container, and keeps the picks in a map keyed by file path. Both fragments work through
 * PhotoCheckCallback: they read the settings, the current page and the shared photo list from the
 * activity, and they add or drop picks through it. In multi-select mode each pick also gets a
 * thumbnail in a horizontal strip, tagged with its path so that it can be found and removed later.
 * On send the activity asks the visible fragment to submit the picks and returns selectedAlbums
 * under result code 985; the close icon returns 983 with an empty intent.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.libjpeg.JpegUtil;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.widget.picture.BitmapUtils;
import com.cytanix.util.widget.picture.ClipPaths;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.PhotoAlbum;
import com.cytanix.util.widget.picture.PhotoAlbumInfo;
import com.cytanix.util.widget.picture.crop.MediaCropActivity;
import com.cytanix.util.widget.picture.imagefloder.BitmapCache;
import com.cytanix.util.widget.picture.imagefloder.FolderPopup;
import com.cytanix.util.widget.picture.imagefloder.ImageFolderAdapter;
import com.cytanix.util.widget.picture.imagefloder.MediaStoreThumbnailSource;
import com.cytanix.util.widget.utils.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaCheckMainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, PhotoCheckCallback {
	
	private static final long serialVersionUID = 1L;
	
	//多媒体选择界面，不同的参数支持不同的功能
	public static void start(Activity activity, int requestCode, int type, int mode, int limitCount, boolean canChooseSource, boolean canPreview,
			boolean needCrop, int cropHeight, int cropWidth) {
		// Each argument goes under its own key and is read back in onCreate; a missing extra falls
		// back to 0, false, true for preview, or 500 for each crop size.
		Intent intent = new Intent(activity, MediaCheckMainActivity.class);
		intent.putExtra(KEY_I_TYPE, type);
		intent.putExtra(KEY_I_MODE, mode);
		intent.putExtra(KEY_LIMIT_COUNT, limitCount);
		intent.putExtra(KEY_CAN_CHOOSE_SOURCE, canChooseSource);
		intent.putExtra(KEY_CAN_PREVIEW, canPreview);
		intent.putExtra(KEY_NEED_CROP, needCrop);
		intent.putExtra(KEY_CROP_HEIGHT, cropHeight);
		intent.putExtra(KEY_CROP_WIDTH, cropWidth);
		activity.startActivityForResult(intent, requestCode);
	}
	
	//界面类型
	private static final String KEY_I_TYPE = "intent_type_key";
	
	//设置多媒体选择界面是多选还是单选
	private static final String KEY_I_MODE = "intent_mode_key";
	
	//设置最大可选图片数量
	private static final String KEY_LIMIT_COUNT = "intent_limit_count_key";
	
	//设置是否可以选择原图
	private static final String KEY_CAN_CHOOSE_SOURCE = "intent_is_can_choose_source_key";
	
	//多媒体选择界面设置是否可以预览
	private static final String KEY_CAN_PREVIEW = "intent_is_can_preview_key";
	
	//多媒体选择界面设置是否需要裁剪
	private static final String KEY_NEED_CROP = "intent_is_need_crop_key";
	
	//多媒体选择界面设置裁剪高度
	private static final String KEY_CROP_HEIGHT = "intent_crop_height_key";
	
	//多媒体选择界面设置裁剪宽度
	private static final String KEY_CROP_WIDTH = "intent_crop_width_key";
	
	
	/**
	 * Shows the folder-list toggle state and is visible only on the grid.
	 */
	ImageView folderArrow;
	
	TextView titleText;
	
	MediaCheckFragment checkFragment;
	
	MediaCheckPagerFragment pagerFragment;
	
	private CheckBox selectCheckBox;
	
	private ImageView selectIcon;
	
	private ImageView emptyIcon;
	
	private ImageView sendIcon;
	
	private LinearLayout bottomBar;
	
	LinearLayout selectedContainer;
	
	private CheckBox originalCheckBox;
	
	private Button loadTask;
	private Button previewButton;
	private Button sendButton;
	
	private TextView countText;

	HorizontalScrollView thumbScroll;
	
	private Drawable uncheckedDrawable;
	private Drawable checkedDrawable;
	
	/**
	 * Edge length of each strip thumbnail, copied from the preview button's layout width; the
	 * pager reads it through getSelectedCount.
	 */
	private int thumbSize;
	
	ImageFolderAdapter folderHelper;
	/**
	 * Set when the folder list opens and cleared when the toggle closes it; onClick uses it to
	 * decide which way to toggle.
	 */
	PopupWindow folderPopup;
	
	private final String logTag = "MediaMoreMainActivity";
	
	int type;
	
	
	/**
	 * Which pager view is meant: the preview button sets 104 so that only picks are paged; 103
	 * arrives through setMode, pages the whole album and shows the select box.
	 */
	int displayMode;
	
	/**
	 * 0 means multi-select, as isMultiSelect shows; any other value hides the bottom bar and makes
	 * no thumbnails.
	 */
	private int mode;
	
	/**
	 * 0 means no limit in canSelectMore.
	 */
	private int limitCount;
	
	/**
	 * Index of the page shown in the pager; a newly attached pager reads it through getMaxCount as
	 * its start page.
	 */
	private int position;

	private boolean canChooseSource;
	
	private boolean canPreview;
	
	private boolean needCrop;
	
	private int cropHeight;
	
	private int cropWidth;
	
	//当前相册名称
	String albumName;
	
	private FragmentManager fragmentManager;
	
	private FragmentTransaction fragmentTransaction;
	
	/**
	 * Fragment last passed to showFragment; the back key, the back icon and send branch on its
	 * type.
	 */
	Fragment currentFragment;
	
	/**
	 * Album loader started in onCreate and cancelled in onDestroy.
	 */
	private LoadAlbumTask loadTask2;
	
	/**
	 * Albums listed in the folder popup; selectAlbum copies one album's photos from here into
	 * photoItems.
	 */
	ArrayList<PhotoAlbum> albumInfos = new ArrayList<PhotoAlbum>();
	
	/**
	 * Photos of the current album, shared by reference with the fragments through getPhotos;
	 * selectAlbum refills it in place so that the reference stays valid.
	 */
	ArrayList<Photo> photoItems = new ArrayList<Photo>();
	
	//已选择照片集合
	HashMap<String, PhotoAlbumInfo> selectedMap = new HashMap<String, PhotoAlbumInfo>();
	
	/**
	 * List returned to the caller on send; setAlbums replaces it whole just before the result is
	 * built.
	 */
	private ArrayList<PhotoAlbumInfo> selectedAlbums = new ArrayList<PhotoAlbumInfo>();
	
	/**
	 * Defers the strip scroll until the current callback has returned.
	 */
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.activity_media_check_main);
		// These defaults apply when start was bypassed: multi-select, no limit, previews on, no
		// crop and a 500 by 500 crop.
		type = getIntent().getIntExtra(KEY_I_TYPE, 0);
		mode = getIntent().getIntExtra(KEY_I_MODE, 0);
		limitCount = getIntent().getIntExtra(KEY_LIMIT_COUNT, 0);
		canChooseSource = getIntent().getBooleanExtra(KEY_CAN_CHOOSE_SOURCE, false);
		canPreview = getIntent().getBooleanExtra(KEY_CAN_PREVIEW, true);
		needCrop = getIntent().getBooleanExtra(KEY_NEED_CROP, false);
		cropHeight = getIntent().getIntExtra(KEY_CROP_HEIGHT, 500);
		cropWidth = getIntent().getIntExtra(KEY_CROP_WIDTH, 500);
		folderArrow = (ImageView) findViewById(ViewIds.iv_folder_arrow);
		titleText = (TextView) findViewById(ViewIds.tv_title);
		titleText.setText("照片");
		selectCheckBox = (CheckBox) findViewById(ViewIds.cb_select);
		selectIcon = (ImageView) findViewById(ViewIds.iv_delete);
		emptyIcon = (ImageView) findViewById(ViewIds.iv_close);
		sendIcon = (ImageView) findViewById(ViewIds.iv_back);
		bottomBar = (LinearLayout) findViewById(ViewIds.ll_bottom);
		bottomBar.setVisibility(View.GONE);
		selectedContainer = (LinearLayout) findViewById(ViewIds.ll_selected);
		thumbScroll = (HorizontalScrollView) findViewById(ViewIds.hsv_selected);
		originalCheckBox = (CheckBox) findViewById(ViewIds.cb_original);
		loadTask = (Button) findViewById(ViewIds.btn_pager);
		previewButton = (Button) findViewById(ViewIds.btn_preview);
		countText = (TextView) findViewById(ViewIds.tv_count);
		sendButton = (Button) findViewById(ViewIds.btn_send);
		thumbSize = previewButton.getLayoutParams().width;
		checkedDrawable = getResources().getDrawable(DrawableRes.ic_checked);
		// setCompoundDrawables draws a drawable only once its bounds are set, so each check icon
		// is sized here to its minimum size.
		checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
		uncheckedDrawable = getResources().getDrawable(DrawableRes.ic_unchecked);
		uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(), uncheckedDrawable.getMinimumHeight());
		// The back icon starts disabled; setCheckable enables it only while the pager is showing.
		sendIcon.setImageResource(DrawableRes.ic_back_disabled);
		sendIcon.setEnabled(false);
		findViewById(ViewIds.iv_back).setOnClickListener(this);
		findViewById(ViewIds.iv_delete).setOnClickListener(this);
		findViewById(ViewIds.ll_folder_switch).setOnClickListener(this);
		selectCheckBox.setOnCheckedChangeListener(this);
		emptyIcon.setOnClickListener(this);
		originalCheckBox.setOnCheckedChangeListener(this);
		previewButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		loadTask2 = new LoadAlbumTask(this);
		loadTask2.execute();
		fragmentManager = getSupportFragmentManager();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// photoItems is the same list the fragments hold, so clearing it empties theirs too before
		// the field is dropped.
		if (checkFragment != null) {
			checkFragment.clearCache();
		}
		if (photoItems != null) {
			photoItems.clear();
			photoItems = null;
		}
		if (selectedAlbums != null) {
			selectedAlbums.clear();
			selectedAlbums = null;
		}
		if (albumInfos != null) {
			albumInfos.clear();
			albumInfos = null;
		}
		if (folderHelper != null) {
			folderHelper.init();
			folderHelper.clear();
			folderHelper = null;
		}
		if (loadTask2 != null) {
			loadTask2.cancel(true);
		}
		// Shuts down the shared thumbnail cache and empties both image loader caches.
		BitmapCache.getInstance().shutdown();
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back event is handled, so a held key does not act twice; the pager
		// returns to the grid, the grid finishes, and the key is consumed in both cases.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (currentFragment instanceof MediaCheckPagerFragment) {
				setPreview(false);
			} else if (currentFragment instanceof MediaCheckFragment) {
				finish();
			}
			folderArrow.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().clearDiscCache();
			ImageLoader.getInstance().clearMemoryCache();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Original box: picks the current preview photo if it is not yet picked, within the limit,
		// then marks it to be sent as the original and shows its file size.
		if (buttonView.getId() == ViewIds.cb_original) {
			String path = pagerFragment.photos.get(position).path;
			if (isChecked) {
				if (!selectedMap.containsKey(path) && !canSelectMore()) {
					return;
				}
				if (!selectedMap.containsKey(path)) {
					addThumbnail(path);
				}
				// addThumbnail leaves an unreadable photo unselected.
				if (!selectedMap.containsKey(path)) {
					originalCheckBox.setChecked(false);
					return;
				}
				// The selected flag on PhotoAlbumInfo records the original choice, not the pick
				// itself.
				selectedMap.get(path).selected = true;
				String fileSize = BitmapUtils.getFormattedSize(path);
				originalCheckBox.setText("原图(" + fileSize + ")");
			} else {
				resetOriginalFlag(path);
			}
		} else if (buttonView.getId() == ViewIds.cb_select) {
			// This uses photoItems and not the pager list, because the box is shown only in mode
			// 103, where the pager pages the whole album one to one.
			String path = photoItems.get(position).path;
			if (isChecked) {
				// An already picked path returns early, so setChecked(true) from
				// setItemsAndPosition does not add a second thumbnail.
				if (selectedMap.containsKey(path) || !canSelectMore()) {
					return;
				}
				addThumbnail(path);
				if (!selectedMap.containsKey(path)) {
					selectCheckBox.setChecked(false);
				}
			} else {
				// removeSelectedPhoto deletes the map entry first, so resetOriginalFlag then only
				// resets the box.
				removeSelectedPhoto(path);
				resetOriginalFlag(path);
			}
		}
		// Refreshes the pick count badge for every change.
		notifySelectionChanged();
		// The title counts from 1: position 2 of 10 album photos shows "3/10". In preview the
		// total is the number of previewed photos.
		if (displayMode == 103) {//单浏览模式,更新标题为浏览记录
			setCropPath(position + 1 + "/" + photoItems.size());
		} else if (displayMode == 104) {//预览模式
			setCropPath(position + 1 + "/" + pagerFragment.photos.size());
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.iv_back) {//返回键，如果是预览，则回到选择界面，否则退出Activity，清理磁盘和内存缓存
			if (currentFragment instanceof MediaCheckPagerFragment) {
				setPreview(false);
			} else if (currentFragment instanceof MediaCheckFragment) {
				finish();
			}
			ImageLoader.getInstance().clearDiscCache();
			ImageLoader.getInstance().clearMemoryCache();
		} else if (v.getId() == ViewIds.iv_close) {
			ImageLoader.getInstance().clearDiscCache();
			ImageLoader.getInstance().clearMemoryCache();
			setResult(983, new Intent());
			finish();
		} else if (v.getId() == ViewIds.iv_delete) {
			// This icon replaces the select box outside mode 103 and drops the current page from
			// the picks.
			pagerFragment.removeCurrentPhoto();
		} else if (v.getId() == ViewIds.btn_send) {
			if (selectedMap.size() == 0) {
				toast("需要选中图片才可发送哦~~");
			} else {
				// The fragment's submitSelection fills selectedAlbums through setAlbums, so it
				// must run before the intent is built.
				if (currentFragment instanceof MediaCheckFragment) {
					checkFragment.submitSelection();
				} else if (currentFragment instanceof MediaCheckPagerFragment) {
					pagerFragment.submitSelection();
				}
				Intent intent = new Intent();
				intent.putExtra("PhotoAlbumInfos", selectedAlbums);
				setResult(985, intent);
				finish();
			}
		} else if (v.getId() == ViewIds.btn_preview) {
			if (selectedMap.size() == 0) {
				Toast.makeText(application, "需要选中图片才可预览哦~~", Toast.LENGTH_SHORT).show();
			} else {
				// Preview opens at the first picked photo and pages only the picks.
				position = 0;
				displayMode = 104;
				setPreview(true);
			}
		} else if (v.getId() == ViewIds.ll_folder_switch) {
			// Each opening builds a new popup and adapter over albumInfos, shown below the title.
			if (folderPopup == null || !folderPopup.isShowing()) {
				folderArrow.setImageResource(DrawableRes.ic_folder_expanded);
				FolderPopup popup = new FolderPopup(this, albumInfos, new AlbumSelectListener(this), new MediaStoreThumbnailSource(this));
				folderPopup = popup.getPopupWindow();
				folderHelper = popup.getAdapter();
				folderPopup.showAsDropDown(titleText);
			} else {
				folderPopup.dismiss();
				folderPopup = null;
				folderArrow.setImageResource(DrawableRes.ic_folder_collapsed);
				if (folderHelper != null) {
					folderArrow.setImageResource(DrawableRes.ic_folder_collapsed);
					// The adapter's init runs before the adapter is dropped, as in onDestroy.
					folderHelper.init();
					folderHelper = null;
				}
			}
		}
	}
	
	/**
	 * 展示Fragmnet 
	 * @param target
	 */
	private void showFragment(Fragment target) {
		// replace keeps a single fragment in the container; currentFragment changes at once even
		// though commit applies the change later.
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(ViewIds.fl_fragment_container, target);
		fragmentTransaction.commit();
		currentFragment = target;
	}
	
	/**
	 * 切换到指定相册，并回到选择界面
	 * @param index 相册下标
	 */
	void selectAlbum(int index) {
		// Copies in place so that fragments holding photoItems see the new album, then shows the
		// grid with the album name as title.
		photoItems.clear();
		photoItems.addAll(albumInfos.get(index).photos);
		albumName = albumInfos.get(index).bucketName;
		titleText.setText(albumName);
		showFragment(getCheckFragment());
		setCheckable(false);
	}
	
	/**=======================PhotoCheckCallback的实现============================*/
	
	@Override
	public boolean isPreview() {
		return canPreview;
	}
	
	@Override
	public void setMode(int mode) {
		displayMode = mode;
	}
	
	@Override
	public boolean canSelectMore() {
		// With limit 3 and three picks, 3 >= 3 shows the toast and returns false; with limit 0 it
		// always returns true.
		boolean result = true;
		if (limitCount != 0) {
			if (selectedMap.size() >= limitCount) {
				Toast toast = Toast.makeText(MediaCheckMainActivity.this, "一次只能添加" + limitCount + "张图片哦~", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				result = false;
			}
		}
		return result;
	}
	
	@Override
	public void selectPath(String currPath) {
		addThumbnail(currPath);
	}

	private void addThumbnail(String currPath) {
		// The path is added before any decoding and removed again if no thumbnail can be made, so
		// callers check selectedMap afterwards to learn whether the pick held.
		selectedMap.put(currPath, new PhotoAlbumInfo(currPath, false));
		// The current page index is captured for the strip click listener.
		int maxCount = position;
		if (isMultiSelect()) {
			// The cache is keyed by source path; the compressed preview file is the fallback.
			Bitmap cachedBitmap = BitmapCache.getInstance().getCachedBitmap(currPath);
			if (cachedBitmap == null) {
				final File file = new File(currPath);
				long modifiedDate = file.lastModified();
				// The name includes the last-modified time, so an edited file gets a fresh
				// thumbnail. For "IMG_1.jpg" modified at 1700000000000 the key is clipDir +
				// "cytanixIMG_1" + "1700000000000". A name without a dot is used whole.
				String name = file.getName();
				int index = name.lastIndexOf(".");
				String cacheKey = ClipPaths.clipDir + "cytanix" + (index < 0 ? name : name.substring(0, index)) + modifiedDate;
				File thumbFile = new File(cacheKey);
				if (!thumbFile.exists()) {
					// Compression runs only when the preview file is missing; if no file results,
					// decodeFile returns null and the pick is undone below.
					JpegUtil.compressPreview(currPath, cacheKey);
				}
				cachedBitmap = BitmapFactory.decodeFile(cacheKey);
				if (cachedBitmap != null) {
					BitmapCache.getInstance().putBitmap(currPath, cachedBitmap);
				}
			}
			if (cachedBitmap == null) {
				Toast toast = Toast.makeText(application, "无法选中该图片，可能已损坏或无法显示！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				selectedMap.remove(currPath);
				return;
			} else {
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(thumbSize, thumbSize);
				ImageView thumbImageView = new ImageView(MediaCheckMainActivity.this);
				thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				thumbImageView.setOnClickListener(new SelectedItemRemoveListener(this, maxCount));
				// The EXIF rotation is applied to a copy for display, and the cached bitmap stays
				// unrotated.
				final int orientation = BitmapUtil.readExifRotation(currPath);
				if (orientation != 0) {
					Matrix matrix = new Matrix();
					matrix.setRotate(orientation);
					cachedBitmap = Bitmap.createBitmap(cachedBitmap, 0, 0, cachedBitmap.getWidth(), cachedBitmap.getHeight(), matrix, true);
				}
				thumbImageView.setLayoutParams(layoutParams);
				thumbImageView.setPadding(5, 0, 0, 0);
				thumbImageView.setImageBitmap(cachedBitmap);
				// The path tag lets setTitlePath find and remove this view.
				thumbImageView.setTag(currPath);
				selectedContainer.addView(thumbImageView);
				handler.post(new ScrollToEndTask(this));
			}
		}
		// The select box icon turns checked in single-select mode too, where no thumbnail is made.
		selectCheckBox.setCompoundDrawables(checkedDrawable, null, null, null);
	}
	
	@Override
	public void deselectPath(String currPath) {
		removeSelectedPhoto(currPath);
	}
	
	final void resetOriginalFlag(String path) {
		if (selectedMap.containsKey(path)) {
			selectedMap.get(path).selected = false;
		}
		originalCheckBox.setChecked(false);
		originalCheckBox.setText("原图");
	}
	
	//从已选集合中移除，并删除对应的缩略图
	final void removeSelectedPhoto(String path) {
		// setTitlePath here removes the strip thumbnail tagged with this path.
		selectedMap.remove(path);
		setTitlePath(path);
		selectCheckBox.setCompoundDrawables(uncheckedDrawable, null, null, null);
	}
	
	@Override
	public void setTitlePath(String currPath) {
		// Only the first view whose tag matches is removed; in single-select mode the strip has no
		// views.
		if (isMultiSelect()) {
			int childCount = selectedContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				String tag = (String) selectedContainer.getChildAt(i).getTag();
				if (tag.equals(currPath)) {
					selectedContainer.removeViewAt(i);
					break;
				}
			}
		}
	}
	
	@Override
	public void setCropPath(String text) {
		titleText.setText(text);
	}
	
	@Override
	public void setCheckable(boolean checkable) {
		// The pager passes true when its view is built; setPreview(false) passes false for the
		// grid.
		if (checkable) {
			sendIcon.setImageResource(DrawableRes.ic_back);
			sendIcon.setEnabled(true);
			folderArrow.setVisibility(View.GONE);
			if (displayMode == 103) {
				selectCheckBox.setVisibility(View.VISIBLE);
				selectIcon.setVisibility(View.GONE);
			} else {
				selectCheckBox.setVisibility(View.GONE);
				selectIcon.setVisibility(View.VISIBLE);
			}
			emptyIcon.setVisibility(View.GONE);
			if (isMultiSelect()) {
				bottomBar.setVisibility(View.VISIBLE);
				// When originals can be chosen, the original box takes the strip's place in the
				// pager.
				if (canChooseSource) {
					originalCheckBox.setVisibility(View.VISIBLE);
					thumbScroll.setVisibility(View.GONE);
				} else {
					thumbScroll.setVisibility(View.VISIBLE);
					originalCheckBox.setVisibility(View.GONE);
					previewButton.setVisibility(View.GONE);
					loadTask.setVisibility(View.VISIBLE);
				}
			} else {
				bottomBar.setVisibility(View.GONE);
			}
		} else {
			setCropPath(albumName);
			sendIcon.setImageResource(DrawableRes.ic_back_disabled);
			sendIcon.setEnabled(false);
			folderArrow.setVisibility(View.VISIBLE);
			selectCheckBox.setVisibility(View.GONE);
			selectIcon.setVisibility(View.GONE);
			emptyIcon.setVisibility(View.VISIBLE);
			if (isMultiSelect()) {
				bottomBar.setVisibility(View.VISIBLE);
				thumbScroll.setVisibility(View.VISIBLE);
				originalCheckBox.setVisibility(View.GONE);
				previewButton.setVisibility(View.VISIBLE);
				loadTask.setVisibility(View.GONE);
			} else {
				bottomBar.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void setPreview(boolean preview) {
		if (preview) {
			long startTime = System.currentTimeMillis();
			String log = "getInstance2:" + pagerFragment;
			// The pager fragment is made once and reused; showFragment swaps it in for the grid.
			if (pagerFragment == null) {
				pagerFragment = new MediaCheckPagerFragment();
			}
			String costLog = "getInstance2, time cost:" + (System.currentTimeMillis() - startTime);
			showFragment(pagerFragment);
		} else {
			showFragment(getCheckFragment());
			setCheckable(false);
		}
	}
	
	@Override
	public void setCurrentPosition(int position) {
		this.position = position;
	}
	
	@Override
	public int getMaxCount() {
		// Returns the current page index, which the pager uses as its start page.
		return position;
	}
	
	@Override
	public int getMinCount() {
		// Returns displayMode; the pager compares it with 104.
		return displayMode;
	}
	
	@Override
	public int getSelectedCount() {
		// Returns thumbSize.
		return thumbSize;
	}
	
	@Override
	public boolean isCropRequired() {
		return needCrop;
	}
	
	@Override
	public int getCropHeight() {
		return cropHeight;
	}
	
	@Override
	public int getCropWidth() {
		return cropWidth;
	}
	
	@Override
	public void setAlbums(ArrayList<PhotoAlbumInfo> list) {
		selectedAlbums = list;
	}
	
	@Override
	public ArrayList<Photo> getPhotos() {
		return photoItems;
	}
	
	@Override
	public void notifySelectionChanged() {
		int size = selectedMap.size();
		if (size == 0) {
			countText.setVisibility(View.GONE);
		} else {
			countText.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(size));
		}
	}
	
	@Override
	public int getCurrentMode() {
		// Returns the number of picks; the pager goes back to the grid when it reaches 0.
		return selectedMap.size();
	}
	
	@Override
	public boolean isMultiSelect() {
		// mode 0, also the intent default, is multi-select.
		return mode == 0;
	}
	
	@Override
	public HashMap<String, PhotoAlbumInfo> getSelectedPaths() {
		return selectedMap;
	}
	
	@Override
	public void setItemsAndPosition(final ArrayList<ChatMediaItem> photos, int position) {
		// In mode 103 the pager list mirrors photoItems, so both lists give the same path at this
		// index.
		if (displayMode == 103) {
			if (selectedMap.containsKey(photos.get(position).path)) {
				selectCheckBox.setCompoundDrawables(checkedDrawable, null, null, null);
			} else {
				selectCheckBox.setCompoundDrawables(uncheckedDrawable, null, null, null);
			}
			// setChecked fires onCheckedChanged; an already picked path returns early there.
			selectCheckBox.setChecked(selectedMap.containsKey(photoItems.get(position).path));
		}
		if (canChooseSource) {
			// The original box is checked only for a picked photo whose selected flag is set.
			boolean isOriginal = selectedMap.containsKey(photos.get(position).path) && selectedMap.get(photos.get(position).path).selected;
			if (isOriginal) {
				try {
					String len = BitmapUtils.getFormattedSize(photos.get(position).path);
					originalCheckBox.setText("原图(" + len + ")");
				} catch (Exception e) {
					String str = "Exception:" + e;
				}
			} else {
				originalCheckBox.setText("原图");
			}
			originalCheckBox.setChecked(isOriginal);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With a null data intent every result code is ignored.
		if (data != null) {
			/** 发送按钮的处理 **/
			if (resultCode == 985) {
				setResult(985, data);
				finish();
			}
			/** 关闭按钮的处理 **/
			if (resultCode == 983) {
				setResult(983, data);
				finish();
			}
			String filePath = data.getStringExtra("filePath");
			// 981 passes the returned file path to MediaCropActivity under request code 982, and a
			// 982 result is passed on to the caller.
			if (resultCode == 981) {
				Intent intent = new Intent(application, MediaCropActivity.class);
				intent.putExtra("filePath", filePath);
				startActivityForResult(intent, 982);
			}
			if (resultCode == 982) {
				setResult(982, data);
				finish();
			}
		}
	}
	
	@Override
	public void onActivityResult2(int resultCode, Intent data) {
		// Result 1 just finishes; 983 is passed on without data.
		if (resultCode == 1) {
			finish();
		} else if (resultCode == 983) {
			setResult(resultCode);
			finish();
		}
	}
	
	final MediaCheckFragment getCheckFragment() {
		String log = "getInstance1:" + checkFragment;
		// Made lazily and reused, so the same instance comes back when the pager returns to the
		// grid.
		if (checkFragment == null) {
			checkFragment = new MediaCheckFragment();
		}
		return checkFragment;
	}
	
}
