/*
 * Application object that sets up image loading and a publish hook on create, and ties location
 * and step counting to the engine. Location comes two ways: startMapLocation runs an AMapView
 * whose callbacks fill the caller's letter map and broadcast it, while locateAndNotify reuses
 * mLastLocation or starts a one-shot AMapLocationClient. Step uploads start at notifyStep, which
 * either broadcasts to DaemonReceiver or posts a StepUploadTask. submitStepCount sends command
 * 3605, and onStepUploadResult handles its outcome, using mLastSubmitTime to ignore stale replies.
 * Each command here goes through getTransmiter().engineCmd with a callback object holding this
 * app.
 */
package com.cytanix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import cn.cytanix.nemo.util.LoadingWindow;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.thread.CytanixHandler;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.cytanix.app.circle.circlehook.publish.ElementRoleLoader;
import com.cytanix.app.daemon.DaemonHelper;
import com.cytanix.app.daemon.DaemonReceiver;
import com.cytanix.app.daemon.step.StepManager;
import com.cytanix.app.daemon.step.StepRecord;
import com.cytanix.app.widgets.WidgetManager;
import com.cytanix.app.widgets.image.ImageLoaderConfig;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.MapLocationListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class CytanixApp extends BaseApp implements MapLocationListener {

    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public boolean fourthFlag;
    public boolean fifthFlag;

    private final String mTag = "CytanixApp";
    private WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();

    /**
     * Created lazily by notifyStep; resetAccount checks it for null because it may never have been
     * made.
     */
    CytanixHandler mHandler;
    private ElementRoleLoader mPublishHook;
    AMapLocation mLastLocation;
    /**
     * Time in ms of the last command 3605 send. It blocks resends within 5 seconds, and
     * onStepUploadResult ignores results whose start time is older.
     */
    private long mLastSubmitTime = 0;
    private int mStepCount;

    /* 信次用定位标识 */
    boolean mLocating = false;
    /**
     * Made on the first startMapLocation and kept afterwards, with this app bound as its listener.
     */
    private AMapView mMapView;
    /**
     * The map handed to the accepted startMapLocation call; both location callbacks write into it
     * and broadcast it, so the caller's own map is changed.
     */
    private CytanixMap mLetterMap;

    public static CytanixApp getInstance() {
        return (CytanixApp) getApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Two loader threads at priority 4 take queued tasks newest first (LIFO), using the custom
        // downloader and mBitmapCache as memory cache.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        ImageLoaderConfiguration configuration = builder.threadPriority(4).threadPoolSize(2).imageDownloader(new ImageLoaderConfig(this))
                .tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(mBitmapCache).build();
        ImageLoader.getInstance().init(configuration);
        mPublishHook = new ElementRoleLoader();
        mPublishHook.setCallback(new PublishCallback(this));
    }

    @Override
    public void initThirdService() {// 实始化第三方服务
        // startStepConfig returns early while getAccountCode() is 0; with true it also asks for a
        // forced upload before the daemon starts.
        DaemonHelper.initAccount(getAccountCode());
        startStepConfig(this, true);
        DaemonHelper.startDaemon(this);// 启动守护进程
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        String address = "";
        long latitude = 0;
        long longitude = 0;
        // Callbacks that arrive while no run is active are ignored. A null location still
        // broadcasts, with an empty address and zero coordinates.
        if (mLocating) {
            if (location != null) {
                // 定位成功回调.
                Double geoLat;
                Double geoLng;
                Bundle locBundle = location.getExtras();
                String desc = "";
                if (locBundle != null) {
                    desc = locBundle.getString("desc", "");
                }
                geoLat = location.getLatitude(); // 纬度
                geoLng = location.getLongitude();// 经度

                desc = desc.replace(" ", "");
                address = desc + "附近";
                // Degrees are scaled by a million and truncated, e.g. latitude 31.2304567 becomes
                // 31230456.
                latitude = (long) (Math.pow(10, 6) * geoLat);
                longitude = (long) (Math.pow(10, 6) * geoLng);

                sendAccountLocation(latitude, longitude);

                DebugUtil.printe("定位地址", address);
                DebugUtil.printe("纬度", geoLat + "");
                DebugUtil.printe("经度", geoLng + "");
            } else {
                mLocating = false;
            }

            // The caller's map gets the address, both scaled coordinates and the current time in
            // seconds before it is broadcast.
            Bundle bundle = new Bundle();
            mLetterMap.put(338, address);
            mLetterMap.put(178, latitude);
            mLetterMap.put(177, longitude);
            mLetterMap.put(1687, System.currentTimeMillis() / 1000);
            bundle.putSerializable("letter_bluetooth", mLetterMap);
            BroadCastSender.getInstance().sendCytanixBroadCast(
                    BroadCastConstants.gActionLetterUpdateMsg, bundle);
            // A run ends after one result, so a later fix needs a new startMapLocation.
            mLocating = false;
            mMapView.stopLocating();
        }
    }

    @Override
    public void onLocationFailed(AMapLocation location) {
        // Only the timestamp is written, so the broadcast map keeps whatever address and
        // coordinates it already held.
        DebugUtil.printe("定位失败", "");
        mLocating = false;
        Bundle bundle = new Bundle();
        mLetterMap.put(1687, System.currentTimeMillis() / 1000);
        bundle.putSerializable("letter_bluetooth", mLetterMap);
        BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionLetterUpdateMsg,
                bundle);
        mMapView.stopLocating();
    }

    private void sendAccountLocation(long latitude, long longitude) {
        // The scaled coordinates are sent as command 353 with token and result 0, and the callback
        // also receives them.
        CytanixMap base = new CytanixMap();
        base.put(178, latitude);
        base.put(177, longitude);
        final byte[] bytes = base.toByteArray();

        LocationCmdCallback callback = new LocationCmdCallback(this, latitude, longitude);
        getTransmiter().engineCmd(callback, 353, getAccountCode(), 0, 0,
                bytes, bytes.length);
    }

    private void sendPedometerRecord(long startTime, long takeTime, long stepCount) {
        CytanixMap base = new CytanixMap();
        base.put(178, startTime);
        base.put(177, takeTime);
        base.put(338, stepCount);
        base.put(644, new byte[]{0, 0});
        final byte[] bytes = base.toByteArray();

        Cmd807Callback callback = new Cmd807Callback(this);
        getTransmiter().engineCmd(callback, 807, getAccountCode(), 0, 0,
                bytes, bytes.length);
    }

    public void clearPublishHook() {
        mPublishHook.clear();
    }

    public void addPublishItem(long markCode) {
        mPublishHook.add(markCode);
    }

    public void removePublishItem(long mark) {
        // Elements are cast to Long, so the hook must hold Long values; the scan stops after the
        // first match, so at most one removal is made per call.
        for (int i = 0; i < mPublishHook.size(); i++) {
            long index = (Long) mPublishHook.get(i);
            if (index == mark) {
                mPublishHook.remove(mark);
                break;
            }
        }
    }

    public ElementRoleLoader getPublishHook() {
        return mPublishHook;
    }

    final void requestDaemonSync() {
        // Command 2148 is sent with an empty payload and length 0.
        Cmd2148Callback callback = new Cmd2148Callback(this);
        byte[] bytes = new byte[0];
        getTransmiter().engineCmd(callback, 2148, getAccountCode(), 0, 0,
                bytes, bytes.length);
    }

    public void locateAndNotify(int resId, boolean force, final LocateCallback callback) {
        // Both branches show the loading window. The cached branch reports mLastLocation
        // synchronously and hides it at once, while the fresh branch does not hide it here.
        LoadingWindow.getInstance().showLoading(resId);
        if (!force && mLastLocation != null) {
            if (null != callback) {
                callback.onLocated(mLastLocation);
            }
            LoadingWindow.getInstance().hideLoading();
        } else {
            // A new client is built for each request, set to one high-accuracy fix, and handed to
            // LocationCallback along with the caller's callback.
            AMapLocationClient mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 高精度定位模式
            option.setOnceLocation(true);// 获取一次定位结果
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new LocationCallback(this, callback, mLocationClient));
            mLocationClient.startLocation();
        }
    }

    final boolean onStepUploadResult(int result, CytanixMap out, long startTime, boolean forceUpload) {
        // A result whose startTime is before the latest submit is dropped. For example, with
        // mLastSubmitTime 7000, startTime 1000 returns false without touching the record.
        if (mLastSubmitTime > startTime) {
            DebugUtil.printe("DaemonCytanixApp", "timerRoads, 无效回调, 非最后一次上传步数回调");
            return false;
        }

        boolean success = false;
        StepRecord record = StepManager.getRecord();
        // On success a fresh record is saved with newSteps 0 and the current time. The same time
        // goes to step_upload_lasttime, which submitStepCount reads for its one-minute and rate
        // checks.
        if (result == 0) {
            // 上传步数成功
            StepRecord uploaded = new StepRecord();
            uploaded.totalSteps = uploaded.totalSteps + uploaded.newSteps;
            uploaded.newSteps = 0;
            uploaded.lastUploadTime = System.currentTimeMillis();
            StepManager.saveRecord(uploaded);
            SettingSPUtil.putLong("step_upload_lasttime", uploaded.lastUploadTime);

            Intent intent = new Intent();
            BroadCastSender.getInstance().sendCytanixBroadCast(
                    BroadCastConstants.gActionBaseUpdatePedometer, intent);
            success = true;
            DebugUtil.printe("DaemonCytanixApp", "submitStepCount, 上传步数成功:新增步数=" + record.newSteps
                    + ", 是否强制上传:" + forceUpload);
        } else {
            DebugUtil.printe("DaemonCytanixApp", "submitStepCount, 上传步数失败:新增步数=" + record.newSteps
                    + ", 是否强制上传:" + forceUpload);
        }
        return success;
    }

    private synchronized void startStepConfig(Context accountChangeMode, boolean forceUpload) {
        // Runs synchronized on this app. Without an account code nothing is saved; otherwise a new
        // record tagged with the code replaces the stored one before any upload is requested.
        long accountCode = getAccountCode();
        if (accountCode == 0) {
            DebugUtil.printe("CytanixApp",
                    "startStepConfig, 账号还未初始化完毕, account code = " + accountCode);
            return;
        }
        StepRecord record = new StepRecord();
        record.accountCode = accountCode;
        StepManager.saveRecord(record);
        if (forceUpload) {
            sendStepBroadcast(forceUpload);
        }
    }

    public void sendStepBroadcast(boolean forceUpload) {
        notifyStep(forceUpload, false);
    }

    public void notifyStep(boolean force, boolean now) {
        // Outside the process com.cytanix.app, unless now is set, work goes to DaemonReceiver by
        // broadcast, and only when forced or when there are new steps. In that process or with
        // now, the upload task is posted whatever the step count.
        if (!"com.cytanix.app".equals(mProcessName) && !now) {//不在主进程且非立即上传
            if (force || StepManager.getRecord().newSteps > 0) {
                Intent intent = new Intent(this, DaemonReceiver.class);
                intent.setAction("com.cytanix.app.step");
                intent.putExtra("new_step_force_upload", force);
                sendBroadcast(intent);
            }
        } else {
            if (mHandler == null) {
                mHandler = new CytanixHandler(1000L * 10);
            }
            mHandler.post(new StepUploadTask(this, force));
        }
    }

    boolean submitStepCount(boolean forceUpload) {
        if (getAccountCode() == 0) {
            DebugUtil.printe("CytanixApp", "submitStepCount, 账号还未初始化完毕, account code = 0");
            return false;
        }

        StepRecord record = StepManager.getRecord();
        // && binds tighter than ||, so a forced upload skips both checks. Otherwise at least 60
        // 000 ms must have passed since the stored upload time and at least 100 new steps are
        // needed.
        if (forceUpload || System.currentTimeMillis() - SettingSPUtil.getLong("step_upload_lasttime") >= 1000 * 60 && record.newSteps >= 100) {
            long currentTime = System.currentTimeMillis();

            // 5秒内禁止再调
            if (currentTime - mLastSubmitTime < 1000 * 5) {
                return false;
            }

            //极速率
            long step = record.newSteps;
            // time counts whole six-second spans, and step / time is integer division done before
            // widening to float. For example, 6000 steps in 60 s gives 10 spans and 600, which is
            // over 500, so new steps are reset and nothing is sent; under six seconds the rate is
            // 0.
            long time = (currentTime - SettingSPUtil.getLong("step_upload_lasttime")) / (1000 * 6);
            float eps = time > 0 ? step / time : 0;
            if (eps > 500) {    //平均每6秒超过五百
                record = new StepRecord();
                record.totalSteps = record.totalSteps + record.newSteps;
                record.newSteps = 0;
                record.lastUploadTime = System.currentTimeMillis();
                StepManager.saveRecord(record);
                SettingSPUtil.putLong("step_upload_lasttime", record.lastUploadTime);
                return false;
            }

            // The payload carries newSteps, the force flag as 1 or 0, the record's last upload
            // time and its distance.
            CytanixMap base = new CytanixMap();
            base.put(669, record.newSteps);
            base.put(739, forceUpload ? 1L : 0L);
            base.put(656, record.lastUploadTime);
            base.put(749, record.distance);
            byte[] bytes = base.toByteArray();

            // mLastSubmitTime is set before sending, so the 5-second guard and the stale-result
            // check already cover this send.
            mLastSubmitTime = currentTime;
            StepCommandCallback callback = new StepCommandCallback(this, currentTime, forceUpload);
            getTransmiter().engineCmd(callback, 3605, getAccountCode(), 0, 0,
                    bytes, bytes.length);
            return true;
        }
        return false;
    }

    public int getStepCount() {
        return mStepCount;
    }

    public void startMapLocation(CytanixMap letter) {
        // While a run is active, further calls are ignored and their map is not used.
        if (!mLocating) {
            mLetterMap = letter;
            mLocating = true;
            if (null == mMapView) {
                mMapView = new AMapView(this);
                mMapView.bindListeners(this, this);
            }
            mMapView.startLocating();
        }
    }

    @Override
    public void resetAccount() {
        super.resetAccount();
        // mHandler is null until notifyStep first posts, hence the check before removing its
        // pending work.
        if (null != mHandler) mHandler.removeAll();
        WidgetManager.getInstance().clear();
        DaemonHelper.resetDaemon(this);
    }

    @Override
    public boolean setAccountCode(long accountCode, long pubKey, long priKey, long selfName) {
        // Widgets are cleared only when the base class accepts the new account; otherwise they are
        // left as they were.
        if (super.setAccountCode(accountCode, pubKey, priKey, selfName)) {
            WidgetManager.getInstance().clear();
            return true;
        }
        return false;
    }

}
