// Stand-in server for the app's backends, which can't be had here: file uploads (images, videos), served back at /files/<name>.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Replies follow UploadDataBean: {errno, status, errmsg, data:{absolute_path, pic_path, suffix, cover, id, ids}}. */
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

    /** A video answers suffix = server URL, absolute_path = cover = files/<name>; an image answers its full URL. */
    Object upload(Request r, boolean video) {
        Member m = r.anyMember();
        if (m == null) throw ApiException.login();
        Request.Part file = r.file("file");
        if (file == null || file.bytes.length == 0) throw new ApiException("请选择文件");
        String name;
        try {
            name = r.server.saveFile(file.bytes, file.filename);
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
        d.put("cover", video ? path : "");
        d.put("id", String.valueOf(u.id));
        d.put("ids", String.valueOf(u.id));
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
