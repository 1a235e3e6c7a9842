/*
 * Runs a CursorLoader query through the activity's support LoaderManager and hands each new cursor
 * to the subclass's onDataLoaded once. The constructor starts loading right away. After each
 * delivery the loader is stopped, and ensureStarted starts it again to get fresh data. destroy
 * releases the loader under the id this instance picked.
 */
package com.cytanix.app.yuquan.helper;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.cytanix.app.widget.CytanixActivity;

import java.lang.ref.WeakReference;

/**
 * 加载器
 * 
 */
public abstract class DataLoadHelper implements LoaderManager.LoaderCallbacks {

	private int counter = 0;
	private final WeakReference<CytanixActivity> activityRef;
	private CytanixActivity activity;
	private Uri uri;
	private String selection;
	private String[] projection;
	private String sortOrder;
	private LoaderManager loaderManager;
	private int loaderId;

	public DataLoadHelper(CytanixActivity activity, Uri uri, String selection, String[] projection, String sortOrder) {
		this.activityRef = new WeakReference<CytanixActivity>(activity);
		this.activity = activityRef.get();
		this.uri = uri;
		this.selection = selection;
		this.projection = projection;
		this.sortOrder = sortOrder;

		loaderManager = this.activity.getSupportLoaderManager();
		// The search starts at id 0 and takes the first id with no loader; with loaders already at
		// 0 and 1, this instance uses 2.
		while (loaderManager.getLoader(loaderId) != null) {
			loaderId++; // 已存在同ID的加载器时，ID自增+1
		}
		loaderManager.initLoader(loaderId, null, this); // 主动触发Load操作
	}

	public final void destroy() {
		loaderManager.destroyLoader(loaderId);
	}

	protected abstract void onDataLoaded(Cursor data);

	/**
	 * Must not be called after destroy, because getLoader then returns null for this id.
	 */
	public final void ensureStarted() {
		if (!loaderManager.getLoader(loaderId).isStarted()) {
			loaderManager.getLoader(loaderId).startLoading();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(activity, uri, projection, selection, null, sortOrder);
	}

	/** The cursor last handed to onDataLoaded; the loader manager hands the same one again on startLoading. */
	private Object handledData;

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// This is an identity check, not equals, so only the very same cursor object is skipped.
		if (data == handledData) return;
		handledData = data;
		Cursor cursor = (Cursor) data;
		// Stopping the loader keeps later content changes from triggering reloads until
		// ensureStarted is called.
		if (loader.isStarted()) {
			loader.stopLoading();
		}
		onDataLoaded(cursor);
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

}
