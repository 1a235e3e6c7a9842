/*
 * Acts as the activity's loader callbacks for cursor queries. onCreateLoader builds a CursorLoader
 * from the uri, projection, selection and sort order held in the args Bundle. onLoadFinished stops
 * and restarts the finished loader while cursorWatcher is non-null, and reset needs no work.
 */
package com.cytanix.util.yuyou;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.cytanix.util.widget.utils.BaseActivity;

public class LoadCursorHelper implements LoaderManager.LoaderCallbacks {

	private BaseActivity activity;
	
	private Marker2 cursorWatcher;
	
	public LoadCursorHelper(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader cursorLoader = null;
		Uri uri;
		String selection;
		String sortOrder;
		String[] projection;
		// Without args no loader is built and null is returned; any key missing from the Bundle
		// simply reads as null.
		if (args != null) {
			uri = args.getParcelable("uri");
			selection = args.getString("selection");
			sortOrder = args.getString("order");
			projection = args.getStringArray("projection");
			
			cursorLoader = new CursorLoader(activity, uri, projection, selection, null, sortOrder);
			// Content-change reloads are throttled to at most one per 1000 ms.
			cursorLoader.setUpdateThrottle(1000);
		}
		
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		if (loader == null) {
			return;
		}
		
		if (cursorWatcher != null) {
			// restart the loader
			if (loader.isStarted()) {
				loader.stopLoading();
			}
			// After stopLoading the loader no longer reports started, so this second check
			// restarts it; a loader that was not started is simply started.
			if (!loader.isStarted()) {
				loader.startLoading();
			}
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onLoaderReset(Loader loader) {
		
	}

}
