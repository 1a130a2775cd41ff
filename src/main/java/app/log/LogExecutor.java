/*
 * Holds one shared single-thread executor, so tasks submitted to it run one at a time, in order.
 */
package app.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogExecutor {
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
}
