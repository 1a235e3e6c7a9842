/*
 * Backs the freeze list of YutangFreezeActivity. items is the full list given to setItems and
 * displayList holds the rows shown; search rebuilds displayList from items with showAll and then
 * narrows it with filter. Each ItemInfo's count serves as its index into items and as its row id,
 * and value is the key for names, avatars, checked ids and unfreezing. selected is the check state
 * and enabled marks a frozen row. Names load through the view loader into FreezeNameCallback,
 * which also stores them in items for filtering; avatars are decoded from storage and kept in a
 * weak cache.
 */
package com.cytanix.app.yutang;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.ItemInfo;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FreezeListAdapter extends BaseAdapter {
    YutangFreezeActivity activity;
    /**
     * Decoded avatars keyed by the item value as a string. Weak references let the bitmaps be
     * collected, after which getView decodes them again.
     */
    protected Map<String, WeakReference<Bitmap>> bitmapCache;
    /**
     * The rows currently shown; after setItems this is the very list that was passed in.
     */
    private ArrayList<ItemInfo> displayList;
    /**
     * The full list: a separate ArrayList holding the same ItemInfo objects. It stays null until
     * setItems runs.
     */
    protected List<ItemInfo> items;
    protected Map<String, Integer> nameToId;
    /**
     * Name text size in pixels, read from a dimension resource and used by FreezeNameCallback when
     * it sets the name.
     */
    float nameSize;
    protected boolean selectAll = false;
    private YuyouViewLoader loader;

    public FreezeListAdapter(YutangFreezeActivity activity) {
        this.activity = activity;
        this.bitmapCache = new HashMap();
        this.displayList = new ArrayList<ItemInfo>();
        this.nameToId = new HashMap<String, Integer>();
        this.nameSize = (float) this.activity.getResources().getDimensionPixelSize(R.dimen.facenest_pack_name);
        this.loader = new YuyouViewLoader((AppCore) activity.getApplicationContext(), new FreezeChangeListener(this));
    }

    /**
     * Finds the item in items whose count equals pos and sets its check state. It stops at the
     * first match and does nothing when there is no match.
     */
    private void setItemChecked(int pos, Boolean isChecked) {
        for (ItemInfo item : this.items) {
            if (pos == item.count) {
                item.selected = isChecked.booleanValue();
                return;
            }
        }
    }

    /**
     * Restores every row from items and clears the select-all flag. Rows appear only after setItems has run.
     */
    public void showAll() {
        this.selectAll = false;
        this.displayList.clear();
        if (this.items != null) {
            this.displayList.addAll(this.items);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every displayed item whose value equals id as not frozen. It then re-sorts so frozen
     * rows stay at the end, and redraws only if something changed.
     */
    public void markUnfrozen(long id) {
        if (this.displayList != null && this.displayList.size() > 0) {
            boolean noticeChanged = false;
            for (ItemInfo item : this.displayList) {
                if (item.value == id) {
                    noticeChanged = true;
                    item.enabled = false;
                }
            }
            if (noticeChanged) {
                if (!(this.displayList == null || this.displayList.size() <= 0)) {
                    Collections.sort(this.displayList, new FreezeItemComparator(this));
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes from displayList each row whose name does not contain str. Because it only narrows
     * the current rows, it is called right after showAll.
     */
    public void filter(String str) {
        int i = 0;
        int size = getCount();
        while (i < size) {
            String text = null;
            try {
                // The name is read from items at the row's count, where FreezeNameCallback stores
                // it. A row whose name has not loaded yet, or whose lookup throws, gets null and
                // is removed.
                text = this.items.get(getItemAt(i).count).text;
            } catch (Exception e) {
                e.toString();
            }
            if (text == null || !text.contains(str)) {
                // After a removal at i, size and i both step back so the row that slides into i is
                // checked next. For example, with 3 rows and row 0 removed, i goes to -1 and then
                // back to 0.
                this.displayList.remove(i);
                size--;
                i--;
            }
            i++;
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the given list directly and keeps a copy in items for later showAll and filter calls.
     */
    public void setItems(ArrayList<ItemInfo> items) {
        this.displayList = items;
        this.items = new ArrayList();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void selectAll(boolean isSelectAll) {
        this.selectAll = isSelectAll;
        int i = 0;
        // frozen items are sorted last, so selection stops at the first one
        while (i < getCount()) {
            ItemInfo item = getItemAt(i);
            if (item.enabled) {
                break;
            }
            item.selected = isSelectAll;
            i++;
        }
        notifyDataSetChanged();
    }

    /**
     * Flips the check state of the row at pos and mirrors it into the item in items with the same
     * count. Any exception, such as pos out of range, is swallowed, and true is returned either
     * way.
     */
    public boolean toggleChecked(int pos) {
        try {
            ItemInfo item = this.displayList.get(pos);
            if (item.selected) {
                this.displayList.get(pos).selected = false;
                setItemChecked(item.count, Boolean.valueOf(false));
            } else {
                this.displayList.get(pos).selected = true;
                setItemChecked(item.count, Boolean.valueOf(true));
            }
            notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            String str = "Exception:" + e;
            return true;
        }
    }

    /**
     * Collects the value of each checked row currently displayed; rows hidden by filter are left
     * out.
     */
    public ArrayList<Long> getCheckedIds() {
        ArrayList<Long> selectIds = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            ItemInfo item = getItemAt(i);
            if (item.selected) {
                selectIds.add(Long.valueOf(item.value));
            }
        }
        return selectIds;
    }

    /**
     * Clears the check of the first displayed row whose id (its count) equals id, then redraws;
     * nothing happens when no row matches.
     */
    public void uncheckById(int id) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i) == ((long) id)) {
                this.displayList.get(i).selected = false;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Returns null only when displayList is null; an out-of-range pos throws
     * IndexOutOfBoundsException.
     */
    public ItemInfo getItemAt(int pos) {
        return this.displayList == null ? null : this.displayList.get(pos);
    }

    public boolean isSelectAll() {
        return this.selectAll;
    }

    public void clearBitmapCache() {
        if (this.bitmapCache != null) {
            this.bitmapCache.clear();
        }
    }

    public int getCount() {
        return this.displayList == null ? 0 : this.displayList.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        ItemInfo item = getItemAt(position);
        // The row id is the item's count, or 0 for a missing item.
        return item == null ? 0 : item.count;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FreezeItemHolder holder;
        // The row views are inflated and looked up once; a recycled row reuses the holder stored
        // as the view's tag.
        if (convertView == null) {
            holder = new FreezeItemHolder(this);
            convertView = View.inflate(this.activity, R.layout.yutang_freeze_listitem, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.color = (TextView) convertView.findViewById(R.id.tv_color);
            holder.freezeLabel = (TextView) convertView.findViewById(R.id.tv_freeze);
            holder.freezeLabel.setVisibility(View.GONE);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.topTag = (TextView) convertView.findViewById(R.id.tv_top);
            holder.unfreezeButton = (Button) convertView.findViewById(R.id.btn_unfreeze);
            convertView.setTag(holder);
        } else {
            holder = (FreezeItemHolder) convertView.getTag();
        }
        ItemInfo item = this.displayList.get(position);
        // For a frozen row, the top tag shows only on the first frozen row, meaning position 0 or
        // right after a non-frozen row. For rows [open, open, frozen, frozen], only row 2 shows
        // it.
        if (item.enabled) {
            if (position == 0) {
                holder.topTag.setVisibility(View.VISIBLE);
            } else if (position <= 0 || this.displayList.get(position - 1).enabled) {
                holder.topTag.setVisibility(View.GONE);
            } else {
                holder.topTag.setVisibility(View.VISIBLE);
            }
            holder.freezeLabel.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.freezeLabel.setText("冷冻中");
            holder.unfreezeButton.setVisibility(View.VISIBLE);
            // A new listener is bound on every bind, so a recycled button acts for the current
            // item.
            holder.unfreezeButton.setOnClickListener(new UnfreezeButtonClick(this, item));
        } else {
            holder.topTag.setVisibility(View.GONE);
            holder.freezeLabel.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.unfreezeButton.setVisibility(View.GONE);
        }
        if (item.selected) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Avatar and name are reset first, so a recycled row never shows the previous item while
        // the new ones load.
        holder.avatar.setImageResource(R.drawable.ic_head_default);
        holder.name.setText("");
        // This Long tag is what FreezeNameCallback checks before it writes the loaded name.
        holder.name.setTag(Long.valueOf(item.value));
        TextView textView = holder.name;
        // The item's count is passed as the callback position, so the loaded name lands in items
        // at that index.
        loader.loadName(item.value, new FreezeNameCallback(this, item.count, textView));
        String avatarPath = AppStorage.getBasePath((AppCore) this.activity.getApplicationContext(), item.value);
        String str = String.valueOf(item.value);
        // A cache hit with a live bitmap returns early; a collected bitmap drops its entry and
        // falls through to decoding.
        if (this.bitmapCache.get(str) != null) {
            WeakReference<Bitmap> weak = (WeakReference) this.bitmapCache.get(str);
            if (weak.get() != null) {
                holder.avatar.setImageBitmap(weak.get());
                return convertView;
            }
            this.bitmapCache.remove(str);
        }
        Bitmap bal = BitmapUtils.decodeFile(avatarPath);
        // If decoding fails, the default avatar set above stays.
        if (bal != null) {
            this.bitmapCache.put(str, new WeakReference(bal));
            holder.avatar.setImageBitmap((Bitmap) ((WeakReference) this.bitmapCache.get(str)).get());
        }
        return convertView;
    }
}
