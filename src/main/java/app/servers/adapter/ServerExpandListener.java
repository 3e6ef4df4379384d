package app.servers.adapter;

import android.view.View;

import app.servers.model.GroupItem;
import d.e.a.a.a.d_2;
import d.e.a.a.a.f.b_2;
import d.e.a.a.a.f.c_2;

import java.util.List;

public final class ServerExpandListener implements View.OnClickListener {

    private final GroupItem item;
    private final d_2 holder;
    private final ServerListAdapter adapter;

    public ServerExpandListener(ServerListAdapter adapter, d_2 holder, GroupItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // do expand
        ServerListAdapter a = adapter;
        d_2 h = holder;
        GroupItem it = item;

        try {
            int pos = h.getAdapterPosition(), psss = pos;// 0-based

            if (pos != -1 && pos < a.getItemCount()) {
                if (it.a) {
                    b_2 e = a.m(psss);
                    if (e != null) {
                        int size = a.s(psss);
                        e.c(false);
                        a.notifyItemChanged(psss);
                        a.notifyItemRangeRemoved(psss + 1, size);
                    }


                } else {
                    b_2 e = a.m(psss);
                    if (e != null) {
                        int size = 0;
                        boolean expand = a.o(e);
                        if (!expand)
                            e.c(false);
                        else {
                            if (!e.a()) {
                                List<c_2> item = e.b();
                                // insert item
                                a.m.addAll(psss + 1, item);
                                // expand the subitem
                                size += item.size();
                                size += a.t(psss + 1, item);
                                e.c(true);
                            }
                            // refresh UI
                            a.notifyItemChanged(psss);
                            a.notifyItemRangeInserted(psss + 1, size);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
