/*
 * Builds a grid cell that shows up to three member avatars over a type-coloured background, and
 * attaches a GirderClickListener that receives the item even when it is null. The icon and the
 * main background come out the same for every type. Only the bottom strip varies: it takes its own
 * colour for type 7 and 0, a fully transparent colour, for any other type.
 */
package com.cytanix.app.circle.circlework.patrol.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.patrol.model.PatrolGirdItem;

/*
 * 普通宫格
 */
public class GirdGirderLayout implements ItemViewProvider{
	
	Context mContext;

	public GirdGirderLayout(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public View getItemView(PatrolGirdItem item) {
		View view = View.inflate(mContext, R.layout.listitem_patrol_gird_girder, null);
		ImageView iconIv = (ImageView)view.findViewById(R.id.patrol_sign_iv);
		LinearLayout llyt = (LinearLayout) view.findViewById(R.id.bottom_llyt);
		
		ImageView[] iconIvs = new ImageView[3];
		iconIvs[0] = (ImageView)view.findViewById(R.id.iv_player1);
		iconIvs[1] = (ImageView)view.findViewById(R.id.iv_player2);
		iconIvs[2] = (ImageView)view.findViewById(R.id.iv_player3);
		
		// Colours, icon and avatars are set only when both the item and its member list exist;
		// otherwise the inflated layout is returned unchanged, but it is still clickable.
		if(item!=null && item.members!=null) {
			view.setBackgroundColor(getBg(item));
			llyt.setBackgroundColor(getBottomBg(item));
			iconIv.setImageResource(getIcon(item));
			
			int count = item.members.size();
			// At most three avatars are filled, in list order. With 5 members only the first three
			// get icons, and with 2 members the third slot is left untouched. Each avatar is
			// looked up by the member map's key 48 value.
			if(count<=3) {
				for(int i=0; i<count; i++) {
					CytanixApp.getInfoLoader().setIcon(iconIvs[i], ((CytanixMap) item.members.get(i)).getLong(48));
				}
			}else {
				for(int i=0; i<3; i++) {
					CytanixApp.getInfoLoader().setIcon(iconIvs[i], ((CytanixMap) item.members.get(i)).getLong(48));
				}
			}
			
		}
		view.setOnClickListener(new GirderClickListener(this, item));
		return view;
	}
	
	private int getIcon(PatrolGirdItem item) {
		int res = R.drawable.ic_gird_girder;
		switch(item.type) {
		}
		return res;
	}

	private int getBg(PatrolGirdItem item) {
		int res = 0xff8eb021;
		switch(item.type) {
		}
		return res;
	}
	
	private int getBottomBg(PatrolGirdItem item) {
		int res = 0;
		switch(item.type) {
		case 7:res=0xff7e9d1c;break;
		}
		return res;
	}
}
