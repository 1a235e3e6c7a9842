package com.cytanix.util.yujing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.shezhi.MingpianActivity;
import com.cytanix.app.shezhi.result.EntityCouponResultActivity;
import com.cytanix.app.shezhi.result.FacespotResultFlowerActivity;
import com.cytanix.app.shezhi.result.YujingCardActivity;
import com.cytanix.app.shezhi.result.YujingTextResultActivity;
import com.cytanix.app.yuba.YubaMainActivity;
import com.cytanix.app.yuba.detail.ClubQCodeActivity;
import com.cytanix.app.yuqun.YuqunDetailActivity;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.app.yuyou.YuyouDetailActivity;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.select.ReceiverListAdapter;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.chat.select.SelectReceiversActivity;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.facespot.FacespotSpot;
import com.cytanix.util.struct.facespot.FacespotSubmit;
import com.cytanix.util.struct.facespot.FacespotSubmitEncoder;
import com.cytanix.util.widget.utils.PromptDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import standin.LoopbackServer;

/**
 * Scan from the messages menu, through the album (no camera here): a picture without a code is reported, a picture
 * of a web address opens it and closes the scanner; a coupon's code (as the card's code screen writes it) opens the
 * coupon result with the coupon's fields, a flower facespot's code the flower result; the codes a friend's, a group's
 * and a club's card screens show open the friend's profile, the group and the club; plain text opens the text result,
 * which copies and forwards it, and a vCard the card result, which adds the contact.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	private static File picture(Context a, String name, String text) throws Exception {
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				image.setRGB(x, y, 0xffffff);
			}
		}
		if (text != null) {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
			for (int y = 0; y < 200; y++) {
				for (int x = 0; x < 200; x++) {
					if (matrix.get(x, y)) {
						image.setRGB(50 + x, 50 + y, 0);
					}
				}
			}
		}
		File file = new File(a.getCacheDir(), name);
		ImageIO.write(image, "png", file);
		return file;
	}

	private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void albumPictureIsDecodedAndItsAddressOpened() throws Exception {
		// phone on silent: no beep player
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
		scan.findViewById(ViewIds.headerRight).performClick();
		ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals(982, album.requestCode);

		shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());

		String blank = picture(scan, "blank.png", null).getPath();
		shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", blank));
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog failed = ShadowDialog.getLatestDialog();
		assertEquals("解析失败", ((PromptDialog) failed).getContentView().getText().toString());
		failed.dismiss();

		String qr = picture(scan, "qr.png", "http://127.0.0.1/card/42").getPath();
		shadowOf(scan).receiveResult(album.intent, 982, new Intent().putExtra("filePath", qr));
		await(() -> scan.isFinishing());
		Intent open = shadowOf(scan).getNextStartedActivity();
		assertEquals(DownLoadActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://127.0.0.1/card/42", open.getStringExtra("url"));
		assertTrue(scan.isFinishing());
	}

	/** Scans a picture of text through the album and returns the screen the scanner opened. */
	private static Intent scanned(String text) throws Exception {
		return scannedPicture(picture(RuntimeEnvironment.getApplication(), "code.png", text).getPath());
	}

	private static Intent scannedPicture(String path) throws Exception {
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
		scan.findViewById(ViewIds.headerRight).performClick();
		ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
		shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", path));
		await(() -> scan.isFinishing());
		return shadowOf(scan).getNextStartedActivity();
	}

	/** The code a card screen (MingpianActivity, ClubQCodeActivity) shows, on the card's white ground, as a picture. */
	private static String cardPicture(Activity card) throws Exception {
		Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_bg_qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			// as shown on the card's white ground (MingpianActivityTest reads it so)
			int a = Color.alpha(pixels[i]);
			pixels[i] = Color.rgb(255 - a * (255 - Color.red(pixels[i])) / 255, 255 - a * (255 - Color.green(pixels[i])) / 255,
					255 - a * (255 - Color.blue(pixels[i])) / 255);
		}
		Bitmap shown = Bitmap.createBitmap(pixels, code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
		File file = new File(card.getCacheDir(), "card.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shown.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** Signed in; what the screens request stays on loopback. */
	private static CytanixApplication signedIn(long account) {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";
		app.setUserId(account);
		return app;
	}

	private static void friend(CytanixApplication app, long code) {
		app.getContentResolver().delete(Friends.RecordFriend.CONTENT_URI, "lCode=" + code, null);
		ContentValues friend = new ContentValues();
		friend.put("lCode", code);
		friend.put("strNote", "小鱼");
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		friend.put("bAction", 0);
		app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
	}

	private static String appCode(TlvCodec tlv) {
		return "http://download.example/m/download/?" + ByteUtils.bytesToHex(tlv.buffer, tlv.bufLen, 0);
	}

	@Test
	public void couponCodeOpensTheCouponResult() throws Exception {
		TlvCodec tlv = new TlvCodec();
		tlv.reset();
		tlv.writeByteField((short) 45, (byte) 5);
		tlv.writeEmptyLong((short) 52, 7801L);
		tlv.writeEmptyInt((short) 99, 3);
		tlv.writeEmptyLong((short) 4, 12347801L);
		tlv.writeEmptyInt((short) 124, 0);
		tlv.writeEmptyInt((short) 42, 0);
		Intent open = scanned(appCode(tlv));
		assertEquals(EntityCouponResultActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(7801L, open.getLongExtra("code", 0));
		assertEquals(12347801L, open.getLongExtra("account", 0));
		assertEquals(3, open.getIntExtra("iClass", 0));
	}

	@Test
	public void flowerFacespotCodeOpensTheFlowerResult() throws Exception {
		FacespotSubmit submit = new FacespotSubmit();
		submit.lEntityCode = 7802L;
		submit.bType = 3;
		submit.spot = new FacespotSpot();
		submit.spot.bPoker = 1;
		submit.spot.bPerson = 2;
		submit.spotArray = new byte[24];
		byte[] data = new FacespotSubmitEncoder().encode(submit);
		TlvCodec tlv = new TlvCodec();
		tlv.reset();
		tlv.writeByteField((short) 45, (byte) 2);
		tlv.writeField((short) 18, data, 0, data.length);
		Intent open = scanned(appCode(tlv));
		FacespotResultFlowerActivity flower = Robolectric.buildActivity(FacespotResultFlowerActivity.class, open).setup().get();
		assertEquals("收到2束玫瑰花，可获得花鱼2000g!", ((TextView) flower.findViewById(R.id.tv_get)).getText().toString());
	}

	@Test
	public void friendsCardOpensTheFriendsProfile() throws Exception {
		// The friend shows his card on his phone.
		CytanixApplication app = signedIn(2468L);
		String card = cardPicture(Robolectric.buildActivity(MingpianActivity.class, new Intent()).setup().get());
		signedIn(1357L);
		friend(app, 2468L);
		Intent open = scannedPicture(card);
		assertEquals(YuyouDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2468L, open.getLongExtra("account", 0));
	}

	@Test
	public void groupsCardOpensTheGroup() throws Exception {
		CytanixApplication app = signedIn(1357L);
		long code = BitFields.withBits58(7401L, 11);
		app.getContentResolver().delete(QuanChats.RecordGroup.CONTENT_URI, "lCode=" + code, null);
		ContentValues group = new ContentValues();
		group.put("lCode", code);
		group.put("strName", "周末钓友");
		group.put("bType", 1);
		group.put("lCreateCode", 1357L);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, group);
		// As the group's detail page opens the card: the group and its creator.
		String card = cardPicture(Robolectric.buildActivity(MingpianActivity.class,
				new Intent().putExtra("groupCode", code).putExtra("code", 1357L)).setup().get());
		Intent open = scannedPicture(card);
		assertEquals(YuqunDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(code, open.getLongExtra("groupCode", 0));
	}

	@Test
	public void clubsCardOpensTheClub() throws Exception {
		CytanixApplication app = signedIn(1357L);
		// As the club list opens a club, whose detail page opens its card.
		app.setClubCode(8801L);
		String card = cardPicture(Robolectric.buildActivity(ClubQCodeActivity.class, new Intent()).setup().get());
		app.setClubCode(0);
		Intent open = scannedPicture(card);
		assertEquals(YubaMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(8801L, open.getLongExtra("code", 0));
	}

	private static int top(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return at[1];
	}

	@Test
	public void plainTextIsCopiedAndForwardedToAFriend() throws Exception {
		CytanixApplication app = signedIn(1357L);
		friend(app, 2468L);
		YujingTextResultActivity screen = Robolectric.buildActivity(YujingTextResultActivity.class,
				scanned("Lake at seven on Saturday")).setup().get();
		TextView content = (TextView) screen.findViewById(R.id.tv_content);
		assertEquals("Lake at seven on Saturday", content.getText().toString());

		content.performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.tv_menu_first).performClick();
		assertEquals("Lake at seven on Saturday", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertTrue(!menu.isShowing());

		content.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_second).performClick();
		SelectReceiversActivity picker = Robolectric.buildActivity(SelectReceiversActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView friends = (ListView) picker.findViewById(ViewIds.lv_receivers);
		ReceiverListAdapter rows = (ReceiverListAdapter) friends.getAdapter();
		int[] row = { -1 };
		await(() -> {
			for (int p = 0; p < rows.getCount(); p++) {
				if ("2468".equals(rows.getCode(p))) {
					row[0] = p;
				}
			}
			return row[0] >= 0;
		});
		// the list opens on a letter header, one line of it high
		PersonChatActivityTest.await(() -> friends.getChildCount() > 0);
		View header = friends.getChildAt(0);
		assertTrue(header.getHeight() < 2 * header.findViewById(ViewIds.letter_text).getHeight());
		// the friend, with a note and no nickname of its own, is listed and asked about by the note; under the title,
		// his row one line (head, name and box side by side) in the list's room, where a finger on it picks him
		friends.setSelection(row[0]);	// other tests' friends may stand above him
		PersonChatActivityTest.await(() -> friends.getChildAt(row[0] - friends.getFirstVisiblePosition()) != null);
		View shown = friends.getChildAt(row[0] - friends.getFirstVisiblePosition());
		TextView name = (TextView) shown.findViewById(ViewIds.name_text);
		assertEquals("小鱼", name.getText().toString());
		assertTrue(top(picker.findViewById(ViewIds.tv_title)) < top(friends));
		assertTrue(shown.findViewById(ViewIds.avatar).getRight() <= name.getLeft()
				&& name.getRight() <= shown.findViewById(ViewIds.check_box).getLeft() && shown.getHeight() < friends.getHeight() / 2);
		assertTrue(SelectReTransmitActivityTest.fingerOn(picker.getWindow(), shown));
		TextView confirm = (TextView) picker.findViewById(ViewIds.btn_confirm);
		PersonChatActivityTest.await(() -> !"确定(0)".equals(confirm.getText().toString()));
		assertEquals("确定(1)", confirm.getText().toString());
		assertTrue(((CheckBox) friends.getChildAt(row[0] - friends.getFirstVisiblePosition()).findViewById(ViewIds.check_box)).isChecked());
		confirm.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog question = ShadowDialog.getLatestDialog();
		assertEquals("小鱼", ((TextView) question.findViewById(ViewIds.content)).getText().toString());
		question.findViewById(ViewIds.confirm).performClick();
		Intent chat = shadowOf(picker).getNextStartedActivity();
		assertEquals(PersonChatActivity.class.getName(), chat.getComponent().getClassName());
		ChatParams params = (ChatParams) chat.getSerializableExtra("ChatParams");
		assertEquals(2468L, params.lSenderCode);
		assertEquals("Lake at seven on Saturday", params.obj);
	}

	/** Forwarded to two friends (accounts on the stand-in): a room is made with both, its group chat opens and the text goes there. */
	@Test
	public void plainTextForwardedToTwoFriendsGoesToANewRoom() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			long me = server.code("+8613800000031");
			CytanixApplication app = signedIn(me);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			long[] picked = {server.code("+8613800000032"), server.code("+8613800000033")};
			friend(app, picked[0]);
			friend(app, picked[1]);
			YujingTextResultActivity screen = Robolectric.buildActivity(YujingTextResultActivity.class,
					scanned("Pond at six")).setup().get();
			screen.findViewById(R.id.tv_content).performLongClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_second).performClick();
			SelectReceiversActivity picker = Robolectric.buildActivity(SelectReceiversActivity.class,
					shadowOf(screen).getNextStartedActivity()).setup().get();
			ListView friends = (ListView) picker.findViewById(ViewIds.lv_receivers);
			ReceiverListAdapter rows = (ReceiverListAdapter) friends.getAdapter();
			java.util.List<Integer> ticks = new java.util.ArrayList<Integer>();
			await(() -> {
				ticks.clear();
				for (int p = 0; p < rows.getCount(); p++) {
					if ((picked[0] + "").equals(rows.getCode(p)) || (picked[1] + "").equals(rows.getCode(p))) {
						ticks.add(p);
					}
				}
				return ticks.size() == 2;
			});
			for (int p : ticks) {
				shadowOf(friends).performItemClick(p);
			}
			picker.findViewById(ViewIds.btn_confirm).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm).performClick();
			Intent[] open = {null};
			PersonChatActivityTest.await(() -> (open[0] = shadowOf(screen).getNextStartedActivity()) != null
					&& GroupChatsActivity.class.getName().equals(open[0].getComponent().getClassName()));
			assertEquals(1, server.rooms.size());
			long room = server.rooms.get(0);
			assertEquals(room, ((ChatParams) open[0].getSerializableExtra("ChatParams")).lGroup);
			assertEquals(java.util.Arrays.asList(me, picked[0], picked[1]), QuanGroupDao.getMemberCodeList(app, room));
			ActivityController<GroupChatsActivity> chat = Robolectric.buildActivity(GroupChatsActivity.class, open[0]).setup();
			PersonChatActivityTest.await(() -> server.texts.contains("Pond at six"));
			chat.close();	// left open, a chat's late work reaches the next test
			assertEquals(room, (long) server.textReceivers.get(server.texts.indexOf("Pond at six")));
		} finally {
			server.stop();
		}
	}

	@Test
	public void vCardShowsItsFieldsAndAddsTheContact() throws Exception {
		signedIn(1357L);
		Intent open = scanned("BEGIN:VCARD\nVERSION:3.0\nN:Wang;Xiaoyu\nFN:Xiaoyu Wang\nORG:Tackle Shop\nTEL:13800000002\n"
				+ "EMAIL:fish@shop.example\nURL:http://shop.example\nEND:VCARD");
		YujingCardActivity card = Robolectric.buildActivity(YujingCardActivity.class, open).setup().get();
		assertEquals("Xiaoyu Wang", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("Tackle Shop", ((TextView) card.findViewById(R.id.tv_company)).getText().toString());
		assertEquals("13800000002", ((TextView) card.findViewById(R.id.tv_phone)).getText().toString());
		assertEquals("fish@shop.example", ((TextView) card.findViewById(R.id.tv_email)).getText().toString());

		card.findViewById(R.id.btn_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_first).performClick();
		Intent insert = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, insert.getAction());
		assertEquals("Xiaoyu Wang", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("13800000002", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}
}
