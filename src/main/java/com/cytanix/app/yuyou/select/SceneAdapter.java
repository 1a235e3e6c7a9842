/*
 * Adapter that shows a list of strings using a layout chosen by position. The first row, the last
 * row, a lone row and the middle rows each get their own layout, and a holder caches the title
 * view for reuse.
 */
package com.cytanix.app.yuyou.select;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.ArrayList;

final class SceneAdapter extends BaseAdapter {
		
		final SelectLocalFragment fragment;
		/**
		 * getCount and getView both read this list directly.
		 */
		ArrayList<String> items = new ArrayList<String>();
		
		public SceneAdapter(SelectLocalFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Item and id are placeholders (null and 0), so callers have only the position to go
			// on.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Type 0 is a lone row, 1 the first, 2 the last and 3 any middle row. For example,
			// three items give 1, 3, 2, and one item gives 0.
			int size = items.size();
			if(size == 1) {
				return 0;
			}
			if(position == 0) {
				return 1;
			} else if(position == size - 1) {
				return 2;
			}
			
			return 3;
		}
		
		@Override
		public int getViewTypeCount() {
			// This count must cover all four types above, so the list recycles a view only into a
			// position of the same type and layout.
			return 4;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SceneItemHolder holder = null;
			if(convertView == null) {
				holder = new SceneItemHolder();
				// The layout is chosen only on inflation, since a recycled view already has its
				// type's layout.
				switch(getItemViewType(position)) {
				case 0:
					convertView = fragment.inflater.inflate(R.layout.shezhi_listitem_scene_all, parent, false);
					break;
				case 1:
					convertView = fragment.inflater.inflate(R.layout.shezhi_listitem_scene_top, parent, false);
					break;
				case 2:
					convertView = fragment.inflater.inflate(R.layout.shezhi_listitem_scene_bottom, parent, false);
					break;
				default:
					convertView = fragment.inflater.inflate(R.layout.shezhi_listitem_scene, parent, false);
					break;
				}
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(holder);
			} else {
				holder = (SceneItemHolder) convertView.getTag();
			}
			
			holder.title.setText(items.get(position));
			return convertView;
		}
		
	}
