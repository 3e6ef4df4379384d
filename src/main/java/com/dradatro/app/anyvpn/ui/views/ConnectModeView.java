/*
 * A row of four mode choices, tagged 0 to 3, whose highlighted entry follows the saved VPN mode.
 * setupView colours blue the entry whose tag equals AppSettings.getVpnMode(0). A tap goes through
 * the delegate held by the listener: it either opens a disconnect dialog when the presenter is
 * ready, or moves the highlight with setSelectedView and then calls applyConnectMode.
 * setSelectedView stores the chosen tag under vpn.mode in AppContext, and setAllEnable dims or
 * restores all four entries.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import common.util.AppContext;
import app.vpn.data.AppSettings;
import app.vpn.client.main.ui.callbacks.ConnectModeListener;
import app.ui.callbacks.SingleRoundDialogCallback;
import lib.app.core.vpn.ui.connect.ConnectModeDelegate;

public class ConnectModeView extends FrameLayout implements View.OnClickListener {

    /**
     * Must be a ConnectModeListener, because onClick casts it to reach the delegate.
     */
    public ModeSelectionListener modeListener;
    /**
     * Keys 0 to 3 are appended in order, so a loop index doubles as the key in get(i).
     */
    public SparseArray<TextView> modeViews = new SparseArray<>(4);
    /**
     * Set in setupView only when a tag equals the saved mode; setAllEnable and setSelectedView
     * read it.
     */
    public TextView selectedView;

    @BindView(R.id.connect_mode_0)
    public TextView connectMode0;
    @BindView(R.id.connect_mode_1)
    public TextView connectMode1;
    @BindView(R.id.connect_mode_2)
    public TextView connectMode2;
    @BindView(R.id.connect_mode_3)
    public TextView connectMode3;
    @BindView(R.id.connect_options_layout)
    public LinearLayout connectOptionsLayout;


    public ConnectModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ConnectModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.connect_mode_view, this);
        ButterKnife.bind(this, view);
        modeViews.append(0, connectMode0);
        modeViews.append(1, connectMode1);
        modeViews.append(2, connectMode2);
        modeViews.append(3, connectMode3);
        connectMode0.setTag(0);
        connectMode1.setTag(1);
        connectMode2.setTag(2);
        connectMode3.setTag(3);

        int mode = AppSettings.getVpnMode(0);

        for (int i = 0; i < modeViews.size(); i++) {
            TextView textView = modeViews.get(i);
            textView.setOnClickListener(this);

            // Tags are boxed Integers, so the cast unboxes before comparing with the saved mode.
            if ((int) textView.getTag() == mode) {
                textView.setSelected(true);
                textView.setTextColor(textView.getResources().getColor(R.color.colorBlue));
                selectedView = textView;
            }

        }

    }

    @Override
    public void onClick(View v) {
        int newMode = (int) v.getTag();

        if (modeListener != null) {
            ConnectModeDelegate delegate = ((ConnectModeListener) modeListener).delegate;
            // While connected, ask before switching the mode.
            if (delegate.fragment.getPresenter().isReady()) {
                Activity activity = delegate.activity;
                // With no activity, the dialog is skipped and the mode switches straight away.
                if (activity != null) {
                    SingleRoundDialog dialog = SingleRoundDialog.createAndShow(activity, R.string.disconnect_dialog_title);
                    // The callback is given the delegate, the dialog and the tapped view;
                    // returning here leaves the selection and the saved mode unchanged.
                    dialog.callback = new SingleRoundDialogCallback(delegate, dialog, v);
                    return;
                }
            }
            // The selection and the vpn.mode write happen before applyConnectMode is called.
            delegate.modeView.setSelectedView(v);
            delegate.fragment.getPresenter().applyConnectMode();
        }
    }

    public void setAllEnable(boolean enable) {
        // Colours follow the mode read from AppSettings, not selectedView. Enabled entries are
        // blue when their tag matches and white otherwise; disabled entries are all half white.
        int mode = AppSettings.getVpnMode(0);

        for (int i = 0; i < modeViews.size(); i++) {
            TextView textView = modeViews.get(i);
            textView.setEnabled(enable);
            if (enable) {
                if ((int) textView.getTag() == mode) {
                    textView.setTextColor(selectedView.getResources().getColor(R.color.colorBlue));
                } else {
                    textView.setTextColor(selectedView.getResources().getColor(R.color.colorWhite));
                }
            } else {
                textView.setTextColor(selectedView.getResources().getColor(R.color.colorHalfWhite));
            }
        }
    }

    public void setOnModeSelection(ModeSelectionListener listener) {
        this.modeListener = listener;
    }

    public void setSelectedView(View selectedView) {
        // Passing the view that is already selected deselects and then reselects it, so it ends
        // highlighted. The argument must be a TextView for the cast below.
        this.selectedView.setSelected(false);
        this.selectedView.setTextColor(this.selectedView.getResources().getColor(R.color.colorWhite));
        this.selectedView = (TextView) selectedView;
        this.selectedView.setTextColor(this.selectedView.getResources().getColor(R.color.colorBlue));
        this.selectedView.setSelected(true);

        AppContext.put("vpn.mode", (int) this.selectedView.getTag());
    }

    public interface ModeSelectionListener {
    }
}
