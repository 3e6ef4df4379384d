package app.servers.adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import app.vpn.data.ServerInfo;
import lib.app.core.vpn.ui.base.RoundTransform;
import app.servers.model.GroupItem;
import app.servers.model.ServerItem;
import com.app.fast.vpn.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import d.e.a.a.a.a_2;
import d.e.a.a.a.d_2;
import d.e.a.a.a.f.c_2;

import java.util.List;
import java.util.Locale;

public class ServerListAdapter extends a_2 {

    public RoundTransform st;
    public Listener listener;

    public ServerListAdapter(List<c_2> data, boolean byXML) {
        super(data);

        u(0, R.layout.server_item);    // group
        u(1, R.layout.server_sub_item);    // server
        st = new RoundTransform();
    }

    @Override
    public void j(d_2 helper, Object o) {
        c_2 item = (c_2) o;
        int type = item.d();
        if (type == 0) {// Group
            GroupItem it = (GroupItem) item;

            // country flag
            ImageView flag = (ImageView) helper.w(R.id.item_regionFlag);
            RequestCreator creator = Picasso.get().load(ServerInfo.getCountryFlagAssetsPath(it.countryCode));
            creator.placeholder(R.drawable.ic_default_server);
            creator.transform(st);
            creator.into(flag, null);

            // button group
            boolean checked = it.selected;
            View v = helper.w(R.id.item_radio_button);
            if (v instanceof Checkable) {
                ((Checkable) v).setChecked(checked);
            }

            // ping time
            if (it.pingTime == -1L)
                helper.x(R.id.item_ping_time, "");
            else {
                helper.x(R.id.item_ping_time, String.format(Locale.US, "Time delay: %dms", it.pingTime));
                int color = getPingColor(it.pingTime);
                TextView view = (TextView) helper.w(R.id.item_ping_time);
                view.setTextColor(color);
            }

            // name
            TextView nameView = (TextView) helper.w(R.id.item_country_name);
            List<ServerItem> childItems = it.b;
            if (childItems != null)
                nameView.setText(String.format(Locale.US, "%s(%d)", it.countryName, childItems.size()));
            else
                nameView.setText(it.countryName);

            // state (expand or not)
            int resArrow;
            if (it.a)
                resArrow = R.drawable.arrow_up;
            else
                resArrow = R.drawable.arrow_down;
            ((ImageView) helper.w(R.id.isExpanded)).setImageResource(resArrow);

            // events
            helper.itemView.setOnClickListener(new ServerExpandListener(this, helper, it));
            View.OnClickListener fl = new FastestServerListener(this, it);
            helper.w(R.id.item_radio_button).setOnClickListener(fl);
        } else if (type == 1) {// Server
            ServerItem it = (ServerItem) item;

            helper.x(R.id.item_country_name, it.aliasName);

            // button group
            boolean checked = it.selected;
            View v = helper.w(R.id.item_radio_button);
            if (v instanceof Checkable) {
                ((Checkable) v).setChecked(checked);
            }

            // ping time
            if (it.pingTime == -1L)
                helper.x(R.id.item_ping_time, "");
            else {
                helper.x(R.id.item_ping_time, String.format(Locale.US, "Time delay: %dms", it.pingTime));
                int color = getPingColor(it.pingTime);
                TextView view = (TextView) helper.w(R.id.item_ping_time);
                view.setTextColor(color);
            }

            // events
            View.OnClickListener sl = new ServerSelectListener(this, it);
            helper.w(R.id.item_radio_button).setOnClickListener(sl);
        }
    }

    public final int getPingColor(long ping) {
        int color_best = R.color.color_best;
        int color_good = R.color.color_good;
        int color_poor = R.color.color_bad;

        int colorId = (ping <= 200L ? color_best : (ping <= 400L ? color_good : color_poor));
        return j.getResources().getColor(colorId);
    }


    public interface Listener {
    }
}
