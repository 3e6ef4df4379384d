// Stand-in for Google Mobile Ads internals (not served here): the loader listener x72 passes on.
package d.i.a.d.g.a;

public interface i72 {
}
