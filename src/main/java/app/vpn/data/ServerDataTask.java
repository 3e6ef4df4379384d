/*
 * RxJava source that tries an array of URLs in order until one returns a parsable server list. For
 * each trimmed URL it posts the JSON device description on the shared AppContext client, parses a
 * successful body into ServerListResponse, and records success or failure per URL through
 * AppContext.logResult. The first non-null result stops the loop and is emitted with onNext; a
 * null or empty array, or failure at every URL, emits onError instead. Requests block, so the
 * observable has to be subscribed on a background scheduler.
 */
package app.vpn.data;

import app.vpn.config.DeviceInfoExt;
import common.util.AppContext;
import app.vpn.util.JsonMapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.nio.charset.Charset;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ServerDataTask implements ObservableOnSubscribe<ServerListResponse> {
    public final String[] urls;

    public ServerDataTask(String[] urls) {
        this.urls = urls;
    }

    @Override
    public void subscribe(ObservableEmitter<ServerListResponse> emitter) {
        ServerListResponse responseData = null;
        Exception error = null;
        if (urls == null || urls.length <= 0) {
            error = new IllegalArgumentException("url cannot be empty !!");
        } else {
            // the last built request is kept for the following urls
            Request request = null;
            // Exceptions for any one URL, including a null entry, are swallowed, so the next URL
            // is still tried and no result is logged for that URL.
            for (String originUrl : urls) {
                try {
                    String url = originUrl.trim();
                    Response response = null;

                    String params = JsonMapper.toJson(new DeviceInfoExt());
                    if (params != null) {
                        byte[] postData = params.getBytes(Charset.forName("UTF-8"));
                        request = new Request.Builder()
                                .post(RequestBody.create(MediaType.parse("application/octet-stream"), postData))
                                .cacheControl(CacheControl.FORCE_NETWORK)
                                .url(url)
                                .build();
                    }
                    if (request != null) {
                        OkHttpClient client = AppContext.client;
                        response = client.newCall(request).execute();
                        if (response != null
                                && response.isSuccessful()
                                && response.body() != null) {
                            String dataJson = new String(response.body().bytes());
                            responseData = JsonMapper.fromJson(dataJson, ServerListResponse.class);
                        }

                        if (null != responseData) {
                            AppContext.logResult(originUrl, "success");
                            break;
                        } else {
                            AppContext.logResult(originUrl, "failed");
                        }
                    }
                } catch (Throwable throwable) {
                    // ignore err
                }
            }

            // A null result here means no URL produced a parsed response.
            if (null == responseData) {
                error = new Exception("cannot pull data !!");
            }
        }

        if (null != error) {
            emitter.onError(error);
        } else {
            emitter.onNext(responseData);
        }

        emitter.onComplete();
    }
}
