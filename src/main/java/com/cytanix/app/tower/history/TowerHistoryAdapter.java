/*
 * Binds history Snapshot records to list rows. Each row gets its name and head image from a
 * YuyouViewLoader owned by the adapter, the record's alias as text, and three new click listeners
 * keyed by position. The loader's two callbacks call notifyDataSetChanged, so rows are redrawn
 * once loaded data arrives. The owning activity must call release to free the loader.
 */
package com.cytanix.app.tower.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.struct.profile.Snapshot;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class TowerHistoryAdapter extends BaseAdapter {

        /**
         * Package-visible so the row click listeners can reach the activity and the records.
         */
        BaseActivity activity;
        ArrayList<Snapshot> items;

        YuyouViewLoader loader;

        public TowerHistoryAdapter(BaseActivity activity, ArrayList<Snapshot> items) {
                this.activity = activity;
                this.items = items;
                // Both loader callbacks only redraw the list when names or heads arrive. The cast
                // needs the application context to be an CytanixApplication.
                loader = new YuyouViewLoader((CytanixApplication) activity.getApplicationContext(), new DataChangeListenerA(this));
                loader.listenThumbHead(new DataChangeListenerB(this));
        }

        public void release() {
                if (loader != null) {
                        loader.release();
                }
        }

        @Override
        public int getCount() {
                return items.size();
        }

        @Override
        public Object getItem(int position) {
                // Returns the position itself rather than the record; code that needs the Snapshot
                // reads items directly.
                return position;
        }

        @Override
        public long getItemId(int position) {
                return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                TowerHistoryViewHolder vh;
                // The first use of a row view inflates the layout and caches its child views in a
                // holder kept as the tag; recycled views reuse that holder.
                if (convertView == null) {
                        vh = new TowerHistoryViewHolder(this);
                        convertView = LayoutInflater.from(activity).inflate(R.layout.tower_history_item, null);
                        vh.headView = (ImageView) convertView.findViewById(R.id.iv_head);
                        vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                        vh.searchButton = (Button) convertView.findViewById(R.id.btn_search);
                        vh.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                        convertView.setTag(vh);
                }else {
                        vh = (TowerHistoryViewHolder) convertView.getTag();
                }
                // A levelB of 1 selects loadTextAndImage, and any other value selects
                // loadPairedTextAndImage; both use the same 0.6 factor and the record's
                // entityCode.
                if(items.get(position).levelB ==1){
                	loader.loadTextAndImage(vh.nameView, 0.6f, vh.headView, items.get(position).entityCode);
                }else{
                	loader.loadPairedTextAndImage(vh.nameView, 0.6f, vh.headView, items.get(position).entityCode);
                }
                vh.contentView.setText(items.get(position).alias);
                // Listeners are replaced on every bind; otherwise a recycled view would keep the
                // position of the row it last showed.
                vh.searchButton.setOnClickListener(new SearchClickListener(this, position));
                vh.headView.setOnClickListener(new HeadClickListener(this, position));
                convertView.setOnClickListener(new ItemClickListener(this, position));

                return convertView;
        }
        
}
