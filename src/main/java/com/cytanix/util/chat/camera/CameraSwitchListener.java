/*
 * Swaps the live preview between front- and back-facing cameras on click, on SDK 9 and above. It
 * scans the cameras for one facing the other way from the current mode, releases the open camera,
 * opens that one, rotates it by 90 degrees, restarts the preview on the capture holder and flips
 * mode. If anything throws and no camera is left open, it falls back to the default camera and
 * sets mode to 1.
 */
package com.cytanix.util.chat.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.view.View;

import com.cytanix.common.image.AppUtils;

final class CameraSwitchListener implements View.OnClickListener {

	final VideoCapture capture;
	
	CameraSwitchListener(VideoCapture c) {
		capture = c;
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onClick(View v) {
		if (AppUtils.getSdkVersion() >= 9) {
			capture.setCurrentView(5);
			try {
				CameraInfo info = new CameraInfo();
				int numberOfCameras = Camera.getNumberOfCameras();
				for (int i = 0; i < numberOfCameras; i++) {
					Camera.getCameraInfo(i, info);
					// Mode 1 looks for a front camera and becomes 0; otherwise a back camera is
					// sought and mode becomes 1. If no such camera exists, the loop ends with the
					// old camera still previewing.
					if (capture.mode == 1) {
						if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
							capture.camera.stopPreview();
							capture.camera.release();
							capture.camera = null;
							capture.camera = Camera.open(i);
							capture.camera.setDisplayOrientation(90);
							capture.camera.setPreviewDisplay(capture.holder);
							capture.camera.startPreview();
							capture.mode = 0;
							break;
						}
					} else {
						if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
							capture.camera.stopPreview();
							capture.camera.release();
							capture.camera = null;
							capture.camera = Camera.open(i);
							capture.camera.setDisplayOrientation(90);
							capture.camera.setPreviewDisplay(capture.holder);
							capture.camera.startPreview();
							capture.mode = 1;
							break;
						}
					}
				}
			} catch (Exception e) {
				String info = "Exception:" + e;
				// Only reopens when the failure left the camera released and nulled; a camera
				// object still held is left as it is.
				if (capture.camera == null) {
					try {
						capture.camera = Camera.open();
						capture.camera.setDisplayOrientation(90);
						capture.camera.setPreviewDisplay(capture.holder);
						capture.camera.startPreview();
						capture.mode = 1;
					} catch (Exception e2) {
						info = "Exception:" + e2;
					}
				}
			}
		}
	}
	
}
