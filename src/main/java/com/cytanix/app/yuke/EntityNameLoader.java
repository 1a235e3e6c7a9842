/*
 * Background task that fetches an entity's profile for a list row whose stored name is empty. It
 * then writes the cached name into the scan-history table, into the adapter's in-memory row and
 * into the row's title view. doInBackground takes the entity code as its first parameter and
 * returns the sync result. onPostExecute runs on the UI thread and acts only when that result is
 * 0.
 */
package com.cytanix.app.yuke;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.TextView;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.provider.tables.YukeTable;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.widget.utils.AppCore;

final class EntityNameLoader extends AsyncTask{
	
	final ScanHistoryAdapter adapter;
	private AppCore app;
	private TextView nameView;
	private long entityCode;
	private int rowId;
	private int position;
	
	public EntityNameLoader(ScanHistoryAdapter adapter, Context context, TextView nameView, int rowId, int position){
		this.adapter = adapter;
		app = (AppCore) context.getApplicationContext();
		this.nameView = nameView;
		this.rowId = rowId;
		this.position = position;
		
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Kept on the task for onPostExecute; params[0] must be a Long, as ScanHistoryAdapter
		// passes.
		entityCode = (Long) params[0];
		return new EntitySync(app).syncEntityProfile(new EntityRequest(entityCode));
	}
	
	@Override
	protected final void onPostExecute(Object resultObj) {
		int result = (Integer) resultObj;
		if(result == 0){
			String cloudName = EntityDao.getCachedEntityName(app, entityCode);
			// A missing cached name becomes an empty string, so the row stays unnamed and getView
			// starts another load the next time it binds that position.
			if(cloudName == null) cloudName = "";
			Context mContext = app;
			int mRowId = rowId;
			long mEntityCode = entityCode;
			
			ContentValues values = new ContentValues();
			values.put("entityName", cloudName);
			try{
				Uri uri = YukeTable.ScanHistory.CONTENT_URI;
				// Both conditions limit the update to the one table row, e.g. "entityCode=42 and
				// _id = 7".
				String selection = "entityCode=" + mEntityCode + " and _id = " + mRowId;
				mContext.getContentResolver().update(uri, values, selection, null);
			} catch (Exception e){
				new StringBuilder("Exception:").append(e);
			}
			// Updating the adapter's copy keeps a later rebind of this position from showing the
			// bare code again.
			adapter.setItemValue(position, "entityName", cloudName);
			this.nameView.setText(cloudName);
		}
	}
}
