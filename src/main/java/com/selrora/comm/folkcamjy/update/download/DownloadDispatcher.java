/*
 * Runs version-check and text-fetch tasks, with one execute overload per task type.
 */
package com.selrora.comm.folkcamjy.update.download;

/**
 * 执行版本检测与文本获取任务
 */
public interface DownloadDispatcher {
    void execute(VersionCheckTask task);

    void execute(TextFetchTask task);
}
