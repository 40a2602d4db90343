/*
 * Lazily creates one shared TaskExecutor on the first getInstance call, using double-checked
 * locking. The volatile field makes the fully built executor visible to other threads.
 */
package com.selrora.comm.folkcamjy.pool;

import com.selrora.comm.folkcamjy.g.TaskExecutor;

public class PoolHolder {
    static volatile TaskExecutor  instance;

    public static TaskExecutor getInstance(){
        if (instance == null){
            synchronized (PoolHolder.class){
                if (instance == null){
                    instance =  new TaskExecutor(5,5);
                }
            }
        }

        return instance;
    }
}
