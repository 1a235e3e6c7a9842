package cn.cytanix.fishbowl.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.fishbowl.model.FishData;
import cn.cytanix.fishbowl.util.FishbowlUtil;

import java.util.ArrayList;

/** Grid of the bowl's fish: name and price; a tap opens the fish type's data with how many of it the bowl holds. */
class FishGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList list;

    FishGridAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The history total of a fish type: how many of the bowl's fish are of it. */
    private long countOf(int fishType) {
        long count = 0;
        for (Object o : list) {
            if (((FishData) o).fishType == fishType) {
                count++;
            }
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final FishData data = (FishData) list.get(position);
        view.setText(FishbowlUtil.getName(data.fishType) + "\n" + data.price + "g");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BowlDataDetailActivity.start(context, data.fishType, countOf(data.fishType));
            }
        });
        return view;
    }
}
