// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): BaseQuickAdapter, under the
// obfuscated name the app calls. Holds the rows in m, binds each through j(helper, item), and
// expands/collapses IExpandable rows (d.e.a.a.a.f.b_2) in place for ServerExpandListener.
package d.e.a.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import d.e.a.a.a.f.b_2;

import java.util.ArrayList;
import java.util.List;

public abstract class c_2<T> extends RecyclerView.Adapter<d_2> {
    // the rows shown, the caller's own list
    public List<T> m;
    // context of the RecyclerView, set when the first row view is created
    public Context j;
    public int layoutResId;

    public c_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.m = data == null ? new ArrayList<>() : data;
    }

    public c_2(List<T> data) {
        this(0, data);
    }

    // binds one row
    public abstract void j(d_2 helper, T item);

    // layout of a row of the given view type
    public int layoutFor(int viewType) {
        return layoutResId;
    }

    @Override
    public d_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        j = parent.getContext();
        View view = LayoutInflater.from(j).inflate(layoutFor(viewType), parent, false);
        return new d_2(view);
    }

    @Override
    public void onBindViewHolder(d_2 holder, int position) {
        j(holder, m.get(position));
    }

    @Override
    public int getItemCount() {
        return m.size();
    }

    // the row at pos if it can expand, else null
    public b_2 m(int pos) {
        if (pos < 0 || pos >= m.size()) {
            return null;
        }
        T item = m.get(pos);
        return item instanceof b_2 ? (b_2) item : null;
    }

    public boolean o(b_2 item) {
        return item != null && item.b() != null && !item.b().isEmpty();
    }

    // removes the shown sub-rows of the expanded row at pos (and theirs); returns how many went
    public int s(int pos) {
        b_2 item = m(pos);
        if (item == null || !item.a() || !o(item)) {
            return 0;
        }
        int removed = 0;
        List sub = item.b();
        for (int i = sub.size() - 1; i >= 0; i--) {
            int at = m.indexOf(sub.get(i));
            if (at < 0) {
                continue;
            }
            removed += s(at);
            m.remove(at);
            removed++;
        }
        return removed;
    }

    // list was just inserted at pos: shows the sub-rows of its expanded rows too; returns only
    // the count of those extra rows
    public int t(int pos, List list) {
        int added = 0;
        int next = pos;
        for (Object row : list) {
            next++;
            if (row instanceof b_2 && ((b_2) row).a() && o((b_2) row)) {
                List sub = ((b_2) row).b();
                m.addAll(next, sub);
                int n = sub.size() + t(next, sub);
                added += n;
                next += n;
            }
        }
        return added;
    }
}
