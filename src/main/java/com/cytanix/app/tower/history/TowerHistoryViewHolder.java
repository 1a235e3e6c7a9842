/*
 * Caches the four child views of one history row so that a recycled row skips findViewById; it is
 * stored as the row view's tag.
 */
package com.cytanix.app.tower.history;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class TowerHistoryViewHolder {

	//头像
	ImageView headView;
	//名字
	TextView nameView;
	//内容
	TextView contentView;
	//查看
	Button searchButton;
	
        
        final TowerHistoryAdapter adapter;
        
        public TowerHistoryViewHolder(TowerHistoryAdapter adapter) {
                this.adapter = adapter;
        }
}
