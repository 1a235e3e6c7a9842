/*
 * Periodic check run by the service's scheduler: it first lets the service stop when idle, then
 * records network availability and, on the first check without a network, notifies the listener
 * and pauses all downloads.
 */
package com.cytanix.util.download;

final class DownloadCheckTask implements Runnable {

	final DownloadService service;

	DownloadCheckTask(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			service.stopIfIdle();
			service.running = DownloadHelper.isNetworkAvailable(service);
			if (!service.running && !service.stopRequested) {
				if (null != service.listener) {
					service.listener.onFinished("", 301);
				}
				if (null != service.controller) {
					service.controller.pauseAll();
				}
				service.stopRequested = true;
			}
			if (service.running && service.stopRequested) {
				service.stopRequested = false;
			}
		} catch (Exception e) {
			String exception = "Exception:" + e;
		}
	}
}
