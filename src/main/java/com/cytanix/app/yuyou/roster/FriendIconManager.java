/*
 * Builds the sorted, optionally filtered list of friend rows with names, sort keys and badge
 * icons, and publishes it through shownList to a listener. refresh starts refreshLoader, whose
 * action is this manager, so execute runs setTempList. That method queries the friend table, fills
 * tempList, hands codes with no cached detail to IconPendingCodeLoader, and posts
 * IconListRefreshTask, which moves tempList into shownList and calls the listener. The pending and
 * empty-check loaders are created on first need, share the pendingCodes and checkedCodes lists,
 * and can restart refreshLoader, so one refresh may lead to more.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;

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
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;

public final class FriendIconManager implements ControlAction {

    AppCore context;
    VoidCallback listener;
    private String whereClause;

    /**
     * refreshLoader runs setTempList; pendingLoader resolves codes with no detail;
     * emptyCheckLoader handles codes that stayed blank after that.
     */
    RunControlHelper refreshLoader;
    private RunControlHelper pendingLoader;
    RunControlHelper emptyCheckLoader;

    private String filter;

    /**
     * tempList is the working list filled by setTempList, and shownList is the list handed to
     * callers. IconListRefreshTask copies one into the other and then clears tempList.
     */
    ArrayList<FriendIconItem> tempList;
    ArrayList<FriendIconItem> shownList;
    /**
     * pendingCodes is refilled on every load and drained by IconPendingCodeLoader. checkedCodes
     * collects codes still blank after a lookup and is emptied here only by release.
     */
    ArrayList<Long> pendingCodes;
    ArrayList<Long> checkedCodes;

    public FriendIconManager(AppCore context, String whereClause, VoidCallback listener) {
        this.context = context;
        this.whereClause = whereClause;
        this.listener = listener;
        this.refreshLoader = new RunControlHelper(context, this);
        this.tempList = new ArrayList<FriendIconItem>();
        this.shownList = new ArrayList<FriendIconItem>();
        this.pendingCodes = new ArrayList<Long>();
        this.checkedCodes = new ArrayList<Long>();
    }

    /**
     * Loads the friend rows, queues codes without details for loading and posts the list for display.
     */
    private void setTempList() {
        // Both lists are rebuilt from scratch, so a load never keeps rows or queued codes from an
        // earlier run.
        this.tempList.clear();
        this.pendingCodes.clear();

        // Column order matters, because the reads below use positions 0 to 3 and not column names.
        String[] projection = new String[]{"lCode", "strNote", "strNotoThumbName", "iCtrl"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, projection, whereClause, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    FriendIconItem item = new FriendIconItem(this);
                    item.code = cursor.getLong(0);

                    DetailInfo info = context.getOrCreateDetailInfo(item.code);

                    String tempHolder;
                    String tempFooter;

                    // With no cached content, the code itself becomes the fallback name and "#"
                    // the fallback sort key. For example, code 1024 becomes "1024" with key "#",
                    // and the code is queued for loading.
                    if (StringHelper.isBlank(info.content)) {
                        tempHolder = item.code + "";
                        tempFooter = "#";
                        pendingCodes.add(item.code);
                    } else {
                        tempHolder = info.content;
                        tempFooter = info.footer;
                    }
                    // flagged keeps its default false unless the detail carries a visibility
                    // value.
                    if (null != info.visible) {
                        item.flagged = info.visible;
                    }

                    String note = cursor.getString(1);
                    String thumbName = cursor.getString(2);

                    // These fields are written back onto the DetailInfo returned by getOrCreateDetailInfo.
                    info.title = note;
                    info.subtitle = thumbName;
                    info.enabled = true;
                    // A nonblank note wins over the cached name. Its thumb name becomes the sort
                    // key even if blank, and the next check then falls back to the pinyin initial.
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

                    int ctrl = cursor.getInt(3);
                    item.icon = YuyouDrawables.getIcon(MessageRecord.bits8(ctrl));

                    if (null != info.ids) {
                        // info.ids must hold at least seven entries. A shorter array makes
                        // arraycopy throw, and the catch below then abandons the whole load
                        // without posting a list.
                        System.arraycopy(info.ids, 0, item.icons, 0, item.icons.length);
                        int rank = MessageRecord.lowNibble(ctrl);
                        int textPos = MessageRecord.nibble4(ctrl);

                        // Each slot is rewritten in place from a raw value to a drawable id. A
                        // slot with 0 stays 0 and shows nothing.
                        for (int j = 0; j < item.icons.length; j++) {
                            // A negative value also passes this mask test, because its 0x80 bit is
                            // set.
                            if ((item.icons[j] & 0x80) == 0x80) { // high bit marks an occupied slot
                                item.icons[j] = R.drawable.yuyou_yuzhang_occupy;
                            } else if (item.icons[j] > 0) {
                                // Only the slot at position textPos-1 can use the rank icon, and
                                // only if rank is at least that slot's value. With textPos 3, rank
                                // 5 and icons[2]=4, slot 2 gets getYuzhangIcon(5, true), while a 4
                                // in slot 1 gets getYuzhangIcon(4, false). A textPos of 0 matches
                                // no slot.
                                if (j == textPos - 1 && rank >= item.icons[j]) {
                                    item.icons[j] = YuyouDrawables.getYuzhangIcon(rank, true);
                                } else {
                                    item.icons[j] = YuyouDrawables.getYuzhangIcon(item.icons[j], false);
                                }
                            }
                        }
                    }

                    this.tempList.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String msg = "setTempList:" + e;
            return;
        } finally {
            if (null != cursor && !cursor.isClosed()) cursor.close();
        }

        if (this.tempList.size() > 1) {
            // The sort is a plain String.compareTo on sortKey, so keys such as "#" and the pinyin
            // initials are ordered by char value.
            Collections.sort(this.tempList, new IconNameComparator(this));
        }

        if (this.pendingCodes.size() > 0) {
            // The pending helper is built once and reused. Each load only restarts it with the
            // current pendingCodes.
            if (null == this.pendingLoader) {
                this.pendingLoader = new RunControlHelper(this.context, new IconPendingCodeLoader(this));
            }
            this.pendingLoader.start();
        }

        // Filtering runs after sorting and keeps that order.
        if (!StringHelper.isBlank(filter)) {
            filter(new String(filter));
        }

        // The swap into shownList and the listener call are posted through the helper's handler,
        // not done directly on the thread running this method.
        this.refreshLoader.getHandler().post(new IconListRefreshTask(this));
    }

    /**
     * Keeps only rows whose name contains param as a case-sensitive substring. Rows with a null
     * name are always dropped.
     */
    private void filter(String param) {
        ArrayList<FriendIconItem> tempContacts = new ArrayList<FriendIconItem>();

        for (FriendIconItem bean : this.tempList) {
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
     * Stops every helper that has been created and clears all four lists. Because getShownList
     * returns the live list, callers holding it see it become empty.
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
     * Returns the same list instance every time, and each refresh task clears and refills that
     * instance.
     */
    public final ArrayList<FriendIconItem> getShownList() {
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
