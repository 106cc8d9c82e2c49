// Local stand-in of the app's mall server: cart, checkout, orders, payment, express tracking and
// refunds.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.*;

import static mallserver.MallServer.*;

final class Orders {
    static final long PAY_WINDOW = 1800, CONFIRM_WINDOW = 10 * 86400L, REFUND_WINDOW = 3 * 86400L;

    private Orders() {}

    static void register(MallServer s) {
        // ------------------------------------------------------------ cart
        s.on("car/add_car", r -> {
            String uid = r.uid();
            JsonObject p = s.product(r.need("pro_id"));
            if (p == null) throw fail("商品不存在");
            if (!"1".equals(s(p, "on_sale"))) throw fail("商品已下架");
            JsonObject sp = Catalog.spec(p, r.need("spec_id"));
            if (sp == null) throw fail("规格不存在");
            int n = num(r.need("total"), 0);
            if (n < 1) throw fail("数量不正确");
            JsonObject item = null;
            for (JsonObject c : s.where("cart", "user_id", uid))
                if (s(c, "pro_id").equals(s(p, "id")) && s(c, "spec_id").equals(s(sp, "spec_id"))) item = c;
            int total = n + (item == null ? 0 : num(s(item, "total"), 0));
            if (total > num(s(sp, "stock"), 0)) throw fail("库存不足");
            if (item == null) {
                item = obj("bid", s.nextId("cart"), "user_id", uid, "pro_id", s(p, "id"), "spec_id", s(sp, "spec_id"));
                s.arr("cart").add(item);
            }
            item.addProperty("total", String.valueOf(total));
            item.addProperty("selected", "1");
            r.msg = "已加入购物车";
            return new JsonArray();
        });
        s.on("car/carlist", r -> {
            String uid = r.uid();
            List<List<JsonObject>> groups = byShop(s.where("cart", "user_id", uid), c -> s(s.product(s(c, "pro_id")), "shop_id"));
            int pi = r.pageIndex(), ps = r.pageSize(5);
            List<JsonElement> out = new ArrayList<>();
            for (List<JsonObject> g : page(groups, pi, ps)) {
                String shopId = s(s.product(s(g.get(0), "pro_id")), "shop_id");
                List<JsonElement> carb = new ArrayList<>();
                boolean all = true;
                for (JsonObject c : g) {
                    all &= "1".equals(s(c, "selected"));
                    carb.add(cartLine(s, c, null));
                }
                out.add(obj("shop", shopOut(s, shopId), "shop_selected", all ? 1 : 0, "id", shopId, "shop_id", shopId, "carb", list(carb)));
            }
            return one(obj("count", String.valueOf(groups.size()), "PageSize", String.valueOf(ps), "PageIndex", pi,
                    "isnull", out.isEmpty() ? "1" : "0", "data", list(out)));
        });
        s.on("car/change_select", r -> {
            String uid = r.uid(), sel = r.need("selected"), type = r.f("type").isEmpty() ? "0" : r.f("type");
            if (!sel.equals("0") && !sel.equals("1")) throw fail("选择状态不正确");
            List<JsonObject> mine = s.where("cart", "user_id", uid);
            int hit = 0;
            for (JsonObject c : mine) {
                boolean match = type.equals("1")
                        || (type.equals("0") && s(c, "bid").equals(r.f("bid")))
                        || (type.equals("2") && s(s.product(s(c, "pro_id")), "shop_id").equals(r.f("bid")));
                if (match) { c.addProperty("selected", sel); hit++; }
            }
            if (!type.matches("[012]")) throw fail("类型不正确");
            if (hit == 0 && !type.equals("1")) throw fail("购物车中没有该商品");
            return new JsonArray();
        });
        s.on("car/change_total", r -> {
            JsonObject c = cartItem(s, r.uid(), r.need("bid"));
            int n = num(r.need("total"), 0);
            if (n < 1) throw fail("数量不正确");
            if (n > num(s(Catalog.spec(s.product(s(c, "pro_id")), s(c, "spec_id")), "stock"), 0)) throw fail("库存不足");
            c.addProperty("total", String.valueOf(n));
            return new JsonArray();
        });
        s.on("car/del_car", r -> {
            String uid = r.uid();
            List<JsonObject> del = new ArrayList<>();
            for (String bid : r.need("bid").split(",")) del.add(cartItem(s, uid, bid.trim()));
            for (JsonObject c : del) s.remove("cart", c);
            r.msg = "删除成功";
            return new JsonArray();
        });

        // ------------------------------------------------------------ checkout
        s.on("Orderv2/confirmOrder", r -> {
            String uid = r.uid();
            JsonObject item = buyNowItem(s, r);
            JsonObject p = s.product(s(item, "product_id"));
            JsonObject addr = Accounts.addressFor(s, uid, r.f("address_id"));
            double goods = dbl(s(item, "price")) * num(s(item, "total"), 0);
            Set<String> ids = Collections.singleton(s(p, "id"));
            int fee = Catalog.fee(p, addr == null ? null : s(addr, "shr_province"));
            // A coupon's condition is met by goods and carriage: the "sum" the app sends to couponList.
            int usable = 0;
            for (JsonObject c : s.where("coupons", "user_id", uid)) if (Accounts.usable(c, ids, goods + fee)) usable++;
            JsonObject coupon = coupon(s, uid, r.f("coupon_id"), ids, goods + fee);
            int disc = coupon == null ? 0 : num(s(coupon, "discount"), 0);
            JsonObject g = obj("pro_id", s(p, "id"), "product_logo", s(p, "logo"), "product_title", s(p, "title"),
                    "shop_id", s(p, "shop_id"), "shop_name", s(s.shop(s(p, "shop_id")), "shop_name"), "spec_id", s(item, "spec_id"),
                    "spec_name", s(item, "spec_name"), "price", s(item, "price"), "total", s(item, "total"),
                    "moid_id", s(p.getAsJsonObject("mod"), "aid"), "abroad", s(p, "abroad"));
            return one(obj("coupon_sum", usable, "coupon_title", coupon == null ? "" : s(coupon, "title"),
                    "is_address", addr == null ? "1" : "0", "discount", disc, "goods", g, "address", addressBean(addr),
                    "fee", fee, "sum", r2(Math.max(0, goods + fee - disc))));
        });
        s.on("Orderv2/carConfirmOrder", r -> {
            String uid = r.uid();
            JsonObject addr = Accounts.addressFor(s, uid, r.f("address_id"));
            List<JsonObject> sel = selectedCart(s, uid);
            String prov = addr == null ? null : s(addr, "shr_province");
            double sum = 0;
            boolean abroad = false;
            List<JsonElement> goods = new ArrayList<>();
            for (List<JsonObject> g : byShop(sel, c -> s(s.product(s(c, "pro_id")), "shop_id"))) {
                String shopId = s(s.product(s(g.get(0), "pro_id")), "shop_id");
                double priceSum = 0;
                int fee = 0;
                List<JsonElement> carb = new ArrayList<>();
                for (JsonObject c : g) {
                    JsonObject p = s.product(s(c, "pro_id")), sp = Catalog.spec(p, s(c, "spec_id"));
                    priceSum += dbl(s(sp, "price")) * num(s(c, "total"), 0);
                    fee = Math.max(fee, Catalog.fee(p, prov));
                    abroad |= "1".equals(s(p, "abroad"));
                    carb.add(cartLine(s, c, prov));
                }
                sum += priceSum + fee;
                goods.add(obj("id", shopId, "shop", shopOut(s, shopId), "price_sum", r2(priceSum), "coupon", 0, "fee", fee, "carb", list(carb)));
            }
            return one(obj("is_address", addr == null ? "1" : "0", "sum", r2(sum), "is_abroad", abroad ? "1" : "0",
                    "goods", list(goods), "address", addressBean(addr)));
        });
        H create = r -> {
            String uid = r.uid();
            JsonObject addr = Accounts.addressFor(s, uid, r.f("address_id"));
            if (addr == null) throw fail("请先添加收货地址");
            List<JsonObject> made = new ArrayList<>();
            if (!r.f("pro_id").isEmpty()) {
                JsonObject item = buyNowItem(s, r);
                JsonObject p = s.product(s(item, "product_id"));
                double goods = dbl(s(item, "price")) * num(s(item, "total"), 0) + Catalog.fee(p, s(addr, "shr_province"));
                JsonObject coupon = coupon(s, uid, r.f("coupon_id"), Collections.singleton(s(p, "id")), goods);
                made.add(newOrder(s, uid, s(p, "shop_id"), Collections.singletonList(item), addr, coupon));
            } else {
                List<JsonObject> sel = selectedCart(s, uid);
                List<List<JsonObject>> groups = byShop(sel, c -> s(s.product(s(c, "pro_id")), "shop_id"));
                List<List<JsonObject>> items = new ArrayList<>();
                for (List<JsonObject> g : groups) {
                    List<JsonObject> its = new ArrayList<>();
                    for (JsonObject c : g) its.add(item(s, s(c, "pro_id"), s(c, "spec_id"), num(s(c, "total"), 0)));
                    items.add(its);
                }
                for (int i = 0; i < groups.size(); i++) {
                    made.add(newOrder(s, uid, s(s.product(s(groups.get(i).get(0), "pro_id")), "shop_id"), items.get(i), addr, null));
                }
                for (JsonObject c : sel) s.remove("cart", c);
            }
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : made) out.add(obj("orderno", s(o, "orderno")));
            r.msg = "下单成功";
            return list(out);
        };
        s.on("Orderv2/createOrder", create);
        s.on("Orderv3/carCreateOrder", r -> { r.f.remove("pro_id"); return create.handle(r); });
        s.on("Pay/find_stock", r -> {
            JsonObject o = s.find("orders", "orderno", r.need("orderno"));
            if (o == null) throw fail("订单不存在");
            expire(s, o);
            if (!"1".equals(s(o, "pay_status"))) throw fail("订单已关闭或已支付");
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject p = s.product(s(e.getAsJsonObject(), "product_id"));
                if (p == null || !"1".equals(s(p, "on_sale"))) throw fail(s(e.getAsJsonObject(), "product_title") + " 已下架");
            }
            r.msg = "库存充足";
            return new JsonArray();
        });

        // ------------------------------------------------------------ orders
        s.on("Orderv2/OrderList", r -> {
            String uid = r.uid(), st = r.f("pay_status");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : s.where("orders", "user_id", uid)) {
                expire(s, o);
                if ("1".equals(s(o, "deleted"))) continue;
                boolean all = st.isEmpty() || st.equals("0") || st.equalsIgnoreCase("all");
                // "4" is what the "全部" tab sends: the orders past buying (done, refund states, closed), the
                // only ones its rows' buttons and pages handle.
                boolean past = st.equals("4") && !Arrays.asList("1", "2", "3").contains(s(o, "pay_status"));
                if (all || past || st.equals(s(o, "pay_status"))) l.add(0, o);
            }
            l.sort(Comparator.comparingLong((JsonObject o) -> -Long.parseLong(s(o, "ctime"))));
            int pi = r.pageIndex(), ps = r.pageSize(10);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : page(l, pi, ps)) {
                JsonObject it = o.getAsJsonArray("items").get(0).getAsJsonObject();
                int count = 0;
                for (JsonElement e : o.getAsJsonArray("items")) count += num(s(e.getAsJsonObject(), "total"), 0);
                out.add(obj("product_id", s(it, "product_id"), "product_logo", s(it, "product_logo"), "product_title", s(it, "product_title"),
                        "spec_name", s(it, "spec_name"), "price", s(it, "price"), "total", String.valueOf(count),
                        "pay_status", s(o, "pay_status"), "orderno", s(o, "orderno"), "true_price", s(o, "sum"),
                        "gqtime", Long.parseLong(s(o, "ctime")) + PAY_WINDOW, "shop_id", s(o, "shop_id"),
                        "shop_name", s(o, "shop_name"), "expressno", s(o, "expressno"), "comtype", s(o, "comtype")));
            }
            return one(obj("PageIndex", pi, "PageSize", ps, "count", String.valueOf(l.size()),
                    "isnull", out.isEmpty() ? "1" : "0", "data", list(out)));
        });
        s.on("Orderv2/orderdetail", r -> {
            JsonObject o = order(s, r);
            JsonObject a = o.getAsJsonObject("address");
            JsonObject d = pick(a, "shr_name", "shr_tel", "shr_address", "shr_area", "shr_city", "shr_province");
            JsonObject more = obj("id", s(o, "orderno"), "discount", s(o, "discount"), "fee", s(o, "fee"), "ctime", s(o, "ctime"),
                    "ftime", s(o, "ftime").isEmpty() ? "0" : s(o, "ftime"), "pay_type", s(o, "pay_type"), "pay_status", s(o, "pay_status"),
                    "sum", dbl(s(o, "sum")), "pay_time", s(o, "pay_time"), "create_time", fmt(Long.parseLong(s(o, "ctime"))),
                    "true_price", s(o, "sum"), "orderno", s(o, "orderno"), "shop", shopOut(s, s(o, "shop_id")), "shop_id", s(o, "shop_id"),
                    "coupon_title", s(o, "coupon_title"), "com", s(o, "com"), "comtype", s(o, "comtype"), "expressno", s(o, "expressno"),
                    "total_price", s(o, "total_price"), "orderb", o.get("items").deepCopy());
            for (Map.Entry<String, JsonElement> e : more.entrySet()) d.add(e.getKey(), e.getValue());
            return one(d);
        });
        s.on("Order/cancel_order", r -> {
            JsonObject o = order(s, r);
            if (!"1".equals(s(o, "pay_status"))) throw fail("该订单不能取消");
            close(s, o);
            r.msg = "订单已取消";
            return new JsonArray();
        });
        s.on("Orderv2/changeStatus", r -> {
            JsonObject o = order(s, r);
            if ("1".equals(s(o, "pay_status"))) {
                if (now() < Long.parseLong(s(o, "ctime")) + PAY_WINDOW) throw fail("订单尚未超过支付时间");
                close(s, o);
            } else if (!"9".equals(s(o, "pay_status"))) throw fail("该订单不能关闭");
            r.msg = "订单已关闭";
            return new JsonArray();
        });
        s.on("Order/confirm", r -> {
            JsonObject o = order(s, r);
            if (!"3".equals(s(o, "pay_status"))) throw fail("该订单不能确认收货");
            o.addProperty("pay_status", "4");
            o.addProperty("finish_time", fmt(now()));
            JsonObject u = s.find("users", "id", s(o, "user_id"));
            u.addProperty("integral", String.valueOf(num(s(u, "integral"), 0) + (int) dbl(s(o, "sum"))));
            r.msg = "已确认收货";
            return new JsonArray();
        });
        s.on("Order/notice", r -> {
            JsonObject o = order(s, r);
            if (!"2".equals(s(o, "pay_status"))) throw fail("该订单不需要提醒发货");
            o.addProperty("reminded", String.valueOf(num(s(o, "reminded"), 0) + 1));
            s.arr("reminders").add(obj("orderno", s(o, "orderno"), "shop_id", s(o, "shop_id"), "ctime", fmt(now())));
            r.msg = "已提醒卖家尽快发货";
            return new JsonArray();
        });
        s.on("Order/del_order", r -> {
            JsonObject o = order(s, r);
            if (!Arrays.asList("4", "7", "9").contains(s(o, "pay_status"))) throw fail("该订单不能删除");
            o.addProperty("deleted", "1");
            r.msg = "删除成功";
            return new JsonArray();
        });
        s.on("Orderv2/changeCoupon", r -> {
            JsonObject o = order(s, r);
            if (!"1".equals(s(o, "pay_status"))) throw fail("只有待付款订单可以更换优惠券");
            Set<String> ids = new HashSet<>();
            double goods = 0;
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                ids.add(s(it, "product_id"));
                goods += dbl(s(it, "price")) * num(s(it, "total"), 0);
            }
            JsonObject old = s.find("coupons", "coupon_id", s(o, "coupon_id"));
            if (old != null) old.addProperty("used", "0");
            JsonObject c;
            try { c = coupon(s, r.uid(), r.f("coupon_id"), ids, goods); } catch (Fail f) {
                if (old != null) old.addProperty("used", "1");
                throw f;
            }
            price(o, c);
            r.msg = "优惠券已更换";
            return new JsonArray();
        });
        s.on("Order/neworder", r -> {
            String uid = r.uid();
            int[] n = new int[10];
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : s.where("orders", "user_id", uid)) {
                expire(s, o);
                if ("1".equals(s(o, "deleted"))) continue;
                n[num(s(o, "pay_status"), 0)]++;
                if (!"3".equals(s(o, "pay_status"))) continue;
                JsonObject it = o.getAsJsonArray("items").get(0).getAsJsonObject();
                JsonObject last = lastStep(s, s(o, "expressno"));
                out.add(0, obj("product_id", s(it, "product_id"), "product_logo", s(it, "product_logo"),
                        "express_time", last == null ? "" : fmt(Long.parseLong(s(last, "t"))), "express", s(last, "context"),
                        "expressno", s(o, "expressno"), "comtype", s(o, "comtype"), "shop_id", s(o, "shop_id"), "orderno", s(o, "orderno")));
            }
            return one(obj("isnull", out.isEmpty() ? "1" : "0", "unpay", String.valueOf(n[1]), "undeliver", String.valueOf(n[2]),
                    "unreceive", String.valueOf(n[3]), "integral", s(s.find("users", "id", uid), "integral"), "data", list(out)));
        });
        s.on("Order/find_express", r -> {
            String uid = r.uid(), no = r.need("expressno");
            JsonObject o = null;
            for (JsonObject x : s.where("orders", "user_id", uid)) if (no.equals(s(x, "expressno"))) o = x;
            JsonObject ex = s.st.getAsJsonObject("express").getAsJsonObject(no);
            if (o == null || ex == null) throw fail("暂无物流信息");
            List<JsonElement> steps = new ArrayList<>();
            SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd"), his = new SimpleDateFormat("HH:mm");
            for (JsonElement e : ex.getAsJsonArray("steps")) {
                long t = Long.parseLong(s(e.getAsJsonObject(), "t"));
                if (t > now()) continue;
                Date d = new Date(t * 1000);
                steps.add(0, obj("time", fmt(t), "ftime", fmt(t), "context", s(e.getAsJsonObject(), "context"),
                        "ymd", ymd.format(d), "his", his.format(d)));
            }
            JsonObject it = o.getAsJsonArray("items").get(0).getAsJsonObject();
            return one(obj("com", s(ex, "com"), "image", s(it, "product_logo"), "expressno", no, "state", s(ex, "state"), "data", list(steps)));
        });

        // ------------------------------------------------------------ payment (never marks an order paid)
        s.on("Pay/wxpay", r -> {
            JsonObject o = payable(s, order(s, r));
            String nonce = UUID.randomUUID().toString().replace("-", "");
            long ts = now();
            String prepay = "wx" + hash(s(o, "orderno") + ts).substring(0, 28);
            JsonObject w = obj("appid", "wxlocalstandin", "noncestr", nonce, "orderno", s(o, "orderno"), "package", "Sign=WXPay",
                    "partnerid", "1000000000", "prepayid", prepay, "timestamp", ts);
            // The sign is an upper-cased slice of a SHA-256 hex digest of these fields. WeChat Pay
            // checks a signature made with the merchant's key instead, so it would not accept this
            // one.
            w.addProperty("sign", hash(w.toString()).substring(0, 32).toUpperCase(Locale.ROOT));
            return one(w);
        });
        s.on("Alipay/alipay.php", r -> {
            JsonObject o = s.find("orders", "orderno", r.need("orderno"));
            if (o == null) throw fail("订单不存在");
            payable(s, o);
            if (Math.abs(dbl(r.need("amount")) - dbl(s(o, "sum"))) > 0.005) throw fail("支付金额与订单金额不符");
            String content = "app_id=local_stand_in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + s(o, "orderno")
                    + "&total_amount=" + money(dbl(s(o, "sum"))) + "&subject=" + r.f("subject") + "&body=" + r.f("body")
                    + "&timestamp=" + fmt(now());
            // The sign is a slice of a SHA-256 hex digest, and the subject and body are put in as
            // sent, not URL-encoded. Alipay expects a URL-encoded order string signed with RSA, so
            // its SDK would not start a real payment from this one.
            return obj("content", content + "&sign=" + hash(content).substring(0, 32));
        });

        // ------------------------------------------------------------ refunds
        s.on("Refund/refund", r -> {
            JsonObject o = order(s, r);
            String type = r.need("type");
            if (!type.equals("1") && !type.equals("2")) throw fail("退款类型不正确");
            String reason = r.need("reason");
            if (!Arrays.asList("2", "3", "4").contains(s(o, "pay_status"))) throw fail("该订单不能申请退款");
            String rno = "TK" + s(o, "orderno");
            JsonObject old = s.find("refunds", "refund_orderno", rno);
            if (old != null) s.remove("refunds", old);
            s.arr("refunds").add(obj("refund_id", s.nextId("refund"), "refund_orderno", rno, "orderno", s(o, "orderno"),
                    "user_id", s(o, "user_id"), "type", type, "reason", reason, "images", r.f("images"), "price", s(o, "sum"),
                    "status", "1", "ctime", String.valueOf(now()), "prev_status", s(o, "pay_status"),
                    "reject", "", "refund_time", "", "close_time", ""));
            o.addProperty("pay_status", "5");
            s.message(s(o, "user_id"), "2", "您的退款申请已提交，等待商家处理", "refundno", rno, "content_id", s(o, "orderno"));
            r.msg = "退款申请已提交";
            return new JsonArray();
        });
        s.on("Refund/refund_list", r -> {
            String uid = r.uid();
            List<JsonObject> l = s.where("refunds", "user_id", uid);
            Collections.reverse(l);
            int pi = r.pageIndex(), ps = r.pageSize(10);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject x : page(l, pi, ps)) {
                JsonObject o = s.find("orders", "orderno", s(x, "orderno"));
                out.add(obj("refund_id", s(x, "refund_id"), "orderid", s(x, "orderno"), "refund_orderno", s(x, "refund_orderno"),
                        "status", s(x, "status"), "ctime", fmt(Long.parseLong(s(x, "ctime"))), "content", refundContent(s, o, false)));
            }
            JsonObject res = obj("PageIndex", pi, "PageSize", String.valueOf(ps), "count", String.valueOf(l.size()));
            if (!out.isEmpty() || pi == 0) res.add("data", list(out));
            return one(res);
        });
        s.on("Refund/refund_detail", r -> {
            JsonObject x = refund(s, r);
            JsonObject o = s.find("orders", "orderno", s(x, "orderno"));
            boolean open = "1".equals(s(x, "status")) || "6".equals(s(x, "status"));   // waiting for the seller / the return
            long left = open ? Long.parseLong(s(x, "ctime")) + REFUND_WINDOW - now() : 0;
            return one(obj("refund_id", s(x, "refund_id"), "orderid", s(x, "orderno"), "refund_orderno", s(x, "refund_orderno"),
                    "countdown", (int) Math.max(0, left), "reason", s(x, "reason"), "type", s(x, "type"), "status", s(x, "status"),
                    "reject", s(x, "reject"), "price", s(x, "price"), "ctime", fmt(Long.parseLong(s(x, "ctime"))),
                    "refund_time", s(x, "refund_time"), "close_time", s(x, "close_time"), "content", refundContent(s, o, true)));
        });
        s.on("Refund/cancel_refund", r -> {
            JsonObject x = refund(s, r);
            if (!"1".equals(s(x, "status")) && !"6".equals(s(x, "status"))) throw fail("该退款不能撤销");
            x.addProperty("status", "5");
            x.addProperty("close_time", fmt(now()));
            JsonObject o = s.find("orders", "orderno", s(x, "orderno"));
            o.addProperty("pay_status", s(x, "prev_status"));
            s.message(s(o, "user_id"), "2", "您已撤销退款申请", "refundno", s(x, "refund_orderno"), "content_id", s(o, "orderno"));
            r.msg = "已撤销退款申请";
            return new JsonArray();
        });
    }

    // ---------------------------------------------------------------- helpers

    interface Key { String of(JsonObject o); }

    private static List<List<JsonObject>> byShop(List<JsonObject> l, Key k) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject o : l) m.computeIfAbsent(k.of(o), x -> new ArrayList<>()).add(o);
        return new ArrayList<>(m.values());
    }

    /** One cart item as the cart and checkout lists show it. */
    private static JsonObject cartLine(MallServer s, JsonObject c, String prov) {
        JsonObject p = s.product(s(c, "pro_id")), sp = Catalog.spec(p, s(c, "spec_id"));
        String shopId = s(p, "shop_id");
        return obj("bid", s(c, "bid"), "shop_id", shopId, "aid", shopId, "spec_id", s(c, "spec_id"), "pro_id", s(c, "pro_id"),
                "is_on_sale", "1".equals(s(p, "on_sale")) ? "2" : "1", "product_logo", s(p, "logo"), "product_title", s(p, "title"),
                "spec_name", s(sp, "spec_name"), "stock", s(sp, "stock"), "price", s(sp, "price"), "abroad", s(p, "abroad"),
                "fee", String.valueOf(Catalog.fee(p, prov)), "selected", s(c, "selected"), "total", s(c, "total"),
                "mod_id", s(p.getAsJsonObject("mod"), "aid"));
    }

    private static JsonObject shopOut(MallServer s, String id) { return pick(s.shop(id), "shop_id", "shop_name"); }

    private static JsonObject cartItem(MallServer s, String uid, String bid) {
        JsonObject c = s.find("cart", "bid", bid);
        if (c == null || !uid.equals(s(c, "user_id"))) throw fail("购物车中没有该商品");
        return c;
    }

    private static List<JsonObject> selectedCart(MallServer s, String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.where("cart", "user_id", uid)) if ("1".equals(s(c, "selected"))) l.add(c);
        if (l.isEmpty()) throw fail("请先选择要结算的商品");
        return l;
    }

    /** An order line for a product spec, checked against sale state and stock. */
    private static JsonObject item(MallServer s, String pid, String specId, int n) {
        JsonObject p = s.product(pid);
        if (p == null) throw fail("商品不存在");
        if (!"1".equals(s(p, "on_sale"))) throw fail(s(p, "title") + " 已下架");
        JsonObject sp = Catalog.spec(p, specId);
        if (sp == null) throw fail("规格不存在");
        if (n < 1) throw fail("数量不正确");
        if (n > num(s(sp, "stock"), 0)) throw fail(s(p, "title") + " 库存不足");
        return obj("product_id", s(p, "id"), "spec_id", s(sp, "spec_id"), "product_title", s(p, "title"),
                "product_logo", s(p, "logo"), "spec_name", s(sp, "spec_name"), "price", s(sp, "price"), "total", String.valueOf(n));
    }

    private static JsonObject buyNowItem(MallServer s, Req r) {
        return item(s, r.need("pro_id"), r.need("spec_id"), num(r.need("total"), 0));
    }

    /** The coupon chosen by id ("" / "0" = none), checked against the user, the products and the amount. */
    private static JsonObject coupon(MallServer s, String uid, String id, Set<String> ids, double goods) {
        if (id.isEmpty() || id.equals("0")) return null;
        JsonObject c = s.find("coupons", "coupon_id", id);
        if (c == null || !uid.equals(s(c, "user_id"))) throw fail("优惠券不存在");
        if (!Accounts.usable(c, ids, goods)) throw fail("该优惠券不满足使用条件");
        return c;
    }

    private static JsonObject addressBean(JsonObject a) {
        String[] k = {"address_id", "shr_name", "shr_address", "shr_tel", "shr_area", "shr_province", "shr_city"};
        return a == null ? pick(new JsonObject(), k) : pick(a, k);
    }

    private static JsonObject newOrder(MallServer s, String uid, String shopId, List<JsonObject> items, JsonObject addr, JsonObject coupon) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        String no = f.format(new Date()) + String.format("%04d", num(s.nextId("order"), 0) % 10000);
        JsonObject o = obj("orderno", no, "user_id", uid, "shop_id", shopId, "shop_name", s(s.shop(shopId), "shop_name"),
                "items", list(items), "address", Accounts.addressOut(addr), "pay_status", "1", "pay_type", "0",
                "ctime", String.valueOf(now()), "pay_time", "", "com", "", "comtype", "", "expressno", "", "ftime", "0", "deleted", "0");
        for (JsonObject it : items) {
            JsonObject sp = Catalog.spec(s.product(s(it, "product_id")), s(it, "spec_id"));
            sp.addProperty("stock", String.valueOf(num(s(sp, "stock"), 0) - num(s(it, "total"), 0)));
        }
        o.addProperty("fee", String.valueOf(feeOf(s, o)));
        price(o, coupon);
        s.arr("orders").add(o);
        return o;
    }

    private static int feeOf(MallServer s, JsonObject o) {
        int fee = 0;
        String prov = s(o.getAsJsonObject("address"), "shr_province");
        for (JsonElement e : o.getAsJsonArray("items")) fee = Math.max(fee, Catalog.fee(s.product(s(e.getAsJsonObject(), "product_id")), prov));
        return fee;
    }

    /** Sets coupon, discount, total_price and sum of an order; marks the coupon used. */
    static void price(JsonObject o, JsonObject coupon) {
        double goods = 0;
        for (JsonElement e : o.getAsJsonArray("items"))
            goods += dbl(s(e.getAsJsonObject(), "price")) * num(s(e.getAsJsonObject(), "total"), 0);
        int fee = num(s(o, "fee"), 0), disc = coupon == null ? 0 : num(s(coupon, "discount"), 0);
        o.addProperty("coupon_id", coupon == null ? "0" : s(coupon, "coupon_id"));
        o.addProperty("coupon_title", coupon == null ? "" : s(coupon, "title"));
        o.addProperty("discount", String.valueOf(disc));
        o.addProperty("total_price", money(goods + fee));
        o.addProperty("sum", money(Math.max(0, goods + fee - disc)));
        if (coupon != null) coupon.addProperty("used", "1");
    }

    /** The caller's (not deleted) order named by the orderno field, closed first when its pay time ran out. */
    private static JsonObject order(MallServer s, Req r) {
        String uid = r.uid();
        JsonObject o = s.find("orders", "orderno", r.need("orderno"));
        if (o == null || !uid.equals(s(o, "user_id")) || "1".equals(s(o, "deleted"))) throw fail("订单不存在");
        expire(s, o);
        return o;
    }

    private static JsonObject payable(MallServer s, JsonObject o) {
        expire(s, o);
        if (!"1".equals(s(o, "pay_status"))) throw fail("订单已关闭或已支付");
        return o;
    }

    private static void expire(MallServer s, JsonObject o) {
        if ("1".equals(s(o, "pay_status")) && now() >= Long.parseLong(s(o, "ctime")) + PAY_WINDOW) close(s, o);
    }

    /** Unpaid -> closed: the stock comes back and the coupon is freed. */
    private static void close(MallServer s, JsonObject o) {
        o.addProperty("pay_status", "9");
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject sp = Catalog.spec(s.product(s(it, "product_id")), s(it, "spec_id"));
            if (sp != null) sp.addProperty("stock", String.valueOf(num(s(sp, "stock"), 0) + num(s(it, "total"), 0)));
        }
        JsonObject c = s.find("coupons", "coupon_id", s(o, "coupon_id"));
        if (c != null) c.addProperty("used", "0");
    }

    static boolean ship(MallServer s, String orderno, String expressno) {
        JsonObject o = s.find("orders", "orderno", orderno);
        if (o == null || !"2".equals(s(o, "pay_status"))) return false;
        String no = expressno == null || expressno.isEmpty() ? "SF" + (now() * 10 + new Random().nextInt(10)) : expressno;
        o.addProperty("pay_status", "3");
        o.addProperty("com", "顺丰速运");
        o.addProperty("comtype", "shunfeng");
        o.addProperty("expressno", no);
        o.addProperty("ftime", String.valueOf(now() + CONFIRM_WINDOW));
        JsonArray steps = one(obj("t", String.valueOf(now()), "context", "【" + s(o, "shop_name") + "】已发货，快递员已揽件"));
        s.st.getAsJsonObject("express").add(no, obj("com", "顺丰速运", "comtype", "shunfeng", "state", "0", "steps", steps));
        s.message(s(o, "user_id"), "1", "您的订单已发货", "expressno", no, "com", "顺丰速运", "content_id", orderno);
        return true;
    }

    private static JsonObject lastStep(MallServer s, String no) {
        JsonObject ex = s.st.getAsJsonObject("express").getAsJsonObject(no);
        if (ex == null) return null;
        JsonObject last = null;
        for (JsonElement e : ex.getAsJsonArray("steps"))
            if (Long.parseLong(s(e.getAsJsonObject(), "t")) <= now()) last = e.getAsJsonObject();
        return last;
    }

    private static JsonObject refund(MallServer s, Req r) {
        JsonObject x = s.find("refunds", "refund_orderno", r.need("refund_orderno"));
        if (x == null || !r.uid().equals(s(x, "user_id"))) throw fail("退款单不存在");
        return x;
    }

    private static JsonObject refundContent(MallServer s, JsonObject o, boolean address) {
        JsonObject shop = pick(s.shop(s(o, "shop_id")), address ? new String[]{"shop_id", "shop_name", "address"} : new String[]{"shop_id", "shop_name"});
        List<JsonElement> ps = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("items"))
            ps.add(pick(e.getAsJsonObject(), "product_logo", "product_title", "price", "total", "spec_name"));
        return obj("shop", shop, "product", list(ps));
    }
}
