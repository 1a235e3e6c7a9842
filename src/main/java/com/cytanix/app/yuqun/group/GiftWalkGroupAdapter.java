/*
 * Backs a sectioned list of groups split by a per-group flag, with optional name filtering.
 * execute() loads sections from GroupSectionLoader into sourceGroups, narrows them by keyword when
 * one is set, then posts a GroupListUpdater through the loader's handler, which moves the result
 * into groups, the only map the view methods read. YuyouViewLoader supplies head images and calls
 * back either to reload everything or just to redraw.
 */
package com.cytanix.app.yuqun.group;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class GiftWalkGroupAdapter extends SectionedAdapter implements ControlAction {

    final YuqunGroupByGiftWalkActivity activity;
    
    /**
     * Created with this adapter as its ControlAction; listeners call its start() to request a
     * reload, and execute() posts its result through its handler.
     */
    RunControlHelper loader;
    /**
     * Filter text; when blank, execute() keeps every loaded section unfiltered.
     */
    String keyword;
    
    GroupSectionLoader dataProvider;
    YuyouViewLoader imageLoader;
    /**
     * Displayed data, section key to that section's items, replaced only by GroupListUpdater.
     * SparseArray keeps keys ascending, so section index 0 is the smallest key.
     */
    SparseArray<ArrayList<GroupSectionItem>> groups;
    /**
     * Staging map filled by execute() and emptied again by GroupListUpdater once its lists are
     * copied into groups.
     */
    SparseArray<ArrayList<GroupSectionItem>> sourceGroups;
    
    private LayoutInflater inflater;
    private Drawable defaultHead;
    private float textSize;
    
    public GiftWalkGroupAdapter(YuqunGroupByGiftWalkActivity act) {
        super();
        this.activity = act;
        this.inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loader = new RunControlHelper(act.application, this);
        this.groups = new SparseArray<ArrayList<GroupSectionItem>>();
        this.dataProvider = new GroupSectionLoader(act.application, StringHelper.buildTypeQuery(), loader);
        // Image loader callbacks: the refresh listener restarts the full load, while the notify
        // listener given to listenRoomSetup only redraws rows.
        this.imageLoader = new YuyouViewLoader(act.application, new GiftWalkRefreshListener(GiftWalkGroupAdapter.this, act));
        this.imageLoader.listenRoomSetup(new GiftWalkNotifyListener(GiftWalkGroupAdapter.this, act));
        Resources resources = act.getResources();
        this.defaultHead = resources.getDrawable(R.drawable.ic_head_group);
        // Chat content text size scaled to 96 percent, in pixels, which is why getItemView applies
        // it with COMPLEX_UNIT_PX.
        this.textSize = resources.getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96F;        
    }
    
    /**
     * Narrows sourceGroups in place to items whose name contains key, case-sensitively; null names
     * are dropped and a section survives only if one item matches. Example: {0:["ab","cd"],
     * 1:["xy"]} with key "a" becomes {0:["ab"]}, so the section count falls from 2 to 1.
     */
    private void filterData(String key) {
        SparseArray<ArrayList<GroupSectionItem>> filtered = new SparseArray<ArrayList<GroupSectionItem>>();
        ArrayList<GroupSectionItem> list;
        int length = sourceGroups.size();
        for (int i = 0; i < length; i++) {
            int sectionKey = sourceGroups.keyAt(i);
            list = sourceGroups.valueAt(i);
            for (GroupSectionItem item : list) {
                if (item.name == null || !item.name.contains(key)) {
                    continue;
                }

                // A section's list is created only on its first match, which is what leaves empty
                // sections out.
                ArrayList<GroupSectionItem> sectionItems = filtered.get(sectionKey);
                if (null == sectionItems) {
                    sectionItems = new ArrayList<GroupSectionItem>();
                    filtered.put(sectionKey, sectionItems);
                }
                sectionItems.add(item);
            }
        }
        
        // Results go back into the same sourceGroups object rather than replacing it, and the
        // temporary map is emptied afterwards.
        sourceGroups.clear();
        int length2 = filtered.size();
        for (int i = 0; i < length2; i++) {
            this.sourceGroups.put(filtered.keyAt(i), filtered.valueAt(i));
        }
        filtered.clear();
    }
    
    // 根据(分组id, 该组内的索引)定位正确的组内元素
    GroupSectionItem getChildAt(int section, int positonInSection) {
        // Both arguments are positions, not keys, and must lie within the current sizes of groups
        // and that section's list.
        return groups.valueAt(section).get(positonInSection);
    }
    
    @Override
    public int getSectionCount() {
        return groups.size();
    }

    @Override
    public int getItemCount(int section) {
        return groups.valueAt(section).size();
    }

    @Override
    public View getItemView(int section, int positionInSection, View convertView, ViewGroup parent) {
        GroupViewHolder2 holder;
        // A new row is inflated and its holder built once; recycled rows reuse the holder kept in
        // the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.yuqun_item_fenzu, parent, false);
            holder = new GroupViewHolder2(this);
            holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder2) convertView.getTag();
        }
        
        // Resets to the default head before loadHeadImage runs, so a recycled row starts from the
        // placeholder rather than the previous item's image.
        holder.headView.setImageDrawable(this.defaultHead);
        
        GroupSectionItem item = getChildAt(section, positionInSection);
        // The name goes through buildSpannable with a 0.8 scale factor; the member text is shown
        // as stored.
        holder.nameView.setText(StringHelper.buildSpannable(activity.application, item.name, 0.8F));
        holder.countView.setText(item.memberText);
        this.imageLoader.loadHeadImage(holder.headView, item.groupCode);
        return convertView;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.yuyou_item_bar, parent, false);
        }
        
        TextView tv = (TextView) convertView.findViewById(R.id.tv_letterbar);
        // Header text depends on the section's key: key 0 gets the enabled-groups label, any other
        // key the disabled-groups label. With keys 0 and 1, section 0 is key 0.
        if (groups.keyAt(section) == 0) {
            tv.setText("开启遛崽功能的群");
        } else {
            tv.setText("关闭遛崽功能的群");
        }
        
        return convertView;
    }

    @Override
    public Object getItem(int section, int position) {
        return getChildAt(section, position);
    }

    @Override
    public void execute() {
        sourceGroups = dataProvider.loadSections();
        if (!StringHelper.isBlank(keyword)) {
            // Filters with a fresh copy of the keyword string taken at this moment.
            filterData(new String(keyword));
        }
        this.loader.getHandler().post(new GroupListUpdater(GiftWalkGroupAdapter.this));
    }
}
