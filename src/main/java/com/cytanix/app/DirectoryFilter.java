/*
 * FileFilter that accepts a path only when it is a directory, so listings passed through it drop
 * plain files.
 */
package com.cytanix.app;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
    
	final FileScanActivity activity;
	
	DirectoryFilter(FileScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean accept(File pathname) {
		return pathname.isDirectory();
	}
}
