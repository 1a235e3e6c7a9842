/*
 * Writes streams to files and checks whether files exist, with every path taken relative to the
 * external storage root captured in basePath when the object is created. saveStream creates the
 * directory and the file, copies the stream in 4096-byte chunks, and returns the File, or null on
 * failure.
 */
package com.cytanix.app.yuxin.flash;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileStore {
	
	private int bufferSize = 4096;
	/**
	 * If external storage is not mounted, getExternalDir returns null, and string concatenation
	 * then makes basePath the text "null/".
	 */
	private String basePath = getExternalDir() + "/";

	public static String getExternalDir(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		File path = sdCardExist ? Environment.getExternalStorageDirectory() : null ;
		return path == null ? null : path.toString();
	} 
	
	public final File saveStream(String filePath, String fileName, InputStream inputStream){
		File file = null;
		OutputStream outputStream = null;
		try {
			File dir = new File(basePath + filePath);
			dir.mkdirs();
			
			filePath += fileName;
	        file = new File(basePath + filePath);
	        file.createNewFile();
	        outputStream = new FileOutputStream(file);

            int length=0;
            byte[] bytes = new byte[bufferSize];
            while ((length = inputStream.read(bytes)) > 0) {
            	outputStream.write(bytes, 0, length);
            }
            outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// A partly written file is deleted so that exists2 does not later report it as
			// present.
			if (file != null) {
				file.delete();
				file = null;
			}
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        return file ;
	}
	
	public final boolean exists2(String filePath) {
		File f = new File(basePath + filePath);
		return f.exists();
	}
}
