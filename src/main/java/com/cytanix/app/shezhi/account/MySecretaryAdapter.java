/*
 * Feeds a grid of secretary cells from the code array that FriendDataHelper.getSecretaries
 * returns. A code of 0 becomes an add cell wired to AddSecretaryClickListener. Any other code
 * becomes a cell whose name and head YuyouViewLoader fills in, opened through
 * MySecretaryChatClickListener. Two loader callbacks redraw the grid when data loads or heads
 * update. reload re-reads the codes and release stops the loader.
 */
package com.cytanix.app.shezhi.account;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

final class MySecretaryAdapter extends BaseAdapter {

    final MySecretaryActivity activity;

    private LayoutInflater inflater;
    private View.OnClickListener addClickListener;
    private View.OnClickListener chatClickListener;
    YuyouViewLoader loader;

    /**
     * Position i in the grid shows codes[i]; a 0 entry marks the add cell instead of a secretary.
     */
    long[] codes;

    public MySecretaryAdapter(MySecretaryActivity activity) {
        // The listeners are built before activity is assigned; they read adapter.activity only
        // when clicked, and by then it is set.
        this.addClickListener = new AddSecretaryClickListener(this);
        this.chatClickListener = new MySecretaryChatClickListener(this);
        
        this.activity = activity;
        this.codes = FriendDataHelper.getSecretaries(activity.application);
        this.inflater = activity.getLayoutInflater();
        this.loader = new YuyouViewLoader(activity.application, new MySecretaryLoadListener(this, activity));
        this.loader.listenThumbHead(new MySecretaryUpdateListener(this, activity));
    }

    static void release(MySecretaryAdapter adapter) {
        adapter.loader.release();
    }

    static void reload(MySecretaryAdapter adapter) {
        adapter.codes = FriendDataHelper.getSecretaries(adapter.activity.application);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return codes.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new view and ignores convertView, so nothing from an earlier cell
        // carries over, including the tag and click listener.
        convertView = inflater.inflate(R.layout.yuyou_item_yuqun_icon, parent, false);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        nameView.setTextColor(activity.getResources().getColor(R.color.yuxin_title));
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
        View gridView = convertView.findViewById(R.id.view_grid);
        
        long code = codes[position];
        // Example: codes {12, 0} gives a secretary cell for code 12 at position 0 and an add cell
        // at position 1.
        if (code == 0) {
            nameView.setText("添加");
            iconView.setImageResource(R.drawable.ic_add);
            gridView.setOnClickListener(addClickListener);
        } else {
            loader.loadPairedTextAndImage(nameView, 0.4f, iconView, codes[position]);
            // Stored as a boxed Long, which MySecretaryChatClickListener checks for before opening
            // the chat.
            gridView.setTag(codes[position]);
            gridView.setOnClickListener(chatClickListener);
        }
        
        return convertView;
    }
    
}
