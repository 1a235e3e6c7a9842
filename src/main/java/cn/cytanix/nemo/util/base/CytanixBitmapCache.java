package cn.cytanix.nemo.util.base;

import com.b.a.a.b.a.c;

public class CytanixBitmapCache extends c {
	
	public CytanixBitmapCache(int maxSize) {
		super(maxSize > 16 * 1024 * 1024 ? 16 * 1024 * 1024 : maxSize);
	}
}
