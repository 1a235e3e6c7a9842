/*
 * Builds and fills one tide list row. createViewHolder makes a TideViewHolder and keeps it,
 * getItemView inflates the row and stores its views in that kept holder, and handleContentView
 * binds a TideData to them. Binding shows up to eight seal icons for the row's code, an optional
 * grab icon, a paper title or an empty placeholder, a five-column tool grid and a fish record
 * list, and hides each part that has nothing to show.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.widget.gridview.MeasureGridView;
import cn.cytanix.nemo.util.widget.listview.MeasureListView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.TideItemListener;
import com.cytanix.app.circle.circletide.adapter.FishListAdapter;
import com.cytanix.app.circle.circletide.data.TideContentData;
import com.cytanix.app.circle.circletide.data.TideData;
import com.cytanix.app.friend.CreditIconHelper;

public class TideLayout extends BaseLayout {

	/**
	 * Created with the layout rather than with any item, so the same listener is attached to the
	 * seal strip of every row inflated here; the item's code is put on the strip as its tag at
	 * bind time.
	 */
	private View.OnClickListener boatClick = new BoatClickListener(this);
	/**
	 * The last holder made by createViewHolder; getItemView fills this one.
	 */
	private TideViewHolder mTideViewHolder;

	public TideLayout(Context context, TideItemListener listener) {
		super(context, listener);
	}

	@Override
	public BaseViewHolder createViewHolder() {
		mTideViewHolder = new TideViewHolder(this);
		return mTideViewHolder;
	}
	
	@Override
	public View getItemView(BaseViewHolder viewHolder) {
		
	    // The views are stored in mTideViewHolder rather than in the viewHolder argument, so
	    // createViewHolder must run before this call or these lines throw a NullPointerException.
	    View itemView = mInflater.inflate(R.layout.listitem_cycle_tide, null);
		
	    mTideViewHolder.totalView = itemView.findViewById(R.id.cycle_tide_tide_total_view);
		mTideViewHolder.boat0Iv = (ImageView) itemView.findViewById(R.id.cycle_tide_boat_0_iv);
		mTideViewHolder.boat1Iv = (ImageView) itemView.findViewById(R.id.cycle_tide_boat_1_iv);
		mTideViewHolder.boat2Iv = (ImageView) itemView.findViewById(R.id.cycle_tide_boat_2_iv);
		mTideViewHolder.boat3Iv = (ImageView) itemView.findViewById(R.id.cycle_tide_boat_3_iv);
		mTideViewHolder.boat4Iv = (ImageView) itemView.findViewById(R.id.cycle_tide_boat_4_iv);
		mTideViewHolder.boat5Iv = (ImageView) itemView.findViewById(R.id.cycle_tide_boat_5_iv);
		mTideViewHolder.boat6Iv = (ImageView) itemView.findViewById(R.id.cycle_tide_boat_6_iv);
		mTideViewHolder.boat7Iv = (ImageView) itemView.findViewById(R.id.cycle_tide_boat_7_iv);
		
		mTideViewHolder.boatLlyt = (LinearLayout) itemView.findViewById(R.id.cycle_tide_boat_llyt);
		mTideViewHolder.boatLlyt.setOnClickListener(boatClick);
		
		mTideViewHolder.grapIv = (ImageView) itemView.findViewById(R.id.cycle_tide_tide_grap_iv);
		mTideViewHolder.paperView = itemView.findViewById(R.id.cycle_tide_tide_paper_view);
		mTideViewHolder.paperIv = (ImageView) itemView.findViewById(R.id.cycle_tide_tide_paper_iv);
		mTideViewHolder.paperTv = (TextView) itemView.findViewById(R.id.cycle_tide_tide_paper_tv);
		mTideViewHolder.paperEmptyView = itemView.findViewById(R.id.cycle_tide_tide_paper_empty_view);
		
		mTideViewHolder.toolsView = itemView.findViewById(R.id.cycle_tide_item_tools_view);
		mTideViewHolder.toolsGv = (MeasureGridView) itemView.findViewById(R.id.cycle_tide_item_tools_gv);
		// The tool grid's adapter is created once per inflated row and refilled on each bind.
		mTideViewHolder.toolsGv.setNumColumns(5);
		mTideViewHolder.toolAdapter = new ToolAdapter(this, mContext);
		mTideViewHolder.toolsGv.setAdapter(mTideViewHolder.toolAdapter);
		mTideViewHolder.fishDetailView = itemView.findViewById(R.id.cycle_tide_tide_tools_fish_detail_view);
		mTideViewHolder.fishLv = (MeasureListView) itemView.findViewById(R.id.cycle_tide_tide_tools_fish_lv);
		mTideViewHolder.fishAdapter = new FishListAdapter(mContext);
		mTideViewHolder.fishLv.setAdapter(mTideViewHolder.fishAdapter);
		mTideViewHolder.fishMoreTv = (TextView) itemView.findViewById(R.id.cycle_tide_tide_tools_fish_more_tv);
		
		return itemView;		
	}

	@Override
	public void handleContentView(BaseViewHolder viewHolder, int postion, TideContentData baseData) {
		
		// Only a TideViewHolder paired with TideData is bound; any other pair leaves the row as it
		// was.
		if (viewHolder instanceof TideViewHolder && baseData instanceof TideData) {
			TideViewHolder holder = (TideViewHolder) viewHolder;
			TideData data = (TideData) baseData;
			
			changeBoatShow(holder, data);
			
			// Without a grab entry the icon is removed from the layout. When the entry is
			// disabled, the icon keeps its space as INVISIBLE and, being disabled, does not fire
			// its click listener.
			if (data.grap == null) {
				holder.grapIv.setVisibility(View.GONE);
			} else {
				holder.grapIv.setVisibility(View.VISIBLE);
				holder.grapIv.setImageResource(data.grap.getImageRes());
				if (data.grap.enabled) {
					holder.grapIv.setEnabled(true);
					holder.grapIv.setVisibility(View.VISIBLE);
				} else {
					holder.grapIv.setVisibility(View.INVISIBLE);
					holder.grapIv.setEnabled(false);
				}
			}
			
			// A paper code of 0 hides the paper view and shows the empty placeholder. Any other
			// code loads the title and image for the group and paper codes.
			if (data.paperCode == 0) {
				holder.paperView.setVisibility(View.GONE);
				holder.paperEmptyView.setVisibility(View.VISIBLE);
			} else {
				holder.paperView.setVisibility(View.VISIBLE);
				holder.paperEmptyView.setVisibility(View.GONE);
				CytanixApp.getInfoLoader().setPaperTitle(holder.paperTv, holder.paperIv, data.groupCode, data.paperCode);
			}
			
			//小工具
			if (data.tools.size() < 1) {
				// With no tools, the adapter is not updated, and only the surrounding area is
				// hidden.
				holder.toolsView.setVisibility(View.GONE);
			} else {
				holder.toolsView.setVisibility(View.VISIBLE);
				holder.toolAdapter.setData(data.tools);
			}
			
			//捞鱼记录，超过15条时显示“更多”
			if (data.fishList.size() < 1) {
				holder.fishDetailView.setVisibility(View.GONE);
			} else {
				holder.fishDetailView.setVisibility(View.VISIBLE);
				holder.fishAdapter.setData(data.fishList);
				// The more link appears only above 15 records: 16 shows it, 15 hides it. The
				// adapter still gets the full list.
				if (data.fishList.size() > 15) {
					holder.fishMoreTv.setVisibility(View.VISIBLE);
				} else {
					holder.fishMoreTv.setVisibility(View.GONE);
				}
			}
			
			// New listeners are made on each bind so that clicks carry the item now shown. The
			// paper, grab, more, tool area, fish area and whole row share one listener, and taps
			// on single tools get their own.
			ItemClickListener clickListener = new ItemClickListener(this, data);
			holder.paperView.setOnClickListener(clickListener);
			holder.grapIv.setOnClickListener(clickListener);
			holder.fishMoreTv.setOnClickListener(clickListener);
			holder.toolsView.setOnClickListener(clickListener);
			holder.fishDetailView.setOnClickListener(clickListener);
			holder.totalView.setOnClickListener(clickListener);
			ItemToolsClickListener toolsClickListener = new ItemToolsClickListener(this, data);
			holder.toolsGv.setOnItemClickListener(toolsClickListener);
		}
	}

	/**
	 * 类型为2的号码显示8个印章图标，其余隐藏
	 */
	private void changeBoatShow(TideViewHolder holder, TideData data) {
		// The tag is how the strip carries this item's code, since boatClick is shared by all
		// rows.
		holder.boatLlyt.setTag(data.code);
		
		// All eight start hidden so a reused row shows no seals from an earlier item. Only a
		// type-2 code with a seal array of at least eight entries turns them on.
		holder.boat0Iv.setVisibility(View.GONE);
		holder.boat1Iv.setVisibility(View.GONE);
		holder.boat2Iv.setVisibility(View.GONE);
		holder.boat3Iv.setVisibility(View.GONE);
		holder.boat4Iv.setVisibility(View.GONE);;
		holder.boat5Iv.setVisibility(View.GONE);
		holder.boat6Iv.setVisibility(View.GONE);
		holder.boat7Iv.setVisibility(View.GONE);
		// For a type-2 code, the seal bytes are fetched for that code. An array that is null or
		// shorter than eight leaves all eight icons hidden; for example, seven bytes shows none.
		if (CodeUtil.getType(data.code) == 2) {
			byte[] bs = CytanixApp.getInfoLoader().getCytanixString(data.code).sealArray;
			if (bs == null || bs.length < 8) {
				return;
			}
			
			int imageRes;
			
			// Byte 0 maps through getFirstIconRes and bytes 1 to 7 through getIconRes, each to the
			// icon in the same position. The icons are made visible only after all eight are set.
			imageRes = CreditIconHelper.getFirstIconRes(bs[0]);
			CytanixApp.getInfoLoader().setImageView(holder.boat0Iv, imageRes);
			
			imageRes = CreditIconHelper.getIconRes(bs[1]);
			CytanixApp.getInfoLoader().setImageView(holder.boat1Iv, imageRes);
			
			imageRes = CreditIconHelper.getIconRes(bs[2]);
			CytanixApp.getInfoLoader().setImageView(holder.boat2Iv, imageRes);
			
			imageRes = CreditIconHelper.getIconRes(bs[3]);
			CytanixApp.getInfoLoader().setImageView(holder.boat3Iv, imageRes);
			
			imageRes = CreditIconHelper.getIconRes(bs[4]);
			CytanixApp.getInfoLoader().setImageView(holder.boat4Iv, imageRes);
			
			imageRes = CreditIconHelper.getIconRes(bs[5]);
			CytanixApp.getInfoLoader().setImageView(holder.boat5Iv, imageRes);
			
			imageRes = CreditIconHelper.getIconRes(bs[6]);
			CytanixApp.getInfoLoader().setImageView(holder.boat6Iv, imageRes);
			
			imageRes = CreditIconHelper.getIconRes(bs[7]);
			CytanixApp.getInfoLoader().setImageView(holder.boat7Iv, imageRes);
			
			holder.boat0Iv.setVisibility(View.VISIBLE);
			holder.boat1Iv.setVisibility(View.VISIBLE);
			holder.boat2Iv.setVisibility(View.VISIBLE);
			holder.boat3Iv.setVisibility(View.VISIBLE);
			holder.boat4Iv.setVisibility(View.VISIBLE);
			holder.boat5Iv.setVisibility(View.VISIBLE);
			holder.boat6Iv.setVisibility(View.VISIBLE);
			holder.boat7Iv.setVisibility(View.VISIBLE);
		}
	}

}
