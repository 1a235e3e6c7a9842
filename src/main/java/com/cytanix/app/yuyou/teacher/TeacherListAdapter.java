/*
 * Backs the user's own teacher and student list from a GroupedFriendIndex built with a friend
 * query. Entries are grouped so that section key 0 holds teachers and any other key holds
 * students. The index reports finished loads through TeacherListRefreshCallback. The image loader
 * triggers index reloads through TeacherListReloadCallback, and avatar changes trigger redraws
 * through TeacherListChangeCallback. setKeyword and reload forward to the index. release must be
 * called when the list is no longer used, to free both the index and the image loader.
 */
package com.cytanix.app.yuyou.teacher;

import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.FriendEntry;
import com.cytanix.app.yuyou.roster.GroupedFriendIndex;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class TeacherListAdapter extends SectionedAdapter {

    final YuyouTeacherListActivity activity;
    private LayoutInflater inflater;
    
    GroupedFriendIndex index;
    /**
     * Taken once from the index in the constructor and never reassigned here. Every count and bind
     * reads this same array.
     */
    SparseArray<ArrayList<FriendEntry>> groups;
    
    YuyouViewLoader imageLoader;
    private float textSize;
    
    String keyword;
    public TeacherListAdapter(YuyouTeacherListActivity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        
        String query = StringHelper.buildFriendQuery();
        
        this.index = new GroupedFriendIndex(activity.application, query, new TeacherListRefreshCallback(this, activity));
        this.groups = index.getPublishedGroups();
        
        this.imageLoader = new YuyouViewLoader(activity.application, new TeacherListReloadCallback(this, activity));
        this.imageLoader.listenThumbHead(new TeacherListChangeCallback(this, activity));
        // getDimension returns pixels, so the size is later applied with COMPLEX_UNIT_PX. For
        // example, a 20px dimension gives 19.2px.
        this.textSize = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
    }
    
    long getFriendId(int sectionPosition, int rowPosition) {
        // Uses the same section and row positions as getChildItem, so it returns the id of the row
        // as displayed.
        return groups.valueAt(sectionPosition).get(rowPosition).id;
    }
    
    void reload() {
        // Reruns the index with its current query and keyword.
        index.reload();
    }
    
    void setKeyword(String keyword) {
        this.keyword = keyword;
        // The field copy is what the refresh callback checks to tell a search result apart from a
        // truly empty list.
        index.setKeyword(keyword);
    }
    
    // Section key 0 holds the user's teachers, any other key the students.
    boolean isTeacherSection(int sectionPosition) {
        return groups.keyAt(sectionPosition) == 0;
    }
    
    void release() {
        // Both the index and the loader hold callbacks into this adapter and activity, so both are
        // released together.
        index.release();
        imageLoader.release();
    }
    
    @Override
    public int getSectionCount() {
        return groups.size();
    }

    @Override
    public int getItemCount(int sectionPosition) {
        return groups.valueAt(sectionPosition).size();
    }

    @Override
    public View getItemView(int sectionPosition, int rowPosition, View convertView, ViewGroup parent) {
        TeacherViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yuyou_item_teacher, parent, false);
            
            holder = new TeacherViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            // The size is applied only when a row is inflated. Recycled rows keep it.
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        } else {
            holder = (TeacherViewHolder) convertView.getTag();
        }
        
        FriendEntry child = getChildItem(sectionPosition, rowPosition);
        
        holder.nameView.setText(StringHelper.buildSpannable(activity.application, child.name, 0.6f));
        // The entry's pinned flag is passed as the third argument of the secondary image load.
        imageLoader.loadSecondaryImageOptional(holder.headView, child.id, child.pinned);
        return convertView;
    }

    @Override
    public View getSectionView(int sectionPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
        }
        
        TextView title = (TextView) convertView.findViewById(R.id.tv_letterbar);
        int key = groups.keyAt(sectionPosition);
        if (key == 0) {
            title.setText("我的师父");
        } else {
            title.setText("我的徒弟");
        }
        
        return convertView;
    }
    
    @Override
    public Object getItem(int sectionPosition, int rowPosition) {
        return getChildItem(sectionPosition, rowPosition);
    }
    
    private FriendEntry getChildItem(int sectionPosition, int rowPosition) {
        return groups.valueAt(sectionPosition).get(rowPosition);
    }
}
