package cn.brinobex.product.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread that runs the added tasks in order.
 */
public class SingleThread {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void addRun(Runnable runnable) {
        executor.execute(runnable);
    }
}
