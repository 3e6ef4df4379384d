package app.vpn.client.core.net;

import java.io.IOException;

import common.util.AppContext;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One blocking GET of the url: emits the response code when it succeeds, otherwise an error.
 */
public final class ConnectionCheckCallable implements ObservableOnSubscribe<Integer> {
    public final String url;
    public final OkHttpClient client;

    /**
     * A null client means the app's shared one.
     */
    public ConnectionCheckCallable(String url, OkHttpClient client) {
        this.url = url;
        this.client = client;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        // The client is picked on each subscribe, so a shared client set later is used.
        OkHttpClient httpClient = client != null ? client : AppContext.client;
        // try-with-resources closes the response and its body on every path.
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            // A code outside 200 to 299 becomes an IOException, so onNext only sees success codes.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            emitter.onNext(response.code());
            emitter.onComplete();
        } catch (Exception e) {
            // Network errors and bad codes both end here, with nothing emitted before the error.
            emitter.onError(e);
        }
    }
}
