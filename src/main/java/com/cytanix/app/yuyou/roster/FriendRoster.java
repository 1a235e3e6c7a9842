/*
 * Builds a friend list grouped by the first character of each friend's sort key. It reads friend
 * rows, merges them with cached detail info from AppCore, and turns packed values into drawable
 * ids. Loading runs through a RunControlHelper that holds this object as its ControlAction.
 * execute fills groups, sorts them and optionally filters them by keyword, then posts
 * RosterUpdateTask to the loader's handler to publish them into visibleGroups and report the row
 * count. Friends with no cached detail are collected in pendingIds and handed to
 * PendingPlayerChecker, which can restart the loader once details arrive.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;
import android.util.SparseArray;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class FriendRoster implements ControlAction {

    AppCore context;
    private String selection;
    /**
     * Null or blank means no filtering; setKeyword sets it and then restarts the loader.
     */
    private String keyword;
    /**
     * Receives the published row count through select after each load.
     */
    SelectionCallback listener;

    /**
     * loader runs execute. pendingLoader and deferredLoader are created the first time they are
     * needed, so they stay null until then.
     */
    RunControlHelper loader;
    private RunControlHelper pendingLoader;
    RunControlHelper deferredLoader;

    /**
     * Working groups keyed by initial character. execute fills them, and RosterUpdateTask empties
     * them after copying them into visibleGroups, which is what callers get.
     */
    SparseArray<ArrayList<ListRow>> groups;
    SparseArray<ArrayList<ListRow>> visibleGroups;
    /**
     * pendingIds holds friend ids whose detail content was blank during the last execute; readyIds
     * collects the ids PendingPlayerChecker still found blank.
     */
    ArrayList<Long> pendingIds;
    ArrayList<Long> readyIds;

    public FriendRoster(AppCore context, String selection, SelectionCallback listener) {
        this.context = context;
        this.selection = selection;
        this.listener = listener;
        this.loader = new RunControlHelper(context, this);
        this.groups = new SparseArray<ArrayList<ListRow>>();
        this.visibleGroups = new SparseArray<ArrayList<ListRow>>();
        this.pendingIds = new ArrayList<Long>();
        this.readyIds = new ArrayList<Long>();
    }

    /**
     * Keeps only rows whose name contains keyword, matching case exactly, and drops groups left
     * empty; rows with a null name are always removed. For example, keyword "an" keeps "Dan" but
     * removes "Bob", and a group holding only "Bob" disappears.
     */
    private void filter(String keyword) {
        SparseArray<ArrayList<ListRow>> temp = new SparseArray<ArrayList<ListRow>>();
        ArrayList<ListRow> group;
        ArrayList<ListRow> groupTemp;
        int length = groups.size();
        int groupKey;
        for (int i = 0; i < length; i++) {
            group = groups.valueAt(i);
            if (group != null) {
                groupKey = groups.keyAt(i);
                for (ListRow row : group) {
                    if (row.name != null && row.name.contains(keyword)) {
                        groupTemp = temp.get(groupKey);
                        if (groupTemp == null) {
                            groupTemp = new ArrayList<ListRow>();
                            temp.put(groupKey, groupTemp);
                        }
                        groupTemp.add(row);
                    }
                }
            }
        }
        // Swaps the filtered content into groups. temp.clear then removes only temp's mappings, so
        // the lists now held by groups are kept.
        groups.clear();
        for (int i = 0; i < temp.size(); i++) {
            groups.put(temp.keyAt(i), temp.valueAt(i));
        }
        temp.clear();
    }

    /**
     * Stops whichever loaders exist, then empties every collection, including the visibleGroups
     * array a caller may still be holding.
     */
    public final void release() {
        loader.stop();
        if (pendingLoader != null) {
            pendingLoader.stop();
        }
        if (deferredLoader != null) {
            deferredLoader.stop();
        }
        groups.clear();
        pendingIds.clear();
        readyIds.clear();
        visibleGroups.clear();
    }

    /**
     * The keyword takes effect only in the next execute, so the filter applies once the restarted
     * load finishes.
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        this.loader.start();
    }

    /**
     * Returns the live array, which RosterUpdateTask clears and refills on each publish, so
     * callers see later updates in place.
     */
    public final SparseArray<ArrayList<ListRow>> getVisibleGroups() {
        return visibleGroups;
    }

    /**
     * Rebuilds all groups from the friend table, then hands off lookups for unknown friends and
     * the publishing step.
     */
    @Override
    public final void execute() {
        // Each load rebuilds from scratch, and pendingIds is reset so only ids left unresolved by
        // this pass get checked.
        groups.clear();
        pendingIds.clear();

        final String PROJECTION[] = {"lCode", "strNote", "strNotoThumbName", "iCtrl"};

        // These indexes must match the order of PROJECTION.
        final int _ID = 0;
        final int _NAME = 1;
        final int _PINYIN = 2;
        final int _CONTROL = 3;

        Cursor cursor = null;
        try {
            // 根据昵称头字母分组
            cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, PROJECTION, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ListRow row;
                DetailInfo pbu;
                String defaultName;
                String defaultPinyin;
                ArrayList<ListRow> list;
                long id;
                do {
                    row = new ListRow(this);
                    id = cursor.getLong(_ID);
                    row.id = id;
                    // The DetailInfo comes from AppCore, and the name and pinyin columns are
                    // written back into it below, so other users of that object see them.
                    pbu = context.getOrCreateDetailInfo(id);
                    // With no cached content, the id becomes the fallback name and "#" the
                    // fallback key, and the id is queued for lookup.
                    if (StringHelper.isBlank(pbu.content)) {
                        defaultName = id + "";
                        defaultPinyin = "#";
                        pendingIds.add(id);
                    } else {
                        defaultName = pbu.content;
                        defaultPinyin = pbu.footer;
                    }
                    if (pbu.visible != null) {
                        row.selected = pbu.visible;
                    }
                    String name = cursor.getString(_NAME);
                    String pinyin = cursor.getString(_PINYIN);
                    pbu.title = name;
                    pbu.subtitle = pinyin;
                    pbu.enabled = true;
                    // A non-blank name column wins over cached detail. For example, id 1001 with a
                    // blank column and no cache gets name "1001" under initial '#'.
                    if (StringHelper.isBlank(name)) {
                        row.name = defaultName;
                        row.pinyin = defaultPinyin;
                    } else {
                        row.name = name;
                        row.pinyin = pinyin;
                    }
                    // If the key is still null or empty after this, charAt(0) throws and the outer
                    // catch stops reading, keeping the rows already grouped.
                    if (StringHelper.isBlank(row.pinyin)) {
                        row.pinyin = DateUtils.getPinyinInitial(row.name);
                    }
                    row.initial = row.pinyin.charAt(0);
                    // The whole control value is kept in count, and MessageRecord helpers unpack
                    // parts of it for the rank icon and, below, for the highlighted slot.
                    row.count = cursor.getInt(_CONTROL);
                    row.rank = YuyouDrawables.getRankIcon(MessageRecord.bits8(row.count));
                    // Level, total, flag and slot icons are set only when the cached detail has an
                    // ids array, and arraycopy needs that array to hold at least row.counts.length
                    // entries.
                    if (pbu.ids != null) {
                        row.level = YuyouDrawables.getLevelIcon(pbu.index);
                        row.total = YuyouDrawables.getTotalIcon(pbu.state);
                        row.flag = YuyouDrawables.getFlagIcon(pbu.count);
                        System.arraycopy(pbu.ids, 0, row.counts, 0, row.counts.length);
                        int high = MessageRecord.nibble4(row.count);
                        int low = MessageRecord.lowNibble(row.count);
                        // Each slot is replaced in place by a drawable id. For example, with low
                        // 3, high 5 and counts[2] = 4, slot 2 gets getYuzhangIcon(5, true). A low of
                        // 0 highlights no slot, and slots at 0 or below without 0x80 stay as they
                        // are.
                        for (int h = 0; h < row.counts.length; h++) {
                            if ((row.counts[h] & 0x80) == 0x80) {
                                row.counts[h] = R.drawable.yuyou_yuzhang_occupy;
                            } else if (row.counts[h] > 0) {
                                if (h == (low - 1) && high >= row.counts[h]) {
                                    row.counts[h] = YuyouDrawables.getYuzhangIcon(high, true);
                                } else {
                                    row.counts[h] = YuyouDrawables.getYuzhangIcon(row.counts[h], false);
                                }
                            }
                        }
                    }
                    // Groups are keyed by the initial's char value, so all '#' fallback rows share
                    // one group.
                    list = groups.get(row.initial);
                    if (list == null) {
                        list = new ArrayList<ListRow>();
                        groups.put(row.initial, list);
                    }
                    list.add(row);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // ignored: the groups keep the rows read so far
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Sorts each group by its sort key; a group with one row needs no sort.
        int length = groups.size();
        for (int i = 0; i < length; i++) {
            ArrayList<ListRow> list = groups.valueAt(i);
            if (list.size() > 1) {
                Collections.sort(list, new SortKeyComparator3(this));
            }
        }
        // The checker runs on its own helper, created once and reused across loads.
        if (pendingIds.size() > 0) {
            if (pendingLoader == null) {
                pendingLoader = new RunControlHelper(context, new PendingPlayerChecker(this));
            }
            pendingLoader.start();
        }
        // Filtering runs after pendingIds is collected, so friends hidden by the keyword are still
        // queued for lookup.
        if (!StringHelper.isBlank(keyword)) {
            String tempKeyword = new String(keyword);
            filter(tempKeyword);
        }
        // Publishing is posted to the loader's handler, so visibleGroups and the callback are
        // updated there rather than inside execute.
        loader.getHandler().post(new RosterUpdateTask(this));
    }

    /**
     * Runs the whole load again with the current selection and keyword.
     */
    public final void refresh() {
        loader.start();
    }

}
