/*
 * Builds the rows of a list of outbox entries (TransferDetail), each row showing an icon, title,
 * content, relative time and a status area. For every row, getView first looks up the sent message
 * by item.fromId in CycleDatabase and then branches on item.kind to fill the row. Kinds 2 and 3
 * also look up a forward message by item.toId. The status area shows a blank label, a sending
 * label, a progress bar or a failure icon. Upload percentages passed to putProgress are only read
 * when a row is drawn again, so the caller must trigger a redraw to show them. Rows are recycled
 * through ViewHolder, so each branch resets the views it uses, and clearRow blanks a row whose
 * lookup fails.
 */
package com.cytanix.app.yuquan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.ledger2.TransferDetail;
import com.cytanix.util.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class OutboxAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Held by reference and handed out by getItems, so changes the caller makes to this list
	 * appear after the adapter is told to redraw.
	 */
	private ArrayList<TransferDetail> items;
	/**
	 * Upload progress (0 to 100) keyed by the item's code, matching the lookups
	 * progressMap.get(item.toId) below.
	 */
	private HashMap<Long, Integer> progressMap = new HashMap<Long, Integer>();
	
	public OutboxAdapter(Context context, ArrayList<TransferDetail> items) {
		this.context = context;
		this.items = items;
	}
	
	public ArrayList<TransferDetail> getItems() {
		return items;
	}
	
	/**
	 * Overwrites any earlier value for sn and does not refresh any view; entries are never removed
	 * here. A row picks up the value when getView next runs for an item whose toId equals sn.
	 */
	public void putProgress(long sn, int progress) {
		progressMap.put(sn, progress);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransferDetail item = items.get(position);
		if (item == null) {
			return null;
		} else {
			ViewHolder holder = null;
			if (convertView == null) {
				// Inflates the layout once per new row and caches its child views in the tag;
				// recycled rows reuse that holder.
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.yuquan_item_outbox, null);
				holder.icon = (MyImageView) convertView.findViewById(R.id.iv_icon);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.status = (TextView) convertView.findViewById(R.id.tv_status);
				holder.line = convertView.findViewById(R.id.v_line);
				holder.progress = (ProgressBar) convertView.findViewById(R.id.pb_progress_scale);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.line.setVisibility(View.VISIBLE);
			// If no message matches item.fromId, the whole row is cleared below instead of keeping
			// the recycled row's old content.
			MessageStruct sendMessage = CycleDatabase.getCycle(context, item.fromId);
			if (sendMessage != null) {
				long userCode = sendMessage.userCode;
				String name = FriendDataHelper.getPlayerDisplayName(context, userCode);
				if (TextUtils.isEmpty(name)) {
					// Falls back to the numeric code, e.g. userCode 12345 becomes the name
					// "12345".
					name = userCode + "";
				}
				// item.statusB: 5 = sending, 6 = failed
				switch (item.kind) {
				case 0:
					
					// Sets the default icon before the optional bitmap, so a recycled row keeps no
					// old image when the file is missing or fails to decode.
					holder.icon.setImageResource(R.drawable.btn_yuquan__normal);
					if (sendMessage.hasImage == 1) {
						// This cast requires the context to be an CytanixActivity.
						String path = AppStorage.getCycleSizedPath(((CytanixActivity) context).application, sendMessage.code, 4);
						// decodeFile returns null for a missing or undecodable file, and in that
						// case the default icon stays.
						android.graphics.Bitmap bmp = BitmapFactory.decodeFile(path);
						if (bmp != null) {
							holder.icon.setImageBitmap(bmp);
						}
					}
					String message = "发布鱼榜";
					// Cleared first because a recycled row could otherwise keep the previous
					// item's content when this message has none.
					holder.content.setText("");
					if (!TextUtils.isEmpty(sendMessage.content)) {
						holder.content.setText(sendMessage.content);
					}
					holder.date.setText(DateUtils.formatHourMinuteRelative(context, item.memo));
					
					// Resets text, icon, progress bar and visibility before the status checks,
					// since a recycled row may carry any earlier state.
					holder.status.setText("");
					holder.status.setCompoundDrawables(null, null, null, null);
					holder.progress.setVisibility(View.GONE);
					holder.status.setVisibility(View.VISIBLE);
					if (item.statusB == 5) {
						holder.status.setText("发送中");
						// Only posts with an image swap the label for the progress bar. If no
						// percentage has been stored for item.toId yet, setProgress is skipped.
						if (sendMessage.hasImage == 1) {
							holder.status.setVisibility(View.GONE);
							holder.progress.setVisibility(View.VISIBLE);
							holder.progress.setMax(100);
							Integer progress = progressMap.get(item.toId);
							if (progress != null) {
								holder.progress.setProgress(progress);
							}
						}
					} else if (item.statusB == 6) {
						// The failure reason is appended to the title. For result 33 the item
						// itself is changed by setting statusC to 1; result 32 leaves statusC as
						// it is.
						if (item.statusA == 32) {
							message += "(鱼数不够)";
						} else if (item.statusA == 33) {
							message += "(描述文字不能超过50个字)";
							item.statusC = 1;
						}
						
						Resources res = context.getResources();
						Drawable drawable = res.getDrawable(R.drawable.yuquan_outbox_ic_fail);
						// setCompoundDrawables draws using the drawable's own bounds, so without
						// this setBounds call the icon would have zero size and not appear.
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
						holder.status.setCompoundDrawables(drawable, null, null, null);

					}
					holder.title.setText(message);
					
					
					break;
				// These three kinds share the date and status handling below; only the icon, the
				// title and the content source differ by kind.
				case 1:
				case 4:
				case 5:
					holder.content.setText("");
					String message2 = "";
					if (item.kind == 4) {
						holder.icon.setImageResource(R.drawable.btn_yuquan__normal);
						message2 = "抚摸";
						if (!TextUtils.isEmpty(sendMessage.content)) {
							String content = name + ": " + sendMessage.content;
							SpannableString strInfo = YuquanHelper.parseEmoji(context, content);
							holder.content.setText(strInfo);
						}
					} else if (item.kind == 5) {
						holder.icon.setImageResource(R.drawable.btn_yuquan__normal);
						message2 = "打工";
						// An entityCode of 0 skips the lookup, leaving the content empty and the
						// default icon in place.
						if (sendMessage.entityCode != 0) {
							EntityRequest request = new EntityRequest(sendMessage.entityCode);
							// Fills request.name, which is then shown after the player name.
							EntityDao.fillEntityNameAndSign(context, request);
							
							holder.content.setText(name + " " + request.name);
							
							// Needs the context to be an CytanixActivity, as in type 0.
							String path = AppStorage.getEntityPath(((CytanixActivity) context).application, request.code, 0);
							Bitmap bmp = BitmapFactory.decodeFile(path);
							if (bmp != null) {
								holder.icon.setImageBitmap(bmp);
							}
						}
					} else {
						holder.icon.setImageResource(R.drawable.btn_yuquan_praise_normal);
						message2 = "点赞";
						if (!TextUtils.isEmpty(sendMessage.content)) {
							String content = name + ": " + sendMessage.content;
							SpannableString strInfo = YuquanHelper.parseEmoji(context, content);
							holder.content.setText(strInfo);
						}
					}
					
					// Declared here but also reused by assignment in cases 2 and 3, because all
					// cases of a switch share one scope. The red failure icon is the default, and
					// some results below swap in the black one.
					Resources	res	 = context.getResources();
					Drawable	drawable = res.getDrawable(R.drawable.yuquan_outbox_ic_fail);
					
					
					holder.date.setText(DateUtils.formatHourMinuteRelative(context, item.memo));
					
					holder.progress.setVisibility(View.GONE);
					holder.status.setVisibility(View.VISIBLE);
					holder.status.setText("");
					holder.status.setCompoundDrawables(null, null, null, null);
					if (item.statusB == 5) {
						holder.status.setText("发送中");
					} else if (item.statusB == 6) {
						// Each kind recognises its own result codes: kind 4 handles 32, 30 and 41;
						// kind 5 handles 30; kind 1 handles 32. Results 30 and 41 switch to the
						// black icon and set statusC to 1. Any other statusA keeps the plain title
						// with the red icon.
						if (item.kind == 4) {
							if (item.statusA == 32) {
								message2 += "(鱼数不够)";
							} else if (item.statusA == 30) {
								message2 += "(已经投票)";
								drawable = res.getDrawable(R.drawable.yuquan_outbox_ic_fail_black);
								item.statusC = 1;
							} else if (item.statusA == 41) {
								message2 += "(已经喂满)";
								drawable = res.getDrawable(R.drawable.yuquan_outbox_ic_fail_black);
								item.statusC = 1;
							}
						} else if (item.kind == 5) {
							if (item.statusA == 30) {
								message2 += "(已经排队打工)";
								drawable = res.getDrawable(R.drawable.yuquan_outbox_ic_fail_black);
								item.statusC = 1;
							}
						} else {
							if (item.statusA == 32) {
								message2 += "(鱼数不够)";
							}
						}
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
						holder.status.setCompoundDrawables(drawable, null, null, null);
					}
					holder.title.setText(message2);
					
					
					
					break;
				case 2:
				
					// Comments and replies read their text from the forward message looked up by
					// item.toId, not from sendMessage.
					ForwardMessage fwMessage = CycleDatabase.getSubitemByCode(context, item.toId);
					if (fwMessage != null) {
						holder.icon.setImageResource(R.drawable.btn_yuquan_comment_normal);
						
						// With result 32 the title shows the shortage note in place of the comment
						// text. type 1 is a reply and 0 a plain comment.
						if (item.statusB == 6 && item.statusA == 32) {
							if (fwMessage.type == 1) {
								String content = "回复 " + fwMessage.replyName + "(鱼数不够)";
								SpannableString strInfo = YuquanHelper.parseEmoji(context, content);
								holder.title.setText(strInfo);
							} else if (fwMessage.type == 0){
								holder.title.setText("评论(鱼数不够)");
							}
						} else {
							if (fwMessage.type == 1) {
								String content = "回复 " + fwMessage.replyName + ": " + fwMessage.text;
								SpannableString strInfo = YuquanHelper.parseEmoji(context, content);
								holder.title.setText(strInfo);
							} else if (fwMessage.type == 0){
								holder.title.setText("评论: " + fwMessage.text);
							}
						}
						// The content line always shows the forward message text, even when the
						// title shows the shortage note.
						String content = name + ": " + fwMessage.text;
						SpannableString strInfo = YuquanHelper.parseEmoji(context, content);
						holder.content.setText(strInfo);
						
						holder.date.setText(DateUtils.formatHourMinuteRelative(context, item.memo));
						
						holder.progress.setVisibility(View.GONE);
						holder.status.setVisibility(View.VISIBLE);
						holder.status.setText("");
						holder.status.setCompoundDrawables(null, null, null, null);
						if (item.statusB == 5) {
							holder.status.setText("发送中");
						} else if (item.statusB == 6) {
							// Assigns to the res and drawable variables declared in case 1,
							// because the shared switch scope makes them visible here.
							res = context.getResources();
							drawable = res.getDrawable(R.drawable.yuquan_outbox_ic_fail);
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
							holder.status.setCompoundDrawables(drawable, null, null, null);
						}
					} else {
						clearRow(holder);
					}
					
					break;
				case 3:
					
					// Adding an image depends on the forward message found by item.toId; without
					// it the row is cleared.
					ForwardMessage forwardMess = CycleDatabase.getSubitemByCode(context, item.toId);
					if (forwardMess != null) {
						// This cast requires the context to be a YuquanBaseActivity. The image
						// path is keyed by item.toId rather than the message code.
						String path = AppStorage.getCycleSizedPath(((YuquanBaseActivity) context).application, item.toId, 4);
						holder.icon.setImageResource(R.drawable.ic_head_default);
						File icon = new File(path);
						// Checks that the file exists before decoding; a missing or undecodable
						// file leaves the default head icon.
						if (icon.exists()) {
							android.graphics.Bitmap bmp = BitmapFactory.decodeFile(path);
							if (bmp != null) {
								holder.icon.setImageBitmap(bmp);
							}
						}
						holder.title.setText("添加图片");
						holder.content.setText(forwardMess.text);
						holder.date.setText(DateUtils.formatHourMinuteRelative(context, item.memo));
						
						holder.status.setText("");
						holder.status.setCompoundDrawables(null, null, null, null);
						holder.progress.setVisibility(View.GONE);
						holder.status.setVisibility(View.VISIBLE);
						// Unlike kind 0, any sending item of this kind shows the progress bar,
						// with no image check, reading the percentage stored for item.toId.
						if (item.statusB == 5) {
							holder.status.setVisibility(View.GONE);
							holder.progress.setVisibility(View.VISIBLE);
							holder.progress.setMax(100);
							Integer progress = progressMap.get(item.toId);
							if (progress != null) {
								holder.progress.setProgress(progress);
							}
						} else if (item.statusB == 6) {
							res = context.getResources();
							drawable = res.getDrawable(R.drawable.yuquan_outbox_ic_fail);
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
							holder.status.setCompoundDrawables(drawable, null, null, null);
						}
					} else {
						clearRow(holder);
					}
					
					break;
				default:
					break;
				}

			} else {
				clearRow(holder);
			}
			return convertView;
		}
	}

	/**
	 * Blanks every text, the icon and the status drawable and hides the progress bar, so a row
	 * whose lookup failed shows nothing stale. The divider line is left as it was.
	 */
	private void clearRow(ViewHolder holder) {
		holder.icon.setImageDrawable(null);
		holder.title.setText("");
		holder.content.setText("");
		holder.date.setText("");
		holder.progress.setVisibility(View.GONE);
		holder.status.setVisibility(View.VISIBLE);
		holder.status.setText("");
		holder.status.setCompoundDrawables(null, null, null, null);
	}

}
