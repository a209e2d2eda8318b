// Stand-in server for the app's backends, which can't be had here: file uploads (images, videos), served back at /files/<name>.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Replies follow UploadDataBean: {errno, status, errmsg, data:{absolute_path, pic_path, suffix, cover, share_image, id, ids}}. */
public final class UploadApi {
    /** One stored upload. */
    public static class Upload {
        public final int id;
        public final String name, uptype, phone;

        Upload(int id, String name, String uptype, String phone) {
            this.id = id;
            this.name = name;
            this.uptype = uptype;
            this.phone = phone;
        }
    }

    public final List<Upload> uploads = new ArrayList<>();

    public static void register(StandInServer s) {
        UploadApi api = s.addArea(new UploadApi());
        s.main("complaint/upload_thumb_image", r -> api.upload(r, false));
        s.route("/index.php/admin/upload/upVideo", false, r -> api.upload(r, true));
        s.shop("upload/evaluateimg", r -> api.upload(r, false));
    }

    /**
     * A video answers suffix = server URL, absolute_path = files/&lt;name&gt; and, as cover and share_image, a stored
     * placeholder poster (no frame can be taken from a video here); an image answers its full URL. ids (the other
     * files of one upload) is empty: each upload stores one file.
     */
    Object upload(Request r, boolean video) {
        Member m = r.anyMember();
        if (m == null) throw ApiException.login();
        Request.Part file = r.file("file");
        if (file == null || file.bytes.length == 0) throw new ApiException("请选择文件");
        String name, poster = "";
        try {
            name = r.server.saveFile(file.bytes, file.filename);
            if (video) {
                poster = StandInServer.filePath(r.server.saveFile(Files.readAllBytes(Seed.dir().resolve("video_poster.png")), "poster.png"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Upload u = new Upload(uploads.size() + 1, name, r.param("uptype", ""), m.phone);
        uploads.add(u);
        String path = StandInServer.filePath(name);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("absolute_path", video ? path : r.server.fileUrl(name));
        d.put("pic_path", path);
        d.put("suffix", video ? r.server.baseUrl() : "");
        d.put("cover", poster);
        d.put("share_image", poster);
        d.put("id", String.valueOf(u.id));
        d.put("ids", "");
        r.message("上传成功");
        r.extra("status", 1);
        if (r.shop) {
            r.extra("errno", 0);
            r.extra("errmsg", "上传成功");
        }
        return d;
    }

    private UploadApi() {
    }
}
