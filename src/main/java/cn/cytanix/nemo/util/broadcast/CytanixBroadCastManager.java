package cn.cytanix.nemo.util.broadcast;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import cn.cytanix.nemo.core.broadcast.ActionReceiver;
import cn.cytanix.nemo.core.broadcast.BroadcastRegistry;
import cn.cytanix.nemo.core.broadcast.GlobalBroadcastRegistry;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Keeps one BaseBroadCastManager per screen, keyed by the screen's unique id, and routes the hooks
 * of a finished broadcast task to the manager registered under the task's unique key.
 */
public class CytanixBroadCastManager {

    private static CytanixBroadCastManager sInstance;

    private final HashMap<String, BaseBroadCastManager> mManagers = new HashMap<String, BaseBroadCastManager>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized CytanixBroadCastManager getInstance() {
        if (sInstance == null) {
            sInstance = new CytanixBroadCastManager();
        }
        return sInstance;
    }

    private static String key(long uniqueId) {
        return String.valueOf(uniqueId);
    }

    /**
     * A screen registering again keeps its first manager and hooks.
     */
    public BaseBroadCastManager registerBroadManager(Context context, long uniqueId, IBroadcastCallback callback) {
        synchronized (mManagers) {
            BaseBroadCastManager manager = mManagers.get(key(uniqueId));
            if (manager == null) {
                manager = new BaseBroadCastManager(this, context, key(uniqueId), callback);
                mManagers.put(key(uniqueId), manager);
            }
            return manager;
        }
    }

    public BaseBroadCastManager registerBroadManager(Context context, long uniqueId, IBroadcastCallback callback, IBroadcastMethod method) {
        synchronized (mManagers) {
            BaseBroadCastManager manager = mManagers.get(key(uniqueId));
            if (manager == null) {
                manager = new BaseBroadCastManager(this, context, key(uniqueId), callback, method);
                mManagers.put(key(uniqueId), manager);
            }
            return manager;
        }
    }

    /**
     * Null until registerBroadManager has run for this id.
     */
    public BaseBroadCastManager getBroadCastManager(Context context, long uniqueId) {
        synchronized (mManagers) {
            return mManagers.get(key(uniqueId));
        }
    }

    public void unregisterBroadManager(Context context, long uniqueId) {
        BaseBroadCastManager manager;
        synchronized (mManagers) {
            manager = mManagers.remove(key(uniqueId));
        }
        if (manager != null) {
            manager.unregisterAll();
        }
    }

    private BaseBroadCastManager find(String uniqueKey) {
        synchronized (mManagers) {
            return uniqueKey == null ? null : mManagers.get(uniqueKey);
        }
    }

    /**
     * Runs on the task's own thread and returns the screen's answer, or null once the screen is
     * gone.
     */
    public Object broadHandleMethod(String uniqueKey, BroadcastAction action, Object result) {
        BaseBroadCastManager manager = find(uniqueKey);
        return manager == null ? null : manager.broadcastHandleMethod(action, result);
    }

    public void process(String uniqueKey, BroadcastAction action, Object result) {
        BaseBroadCastManager manager = find(uniqueKey);
        if (manager != null) {
            manager.process(action, result);
        }
    }

    /**
     * The screens update their views here, so the callback is delivered on the main thread.
     */
    public void callback(final String uniqueKey, final BroadcastAction action, final Object result) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BaseBroadCastManager manager = find(uniqueKey);
            if (manager != null) {
                manager.callback(action, result);
            }
        } else {
            mMainHandler.post(new Runnable() {
                public void run() {
                    callback(uniqueKey, action, result);
                }
            });
        }
    }

    /**
     * 按唯一KEY管理广播接收器的注册、注销与回调
     */
    public static class BaseBroadCastManager {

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
        private BaseBroadCastManager(CytanixBroadCastManager anyfishbroadcastmanager, Context context, String uniqueKey, IBroadcastCallback ibroadcastcallback, IBroadcastProcess ibroadcastprocess, IBroadcastMethod ibroadcastmethod) {
            mReceiverList = new HashMap();
            mContext = context;
            mUniqueKey = uniqueKey;
            mCallback = ibroadcastcallback;
            mProcess = ibroadcastprocess;
            mMethod = ibroadcastmethod;
        }

        private BaseBroadCastManager(CytanixBroadCastManager anyfishbroadcastmanager, Context context, String uniqueKey, IBroadcastCallback ibroadcastcallback, IBroadcastMethod ibroadcastmethod) {
            mReceiverList = new HashMap();
            mContext = context;
            mUniqueKey = uniqueKey;
            mCallback = ibroadcastcallback;
            mMethod = ibroadcastmethod;
        }

        private BaseBroadCastManager(CytanixBroadCastManager anyfishbroadcastmanager, Context context, String uniqueKey, IBroadcastCallback ibroadcastcallback, IBroadcastProcess ibroadcastprocess) {
            mReceiverList = new HashMap();
            mContext = context;
            mUniqueKey = uniqueKey;
            mCallback = ibroadcastcallback;
            mProcess = ibroadcastprocess;
        }

        BaseBroadCastManager(CytanixBroadCastManager anyfishbroadcastmanager, Context context, String uniqueKey, IBroadcastCallback ibroadcastcallback) {
            mReceiverList = new HashMap();
            mContext = context;
            mUniqueKey = uniqueKey;
            mCallback = ibroadcastcallback;
        }

        final Object broadcastHandleMethod(BroadcastAction action, Object obj) {
            // Hooks fire only for actions currently registered through this manager. Once an action is
            // unregistered, its late results are dropped.
            IBroadcastMethod method = mMethod;
            if (method != null && isRegistered(action)) {
                return method.broadcastHandleMethod(action, obj);
            }
            return null;
        }

        final void callback(BroadcastAction action, Object obj) {
            if (mCallback != null && mReceiverList.containsKey(action.getAction())) {
                mCallback.broadcastCallback(action, obj);
            }
        }

        final void process(BroadcastAction action, Object obj) {
            IBroadcastProcess process = mProcess;
            if (process != null && isRegistered(action)) {
                process.broadcastProcess(action, obj);
            }
        }

        private boolean isRegistered(BroadcastAction action) {
            synchronized (mReceiverList) {
                return mReceiverList.containsKey(action.getAction());
            }
        }

        public String getUniqueKey() {
            return mUniqueKey;
        }

        public BaseBroadCastManager registerBroad(BroadcastAction action) {
            return registerBroad(action, false, 0);
        }

        public BaseBroadCastManager registerBroad(BroadcastAction action, Class clazz) {
            return registerBroad(action, clazz, false, 0);
        }

        public BaseBroadCastManager registerBroad(BroadcastAction action, Class clazz, boolean flag, int i) {
            // Registering an action already present is a no-op, and the first receiver and its flags
            // are kept. Receivers are keyed by the action string.
            if (!mReceiverList.containsKey(action.getAction())) {
                ActionReceiver broadcastreceiver = new ActionReceiver(action, clazz, mUniqueKey, flag, i);
                IntentFilter intentfilter = new IntentFilter(action.getAction());
                // The receiver is registered with the context before it is recorded, so every map
                // entry is one that must later be unregistered.
                register(broadcastreceiver, intentfilter);
                synchronized (mReceiverList) {
                    mReceiverList.put(action.getAction(), broadcastreceiver);
                }
            }
            return this;
        }

        // From API 33 an app-only receiver must say so (targetSdk 34 refuses it otherwise).
        private void register(ActionReceiver receiver, IntentFilter filter) {
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(receiver, filter);
            }
        }

        public BaseBroadCastManager registerBroad(BroadcastAction action, boolean flag, int i) {
            if (!mReceiverList.containsKey(action.getAction())) {
                ActionReceiver broadcastreceiver = new ActionReceiver(action, mUniqueKey, flag, i);
                IntentFilter intentfilter = new IntentFilter(action.getAction());
                register(broadcastreceiver, intentfilter);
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

        public BaseBroadCastManager unregisterBroad(BroadcastAction action) {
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
}
