// Stand-in server for the app's backends, which can't be had here: the shop's goods (categories, brands, attributes, skus, reviews), shops, carts and delivery addresses.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Seeded from data/mall.json. Other areas (orders) reach it through server.area(MallApi.class):
 * sku(skuId), goods(goodsId), shop(siteId), cartLines(member), removeCartLines(member, cartIds),
 * address(member, id), defaultAddress(member), addReview(review).
 */
public final class MallApi {

    public static class Shop {
        public String siteId, siteName, telephone, fullAddress, address, logo, isOwn, shopSales, subNum;
        public String shopDesccredit, shopServicecredit, shopDeliverycredit;
    }

    public static class Category {
        public long categoryId;
        public String categoryName, image;
        public int level;
        public List<Category> childList;
        transient Category parent;
    }

    public static class Brand {
        public String brandId, brandName;
    }

    public static class AttrValue {
        public String attrValueId, attrValueName;
    }

    public static class Attribute {
        public String attrId, attrName, attrType;
        public List<AttrValue> child;
    }

    public static class SpecValue {
        public String specValueId, specValueName, image;
    }

    public static class Spec {
        public String specId, specName;
        public List<SpecValue> value;
    }

    /** One goods with its skus; categoryId is its level-3 category. */
    public static class Goods {
        public String goodsId, goodsName, brandId, siteId, unit, goodsImage, videoUrl, introduction, goodsContent;
        public long categoryId;
        public int isRecommend;
        public List<String> attrValues;
        public List<Spec> specs;
        public List<Sku> skus;
    }

    /** A sellable sku. skuName is the goods name with the spec values; stock and saleNum may be changed by orders. */
    public static class Sku {
        public String skuId, goodsId, siteId, skuName, skuImage, price, marketPrice;
        public List<String> specValues;
        public int stock, saleNum;
    }

    public static class Review {
        public String goodsId, skuName, memberName, memberHeadimg, content, images, explainFirst;
        public int scores;
        public long createTime;
    }

    public static class CartLine {
        public String cartId, siteId, skuId;
        public int memberId, num;
    }

    public static class Address {
        public String id, name, mobile, telephone, provinceId, cityId, districtId, address, fullAddress, isDefault;
        public int memberId;
    }

    private static class Data {
        List<Shop> shops;
        List<Category> categories;
        List<Brand> brands;
        List<Attribute> attributes;
        List<Goods> goods;
        JsonObject aftersale;
        List<Review> reviews;
        List<Address> addresses;
        List<CartLine> carts;
    }

    public final List<Shop> shops;
    public final List<Category> categories;
    public final List<Brand> brands;
    public final List<Attribute> attributes;
    public final List<Goods> goods;
    public final JsonObject aftersale;
    /** Newest last. */
    public final List<Review> reviews;
    public final List<Address> addresses;
    public final List<CartLine> carts;
    private final Map<String, Sku> skus = new LinkedHashMap<>();
    private int nextCartId, nextAddressId;

    MallApi() {
        Data d = Seed.load("mall", Data.class);
        shops = d.shops;
        categories = d.categories;
        brands = d.brands;
        attributes = d.attributes;
        goods = d.goods;
        aftersale = d.aftersale;
        reviews = d.reviews;
        addresses = d.addresses;
        carts = d.carts;
        setLevels(categories, null, 1);
        for (Goods g : goods) {
            for (Sku s : g.skus) {
                s.goodsId = g.goodsId;
                s.siteId = g.siteId;
                List<String> names = new ArrayList<>();
                for (String v : s.specValues) names.add(specValue(g, v).specValueName);
                s.skuName = names.isEmpty() ? g.goodsName : g.goodsName + " " + String.join(" ", names);
                skus.put(s.skuId, s);
            }
        }
        for (CartLine c : carts) nextCartId = Math.max(nextCartId, Integer.parseInt(c.cartId));
        for (Address a : addresses) nextAddressId = Math.max(nextAddressId, Integer.parseInt(a.id));
    }

    public static void register(StandInServer s) {
        MallApi a = s.addArea(new MallApi());
        s.shop("Goodscategory/tree", a::categoryTree);
        s.shop("goodscategory/relevanceinfo", a::relevanceInfo);
        s.shop("goodsbrand/page", a::brandPage);
        s.shop("Goodssku/recommend", a::recommend);
        s.shop("Goodssku/page", a::skuPage);
        s.shop("Goodssku/detail", a::skuDetail);
        s.shop("goods/aftersale", r -> a.aftersale);
        s.shop("Goodsevaluate/page", a::reviewPage);
        s.shop("shop/info", r -> a.shopOrFail(r.param("site_id")));
        s.shop("cart/lists", a::cartList);
        s.shop("cart/add", a::cartAdd);
        s.shop("cart/edit", a::cartEdit);
        s.shop("cart/delete", a::cartDelete);
        s.shop("memberaddress/page", a::addressPage);
        s.shop("memberaddress/add", r -> a.addressSave(r, false));
        s.shop("memberaddress/edit", r -> a.addressSave(r, true));
        s.shop("memberaddress/setdefault", a::addressSetDefault);
        s.shop("memberaddress/delete", a::addressDelete);
    }

    // ---- the Java API for other areas

    public synchronized Sku sku(String skuId) {
        return skuId == null ? null : skus.get(skuId);
    }

    public synchronized Goods goods(String goodsId) {
        for (Goods g : goods) if (g.goodsId.equals(goodsId)) return g;
        return null;
    }

    public synchronized Shop shop(String siteId) {
        for (Shop s : shops) if (s.siteId.equals(siteId)) return s;
        return null;
    }

    /** The member's cart lines, oldest first. */
    public synchronized List<CartLine> cartLines(Member m) {
        List<CartLine> list = new ArrayList<>();
        for (CartLine c : carts) if (c.memberId == m.id) list.add(c);
        return list;
    }

    /** Removes those of the member's lines (e.g. the ones just ordered). */
    public synchronized void removeCartLines(Member m, Collection<String> cartIds) {
        carts.removeIf(c -> c.memberId == m.id && cartIds.contains(c.cartId));
    }

    public synchronized Address address(Member m, String id) {
        for (Address a : addresses) if (a.memberId == m.id && a.id.equals(id)) return a;
        return null;
    }

    /** The member's default address, else the newest, else null (the order memberaddress/page lists). */
    public synchronized Address defaultAddress(Member m) {
        List<Address> list = addresses(m);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The member's addresses: the default first, then the newest first. */
    public synchronized List<Address> addresses(Member m) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) if (a.memberId == m.id) list.add(0, a);
        list.sort(Comparator.comparing(a -> !"1".equals(a.isDefault)));
        return list;
    }

    public synchronized void addReview(Review review) {
        reviews.add(review);
    }

    // ---- categories, brands, attributes

    private static void setLevels(List<Category> list, Category parent, int level) {
        if (list == null) return;
        for (Category c : list) {
            c.level = level;
            c.parent = parent;
            setLevels(c.childList, c, level + 1);
        }
    }

    private Category category(List<Category> list, long id) {
        if (list == null) return null;
        for (Category c : list) {
            if (c.categoryId == id) return c;
            Category found = category(c.childList, id);
            if (found != null) return found;
        }
        return null;
    }

    /** The goods' category at that level (1 top, 3 its own). */
    private Category categoryAt(Goods g, int level) {
        Category c = category(categories, g.categoryId);
        while (c != null && c.level > level) c = c.parent;
        return c;
    }

    /** {level?}: the tree down to that many levels (all without it). */
    Object categoryTree(Request r) {
        return cut(categories, r.intParam("level", 3));
    }

    private static List<Map<String, Object>> cut(List<Category> list, int levels) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (list == null) return out;
        for (Category c : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category_id", c.categoryId);
            m.put("category_name", c.categoryName);
            m.put("image", c.image);
            m.put("level", c.level);
            m.put("child_list", levels > 1 ? cut(c.childList, levels - 1) : new ArrayList<>());
            out.add(m);
        }
        return out;
    }

    /** {category_id} → the brands and the attribute values of the goods in that category. */
    Object relevanceInfo(Request r) {
        Category c = category(categories, Long.parseLong(r.param("category_id", "0").trim()));
        if (c == null) throw new ApiException("分类不存在");
        Set<String> brandIds = new HashSet<>(), values = new HashSet<>();
        for (Goods g : goods) {
            Category at = categoryAt(g, c.level);
            if (at == null || at.categoryId != c.categoryId) continue;
            brandIds.add(g.brandId);
            values.addAll(g.attrValues);
        }
        List<Brand> brandList = new ArrayList<>();
        for (Brand b : brands) if (brandIds.contains(b.brandId)) brandList.add(b);
        List<Attribute> attributeList = new ArrayList<>();
        for (Attribute a : attributes) {
            Attribute used = new Attribute();
            used.attrId = a.attrId;
            used.attrName = a.attrName;
            used.attrType = a.attrType;
            used.child = new ArrayList<>();
            for (AttrValue v : a.child) if (values.contains(v.attrValueId)) used.child.add(v);
            if (!used.child.isEmpty()) attributeList.add(used);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("brand_list", brandList);
        d.put("attribute_list", attributeList);
        return d;
    }

    Object brandPage(Request r) {
        return pageOf(brands, r);
    }

    private static Map<String, Object> pageOf(List<?> all, Request r) {
        int size = Math.max(1, r.intParam("page_size", 10));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("count", all.size());
        d.put("page_count", (all.size() + size - 1) / size);
        d.put("list", StandInServer.page(all, r.intParam("page", 1), size));
        return d;
    }

    // ---- goods

    /** A list row: the goods with its first (default) sku. */
    private Map<String, Object> row(Goods g) {
        Sku s = g.skus.get(0);
        int sold = 0;
        for (Sku k : g.skus) sold += k.saleNum;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sku_id", s.skuId);
        m.put("goods_id", g.goodsId);
        m.put("site_id", g.siteId);
        m.put("sku_name", s.skuName);
        m.put("goods_name", g.goodsName);
        m.put("price", s.price);
        m.put("discount_price", s.price);
        m.put("market_price", s.marketPrice);
        m.put("sale_num", sold);
        m.put("goods_image", g.goodsImage);
        return m;
    }

    /** Recommended goods, best selling first. */
    Object recommend(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Goods g : goods) if (g.isRecommend == 1) rows.add(row(g));
        rows.sort(Comparator.comparing(m -> -(int) m.get("sale_num")));
        return pageOf(rows, r);
    }

    /**
     * {keyword?, min_price?, max_price?, category_id?+category_level?, brand_id?, attr? ([{attr_id, attr_value_id}]:
     * a goods needs one of the values of each attribute asked for), order: ""|sale_num|discount_price, sort: asc|desc}.
     */
    Object skuPage(Request r) {
        String keyword = r.param("keyword", "").trim();
        Double min = price(r.param("min_price")), max = price(r.param("max_price"));
        String categoryId = r.param("category_id", "").trim();
        int level = r.intParam("category_level", 3);
        String brandId = r.param("brand_id", "");
        Map<String, Set<String>> attr = new LinkedHashMap<>();
        if (!r.param("attr", "").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(r.param("attr")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                attr.computeIfAbsent(o.get("attr_id").getAsString(), k -> new HashSet<>()).add(o.get("attr_value_id").getAsString());
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Goods g : goods) {
            double p = Double.parseDouble(g.skus.get(0).price);
            if (!keyword.isEmpty() && !g.goodsName.contains(keyword)) continue;
            if (min != null && p < min || max != null && p > max) continue;
            if (!categoryId.isEmpty()) {
                Category at = categoryAt(g, level);
                if (at == null || !String.valueOf(at.categoryId).equals(categoryId)) continue;
            }
            if (!brandId.isEmpty() && !brandId.equals(g.brandId)) continue;
            boolean ok = true;
            for (Set<String> values : attr.values()) {
                if (values.stream().noneMatch(g.attrValues::contains)) ok = false;
            }
            if (ok) rows.add(row(g));
        }
        String order = r.param("order", "");
        boolean desc = "desc".equals(r.param("sort"));
        Comparator<Map<String, Object>> by = null;
        if (order.equals("sale_num")) by = Comparator.comparingInt(m -> (int) m.get("sale_num"));
        if (order.equals("discount_price")) by = Comparator.comparingDouble(m -> Double.parseDouble((String) m.get("price")));
        if (by != null) rows.sort(desc ? by.reversed() : by);
        return pageOf(rows, r);
    }

    private static Double price(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiException("价格格式不正确");
        }
    }

    private static SpecValue specValue(Goods g, String specValueId) {
        for (Spec s : g.specs) for (SpecValue v : s.value) if (v.specValueId.equals(specValueId)) return v;
        throw new IllegalStateException("no spec value " + specValueId);
    }

    private Sku skuOrFail(String skuId) {
        Sku s = sku(skuId);
        if (s == null) throw new ApiException("商品不存在");
        return s;
    }

    Shop shopOrFail(String siteId) {
        Shop s = shop(siteId);
        if (s == null) throw new ApiException("店铺不存在");
        return s;
    }

    /** The sku's spec values as sku_spec_format: [{spec_id, spec_name, spec_value_id, spec_value_name, image}], "" without specs. */
    private String skuSpecFormat(Goods g, Sku s) {
        if (g.specs.isEmpty()) return "";
        JsonArray a = new JsonArray();
        for (Spec spec : g.specs) {
            for (SpecValue v : spec.value) {
                if (!s.specValues.contains(v.specValueId)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("spec_id", spec.specId);
                o.addProperty("spec_name", spec.specName);
                o.addProperty("spec_value_id", v.specValueId);
                o.addProperty("spec_value_name", v.specValueName);
                o.addProperty("image", v.image);
                a.add(o);
            }
        }
        return a.toString();
    }

    /**
     * All the goods' specs as goods_spec_format, each value marked selected for this sku and carrying the sku it
     * leads to: this sku's other values with that one instead (else the first sku with that value).
     */
    private String goodsSpecFormat(Goods g, Sku s) {
        if (g.specs.isEmpty()) return "";
        JsonArray a = new JsonArray();
        for (Spec spec : g.specs) {
            JsonObject o = new JsonObject();
            o.addProperty("spec_id", spec.specId);
            o.addProperty("spec_name", spec.specName);
            JsonArray values = new JsonArray();
            for (SpecValue v : spec.value) {
                Set<String> wanted = new HashSet<>(s.specValues);
                for (SpecValue other : spec.value) wanted.remove(other.specValueId);
                wanted.add(v.specValueId);
                Sku to = null;
                for (Sku k : g.skus) if (new HashSet<>(k.specValues).equals(wanted)) to = k;
                for (Sku k : g.skus) if (to == null && k.specValues.contains(v.specValueId)) to = k;
                JsonObject vo = new JsonObject();
                vo.addProperty("spec_id", spec.specId);
                vo.addProperty("spec_name", spec.specName);
                vo.addProperty("spec_value_id", v.specValueId);
                vo.addProperty("spec_value_name", v.specValueName);
                vo.addProperty("image", v.image);
                vo.addProperty("selected", s.specValues.contains(v.specValueId));
                vo.addProperty("sku_id", to == null ? "" : to.skuId);
                values.add(vo);
            }
            o.add("value", values);
            a.add(o);
        }
        return a.toString();
    }

    /** {sku_id} → {goods_sku_detail, shop_info}. */
    Object skuDetail(Request r) {
        Sku s = skuOrFail(r.param("sku_id"));
        Goods g = goods(s.goodsId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sku_id", s.skuId);
        d.put("goods_id", g.goodsId);
        d.put("site_id", g.siteId);
        d.put("sku_name", s.skuName);
        d.put("price", s.price);
        d.put("discount_price", s.price);
        d.put("market_price", s.marketPrice);
        d.put("stock", String.valueOf(s.stock));
        d.put("sale_num", String.valueOf(s.saleNum));
        d.put("unit", g.unit);
        d.put("sku_image", s.skuImage);
        List<String> images = new ArrayList<>(List.of(g.goodsImage.split(",")));
        images.remove(s.skuImage);
        images.add(0, s.skuImage);
        d.put("sku_images", String.join(",", images));
        d.put("video_url", g.videoUrl);
        d.put("introduction", g.introduction);
        d.put("goods_content", g.goodsContent);
        d.put("sku_spec_format", skuSpecFormat(g, s));
        d.put("goods_spec_format", goodsSpecFormat(g, s));
        JsonArray attrs = new JsonArray();
        for (Attribute a : attributes) {
            for (AttrValue v : a.child) {
                if (!g.attrValues.contains(v.attrValueId)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("attr_id", a.attrId);
                o.addProperty("attr_name", a.attrName);
                o.addProperty("attr_value_id", v.attrValueId);
                o.addProperty("attr_value_name", v.attrValueName);
                attrs.add(o);
            }
        }
        d.put("goods_attr_format", attrs.toString());
        d.put("category_id", String.valueOf(g.categoryId));
        for (int level = 1; level <= 3; level++) {
            Category c = categoryAt(g, level);
            d.put("category_id_" + level, c == null ? "" : String.valueOf(c.categoryId));
        }
        d.put("category_name", category(categories, g.categoryId).categoryName);
        int evaluate = 0;
        for (Review v : reviews) if (v.goodsId.equals(g.goodsId)) evaluate++;
        d.put("evaluate", String.valueOf(evaluate));
        d.put("goods_state", "1");
        d.put("verify_state", "1");
        d.put("is_virtual", "0");
        d.put("is_free_shipping", "1");
        d.put("promotion_type", "0");
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("goods_sku_detail", d);
        detail.put("shop_info", shop(g.siteId));
        return detail;
    }

    /** {goods_id, page, page_size} → the goods' reviews, newest first. */
    Object reviewPage(Request r) {
        String goodsId = r.param("goods_id", "");
        List<Review> list = new ArrayList<>();
        for (Review v : reviews) if (v.goodsId.equals(goodsId)) list.add(0, v);
        return pageOf(list, r);
    }

    // ---- cart

    private Map<String, Object> cartRow(CartLine c) {
        Sku s = sku(c.skuId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cart_id", c.cartId);
        m.put("site_id", c.siteId);
        m.put("sku_id", s.skuId);
        m.put("goods_id", s.goodsId);
        m.put("sku_name", s.skuName);
        m.put("sku_image", s.skuImage);
        m.put("price", s.price);
        m.put("num", String.valueOf(c.num));
        m.put("stock", String.valueOf(s.stock));
        m.put("sku_spec_format", skuSpecFormat(goods(s.goodsId), s));
        m.put("site_name", shop(c.siteId).siteName);
        return m;
    }

    /** The caller's lines, newest first. */
    Object cartList(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (CartLine c : cartLines(r.requireMember())) list.add(0, cartRow(c));
        return list;
    }

    private static int num(Request r) {
        int num = r.intParam("num", 0);
        if (num < 1) throw new ApiException("请输入正确的数量");
        return num;
    }

    private static void checkStock(Sku s, int num) {
        if (num > s.stock) throw new ApiException("库存不足");
    }

    private CartLine lineOrFail(Request r) {
        Member m = r.requireMember();
        for (CartLine c : carts) if (c.memberId == m.id && c.cartId.equals(r.param("cart_id"))) return c;
        throw new ApiException("购物车中没有该商品");
    }

    /** {site_id, sku_id, num}: a sku already in the cart gets the number added. → the cart_id. */
    Object cartAdd(Request r) {
        Member m = r.requireMember();
        Sku s = skuOrFail(r.param("sku_id"));
        int num = num(r);
        for (CartLine c : cartLines(m)) {
            if (c.skuId.equals(s.skuId)) {
                checkStock(s, c.num + num);
                c.num += num;
                r.message("加入购物车成功");
                return c.cartId;
            }
        }
        checkStock(s, num);
        CartLine c = new CartLine();
        c.cartId = String.valueOf(++nextCartId);
        c.memberId = m.id;
        c.siteId = s.siteId;
        c.skuId = s.skuId;
        c.num = num;
        carts.add(c);
        r.message("加入购物车成功");
        return c.cartId;
    }

    /** {cart_id, num}. */
    Object cartEdit(Request r) {
        CartLine c = lineOrFail(r);
        int num = num(r);
        checkStock(sku(c.skuId), num);
        c.num = num;
        r.message("修改成功");
        return c.cartId;
    }

    /** {cart_id}: one id or several joined with commas. */
    Object cartDelete(Request r) {
        Member m = r.requireMember();
        List<String> ids = List.of(r.param("cart_id", "").split(","));
        if (!carts.removeIf(c -> c.memberId == m.id && ids.contains(c.cartId))) throw new ApiException("购物车中没有该商品");
        r.message("删除成功");
        return "";
    }

    // ---- delivery addresses

    Object addressPage(Request r) {
        return pageOf(addresses(r.requireMember()), r);
    }

    private Address addressOrFail(Request r) {
        Address a = address(r.requireMember(), r.param("id"));
        if (a == null) throw new ApiException("地址不存在");
        return a;
    }

    /** add: {name, mobile, telephone, province_id, city_id, district_id, address, full_address, is_default} → the new id; edit: the same + id. */
    Object addressSave(Request r, boolean edit) {
        Member m = r.requireMember();
        Address a = edit ? addressOrFail(r) : new Address();
        String name = r.param("name", "").trim(), mobile = r.param("mobile", "").trim();
        String address = r.param("address", "").trim(), fullAddress = r.param("full_address", "").trim();
        if (name.isEmpty()) throw new ApiException("请输入收货人姓名");
        if (mobile.isEmpty()) throw new ApiException("请输入收货人手机号");
        if (r.param("district_id", "").isEmpty() || fullAddress.isEmpty()) throw new ApiException("请选择省/市/县");
        if (address.isEmpty()) throw new ApiException("请输入详细地址");
        a.name = name;
        a.mobile = mobile;
        a.telephone = r.param("telephone", "");
        a.provinceId = r.param("province_id", "");
        a.cityId = r.param("city_id", "");
        a.districtId = r.param("district_id", "");
        a.address = address;
        a.fullAddress = fullAddress;
        if (!edit) {
            a.id = String.valueOf(++nextAddressId);
            a.memberId = m.id;
            a.isDefault = "0";
            addresses.add(a);
        }
        if ("1".equals(r.param("is_default"))) setDefault(m, a);
        r.message(edit ? "修改成功" : "添加成功");
        return a.id;
    }

    private void setDefault(Member m, Address chosen) {
        for (Address a : addresses) if (a.memberId == m.id) a.isDefault = a == chosen ? "1" : "0";
    }

    Object addressSetDefault(Request r) {
        Address a = addressOrFail(r);
        setDefault(r.requireMember(), a);
        r.message("设置成功");
        return a.id;
    }

    Object addressDelete(Request r) {
        addresses.remove(addressOrFail(r));
        r.message("删除成功");
        return "";
    }
}
