/*
 * Renders one result row per player: a nickname loaded by player code, this round's score, an
 * optional special-hand badge and thirteen card images. The constructor takes parallel arrays
 * indexed by row, with cards laid out thirteen per player. It also creates a YuyouViewLoader whose
 * two callbacks redraw the list when data arrives. The owner must call release when done, and
 * TowerGame13DetailActivity does so in onDestroy.
 */
package com.cytanix.app.tower.result;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.game.PokerResources;
import com.cytanix.app.yuxin.game.SpecialFlagText;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class PlayerResultAdapter extends BaseAdapter {

	private BaseActivity activity;
	private YuyouViewLoader imageLoader;
	/**
	 * Flat card array with thirteen bytes per player, so row 2 uses indexes 26 to 38.
	 */
	private byte[] cards;
	private byte[] specialFlags;
	/**
	 * Its length sets the row count, so the other arrays must be at least this long, and cards
	 * must be thirteen times as long.
	 */
	private long[] playerCodes;
	private int[] scores;

	private PokerResources cardRenderer;
	
	/**
	 * Shared by all getView calls and only valid for the row being bound.
	 */
	private PlayerResultHolder holder;
		
	public PlayerResultAdapter(BaseActivity context, long[] lPlayerCode, byte[] cards, int[] share,byte[] flags) {
		activity = context;
		playerCodes = lPlayerCode;
		this.cards = cards;
		scores = share;
		this.cardRenderer = new PokerResources();
		this.specialFlags = flags;
		CytanixApplication app = (CytanixApplication) activity.getApplicationContext();
		imageLoader = new YuyouViewLoader(app, new ImageLoadCallback(this));
		imageLoader.listenThumbHead(new DataChangeCallback(this));
	}
	
	public final void release() {
		if (imageLoader != null) {
			imageLoader.release();
		}
	}
	
	@Override
	public final int getCount() {
		return playerCodes.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row looks up its views once and caches them in the tag; a recycled row reuses that
		// holder.
		if (convertView == null) {
			holder = new PlayerResultHolder(this);
			
			convertView = View.inflate(activity, R.layout.game13result_detail_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
			holder.tvResult = (TextView) convertView.findViewById(R.id.tv_result);
			holder.tvSpecial = (TextView) convertView.findViewById(R.id.tv_special);
			
			holder.imageViews[0] = (ImageView) convertView.findViewById(R.id.iv_00);
			holder.imageViews[1] = (ImageView) convertView.findViewById(R.id.iv_01);
			holder.imageViews[2] = (ImageView) convertView.findViewById(R.id.iv_02);
			holder.imageViews[3] = (ImageView) convertView.findViewById(R.id.iv_03);
			holder.imageViews[4] = (ImageView) convertView.findViewById(R.id.iv_04);
			holder.imageViews[5] = (ImageView) convertView.findViewById(R.id.iv_05);
			holder.imageViews[6] = (ImageView) convertView.findViewById(R.id.iv_06);
			holder.imageViews[7] = (ImageView) convertView.findViewById(R.id.iv_07);
			holder.imageViews[8] = (ImageView) convertView.findViewById(R.id.iv_08);
			holder.imageViews[9] = (ImageView) convertView.findViewById(R.id.iv_09);
			holder.imageViews[10] = (ImageView) convertView.findViewById(R.id.iv_10);
			holder.imageViews[11] = (ImageView) convertView.findViewById(R.id.iv_11);
			holder.imageViews[12] = (ImageView) convertView.findViewById(R.id.iv_12);
			
			convertView.setTag(holder);
		} else {
			holder = (PlayerResultHolder) convertView.getTag();
		}
		
		//显示玩家昵称
		imageLoader.loadDefaultText(holder.tvName, 0.6f, playerCodes[position]);
		
		//显示本局成绩
		String resultText = new StringBuilder("本局：").append((scores[position] > 0 ? "+"+scores[position]:scores[position])).append("L水").toString();
		// Positive scores get an explicit plus sign, while zero and negative values print as they
		// are, so 5 shows as +5 and -3 as -3.
		holder.tvResult.setText(resultText);
		
		//标注特殊牌型
		try {
			// A flag of 0 means no special hand and hides the badge. Any exception here is
			// swallowed, leaving the badge as the recycled view had it.
			if(specialFlags[position]==0){
				holder.tvSpecial.setVisibility(View.GONE);
			}else{
				holder.tvSpecial.setVisibility(View.VISIBLE);
				holder.tvSpecial.setText(SpecialFlagText.typeName(specialFlags[position]));
			}
		} catch (Exception e) {}
		
		try {
			// Card i of row p is cards[p*13+i]. If an index runs past the array, the remaining
			// images keep their old content.
			for(int i=0;i<13;i++){
				holder.imageViews[i].setImageResource(cardRenderer.getPokerDetailImage(cards[position*13+i]));
			}
		} catch (Exception e) {}
		
		return convertView;
	}
}
