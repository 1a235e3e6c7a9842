/*
 * A PagerAdapter for plain views. instantiateItem asks an IViewpagerViewCallback for the view of a
 * position, adds it to the container and caches it by position, and destroyItem removes it again.
 * The view itself is the page object, matched by identity in isViewFromObject. POSITION_NONE makes
 * every page be rebuilt on notifyDataSetChanged, and ondestory drops the cache and the callback.
 */
package cn.cytanix.nemo.util.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 
 *
 * 填充到Viewpager里面的view <br>
 * 
 */
public class ViewpagerViewAdapter extends PagerAdapter {
	/** Item 数量 */
	private int mCount;
	/** 存取view */
	private SparseArray mSpViews;
	/** 外部回调 */
	private IViewpagerViewCallback viewCallback;
	
	public ViewpagerViewAdapter(int count,IViewpagerViewCallback callback){
		this.mCount = count;
		this.viewCallback = callback;
		mSpViews = new SparseArray<View>();
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Views added by instantiateItem are removed here; for a position with no cached view the
		// page object is removed only when it is a view.
		if(mSpViews.get(position) != null){
			container.removeView((View) mSpViews.get(position));
			mSpViews.remove(position);
		}else{
			if(object instanceof View){
				container.removeView((View) object);
			}
		}
	}
	
	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override  
    public Object instantiateItem(ViewGroup container, int position) {   
		// A null view, from a missing callback or a null result, is neither added nor cached and
		// is returned as the page object.
		View view = null;
		if(viewCallback != null){
			view = viewCallback.createView(position);
			if(view != null){
				container.addView(view); 
				mSpViews.put(position, view);
			}
		}  
        return view;   
    }
	
	@Override  
    public int getItemPosition(Object object) {   
        return POSITION_NONE; 
    } 
	
	public void ondestory(){
		if(mSpViews != null){
			mSpViews.clear();
		}
		if(viewCallback != null){
			viewCallback = null;
		}
	}
	
}
