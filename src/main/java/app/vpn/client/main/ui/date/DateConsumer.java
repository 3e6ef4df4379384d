/*
 * Receives an expiry date from an RxJava stream and shows it in AccountActivity's validity text,
 * together with the account type label from the string resource fixed at construction.
 */
package app.vpn.client.main.ui.date;

import com.dradatro.app.anyvpn.ui.user.AccountActivity;

import io.reactivex.functions.Consumer;

/**
 * Shows the expiry date and the account type together.
 */
public final class DateConsumer implements Consumer<String> {
    public final AccountActivity activity;
    public final int typeResId;

    public DateConsumer(AccountActivity activity, int typeResId) {
        this.activity = activity;
        this.typeResId = typeResId;
    }

    @Override
    public void accept(String date) {
        activity.validText.setText(date);
        // The int overload of setText loads the text from the string resource.
        activity.accountText.setText(typeResId);
    }
}
