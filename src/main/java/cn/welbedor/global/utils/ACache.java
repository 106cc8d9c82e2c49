/*
 * Stores serialized objects on disk as one file per key, named by the key's MD5, with the expiry
 * time written before the value. put writes a temporary file, renames it into place and then runs
 * trim(), which evicts by last-modified time. getAsObject reads the expiry first, refreshes
 * last-modified on a hit so reads count as use, and deletes expired or broken files. All public
 * methods synchronize on the instance, and get() hands out one instance per directory, so every
 * caller shares that lock.
 */
package cn.welbedor.global.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文件缓存：每个 key 一个文件，写入时带过期时间
 * <p>
 * Files live in the app's cache dir under "ACache". Each file holds the expiry time (epoch ms)
 * followed by the Java-serialized value, so a value must be Serializable together with every
 * object it references. An expired or unreadable entry is deleted on read and reads as null. The
 * cache keeps at most {@link #MAX_SIZE} bytes and {@link #MAX_COUNT} entries and drops the least
 * recently used files when a put goes over either limit.
 */
public class ACache {

    private static final String CACHE_DIR_NAME = "ACache";
    /**
     * 50 MB.
     */
    private static final long MAX_SIZE = 50L * 1024 * 1024;
    private static final int MAX_COUNT = 500;

    /**
     * One instance per cache directory, shared by every caller.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Returns the shared cache of this app. Any Context works: the application context is used.
     */
    public static ACache get(Context ctx) {
        // Falls back to ctx when there is no application context; the static map then holds the
        // application context, not an Activity.
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        File dir = new File(app.getCacheDir(), CACHE_DIR_NAME);
        synchronized (INSTANCES) {
            // The absolute path is the map key, so every call for the same directory gets the same
            // object and its synchronized methods cover all access to those files.
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * 保存 Serializable 对象，saveTime 秒后过期。A null key or value stores nothing (a null value
     * removes the old entry). If the value cannot be serialized nothing is kept.
     *
     * @param saveTime lifetime in seconds; 0 or less means it never expires
     */
    public synchronized void put(String key, Serializable value, int saveTime) {
        if (key == null) {
            return;
        }
        File file = fileFor(key);
        if (value == null) {
            file.delete();
            return;
        }
        // If the directory can't be created the put is dropped without any signal to the caller.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        // The lifetime is multiplied as a long (1000L), so large values don't overflow int; for
        // example, 3600 s gives now + 3,600,000 ms. Long.MAX_VALUE makes the expiry test in
        // getAsObject never true.
        long expiresAt = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : Long.MAX_VALUE;
        // The temporary file sits in the same directory as the target, so renameTo moves it within
        // one filesystem.
        File tmp = new File(cacheDir, file.getName() + ".tmp");
        ObjectOutputStream out = null;
        boolean written = false;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
            out.writeLong(expiresAt);
            out.writeObject(value);
            out.flush();
            // written is set only once the value and expiry have been flushed; an error on close
            // in finally is ignored.
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        // Written to a temporary file first so a failed write never leaves a broken entry.
        if (written && (!file.exists() || file.delete()) && tmp.renameTo(file)) {
            // Eviction runs only after a successful store, and the new file has just been written,
            // so it normally has the newest lastModified and goes last.
            trim();
        } else {
            // On any failed step the temporary file is removed; if the old file was already
            // deleted when the rename failed, the key then reads as absent.
            tmp.delete();
        }
    }

    /**
     * 读取对象：null when the key is absent, expired or unreadable (e.g. the class changed).
     */
    public synchronized Object getAsObject(String key) {
        if (key == null) {
            return null;
        }
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        boolean remove = false;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            // The expiry is read before the object, so an expired entry is dropped without
            // deserializing its value.
            long expiresAt = in.readLong();
            // Example: stored at time T with saveTime 60 gives expiresAt T + 60,000; a read at T +
            // 60,001 returns null and deletes the file.
            if (System.currentTimeMillis() > expiresAt) {
                remove = true;
                return null;
            }
            Object value = in.readObject();
            // Marks the entry as recently used for the size limit.
            file.setLastModified(System.currentTimeMillis());
            return value;
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            remove = true;
            return null;
        } finally {
            closeQuietly(in);
            // The file is deleted only after the stream is closed.
            if (remove) {
                file.delete();
            }
        }
    }

    /**
     * 移除某个 key
     *
     * @return true when an entry was deleted
     */
    public synchronized boolean remove(String key) {
        if (key == null) {
            return false;
        }
        // Also returns false when no file existed for the key.
        return fileFor(key).delete();
    }

    /**
     * Deletes least recently used files until both limits hold.
     */
    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        // Every file in the directory counts toward the total, whatever its name.
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        int count = files.length;
        // Each pass evicts the file with the smallest lastModified. For example, 501 files under
        // 50 MB need one pass: the oldest goes, count becomes 500 and the loop stops.
        while ((total > MAX_SIZE || count > MAX_COUNT) && count > 0) {
            File oldest = null;
            for (File f : files) {
                if (f != null && (oldest == null || f.lastModified() < oldest.lastModified())) {
                    oldest = f;
                }
            }
            if (oldest == null) {
                break;
            }
            long length = oldest.length();
            // The chosen file is nulled in the array so later passes skip it even if delete()
            // fails.
            for (int i = 0; i < files.length; i++) {
                if (files[i] == oldest) {
                    files[i] = null;
                }
            }
            // total drops only when the delete worked, but count always drops, so the loop ends
            // within files.length passes even when files can't be removed.
            if (oldest.delete()) {
                total -= length;
            }
            count--;
        }
    }

    /**
     * Keys may hold any character (they include category names), so the file name is the key's
     * MD5 in hex.
     */
    private File fileFor(String key) {
        return new File(cacheDir, md5(key));
    }

    private static String md5(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0–255, so each byte gives exactly two hex
                // digits; for example, -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // MD5 and UTF-8 are required on every Java platform, so this decimal hashCode name is
            // normally not used.
            return String.valueOf(key.hashCode());
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
