/*
 * Shared no-op error handler. It is passed as the onError consumer so RxJava subscriptions have an
 * error path and failures are dropped quietly.
 */
package app.vpn.connection;

import io.reactivex.functions.Consumer;

public final class ErrorIgnorer implements Consumer<Throwable> {

	public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

	@Override
	public final void accept(Throwable throwable) {
	}
}
