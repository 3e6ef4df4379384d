/*
 * Binds each AppInfoItem to a row by setting its name, its icon and its check box.
 */
package app.ui.proxyapps;

import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.fast.vpn.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppsAdapter extends BaseQuickAdapter {

	/**
	 * Must be assigned before rows are bound, because convert loads every icon through it.
	 */
	public PackageManager packageManager;

	public AppsAdapter(int layoutResId, List<AppInfoItem> data) {
		super(layoutResId, data);
	}

	@Override
	public void convert(BaseViewHolder helper, Object o) {
		// The cast requires every data item to be an AppInfoItem.
		AppInfoItem value = (AppInfoItem) o;
		ImageView screen = (ImageView) helper.getView(R.id.iv_app_icon);
		CheckBox switchView = (CheckBox) helper.getView(R.id.switch_proxy);
		TextView textView = (TextView) helper.getView(R.id.tv_app_name);
		textView.setText(value.label);
		screen.setImageDrawable(value.info.applicationInfo.loadIcon(packageManager));
		switchView.setChecked(value.selected);
	}
}
