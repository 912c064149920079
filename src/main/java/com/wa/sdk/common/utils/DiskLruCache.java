/*
 * Stores Serializable objects as one file each in a directory and tracks them in an access-ordered
 * map from file name to absolute path. The first map entry is the eviction candidate: the least
 * recently used entry or, right after loading, the oldest file. openCache builds an instance,
 * which reloads existing files. put serializes new objects and evicts beyond the limit, and
 * getFirstCache and removeFirst read and drop the head. Every compound map operation synchronizes
 * on the map itself, the same lock Collections.synchronizedMap uses, which keeps iteration
 * consistent.
 */
package com.wa.sdk.common.utils;

import android.content.Context;

import com.wa.sdk.WAConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskLruCache {

    /**
     * Every cache file name starts with this prefix, and the filter below matches on it, so other
     * files in the directory are never loaded or deleted.
     */
    private static final String CACHE_FILENAME_PREFIX = "Cache_";
    /**
     * Caps evictions per put: if the limit drops from 20 to 10 while 20 entries exist, the next
     * put reaches 21 and removes only 4, leaving 17.
     */
    private static final int MAX_REMOVALS = 4;

    private static final int    INITIAL_CAPACITY    = 32;
    private static final float  LOAD_FACTOR         = 0.75f;

    private final File mCacheDir;
    /**
     * The true argument orders iteration by access, so get or put on an existing key moves it to
     * the end.
     */
    private final Map<String, String> mLinkedHashMap =
            Collections.synchronizedMap(new LinkedHashMap<>(INITIAL_CAPACITY, LOAD_FACTOR, true));
    private int maxCacheItemSize = 20;
    private int mCacheItemSize = 0;

    private static final FilenameFilter mCacheFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith(CACHE_FILENAME_PREFIX);
        }
    };

    // private constructor
    private DiskLruCache(File cacheDir){
        mCacheDir = cacheDir;
        loadAllCache();
    }

    /**
     * The mkdirs result is not checked, so the directory test decides: callers get null when the
     * path is still not a writable directory.
     */
    public static DiskLruCache openCache(File cacheDir){
        if (!cacheDir.exists()){
            cacheDir.mkdirs();
        }

        if (cacheDir.isDirectory() && cacheDir.canWrite()) {
            return new DiskLruCache(cacheDir);
        }

        return null;
    }

    public static void clearCache(Context context, File cachePath, String uniqueName) {
        File cacheDir = getDiskCacheDir(context, cachePath, uniqueName);
        clearCache(cacheDir);
    }

    private static void clearCache(File cacheDir) {
        final File[] files = cacheDir.listFiles(mCacheFileFilter);
        if (files == null)
            return;

        for (File file : files) {
            file.delete();
        }

    }

    /**
     * Uses cachePath when it exists or can be created, otherwise the system cache directory; the
     * uniqueName subdirectory is created later by openCache.
     */
    public static File getDiskCacheDir(Context context, File cachePath, String uniqueName) {
        if (cachePath != null){
            if (cachePath.exists() || cachePath.mkdirs()) {
                return new File(cachePath, uniqueName);
            }
        }
        return new File(getSystemCacheDir(context), uniqueName);
    }

    public void loadAllCache() {
        if (null == mCacheDir || !mCacheDir.exists() || !mCacheDir.isDirectory()) {
            return;
        }
        synchronized (mLinkedHashMap){
            final File[] files = mCacheDir.listFiles(mCacheFileFilter);
            if (null == files){
                return;
            }
            // oldest first, so that the first entry is again the least recently written
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return Long.compare(lhs.lastModified(), rhs.lastModified());
                }
            });
            for (File file : files) {
                // File names serve as keys, matching those put(Object) builds, so reloaded entries
                // are found again. Loading never evicts, so files beyond the limit stay until the
                // next put.
                put(file.getName(), file.getAbsolutePath());
            }
        }
    }

    public void put(Object object) {
        synchronized (mLinkedHashMap) {
            // 1、Create cache file
            String key = createCacheKey(object);
            // This lookup counts as access, so re-putting an already cached object moves it to the
            // end without rewriting its file.
            String filePath = mLinkedHashMap.get(key);
            // another object with the same hash code takes the next free key; a copy read back
            // with another hash code is this object again (its class keeps Object's hashCode)
            Object stored;
            for (int i = 1; filePath != null && (stored = get(filePath)) != null
                    && stored.hashCode() == object.hashCode() && !object.equals(stored); i++) {
                key = createCacheKey(object) + "." + i;
                filePath = mLinkedHashMap.get(key);
            }

            if (filePath == null) {
                try {
                    filePath = new File(mCacheDir, key).getAbsolutePath();
                    // Returns false for non-Serializable objects, which are then silently skipped;
                    // the file is written before the map changes, so the map never names a failed
                    // write.
                    if (writeObjectToFile(object, filePath)) {
                        // 2、Add the file to LinkedHashMap
                        put(key, filePath);

                        // 3、Flush the LinkedHashMap and delete the min used object, if necessary
                        flushCache();

                        LogUtil.i(WAConstants.TAG, "Add an object to cache: " + filePath);
                    }

                } catch (IOException e) {
                    new File(filePath).delete();
                    LogUtil.e(WAConstants.TAG, "Error in put object to file : " + LogUtil.getStackTrace(e));
                }
            }
        }
    }

    public Object getFirstCache() {
        synchronized (mLinkedHashMap) {
            if (mLinkedHashMap.isEmpty()) {
                return null;
            }

            // 1、Get the first cache
            Map.Entry<String, String> toRemove = mLinkedHashMap.entrySet().iterator().next();

            // 2、Return the cached data
            return get(toRemove.getValue());
        }
    }

    /**
     * Touches only the file, not the map, so it takes no lock; read or class-resolution failures
     * are logged and returned as null.
     */
    public Object get(String filePath) {
        try {
            return readObjectFromFile(filePath);
        } catch (IOException | ClassNotFoundException e) {
            LogUtil.e(WAConstants.TAG, "Read object from file error: " + filePath + "\n" + LogUtil.getStackTrace(e));
        }

        return null;
    }

    public void removeFirst(boolean deleteCache) {
        synchronized (mLinkedHashMap) {
            if (mLinkedHashMap.isEmpty()){
                return;
            }

            // 1、Get the first cache
            Map.Entry<String, String> toRemove = mLinkedHashMap.entrySet().iterator().next();

            // With deleteCache false only the map entry goes; the file stays, and a later
            // loadAllCache picks it up again.
            if (deleteCache){
                // 2、Delete the cache file
                File file = new File(toRemove.getValue());
                if (file.exists()){
                    file.delete();
                }
            }

            // 3、Remove the cache in LinkedHashMap
            remove(toRemove.getKey());
        }
    }

    public void clearCache() {
        synchronized (mLinkedHashMap) {
            clearCache(mCacheDir);
            mLinkedHashMap.clear();
        }
    }

    public void setMaxCacheItemSize(int maxCacheItemSize) {
        this.maxCacheItemSize = maxCacheItemSize;
    }

    private static String createCacheKey(Object object) {
        return CACHE_FILENAME_PREFIX + object.getClass().getSimpleName() + "@" + object.hashCode() + ".cache";
    }

    private static File getSystemCacheDir(Context context) {
        return (FileUtil.hasExternalStorage() || !FileUtil.isExternalStorageRemovable()) ?
                FileUtil.getExternalCacheDir(context) : context.getCacheDir();
    }

    private void flushCache() {
        Map.Entry<String, String> toRemove;
        File removeFile;
        // Only called from put while the map lock is held, which the iteration needs; the count is
        // refreshed after each removal, so the loop stops at the limit.
        for (int i = 0; i < MAX_REMOVALS && mCacheItemSize > maxCacheItemSize; i++) {
            // 1、Get the min used object
            toRemove = mLinkedHashMap.entrySet().iterator().next();
            removeFile = new File(toRemove.getValue());

            // 2、Delete the min used cache and the cache file
            mLinkedHashMap.remove(toRemove.getKey());
            removeFile.delete();

            mCacheItemSize = mLinkedHashMap.size();

            LogUtil.d(WAConstants.TAG, "flushCache - Removed cache file, " + removeFile);
        }
    }

    private void put(String key, String filePath) {
        this.mLinkedHashMap.put(key, filePath);
        this.mCacheItemSize = this.mLinkedHashMap.size();
    }

    private void remove(String key) {
        if (this.mLinkedHashMap.containsKey(key)) {
            this.mLinkedHashMap.remove(key);
            this.mCacheItemSize = this.mLinkedHashMap.size();
        }
    }

    private boolean writeObjectToFile(Object object, String filePath) throws IOException {
        if (object instanceof Serializable){
            ObjectOutputStream objectOutput = null;
            FileOutputStream fileOutput = null;

            try {
                fileOutput = new FileOutputStream(filePath);
                objectOutput = new ObjectOutputStream(fileOutput);
                objectOutput.writeObject(object);

                return true;

            } finally {
                if (null != objectOutput){
                    // Closing the object stream flushes the serialized bytes, so a failing close
                    // also throws and put deletes the file.
                    objectOutput.close();
                }
                if (null != fileOutput){
                    fileOutput.close();
                }
            }
        }
        return false;
    }

    private Object readObjectFromFile(String filePath) throws IOException, ClassNotFoundException {
        ObjectInputStream objectInput = null;
        FileInputStream fileIn = null;

        try {
            fileIn = new FileInputStream(new File(filePath));
            objectInput = new ObjectInputStream(fileIn);
            return objectInput.readObject();

        } finally {
            if (null != objectInput) {
                objectInput.close();
            }
            if (null != fileIn) {
                fileIn.close();
            }
        }
    }
}
