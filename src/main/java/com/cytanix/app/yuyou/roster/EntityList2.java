/*
 * Loads entity rows from the EntityInfo provider into EntityItem2 objects with a display name,
 * sort key and one-character initial, sorts them and can keep only names containing a filter text.
 * loader runs execute, which builds tempList and posts an EntityPublishTask that copies it into
 * items and calls the listener. Unnamed rows queue their ids for EntityMissingIdCallback, which
 * fetches profiles and restarts loader when any name arrives.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.provider.tables.EntityTable.EntityInfo;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RequestParams;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class EntityList2 implements ControlAction {

    RunControlHelper loader;
    private RunControlHelper sortLoader;
    
    AppCore context;
    private String selection;
    private String filter;
    
    VoidCallback listener;
    /**
     * Starts true; EntityPublishTask sets it false on the first publish and starts one more load,
     * so that extra load happens once per instance.
     */
    boolean initial = true;
    
    /**
     * Built on the first execute and reused; the cursor reads these by index 0 to 7, so the order
     * matters.
     */
    private String[] columns;
    
    ArrayList<EntityItem2> items;
    ArrayList<Long> unnamedIds;
    /**
     * Scratch list for one load; EntityPublishTask copies it into items, the list getItems
     * returns, and empties it.
     */
    ArrayList<EntityItem2> tempList;

    public EntityList2(AppCore context, String selection, VoidCallback listener) {
        this.context = context;
        
        this.selection = selection;
        this.listener = listener;
        this.loader = new RunControlHelper(context, this);
        
        this.tempList = new ArrayList<EntityItem2>();
        this.items = new ArrayList<EntityItem2>();
        this.unnamedIds = new ArrayList<Long>();
    }
    
    /** 加载未命名ID */
    int resolveUnnamedIds(int size) {
        // Takes the whole queue and clears it, then syncs profiles for ids without a cached name
        // until size non-blank names arrive; returns 0 if any arrived, else -1. Example with size
        // 4 and ids 7, 8, 9 where only 8 syncs with a name: index ends at 1 and the result is 0,
        // while 7 and 9 leave the queue; execute does not clear unnamedIds, so they come back only
        // when a later load finds them unnamed.
        int code = -1;
        if (unnamedIds.size() > 0) {
            ArrayList<Long> datas = new ArrayList<Long>();
            datas.addAll(unnamedIds);
            unnamedIds.clear();
            
            int index = 0; 
            for (long code_ : datas) {
                if (index != size) {
                    if (StringHelper.isBlank(EntityDao.getCachedEntityName(context, code_))) {
                        EntityRequest result = new EntityRequest(code_);
                        if (new EntitySync(context).syncEntityProfile(result) == 0) {
                            if (!StringHelper.isBlank(result.name)) {
                                index++;
                                code = 0;
                            } 
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return code;
    }
    
    /**
     * Keeps tempList entries whose name contains filter, case-sensitively. Names include id text
     * for unnamed rows and business names, so filter "12" keeps an unnamed row with id 1234.
     */
    private void filterTemp(String filter) {
        ArrayList<EntityItem2> temp = new ArrayList<EntityItem2>();
        for (EntityItem2 item : tempList) {
            if (item.name != null) {
                if(item.name.contains(filter)) {
                    temp.add(item);
                }
            }
        }
        this.tempList.clear();
        this.tempList.addAll(temp);
        temp.clear();
    }
    
    public final ArrayList<EntityItem2> getItems() {
        return items;
    }
    
    public final void setFilter(String filter) {
        this.filter = filter;
        this.loader.start();
    }
    
    public final void reload() {
        this.loader.start();
    }

    @Override
    public final void execute() {
        tempList.clear();
        
        Cursor cursor = null;
        try {
            if (this.columns == null) {
                this.columns = new String[] {
                        "lCode",
                        "strName",
                        "letter",
                        "assortmentTypeArray",
                        "assortmentSubArray",
                        "strPhone",
                        "strBusinessName",
                        "strBusinessLetter" };
            } 
            cursor = this.context.getContentResolver().query(EntityInfo.CONTENT_URI, columns, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                byte[] types;
                byte[] subTypes;
                do {
                    EntityItem2 entity = new EntityItem2(this);
                    entity.id = cursor.getLong(0);
                    // The params object is looked up by id and overwritten from this row, with
                    // derived title and tag written back; a null blob leaves its field as it was.
                    RequestParams connect = this.context.getOrCreateRequestParams(entity.id);
                    connect.name = cursor.getString(1);
                    connect.title = cursor.getString(2);
                    
                    types = cursor.getBlob(3);
                    if (types != null) {
                        connect.imageIds = new ArrayReader(types, 0, types.length).readIntArray();
                    }
                    
                    subTypes = cursor.getBlob(4);
                    if (subTypes != null) {
                        connect.values = new ArrayReader(subTypes, 0, subTypes.length).readIntArray();
                    }
                    
                    connect.description = cursor.getString(5);
                    
                    connect.url = cursor.getString(6);
                    connect.tag = cursor.getString(7);
                    
                    // A blank strName gives the id as name, "#" as sort key and initial, and a
                    // queued lookup.
                    if (StringHelper.isBlank(connect.name)) {
                        entity.name = "" + entity.id;
                        entity.sortKey = "#";
                        entity.initial = entity.sortKey;
                        this.unnamedIds.add(entity.id);
                    } else {
                        entity.name = connect.name;
                        if (StringHelper.isBlank(connect.title)) {
                            connect.title = DateUtils.getPinyinInitial(connect.name);
                        }
                        entity.sortKey = connect.title;
                        // initial is the first char of the sort key as a String, e.g. sort key
                        // "zhang" gives "z".
                        entity.initial = entity.sortKey.charAt(0) + "";
                    }
                    // A non-blank business name overrides name, sortKey and initial, even on an
                    // unnamed row, whose id stays queued.
                    if (!StringHelper.isBlank(connect.url)) {
                        entity.name = connect.url;
                        if (StringHelper.isBlank(connect.tag)) {
                            connect.tag = DateUtils.getPinyinInitial(connect.url);
                        }
                        entity.sortKey = connect.tag;
                        entity.initial = entity.sortKey.charAt(0) + "";
                    }
                    tempList.add(entity);
                    
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The error is dropped and the partial rows are not published; items keep the last full load.
            new StringBuilder("setTempList:").append(e).toString();
            tempList.clear();
            return;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        
        // Sorting comes before filterTemp, which copies in iteration order, so the filtered list
        // stays sorted.
        if (tempList.size() > 1) {
            Collections.sort(tempList, new EntityComparator3(this));
        }
        // The lookup helper is created once and reused; when its callback fetches any name it
        // restarts loader for another execute.
        if (this.unnamedIds.size() > 0) {
            if (this.sortLoader == null) {
                this.sortLoader = new RunControlHelper(context, new EntityMissingIdCallback(this));
            }
            this.sortLoader.start();
        }
        if(!StringHelper.isBlank(filter)) {
            this.filterTemp(new String(filter));
        }
        this.loader.getHandler().post(new EntityPublishTask(this));
    }
}
