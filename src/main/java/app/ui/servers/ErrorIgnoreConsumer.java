package app.ui.servers;

/**
 * Errors are swallowed; the single shared instance holds no state.
 */
public final class ErrorIgnoreConsumer implements f.a.o.e_2 {
	public static final ErrorIgnoreConsumer instance = new ErrorIgnoreConsumer();

	@Override
	public final void accept(Object o) {
		Throwable e = (Throwable) o;
	}
}
