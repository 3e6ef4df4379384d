/*
 * Binds the two kinds of row in the server list: country group rows (type 0) and single server
 * rows (type 1), each with its own layout. A group row shows a flag loaded by Picasso through a
 * rounded transform, a radio button, the ping delay, the name with its child count, and an expand
 * arrow. A server row shows its alias, a radio button and the ping. Click handlers are made on
 * every bind: the group row toggles expansion, the group radio picks a server from the group, and
 * a server radio selects that server. These handlers reach the screen through the public listener
 * field, which must be set for selection clicks to do anything.
 */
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Locale;

public class ServerListAdapter extends BaseMultiItemQuickAdapter {

    /**
     * One transform instance is shared by every flag load.
     */
    public RoundTransform roundTransform;
    /**
     * Set by the owner of the adapter; FastestServerListener and ServerSelectListener cast it to
     * ServerListFragment.
     */
    public Listener listener;

    /**
     * byXML is not read here.
     */
    public ServerListAdapter(List<MultiItemEntity> data, boolean byXML) {
        super(data);

        // These type ids must match getItemType in GroupItem (0) and ServerItem (1).
        addItemType(0, R.layout.server_item);    // group
        addItemType(1, R.layout.server_sub_item);    // server
        roundTransform = new RoundTransform();
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        MultiItemEntity item = (MultiItemEntity) o;
        int type = item.getItemType();
        if (type == 0) {// Group
            GroupItem it = (GroupItem) item;

            // country flag
            ImageView flag = (ImageView) helper.getView(R.id.item_regionFlag);
            // The placeholder is shown while the flag asset loads.
            RequestCreator creator = Picasso.get().load(ServerInfo.getCountryFlagAssetsPath(it.countryCode));
            creator.placeholder(R.drawable.ic_default_server);
            creator.transform(roundTransform);
            creator.into(flag, null);

            // button group
            boolean checked = it.selected;
            View v = helper.getView(R.id.item_radio_button);
            // The checked state is set only when the view is Checkable, so the layout can use any
            // view for the radio.
            if (v instanceof Checkable) {
                ((Checkable) v).setChecked(checked);
            }

            // ping time
            if (it.pingTime == -1L)
                helper.setText(R.id.item_ping_time, "");
            else {
                // A ping of -1 leaves the text empty; any other value, for example 150, shows
                // "Time delay: 150ms". Locale.US keeps the digits ASCII.
                helper.setText(R.id.item_ping_time, String.format(Locale.US, "Time delay: %dms", it.pingTime));
                int color = getPingColor(it.pingTime);
                TextView view = (TextView) helper.getView(R.id.item_ping_time);
                view.setTextColor(color);
            }

            // name
            TextView nameView = (TextView) helper.getView(R.id.item_country_name);
            List<ServerItem> childItems = it.mSubItems;
            // A null child list shows the bare name; a group of 4 servers shows the name followed
            // by "(4)".
            if (childItems != null)
                nameView.setText(String.format(Locale.US, "%s(%d)", it.countryName, childItems.size()));
            else
                nameView.setText(it.countryName);

            // state (expand or not)
            int resArrow;
            // The arrow follows mExpandable, the same flag ServerExpandListener uses to choose
            // between collapsing and expanding.
            if (it.mExpandable)
                resArrow = R.drawable.arrow_up;
            else
                resArrow = R.drawable.arrow_down;
            ((ImageView) helper.getView(R.id.isExpanded)).setImageResource(resArrow);

            // events
            helper.itemView.setOnClickListener(new ServerExpandListener(this, helper, it));
            // New listeners are made on each bind so that they hold the item the recycled holder
            // now shows.
            View.OnClickListener fl = new FastestServerListener(this, it);
            helper.getView(R.id.item_radio_button).setOnClickListener(fl);
        } else if (type == 1) {// Server
            ServerItem it = (ServerItem) item;

            helper.setText(R.id.item_country_name, it.aliasName);

            // button group
            boolean checked = it.selected;
            View v = helper.getView(R.id.item_radio_button);
            if (v instanceof Checkable) {
                ((Checkable) v).setChecked(checked);
            }

            // ping time
            if (it.pingTime == -1L)
                helper.setText(R.id.item_ping_time, "");
            else {
                helper.setText(R.id.item_ping_time, String.format(Locale.US, "Time delay: %dms", it.pingTime));
                int color = getPingColor(it.pingTime);
                TextView view = (TextView) helper.getView(R.id.item_ping_time);
                view.setTextColor(color);
            }

            // events
            View.OnClickListener sl = new ServerSelectListener(this, it);
            helper.getView(R.id.item_radio_button).setOnClickListener(sl);
        }
    }

    /**
     * Maps a ping in milliseconds to a color: 200 or less gives the best color, 201 to 400 the
     * good color, and anything above 400 the bad color. For example, 200 is best, 201 is good and
     * 401 is bad.
     */
    public final int getPingColor(long ping) {
        int color_best = R.color.color_best;
        int color_good = R.color.color_good;
        int color_poor = R.color.color_bad;

        int colorId = (ping <= 200L ? color_best : (ping <= 400L ? color_good : color_poor));
        return mContext.getResources().getColor(colorId);
    }


    /**
     * Has no methods; the click listeners cast it to ServerListFragment.
     */
    public interface Listener {
    }
}
