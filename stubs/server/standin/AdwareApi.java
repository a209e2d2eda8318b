// Stand-in server for the app's backends, which can't be had here: ads by position, grouped by ad slot.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

public final class AdwareApi {
    /** position → {slot → [{path_value, url}]}, from data/adware.json. */
    public final JsonObject positions = Seed.load("adware").getAsJsonObject();

    public static void register(StandInServer s) {
        AdwareApi area = s.addArea(new AdwareApi());
        s.main("adware/get_list", r -> {
            JsonObject slots = area.positions.getAsJsonObject(r.param("position", ""));
            return slots == null ? Map.of() : slots;
        });
    }
}
