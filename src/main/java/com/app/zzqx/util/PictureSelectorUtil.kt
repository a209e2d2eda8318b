/*
 * Wraps the PictureSelector library to pick images, GIFs and videos, to preview media, and to
 * convert between LocalMedia and the app's LocalMediaApp. The image pickers route in-picker edits
 * to ImageEditActivity through imageEditPage and mark untouched picks as cut before returning
 * them. Picking a video takes two stages. The pick result and listener are stored in this
 * singleton, and the video is opened in VideoEditorActivity. The hosting activity must then
 * forward its onActivityResult here so the edited path is written back and the listener is
 * answered.
 */
package com.app.zzqx.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import com.app.zzqx.AppActivity
import com.app.zzqx.LoginActivity
import com.app.zzqx.VideoEditorActivity
import com.app.zzqx.bean.LocalMediaApp
import com.app.zzqx.util.klog.KLog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.reflect.TypeToken
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zhongjh.imageedit.ImageEditActivity
import java.util.ArrayList

object PictureSelectorUtil {
    /**
     * Holds the latest video pick so onActivityResult can write the edited path into its first
     * item; it is replaced on the next video pick.
     */
    private var resultVideos:ArrayList<LocalMedia>? =null
    /**
     * Listener of the pending video flow. It is set before permissions are requested and set to
     * null on picker cancel or once a VIDEO_RESULT_CODE result arrives. A second openVideo call
     * replaces it.
     */
    private var callVideo: OnResultCallbackListener<LocalMedia>? = null

    /**
     * Login gate for a single-image pick: with no user id it shows a toast, opens LoginActivity
     * and returns without picking; otherwise it delegates with maxNum 1.
     */
    fun openImage(activity: AppActivity,call: OnResultCallbackListener<LocalMedia>){
        if(Utils.getUserid(activity).isEmpty()){
            ToastUtils.showLongToast(activity,"请先登录")
            // The REFRECODE request code is not handled by onActivityResult here.
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java),Utils.REFRECODE)
            return
        }
        openImage(activity,1,call)
    }

    /**
     * 展示图片
     */
    fun openImage(activity: AppActivity,maxNum : Int,call: OnResultCallbackListener<LocalMedia>) {
        KeyboardUtils.hideSoftInput(activity)

        // When the permission result is false, the authorization popup is shown and call receives
        // neither onResult nor onCancel.
        activity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA).subscribe { aBoolean ->
                if (aBoolean) {
                    PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofImage())

                        .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎

                        .setCompressEngine(ImageFileCompressEngine()) // 外部传入图片压缩引擎

                        .setMaxSelectNum(maxNum)

                        .setEditMediaInterceptListener(object : OnMediaEditInterceptListener {
                            // Edit requests from inside the picker are handed to imageEditPage,
                            // which opens ImageEditActivity.
                            override fun onStartMediaEdit(
                                fragment: Fragment,
                                currentLocalMedia: LocalMedia,
                                requestCode: Int
                            ) {
                                imageEditPage(fragment,currentLocalMedia)
                            }

                        })
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                for(info in result){
                                    // availablePath equal to path means no other copy was chosen
                                    // for the item, so it is marked cut with cutPath set to
                                    // realPath. Every returned item then carries either its own
                                    // cut path or its real path there.
                                    if(info.availablePath==info.path){
                                        info.isCut=true
                                        info.cutPath = info.realPath
                                    }
                                }
                                call.onResult(result)
                            }

                            override fun onCancel() {
                                call.onCancel()
                            }
                        })
                } else {
                    AppUtil.showAuthorizationRelatedPup(activity)
                }
            }
    }
    /**
     * Same flow as the maxNum overload of openImage with GIFs allowed; like that overload it does
     * no login check.
     */
    fun openImageOrGif(activity: AppActivity,maxNum : Int,call: OnResultCallbackListener<LocalMedia>) {
        KeyboardUtils.hideSoftInput(activity)

        activity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA).subscribe { aBoolean ->
                if (aBoolean) {
                    PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofImage())

                        .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎

                        .setCompressEngine(ImageFileCompressEngine()) // 外部传入图片压缩引擎

                        .setMaxSelectNum(maxNum)

                        .isGif(true)

                        .setEditMediaInterceptListener(object : OnMediaEditInterceptListener {
                            override fun onStartMediaEdit(
                                fragment: Fragment,
                                currentLocalMedia: LocalMedia,
                                requestCode: Int
                            ) {
                                imageEditPage(fragment,currentLocalMedia)
                            }

                        })
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                for(info in result){
                                    // GIFs are always treated as uncut originals, whatever their
                                    // availablePath. Compression is marked off, sandboxPath is
                                    // emptied and cutPath is set to realPath, so the real file is
                                    // referenced rather than a compressed or sandbox copy.
                                    if(info.availablePath==info.path||"image/gif".equals(info.mimeType)){
                                        info.isCut=true
                                        info.isCompressed=false
                                        info.cutPath = info.realPath
                                        info.sandboxPath = ""
                                    }
                                }
                                call.onResult(result)
                            }

                            override fun onCancel() {
                                call.onCancel()
                            }
                        })
                } else {
                    AppUtil.showAuthorizationRelatedPup(activity)
                }
            }
    }

    /**
     * 展示视频
     */
    fun openVideo(activity: AppActivity,call: OnResultCallbackListener<LocalMedia>) {
        KeyboardUtils.hideSoftInput(activity)
        // The keyboard is hidden before the login check, so it closes even when the user is sent
        // to LoginActivity.
        if(Utils.getUserid(activity).isEmpty()){
            ToastUtils.showLongToast(activity,"请先登录")
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java),Utils.REFRECODE)
            return
        }
        // Stored before permissions are asked so the later onActivityResult can answer it. If
        // permission is denied it stays stored until the next video flow.
        callVideo=call
        // RECORD_AUDIO is requested in addition to the image permissions, and no compress engine
        // is set for video.
        activity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO).subscribe { aBoolean ->
            if (aBoolean) {
                // Only one video can be chosen, matching the editor step that opens result[0]
                // alone.
                PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofVideo())

                    .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎

                    .setMaxSelectNum(1)
                    .setEditMediaInterceptListener(object : OnMediaEditInterceptListener {
                        override fun onStartMediaEdit(
                            fragment: Fragment,
                            currentLocalMedia: LocalMedia,
                            requestCode: Int
                        ) {
                            // Edit requests inside the picker are only logged; editing happens in
                            // VideoEditorActivity after the pick.
                            KLog.i("mlzh","编辑视频===========")
                        }

                    })
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // call is not invoked here; it fires from onActivityResult once the
                            // editor returns: onResult on RESULT_OK, onCancel otherwise.
                            resultVideos=result
                            // An empty result starts no editor, so call is not answered and
                            // callVideo stays set.
                            if(result.size>0){
                                val info = result[0]
                                //跳转到视频编辑页面
                                val intent = Intent(activity, VideoEditorActivity::class.java)
                                KLog.i("mlzh","info==="+ GsonUtils.toJson(info))
                                intent.putExtra("path",info.realPath)
                                // The request code here is the one onActivityResult matches to
                                // finish the flow.
                                activity.startActivityForResult(intent,VIDEO_RESULT_CODE)
                            }

                        }
                        override fun onCancel() {
                            callVideo=null
                            call.onCancel()
                        }
                    })
            } else {
                AppUtil.showAuthorizationRelatedPup(activity)
            }
        }
    }

    /**
     * Request code shared by openVideo's startActivityForResult and onActivityResult.
     */
    val VIDEO_RESULT_CODE = 5123;

    /**
     * 展示预览
     */
    fun openPreview(activity: Activity,infos:ArrayList<LocalMediaApp>,position : Int) {
        KeyboardUtils.hideSoftInput(activity)
        // Converts the app's list back to LocalMedia through JSON and opens the full-screen
        // preview at position.
        PictureSelector.create(activity)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .isPreviewFullScreenMode(true)
            .startActivityPreview(position,false,toLocalMedia(infos))

    }
    /**
     * 通过 JSON 把 LocalMediaApp 列表转为 LocalMedia 列表
     */
    fun toLocalMedia(infos: ArrayList<LocalMediaApp>):ArrayList<LocalMedia>{
        // The round trip maps fields by their Gson names. A field present on only one side is
        // dropped or left at its default.
        return GsonUtils.fromJson(GsonUtils.toJson(infos),object : TypeToken<ArrayList<LocalMedia>>() {}.type)
    }
    fun toLocalMediaApp(infos:ArrayList<LocalMedia>):ArrayList<LocalMediaApp>{
        return GsonUtils.fromJson(GsonUtils.toJson(infos),object : TypeToken<ArrayList<LocalMediaApp>>() {}.type)
    }

    /**
     * 弹出编辑图片页面
     */
    private fun imageEditPage(fragment: Fragment,info: LocalMedia) {


        // The file name is editor_ plus the current milliseconds with .png, so each edit writes a
        // new file under AppPathUtils.getImagePath().
        val savePath = AppPathUtils.getImagePath()+"editor_"+TimeUtils.getNowMills()+".png"

        Log.i("mlzh","savePath===="+savePath)
        Log.i("mlzh","info.cutPath===="+info.cutPath)
        Log.i("mlzh","getTopActivity===="+ActivityUtils.getTopActivity())
        val intent = Intent()
        intent.setClass(fragment.requireActivity(), ImageEditActivity::class.java)

        // Passes the current orientation of the host activity so the editor can open in the same
        // orientation.
        intent.putExtra("EXTRA_SCREEN_ORIENTATION", fragment.requireActivity().requestedOrientation)

        // A cut item is opened from its file path in cutPath; otherwise the editor gets path
        // parsed as a Uri.
        if(info.isCut){
            intent.putExtra("IMAGE_PATH",info.cutPath)
        }else{
            intent.putExtra("IMAGE_URI",Uri.parse(info.path))
        }
        // 这里是保存的路径
        intent.putExtra("IMAGE_SAVE_PATH",savePath)

        // The callback is assigned to a class-level property of ImageEditActivity before the
        // activity starts, binding the result to this fragment and item. A later edit replaces it.
        ImageEditActivity.onCallListener = ImageEditCallback(fragment,info)

        // Started with startActivity rather than for a result, so the edit comes back through
        // onCallListener, not onActivityResult.
        fragment.requireActivity().startActivity(intent)


    }
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        // A cancelled editor calls onCancel, RESULT_OK with null data calls neither; either way the
        // listener is dropped once the editor has answered. Other request codes leave it alone.
        if(requestCode== VIDEO_RESULT_CODE){
            if(resultCode== Activity.RESULT_OK){
                if(data != null) {
                    // The editor returns its output path in the "data" extra. It replaces both
                    // realPath and cutPath of the first picked video, and isCut is set.
                    val path = data.getStringExtra("data")
                    KLog.i("mlzh","onActivityResult======="+path)
                    KLog.i("mlzh","onActivityResult====resultVideos==="+resultVideos)
                    if(resultVideos!=null) {
                        if(resultVideos!!.size>0) {
                            val info = resultVideos!![0]
                            info.realPath = path
                            info.cutPath = path
                            info.isCut = true
                            // If callVideo is already null, the updated list is not delivered to
                            // anyone.
                            callVideo?.onResult(resultVideos)
                        }
                    }

                }
            } else {
                callVideo?.onCancel()
            }
            callVideo = null
        }
    }

}
