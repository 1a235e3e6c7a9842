package cn.cytanix.nemo.util.broadcast;

import android.content.Context;
import android.content.IntentFilter;

import cn.cytanix.nemo.core.broadcast.ActionReceiver;
import cn.cytanix.nemo.core.broadcast.BroadcastRegistry;
import cn.cytanix.nemo.core.broadcast.GlobalBroadcastRegistry;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 按唯一KEY管理广播接收器的注册、注销与回调
 */
public class CytanixBroadCastManager$BaseBroadCastManager {

    private String mUniqueKey;// 唯一KEY
    private HashMap mReceiverList;
    private Context mContext;
    private IBroadcastCallback mCallback;
    private IBroadcastMethod mMethod;
    private IBroadcastProcess mProcess;

    /**
     * Hooks not passed to a constructor stay null. Their dispatch methods then return null or do
     * nothing.
     */
    private CytanixBroadCastManager$BaseBroadCastManager(CytanixBroadCastManager anyfishbroadcastmanager, Context context, String uniqueKey, IBroadcastCallback ibroadcastcallback, IBroadcastProcess ibroadcastprocess, IBroadcastMethod ibroadcastmethod) {
        mReceiverList = new HashMap();
        mContext = context;
        mUniqueKey = uniqueKey;
        mCallback = ibroadcastcallback;
        mProcess = ibroadcastprocess;
        mMethod = ibroadcastmethod;
    }

    private CytanixBroadCastManager$BaseBroadCastManager(CytanixBroadCastManager anyfishbroadcastmanager, Context context, String uniqueKey, IBroadcastCallback ibroadcastcallback, IBroadcastMethod ibroadcastmethod) {
        mReceiverList = new HashMap();
        mContext = context;
        mUniqueKey = uniqueKey;
        mCallback = ibroadcastcallback;
        mMethod = ibroadcastmethod;
    }

    private CytanixBroadCastManager$BaseBroadCastManager(CytanixBroadCastManager anyfishbroadcastmanager, Context context, String uniqueKey, IBroadcastCallback ibroadcastcallback, IBroadcastProcess ibroadcastprocess) {
        mReceiverList = new HashMap();
        mContext = context;
        mUniqueKey = uniqueKey;
        mCallback = ibroadcastcallback;
        mProcess = ibroadcastprocess;
    }

    CytanixBroadCastManager$BaseBroadCastManager(CytanixBroadCastManager anyfishbroadcastmanager, Context context, String uniqueKey, IBroadcastCallback ibroadcastcallback) {
        mReceiverList = new HashMap();
        mContext = context;
        mUniqueKey = uniqueKey;
        mCallback = ibroadcastcallback;
    }

    final Object broadcastHandleMethod(BroadcastAction action, Object obj) {
        // Hooks fire only for actions currently registered through this manager. Once an action is
        // unregistered, its late results are dropped.
        if (mMethod != null && mReceiverList.containsKey(action.getAction())) {
            return mMethod.broadcastHandleMethod(action, obj);
        }
        return null;
    }

    final void callback(BroadcastAction action, Object obj) {
        if (mCallback != null && mReceiverList.containsKey(action.getAction())) {
            mCallback.broadcastCallback(action, obj);
        }
    }

    final void process(BroadcastAction action, Object obj) {
        if (mProcess != null && mReceiverList.containsKey(action.getAction())) {
            mProcess.broadcastProcess(action, obj);
        }
    }

    public String getUniqueKey() {
        return mUniqueKey;
    }

    public CytanixBroadCastManager$BaseBroadCastManager registerBroad(BroadcastAction action) {
        return registerBroad(action, false, 0);
    }

    public CytanixBroadCastManager$BaseBroadCastManager registerBroad(BroadcastAction action, Class clazz) {
        return registerBroad(action, clazz, false, 0);
    }

    public CytanixBroadCastManager$BaseBroadCastManager registerBroad(BroadcastAction action, Class clazz, boolean flag, int i) {
        // Registering an action already present is a no-op, and the first receiver and its flags
        // are kept. Receivers are keyed by the action string.
        if (!mReceiverList.containsKey(action.getAction())) {
            ActionReceiver broadcastreceiver = new ActionReceiver(action, clazz, mUniqueKey, flag, i);
            IntentFilter intentfilter = new IntentFilter(action.getAction());
            // The receiver is registered with the context before it is recorded, so every map
            // entry is one that must later be unregistered.
            mContext.registerReceiver(broadcastreceiver, intentfilter);
            synchronized (mReceiverList) {
                mReceiverList.put(action.getAction(), broadcastreceiver);
            }
        }
        return this;
    }

    public CytanixBroadCastManager$BaseBroadCastManager registerBroad(BroadcastAction action, boolean flag, int i) {
        if (!mReceiverList.containsKey(action.getAction())) {
            ActionReceiver broadcastreceiver = new ActionReceiver(action, mUniqueKey, flag, i);
            IntentFilter intentfilter = new IntentFilter(action.getAction());
            mContext.registerReceiver(broadcastreceiver, intentfilter);
            synchronized (mReceiverList) {
                mReceiverList.put(action.getAction(), broadcastreceiver);
            }
        }
        return this;
    }

    public void unregisterAll() {
        Iterator iterator = mReceiverList.entrySet().iterator();
        do {
            if (!iterator.hasNext()) break;

            Entry entry = (Entry) iterator.next();
            ActionReceiver broadcastreceiver = (ActionReceiver) entry.getValue();
            // Each receiver is removed from the registry matching its isGlobal flag, under a key
            // built from its own unique key and action.
            String key = GlobalBroadcastRegistry.buildKey(broadcastreceiver.getUniqueKey(), broadcastreceiver.getAction());
            if (broadcastreceiver.isGlobal()) {
                GlobalBroadcastRegistry.getInstance().remove(key);
            } else {
                BroadcastRegistry.getInstance().remove(key);
            }

            mContext.unregisterReceiver(broadcastreceiver);
        } while (true);

        synchronized (mReceiverList) {
            mReceiverList.clear();
        }
        // Context and hooks are dropped, so this manager cannot register again after
        // unregisterAll.
        mCallback = null;
        mProcess = null;
        mMethod = null;
        mContext = null;
    }

    public CytanixBroadCastManager$BaseBroadCastManager unregisterBroad(BroadcastAction action) {
        // An action that was never registered is ignored.
        if (mReceiverList.containsKey(action.getAction())) {
            ActionReceiver broadcastreceiver = (ActionReceiver) mReceiverList.get(action.getAction());
            String key = GlobalBroadcastRegistry.buildKey(broadcastreceiver.getUniqueKey(), action.getAction());
            if (broadcastreceiver.isGlobal()) {
                GlobalBroadcastRegistry.getInstance().remove(key);
            } else {
                BroadcastRegistry.getInstance().remove(key);
            }
            mContext.unregisterReceiver(broadcastreceiver);
            synchronized (mReceiverList) {
                mReceiverList.remove(action.getAction());
            }
        }
        return this;
    }
}
