// Stand-in for RxHttp (not on Maven Central): the answer cache, one file a request, keyed by the
// URL and the parameters that are not excluded.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okio.ByteString;
import rxhttp.wrapper.cahce.CacheMode;

/**
 * Unlike RxHttp, whose cache can expire entries after a valid time, this stub keeps answers until
 * the folder passes maxSize. It then deletes the oldest-written files but never the newest, so one
 * answer may stay over the limit.
 */
public class RxHttpPlugins {
    private static File cacheDir;
    private static long maxSize;
    private static CacheMode cacheMode;
    private static final Set<String> excludeKeys = new HashSet<>();

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        RxHttpPlugins.maxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeKeys.addAll(Arrays.asList(keys));
    }

    public static String cacheKey(String url, Map<String, Object> params) {
        Map<String, Object> kept = new TreeMap<>(params);
        kept.keySet().removeAll(excludeKeys);
        return ByteString.encodeUtf8(url + kept).md5().hex();
    }

    public static String readCache(String key) {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || !new File(cacheDir, key).exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(cacheDir, key).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeCache(String key, String body) throws IOException {
        if (cacheMode == null) {
            return;
        }
        cacheDir.mkdirs();
        Files.write(new File(cacheDir, key).toPath(), body.getBytes(StandardCharsets.UTF_8));
        // Oldest answers go first once the folder outgrows its size.
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        for (int i = 0; size > maxSize && i < files.length - 1; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
