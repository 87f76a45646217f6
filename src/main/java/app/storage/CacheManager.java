/*
 * Keeps a directory of text files, one per key, capped by total bytes and file count, and passes
 * object storage to cache.CacheManager. Instances are reused per absolute directory path plus
 * process id. putString takes the old file out of the totals, writes the text, then lets
 * DiskCache.addFile evict least recently used files before counting the new one. getString touches
 * the file, reads it, and deletes it once an expiry header at its start has run out. Files already
 * on disk are counted on a background thread, so the totals start at zero and grow when that scan
 * ends.
 */
package app.storage;

import android.content.Context;

import com.callalio.app.Utils.NumberUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import me.goldze.mvvmhabit.base.BaseApplication;

@Deprecated
public class CacheManager {

    /**
     * Creates the directory when it is missing and throws a RuntimeException if that fails, so
     * DiskCache always gets an existing directory.
     */
    private CacheManager(File cacheDir, long sizeLimit, int fileNumLimit) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        diskCache = new DiskCache(cacheDir, sizeLimit, fileNumLimit);
    }

    /**
     * Instances keyed by absolute directory path followed by "_" and the process id; read and
     * filled only by getForDir.
     */
    private static Map<String, CacheManager> instances = new HashMap<>();


    public static CacheManager get(Context ctx) {
        return getNamed(ctx, "ACache");
    }

    public static CacheManager getNamed(Context ctx, String cacheName) {
        // A null context falls back to the application instance, so callers without a context
        // still get the app cache directory.
        Context context = ctx == null ? BaseApplication.getInstance() : ctx;
        File f = new File(context.getCacheDir(), cacheName);
        // The byte limit is 50 * 1000 * 1000 = 50,000,000, and the file count has no practical
        // cap.
        return getForDir(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    public static CacheManager getForDir(File cacheDir, long sizeLimit, int fileNumLimit) {
        // Because the process id is part of the key, each process builds its own instance for a
        // directory. A later call with other limits gets the first instance and keeps its limits.
        String pid = pidSuffix();
        CacheManager manager = instances.get(cacheDir.getAbsoluteFile() + pid);
        if (manager == null) {
            manager = new CacheManager(cacheDir, sizeLimit, fileNumLimit);
            instances.put(cacheDir.getAbsolutePath() + pid, manager);
        }
        return manager;
    }

    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    //表示一个缓存标志
    private static class CacheExpiry {

        /**
         * Returns the text after the first space when the value starts with an expiry header, and
         * otherwise returns the value unchanged; null passes through.
         */
        static String unwrap(String raw) {
            return stripHeader(raw);
        }

        private static String stripHeader(String raw) {
            if (raw != null) {
                byte[] raw_bytes = raw.getBytes();
                if (CacheExpiry.hasHeader(raw_bytes)) {
                    return raw.substring(raw.indexOf(' ') + 1);
                }
            }
            return raw;
        }

        private static byte[] copyRange(byte[] src, int from, int to) {
            int byte_count = to - from;
            if (byte_count < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] result = new byte[byte_count];
            // If src is shorter than the range, the tail of the result stays zero.
            System.arraycopy(src, from, result, 0, Math.min(src.length - from, byte_count));
            return result;
        }

        //将Header和实际的数据进行分离
        private static String[] splitHeader(byte[] src) {
            if (hasHeader(src)) {
                // Bytes 0 to 12 hold the creation time, byte 13 the '-', and the bytes from 14 up
                // to the first space the lifetime in seconds; "0000000001000-60 hello" yields
                // "0000000001000" and "60".
                byte[] time_stamp = copyRange(src, 0, 13);
                byte[] due_time = copyRange(src, 14, indexOfChar(src, ' '));
                return new String[]{
                        new String(time_stamp),
                        new String(due_time)
                };
            }
            return null;
        }

        //判断内容是否有Header，创建时间，过期时间用特定字符分割
        private static boolean hasHeader(byte[] src) {
            // Requires more than 15 bytes, a '-' at index 13 and a first space after index 14, so
            // at least one lifetime digit sits between the dash and the space.
            return src != null && src.length > 15 &&
                    src[13] == '-' &&
                    CacheExpiry.indexOfChar(src, ' ') > 14;
        }

        private static int indexOfChar(byte[] src, char ch) {
            // Compares each byte with the char, so only single-byte characters such as the space
            // are found; returns -1 when there is none.
            for (int i = 0; i < src.length; ++i) {
                if (src[i] == ch) {
                    return i;
                }
            }
            return -1;
        }

        private static boolean isExpired(String raw) {
            return isExpiredBytes(raw.getBytes());
        }

        private static boolean isExpiredBytes(byte[] raw) {

            String[] parts = splitHeader(raw);
            boolean expired = false;
            if (parts != null && parts.length == 2) {
                String create = parts[0];
                String due = parts[1];
                while (create.startsWith("0")) {
                    create = create.substring(1);
                }
                long create_ts = NumberUtils.toLong(create);
                long due_ts = NumberUtils.toLong(due);
                // Creation time is in milliseconds and lifetime in seconds: with create 1000 and
                // due 60, the entry expires once the clock passes 61000. Text without a header
                // never expires.
                expired = System.currentTimeMillis() > (create_ts + (due_ts * 1000L));
            }
            return expired;
        }
    }

    public class DiskCache {
        /**
         * Last-use time per tracked file, and eviction takes the smallest one. Iterating the map
         * needs its own lock, as evictOldest and loadExistingFiles take it.
         */
        private final Map<File, Long> lastUsages = Collections.synchronizedMap(new HashMap<>());
        private final long sizeLimit;
        private final int fileNumLimit;
        protected File dir;
        /**
         * Running byte total and file count of the tracked files, changed by addFile, untrack and
         * the startup scan.
         */
        private final AtomicLong cacheSize;
        private final AtomicInteger cacheFileNum;

        /**
         * Files that addFile tracked first are skipped so they are not counted twice. The totals
         * are added only after the loop.
         */
        private void loadExistingFiles() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    int fileNum = 0;
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            synchronized (lastUsages) {
                                if (lastUsages.containsKey(f)) {
                                    continue;
                                }
                                lastUsages.put(f, f.lastModified());
                            }
                            size += fileSize(f);
                            fileNum++;
                        }
                        cacheSize.addAndGet(size);
                        cacheFileNum.addAndGet(fileNum);
                    }
                }
            }).start();
        }

        private long fileSize(File f) {
            // A missing file reports length 0, so a key can be untracked or re-added before its
            // file exists.
            return f.length();

        }

        /**
         * Used by reads, so a read counts as a use for eviction order. Only tracked files are updated.
         */
        private File touchFile(String key) {
            File f = fileForKey(key);
            Long currentTime = System.currentTimeMillis();
            // The modification time changes even for untracked files, but the map changes only for
            // files already in it, so a read never starts tracking a file.
            f.setLastModified(currentTime);
            synchronized (lastUsages) {
                if (lastUsages.containsKey(f)) {
                    lastUsages.put(f, currentTime);
                }
            }
            return f;
        }


        private File fileForKey(String key) {
            // The file name is the key's hashCode in decimal, so two keys with equal hashes share
            // one file.
            return new File(dir, "" + key.hashCode());
        }

        private void addFile(File f) {

            // Evicts until one more file fits under fileNumLimit, lowering the count by one and
            // the size by the freed bytes each time. With a limit of 3 and 3 files, the oldest
            // goes before the new file is counted.
            int currentFiles = cacheFileNum.get();
            while ((currentFiles + 1) > fileNumLimit) {
                long freedSpace = evictOldest();
                cacheSize.addAndGet(-freedSpace);
                currentFiles = cacheFileNum.addAndGet(-1);
            }
            cacheFileNum.addAndGet(1);

            long fileSize = fileSize(f);
            long currentSize = cacheSize.get();
            // Then frees space until the new file's length fits under the byte limit or nothing
            // is left to evict.
            while (currentSize + fileSize > sizeLimit && !lastUsages.isEmpty()) {
                long freedSpace = evictOldest();
                currentSize = cacheSize.addAndGet(-freedSpace);
            }
            cacheSize.addAndGet(fileSize);
            Long lastUsage = System.currentTimeMillis();
            f.setLastModified(lastUsage);
            // The new file enters the map only after both eviction loops, so it can never evict
            // itself.
            lastUsages.put(f, lastUsage);
        }

        private boolean removeKey(String key) {
            File f = fileForKey(key);
            // The length is read before deleting because a deleted file reports 0. The totals
            // change only when the delete succeeds and the file was tracked.
            long size = fileSize(f);
            boolean deleted = f.delete();
            if (deleted) {
                untrack(f, size);
            }
            return deleted;
        }

        /** Takes a tracked file of this size out of the totals; an untracked one changes nothing. */
        private void untrack(File f, long size) {
            if (lastUsages.remove(f) != null) {
                cacheSize.addAndGet(-size);
                cacheFileNum.addAndGet(-1);
            }
        }

        private long evictOldest() {
            if (lastUsages.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> files = lastUsages.entrySet();
            File oldest = null;
            Long oldestU = null;
            synchronized (lastUsages) {
                // Linear scan for the smallest last-use time; on a tie the entry met first stays
                // chosen.
                for (Map.Entry<File, Long> entry : files) {
                    if (oldest == null) {
                        oldest = entry.getKey();
                        oldestU = entry.getValue();
                    } else {
                        Long lastValue = entry.getValue();
                        if (lastValue < oldestU) {
                            oldest = entry.getKey();
                            oldestU = lastValue;
                        }
                    }
                }
            }
            // The length is read before deleting, because a deleted file reports length 0. The
            // entry is dropped and the size is returned whether or not the delete succeeded.
            long fileSize = fileSize(oldest);
            oldest.delete();
            lastUsages.remove(oldest);
            return fileSize;
        }

        /**
         * The counters start at zero and are filled in by the background scan started below.
         */
        private DiskCache(File dir, long sizeLimit, int fileNumLimit) {
            this.dir = dir;
            this.sizeLimit = sizeLimit;
            this.fileNumLimit = fileNumLimit;
            cacheSize = new AtomicLong();
            cacheFileNum = new AtomicInteger();

            //一次是因为要从文件中读取缓存文件的信息
            loadExistingFiles();
        }
    }

    private DiskCache diskCache;



    public <T> T getObject(String key, com.google.gson.reflect.TypeToken<T> cls) {
        try {
            // Delegated to cache.CacheManager. Any exception is printed and returned as null, the
            // same as a miss.
            return cache.CacheManager.getInstance().getObject(key, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void putObject(String key, Serializable value) {
        // Delegated with no handling, so any exception reaches the caller.
        cache.CacheManager.getInstance().putObject(key, value);
    }

    /**
     * String数据 增加到缓存中
     */
    public void putString(String key, String value) {
        File f = diskCache.fileForKey(key);
        // A tracked file's old content is taken out of the totals before it is replaced.
        diskCache.untrack(f, diskCache.fileSize(f));

        BufferedWriter bufferedWriter = null;
        try {
            // The value is written as given, with no expiry header, so it only expires if the text
            // itself starts with one.
            bufferedWriter = new BufferedWriter(new FileWriter(f), 1024);
            bufferedWriter.write(value);
        } catch (IOException e) {

        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                } catch (IOException e) {

                }
            }
            // This runs in finally, so the file is counted, and eviction runs, even when the write
            // failed.
            diskCache.addFile(f);
        }
    }

    /**
     * 获取缓存中的String数据
     *
     * @return String 为null时缓存中无数据
     */
    public String getString(String key) {
        // Touching first marks the key as used; a missing file is not tracked.
        File f = diskCache.touchFile(key);
        if (!f.exists()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            String line = "";
            String curr_line;
            // Lines are joined without their line breaks, so a multi-line value comes back as one
            // line.
            while ((curr_line = reader.readLine()) != null) {
                line += curr_line;
            }
            if (CacheExpiry.isExpired(line)) {
                // remove deletes the expired file and updates the totals, and the entry is then
                // reported as missing.
                remove(key);
                return null;
            } else {
                return CacheExpiry.unwrap(line);
            }
        } catch (IOException e) {
            // Read errors are reported as a miss.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
    }




    public boolean remove(String key) {
        // True only if the file existed and was deleted.
        return diskCache.removeKey(key);
    }

    /**
     * Like putObject, for objects that are not Serializable.
     */
    public void put(String key, Object value) {
        cache.CacheManager.getInstance().put(key, value);
    }
}
