package cn.cytanix.fishbowl.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.fishbowl.model.FishData;
import cn.cytanix.fishbowl.util.FishbowlUtil;

/** Covers of the bowl gallery: one per fish in the gallery's items. */
class BoatShareViewHolder extends BaseAdapter {

    private final Context context;
    private final BowlGalleryActivity activity;

    BoatShareViewHolder(Context context, BowlGalleryActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        FishData fish = (FishData) activity.items.get(position);
        view.setText(FishbowlUtil.getName(fish.fishType));
        return view;
    }
}
