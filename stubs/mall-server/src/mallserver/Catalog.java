// Local stand-in of the app's mall server: home page, catalogue, goods, impressions, comments and
// the crowd (panic-buy) activity.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static mallserver.MallServer.*;

final class Catalog {
    private Catalog() {}

    static void register(MallServer s) {
        s.on("Index/index", r -> {
            List<JsonElement> cls = new ArrayList<>();
            for (JsonObject c : s.where("classes", "kind", "category")) cls.add(pick(c, "name", "img", "big_img", "class_id", "url"));
            JsonObject h = s.home();
            return one(obj("banner", h.get("banner").deepCopy(), "classify", list(cls),
                    "activity", pick(h.getAsJsonObject("index_activity"), "image", "url")));
        });
        s.on("Index/getCoupon", r -> one(pick(s.home().getAsJsonObject("coupon"), "is_coupon", "coupon_logo", "coupon_url")));
        s.on("index/indexTop", r -> {
            List<JsonElement> cls = new ArrayList<>();
            for (JsonObject c : s.where("classes", "kind", "city")) cls.add(obj("title", s(c, "name"), "class_id", s(c, "class_id"), "image", s(c, "image")));
            JsonObject h = s.home();
            return one(obj("top", h.get("top").deepCopy(), "banner", h.get("banner").deepCopy(), "classify", list(cls)));
        });
        s.on("index/indexDown", r -> {
            JsonObject h = s.home();
            JsonObject im = s.find("impressions", "impression_id", s(h, "index_impression"));
            JsonObject imOut = pick(im, "introduce", "impression_id", "image", "bg_image", "title", "ctime");
            imOut.addProperty("content", s(im, "url"));
            List<JsonElement> goods = new ArrayList<>();
            for (JsonObject p : onSale(s)) goods.add(withSpec(p, "pro_id", "shop_id", "spec_id", "product_logo", "price", "product_title", "spec_name"));
            return one(obj("parts", h.get("parts").deepCopy(), "activity", h.get("index_activity").deepCopy(),
                    "impression", imOut, "goods", list(page(goods, 0, 10))));
        });
        s.on("Index/theme", r -> {
            int pi = r.pageIndex(), ps = r.pageSize(10);
            List<JsonObject> themes = s.all("themes");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject t : page(themes, pi, ps)) {
                JsonObject o = pick(t, "img", "introduce", "theme_id", "title", "product_ids", "url", "type");
                o.add("product", list(themeProducts(s, t)));
                out.add(o);
            }
            return one(obj("PageIndex", pi, "PageSize", ps, "count", String.valueOf(themes.size()),
                    "isnull", out.isEmpty() ? "1" : "0", "data", list(out)));
        });
        H popup = r -> one(pick(s.home().getAsJsonObject("popup"), "is_activity", "activity_img", "url"));
        s.on("Index/activity", popup);
        s.on("Index/activity_v2", r -> one(pick(s.home().getAsJsonObject("activity_banner"), "is_activity", "activity_img", "url")));
        s.on("Index/classify_v2", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : s.where("classes", "kind", "category")) {
                JsonObject o = pick(c, "name", "class_id", "class_img", "url", "img", "introduce", "class_pimg");
                o.addProperty("is_null", classProducts(s, s(c, "class_id")).isEmpty() ? "1" : "0");
                out.add(o);
            }
            return one(list(out));
        });
        s.on("Index/class_detail", r -> {
            JsonObject c = cls(s, r.need("class_id"));
            List<JsonObject> ps = classProducts(s, s(c, "class_id"));
            int size = r.pageSize(0), pi = r.pageIndex();
            List<JsonObject> pg = size == 0 ? ps : page(ps, pi, size);
            JsonObject d = pick(c, "name", "class_img", "introduce", "class_id");
            d.add("product", list(productBeans(pg)));
            return one(obj("data", d, "count", String.valueOf(ps.size()), "PageIndex", pi, "PageSize", String.valueOf(size)));
        });
        s.on("Index/cityDetail", r -> {
            JsonObject c = cls(s, r.need("class_id"));
            List<JsonObject> ps = classProducts(s, s(c, "class_id"));
            int size = r.pageSize(20), pi = r.pageIndex();
            JsonObject d = pick(c, "name", "city_image", "introduce", "class_id", "class_img");
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject p : page(ps, pi, size))
                items.add(withSpec(p, "product_logo", "product_title", "spec_name", "price", "pro_id", "shop_id"));
            if (!items.isEmpty()) d.add("product", list(items));
            // The screen lays out "page 1" as the first page, so the answer's PageIndex is 1-based.
            return one(obj("data", d, "count", String.valueOf(ps.size()), "PageIndex", pi + 1, "PageSize", size));
        });
        s.on("Index/theme_detail", r -> {
            JsonObject t = s.find("themes", "theme_id", r.need("theme_id"));
            if (t == null) throw fail("专题不存在");
            int size = r.pageSize(20), pi = r.pageIndex();
            List<JsonElement> all = themeProducts(s, t);
            JsonObject d = pick(t, "theme_id", "title", "content", "product_ids", "img", "introduce");
            List<JsonElement> pg = page(all, pi, size);
            if (!pg.isEmpty()) d.add("product", list(pg));
            return one(obj("PageIndex", pi, "PageSize", String.valueOf(size), "count", String.valueOf(all.size()), "data", d));
        });
        s.on("goods/goodslist", r -> {
            String cid = r.f("class_id");
            List<JsonObject> ps = cid.isEmpty() ? onSale(s) : classProducts(s, cid);
            if (!cid.isEmpty() && s.find("classes", "class_id", cid) == null) throw fail("分类不存在");
            int size = r.pageSize(20), pi = r.pageIndex();
            List<JsonElement> out = productBeans(page(ps, pi, size));
            return one(obj("count", String.valueOf(ps.size()), "PageIndex", pi, "PageSize", String.valueOf(size),
                    "isnull", out.isEmpty() ? "1" : "0", "data", list(out)));
        });
        s.on("index/moreGoods", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement id : s.home().getAsJsonArray("active_goods")) {
                JsonObject p = s.product(id.getAsString());
                if (p != null && "1".equals(s(p, "on_sale")))
                    out.add(withSpec(p, "shop_id", "pro_id", "product_title", "product_logo", "spec_name", "spec_id", "price"));
            }
            return one(list(out));
        });
        s.on("goods/goodsdetail", r -> {
            JsonObject p = s.product(r.need("pro_id"));
            if (p == null) throw fail("商品不存在");
            JsonObject u = r.userOpt();
            boolean fav = u != null && Accounts.collect(s, s(u, "id"), "1", s(p, "id")) != null;
            JsonObject d = obj("id", s(p, "id"), "shop_id", s(p, "shop_id"), "product_title", s(p, "title"),
                    "product_price", s(p, "price"), "product_logo", s(p, "logo"), "product_brand", s(p, "brand"),
                    "product_expiration", s(p, "expiration"), "product_area", s(p, "area"), "product_package", s(p, "package"),
                    "flag", s(p, "flag"), "ftime", s(p, "ftime"), "way", s(p, "way"), "is_collect", fav ? "1" : "0",
                    "product_classify_id", s(p, "class_id"), "mod", p.get("mod").deepCopy(),
                    "Spec", p.get("specs").deepCopy(), "other", p.get("other").deepCopy(),
                    "product_desc", p.get("desc").deepCopy(), "pic", p.get("pic").deepCopy(),
                    "is_on_sale", "1".equals(s(p, "on_sale")) ? "2" : "1");
            return one(obj("data", d));
        });
        s.on("Statistics/goodsStatistics", r -> {
            JsonObject p = s.product(r.need("pro_id"));
            if (p == null) throw fail("商品不存在");
            p.addProperty("views", num(s(p, "views"), 0) + 1);
            return one(obj("views", s(p, "views")));
        });
        s.on("Goods/express_fee", r -> {
            JsonObject p = s.product(r.need("pro_id"));
            if (p == null) throw fail("商品不存在");
            String area = r.f("area");
            JsonObject m = p.getAsJsonObject("mod").deepCopy();
            m.addProperty("first_fee", String.valueOf(fee(p, area)));
            m.addProperty("area", area);
            return one(m);
        });

        // ------------------------------------------------------------ impressions and comments
        s.on("Impression/index", r -> {
            int pi = r.pageIndex(), ps = r.pageSize(10);
            List<JsonObject> all = s.all("impressions");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject im : page(all, pi, ps)) out.add(impression(im));
            JsonObject o = obj("count", String.valueOf(all.size()), "PageSize", String.valueOf(ps), "PageIndex", pi);
            if (!out.isEmpty()) o.add("data", list(out));
            return one(o);
        });
        s.on("Impression/impression_detail", r -> {
            JsonObject im = impressionById(s, r.need("impression_id"));
            JsonObject d = impression(im);
            JsonObject u = r.userOpt();
            d.addProperty("is_collect", u != null && Accounts.collect(s, s(u, "id"), "2", s(im, "impression_id")) != null ? "1" : "0");
            return one(obj("data", d));
        });
        s.on("Comment/commentList", r -> {
            JsonObject im = impressionById(s, r.need("impression_id"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : s.where("comments", "impression_id", s(im, "impression_id"))) {
                JsonObject o = commentOut(s, c);
                o.addProperty("type", s(c, "type"));
                o.addProperty("content_id", s(c, "content_id"));
                JsonObject parent = s.find("comments", "id", s(c, "content_id"));
                if ("2".equals(s(c, "type")) && parent != null) o.add("comment_b", commentOut(s, parent));
                out.add(0, o);
            }
            return one(obj("isnull", out.isEmpty() ? "1" : "0", "data", list(out)));
        });
        s.on("Comment/addComment", r -> {
            JsonObject u = r.user();
            JsonObject im = impressionById(s, r.need("impression_id"));
            String text = r.need("comment"), type = r.f("type").isEmpty() ? "1" : r.f("type");
            if (text.length() > 500) throw fail("评论不能超过500个字");
            String parentId = "";
            if (type.equals("2")) {
                JsonObject p = s.find("comments", "id", r.need("content_id"));
                if (p == null || !s(p, "impression_id").equals(s(im, "impression_id"))) throw fail("回复的评论不存在");
                parentId = s(p, "id");
                if (!s(p, "user_id").equals(s(u, "id")))
                    s.message(s(p, "user_id"), "4", s(u, "nickname") + " 回复了你：" + text, "content_id", s(im, "impression_id"));
            } else if (!type.equals("1")) throw fail("评论类型不正确");
            s.arr("comments").add(obj("id", s.nextId("comment"), "impression_id", s(im, "impression_id"), "user_id", s(u, "id"),
                    "comment", text, "ctime", fmt(now()), "type", type, "content_id", parentId));
            r.msg = "评论成功";
            return new JsonArray();
        });
        s.on("Share/activity_share", r -> {
            JsonObject u = r.userOpt();
            String url = r.f("url").isEmpty() ? s.base + "/web/share" : r.f("url");
            if (u != null) url += (url.contains("?") ? "&" : "?") + "share_uid=" + s(u, "id");
            return one(obj("url", url));
        });

        // ------------------------------------------------------------ crowd activity
        s.on("activity/activityPanic", r -> {
            JsonObject u = r.user();
            JsonObject c = s.st.getAsJsonObject("crowd");
            JsonObject p = s.product(s(c, "pro_id"));
            JsonObject spec = spec(p, s(c, "spec_id"));
            JsonObject mine = crowdOrder(s, s(u, "id"));
            int sold = 0;
            for (JsonObject o : s.all("orders"))
                if (!"9".equals(s(o, "pay_status")))
                    for (JsonElement it : o.getAsJsonArray("items"))
                        if (s(c, "pro_id").equals(s(it.getAsJsonObject(), "product_id"))) sold += num(s(it.getAsJsonObject(), "total"), 0);
            int left = Math.max(0, num(s(c, "count"), 10000) - sold);
            JsonObject pd = obj("pro_id", s(p, "id"), "shop_id", s(p, "shop_id"), "product_title", s(p, "title"),
                    "product_logo", s(p, "logo"), "price", s(spec, "price"), "spec_id", s(spec, "spec_id"),
                    "spec_name", s(spec, "spec_name"), "stock", s(spec, "stock"));
            return one(obj("count", String.valueOf(left), "text", s(c, "text"), "etime", Long.parseLong(s(c, "etime")),
                    "prodata", pd, "status", mine == null ? "1" : "2", "orderno", mine == null ? "" : s(mine, "orderno"),
                    "array", c.get("tiers").deepCopy()));
        });
        s.on("activity/myPanic", r -> {
            JsonObject o = s.find("orders", "orderno", r.need("orderno"));
            if (o == null) throw fail("订单不存在");
            JsonObject c = s.st.getAsJsonObject("crowd");
            JsonArray helpers = o.has("helpers") ? o.getAsJsonArray("helpers") : new JsonArray();
            JsonObject it = o.getAsJsonArray("items").get(0).getAsJsonObject();
            JsonObject reward = s.product(s(c, "reward_pro_id"));
            JsonArray pd = new JsonArray();
            pd.add(obj("pro_id", s(it, "product_id"), "stime", fmt(Long.parseLong(s(o, "ctime"))), "product_title", s(it, "product_title"),
                    "product_logo", s(it, "product_logo"), "shop_id", s(o, "shop_id"), "price", s(it, "price"),
                    "spec_id", s(it, "spec_id"), "spec_name", s(it, "spec_name")));
            JsonObject rs = spec(reward, null);
            pd.add(obj("pro_id", s(reward, "id"), "stime", fmt(Long.parseLong(s(c, "etime"))), "product_title", s(reward, "title"),
                    "product_logo", s(reward, "logo"), "shop_id", s(reward, "shop_id"), "price", s(rs, "price"),
                    "spec_id", s(rs, "spec_id"), "spec_name", s(rs, "spec_name")));
            JsonObject out = obj("count", helpers.size(), "total", s(c, "help_total"), "etime", Long.parseLong(s(c, "etime")), "prodata", pd);
            if (helpers.size() > 0) out.add("help", helpers.deepCopy());
            return one(out);
        });
        s.on("activity/activityShare", r -> {
            JsonObject o = s.find("orders", "orderno", r.need("orderno"));
            if (o == null) throw fail("订单不存在");
            JsonObject it = o.getAsJsonArray("items").get(0).getAsJsonObject();
            return one(obj("title", "快来帮我助力抢 " + s(it, "product_title"), "intr", s(s.st.getAsJsonObject("crowd"), "text"),
                    "img", s(it, "product_logo"), "link", s.base + "/web/help?orderno=" + s(o, "orderno")));
        });
        s.on("activity/helpList", r -> {
            JsonObject o = s.find("orders", "orderno", r.need("orderno"));
            if (o == null) throw fail("订单不存在");
            List<JsonObject> hs = new ArrayList<>();
            if (o.has("helpers")) for (JsonElement e : o.getAsJsonArray("helpers")) hs.add(e.getAsJsonObject());
            int pi = r.pageIndex(), ps = r.pageSize(20);
            List<JsonObject> pg = page(hs, pi, ps);
            JsonObject out = obj("count", String.valueOf(hs.size()), "PageSize", ps, "PageIndex", pi, "isnull", pg.isEmpty() ? "1" : "0");
            if (!pg.isEmpty()) out.add("help", list(pg));
            return one(out);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Fills the seed's omitted, regular fields: image paths named after the ids and shared defaults. */
    static void fillDefaults(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            String id = s(c, "class_id"), n = "/img/class" + id;
            String[][] d = {{"img", n + ".png"}, {"big_img", n + "_big.png"}, {"class_img", n + "_head.png"},
                    {"city_image", "/img/city" + id + ".png"}, {"image", n + "_icon.png"}, {"url", "/web/class/" + id},
                    {"introduce", s(c, "name") + "地方特产，产地直供"}};
            for (String[] kv : d) if (!c.has(kv[0])) c.addProperty(kv[0], kv[1]);
            if (!c.has("class_pimg")) {
                JsonArray a = new JsonArray();
                for (int i = 1; i <= 3; i++) a.add(obj("img", n + "_p" + i + ".png", "text", s(c, "name") + "好物 " + i));
                c.add("class_pimg", a);
            }
        }
        JsonObject def = seed.getAsJsonObject("product_defaults");
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String n = "/img/p" + s(p, "id");
            for (Map.Entry<String, JsonElement> d : def.entrySet()) if (!p.has(d.getKey())) p.add(d.getKey(), d.getValue().deepCopy());
            if (!p.has("logo")) p.addProperty("logo", n + ".png");
            if (!p.has("price")) p.addProperty("price", s(p.getAsJsonArray("specs").get(0).getAsJsonObject(), "price"));
            if (!p.has("flag")) p.addProperty("flag", "/img/flag_" + ("1".equals(s(p, "abroad")) ? "abroad" : "cn") + ".png");
            if (!p.has("pic")) p.add("pic", list(Arrays.asList(new com.google.gson.JsonPrimitive(n + "_pic1.png"),
                    new com.google.gson.JsonPrimitive(n + "_pic2.png"), new com.google.gson.JsonPrimitive(n + "_pic3.png"))));
            if (!p.has("desc")) p.add("desc", list(Arrays.asList(new com.google.gson.JsonPrimitive(n + "_desc1.png"),
                    new com.google.gson.JsonPrimitive(n + "_desc2.png"))));
            JsonObject mod = p.has("mod") ? p.getAsJsonObject("mod") : new JsonObject();
            p.add("mod", obj("aid", "m" + s(p, "shop_id"), "area", "全国", "first_fee", s(p, "fee").isEmpty() ? "10" : s(p, "fee"),
                    "first_sum", "1", "more_fee", "0", "more_sum", "1"));
            for (Map.Entry<String, JsonElement> m : mod.entrySet()) p.getAsJsonObject("mod").add(m.getKey(), m.getValue());
        }
    }

    static List<JsonObject> onSale(MallServer s) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : s.all("products")) if ("1".equals(s(p, "on_sale"))) l.add(p);
        return l;
    }

    private static List<JsonObject> classProducts(MallServer s, String cid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : onSale(s)) if (cid.equals(s(p, "class_id")) || cid.equals(s(p, "cat_id"))) l.add(p);
        return l;
    }

    private static JsonObject cls(MallServer s, String id) {
        JsonObject c = s.find("classes", "class_id", id);
        if (c == null) throw fail("分类不存在");
        return c;
    }

    private static List<JsonElement> productBeans(List<JsonObject> ps) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : ps) out.add(obj("pro_id", s(p, "id"), "shop_id", s(p, "shop_id"), "product_logo", s(p, "logo"),
                "product_title", s(p, "title"), "product_price", s(p, "price")));
        return out;
    }

    private static List<JsonElement> themeProducts(MallServer s, JsonObject t) {
        List<JsonObject> ps = new ArrayList<>();
        for (String id : s(t, "product_ids").split(",")) {
            JsonObject p = s.product(id.trim());
            if (p != null && "1".equals(s(p, "on_sale"))) ps.add(p);
        }
        return productBeans(ps);
    }

    /** The product's spec with that id, or its first spec when id is null. */
    static JsonObject spec(JsonObject p, String specId) {
        if (p == null) return null;
        for (JsonElement e : p.getAsJsonArray("specs"))
            if (specId == null || specId.equals(s(e.getAsJsonObject(), "spec_id"))) return e.getAsJsonObject();
        return null;
    }

    /** Product fields under their list names, taken with its first spec. */
    private static JsonObject withSpec(JsonObject p, String... keys) {
        JsonObject sp = spec(p, null);
        Map<String, String> v = new HashMap<>();
        v.put("pro_id", s(p, "id")); v.put("shop_id", s(p, "shop_id")); v.put("product_logo", s(p, "logo"));
        v.put("product_title", s(p, "title")); v.put("spec_id", s(sp, "spec_id")); v.put("spec_name", s(sp, "spec_name"));
        v.put("price", sp == null ? s(p, "price") : s(sp, "price"));
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, v.getOrDefault(k, ""));
        return o;
    }

    /** Shipping fee of a product to a province: the per-province table, else the template's first fee. */
    static int fee(JsonObject p, String province) {
        JsonObject fees = p.has("fees") ? p.getAsJsonObject("fees") : new JsonObject();
        if (province != null && fees.has(province)) return fees.get(province).getAsInt();
        return num(s(p.getAsJsonObject("mod"), "first_fee"), 0);
    }

    private static JsonObject impressionById(MallServer s, String id) {
        JsonObject im = s.find("impressions", "impression_id", id);
        if (im == null) throw fail("内容不存在");
        return im;
    }

    private static JsonObject impression(JsonObject im) {
        return pick(im, "impression_id", "image", "bg_image", "title", "introduce", "url", "ctime");
    }

    private static JsonObject commentOut(MallServer s, JsonObject c) {
        JsonObject u = s.find("users", "id", s(c, "user_id"));
        return obj("id", s(c, "id"), "nickname", s(u, "nickname"), "ctime", s(c, "ctime"), "icon", s(u, "icon"), "comment", s(c, "comment"));
    }

    /** The user's latest paid (or later) order for the crowd product, or null. */
    static JsonObject crowdOrder(MallServer s, String uid) {
        String pid = s(s.st.getAsJsonObject("crowd"), "pro_id");
        JsonObject found = null;
        for (JsonObject o : s.where("orders", "user_id", uid)) {
            if (!Arrays.asList("2", "3", "4").contains(s(o, "pay_status"))) continue;
            for (JsonElement it : o.getAsJsonArray("items"))
                if (pid.equals(s(it.getAsJsonObject(), "product_id"))) found = o;
        }
        return found;
    }
}
