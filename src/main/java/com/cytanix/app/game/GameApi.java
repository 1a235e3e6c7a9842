/*
 * Static bridge between native game code and app services. Its native methods are implemented in
 * the loaded game library, and its static methods fetch or submit data through request helpers
 * using the shared AppCore in app. Several data methods first recover app from myNativeAcitivity
 * and run initApp when app is null; if that fails they return -4, a result with iRet -4, null or
 * 0. UI work is posted as Messages to handlers on a main looper. Poker methods share one
 * PokerDataManager, created lazily in poker.
 */
package com.cytanix.app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.game.api.EnglishApi;
import com.cytanix.app.game.api.PoolApi;
import com.cytanix.app.game.object.EngJNIRecordEnglish;
import com.cytanix.app.game.object.EngSumitWords;
import com.cytanix.app.game.object.PinyuStartResult;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.message.PinyuGameRequest;
import com.cytanix.app.message.PokerDataManager;
import com.cytanix.app.yuxi.YugeActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.appstate.AppState;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.PokerDao;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.a.BankInfo;
import com.cytanix.util.struct.player.Counter;
import com.cytanix.util.struct.player.PlayerNest;
import com.cytanix.util.struct.poker.RecordPlayerPoker;
import com.cytanix.util.struct.poker.RecordPoker;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.util.ArrayList;

public class GameApi {

	public static final int PINYUINDEX = 0;
	public static final int JIANYUINDEX = 1;
	public static final int YUZHENINDEX = 2;
	public static final int POOLINDEX = 3;
	public static final int YUBING = 4;
	public static final int COUNT = 15;

	/**
	 * Read by GameActivity.onCreate to pick screen orientation; changed through setActivityIndex.
	 */
	public static int activityIndex = PINYUINDEX;
	public static int iRet_battlefield;

	private static PokerDataManager poker;
	/**
	 * Deposit from the last getMyBank read that found a bank row; unchanged otherwise.
	 */
	public static long shengyuSum;
	/**
	 * Shared AppCore used by most service calls; filled lazily from myNativeAcitivity when null.
	 */
	public static AppCore app;
	private static String strPlayerName;

	/**
	 * Current GameActivity, set in its onCreate and cleared in onDestroy; used as the context for
	 * starting activities, toasts and broadcasts.
	 */
	public static Activity myNativeAcitivity;


	public static int changeScale(int level) {
		PinyuGameRequest request = new PinyuGameRequest(app);
		return request.setRoomState(level);
	}

	public static native void phoneHint();

	public static native void phoneHintTwo();

	/**
	 * Calls the two native hints in a fixed order, phoneHintTwo first.
	 */
	public static void phoneInform() {
		GameApi.phoneHintTwo();
		GameApi.phoneHint();
	}

	public static void go2Yuge() {
		// Skipped when no game activity is alive, since the intent needs it as context; SINGLE_TOP
		// reuses a YugeActivity already on top.
		if (myNativeAcitivity != null) {
			Intent i = new Intent(myNativeAcitivity, YugeActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myNativeAcitivity.startActivity(i);
		}
	}

	public static native void sendNumber(long num);

	/**
	 * Forwards the confirmed number to native sendNumber; PinyuSendClickListener calls this on
	 * click.
	 */
	public static void pinyuSendNum(long num) {
		GameApi.sendNumber(num);
	}

	public static void pinyuInputNum(int num) {
		// Posts to the main looper so PinyuInputHandler shows its dialog on the UI thread; num
		// travels in msg.what as the prefilled value.
		PinyuInputHandler handler = new PinyuInputHandler(app.getMainLooper());
		Message msg = handler.obtainMessage();
		msg.what = num;
		handler.sendMessage(msg);
	}

	public native static void updateScale(long num);

	public static void upScale(long num) {
		// Forwards to native only while a game activity exists.
		if (null != myNativeAcitivity) {
			GameApi.updateScale(num);
		}

	}

	public static native void sendPasteMsg(String text);

	public static void paste() {
		// The clipboard is read later on the main looper; its text reaches native through
		// sendPasteMsg, not as a return value.
		ClipboardHandler handler = new ClipboardHandler(app.getMainLooper());
		Message msg = handler.obtainMessage();
		msg.obj = app;
		msg.what = 0;
		handler.sendMessage(msg);
	}


	public static void toast(String text) {
		// Needs myNativeAcitivity non-null for its looper; the text rides in msg.obj.
		ToastHandler handler = new ToastHandler(myNativeAcitivity.getMainLooper());
		Message msg = handler.obtainMessage();
		msg.obj = text;
		handler.sendMessage(msg);
	}


	public static Object takePoker(long fishcode) {
		// Clears bits 19 to 33 of the code and keeps the rest: 0x80005 gives 5.
		long taskCode = fishcode & ~0x3fff80000L;
		// The first poker call creates the shared manager; later calls reuse it.
		if (poker == null)
			poker = new PokerDataManager(app);
		return poker.fetchYuzhenPokerForPlayer(fishcode, taskCode);
	}

	public static Object startPoker(long databaseId, byte zhu) {
		// No mask here; databaseId and zhu pass straight through.
		if (poker == null)
			poker = new PokerDataManager(app);
		return poker.fetchYuzhenPoker(databaseId, zhu);
	}

	public static int stopPoker(long fishcode) {
		// Same mask as takePoker.
		long taskCode = fishcode & ~0x3fff80000L;
		if (poker == null)
			poker = new PokerDataManager(app);
		return poker.closePoker(fishcode, taskCode);
	}

	public static int postPoker(long fishcode, byte[] userFishcode) {
		long taskCode = fishcode & ~0x3fff80000L;
		if (poker == null)
			poker = new PokerDataManager(app);
		return poker.submitPokerData(fishcode, taskCode, userFishcode);
	}

	public static int timeOutPoker(long znCode) {
		// The task code comes from znCode with the same mask as takePoker.
		long taskCode = znCode & ~0x3fff80000L;
		if (poker == null)
			poker = new PokerDataManager(app);
		return poker.discardPoker(znCode, taskCode);
	}

	public native void setYuzhenBroadcastEnv(RecordPoker poker);


	public static int sumitWords(byte kind, byte level, int first, int second, int third, short[] wordIds,
			short[] wrongIds, String text) {
		EngSumitWords sw = new EngSumitWords(kind, level, first, second, third, wordIds, wrongIds, text);
		// Lazy recovery: with no app, take the live game activity's application context as AppCore
		// and load saved state with initApp; -4 if app is still null.
		if (app == null) {
			if (myNativeAcitivity != null) {
				app = (AppCore) myNativeAcitivity.getApplicationContext();
				initApp();
			}
		}
		if (app == null) {
			return -4;
		} else {
			EnglishApi eApi = new EnglishApi(app);
			return eApi.submitWords(sw);
		}
	}

	public static int setWordCount(int i) {
		if (app == null) {
			if (myNativeAcitivity != null) {
				app = (AppCore) myNativeAcitivity.getApplicationContext();
				initApp();
			}
		}
		if (app == null) {
			return -4;
		} else {
			EnglishApi eApi = new EnglishApi(app);
			return eApi.submitCount(i);
		}
	}

	public static int setLevelNum(int level) {
		if (app == null) {
			if (myNativeAcitivity != null) {
				app = (AppCore) myNativeAcitivity.getApplicationContext();
				initApp();
			}
		}
		if (app == null) {
			return -4;
		} else {
			EnglishApi eApi = new EnglishApi(app);
			return eApi.setWordLimit(level);
		}
	}

	public static Object getWordList() {
		if (app == null) {
			if (myNativeAcitivity != null) {
				app = (AppCore) myNativeAcitivity.getApplicationContext();
				initApp();
			}
		}
		// The fallback object carries iRet -4 so the caller gets a result instead of null.
		EngJNIRecordEnglish wordList = null;
		if (app == null) {
			wordList = new EngJNIRecordEnglish();
			wordList.iRet = -4;
		} else {
			EnglishApi eApi = new EnglishApi(app);
			wordList = eApi.fetchWrongRecord();
		}
		return wordList;
	}

	public static Object getFishCookies() {
		if (app == null) {
			if (myNativeAcitivity != null) {
				app = (AppCore) myNativeAcitivity.getApplicationContext();
				initApp();
			}
		}
		EngJNIRecordEnglish fishCookies = null;
		if (app == null) {
			fishCookies = new EngJNIRecordEnglish();
			fishCookies.iRet = -4;
		} else {
			EnglishApi eApi = new EnglishApi(app);
			fishCookies = eApi.fetchRecord();
		}
		return fishCookies;
	}


	public static Object pinyuFinish(int type, int count, byte kind, String name, String text, byte[] data,
			boolean checked, long startCode, long endCode, long roomCode, byte state, byte level) {
		if (app == null) {
			if (myNativeAcitivity != null) {
				app = (AppCore) myNativeAcitivity.getApplicationContext();
				initApp();
			}
		}
		Object result = null;
		// A missing app yields null here rather than an error code.
		if (app != null) {
			PinyuGameRequest request = new PinyuGameRequest(app);
			result = request.createPinyuRoom(type, count, kind, name, text, data, startCode, endCode, roomCode, level);
		}
		return result;
	}

	public static Object pinyuStart() {
		if (app == null) {
			if (myNativeAcitivity != null) {
				app = (AppCore) myNativeAcitivity.getApplicationContext();
				initApp();
			}
		}
		PinyuStartResult result = null;
		if (app == null) {
			result = new PinyuStartResult();
			result.iRet = -4;
		} else {
			PinyuGameRequest request = new PinyuGameRequest(app);
			result = request.startPinyu();
		}
		return result;
	}

	public static Object operatePool(long code, int operation) {
		return new PoolApi(app).operatePool(code, operation);
	}

	public static Object deductFish(byte item, byte count) {
		PinyuGameRequest pinyuRequest = new PinyuGameRequest(app);
		return pinyuRequest.useLeatherItem((short) item, count);
	}


	public static void setActivityIndex(int index) {
		activityIndex = index;
	}

	public static int getActivityIndex() {
		return activityIndex;
	}

	/**
	 * Returns the game activity as Object, or null when none is registered.
	 */
	public static Object getActivity() {
		return myNativeAcitivity;
	}

	public static long getAccountNumber() {
		long accountNumber;
		// 0 when no app can be found.
		if (app != null) {
			accountNumber = app.getAccountCode();
		} else {
			if (myNativeAcitivity != null) {
				app = (AppCore) myNativeAcitivity.getApplicationContext();
				initApp();
			}
			accountNumber = app == null ? 0L : app.getAccountCode();
		}
		return accountNumber;
	}

	public static String getCaptureFilePath() {
		return AppStorage.getCaptureJpgPath();
	}

	public static String getEntityName(long code) {
		return EntityDao.getEntityDisplayName(app, code);
	}

	public static String getEntityPath(long code) {
		String path = AppStorage.getEntityPath(app, code, 0);
		// A missing image file triggers a sync request, but the path is returned at once, before
		// the file exists.
		if (!new File(path).exists()) {
			new EntitySync(app).syncEntityImage(code);
		}
		return path;
	}

	public static String getHeadThumbPath(long code) {
		String path = AppStorage.getBasePath(app, code);
		// A missing thumbnail is requested only when the player has an icon (flag 1).
		if (!new File(path).exists() && FriendDataHelper.getPlayerIconFlag((Context) app, code) == 1) {
			new PlayerSync(app).refreshHead(code, false);
		}
		return path;
	}

	public static long[] getFriendCodes() {
		ArrayList<Counter> list = new ArrayList<Counter>();
		// Copies each entry's total into the array in the helper's order; no friends gives an
		// empty array.
		FriendDataHelper.loadSortedFriends(app, list, app.getAccountCode());
		long[] codes = new long[list.size()];
		for (int i = 0; i < list.size(); i++) {
			codes[i] = list.get(i).total;
		}
		return codes;
	}

	public static String getPlayerName(long code) {
		// The nickname is also kept in strPlayerName.
		strPlayerName = FriendDataHelper.getPlayerNickname(app, code);
		return strPlayerName;
	}

	public static int getMyBank() {
		int ret = new AccountService(app).setFlagValue(4);
		// The bank row is read only when setFlagValue returns 0; shengyuSum changes only if a row
		// exists.
		if (ret == 0) {
			Cursor cursor = null;
			try {
				cursor = app.getContentResolver().query(Friends.MyBank.CONTENT_URI, null, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					BankInfo bank = new BankInfo();
					bank.deposit = cursor.getLong(cursor.getColumnIndex("iDeposit"));
					bank.credit = cursor.getLong(cursor.getColumnIndex("iCredit"));
					shengyuSum = bank.deposit;
				}
			} catch (Exception e) {
				// Query failures are swallowed; ret from setFlagValue is returned either way, and
				// the cursor is closed in finally.
				String msg = "Exception:" + e;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return ret;
	}


	public static int getPlayerNest(int val1, int val2, int val3, int multi) {
		// Sends a "SuperPoolPack" broadcast through the game activity and always returns 1;
		// myNativeAcitivity must be non-null.
		Intent intent = new Intent("SuperPoolPack");
		intent.putExtra("bQuality", val3);
		intent.putExtra("iToday", val2);
		intent.putExtra("bPoolparam", multi);
		myNativeAcitivity.sendBroadcast(intent);
		return 1;
	}

	public static int getPokerList(int bPriority) {
		if (poker == null)
			poker = new PokerDataManager(app);
		return poker.syncPokerRecords(bPriority);
	}

	public static ArrayList<RecordPoker> getRecordPoker() {
		// These two read stored records through PokerDao directly, not through the poker manager.
		return PokerDao.loadPokerInfos(app);
	}

	public static ArrayList<RecordPoker> getPokerHistoryList() {
		return PokerDao.loadPokerHistories(app);
	}

	public static Object findPokerDetail() {
		if (poker == null)
			poker = new PokerDataManager(app);
		return poker.fetchRecordPoker();
	}

	public static Object getPokerDetail(long code) {
		// Same mask as takePoker.
		long SuidBase = code & ~0x3fff80000L;
		if (poker == null)
			poker = new PokerDataManager(app);
		return poker.fetchRecordPokerByCode(code, SuidBase);
	}

	public static ArrayList<RecordPlayerPoker> getPokerGeneral(long znCode) {
		if (poker == null)
			poker = new PokerDataManager(app);
		return poker.fetchPlayerPokers(znCode);
	}

	public static byte[] getMyCard(long code, int index) {
		return PokerDao.getMyCardArray(app, code, index);
	}


	public void finishActivity() {
		// An instance method, but it finishes the shared static activity when one exists.
		if (myNativeAcitivity != null) {
			myNativeAcitivity.finish();
		}
	}

	public native void setPoolEnv(PlayerNest dto);

	public native void setYuZhenEnv();

	public native void setEnev();

	/**
	 * Copies saved account, token, server and sign settings into app, but only when queryAppState
	 * finds a saved state; app must be an CytanixApplication.
	 */
	public static void initApp() {
		AppState state = new AppState();
		if (AppStateManager.queryAppState((CytanixApplication) app, app.getPackageName(),
				state)) {
			app.setUserId(state.accountNumber);
			app.setKey(state.token);
			app.setServerAddress(state.serverIp, state.port);

			app.setAppId(state.udpPort);
			app.setSessionSecret(state.signToken);
			app.setType((byte) state.signTokenVersion);
			app.state = state.notReadFlag;
			BaseProvider.notifyChanged(app, app.getPackageName());
		}
	}

}
