/*
 * One-call Binder interface passing an AidlStruct each way, and either one may be null.
 */
package com.cytanix.util.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAidlStruct extends IInterface {

	/**把自己的AidlStruct传进来，返回自己回去的AidlStruct*/
	public AidlStruct process(AidlStruct struct) throws RemoteException;
	
}
