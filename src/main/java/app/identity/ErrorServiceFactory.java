/*
 * Keeps one lazily built ErrorHandlerHolder per factory; SecurityComponents stores the app's error
 * handler in it, and the SSL pinning listener reads the handler from it when a call fails.
 */
package app.identity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorServiceFactory {
	public final LazyValue<ErrorHandlerHolder> errorService = new LazyValue<>(ErrorServiceInitializer.INSTANCE);

	public static final class ErrorServiceInitializer extends Lambda<ErrorHandlerHolder> implements Function0<ErrorHandlerHolder> {

		public static final ErrorServiceInitializer INSTANCE = new ErrorServiceInitializer();

		public ErrorServiceInitializer() {
			super(0);
		}

		@Override
		public ErrorHandlerHolder invoke() {
			return new ErrorHandlerHolder();
		}
	}
}
