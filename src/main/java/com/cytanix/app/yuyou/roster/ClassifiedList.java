/*
 * Loads entity rows from the EntityInfo provider into ClassifiedItem objects, sorts them by
 * sortKey and can narrow them to one assortment type, alone or paired with a sub type. loader runs
 * execute, which fills items and posts a ClassifiedPublishTask that moves them into results and
 * calls the listener. Rows without a name are queued in unnamedIds, and a second helper runs
 * ClassifiedMissingIdCallback, which fetches their profiles and restarts loader when any name
 * arrives.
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

public final class ClassifiedList implements ControlAction {

    RunControlHelper loader;
    private RunControlHelper subLoader;
    AppCore context;
    private String selection;
    VoidCallback listener;

    ArrayList<ClassifiedItem> items;
    ArrayList<ClassifiedItem> results;
    /**
     * Ids of rows with a blank strName, filled by execute and drained by resolveUnnamedIds.
     */
    ArrayList<Long> unnamedIds;
    private int subFilter;
    private int typeFilter;

    public ClassifiedList(AppCore context, String selection, VoidCallback listener) {
        this.context = context;
        this.selection = selection;
        this.listener = listener;
        this.loader = new RunControlHelper(context, this);
        this.items = new ArrayList<ClassifiedItem>();
        this.results = new ArrayList<ClassifiedItem>();
        this.unnamedIds = new ArrayList<Long>();
    }

    /** 加载未命名ID */
    int resolveUnnamedIds(int size) {
        // Takes the whole queue and clears it, then calls EntitySync.syncEntityProfile for each id
        // with no cached name, stopping once size calls have returned 0 with a non-blank name;
        // returns 0 if any did, else -1. Cached, failed or still-blank ids don't count. Example
        // with size 4 and six ids that all sync: four are fetched, the loop breaks on the fifth,
        // and the last two are dropped until execute queues them again.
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
     * True when any index of types holds type, whatever the sub type there. Both arrays must be
     * non-null, non-empty and equal in length; rows with a blank name never get types, so they
     * never match.
     */
    private static boolean hasType(ClassifiedItem item, int type) {
        boolean result = false;
        if (item.types != null && item.subTypes != null && item.types.length > 0 && (item.types.length == item.subTypes.length)) {
            for (int index = 0; index < item.types.length; index++) {
                if (item.types[index] == type) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True when one index holds both type and sub.
     */
    private static boolean hasTypeSub(ClassifiedItem item, int type, int sub) {
        // Example: types {3, 5} and subTypes {1, 2} give true for (5, 2) but false for (5, 1),
        // since 5 and 1 sit at different indexes.
        boolean result = false;
        if (item.types != null && item.subTypes != null && item.types.length > 0 && (item.types.length == item.subTypes.length)) {
            for (int index = 0; index < item.types.length; index++) {
                if (item.types[index] == type && item.subTypes[index] == sub) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Replaces the contents of items, keeping the same list object, with the entries that pass
     * hasType, in their sorted order.
     */
    private void filterByType(int type, int sub) {
        ArrayList<ClassifiedItem> temp = new ArrayList<ClassifiedItem>();
        for (ClassifiedItem item : items) {
            if (ClassifiedList.hasType(item, type)) {
                temp.add(item);
            }
        }
        this.items.clear();
        this.items.addAll(temp);
        temp.clear();
    }

    private void filterByTypeSub(int type, int sub) {
        ArrayList<ClassifiedItem> temp = new ArrayList<ClassifiedItem>();
        for (ClassifiedItem item : items) {
            if (ClassifiedList.hasTypeSub(item, type, sub)) {
                temp.add(item);
            }
        }
        this.items.clear();
        this.items.addAll(temp);
        temp.clear();
    }

    /**
     * Stops both loaders and empties all three lists; results is the instance handed out by
     * getResults, so callers holding it see it empty at once.
     */
    public final void reset() {
        this.loader.stop();
        if (subLoader != null) subLoader.stop();
        
        this.items.clear();
        this.unnamedIds.clear();
        this.results.clear();
    }
    
    public final void setFilter(int type, int sub) {
        this.typeFilter = type;
        this.subFilter = sub;
        this.loader.start();
    }

    public final void reload() {
        this.loader.start();
    }
    
    /**
     * Returns the live results list, not a copy; each publish clears and refills this same
     * instance.
     */
    public final ArrayList<ClassifiedItem> getResults() {
        return this.results;
    }

    @Override
    public final void execute() {
        this.items.clear();
        this.unnamedIds.clear();
        String[] columns = new String[] {
                "lCode",
                "strName",
                "letter",
                "assortmentTypeArray",
                "assortmentSubArray",
                "strPhone",
                "strBusinessName",
                "strBusinessLetter" };
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(EntityInfo.CONTENT_URI, columns, this.selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {

                byte[] types;
                byte[] subTypes;
                do {
                    ClassifiedItem entity = new ClassifiedItem(this);

                    entity.id = cursor.getLong(0);

                    // The params object is looked up by id and overwritten from this row, and
                    // derived title and tag values are written back to it; a null blob leaves its
                    // field as it was.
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

                    // A blank strName gives the id as text and sort key "#", which ('#' is 35)
                    // sorts before digits and letters ('A' is 65), plus a queued lookup; such rows
                    // get no types, sub names or letter.
                    if (StringHelper.isBlank(connect.name)) {
                        entity.name = "" + entity.id;
                        entity.sortKey = "#";
                        this.unnamedIds.add(entity.id);
                    } else {
                        entity.name = connect.name;
                        if (StringHelper.isBlank(connect.title)) {
                            connect.title = DateUtils.getPinyinInitial(connect.name);
                        }
                        entity.sortKey = connect.title;

                        entity.types = connect.imageIds;
                        entity.subTypes = connect.values;
                        // 查询小类别
                        if (entity.types != null && entity.subTypes != null && entity.types.length > 0
                                && (entity.types.length == entity.subTypes.length)) {
                            // subNames skips blank assortment names, so it can be shorter than
                            // types and is not aligned with it by index.
                            entity.subNames = new ArrayList<String>();
                            for (int i = 0; i < entity.types.length; i++) {
                                String assortmentName = EntityDao.getAssortmentName(context,
                                        entity.types[i], entity.subTypes[i]);
                                if (!StringHelper.isBlank(assortmentName)) {
                                    entity.subNames.add(assortmentName);
                                }
                            }
                        }
                        entity.letter = connect.description;
                    }
                    // A non-blank business name overrides name and sortKey, even on an unnamed
                    // row, whose id stays queued; its key is strBusinessLetter or else the result
                    // of DateUtils.getPinyinInitial on the business name.
                    if (!StringHelper.isBlank(connect.url)) {
                        entity.name = connect.url;
                        if (StringHelper.isBlank(connect.tag)) {
                            connect.tag = DateUtils.getPinyinInitial(connect.url);
                        }
                        entity.sortKey = connect.tag;
                    }
                    // 保存
                    this.items.add(entity);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The message is built and thrown away and nothing returns, so rows added before the
            // failure are still sorted, filtered and published.
            new StringBuilder("setByEntity:").append(e).toString();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (this.items.size() > 1) {
            Collections.sort(this.items, new ClassifiedComparator(this));
        }
        // The lookup helper is created once and reused; when its callback fetches any name it
        // restarts loader, so execute runs again.
        if (this.unnamedIds.size() > 0) {
            if (this.subLoader == null) {
                this.subLoader = new RunControlHelper(context, new ClassifiedMissingIdCallback(this));
            }
            this.subLoader.start();
        }

        // filter by type, and by sub type when one is set
        if (this.typeFilter != 0) {
            // subFilter -1 means type only; any other value, including the default 0, must sit at
            // the same index as typeFilter. Filtering runs after sorting and keeps iteration
            // order, so the result stays sorted.
            if (this.subFilter != -1) {
                this.filterByTypeSub(this.typeFilter, this.subFilter);
            } else {
                this.filterByType(this.typeFilter, this.subFilter);
            }
        }

        this.loader.getHandler().post(new ClassifiedPublishTask(this));
    }
}
