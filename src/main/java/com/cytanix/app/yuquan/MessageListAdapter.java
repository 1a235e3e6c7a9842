/*
 * Builds and binds the swipe-to-delete message list. fillItem turns one cursor row into a
 * MessageItem. loadFirstItem and loadItems post those items, or an empty clear request, to a
 * Handler as Message objects. getView renders each item into a recycled row whose look depends on
 * otherType and content kind. The refreshPending flag is shared with the click listeners:
 * clear-all sets it, a single delete clears it, and replaceItems resets it after emptying the
 * list. handle keeps at most one row swiped open by closing the previous one.
 */
package com.cytanix.app.yuquan;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.fragment.YuquanBaseAdapter;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.views.SpanClickListener;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class MessageListAdapter extends YuquanBaseAdapter implements HorizontalSlideScrollView.OnScrollOpen {

	/**
	 * Also cleared by DeleteMessageClickListener, and reset by replaceItems once the list has been
	 * emptied.
	 */
	boolean refreshPending = false;					//清除全部消息后置为true，此时加载数据会通知清空列表
	
	/**
	 * The single row scroll view last reported open through handle(); it stays null until a row
	 * opens.
	 */
	private HorizontalScrollView openedScrollView;

	public MessageListAdapter(Context context, SpanClickListener listener, YuquanCallback callback) {
		super(context, null, null);
	}

	@Override
	protected ViewState fillItem(Cursor cursor, ViewState holder) {
		// A null holder means a new item is built; otherwise the passed item is refilled in place.
		if (holder == null) {
			holder = new MessageItem(this);
		}
		MessageItem item = (MessageItem) holder;

		// rowId holds the row's _id: the list finds a deleted row by it (findItemPosition), and the
		// delete button uses it to remove this exact row.
		item.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
		// mainMessageCode and messageCode come from separate columns: loadFirstItem compares
		// messageCode, while the detail screen is opened with mainMessageCode.
		item.data.mainMessageCode = cursor.getLong(cursor.getColumnIndex("lMainMessageCode"));
		item.data.messageCode = cursor.getLong(cursor.getColumnIndex("lMessageCode"));
		item.data.ownerCode = cursor.getLong(cursor.getColumnIndex("lOwnerCode"));
		long senderCode = cursor.getLong(cursor.getColumnIndex("lSenderCode"));
		// A zero sender code skips the name lookup and leaves senderName and data.senderCode unset
		// by this call; getView then shows the report icon and a fixed title.
		if (senderCode != 0) {
			String senderName = FriendDataHelper.getPlayerDisplayName(context, senderCode);
			// Falls back to the code in decimal, so sender 10086 with no display name is shown as
			// "10086".
			senderName = TextUtils.isEmpty(senderName) ? String.valueOf(senderCode) : senderName;
			item.data.senderCode = senderCode;
			item.senderName = senderName;
		}
		
		// lCustomCode goes to cycleSenderCode and, below, iContentType goes to hasImage, which
		// getView reads as the content kind (0 for text, 1 for an image).
		item.data.cycleSenderCode = cursor.getLong(cursor.getColumnIndex("lCustomCode"));
		item.data.report = cursor.getInt(cursor.getColumnIndex("iReport"));
		item.data.cycleType = cursor.getInt(cursor.getColumnIndex("iType"));
		item.data.otherType = cursor.getInt(cursor.getColumnIndex("iOtherType"));
		item.data.hasImage = cursor.getInt(cursor.getColumnIndex("iContentType"));

		item.data.text = cursor.getString(cursor.getColumnIndex("strComment"));
		item.data.content = cursor.getString(cursor.getColumnIndex("strContent"));
		item.data.strDate = cursor.getString(cursor.getColumnIndex("strDate"));
		item.data.imagePath = cursor.getString(cursor.getColumnIndex("strPath"));
		item.data.recvName = cursor.getString(cursor.getColumnIndex("strRecv"));

		return item;
	}

	@Override
	protected void refreshItemAt(Cursor cursor, Handler handler) {

	}

	@Override
	protected void replaceItems(Message msg) {
		// Ignores msg and just empties the list; resetting refreshPending afterwards ends the
		// clear-all state.
		items.clear();
		notifyDataSetChanged();
		refreshPending = false;
	}

	void closeScrolledItem() {
		// Closes only a row that is still scrolled; MessageRefreshCallback calls this when a list
		// refresh starts.
		if (openedScrollView != null && openedScrollView.getScrollX() != 0) {
			openedScrollView.smoothScrollTo(0, 0);
		}
	}

	public void markRefreshPending(boolean pending) {
		refreshPending = pending;
	}

	@Override
	protected void loadFirstItem(Cursor cursor, Handler handler) {
		// Requires a non-empty cursor and at least one existing item, since items.get(0) is read
		// for the comparison below.
		cursor.moveToFirst();

		long firstItemMessageCode = cursor.getLong(cursor.getColumnIndex("lMessageCode"));

		ArrayList<ViewState> messages = new ArrayList<ViewState>();
		// If the first cursor row has the same lMessageCode as the current first item, all rows
		// are re-read and sent with what 6; otherwise only that first row is built and sent with
		// the current messageWhat.
		if (firstItemMessageCode == ((MessageItem) items.get(0)).data.messageCode) {
			messages = readItems(cursor);
			// messageWhat is a field, so 6 stays in effect for later messages, including the clear
			// message that loadItems sends.
			messageWhat = 6;
		} else {
			messages.add(fillItem(cursor, null));
		}

		Message msg = new Message();
		msg.what = messageWhat;
		msg.obj = messages;

		handler.sendMessage(msg);
		// Records the cursor's row count after the message has been posted.
		cursorCount = cursor.getCount();
	}

	@Override
	protected void loadItems(Cursor cursor, Handler handler) {
		// Sends a message carrying no items only while a clear-all is pending; otherwise the
		// cursor is not read here.
		if (refreshPending) {
			Message msg = new Message();
			msg.what = messageWhat;
			handler.sendMessage(msg);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageItem item = (MessageItem) items.get(position);

		// The row's _id, handed to the delete button's listener below.
		final int messageKind = item.rowId;
		final long mainMessageCode = item.data.mainMessageCode;
		final long ownerCode = item.data.ownerCode;
		final long senderCode = item.data.senderCode;
		final long customCode = item.data.cycleSenderCode;
		final int messageType = item.data.cycleType;
		final int otherType = item.data.otherType;
		final int contentType = item.data.hasImage;

		MessageViewHolder holder = null;
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = View.inflate(context, R.layout.yuquan_item_message, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_messageitem);
			holder.userIcon = (MyImageView) convertView.findViewById(R.id.iv_usericon);
			holder.usernameView = (TextView) convertView.findViewById(R.id.tv_username);
			holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.ll_other);
			holder.otherText = (TextView) convertView.findViewById(R.id.tv_other);
			holder.otherIcon = (ImageView) convertView.findViewById(R.id.iv_other);
			holder.commentView = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_content);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.scrollView = (HorizontalSlideScrollView) convertView.findViewById(R.id.sv);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// Gives the row content exactly the screen width, recomputed on every bind.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(DateUtils.getScreenWidth(context), LinearLayout.LayoutParams.MATCH_PARENT);
		holder.itemLayout.setLayoutParams(itemParams);
		// This argument order puts lCustomCode in the listener's userCode slot and senderCode in
		// its customCode slot.
		holder.itemLayout.setOnClickListener(new ImageDetailClickListener(this, mainMessageCode, ownerCode, customCode, otherType, senderCode));

		// A zero sender code marks a row without a sender, which gets the report icon instead of a
		// head image.
		if (senderCode != 0) {
			loadHeadImage(holder.userIcon, senderCode, true);
		} else {
			holder.userIcon.setImageResource(R.drawable.ic_yuquan_message_report);
		}

		if (!TextUtils.isEmpty(item.senderName)) {
			SpannableString text = YuquanHelper.parseEmoji(context, item.senderName);
			holder.usernameView.setText(text);
		} else {
			holder.usernameView.setText("监管中心");
		}

		String dateString = DateUtils.formatRelativeWithDay(context, item.data.strDate);
		holder.dateView.setText(dateString);

		SpannableString text = null;
		int count = item.data.report;
		// otherType picks the row layout: the action cases show the icon strip and hide the
		// comment, while cases 3, 19, 24, 25, 5, 16 and 255 show comment text and hide the strip.
		switch (otherType) {
		case 1:
			holder.commentView.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_yuquan_praise));
			holder.otherText.setText("(赞)");

			// With a count of 3 the label becomes "(赞3次)", which has length 5; the span runs from
			// index 2 to 5 − 2 = 3, colouring only the digit.
			if (count > 1) {
				text = new SpannableString("(赞" + count + "次)");
				text.setSpan(new ForegroundColorSpan(0xffff9801), 2, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.otherText.setText(text);
			}
			break;
		case 2:
			holder.commentView.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_yuquan_copy));
			break;
		case 8:
			holder.commentView.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_yuquan_transpond));
			break;
		case 4:
			holder.commentView.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_yuquan_collection));
			break;
		case 15:
			holder.commentView.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_yuquan_operation));
			holder.otherText.setText("(打工)");

			// The label here is two characters, so the span starts at 3: "(打工12次)" has length 7,
			// so the span runs from 3 to 5 and covers the digits "12".
			if (count > 1) {
				text = new SpannableString("(打工" + count + "次)");
				text.setSpan(new ForegroundColorSpan(0xffff9801), 3, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.otherText.setText(text);
			}
			break;
		// Cases 14, 11, 13 and 18 render identically, with the same digit span as case 15.
		case 14:
			holder.commentView.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_yuquan_operation));
			holder.otherText.setText("(抚摸)");

			if (count > 1) {
				text = new SpannableString("(抚摸" + count + "次)");
				text.setSpan(new ForegroundColorSpan(0xffff9801), 3, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.otherText.setText(text);
			}
			break;
		case 11:
			holder.commentView.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_yuquan_operation));
			holder.otherText.setText("(抚摸)");

			if (count > 1) {
				text = new SpannableString("(抚摸" + count + "次)");
				text.setSpan(new ForegroundColorSpan(0xffff9801), 3, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.otherText.setText(text);
			}
			break;
		case 13:
			holder.commentView.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_yuquan_operation));
			holder.otherText.setText("(抚摸)");

			if (count > 1) {
				text = new SpannableString("(抚摸" + count + "次)");
				text.setSpan(new ForegroundColorSpan(0xffff9801), 3, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.otherText.setText(text);
			}
			break;
		case 18:
			holder.commentView.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_yuquan_operation));
			holder.otherText.setText("(抚摸)");

			if (count > 1) {
				text = new SpannableString("(抚摸" + count + "次)");
				text.setSpan(new ForegroundColorSpan(0xffff9801), 3, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.otherText.setText(text);
			}
			break;
		case 3:
			holder.commentView.setVisibility(View.VISIBLE);
			holder.otherLayout.setVisibility(View.GONE);
			// Shows the report count from data.report inside fixed text.
			holder.commentView.setText("此消息已经被人举报了" + item.data.report + "次！");
			break;
		case 19:
			holder.commentView.setVisibility(View.VISIBLE);
			holder.otherLayout.setVisibility(View.GONE);
			// With a receiver name, the comment is a two-character prefix, then the name, then the
			// text; the span from 2 to 2 + name length colours the name, so a 3-character name
			// spans 2 to 5.
			if (!TextUtils.isEmpty(item.data.recvName)) {
				String recv = item.data.recvName;
				String comment = "开着" + recv + item.data.text;
				text = YuquanHelper.parseEmoji(context, comment);
				text.setSpan(new ForegroundColorSpan(0xffff9804), 2, 2 + recv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.commentView.setText(text);
			} else {
				holder.commentView.setText("走路去钓鱼");
			}
			break;
		case 25:
			holder.commentView.setVisibility(View.VISIBLE);
			holder.otherLayout.setVisibility(View.GONE);
			holder.commentView.setText("送了祝福");
			break;
		case 24:
			holder.commentView.setVisibility(View.VISIBLE);
			holder.otherLayout.setVisibility(View.GONE);
			holder.commentView.setText("去建塔了");
			break;
		case 5:
		case 16:
			holder.commentView.setVisibility(View.VISIBLE);
			holder.otherLayout.setVisibility(View.GONE);
			text = YuquanHelper.parseEmoji(context, item.data.text);
			holder.commentView.setText(text);

			break;
		case 255:
			holder.commentView.setText("");
			holder.commentView.setVisibility(View.VISIBLE);
			holder.otherLayout.setVisibility(View.GONE);
			// Unlike case 19 there is no empty check here, so recvName must be non-null because
			// its length sets the span end.
			String recv = item.data.recvName;
			String comment = "送了" + recv + item.data.text;
			text = YuquanHelper.parseEmoji(context, comment);
			text.setSpan(new ForegroundColorSpan(0xffff9804), 2, 2 + recv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.commentView.setText(text);
			break;
		}

		// The content kind from iContentType: 0 shows text content and 1 shows an image; any other
		// value changes neither view.
		if (contentType == 0) {
			holder.contentImage.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.VISIBLE);
			text = YuquanHelper.parseEmoji(context, item.data.content);
			holder.contentText.setText(text);
		} else if (contentType == 1) {
			holder.contentText.setVisibility(View.GONE);
			holder.contentImage.setVisibility(View.VISIBLE);

			// For image rows, cycleType chooses the source: 135 maps one of three stored names to
			// a bundled drawable, 137 loads a named asset, 147 uses a fixed header, and any other
			// type loads imagePath as a local file.
			if (messageType == 135) {
				if ("玫瑰花".equals(item.data.imagePath)) {
					holder.contentImage.setImageResource(R.drawable.facespot_bg_fish1);
				} else if ("百合花".equals(item.data.imagePath)) {
					holder.contentImage.setImageResource(R.drawable.facespot_bg_fish2);
				} else if ("康乃馨".equals(item.data.imagePath)) {
					holder.contentImage.setImageResource(R.drawable.facespot_bg_fish3);
				}
			} else if (messageType == 137) {
				if (!TextUtils.isEmpty(item.data.imagePath)) {
					Drawable drawable = YuquanHelper.loadAssetDrawable(context, item.data.imagePath);
					holder.contentImage.setImageDrawable(drawable);
				}
			} else if (messageType == 147) {
				holder.contentImage.setImageResource(R.drawable.shaiyu_header);
			} else if (!TextUtils.isEmpty(item.data.imagePath)) {
				// A missing file falls back to the default head image instead of calling
				// setImageURI on a path that does not exist.
				if (new File(item.data.imagePath).exists()) {
					holder.contentImage.setImageURI(Uri.parse(item.data.imagePath));
				} else {
					holder.contentImage.setImageResource(R.drawable.ic_head_default);
				}
			}
		}

		holder.scrollView.setEnabled(true);
		holder.scrollView.setSmoothScrollingEnabled(true);
		disableOverScroll(holder.scrollView);

		// 80dp converted to pixels for the screen density; it is used both as the delete button
		// width and as the open distance given to the scroll view.
		int menuWidth = DateUtils.dp2px(context, 80.0F);
		LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) holder.deleteButton.getLayoutParams();
		deleteParams.width = menuWidth;
		holder.deleteButton.setLayoutParams(deleteParams);
		
		// Registers this adapter as the open callback, so handle() runs when this row is swiped
		// open.
		holder.scrollView.setOnScrollStopListner(menuWidth, this);
		// The listener gets this row's scroll view so it can close the row, and the row's _id so
		// it can delete it.
		holder.deleteButton.setOnClickListener(new DeleteMessageClickListener(this, holder.scrollView, messageKind));
		return convertView;
	}

	@Override
	public void handle(HorizontalSlideScrollView scrollView) {
		if (openedScrollView != null) {
			if (openedScrollView == scrollView) {
				return;
			}

			if (openedScrollView.getScrollX() != 0) {
				openedScrollView.smoothScrollTo(0, 0);
			}
		}
		openedScrollView = scrollView;
	}

	// 通过反射调用父类的setOverScrollMode，关闭越界滚动效果
	private static void disableOverScroll(HorizontalSlideScrollView scrollView) {
		// Finds setOverScrollMode's parameter types among the superclass's declared methods,
		// keeping the last match, then fetches it as a public method and calls it with
		// OVER_SCROLL_NEVER.
		try {
			Class<?> scrollViewClass = scrollView.getClass().getSuperclass();
			Method[] methods = scrollViewClass.getDeclaredMethods();

			Class<?>[] parameterTypes = null;
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals("setOverScrollMode")) {
					parameterTypes = methods[i].getParameterTypes();
				}
			}
			// Any reflection failure is caught and the view keeps its default over-scroll mode;
			// this includes the case where no declared method matched, since null parameter types
			// are treated as none.
			scrollViewClass.getMethod("setOverScrollMode", parameterTypes).invoke(scrollView, HorizontalSlideScrollView.OVER_SCROLL_NEVER);
		} catch (Exception e) {
			String log = "Exception:" + e;
		}
	}

}
