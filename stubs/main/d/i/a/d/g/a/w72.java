// Stand-in for Google Mobile Ads internals (not served here): the per-format ad loader x72 caches.
package d.i.a.d.g.a;

public final class w72<AdT extends vq0> {
    public final n72 a;
    public final e82<AdT> b;

    public w72(n72 config, e82<AdT> requests) {
        this.a = config;
        this.b = requests;
    }
}
