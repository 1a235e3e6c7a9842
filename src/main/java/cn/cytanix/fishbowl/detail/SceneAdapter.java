package cn.cytanix.fishbowl.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.fishbowl.model.SceneItem;

import java.util.ArrayList;

/** Grid of the bowl themes: picture above, name and price label below. */
class SceneAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList list;

    SceneAdapter(Context context, ArrayList list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        SceneItem item = (SceneItem) list.get(position);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.image, 0, 0);
        view.setText(item.name + "\n" + item.price);
        return view;
    }
}
