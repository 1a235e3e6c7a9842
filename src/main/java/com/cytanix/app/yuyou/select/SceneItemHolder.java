/*
 * Holds a SceneAdapter row's title view so recycled rows skip the lookup.
 */
package com.cytanix.app.yuyou.select;

import android.widget.TextView;

final class SceneItemHolder {
		
		TextView title;
		
		SceneItemHolder() {
			
		}
		
	}
