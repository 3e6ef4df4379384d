// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): MultiItemEntity, under the
// obfuscated name the app calls. d() is the row's item type.
package d.e.a.a.a.f;

public interface c_2 {
    int d();
}
