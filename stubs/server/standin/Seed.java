// Stand-in server for the app's backends, which can't be had here: loads the plain seed data files.
package standin;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Seed files are stubs/server/data/&lt;area&gt;.json, relative to the working directory (the project root). */
public final class Seed {
    /** Java camelCase fields ↔ JSON snake_case keys; nulls are written. Used for seeds and replies. */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .serializeNulls().create();

    public static Path dir() {
        return Paths.get(System.getProperty("standin.data", "stubs/server/data"));
    }

    public static JsonElement load(String area) {
        Path file = dir().resolve(area + ".json");
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed file missing: " + file.toAbsolutePath(), e);
        }
    }

    /** e.g. {@code List<Member> m = Seed.load("members", new TypeToken<List<Member>>(){}.getType());} */
    public static <T> T load(String area, Type type) {
        return GSON.fromJson(load(area), type);
    }

    private Seed() {
    }
}
