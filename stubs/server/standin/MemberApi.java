// Stand-in server for the app's backends, which can't be had here: members, log-in (SMS code or password), profile, sign-in.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class MemberApi {
    /** Points a daily sign-in gives. */
    public static final int SIGN_POINTS = 5;
    private static final Pattern PASSWORD = Pattern.compile("[0-9a-zA-Z_]{6,20}");
    private static final Pattern PHONE = Pattern.compile("1[0-9]{10}");

    public static void register(StandInServer s) {
        s.main("empower/verify", MemberApi::verify);
        s.main("empower/login", MemberApi::login);
        s.main("empower/password", MemberApi::resetPassword);
        s.main("empower/logout", MemberApi::logout);
        s.main("member/overview", MemberApi::overview);
        s.main("member/detail", MemberApi::detail);
        s.main("member/password", MemberApi::password);
        s.main("member/autograph", MemberApi::autograph);
        s.main("member/sign", MemberApi::sign);
        s.main("member/log_off", MemberApi::logOff);
        s.main("member/bind_phone", MemberApi::bindPhone);
        s.main("member/invitation", MemberApi::invitation);
    }

    /** {type:"message", action, phone} → {primary}; the code is kept for lastCode(phone). */
    static Object verify(Request r) {
        String phone = phone(r);
        String action = r.param("action", "");
        Member m = r.server.member(phone);
        if (action.equals("password_reset") && m == null) throw new ApiException("该手机号未注册");
        if (action.equals("bind_phone") && m != null) throw new ApiException("该手机号已被绑定");
        r.message("短信发送成功");
        return Map.of("primary", r.server.sendCode(phone));
    }

    /** {type:"code", phone, code, primary} (registers a new phone) or {type:"password", phone, password}. */
    static Object login(Request r) {
        String phone = phone(r);
        Member m = r.server.member(phone);
        if ("password".equals(r.param("type"))) {
            String password = r.param("password", "");
            if (password.isEmpty()) throw new ApiException("请输入密码");
            if (m == null || m.password == null || !m.password.equals(password)) throw new ApiException("账号或密码错误");
        } else {
            r.server.checkCode(phone, r.param("code"), r.param("primary"));
            r.server.useCode(phone);
            if (m == null) m = r.server.addMember(phone);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", r.server.issueToken(m));
        data.put("user_id", m.phone);
        data.put("login_type", 0);
        r.message("登录成功");
        return data;
    }

    /** {type:"reset_check", phone, code, primary}; {type:"reset", phone, code, primary, password}. */
    static Object resetPassword(Request r) {
        String phone = phone(r);
        String type = r.param("type", "");
        if (!type.equals("reset_check") && !type.equals("reset")) throw new ApiException("参数错误");
        Member m = r.server.member(phone);
        if (m == null) throw new ApiException("该手机号未注册");
        r.server.checkCode(phone, r.param("code"), r.param("primary"));
        if (type.equals("reset")) {
            String password = r.param("password", "");
            if (!PASSWORD.matcher(password).matches()) throw new ApiException("密码格式不正确");
            m.password = password;
            r.server.useCode(phone);
            r.message("密码设置成功");
        }
        return new ArrayList<>();
    }

    static Object logout(Request r) {
        r.server.dropToken(r.token());
        r.message("退出成功");
        return new ArrayList<>();
    }

    /** {type:"make_center"} → the profile/settings summary. */
    static Object overview(Request r) {
        Member m = r.requireMember();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("is_bind_phone", m.isBindPhone);
        d.put("is_bind_wx", m.isBindWx);
        d.put("is_bind_qq", m.isBindQq);
        d.put("invitation_code", nn(m.invitationCode));
        d.put("is_admin", m.isAdmin);
        d.put("integral", String.valueOf(m.integral));
        d.put("is_sign", signedToday(m) ? 1 : 0);
        d.put("realname", nn(m.realname));
        d.put("autograph", nn(m.autograph));
        d.put("portrait", nn(m.portrait));
        return d;
    }

    /** {type:"gain"} → {headimg_path, realname, phone}; {type:"update", realname and/or headimg_path} saves them first. */
    static Object detail(Request r) {
        Member m = r.requireMember();
        if ("update".equals(r.param("type"))) {
            String realname = r.param("realname"), head = r.param("headimg_path");
            if (realname == null && head == null) throw new ApiException("参数错误");
            if (realname != null && realname.trim().isEmpty()) throw new ApiException("请输入昵称");
            if (head != null && !head.startsWith(r.server.baseUrl() + "files/")) throw new ApiException("请上传头像");
            if (realname != null) m.realname = realname.trim();
            if (head != null) m.portrait = head;
            r.message("修改成功");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("headimg_path", nn(m.portrait));
        d.put("realname", nn(m.realname));
        d.put("phone", m.phone);
        return d;
    }

    /** {type:"check"} → {has_password}; {type:"update", old_password, password}. */
    static Object password(Request r) {
        Member m = r.requireMember();
        if ("update".equals(r.param("type"))) {
            if (m.password != null && !m.password.equals(r.param("old_password"))) throw new ApiException("原密码错误");
            String password = r.param("password", "");
            if (!PASSWORD.matcher(password).matches()) throw new ApiException("密码格式不正确");
            m.password = password;
            r.message("修改成功");
            return new ArrayList<>();
        }
        return Map.of("has_password", m.password != null && !m.password.isEmpty());
    }

    /** {type:"gain"} → {content}; {type:"update", content}. */
    static Object autograph(Request r) {
        Member m = r.requireMember();
        if ("update".equals(r.param("type"))) {
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiException("请输入内容");
            if (content.codePointCount(0, content.length()) > 100) throw new ApiException("个性签名最多100个字");
            m.autograph = content;
            r.message("修改成功");
        }
        return Map.of("content", nn(m.autograph));
    }

    /** Once a day: adds SIGN_POINTS → ["5"]. */
    static Object sign(Request r) {
        Member m = r.requireMember();
        if (signedToday(m)) throw new ApiException("今天已经签到过了");
        m.lastSign = LocalDate.now().toString();
        m.integral += SIGN_POINTS;
        r.message("签到成功");
        return List.of(String.valueOf(SIGN_POINTS));
    }

    static Object logOff(Request r) {
        r.server.removeMember(r.requireMember());
        r.message("注销成功");
        return new ArrayList<>();
    }

    /** {phone, code, primary}: a member without a phone takes this one (sent a bind_phone code); it becomes the user id. */
    static Object bindPhone(Request r) {
        Member m = r.requireMember();
        if (m.isBindPhone == 1) throw new ApiException("已绑定手机号");
        String phone = phone(r);
        if (!PHONE.matcher(phone).matches()) throw new ApiException("手机号格式不正确");
        if (r.server.member(phone) != null) throw new ApiException("该手机号已被绑定");
        r.server.checkCode(phone, r.param("code"), r.param("primary"));
        r.server.useCode(phone);
        r.server.changePhone(m, phone);
        m.isBindPhone = 1;
        r.message("绑定成功");
        return new ArrayList<>();
    }

    /** {invitation_code}: once per member, another member's own code. */
    static Object invitation(Request r) {
        Member m = r.requireMember();
        String code = r.param("invitation_code", "").trim();
        if (code.isEmpty()) throw new ApiException("请输入邀请码");
        if (!nn(m.invitationCode).isEmpty()) throw new ApiException("已填写过邀请码");
        if (code.equalsIgnoreCase(ownCode(m))) throw new ApiException("不能填写自己的邀请码");
        boolean found = false;
        for (Member other : r.server.members()) {
            if (code.equalsIgnoreCase(ownCode(other))) found = true;
        }
        if (!found) throw new ApiException("邀请码不存在");
        m.invitationCode = code.toUpperCase();
        r.message("填写成功");
        return new ArrayList<>();
    }

    /** A member's own invite code, to hand to others: ZZQX and the id, e.g. ZZQX02. */
    public static String ownCode(Member m) {
        return String.format("ZZQX%02d", m.id);
    }

    private static String phone(Request r) {
        String phone = r.param("phone", "").trim();
        if (phone.isEmpty()) throw new ApiException("请输入手机号");
        return phone;
    }

    static boolean signedToday(Member m) {
        return LocalDate.now().toString().equals(m.lastSign);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    private MemberApi() {
    }
}
