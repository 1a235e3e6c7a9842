/*
 * Renders a match-over summary card. createContentView binds ten text views and a button to the
 * holder. setCustomContentView fills four of them with scaled counts through setCountView and six
 * with coloured person names through setPersonView. The header feed and action views are hidden,
 * the title is fixed text, and the praise section appears only when praise entries exist, filled
 * by showPraiseView. The button gets a listener bound to the current data.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.span.PersonColorSpan;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.model.MatchOverShareData;
import com.cytanix.app.circle.circletide.model.ShareData;

public class MatchOverShareLayout extends BaseShareLayout {

	/**
	 * Holds the holder from the latest createViewHolder call; each call overwrites it.
	 */
	public MatchOverShareViewHolder mMatchOverShareViewHolder;

	public MatchOverShareLayout(Context context, CircleTideCallback callback) {
		super(context, callback);
	}

	@Override
	protected View createContentView(ShareViewHolder holder) {
		MatchOverShareViewHolder viewHolder = (MatchOverShareViewHolder) holder;
		
		View view = mInflater.inflate(R.layout.include_cycle_tide_share_match_over_content_view,
				null);
		viewHolder.peopleCountTv = (TextView) view.findViewById(R.id.cycle_tide_match_over_people_count_tv);
		viewHolder.downCountTv = (TextView) view.findViewById(R.id.cycle_tide_match_over_down_count_tv);
		viewHolder.fishCountTv = (TextView) view.findViewById(R.id.cycle_tide_match_over_fish_count_tv);
		viewHolder.fishSizeTv = (TextView) view.findViewById(R.id.cycle_tide_match_over_fish_size_tv);
		viewHolder.masterTv = (TextView) view.findViewById(R.id.cycle_tide_match_over_master_tv);
		viewHolder.sadAngleTv = (TextView) view.findViewById(R.id.cycle_tide_match_over_sad_angle_tv);
		viewHolder.powerTv = (TextView) view.findViewById(R.id.cycle_tide_match_over_power_tv);
		viewHolder.loserTv = (TextView) view.findViewById(R.id.cycle_tide_match_over_loser_tv);
		viewHolder.visitorTv = (TextView) view.findViewById(R.id.cycle_tide_match_over_visitor_tv);
		viewHolder.goodAngleTv = (TextView) view.findViewById(R.id.cycle_tide_match_over_good_angle_tv);
		viewHolder.allBtn = (Button) view.findViewById(R.id.cycle_tide_match_over_all_btn);

		return view;
	}

	@Override
	public ViewHolder createViewHolder() {
		mMatchOverShareViewHolder = new MatchOverShareViewHolder(this);
		return mMatchOverShareViewHolder;
	}

	@Override
	protected void setCustomContentView(ShareViewHolder holder, ShareData data) {
		// Returns without changes for any other holder or data type.
		if (!(holder instanceof MatchOverShareViewHolder) || !(data instanceof MatchOverShareData)) {
			return;
		}

		MatchOverShareViewHolder viewHolder = (MatchOverShareViewHolder) holder;
		MatchOverShareData shareData = (MatchOverShareData) data;

		// For this card the feed count, action bar and feed layout are always hidden, whatever the
		// data holds.
		viewHolder.feedCountTv.setVisibility(View.GONE);
		viewHolder.actionView.setVisibility(View.GONE);
		viewHolder.praiseCountTv.setVisibility(View.VISIBLE);
		viewHolder.titleTv.setText("鱼塘");
		viewHolder.feedLayout.setVisibility(View.GONE);

		setCountView(viewHolder.peopleCountTv, shareData.peopleCount);
		setCountView(viewHolder.downCountTv, shareData.downCount);
		setCountView(viewHolder.fishCountTv, shareData.fishCount);
		setCountView(viewHolder.fishSizeTv, shareData.fishSize);

		setPersonView(viewHolder.masterTv, shareData.masterCode);
		setPersonView(viewHolder.sadAngleTv, shareData.sadAngleCode);
		setPersonView(viewHolder.powerTv, shareData.powerCode);
		setPersonView(viewHolder.loserTv, shareData.loserCode);
		setPersonView(viewHolder.visitorTv, shareData.visitorCode);
		setPersonView(viewHolder.goodAngleTv, shareData.goodAngleCode);

		// With no praise entries, the count text is cleared and both praise views are hidden;
		// otherwise both are shown before being filled.
		if (shareData.praiseList.size() < 1) {
			viewHolder.praiseCountTv.setText("");
			viewHolder.praiseCountTv.setVisibility(View.GONE);
			viewHolder.praiseLayout.setVisibility(View.GONE);
		} else {
			viewHolder.praiseCountTv.setVisibility(View.VISIBLE);
			viewHolder.praiseLayout.setVisibility(View.VISIBLE);

			showPraiseView(viewHolder, shareData);
		}
		
		viewHolder.allBtn.setOnClickListener(new MatchOverAllClickListener(this, shareData));
	}

	// Large counts are shown in units of ten thousand or one hundred million with a matching background
	private void setCountView(TextView view, int count) {
		// Both limits are strict and the division truncates. 250,000,000 shows 2, 35,000 shows 3,
		// and exactly 10,000 stays 10000 with the plain circle. Exactly 100,000,000 shows 10000
		// with the ten-thousand background, and zero or negatives fall to the plain branch.
		if (count > 100000000) {
			view.setBackgroundResource(R.drawable.ic_cycle_tide_share_match_over_circle_yi);
			view.setText((count / 100000000) + "");
		} else if (count > 10000) {
			view.setBackgroundResource(R.drawable.ic_cycle_tide_share_match_over_circle_wan);
			view.setText((count / 10000) + "");
		} else {
			view.setBackgroundResource(R.drawable.ic_cycle_tide_share_match_over_circle);
			view.setText(count + "");
		}
	}

	/**
	 * Zero marks an empty slot and shows a fixed placeholder; any other value is looked up as a
	 * person, and the whole name is coloured orange with a span that carries that value.
	 */
	private void setPersonView(TextView view, long name) {
		if (name == 0) {
			view.setText("空");
		} else {
			String string = CytanixApp.getInfoLoader().getName(name).toString();
			// FeedSpanInfo only carries the span and its 0..length range here; 18 is
			// Spanned.SPAN_INCLUSIVE_INCLUSIVE.
			FeedSpanInfo info = new FeedSpanInfo();
			info.span = new PersonColorSpan(name, mOrangeColor);
			info.start = 0;
			info.end = 0 + string.length();
			
			SpannableString spanString = new SpannableString(string);
			spanString.setSpan(info.span, info.start, info.end, 18);
			
			view.setText(spanString);
		}
	}
}
