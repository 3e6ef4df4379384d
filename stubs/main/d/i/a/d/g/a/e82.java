// Stand-in for Google Mobile Ads internals (not served here): the request side of a loader; it
// keeps the configuration, listener and callback x72 gives it.
package d.i.a.d.g.a;

public final class e82<AdT extends vq0> {
    public final n72 a;
    public final i72 b;
    public final r22<AdT> c;

    public e82(n72 config, i72 listener, r22<AdT> callback) {
        this.a = config;
        this.b = listener;
        this.c = callback;
    }
}
