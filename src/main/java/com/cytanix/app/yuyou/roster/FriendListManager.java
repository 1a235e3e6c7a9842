/*
 * Builds the sorted, optionally filtered list of friends that have a boss entity, and publishes it
 * through shownList to a listener. refresh or setFilter starts refreshLoader, whose action is this
 * manager, so execute runs setTempList. That method queries the friend table, looks up each
 * friend's boss code, fills tempList, passes codes with no cached detail to PendingCodeLoader, and
 * posts ListRefreshTask to move tempList into shownList. PendingCodeLoader and EmptyCheckLoader
 * share pendingCodes and checkedCodes with this class and can restart refreshLoader, so one load
 * may trigger further loads.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class FriendListManager implements ControlAction {

    AppCore context;
    VoidCallback listener;
    private String whereClause;

    /**
     * refreshLoader runs setTempList. The other two helpers are created lazily, and release stops
     * only the ones that exist.
     */
    RunControlHelper refreshLoader;
    private RunControlHelper pendingLoader;
    RunControlHelper emptyCheckLoader;

    private String filter;

    /**
     * shownList is the list exposed to callers, and tempList is rebuilt on each load. checkedCodes
     * gathers codes that stayed blank after a lookup.
     */
    ArrayList<FriendEntry2> tempList;
    ArrayList<FriendEntry2> shownList;
    ArrayList<Long> pendingCodes;
    ArrayList<Long> checkedCodes;

    public FriendListManager(AppCore context, String whereClause, VoidCallback listener) {
        this.context = context;
        this.whereClause = whereClause;
        this.listener = listener;
        this.refreshLoader = new RunControlHelper(context, this);

        this.tempList = new ArrayList<FriendEntry2>();
        this.shownList = new ArrayList<FriendEntry2>();
        this.pendingCodes = new ArrayList<Long>();
        this.checkedCodes = new ArrayList<Long>();
    }

    /** Returns the boss entity code of the given player, or 0 if none is found. */
    private long getBossCode(long playerCode) {
        // Runs one extra query per friend row. If several rows match, only the first one's entity
        // code is used.
        String selection = "lPlayerCode=" + playerCode + " and bBoss=1";
        String[] projection = new String[]{"lEntitiCode"};
        Cursor cursor = null;
        long result = 0;
        try {
            cursor = context.getContentResolver().query(Friends.PlayerShow.CONTENT_URI, projection, selection, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            String msg = "getBossCode:" + e;
        } finally {
            if (null != cursor && !cursor.isClosed()) cursor.close();
        }
        return result;
    }

    /**
     * Loads the friend rows, queues codes without details for loading and posts the list for display.
     */
    private void setTempList() {
        this.tempList.clear();
        this.pendingCodes.clear();

        // The reads below depend on this column order, using positions 0 to 2.
        String[] projection = new String[]{"lCode", "strNote", "strNotoThumbName"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI,
                    projection, whereClause, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    long code = cursor.getLong(0);
                    long bossCode = getBossCode(code);
                    // Inside a do-while, continue still evaluates cursor.moveToNext(), so a
                    // skipped row does not stall the loop.
                    if (0 == bossCode) continue;

                    FriendEntry2 item = new FriendEntry2(this);
                    item.code = code;
                    item.bossCode = bossCode;
                    DetailInfo info = context.getOrCreateDetailInfo(item.code);

                    String tempHolder;
                    String tempFooter;

                    // With no cached content, the code string becomes the name and "#" the sort
                    // key, and the code is queued for PendingCodeLoader.
                    if (StringHelper.isBlank(info.content)) {
                        tempHolder = item.code + "";
                        tempFooter = "#";
                        pendingCodes.add(item.code);
                    } else {
                        tempHolder = info.content;
                        tempFooter = info.footer;
                    }
                    if (null != info.visible) {
                        item.flagged = info.visible;
                    }

                    String note = cursor.getString(1);
                    String thumbName = cursor.getString(2);

                    // These fields are written back onto the DetailInfo returned by getOrCreateDetailInfo.
                    info.title = note;
                    info.subtitle = thumbName;
                    info.enabled = true;
                    // A nonblank note overrides the cached name and uses its thumb name as the
                    // sort key. A blank key then falls back to the pinyin initial of the name.
                    if (StringHelper.isBlank(note)) {
                        item.name = tempHolder;
                        item.sortKey = tempFooter;
                    } else {
                        item.name = note;
                        item.sortKey = thumbName;
                    }

                    if (StringHelper.isBlank(item.sortKey)) {
                        item.sortKey = DateUtils.getPinyinInitial(item.name);
                    }
                    this.tempList.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception ends the load without posting ListRefreshTask, so shownList keeps the
            // previous result.
            String msg = "setTempList:" + e;
            return;
        } finally {
            if (null != cursor && !cursor.isClosed()) cursor.close();
        }
        if (this.tempList.size() > 1) {
            // Lists of zero or one entry skip sorting. Otherwise entries are ordered by
            // String.compareTo on sortKey.
            Collections.sort(this.tempList, new NameComparator4(this));
        }
        if (this.pendingCodes.size() > 0) {
            // The pending helper is created once and restarted on each load that has codes without
            // details.
            if (null == this.pendingLoader) {
                this.pendingLoader = new RunControlHelper(this.context, new PendingCodeLoader(this));
            }
            this.pendingLoader.start();
        }
        if (!StringHelper.isBlank(filter)) {
            filter(new String(filter));
        }
        // Publishing is done by a task posted to the helper's handler, which swaps tempList into
        // shownList and then notifies the listener.
        this.refreshLoader.getHandler().post(new ListRefreshTask(this));
    }

    /**
     * Case-sensitive substring match on name. Entries whose name is null are removed regardless of
     * param.
     */
    private void filter(String param) {
        ArrayList<FriendEntry2> tempContacts = new ArrayList<FriendEntry2>();

        for (FriendEntry2 bean : this.tempList) {
            if (null == bean.name) {
                continue;
            }
            if (bean.name.contains(param)) {
                tempContacts.add(bean);
            }
        }
        this.tempList.clear();
        this.tempList.addAll(tempContacts);
        tempContacts.clear();
    }

    /**
     * Every created helper is stopped before the lists are cleared, and callers holding shownList
     * see it emptied.
     */
    public final void release() {
        this.refreshLoader.stop();
        if (null != this.pendingLoader) this.pendingLoader.stop();
        if (null != this.emptyCheckLoader) this.emptyCheckLoader.stop();
        this.tempList.clear();
        this.pendingCodes.clear();
        this.checkedCodes.clear();
        this.shownList.clear();
    }

    /**
     * Stores the filter and starts a full reload, because filtering is applied only inside
     * setTempList. A blank filter shows all rows.
     */
    public final void setFilter(String filter) {
        this.filter = filter;
        this.refreshLoader.start();
    }

    /**
     * Returns the live list that ListRefreshTask clears and refills, not a copy.
     */
    public final ArrayList<FriendEntry2> getShownList() {
        return this.shownList;
    }

    public final void refresh() {
        this.refreshLoader.start();
    }

    @Override
    public final void execute() {
        setTempList();
    }

}
