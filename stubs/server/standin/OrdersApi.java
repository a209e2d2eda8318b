// Stand-in server for the app's backends, which can't be had here: mall orders and their states, payment (never paid here), reviews, refunds, points orders and the points mall.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop API: ordercreate/create, order/*, pay/*, Goodsevaluate/add (stored with the mall's reviews), orderrefund/*; main API: product/exchange_record, product/exchange_detail,
 * product/lists (the points mall). Seeded from data/orders.json. Payment is billing: nothing here pays; pay/status
 * answers "unpaid" until test code calls markPaid.
 */
public final class OrdersApi {
    /** order_status */
    public static final int UNPAID = 0, TO_SEND = 1, TO_RECEIVE = 3, DONE = 10, CLOSED = -1;
    /** refund_status of one goods line */
    public static final int REFUND_NONE = 0, REFUND_APPLIED = 1, REFUND_DONE = 3, REFUND_TO_RETURN = 4, REFUND_RETURNED = 5;

    /** One order of one shop, with snapshots of its goods. */
    public static class Order {
        public int orderId;
        public String orderNo;
        public String outTradeNo;
        public int memberId;
        public int siteId;
        public String siteName = "";
        public int orderStatus;
        public int evaluateStatus;
        /** alipay / wechatpay once paid */
        public String payType = "";
        public long createTime;
        public long payTime;
        public long deliveryTime;
        public long finishTime;
        public String name = "";
        public String mobile = "";
        public String fullAddress = "";
        public String address = "";
        public String deliveryMoney = "0.00";
        public String buyerMessage = "";
        /** shop ratings given with the review */
        public String shopDesccredit = "", shopServicecredit = "", shopDeliverycredit = "";
        public List<OrderGoods> goods = new ArrayList<>();

        public BigDecimal goodsMoney() {
            BigDecimal sum = BigDecimal.ZERO;
            for (OrderGoods g : goods) sum = sum.add(g.money());
            return sum;
        }

        public BigDecimal payMoney() {
            return goodsMoney().add(new BigDecimal(deliveryMoney));
        }
    }

    /** One goods line of an order (a snapshot of the sku when ordered) with its refund. */
    public static class OrderGoods {
        public int orderGoodsId;
        public int goodsId;
        public int skuId;
        public String skuName = "";
        public String skuImage = "";
        public String price = "0.00";
        public int num = 1;
        public int refundStatus;
        /** 1 refund only, 2 return and refund */
        public int refundType;
        public String refundReason = "";
        public String refundRemark = "";
        public String refundNo = "";
        public long refundTime;
        public String refundDeliveryNo = "";
        public String refundDeliveryName = "";
        public String refundDeliveryRemark = "";

        public BigDecimal money() {
            return new BigDecimal(price).multiply(BigDecimal.valueOf(num)).setScale(2, RoundingMode.HALF_UP);
        }
    }

    /** An order paid with points. */
    public static class PointsOrder {
        public int id;
        public int memberId;
        public int productId;
        public String productName = "";
        public String img = "";
        public int exchangeIntegral;
        public String status = "";
        public String name = "";
        public String phone = "";
        public String address = "";
        public String createTime = "";
        public String waybillNum = "";
    }

    /** A product offered for points. */
    public static class PointsProduct {
        public int id;
        public String productName = "";
        public String img = "";
        public int exchangeIntegral;
        public int stock;
    }

    /** What the seed file holds. */
    static class Data {
        List<Order> orders = new ArrayList<>();
        List<PointsOrder> pointsOrders = new ArrayList<>();
        List<PointsProduct> pointsProducts = new ArrayList<>();
    }

    private final List<Order> orders;
    private final List<PointsOrder> pointsOrders;
    private final List<PointsProduct> pointsProducts;
    /** out_trade_no → paid */
    private final Map<String, Boolean> payments = new LinkedHashMap<>();
    private int nextOrderId = 1, nextOrderGoodsId = 1, nextNo = 1;

    private OrdersApi() {
        Data d = Seed.load("orders", new TypeToken<Data>() { }.getType());
        orders = d.orders;
        pointsOrders = d.pointsOrders;
        pointsProducts = d.pointsProducts;
        for (Order o : orders) {
            nextOrderId = Math.max(nextOrderId, o.orderId + 1);
            for (OrderGoods g : o.goods) nextOrderGoodsId = Math.max(nextOrderGoodsId, g.orderGoodsId + 1);
            if (o.outTradeNo != null && !payments.containsKey(o.outTradeNo)) payments.put(o.outTradeNo, o.orderStatus != UNPAID && o.orderStatus != CLOSED);
        }
    }

    public static void register(StandInServer s) {
        OrdersApi a = s.addArea(new OrdersApi());
        s.shop("ordercreate/create", a::create);
        s.shop("order/lists", a::lists);
        s.shop("order/detail", r -> a.orderJson(a.own(r, r.param("order_id"))));
        s.shop("order/close", a::close);
        s.shop("order/pay", a::pay);
        s.shop("order/takeDelivery", a::takeDelivery);
        s.shop("pay/type", r -> Map.of("pay_type", "alipay,wechatpay"));
        s.shop("pay/pay", a::payPay);
        s.shop("pay/status", a::payStatus);
        s.shop("Goodsevaluate/add", a::evaluate);
        s.shop("orderrefund/lists", a::refundLists);
        s.shop("orderrefund/detail", r -> a.refundJson(a.ownGoods(r)));
        s.shop("orderrefund/refund", a::refund);
        s.shop("orderrefund/cancel", a::refundCancel);
        s.shop("orderrefund/delivery", a::refundDelivery);
        s.main("product/exchange_record", a::exchangeRecord);
        s.main("product/exchange_detail", a::exchangeDetail);
        s.main("product/lists", r -> StandInServer.page(a.pointsProducts, r.intParam("page", 1), r.intParam("limit", 10)));
    }

    // ---- for tests and other areas

    public synchronized Order order(int orderId) {
        for (Order o : orders) if (o.orderId == orderId) return o;
        return null;
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized OrderGoods orderGoods(int orderGoodsId) {
        for (Order o : orders) for (OrderGoods g : o.goods) if (g.orderGoodsId == orderGoodsId) return g;
        return null;
    }

    /** Test code only: the payment of out_trade_no went through (the orders move to "to send"). */
    public synchronized void markPaid(String outTradeNo, String payType) {
        payments.put(outTradeNo, true);
        for (Order o : orders) {
            if (outTradeNo.equals(o.outTradeNo) && o.orderStatus == UNPAID) {
                o.orderStatus = TO_SEND;
                o.payType = payType;
                o.payTime = now();
            }
        }
    }

    /** Test code only (the shop's side): the order was sent. */
    public synchronized void markSent(int orderId) {
        Order o = order(orderId);
        if (o.orderStatus != TO_SEND) throw new IllegalStateException("order not paid");
        o.orderStatus = TO_RECEIVE;
        o.deliveryTime = now();
    }

    /** Test code only (the shop's side): the shop agrees to the refund; a return waits for the buyer's waybill. */
    public synchronized void agreeRefund(int orderGoodsId) {
        OrderGoods g = orderGoods(orderGoodsId);
        if (g.refundStatus != REFUND_APPLIED) throw new IllegalStateException("no refund applied");
        g.refundStatus = g.refundType == 2 ? REFUND_TO_RETURN : REFUND_DONE;
    }

    /** Adds an unpaid order (what ordercreate/create makes); returns it with its order and trade numbers. */
    public synchronized Order addOrder(Order o) {
        o.orderId = nextOrderId++;
        o.orderNo = number("D");
        o.createTime = now();
        o.orderStatus = UNPAID;
        for (OrderGoods g : o.goods) g.orderGoodsId = nextOrderGoodsId++;
        orders.add(o);
        return o;
    }

    /** A new unpaid payment covering these orders; returns its out_trade_no. */
    public synchronized String newPayment(List<Order> list) {
        String outTradeNo = number("T");
        payments.put(outTradeNo, false);
        for (Order o : list) o.outTradeNo = outTradeNo;
        return outTradeNo;
    }

    // ---- orders

    /**
     * {sku_id, num} (buy now) or {cart_ids} (the cart's chosen lines), member_address: JSON of the chosen address →
     * the out_trade_no to pay with. Makes one order per shop from the mall's skus; the cart lines bought are removed.
     */
    Object create(Request r) {
        Member m = r.requireMember();
        MallApi mall = r.server.area(MallApi.class);
        MallApi.Address address;
        try {
            address = mall.address(m, str(JsonParser.parseString(r.param("member_address", "")).getAsJsonObject(), "id"));
        } catch (RuntimeException e) {
            address = null;
        }
        if (address == null) throw new ApiException("请选择收货地址");
        Map<String, Integer> lines = new LinkedHashMap<>();
        List<String> cartIds = new ArrayList<>();
        if (!r.param("cart_ids", "").isEmpty()) {
            for (String id : r.param("cart_ids").split(",")) {
                MallApi.CartLine line = null;
                for (MallApi.CartLine c : mall.cartLines(m)) if (c.cartId.equals(id.trim())) line = c;
                if (line == null) throw new ApiException("购物车里没有这件商品");
                lines.merge(line.skuId, line.num, Integer::sum);
                cartIds.add(line.cartId);
            }
        } else {
            if (r.intParam("num", 0) < 1) throw new ApiException("请选择购买数量");
            lines.put(r.param("sku_id", ""), r.intParam("num", 0));
        }
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            MallApi.Sku sku = mall.sku(e.getKey());
            if (sku == null) throw new ApiException("商品不存在");
            if (sku.stock < e.getValue()) throw new ApiException(sku.skuName + " 库存不足");
        }
        Map<String, Order> bySite = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            MallApi.Sku sku = mall.sku(e.getKey());
            sku.stock -= e.getValue();
            Order o = bySite.get(sku.siteId);
            if (o == null) {
                o = new Order();
                o.memberId = m.id;
                o.siteId = Integer.parseInt(sku.siteId);
                o.siteName = mall.shop(sku.siteId).siteName;
                o.name = address.name;
                o.mobile = address.mobile;
                o.fullAddress = address.fullAddress;
                o.address = address.address;
                o.buyerMessage = r.param("buyer_message", "");
                bySite.put(sku.siteId, o);
            }
            OrderGoods g = new OrderGoods();
            g.goodsId = Integer.parseInt(sku.goodsId);
            g.skuId = Integer.parseInt(sku.skuId);
            g.skuName = sku.skuName;
            g.skuImage = sku.skuImage;
            g.price = sku.price;
            g.num = e.getValue();
            o.goods.add(g);
        }
        List<Order> created = new ArrayList<>();
        for (Order o : bySite.values()) created.add(addOrder(o));
        mall.removeCartLines(m, cartIds);
        r.message("下单成功");
        return newPayment(created);
    }

    Object lists(Request r) {
        Member m = r.requireMember();
        String status = r.param("order_status", "all");
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) if (o.memberId == m.id && inTab(o, status)) mine.add(o);
        mine.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : mine) list.add(orderJson(o));
        return pageJson(list, r.intParam("page", 1), r.intParam("page_size", 10));
    }

    private static boolean inTab(Order o, String status) {
        switch (status) {
            case "waitpay": return o.orderStatus == UNPAID;
            case "waitsend": return o.orderStatus == TO_SEND;
            case "waitconfirm": return o.orderStatus == TO_RECEIVE;
            case "waitrate": return o.orderStatus == DONE;
            default: return true;
        }
    }

    Object close(Request r) {
        Order o = own(r, r.param("order_id"));
        if (o.orderStatus != UNPAID) throw new ApiException("只有待付款的订单可以关闭");
        o.orderStatus = CLOSED;
        r.message("订单已关闭");
        return "";
    }

    /** {order_ids} → the out_trade_no to pay them with. */
    Object pay(Request r) {
        Order o = own(r, r.param("order_ids"));
        if (o.orderStatus != UNPAID) throw new ApiException("订单不是待付款状态");
        if (o.outTradeNo == null || Boolean.TRUE.equals(payments.get(o.outTradeNo))) newPayment(List.of(o));
        return o.outTradeNo;
    }

    Object takeDelivery(Request r) {
        Order o = own(r, r.param("order_id"));
        if (o.orderStatus != TO_RECEIVE) throw new ApiException("订单还没有发货");
        o.orderStatus = DONE;
        o.finishTime = now();
        r.message("收货成功");
        return "";
    }

    // ---- payment: no service is reachable, so nothing here pays

    /** {out_trade_no, pay_type} → the order string (Alipay) or the request parameters (WeChat) to hand to the SDK. */
    Object payPay(Request r) {
        List<Order> list = payOrders(r);
        BigDecimal money = BigDecimal.ZERO;
        for (Order o : list) {
            if (o.orderStatus != UNPAID) throw new ApiException("订单不是待付款状态");
            money = money.add(o.payMoney());
        }
        String outTradeNo = r.param("out_trade_no");
        String type = r.param("pay_type", "");
        if (type.equals("alipay")) {
            // The Alipay order string is built from fixed values and carries no sign parameter,
            // unlike the order string a real Alipay app payment needs, which is signed, so the
            // Alipay SDK cannot pay with it.
            return Map.of("data", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "{\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\"" + money + "\",\"subject\":\"商城订单\"}");
        }
        if (type.equals("wechatpay")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("appid", "wx88888888");
            d.put("partnerid", "1900000000");
            d.put("prepayid", "wx" + outTradeNo);
            d.put("package", "Sign=WXPay");
            d.put("noncestr", Long.toHexString(System.nanoTime()));
            d.put("timestamp", String.valueOf(now()));
            // The WeChat parameters hold fixed app and partner ids and an empty sign, unlike a
            // real WeChat Pay app order, whose sign is computed over these fields, so the SDK call
            // cannot complete a payment with them.
            d.put("sign", "");
            return Map.of("data", d);
        }
        throw new ApiException("请选择支付方式");
    }

    /** {out_trade_no} → {pay_status: "2"} once paid; unpaid answers "订单未支付". */
    Object payStatus(Request r) {
        payOrders(r);
        if (!payments.get(r.param("out_trade_no"))) throw new ApiException("订单未支付");
        return Map.of("pay_status", "2");
    }

    private List<Order> payOrders(Request r) {
        Member m = r.requireMember();
        String outTradeNo = r.param("out_trade_no", "");
        List<Order> list = new ArrayList<>();
        for (Order o : orders) if (outTradeNo.equals(o.outTradeNo) && o.memberId == m.id) list.add(o);
        if (list.isEmpty() || !payments.containsKey(outTradeNo)) throw new ApiException("支付单不存在");
        return list;
    }

    // ---- reviews

    /** {order_id, member_name, member_headimg, goods_evaluate: JSON list, shop_*credit}: reviews a completed order; the reviews go to the mall's goods. */
    Object evaluate(Request r) {
        Order o = own(r, r.param("order_id"));
        if (o.orderStatus != DONE) throw new ApiException("订单还没有完成");
        if (o.evaluateStatus == 1) throw new ApiException("订单已经评价过了");
        JsonArray items = JsonParser.parseString(r.param("goods_evaluate", "[]")).getAsJsonArray();
        List<MallApi.Review> added = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            OrderGoods g = null;
            for (OrderGoods x : o.goods) if (String.valueOf(x.orderGoodsId).equals(str(item, "order_goods_id"))) g = x;
            if (g == null) throw new ApiException("订单商品不存在");
            MallApi.Review v = new MallApi.Review();
            v.goodsId = String.valueOf(g.goodsId);
            v.skuName = g.skuName;
            v.memberName = r.param("member_name", "");
            v.memberHeadimg = r.param("member_headimg", "");
            v.content = str(item, "content");
            v.images = str(item, "images");
            v.scores = Math.round(Float.parseFloat(str(item, "scores")));
            v.explainFirst = "";
            v.createTime = now();
            added.add(v);
        }
        if (added.size() != o.goods.size()) throw new ApiException("请评价订单的每件商品");
        MallApi mall = r.server.area(MallApi.class);
        for (MallApi.Review v : added) mall.addReview(v);
        o.evaluateStatus = 1;
        o.shopDesccredit = r.param("shop_desccredit", "");
        o.shopServicecredit = r.param("shop_servicecredit", "");
        o.shopDeliverycredit = r.param("shop_deliverycredit", "");
        r.message("评价成功");
        return "";
    }

    // ---- refunds of goods lines

    Object refundLists(Request r) {
        Member m = r.requireMember();
        List<Map<String, Object>> list = new ArrayList<>();
        List<OrderGoods> goods = new ArrayList<>();
        for (Order o : orders) if (o.memberId == m.id) for (OrderGoods g : o.goods) if (g.refundStatus != REFUND_NONE) goods.add(g);
        goods.sort((a, b) -> Long.compare(b.refundTime, a.refundTime));
        for (OrderGoods g : goods) list.add(refundJson(g));
        return pageJson(list, r.intParam("page", 1), r.intParam("limit", 10));
    }

    /** {order_goods_id, refund_type 1|2, refund_reason, refund_remark} */
    Object refund(Request r) {
        OrderGoods g = ownGoods(r);
        Order o = orderOf(g);
        if ((o.orderStatus != TO_SEND && o.orderStatus != TO_RECEIVE) || g.refundStatus != REFUND_NONE) {
            throw new ApiException("该商品不能申请退款");
        }
        int type = r.intParam("refund_type", 0);
        if (type != 1 && type != 2) throw new ApiException("请选择是否已收货");
        if (type == 2 && o.orderStatus == TO_SEND) throw new ApiException("未发货的订单只能仅退款");
        if (r.param("refund_reason", "").isEmpty()) throw new ApiException("请选择退款原因");
        g.refundType = type;
        g.refundReason = r.param("refund_reason");
        g.refundRemark = r.param("refund_remark", "");
        g.refundNo = number("R");
        g.refundTime = now();
        g.refundStatus = REFUND_APPLIED;
        r.message("申请成功");
        return "";
    }

    Object refundCancel(Request r) {
        OrderGoods g = ownGoods(r);
        if (g.refundStatus != REFUND_APPLIED && g.refundStatus != REFUND_TO_RETURN) throw new ApiException("退款不能撤销");
        g.refundStatus = REFUND_NONE;
        r.message("已撤销退款申请");
        return "";
    }

    /** {order_goods_id, refund_delivery_no, refund_delivery_name, refund_delivery_remark}: the buyer sent the goods back. */
    Object refundDelivery(Request r) {
        OrderGoods g = ownGoods(r);
        if (g.refundStatus != REFUND_TO_RETURN) throw new ApiException("当前不需要退货");
        String no = r.param("refund_delivery_no", "").trim(), name = r.param("refund_delivery_name", "").trim();
        if (no.isEmpty()) throw new ApiException("请输入物流编号");
        if (name.isEmpty()) throw new ApiException("请输入物流名称");
        g.refundDeliveryNo = no;
        g.refundDeliveryName = name;
        g.refundDeliveryRemark = r.param("refund_delivery_remark", "");
        g.refundStatus = REFUND_RETURNED;
        r.message("提交成功");
        return "";
    }

    // ---- points orders and the points mall (main API)

    Object exchangeRecord(Request r) {
        Member m = r.requireMember();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = pointsOrders.size() - 1; i >= 0; i--) {
            PointsOrder p = pointsOrders.get(i);
            if (p.memberId != m.id) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", String.valueOf(p.id));
            d.put("img", p.img);
            d.put("product_name", p.productName);
            d.put("exchange_integral", String.valueOf(p.exchangeIntegral));
            d.put("status", p.status);
            list.add(d);
        }
        return StandInServer.page(list, r.intParam("page", 1), r.intParam("limit", 10));
    }

    Object exchangeDetail(Request r) {
        Member m = r.requireMember();
        for (PointsOrder p : pointsOrders) {
            if (String.valueOf(p.id).equals(r.param("exchange_id")) && p.memberId == m.id) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("name", p.name);
                d.put("phone", p.phone);
                d.put("address", p.address);
                d.put("img", p.img);
                d.put("product_name", p.productName);
                d.put("exchange_integral", String.valueOf(p.exchangeIntegral));
                d.put("status", p.status);
                d.put("create_time", p.createTime);
                d.put("waybill_num", p.waybillNum);
                return d;
            }
        }
        throw new ApiException("兑换记录不存在");
    }

    // ---- replies

    Map<String, Object> orderJson(Order o) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", String.valueOf(o.orderId));
        d.put("order_no", o.orderNo);
        d.put("out_trade_no", o.outTradeNo);
        d.put("site_id", String.valueOf(o.siteId));
        d.put("site_name", o.siteName);
        d.put("order_status", String.valueOf(o.orderStatus));
        d.put("order_status_name", statusName(o.orderStatus));
        d.put("order_status_action", Seed.GSON.toJson(Map.of("member_action", orderActions(o))));
        d.put("evaluate_status", String.valueOf(o.evaluateStatus));
        d.put("pay_status", o.payTime == 0 ? "0" : "2");
        d.put("pay_type", o.payType);
        d.put("pay_type_name", o.payType.equals("alipay") ? "支付宝支付" : o.payType.equals("wechatpay") ? "微信支付" : "");
        d.put("goods_money", o.goodsMoney().toPlainString());
        d.put("delivery_money", o.deliveryMoney);
        d.put("pay_money", o.payMoney().toPlainString());
        d.put("create_time", o.createTime);
        d.put("name", o.name);
        d.put("mobile", o.mobile);
        d.put("full_address", o.fullAddress);
        d.put("address", o.address);
        d.put("buyer_message", o.buyerMessage);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (OrderGoods g : o.goods) goods.add(goodsJson(o, g));
        d.put("order_goods", goods);
        return d;
    }

    private Map<String, Object> goodsJson(Order o, OrderGoods g) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_goods_id", String.valueOf(g.orderGoodsId));
        d.put("order_id", String.valueOf(o.orderId));
        d.put("order_no", o.orderNo);
        d.put("goods_id", String.valueOf(g.goodsId));
        d.put("sku_id", String.valueOf(g.skuId));
        d.put("site_id", String.valueOf(o.siteId));
        d.put("site_name", o.siteName);
        d.put("sku_name", g.skuName);
        d.put("sku_image", g.skuImage);
        d.put("price", g.price);
        d.put("num", String.valueOf(g.num));
        d.put("goods_money", g.money().toPlainString());
        d.put("real_goods_money", g.money().toPlainString());
        d.put("refund_status", String.valueOf(g.refundStatus));
        d.put("refund_status_name", refundName(g.refundStatus));
        d.put("refund_status_action", Seed.GSON.toJson(Map.of("member_action", refundActions(o, g))));
        return d;
    }

    Map<String, Object> refundJson(OrderGoods g) {
        Order o = orderOf(g);
        Map<String, Object> d = goodsJson(o, g);
        List<Map<String, String>> actions = refundActions(o, g);
        for (Map<String, String> a : actions) a.put("color", "");
        d.put("refund_action", actions);
        d.put("refund_type", String.valueOf(g.refundType));
        d.put("refund_apply_money", g.money().toPlainString());
        d.put("refund_reason", g.refundReason);
        d.put("refund_remark", g.refundRemark);
        d.put("refund_no", g.refundNo);
        d.put("refund_time", g.refundTime);
        d.put("refund_delivery_no", g.refundDeliveryNo);
        d.put("refund_delivery_name", g.refundDeliveryName);
        d.put("refund_delivery_remark", g.refundDeliveryRemark);
        return d;
    }

    private static Map<String, Object> pageJson(List<Map<String, Object>> all, int page, int size) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("page_count", String.valueOf((all.size() + size - 1) / Math.max(1, size)));
        d.put("count", String.valueOf(all.size()));
        d.put("list", StandInServer.page(all, page, size));
        return d;
    }

    private static List<Map<String, String>> orderActions(Order o) {
        List<Map<String, String>> a = new ArrayList<>();
        if (o.orderStatus == UNPAID) {
            a.add(action("action", "orderPay", "支付"));
            a.add(action("action", "orderClose", "关闭订单"));
        } else if (o.orderStatus == TO_RECEIVE) {
            a.add(action("action", "memberTakeDelivery", "确认收货"));
            a.add(action("action", "trace", "查看物流"));
        }
        return a;
    }

    private static List<Map<String, String>> refundActions(Order o, OrderGoods g) {
        List<Map<String, String>> a = new ArrayList<>();
        if (g.refundStatus == REFUND_NONE && (o.orderStatus == TO_SEND || o.orderStatus == TO_RECEIVE)) {
            a.add(action("event", "orderRefundApply", "申请退款"));
        } else if (g.refundStatus == REFUND_APPLIED) {
            a.add(action("event", "orderRefundCancel", "撤销退款"));
        } else if (g.refundStatus == REFUND_TO_RETURN) {
            a.add(action("event", "orderRefundDelivery", "填写发货物流"));
            a.add(action("event", "orderRefundCancel", "撤销退款"));
        }
        return a;
    }

    private static Map<String, String> action(String key, String value, String title) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(key, value);
        m.put("title", title);
        return m;
    }

    static String statusName(int status) {
        switch (status) {
            case UNPAID: return "待付款";
            case TO_SEND: return "待发货";
            case TO_RECEIVE: return "已发货";
            case DONE: return "已完成";
            default: return "已关闭";
        }
    }

    static String refundName(int status) {
        switch (status) {
            case REFUND_APPLIED: return "退款申请中";
            case REFUND_TO_RETURN: return "待买家退货";
            case REFUND_RETURNED: return "待商家收货";
            case REFUND_DONE: return "退款成功";
            default: return "";
        }
    }

    // ---- lookups

    /** The caller's order, or "订单不存在". */
    private Order own(Request r, String orderId) {
        Member m = r.requireMember();
        for (Order o : orders) if (String.valueOf(o.orderId).equals(orderId) && o.memberId == m.id) return o;
        throw new ApiException("订单不存在");
    }

    /** The caller's goods line by order_goods_id, or "订单商品不存在". */
    private OrderGoods ownGoods(Request r) {
        Member m = r.requireMember();
        for (Order o : orders) {
            if (o.memberId != m.id) continue;
            for (OrderGoods g : o.goods) if (String.valueOf(g.orderGoodsId).equals(r.param("order_goods_id"))) return g;
        }
        throw new ApiException("订单商品不存在");
    }

    private Order orderOf(OrderGoods g) {
        for (Order o : orders) if (o.goods.contains(g)) return o;
        throw new IllegalStateException();
    }

    private String number(String prefix) {
        return prefix + (System.currentTimeMillis() / 1000) + String.format("%04d", nextNo++);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
