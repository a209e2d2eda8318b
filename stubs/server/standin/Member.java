// Stand-in server for the app's backends, which can't be had here: a member as kept in memory (seeded from data/members.json).
package standin;

/** Field names map to the seed's snake_case keys (isAdmin ↔ is_admin) through Seed.GSON. */
public class Member {
    public int id;
    public String phone;
    public String password;
    public String realname = "";
    public String autograph = "";
    public String portrait = "";
    public int integral;
    public int isAdmin;
    /** The invite code this member filled in ("" = none). */
    public String invitationCode = "";
    /** 0 for a member who came in through WeChat/QQ and has no phone yet (phone then holds that login's id). */
    public int isBindPhone = 1;
    public int isBindWx;
    public int isBindQq;
    /** Date of the last sign-in, yyyy-MM-dd, or null. */
    public String lastSign;
}
