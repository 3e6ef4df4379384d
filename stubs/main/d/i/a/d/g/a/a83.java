// Stand-in for Google Mobile Ads internals (not served here): the interface x73 implements.
package d.i.a.d.g.a;

public interface a83 {
}
