/*
 * Hosts the main tabbed screen and its startup work. onCreate queues numbered operations through
 * startNetaOperation and loaders through startNet. netaOperation does the work for each code, and
 * netaOperationRet counts completions of the codes listed in pendingRequests until pendingCount is
 * reached, then starts MainBaseThread. Tab badge state is a bitmask in application.state that
 * updateTabState recomputes one bit at a time and onDestroy persists. Child-screen results are
 * routed by request code to the current page of MainSimpleFragment. A broadcast receiver and a
 * repeating alarm are set up in onCreate and released in onDestroy.
 */
package com.cytanix.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.cytanix.app.game.GameApi;
import com.cytanix.app.login.LoginActivity;
import com.cytanix.app.message.AccountRequest;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.message.ResourceSync;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.shezhi.addressbook.AddressBookMatcher;
import com.cytanix.app.update.UpdateUtils;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuchao.YuchaoFragment;
import com.cytanix.app.yuquan.fragment.YuquanFragment;
import com.cytanix.app.yuxi.YuxiMasterFragment;
import com.cytanix.app.yuxin.YuxinFragment;
import com.cytanix.app.yuzai.YuzaiFragment;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.image.AppUtils;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.ApkInfoProvider;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.download.face.FaceDownloader;
import com.cytanix.util.parcel.ParcelBaseParam;
import com.cytanix.util.provider.tables.ApkService;
import com.cytanix.util.provider.tables.PersonChats;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.provider.tables.Transmit;
import com.cytanix.util.struct.item.ItemInfo;
import com.cytanix.util.struct.stats.FaceInfo;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.struct.report.Product;
import com.cytanix.util.struct.a.Flags;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouMgr;

import net.core.log.Tracer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited application field and the startNetaOperation/startNet helpers for all
 * background work.
 */
public class MainBaseActivity extends CytanixActivity {

	/**
	 * Raised by startServiceWithParam; once it is set, every onResume checks that the service
	 * process is still running.
	 */
	boolean needServiceCheck = false;
	/**
	 * Raised by operation 22 when the application is ready but the screen has not resumed yet, in
	 * place of syncing the address book.
	 */
	boolean needReload = false;
    /**
     * Read by operation 22 to choose between deferring the address-book work and doing it at once.
     */
    boolean hasResumed = false;
	
	private View rootView;
    private FragmentManager fragmentManager;
    /**
     * Created in onCreate; onActivityResult and updateTabState reach the visible tab page through
     * it.
     */
    private MainSimpleFragment mainFragment;
    
	/**
	 * Built on the first MENU press, then reused; onDestroy dismisses it and drops the reference.
	 */
	PromptDialog exitDialog;
	
	/**
	 * 等待操作数目
	 */
	private int pendingCount;
	/**
	 * 已完成操作数目
	 */
	private int finishedCount;
	
	/**
	 * 未下载的资源数量
	 */
	private int updateCount;
	
	/**
	 * 本地和网络运算项目列表
	 */
	private List<Integer> pendingRequests;
	/**
	 * 广播接收器
	 */
	private MainActionReceiver stateReceiver;
	/**
	 * 返回结果中带回的Code
	 */
	private long pendingCode;
	
	
	/**
	 * Bound to the looper of the thread that constructs the activity; it receives message 1 from
	 * operation 22 and the delayed MainBaseRunnable from onCreate.
	 */
	private Handler handler = new MainBaseHandler(Looper.myLooper(), this);

	/*
	 * 通知鱼宅页面处理onActivityResult
	 */
	private boolean forwardResultToYuzai(int requestCode, int resultCode, Intent data) {
        // Returns true only when the current tab page is a YuzaiFragment and the result was handed
        // to it; the callers in onActivityResult ignore the return value.
        if (mainFragment != null) {
            Fragment currentFrag = mainFragment.getCurrentFragment();
            if (currentFrag != null && currentFrag instanceof YuzaiFragment) {
                ((YuzaiFragment) currentFrag).onActivityResult(requestCode, resultCode, data);
                return true;
            }
        }
        return false;
    }

	/**
	 * Re-evaluates every tab whose bit is set in the application's reply code.
	 */
	void refreshTabStates() {
		// Bit i of state marks tab i as pending; each set bit is re-checked, e.g. flags 0b110
		// re-checks tabs 1 and 2.
		int flags = application.state;
		// The flags are read once before the loop, so bits that updateTabState sets or clears
		// during the loop don't change which tabs are visited.
		for (int i = 0; i < 32; i++) {
			// Shift binds tighter than &, so this is (flags >> i) & 1; for i = 31 the arithmetic
			// shift of a negative value still leaves 1 in the low bit.
			if ((flags >> i & 1) == 1) {
				updateTabState(i);
			}
		}
	}

	/**
	 * Hands the current session parameters to the application under code 65534.
	 */
	void startServiceWithParam() {
		// From here on onResume restarts the service process whenever it finds that process not
		// running.
		needServiceCheck = true;
		ParcelBaseParam param = new ParcelBaseParam();
		param.setSessionId(application.getAccountCode());
		param.setAccount(application.getAccount());
		param.setAccount(application.getServerIp());
		param.setMode(application.getServerPort());
		// the heartbeat port and the server address, as the login's 65534 hands them on
		param.setFlags(application.getAppId());
		param.setToken(application.testIp);
		// The level is 1 while the application is online and 0 otherwise.
		param.setLevel(!application.online ? (byte) 0 : (byte) 1);
		// Both lengths match the 16-byte buffers attached below.
		param.setDataLength(16);
		param.setExtraLength(16);
		param.setCode(application.getMode());
		byte[] key = new byte[16];
		// Only the first 16 bytes are copied, so the key and the session secret must each hold 16
		// bytes or arraycopy throws. The copies keep the param from sharing the application's
		// arrays.
		System.arraycopy(application.getKey(), 0, key, 0, 16);
		param.setData(key);
		byte[] iv = new byte[16];
		System.arraycopy(application.getSessionSecret(), 0, iv, 0, 16);
		param.setExtra(iv);
		application.sendRequest(65534, param);
	}
	
	// 开启心跳。
    final void scheduleAlarm() {
    	AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent("com.cytanix.app.alarm");
        // Request code 0 and no flags; cancelAlarm builds an equal PendingIntent (same action,
        // same code) so that the system can match and cancel this alarm.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        // RTC does not wake the device. The first broadcast is due at once, then about every
        // 120000 ms (2 * 60 * 1000); inexact timing lets the system batch it. The action is in
        // stateReceiver's filter.
        am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), 2 * 60 * 1000, pi);
    }
    
    final void cancelAlarm() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent("com.cytanix.app.alarm");
        // Must equal the intent used in scheduleAlarm, or cancel finds nothing to remove.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        am.cancel(pi);
    }

    /**
     * Forced upgrade (server result 65524): runs the given startup operation, e.g. 131089, whose
     * update check opens the forced update screen when resources are outdated.
     */
    final void handleForcedUpgrade(int showLoad, int op) {
        // The code is boxed so netaOperation receives an Integer. It is not added to
        // pendingRequests, so its completion doesn't count toward pendingCount.
        startNetaOperation(showLoad, Integer.valueOf(op));
    }

    /**
     * Does nothing until onCreate has created mainFragment.
     */
    public final void refreshMainFragment() {
        if (mainFragment != null) {
            mainFragment.refresh();
        }
    }
	
	/**
	 * 状态设置
	 * 
	 */
	public final void updateTabState(int tabIndex) {
		// True sets bit tabIndex in application.state and false clears it. Every path that can't
		// evaluate the tab (main fragment not shown, unknown index) leaves the bit set, so
		// refreshTabStates checks that tab again.
		boolean checkFlag = false;

		// Only the first fragment registered with the manager is inspected; the tabs are evaluated
		// only when it is the MainSimpleFragment.
		Fragment currentFragement = fragmentManager.getFragments().get(0);
		if (!(currentFragement instanceof MainSimpleFragment) || mainFragment == null) {
			checkFlag = true;
		} else { 
			// Tab indexes map to prompt slots as 1→0, 2→1, 3→4 and 4/5→2; tab 6 refreshes the lock
			// icons instead of a prompt.
			switch (tabIndex)
			{
				// 设置消息通知
			case 1:
				if (!(currentFragement instanceof MainSimpleFragment) || mainFragment == null) {
					checkFlag = true;
				} else {
					// With 3 unread, prompt 0 is shown and bit 1 stays set. With 0 unread, the
					// prompt is hidden and bit 1 is cleared, so a state of 0b110 becomes 0b100.
					int count = YuxinListHelper.sumWaitRead(application);
					if (count > 0) {
						checkFlag = true;
					} else {
						checkFlag = false;
					}
					mainFragment.updateNewMsgPrompt(0, checkFlag);
				}

				break;
				// 设置聊天室通知
			case 2:
				if (!(currentFragement instanceof MainSimpleFragment) || mainFragment == null) {
					checkFlag = true;
				} else {
					// The chat-room prompt is always shown, and bit 2 always stays set.
					checkFlag = true;
					mainFragment.updateNewMsgPrompt(1, checkFlag);
				}

				break;
				// 设置工作流通知
			case 3:
				if (!(currentFragement instanceof MainSimpleFragment) || mainFragment == null) {
					checkFlag = true;
				} else {
					// The workflow prompt and bit 3 follow whether the fish type count is above
					// zero.
					if (FishDataAccess.getMyFishType(application) > 0) {
						checkFlag = true;
					} else {
						checkFlag = false;
					}
					mainFragment.updateNewMsgPrompt(4, checkFlag);
				}
				break;
			case 4:
			case 5:
				if (!(currentFragement instanceof MainSimpleFragment) || mainFragment == null) {
					checkFlag = true;
				} else {
					// This local updateCount shadows the field that checkAppUpdates sets, and the
					// field is left unchanged. Resources in state 0 are counted first; the unread
					// recommendations are consulted only when there are none.
					int updateCount = DownloadDao.countResourcesByState(application, 0);
					if (updateCount > 0) {
						checkFlag = true;
					} else {
						updateCount = ContactDao.getRecommendUnreadCount(application);
						if (updateCount > 0) {
							checkFlag = true;
						} else {
							checkFlag = false;
						}
					}
					mainFragment.updateNewMsgPrompt(2, checkFlag);
				}
				break;
			case 6:
				if (mainFragment != null) {
					mainFragment.updateLockIcons();
				}
				// Tab 6 never clears its bit.
				checkFlag = true;
				break;
			default:
				checkFlag = true;
				break;
			}
			
		}
		if (checkFlag) {
			// For tabIndex 2, a state of 0b001 becomes 0b101. Java uses only the low five bits of
			// a shift count, so index 32 would address bit 0.
			application.state = application.state | 1 << tabIndex;
		} else {
			// For tabIndex 1, a state of 0b111 becomes 0b111 & ~0b010 = 0b101.
			application.state = application.state & (~(1 << tabIndex));
		}

	}

    /**
     * Returns the code that onActivityResult stored for request 808 and resets it to 0, so a
     * second call returns 0 until a new result arrives.
     */
    public final long takePendingCode() {
        long code;
        if (pendingCode != 0) {
            code = pendingCode;
            pendingCode = 0;
        } else {
            code = pendingCode;
        }
        return code;
    }
	
	@Override
	protected Object netaOperation(Object object) {
		if (YuyouMgr.isIntParam(object, 22)) {
			AccountService accountService = new AccountService((CytanixApplication) application);
			// Code 22. A result of 0 is treated as success by the checks below.
			int result = accountService.setFlagValue(4110);
			// 成功
			if (result == 0 && application.ready) {
				// Message 1 reaches MainBaseHandler only on success while the application is
				// ready.
				handler.sendEmptyMessage(1);
			}
			
			if (application.ready) {
				// Before the first resume, the address-book work is deferred by raising
				// needReload.
				if (!hasResumed) {
					needReload = true;
				}
				if (hasResumed) {
					// When resumed and the MODE_0 bit of the friend attributes is 1, contacts are
					// reset and resynced, and slot 87 gets the current time.
					if (Flags.getBit(FriendDataHelper.getAttrib(application), Flags.MODE_0) == 1) {
						AddressBookMatcher matcher = new AddressBookMatcher(application);
						matcher.resetAndSync();
						// Slot 87 holds the last address-book sync in seconds, computed from
						// milliseconds divided by 1000.
						SettingsStore.saveLastTime((Context) application, 87,
								(int) (System.currentTimeMillis() / 1000));
					}
				}
			} else {

				// When not ready, the sync runs at most once per calendar day and only after a
				// successful flag call. MODE_0 chooses resetAndSync; otherwise syncAll runs.
				boolean updatedToday = ByteUtils.isSameDayAsSeconds(SettingsStore.getLastTime(application, 87L));
				if(!updatedToday && result == 0) {
					AddressBookMatcher matcher = new AddressBookMatcher(application);
					if(Flags.getBit(FriendDataHelper.getAttrib(application), Flags.MODE_0) == 1) {
						matcher.resetAndSync();
					} else {
						matcher.syncAll();
					}
					SettingsStore.saveLastTime((Context) application, 87, (int) (System.currentTimeMillis() / 1000));
				}
			}
		} else if (object.hashCode() == 134578187) {
			// Code 134578187 deletes the group records flagged for deletion and then reloads the
			// rooms.
			ContentResolver resolver = application.getContentResolver();
			StringBuffer where = new StringBuffer();
			where.append("deleteFlag=").append(3);
			resolver.delete(QuanChats.RecordGroup.CONTENT_URI, where.toString(), null);
			new RoomSyncer(application).loadRooms(0, true);
		} else if (object.hashCode() == 131092) {
			// Code 131092 applies the resource config before the update check; code 131089 runs
			// only the check.
			new ResourceSync(application).applyConfig();
			checkAppUpdates();
		} else if (YuyouMgr.isIntParam(object, 31)) {
			Tracer.mark('a');
			AccountService accountService = new AccountService(application);
			// Code 31 calls setNickName with 0 and a null name.
			accountService.setNickName(0, (String) null);
		} else if (YuyouMgr.isIntParam(object, 26)){
			// Code 26 sends an empty AccountInfo as the profile and refreshes the cycle head for
			// the current account code.
			AccountInfo settings = new AccountInfo();
			new AccountService((CytanixApplication) application).updateProfile(0, settings, null, null);
			YuquanMessenger YuquanMessenger = new YuquanMessenger((CytanixApplication) application);
			YuquanMessenger.refreshCycleHead(application.getAccountCode());
		} else if (object.hashCode() == 131089) {
		    checkAppUpdates();
		} else if (object.hashCode() == 786433) {
			// Code 786433 deletes the local pods first, then reloads the player status and the pod
			// records.
			FishDataAccess.deleteAllPods(application);
			new PoolSync(application).loadPlayerStatus(new LunchInfo());
			new PoolSync(application).loadPodRecords();
		} else if (object.hashCode() == 557070) {
			// Code 557070 syncs fish names with an empty product list; onCreate queues it only
			// while slot 166 is 0.
			new FishOperation(application).syncFishNames(new ArrayList<Product>());
		} else if (object.hashCode() == 134643716) {
			// Code 134643716 sets the account flag to 0 and then runs a full address-book sync.
			AccountRequest accountRequest = new AccountRequest(application);
			accountRequest.setFlag(0);
			AddressBookMatcher matcher = new AddressBookMatcher(application);
			matcher.syncAll();
		} else if (YuyouMgr.isIntParam(object, 900)) {
			// Code 900 resets and resyncs the address book; code 901 runs syncAll.
			AddressBookMatcher matcher = new AddressBookMatcher(application);
			matcher.resetAndSync();
		} else if (YuyouMgr.isIntParam(object, 901)) {
			AddressBookMatcher matcher = new AddressBookMatcher(application);
			matcher.syncAll();
		}
		else if (YuyouMgr.isIntParam(object, 999)) {
			// Code 999 is the daily cleanup, and it starts by resetting slot 130 to 0.
			SettingsStore.saveLastTime((Context) application, 130, 0);

			ContentResolver resolver = application.getContentResolver();
			StringBuilder builder = new StringBuilder();
			// Yields "_id in (select _id from RecordAck order by time desc limit 6000,-1)". In
			// SQLite an offset of 6000 with a count of -1 selects every row after the newest 6000.
			// With 6500 rows, the 500 oldest are deleted.
			builder.append("_id in (");
			builder.append("select _id from ");
			builder.append("RecordAck");
			builder.append(" order by ");
			builder.append("time desc");
			builder.append(" limit ");
			builder.append(6000);
			builder.append(",-1)");
			resolver.delete(Transmit.RecordAck.CONTENT_URI, builder.toString(), null);//删除迅通条数
			
            CycleDatabase.cleanExpired(application, 3000, 1000);

            // 单聊记录只保留3000条
            ContentResolver chatResolver = application.getContentResolver();
            // With 3200 personal chat rows, the overflow is 200 and 200 messages are deleted; at
            // 3000 rows or fewer nothing is deleted.
            int overflow = ContentQuery.queryCount(chatResolver, PersonChats.PersonChat.CONTENT_URI, null) - 3000;
            if (overflow > 0) {
                ChatMessageDao.deleteChatMessages(application, chatResolver, overflow, PersonChats.PersonChat.CONTENT_URI, null);
            }

            QuanGroupDao.deleteExcessChatInfo((Context) application, 1000);
			// Stamping slot 96 makes onCreate skip code 999 until the next day.
			SettingsStore.saveLastTime((Context) application, 96, (int)(System.currentTimeMillis() / 1000));
		}
		return 0;
	}
	
	@Override
	protected void netaOperationRet(int op, Object param, Object result) {
		if (param != null){
			// indexOf compares by equals, so any Integer with the same value as a listed code is
			// counted.
			int index = pendingRequests.indexOf((Integer)param);
			if (index >= 0) {
				finishedCount++;
			}
		}
		
		// Once the counted completions equal pendingCount, the counter resets and MainBaseThread
		// starts. On the nav path pendingCount stays 0, so the first completion of any operation
		// starts the thread. pendingCount then moves to -1, and finishedCount, which only counts
		// up from 0, can no longer match.
		if (finishedCount == pendingCount) {
			finishedCount = 0;
			MainBaseThread mainBaseThread = new MainBaseThread(this);
			mainBaseThread.start();
			if (pendingCount == 0) {
				pendingCount = -1;
			}
		}
		
	}

	
	/**
	 * 检查资源更新
	 */
	private void checkAppUpdates() {
		FaceDownloader faceDownloader = new FaceDownloader();
		
		// 拉取资源信息
		SparseArray<FaceInfo> faces = new SparseArray<FaceInfo>();
		// syncVersions fills faces keyed by int. A nonzero return or an empty result ends the
		// check without any broadcast.
		int sync = new ResourceSync(application).syncVersions(faces);
        if (sync != 0 || faces.size() == 0) {
            return;
        }

		ArrayList<FaceInfo> fileList = UpdateUtils.collectUpdates(application, faces);
		
		if (fileList != null && fileList.size() > 0) {
			// 提交下载状态
			for (int i = 0; i < fileList.size(); i++) {
				// Each collected resource is submitted on its own ResourceSync.
				new ResourceSync(application).applyFaceResource(fileList.get(i));
			}

			DownloadDao.deleteInvalidResources(application);

			// 标识更新信息
			updateCount = fileList.size();
			String title = "" + updateCount;
			Intent startfrommain = new Intent();
			// The action is in this activity's own receiver filter, so MainActionReceiver gets it.
			// Type 1 marks new downloads, and isForce is added only when outdated resources
			// remain.
			startfrommain.setAction("com.cytanix.app.main");
			startfrommain.putExtra("type", 1);
			if (DownloadDao.countOutdatedResources(application)) {
				startfrommain.putExtra("isForce", 1);
			}
			startfrommain.putExtra("index", 4);
			application.sendBroadcast(startfrommain);
		} else if (DownloadDao.countOutdatedResources(application)) {
			Intent startfrommain = new Intent();
			startfrommain.setAction("com.cytanix.app.main");
			startfrommain.putExtra("type", 0);
			startfrommain.putExtra("isForce", 1);
			startfrommain.putExtra("index", 4);
			application.sendBroadcast(startfrommain);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request 101 with RESULT_OK reloads the current page.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			if (mainFragment != null) {
			    mainFragment.postPageReload();
			}
		} else if (requestCode == 701 && resultCode == 803) {

			// Result 803 on request 701 clears the saved app state, closes this screen and opens
			// LoginActivity.
			AppStateManager.clearAppState(getApplicationContext(), getPackageName());
			finish();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);

		} else if (requestCode == 701 && resultCode == 813) {
			AppStateManager.killProcessWithoutResume(application, getPackageName());
		} else if (requestCode == 808 && resultCode == 808) {

			if (mainFragment != null && data != null) {
                // The code is kept for takePendingCode, and the page refreshes only when the code
                // is nonzero. A null data leaves the earlier code in place.
                pendingCode = data.getLongExtra("code", 0);
                if (pendingCode != 0) {
                    mainFragment.postPageRefresh();
                }
			}

		} else if (requestCode == 908 && resultCode == 908) {
		    forwardResultToYuzai(requestCode, resultCode, data);
		} else if (requestCode == 915 && resultCode == 915) {
            forwardResultToYuzai(requestCode, resultCode, data);
		} else if (requestCode == 913) {
            forwardResultToYuzai(requestCode, resultCode, data);
        } else if (requestCode == 912 && resultCode == 808) {
            forwardResultToYuzai(requestCode, resultCode, data);
        } else if (requestCode == 1702 || requestCode == 983 || requestCode == 981
                || requestCode == 982) {
            if (mainFragment != null) {
                Fragment fragment = mainFragment.getCurrentFragment();
                if (fragment != null && fragment instanceof YuquanFragment) {
                    ((YuquanFragment) fragment).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 1701) {
            if (mainFragment != null) {
                Fragment fragment = mainFragment.getCurrentFragment();
                if (fragment != null && fragment instanceof YuxiMasterFragment) {
                    ((YuxiMasterFragment) fragment).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 1703) {
            if (mainFragment != null) {
                Fragment fragment = mainFragment.getCurrentFragment();
                if (fragment != null && fragment instanceof YuchaoFragment) {
                    ((YuchaoFragment) fragment).onActivityResult(requestCode, resultCode, data);
                }
            }
        }else if(requestCode == 803 && resultCode == 803){
        	if(mainFragment != null){
        		// Uses getYuxinFragment rather than the current page.
        		Fragment fragment = mainFragment.getYuxinFragment();
            	if(fragment != null){
            		((YuxinFragment)fragment).collapseCalendar();
            	}
        	}
        } else if (requestCode == 918 && resultCode == 918) {
            if (mainFragment != null) {
                Fragment fragment = mainFragment.getCurrentFragment();
                if (fragment != null && fragment instanceof YuxiMasterFragment) {
                    ((YuxiMasterFragment) fragment).refreshList();
                }
            }
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the pool size to 32 before any operation is queued.
		application.setPoolSize(32);
		// Must exist before the first startNetaOperation so that netaOperationRet can look codes
		// up.
		pendingRequests = new ArrayList<Integer>();

		application.index = 1;
		// The random value is in the range 0 to 99.
		application.setSessionCounter((int) (Math.random() * 100));

		finishedCount = 0;
		pendingCount = 0;

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		rootView = View.inflate(this, R.layout.main_activity, null);
		setContentView(rootView);

		AppStorage.createUserDirs(application.getAccountCode());

		if (ApkInfoProvider.queryApkInfo(getApplicationContext(), 24) == null) {
			ItemInfo item = new ItemInfo();
			item.type = 24;
			item.priority = 0;
			item.title = "com.cytanix.face";
			item.author = "com.cytanix.face.view.FishPrinterActivity";
			item.url = "com.cytanix.face";
			Context context = getApplicationContext();
			ContentValues values = new ContentValues();
			values.put("strPackage", item.title);
			values.put("strService", item.description);
			values.put("iType", Integer.valueOf(item.priority));
			values.put("strActivity", item.author);
			values.put("strYuban", item.url);
			// 没有可更新的记录时插入新记录
			if (context.getContentResolver().update(ApkService.ApkServiceInfo.CONTENT_URI, values,
					"iPackage = " + item.type, null) == 0) {
				values.put("iPackage", Integer.valueOf(item.type));
				context.getContentResolver().insert(ApkService.ApkServiceInfo.CONTENT_URI, values);
			}
		}
		
		GameApi.app = application;
		// The account is loaded (a login or a saved session): the third-party services, the step
		// daemon among them, start for it.
		application.initThirdService();
		
		// Without the "nav" extra (default false) the full startup path runs; with it, the
		// contact-sync path runs instead.
		if (!getIntent().getBooleanExtra("nav", false)) {
			// Code 26 is queued and counted when no avatar path is stored, or when the base
			// directory is missing and the icon flag is set.
			if (TextUtils.isEmpty(FriendDataHelper.getAvatarPath(application))) {
				pendingCount++;
				startNetaOperation(0, Integer.valueOf(26));
				pendingRequests.add(26);
			} else {

				String avatarPath = AppStorage.getBasePath(application,
						application.getAccountCode());
				File avatarFile = new File(avatarPath);
				if (!avatarFile.exists()) {
					if (FriendDataHelper.hasIconFlag(application)) {
						// 未发现头像并且是已修改的头像
						pendingCount++;
						startNetaOperation(0, Integer.valueOf(26));
						pendingRequests.add(26);
					}
				}
			}

			// Codes 131092, 31 and 22 go into pendingRequests so their completions count in
			// netaOperationRet; 134578187 is started without being recorded.
			pendingRequests.add(131092);
			startNetaOperation(0, Integer.valueOf(131092));

			pendingRequests.add(31);
			startNetaOperation(0, Integer.valueOf(31));

			pendingRequests.add(22);
			startNetaOperation(0, Integer.valueOf(22));

			startNetaOperation(0, Integer.valueOf(134578187));

			pendingCount += 4;
			startNet(0, new PlayerDataLoader(this));
			
			// The account loader runs only when no nations are stored, and the settings loader
			// only when clearAssortments returns false.
			if (!FriendDataHelper.hasNations((Context) application)) {
                startNet(0, new AccountDataLoader(this));
            }

			if (!EntityDao.clearAssortments(application)) {
                startNet(0, new SettingsDataLoader(this));
            }

			// The cleanup of code 999 runs at most once per calendar day, judged by slot 96.
			if (!ByteUtils.isSameDayAsSeconds(SettingsStore.getLastTime(application, 96L))) {
				startNetaOperation(0, Integer.valueOf(999));
			}
			
		} else {
			//同步联系人
			if(Flags.getBit(FriendDataHelper.getAttrib(application), Flags.MODE_0) == 1 && SettingsStore.getLastTime(application, 97L) == 0) {
				// On the first run with MODE_0 set (slot 97 still 0), the contacts are cleared and
				// a prompt asking to upload the address book is built. Setting slot 97 to 1 keeps
				// this branch from running again.
				ContactDao.clearContacts(application);
				PromptDialog builder = new PromptDialog(this, 1);
				builder.setScaledContentText("是否上传通讯录进行匹配，开启后系统将会向你推荐新的好友？");
				
				builder.setConfirmListener(new FirstDialogClickListener(this, builder));
				builder.setCancelListener(new SecondDialogClickListener(this, builder));
				
				SettingsStore.saveLastTime((Context) application, 97, 1);
				SettingsStore.saveLastTime((Context) application, 87, (int) (System.currentTimeMillis() / 1000));
			} else {
				startNetaOperation(0, Integer.valueOf(901));
				SettingsStore.saveLastTime((Context) application, 87, (int) (System.currentTimeMillis() / 1000));
			}
			// The nav path runs only the update check, without applying the resource config.
			startNetaOperation(0, Integer.valueOf(131089));
		}
		
		startNetaOperation(0, Integer.valueOf(786433));

		if (SettingsStore.getLastTime(application, 166L) == 0) {
			startNetaOperation(0, Integer.valueOf(557070));
		}

        fragmentManager = getSupportFragmentManager();

        mainFragment = new MainSimpleFragment();
        
        fragmentManager.beginTransaction().replace(R.id.main_cytanix, mainFragment).commit();
        // Runs the commit now, so fragmentManager.getFragments() already lists mainFragment when
        // updateTabState reads it.
        fragmentManager.executePendingTransactions();
		
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		float mDensity = displayMetrics.density;
		int mDensityDpi = displayMetrics.densityDpi;
		// Density, densityDpi, width and height are saved to the "text_helper_text_size"
		// preferences; commit writes them synchronously.
		SharedPreferences sp = getSharedPreferences("text_helper_text_size", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat("density", mDensity);
		editor.putInt("densityDpi", mDensityDpi);
		editor.putInt("width", displayMetrics.widthPixels);
		editor.putInt("height", displayMetrics.heightPixels);
		editor.commit();
		
		String string = "setDpiValue, density:"+mDensity+", densityDpi:"+mDensityDpi+", "+displayMetrics.widthPixels+"x"+displayMetrics.heightPixels;

		stateReceiver = new MainActionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cytanix.app.main");
		filter.addAction("com.cytanix.app.main.finish");
		filter.addAction("com.cytanix.app.main.exit");
		filter.addAction("com.cytanix.app.forcedtoupgrade");
		filter.addAction("com.cytanix.app.alarm");
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction("com.cytanix.util.appstate.action_app_reset_param");
		// Registered on the application context, so onDestroy must unregister the same receiver
		// object there.
		application.registerReceiver(stateReceiver, filter);

		// MainBaseRunnable runs on the handler 500 ms after creation.
		handler.postDelayed(new MainBaseRunnable(this), 500);

		scheduleAlarm();
	}

	@Override
	protected void onDestroy() {
		cancelAlarm();

        application.unregisterReceiver(stateReceiver);

        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }

        // Saves the tab bitmask as the not-read flags before the activity goes away.
        AppStateManager.setNotReadFlag(application, application.state);

        super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the main fragment is hidden or its current module is locked, BACK moves the
			// task to the background instead of finishing; otherwise the fragment handles the key.
			if (mainFragment.isHidden() || mainFragment.isCurrentModuleLocked()) {
                moveTaskToBack(true);
                return true;
            } else {
				return mainFragment.handleBackKey(keyCode, event);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The first MENU press only builds the dialog and its confirm listener. Later presses
			// call show() when the dialog is not already showing. MENU is always consumed.
			if (exitDialog == null) {
				exitDialog = new PromptDialog(this, 1);
				exitDialog.setScaledContentText(getResources().getString(R.string.main_tuichu_info));
				
				exitDialog.setConfirmListener(new ExitClickListener(this));
			} else {
                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent so that onResume reads the "notify" extra of the newest
		// launch.
		setIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
	    
		String string = "onResume, notify:"+getIntent().getBooleanExtra("notify", false);
		if (getIntent().getBooleanExtra("notify", false)) {
			// The flag is reset so later resumes don't click the first item again.
			getIntent().putExtra("notify", false);
			mainFragment.clickFirstItem(0);
		}
		
		// 检查服务是否正常运行，未运行则重启服务
        if (needServiceCheck) {
            // Looks for the process "com.cytanix.app:service" and starts the service when it is
            // missing.
            if (!AppUtils.isAppRunning(application, "com.cytanix.app:service")) {
                ((CytanixApplication) application).startCytanixService();
            }
        }
		super.onResume();
	}

}
