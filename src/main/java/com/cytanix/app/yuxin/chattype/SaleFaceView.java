/*
 * Sale face panel listing a fixed set of fish ids in a paged five-column grid. getPageItems picks
 * the ids from SaleChatParams.showExtra and ChatParams.sSession, then turns each id into a
 * FaceItem. getView draws the cells, loading images from item paths, and configureGrid installs
 * SaleItemClickListener. On some taps the listener creates a FaceSaleHelper and stores it in
 * detailView, and handleActivityResult later forwards activity results to it.
 */
package com.cytanix.app.yuxin.chattype;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.dialog.InputDialog;
import com.cytanix.app.facesale.face.SaleChatParams;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.app.yuxin.facesale.FaceSaleHelper;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked" })
public final class SaleFaceView extends FaceView{
	
	private final String viewName = "SaleFaceView";
	// These fields are package-visible so SaleItemClickListener can build a FaceSaleHelper from
	// them. faceConfig is not assigned in this class.
	BaseActivity activity;
	AppCore application;
	InputDialog faceConfig; 
	ChatParams params; 
	
	public SaleFaceView(BaseActivity activity, ChatParams params, SaleChatParams cP) {
		super(activity, cP);
		this.activity = activity;
		this.application = activity.application;
		this.params = params;
	}
	
	// Set by SaleItemClickListener each time a tap opens a send dialog, and null until the first
	// such tap.
	FaceSaleHelper detailView;
	
	@Override
	public View show() {	
		ensureCreated();
		// When tabs already exist, selectedTab is cleared to -1 and one tab is clicked. That tab
		// is index 1 when showExtra is 1, so at least two tabs are needed then, and index 0
		// otherwise. When there are no tabs, buildTabs creates them instead.
		if (tabButtons.size() > 0) {
			selectedTab = -1;
			int showExtra = ((SaleChatParams) super.params).showExtra;
			if (showExtra == 1) {
				tabButtons.get(showExtra).performClick();
			} else {
				tabButtons.get(0).performClick();
			}
		} else {
			buildTabs();
		}
		return rootView;
	}
	
	@Override
	public View getView(int position, int index, View convertView, List data) {
		SaleViewHolder holder;
		if (convertView == null) {
			holder = new SaleViewHolder(this);
			convertView = View.inflate(chatTypeLayout, R.layout.chat_type_view_listitem, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.chat_type_view_listitem_iv);
			holder.label = (TextView) convertView.findViewById(R.id.chat_type_view_listitem_tv);
			convertView.setTag(holder);
		} else {		
			holder = (SaleViewHolder) convertView.getTag();
		}
		FaceItem item = (FaceItem) data.get(index);
		// Only a one-item list whose delIconRes is the loading drawable shows that placeholder.
		// Any other item loads its image from item.path; items built by getPageItems here set
		// delIconRes to 0, so they always take that branch.
		if (data.size() == 1 && item.delIconRes == R.drawable.cytanix_loading_1) {
			holder.icon.setImageResource(item.delIconRes);
		} else {
			holder.icon.setImageDrawable(ImageLoader2.loadDrawable(chatTypeLayout, item.path));
		}
		holder.label.setText(item.text);
		int height = itemHeight;
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		return convertView;
	}
	
	@Override
	public List getPageItems(int position, int code) {
		// These are set on every call, giving pages of 10 items in 5 columns. The position and
		// code arguments are not read, so each call builds the same list.
		pageSize = 10;
		numColumns = 5;
		int [] fishResourceIds;
		SaleChatParams cP = (SaleChatParams) super.params;
		// showExtra 2 gives nine ids ending in 39. showExtra 3 gives nine ids ending in -20, or
		// ten with 39 appended when sSession is 2. showExtra 4 gives seven ids without 17, or,
		// when sSession is 2, the same nine as showExtra 2.
		if (cP.showExtra == 2) {
			fishResourceIds = new int[] { 4, 3, 15, 16, 17, 18, 19, 20, 39 };
		} else if (cP.showExtra == 3) {
			fishResourceIds = new int[] { 4, 3, 15, 16, 17, 18, 19, 20, -20 };
			if (params.sSession == 2) {
				fishResourceIds = new int[] { 4, 3, 15, 16, 17, 18, 19, 20, -20, 39 };
			}
		} else if (cP.showExtra == 4) {
			fishResourceIds = new int[] { 4, 3, 15, 16, 18, 19, 20 };
			if (params.sSession == 2) {
				fishResourceIds = new int[] { 4, 3, 15, 16, 17, 18, 19, 20, 39 };
			}
		} else {
			fishResourceIds = null;
		}
		List items = new ArrayList();
		// Each id becomes one FaceItem in array order, so grid position matches the id's index.
		// The name, tip and image path come from FishResources, with the path derived from the
		// name. Both resourceKind and flashSub hold the id, and SaleItemClickListener switches on
		// resourceKind.
		for (int i = 0; i < fishResourceIds.length; i++) {
			int fishResourceId = fishResourceIds[i];
			FaceItem item = new FaceItem();
			item.context = chatTypeLayout;
			item.text = FishResources.getFishName(fishResourceId);
			item.resourceName = FishResources.getFishTip(fishResourceId);
			item.path = FishResources.resolveFishImagePath(chatTypeLayout, fishResourceId, item.text);
			item.resourceKind = fishResourceId;
			item.delIconRes = 0; // 没有删除按钮
			item.code = 4;
			item.flashType = 68;
			item.flashSub = fishResourceId;
			// extra holds FishDataAccess's total for type 68 and this id, the same 68 stored in
			// flashType.
			item.extra = FishDataAccess.getFishNameTotalByType(chatTypeLayout, 68, fishResourceId);
			
			items.add(item);
		}
		return items;
	}
	
	@Override
	public void configureGrid(GridView grid) {
		super.configureGrid(grid);
		WeakReference<GridView> mWeakReference = new WeakReference<GridView>(grid) ;
		GridView mWeakGridView = mWeakReference.get();
		// This runs after the base setup, so the row spacing and the click listener set here take
		// effect over the base's.
		mWeakGridView.setVerticalSpacing(tabSpacing); // 行间距
		mWeakGridView.setOnItemClickListener(new SaleItemClickListener(this));
	}
	
	// Passes only requestCode and data to the FaceSaleHelper from the most recent dialog-opening
	// tap; resultCode is not forwarded. Nothing happens if no such tap has occurred.
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (detailView != null) {
			detailView.onFriendPicked(requestCode, data);
		}
	}
	
}
