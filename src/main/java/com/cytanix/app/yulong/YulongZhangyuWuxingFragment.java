/*
 * Shows six counters decoded from the leftArray blob of the Friends.MyBank table. A CursorLoader
 * on the activity's loader manager delivers the cursor, and ArrayReader turns the blob into an int
 * array. The first six entries fill the six text fields, or the fields show zeros when there is no
 * row or no blob. Tapping the fourth item opens PublishFireworkActivity for a result.
 */
package com.cytanix.app.yulong;

import android.content.Intent;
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
import com.cytanix.app.yuquan.publishwords.PublishFireworkActivity;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.player.ArrayReader;

/**五行*/
public class YulongZhangyuWuxingFragment extends CytanixFragment implements LoaderCallbacks {

	private TextView item1Text;
	private TextView item2Text;
	private TextView item3Text;
	private TextView item4Text;
	private TextView item5Text;
	private TextView item6Text;
	
	View rootView;
	private CytanixActivity activity;
	
	private LoaderManager loaderManager;
	private int loaderId = 0;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tlyt_item4:
			// Started through the activity, so the result with request code 101 goes to the
			// activity's onActivityResult, not to this fragment's.
			activity.startActivityForResult(new Intent(activity, PublishFireworkActivity.class), 101);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (CytanixActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yulong_fragment_zhangyu_wuxing, container, false);
		item1Text = (TextView) rootView.findViewById(R.id.tv_item1);
		item2Text = (TextView) rootView.findViewById(R.id.tv_item2);
		item3Text = (TextView) rootView.findViewById(R.id.tv_item3);
		item4Text = (TextView) rootView.findViewById(R.id.tv_item4);
		item5Text = (TextView) rootView.findViewById(R.id.tv_item5);
		item6Text = (TextView) rootView.findViewById(R.id.tv_item6);
		
		
		rootView.findViewById(R.id.tlyt_item4).setOnClickListener(this);
		
		// Uses the same free-id probe as the sibling fragments: ids are tried from 0 upward until
		// one has no loader, because the activity's manager is shared.
		this.loaderManager = activity.getSupportLoaderManager();
		// find the first free loader id
		Loader loader = this.loaderManager.getLoader(loaderId);
		while (loader != null) {
			loaderId++;
			loader = loaderManager.getLoader(loaderId);
		}
		this.loaderManager.initLoader(loaderId, null, this);
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Releases the claimed id when the view goes away, so the loader does not keep delivering
		// to discarded text fields.
		this.loaderManager.destroyLoader(loaderId);
		super.onDestroyView();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The projection limits the query to one column, and only the first row is used.
		return new CursorLoader(activity.application,
				Friends.MyBank.CONTENT_URI, 
				new String[] { "leftArray" }, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		int[] left = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Reads the blob from the first row only; a null blob leaves left as null.
			byte[] miscellany = cursor.getBlob(cursor.getColumnIndex("leftArray"));
			if (miscellany != null) {
				ArrayReader mArrayReader = new ArrayReader(miscellany, 0, miscellany.length);
				left = mArrayReader.readIntArray();
			}

		}
		
		// A null array, from no rows or no blob, shows 0 in all six fields.
		if (left == null) {
			item1Text.setText(0 + "");
			item2Text.setText(0 + "");
			item3Text.setText(0 + "");
			item4Text.setText(0 + "");
			item5Text.setText(0 + "");
			item6Text.setText(0 + "");
			
		} else {
			// Indexes 0 to 5 are read directly, so the decoded array needs at least six entries.
			item1Text.setText(left[0] + "");
			item2Text.setText(left[1] + "");
			item3Text.setText(left[2] + "");
			item4Text.setText(left[3] + "");
			item5Text.setText(left[4] + "");
			item6Text.setText(left[5] + "");
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {}
	
}
