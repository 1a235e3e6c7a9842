/*
 * Shows names and images, looked up by numeric ids, in Android views, using the cache and loader
 * methods it inherits. Each setter gets a cached string or bitmap, writes the lookup key into the
 * view's content description, and shows whatever is already there. Overloads that take no type or
 * sub id pass 4. The paper-title and department setters also submit an engine request when the
 * value is missing. The string object's isDownloading flag guards that request, so these methods
 * never submit twice for one object while a request is in flight.
 */
package cn.cytanix.nemo.util.base;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.loader.BaseBitmapLoader;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * 需要传入 id 或者 姓名 等信息的加载器，UI层接口
 */
public final class InfoLoader extends BaseBitmapLoader{
	
	/**
	 * Package-private, so only code in this package can create the loader; the cache goes straight
	 * to the base loader.
	 */
	InfoLoader(CytanixBitmapCache cache) {
		super(cache);
	}
	
	/**
	 * 得到 普通id的名字，有时候 id都是异步加载的，等名字和头像加载完成后，需要刷新， 就需要换成这个方法调用的key
	 */
	public CytanixString getName(long id) {
		return getName(id, 4);
	}
	
	/**
	 * 读取表情文本
	 */
	public CharSequence getExpressionText(String name, float size) {
		return super.getExpressionText(name, size, null);
	}
	
	/**
	 * 得到 个人组织的名字，有时候 id都是异步加载的，等名字和头像加载完成后，需要刷新， 就需要换成这个方法调用的key
	 */
	public CytanixString getWorkCompanyName(long id) {
		return getWorkCompanyName(id, 4);
	}
	
	/**
	 * 得到 个人组织成员的名字，有时候 id都是异步加载的，等名字和头像加载完成后，需要刷新， 就需要换成这个方法调用的key
	 */
	public CytanixString getWorkEmployeeName(long companyId, long id) {
		return getWorkEmployeeName(companyId, id, 4);
	}

	
	/**
	 * 读取用户姓名类型，用于区分用户所在群的群备注，个人，个人组织备注
	 */
	public CytanixString getMemberName(long groupId, long id) {
		return getMemberName(groupId, id, 4);
	}
	
	/**
	 * 读取活动标题类型
	 */
	public CytanixString getHomeActivityTitle(long homeId, long id) {
		return getHomeActivityTitle(homeId, id, 4);
	}
	
	/**
	 * 读取家庭用户姓名类型
	 */
	public CytanixString getHomeResidentName(long homeId, long id) {
		return getHomeResidentName(homeId, id, 4);
	}
	
	/**
	 * 设置普通ID头像
	 * <br>这个方法 从本地读取的key为 id
	 */
	public void setIcon(ImageView view, long id) {
		setIcon(view, id, 0, 4);
	}
	
	/**
	 * 设置普通ID头像
	 * <br>这个方法 从本地读取的key为 id
	 */
	public void setIcon(ImageView view, long id, int resId) {
		setIcon(view, id, resId, 4);
	}
	
	/**
	 * 设置普通ID头像
	 * <br>这个方法 从本地读取的key为 id
	 */
	public void setIcon(ImageView view, long id, int resId, int type) {
		// A non-zero resId is shown first as a placeholder, while 0 leaves whatever the view
		// already displays.
		if (resId != 0) {
			view.setImageResource(resId);
		}
		
		String key = getBitmapKey(id);
		// Records on the view the key of the image it was asked to show.
		view.setContentDescription(key);
		
		Bitmap bitmap = getIcon(key, id, type);
		
		// A null bitmap, or one of at most one byte, is not applied, so the placeholder or earlier
		// image stays.
		if (bitmap != null && bitmap.getByteCount() > 1) {
			view.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * 设置 工作圈组织头像
	 */
	public void setWorkCompanyIcon(ImageView view, long id, int resId) {
		setWorkCompanyIcon(view, id, resId, 4);
	}
	
	/**
	 * 设置 工作圈组织头像
	 */
	public void setWorkCompanyIcon(ImageView view, long id, int resId, int subId) {
		if (resId != 0) {
			view.setImageResource(resId);
		}
		
		// Uses the two-argument key form with a fixed prefix, not the single-id form that setIcon
		// uses.
		String key = getBitmapKey("\u5de5\u4f5c\u5708\u7ec4\u7ec7", id);
		view.setContentDescription(key);
		
		Bitmap bitmap = null;
		/**按id类型选择读取方式**/
		if(CodeUtil.getType(id) == 0){
			// Ids whose CodeUtil type is 0 use the company-specific loader, and every other type
			// falls back to getIcon; both use the same prefixed key.
			bitmap = getWorkCompanyIcon(key, id, subId);
		}
		else{
			bitmap = getIcon(key, id, subId);
		}
		
		if (bitmap != null && bitmap.getByteCount() > 1) {
			view.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * 设置 工作圈组织背景图
	 */
	public void setWorkCompanyBackIcon(ImageView view, long id, int resId) {
		setWorkCompanyBackIcon(view, id, resId, 4);
	}
	
	/**
	 * 设置 工作圈组织背景图
	 */
	public void setWorkCompanyBackIcon(ImageView view, long id, int resId, int subId) {
		if (resId != 0) {
			view.setImageResource(resId);
		}
		
		String key = getBitmapKey("\u5de5\u4f5c\u5708\u80cc\u666f", id);
		view.setContentDescription(key);
		
		Bitmap bitmap = null;
		bitmap = getWorkCompanyBackIcon(key, id, subId);
		
		if (bitmap != null && bitmap.getByteCount() > 1) {
			view.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * 设置项目名称文本
	 */
	public void setPaperTitle(TextView nameView, ImageView iconView, long owner, long id) {
		
		/** 设置名称 **/
		CytanixString name = getCytanixString(owner, id);
		// nameView may be null when only the icon matters, but iconView is used below without a
		// check and must not be null.
		if (nameView != null) {
			nameView.setContentDescription(name.getKey());
			nameView.setText(name.toString());
		}
		
		
		String key = getBitmapKey(owner, id);
		iconView.setContentDescription(key);
		
		/**从缓存里获取*/
		final Bitmap bitmap = mBitmapCache.get(key);
		// Only the in-memory cache is read here, not getIcon, so an uncached image produces a null
		// bitmap and triggers the request below.
		if (bitmap != null && bitmap.getByteCount() > 1) {
			iconView.setImageBitmap(bitmap);
		}
		
		// A request goes out if the title is empty or no bitmap is cached. The flag is set before
		// submitting, so a repeated call for the same CytanixString object does not submit again.
		if ((name.isEmpty() || bitmap == null) && !name.isDownloading) {
			name.isDownloading = true;
			CytanixMap params = new CytanixMap();
			/**查询方式**/
			params.put(-30432, 4L);
			/**公户ID**/
			params.put(49, owner);
			/**项目ID**/
			params.put(59, id);

			BaseApp.getEngineLoader().submit(0, 1179659, params, new EngineCallback(true) {
				@Override
				public void callbackProcess(int cmdId, CytanixMap response) {
					// The response is unwrapped two levels, 688 then 651, and any missing level
					// leaves both the name and the cache untouched.
					if (response != null) {
						CytanixMap basePaper = response.getCytanixMap(688);
						if (basePaper != null) {
							CytanixMap paper = basePaper.getCytanixMap(651);
							if (paper != null) {
								String content = paper.getString(256);
								// Results go only into the string object and into the bitmap cache
								// under the same key. The views are not updated here, so they show
								// the data the next time a setter reads it.
								name.setContent(content);
								
								byte[] imgBytes = paper.getByteArray(284);
								putBitmap(key, imgBytes);
							}
						}
					}
					// Cleared on every callback, including a null response, so a failed lookup can
					// be submitted again by a later call.
					name.isDownloading = false;
				}
			});
		}
	}
		
	/**
	 * 设置项目名称文本
	 */
	public void setPaperTitle(final TextView nameView, long owner, long id) {
		// Text-only variant, where nameView must not be null and a request is made only when the
		// title is empty.
		CytanixString name = getCytanixString(owner, id);
		nameView.setContentDescription(name.getKey());
		nameView.setText(name.toString());
		
		if (name.isEmpty() && !name.isDownloading) {
			name.isDownloading = true;
			CytanixMap params = new CytanixMap();
			/** 查询方式 */
			params.put(-30432, 4L);
			/** 公户ID */
			params.put(49, owner);
			/** 项目ID */
			params.put(59, id);
			
			BaseApp.getEngineLoader().submit(0, 1179659, params, new EngineCallback(true) {
				@Override
				public void callbackProcess(int cmdId, CytanixMap response) {
					if (response != null) {
						CytanixMap basePaper = response.getCytanixMap(688);
						if (basePaper != null) {
							CytanixMap paper = basePaper.getCytanixMap(651);
							if (paper != null) {
								name.setContent(paper.getString(256));
							}
						}
					}
					name.isDownloading = false;
				}
			});
		}
	}
		
		
	/**
	 * 设置名字
	 */
	public void setName(TextView textView, long id, float textSize) {
		/**
		 * 文本读取
		 */
		CytanixString name = getName(id);
		// Shows the string's current text, which may be empty while it loads, and records its key
		// on the view.
		textView.setContentDescription(name.getKey());
		textView.setText(name.toString());
	}
	
	/**
	 * 设置文本
	 */
	public void setTextView(TextView fileCount, CharSequence count) {
		// Clears any key left on the view by an earlier cached lookup, since this text does not
		// come from the cache.
		fileCount.setContentDescription(null);
		fileCount.setText(count);
	}
	
	/**
	 * 设置图片
	 */
	public void setImageView(ImageView view, int resId) {
		// Same as setTextView, clearing the key before showing a fixed resource.
		view.setContentDescription(null);
		view.setImageResource(resId);
	}
	
	/**
	 * 设置活动标题
	 */
	public void setHomeActivityTitle(TextView activityTitle,long homeId, long id, float textSize) {
		/**
		 * 活动标题读取
		 */
		CytanixString activityTitleAs = getHomeActivityTitle(homeId,id);
		activityTitle.setContentDescription(activityTitleAs.getKey());
		activityTitle.setText(activityTitleAs.toString());
	}
	
	/**
	 * 设置家庭用户名
	 */
	public void setHomeResidentName(TextView name,long homeId, long id, float textSize) {
		/**
		 * 家庭用户名读取
		 */
		CytanixString nameAs = getHomeResidentName(homeId, id);
		name.setContentDescription(nameAs.getKey());
		name.setText(nameAs.toString());
	}
	
	/**
	 * 读取用户姓名类型，用于区分用户所在群的群备注，个人，个人组织备注
	 */
	public void setMemberName(TextView name,long groupId, long id, float textSize) {
		/**
		 * 文本读取
		 */
		CytanixString nameAs = getMemberName(groupId,id);
		name.setContentDescription(nameAs.getKey());
		name.setText(nameAs.toString());
	}

	/**
	 * 设置 个人组织的名字
	 */
	public void setWorkCompanyName(TextView name,long id, float textSize) {
		/**
		 * 文本读取
		 */
		CytanixString nameAs = getWorkCompanyName(id);
		name.setContentDescription(nameAs.getKey());
		name.setText(nameAs.toString());
	}
	
	/**
	 * 设置 个人组织的名字
	 */
	public void setWorkCompanyName(TextView name,long id, float textSize, int subId) {
		/**
		 * 文本读取
		 */
		CytanixString nameAs = getWorkCompanyName(id, subId);
		name.setContentDescription(nameAs.getKey());
		name.setText(nameAs.toString());
	}
	
	/**
	 * 设置 个人组织成员的名字
	 */
	public void setWorkEmployeeName(TextView name, long companyId,long id, float textSize) {
		/**
		 * 文本读取
		 */
		CytanixString nameAs = getWorkEmployeeName(companyId, id);
		name.setContentDescription(nameAs.getKey());
		name.setText(nameAs.toString());
	}
	
	/**
	 * 读取部门名称
	 */
	public void setDepartmentName(TextView name, long id, int subId) {
		/**
		 * 文本读取
		 */
		CytanixString nameAs = getCytanixString(id, subId);
		name.setContentDescription(nameAs.getKey());
		name.setText(nameAs.toString());
		
		/**
		 * 本地读取不存在时，提交查询
		 */
		if (nameAs.isEmpty() && !nameAs.isDownloading) {
			nameAs.isDownloading = true;
			CytanixMap params = new CytanixMap();
			params.put(-30432, 4L);
			params.put(739, 16L);
			params.put(368, id);
			params.put(2577, subId);
			BaseApp.getEngineLoader().submit(0, 2228225, params, new EngineCallback(true) {
				@Override
				public void callbackProcess(int cmdId, CytanixMap response) {
					// The response is not read here; the flag is cleared whether or not the
					// request succeeded.
					nameAs.isDownloading = false;
				}
			});
		}
	}
	
	/**
	 * 设置 资产的头像
	 */
	public void setWareIcon(ImageView view, long id) {
		
		String key = getBitmapKey("wareCode", id);
		view.setContentDescription(key);
		
		// No placeholder is set here, so when no bitmap is available the view keeps its previous
		// image.
		Bitmap bitmap = getWareIcon(key, id, 4);
		
		if (bitmap != null && bitmap.getByteCount() > 1) {
			view.setImageBitmap(bitmap);
		}
	}
}
