/*
 * Runs Runnable tasks on a ThreadPoolExecutor that is built lazily. Each submit, execute or remove
 * call first goes through ensureExecutor. That method creates a new pool when none exists yet or
 * the current one has been shut down or terminated. The pool uses the constructor's thread counts,
 * an unbounded FIFO queue and a handler that silently drops rejected tasks.
 */
package com.selrora.comm.folkcamjy.g;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class TaskExecutor {
    private int corePoolSize;
    private int maxPoolSize;
    /**
     * Volatile so that a thread taking the unlocked fast path in ensureExecutor sees a fully built
     * pool, not a partly published reference.
     */
    volatile ThreadPoolExecutor executor;

    /**
     * Constructor
     *
     * @param corePoolSize 核心线程数
     * @param maxPoolSize  最大线程数
     */
    public TaskExecutor(int corePoolSize, int maxPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            // The lock is the class object, so all instances share it. The state is checked again
            // inside because another thread may have built the pool while this one waited.
            synchronized (TaskExecutor.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    // Because this queue has no bound, tasks beyond the core threads wait here
                    // instead of starting extra threads.
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                    /**
                     * DiscardPolicy: 直接丢弃无法执行的任务，不做任何处理
                     */
                    ThreadPoolExecutor.DiscardPolicy handler = new ThreadPoolExecutor.DiscardPolicy();
                    executor = new ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            0,
                            unit,
                            workQueue,
                            threadFactory,
                            handler
                    );
                }
            }
        }
    }

    /**
     * 往线程池中添加任务
     *
     * @param task 任务
     * @return 任务的Future
     */
    public Future<?> submitTask(Runnable task) {
        ensureExecutor();
        return executor.submit(task);
    }

    /**
     * 往线程池中添加任务
     *
     * @param task 任务
     */
    public void executeTask(Runnable task) {
        ensureExecutor();
        executor.execute(task);
    }

    /**
     * 往线程池中添加任务 (the name PoolHolder's callers use)
     */
    public void execute(Runnable task) {
        // Same path as executeTask: the pool is ensured first, and there is no Future.
        executeTask(task);
    }

    /**
     * 去除任务
     *
     * @param task 任务
     */
    public void removeTask(Runnable task) {
        ensureExecutor();
        executor.remove(task);
    }
}
