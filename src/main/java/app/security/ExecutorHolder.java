/*
 * Wraps one executor for running work off the calling thread.
 */
package app.security;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通用异步工具类(不依赖 Android),用于执行后台逻辑
 */
public final class ExecutorHolder {
    public ExecutorService executor;
    public static ExecutorHolder instance;

    public ExecutorHolder() {
        // Each construction makes its own cached pool, which creates threads on demand and reuses
        // idle ones.
        this.executor = Executors.newCachedThreadPool();
    }
}
