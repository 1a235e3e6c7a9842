/*
 * Shows the activity's memberGroups as a sectioned list of candidate teachers, with one header per
 * letter key and an avatar and name per row. Tapping an avatar opens that member's detail page
 * through TeacherAvatarClickListener. Row taps are handled by TeacherItemClickListener2, which
 * resolves the tapped entry through getChildItem. Unlike the student adapter, rows carry no
 * selection state.
 */
package com.cytanix.app.yuyou.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.IndexEntry;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.StringHelper;

final class TeacherGroupAdapter extends SectionedAdapter {

    final YuyouAwardTeacherListActivity activity;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    
    public TeacherGroupAdapter(YuyouAwardTeacherListActivity activity) {
        this.activity = activity;
        // One shared listener serves every avatar. It identifies the member from the tag set
        // during binding.
        this.clickListener = new TeacherAvatarClickListener(this);
        this.inflater = activity.getLayoutInflater();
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
        TeacherGroupViewHolder holder;
        if(convertView == null){
        	// New rows look up their views once and keep them in a holder set as the row tag.
        	// Recycled rows read that holder back.
        	convertView = inflater.inflate(R.layout.yuqun_item_fenzu, parent, false);
        	
        	holder = new TeacherGroupViewHolder(this);
        	
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.headView.setOnClickListener(clickListener);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameView.setCompoundDrawablePadding(2);
            convertView.setTag(holder);
		} else {
			holder = (TeacherGroupViewHolder)convertView.getTag();
		}
        
        IndexEntry child = getChildItem(sectionPosition, rowPosition);
        
        // The avatar tag carries the member id that TeacherAvatarClickListener reads on tap.
        holder.headView.setTag(child.memberId);
        holder.nameView.setText(StringHelper.buildSpannable(activity.application, child.displayName, 0.6f));
        
        // The avatar is loaded through the activity's selectHelper using the member id and
        // hasRemark flag.
        activity.selectHelper.loadSecondaryImageOptional(holder.headView, child.memberId, child.hasRemark);
        
        return convertView;
    }

    @Override
    public View getSectionView(int sectionPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
        }
        
        TextView title = (TextView) convertView.findViewById(R.id.tv_letterbar);
        // The section key is a Unicode code point shown as the header text. For example, 66 shows
        // "B".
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
     * This is public because the item click listener uses it to find the entry behind a tapped
     * row.
     */
    public IndexEntry getChildItem(int sectionPosition, int rowPosition) {
        return activity.memberGroups.valueAt(sectionPosition).get(rowPosition);
    }
}
