/*
 * Static helpers for the yuquan screens. They map numeric codes to drawable ids and turn user
 * names, bracketed emoji tags and chat text into CheckableClickSpans. Each span carries a link
 * kind (0, 1 or 2) and an object array, and handleSpanClick maps those same kinds to a person page
 * or a browser intent. Other helpers read and write the firstOpt column of the Cycle content
 * provider and wire menus and dialogs to a YuquanCallback. The only shared state is lastClickTime,
 * which isDoubleClick uses to throttle dialog opening for every caller.
 */
package com.cytanix.app.yuquan.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.PersonActivity;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.player.PlayerName;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.views.CheckableClickSpan;
import com.cytanix.util.views.HighlightLinkMovement;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YuquanHelper {

	/**
	 * Time in milliseconds of the last click that isDoubleClick accepted. It is 0 until the first
	 * call and is shared by all callers.
	 */
	private static long lastClickTime = 0;
	
	/**
	 * 本方法主要是根据印章的标识获取印章图片的资源id
	 */
	public static int getSealIcon(byte lable){
		// Labels 3 to 7 each pick their own seal drawable. Any other byte, including negatives,
		// falls back to seal_02.
		int defaultSealIcon = R.drawable.yuquan_ic_seal_02;
		switch (lable) {
		case 3:
			defaultSealIcon = R.drawable.yuquan_ic_seal_03;
			break;
		case 4:
			defaultSealIcon = R.drawable.yuquan_ic_seal_04;
			break;
		case 5:
			defaultSealIcon = R.drawable.yuquan_ic_seal_05;
			break;
		case 6:
			defaultSealIcon = R.drawable.yuquan_ic_seal_06;
			break;
		case 7:
			defaultSealIcon = R.drawable.yuquan_ic_seal_07;
			break;
		default:
			break;
		}
		return defaultSealIcon;
	}
	
	public static int getCarIcon(int position){
		// Codes 33 to 47 each map to one car drawable. Anything else, such as 32 or 48, returns
		// the default yuquan_ic_car_ad.
		int carIcon = R.drawable.yuquan_ic_car_ad;
		switch (position) {
		case 33:
			carIcon = R.drawable.yuquan_ic_car_bm;
			break;
		case 34:
			carIcon = R.drawable.yuquan_ic_car_bsj;
			break;
		case 35:
			carIcon = R.drawable.yuquan_ic_car_bc;
			break;
		case 36:
			carIcon = R.drawable.yuquan_ic_car_lh;
			break;
		case 37:
			carIcon = R.drawable.yuquan_ic_car_lkss;
			break;
		case 38:
			carIcon = R.drawable.yuquan_ic_car_xfl;
			break;
		case 39:
			carIcon = R.drawable.yuquan_ic_car_ft;
			break;
		case 40:
			carIcon = R.drawable.yuquan_ic_car_qy;
			break;
		case 41:
			carIcon = R.drawable.yuquan_ic_car_jb;
			break;
		case 42:
			carIcon = R.drawable.yuquan_ic_car_mzd;
			break;
		case 43:
			carIcon = R.drawable.yuquan_ic_car_ns;
			break;
		case 44:
			carIcon = R.drawable.yuquan_ic_car_dz;
			break;
		case 45:
			carIcon = R.drawable.yuquan_ic_car_ford;
			break;
		case 46:
			carIcon = R.drawable.yuquan_ic_car_mkl;
			break;
		case 47:
			carIcon = R.drawable.yuquan_ic_car_dfbz;
			break;
		default:
			break;
		}
		return carIcon;
	}
	
	/**
	 * 获取车型图标
	 */
	public static int getCarTypeIcon(int type, boolean isDefault){
		// The micro icon is the fallback in both branches. With isDefault true, types 2 to 12 have
		// their own icon, and type 1 or any unknown type stays micro. With isDefault false, types
		// 1 to 12 map to ic_carN_grey, and other types still get the micro icon.
		int carIcon = R.drawable.yuquan_ic_car_micro;
		if(isDefault){
			switch (type) {
			case 2:
				carIcon = R.drawable.yuquan_ic_car_small;
				break;
			case 3:
				carIcon = R.drawable.yuquan_ic_car_compact;
				break;
			case 4:
				carIcon = R.drawable.yuquan_ic_car_mid;
				break;
			case 5:
				carIcon = R.drawable.yuquan_ic_car_large;
				break;
			case 6:
				carIcon = R.drawable.yuquan_ic_car_luxury;
				break;
			case 7:
				carIcon = R.drawable.yuquan_ic_car_mpv;
				break;
			case 8:
				carIcon = R.drawable.yuquan_ic_car_suv;
				break;
			case 9:
				carIcon = R.drawable.yuquan_ic_car_sport;
				break;
			case 10:
				carIcon = R.drawable.yuquan_ic_car_van;
				break;
			case 11:
				carIcon = R.drawable.yuquan_ic_car_electric;
				break;
			case 12:
				carIcon = R.drawable.yuquan_ic_car_pickup;
				break;
			}
			
		}else{
			switch (type) {
			case 1:
				carIcon = R.drawable.ic_car1_grey;
				break;
			case 2:
				carIcon = R.drawable.ic_car2_grey;
				break;
			case 3:
				carIcon = R.drawable.ic_car3_grey;
				break;
			case 4:
				carIcon = R.drawable.ic_car4_grey;
				break;
			case 5:
				carIcon = R.drawable.ic_car5_grey;
				break;
			case 6:
				carIcon = R.drawable.ic_car6_grey;
				break;
			case 7:
				carIcon = R.drawable.ic_car7_grey;
				break;
			case 8:
				carIcon = R.drawable.ic_car8_grey;
				break;
			case 9:
				carIcon = R.drawable.ic_car9_grey;
				break;
			case 10:
				carIcon = R.drawable.ic_car10_grey;
				break;
			case 11:
				carIcon = R.drawable.ic_car11_grey;
				break;
			case 12:
				carIcon = R.drawable.ic_car12_grey;
				break;
			}
		}
		return carIcon;
	}
	
	/**
	 * Wraps the text in a SpannableString and hands it to ExpressionSpanHelper together with the
	 * bracket-tag pattern.
	 */
	public static SpannableString parseEmoji(Context context, String string) {
		SpannableString spannableString;
		// A null string gives an empty SpannableString rather than null, so callers can set spans
		// on it or append it directly.
		if (string == null) {
			return new SpannableString("");
		} else {
			spannableString = new SpannableString(string);
		}
		try {
			// Matches bracketed tags made of ASCII letters, digits or CJK ideographs, such as [ab]
			// or [12]. The pattern and a 0.6 factor are passed to the helper, while
			// parseEmojiLarge passes 1.0 instead.
			Pattern pattern_email = Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
			ExpressionSpanHelper.appendExpressionSpans(true, context, spannableString, pattern_email, 0, 0.6f, 0,
					0, true);
		} catch (Exception e) {
			String message = "Exception:" + e;
		}
		return spannableString;
	}
	
	/**
	 * Returns a builder holding one name that is a kind 0 link over its full length.
	 */
	public static SpannableStringBuilder buildUserLink(Context context, int type, String name,
			long userCode,SpanClickListener spanClickListener) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		// The payload is {userCode, type}. handleSpanClick kind 0 needs element 0 to be a Long,
		// which the autoboxed userCode is.
		Object userObjects[] = new Object[] { userCode, type };

		SpannableString string = parseEmoji(context, name);
		string.setSpan(new CheckableClickSpan(spanClickListener, string, 0, userObjects,true), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.append(string);
		return spannableStringBuilder;
	}

	/**
	 * Builds a comma-separated list of user names. Each name is a kind 0 link, and a repeat count
	 * is added when it is above 1.
	 */
	public static SpannableStringBuilder buildUserNames(Context context,
			List<ForwardMessage> translations, SpanClickListener spanClickListener,HashMap<String,PlayerName> playerCache) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		// The separator goes between entries only, with no trailing comma. An empty list returns
		// an empty builder.
		for (int i = 0; i < translations.size(); i++) {
			long userCode = translations.get(i).userCode;
			String name = PlayerName.getPlayerName(context, userCode, playerCache);
			int count = translations.get(i).count;
			SpannableString string = null;
			String number = null;
			// Example: for name ab and count 3 the text is ab(3). The click span covers 0 to 2,
			// and the colour span covers 2 to 5, that is name.length() plus the 1 digit plus 2 for
			// the parentheses.
			if (count > 1) {
				number = "" + count;
				string = parseEmoji(context, name+ "(" + number + ")");
			} else {
				string = parseEmoji(context, name);
			}
			SpannableString ssName = new SpannableString(string);
			// The payload here is {userCode} only, which is enough for kind 0 because that kind
			// reads element 0.
			Object userObjects[] = new Object[] { userCode };
			ssName.setSpan(new CheckableClickSpan(spanClickListener, string,0, userObjects), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (count > 1) {
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF9804);
				ssName.setSpan(colorSpan, name.length(), name.length() + number.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			spannableStringBuilder.append(ssName);
			if (i < translations.size() - 1) {
				spannableStringBuilder.append(",");
			}
		}
		return spannableStringBuilder;
	}

	public static String getTranslationImagePath(AppCore appCore, ArrayList<ForwardMessage> translations, int position, int size) {
		// Only the code of the entry at position is used. The type 4 and the size go straight to
		// AppStorage to form the path.
		long code = translations.get(position).code;
		return AppStorage.getPhotoPathByType(appCore, code, 4, size);
	}

	public static ArrayList<Long> collectTargetCodes(Context context,int type, long messageCode,ArrayList<ForwardMessage> translations, long myUserCode) {
		// The HashSet removes duplicate user codes, so a user found in several entries is returned
		// once. The list order follows the set's iteration, not the input order.
		Set<Long> targetCodes = new HashSet<Long>();
		ArrayList<Long> al = new ArrayList<Long>();
		for (int i = 0; i < translations.size(); i++) {
			if (type == 144 || type == 145) {
				// For types 144 and 145, an entry is also skipped when its status is 1 or when
				// CycleDatabase reports a subitem already sent to that user for messageCode.
				if (translations.get(i).userCode!=myUserCode && translations.get(i).status!=1 && !CycleDatabase.hasSentSubitem(context, messageCode, translations.get(i).userCode)){
					targetCodes.add(translations.get(i).userCode);
				}
			} else if (type == 6) {
				if (translations.get(i).userCode!=myUserCode){
					targetCodes.add(translations.get(i).userCode);
				}
			} else if (type == 129 || type == 132){
				if (translations.get(i).userCode!=myUserCode){
					targetCodes.add(translations.get(i).userCode);
				}
			}
		}
		for(long l:targetCodes){
			al.add(l);
		}
		return al;
	}

	public static void toggleKeyboard(Activity context) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This toggles rather than shows: an open keyboard is hidden and a closed one is shown.
		// HIDE_NOT_ALWAYS keeps a keyboard that was opened with SHOW_FORCED from being hidden.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void updateFirstOpt(Context context,long messageCode, byte partlyFlag, int type) {
		boolean acceptChat = false;
		boolean showBibi = false;
		boolean praise = false;
		// Type chooses one bit: 5 or 6 set 1, 2 sets 2, 3 sets 4. Other types write partlyFlag
		// back unchanged. Bits already present are kept, so partlyFlag 4 with type 6 stores 5.
		if(type==5||type==6){
			acceptChat=true;
		}
		if(type==2){
			showBibi=true;
		}
		if(type==3){
			praise=true;
		}
		//修改firstOpt
		if (acceptChat) {
			partlyFlag |= 1;
		}
		if (showBibi) {
			partlyFlag |= 2;
		}
		if (praise) {
			partlyFlag |= 4;
		}

		// The code is written straight into the where clause, so no selection args are passed.
		// Every Cycle row with that messageCode is updated.
		String where = "messageCode = " + messageCode;
		ContentValues contentValues = new ContentValues();
		contentValues.put("firstOpt", partlyFlag);
		context.getContentResolver().update(Cycles.Cycle.CONTENT_URI, contentValues, where, null);
	}
	
	/**
	 * The context must be an CytanixActivity. Opening is skipped only when already on
	 * PersonActivity and the code is the current player's own.
	 */
	public static void openPersonPage(Context context, long player_code,int requestCode){
		// The player code is read before the instanceof test, so even calls that end up skipped
		// need a CytanixActivity.
		long myPlayerCode = ((CytanixActivity) context).application.getPlayerCode();
		if(!(context instanceof PersonActivity)||(myPlayerCode!=player_code)){
			Intent i = new Intent(context,PersonActivity.class);
			// The user code goes under the extra key userCode, and the result returns to the
			// calling activity with requestCode.
			i.putExtra("userCode", player_code);
			((CytanixActivity) context).startActivityForResult(i, requestCode);
		}
	}
	
	/**
	 * 从assets加载图片
	 */
	public static Drawable loadAssetDrawable(Context context, String fileName){
		Drawable drawable = null;
		try {
            // Returns null when the asset cannot be opened or loading throws, because the
            // exception is caught and drawable keeps its initial value.
            InputStream is = context.getAssets().open(fileName);
            drawable = ResourceUtils.loadDrawable(context, is);
        } catch (Exception e) {
        	String string = "getDrawable, Exception:" + e;
        }
		return drawable;
	}
	
	public static void copyToClipboard(final Context context,final String string){  
        //得到剪贴板管理器  
       ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);   
       // Replaces the current clipboard contents with the given plain text.
       cmb.setText(string);  
       //上面都是系统剪贴板中复制文字代码  
    }
	
	/**
	 * whatLink is the kind given to each CheckableClickSpan: 2 for text runs from appendLinks, 0
	 * for the first user, and 1 for the reply target.
	 */
	public static void handleSpanClick(final Context context, SpannableString link, int whatLink,Object[] userCode) {
		switch (whatLink) {
		case 2:
			String target = link.toString();
			if (!target.startsWith("http")) {
				target = "http://" + target.trim();
			}
			Uri uri = Uri.parse(target);
			Intent startLink = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(startLink);
			break;

		case 0:
			//跳转到人员信息页面
			if(userCode!=null&&userCode[0] instanceof Long){
				YuquanHelper.openPersonPage(context, (Long)userCode[0], 0);
			}
			break;
		case 1:
			//跳转人员信息页面
			 if(userCode!=null&&userCode[1] instanceof Long){
				 YuquanHelper.openPersonPage(context, (Long)userCode[1], 0);
			 }
			break;
		}
	}
	
	public static void showOperateDialog(Context context, CommentDeleteMenuDialog commentMenuDialog,long cycleId,long beOperatedItemId,long itemOwnerId,final YuquanCallback callback){
		// Opens the menu with no click throttle and no owner check, unlike
		// showOperateDialogIfIdle.
		showOperateDialogInternal(context, commentMenuDialog, cycleId, beOperatedItemId, itemOwnerId, callback);
	}
	
	public static void showOperateDialogIfIdle(Context context, CommentDeleteMenuDialog commentMenuDialog,long cycleId,long beOperatedItemId,long itemOwnerId,final YuquanCallback callback,int type){
		// Calls within 800 ms of the last accepted click are ignored. The item's owner gets the
		// operate menu, and anyone else triggers callback.onEvent with the cycle, 1, the owner and
		// type.
		if(!isDoubleClick()){
			if(itemOwnerId==((CytanixActivity)context).application.getPlayerCode()){
				showOperateDialogInternal(context, commentMenuDialog, cycleId, beOperatedItemId, itemOwnerId, callback);
			}else{
				MessageStruct cycle = CycleDatabase.getCycle(context, cycleId);
				callback.onEvent(cycle, 1, itemOwnerId, type);
			}
		}
	}
	
	public static void showActionDialog(final Context context,final CopyMenuDialog dialog,final ViewState item,final YuquanCallback callback){
		// Each listener is given the item and the dialog. The dialog is shown only after all three
		// listeners are attached.
		dialog.setCopyListener(new ItemOptionClickListener(item, context,dialog));
		dialog.setCollectListener(new DeleteItemClickListener(item, callback,dialog));
		dialog.setReportListener(new ReportClickListener(context, item, dialog));
		dialog.show();
	}
	
	public static void showActionMenu(final Context context,final YuquanCallback callback,String key,PromptKind kind,final ViewState item){
		// Wires the prompt's checkbox to save under key, its OK button to an ActionClickListener
		// for kind, and its cancel button to a TextActionClickListener.
		final PromptDialog menu=new PromptDialog(context,kind);
		menu.setCheckListener(new PrefCheckListener(context, key));
		menu.setOkListener(new ActionClickListener(menu, kind, callback, item));
		menu.setCancelListener(new TextActionClickListener(context,key,menu));
	}
	
	public static void saveFlag(Context context, String key, boolean flag){
		// Each call opens the yuquan_sp store, saves one boolean under key and commits it.
		PreferenceStore store=new PreferenceStore(context, "yuquan_sp");
		store.saveBoolean(key, flag);
		store.commit();
	}
	
	public static void setLinkText(SpannableString content,Object object,TextView tv,SpanClickListener listener) {
		// Returns without touching the view when the view or the content is null.
		if(tv==null||content==null||"".equals(content)){
			return;
		}
		// The text is cleared first. The whole content then becomes one kind 0 span with the
		// payload {object}, and HighlightLinkMovement is set as the view's movement method.
		tv.setText("");
		SpannableString s = new SpannableString(content);
		Object userObjects[] = new Object[] { object };
		s.setSpan(new CheckableClickSpan(listener, content, 0, userObjects), 0, content.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(s);
		tv.setMovementMethod(HighlightLinkMovement.getInstance());
	}
	
	/**
	 * Builds two texts: index 0 holds the type 7 entries and index 1 holds the type 0 and 1
	 * entries. Other types are dropped. Each entry's spans carry the array {userCode, replyCode,
	 * code (as saveSubitem keys it), mainCode}.
	 */
	public static SpannableStringBuilder[] buildChatSpans(Context context,List<ForwardMessage> translations,SpanClickListener spanClickListener,HashMap<String,PlayerName> playerCache){
		
		SpannableStringBuilder result[] = new SpannableStringBuilder[2];
		result[0] = new SpannableStringBuilder();
		result[1] = new SpannableStringBuilder();
		
		int size = translations.size();
		
		for (int i = 0; i < size; i++) {
			
			ForwardMessage tl = translations.get(i);
			
			int type = tl.type;
			
			// userCode is the sender shown first in every entry. replyCode goes with replyName as
			// the second party, and both go into the one payload shared by every span of this
			// entry.
			long fobbiddenId = tl.userCode;
			long unique = tl.replyCode;
			String fobbiddenName = PlayerName.getPlayerName(context, fobbiddenId, playerCache);
					
			String name = tl.replyName;
			String chat = tl.text;
			long messageCode = CycleDatabase.subitemKey(tl);
			long groupCode = tl.mainCode;
			
			int label = tl.opt;
			
			Object object[] = new Object[] { fobbiddenId,unique,messageCode,groupCode};

			// Type 7 entries go to result[0]. A newline is added only when the next entry is also
			// type 7, so a type 7 entry followed by a type 0 or 1 gets none.
			if(type==7){
				
				SpannableString chatContent =  YuquanHelper.parseEmoji(context, chat);
				SpannableString fobbiddenString=YuquanHelper.parseEmoji(context, fobbiddenName);
				SpannableString nameString=YuquanHelper.parseEmoji(context, name);
				
				CheckableClickSpan defaultLinkSpan = new CheckableClickSpan(spanClickListener, fobbiddenString, 0, object,true);
				fobbiddenString.setSpan(defaultLinkSpan, 0, fobbiddenString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				defaultLinkSpan.setColor(0xFFFF9804);
				
				// Labels 22, 17, 9, 18 and 25 also make the reply name a kind 1 link. Label 25
				// joins the two names with 给 and the others use 送了, giving sender, joiner, target,
				// then the text.
				if(label == 22 || label == 17 || label == 9 || label == 18 || label == 25){
					CheckableClickSpan nameSpan = new CheckableClickSpan(spanClickListener, nameString, 1, object,true);
					nameString.setSpan(nameSpan, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					nameSpan.setColor(0xFFFF9804);
					result[0].append(fobbiddenString);
					if (label == 25) {
						result[0].append("给");
					} else {
						result[0].append("送了");
					}
					result[0].append(nameString);
					result[0].append(chatContent);
					if (i < size - 1 && ((translations.get(i + 1).type == 7))) {
						result[0].append("\n");
					}
					
				}else if(label == 19){
					// For label 19, 开着 and the reply name are added as plain coloured text only
					// when the name is non-empty. An empty name falls back to the sender plus the
					// text.
					if(!TextUtils.isEmpty(nameString)){
						nameString.setSpan(new ForegroundColorSpan(0xFFFF9804), 0, nameString.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						result[0].append(fobbiddenString).append("开着");
						result[0].append(nameString);
						result[0].append(chatContent);
						if (i < size - 1 && ((translations.get(i + 1).type == 7))) {
							result[0].append("\n");
						}
					}else{
						result[0].append(fobbiddenString);
						result[0].append(chatContent);
						if (i < size - 1 && ((translations.get(i + 1).type == 7))) {
							result[0].append("\n");
						}
					}
				}else{
					result[0].append(fobbiddenString);
					result[0].append(chatContent);
					//群聊信息之间加回车
					if(i<size-1&&((translations.get(i+1).type==7))){
						result[0].append("\n");
					}
				}
				
			}else if(type==1){
				
				// Type 1 is shown as sender 回复 target: text in result[1]. The leading space keeps
				// the text apart from the colon.
				SpannableString chatContent =  YuquanHelper.parseEmoji(context, " "+chat);
				SpannableString fobbiddenString=YuquanHelper.parseEmoji(context, fobbiddenName);
				CheckableClickSpan fobbiddenSpan = new CheckableClickSpan(spanClickListener, fobbiddenString, 0, object,true);
				fobbiddenString.setSpan(fobbiddenSpan, 0, 
						fobbiddenString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				SpannableString nameString=YuquanHelper.parseEmoji(context, name);
				nameString.setSpan(new CheckableClickSpan(spanClickListener, nameString, 1, object,true), 0, 
						nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// 回复 and the colon are kind 0 spans with the same payload. After the entry is
				// appended, their start and end are set to the whole entry's range, startPos to
				// endPos.
				SpannableString colon = new SpannableString("回复");
				CheckableClickSpan defaultLinkSpan = new CheckableClickSpan(spanClickListener, colon, 0, object, false);
				colon.setSpan(defaultLinkSpan, 0, colon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				defaultLinkSpan.setColor(0xFF333333);
				
				SpannableString colon2 = new SpannableString(":");
				CheckableClickSpan defaultLinkSpan2 = new CheckableClickSpan(spanClickListener, colon2, 0, object, false);
				colon2.setSpan(defaultLinkSpan2, 0, colon2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				defaultLinkSpan2.setColor(0xFF333333);
				
				result[1].append(fobbiddenString);
				// append copies the span into the builder, so getSpanStart gives the entry's start
				// offset within result[1].
				int startPos = result[1].getSpanStart(fobbiddenSpan);
				result[1].append(colon);
				result[1].append(nameString);
				result[1].append(colon2);
				
				// endPos is where the text will end once appendLinks appends it. For example, with
				// the colon ending at 10 and a 6-character text, endPos is 16.
				int endPos = result[1].getSpanEnd(defaultLinkSpan2)+chatContent.length();
				
				appendLinks(result[1], startPos, endPos, chatContent,object,spanClickListener);
				
				// A newline follows any entry that is not the last in the whole list, whatever
				// type the next entry has.
				if(i<size-1){
					result[1].append("\n");
				}
				
				defaultLinkSpan.setStart(startPos);
				defaultLinkSpan.setEnd(endPos);
				
				defaultLinkSpan2.setStart(startPos);
				defaultLinkSpan2.setEnd(endPos);
			
			}else if(type==0){
				
				// Type 0 is type 1 without a reply target: sender, colon, then text.
				SpannableString chatContent =  YuquanHelper.parseEmoji(context, " "+chat);
				SpannableString fobbiddenString=YuquanHelper.parseEmoji(context, fobbiddenName);
				CheckableClickSpan fobbiddenSpan = new CheckableClickSpan(spanClickListener, fobbiddenString, 0, object,true);
				fobbiddenString.setSpan(fobbiddenSpan, 0, fobbiddenString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				SpannableString colon = new SpannableString(":");
				CheckableClickSpan colonSpan = new CheckableClickSpan(spanClickListener, colon, 0, object, false);
				colon.setSpan(colonSpan, 0, colon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				colonSpan.setColor(0xFF333333);
				
				result[1].append(fobbiddenString);
				int startPos = result[1].getSpanStart(fobbiddenSpan);
				result[1].append(colon);
				
				int endPos = result[1].getSpanEnd(colonSpan)+chatContent.length();
				
				appendLinks(result[1], startPos, endPos, chatContent,object,spanClickListener);
				
				if(i<size-1){
					result[1].append("\n");
				}
				
				colonSpan.setStart(startPos);
				colonSpan.setEnd(endPos);
			}
		}
		return result;
	}
	
	/**
	 * Splits the text into URL matches and the plain runs between them, sets a kind 2 span on each
	 * piece, then appends the text to the builder.
	 */
	private static void appendLinks(final SpannableStringBuilder builder,int startPos,int endPos,SpannableString secondMatchString,Object[] objects,SpanClickListener listener){
		// Matches URL-like runs. A match has an optional scheme or www, then at least one
		// character that is neither CJK nor whitespace. It then needs .com, .net, .cn, .me, .tw or
		// .fr, followed by optional colons or digits and any path without CJK or spaces.
		String regex = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr)(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(secondMatchString);
		int lastSet = 0;
		while (matcher.find()) {
			if (lastSet < matcher.start()) {
				// A gap before a match gets a non-highlighted kind 2 span in the text colour,
				// carrying the whole entry's range.
				CheckableClickSpan defaultLinkSpan = new CheckableClickSpan(listener, secondMatchString, 2, objects, false);
				secondMatchString.setSpan(defaultLinkSpan, lastSet, matcher.start(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				defaultLinkSpan.setColor(0xFF333333);
				defaultLinkSpan.setStart(startPos);
				defaultLinkSpan.setEnd(endPos);
			}
			// Each match gets a highlighted kind 2 span whose own text is only the matched URL.
			CheckableClickSpan linkSpan = new CheckableClickSpan(listener, new SpannableString(matcher.group()), 2, objects,true);
			secondMatchString.setSpan(linkSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			lastSet = matcher.end();
		}
		// The tail after the last match, or the whole text when nothing matched, gets the same
		// plain span. The text is appended only after all spans are set, so the builder copies
		// them.
		if (lastSet < secondMatchString.length()) {
			CheckableClickSpan defaultLinkSpan = new CheckableClickSpan(listener, secondMatchString, 2, objects, false);
			secondMatchString.setSpan(defaultLinkSpan, lastSet, secondMatchString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			defaultLinkSpan.setColor(0xFF333333);
			defaultLinkSpan.setStart(startPos);
			defaultLinkSpan.setEnd(endPos);
		}
		builder.append(secondMatchString);
	}
	
	
	/**
	 * 加载头像
	 */
	public static void loadAvatar(BaseApplication context, long code, ImageView avatar){
		// Falls back to yuquan_ic_background when no path is known or the file is absent.
		// Otherwise the file is decoded on the calling thread.
		String l_path = AppStorage.getCycleImagePath(context, code, 0);
		if(l_path==null||"".equals(l_path)){
			avatar.setImageResource(R.drawable.yuquan_ic_background);
		}else{
			File lFile = new File(l_path);
			if(lFile.exists()){
				Bitmap lBitmap = BitmapUtils.decodeFile(l_path);
				avatar.setImageBitmap(lBitmap);
			}else{
				avatar.setImageResource(R.drawable.yuquan_ic_background);
			}
		}
	}
	
	/**
	 * 给list中添加条目
	 */
	public static void addIconItem(ArrayList<HashMap<String, Object>> l,String drawableName){
		// Null or empty names are skipped. Each added map holds the name under the key icon.
		if(!TextUtils.isEmpty(drawableName)){
			HashMap<String, Object> textMap = new HashMap<String, Object>();
			textMap.put("icon", drawableName);
			l.add(textMap);
		}
	}
	
	public static boolean isDoubleClick(){
		long time = System.currentTimeMillis();   
        long timeD = time - lastClickTime;
        // A click 1 to 799 ms after the last accepted one counts as a double click and does not
        // move lastClickTime, so taps stay blocked only until 800 ms after the accepted one. A
        // zero or negative gap is accepted.
        if (0 < timeD && timeD < 800) {  
            return true;
        }
        lastClickTime = time; 
        return false;
	}
	
	/**
	 * Reads the firstOpt byte of the Cycle row for messageCode and returns its lowest bit.
	 */
	public static byte getFirstOptFlag(final Context context, final long messageCode,int flag){
		String[] columns = new String[]{"messageCode","firstOpt"};
		String where = "messageCode = " + messageCode;
		Cursor cursor = context.getContentResolver().query(Cycles.Cycle.CONTENT_URI, columns, where, null, null);
		byte firstOpt=0;
		// firstOpt stays 0 when the cursor is null or no row matches.
		if(cursor!=null&&cursor.moveToFirst()){
			firstOpt=(byte) cursor.getInt(cursor.getColumnIndex("firstOpt"));
		}
		if(cursor!=null){
			cursor.close();
		}
		// Only bit 1 is kept, the bit updateFirstOpt sets for types 5 and 6. A stored 5 gives 1
		// and a stored 6 gives 0.
		byte luoben=(byte) (firstOpt & 1);
		return luoben;
	}
	
	public static SpannableString parseEmojiLarge(Context context, String string) {
		SpannableString spannableString;
		if (string == null) {
			return new SpannableString("");
		} else {
			spannableString = new SpannableString(string);
		}
		try {
			Pattern pattern_email = Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
			// Uses the same tag pattern as parseEmoji but passes 1.0 and 1 where parseEmoji passes
			// 0.6 and 0.
			ExpressionSpanHelper.appendExpressionSpans(true, context, spannableString, pattern_email, 0, 1.0f, 1, 0, true);
		} catch (Exception e) {
			String message = "Exception:" + e;
		}
		return spannableString;
	}
	
	private static void showOperateDialogInternal(Context context, CommentDeleteMenuDialog commentMenuDialog,long cycleId,long beOperatedItemId,long itemOwnerId,YuquanCallback callback){
		MessageStruct cycle = CycleDatabase.getCycle(context, cycleId);
		// Delete is hidden first and shown again only for the item's owner, so a reused dialog
		// never keeps an earlier visible state.
		commentMenuDialog.setDeleteVisible(View.GONE);
		if(itemOwnerId==((CytanixActivity)context).application.getPlayerCode()){
			commentMenuDialog.setDeleteVisible(View.VISIBLE);
		}
		// The dismiss listener gets the operated item id along with the callback and context.
		commentMenuDialog.setOnDismissListener(new MenuDismissListener(callback, context, beOperatedItemId));
		commentMenuDialog.showMenu(cycle,beOperatedItemId);
	}
}
