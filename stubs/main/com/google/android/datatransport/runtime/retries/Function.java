// Stand-in for Google datatransport (not served here): retries.Function, under the obfuscated name
// ObjectFileWriter.executeWithRedirects takes. a(in) runs one call.
package d.i.a.b.d;

public interface c_2<I, R, E extends Throwable> {
    R a(I in) throws E;
}
