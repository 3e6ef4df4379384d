// Stand-in for Google datatransport (not served here): CctTransportBackend's HttpRequest (a_2) and
// HttpResponse (b_2), under the obfuscated names ObjectFileWriter.executeWithRedirects reads.
package d.i.a.b.d;

import java.net.URL;

public final class e_2 {

    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object b, String c) {
            this.a = url;
            this.b = b;
            this.c = c;
        }
    }

    public static final class b_2 {
        // redirect URL, null when none
        public final URL b;

        public b_2(URL redirect) {
            this.b = redirect;
        }
    }
}
