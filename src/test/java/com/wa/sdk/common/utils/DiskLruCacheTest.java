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
import java.util.Arrays;
import java.util.TreeSet;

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

        DiskLruCache reopened = DiskLruCache.openCache(dir);
        Object first = reopened.getFirstCache();
        reopened.removeFirst(false);
        assertEquals("[a, b]", new TreeSet<>(Arrays.asList(first, reopened.getFirstCache())).toString());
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

    @Test
    public void diskCacheDirWithoutPathFollowsExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(new File(app.getExternalCacheDir(), "u"), DiskLruCache.getDiskCacheDir(app, null, "u"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        assertEquals(new File(app.getCacheDir(), "u"), DiskLruCache.getDiskCacheDir(app, null, "u"));
    }
}
