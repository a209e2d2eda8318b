// Stand-in server for the app's backends, which can't be had here: one endpoint.
package standin;

/** Answers one endpoint: returns the reply's data (serialized by Gson), or throws ApiException. */
@FunctionalInterface
public interface Handler {
    Object handle(Request r);
}
