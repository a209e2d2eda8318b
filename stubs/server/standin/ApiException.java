// Stand-in server for the app's backends, which can't be had here: a failure answered in the reply wrapper.
package standin;

/** Thrown by a handler to answer a failure: main API {errno:code, errmsg}, shop API {code: 401 / -1, message}. */
public class ApiException extends RuntimeException {
    public static final int FAIL = 1, LOGIN = 5;

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(String message) {
        this(FAIL, message);
    }

    /** "Log in again": errno 5 on the main API (isAgainLogin), code 401 on the shop API. */
    public static ApiException login() {
        return new ApiException(LOGIN, "请重新登录");
    }

    /** The code the shop wrapper sends. */
    int shopCode() {
        return code == LOGIN ? 401 : code == FAIL ? -1 : code;
    }
}
