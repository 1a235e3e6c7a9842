/*
 * List adapter for the message rows of YutangLeftWord. getView inflates a horizontally sliding
 * row, caches its views in ItemViewHolder2, and binds a Catch in one of two ways: as a regular
 * message (type bits 0) with avatar, name, time and possibly a reply span, or as a gift notice.
 * Names and reply targets load asynchronously through the YuyouViewLoader made in the constructor,
 * and their callbacks write back into the Catch and the holder. The adapter is also the slide
 * listener, so opening one row closes the previous one, and the span listener for clickable reply
 * names.
 */
package com.cytanix.app.yutang;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.struct.report.Catch;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.views.CheckableClickSpan;
import com.cytanix.util.views.HighlightLinkMovement;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Most shared state lives on word (messages, slideScrollView, classes, unusedCode, pending,
 * selectedIndex), and the listener classes read and change it too.
 */
final class LeftWordAdapter extends BaseAdapter implements HorizontalSlideScrollView.OnScrollOpen, SpanClickListener {
	final YutangLeftWord word;
	
	/**
	 * Stays null until setItems runs. getView calls items.get for every position below
	 * word.messages.size(), so this list must be at least that long.
	 */
	private ArrayList<Catch> items = null;
	
	/**
	 * The items argument is not kept; the list arrives through setItems. The YuyouViewLoader built
	 * here is shared by all rows.
	 */
	public LeftWordAdapter(YutangLeftWord word, ArrayList<Catch> items) {
		this.word = word;
		word.yuyouPlayer = new YuyouViewLoader((AppCore) word.getApplicationContext(), new AdapterNotifier(this, word));
	}
	
	/**
	 * Slides the tracked open row back to offset 0. Nothing happens when no row is tracked or the
	 * row is already closed.
	 */
	public void resetScroll() {
		if (null != word.slideScrollView && word.slideScrollView.getScrollX() != 0) {
			word.slideScrollView.smoothScrollTo(0, 0);
		}
	}
	
	public void setItems(ArrayList<Catch> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return word.messages.size();
	}

	/**
	 * Always null; rows are read from items directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void onSpanClickDetailed(View widget, SpannableString text, int start, Object[] objs, boolean longClick, int type) {
		word.pending = true;
		
		long code = 0l;
		if (objs[0] instanceof Long) {
			code = (Long) objs[0];
		}
		
		if (code != 0l) {
			YuyouNavigator.markYuzhangRead(word.application, code);
		}
	}

	/**
	 * Views are found once per new row but rebound on every call. Listeners are recreated on each
	 * bind so they capture the current position and Catch.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder2 holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(word.application).inflate(R.layout.yutang_leftword_item, null);
			
			holder = new ItemViewHolder2(this);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.timeRightView = (TextView) convertView.findViewById(R.id.tv_time_right);
			holder.deleteButton = (Button) convertView.findViewById(R.id.delete_btn);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_linearlayout);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_linearlayout);
			holder.contentRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.llyt_content);
			
			// The layout's root must be a HorizontalSlideScrollView, or this cast throws.
			HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView;
			scrollView.setSmoothScrollingEnabled(true);
			
			// Parameter types are looked up once on the superclass and cached in word.classes,
			// so later rows only call getMethod. Any reflection failure is swallowed and the row
			// keeps its default over-scroll.
			try {
				Class<?> scrollViewClass = scrollView.getClass().getSuperclass();
				
				if (null == word.classes) {
					Method[] methods = scrollViewClass.getDeclaredMethods();
					for (int i = 0; i < methods.length; i++) {
						// If several methods share this name, the last one found sets the cached
						// parameter types.
						if  (methods[i].getName().equals("setOverScrollMode")) {
							word.classes = methods[i].getParameterTypes();
						}
					}
				}
				
				// 获取该方法
				Method m_setOverScrollMode = scrollViewClass.getMethod("setOverScrollMode", word.classes);
				// 关闭越界滚动效果
				m_setOverScrollMode.invoke(scrollView, 2);
			} catch (Exception e) {
				String err = "Exception:" + e;
			}
			
			// The delete panel's width is measured once with unconstrained specs and cached in
			// word.unusedCode. That width is then passed with this adapter to every row's
			// scroll-stop listener.
			if (word.unusedCode == 0) {
				int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				holder.deleteLayout.measure(w, h);
				word.unusedCode = holder.deleteLayout.getMeasuredWidth();
			}
			
			scrollView.setOnScrollStopListner(word.unusedCode, this);
			// Every row shares the one word.contentLayoutParams for its content area.
			holder.contentLayout.setLayoutParams(word.contentLayoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder2) convertView.getTag();
		}

		// Hidden first, because a recycled row may still show the delete panel of an earlier item.
		holder.deleteLayout.setVisibility(View.GONE);
		// The tags carry the current position, which DeleteChoiceCallback and
		// ContentLongClickListener read when the event fires.
		holder.deleteButton.setTag(position);
		holder.contentView.setTag(position);
		
		final Catch yuquan = items.get(position);
		
		int showingType = Catch.typeBits(yuquan.flagsA);
		// Delete is shown only to the nest owner (account code equal to nestCode), and only on
		// regular messages.
		if (word.application.getAccountCode() == word.nestCode && showingType == 0) {
			holder.deleteLayout.setVisibility(View.VISIBLE);
		}
		
		if (showingType == 0) {
			convertView.findViewById(R.id.rlyt_head).setVisibility(View.VISIBLE);
			holder.timeRightView.setVisibility(View.GONE);
			holder.contentView.setBackgroundResource(R.drawable.yutang_leftword_select);
			
			// Default avatar and an empty name clear recycled content until the async loads
			// finish.
			holder.headView.setImageResource(R.drawable.ic_head_default);
			holder.nameView.setText("");
			holder.nameView.setTag(yuquan.weight);
			word.yuyouPlayer.loadSecondaryImage(holder.headView, yuquan.weight);
			
			// A nameB cached by an earlier load is drawn directly; otherwise NameLoadCallback
			// fetches it and caches it.
			if (TextUtils.isEmpty(yuquan.nameB)) {
				word.yuyouPlayer.loadDescription(yuquan.weight, new NameLoadCallback(this, yuquan, holder));
			} else {
				ExpressionSpanHelper.setExpressionText(holder.nameView, yuquan.nameB, 0.6f, word.itemSpacing, true);
			}
			
			holder.timeView.setText(DateUtils.formatShortDateTime(yuquan.count));
			
			// A stamp of 0 means a plain message. Any other stamp is a code whose description is
			// loaded into nameC.
			if (yuquan.stamp == 0l) {
				ExpressionSpanHelper.setExpressionTextWithFlag(holder.contentView, yuquan.nameA, 0.6f, word.itemSpacing, true, true);
			} else { // 回复
				if (TextUtils.isEmpty(yuquan.nameC)) {
					word.yuyouPlayer.loadDescription(yuquan.stamp, new ReplyLoadCallback(this, yuquan, holder));
				} else {
					// Once nameC is cached, nameA already holds the prefixed text built by
					// ReplyLoadCallback. For nameC "abc", nameA is "回复abc:hi", and the span covers
					// indices 2 to 5.
					SpannableString spanText = YuquanHelper.parseEmoji(word.application, yuquan.nameA);
					Object[] args = new Object[] { yuquan.stamp };
					spanText.setSpan(new CheckableClickSpan(this, spanText, 0, args), 2, 2 + yuquan.nameC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.contentView.setText(spanText);
					holder.contentView.setMovementMethod(HighlightLinkMovement.getInstance());
				}
			}
			
			holder.contentView.setOnClickListener(new ContentClickListener(this, yuquan));
			holder.contentView.setOnLongClickListener(new ContentLongClickListener(this));
		} else {
			convertView.findViewById(R.id.rlyt_head).setVisibility(View.GONE);
			holder.timeRightView.setVisibility(View.VISIBLE);
			holder.contentView.setBackgroundDrawable(null);
			holder.timeRightView.setText(DateUtils.formatShortDateTime(yuquan.count));
			
			float maxWidth = (float) word.getResources().getDimensionPixelSize(R.dimen.facenest_tv_sort);
			Spanned sequence = Html.fromHtml((yuquan.weight + "<font color=\"#979798\">给了塘主一条</font><font color=\"#fa4d30\">"
					+ Catch.typeName(showingType) + "</font>"));
			ExpressionSpanHelper.setSpannedTextScaled(holder.contentView, sequence, 0.6f, maxWidth, true);
			
			word.yuyouPlayer.loadDescription(yuquan.weight, new FaceLoadCallback(this, yuquan, holder, showingType));
		}
		
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
		
		return convertView;
	}

	@Override
	public void handle(HorizontalSlideScrollView scrollView) {
		if (null != word.slideScrollView) {
			if (word.slideScrollView == scrollView) {
				return;
			}
			if (word.slideScrollView.getScrollX() != 0) {
				word.slideScrollView.smoothScrollTo(0, 0);
			}
		}
		word.slideScrollView = scrollView;
	}

}
