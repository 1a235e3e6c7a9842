/*
 * Adapts a list of Pod entries for the ticket setup screen. Each row shows a flagged name and head
 * image for the pod code, plus an optional letter header.
 */
package com.cytanix.app.yuba.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.protocol.Pod;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * 设置适配器
 */
final class TicketSetUpAdapter extends BaseAdapter {

    final YubaChatTicketSetUp activity;
    private CytanixActivity context;
    private ArrayList<Pod> items;

    private YuyouViewLoader imageLoader;

    public TicketSetUpAdapter(YubaChatTicketSetUp activity, CytanixActivity context, ArrayList items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        // The loader is built from the context's application, not from the activity field.
        imageLoader = new YuyouViewLoader(this.context.application);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        TicketSetUpViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.yuba_setup_chatticket_item, null);
            holder = new TicketSetUpViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.letterView = (TextView) convertView.findViewById(R.id.tv_letterbar);
            convertView.setTag(holder);
        } else {
            holder = (TicketSetUpViewHolder) convertView.getTag();
        }
        // The header is hidden first because a recycled row may still be visible from an earlier
        // position. It is shown again only when this pod has a non-empty letter.
        holder.letterView.setVisibility(View.GONE);
        Pod pod = items.get(position);
        imageLoader.loadFlaggedTextAndImage(holder.nameView, 0.6f, holder.headView, pod.code);
        if (!TextUtils.isEmpty(pod.letter)) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(pod.letter);
        }
        return convertView;
    }

}
