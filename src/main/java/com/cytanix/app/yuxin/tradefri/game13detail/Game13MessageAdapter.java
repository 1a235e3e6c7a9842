/*
 * Fills a list with one row per player from three parallel arrays: a name looked up for the group,
 * a signed total score, a gain or loss line, and a head icon. getView reuses recycled rows through
 * a Game13MessageHolder kept in the view's tag, and the owning activity calls release when it is
 * destroyed.
 */
package com.cytanix.app.yuxin.tradefri.game13detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.chat.animation.IconCache;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.BaseActivity;

public final class Game13MessageAdapter extends BaseAdapter {
	
	private BaseActivity activity;
	private long[] codes;
	private int[] ranks;
	private int[] scores;
	
	private long groupCode;
	private Game13MessageHolder holder;
	private float textSize;
	
	public Game13MessageAdapter(BaseActivity activity, long[] codes, int[] ranks, int[] scores, long groupCode) {
		super();
		this.activity = activity;
		this.codes = codes;
		this.ranks = ranks;
		this.scores = scores;
		this.groupCode = groupCode;
		this.textSize = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.7f;
	}
	
	/**
	 * Drops the arrays, so after this the list must not ask for rows, because getCount and getView
	 * index them.
	 */
	public final void release() {
		this.codes = null;
		this.ranks = null;
		this.scores = null;
	}

	@Override
	public final int getCount() {
		// The count comes from codes alone, so scores must be at least as long; each position
		// indexes both arrays in parallel.
		return codes.length;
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
		if (null == convertView) {
			holder = new Game13MessageHolder(this);
			convertView = View.inflate(activity, R.layout.game13message_detail_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.totalView = (TextView) convertView.findViewById(R.id.tv_total);
			holder.resultView = (TextView) convertView.findViewById(R.id.tv_result);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			convertView.setTag(holder);
		} else {
			holder = (Game13MessageHolder) convertView.getTag();
		}
		
		holder.nameView.setText(QuanGroupDao.getGroupDisplayName(activity.application, groupCode, codes[position]));
		// Positive scores get an explicit plus sign and negatives already carry their minus: 5
		// shows as +5, 0 as 0 and -3 as -3.
		holder.totalView.setText("总积分："+(scores[position]>0 ? "+"+scores[position] : scores[position]));
		// Zero counts as a gain, so 0 gives 获得0L水, while -3 gives 损失3L水 through Math.abs.
		holder.resultView.setText(scores[position]>=0 ? "获得"+scores[position]+"L水" : "损失"+Math.abs(scores[position])+"L水");
		
		IconCache.getInstance(activity.hashCode()).displayIcon(activity.application, codes[position], holder.headView, this);
		
		return convertView;
	}
}
