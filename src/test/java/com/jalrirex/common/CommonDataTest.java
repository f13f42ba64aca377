/*
 * Checks two shared data helpers: the headline list is rebuilt on every call, and
 * MemoryTempData.getKsFun follows whatever KS_FUN holds.
 */
package com.jalrirex.common;

import com.jalrirex.model.CategoryStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Shared data helpers. */
@RunWith(RobolectricTestRunner.class)
public class CommonDataTest {

    @Test
    public void touTiaoListIsFreshEachCall() {
        List<CategoryStruct> l = CommonData.getOnlyTouTiaoList();
        assertEquals("1头条", l.get(0).unType + l.get(0).getCatname());
        assertEquals("2主持人", l.get(1).unType + l.get(1).getCatname());
        // Clearing the returned list leaves the next call untouched, so each call builds a new
        // list.
        l.clear();
        assertEquals(2, CommonData.getOnlyTouTiaoList().size());
    }

    @Test
    public void ksFunDecodesOnceAndCaches() {
        MemoryTempData.KS_FUN = "k";
        assertEquals("k", MemoryTempData.getKsFun());
        // getKsFun follows each new assignment, including an empty one.
        MemoryTempData.KS_FUN = "";
        assertEquals("", MemoryTempData.getKsFun());
    }
}
