/*
 * Pager adapter that builds one page per entry of the main activity's itemList: a nest page when
 * the entry's currency is 0 and an outside-entity page otherwise. getItem records each created
 * fragment and the entry's balance in two sparse arrays keyed by position; destroyItem removes
 * those entries and clearItems wipes both. The receiver, handler and refresh listener then call
 * the refresh and update methods with the current position, which look up the live fragment there
 * or at a neighbour and forward data to it. Returning POSITION_NONE makes the pager treat each
 * page as changed and rebuild it when notified.
 */
package com.cytanix.app.yutang;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yutang.entity.YutangItemEntityOutSideFragment;
import com.cytanix.util.struct.game.ItemInfo;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.struct.game.Point;

final class ItemPagerAdapter extends FragmentStatePagerAdapter {
    
    private final YutangMainActivtiy activity;
    private FragmentManager fragmentManager;
    /**
     * Fragments created by getItem, keyed by page position; an entry exists only between getItem
     * and destroyItem for that position.
     */
    private SparseArray<Object> fragments;
    /**
     * Balance of the itemList entry shown at each position, kept in step with fragments so that
     * update methods can match incoming data to the page that shows it.
     */
    private SparseArray<Long> fragmentIds;
    
    public ItemPagerAdapter(YutangMainActivtiy activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.fragmentManager = fm;
        // Both maps start empty, so every lookup method does nothing until the pager has asked for
        // at least one page.
        fragments = new SparseArray<Object>();
        fragmentIds = new SparseArray<Long>();
    }
    
    /**
     * Releases the adapter of each nest page before dropping both maps; entity pages need no
     * release. This only forgets the fragments and does not remove them from the fragment manager.
     */
    public void clearItems() {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Object object = fragments.valueAt(i);
                if (object instanceof YutangItemFragment) {
                    ((YutangItemFragment) object).releaseAdapter();
                }
            }
            fragments.clear();
        }
        
        if (fragmentIds != null && fragmentIds.size() > 0) {
            fragmentIds.clear();
        }
    }
    
    /**
     * Forwards a click to the page at pos: a nest page gets onFishClick and an entity page gets
     * onRobClick. A position with no stored fragment yields null, which matches neither type, so
     * nothing happens.
     */
    public void releaseItem(int pos) {
        if (fragments != null && fragments.size() > 0) {
            try {
                Object object = fragments.get(pos);
                if (object instanceof YutangItemFragment) {
                    YutangItemFragment fragment = (YutangItemFragment) object;
                    if (fragment != null) {
                        fragment.onFishClick();
                    }
                } else if (object instanceof YutangItemEntityOutSideFragment) {
                    YutangItemEntityOutSideFragment fragment = (YutangItemEntityOutSideFragment) object;
                    if (fragment != null) {
                        fragment.onRobClick();
                    }
                }
            } catch (Exception e) {
                // Any exception ends the call quietly; the built string is not passed anywhere.
                String message = "Exception:" + e;
            }
        }
    }
    
    /**
     * 刷新当前selectView和它周边的view相关的值
     */
    public void refreshNearby(int pos, long itemId) {
        // Refreshes the page at pos and then its left and right neighbours; only nest pages have
        // refreshData, so entity pages are passed over.
        if (fragments != null && fragments.size() > 0) {
            try {
                if (fragments.get(pos) != null) {
                    Object object = fragments.get(pos);
                    if (object instanceof YutangItemFragment) {
                        ((YutangItemFragment) object).refreshData();
                    }
                }
                // A neighbour is refreshed only if it lies inside itemList and has both a fragment
                // and a recorded id; at pos 0 the left neighbour -1 fails the first test and is
                // skipped.
                if (pos - 1 >= 0 && pos -1 < activity.itemList.size() && fragments.get(pos - 1) != null && fragmentIds.get(pos - 1) != null) {
                    Object object = fragments.get(pos - 1);
                    if (object instanceof YutangItemFragment) {
                        ((YutangItemFragment) object).refreshData();
                    }
                }
                // The pos + 1 >= 0 test always holds for a valid pos; the upper bound against
                // itemList.size() is what stops the right neighbour past the last page.
                if (pos + 1 >= 0 && pos + 1 < activity.itemList.size() && fragments.get(pos + 1) != null && fragmentIds.get(pos + 1) != null) {
                    Object object = fragments.get(pos + 1);
                    if (object instanceof YutangItemFragment) {
                        ((YutangItemFragment) object).refreshData();
                    }
                }
            } catch (Exception e) {
                String message = "Exception:" + e;
            }
        }
    }
    
    /**
     * @param pos 要刷新的当前页面view的位置
     */
    public void refreshItem(int pos, long roomCode, long entityCode, boolean userAccess) {
        // Only the page at pos is touched. A nest page receives onEventUpdate with entityCode
        // first, then roomCode and the access flag; an entity page simply restarts.
        if (fragments != null && fragments.size() > 0) {
            try {
                Object object = fragments.get(pos);
                if (object instanceof YutangItemFragment) {
                    YutangItemFragment fragment = (YutangItemFragment) object;
                    if (fragment != null) {
                        fragment.onEventUpdate(entityCode, roomCode, userAccess);
                    }
                } else if (object instanceof YutangItemEntityOutSideFragment) {
                    YutangItemEntityOutSideFragment fragment = (YutangItemEntityOutSideFragment) object;
                    if (fragment != null) {
                        fragment.onRestart();
                    }
                }
            } catch (Exception e) {
                String message = "Exception:" + e;
            }
        }
    }
    
    /**
     * 更新实体对象
     */
    public void updateEntity(int pos, ItemInfo itemInfo) {
        // Delivers a rob result to the first of pos, pos - 1 or pos + 1 whose recorded id equals
        // itemInfo.value, and only an entity page reacts. Example: current page 3 with the
        // matching entity at 4 fails the first two tests and is delivered by the third branch.
        if (fragments != null && fragments.size() > 0) {
            try {
                // Checking the recorded id first ensures the result is not handed to a page that
                // shows another entity.
                if (fragmentIds.get(pos) != null && fragmentIds.get(pos) ==itemInfo.value) {
                    Object object = fragments.get(pos);
                    if (object instanceof YutangItemEntityOutSideFragment) {
                        ((YutangItemEntityOutSideFragment) object).onRobResult(itemInfo);
                    }
                } else if (pos - 1 >= 0 && pos -1 < activity.itemList.size() && fragments.get(pos - 1) != null&& fragmentIds.get(pos - 1) != null &&fragmentIds.get(pos - 1) ==itemInfo.value) {
                    Object object = fragments.get(pos - 1);
                    if (object instanceof YutangItemEntityOutSideFragment) {
                        ((YutangItemEntityOutSideFragment) object).onRobResult(itemInfo);
                    }
                } else if (pos + 1 >= 0 && pos + 1 < activity.itemList.size() && fragments.get(pos + 1) != null&& fragmentIds.get(pos + 1) != null &&fragmentIds.get(pos + 1) ==itemInfo.value) {
                    Object object = fragments.get(pos + 1);
                    if (object instanceof YutangItemEntityOutSideFragment) {
                        ((YutangItemEntityOutSideFragment) object).onRobResult(itemInfo);
                    }
                }
            } catch (Exception e) {
                String message = "Exception:" + e;
            }
        }
    }
    
    /**
     * 更新验证
     * @param pos 要刷新的当前页面view的位置
     */
    public void updateAck(int pos, PackedHeader data) {
        // Same search as updateEntity, but matches data.priority against the recorded ids and
        // hands the header to a nest page's onPackedResult.
        if (fragments != null && fragments.size() > 0) {
            try {
                if (fragmentIds.get(pos) != null && fragmentIds.get(pos) == data.priority) {
                    Object object = fragments.get(pos);
                    if (object instanceof YutangItemFragment) {
                        ((YutangItemFragment) object).onPackedResult(data);
                    }
                } else if (pos - 1 >= 0 && pos -1 < activity.itemList.size() && fragments.get(pos - 1) != null&& fragmentIds.get(pos - 1) != null &&fragmentIds.get(pos - 1) ==data.priority) {
                    Object object = fragments.get(pos - 1);
                    if (object instanceof YutangItemFragment) {
                        ((YutangItemFragment) object).onPackedResult(data);
                    }
                } else if (pos + 1 >= 0 && pos + 1 < activity.itemList.size() && fragments.get(pos + 1) != null&& fragmentIds.get(pos + 1) != null &&fragmentIds.get(pos + 1) ==data.priority) {
                    Object object = fragments.get(pos + 1);
                    if (object instanceof YutangItemFragment) {
                        ((YutangItemFragment) object).onPackedResult(data);
                    }
                }
                
            } catch (Exception e) {
                String message = "Exception:" + e;
            }
        }
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Runs only for fragments still held by the fragment manager; otherwise neither the maps
        // nor the base class are touched.
        if (object != null && fragmentManager.getFragments().contains((Fragment)object)) {
            if (fragments != null && fragments.size() > 0 && fragments.get(position) != null) {
                Object o = fragments.get(position);
                if (o instanceof YutangItemFragment) {
                    ((YutangItemFragment) o).releaseAdapter();
                }
                // Removing both entries before the base call keeps the two maps in step, so later
                // lookups at this position find nothing until getItem creates the page again.
                fragments.remove(position);
                fragmentIds.remove(position);
            }
            // The base class then saves the fragment's state and removes it from the container.
            super.destroyItem(container, position, object);
            String message = "" + position;
        }
    }
    
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    
    @Override
    public int getCount() {
        // Zero when itemList is null, which also makes the main broadcast receiver ignore every
        // broadcast.
        return activity.itemList != null ? activity.itemList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The entry at position must exist in itemList; the balance picks the data from nestMap
        // for currency 0 or from playerMap otherwise.
        CytanixFragment fragment;
        Point info = activity.itemList.get(position);
        if (info.currency == 0) {
            fragment = YutangItemFragment.newInstance(activity.nestMap.get(info.balance));
            fragments.put(position, fragment);
            // Both branches record the fragment and the balance at this position so that the
            // refresh and update methods can find the page later.
            fragmentIds.put(position, info.balance);
        } else {
            fragment = YutangItemEntityOutSideFragment.newInstance(activity.playerMap.get(info.balance));
            fragments.put(position, fragment);
            fragmentIds.put(position, info.balance);
        }
        return fragment;
    }
}
