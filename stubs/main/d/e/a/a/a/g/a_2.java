// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the item-click touch listener
// base, under the obfuscated name the app calls. The app's subclass adds nothing, so it passes every
// touch through.
package d.e.a.a.a.g;

import androidx.recyclerview.widget.RecyclerView;

public class a_2 extends RecyclerView.SimpleOnItemTouchListener {
}
