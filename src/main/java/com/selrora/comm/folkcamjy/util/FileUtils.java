package com.selrora.comm.folkcamjy.util;

/**
 * Same class as FileUtil under the name some callers use (all members inherited).
 */
public class FileUtils extends FileUtil {
}
