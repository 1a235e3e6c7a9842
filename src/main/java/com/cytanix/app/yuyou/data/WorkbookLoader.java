package com.cytanix.app.yuyou.data;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.app.R;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**
 * Loads work entities into entries, deleting adjacent duplicate rows and queuing class-0 codes for
 * sync.
 */
public final class WorkbookLoader {
    AppCore context;
    private String whereClause;
    private String sortOrder;

    RunControlHelper listener;

    private ArrayList<WorkbookEntry> items;
    ArrayList<Long> pendingCodes;

    private RunControlHelper pendingLoader;

    public WorkbookLoader(AppCore context, String where, String sort, RunControlHelper listener) {
        this.context = context;
        this.whereClause = where;
        this.sortOrder = sort;
        this.listener = listener;

        items = new ArrayList<WorkbookEntry>();
        pendingCodes = new ArrayList<Long>();
    }

    public final void release() {
        if (pendingLoader != null) {
            pendingLoader.stop();
        }
        items.clear();
        pendingCodes.clear();
    }

    public final ArrayList<WorkbookEntry> loadWorkbooks() {
        items.clear();

        Cursor cursor = null;

        Uri uri = WorkChats.WataEntity.CONTENT_URI;
        String[] projectionPub = new String[]{
                "entityCode",
                "wataClass",
                "wataName",
                "employeeNum",
                "wataCode",
                "deptCode",
                "_group",
                "_id"
        };
        // The filter is appended to the stored field itself, so every call extends whereClause
        // with it again.
        whereClause = whereClause + " and employeeNum!=0";
        try {
            cursor = context.getContentResolver().query(uri, projectionPub, whereClause, null, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                // count is the number of kept items. It picks the background and indexes the
                // previous kept item.
                int count = 0;
                do {
                    long wataClass = cursor.getLong(1);
                    // Class-0 rows are not shown; their entity codes go to pendingCodes. continue
                    // in a do-while still advances the cursor through the loop condition.
                    if (wataClass == 0) {
                        pendingCodes.add(cursor.getLong(0));
                        continue;
                    }

                    WorkbookEntry item = new WorkbookEntry();

                    int wataClassType = cursor.getInt(1);
                    item.productName = cursor.getString(2);
                    item.groupId = cursor.getLong(6);
                    int employeeNum = cursor.getInt(3);
                    item.countText = employeeNum + "人";
                    // Class 1 takes the department code and class 2 the wata code; any other class
                    // keeps the default product code.
                    if (wataClassType == 1) {
                        item.productCode = cursor.getLong(5);
                        item.isDept = true;
                    } else if (wataClassType == 2) {
                        item.productCode = cursor.getLong(4);
                        item.isDept = false;
                    }
                    if (StringHelper.isBlank(item.productName)) {
                        // Fallback name built from the class, e.g. class 2 gives "2的群".
                        item.productName = wataClass + "的群";
                    }
                    item.enabled = false;
                    // Kept items 0, 2, 4 get yuxin_item2; items 1, 3, 5 get yuxin_item1.
                    if (count % 2 == 0) {
                        item.backgroundRes = R.drawable.yuxin_item2;
                    } else {
                        item.backgroundRes = R.drawable.yuxin_item1;
                    }

                    if (items != null) {
                        // rows repeating the previous entry are deleted
                        if ((count > 0 && item.productCode != items.get(count - 1).productCode) || count == 0) {
                            items.add(item);
                            count++;
                        } else {
                            // Only consecutive repeats are caught, so sortOrder must keep equal
                            // product codes adjacent. The repeat row is deleted by its _id.
                            String message = "clearWorkbookN count:" + context.getContentResolver().delete(WorkChats.WataEntity.CONTENT_URI, "_id = " + cursor.getInt(7), null);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String message = "Exception:" + e;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        // pendingCodes is not cleared here; WorkbookSyncCallback empties it when it runs.
        if (pendingCodes.size() > 0) {
            if (pendingLoader == null) {
                pendingLoader = new RunControlHelper(context, new WorkbookSyncCallback(this));
            }
            pendingLoader.start();
        }

        return items;
    }
}
