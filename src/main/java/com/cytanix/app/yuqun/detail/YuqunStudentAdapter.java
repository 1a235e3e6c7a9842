/*
 * Grid adapter for a group's member list. loadCursor turns a query cursor into member items, drops
 * consecutive repeated codes and reports codes without a local record to the activity.
 * buildNormalItems and buildEditItems then lay out the visible cells, padding rows to columnCount
 * with filler cells. getView draws avatars from a memory cache, a local file or a background
 * AvatarLoadTask. It also draws action tiles whose listeners switch edit mode or call the
 * SelectCallback.
 */
package com.cytanix.app.yuqun.detail;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.callback.SelectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群成员列表的Adapter
 */
public final class YuqunStudentAdapter extends BaseAdapter {

    // 成员集合
    private HashMap<Long, Bitmap> bitmapCache;
    /**
     * Holds the codes whose AvatarLoadTask is in flight. getView adds an entry, the task's
     * onPostExecute removes it, and the map's size caps concurrent loads at 5.
     */
    HashMap<Long, AvatarLoadTask> loadingTasks;
    /**
     * items is what the grid shows: members plus action and filler cells. members holds only real
     * members and is the source that both build methods copy from.
     */
    ArrayList<StudentItem> items;
    ArrayList<StudentItem> members;
    /**
     * Codes whose local record control is 0. They are left out of members and handed to
     * activity.addMembers after each load.
     */
    private ArrayList<Long> unknownCodes;
    private long groupCode;
    private BitmapFactory.Options decodeOptions;
    private int columnCount;

    // 监听器
    private View.OnClickListener enterEditListener = new EnterEditListener(this);
    private View.OnClickListener exitEditListener = new ExitEditListener(this);
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    private View.OnClickListener selectAllListener = new SelectAllListener(this);

    // 监听器
    SelectCallback listener;

    // 依赖关系
    YuqunStudentActivity activity;

    // 内部变量
    boolean editMode;
    private boolean canManage;
    /**
     * Set by release() and checked by getView and AvatarLoadTask, so no new load starts and late
     * results skip the redraw.
     */
    boolean released;

    public YuqunStudentAdapter(YuqunStudentActivity activity, int columnCount, long groupCode, boolean canManage) {
        this.activity = activity;
        this.columnCount = columnCount;
        this.groupCode = groupCode;
        this.canManage = canManage;
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, halving avatar memory. The purgeable flags
        // let the system reclaim decoded pixel data.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
        bitmapCache = new HashMap<Long, Bitmap>();
        loadingTasks = new HashMap<Long, AvatarLoadTask>();
        items = new ArrayList<StudentItem>();
        members = new ArrayList<StudentItem>();
        unknownCodes = new ArrayList<Long>();
    }

    /**
     * Example with columnCount 4, canManage true and 5 members: 5 members plus add and delete give
     * 7 cells, and 7 % 4 = 3, so 1 filler makes 8 cells, two full rows. Only managers get the add
     * tile.
     */
    void buildNormalItems() {
        items.clear();
        items.addAll(members);
        if (canManage) {
            StudentItem addItem = new StudentItem(this);
            addItem.type = 1;
            items.add(addItem);
        }
        StudentItem delItem = new StudentItem(this);
        delItem.type = 2;
        items.add(delItem);
        int divide = items.size() % columnCount;
        if (divide != 0) {
            for (int i = 0, count = columnCount - divide; i < count; i++) {
                StudentItem unusedItem = new StudentItem(this);
                unusedItem.type = 3;
                items.add(unusedItem);
            }
        }
    }

    /**
     * Edit mode shows members only. With 6 members and 4 columns, 2 fillers are added. With 8
     * members, the remainder is 0, yet a full extra row of 4 fillers is still added, so at least
     * one filler exists and a filler tap exits edit mode.
     */
    void buildEditItems() {
        items.clear();
        items.addAll(members);
        int divide = items.size() % columnCount;
        if (divide != 0) {
            for (int i = 0, count = columnCount - divide; i < count; i++) {
                StudentItem unusedItem = new StudentItem(this);
                unusedItem.type = 3;
                items.add(unusedItem);
            }
        } else {
            divide = columnCount;
            for (int i = 0; i < divide; i++) {
                StudentItem unusedItem = new StudentItem(this);
                unusedItem.type = 3;
                items.add(unusedItem);
            }
        }
    }

    /**
     * Sets released first so AvatarLoadTask callbacks that still run skip their work. It then
     * cancels every pending load, recycles each live bitmap and empties both lists, leaving
     * getCount at 0.
     */
    public void release() {
        released = true;
        if (loadingTasks != null) {
            for (long key : loadingTasks.keySet()) {
                AvatarLoadTask task = loadingTasks.get(key);
                task.cancel(true);
            }
            loadingTasks.clear();
        }
        if (bitmapCache != null) {
            for (long key : bitmapCache.keySet()) {
                Bitmap bitmap = bitmapCache.get(key);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapCache.clear();
        }
        if (items != null) {
            items.clear();
        }
        if (members != null) {
            members.clear();
        }
    }

    /**
     * Each row's lMemberCode is checked with getRecordControl. A result of 0 sends the code to
     * unknownCodes. Otherwise the row becomes an item with its strName, or a display name when
     * that is blank, and is online only when getPlayerIconFlag returns 1.
     */
    void loadCursor(Cursor cursor) {
        members.clear();
        unknownCodes.clear();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                StudentItem t = new StudentItem(this);
                t.code = cursor.getLong(cursor.getColumnIndex("lMemberCode"));
                int control = FriendDataHelper.getRecordControl(activity.application, t.code);
                if (control == 0) {
                    unknownCodes.add(t.code);
                } else {
                    t.nickname = cursor.getString(cursor.getColumnIndex("strName"));
                    if (StringHelper.isBlank(t.nickname)) {
                        t.nickname = FriendDataHelper.getPlayerDisplayName(activity.application, t.code);
                    }
                    if (FriendDataHelper.getPlayerIconFlag((Context) activity.application, t.code) == 1) {
                        t.online = true;
                    } else {
                        t.online = false;
                    }
                    members.add(t);
                }
            } while (cursor.moveToNext());
            // Only equal codes in consecutive rows are caught; each repeat is removed from the room
            // and from the list.
            long last = 0;
            for (int i = 0; i < members.size(); i++) {
                StudentItem t = members.get(i);
                if (last == t.code) {
                    QuanGroupDao.removeRoomMember(activity.application, groupCode, t.code);
                    // i-- keeps the index on the element that slid into the removed slot. Codes 7,
                    // 7, 7 remove the second and third entries, leaving one 7.
                    members.remove(i--);
                    continue;
                }
                last = t.code;
            }
        }
        // With no members, edit mode is forced off and only the add tile plus fillers are shown,
        // with no delete tile and regardless of canManage. With 4 columns, that is 1 add tile and
        // 3 fillers.
        if (members.size() == 0) {
            editMode = false;
            items.clear();
            items.addAll(members);
            StudentItem addItem = new StudentItem(this);
            addItem.type = 1;
            items.add(addItem);
            int divide = items.size() % columnCount;
            if (divide != 0) {
                for (int i = 0, count = columnCount - divide; i < count; i++) {
                    StudentItem unusedItem = new StudentItem(this);
                    unusedItem.type = 3;
                    items.add(unusedItem);
                }
            }
        } else {
            if (!editMode) {
                buildNormalItems();
            } else {
                buildEditItems();
            }
        }
        if (unknownCodes.size() > 0) {
            activity.addMembers(unknownCodes);
        }
        notifyDataSetChanged();
    }

    public void setListener(SelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StudentItem item = items.get(position);
        // The item's type, not the position, goes through getItemViewType. A member (type 0) takes
        // the holder branch, and the add, delete and filler tiles (1 to 3) take the else branch.
        if (getItemViewType(item.type) == 0) {
            ViewHolder holder;
            // A recycled view is reused only when it carries a ViewHolder tag. Tile views are
            // inflated without a tag, so they are never reused as member cells.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder(this);
                convertView = View.inflate(activity, R.layout.yuyou_item_yuqun_icon, null);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.gridView = convertView.findViewById(R.id.view_grid);
                holder.gridView.setOnClickListener(itemClickListener);
                holder.badge = new BadgeView(activity.application, holder.gridView);
                holder.badge.setBadgePosition(4);
                convertView.setTag(holder);
            }
            // The default icon and hidden badge are reset first, because a recycled cell may still
            // show a previous member's avatar or badge.
            holder.avatarView.setImageResource(R.drawable.ic_head_default);
            holder.badge.hide();
            // ItemClickListener reads this position tag to find the clicked item.
            holder.gridView.setTag(position);
            ExpressionSpanHelper.setExpressionText(holder.nameView, item.nickname, 0.4f, activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
            if (editMode) {
                holder.badge.setBackgroundResource(R.drawable.ic_yuquan_remove);
                holder.badge.show();
            }
            // 先从缓存或本地文件加载头像
            ImageView avatarView = holder.avatarView;
            long code = item.code;
            boolean finished;
            // Lookup order is the bitmap cache first, then the file at AppStorage.getBasePath,
            // decoded with decodeOptions and cached. finished stays false when the file is missing
            // or fails to decode.
            if (bitmapCache.containsKey(code)) {
                avatarView.setImageBitmap(bitmapCache.get(code));
                finished = true;
            } else {
                String path = AppStorage.getBasePath(activity.application, code);
                if (!new File(path).exists()) {
                    finished = false;
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                    if (bitmap == null) {
                        finished = false;
                    } else {
                        avatarView.setImageBitmap(bitmap);
                        bitmapCache.put(code, bitmap);
                        finished = true;
                    }
                }
            }
            // A background load starts only when all of these hold: no image was found, the member
            // is online, external storage is mounted, fewer than 5 loads are running, none is
            // running for this code, and the adapter is not released.
            if (!finished && item.online && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && loadingTasks.size() < 5 && !loadingTasks.containsKey(item.code) && !released) {
                AvatarLoadTask sendMsgTask = new AvatarLoadTask(this, item.code);
                loadingTasks.put(item.code, sendMsgTask);
                sendMsgTask.execute();
            }
        } else {
            int type = item.type;
            convertView = View.inflate(activity, R.layout.yuyou_item_yuqun_icon, null);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            View gridView = convertView.findViewById(R.id.view_grid);
            // The icon and listener are reset before the switch. Type 1 selects all, type 2 enters
            // edit mode, and any other type, the filler, exits edit mode.
            iconView.setImageResource(R.drawable.ic_blank);
            gridView.setOnClickListener(null);
            switch (type) {
                case 1:
                    iconView.setImageResource(R.drawable.ic_add);
                    gridView.setOnClickListener(selectAllListener);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.ic_del);
                    gridView.setOnClickListener(enterEditListener);
                    break;
                default:
                    gridView.setOnClickListener(exitEditListener);
                    break;
            }
        }
        return convertView;
    }

}
