/*
 * Marker Runnable that CytanixHandler recognizes by type; its run does nothing.
 */
package cn.cytanix.nemo.util.thread;

class ContinueFlag implements Runnable {
	
	final CytanixHandler handler;
	
	ContinueFlag(CytanixHandler h) {
		super();
		handler = h;
	}
	
	@Override
	public void run() {
        
    }
	
}
