/*
 * Feeds the per-round result list with one row per player: name, total score, round score, an
 * optional special-hand label and thirteen card images. Rows reuse ResultViewHolder objects kept
 * in the view tag. Each player's name is filled in by a ScoreTextUpdater posted to a Handler, not
 * inside getView. Cards come from one flat byte array split into 18-byte blocks per player.
 */
package com.cytanix.app.yuxin.game.result;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.game.PokerResources;
import com.cytanix.app.yuxin.game.SpecialFlagText;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 打牌的结果
 *
 */
public final class CardResultAdapter extends BaseAdapter {

	/**
	 * Package-visible so ScoreTextUpdater can reach the application through it.
	 */
	BaseActivity activity;
	
	private PokerResources cardHelper;
	
	private long[] playerCodes;
	private byte cardBytes[];
	private int[] roundScores;
	private int[] totalScores;
	private byte[] specialFlags;
	private long groupCode;
	
	/**
	 * Holds the holder of the row bound most recently; every getView call reassigns it first.
	 */
	private ResultViewHolder holder;
	
	public CardResultAdapter(BaseActivity activity, long[] playerCodes, byte cardBytes[], 
			int[] roundScores, int[] totalScores, long groupCode, byte[] specialFlags) {
		this.activity = activity;
		this.playerCodes = playerCodes;
		this.cardBytes = cardBytes;
		this.roundScores = roundScores;
		this.totalScores = totalScores;
		this.groupCode = groupCode;
		this.cardHelper = new PokerResources();
		this.specialFlags = specialFlags;
	}
	
	@Override
	public int getCount() {
		// One row per player code; roundScores, totalScores and specialFlags must be at least this
		// long, since getView indexes them by the same position.
		return playerCodes.length;
	}
	
	@Override
	public Object getItem(int position) {
		// Rows are addressed only by position, so no item object or id is provided.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			
			holder = new ResultViewHolder(this);
			convertView = View.inflate(activity, R.layout.game13result_detail_item, null);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.totalView = (TextView) convertView.findViewById(R.id.tv_total);
			holder.resultView = (TextView) convertView.findViewById(R.id.tv_result);
			holder.specialView = (TextView) convertView.findViewById(R.id.tv_special);

			holder.cardViews[0] = (ImageView) convertView.findViewById(R.id.iv_00);
			holder.cardViews[1] = (ImageView) convertView.findViewById(R.id.iv_01);
			holder.cardViews[2] = (ImageView) convertView.findViewById(R.id.iv_02);
			holder.cardViews[3] = (ImageView) convertView.findViewById(R.id.iv_03);
			holder.cardViews[4] = (ImageView) convertView.findViewById(R.id.iv_04);
			holder.cardViews[5] = (ImageView) convertView.findViewById(R.id.iv_05);
			holder.cardViews[6] = (ImageView) convertView.findViewById(R.id.iv_06);
			holder.cardViews[7] = (ImageView) convertView.findViewById(R.id.iv_07);
			holder.cardViews[8] = (ImageView) convertView.findViewById(R.id.iv_08);
			holder.cardViews[9] = (ImageView) convertView.findViewById(R.id.iv_09);
			holder.cardViews[10] = (ImageView) convertView.findViewById(R.id.iv_10);
			holder.cardViews[11] = (ImageView) convertView.findViewById(R.id.iv_11);
			holder.cardViews[12] = (ImageView) convertView.findViewById(R.id.iv_12);
			
			convertView.setTag(holder);
		} else {
			holder = (ResultViewHolder) convertView.getTag();
		}
		
		// The lookup runs later on the looper of the thread calling getView, and the holder's name
		// view is captured now; a recycled row keeps its old name until the lookup runs.
		new Handler().post(new ScoreTextUpdater(this, groupCode, playerCodes[position], holder.nameView));
		// Positive scores get an explicit plus sign, while zero and negatives print as they are: 5
		// becomes +5 and -3 stays -3.
		holder.totalView.setText("总积分：" + (totalScores[position] > 0 ? "+" + totalScores[position] : totalScores[position]) );
		holder.resultView.setText("本局：" + (roundScores[position] > 0 ? "+" + roundScores[position] : roundScores[position]) + "L水" );
		
		// Flag 0 hides the label; setting GONE also clears a label left over from a recycled row.
		if (specialFlags[position] == 0) {
			holder.specialView.setVisibility(View.GONE);
		} else {
			holder.specialView.setVisibility(View.VISIBLE);
			holder.specialView.setText(SpecialFlagText.typeName(specialFlags[position]));
		}

		// 13 cards shown per player, each player's block in cardBytes is 18 bytes long
		for (int i = 0; i < 13; i++) {
			
			// Stops at the end of the array, so a short last block leaves the remaining images
			// unchanged; for position 2, card 4 is read from byte 2*18+4 = 40.
			if (cardBytes.length <= (position * 18 + i)) {
				break;
			}
			
			ImageView imageView = holder.cardViews[i];
			imageView.setImageResource(PokerResources.getPokerDetailImage(cardBytes[position * 18 + i]));
		}

		return convertView;
	}
}
