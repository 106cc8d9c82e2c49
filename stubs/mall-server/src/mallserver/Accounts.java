// Local stand-in of the app's mall server: accounts, SMS codes, profile, addresses, coupons,
// favourites and messages.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.*;

import static mallserver.MallServer.*;

final class Accounts {
    private static final SecureRandom RND = new SecureRandom();

    private Accounts() {}

    static void register(MallServer s) {
        s.on("Send/phonechang_verificode", r -> sendCode(s, r, r.f("type").isEmpty() ? "login" : r.f("type")));
        s.on("Send/send_bandingphone", r -> sendCode(s, r, "bind"));
        s.on("Account/register", r -> {
            String phone = phone(r), pwd = r.need("pwd"), code = r.need("code");
            if (s.find("users", "phone", phone) != null) throw new Fail(PHONE_EXISTS, "该手机号已注册");
            if (pwd.length() < 6) throw fail("密码至少6位");
            checkCode(s, phone, code, "register");
            JsonObject u = newUser(s, phone);
            u.addProperty("pwd", hash(pwd));
            r.msg = "注册成功";
            return loginAnswer(s, u);
        });
        s.on("Account/login", r -> {
            String phone = phone(r);
            JsonObject u = s.find("users", "phone", phone);
            if (r.f.containsKey("pwd")) {
                if (u == null) throw new Fail(NO_ACCOUNT, "账号不存在");
                if (!hash(r.f("pwd")).equals(s(u, "pwd"))) throw fail("密码错误");
            } else {
                checkCode(s, phone, r.need("code"), "login");
                if (u == null) throw new Fail(NO_ACCOUNT, "账号不存在，请先注册");
            }
            r.msg = "登录成功";
            return loginAnswer(s, u);
        });
        s.on("account/login_v2", r -> {
            String phone = phone(r);
            checkCode(s, phone, r.need("code"), "login");
            JsonObject u = s.find("users", "phone", phone);
            if (u == null) u = newUser(s, phone);
            r.msg = "登录成功";
            return loginAnswer(s, u);
        });
        s.on("Account/login_auth_v2", r -> {
            String openid = !r.f("openid").isEmpty() ? r.f("openid") : r.need("unionid");
            String type = r.f("type").isEmpty() ? "2" : r.f("type");
            String key = type + ":" + openid;
            JsonObject u = s.find("users", "openid", key);
            if (u == null) {
                u = newUser(s, "");
                u.addProperty("openid", key);
                if (!r.f("nickname").isEmpty()) u.addProperty("nickname", r.f("nickname"));
                if (!r.f("headimgurl").isEmpty()) u.addProperty("icon", r.f("headimgurl"));
            }
            r.msg = "登录成功";
            return loginAnswer(s, u);
        });
        s.on("user/wxbind_phone", r -> {
            JsonObject u = r.user();
            String phone = phone(r);
            checkCode(s, phone, r.need("code"), "bind");
            JsonObject other = s.find("users", "phone", phone);
            if (other != null && other != u) throw new Fail(PHONE_EXISTS, "该手机号已存在");
            u.addProperty("phone", phone);
            r.msg = "绑定成功";
            return new JsonArray();
        });
        s.on("User/bandingphone", r -> {
            JsonObject u = r.user();
            String phone = r.f("phone").isEmpty() ? s(u, "phone") : r.f("phone");
            if (phone.isEmpty()) throw new Fail(MISSING, "缺少参数: phone");
            String pwd = r.need("pwd");
            if (!pwd.equals(r.f("pwd_again"))) throw fail("两次输入的密码不一致");
            if (pwd.length() < 6) throw fail("密码至少6位");
            checkCode(s, phone, r.need("code"), "bind", "edit");
            JsonObject other = s.find("users", "phone", phone);
            if (other != null && other != u) throw new Fail(PHONE_EXISTS, "该手机号已存在");
            u.addProperty("phone", phone);
            u.addProperty("pwd", hash(pwd));
            r.msg = "设置成功";
            return new JsonArray();
        });
        s.on("User/editphone", r -> {
            JsonObject u = r.user();
            String phone = phone(r);
            checkCode(s, phone, r.need("code"), "edit");
            JsonObject other = s.find("users", "phone", phone);
            if (other != null && other != u) throw new Fail(PHONE_EXISTS, "该手机号已被使用");
            u.addProperty("phone", phone);
            r.msg = "修改成功";
            return new JsonArray();
        });
        s.on("User/editpwd", r -> {
            JsonObject u = r.user();
            String old = !r.f("old_pwd").isEmpty() ? r.f("old_pwd") : r.f("oldpwd");
            String pwd = !r.f("new_pwd").isEmpty() ? r.f("new_pwd") : r.need("pwd");
            if (!old.isEmpty() && !hash(old).equals(s(u, "pwd"))) throw fail("原密码错误");
            if (r.f.containsKey("pwd_again") && !pwd.equals(r.f("pwd_again"))) throw fail("两次输入的密码不一致");
            if (!r.f("code").isEmpty()) checkCode(s, s(u, "phone"), r.f("code"), "edit", "login");
            if (old.isEmpty() && r.f("code").isEmpty()) throw new Fail(MISSING, "缺少参数: old_pwd 或 code");
            if (pwd.length() < 6) throw fail("密码至少6位");
            u.addProperty("pwd", hash(pwd));
            r.msg = "修改成功";
            return new JsonArray();
        });
        s.on("User/person", r -> {
            JsonObject u = r.user();
            JsonObject o = pick(u, "id", "nickname", "icon", "summary", "identity", "phone", "im_username",
                    "im_password", "integral", "level");
            o.addProperty("password", s(u, "pwd").isEmpty() ? "" : "******");   // "" = no password set yet
            o.addProperty("token_secret", r.token);
            return one(o);
        });
        s.on("User/editnickname", r -> {
            String n = r.need("nickname");
            if (n.length() > 20) throw fail("昵称不能超过20个字");
            r.user().addProperty("nickname", n);
            r.msg = "修改成功";
            return new JsonArray();
        });
        s.on("User/editsummary", r -> {
            String t = r.f("summary");
            if (t.length() > 200) throw fail("简介不能超过200个字");
            r.user().addProperty("summary", t);
            r.msg = "修改成功";
            return new JsonArray();
        });
        s.on("User/editicon", r -> {
            JsonObject u = r.user();
            u.addProperty("icon", r.need("icon"));
            r.msg = "修改成功";
            return one(obj("icon", s(u, "icon")));
        });
        s.on("User/edit_identity", r -> {
            JsonObject u = r.user();
            String id = r.need("id_card").toUpperCase(Locale.ROOT);
            if (!id.matches("\\d{17}[\\dX]")) throw fail("身份证号格式不正确");
            u.addProperty("id_card", id);
            u.addProperty("positive", r.f("positive"));
            u.addProperty("negative", r.f("negative"));
            u.addProperty("identity", "1");
            r.msg = "认证信息已提交";
            return new JsonArray();
        });
        s.on("User/identity_detail", r -> one(pick(r.user(), "id_card", "positive", "negative")));
        s.on("User/feedback", r -> {
            String uid = r.uid();
            s.arr("feedback").add(obj("user_id", uid, "content", r.need("content"), "ctime", fmt(now())));
            r.msg = "感谢您的反馈";
            return new JsonArray();
        });
        s.on("User/putCode", r -> {
            JsonObject u = r.user();
            String code = r.need("code");
            JsonObject rc = s.find("redeem_codes", "code", code);
            if (rc == null) throw fail("兑换码无效");
            for (JsonObject used : s.where("redemptions", "code", code))
                if (s(used, "user_id").equals(s(u, "id"))) throw new Fail(REPEAT, "您已使用过该兑换码");
            s.arr("redemptions").add(obj("code", code, "user_id", s(u, "id"), "ctime", fmt(now())));
            JsonObject c = rc.getAsJsonObject("coupon").deepCopy();
            c.addProperty("coupon_id", s.nextId("coupon"));
            c.addProperty("user_id", s(u, "id"));
            c.addProperty("used", "0");
            c.addProperty("expire", String.valueOf(now() + 30L * 86400));
            s.arr("coupons").add(c);
            s.message(s(u, "id"), "3", "兑换成功，获得优惠券：" + s(c, "title"));
            r.msg = "兑换成功";
            return new JsonArray();
        });
        s.on("Index/judge_version", r -> {
            JsonObject v = s.home().getAsJsonObject("version");
            boolean older = cmpVersion(r.f("App_Version"), s(v, "latest")) < 0;
            return one(obj("is_update", older ? "1" : "0", "url", s(v, "url"), "latest", s(v, "latest")));
        });
        s.on("Index/return_service", r -> one(obj("phone", s(s.home(), "service_phone"))));
        s.on("Statistics/living_num", r -> one(obj("count", s.all("users").size())));
        s.on("Statistics/living_user", r -> one(obj("count", s.tokens.size())));

        // ------------------------------------------------------------ addresses
        s.on("User/addresslist", r -> {
            List<JsonObject> l = addresses(s, r.uid());
            l.sort(Comparator.comparing(a -> "1".equals(s(a, "is_default")) ? 0 : 1));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject a : l) out.add(addressOut(a));
            return one(obj("isnull", l.isEmpty() ? "1" : "0", "data", list(out)));
        });
        s.on("User/add_address", r -> {
            String uid = r.uid();
            JsonObject a = obj("address_id", s.nextId("address"), "user_id", uid, "code", r.f("code"),
                    "positive", r.f("positive"), "negative", r.f("negative"), "id_card", r.f("id_card"), "is_default", "0");
            for (String k : new String[]{"shr_name", "shr_tel", "shr_province", "shr_city", "shr_area", "shr_address"})
                a.addProperty(k, r.need(k));
            checkTel(s(a, "shr_tel"));
            List<JsonObject> mine = addresses(s, uid);
            s.arr("addresses").add(a);
            if (mine.isEmpty() || "1".equals(r.f("is_default"))) makeDefault(s, uid, a);
            r.msg = "添加成功";
            return one(obj("address_id", s(a, "address_id")));
        });
        s.on("User/edit_address", r -> {
            String uid = r.uid();
            JsonObject a = address(s, uid, r.need("address_id"));
            for (String k : new String[]{"shr_name", "shr_tel", "shr_province", "shr_city", "shr_area", "shr_address",
                    "code", "positive", "negative", "id_card"}) {
                if (!r.f.containsKey(k)) continue;
                if (k.startsWith("shr_") && r.f(k).isEmpty()) throw new Fail(MISSING, "缺少参数: " + k);
                if (k.equals("shr_tel")) checkTel(r.f(k));
                a.addProperty(k, r.f(k));
            }
            // "1" makes it the default; "0" (sent by every full edit) leaves the default as it is.
            if ("1".equals(r.f("is_default"))) makeDefault(s, uid, a);
            r.msg = "修改成功";
            return new JsonArray();
        });
        s.on("User/del_address", r -> {
            String uid = r.uid();
            JsonObject a = address(s, uid, r.need("address_id"));
            s.remove("addresses", a);
            List<JsonObject> rest = addresses(s, uid);
            if ("1".equals(s(a, "is_default")) && !rest.isEmpty()) makeDefault(s, uid, rest.get(0));
            r.msg = "删除成功";
            return new JsonArray();
        });

        // ------------------------------------------------------------ coupons
        s.on("Orderv3/couponList", r -> {
            String uid = r.uid();
            Set<String> ids = new HashSet<>(Arrays.asList(r.f("ids").split("\\s*,\\s*")));
            double sum = dbl(r.f("sum"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : s.where("coupons", "user_id", uid)) if (usable(c, ids, sum)) out.add(couponOut(c));
            return discount(out);
        });
        s.on("User/couponList", r -> {
            String uid = r.uid();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : s.where("coupons", "user_id", uid))
                if ("0".equals(s(c, "used")) && !expired(c)) out.add(couponOut(c));
            return discount(out);
        });

        // ------------------------------------------------------------ favourites
        s.on("User/add_collect", r -> {
            String uid = r.uid(), type = collectType(r), id = r.need("content_id");
            if (type.equals("1") ? s.product(id) == null : s.find("impressions", "impression_id", id) == null)
                throw fail("收藏的内容不存在");
            if (collect(s, uid, type, id) == null)
                s.arr("collects").add(obj("collect_id", s.nextId("collect"), "user_id", uid, "type", type,
                        "content_id", id, "ctime", String.valueOf(now())));
            r.msg = "收藏成功";
            return new JsonArray();
        });
        s.on("User/del_collect", r -> {
            String uid = r.uid(), type = collectType(r), id = r.need("content_id");
            JsonObject c = collect(s, uid, type, id);
            if (c != null) s.remove("collects", c);
            r.msg = "已取消收藏";
            return new JsonArray();
        });
        s.on("User/mycollect", r -> {
            String uid = r.uid(), type = collectType(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : s.where("collects", "user_id", uid)) if (type.equals(s(c, "type"))) mine.add(c);
            Collections.reverse(mine);
            int ps = r.pageSize(10), pi = r.pageIndex();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : page(mine, pi, ps)) {
                String id = s(c, "content_id");
                int fav = 0;
                for (JsonObject x : s.all("collects")) if (type.equals(s(x, "type")) && id.equals(s(x, "content_id"))) fav++;
                JsonObject o = obj("collect_id", s(c, "collect_id"), "content_id", id, "type", type, "favorite", String.valueOf(fav));
                if (type.equals("1")) {
                    JsonObject p = s.product(id);
                    o.addProperty("title", s(p, "title"));
                    o.addProperty("img", s(p, "logo"));
                    o.addProperty("content", s(p, "price"));
                    o.addProperty("comment", "0");
                    o.addProperty("url", "");
                } else {
                    JsonObject im = s.find("impressions", "impression_id", id);
                    o.addProperty("title", s(im, "title"));
                    o.addProperty("img", s(im, "image"));
                    o.addProperty("content", s(im, "introduce"));
                    o.addProperty("comment", String.valueOf(s.where("comments", "impression_id", id).size()));
                    o.addProperty("url", s(im, "url"));
                }
                out.add(o);
            }
            return one(obj("isnull", out.isEmpty() ? "1" : "0", "PageIndex", pi, "PageSize", ps,
                    "count", String.valueOf(mine.size()), "data", list(out)));
        });

        // ------------------------------------------------------------ messages
        s.on("User/message_class", r -> {
            String uid = r.uid();
            List<JsonElement> out = new ArrayList<>();
            for (String t : new String[]{"1", "2", "3", "4"}) {
                JsonObject last = null;
                for (JsonObject m : s.where("messages", "user_id", uid)) if (t.equals(s(m, "type"))) last = m;
                if (last != null) out.add(pick(last, "type", "ctime", "content"));
            }
            return one(obj("isnull", out.isEmpty() ? "1" : "0", "data", list(out)));
        });
        s.on("User/message_list", r -> {
            String uid = r.uid(), t = r.need("type");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject m : s.where("messages", "user_id", uid))
                if (t.equals(s(m, "type"))) out.add(0, pick(m, "type", "ctime", "expressno", "com", "refundno", "content", "content_id"));
            return one(list(out));
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String phone(Req r) {
        String p = r.need("phone");
        if (!p.matches("1\\d{10}")) throw new Fail(BAD_PHONE, "手机号格式不正确");
        return p;
    }

    private static void checkTel(String t) {
        if (!t.matches("[0-9+\\- ]{7,20}")) throw fail("联系电话格式不正确");
    }

    private static JsonElement sendCode(MallServer s, Req r, String purpose) {
        String phone = phone(r);
        if (!Arrays.asList("register", "login", "edit", "bind").contains(purpose)) throw fail("验证码类型不正确");
        boolean exists = s.find("users", "phone", phone) != null;
        if (purpose.equals("register") && exists) throw new Fail(PHONE_EXISTS, "该手机号已注册");
        if (purpose.equals("edit") && exists) throw new Fail(PHONE_EXISTS, "该手机号已被使用");
        String code = String.format("%06d", RND.nextInt(1_000_000));
        s.codes.put(phone + "|" + purpose, new String[]{code, String.valueOf(System.currentTimeMillis() + codeTtlMs()), "0"});
        s.lastCode.put(phone, code);
        System.out.println("[SMS] to " + phone + " (" + purpose + "): 验证码 " + code + "，" + codeTtlMs() / 1000 + "秒内有效");
        r.msg = "验证码已发送";
        return new JsonArray();
    }

    /** Checks and consumes a code sent to that phone for one of the purposes. */
    static void checkCode(MallServer s, String phone, String code, String... purposes) {
        boolean expired = false;
        for (String p : purposes) {
            String[] c = s.codes.get(phone + "|" + p);
            if (c == null) continue;
            if (Long.parseLong(c[1]) < System.currentTimeMillis()) { expired = true; continue; }
            if (c[0].equals(code)) { s.codes.remove(phone + "|" + p); return; }
            c[2] = String.valueOf(num(c[2], 0) + 1);
            if (num(c[2], 0) >= 5) s.codes.remove(phone + "|" + p);   // too many wrong guesses: the code is void
        }
        if (expired) throw new Fail(CODE_EXPIRED, "验证码已过期，请重新获取");
        throw new Fail(BAD_CODE, "验证码错误");
    }

    private static JsonObject newUser(MallServer s, String phone) {
        String id = s.nextId("user");
        JsonObject u = obj("id", id, "phone", phone, "pwd", "",
                "nickname", phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + id,
                "icon", s.img("avatar"), "summary", "", "integral", "0", "level", "普通会员", "identity", "0",
                "id_card", "", "positive", "", "negative", "", "im_username", "im_" + id, "im_password", hash("im" + id).substring(0, 12),
                "openid", "");
        s.arr("users").add(u);
        s.message(id, "3", "欢迎加入，祝您购物愉快！");
        return u;
    }

    private static JsonArray loginAnswer(MallServer s, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, s(u, "id"));
        return one(obj("id", s(u, "id"), "token_secret", token));
    }

    static List<JsonObject> addresses(MallServer s, String uid) { return s.where("addresses", "user_id", uid); }

    static JsonObject address(MallServer s, String uid, String id) {
        JsonObject a = s.find("addresses", "address_id", id);
        if (a == null || !uid.equals(s(a, "user_id"))) throw fail("地址不存在");
        return a;
    }

    /** The address with that id, or the default one when id is "" (null when the user has none). */
    static JsonObject addressFor(MallServer s, String uid, String id) {
        if (!id.isEmpty()) return address(s, uid, id);
        JsonObject first = null;
        for (JsonObject a : addresses(s, uid)) {
            if ("1".equals(s(a, "is_default"))) return a;
            if (first == null) first = a;
        }
        return first;
    }

    static JsonObject addressOut(JsonObject a) {
        return pick(a, "address_id", "shr_name", "shr_tel", "shr_province", "shr_city", "shr_area", "shr_address",
                "code", "positive", "negative", "id_card", "is_default");
    }

    private static void makeDefault(MallServer s, String uid, JsonObject a) {
        for (JsonObject x : addresses(s, uid)) x.addProperty("is_default", x == a ? "1" : "0");
    }

    static boolean expired(JsonObject c) { return !s(c, "expire").isEmpty() && Long.parseLong(s(c, "expire")) < now(); }

    /** Unused, unexpired, spend condition met and (when scoped) for one of the products. */
    static boolean usable(JsonObject c, Set<String> proIds, double sum) {
        if (!"0".equals(s(c, "used")) || expired(c) || sum < dbl(s(c, "confition"))) return false;
        String scope = s(c, "pro_ids");
        if (scope.isEmpty()) return true;
        for (String p : scope.split(",")) if (proIds.contains(p.trim())) return true;
        return false;
    }

    static JsonObject couponOut(JsonObject c) {
        JsonObject o = pick(c, "coupon_id", "title", "discount", "confition", "type", "spend_type", "spend_type_name");
        o.addProperty("confition_name", dbl(s(c, "confition")) > 0 ? "满" + s(c, "confition") + "元可用" : "无门槛");
        o.addProperty("validity", s(c, "expire").isEmpty() ? "长期有效" : fmt(Long.parseLong(s(c, "expire"))).substring(0, 10) + "前有效");
        return o;
    }

    private static JsonArray discount(List<JsonElement> out) {
        String n = out.isEmpty() ? "1" : "0";
        return one(obj("is_null", n, "isnull", n, "data", list(out)));
    }

    private static String collectType(Req r) {
        String t = r.f("type").isEmpty() ? r.f("query_type") : r.f("type");
        if (!t.equals("1") && !t.equals("2")) throw fail("收藏类型不正确");
        return t;
    }

    static JsonObject collect(MallServer s, String uid, String type, String id) {
        for (JsonObject c : s.where("collects", "user_id", uid))
            if (type.equals(s(c, "type")) && id.equals(s(c, "content_id"))) return c;
        return null;
    }

    private static int cmpVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i], 0) : 0, q = i < y.length ? num(y[i], 0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
