// Stand-in for Google datatransport (not served here): CctTransportBackend's HttpRequest and
// HttpResponse, which ObjectFileWriter.executeWithRedirects reads.
package com.google.android.datatransport.cct;

import java.net.URL;

public final class CctTransportBackend {

    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        // null when there is no redirect
        public final URL redirectUrl;

        public HttpResponse(URL redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
