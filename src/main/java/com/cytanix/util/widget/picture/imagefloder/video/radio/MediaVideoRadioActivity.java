/*
 * Hosts a grid of the device's videos from which the user picks one. onCreate binds the views and
 * creates the shared lists and the thumbnail loader. It then starts a thread that records the
 * storage path and an AsyncTask that lists video albums and fills the grid. Helper classes in this
 * package read and write the package-private fields directly, so those fields act as shared state.
 * A grid tap or a child screen's result closes the activity with a result code, and the folder
 * header toggles an album popup.
 */
package com.cytanix.util.widget.picture.imagefloder.video.radio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.util.Drawables;
import com.cytanix.util.Layouts;
import com.cytanix.util.ViewIds;
import com.cytanix.util.widget.picture.ClipPaths;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.PhotoAlbum;
import com.cytanix.util.widget.picture.imagefloder.BitmapCache;
import com.cytanix.util.widget.picture.imagefloder.FolderPopup;
import com.cytanix.util.widget.picture.imagefloder.ImageFolderAdapter;
import com.cytanix.util.widget.picture.imagefloder.VideoThumbnailLoader;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

public class MediaVideoRadioActivity extends BaseActivity {
	
	GridView gridView;
	TextView titleView;
	ImageView arrowView;
	/**
	 * Stays null until LoadAlbumsTask's onPostExecute creates it, so code that runs earlier must
	 * check for null.
	 */
	VideoGridAdapter gridAdapter;
	PopupWindow folderPopupWindow;
	/**
	 * Set only while the popup is open; init() is called on it before it is dropped.
	 */
	ImageFolderAdapter folderPopupPresenter;
	
	ArrayList<Photo> images;
	ArrayList<PhotoAlbum> albums;
	
	/**
	 * storagePath is written by StoragePathThread and albumDir by LoadAlbumsTask's background
	 * step, so either may still be null when read.
	 */
	String storagePath;
	String albumDir;
	VideoThumbnailLoader pictureOptions;
	/**
	 * Created along with the activity but started only in onCreate; a Thread can be started once.
	 */
	private Thread storagePathThread = new StoragePathThread(this);
	private LoadAlbumsTask loadAlbumsTask;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A result without data is ignored. The three checks are separate ifs: code 98 is answered
		// with 982 and an empty intent, while 982 and 984 pass the child's data through unchanged.
		if (data != null) {
			if (resultCode == 98) {
				setResult(982, new Intent());
				finish();
			}
			
			if (resultCode == 982) {
				setResult(982, data);
				finish();
			}
			
			if (resultCode == 984) {
				setResult(984, data);
				finish();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Close and back give the same result, code 983 with an empty intent.
		if (v.getId() == ViewIds.btnClose) {
			setResult(983, new Intent());
			finish();
		} else if (v.getId() == ViewIds.btnBack) {
			setResult(983, new Intent());
			finish();
		} else if (v.getId() == ViewIds.layoutFolder) {
			// An open popup is dismissed and its presenter reset. Otherwise a new FolderPopup is
			// built from the current albums, with AlbumSelectCallback as its listener, and shown
			// under the title.
			if (folderPopupWindow != null && folderPopupWindow.isShowing()) {
				folderPopupWindow.dismiss();
				folderPopupWindow = null;
				arrowView.setImageResource(Drawables.folderClosedArrow);
				if (folderPopupPresenter != null) {
					folderPopupPresenter.init();
					folderPopupPresenter = null;
				}
			} else {
				arrowView.setImageResource(Drawables.folderOpenArrow);
				FolderPopup folderPopup = new FolderPopup(this, albums, new AlbumSelectCallback(this), pictureOptions);
				folderPopupWindow = folderPopup.getPopupWindow();
				folderPopupPresenter = folderPopup.getAdapter();
				folderPopupWindow.showAsDropDown(titleView);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.mediaVideoRadio);
		
		gridView = (GridView) findViewById(ViewIds.gvVideos);
		titleView = (TextView) findViewById(ViewIds.tvTitle);
		arrowView = (ImageView) findViewById(ViewIds.ivArrow);
		
		titleView.setText("视频");
		findViewById(ViewIds.btnBack).setOnClickListener(this);
		findViewById(ViewIds.layoutFolder).setOnClickListener(this);
		
		// These must exist before LoadAlbumsTask runs, because its onPostExecute clears and fills
		// images.
		pictureOptions = new VideoThumbnailLoader();
		images = new ArrayList<Photo>();
		albums = new ArrayList<PhotoAlbum>();
		storagePathThread.start();
		
		loadAlbumsTask = new LoadAlbumsTask(this);
		loadAlbumsTask.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (albums != null) {
			albums.clear();
			albums = null;
		}
		
		if (images != null) {
			images.clear();
			images = null;
		}
		
		if (folderPopupPresenter != null) {
			folderPopupPresenter.init();
			folderPopupPresenter.clear();
			folderPopupPresenter = null;
		}
		
		if (gridAdapter != null) {
			gridAdapter.releaseCache();
			gridAdapter.clear();
			gridAdapter = null;
		}
		
		BitmapCache.getInstance().shutdown();
		
		// Cancelling stops a load that is still running. Once an AsyncTask is cancelled,
		// onCancelled runs instead of onPostExecute, so the lists nulled above are not touched
		// again.
		if (loadAlbumsTask != null) {
			loadAlbumsTask.cancel(true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The storage checks are evaluated, but no action follows from them.
		if (!TextUtils.isEmpty(albumDir) || ClipPaths.storageRoot.equals(storagePath)) {
		}
	}
}
