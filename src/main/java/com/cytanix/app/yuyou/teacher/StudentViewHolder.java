/*
 * Caches the name, avatar and check-box views of one student row, so binding avoids repeated
 * findViewById calls.
 */
package com.cytanix.app.yuyou.teacher;

import android.widget.ImageView;
import android.widget.TextView;

final class StudentViewHolder {

    final StudentListAdapter adapter;
    
    TextView nameView;
    ImageView headView;
    ImageView selectBox;
    
    StudentViewHolder(StudentListAdapter adapter) {
        this.adapter = adapter;
    }
    
}
