/*
 * Shows two numbers read from the first row of the MyBank table: the low 16 bits of lCtrl and the
 * iPoker value. A CursorLoader on the activity's shared LoaderManager is started in onCreateView
 * under an id no other loader uses. It is destroyed in onDestroyView.
 */
package com.cytanix.app.yulong;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.provider.tables.Friends;

public class YulongZhangyuYuzaFragment extends CytanixFragment implements LoaderCallbacks<Cursor> {
	
	/**
	 * Set in onCreate, which runs before onCreateView and onCreateLoader use it.
	 */
	private CytanixActivity activity33;
	private LoaderManager loaderManager;
	private int loaderId = 0;
	
	private TextView firstText, secondText;
	
	View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be an CytanixActivity; its application and LoaderManager are used
		// below.
		activity33 = (CytanixActivity) getActivity();
		
	}
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String[] columns = new String[] { "lCtrl", "iPoker" };
		return new CursorLoader(activity33.application, Friends.MyBank.CONTENT_URI, columns, null, null, null);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yulong_fragment_zhangyu_yuza, container, false);
		firstText = (TextView) rootView.findViewById(R.id.tv_item1);
		secondText = (TextView) rootView.findViewById(R.id.tv_item2);
		loaderManager = activity33.getSupportLoaderManager();
		// Skips ids already taken on the activity's LoaderManager, so initLoader starts a new
		// loader instead of reusing another one.
		while (loaderManager.getLoader(loaderId) != null) {
			loaderId ++ ;
		}
		loaderManager.initLoader(loaderId, null, this);
		return rootView;
	}
	@Override
	public void onDestroyView() {
		loaderManager.destroyLoader(loaderId);
		super.onDestroyView();
	}
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		Cursor cursor = data;
		int shengqiu = 0;
		int nene = 0;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Masks to the low 16 bits, e.g. lCtrl 0x12345 shows 9029 (0x2345); an empty or null
			// cursor leaves both values at 0.
			shengqiu = (int) (cursor.getLong(0) & 0xFFFF);
			nene = cursor.getInt(1);
		}
		firstText.setText("" + shengqiu);
		secondText.setText("" + nene);
	}
	/**
	 * Nothing to release: onLoadFinished copies the values out and keeps no cursor reference.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
}
