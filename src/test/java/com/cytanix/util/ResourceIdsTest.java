package com.cytanix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsInCodeResolveToResourcesOfTheTypeTheirReadersExpect() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // AppCore.initImageLoader only sets up the image loader when this bool is true
        assertTrue(res.getBoolean(DrawableIds.drawableC));
        assertEquals("bool", res.getResourceTypeName(DrawableIds.drawableC));
        // CirclePageIndicator reads its default orientation as an integer
        assertEquals("integer", res.getResourceTypeName(StringIds.stringTitle));
        res.getInteger(StringIds.stringTitle);
        assertEquals("layout", res.getResourceTypeName(LayoutIds.layoutMain));
        assertEquals("style", res.getResourceTypeName(ThemeIds.themeDefault));
        assertEquals("attr", res.getResourceTypeName(StyleableIds.styleFirst));
        TypedArray a = context.obtainStyledAttributes(null, StyleableArrays.tabAttrs, StyleableIds.styleFirst, 0);
        assertEquals(7, a.length());
        a.recycle();
    }

    @Test
    public void generatedLayoutsInflateWithSupportAndCustomViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        View guide = inflater.inflate(R.layout.acitivity_guidepage, null);
        assertTrue(guide.findViewById(R.id.guide_viewpager) instanceof ViewPager);
        View receivers = inflater.inflate(R.layout.activity_select_receivers, null);
        // a project view, named by its full class name in the layout
        assertEquals("com.cytanix.util.views.QuickAlphabeticBar",
                receivers.findViewById(R.id.alphabetic_bar).getClass().getName());
    }
}
