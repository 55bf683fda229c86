/*
 * Supplies the plain executor and the scheduled pool handed to services such as the app config
 * loader.
 */
package app.identity;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public interface ExecutorFactory {
  Executor executor();

  ScheduledThreadPoolExecutor scheduledExecutor();
}
