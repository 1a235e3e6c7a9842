/*
 * Receives the callback for the service bound by AppCore.bindAidlService and stores the binder,
 * wrapped as an IAidlStruct, in the owner's aidlService field, which sendRequest polls for and
 * sendFlagMessage checks.
 */
package com.cytanix.util.widget.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cytanix.util.aidl.AidlStructStub;

final class AidlConnection implements ServiceConnection {
    final AppCore owner;

    AidlConnection(AppCore owner) {
        this.owner = owner;
    }

    @Override 
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface wraps the raw binder; once this runs, sendRequest stops waiting and starts
        // calling process on the service.
        this.owner.aidlService = AidlStructStub.asInterface(service);
    }

    @Override 
    public void onServiceDisconnected(ComponentName name) {
        
    }
}
