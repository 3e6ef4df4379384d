// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): IExpandable, under the
// obfuscated name the app calls. a() = is expanded, b() = sub-items, c(expanded) = set expanded.
package d.e.a.a.a.f;

import java.util.List;

public interface b_2<T> {
    boolean a();

    List<T> b();

    void c(boolean expanded);
}
