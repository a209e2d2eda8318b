package com.app.zzqx.util;

/**
 * 图片压缩的监听
 */
public interface MyOnCompressListener {
}
