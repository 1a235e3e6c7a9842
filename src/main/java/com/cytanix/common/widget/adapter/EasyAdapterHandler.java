/*
 * Applies load results on the adapter's handler thread. An update message calls onDataRefreshed.
 * The two done messages merge pending items through the data's loadNext or loadPrevious, notify
 * the list if anything was added, and report the count. Any other message goes to onHandleMessage.
 * The adapter is held weakly, and messages arriving after it is collected are dropped.
 */
package com.cytanix.common.widget.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class EasyAdapterHandler extends Handler {

    private final WeakReference<EasyAdapter> adapterRef;

    public EasyAdapterHandler(EasyAdapter adapter) {
        adapterRef = new WeakReference<EasyAdapter>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        if (adapterRef.get() == null)
            return;

        if (msg.what == adapterRef.get().MSG_UPDATE) {
            adapterRef.get().onDataRefreshed();

        } else if (msg.what == adapterRef.get().MSG_FORWARD_DONE) {
            int increased = adapterRef.get().data.loadNext();

            // notifyDataSetChanged is skipped for a zero count, but onDataLoaded and the callback
            // still run.
            if (increased > 0)
                adapterRef.get().notifyDataSetChanged();

            adapterRef.get().onDataLoaded(increased);
            if (adapterRef != null && adapterRef.get() != null && adapterRef.get().callback != null){
            	adapterRef.get().callback.onCountChanged(increased);
            }
    	} else if (msg.what == adapterRef.get().MSG_BACKWARD_DONE) {
            int increased = adapterRef.get().data.loadPrevious();

            if (increased > 0)
                adapterRef.get().notifyDataSetChanged();

            adapterRef.get().onDataLoaded(increased);
            if (adapterRef != null && adapterRef.get() != null && adapterRef.get().callback != null){
            	adapterRef.get().callback.onCountChanged(increased);
            }
    	} 
        else {
            adapterRef.get().onHandleMessage(msg);
        }
        super.handleMessage(msg);
    }
}
