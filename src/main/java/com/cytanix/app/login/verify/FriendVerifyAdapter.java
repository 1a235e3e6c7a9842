package com.cytanix.app.login.verify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

/** Grid of friends that can vouch; a tap reports the item to the listener, which toggles it. */
final class FriendVerifyAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList friends;
    private OnItemSelectListener listener;

    FriendVerifyAdapter(Context context, ArrayList friends) {
        this.context = context;
        this.friends = friends;
    }

    void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        box.setOnClickListener(null);
        box.setChecked(((SelectableFriend) friends.get(position)).selected);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        return box;
    }
}
