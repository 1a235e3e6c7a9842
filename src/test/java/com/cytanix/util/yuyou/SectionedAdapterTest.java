package com.cytanix.util.yuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Friend lists show one letter header per section followed by its rows. */
@RunWith(RobolectricTestRunner.class)
public class SectionedAdapterTest {

	/** Sections with the given sizes; rows are "section:item". */
	public static class Sections extends SectionedAdapter {
		int[] sizes;

		public Sections(int... sizes) {
			this.sizes = sizes;
		}

		@Override
		public int getSectionCount() {
			return sizes.length;
		}

		@Override
		public int getItemCount(int section) {
			return sizes[section];
		}

		@Override
		public View getItemView(int section, int item, View convertView, ViewGroup parent) {
			TextView view = new TextView(RuntimeEnvironment.getApplication());
			view.setText(section + ":" + item);
			view.setMinHeight(60);
			return view;
		}

		@Override
		public View getSectionView(int section, View convertView, ViewGroup parent) {
			TextView view = new TextView(RuntimeEnvironment.getApplication());
			view.setText("#" + section);
			view.setMinHeight(40);
			return view;
		}

		@Override
		public Object getItem(int section, int item) {
			return section + ":" + item;
		}
	}

	@Test
	public void headersAndRowsMapToSectionsUntilDataChanges() {
		Sections adapter = new Sections(2, 3);
		assertEquals(7, adapter.getCount());
		assertTrue(adapter.isSectionHeader(0));
		assertTrue(adapter.isSectionHeader(3));
		assertFalse(adapter.isSectionHeader(4));
		assertEquals(-1, adapter.getItemForPosition(3));
		assertEquals("1:1", adapter.getItem(5));
		assertEquals(1, adapter.getItemViewType(3));
		assertEquals(0, adapter.getItemViewType(5));

		adapter.sizes = new int[] { 1 };
		assertEquals(7, adapter.getCount()); // cached until told
		adapter.notifyDataSetChanged();
		assertEquals(2, adapter.getCount());
		assertEquals("0:0", adapter.getItem(1));
	}
}
