// Stand-in for Google Mobile Ads internals (not served here): the flag store x72 reads as
// ul.a.d.a(flag). No flags are set here, so every flag reads as its default.
package d.i.a.d.g.a;

public final class ul {
    public static final ul a = new ul();

    public final ul d = this;

    public <T> T a(aq<T> flag) {
        return flag.a;
    }
}
