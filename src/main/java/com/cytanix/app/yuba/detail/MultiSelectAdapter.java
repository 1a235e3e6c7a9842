/*
 * Backs the multi-select contact list. Rows come from the fragment's contacts list, and each
 * contact's checked state is kept in a LongSparseArray keyed by contact id. getView builds or
 * reuses rows of two types, with a letter header only on favorite contacts while no keyword is
 * set, and draws the check mark from that map. The remaining methods let the fragment read, fill,
 * set and clear the checked ids. Every one of them except clearChecked calls notifyDataSetChanged.
 */
package com.cytanix.app.yuba.detail;

import android.support.v4.util.LongSparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.Contact;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**
 * 列表视图适配器
 */
final class MultiSelectAdapter extends BaseAdapter {

    final YubaMgrSelectFragmentByMulti fragment;

    private LayoutInflater inflater;
    /**
     * Maps contact id to its checked flag. An absent id and a false value both mean unchecked, and
     * ids stay in the map until it is cleared, even after their contact leaves the list.
     */
    LongSparseArray<Boolean> checkedStates;
    
    private float textSize;

    public MultiSelectAdapter(YubaMgrSelectFragmentByMulti fragment) {
        this.fragment = fragment;
        this.inflater = fragment.activity.getLayoutInflater();
        this.checkedStates = new LongSparseArray<Boolean>();
        // Name text is 96% of the chat content text size, read once in pixels and applied with
        // COMPLEX_UNIT_PX.
        this.textSize = fragment.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
    }

    @Override
    public final int getCount() {
        return fragment.contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return fragment.contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return fragment.contacts.get(position).id;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0, the row with a letter header, applies only to favorite contacts while the
        // keyword is null or empty. Any keyword puts every row in type 1.
        return fragment.keyword == null || fragment.keyword.length() == 0
                    ? fragment.contacts.get(position).favorite ? 0 : 1
                    : 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 获取ViewHolder
        MultiViewHolder holder;
        // A recycled row whose header presence does not match the needed type is replaced by a
        // fresh inflation instead of being reused.
        boolean needLetter = getItemViewType(position) == 0 ? true : false;
        if (convertView == null) {
            convertView = inflateItemView(parent);
            holder = createViewHolder(convertView, needLetter);
        } else {
            holder = (MultiViewHolder) convertView.getTag();
            if (needLetter) {
                if (holder.letterView == null) {
                    convertView = inflateItemView(parent);
                    holder = createViewHolder(convertView, true);
                }
            } else {
                if (holder.letterView != null) {
                    convertView = inflateItemView(parent);
                    holder = createViewHolder(convertView, false);
                }
            }
        }

        // 对ViewHolder数据填充
        Contact item = fragment.contacts.get(position);
        if (holder.letterView != null) {
            holder.letterView.setText(item.letter);
        }
        // The check image is reset to off first because a recycled row may still show the on image
        // from another contact.
        holder.checkView.setImageResource(R.drawable.btn_check_off);
        // Backgrounds alternate by position: even rows use yuxin_item2 and odd rows use
        // yuxin_item1.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.yuxin_item2);
        } else {
            convertView.setBackgroundResource(R.drawable.yuxin_item1);
        }

        holder.nameView.setText(StringHelper.buildSpannable(fragment.activity.application, item.name, 0.8f));
        fragment.memberLoader.loadSecondaryImageOptional(holder.headView, item.id, item.hidden);

        Boolean checked = checkedStates.get(item.id);
        if (checked != null && checked) {
            holder.checkView.setImageResource(R.drawable.wc_cb_on);
        }
        return convertView;
    }

    private View inflateItemView(ViewGroup parent) {
        return inflater.inflate(R.layout.yuyou_item_select_multi, parent, false);
    }

    private MultiViewHolder createViewHolder(View convertView, boolean needLetter) {
        MultiViewHolder holder = new MultiViewHolder(this);
        holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.checkView = (ImageView) convertView.findViewById(R.id.iv_select);
        if (needLetter) {
            holder.letterView = (TextView) convertView.findViewById(R.id.tv_letterbar);
            holder.letterView.setVisibility(View.VISIBLE);
        }
        convertView.setTag(holder);
        return holder;
    }
    
    private boolean isChecked(long id){
        Boolean isSelected = checkedStates.get(id);
        return isSelected != null ? isSelected : false;
    }

    /**
     * Unlike uncheckAll, this does not notify the adapter, so visible rows keep their check marks
     * until the next redraw.
     */
    void clearChecked() {
        checkedStates.clear();
    }

    /**
     * 已选中的ID，没有任何记录时返回null
     */
    ArrayList<Long> getCheckedIds() {
        // Returns null only when the map has no entries at all. If entries exist but all are
        // false, an empty list comes back, for example {5:false} gives [].
        int size = checkedStates.size();
        ArrayList<Long> ids;
        if (size <= 0) {
            ids = null;
        } else {
            ids = new ArrayList<Long>();
            for (int i = 0; i < size; i++) {
                Boolean checked = checkedStates.valueAt(i);
                if (checked != null && checked) {
                    ids.add(Long.valueOf(checkedStates.keyAt(i)));
                }
            }
        }
        return ids;
    }

    /**
     * 全选，返回本次新选中的ID
     */
    ArrayList<Long> checkAll() {
        // Only ids that were not already checked are collected. With contacts 1, 2, 3 and only 2
        // checked, the call returns [1, 3], and an immediate second call returns [].
        ArrayList<Long> newlyChecked = new ArrayList<Long>();
        for (Contact contact : fragment.contacts) {
            if (!isChecked(contact.id)) {
                checkedStates.put(contact.id, true);
                newlyChecked.add(Long.valueOf(contact.id));
            }
        }
        notifyDataSetChanged();
        return newlyChecked;
    }

    /**
     * Deselecting stores false instead of removing the id, so the id still counts toward
     * getCheckedIds' size test but is left out of its list.
     */
    void setSelected(long id, boolean selected) {
        checkedStates.put(id, selected);
        notifyDataSetChanged();
    }

    void uncheckAll() {
        checkedStates.clear();
        notifyDataSetChanged();
    }
}
