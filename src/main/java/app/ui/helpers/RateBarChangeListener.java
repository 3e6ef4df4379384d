/*
 * Rating-bar listener for the connection report screen that routes the chosen rating. A rating
 * above three stars opens the app's store page; any other rating opens an email chooser for
 * feedback. A rating made by the user also marks the activity as rated and locks the bar.
 */
package app.ui.helpers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.Toast;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;

import common.util.AppContext;

import java.util.Objects;

public final class RateBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final ConnectReportActivity activity;

    public RateBarChangeListener(ConnectReportActivity connectReportActivity) {
        this.activity = connectReportActivity;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Objects.requireNonNull(activity);
        // Only user input marks the rating as given, stores rate_view as false, detaches this
        // listener and turns off clicks, so the user rates once.
        if (fromUser) {
            activity.rated = true;
            AppContext.put("rate_view", Boolean.FALSE);
            ratingBar.setOnRatingBarChangeListener(null);
            ratingBar.setClickable(false);
        }
        // The comparison is strict: a 4.0 rating opens the market, while 3.0 or below takes the
        // feedback path.
        if (rating > 3.0F) {
            AppContext.openMarket(activity, activity.getPackageName());
        } else {
            try {
                // The body holds blank lines, a prompt and the device info, and the email intent
                // is wrapped in a chooser titled Feedback.
                activity.startActivity(Intent.createChooser(AppContext.createEmailIntent("support@feedback.example", "Feedback",
                        new StringBuffer("\n\n\nYou can send the problems or suggestions to us.\n").append(AppContext.getDeviceInfo())
                        .toString()), "Feedback"));
            } catch (ActivityNotFoundException e) {
                // Shown when no installed app can handle the email intent.
                Toast.makeText(activity, R.string.no_email_app, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
