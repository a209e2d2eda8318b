// Stand-in server for the app's backends, which can't be had here: the forum (plates, posts, review, comments, collections) and the posters admins may post as.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * State from data/forum.json. A member's post waits for an admin's review (status 0) before it shows in
 * the hot list; an admin's post (also one made in another member's name) is published at once (status 1).
 * Muted members can't post.
 */
public final class ForumApi {
    public static class Plate {
        public int id;
        public String name;
    }

    public static class Post {
        public int id;
        public int plateId;
        public int memberId;
        public String title;
        public String content;
        public String cover = "";
        public String fileId = "";
        public String shareImg = "";
        /** 0 waiting for review, 1 published. */
        public int status;
        /** Seconds. */
        public long createTime;
        public int viewNum;
    }

    public static class Comment {
        public int id;
        public int postId;
        public int memberId;
        public String content;
        public long createTime;
    }

    public static class NewsComment {
        public int id;
        public String articleTitle;
        public int memberId;
        public String content;
        public long createTime;
    }

    public static class Collect {
        public int memberId;
        public int postId;
    }

    public static class Data {
        public List<Plate> plates = new ArrayList<>();
        public List<Post> posts = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public List<NewsComment> newsComments = new ArrayList<>();
        public List<Collect> collects = new ArrayList<>();
        /** Ids of members who may not post. */
        public List<Integer> muted = new ArrayList<>();
    }

    public final Data data = Seed.load("forum", Data.class);
    private final StandInServer server;

    private ForumApi(StandInServer server) {
        this.server = server;
    }

    public static void register(StandInServer s) {
        ForumApi a = s.addArea(new ForumApi(s));
        s.main("forum/plate_list", r -> a.data.plates);
        s.main("forum/hot_list", a::hotList);
        s.main("forum/add_posts", a::addPosts);
        s.main("forum/my_posts", r -> a.rows(a.postsOf(r.requireMember()), r));
        s.main("forum/my_comments", a::myComments);
        s.main("forum/my_collect", a::myCollect);
        s.main("forum/review_list", a::reviewList);
        s.main("forum/review", a::review);
        s.main("article/my_comments", a::myNewsComments);
        s.main("member/sys_member", a::sysMember);
    }

    /** Published posts, the latest activity (post or comment) first. */
    Object hotList(Request r) {
        List<Post> list = data.posts.stream().filter(p -> p.status == 1)
                .sorted(Comparator.comparingLong(this::lastActive).reversed().thenComparing(p -> -p.id))
                .collect(Collectors.toList());
        return rows(list, r);
    }

    Object addPosts(Request r) {
        Member m = r.requireMember();
        if (data.muted.contains(m.id)) throw new ApiException("您已被禁言，暂时不能发帖");
        Plate plate = plate(r.intParam("plate_id", -1));
        if (plate == null) throw new ApiException("请选择板块");
        String title = r.param("title", "").trim();
        if (title.isEmpty()) throw new ApiException("请输入标题");
        String content = r.param("content", "").trim();
        if (content.isEmpty()) throw new ApiException("请输入内容");
        Member author = m;
        if (m.isAdmin == 1 && !r.param("member_id", "").isEmpty()) {
            author = server.memberById(r.intParam("member_id", -1));
            if (author == null) throw new ApiException("发帖人不存在");
        }
        Post p = new Post();
        p.id = data.posts.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        p.plateId = plate.id;
        p.memberId = author.id;
        p.title = title;
        p.content = content;
        p.cover = r.param("cover", "");
        p.fileId = r.param("file_id", "");
        p.shareImg = r.param("share_img", "");
        p.status = m.isAdmin == 1 ? 1 : 0;
        p.createTime = System.currentTimeMillis() / 1000;
        data.posts.add(p);
        r.message(p.status == 1 ? "发布成功" : "发布成功，请等待管理员审核");
        return new ArrayList<>();
    }

    Object myComments(Request r) {
        Member m = r.requireMember();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : data.comments) {
            Post p = post(c.postId);
            if (c.memberId == m.id && p != null) list.add(commentRow(c.id, p.title, c.content, c.createTime));
        }
        return newestPage(list, r);
    }

    Object myNewsComments(Request r) {
        Member m = r.requireMember();
        List<Map<String, Object>> list = new ArrayList<>();
        for (NewsComment c : data.newsComments) {
            if (c.memberId == m.id) list.add(commentRow(c.id, c.articleTitle, c.content, c.createTime));
        }
        return newestPage(list, r);
    }

    Object myCollect(Request r) {
        Member m = r.requireMember();
        List<Post> list = new ArrayList<>();
        for (int i = data.collects.size() - 1; i >= 0; i--) {
            Collect c = data.collects.get(i);
            Post p = post(c.postId);
            if (c.memberId == m.id && p != null) list.add(p);
        }
        return rows(list, r);
    }

    Object reviewList(Request r) {
        admin(r);
        return rows(data.posts.stream().filter(p -> p.status == 0).collect(Collectors.toList()), r);
    }

    /** {id} → the waiting post is published. */
    Object review(Request r) {
        admin(r);
        Post p = post(r.intParam("id", -1));
        if (p == null || p.status != 0) throw new ApiException("该帖子不需要审核");
        p.status = 1;
        r.message("审核通过");
        return new ArrayList<>();
    }

    /** The members an admin may post as. */
    Object sysMember(Request r) {
        admin(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Member m : server.members()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("member_id", String.valueOf(m.id));
            row.put("realname", m.realname);
            row.put("headimg", m.portrait);
            list.add(row);
        }
        return StandInServer.page(list, r.intParam("page", 1), r.intParam("limit", 20));
    }

    // ---- helpers (also for tests)

    public Plate plate(int id) {
        for (Plate p : data.plates) if (p.id == id) return p;
        return null;
    }

    public Post post(int id) {
        for (Post p : data.posts) if (p.id == id) return p;
        return null;
    }

    /** A plate's posts, newest first. */
    public List<Post> postsOfPlate(int plateId) {
        return data.posts.stream().filter(p -> p.plateId == plateId)
                .sorted(Comparator.comparingLong((Post p) -> -p.createTime).thenComparing(p -> -p.id))
                .collect(Collectors.toList());
    }

    /** The member's posts, newest first. */
    public List<Post> postsOf(Member m) {
        return data.posts.stream().filter(p -> p.memberId == m.id)
                .sorted(Comparator.comparingLong((Post p) -> -p.createTime).thenComparing(p -> -p.id))
                .collect(Collectors.toList());
    }

    private long lastActive(Post p) {
        long t = p.createTime;
        for (Comment c : data.comments) if (c.postId == p.id) t = Math.max(t, c.createTime);
        return t;
    }

    private void admin(Request r) {
        if (r.requireMember().isAdmin != 1) throw new ApiException("没有权限");
    }

    /** A page of posts as the app's ForumHotListBean reads them. */
    private List<JsonObject> rows(List<Post> list, Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Post p : StandInServer.page(list, r.intParam("page", 1), r.intParam("limit", 10))) {
            Member author = server.memberById(p.memberId);
            Plate plate = plate(p.plateId);
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("title", p.title);
            o.addProperty("content", p.content.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            o.addProperty("cover", p.cover);
            o.addProperty("plate_id", p.plateId);
            o.addProperty("plate_name", plate == null ? "" : plate.name);
            o.addProperty("realname", author == null ? "" : author.realname);
            o.addProperty("headimg", author == null ? "" : author.portrait);
            o.addProperty("create_time", p.createTime);
            o.addProperty("view_num", p.viewNum);
            o.addProperty("comment_num", data.comments.stream().filter(c -> c.postId == p.id).count());
            o.addProperty("status", p.status);
            rows.add(o);
        }
        return rows;
    }

    private static Map<String, Object> commentRow(int id, String title, String content, long time) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("title", title);
        row.put("content", content);
        row.put("create_time", time);
        return row;
    }

    private static List<Map<String, Object>> newestPage(List<Map<String, Object>> list, Request r) {
        list.sort(Comparator.comparingLong(m -> -((Long) m.get("create_time"))));
        return StandInServer.page(list, r.intParam("page", 1), r.intParam("limit", 10));
    }
}
