/*
 * Caches the name and avatar views of one candidate-teacher row, so recycled rows are bound
 * without new view lookups.
 */
package com.cytanix.app.yuyou.teacher;

import android.widget.ImageView;
import android.widget.TextView;

final class TeacherGroupViewHolder {

    final TeacherGroupAdapter adapter;
    
    TextView nameView;
    ImageView headView;
    
    TeacherGroupViewHolder(TeacherGroupAdapter adapter) {
        this.adapter = adapter;
    }
    
}
