package app.vpn.connection;

/**
 * Error consumer that drops every error it receives.
 */
public final class ErrorIgnorer implements f.a.o.e_2<Throwable> {

	public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

	@Override
	public final void accept(Throwable throwable) {
	}
}
