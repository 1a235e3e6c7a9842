/*
 * Fixed paths under the external storage root, computed once at class load; each directory path
 * ends with a separator, so file names append directly.
 */
package com.cytanix.util.widget.picture;

import android.os.Environment;

import java.io.File;

public final class ClipPaths {

	public static final String storageRoot = Environment.getExternalStorageDirectory() + File.separator;

	public static final String clipDir = Environment.getExternalStorageDirectory() + File.separator
			+ "cytanix" + File.separator + "clip" + File.separator;
	public static final String clipRawDir = Environment.getExternalStorageDirectory() + File.separator
			+ "cytanix" + File.separator + "clipraw"+ File.separator;
	
	public static final String clipImagePath = clipDir + "clip.jpg";

}
