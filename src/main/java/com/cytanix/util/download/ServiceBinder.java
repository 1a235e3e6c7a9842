/*
 * Binder handed to clients by DownloadService; each call forwards to the service's download
 * manager and does nothing when no manager exists.
 */
package com.cytanix.util.download;

final class ServiceBinder extends DownloadServiceStub {

	final DownloadService service;

	ServiceBinder(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void stopAll() {
		if (null == service.controller) {
			return;
		}
		service.controller.pauseAll();
	}

	@Override
	public final void registerListener(DownloadListener2 listener) {
		service.listener = listener;
		if (null != service.controller) {
			service.controller.setListener(service.listener);
		}
	}

	@Override
	public final void stopDownload(String url) {
		if (null == service.controller) {
			return;
		}
		service.controller.pause(url);
	}

	@Override
	public final void addDownload(String url, String path, String itemId, int threadCount) {
		if (null == service.controller) {
			return;
		}
		// Clearing isCanEnd first means a destroy while this download runs can schedule a restart
		// rather than ending for good.
		service.setCanEnd(false);
		service.controller.start(url, path, threadCount);
	}

	@Override
	public final void updateCallback() {
		if (null == service.controller) {
			return;
		}
		service.controller.cancelAll();
	}

	@Override
	public final void cancelDownload(String url) {
		if (null == service.controller) {
			return;
		}
		service.controller.cancel(url);
	}

	@Override
	public final void shutdown() {
		// Stops the service only when stopIfIdle finds no download in progress and the recorded
		// activity is not in front.
		service.stopIfIdle();
	}
}
