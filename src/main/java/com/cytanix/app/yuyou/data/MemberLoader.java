package com.cytanix.app.yuyou.data;

import android.database.Cursor;
import android.support.v4.util.LongSparseArray;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads a room's members from the local provider, overlays friend notes and player nicknames, and
 * returns them sorted. Codes still lacking a nickname are queued for a background sync.
 */
public final class MemberLoader {

    AppCore context;
    RunControlHelper listener;
    long roomCode;

    private LongSparseArray<MemberEntry> membersById;
    private ArrayList<MemberEntry> sortedMembers;
    ArrayList<Long> pendingCodes;

    private RunControlHelper pendingLoader;
    private RunControlHelper unreadLoader;

    public MemberLoader(AppCore context, RunControlHelper listener, long roomCode) {
        this.context = context;
        this.listener = listener;
        this.roomCode = roomCode;

        membersById = new LongSparseArray<MemberEntry>();
        sortedMembers = new ArrayList<MemberEntry>();
        pendingCodes = new ArrayList<Long>();
    }

    /**
     * Rows come ordered by member code, so equal codes arrive next to each other. Always returns
     * true, even when the query fails or yields no rows.
     */
    private boolean loadMembers() {
        Cursor cursor = null;

        String[] projection = new String[]{
                "lMemberCode",
                "strName",
                "bRole",
                "bRoleEx",
                "bNameFlag"
        };

        // The selection excludes member code 0, so this start value never matches the first row.
        long lastCode = 0;

        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append("lRoomCode=").append(roomCode)
                    .append(" and lMemberCode").append("!=0");
            cursor = context.getContentResolver().query(QuanChats.RoomMember.getMemberUri(roomCode),
                    projection, buffer.toString(), null, "lMemberCode asc");
            if (cursor == null) {
                return true;
            }
            if (cursor.moveToFirst()) {
                do {
                    MemberEntry entry = new MemberEntry(this);
                    entry.productCode = cursor.getLong(0);
                    entry.productName = cursor.getString(1);
                    entry.role = cursor.getInt(2);
                    entry.roleEx = cursor.getInt(3);

                    // friend is set only for a non-blank name whose name flag, read as a byte,
                    // equals 1.
                    if (!StringHelper.isBlank(entry.productName))
                        if ((byte) cursor.getShort(4) == 1)
                            entry.friend = true;

                    // The put comes before the duplicate check, so a repeated code replaces the
                    // earlier entry in the map while its row is removed.
                    membersById.put(entry.productCode, entry);

                    // duplicated member rows are removed from the room
                    if (entry.productCode == lastCode)
                        QuanGroupDao.removeRoomMember(context, roomCode, entry.productCode);
                    else
                        lastCode = entry.productCode;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String message = "setByMember:" + e;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return true;
    }

    /**
     * Overlays player nicknames onto members already loaded; rows for codes not in the map are
     * ignored.
     */
    private void loadPlayerNames() {
        Cursor cursor = null;

        String[] projection = new String[]{
                "lcode",
                "strNickName",
                "iIConFlag"
        };

        try {
            cursor = context.getContentResolver().query(Friends.Player.CONTENT_URI, projection, "lcode!=0 and strNickName is not null", null, null);
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                do {
                    MemberEntry entry = membersById.get(cursor.getLong(0));

                    if (entry != null) {
                        String string = cursor.getString(1);

                        if (!StringHelper.isBlank(string)) {
                            if ((byte) cursor.getShort(2) == 1)
                                entry.enabled = true;

                            // A nickname replaces the name only if the member is not a friend and
                            // no friend note has already named it.
                            if (!entry.friend && !entry.hasNickname)
                                entry.productName = string;

                            entry.hasNickname = true;
                        } else {
                            // A blank nickname clears hasNickname, even when a note set it, so
                            // that code is queued for sync.
                            entry.hasNickname = false;
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            String message = "setByPlayer:" + e;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Blank names become empty strings so the comparator can treat length 0 as no name and put
     * those last.
     */
    private void buildSortedList() {
        sortedMembers.clear();

        for (int i = 0, size = membersById.size(); i < size; ++i) {
            MemberEntry entry = membersById.valueAt(i);

            if (entry != null) {
                if (StringHelper.isBlank(entry.productName)) {
                    entry.productName = "";
                    entry.alternateName = "";
                }

                else
                    entry.alternateName = DateUtils.getPinyinInitial(entry.productName);

                sortedMembers.add(entry);

                // Nothing here clears pendingCodes; within this class only release empties it.
                if (!entry.hasNickname)
                    pendingCodes.add(entry.productCode);
            }
        }

        Collections.sort(sortedMembers, new MemberComparator(this));
    }

    /**
     * Stops both background helpers, then empties all three collections.
     */
    public final void release() {
        if (pendingLoader != null)
            pendingLoader.stop();

        if (unreadLoader != null)
            unreadLoader.stop();

        membersById.clear();
        sortedMembers.clear();
        pendingCodes.clear();
    }

    /**
     * Order matters: room rows, then friend notes, then player nicknames, so each step sees the
     * hasNickname set by the one before. Returns the loader's own list, which the next call or
     * release clears.
     */
    public final ArrayList<MemberEntry> getMembers() {
        membersById.clear();

        loadMembers();

        if (membersById.size() > 0) {
            Cursor cursor = null;

            String[] projection = new String[]{
                    "lCode",
                    "strNote"
            };

            try {
                cursor = context.getContentResolver().query(Friends.RecordFriend.CONTENT_URI, projection, "lCode!=0 and strNote is not null", null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            MemberEntry entry = membersById.get(cursor.getLong(0));
                            // Notes apply only to non-friend members and mark them as named, which
                            // keeps loadPlayerNames from overwriting them.
                            if (entry != null && !entry.friend) {
                                String string = cursor.getString(1);
                                if (!StringHelper.isBlank(string)) {
                                    entry.productName = string;
                                    entry.hasNickname = true;
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                String message = "setByFriend:" + e;
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }

            loadPlayerNames();
            buildSortedList();
            // After sorting, only sortedMembers holds the entries.
            membersById.clear();

            if (pendingCodes.size() > 0) {
                // The helper is created once and reused on later calls.
                if (pendingLoader == null)
                    pendingLoader = new RunControlHelper(context, new MemberSyncCallback(this));
                pendingLoader.start();
            }
        } else {
            sortedMembers.clear();
        }

        // The unread refresh starts only when the group count exceeds the local member row count.
        if (QuanGroupDao.getGroupNum(context, roomCode) > QuanGroupDao.getMemberCount(context, roomCode)) {
            if (unreadLoader == null)
                unreadLoader = new RunControlHelper(context, new UnreadCountCallback(this));
            unreadLoader.start();
        }

        return sortedMembers;
    }
}
