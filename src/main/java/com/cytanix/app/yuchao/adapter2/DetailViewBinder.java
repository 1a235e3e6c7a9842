/*
 * Binds one detail row of a list: the poster's name and head (or a mystery placeholder), one line
 * per participant with the amount they got, a source label, and a gain area whose look depends on
 * status, elapsed time and count. The adapter calls getView for each row, which reuses a
 * DetailViewHolder kept as a view tag, records the item as currentItem and passes the caller's
 * posList and timeOutList to bindStatus. bindStatus adds positions to those lists so each is
 * reported only once across calls. Head and name clicks open a detail screen, and the gift button
 * requests fish with replies going to DetailHandler, which edits currentItem and refreshes the
 * adapter. Participant names become click spans that come back through onSpanClickDetailed.
 */
package com.cytanix.app.yuchao.adapter2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuchao.YuChaoSecondActivity;
import com.cytanix.app.yuchao.dialog.ResultDialog;
import com.cytanix.app.yuchao.model.YuChaoItem;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.struct.session.Participant;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.views.CheckableClickSpan;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouMgr;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public final class DetailViewBinder implements SpanClickListener {

	AppCore application;
	Activity activity;
	BaseAdapter adapter;
	DetailHandler handler;
	/**
	 * Overwritten on each getView call, so it is the row bound last, not necessarily the row whose
	 * button was tapped.
	 */
	YuChaoItem currentItem;

	public DetailViewBinder(Activity activity, BaseAdapter adapter) {
		// DetailHandler uses the no-argument Handler constructor, which binds to the calling
		// thread's Looper, so the binder must be built on a thread that has one, such as the main
		// thread.
		this.handler = new DetailHandler(this);
		// Throws ClassCastException unless the application context is an AppCore.
		this.application = (AppCore) activity.getApplicationContext();
		this.activity = activity;
		this.adapter = adapter;
	}

	/**
	 * Null gives an empty string. Otherwise bracketed tokens of letters, digits or CJK ideographs,
	 * such as "[abc]", are handed to ExpressionSpanHelper; if it throws, the plain text is
	 * returned.
	 */
	private static SpannableString buildEmojiText(Context context, String contentString) {
		if (contentString == null) {
			contentString = "";
			return new SpannableString(contentString);
		}
		SpannableString spannableString = new SpannableString(contentString);
		try {
			String emojiUrl = "\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]";
			ExpressionSpanHelper.appendExpressionSpans(true, context, spannableString, Pattern.compile(emojiUrl,
					Pattern.CASE_INSENSITIVE), 0, 0.6F,
					0, 0, true);
		} catch (Exception e) {
			String info = "Exception:" + e;
		}
		return spannableString;
	}

	/**
	 * Skips the dialog when the activity is finishing, so no window is attached to an activity
	 * that is going away.
	 */
	public static void showResultDialog(Activity activity, boolean result, int fish) {
		if (!activity.isFinishing()) {
			new ResultDialog(activity, result, fish).show();
		}
	}

	/**
	 * Returns true only for another user's item whose status is not 6 or 7. The current account's
	 * own items hide both the gain area and the button. Status 6 or 7 compares updateTime with
	 * now: 7,200,000 ms (two hours) or more shows an out-of-date image, and a locked item also
	 * adds its position to timeOutList once. Below that, count 0 shows the grab button, count 1
	 * the fail button, and any other count shows the gain with "+rank".
	 */
	private boolean bindStatus(AppCore application, LinearLayout linear, ImageView image, TextView numberOfFish,
			final ImageView zeng, YuChaoItem item, List<Long> posList, List<Long> timeOutList) {

		boolean hasFish = false;
		if (item.lastMessageId == application.getAccountCode()) {
			linear.setVisibility(View.GONE);
			zeng.setVisibility(View.GONE);
		} else {
			if (item.status == 6 || item.status == 7) {
				long time = 0;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					// If parsing fails, time stays 0, so over equals the current epoch millis and
					// the item is treated as expired.
					Date d = sdf.parse(item.updateTime);
					time = d.getTime();
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				long over = System.currentTimeMillis() - time;
				if (over >= 2 * 3600 * 1000) {
					if (item.locked) {
						linear.setVisibility(View.VISIBLE);
						image.setImageResource(R.drawable.ic_lang_out_of_date_nor);
						numberOfFish.setText("");
						zeng.setVisibility(View.GONE);
						if (item.lastMessageId != application.getAccountCode() && timeOutList.indexOf(item.position) == -1) {
							timeOutList.add(item.position);
						}
					} else {
						linear.setVisibility(View.VISIBLE);
						image.setImageResource(R.drawable.ic_lang_out_of_date);
						numberOfFish.setText("");
						zeng.setVisibility(View.GONE);
					}
				} else {

					if (item.count == 0) {
						zeng.setBackgroundResource(R.drawable.ic_yuchao_qiang);
						linear.setVisibility(View.GONE);
						zeng.setVisibility(View.VISIBLE);
					} else if (item.count == 1) {
						zeng.setBackgroundResource(R.drawable.ic_zeng_fail);
						linear.setVisibility(View.GONE);
						zeng.setVisibility(View.VISIBLE);
					} else {
						zeng.setBackgroundResource(R.drawable.ic_zeng_fail);
						image.setImageResource(R.drawable.ic_head_default);
						numberOfFish.setText("+" + item.rank);
						linear.setVisibility(View.VISIBLE);
						zeng.setVisibility(View.GONE);
					}
				}
			} else {
				linear.setVisibility(View.VISIBLE);
				zeng.setVisibility(View.GONE);
				numberOfFish.setText("+" + item.rank);
				// Count 1 or 2 shows the "_un" image and skips reporting; for example, count 0
				// with status 2 shows water_nor.
				boolean canGet = item.count != 1 && item.count != 2;
				int imageRes = R.drawable.ic_head_default;
				switch (item.status) {
				case 0:
					if (canGet) {
						// The first bind of a gettable position records it in posList and calls
						// addFish(status, rank); later binds of that row only set the image. This
						// holds only while the caller keeps the same posList between getView
						// calls, and the cast needs a YuChaoSecondActivity.
						if (item.lastMessageId != application.getAccountCode() && posList.indexOf(item.position) == -1) {
							posList.add(item.position);
							((YuChaoSecondActivity) activity).addFish(item.status, item.rank);
							imageRes = R.drawable.poker_nor;
						} else {
							imageRes = R.drawable.poker_nor;
						}
					} else {
						imageRes = R.drawable.poker_un;
					}
					numberOfFish.setText("+" + item.rank);
					break;
				case 1:
					if (canGet) {
						if (item.lastMessageId != application.getAccountCode() && posList.indexOf(item.position) == -1) {
							posList.add(item.position);
							((YuChaoSecondActivity) activity).addFish(item.status, item.rank);
							imageRes = R.drawable.wind_nor;
						} else {
							imageRes = R.drawable.wind_nor;

						}
					} else {
						imageRes = R.drawable.wind_un;
					}
					numberOfFish.setText("+" + item.rank);
					break;
				case 2:
					if (canGet) {
						if (item.lastMessageId != application.getAccountCode() && posList.indexOf(item.position) == -1) {
							posList.add(item.position);
							((YuChaoSecondActivity) activity).addFish(item.status, item.rank);
							imageRes = R.drawable.water_nor;
						} else {
							imageRes = R.drawable.water_nor;

						}
					} else {
						imageRes = R.drawable.water_un;
					}
					numberOfFish.setText("+" + item.rank);
					break;
				case 3:
					if (canGet) {
						if (item.lastMessageId != application.getAccountCode() && posList.indexOf(item.position) == -1) {
							posList.add(item.position);
							((YuChaoSecondActivity) activity).addFish(item.status, item.rank);
							imageRes = R.drawable.bait_nor;
						} else {
							imageRes = R.drawable.bait_nor;

						}
					} else {
						imageRes = R.drawable.bait_un;
					}
					numberOfFish.setText("+" + item.rank);
					break;
				case 4:
					if (canGet) {
						if (item.lastMessageId != application.getAccountCode() && posList.indexOf(item.position) == -1) {
							posList.add(item.position);
							((YuChaoSecondActivity) activity).addFish(item.status, item.rank);
							imageRes = R.drawable.glue_nor;
						} else {
							imageRes = R.drawable.glue_nor;

						}
					} else {
						imageRes = R.drawable.glue_un;
					}
					numberOfFish.setText("+" + item.rank);
					break;
				case 5:
					if (canGet) {
						if (item.lastMessageId != application.getAccountCode() && posList.indexOf(item.position) == -1) {
							posList.add(item.position);
							((YuChaoSecondActivity) activity).addFish(item.status, item.rank);
							imageRes = R.drawable.string_nor;
						} else {
							imageRes = R.drawable.string_nor;
						}
					} else {
						imageRes = R.drawable.string_un;
					}
					numberOfFish.setText("+" + item.rank);
					break;
				case 6:
					imageRes = R.drawable.ic_head_default;
					break;
				case 7:
					imageRes = R.drawable.ic_head_default;
					break;
				case 8:
					if (canGet) {
						if (item.lastMessageId != application.getAccountCode() && posList.indexOf(item.position) == -1) {
							posList.add(item.position);
							((YuChaoSecondActivity) activity).addFish(item.status, item.rank);
							imageRes = R.drawable.leather_nor;
						} else {
							imageRes = R.drawable.leather_nor;
						}
					} else {
						imageRes = R.drawable.leather_un;
					}
					numberOfFish.setText("+" + item.rank);
					break;
				}

				// A status with no case here keeps the default head image and still returns true.
				image.setImageResource(imageRes);
				hasFish = true;
			}
		}
		return hasFish;
	}

	/**
	 * Always sets the listener, clearing one a recycled view carried; visible items get none, and
	 * the rest open lastMessageId's detail.
	 */
	private void bindNameClick(View v, YuChaoItem item) {
		if (item.visible) {
			v.setOnClickListener(null);
		} else {
			v.setOnClickListener(new GoDetailClickListener(this, item));
		}
	}

	public final View getView(Context context, View convertView, YuChaoItem item, YuyouViewLoader viewLoader,
			List<Long> posList, List<Long> timeOutList) {
		currentItem = item;
		DetailViewHolder holder;
		// A new row inflates the layout and caches its views in a holder stored under a
		// resource-id tag key; a recycled view reads the holder back with the same key.
		if (convertView == null) {
			holder = new DetailViewHolder();
			convertView = View.inflate(context, R.layout.yuchao_item_detail_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.fishWeightView = (TextView) convertView.findViewById(R.id.tv_fishweigh);
			holder.commentContentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.commentTimeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.commentMoreView = (TextView) convertView.findViewById(R.id.tv_comment_more);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.zengView = (ImageView) convertView.findViewById(R.id.iv_zeng);
			holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment);
			holder.dividerView = (TextView) convertView.findViewById(R.id.tv_div);
			holder.badgeView = new BadgeView(context, convertView.findViewById(R.id.view_read));
			Drawable drawable = context.getResources().getDrawable(R.drawable.unread_bg);
			holder.badgeView.setBackgroundDrawable(drawable);
			holder.badgeView.setBadgeMargin(0, 0);
			holder.badgeView.setBadgePosition(1);
			holder.badgeView.setGravity(Gravity.CENTER);
			holder.gainLayout = (LinearLayout) convertView.findViewById(R.id.llyt_gain);
			holder.gainImage = (ImageView) convertView.findViewById(R.id.iv_gain);
			holder.gainText = (TextView) convertView.findViewById(R.id.tv_gain);
			convertView.setTag(R.layout.yuchao_adapter_listitem_center_news, holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag(R.layout.yuchao_adapter_listitem_center_news);
		}
		holder.timeView.setText(DateUtils.formatRelativeTime(context, item.updateTime));
		ImageView iv_head = holder.headView;
		TextView tv_name = holder.nameView;
		// The context must be a BaseActivity. The placeholder is used only for visible items from
		// other accounts; the current account's own items always load the real name and head.
		if (item.visible && item.lastMessageId != ((BaseActivity) context).application.getAccountCode()) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.ic_mystery_head);
			iv_head.setImageDrawable(drawable);
			tv_name.setText("此人是神秘人");
		} else {
			viewLoader.loadTextAndImage(tv_name, 0.6F, iv_head, item.lastMessageId);
		}

		// Rebuilt on each bind so the button targets this row's item, not the one a recycled view
		// last showed.
		holder.zengView.setOnClickListener(new SendGiftClickListener(this, context, item));

		bindNameClick(holder.nameView, item);
		bindNameClick(holder.headView, item);
		// 将数据加入界面元素并显示
		TextView tv_content = holder.commentContentView;
		RelativeLayout llyt_comment = holder.commentLayout;
		TextView tv_div = holder.dividerView;
		TextView tv_more = holder.commentMoreView;
		TextView tv_time = holder.commentTimeView;

		final List<Participant> items = item.items;

		// Cleared first because the loop appends, and a recycled view still holds the previous
		// row's lines.
		tv_content.setText("");
		tv_time.setText("");
		if (items != null && items.size() > 0) {
			int size = items.size();
			for (int i = 0; i < size; i++) {
				long code = items.get(i).userId;
				// The one-slot array is read right after loadName returns, so a name shows only if
				// the loader calls back before returning; otherwise the numeric code is used.
				ResultCollector format = new ResultCollector(this, new String[1]);
				viewLoader.loadName(items.get(i).userId, format);
				String namestr = format.result[0];
				if (namestr == null || TextUtils.isEmpty(namestr)) {
					namestr = code + "";
				}
				SpannableString name = buildEmojiText(context, namestr);
				// The code is placed in args[0], which onSpanClickDetailed casts back to Long.
				CheckableClickSpan span = new CheckableClickSpan(this, name, 0, new Object[] { code }, true);
				span.setColor(0xFFFF861B);
				name.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_content.setMovementMethod(LinkMovementMethod.getInstance());
				tv_content.append(name);
				tv_content.append("获得");
				tv_content.append(items.get(i).role + "");
				tv_content.append("g踏浪鱼");
				// Time lines are appended in step with content lines, so line i of each column
				// belongs to participant i; no newline follows the last entry.
				tv_time.append(DateUtils.formatRelativeTime(context, items.get(i).name));
				if (i < size - 1) {
					tv_content.append("\n");
					tv_time.append("\n");
				}
			}

			llyt_comment.setVisibility(View.VISIBLE);
			tv_more.setVisibility(View.GONE);
			tv_div.setVisibility(View.VISIBLE);

		} else {
			llyt_comment.setVisibility(View.GONE);
			tv_more.setVisibility(View.GONE);
			tv_div.setVisibility(View.GONE);
		}
		// 查看更多的监听事件
		holder.commentMoreView.setOnClickListener(new NoopClickListener(this));
		// Kinds 0 to 4 each select a source label; any other kind leaves the field empty.
		int type = item.kind;
		String fishTile = "";
		switch (type) {
		case 0:
			fishTile = "来自:打卡";
			break;
		case 1:
			fishTile = "来自:消费";
			break;
		case 2:
			fishTile = "来自:鱼报";
			break;
		case 3:
			fishTile = "来自:钓鱼";
			break;
		case 4:
			fishTile = "来自：商家鱼塔";
			break;
		default:
			break;
		}
		holder.fishWeightView.setText(fishTile);
		AppCore application = (AppCore) context.getApplicationContext();
		// The return value is ignored here; only the views and the two lists change.
		bindStatus(application, holder.gainLayout, holder.gainImage, holder.gainText, holder.zengView, item, posList,
				timeOutList);
		return convertView;
	}

	@Override
	public final void onSpanClickDetailed(View v, SpannableString text, int position, Object[] args, boolean clickable,
			int pressed) {
		// args[0] is the participant code that getView stored when building the span.
		long accountCode1 = (Long) args[0];
		YuyouMgr.go2YuyouDetail(activity, accountCode1);
	}

}
