// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): AbstractExpandableItem, under
// the obfuscated name the app calls. Field a is the expanded flag and b the sub-items.
package d.e.a.a.a.f;

import java.util.List;

public class a_2<T> implements b_2<T> {
    public boolean a;
    public List<T> b;

    @Override
    public boolean a() {
        return a;
    }

    @Override
    public List<T> b() {
        return b;
    }

    @Override
    public void c(boolean expanded) {
        a = expanded;
    }
}
