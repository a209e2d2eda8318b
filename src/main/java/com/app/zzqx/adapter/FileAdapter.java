/*
 * Keeps a grid of picked images or videos, capped at maxNum, with one add entry placed after the
 * files while there is room. A tap on a cell runs chooseOfAll or chooseOfImage according to
 * fileType. These open a bottom menu or go straight to openImage or openVideo, and those hand the
 * picked media back through PictureSelectorUtil. mChooseIndex is the shared mode switch: -1
 * appends the result through the overridden addData, and any other value replaces the file at that
 * index; each picker callback resets it to -1. The add entry is dropped when the grid fills and
 * put back when a file is deleted, and getMaxPickNum uses its presence to work out how many more
 * files fit.
 */
package com.app.zzqx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.LocalMediaApp;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.PictureSelectorUtil;
import com.app.zzqx.util.klog.KLog;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

public class FileAdapter extends BaseQuickAdapter<LocalMediaApp, BaseViewHolder> {

    /**
     * Add-button entry; convert draws any entry with an empty path as the add icon, and indexOf on
     * this entry tells whether the grid still has room.
     */
    private LocalMediaApp mAddFileInfo;
    /**
     * Told how many files each non-empty pick returned; an exception it throws is printed and does
     * not stop the list update.
     */
    private Consumer<Integer> call;
    /**
     * -1 means the next pick is appended; any other value is the list index the next pick
     * replaces. It is set just before a picker opens from the menu of a filled cell.
     */
    public int mChooseIndex = -1;
    /**
     * Values other than 0 and 1 make cell taps do nothing.
     */
    private int fileType = 0;//0:图片+视频   1:纯图片
    private AppActivity activity;
    private int maxNum = 6;//文件总数量,默认是6个

    /**
     * The add entry is inserted through the single-item addData, so a new grid shows only the add
     * button.
     */
    public FileAdapter(AppActivity activity, int fileType, int maxNum) {
        super(R.layout.item_img_or_video);
        this.activity = activity;
        this.maxNum = maxNum;
        this.fileType = fileType;
        mAddFileInfo = new LocalMediaApp();
        addData(mAddFileInfo);
    }


    public void setCall(Consumer<Integer> call) {
        this.call = call;
    }

    @Override
    public void addData(Collection<? extends LocalMediaApp> newData) {
        // The add entry is removed once the files already in the list (the count without the add
        // entry) plus the new items reach maxNum.
        int i = getData().indexOf(mAddFileInfo);
        if (i != -1) {
            // With maxNum 6 and three files plus the add entry (count 4), adding two gives 3 + 2 =
            // 5, so they go in at index 3, before the add entry. Adding three gives 6, so the add
            // entry is dropped and the files are appended.
            if (getItemCount() - 1 + newData.size() >= maxNum) {
                //已经达到最大限制值
                getData().remove(i);
                // getItemCount() is read after the removal, so this index is the end of the list.
                addData(getItemCount(), newData);
            } else {
                //增添一张后没有达到最大限制值
                addData(getItemCount() - 1, newData);
            }
        } else {
            //添加按钮不在列表中时
            super.addData(newData);
            // The add entry goes back at the end, after the new items.
            addData(mAddFileInfo);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, LocalMediaApp bean) {
        ImageView mIvImg = helper.getView(R.id.iv_img);
        ImageView mIvVideoPlay = helper.getView(R.id.iv_video_play);
        TextView mTvFailure = helper.getView(R.id.tv_failure);
        ImageView mIvImgAdd = helper.getView(R.id.iv_img_add);

        // An empty path marks the add entry, so only the add icon is shown.
        if (StringUtils.isEmpty(bean.getPath())) {
            mIvImgAdd.setVisibility(View.VISIBLE);
            mIvImg.setVisibility(View.GONE);
        } else {
            mIvImgAdd.setVisibility(View.GONE);
            mIvImg.setVisibility(View.VISIBLE);
            if (bean.isVideo()) {
                //是视频
                mIvVideoPlay.setVisibility(View.VISIBLE);
                // Videos show a cover frame under a play icon. Images hide that icon, which
                // matters because rows are reused.
                ImageLoad.INSTANCE.loadVideoCover(mIvImg, bean.getAvailablePath(), R.mipmap.news_placeholder, R.mipmap.news_error);
            } else {
                mIvVideoPlay.setVisibility(View.GONE);
                ImageLoad.INSTANCE.load(mIvImg, bean.getAvailablePath(), R.mipmap.news_placeholder, R.mipmap.news_error);
            }
        }


        RxView.clicks(helper.itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (fileType == 0) {
                    //图片+视频
                    chooseOfAll(bean);
                } else if (fileType == 1) {
                    //图片
                    chooseOfImage(bean);
                }
            }
        });


    }

    /**
     * 预览
     *
     * @param bean
     */
    private void previewClick(LocalMediaApp bean) {
        // Work on a copy so that dropping the add entry leaves the grid alone. The add entry sits
        // after the files, so bean keeps its index in the copy.
        ArrayList<LocalMediaApp> mData = new ArrayList<LocalMediaApp>();
        mData.addAll(getData());
        //开启图片预览，传入除了添加按钮以外的图片集合
        mData.remove(mAddFileInfo);
        PictureSelectorUtil.INSTANCE.openPreview(activity, mData, mData.indexOf(bean));
    }


    /**
     * 拍摄或选择图片
     */
    private void openImage() {


        // Replacing a cell takes one file, also when the grid is full (getMaxPickNum() is 0 then).
        PictureSelectorUtil.INSTANCE.openImage(activity, mChooseIndex != -1 ? 1 : getMaxPickNum(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // The callback hears only how many files were picked, and only when at least one
                // was.
                if (result.size() > 0) {
                    if (call != null) {
                        try {
                            call.accept(result.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (mChooseIndex != -1) {
                    // Replace mode: mData is the adapter's own list, so set swaps the file in
                    // place, and only the first picked file is used.
                    mData.set(mChooseIndex, PictureSelectorUtil.INSTANCE.toLocalMediaApp(result).get(0));
                } else {
                    addData(PictureSelectorUtil.INSTANCE.toLocalMediaApp(result));
                }
                // The whole grid is redrawn because set and the add-entry moves are not reported
                // item by item; after that the mode returns to append.
                FileAdapter.this.notifyDataSetChanged();
                mChooseIndex = -1;
            }

            @Override
            public void onCancel() {
                // A cancelled replace also resets to append mode.
                mChooseIndex = -1;
            }


        });
    }

    /**
     * 拍摄或选择视频
     */
    private void openVideo() {



        // No pick limit is passed here, unlike openImage; the result is handled the same way.
        PictureSelectorUtil.INSTANCE.openVideo(activity,  new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result.size() > 0) {
                    if (call != null) {
                        try {
                            call.accept(result.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (mChooseIndex != -1) {
                    mData.set(mChooseIndex, PictureSelectorUtil.INSTANCE.toLocalMediaApp(result).get(0));
                } else {
                    addData(PictureSelectorUtil.INSTANCE.toLocalMediaApp(result));
                }
                FileAdapter.this.notifyDataSetChanged();
                mChooseIndex = -1;
            }

            @Override
            public void onCancel() {
                mChooseIndex = -1;
            }


        });
    }


    /**
     * 图片
     */
    public void chooseOfImage(LocalMediaApp bean) {
        // An empty path means the add entry was tapped, so the picker opens in append mode with no
        // menu.
        if (StringUtils.isEmpty(bean.getPath())) {
            openImage();
        } else {
            String[] text = new String[]{"预览", "选择图片",
                    "删除"};

            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .asBottomList("", text, null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String s) {
                                    switch (position) {
                                        case 0:
                                            previewClick(bean);
                                            break;

                                        case 1:
                                            // Remember which file to replace before the picker
                                            // opens.
                                            mChooseIndex = getData().indexOf(bean);
                                            openImage();
                                            break;
                                        case 2:

                                            // When the grid was full the add entry is missing, so
                                            // deleting a file puts it back at the end.
                                            getData().remove(bean);
                                            if (getData().indexOf(mAddFileInfo) == -1) {
                                                getData().add(mAddFileInfo);
                                            }
                                            notifyDataSetChanged();
                                            break;
                                    }
                                }
                            }).show();

        }
    }

    private void chooseOfAll(LocalMediaApp bean) {
        // On the add entry the menu offers only image or video, both in append mode.
        if (StringUtils.isEmpty(bean.getPath())) {
            String[] text = new String[]{"选择图片", "选择视频"};

            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .asBottomList("", text, null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    KLog.i("position===" + text);
                                    switch (position) {
                                        case 0:
                                            openImage();
                                            break;
                                        case 1:
                                            openVideo();
                                            break;
                                    }
                                }
                            }).show();

        } else {
            String[] text = new String[]{"预览", "选择图片", "选择视频",
                    "删除"};

            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .asBottomList("", text, null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    KLog.i("position===" + text);
                                    switch (position) {
                                        case 0:
                                            previewClick(bean);
                                            break;

                                        case 1:
                                            mChooseIndex = getData().indexOf(bean);
                                            openImage();
                                            break;
                                        case 2:

                                            mChooseIndex = getData().indexOf(bean);
                                            openVideo();
                                            break;
                                        case 3:

                                            getData().remove(bean);
                                            if (getData().indexOf(mAddFileInfo) == -1) {
                                                getData().add(mAddFileInfo);
                                            }
                                            notifyDataSetChanged();
                                            break;
                                    }
                                }
                            }).show();

        }

    }


    //最多选择数量
    public int getMaxPickNum() {

        // Counts files only, which is the item count minus one when the add entry is present. With
        // maxNum 6 and two files plus the add entry, this gives 6 - 3 + 1 = 4; with six files and
        // no add entry, it gives 6 - 6 = 0.
        int maxPickNum;
        int i = getData().indexOf(mAddFileInfo);
        if (i == -1) {
            maxPickNum = maxNum - getItemCount();
        } else {
            maxPickNum = maxNum - getItemCount() + 1;
        }
        return maxPickNum;
    }
}
