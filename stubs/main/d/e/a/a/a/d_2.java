// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): BaseViewHolder, under the
// obfuscated name the app calls. w(id) finds a view of the row once and keeps it; x(id, text) sets
// a TextView's text.
package d.e.a.a.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class d_2 extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();

    public d_2(View view) {
        super(view);
    }

    public View w(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public d_2 x(int id, CharSequence text) {
        ((TextView) w(id)).setText(text);
        return this;
    }
}
