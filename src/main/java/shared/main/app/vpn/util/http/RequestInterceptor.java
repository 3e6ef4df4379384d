package shared.main.app.vpn.util.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * First link of the shared client's chain; requests pass through unchanged.
 */
public class RequestInterceptor implements Interceptor {

    public final Context context;

    public RequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Passes the request on unchanged; later interceptors and the network call produce the
        // response.
        return chain.proceed(chain.request());
    }
}
