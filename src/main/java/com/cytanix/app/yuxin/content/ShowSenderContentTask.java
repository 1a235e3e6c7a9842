/*
 * Builds the same kind of one-line message preview as ShowContentTask, but for ViewHolder2 rows,
 * off the UI thread. Sender names come from a static cache that other code can clear or seed
 * through the two static methods. Facework sessions try FaceworkNameUtil before QuanGroupDao, and
 * senders with getBits58 values 2 or 11 get no prefix. onPostExecute writes the text only while
 * the view's tag still equals the item's session code.
 */
package com.cytanix.app.yuxin.content;

import android.os.AsyncTask;
import android.text.TextPaint;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.nfacework.data.FaceworkNameUtil;
import com.cytanix.app.yuxin.adapter.ViewHolder2;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShowSenderContentTask extends AsyncTask <Object,Object,Object>{

	private CytanixApplication app;
	private YuxinItemData item;
	private ViewHolder2 holder;
	private TextPaint paint;
	private float textSize;
	private float width;
	private boolean hasGif = false;
	private boolean hasLongCode = false;
	private String content;
	private boolean finished = false;
	/**
	 * Shared across instances under "ownerCode_senderCode" keys. A constructor creates it lazily,
	 * clearCache empties it, and putCache seeds or updates single names.
	 */
	private static Map<String, String> senderNameCache;

	public ShowSenderContentTask(CytanixApplication app, YuxinItemData item, ViewHolder2 holder) {
		this.app = app;
		this.item = item;
		this.holder = holder;
		content = item.strContent;
		if (content == null) {
			content = "";
		}
		if (senderNameCache == null) {
			senderNameCache = new HashMap<String, String>();
		}
		textSize = app.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		width = holder.contentView.getWidth();
		paint = new TextPaint();
		paint.setTextSize(textSize * 0.8F);
	}

	/**
	 * Empties the name map, if one exists, and ExpressionSpanHelper's text cache. The map object
	 * is kept, so later tasks refill it.
	 */
	public static void clearCache() {
		if(senderNameCache!=null)
			senderNameCache.clear();
		ExpressionSpanHelper.clearTextCache();
	}

	/**
	 * Does nothing until some task constructor has created the map. name must be non-null because
	 * equals is called on it. An equal value already stored is left in place.
	 */
	public static void putCache(Long code, String name, long lOwnerCode) {
		if(senderNameCache!=null)
			if(!name.equals(senderNameCache.get(lOwnerCode + "_" + code))){
				senderNameCache.put(lOwnerCode + "_" + code, name);
			}
	}

	private Integer buildText() {
		try {
			long lSenderCode = item.lSenderCode;
			short sSession = item.sSession;
			int sysNotice = item.sysNotice;
			long lOwnerCode = item.lOwnerCode;

			if (lSenderCode == 0) {
				content = "";
			} else {
				if (ChatParams.isGroupChat(app, sSession) && sysNotice == 0) {
					String name = null;
					if (lSenderCode == app.getAccountCode()) {
						if (StringHelper.isBlank(senderNameCache.get(lOwnerCode + "_" + lSenderCode))) {

							// For facework sessions FaceworkNameUtil's group name is tried first,
							// with QuanGroupDao used only when it is blank. Other sessions go
							// straight to QuanGroupDao. The fallbacks after that follow
							// ShowContentTask's order.
							if (ChatParams.isFaceWork(app, sSession)) {
								name = FaceworkNameUtil.getGroupName(app, lOwnerCode, lSenderCode);
								if (!StringHelper.isBlank(name)){
									
								} else {
									name = QuanGroupDao.getGroupDisplayName(app, lOwnerCode, lSenderCode);
								}
							} else {
								name = QuanGroupDao.getGroupDisplayName(app, lOwnerCode, lSenderCode);
							}

							if (StringHelper.isBlank(name)) {
								name = FriendDataHelper.getInfoName(app);
							}
							if(!StringHelper.isBlank(name) && !name.trim().equals("null")){
								senderNameCache.put(lOwnerCode + "_" + lSenderCode, name);
							}else{
								name = FriendDataHelper.getPlayerDisplayName(app, app.getAccountCode());
								if(!TextUtils.isEmpty(name) && !name.trim().equals("null")){
									senderNameCache.put(lOwnerCode + "_" + lSenderCode, name);
								}else{
									name = new OperationBase(app).getPlayerNameOrNull(app.getAccountCode());
									if (!TextUtils.isEmpty(name) && !name.trim().equals("null") && !name.trim().equals(String.valueOf(lSenderCode))) {
										senderNameCache.put(lOwnerCode + "_" + lSenderCode, name);
									}
								}
							}
						} else {
							name = senderNameCache.get(lOwnerCode + "_" + lSenderCode);
						}

					} else {
						// Senders whose getBits58 value is 2 or 11 get no name prefix.
						if (BitFields.getBits58(lSenderCode) == 2) {
							name = null;
						} else if(BitFields.getBits58(lSenderCode) == 11) {
							name = null;
						} else {
							// Here a whitespace-only cached name counts as present, unlike the
							// isBlank check used for the own account.
							if (TextUtils.isEmpty(senderNameCache.get(lOwnerCode + "_" + lSenderCode))) {
								if (ChatParams.isFaceWork(app, sSession)) {
									name = FaceworkNameUtil.getGroupName(app, lOwnerCode, lSenderCode);
									if (!StringHelper.isBlank(name)){
										
									} else {
										name = QuanGroupDao.getGroupDisplayName(app, lOwnerCode, lSenderCode);
									}
								} else {
									name = QuanGroupDao.getGroupDisplayName(app, lOwnerCode, lSenderCode);
								}
								if(!TextUtils.isEmpty(name) && !name.trim().equals("null")){								
									senderNameCache.put(lOwnerCode + "_" + lSenderCode, name);
								}
							} else {
								name = senderNameCache.get(lOwnerCode + "_" + lSenderCode);
							}
							// An empty or "null" name falls back to OperationBase. A result equal
							// to the numeric code is shown but not cached.
							if (TextUtils.isEmpty(name) || name.trim().equals("null")) {
								name = new OperationBase(app).getPlayerNameOrNull(lSenderCode);
								if (!TextUtils.isEmpty(name) && !name.trim().equals("null") && !name.trim().equals(String.valueOf(lSenderCode))) {
									senderNameCache.put(lOwnerCode + "_" + lSenderCode, name);
								}
							}
						}
					}
					// The prefix is added before truncation, so a long name can push the message
					// itself out of the preview.
					if (!TextUtils.isEmpty(name) && !name.trim().equals("null")) {
						content = name + ":" + content;
					}
				} else if (ChatParams.isGroupChat(app, sSession)) {
				}
			}

			// Same width cut as ShowContentTask. A view width of 0 gives scale 0, so no cut is
			// kept, and empty content gives an infinite or NaN scale, so nothing is cut.
			if (content != null) {
				int width = (int)paint.measureText(content, 0, content.length());
				float scale = this.width/width;
				int p = content.length();
				if(scale <= 1) {			
					p = (int)(content.length()*scale);
				}
				String log = "sub, scale:" + scale + ", end：" + p + ", len:" +this.width+", width:"+width+", length:"+content.length();
				if(scale <=1 ) {
					String sub = content.substring(0, p);
					// A cut of 5 characters or fewer is ignored. A "[" in the last 5 characters
					// pulls the cut back to the last "[" and appends "...".
					if (sub.length() > 5) {
						String tail = sub.substring(sub.length() - 5, sub.length());
						if (tail.contains("[")) {
							content = sub.substring(0, sub.lastIndexOf("[")) + "...";
						} else {
							content = sub;
						}
					}
				}
			}

			// 是否包含动态表情
			Pattern p = Pattern.compile(".*bygif[0-9]{5,6}.*", Pattern.CASE_INSENSITIVE);
			// Any newline in the content makes matches() fail, because "." does not cross line
			// breaks.
			Matcher matcher = p.matcher(content);
			if(matcher.matches()) {
				hasGif = true;
			}
			// 是否包含长编码
			p = Pattern.compile(".*\\[[a-zA-Z0-9_/.]{20,}\\].*", Pattern.CASE_INSENSITIVE);
			matcher = p.matcher(content);
			if(matcher.matches()) {
				hasLongCode = true;
			}

			if(!hasGif && !hasLongCode) {
				//只支持系统自带表情和数字,中英文
				p = Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
				matcher = p.matcher(content);
				int count = 0;
				int icon = 0;
				int end = content.length();
				boolean b = false;
				// 表情按一个字符计,超过10个字符处截断
				while(matcher.find()) {
					// Tokens count as one character each. The text is cut before the first token
					// whose adjusted position exceeds 10, but only if an earlier token was
					// counted.
					if(matcher.start()+icon-count > 10) {
						end = matcher.start();
						b = true;
						break;
					}
					count+= matcher.group().length();
					icon++;
				}
				String log = "count:" + count + ", icon:" + icon;
				if(content!=null && count>0) {
					content = content.substring(0, end);
					if(b) {
						content = content + "...";
					}
				}
			} else {
				// With a gif or long code present, only 20-plus-character bracket tokens count as
				// one; shorter bracket tokens count at their full length.
				p = Pattern.compile("\\[[a-zA-Z0-9_/.]{20,}\\]", Pattern.CASE_INSENSITIVE);
				matcher = p.matcher(content);
				int count = 0;
				int icon = 0;
				int end = content.length();
				boolean b = false;
				// 表情按一个字符计,超过10个字符处截断
				while(matcher.find()) {
					if(matcher.start()+icon-count > 10) {
						end = matcher.start();
						b = true;
						break;
					}
					count+= matcher.group().length();
					icon++;
				}
				String log = "count:" + count + ", icon:" + icon;
				if(content!=null && count>0) {
					content = content.substring(0, end);
					if(b) {
						content = content + "...";
					}
				}
			}

		} catch (Exception e) {
			// On failure, content and the flags keep whatever they held at that point, and
			// onPostExecute still uses them.
			String log = "Exception:" + e;
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return buildText();
	}

	@Override
	protected void onPostExecute(Object values) {
		try {
			if (hasGif || hasLongCode) {
				// Text is written only when the view's tag still equals this item's session code;
				// otherwise the computed preview is dropped. TextUtils.equals also handles a null
				// tag.
				if (TextUtils.equals((String) holder.contentView.getTag(), item.strSessionCode)) {
					ExpressionSpanHelper.setExpressionText(holder.contentView, content, 0.7F, textSize*0.83F, true);
				}
			} else {
				String packageName = holder.contentView.getContext().getResources().getString(R.string.package_name);
				boolean isCytanixPackage = packageName.equals("com.cytanix.app");
				// A null tag makes str.equals throw, the catch absorbs it, and no text is set.
				String str = (String) holder.contentView.getTag();

				if (str.equals(item.strSessionCode)) {
					// Uses setExpressionTextWithFlag with an extra true argument, whereas the
					// gif/long-code path above calls setExpressionText with true in place of
					// setTextWithScale.
					ExpressionSpanHelper.setExpressionTextWithFlag(holder.contentView, content, 0.7F, textSize*0.83F, isCytanixPackage, true);
				}
			}
			super.onPostExecute(values);
		}catch(Exception e) {
			String log = "Exception:" + e;
		}
		finished = true;
	}
}
