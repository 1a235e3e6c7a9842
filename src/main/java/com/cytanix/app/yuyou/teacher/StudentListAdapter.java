/*
 * Presents the activity's memberGroups as a multi-select list with one section per letter key,
 * tracking selection by member id. Rows show an avatar, a name and a check box. Row clicks are
 * toggled by StudentItemClickListener through selectedIds, and avatar taps open the member's
 * detail page. getSelectedIds collects the ids whose stored flag is true. Because selection is
 * keyed by member id rather than by position, it survives regrouping of memberGroups.
 */
package com.cytanix.app.yuyou.teacher;

import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.IndexEntry;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class StudentListAdapter extends SectionedAdapter {

    final YuyouAwardStudentListActivity activity;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    
    /**
     * Maps a member id to its selection flag. A missing key and a false value both read as
     * unselected through isSelected.
     */
    LongSparseArray<Boolean> selectedIds;
    public StudentListAdapter(YuyouAwardStudentListActivity activity) {
        this.activity = activity;
        this.clickListener = new StudentAvatarClickListener(this);
        this.inflater = activity.getLayoutInflater();
        this.selectedIds = new LongSparseArray<Boolean>();
    }
    
    long getMemberId(int sectionPosition, int rowPosition) {
        return activity.memberGroups.valueAt(sectionPosition).get(rowPosition).memberId;
    }
    
    void clearSelection() {
        // Unlike deselectAll, this does not redraw, so the caller must refresh the list itself.
        selectedIds.clear();
    }
    
    void setSelected(long memberId, boolean selected) {
        selectedIds.put(memberId, selected);
        notifyDataSetChanged();
    }
    
    // Returns null when nothing has been toggled yet.
    ArrayList<Long> getSelectedIds() {
        int size = selectedIds.size();
        ArrayList<Long> list;
        // size counts false entries too. For example, toggling member 7 on and then off leaves one
        // entry, so the result is an empty list rather than null.
        if (size <= 0) {
            list = null;
        } else {
            list = new ArrayList<Long>();
            for (int index = 0; index < size; index++) {
                Boolean select = selectedIds.valueAt(index);
                if (select != null && select) {
                    list.add(Long.valueOf(selectedIds.keyAt(index)));
                }
            }
        }
        return list;
    }
    
    void selectAll() {
        int size = activity.memberGroups.size();
        for (int index = 0; index < size; index++) {
            for (IndexEntry entry : activity.memberGroups.valueAt(index)) {
                // The isSelected check skips members already flagged true, and false flags are
                // overwritten with true.
                if (!isSelected(entry.memberId)) {
                    selectedIds.put(entry.memberId, true);
                }
            }
        }
        notifyDataSetChanged();
    }
    
    void deselectAll() {
        selectedIds.clear();
        notifyDataSetChanged();
    }
    
    @Override
    public int getSectionCount() {
        return activity.memberGroups.size();
    }

    @Override
    public int getItemCount(int sectionPosition) {
        return activity.memberGroups.valueAt(sectionPosition).size();
    }

    @Override
    public View getItemView(int sectionPosition, int rowPosition, View convertView, ViewGroup parent) {
        StudentViewHolder holder;
        if(convertView == null){
        	// A new row gets its views looked up once and cached in a holder stored as the row's
        	// tag. Recycled rows reuse that holder.
        	convertView = inflater.inflate(R.layout.yuqun_item_select, parent, false);
        	
        	holder = new StudentViewHolder(this);
        	
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.headView.setOnClickListener(clickListener);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameView.setCompoundDrawablePadding(2);
			
			holder.selectBox  = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
		} else {
			holder = (StudentViewHolder)convertView.getTag();
		}
        
        // The box is reset to unchecked on every bind because recycled rows keep the previous
        // member's state. It is switched on below only for selected members.
        holder.selectBox.setImageResource(R.drawable.btn_check_off);
        IndexEntry child = getChildItem(sectionPosition, rowPosition);
        
        // The member id is stored on the avatar so that StudentAvatarClickListener can open that
        // member's detail page.
        holder.headView.setTag(child.memberId);
        holder.nameView.setText(StringHelper.buildSpannable(activity.application, child.displayName, 0.6f));
        
        // Avatar loading goes through the activity's selectHelper, which is passed the member id
        // and its hasRemark flag.
        activity.selectHelper.loadSecondaryImageOptional(holder.headView, child.memberId, child.hasRemark);
        if(isSelected(child.memberId)){
    		holder.selectBox.setImageResource(R.drawable.wc_cb_on);
    	}
        
        return convertView;
    }

    @Override
    public View getSectionView(int sectionPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
        }
        
        TextView title = (TextView) convertView.findViewById(R.id.tv_letterbar);
        // Section keys are Unicode code points turned into the header text. For example, key 65
        // gives "A". A key that is not a valid code point makes Character.toChars throw.
        int key = activity.memberGroups.keyAt(sectionPosition);
        char[] c = Character.toChars(key);
        title.setText(c, 0, c.length);
        
        return convertView;
    }
    
    @Override
    public Object getItem(int sectionPosition, int rowPosition) {
        return getChildItem(sectionPosition, rowPosition);
    }
    
    /**
     * Treats a member with no entry as unselected, so lookups never unbox a null.
     */
    boolean isSelected(long key){
   		Boolean select = selectedIds.get(key);
    	return select != null ? select : false;
    }
    
    private IndexEntry getChildItem(int sectionPosition, int rowPosition) {
        return activity.memberGroups.valueAt(sectionPosition).get(rowPosition);
    }
}
