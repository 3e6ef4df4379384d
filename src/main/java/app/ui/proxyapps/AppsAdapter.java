package app.ui.proxyapps;

import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.fast.vpn.R;

import java.util.List;

public class AppsAdapter extends d.e.a.a.a.c_2 {

	/**
	 * Must be set before rows are bound, since every bind passes it to loadIcon.
	 */
	public PackageManager packageManager;

	public AppsAdapter(int layoutResId, List<AppInfoItem> data) {
		super(layoutResId, data);
	}

	@Override
	public void j(d.e.a.a.a.d_2 helper, Object o) {
		AppInfoItem value = (AppInfoItem) o;
		ImageView screen = (ImageView) helper.w(R.id.iv_app_icon);
		CheckBox switchView = (CheckBox) helper.w(R.id.switch_proxy);
		TextView textView = (TextView) helper.w(R.id.tv_app_name);
		textView.setText(value.label);
		// The icon is loaded again on every bind; it is not cached in the item.
		screen.setImageDrawable(value.info.applicationInfo.loadIcon(packageManager));
		switchView.setChecked(value.selected);
	}
}
