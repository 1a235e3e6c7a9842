/*
 * Runs a CursorLoader for one content query on behalf of a subclass. It claims a free loader id,
 * builds the selection from a base clause plus an optional LIKE filter, and hands each new cursor
 * to onCursorLoaded. The wider constructor can wire an EditText through SearchTextWatcher, which
 * restarts the loader with or without a search term. It can also wire an alphabet bar through
 * AlphabetBarListener, which reports letters and shows them in a floating hint view added to the
 * window manager.
 */
package com.cytanix.util.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;

import java.lang.ref.WeakReference;

public abstract class DataLoadHelper implements LoaderManager.LoaderCallbacks {
	
	BaseActivity activity;
	int loaderId;
	LoaderManager loaderManager;
	
	private Uri uri;
	private String searchColumn;
	private String baseSelection;
	private String[] projection;
	private String sortOrder;
	
	private WindowManager windowManager;
	TextView hintView;
	
	public DataLoadHelper(BaseActivity context, Uri uri, String baseSelection, String[] projection, String orderBy) {
		activity = new WeakReference<BaseActivity>(context).get();
		this.uri = uri;
		this.baseSelection = baseSelection;
		this.projection = projection;
		this.sortOrder = orderBy;
		
		loaderManager = context.getSupportLoaderManager();
		
		// loaderId starts at 0 and climbs to the first id that has no loader; e.g. with ids 0 and
		// 1 in use the helper takes 2, so several helpers can share one activity.
		while (loaderManager.getLoader(loaderId) != null) {
			loaderId++;
		}
		// onCreateLoader may run before the wider constructor and any subclass constructor finish;
		// the null-args path it takes here uses only fields that are already set.
		loaderManager.initLoader(loaderId, null, this);
	}
	
	public DataLoadHelper(BaseActivity context, Uri uri, String baseSelection, String[] projection, String orderBy, String column, QuickAlphabeticBar alphaBar, EditText search) {
		this(context, uri, baseSelection, projection, orderBy);
		
		searchColumn = column;
		
		if (alphaBar != null) {
			// The hint is added as a separate window and stays attached until hideHint removes it.
			hintView = (TextView) View.inflate(activity, LayoutIds2.letter_hint, null);
			hintView.setVisibility(View.GONE);
			hintView.setBackgroundColor(Color.TRANSPARENT);
			// The arguments are WRAP_CONTENT both ways, TYPE_APPLICATION, FLAG_NOT_FOCUSABLE |
			// FLAG_NOT_TOUCHABLE and TRANSLUCENT, so the hint floats without taking
			// input.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(hintView, params);
			alphaBar.setOnLetterChangedListener(new AlphabetBarListener(this));
		}
		
		if (search != null) {
			search.addTextChangedListener(new SearchTextWatcher(this, alphaBar));
		}
	}
	
	/**
	 * Quotes become spaces before the keyword goes into the LIKE pattern; e.g. base a=1, column
	 * name and keyword o'k give a=1 and name like'%o k%'.
	 */
	protected String buildSelection(String column, String keyword) {
		keyword = keyword.replace("'", " ").replace("\"", " ");
		return baseSelection + " and " + column + " like'%" + keyword + "%'";
	}
	
	protected final String buildSelectionForColumns(String column, String column2, String keyword) {
		keyword = keyword.replace("'", " ").replace("\"", " ");
		return baseSelection + " and ( " + column + " like'%" + keyword + "%' or " + column2 + " like'%" + keyword + "%' )";
	}
	
	protected abstract void onCursorLoaded(Cursor data);

	protected abstract void onSearchCleared();
	
	protected abstract void onSearchStarted();
	
	protected abstract void onLetterChanged(String letter);
	
	public final void stopLoader() {
		if (loaderManager != null) {
			Loader<?>l = loaderManager.getLoader(loaderId);
			if (l != null && l.isStarted()) l.stopLoading();
		}
	}
	
	public final void resumeLoader() {
		if (loaderManager != null) {
			Loader<?>l = loaderManager.getLoader(loaderId);
			if (l != null && !l.isStarted()) l.startLoading();
		}
	}
	
	public final void destroyLoader() {
		loaderManager.destroyLoader(loaderId);
	}

	public final void restartLoader() {
		if (loaderManager != null) loaderManager.restartLoader(loaderId, null, this);
	}

	/**
	 * Does nothing when no alphabet bar was given, because the hint view is only created in that
	 * case.
	 */
	public final void hideHint() {
		if (hintView != null) windowManager.removeViewImmediate(hintView);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String selection = baseSelection;
		CursorLoader loader = null;
		// The args come from SearchTextWatcher, with the trimmed text under "search"; a null
		// bundle queries with baseSelection alone.
		if (args != null) {
			String filterString = args.getString("search");
			selection = buildSelection(searchColumn, filterString);
			loader = new CursorLoader(activity, uri, projection, selection, null, sortOrder);
		} else {
			loader = new CursorLoader(activity, uri, projection, selection, null, sortOrder);
		}
		// Content changes can trigger a reload at most once per second.
		loader.setUpdateThrottle(1000L);
		return loader;
	}

	/** The cursor last handed to onCursorLoaded; the loader manager hands the same one again on startLoading. */
	private Object handledData;

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The cursor is compared by identity, so a cursor that is delivered again does not reach
		// the subclass twice.
		if (data == handledData) return;
		handledData = data;
		Cursor cursor = (Cursor) data;
		// The loader is held stopped while the subclass handles the cursor and started again
		// afterwards; starting it delivers this cursor again, and the identity check drops it.
		if (loader.isStarted()) loader.stopLoading();
		onCursorLoaded(cursor);
		if (!loader.isStarted()) loader.startLoading();
	}

	@Override
	public void onLoaderReset(Loader loader) {
		
	}

}
