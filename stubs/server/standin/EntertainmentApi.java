// Stand-in server for the app's backends, which can't be had here: food and travel places (吃喝玩乐), their categories, distance from the device.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EntertainmentApi {

    public static class Category {
        public String id;
        /** "1" food, "2" travel. */
        public String type;
        public String name;
    }

    public static class Place {
        public String id;
        public String type;
        public String category;
        public String name;
        public String cover;
        /** Photos, comma-separated names under suffix. */
        public String image;
        public String telephone;
        public String address;
        public String latitude;
        public String longitude;
    }

    static class Data {
        String suffix;
        List<Category> categories;
        List<Place> places;
    }

    public final String suffix;
    public final List<Category> categories;
    public final List<Place> places;

    EntertainmentApi() {
        Data d = Seed.load("entertainment", Data.class);
        suffix = d.suffix;
        categories = d.categories;
        places = d.places;
    }

    public static void register(StandInServer s) {
        EntertainmentApi area = s.addArea(new EntertainmentApi());
        s.main("entertainment/category", area::category);
        s.main("entertainment/get_list", area::list);
        s.main("entertainment/get_detail", area::detail);
    }

    /** {type, page, limit} → [{id, name}] of that type. */
    Object category(Request r) {
        String type = r.param("type", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : categories) {
            if (type.isEmpty() || type.equals(c.type)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.id);
                row.put("name", c.name);
                rows.add(row);
            }
        }
        return StandInServer.page(rows, r.intParam("page", 1), r.intParam("limit", 10));
    }

    /**
     * {type, page, limit, radius, category, log, lat, name}: empty fields don't filter. With a radius (metres) and a
     * position, only places within it, nearest first.
     */
    Object list(Request r) {
        String type = r.param("type", "");
        String category = r.param("category", "");
        String name = r.param("name", "").trim();
        String radius = r.param("radius", "");
        String log = r.param("log", ""), lat = r.param("lat", "");
        boolean near = !radius.isEmpty();
        if (near && (log.isEmpty() || lat.isEmpty())) throw new ApiException("请先定位");
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            if (!type.isEmpty() && !type.equals(p.type)) continue;
            if (!category.isEmpty() && !category.equals(p.category)) continue;
            if (!name.isEmpty() && !p.name.contains(name)) continue;
            if (near && distance(p, lat, log) > Double.parseDouble(radius)) continue;
            found.add(p);
        }
        if (near) found.sort(Comparator.comparingDouble(p -> distance(p, lat, log)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Place p : StandInServer.page(found, r.intParam("page", 1), r.intParam("limit", 10))) rows.add(row(p));
        return rows;
    }

    /** {id} → the place. */
    Object detail(Request r) {
        Place p = place(r.param("id", ""));
        if (p == null) throw new ApiException("地点不存在");
        return row(p);
    }

    public Place place(String id) {
        for (Place p : places) if (p.id.equals(id)) return p;
        return null;
    }

    private Map<String, Object> row(Place p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.id);
        row.put("name", p.name);
        row.put("type", p.type);
        row.put("category", p.category);
        row.put("cover", p.cover);
        row.put("suffix", suffix);
        row.put("image", p.image);
        row.put("telephone", p.telephone);
        row.put("address", p.address);
        // The address without the province and city, for the map.
        row.put("cutAddress", p.address.replaceFirst("^四川省", "").replaceFirst("^达州市", ""));
        row.put("latitude", p.latitude);
        row.put("longitude", p.longitude);
        return row;
    }

    /** Metres between the place and the position (haversine). */
    public static double distance(Place p, String lat, String log) {
        double la1 = Math.toRadians(Double.parseDouble(p.latitude)), la2 = Math.toRadians(Double.parseDouble(lat));
        double dLa = la2 - la1, dLo = Math.toRadians(Double.parseDouble(log) - Double.parseDouble(p.longitude));
        double a = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
