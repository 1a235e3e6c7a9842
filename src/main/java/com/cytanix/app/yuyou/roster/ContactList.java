/*
 * Reads contacts from the Friends.MyContact provider, groups them in a SparseArray by the first
 * char of strLetter, removes duplicate entries, sorts each group and can keep only entries whose
 * name contains a filter text. loader runs execute, which builds groups and posts a
 * ContactPublishTask; that task moves the groups into visibleGroups, the map callers read, and
 * calls the listener.
 */
package com.cytanix.app.yuyou.roster;

import android.database.Cursor;
import android.util.SparseArray;

import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class ContactList implements ControlAction {

    private RunControlHelper loader;
    private RunControlHelper searchLoader;
    private RunControlHelper sortLoader;

    private AppCore context;
    private String selection;
    private String filter;

    VoidCallback listener;

    /**
     * Built by execute and emptied on publish; visibleGroups then holds the same lists.
     */
    SparseArray<ArrayList<EntryKey>> groups;
    SparseArray<ArrayList<EntryKey>> visibleGroups;

    public ContactList(AppCore context, String selection, VoidCallback listener) {
        this.context = context;
        this.selection = selection;
        this.listener = listener;
        this.loader = new RunControlHelper(context, this);
        this.groups = new SparseArray<ArrayList<EntryKey>>();
        this.visibleGroups = new SparseArray<ArrayList<EntryKey>>();
    }

    /**
     * Keeps only entries whose label (strName) contains input, case-sensitively, and leaves out
     * groups with no match; null labels never match. Keys are visited by position, so in ascending
     * order. Example: input "Li" keeps "Li Lei" but not "li lei".
     */
    private void filterGroups(String input) {
        SparseArray<ArrayList<EntryKey>> temp = new SparseArray<ArrayList<EntryKey>>();

        ArrayList<EntryKey> section;
        ArrayList<EntryKey> record;
        
        final int size = this.groups.size();
        int index = 0;
        int code = 0;
        
        while (index++ < size) {
            record = this.groups.valueAt(code);
            int key = this.groups.keyAt(code);
            
            for (EntryKey entry : record) {
                if (entry.label != null) {
                    if (entry.label.contains(input)) {
                        // save entry
                        section = temp.get(key);
                        if (section == null) {
                            section = new ArrayList<EntryKey>();
                            temp.put(key, section); 
                        }
                        section.add(entry);
                    }
                }
            }
            
            code++;
        }
        
        // groups is refilled from temp rather than replaced, so the same SparseArray instance
        // stays in use.
        this.groups.clear();
        
        final int end = temp.size();
        code = 0;
        index = 0;
        
        while (index++ < end) {
            this.groups.put(temp.keyAt(code), temp.valueAt(code));
            code++;
        }
        temp.clear();
    }

    public final void reset() {
        this.loader.stop();
        if (sortLoader != null) this.sortLoader.stop();
        if (searchLoader != null) this.searchLoader.stop();
        
        this.groups.clear();
        this.visibleGroups.clear();
    }
    
    public final void setFilter(String filter) {
        this.filter = filter;
        this.loader.start();
    }

    public final void reload() {
        this.loader.start();
    }
    
    /**
     * Returns the live map that each publish refills, not a copy.
     */
    public final SparseArray<ArrayList<EntryKey>> getVisibleGroups() {
        return this.visibleGroups;
    }

    @Override
    public final void execute() {
		this.groups.clear();
        String[] columns = new String[] {
        		"strPhone",
        		"strName",
        		"strLetter" };
        Cursor cursor = null;
        try {
        	cursor = this.context.getContentResolver().query(Friends.MyContact.CONTENT_URI, columns, selection, null, "strLetter asc");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                	String key = cursor.getString(0);
                	// Rows whose strPhone is blank or the text NULL or null are skipped; in a
                	// do-while, continue jumps to the moveToNext test, so the loop goes on.
                	if (StringHelper.isBlank(key) || ("NULL".equals(key)) || ("null".equals(key))) {
                		continue;
                	}

                	EntryKey entry = new EntryKey(this);
                	// name holds the phone, label the display name and note the strLetter text.
                	entry.name = key;
                    entry.label = cursor.getString(1);
                    entry.note = cursor.getString(2);

                    // The key is the char code, e.g. 'A' gives 65. Rows with a null or empty
                    // strLetter are skipped.
                    if (entry.note == null || entry.note.length() == 0) {
                        continue;
                    }
                    entry.kind = entry.note.charAt(0);
                    
                    // save entry
                    ArrayList<EntryKey> section = this.groups.get(entry.kind);
                    if (section == null) {
                    	section = new ArrayList<EntryKey>();
                        this.groups.put(entry.kind, section);
                    }
                    section.add(entry);
                    
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The message is thrown away and execute returns before posting, so partial groups are
            // never published; the next execute clears them first.
            new StringBuilder("setTempArray:").append(e).toString();
            return;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        
        // 整理
        final int size = this.groups.size();
        ArrayList<EntryKey> section;
        for (int key = 0; key < size; key++) {
            section = this.groups.valueAt(key);
            // 去重
            HashSet<EntryKey> set = new HashSet<EntryKey>(section);
            section.clear();
            section.addAll(set);
            // 排序
            if (section.size() > 1) {
                Collections.sort(section, new ContactComparator(this));
            }
        }
        
        // The filter runs last on de-duplicated, sorted groups and keeps their order.
        if (!StringHelper.isBlank(filter)) {
            this.filterGroups(new String(filter));
        }
        
        this.loader.getHandler().post(new ContactPublishTask(this));
    }
}
