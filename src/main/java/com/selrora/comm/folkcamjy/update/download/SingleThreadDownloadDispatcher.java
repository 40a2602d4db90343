/*
 * Runs version-check and text-fetch tasks on one shared background thread, so tasks execute one at
 * a time in the order they were submitted.
 */
package com.selrora.comm.folkcamjy.update.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadDownloadDispatcher implements DownloadDispatcher {

    private static ExecutorService executor;
    private static SingleThreadDownloadDispatcher instance;

    private SingleThreadDownloadDispatcher() {
        // This runs once, through the synchronized getInstance, so there is only one worker
        // thread; nothing here ever shuts it down.
        executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized SingleThreadDownloadDispatcher getInstance() {
        if (instance == null) {
            instance = new SingleThreadDownloadDispatcher();
        }
        return instance;
    }

    @Override
    public void execute(VersionCheckTask task) {
        executor.execute(task);
    }

    @Override
    public void execute(TextFetchTask task) {
        executor.execute(task);
    }
}
