package app.ui.servers;

import io.reactivex.functions.Consumer;

/**
 * A shared error handler that does nothing, so a failed server load is dropped silently.
 */
public final class ErrorIgnoreConsumer implements Consumer {
	public static final ErrorIgnoreConsumer instance = new ErrorIgnoreConsumer();

	@Override
	public final void accept(Object o) {
	}
}
