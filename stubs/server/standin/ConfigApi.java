// Stand-in server for the app's backends, which can't be had here: app settings (the app-store review mode flag).
package standin;

import com.google.gson.JsonObject;

public final class ConfigApi {
    /** data/config.json: {is_shelves: 0|1}; tests may change it. */
    public final JsonObject config = Seed.load("config").getAsJsonObject();

    public static void register(StandInServer s) {
        ConfigApi area = s.addArea(new ConfigApi());
        s.main("config/is_shelves", r -> area.config);
    }
}
