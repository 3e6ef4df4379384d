// Stand-in for Google datatransport (not served here): RetryStrategy, under the obfuscated name
// ObjectFileWriter.executeWithRedirects takes as a parameter; nothing is called on it.
package d.i.a.b.e.o;

public interface a_2<I, R> {
}
