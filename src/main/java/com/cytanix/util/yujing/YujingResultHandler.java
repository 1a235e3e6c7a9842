package com.cytanix.util.yujing;

import android.content.Intent;

import com.cytanix.app.shezhi.result.EntityCouponResultActivity;
import com.cytanix.app.shezhi.result.FacespotResultActivity;
import com.cytanix.app.shezhi.result.FacespotResultCardActivity;
import com.cytanix.app.shezhi.result.FacespotResultFlowerActivity;
import com.cytanix.app.shezhi.result.FacespotResultPokerActivity;
import com.cytanix.app.shezhi.result.GiftResultActivity;
import com.cytanix.app.shezhi.result.YujingCardActivity;
import com.cytanix.app.shezhi.result.YujingTextResultActivity;
import com.cytanix.app.yuba.YubaMainActivity;
import com.cytanix.app.yuqun.YuqunDetailActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.facespot.FacespotSubmit;
import com.cytanix.util.struct.facespot.FacespotSubmitParser;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

/**
 * Acts on a scanned code. The app's own codes are download links whose query is a hex TLV, field 45
 * its kind: kind 5 (a coupon, as the card's code screen writes it: 52 code, 99 serial, 4 owner, 124
 * overdue, 42 used) opens EntityCouponResultActivity, kind 3 (a gift: 344 mac, 52 giver, 103 gift,
 * 106 flag, 8 name, 37 date) opens GiftResultActivity; their fields go into the extras those screens
 * read. No code in the tree writes a facespot, so its code is chosen here: kind 2, field 18 the
 * facespot as FacespotSubmitEncoder writes it (the field FacespotSubmitter sends); its bType picks
 * the screen: 3 flowers (the bunches and kind the scan history keeps for 3), 1 and 2 the poker
 * screen (the two it shows), any other the fish screen, the card one when it names a welfare card
 * (sTicketSubCode). Kind 1 (52 the account of a person's card or find-friends code, or the code of a
 * group's card, whose kind bits are 11) opens the person's profile as the friend lists do, or the group's
 * detail screen as the group list does (the plain group detail for one not stored here, as the fish map
 * does); kind 6 (52 the club) opens the club as the club list does. Any other web address opens in
 * DownLoadActivity; ZXing's own parser tells a contact card (vCard, MECARD), shown in YujingCardActivity,
 * and plain text, shown in YujingTextResultActivity, from the rest, which is shown in a dialog. With
 * closeHost the screen that scanned (the capture screen) closes once a page opens.
 */
public final class YujingResultHandler {

	private final BaseActivity activity;
	private final boolean closeHost;

	public YujingResultHandler(BaseActivity activity, boolean closeHost) {
		this.activity = activity;
		this.closeHost = closeHost;
	}

	public void handleResult(Result result) {
		String text = result.getText().trim();
		String lower = text.toLowerCase();
		Intent intent = resultIntent(text);
		if (intent == null && (lower.startsWith("http://") || lower.startsWith("https://"))) {
			intent = new Intent(activity, DownLoadActivity.class);
			intent.putExtra("url", text);
		}
		if (intent == null) {
			ParsedResult parsed = ResultParser.parseResult(result);
			if (parsed.getType() == ParsedResultType.ADDRESSBOOK) {
				AddressBookParsedResult card = (AddressBookParsedResult) parsed;
				intent = new Intent(activity, YujingCardActivity.class);
				intent.putExtra("name", first(card.getNames()));
				intent.putExtra("company", card.getOrg() == null ? "" : card.getOrg());
				intent.putExtra("phone", first(card.getPhoneNumbers()));
				intent.putExtra("email", first(card.getEmails()));
				intent.putExtra("url", first(card.getURLs()));
			} else if (parsed.getType() == ParsedResultType.TEXT) {
				intent = new Intent(activity, YujingTextResultActivity.class);
				intent.putExtra("result", text);
			}
		}
		if (intent != null) {
			// An intent without a screen: the person's profile is already open.
			if (intent.getComponent() != null) {
				activity.startActivity(intent);
			}
			if (closeHost) {
				activity.finish();
			}
		} else {
			PromptDialog dialog = new PromptDialog(activity, 0);
			dialog.setScaledContentText(text);
			dialog.show();
		}
	}

	private static String first(String[] values) {
		return values == null || values.length == 0 ? "" : values[0];
	}

	/**
	 * The result screen of one of the app's own codes, an intent without a screen once a person's profile is open
	 * (the friend lists' navigator picks and opens it), or null for any other text.
	 */
	private Intent resultIntent(String text) {
		int query = text.indexOf("/m/download/?");
		if (query < 0) {
			return null;
		}
		String hex = text.substring(query + "/m/download/?".length());
		if (hex.length() == 0 || !hex.matches("[0-9a-fA-F]+")) {
			return null;
		}
		byte[] data = ByteUtils.hexToBytes(hex);
		TlvCodec tlv = new TlvCodec();
		tlv.setInput(data, 0, data.length);
		tlv.seekField((short) 45);
		Intent intent;
		switch (tlv.readByte()) {
		case 1:
			tlv.seekField((short) 52);
			long code = tlv.readLong();
			if (BitFields.getBits58(code) != 11) {
				YuyouNavigator.startYuyouDetail(activity, code);
				return new Intent();
			}
			Class<?> group = YuyouNavigator.getDetailClass(activity.application, code,
					QuanGroupDao.getGroupInfo(activity, code).flag);
			intent = new Intent(activity, group == null ? YuqunDetailActivity.class : group);
			intent.putExtra("groupCode", code);
			intent.putExtra("isMessage", false);
			return intent;
		case 6:
			intent = new Intent(activity, YubaMainActivity.class);
			tlv.seekField((short) 52);
			intent.putExtra("code", tlv.readLong());
			return intent;
		case 5:
			intent = new Intent(activity, EntityCouponResultActivity.class);
			tlv.seekField((short) 52);
			intent.putExtra("code", tlv.readLong());
			tlv.seekField((short) 4);
			intent.putExtra("account", tlv.readLong());
			tlv.seekField((short) 99);
			intent.putExtra("iClass", tlv.readInt());
			tlv.seekField((short) 124);
			intent.putExtra("overdue", tlv.readInt());
			tlv.seekField((short) 42);
			intent.putExtra("used", tlv.readInt());
			return intent;
		case 3:
			intent = new Intent(activity, GiftResultActivity.class);
			tlv.seekField((short) 344);
			intent.putExtra("raw", tlv.readBytes());
			tlv.seekField((short) 52);
			intent.putExtra("code", tlv.readLong());
			tlv.seekField((short) 103);
			intent.putExtra("groupCode", tlv.readLong());
			tlv.seekField((short) 106);
			intent.putExtra("flag", tlv.readInt());
			tlv.seekField((short) 8);
			intent.putExtra("info", tlv.readString());
			tlv.seekField((short) 37);
			intent.putExtra("position", tlv.readString());
			return intent;
		case 2:
			if (!tlv.seekField((short) 18)) {
				return null;
			}
			FacespotSubmit submit = new FacespotSubmit();
			new FacespotSubmitParser(tlv).parseStruct(submit);
			Class<?> screen;
			if (submit.bType == 3) {
				screen = FacespotResultFlowerActivity.class;
			} else if (submit.bType == 1 || submit.bType == 2) {
				screen = FacespotResultPokerActivity.class;
			} else if (submit.sTicketSubCode != 0) {
				screen = FacespotResultCardActivity.class;
			} else {
				screen = FacespotResultActivity.class;
			}
			intent = new Intent(activity, screen);
			intent.putExtra("info", submit);
			return intent;
		default:
			return null;
		}
	}
}
