// Stand-in for RxHttp (not on Maven Central): the entry the app calls. As the class that RxHttp
// generates, it resolves relative paths against the app's @DefaultDomain field.
package rxhttp.wrapper.param;

import android.util.Log;

import com.bratalio.chemical.equation.data.HttpInitializer;

import okhttp3.OkHttpClient;

public class RxHttp {
    static OkHttpClient client = new OkHttpClient();
    static boolean debug;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url.startsWith("http") ? url : HttpInitializer.baseUrl + url);
    }

    static void log(String msg) {
        if (debug) {
            Log.d("RxHttp", msg);
        }
    }
}
