/*
 * Caches the name and avatar views of one row in the teacher and student list, so recycled rows
 * skip repeated view lookups.
 */
package com.cytanix.app.yuyou.teacher;

import android.widget.ImageView;
import android.widget.TextView;

final class TeacherViewHolder {

    final TeacherListAdapter adapter;
    
    TextView nameView;
    ImageView headView;
    
    TeacherViewHolder(TeacherListAdapter adapter) {
        this.adapter = adapter;
    }
}
