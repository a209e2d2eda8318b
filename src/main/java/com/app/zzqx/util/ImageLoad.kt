/*
 * Wraps Glide so every image goes through Api.toServer before loading and always gets a
 * placeholder and an error drawable. The overloads differ in what Glide is bound to (a Context, a
 * Fragment or the ImageView itself), which decides whose lifecycle pauses or clears the request.
 * They also differ in whether the caller supplies RequestOptions. All of them end in into.
 */
package com.app.zzqx.util

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import android.graphics.drawable.Drawable

/**
 * Glide 加载图片；网络地址按服务器设置请求
 */
object ImageLoad {

    fun load(context: Context, imageView: ImageView, url: String?, placeholder: Int, error: Int) {
        into(Glide.with(context).load(Api.toServer(url)), imageView, RequestOptions(), placeholder, error)
    }

    fun load(context: Context, imageView: ImageView, url: String?, options: RequestOptions, placeholder: Int, error: Int) {
        into(Glide.with(context).load(Api.toServer(url)), imageView, options, placeholder, error)
    }

    fun load(fragment: Fragment, imageView: ImageView, url: String?, placeholder: Int, error: Int) {
        into(Glide.with(fragment).load(Api.toServer(url)), imageView, RequestOptions(), placeholder, error)
    }

    fun load(fragment: Fragment, imageView: ImageView, url: String?, options: RequestOptions, placeholder: Int, error: Int) {
        into(Glide.with(fragment).load(Api.toServer(url)), imageView, options, placeholder, error)
    }

    fun load(imageView: ImageView, url: String?, placeholder: Int, error: Int) {
        // Binding to the ImageView lets Glide find the fragment or activity that holds the view.
        into(Glide.with(imageView).load(Api.toServer(url)), imageView, RequestOptions(), placeholder, error)
    }

    fun load(imageView: ImageView, url: String?, options: RequestOptions, placeholder: Int, error: Int) {
        into(Glide.with(imageView).load(Api.toServer(url)), imageView, options, placeholder, error)
    }

    /**
     * 视频的第一帧做封面
     */
    fun loadVideoCover(context: Context, imageView: ImageView, url: String?, placeholder: Int, error: Int) {
        // frameOf(0) asks Glide's video decoder for the frame at time 0, so the first frame is
        // shown as a still image.
        into(Glide.with(context).load(Api.toServer(url)), imageView, RequestOptions.frameOf(0), placeholder, error)
    }

    /**
     * Uses the view's own context for the request.
     */
    fun loadVideoCover(imageView: ImageView, url: String?, placeholder: Int, error: Int) {
        loadVideoCover(imageView.context, imageView, url, placeholder, error)
    }

    private fun into(builder: RequestBuilder<Drawable>, imageView: ImageView, options: RequestOptions, placeholder: Int, error: Int) {
        // The placeholder and error drawables are set on the options object the caller passed, and
        // then applied to the request.
        builder.apply(options.placeholder(placeholder).error(error)).into(imageView)
    }
}
