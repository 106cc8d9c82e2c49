/*
 * Declares the HTTP endpoints of a shopping service as a Retrofit interface. Retrofit generates
 * the implementation: each method builds one request and returns an unexecuted Call whose response
 * body is parsed into the named bean type. Nothing is sent until the caller runs execute() or
 * enqueue() on that Call, and a Call runs only once unless it is cloned. Calls made for a
 * signed-in user pass the token_secret header on each call. Many order, coupon and payment calls
 * identify the order by an orderno form field, while cart edits use a bid and address calls use
 * address_id.
 */
package cn.welbedor.global.httpUtils;

import cn.welbedor.global.beans.ActShare;
import cn.welbedor.global.beans.ActiveGoods;
import cn.welbedor.global.beans.Activity;
import cn.welbedor.global.beans.AddressList;
import cn.welbedor.global.beans.Banner;
import cn.welbedor.global.beans.CartShopping;
import cn.welbedor.global.beans.CityDetail;
import cn.welbedor.global.beans.ClassDetail;
import cn.welbedor.global.beans.CodeLogin;
import cn.welbedor.global.beans.Comment;
import cn.welbedor.global.beans.ConfirmOrder;
import cn.welbedor.global.beans.Coupon;
import cn.welbedor.global.beans.Crowd;
import cn.welbedor.global.beans.Discount;
import cn.welbedor.global.beans.EditIcon;
import cn.welbedor.global.beans.EditPwd;
import cn.welbedor.global.beans.Express;
import cn.welbedor.global.beans.FeeBean;
import cn.welbedor.global.beans.GoodsList;
import cn.welbedor.global.beans.GoodsPager;
import cn.welbedor.global.beans.Help;
import cn.welbedor.global.beans.Identitybean;
import cn.welbedor.global.beans.Impress;
import cn.welbedor.global.beans.ImpressDetail;
import cn.welbedor.global.beans.IndexDown;
import cn.welbedor.global.beans.IndexTop;
import cn.welbedor.global.beans.Login;
import cn.welbedor.global.beans.Main;
import cn.welbedor.global.beans.Message;
import cn.welbedor.global.beans.Messagebean;
import cn.welbedor.global.beans.MyCollect;
import cn.welbedor.global.beans.MyCrowd;
import cn.welbedor.global.beans.MyWL;
import cn.welbedor.global.beans.OneConfirmOrder;
import cn.welbedor.global.beans.OrderDetail;
import cn.welbedor.global.beans.OrderList;
import cn.welbedor.global.beans.OrderSub;
import cn.welbedor.global.beans.PayBean;
import cn.welbedor.global.beans.PersonBean;
import cn.welbedor.global.beans.Phone;
import cn.welbedor.global.beans.Product;
import cn.welbedor.global.beans.RefundDetail;
import cn.welbedor.global.beans.RefundList;
import cn.welbedor.global.beans.Register;
import cn.welbedor.global.beans.Share;
import cn.welbedor.global.beans.Subject;
import cn.welbedor.global.beans.Verson;
import cn.welbedor.global.beans.WXPay;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpTask {

    /**
     * Interface fields are implicitly public static final, so callers read this as
     * HttpTask.BASE_HUIJUQUANQIU_URL. When it is used as a base URL, the trailing "api/" matters:
     * "Account/login" resolves to ".../api/Account/login", but without the final slash URL
     * resolution would replace the "api" segment instead of appending to it.
     */
    String BASE_HUIJUQUANQIU_URL = "https://www.mall-service.example/api/";//线上环境

    /**
     * Retrofit sends each entry of the caller-built map as a URL-encoded key=value form field. A
     * null map, key or value makes it throw before anything is sent. The Cache-Control header is
     * fixed and goes out on every call of this method.
     */
    @FormUrlEncoded
    @POST("Account/register")
    @Headers("Cache-Control: max-age=120")
    Call<Register> register(@FieldMap Map<String, String> map);//注册接口

    /**
     * login, login1 and loginwx_send all parse into Login, so the sign-in screens can handle the
     * password, v2 and WeChat results with one bean. Paths are sent exactly as written, so
     * "Account/login" and "account/login_v2" keep their differing case on the wire.
     */
    @FormUrlEncoded
    @POST("Account/login")
    @Headers("Cache-Control: max-age=120")
    Call<Login> login(@FieldMap Map<String, String> map);//登陆接口

    /**
     * Takes the same kind of form map as login. Only the path differs, so the caller decides which
     * parameters the v2 endpoint receives.
     */
    @FormUrlEncoded
    @POST("account/login_v2")
    @Headers("Cache-Control: max-age=120")
    Call<Login> login1(@FieldMap Map<String, String> map);//登陆接口
    // 微信登陆
    @FormUrlEncoded
    @POST("Account/login_auth_v2")
    @Headers("Cache-Control: max-age=120")
    Call<Login> loginwx_send(@FieldMap Map<String, String> params);

    @POST("Index/index")
    @FormUrlEncoded
    Call<Banner> getBanner(@Field("") String strJson);//Banner和优惠券

    /**
     * Shares the one-string form shape of getBanner but parses into Coupon. The caller must
     * therefore use the right method for the bean it expects, since the parameter types alone do
     * not tell them apart.
     */
    @POST("Index/getCoupon")
    @FormUrlEncoded
    Call<Coupon> getCoupon(@Field("") String strJson);//领取优惠券

    @GET("Index/classify_v2")
    @Headers("Cache-Control: max-age=120")
    Call<GoodsPager> goods(@Query("") String strJson);//商品一级目录

    /**
     * The home screen is split into a top call here and a bottom call in indexDown. Each has its
     * own bean, so the two can be issued and parsed independently.
     */
    @POST("index/indexTop")
    @FormUrlEncoded
    Call<IndexTop> indexTop(@Field("") String strJson);

    /**
     * Same single-field POST shape as indexTop, parsed into IndexDown.
     */
    @POST("index/indexDown")
    @FormUrlEncoded
    Call<IndexDown> indexDown(@Field("") String strJson);//首页下面的商品,新品,清仓区

    /**
     * This GET and the POST-based activity_v2 both parse into Activity. A caller can switch
     * between them without changing the code that reads the result.
     */
    @GET("Index/activity")
    @Headers("Cache-Control: max-age=120")
    Call<Activity> activitys(@Query("") String strJson);//获取活动日历信息

    //获取活动日历信息
    @FormUrlEncoded
    @POST("Index/activity_v2")
    Call<Activity> activity_v2(@Field("") String strJson);

    /**
     * All paging values are strings and are URL-encoded into the query in parameter order. For
     * example, class_id "5", PageIndex "1" and PageSize "10" give
     * "Index/class_detail?class_id=5&PageIndex=1&PageSize=10".
     */
    @GET("Index/class_detail")
    @Headers("Cache-Control: max-age=120")
    Call<ClassDetail> classDetail(@Query("class_id") String class_id, @Query("PageIndex") String PageIndex, @Query("PageSize") String PageSize);//商品二级目录

    // 二级专题页
    @GET("Index/theme_detail")
    @Headers("Cache-Control: max-age=120")
    Call<Subject> subjectDetail(@Query("theme_id") String theme_id, @Query("PageIndex") String PageIndex, @Query("PageSize") String PageSize);


    /**
     * Arguments here are positional as PageIndex, PageSize, class_id. That differs from
     * classDetail, where class_id comes first, so swapping the calls without reordering the
     * arguments sends the wrong values under each field name.
     */
    @POST("goods/goodslist")
    @FormUrlEncoded
    Call<GoodsList> goodsList(@Field("PageIndex") String PageIndex, @Field("PageSize") String PageSize,
                              @Field("class_id") String class_id);//商品列表

    /**
     * The header name comes from the annotation, not the parameter name. Retrofit omits a header
     * whose value is null, so passing null sends the request with only pro_id.
     */
    @FormUrlEncoded
    @POST("goods/goodsdetail")
    Call<Product> goodsDetail(@Header("token_secret") String token_secret,
                              @Field("pro_id") String pro_id);//商品详情

    /**
     * CodeLogin is the result type of most calls that only change state, such as addCar, delCar,
     * cancelOrder and addComment. The same bean therefore parses many unrelated replies.
     */
    @FormUrlEncoded
    @POST("Statistics/goodsStatistics")
    Call<CodeLogin> goodsStatistics(@Field("pro_id") String pro_id);

    /**
     * Items are added by pro_id plus spec_id with a quantity string in total. Later cart edits
     * (changeTotal, delCar, changeSelect) address a cart row by bid instead, so callers need the
     * bid for each row before they can edit it.
     */
    @FormUrlEncoded
    @POST("car/add_car")
    Call<CodeLogin> addCar(@Header("token_secret") String token_secret,
                           @Field("pro_id") String pro_id,
                           @Field("spec_id") String spec_id,
                           @Field("total") String total);//          加入到购物车

    /**
     * Unlike most order-related calls here, this one sends no token_secret header; the only input
     * is orderno.
     */
    @FormUrlEncoded
    @POST("activity/myPanic")
    Call<MyCrowd> myPanic(@Field("orderno") String orderno);//当前用户是否拥有抢购商品的资格

    /**
     * Sends the token header plus one form value. A null value is skipped, so the request may
     * carry the header and an empty form body.
     */
    @POST("activity/activityPanic")
    @FormUrlEncoded
    Call<Crowd> crows(@Header("token_secret") String token_secret, @Field("") String pro_id);//密集抢购商品列表

    /**
     * Posts only orderno with no token header and parses the reply into Share. Activity sharing by
     * URL is a separate call, actyShare.
     */
    @POST("activity/activityShare")
    @FormUrlEncoded
    Call<Share> share(@Field("orderno") String orderno);//行集分享

    // 活动分享
    @FormUrlEncoded
    @POST("Share/activity_share")
    Call<ActShare> actyShare(@Header("token_secret") String token_secret, @Field("url") String url);

    // 我的收藏
    @FormUrlEncoded
    @POST("User/mycollect")
    Call<MyCollect> myCollect(@Header("token_secret") String token_secret, @FieldMap Map<String, String> params);

    /**
     * Sends the map as form fields with no token. A null key or value in the map throws before the
     * request is built.
     */
    @POST("Index/theme")
    @FormUrlEncoded
    Call<Main> getMainInfo(@FieldMap Map<String, String> map);//专题首页

    /**
     * Same one-string form shape as the home-screen calls, parsed into ActiveGoods.
     */
    @FormUrlEncoded
    @POST("index/moreGoods")
    Call<ActiveGoods> activeGoods(@Field("") String strJson);

    /**
     * The address fields come from the caller's map. editAddress uses the same header-plus-map
     * shape, while deleteAddress and cartOrder refer to an existing address only by address_id.
     */
    @FormUrlEncoded
    @POST("User/add_address")
    Call<CodeLogin> addAddress(@Header("token_secret") String token_secret, @FieldMap Map<String, String> params);

    /**
     * Needs the token header so the reply can be the signed-in user's addresses. The single form
     * value is skipped when null.
     */
    @FormUrlEncoded
    @POST("User/addresslist")
    Call<AddressList> addressList(@Header("token_secret") String token_secret, @Field("") String strJason);

    /**
     * The map is the whole request body with no header. Its keys decide what the city lookup
     * receives.
     */
    @FormUrlEncoded
    @POST("Index/cityDetail")
    Call<CityDetail> cityDetail(@FieldMap Map<String, String> params);

    /**
     * Fee parameters go in a map with no token. The caller must therefore supply everything the
     * fee lookup needs in that map.
     */
    @FormUrlEncoded
    @POST("Goods/express_fee")
    Call<FeeBean> getFee(@FieldMap Map<String, String> params);

    /**
     * The ".php" path is appended literally to the base URL, giving ".../api/Alipay/alipay.php".
     * The reply is parsed into PayBean, separate from the WXPay bean used by wxPay.
     */
    @FormUrlEncoded
    @POST("Alipay/alipay.php")
    Call<PayBean> pay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/wxbind_phone")
    Call<CodeLogin> bind(@Header("token_secret") String token, @FieldMap Map<String, String> params);

    /**
     * Tracking parameters come from the map, and the token header is sent alongside them.
     */
    @FormUrlEncoded
    @POST("Order/find_express")
    Call<Express> express(@Header("token_secret") String token_secret, @FieldMap Map<String, String> params);
// 建单接口

    @FormUrlEncoded
    @POST("Orderv2/confirmOrder")
    Call<OneConfirmOrder> confirOrder(@Header("token_secret") String token_secret, @FieldMap Map<String, String> params);

    //  购物车创建订单
    @FormUrlEncoded
    @POST("Orderv3/carCreateOrder")
    Call<OrderSub> carOrderNo(@Header("token_secret") String token_secret, @FieldMap Map<String, String> params);

    //购物车建订单流程 (参考createOrder)
    @FormUrlEncoded
    @POST("Orderv2/carConfirmOrder")
    Call<ConfirmOrder> cartOrder(@Header("token_secret") String token_secret, @Field("address_id") String address_id);
//  获取优惠券列表

    @FormUrlEncoded
    @POST("Orderv3/couponList")
    Call<Discount> couponList(@Header("token_secret") String token_secret, @Field("ids") String ids, @Field("sum") String sum);

    //优惠券列表
    @FormUrlEncoded
    @POST("User/couponList")
    Call<Discount> couponComentList(@Header("token_secret") String token_secret, @Field("") String strJson);


    //  购物车中商品数量修改
    @FormUrlEncoded
    @POST("car/change_total")
    Call<CodeLogin> changeTotal(@Header("token_secret") String token, @Field("bid") String bid, @Field("total") String total);

    //  购物车中点击删除
    @FormUrlEncoded
    @POST("car/del_car")
    Call<CodeLogin> delCar(@Header("token_secret") String token, @Field("bid") String bid);

    //  购物车中勾选商品
    @FormUrlEncoded
    @POST("car/change_select")
    Call<CodeLogin> changeSelect(@Header("token_secret") String token, @Field("bid") String bid, @Field("selected") String selected,
                                 @Field("type") String type);

    //  购物车首页
    @FormUrlEncoded
    @POST("car/carlist")
    Call<CartShopping> cartShopping(@Header("token_secret") String token, @Field("PageIndex") String PageIndex,
                                    @Field("PageSize") String PageSize);

    //  选择 优惠券
    @FormUrlEncoded
    @POST("Orderv2/changeCoupon")
    Call<CodeLogin> changeCoupon(@Header("token_secret") String token, @Field("orderno") String orderno, @Field("coupon_id") String coupon_id);

    //    取消 订单
    @FormUrlEncoded
    @POST("Order/cancel_order")
    Call<CodeLogin> cancelOrder(@Header("token_secret") String token, @Field("orderno") String orderno);

    //    写入兑换码
    @FormUrlEncoded
    @POST("User/putCode")
    Call<CodeLogin> putCode(@Header("token_secret") String token, @Field("code") String code);

//    确认收货

    @FormUrlEncoded
    @POST("Order/confirm")
    Call<CodeLogin> confirm(@Header("token_secret") String token, @Field("orderno") String orderno);

//    提醒卖家发货

    @FormUrlEncoded
    @POST("Order/notice")
    Call<CodeLogin> remind(@Header("token_secret") String token, @Field("orderno") String orderno);

//    删除订单

    @FormUrlEncoded
    @POST("Order/del_order")
    Call<CodeLogin> del_Order(@Header("token_secret") String token, @Field("orderno") String orderno);

//合并订单列表(order)

    @FormUrlEncoded
    @POST("Orderv2/OrderList")
    Call<OrderList> orderList(@Header("token_secret") String token, @FieldMap Map<String, String> params);

//合并退货

    @FormUrlEncoded
    @POST("Refund/refund")
    Call<CodeLogin> refund(@Header("token_secret") String token, @FieldMap Map<String, String> params);

//        绑定手机号(微信号)
    @FormUrlEncoded
    @POST("User/bandingphone")
    Call<CodeLogin> bandingphone(@Header("token_secret") String token, @FieldMap Map<String, String> params);

//    获取发货状态(微信公众号)
    @FormUrlEncoded
    @POST("Pay/find_stock")
    Call<CodeLogin> find_stock(@Field("orderno") String orderno);

    //评论提交
    @FormUrlEncoded
    @POST("Comment/addComment")
    Call<CodeLogin> addComment(@Header("token_secret") String token, @FieldMap Map<String, String> params);

//     取消订单
    @FormUrlEncoded
    @POST("Orderv2/changeStatus")
    Call<CodeLogin> changeStatus(@Header("token_secret") String token, @Field("orderno") String orderno);

//    获取创建订单订单号
    @FormUrlEncoded
    @POST("Orderv2/createOrder")
    Call<OrderSub> orderno(@Header("token_secret") String token,@FieldMap Map<String, String> params);

//    退货退款带订单号
    @FormUrlEncoded
    @POST("Refund/refund")
    Call<CodeLogin> payBack(@Header("token_secret") String token, @FieldMap Map<String, String> params);

//    team成员最近一周统计
    @FormUrlEncoded
    @POST("Statistics/living_num")
    Call<CodeLogin> livingNum(@Field("") String strJason);

//    团队个人信息
    @FormUrlEncoded
    @POST("Statistics/living_user")
    Call<CodeLogin> livingUser(@Field("") String strJason);

//    verson
    @FormUrlEncoded
    @POST("Index/judge_version")
    Call<Verson> version(@Field("App_Version") String strJason);

    //    个人信息
    @FormUrlEncoded
    @POST("User/person")
    Call<PersonBean> getUser(@Header("token_secret") String token, @Field("") String strJason);

    //    修改头像
    @FormUrlEncoded
    @POST("User/editicon")
    Call<EditIcon> editIcon(@Header("token_secret") String token, @Field("icon") String icon);

    //    client服务
    @GET("Index/return_service")
    @Headers("Cache-Control: max-age=120")
    Call<Phone> Phone(@Query("") String pro_id);

//    修改简介
    @FormUrlEncoded
    @POST("User/editsummary")
    Call<CodeLogin> editSummary(@Header("token_secret") String token, @Field("summary") String summary);

//    意见反馈
    @FormUrlEncoded
    @POST("User/feedback")
    Call<CodeLogin> feedBack(@Header("token_secret") String token, @Field("content") String content);

//    删除地址
    @FormUrlEncoded
    @POST("User/del_address")
    Call<CodeLogin> deleteAddress(@Header("token_secret") String token, @Field("address_id") String address_id);

//    编辑地址
    @FormUrlEncoded
    @POST("User/edit_address")
    Call<CodeLogin> editAddress(@Header("token_secret") String token, @FieldMap Map<String, String> params);

//    修改手机号
    @FormUrlEncoded
    @POST("User/editphone")
    Call<CodeLogin> editPhone(@Header("token_secret") String token, @FieldMap Map<String, String> params);
    //    访问短信接口
    @FormUrlEncoded
    @POST("Send/phonechang_verificode")
    Call<CodeLogin> sendPhoneCode(@FieldMap Map<String, String> params);

    //   发送绑定手机验证码
    @FormUrlEncoded
    @POST("Send/send_bandingphone")
    Call<CodeLogin> sendCode(@Field("phone") String phone);
//    修改密码
    @FormUrlEncoded
    @POST("User/editpwd")
    Call<EditPwd> editPwd(@Header("token_secret") String token, @FieldMap Map<String, String> params);
    //    修改昵称
    @FormUrlEncoded
    @POST("User/editnickname")
    Call<CodeLogin> editName(@Header("token_secret") String token, @Field("nickname") String name);

//    编辑身份证信息
    @FormUrlEncoded
    @POST("User/edit_identity")
    Call<CodeLogin> editIdentity(@Header("token_secret") String token, @FieldMap Map<String, String> params);
    //    获取身份证信息
    @FormUrlEncoded
    @POST("User/identity_detail")
    Call<Identitybean> getIdentity(@Header("token_secret") String token, @Field("") String strJson);

    //    删除收藏
    @FormUrlEncoded
    @POST("User/del_collect")
    Call<CodeLogin> delCollect(@Header("token_secret") String token, @FieldMap Map<String, String> params);

    //   退货列表
    @FormUrlEncoded
    @POST("Refund/refund_list")
    Call<RefundList> refundList(@Header("token_secret") String token,@Field("PageIndex") String PageIndex,
                                @Field("PageSize") String PageSize);

    //    取消退货
    @FormUrlEncoded
    @POST("Refund/cancel_refund")
    Call<CodeLogin> refundCancel(@Header("token_secret") String token, @Field("refund_orderno") String refund_orderno);

    //    退货详情
    @FormUrlEncoded
    @POST("Refund/refund_detail")
    Call<RefundDetail> refundDetail(@Header("token_secret") String token, @Field("refund_orderno") String refund_orderno);

    //    添加收藏
    @FormUrlEncoded
    @POST("User/add_collect")
    Call<CodeLogin> addCollect(@Header("token_secret") String token, @FieldMap Map<String, String> params);

    //    晒单详情
    @FormUrlEncoded
    @POST("Impression/impression_detail")
    Call<ImpressDetail> impressDetail(@Header("token_secret") String token, @Field("impression_id") String impression_id);

    //     晒单列表
    @FormUrlEncoded
    @POST("Impression/index")
    Call<Impress> impressIndex(@Field("PageIndex") String PageIndex,
                               @Field("PageSize") String PageSize);

    //     评论列表
    @FormUrlEncoded
    @POST("Comment/commentList")
    Call<Comment> commentList(@Field("impression_id") String impression_id);

    //    助力列表
    @FormUrlEncoded
    @POST("activity/helpList")
    Call<Help> help(@FieldMap Map<String, String> params);

    //   消息列表
    @FormUrlEncoded
    @POST("User/message_list")
    Call<Message> message(@Header("token_secret") String token, @Field("type") String type);

    //   消息中心
    @FormUrlEncoded
    @POST("User/message_class")
    Call<Messagebean> messageList(@Header("token_secret") String token, @Field("") String type);

    //     最近生成的订单信息
    @FormUrlEncoded
    @POST("Order/neworder")
    Call<MyWL> newOrder(@Header("token_secret") String token, @Field("") String type);

    /**
     * Takes the orderno shared by the order calls above, such as cancelOrder, changeCoupon and
     * wxPay. A null token omits the header, while a null orderno leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("Orderv2/orderdetail")
    Call<OrderDetail> orderDetail(@Header("token_secret") String token, @Field("orderno") String orderno);

    //     微信支付
    @FormUrlEncoded
    @POST("Pay/wxpay")
    Call<WXPay> wxPay(@Header("token_secret") String token, @Field("orderno") String orderno);

}
