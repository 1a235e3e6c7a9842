/*
 * Lists resources that need updating and drives their downloads. A CursorLoader reads download
 * rows with iResType above 0. onLoadFinished turns each row into a DownloadInfo2, and
 * refreshUpdateList indexes the rows by position and by URL for UpdateListAdapter and shows the
 * count and total size. The download service is started and bound in onCreate, then shut down and
 * unbound in onDestroy. While DownloadDao reports outdated resources, forceUpgrade is 1 and
 * leaving goes through an exit dialog. Resource syncing runs in netaOperation, chosen by an
 * integer key.
 */
package com.cytanix.app.update;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.ResourceSync;
import com.cytanix.app.service.CytanixDownloadService;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.download.DownloadInfo2;
import com.cytanix.util.download.DownloadService2;
import com.cytanix.util.download.face.FaceDownloader;
import com.cytanix.util.provider.tables.Download;
import com.cytanix.util.struct.stats.FaceInfo;
import com.cytanix.util.widget.utils.PromptDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UpdateManagerActivity extends CytanixActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener {
	
	private Button updateAllButton;
	ListView listView;
	private TextView totalText;
	private TextView titleText;

	/**
	 * Starts as null. onDestroy calls shutdown on it only once something has set it.
	 */
	DownloadService2 downloadBinder = null;
	
	private ArrayList<DownloadInfo2> updateList;
	/**
	 * Bytes in one megabyte (1024 × 1024), used to show the total size in M.
	 */
	int bytesPerMb = 1048576;
	int retryCount;

	UpdateListAdapter adapter;
	
	/**
	 * Built during field initialization, so it uses the looper of the thread that constructs the
	 * activity.
	 */
	UpdateHandler handler = new UpdateHandler(Looper.myLooper(), this);
	
	private LoaderManager loaderManager;
	/**
	 * Package whose install is being handled. It comes from the "addApk" extra, and onLoadFinished
	 * sets it to the face package when a row has resource index 24.
	 */
	String addApkPackage = "";

	/**
	 * Maps each URL to its DownloadInfo2, while urlsById maps list position to URL. Both are
	 * rebuilt together in refreshUpdateList and passed to the adapter as a pair.
	 */
	private HashMap<String, DownloadInfo2> urlsByName;
	private SparseArray<String> urlsById;
	
	private int loaderId = 0;
	
	/**
	 * 1 while DownloadDao reports outdated resources. It is rechecked before each back action, so
	 * the exit dialog follows the current state.
	 */
	private int forceUpgrade = 0;
	/**
	 * From the "isFaceMiss" extra. A value of 1 makes operation 132 delete the face directory and
	 * its resource row before syncing.
	 */
	private int faceMissFlag = 0;
	
	private ServiceConnection downloadConnection = new DownloadServiceConnection(this);
	
	private void initViews() {
		
		((ImageView) findViewById(R.id.app_iv_search)).setImageResource(R.drawable.yuyou_bg_delete);
		this.findViewById(R.id.app_iv_search).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_down);
		totalText = (TextView) findViewById(R.id.tv_total);
		updateAllButton = (Button) findViewById(R.id.btn_update_all);

		titleText = (TextView) findViewById(R.id.app_tv_barname);
		titleText.setText(getResources().getString(R.string.update_title));
		
		this.updateAllButton.setOnClickListener(this);
		this.updateAllButton.setTag(0);
		this.updateAllButton.setText(getResources().getString(R.string.update_all));
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		// downloadBinder still holds its initial null at this point, because bindService is called
		// later in onCreate.
		adapter = new UpdateListAdapter(this, null, null, downloadBinder);
		listView.setAdapter(adapter);
		
		loaderManager = getSupportLoaderManager();
		
		// finds the first loader id not in use
		while (loaderManager.getLoader(loaderId) != null) {
			loaderId += 1;
		}
		
		// The chosen id stays in loaderId, so onDestroy destroys the same loader.
		loaderManager.initLoader(loaderId, null, this);
		
		// Read after the loader starts. onLoadFinished may later overwrite this value with the
		// face package.
		addApkPackage = this.getIntent().getStringExtra("addApk");
	}
	
	private void refreshUpdateList() {
		
		int total = 0;
		urlsById = new SparseArray<String>();
		urlsByName = new HashMap<String, DownloadInfo2>();
		
		float totalSize = 0;
		
		for (int i = 0; i < updateList.size(); i++) {
			total += 1;
			
			DownloadInfo2 info = updateList.get(i);
			// A state-4 entry is first set complete at its full file size, but the next call
			// replaces that with the size DownloadDao sums for its URL.
			if (info.getState() == 4) {
				info.setComplete(info.fileSize);
			}
			info.setComplete(DownloadDao.sumCompleteSize(application, info.getUrl()));
			
			urlsById.put(i, info.getUrl());
			urlsByName.put(info.getUrl(), info);
			totalSize += (float) info.fileSize;
		}
		
		// Megabytes as a float string; for 5,000,000 bytes this is "4.768372".
		String finalStr = "" + totalSize / this.bytesPerMb;
		
		// keeps one decimal place
		int indexOfPoint = 0;
		// Truncates to one digit after the point without rounding. In "4.768372" the point is at
		// index 1, so the substring ends at 3 and gives "4.7".
		if (finalStr.contains(".")) {
			indexOfPoint = finalStr.lastIndexOf(".") + 2;
			finalStr = finalStr.substring(0, indexOfPoint);
		}
		float outPutSize = Float.valueOf(finalStr);
		
		totalText.setText(getResources().getString(R.string.update_can) + total + getResources().getString(R.string.update_item) 
				+ outPutSize + "M");
		
		adapter.updateData(urlsById, urlsByName);
	}
	
	/**
	 * Exit prompt for a forced upgrade. Confirm continues in the background through
	 * BackgroundUpgradeListener, and cancel goes through ExitAndBroadcastListener.
	 */
	private void showExitDialog() {
		final PromptDialog dialog = new PromptDialog(this, 1);
		dialog.setScaledContentText("是否要退到后台升级？");
		dialog.setConfirmText("后台");
		dialog.setCancelText("取消升级");
		dialog.setConfirmListener(new BackgroundUpgradeListener(this, dialog));
		
		dialog.setCancelListener(new ExitAndBroadcastListener(this, dialog));
		dialog.show();
	}
	
	void startUpdateNetTask() {
		startNet(4, new UpdateCheckTask(this));
	}
	
	@Override
	protected Object netaOperation(Object object) {
		int result = 0;
		switch (object.hashCode()) { 
		case 132:
			if (faceMissFlag == 1) {
				FileUtils.deleteFile(new File(FaceDownloader.FACE_DIR));
				DownloadDao.deleteResourceByIndex(this.application, 132);
				
			}
			SparseArray<FaceInfo> faceMaps = new SparseArray<FaceInfo>();
			result = new ResourceSync(this.application).syncVersions(faceMaps);
			
			// The face update check runs only when the sync returned 0 and filled at least one
			// version.
			if (result == 0 && faceMaps.size() > 0) {
				FaceDownloader faceDown = new FaceDownloader();
				faceDown.checkFaceUpdate(this, getResources().getString(R.string.update_face_url), faceMaps);
			}
			break;
		case 131089:
			SparseArray<FaceInfo> versions = new SparseArray<FaceInfo>();
			result = new ResourceSync(this.application).syncVersions(versions);
			
			if (result == 0 && versions.size() > 0) {
				// For the face package, the version under index 24 is applied with its package
				// name set. Without an entry at 24, the result is -1.
				if (addApkPackage.equals("com.cytanix.face")) {
					FaceInfo faceInfo = versions.get(24);
					if (faceInfo != null) {
						ResourceSync mAdDown = new ResourceSync(this.application);
						faceInfo.packageName = addApkPackage;
						result = mAdDown.applyFaceResource(faceInfo);
					} else {
						result = -1;
					}
				}
			}
			break;
			
		default:
			break;
		}
		return result;
	}

	@Override
	protected void netaOperationRet(int code, Object object, Object objectRet) {
		switch (object.hashCode()) { 
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			// Outdated resources are recounted on every back tap, so a finished upgrade lets the
			// screen close directly.
			if (DownloadDao.countOutdatedResources(application)) {
				forceUpgrade = 1;
			} else {
				forceUpgrade = 0;
			}
			if (forceUpgrade == 1) {
				showExitDialog();
			} else {
				finish();
			}
			break;
			
		case R.id.app_iv_search:
			final PromptDialog dialog = new PromptDialog(this, 1);
			dialog.setScaledContentText("是否清除本地的更新包数据？");
			dialog.setConfirmListener(new PauseAllConfirmListener(this, dialog));
			dialog.show();
			break;
			
		case R.id.btn_update_all:
			if (this.adapter != null) {
				// The tag records the mode. Tag 1 means downloads are running, so a tap pauses
				// all, restores the update-all text and sets tag 0. Tag 0 starts all and sets tag
				// 1.
				if ((Integer) this.updateAllButton.getTag() == 1) {
					this.adapter.pauseAll();
					this.updateAllButton.setText(getResources().getString(R.string.update_all));
					this.updateAllButton.setTag(0);		
				} else {
					this.adapter.startAll();
					this.updateAllButton.setText(getResources().getString(R.string.update_pauseAll));
					this.updateAllButton.setTag(1);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_manager_activity);
		
		Intent intents = new Intent(this, CytanixDownloadService.class); 
		
		// forceUpgrade is decided before the views are built. When it is 1, the end of onCreate
		// shows a one-button prompt whose confirm starts all downloads.
		if (DownloadDao.countOutdatedResources(application)) {
			forceUpgrade = 1;
		}
		
		initViews();
		
		// Empty maps keep the fields non-null before the first load result arrives.
		urlsById = new SparseArray<String>();
		urlsByName = new HashMap<String, DownloadInfo2>();

		if (!TextUtils.isEmpty(addApkPackage)) {
			if (addApkPackage.equals("com.cytanix.face")) {
				Intent intentFace = new Intent();
				intentFace.setClassName("com.cytanix.face", "com.cytanix.face.view.FishPrinterActivity");
				// Operation 131089 starts only when no activity of the face package resolves.
				if (application.getPackageManager().queryIntentActivities(intentFace, 0).size() <= 0) {
					startNetaOperation(2, 131089);
				}
			}
		}
		
		faceMissFlag = getIntent().getIntExtra("isFaceMiss", 0);
		// installReceiver is registered here and unregistered in onDestroy, so the two calls must
		// stay paired.
		installReceiver = new AppInstallBroadcast();
		IntentFilter intentfilter = new IntentFilter();
		registerReceiver(installReceiver, intentfilter);
		
		// Starting the service before binding keeps it running after unbindService;
		// BIND_AUTO_CREATE would otherwise tie its life to the binding.
		startService(intents);
		bindService(intents, downloadConnection, Context.BIND_AUTO_CREATE);
		
		if (forceUpgrade == 1) {
			final PromptDialog dialog = new PromptDialog(this, 0);
			dialog.setScaledContentText("由于版本变更比较大，只能升级完后才能正常使用！");
			dialog.setConfirmListener(new StartAllConfirmListener(this, dialog));
			dialog.show();
		}
	}
	
	private AppInstallBroadcast installReceiver;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// A null projection returns every column; onLoadFinished reads them by name, so the
		// provider must keep those column names.
		return new CursorLoader(application, Download.Resource.CONTENT_URI, null, "iResType>0", null, null);
	}

	@Override
	protected void onDestroy() {
		// The binder is shut down while it is still connected, before unbindService releases the
		// connection.
		if (downloadBinder != null) {
			try {
				downloadBinder.shutdown();
			} catch (RemoteException e) {
				String message = "Exception:" + e;
			}
		}
		
		if (loaderManager != null) {
			loaderManager.destroyLoader(loaderId);
		}
		
		unbindService(downloadConnection);
		unregisterReceiver(installReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (DownloadDao.countOutdatedResources(application)) {
			forceUpgrade = 1;
		} else {
			forceUpgrade = 0;
		}
		// Only the back key, while outdated resources remain, opens the exit dialog. Any other
		// key, or back when nothing is outdated, finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && (forceUpgrade == 1)) {
			showExitDialog();
		} else {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor indexCursor = (Cursor) data;
		updateList = new ArrayList<DownloadInfo2>();
		if (indexCursor != null && indexCursor.getCount() > 0) {
			// If the cursor has as many rows as the adapter already shows, the rebuild is skipped.
			// updateList has already been replaced by an empty list.
			if (indexCursor.getCount() == adapter.getCount()) {
				return;
			}

			indexCursor.moveToFirst();
			do {
				DownloadInfo2 info = new DownloadInfo2();
				info.setUrl(indexCursor.getString(indexCursor.getColumnIndex("strUrl")));
				info.setComplete(indexCursor.getInt(indexCursor.getColumnIndex("complete")));
				info.setFilePath(indexCursor.getString(indexCursor.getColumnIndex("filePath")));
				info.fileSize = indexCursor.getInt(indexCursor.getColumnIndex("fileSize"));
				info.setResIndex(indexCursor.getInt(indexCursor.getColumnIndex("iResIndex")));
				info.setOldVersion(indexCursor.getInt(indexCursor.getColumnIndex("iOldVersion")));
				info.setVersion(indexCursor.getInt(indexCursor.getColumnIndex("iVersion")));
				info.setDesc(indexCursor.getString(indexCursor.getColumnIndex("strDesc")));
				info.setState(indexCursor.getInt(indexCursor.getColumnIndex("iState")));
				info.setStartVersion(indexCursor.getInt(indexCursor.getColumnIndex("iStartVersion")));
				// A row with resource index 24 marks the face package, which netaOperation checks
				// later.
				if (info.getResIndex() == 24) {
					addApkPackage = "com.cytanix.face";
				}
				updateList.add(info);
			} while (indexCursor.moveToNext());
		}
		
		// With no rows, the adapter is cleared with null maps instead of keeping the old list.
		if (updateList != null && updateList.size() > 0) {
			refreshUpdateList();
		} else {
			adapter.updateData(null, null);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		adapter.updateData(null, null);
	}
}
