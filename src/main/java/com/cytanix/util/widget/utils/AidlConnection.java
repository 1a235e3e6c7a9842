package com.cytanix.util.widget.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cytanix.util.aidl.AidlStructStub;

/**
 * Passes the bound service's interface to AppCore, where sendRequest polls for it.
 */
final class AidlConnection implements ServiceConnection {
    final AppCore owner;

    AidlConnection(AppCore paramAppCore) {
        this.owner = paramAppCore;
    }

    @Override 
    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        this.owner.aidlService = AidlStructStub.asInterface(paramIBinder);
    }

    @Override 
    public void onServiceDisconnected(ComponentName paramComponentName) {
        
    }
}
