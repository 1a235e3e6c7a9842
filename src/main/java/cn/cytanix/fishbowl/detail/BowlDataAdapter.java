package cn.cytanix.fishbowl.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.fishbowl.util.FishbowlUtil;

/** Rows of a fish type's data: its name, description and price. */
class BowlDataAdapter extends BaseAdapter {

    private final Context context;
    private final String[] rows;

    BowlDataAdapter(Context context, int fishType) {
        this.context = context;
        rows = new String[]{FishbowlUtil.getName(fishType), FishbowlUtil.getDescription(fishType),
                FishbowlUtil.getPrice(fishType, 0) + "g"};
    }

    @Override
    public int getCount() {
        return rows.length;
    }

    @Override
    public Object getItem(int position) {
        return rows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(rows[position]);
        return view;
    }
}
