/*
 * Row view cache that GiftWalkGroupAdapter keeps in each row's tag to skip repeated view lookups.
 */
package com.cytanix.app.yuqun.group;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder2 {

    final GiftWalkGroupAdapter owner;
    
    ImageView headView;
    TextView nameView;
    TextView countView;
    
    GroupViewHolder2(GiftWalkGroupAdapter owner) {
        this.owner = owner;
    }

}
