// Stand-in server for the app's backends, which can't be had here: the county mailboxes' letters (write, public lists, my letters, admin review: show/hide, forward).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EmailBoxApi {

    public static class Letter {
        public int id;
        /** 1 county party secretary (书记信箱, the app's pageType 0), 2 county head (县长信箱, pageType 1). */
        public int receiver;
        public int memberId;
        public String title;
        public String type;
        public String content;
        /** Seconds. */
        public long createTime;
        /** 在线投诉 only: when, where, what kind. */
        public long startTime;
        public String addrName;
        public String address;
        public String complaintTypeName;
        public String reply;
        /** Comma-separated names under the file suffix. */
        public String image;
        public String video;
        /** "1" shown in the public list. */
        public String isShow;
        /** 0 not handled, 1 replied, 2 forwarded. */
        public int isFinal;
    }

    static class Data {
        String suffix;
        List<Letter> letters;
    }

    public final String suffix;
    public final List<Letter> letters;

    EmailBoxApi() {
        Data d = Seed.load("emailbox", Data.class);
        suffix = d.suffix;
        letters = d.letters;
    }

    public static void register(StandInServer s) {
        EmailBoxApi area = s.addArea(new EmailBoxApi());
        s.main("emailBox/getList", area::publicList);
        s.main("emailBox/detail", area::detail);
        s.main("emailBox/add", area::add);
        s.main("emailBox/my_list", area::myList);
        s.main("emailBox/all_list", area::allList);
        s.main("emailBox/set_show", area::setShow);
        s.main("emailBox/forward", area::forward);
    }

    public Letter letter(String id) {
        for (Letter l : letters) if (String.valueOf(l.id).equals(id)) return l;
        return null;
    }

    /** {page, limit, receiver} → {list}: the mailbox's shown letters, newest first. */
    Object publicList(Request r) {
        int receiver = r.intParam("receiver", 0);
        List<Letter> found = new ArrayList<>();
        for (Letter l : newestFirst()) if (l.receiver == receiver && "1".equals(l.isShow)) found.add(l);
        return list(r, found, false);
    }

    /** {id}: a shown letter, or any letter for its writer and admins. */
    Object detail(Request r) {
        Letter l = letter(r.param("id", ""));
        Member m = r.member();
        if (l == null || !"1".equals(l.isShow) && (m == null || m.id != l.memberId && m.isAdmin != 1)) {
            throw new ApiException("信件不存在");
        }
        Map<String, Object> data = row(r.server, l, false);
        data.put("start_time", l.startTime);
        data.put("addr_name", l.addrName);
        data.put("address", l.address);
        data.put("complaint_type_name", l.complaintTypeName);
        data.put("image", l.image);
        data.put("image_suffix", suffix);
        data.put("video", l.video);
        data.put("video_suffix", suffix);
        return data;
    }

    /** {receiver, title, content}: the member writes to a mailbox; shown at once. */
    Object add(Request r) {
        Member m = r.requireMember();
        int receiver = r.intParam("receiver", 0);
        String title = r.param("title", "").trim(), content = r.param("content", "").trim();
        if (receiver != 1 && receiver != 2) throw new ApiException("信箱不存在");
        if (title.isEmpty()) throw new ApiException("请输入标题");
        if (content.isEmpty()) throw new ApiException("请输入内容");
        Letter l = new Letter();
        for (Letter x : letters) l.id = Math.max(l.id, x.id);
        l.id++;
        l.receiver = receiver;
        l.memberId = m.id;
        l.title = title;
        l.content = content;
        l.type = receiver == 1 ? "书记信箱" : "县长信箱";
        l.createTime = System.currentTimeMillis() / 1000;
        l.isShow = "1";
        l.isFinal = 0;
        letters.add(l);
        r.message("提交成功");
        return new ArrayList<>();
    }

    /** {page, limit} → {list}: the member's own letters with their replies, newest first. */
    Object myList(Request r) {
        Member m = r.requireMember();
        List<Letter> found = new ArrayList<>();
        for (Letter l : newestFirst()) if (l.memberId == m.id) found.add(l);
        return list(r, found, false);
    }

    /** Admins: {page, limit, is_final} → {list}; is_final 0 not handled, 1 handled (replied or forwarded). */
    Object allList(Request r) {
        requireAdmin(r);
        int isFinal = r.intParam("is_final", 0);
        List<Letter> found = new ArrayList<>();
        for (Letter l : newestFirst()) if (isFinal == 0 ? l.isFinal == 0 : l.isFinal != 0) found.add(l);
        return list(r, found, true);
    }

    /** Admins: {id, status 0|1} shows or hides a letter in the public list. */
    Object setShow(Request r) {
        requireAdmin(r);
        Letter l = letter(r.param("id", ""));
        if (l == null) throw new ApiException("信件不存在");
        String status = r.param("status", "");
        if (!status.equals("0") && !status.equals("1")) throw new ApiException("参数错误");
        l.isShow = status;
        r.message(status.equals("1") ? "已展示" : "已设为不展示");
        return new ArrayList<>();
    }

    /** Admins: {id} forwards a letter not yet handled to the office that handles it. */
    Object forward(Request r) {
        requireAdmin(r);
        Letter l = letter(r.param("id", ""));
        if (l == null) throw new ApiException("信件不存在");
        if (l.isFinal != 0) throw new ApiException("该信件已处理");
        l.isFinal = 2;
        r.message("转发成功");
        return new ArrayList<>();
    }

    private static void requireAdmin(Request r) {
        if (r.requireMember().isAdmin != 1) throw new ApiException("没有权限");
    }

    private List<Letter> newestFirst() {
        List<Letter> sorted = new ArrayList<>(letters);
        sorted.sort((a, b) -> a.createTime != b.createTime ? Long.compare(b.createTime, a.createTime) : Integer.compare(b.id, a.id));
        return sorted;
    }

    private Map<String, Object> list(Request r, List<Letter> found, boolean withName) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Letter l : StandInServer.page(found, r.intParam("page", 1), r.intParam("limit", 20))) {
            rows.add(row(r.server, l, withName));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return data;
    }

    private static Map<String, Object> row(StandInServer server, Letter l, boolean withName) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(l.id));
        row.put("title", l.title);
        row.put("type", l.type);
        row.put("content", l.content);
        row.put("create_time", l.createTime);
        row.put("reply", l.reply);
        row.put("is_show", l.isShow);
        row.put("is_final", l.isFinal);
        if (withName) {
            Member m = server.memberById(l.memberId);
            row.put("realname", m == null ? "" : m.realname);
        }
        return row;
    }
}
