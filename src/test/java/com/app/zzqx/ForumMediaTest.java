package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.adapter.FileAdapter;
import com.app.zzqx.bean.LocalMediaApp;
import com.app.zzqx.util.AppPathUtils;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.basic.FragmentInjectManager;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhongjh.imageedit.ImageEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The attach grid (FileAdapter, as the order review screen uses it: images only, at most 3) with
 * the gallery through PictureSelectorUtil, its compress engine and the image editor.
 */
public class ForumMediaTest extends ForumAppTest {

    private AppActivity host;
    private RecyclerView grid;
    private FileAdapter adapter;
    private final List<Integer> picked = new ArrayList<>();

    private void startGrid() {
        host = Robolectric.buildActivity(AppActivity.class).setup().get();
        grid = new RecyclerView(host);
        grid.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        host.setContentView(grid);
        adapter = new FileAdapter(host, 1, 3);
        adapter.setCall(picked::add);
        grid.setAdapter(adapter);
        waitFor(() -> grid.getChildCount() == 1);
    }

    /** Taps the cell and, from the add cell, opens the gallery; returns its settings. */
    private SelectorConfig openGallery(int cell) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(row(grid, cell));
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(host).peekNextStartedActivity().getComponent().getClassName());
        return SelectorProviders.getInstance().getSelectorConfig();
    }

    /** What the gallery does on "done": compress with the app's engine, then hand the result over. */
    private void choose(SelectorConfig gallery, File image) {
        LocalMedia media = media(image, "image/png");
        gallery.compressFileEngine.onStartCompress(host, new ArrayList<>(List.of(Uri.fromFile(image))), (src, out) -> {
            media.setCompressPath(out);
            media.setCompressed(out != null);
        });
        gallery.onResultCallListener.onResult(list(media));
        waitFor(() -> true);
    }

    private boolean hasAddCell() {
        for (LocalMediaApp bean : adapter.getData()) {
            if (bean.getPath() == null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gridAddsUpToItsMaximumThenReplacesAndDeletes() throws Exception {
        startGrid();
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.iv_img_add).getVisibility());

        // One at a time up to 3: the add cell stays until the third file is in.
        SelectorConfig gallery = openGallery(0);
        assertEquals(3, gallery.maxSelectNum);
        choose(gallery, png("1.png"));
        assertEquals(2, adapter.getItemCount());
        String compressed = adapter.getData().get(0).getAvailablePath();
        assertTrue(compressed.startsWith(AppPathUtils.INSTANCE.getImagePath()) && compressed.endsWith(".jpg"));
        assertEquals(40, BitmapFactory.decodeFile(compressed).getWidth());

        // Backing out of the gallery opened to replace a cell leaves the add cell's next pick an addition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(row(grid, 0));
        click(viewWithText(host, "选择图片"));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onCancel();
        gallery = openGallery(1);
        assertEquals(2, gallery.maxSelectNum);
        choose(gallery, png("2.png"));
        gallery = openGallery(2);
        assertEquals(1, gallery.maxSelectNum);
        choose(gallery, png("3.png"));
        assertEquals(3, adapter.getItemCount());
        assertTrue(!hasAddCell());
        assertEquals(List.of(1, 1, 1), picked);

        // A full grid still lets a cell be replaced by one new file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(row(grid, 1));
        click(viewWithText(host, "选择图片"));
        gallery = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(1, gallery.maxSelectNum);
        choose(gallery, png("4.png"));
        assertEquals(3, adapter.getItemCount());
        assertEquals(new File(host.getCacheDir(), "4.png").getAbsolutePath(), adapter.getData().get(1).getPath());

        // Deleting brings the add cell back.
        click(row(grid, 0));
        click(viewWithText(host, "删除"));
        assertEquals(3, adapter.getItemCount());
        assertTrue(hasAddCell());
        assertEquals(new File(host.getCacheDir(), "4.png").getAbsolutePath(), adapter.getData().get(0).getPath());
    }

    @Test
    public void editedImageGoesBackToTheGallery() throws Exception {
        startGrid();
        openGallery(0);
        Activity gallery = startNext(host);
        PictureSelectorPreviewFragment preview = PictureSelectorPreviewFragment.newInstance();
        preview.setInternalPreviewData(false, "", false, 0, 1, 1, 0L, list(media(png("e.png"), "image/png")));
        FragmentInjectManager.injectFragment((PictureSelectorSupporterActivity) gallery, PictureSelectorPreviewFragment.TAG, preview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The gallery's edit button opens the image editor, which saves the image and hands it back.
        click(viewWithText(gallery, "Editor"));
        Activity editor = startNext(gallery);
        assertTrue(editor instanceof ImageEditActivity);
        String saved = editor.getIntent().getStringExtra("IMAGE_SAVE_PATH");
        assertTrue(saved.startsWith(AppPathUtils.INSTANCE.getImagePath() + "editor_"));
        assertTrue(new File(saved).isFile());
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(1, config.getSelectedResult().size());
        assertEquals(saved, config.getSelectedResult().get(0).getCutPath());

        // Done: the edited file is what the grid gets.
        config.onResultCallListener.onResult(new ArrayList<>(config.getSelectedResult()));
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals(saved, adapter.getData().get(0).getAvailablePath());
    }
}
