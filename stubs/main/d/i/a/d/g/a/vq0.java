// Stand-in for Google Mobile Ads internals (not served here): the base of the ad types x72's
// loaders produce.
package d.i.a.d.g.a;

public class vq0 {
}
