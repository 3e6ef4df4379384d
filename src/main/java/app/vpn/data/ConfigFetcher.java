/*
 * Posts a JSON description of the device to a given URL and pulls VPN credentials out of the
 * tag-delimited text in the reply. call() runs the blocking request on the shared AppContext
 * client, unescapes the body, then uses extractTag to fill each OpenVPN, IKEv2 and login field of
 * a new VpnConfig. It returns that config only when all eight fields are non-empty; an
 * unsuccessful status, a null body or any missing tag gives null, while network errors propagate
 * as exceptions from call().
 */
package app.vpn.data;

import android.text.TextUtils;

import app.vpn.config.DeviceInfoExt;
import app.vpn.config.VpnConfig;
import common.util.AppContext;
import app.vpn.util.JsonMapper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ConfigFetcher implements Callable {
    public final String url;

    public ConfigFetcher(String url) {
        this.url = url;
    }

    /**
     * Takes the text between the first "<tag>" and the first "</tag>", returning "" when either is
     * absent. One leading and one trailing newline are stripped only when both are present, so
     * "<ca>\nABC\n</ca>" yields "ABC" while "<ca>\nABC</ca>" keeps its leading newline.
     */
    public final String extractTag(String tag, String content) {
        String openTag = String.format("<%s>", tag);
        String closeTag = String.format("</%s>", tag);
        int openIndex = content.indexOf(openTag);
        int closeIndex = content.indexOf(closeTag);
        String inner = (openIndex == -1 || closeIndex == -1) ? "" : content.substring(openIndex + openTag.length(), closeIndex);
        if (inner != null && inner.startsWith("\n") && inner.endsWith("\n")) {
            inner = inner.substring(1, inner.length() - 1);
        }
        return inner;
    }

    @Override
    public Object call() throws Exception {
        Response response = null;
        VpnConfig vpnConfig = null;

        OkHttpClient client = AppContext.client;
        // The device description is sent as raw octet-stream bytes rather than with a JSON content
        // type.
        String json = JsonMapper.toJson(new DeviceInfoExt());
        // FORCE_NETWORK bypasses the HTTP cache; execute() blocks, so call() has to run off the
        // main thread.
        response = client.newCall(new Request.Builder()
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), json.getBytes(StandardCharsets.UTF_8)))
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(url)
                .build())
                .execute();

        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            try {
                if (null != body) {
                    // The bytes are decoded with the platform default charset.
                    String rawString = new String(body.bytes());
                    // Turns literal backslash-n sequences into real newlines and backslash-slash
                    // into "/", undoing JSON-style escaping so the tag contents come out as
                    // multi-line text.
                    rawString = rawString.replaceAll("\\\\n", "\n");
                    rawString = rawString.replaceAll("\\\\/", "/");

                    VpnConfig config = new VpnConfig();
                    config.openVpn.ca = extractTag("ca", rawString);
                    config.openVpn.cert = extractTag("cert", rawString);
                    config.openVpn.key = extractTag("key", rawString);
                    config.openVpn.static_key = extractTag("static_key", rawString);
                    config.ikve2.ikev_key = extractTag("ikev_key", rawString);
                    config.ikve2.remote_id = extractTag("remote_id", rawString);
                    config.username = extractTag("username", rawString);
                    config.password = extractTag("password", rawString);

                    // All eight fields must be non-empty; a partial set leaves vpnConfig null, so
                    // callers never receive incomplete credentials.
                    if (!TextUtils.isEmpty(config.openVpn.ca)
                            && !TextUtils.isEmpty(config.openVpn.cert)
                            && !TextUtils.isEmpty(config.openVpn.key)
                            && !TextUtils.isEmpty(config.openVpn.static_key)
                            && !TextUtils.isEmpty(config.ikve2.ikev_key)
                            && !TextUtils.isEmpty(config.ikve2.remote_id)
                            && !TextUtils.isEmpty(config.username)
                            && !TextUtils.isEmpty(config.password)) {
                        vpnConfig = config;
                    }
                }
            } finally {
                // Closing in finally releases the body even when reading it throws.
                if (body != null) {
                    body.close();
                }
            }
        }
        return vpnConfig;
    }
}
