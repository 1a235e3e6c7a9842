/*
 * Loads entity rows from the content provider into EntityRecord objects for a list, newest first
 * by lastTime. execute() refreshes the context's RequestParams for each code, builds records into
 * tempEntities and queues codes with no name in unnamedIds. It then starts EntityLoadListener to
 * fetch those names and posts PublishEntityList, which swaps tempEntities into entities and calls
 * the listener. EntityLoadListener restarts refresher once it resolves a name, so a later pass
 * shows that name.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

import com.cytanix.util.data.EntityDao;
import com.cytanix.util.provider.tables.EntityTable.EntityInfo;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RequestParams;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;

public final class EntityListLoader implements ControlAction {

	AppCore context;
	private String selection;
	VoidCallback listener;
	private RunControlHelper lookupLoader;
	RunControlHelper refresher;
	ArrayList<EntityRecord> tempEntities;
	/**
	 * Published list, replaced as a whole by PublishEntityList; execute() only writes
	 * tempEntities.
	 */
	ArrayList<EntityRecord> entities;
	/**
	 * Codes whose row had a blank name; execute() fills it and EntityLoadListener takes and clears
	 * it.
	 */
	ArrayList<Long> unnamedIds;
	private String[] columns;
	
	public EntityListLoader(AppCore context, String selection, VoidCallback listener) {
		this.context = context;
		this.selection = selection;
		this.listener = listener;
		refresher = new RunControlHelper(context, this);
		entities = new ArrayList<EntityRecord>();
		tempEntities = new ArrayList<EntityRecord>();
		unnamedIds = new ArrayList<Long>();
	}
	
	public void release() {
		refresher.stop();
		if (lookupLoader != null) lookupLoader.stop();
		tempEntities.clear();
		unnamedIds.clear();
		entities.clear();
	}
	
	public ArrayList<EntityRecord> getEntities() {
		return entities;
	}
	
    @Override
    public void execute() {
        tempEntities.clear();
        
        Cursor cursor = null;
        try {
        	// The projection is built once, and the cursor indexes 0 to 7 below follow this order.
        	if (columns == null) {
        		columns = new String[] { "lCode", "strName", "letter", "assortmentTypeArray", "assortmentSubArray",
            			"strPhone", "strBusinessName", "strBusinessLetter" };
        	}
            cursor = context.getContentResolver().query(EntityInfo.CONTENT_URI, columns, selection, null, "lastTime desc");
            if (cursor != null && cursor.moveToFirst()) {
                EntityRecord entity;
                RequestParams detail;
                do {
                    entity = new EntityRecord(this);
                    entity.code = cursor.getLong(0);
                    
                    // The RequestParams that the context keeps for this code is refreshed from the
                    // row, and the record is then filled from it.
                    detail = context.getOrCreateRequestParams(entity.code);
                    detail.name = cursor.getString(1);
                    detail.title = cursor.getString(2);
                    byte[] firstCodes = cursor.getBlob(3);
                    // A blob is decoded as an int array only when present, so a null blob leaves
                    // detail's previous array in place.
                    if (firstCodes != null) detail.imageIds = new ArrayReader(firstCodes, 0, firstCodes.length).readIntArray();
                    byte[] secondCodes = cursor.getBlob(4);
                    if (secondCodes != null) detail.values = new ArrayReader(secondCodes, 0, secondCodes.length).readIntArray();
                    detail.description = cursor.getString(5);
                    detail.url = cursor.getString(6);
                    detail.tag = cursor.getString(7);
                    
                    // A blank name shows the code as text, e.g. 1024 becomes "1024", and queues
                    // the code for lookup; codes, parts and phone then stay unset.
                    if (StringHelper.isBlank(detail.name)) {
                        entity.name = "" + entity.code;
                        unnamedIds.add(entity.code);
                    } else {
                        entity.name = detail.name;
                        entity.firstCodes = detail.imageIds;
                        entity.secondCodes = detail.values;
                        // Parts need both arrays non-empty and of equal length, because index i
                        // pairs firstCodes[i] with secondCodes[i]. E.g. [3,5] and [1,2] look up
                        // (3,1) and (5,2), and blank names are skipped.
                        if (entity.firstCodes != null && entity.secondCodes != null && entity.firstCodes.length > 0 && entity.firstCodes.length == entity.secondCodes.length) {
                            entity.parts = new ArrayList<String>();
                            String assTitle;
                            for (int i = 0; i < entity.firstCodes.length; i++) {
                                assTitle = EntityDao.getAssortmentName(context, entity.firstCodes[i], entity.secondCodes[i]);
                                if (!StringHelper.isBlank(assTitle)) entity.parts.add(assTitle);
                            }
                        }
                        entity.phone = detail.description;
                    }
                    
                    // A non-blank strBusinessName value, held in detail.url, replaces the name
                    // even for unnamed rows; the code stays queued.
                    if (!StringHelper.isBlank(detail.url)) {
                        entity.name = detail.url;
                    }
                    
                    tempEntities.add(entity);
                    
                } while (cursor.moveToNext());
            }
            
        } catch (Exception e) {
            // Any failure returns before the lookup and publish steps, so entities keeps the
            // previous pass's list; finally still closes the cursor.
            String message = "setTempList:" + e;
            return;
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        
        // The lookup runs whenever this pass or an earlier one left unnamed codes.
        if (unnamedIds.size() > 0) {
            if (lookupLoader == null) lookupLoader = new RunControlHelper(context, new EntityLoadListener(this));
            lookupLoader.start();
        }
        
        // Publishing is posted through the refresher's handler rather than done inline.
        refresher.getHandler().post(new PublishEntityList(this));
    }
    
    public void requestRefresh() {
        refresher.start();
    }
	
}
