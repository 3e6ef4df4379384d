/*
 * A four-entry mode picker like ConnectModeView that marks the chosen entry in bold instead of
 * with colour. setupView tags the entries 0 to 3 and bolds the one matching
 * AppSettings.getVpnMode(0). Once a listener is set, a tap moves the bold mark with
 * setSelectedView and stores the tag under vpn.mode in AppContext, with no dialog and no presenter
 * call. setAllEnable toggles all entries and re-applies bold from the saved setting.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.graphics.Typeface;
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

import common.util.AppContext;
import app.vpn.data.AppSettings;

public class PurchaseConnectModeView extends FrameLayout implements View.OnClickListener {

    public ModeSelectionListener modeListener;
    public SparseArray<TextView> modeViews = new SparseArray<>(4);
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

    public PurchaseConnectModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public PurchaseConnectModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.purchase_connect_mode_view, this);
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

            if ((int) textView.getTag() == mode) {
                textView.setSelected(true);
                // setTypeface with BOLD builds a bold variant of the current face; the other
                // entries are reset to the default face so no earlier bold remains.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                selectedView = textView;
            } else {
                textView.setSelected(false);
                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int newMode = (int) v.getTag();

        // The listener is only checked for presence; without one, taps change nothing.
        if (modeListener != null) {
            // The manager reads the saved mode on its next connect.
            setSelectedView(v);
        }
    }

    public void setAllEnable(boolean enable) {
        int mode = AppSettings.getVpnMode(0);

        for (int i = 0; i < modeViews.size(); i++) {
            TextView textView = modeViews.get(i);
            textView.setEnabled(enable);
            // Bold follows the AppSettings mode rather than selectedView, and no colour changes
            // with enable.
            if ((int) textView.getTag() == mode) {
                textView.setTypeface(selectedView.getTypeface(), Typeface.BOLD);
            } else {
                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }
    }

    public void setOnModeSelection(ModeSelectionListener listener) {
        modeListener = listener;
    }

    public void setSelectedView(View selectedView) {
        // Compares by identity against all four entries in one pass: the matching one becomes
        // selected and its tag is saved, and the rest are cleared. A view that is none of the four
        // clears every mark and leaves selectedView and the saved mode as they were.
        for (int i = 0, len = modeViews.size(); i < len; i++) {
            if (selectedView == modeViews.get(i)) {
                this.selectedView = (TextView)selectedView;
                this.selectedView.setSelected(true);
                this.selectedView.setTypeface(this.selectedView.getTypeface(), Typeface.BOLD);
                AppContext.put("vpn.mode", (int) this.selectedView.getTag());
            } else {
                modeViews.get(i).setSelected(false);
                modeViews.get(i).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }
    }

    /**
     * Holds no methods; a non-null instance only enables taps in onClick.
     */
    public interface ModeSelectionListener {
    }
}
