package com.dradatro.app.anyvpn.ui;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.app.fast.vpn.R;

import app.ui.helpers.CommonTitleActivity;
import app.ui.helpers.RateBarChangeListener;
import app.ui.helpers.RateViewTransitionListener;
import app.ui.helpers.RateViewTransitionRunnable;
import app.ui.helpers.ShowRateRunnable;
import app.vpn.connection.ServerManager;
import app.vpn.data.ServerInfo;

import common.util.AppContext;

/**
 * Shown after a connection the user started: the connected server and, until the user has rated
 * once, the rating bar with its hint animation.
 */
public class ConnectReportActivity extends CommonTitleActivity {
    public MotionLayout rateView;
    public RatingBar ratingBar;
    /**
     * Once true, showRateDialog no longer reveals the rating in this activity.
     */
    public boolean rated;

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_report;
    }

    @Override
    public int getTitleResId() {
        return R.string.connect_report_title;
    }

    @Override
    public void initContent() {
        ServerInfo server = ServerManager.instance.getSelected();
        // Without a selected server, the text keeps its value from the layout.
        if (server != null) {
            ((TextView) findViewById(R.id.report_server)).setText(server.name);
        }
        rateView = findViewById(R.id.rateView);
        rateView.setTransitionListener(new RateViewTransitionListener(this));
        ratingBar = findViewById(R.id.rate_bar);
        ratingBar.setOnRatingBarChangeListener(new RateBarChangeListener(this));
        // The rating comes a moment after the result.
        rateView.postDelayed(new ShowRateRunnable(this), 1000L);
    }

    /**
     * Reveals the rating and starts its hint animation, unless the user has already rated.
     */
    public void showRateDialog() {
        // The "rate_view" flag defaults to true, so the rating keeps appearing until that flag is
        // stored as false.
        if (AppContext.getBoolean("rate_view", true) && !rated) {
            rateView.setVisibility(View.VISIBLE);
            // Posted so the transition starts on a later turn of the main loop, after the
            // visibility change.
            rateView.post(new RateViewTransitionRunnable(this));
        }
    }
}
