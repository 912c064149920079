package com.wa.sdk.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DiskLruCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String[] files(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void putReopenEvictAndClear() {
        File dir = DiskLruCache.getDiskCacheDir(app, app.getFilesDir(), "reports");
        assertEquals(new File(app.getFilesDir(), "reports"), dir);
        DiskLruCache cache = DiskLruCache.openCache(dir);
        cache.put("a");
        cache.put("b");
        cache.put(new Object());
        assertArrayEquals(new String[] {"Cache_String@97.cache", "Cache_String@98.cache"}, files(dir));

        // the file listed last is made the oldest, so reopening follows write times, not listing order
        File[] listed = dir.listFiles();
        listed[0].setLastModified(2_000_000L);
        listed[1].setLastModified(1_000_000L);
        DiskLruCache reopened = DiskLruCache.openCache(dir);
        assertEquals(reopened.get(listed[1].getPath()), reopened.getFirstCache());
        reopened.removeFirst(false);
        assertEquals(reopened.get(listed[0].getPath()), reopened.getFirstCache());
        assertEquals(2, files(dir).length);

        assertEquals("a", cache.getFirstCache());
        cache.removeFirst(true);
        assertArrayEquals(new String[] {"Cache_String@98.cache"}, files(dir));

        cache.setMaxCacheItemSize(2);
        cache.put("c");
        cache.put("d");
        assertArrayEquals(new String[] {"Cache_String@100.cache", "Cache_String@99.cache"}, files(dir));
        assertEquals("c", cache.getFirstCache());

        cache.clearCache();
        assertEquals(0, files(dir).length);
        assertNull(cache.getFirstCache());
        cache.put("e");
        DiskLruCache.clearCache(app, app.getFilesDir(), "reports");
        assertEquals(0, files(dir).length);
    }

    static class Unwritable implements Serializable {
        final Object field = new Object();
    }

    @Test
    public void sameHashStoresBothAndFailedWriteLeavesNoFile() {
        File dir = new File(app.getFilesDir(), "clash");
        DiskLruCache cache = DiskLruCache.openCache(dir);
        cache.put(new Unwritable());
        assertEquals(0, files(dir).length);
        assertNull(cache.getFirstCache());

        cache.put("Aa");
        cache.put("BB");
        cache.put("Aa");
        assertEquals(2, files(dir).length);
        assertEquals("BB", cache.getFirstCache());
        cache.removeFirst(true);
        assertEquals("Aa", cache.getFirstCache());
    }

    @Test
    public void sameObjectPutTwiceLeavesOneFile() {
        File dir = new File(app.getFilesDir(), "same");
        DiskLruCache cache = DiskLruCache.openCache(dir);
        AtomicInteger same = new AtomicInteger(7);
        cache.put(same);
        cache.put(same);
        assertEquals(1, files(dir).length);
    }

    @Test
    public void diskCacheDirWithoutPathFollowsExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(new File(app.getExternalCacheDir(), "u"), DiskLruCache.getDiskCacheDir(app, null, "u"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        assertEquals(new File(app.getCacheDir(), "u"), DiskLruCache.getDiskCacheDir(app, null, "u"));
    }
}
