// Stand-in server for the app's backends, which can't be had here: the home tab and news (articles, the two mailboxes' articles, document files, own links, reports, the vote and the quiz).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class HomeApi {
    /** The home tab's sections (article cate = key of article/index); "notice" is the notice line. */
    public static final List<String> SECTIONS = List.of("notice", "work", "government_work", "interact", "bbs", "unawares",
            "video", "project_tackling", "healthy_pension", "countryside_ecommerce", "government_sector", "township_streets", "live");

    public static class Article {
        public long id;
        /** Section, "ambition" (the 志在渠县 tab) or "mailbox". */
        public String cate;
        /** Mailbox articles: 0 secretary, 1 county head. */
        public int box;
        public String title, introduce, author, cover, thumb, video, content;
        public boolean promotionalFilm;
        public long createTime;
    }

    public static class Box {
        public String heading, name, introduce;
    }

    public static class Category {
        public int id;
        public String name, url;
    }

    public static class DocFile {
        public int id, categoryId;
        public String title, url;
        public long createTime;
    }

    public static class OwnLink {
        public String icon, title, link;
    }

    public static class Live {
        public int id;
        public String title, cover, video;
    }

    public static class Vote {
        public String title;
        public int active;
        public List<VoteItem> items = new ArrayList<>();
    }

    public static class VoteItem {
        public int id, num;
        public String name, introduce, cover;
        /** Members (ids) who voted for it. */
        public transient Set<Integer> voters = new HashSet<>();
    }

    public static class Paper {
        public int id, open;
        public String title, introduce;
        public List<Question> questions = new ArrayList<>();
    }

    public static class Question {
        public String title;
        public List<String> options;
        public int answer;
    }

    public static class Report {
        public int type;
        public String reasonId, problem, reason;
        public Integer memberId;
    }

    public static class HomeData {
        public String videoSuffix, imageSuffix;
        public List<Article> articles = new ArrayList<>();
        public List<Live> lives = new ArrayList<>();
        public List<Box> boxes = new ArrayList<>();
        public List<Category> categories = new ArrayList<>();
        public List<DocFile> files = new ArrayList<>();
        public List<OwnLink> own = new ArrayList<>();
        public Vote vote;
        public Paper paper;
    }

    /** data/home.json; tests may change it. */
    public final HomeData data = Seed.load("home", HomeData.class);
    public final List<Report> reports = new ArrayList<>();
    /** Member id → last quiz score. */
    public final Map<Integer, Integer> scores = new LinkedHashMap<>();

    public static void register(StandInServer s) {
        HomeApi area = s.addArea(new HomeApi());
        s.main("article/get_show_config", r -> area.showConfig());
        s.main("article/index", area::index);
        s.main("article/get_list", area::list);
        s.main("article/detail", area::detail);
        s.main("article/tip_off", area::tipOff);
        s.main("articleSystem/getCategory", r -> area.data.categories);
        s.main("articleSystem/getFileList", area::files);
        s.main("article_own/get_list", r -> Map.of("list", StandInServer.page(area.data.own, r.intParam("page", 1), r.intParam("limit", 10))));
        s.main("emailBox/index", area::emailBoxIndex);
        s.main("vote/get_list", area::voteList);
        s.main("vote/vote", area::vote);
        s.main("answer/index", area::paper);
        s.main("answer/submit", area::submit);
    }

    /** paper 1 while the quiz is open, active 1 while the vote runs. */
    Object showConfig() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("paper", data.paper != null && data.paper.open == 1 ? 1 : 0);
        d.put("active", data.vote != null && data.vote.active == 1 ? 1 : 0);
        return d;
    }

    /** Newest first. */
    List<Article> articles(String cate) {
        return data.articles.stream().filter(a -> cate == null || cate.equals(a.cate))
                .sorted(Comparator.comparingLong((Article a) -> a.createTime).reversed()).collect(Collectors.toList());
    }

    /** {limit} → each section's newest `limit` rows, and the lives. */
    Object index(Request r) {
        int limit = r.intParam("limit", 3);
        Map<String, Object> d = new LinkedHashMap<>();
        for (String section : SECTIONS) {
            d.put(section.equals("work") ? "work_tabulation" : section, rows(StandInServer.page(articles(section), 1, limit)));
        }
        d.put("live_list", data.lives);
        return d;
    }

    /** {cate?, keyword?, page, limit}; neither mailbox articles nor other cates show without their cate. */
    Object list(Request r) {
        String cate = r.param("cate", "");
        String keyword = r.param("keyword", "").trim();
        List<Article> all = articles(cate.isEmpty() ? null : cate).stream()
                .filter(a -> !cate.isEmpty() || !a.cate.equals("mailbox"))
                .filter(a -> keyword.isEmpty() || a.title.contains(keyword) || a.introduce.contains(keyword))
                .collect(Collectors.toList());
        return rows(StandInServer.page(all, r.intParam("page", 1), r.intParam("limit", 10)));
    }

    List<Map<String, Object>> rows(List<Article> list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Article a : list) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", a.id);
            row.put("title", a.title);
            row.put("introduce", a.introduce);
            row.put("author", a.author);
            row.put("create_time", a.createTime);
            row.put("cover", a.cover);
            rows.add(row);
        }
        return rows;
    }

    Article article(String id) {
        for (Article a : data.articles) if (String.valueOf(a.id).equals(id)) return a;
        return null;
    }

    /** {id} → the article; video as a full address. */
    Object detail(Request r) {
        Article a = article(r.param("id"));
        if (a == null) throw new ApiException("文章不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", a.id);
        d.put("title", a.title);
        d.put("author", a.author);
        d.put("create_time", a.createTime);
        d.put("cover", a.cover);
        d.put("content", a.content);
        d.put("video", a.video == null || a.video.isEmpty() ? "" : data.videoSuffix + a.video);
        return d;
    }

    /** {problem, reason, reason_id, type 1 (article) | 3 (forum post)} → kept in reports. */
    Object tipOff(Request r) {
        String problem = r.param("problem", "");
        String reason = r.param("reason", "");
        String reasonId = r.param("reason_id", "");
        int type = r.intParam("type", 0);
        if (problem.isEmpty()) throw new ApiException("请选择反馈内容问题");
        if (reason.isEmpty()) throw new ApiException("请填写你的建议");
        if (type == 1 && article(reasonId) == null) throw new ApiException("文章不存在");
        if (type != 1 && type != 3 || reasonId.isEmpty() || reasonId.equals("null")) throw new ApiException("举报对象不存在");
        Report report = new Report();
        report.type = type;
        report.reasonId = reasonId;
        report.problem = problem;
        report.reason = reason;
        report.memberId = r.member() == null ? null : r.member().id;
        reports.add(report);
        r.message("举报成功");
        return new ArrayList<>();
    }

    /** {page, limit} → {list}, newest first. */
    Object files(Request r) {
        List<DocFile> all = new ArrayList<>(data.files);
        all.sort(Comparator.comparingLong((DocFile f) -> f.createTime).reversed());
        return Map.of("list", StandInServer.page(all, r.intParam("page", 1), r.intParam("limit", 10)));
    }

    /** {page, limit} → both mailboxes, each with a page of its articles. */
    Object emailBoxIndex(Request r) {
        List<Map<String, Object>> boxes = new ArrayList<>();
        for (int i = 0; i < data.boxes.size(); i++) {
            Box b = data.boxes.get(i);
            int box = i;
            List<Article> all = articles("mailbox").stream().filter(a -> a.box == box).collect(Collectors.toList());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Article a : StandInServer.page(all, r.intParam("page", 1), r.intParam("limit", 10))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", a.id);
                row.put("title", a.title);
                row.put("introduce", a.introduce);
                row.put("showname", a.author);
                row.put("create_time", a.createTime);
                row.put("cover", a.cover);
                row.put("thumb", a.thumb);
                row.put("video", a.video);
                row.put("promotional_film", a.promotionalFilm);
                list.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("heading", b.heading);
            d.put("name", b.name);
            d.put("introduce", b.introduce);
            d.put("image_suffix", data.imageSuffix);
            d.put("video_suffix", data.videoSuffix);
            d.put("article_list", list);
            boxes.add(d);
        }
        return boxes;
    }

    /** The vote's candidates, with is_vote for the caller. */
    Object voteList(Request r) {
        if (data.vote == null || data.vote.active != 1) throw new ApiException("暂无投票活动");
        List<Map<String, Object>> list = new ArrayList<>();
        for (VoteItem item : data.vote.items) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", item.id);
            row.put("name", item.name);
            row.put("introduce", item.introduce);
            row.put("cover", item.cover);
            row.put("num", item.num);
            row.put("is_vote", r.member() != null && item.voters.contains(r.member().id) ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    /** {id}: one vote per member and candidate. */
    Object vote(Request r) {
        Member m = r.requireMember();
        if (data.vote == null || data.vote.active != 1) throw new ApiException("投票活动已结束");
        for (VoteItem item : data.vote.items) {
            if (String.valueOf(item.id).equals(r.param("id"))) {
                if (!item.voters.add(m.id)) throw new ApiException("您已投过票");
                item.num++;
                r.message("投票成功");
                return Map.of("num", item.num);
            }
        }
        throw new ApiException("投票对象不存在");
    }

    /** The open quiz, without its answers. */
    Object paper(Request r) {
        Paper p = data.paper;
        if (p == null || p.open != 1) throw new ApiException("暂无答题活动");
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Question q : p.questions) questions.add(Map.of("title", q.title, "options", q.options));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", p.id);
        d.put("title", p.title);
        d.put("introduce", p.introduce);
        d.put("questions", questions);
        return d;
    }

    /** {id, answers: "0,2,1"} (option index per question) → {score, total}. */
    Object submit(Request r) {
        Member m = r.requireMember();
        Paper p = data.paper;
        if (p == null || p.open != 1 || !String.valueOf(p.id).equals(r.param("id"))) throw new ApiException("答题活动已结束");
        String[] answers = r.param("answers", "").split(",");
        if (answers.length != p.questions.size()) throw new ApiException("请完成所有题目");
        int score = 0;
        for (int i = 0; i < answers.length; i++) {
            if (answers[i].trim().equals(String.valueOf(p.questions.get(i).answer))) score++;
        }
        scores.put(m.id, score);
        r.message("提交成功");
        return Map.of("score", score, "total", p.questions.size());
    }
}
