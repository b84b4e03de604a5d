/*
 * getClient caches one Retrofit instance and rebuilds it only when the base URL resolved on that
 * call differs from the cached one's. Repeated calls with an unchanged setting therefore reuse the
 * same instance. baseUrl always returns the URL with a trailing slash, as Retrofit needs for
 * relative endpoint paths.
 */
package api;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.AppDubai;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client (Gson). The base URL is the system property "almerex.api.baseUrl"
 * when set (runs and tests point the app at the stub backend with it), else the string resource
 * api_base_url. It is read on every call, so a changed setting takes effect at once.
 */
public final class RetrofitClient {

    public static final String BASE_URL_PROPERTY = "almerex.api.baseUrl";

    /** The Google Places client, built lazily by EventDetailActivity. */
    public static Retrofit mapsRetrofit;

    private static Retrofit retrofit;

    private RetrofitClient() {
    }

    public static synchronized Retrofit getClient() {
        String baseUrl = baseUrl();
        // Rebuilds when no client exists yet or when the resolved URL differs from the cached
        // client's. synchronized keeps two threads from building or swapping the client at once.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies reach the callbacks on the main thread, as Retrofit does on a device.
                    .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }

    private static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        // An empty property counts as unset and falls back to the string resource.
        if (url == null || url.isEmpty()) {
            url = AppDubai.appContext.getString(R.string.api_base_url);
        }
        // A value without a trailing slash gets one appended; a value that already ends in one is
        // returned unchanged.
        return url.endsWith("/") ? url : url + "/";
    }
}
