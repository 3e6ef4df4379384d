// Stand-in for Google Mobile Ads internals (not served here): the ad request callback x72 passes on.
package d.i.a.d.g.a;

public interface r22<T> {
}
