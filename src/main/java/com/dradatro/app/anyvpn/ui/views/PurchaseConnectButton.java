/*
 * A connect button frame that inflates its layout into itself and binds a label, an icon, the
 * clickable inner frame and two progress bars for callers to drive. Click listeners are forwarded
 * to the inner frame.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.fast.vpn.R;

public class PurchaseConnectButton extends FrameLayout {

    @BindView(R.id.tv_connect)
    public TextView tvConnect;
    @BindView(R.id.iv_connect)
    public ImageView ivConnect;
    @BindView(R.id.connect_btn)
    public FrameLayout connectBtn;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.progress_bar_reverse)
    public ProgressBar progressBarReverse;

    public PurchaseConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.purchase_connect_btn_layout, this);
        // Must follow inflate, so that the bound children exist.
        ButterKnife.bind(this, layout);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only taps on connectBtn reach the listener.
        connectBtn.setOnClickListener(listener);
    }
}
