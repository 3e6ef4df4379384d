// Stand-in for Google Mobile Ads internals (not served here): typed flag keys with their default
// values, the ones x72 reads (numbers default to 0, texts to "").
package d.i.a.d.g.a;

public final class aq<T> {
    public static final aq<Integer> V3 = new aq<>(0);
    public static final aq<Integer> W3 = new aq<>(0);
    public static final aq<Integer> b4 = new aq<>(0);
    public static final aq<Integer> c4 = new aq<>(0);
    public static final aq<Integer> d4 = new aq<>(0);
    public static final aq<Integer> e4 = new aq<>(0);
    public static final aq<Integer> j4 = new aq<>(0);
    public static final aq<Integer> l4 = new aq<>(0);
    public static final aq<Integer> m4 = new aq<>(0);
    public static final aq<String> X3 = new aq<>("");
    public static final aq<String> Y3 = new aq<>("");
    public static final aq<String> Z3 = new aq<>("");
    public static final aq<String> a4 = new aq<>("");
    public static final aq<String> f4 = new aq<>("");
    public static final aq<String> g4 = new aq<>("");
    public static final aq<String> h4 = new aq<>("");
    public static final aq<String> i4 = new aq<>("");
    public static final aq<String> k4 = new aq<>("");

    public final T a;

    public aq(T defaultValue) {
        this.a = defaultValue;
    }
}
