/*
 * Grid adapter for mall entries. Each entry is a map holding an "image" Drawable, a "text" String
 * and an optional "logo" Drawable, and cells reuse a MallViewHolder kept in the view tag.
 */
package com.cytanix.app.yuquan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.easygridview.ImageGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class MallGridAdapter extends ImageGridAdapter {
	
	private Context context;
	private ArrayList<HashMap<String, Object>> mallItems;
	
	public MallGridAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
		super(context);
		this.context = context;
		mallItems = items;
	}
	
    /**
     * Count and items come straight from the list given to the constructor, so that list must not
     * be null.
     */
    public int getCount() {
        return mallItems.size();
    }

    public Object getItem(int position) {
        return mallItems.get(position);
    }

    /**
     * Item ids are just positions, so an id changes when entries are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	HashMap<String, Object> mallItem = mallItems.get(position);
    	MallViewHolder viewHolder = null;
    	if (convertView == null) {
    		viewHolder = new MallViewHolder(this);
    		convertView = View.inflate(context, R.layout.yuquan_adapter_item_mall, null);
    		viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
    		viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
    		viewHolder.text = (TextView) convertView.findViewById(R.id.tv_text);
    		
    		convertView.setTag(viewHolder);
    	} else {
    		viewHolder = (MallViewHolder) convertView.getTag();
    	}
    	
    	Drawable logo = (Drawable) mallItem.get("logo");
    	// The logo is hidden first and shown only when the map holds one, so a recycled cell does
    	// not keep an earlier logo.
    	viewHolder.logo.setVisibility(View.GONE);
    	if (logo != null) {
    		viewHolder.logo.setVisibility(View.VISIBLE);
    		viewHolder.logo.setImageDrawable(logo);
    	}
    	// Values are cast directly, so a value of another type under "image" or "text" throws
    	// ClassCastException.
    	viewHolder.image.setImageDrawable((Drawable) mallItem.get("image"));
    	viewHolder.text.setText((String) mallItem.get("text"));
        return convertView;
    }
}
