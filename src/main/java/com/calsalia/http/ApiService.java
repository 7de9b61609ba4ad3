/*
 * Declares the HTTP calls the app makes to its backend as a Retrofit service interface, which
 * Retrofit turns into a working object at runtime from the annotations alone. Each method pairs an
 * HTTP verb and a relative path with how its arguments travel (named form fields, a field map,
 * query parameters or multipart parts) and with the entity type the reply's payload is read into.
 * Every reply is wrapped in HttpResult, either typed with that payload class or left raw when the
 * method names none. Each method returns an RxJava 1 Observable, and with Retrofit's Rx call
 * adapter no request goes out until the caller subscribes; each new subscription sends a fresh
 * request. Most paths fall under one of two prefixes, iceland/APIs and bhzj/public/api, and
 * several endpoints are reached through more than one method.
 */
package com.calsalia.http;

import android.support.v4.util.ArrayMap;

import com.calsalia.account.MinfoEntity;
import com.calsalia.account.VoucherEntity;
import com.calsalia.account.entity.CreditsLogEntity;
import com.calsalia.account.entity.HouseBrowseEntity;
import com.calsalia.account.entity.Integral;
import com.calsalia.account.entity.IntegrationEntity;
import com.calsalia.account.entity.MemberInfo;
import com.calsalia.account.entity.UserInfo;
import com.calsalia.account.entity.WalletEntity;
import com.calsalia.companion.entity.CompaionImgEntity;
import com.calsalia.companion.entity.CompanionEntity;
import com.calsalia.companion.entity.CompanionTwoEntity;
import com.calsalia.companion.entity.EducationEntity;
import com.calsalia.companion.entity.GetOneEntity;
import com.calsalia.companion.entity.GetThirdImageEntity;
import com.calsalia.companion.entity.GetThirdRentEntity;
import com.calsalia.companion.entity.GetThirdRentTypeOneEntity;
import com.calsalia.companion.entity.IndustryEntity;
import com.calsalia.companion.entity.MannerAuditEntity;
import com.calsalia.companion.entity.OtherInformationEntity;
import com.calsalia.companion.entity.PartnerBasicinfoEntity;
import com.calsalia.companion.entity.PartnerHomeEntity;
import com.calsalia.companion.entity.PartnerHomeThreeEntity;
import com.calsalia.companion.entity.PersonalInformationEntity;
import com.calsalia.companion.entity.RecordEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.entity.Version;
import com.calsalia.find.entity.FindEntity;
import com.calsalia.home.entity.Banner;
import com.calsalia.home.entity.Cities;
import com.calsalia.home.entity.CityEntity;
import com.calsalia.home.entity.HomePageInfoEntity;
import com.calsalia.home.entity.OctogenarianSuedYangSunEntirelEntity;
import com.calsalia.home.entity.PeopleOnTheJourneyEntity;
import com.calsalia.home.entity.RongyunTokenEntity;
import com.calsalia.home.entity.SeeMoreEntity;
import com.calsalia.home.entity.SeekEntity;
import com.calsalia.home.house.entity.CalendarEntity;
import com.calsalia.home.house.entity.Distance;
import com.calsalia.home.house.entity.FabulousCollectionsEntity;
import com.calsalia.home.house.entity.House;
import com.calsalia.home.house.entity.HouseDetail;
import com.calsalia.home.house.entity.HousingDetailsEntity;
import com.calsalia.home.house.entity.HousingDetailsEntitys;
import com.calsalia.home.house.entity.LikeAndGood;
import com.calsalia.home.house.entity.LocationSelectionEntity;
import com.calsalia.home.house.entity.More;
import com.calsalia.housekeeper.entity.Islander;
import com.calsalia.housekeeper.entity.OrderCompleteEntity;
import com.calsalia.housekeeper.entity.OrderKeeper;
import com.calsalia.invoice.entity.DetailsInvoiceEntity;
import com.calsalia.invoice.entity.InvoiceEntity;
import com.calsalia.wealth.back.entity.Bankcard;
import com.calsalia.wealth.back.entity.WalletBalance;
import com.calsalia.wealth.entity.Cleaning;
import com.calsalia.wealth.entity.MembersOfTheBillEntity;
import com.calsalia.wealth.entity.Rebate;
import com.calsalia.wealth.entity.RebateDetailsEntivity;
import com.calsalia.wealth.entity.Review;
import com.calsalia.wealth.entity.Share;
import com.calsalia.wealth.entity.WealthRecord;
import com.calsalia.wealth.order.entity.Comment;
import com.calsalia.wealth.order.entity.ListUserRelevantEntity;
import com.calsalia.wealth.order.entity.OrderListInfo;
import com.calsalia.wealth.order.entity.OrderShowBeforeEntity;
import com.calsalia.wealth.order.entity.ShareEntity;
import com.calsalia.wealth.setting.SettingUpEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.subjects.Subject;

/**
 * Retrofit reads each method on its own, so Java overloads such as register, getSmsCode,
 * doCashApply and addOrder are separate calls and may even target different paths. Several methods
 * also share one endpoint and differ only in the fields they send or the payload class they
 * declare. Homestay/gethomestaymore is reached through getHomesDistance, getHomesLocation and
 * gethomestaymore, and Partner/getOtherInfo through four methods. The method chosen only fixes
 * which class the reply is read into, and nothing here checks that the fields sent match that
 * class.
 */
public interface ApiService {
    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Common/getSmsCode")
    Observable<HttpResult> getSmsCode(@Field("phone")String phone, @Field("type")String type);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/resetPass")
    Observable<HttpResult> forgetPassword(@Field("phone")String phone,@Field("vercode")String vercode,@Field("newpass")String newpass,@Field("passtype")String passtype);

    /**
     * 更新伴游信息
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/updatePphone")
    Observable<HttpResult> updatePphone(@Field("method")String method, @Field("pphone")String pphone);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/register")
    Observable<HttpResult> register(@Field("phone")String phone, @Field("loginpass")String loginpass, @Field("vercode")String vercode, @Field("pphone")String pphone);

    /**
     * 更换头像和基本资料
     */
    @Multipart
    @POST("iceland/APIs/Member/updateMemberInfo")
    Observable<HttpResult<UserInfo>> updateMemberInfo(@Part List<MultipartBody.Part> photo);

    /**
     * 银行卡添加
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/addBankcard")
    Observable<HttpResult<Bankcard>> addBankcard(@FieldMap Map<String, String> params);

    /**
     * 银行卡删除
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/delBankcard")
    Observable<HttpResult> delBankcard(@Field("id")String id);

    /**
     * 银行卡展示
     */
    @GET("iceland/APIs/Member/getBankcardList")
    Observable<HttpResult<List<Bankcard>>> getAllBankCard();

    /**
     * 金钱详情信息
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Cash/getCashList")
    Observable<HttpResult<List<WealthRecord>>> getCashList(@Field("pindex") String page, @Field("psize") String number);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Cash/doCashApply")
    Observable<HttpResult> doCashApply(@Field("amount")String monoy,@Field("bankcardid")String id);

    /**
     * 提现支付密码不是零
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Cash/doCashApply")
    Observable<HttpResult> doCashApply(@Field("paypass") String passwor,@Field("amount")String monoy,@Field("bankcardid")String id);
    /**
     * 我的全部优惠券
     */
    @GET("iceland/APIs/Jifen/allCouponList")
    Observable<HttpResult<IntegrationEntity>> allCouponList();

    /**
     * 我的优惠券未使用，已使用，已失效
     */
    @GET("iceland/APIs/Jifen/couponList")
    Observable<HttpResult<VoucherEntity>> couponLists(@QueryMap Map<String, Object> params);
    /**
     * 我的优惠券使用记录
     */
    @GET("iceland/APIs/Jifen/couponUsedLog")
    Observable<HttpResult<List<CreditsLogEntity>>> couponUsedLog();

    /**
     * 添加留言
     */
    @FormUrlEncoded
    @POST("iceland/WebAPIs/Article/addComment")
    Observable<HttpResult> addComment(@Field("id")String id, @Field("content")String content);

    /**
     * 更新密码
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/updateLoginPass")
    Observable<HttpResult> updateLoginPass(@Field("oldpass")String oldMonoy, @Field("newpass")String newMonoy);

    /**
     * 常用联系人
     */
    @GET("iceland/APIs/HomeOrder/listUserRelevant")
    Observable<HttpResult<List<ListUserRelevantEntity>>> listUserRelevant();

    /**
     * 添加常用联系人
     */
    @FormUrlEncoded
    @POST("iceland/APIs/HomeOrder/addUserRelevant")
    Observable<HttpResult<String>> addUserRelevant(@FieldMap Map<String, Object> params);

    /**
     *
     *  获取banner
     */
    @GET("iceland/APIs/Homestay/getHomepageHomestayList")
    @Headers("Cache-Control:public ,max-age=60")
    Observable<HttpResult<Banner>> getImages(@Query("city")String city);

    /**
     * 获取融云token
     */
    @POST("iceland/APIs/Member/getRongyunToken")
    Observable<HttpResult<RongyunTokenEntity>> getRongyunToken();

    /**
     *  获取民宿列表
     */
    @GET("iceland/APIs/Homestay/getHomestayList")
    Observable<HttpResult<List<HousingDetailsEntity>>> getHomestayLists(@QueryMap Map<String, Object> params);

    /**
     *  删除联系人
     */
    @GET("iceland/APIs/HomeOrder/delUserRelevant")
    Observable<HttpResult<String>> delUserRelevant(@QueryMap Map<String, Object> map);

    /**
     *  fabulous yes collect
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Homestay/addFabulousCollection")
    Observable<HttpResult<LikeAndGood>> addFabulousCollection(@Field("id")String id, @Field("type")String type, @Field("is_fabulous")String fabulous, @Field("is_collection")String collection);

    /**
     *  点赞收藏
     */
    @FormUrlEncoded
    @POST("bhzj/public/api/Homestay/addFabulousCollection")
    Observable<HttpResult<FabulousCollectionsEntity>> addFabulousCollections(@Field("id")String id, @Field("type")String type, @Field("status")String status);

    /**
     *  意见反馈
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/updateSuggestion")
    Observable<HttpResult> updateSuggestion(@Field("phone")String phone, @Field("comments")String comments, @Field("id")String id);

    /**
     *  查询民宿详情
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Homestay/getHomestayInfo")
    Observable<HttpResult<HouseDetail>> getHomestayInfo(@Field("id")String id, @Field("data_time")String time);

    /**
     *  获取归属地
     */
    @POST("iceland/APIs/Common/getCitysList")
    Observable<HttpResult<List<Cities>>> getCitysList();

    /**
     *  获取订单列表
     */
    @FormUrlEncoded
    @POST("iceland/APIs/HomeOrder/getOrderList")
    Observable<HttpResult<ArrayList<OrderListInfo>>> getOrderList(@Field("pindex") String page, @Field("psize") String num, @Field("status") String status);

    /**
     *  获取搜索首页下部 筛选
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Homestay/gethomestaymore")
    Observable<HttpResult<Distance>> getHomesDistance(@Field("type")String type);

    /**
     *  获取搜索首页下部 位置筛选
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Homestay/gethomestaymore")
    Observable<HttpResult<LocationSelectionEntity>> getHomesLocation(@Field("type")String type, @Field("city")String city);

    /**
     *  添加订单
     */
    @FormUrlEncoded
    @POST("iceland/APIs/HomeOrder/addOrder")
    Observable<HttpResult<String>> addOrder(@FieldMap Map<String, Object> params);

    /**
     *  添加订单
     */
    @FormUrlEncoded
    @POST("iceland/APIs/HomeOrder/addOrder")
    Observable<HttpResult> addOrder(@FieldMap ArrayMap<String, Object> params);

    /**
     *  删除订单
     */
    @FormUrlEncoded
    @POST("iceland/APIs/HomeOrder/updateOrderStatus")
    Observable<HttpResult> updateOrderStatus(@Field("htradeno") String page, @Field("opt")String opt);

    /**
     *  获取民宿更多信息
     */
    @GET("iceland/APIs/Homestay/gethomestaymore")
    Observable<HttpResult<More>> gethomestaymore(@QueryMap Map<String, Object> params);

    /**
     *  获取月历
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Homestay/getHomestayCalendar")
    Observable<HttpResult<List<CalendarEntity>>> getHomestayCalendar(@Field("id") String id);

    /**
     * 根据id : string(json) ids获取屋主列表
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Homestay/getHomestayList")
    Observable<HttpResult<House>> getHomestayList(@FieldMap ArrayMap<String, String > params);

    /**
     * 获取九大官方商铺
     */
    @POST("iceland/APIs/Common/getshop")
    Observable<HttpResult<List<Review>>> getshop();


    /**
     * 获取分享
     */
    @POST("iceland/APIs/Member/getShareInfo")
    Observable<HttpResult<Share>> getShareInfo();

    /**
     *  获取订单详情
     */
    @FormUrlEncoded
    @POST("iceland/APIs/HomeOrder/getOrderListDetail")
    Observable<HttpResult<OrderListInfo>> getOrderListDetail(@Field("htradeno") String id);

    /**
     *  热门搜索
     */
    @POST("iceland/APIs/Homestay/hotSearch")
    Observable<HttpResult<List<SeekEntity>>> hotSearch();

    /**
     *  保洁员注册
     */
    @Multipart
    @POST("iceland/APIs/Clean/addCleaner")
    Observable<HttpResult<Cleaning>> updateCleaner(@Part ArrayList<MultipartBody.Part> params);

    /**
     *  保洁员注册头部获取
     */
    @POST("iceland/APIs/Clean/getCleanerInfo")
    Observable<HttpResult<Cleaning>> getCleanerInfo();

    /**
     *  分享推荐送保洁
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Clean/addCleanOrder")
    Observable<HttpResult<OrderKeeper>> addCleanOrder(@Field("homeid") String homeid, @Field("price") String price , @Field("distance") String distance);

    /**
     *  保洁订单列表
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/getCleanOrderList")
    Observable<HttpResult<List<OrderCompleteEntity>>> getCleanOrderList(@Field("pindex") String page, @Field("psize") String number, @Field("type") String type);

    /**
     *   大厅接单
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Clean/updateCleanOrder")
    Observable<HttpResult<String>> updateCleanOrderType(@Field("ctradeno") String type);

    /**
     * 官方账单
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Cash/getAccountRecord")
    Observable<HttpResult<List<MembersOfTheBillEntity>>> getBill(@Field("pindex") String page, @Field("psize") String size);

    /**
     * 保洁扫码付款
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Clean/scanQr")
    Observable<HttpResult<String>> scanQr(@Field("ctradeno") String page, @Field("homeid") String size);

    /**
     * 添加评论
     */
    @Multipart
    @POST("iceland/APIs/Comment/addComment")
    Observable<HttpResult<Comment>> addComment(@Part ArrayList<MultipartBody.Part> params);

    /**
     * 进入页面获取评论
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Comment/getComment")
    Observable<HttpResult<Islander>> getComment(@FieldMap ArrayMap<String, String> params);

    /**
     *  订单支付
     */
    @FormUrlEncoded
    @POST("iceland/APIs/HomeOrder/doPay")
    Observable<HttpResult> doPay(@Field("htradeno") String page, @Field("paytype") String size);

    /**
     *  订单支付
     */
    @FormUrlEncoded
    @POST("iceland/APIs/HomeOrder/doPay")
    Observable<HttpResult> doPays(@FieldMap ArrayMap<String, Object> params);

    /**
     *  伴游1
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/partnerBasicinfo")
    Observable<HttpResult<CompanionEntity>> getCompanion(@Field("type") String type);

    /**
     *  伴游2
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/partnerBasicinfo")
    Observable<HttpResult<CompanionTwoEntity>> getCompanionTwo(@Field("type") String type);

    /**
     *  member中使用
     */
    @POST("iceland/APIs/Member/getMemberInfo")
    Observable<HttpResult<UserInfo>> getMemberInfo();

    /**
     *  获取会员状态
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/getMemberStatus")
    Observable<HttpResult> getMemberStatus(@Field("type") String type);

    /**
     *  设置支付密码
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/addPaypass")
    Observable<HttpResult<String>> addPaypass(@FieldMap Map<String, Object> params);

    /**
     *  积分记录
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/getPointsRecord")
    Observable<HttpResult<List<Integral>>> getPointsRecord(@Field("pindex") String page, @Field("psize") String size);

    /**
     *  满减记录列表
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/getRebateList")
    Observable<HttpResult<List<Rebate>>> getRebateList(@Field("pindex") String page, @Field("psize") String size);

    /**
     *  满减记录详情
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/getRebateById")
    Observable<HttpResult<List<RebateDetailsEntivity>>> getRebateById(@Field("id") String id);

    /***
     * 伴游伙伴信息
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/getOtherInfo")
    Observable<HttpResult<List<EducationEntity>>> getCooperation(@Field("partner_type") String type, @Field("type") String rentno);

    /***
     * 伴游其他信息
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/getOtherInfo")
    Observable<HttpResult<List<EducationEntity>>> getOtherInfo(@Field("type") String type);

    /***
     * 伴游update手持图片
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/getOtherInfo")
    Observable<HttpResult<CompaionImgEntity>> getMannerImg(@Field("type") String type, @Field("rentno") String rentno);

    /***
     * 伴游update行业
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/getOtherInfo")
    Observable<HttpResult<List<IndustryEntity>>> getIndustry(@Field("type") String rentno);

    /*
     * 礼貌伴游审查
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/getApplicationRecord")
    Observable<HttpResult<List<RecordEntity>>> getApplicationRecord(@Field("pindex") String page, @Field("psize") String size);

    /*
     * 礼貌伴游审查
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/getApplicationRecordDetail")
    Observable<HttpResult<MannerAuditEntity>> getApplicationRecordDetail(@Field("rentno") String rentno);

    /**
     * 伴游首页
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/addPartnerBasicinfo")
    Observable<HttpResult<PartnerBasicinfoEntity>> addPartnerBasicinfo(@Field("realname") String realname, @Field("phone") String phone, @Field("identity") String identity, @Field("partner_type") String partner_type);

    /**
     * 上传图片
     */
    @Multipart
    @POST("iceland/APIs/Partner/addPartnerHome")
    Observable<HttpResult<PartnerHomeEntity>> addPartnerHome(@Part ArrayList<MultipartBody.Part> params);

    /**
     * 上传图片
     */
    @Multipart
    @POST("iceland/APIs/Partner/addPartnerHome")
    Observable<HttpResult<PartnerHomeThreeEntity>> addPartnerHomeThree(@Part ArrayList<MultipartBody.Part> params);

    /**
     * page伴游技能
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/addPartnerInfo")
    Observable<HttpResult<PersonalInformationEntity>> addInformation(@Field("type")String type,
                   @Field("marriage")String marriage,
                   @Field("house_nature")String house_nature,
                   @Field("education")String education,
                   @Field("mail")String mail,
                   @Field("company_name")String company_name,
                   @Field("company_phone")String company_phone,
                   @Field("company_address")String company_address,
                   @Field("company_address_detail")String company_address_detail,
                   @Field("company_property")String company_property,
                   @Field("company_industry")String company_industry,
                   @Field("company_post")String company_post,
                   @Field("income")String income,
                   @Field("rentno")String rentno,
                   @Field("id_effective")String id_effective);

    /**
     * page伴游其它
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/addPartnerInfo")
    Observable<HttpResult<OtherInformationEntity>> addInformations(@Field("type")String type,
                                                                        @Field("relatives_name")String relatives_name,
                                                                        @Field("relatives_phone")String relatives_phone,
                                                                        @Field("relatives_relation")String relatives_relation,
                                                                        @Field("other_name")String other_name,
                                                                        @Field("other_phone")String other_phone,
                                                                        @Field("other_relation")String other_relation,
                                                                        @Field("is_bank_loans")String is_bank_loans,
                                                                        @Field("is_credit")String is_credit,
                                                                        @Field("is_social_security")String is_social_security,
                                                                        @Field("is_accumulation_fund")String is_accumulation_fund,
                                                                        @Field("is_car")String is_car,
                                                                        @Field("qq")String qq,
                                                                        @Field("wechat")String wechat,
                                                                        @Field("renttime")String renttime,
                                                                        @Field("rentno")String rentno,
                                                                        @Field("memberno")String memberno);

    /**
     * 礼貌伴游第一页
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/getThirdRentInfo")
    Observable<HttpResult<GetOneEntity>> getOne(@Field("partner_type")String type, @Field("type")String rentno, @Field("rentno")String rentno1, @Field("rewrite")String rewrite);

    /**
     * 礼貌伴游第二页
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/getThirdRentInfo")
    Observable<HttpResult<GetThirdRentEntity>> getThirdRentInfo(@Field("type")String type, @Field("partner_type")String rentno, @Field("rewrite")String rewrite);

    /**
     * 礼貌伴游update图片
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/getThirdImage")
    Observable<HttpResult<List<GetThirdImageEntity>>> getThirdImage(@Field("rentno")String rentno, @Field("type")String type);

    /**
     * 礼貌伴游update第一页
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/getThirdRentInfo")
    Observable<HttpResult<GetThirdRentTypeOneEntity>> getThirdRentInfo1(@Field("partner_type")String type, @Field("type")String rentno, @Field("rentno")String rentno1, @Field("rewrite")String rewrite);

    /**
     * 礼貌伴游update第二页
     */
    @Multipart
    @POST("iceland/APIs/Partner/addThirdImage")
    Observable<HttpResult> addThirdImage(@Part ArrayList<MultipartBody.Part> params);

    /**
     * 礼貌伴游update第二页删除图片
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/delThirdImage")
    Observable<HttpResult> delThirdImage(@Field("id")String id);

    /**
     * 游历用户 一觉睡到中国
     */
    @GET("bhzj/public/api/article/getArticlelist")
    Observable<HttpResult<PeopleOnTheJourneyEntity>> getArticlelist(@QueryMap Map<String, Object> params);

    /**
     * 文章列表
     */
    @GET("bhzj/public/api/article/getArticlelist")
    Observable<HttpResult<List<OctogenarianSuedYangSunEntirelEntity>>> osyseList(@QueryMap Map<String, Object> params);

    /**
     * 游历用户查看更多数据
     */
    @GET("bhzj/public/api/article/getArticlelistMore")
    Observable<HttpResult<SeeMoreEntity>> getArticlelistMore(@QueryMap Map<String, Object> params);

    /**
     *积分                          金额
     */
    @POST("iceland/APIs/Cash/getHomepage")
    Observable<HttpResult<WalletEntity>> getHomepage();

    /**
     * 我的伴游证
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Partner/audit")
    Observable<HttpResult> audit(@Field("rentno") String rentno);

    /**
     * 我的余额
     *
     */
    @GET("bhzj/public/api/Wallet/WalletPage")
    Observable<HttpResult<WalletEntity>> WalletPage();

    /**
     * Lists bank entries with a parameterless GET on the Common path and reads them into the same
     * Bankcard class that getAllBankCard uses for Member/getBankcardList. The two calls differ
     * only in path, so code that reads Bankcard can take either reply, while which fields are
     * actually filled depends on what the server sends for each path.
     */
    @GET("iceland/APIs/Common/getBankList")
    Observable<HttpResult<List<Bankcard>>> getBankList();

    //第三方登录
    @FormUrlEncoded
    @POST("iceland/APIs/Member/OAuthLogin")
    Observable<HttpResult>OAuthLogin(@FieldMap Map<String,Object> params);

    /**
     * 获取默认银行卡
     */
    @POST("iceland/APIs/Member/getDefaultBankcard")
    Observable<HttpResult<WalletBalance>>getDefaultBankcard();

    @FormUrlEncoded
    @POST("iceland/APIs/Invoice/addInvoice")
    Observable<HttpResult>addInvoice(@FieldMap ArrayMap<String,Object>params);

    /**
     * Fetches one page of invoices, with pindex and psize sent as text form fields, so callers
     * turn numbers into strings first. For example, page 1 with 10 rows goes out as
     * pindex=1&psize=10 in the request body. The same pindex and psize pair drives paging in
     * getCashList, getOrderList, getBill, getPointsRecord and the other paged iceland calls here.
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Invoice/getInvoiceList")
    Observable<HttpResult<List<InvoiceEntity>>>getInvoiceList(@Field("pindex")String pindex,@Field("psize")String psize);

    /**
     * Loads one invoice through a single id form field and reads it into DetailsInvoiceEntity.
     * That class differs from the InvoiceEntity rows returned by getInvoiceList, so a list row and
     * a detail reply are separate types in code even when they describe the same invoice.
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Invoice/getInvoiceDetail")
    Observable<HttpResult<DetailsInvoiceEntity>>getInvoiceDetail(@Field("id")String id);

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("iceland/APIs/cash/addRecharge")
    Observable<HttpResult>addRecharge(@Field("cost")String id);

    /**
     *支付充值
     */
    @FormUrlEncoded
    @POST("iceland/APIs/cash/doPay")
    Observable<HttpResult>rechargeDoPay(@Field("paytype")String id,@Field("rechargeno")String order);

    /**
     * The relative path top250 carries neither the iceland nor the bhzj prefix, so Retrofit
     * resolves it straight against the base URL of the instance that creates this service. The two
     * int arguments become query parameters after conversion to text; for example, start 0 and
     * count 20 produce top250?start=0&count=20.
     */
    @GET("top250")
    Observable<HttpResult<List<Subject>>> getTopMovie(@Query("start") int start, @Query("count") int count);

    /**
     * Reads the collection list with a GET whose query map supplies every parameter. Each entry is
     * appended to the URL as key=value, and a null key or value in the map makes Retrofit throw
     * before any request is built. Items are read into HousingDetailsEntitys, the same class
     * getHouselist uses, so both replies share one item type.
     */
    @GET("bhzj/public/api/Homestay/getCollectionList")
    Observable<HttpResult<List<HousingDetailsEntitys>>> getCollectionList(@QueryMap Map<String, Object> params);

    /**
     * Requests version data from the bhzj common path and reads it into Version. The only argument
     * is the devtype query parameter, so a devtype value d is sent as getApVersion?devtype=d. A
     * null devtype is dropped by Retrofit rather than sent, which leaves the URL with no query at
     * all.
     */
    @GET("bhzj/public/api/common/getApVersion")
    Observable<HttpResult<Version>> getApVersion(@Query("devtype") String devtype);

    /**
     * Fetches settings with a parameterless GET, so every subscription sends an identical request.
     * Unlike getImages, it carries no Cache-Control header of its own, so whether a reply is
     * reused depends only on how the HTTP client and server handle caching.
     */
    @GET("bhzj/public/api/common/settingUp")
    Observable<HttpResult<SettingUpEntity>> settingUp();

    /**
     * Sends a GET in which all entries of the query map are placed in the URL's query string
     * rather than in a body. The bhzj login and register calls below post their maps as form
     * bodies instead. The reply is raw HttpResult, so no typed payload comes back.
     */
    @GET("bhzj/public/api/member/beforeLogin")
    Observable<HttpResult> beforeLogin(@QueryMap Map<String, Object> params);
    /**
     * Overloads register. The iceland register near the top takes four named String fields, while
     * this one posts any map of fields to the bhzj member path. Java picks the overload by
     * argument type, so a Map argument always reaches this endpoint and four Strings always reach
     * the other one.
     */
    @FormUrlEncoded
    @POST("bhzj/public/api/member/register")
    Observable<HttpResult> register(@FieldMap Map<String, Object> params);

    /**
     * Posts login data as form fields built from a map. Because the map alone decides which fields
     * are sent, nothing in this declaration enforces required keys. A null key or value makes
     * Retrofit throw IllegalArgumentException before the request leaves.
     */
    @FormUrlEncoded
    @POST("bhzj/public/api/member/login")
    Observable<HttpResult> login(@FieldMap Map<String, Object> params);

    /**
     * This is the second getSmsCode. The one near the top sends fixed phone and type fields to the
     * iceland Common path, while this map-based overload posts whatever the map holds to the bhzj
     * common path. Java chooses between them by argument type, and both return raw HttpResult.
     */
    @FormUrlEncoded
    @POST("bhzj/public/api/common/getSmsCode")
    Observable<HttpResult> getSmsCode(@FieldMap Map<String, Object> params);

    /**
     * Posts a verification request to the bhzj member path, with every field taken from the map.
     * Each entry becomes one form pair, and a null key or value makes Retrofit throw. The raw
     * HttpResult reply declares no payload class.
     */
    @FormUrlEncoded
    @POST("bhzj/public/api/member/verifyCode")
    Observable<HttpResult> verifyCode(@FieldMap Map<String, Object> params);

    /**
     *  重置密码0 注册 修改密码后使用
     */
    @GET("bhzj/public/api/member/minfo")
    Observable<HttpResult<MinfoEntity>> minfo();

    /**
     * 重置密码1
     */
    @FormUrlEncoded
    @POST("bhzj/public/api/member/resetPass")
    Observable<HttpResult> resetPass(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("bhzj/public/api/member/addpass")
    Observable<HttpResult> addpass(@Field("loginpass") String loginpass);

    /**
     * 通过id获取民宿详情
     */
    @GET("bhzj/public/api/Homestay/getHomePageInfo")
    Observable<HttpResult<HomePageInfoEntity>> getHomePageInfo(@QueryMap Map<String, Object> params);

    /**
     * 所有民宿列表
     *
     * @param params id
     */
    @GET("bhzj/public/api/Homestay/getHouselist")
    Observable<HttpResult<List<HousingDetailsEntitys>>> getHouselist(@QueryMap Map<String, Object> params);

    /**
     * Reads HouseBrowseEntity items from Homestay/getHouseBrowse with a GET whose parameters come
     * entirely from the query map. This entity sits in the account entity package, apart from the
     * house entity classes that getHouselist and getCollectionList read.
     */
    @GET("bhzj/public/api/Homestay/getHouseBrowse")
    Observable<HttpResult<List<HouseBrowseEntity>>> getHouseBrowse(@QueryMap Map<String, Object> params);

    /**
     * Reads FindEntity items from the bhzj article path getTravelArticle. It shares the article
     * controller with getArticlelist, osyseList and getArticlelistMore, but each of these reads
     * its reply into its own class. All parameters come from the query map.
     */
    @GET("bhzj/public/api/article/getTravelArticle")
    Observable<HttpResult<List<FindEntity>>> getTravelArticle(@QueryMap Map<String, Object> params);

    /**
     * Posts to the iceland Member path even though it sits among bhzj calls, and its Java name
     * getShare differs from the endpoint name getHomestayShare. The homeid form field selects what
     * is shared, and the reply is read into ShareEntity, whereas getShareInfo earlier hits
     * Member/getShareInfo and reads Share.
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Member/getHomestayShare")
    Observable<HttpResult<ShareEntity>> getShare(@Field("homeid") String homeid);

    /**
     * 下单前订单信息展示
     */
    @FormUrlEncoded
    @POST("iceland/APIs/HomeOrder/orderShowBefore")
    Observable<HttpResult<OrderShowBeforeEntity>> orderShowBefore(@FieldMap Map<String, Object> params);

    /**
     * 获取用户信息
     */
    @GET("iceland/APIs/Member/getMemberInfo")
    Observable<HttpResult<MemberInfo>> getMemberInfos();

    /**
     * 官方微信兑换商城接口
     */
    @FormUrlEncoded
    @POST("iceland/APIs/Jifen/exchange")
    Observable<HttpResult<String>> exchange(@FieldMap Map<String, Object> params);

}
