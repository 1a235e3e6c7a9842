/*
 * Holds one face cell's data and loads its image on demand. getDrawable picks the source from
 * sourceType and path: sourceType 1 reads a file at path, and sourceType 0 uses a built-in delete
 * or loading icon, a drawable looked up by resourceName, an asset file, or a file under the
 * downloaded face directory. A missing file sends a face-missing broadcast and yields null, so
 * callers must handle a null drawable.
 */
package com.cytanix.util.chat.face;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.download.face.FaceDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FaceItem {

    public int resourceKind;
    public String resourceName;
    public int sourceType;
    public int code;
    public String path;
    public Context context;
    public int extra;
    public String text;
    public int sortOrder;
    private final String tag = "PageIcon";
    public int delIconRes = 0;
    public int flashType = 0;
    public int flashSub = 0;
    
    public int fromAssets = 0;
    
    /**
     * Returns null for any sourceType other than 0 or 1, and whenever loading throws.
     */
    public final Drawable getDrawable() {
        try {
            if (this.sourceType == 1) {
                File file = new File(this.path);
                FileInputStream is = new FileInputStream(file);

                return ResourceUtils.loadDrawable(this.context, is);
            } else if (this.sourceType == 0) {
                // "del" and "loading" are reserved path values for the delete cell and the loading
                // placeholder, and delIconRes must hold a valid resource when path is "del".
                if (this.path.equals("del")) {
                	return this.context.getResources().getDrawable(this.delIconRes);
                } else if (this.path.equals("loading")) {
                	return this.context.getResources().getDrawable(DrawableRes.loading);
                } else {
                	if (this.resourceKind == 0) {
		                int id = ResourceUtils.getResIdByName(this.context, "drawable", this.resourceName);
		                return this.context.getResources().getDrawable(id);
		            } else {
		            	// With a non-zero resourceKind, fromAssets 0 reads path from the APK
		            	// assets, and any other value reads the same relative path from the
		            	// downloaded face directory.
		            	if (fromAssets == 0) {
		            		InputStream is = this.context.getAssets().open(this.path);
			
			                return ResourceUtils.loadDrawable(this.context, is);
		            	 } else {
		            		 FileInputStream is = new FileInputStream(FaceDownloader.FACE_DIR + "/" + this.path);
				                return ResourceUtils.loadDrawable(this.context, is);
		            	 }
		            }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // 表情文件缺失时通知主界面
            try {
                // The extras mark a forced face-missing update. A failure to send is only printed,
                // so the method still falls through and returns null.
                Intent intent = new Intent();
                intent.setAction("com.cytanix.app.main");
                intent.putExtra("type", 0);
                intent.putExtra("isForce", 1);
                intent.putExtra("isFaceMiss", 1);
                intent.putExtra("index", 4);
                this.context.sendBroadcast(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
        	String message = "getDrawable, Exception:" + e;
        }

        return null;
    }
	
}
