package com.solvimex.shoppingguide.network;

import b.a.f_2;
import b.a.o;

import c.aa;
import c.ab;
import c.ac;
import c.c_2;
import c.d_2;
import c.u;
import c.x;

import com.solvimex.shoppingguide.GuideApplication;
import com.solvimex.shoppingguide.config.HttpConfig;
import com.solvimex.shoppingguide.model.response.ResponseAdPopularize;
import com.solvimex.shoppingguide.model.response.ResponseAppConfig;
import com.solvimex.shoppingguide.model.response.ResponseAppUpdate;
import com.solvimex.shoppingguide.model.response.ResponseBaiDu;
import com.solvimex.shoppingguide.model.response.ResponseCommonData;
import com.solvimex.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.solvimex.shoppingguide.model.response.ResponseGoods;
import com.solvimex.shoppingguide.model.response.ResponseLauncherGuide;
import com.solvimex.shoppingguide.model.response.ResponseMessage;
import com.solvimex.shoppingguide.model.response.ResponseMqttClient;
import com.solvimex.shoppingguide.model.response.ResponseRushBuyRound;
import com.solvimex.shoppingguide.model.response.ResponseServerTime;
import com.solvimex.shoppingguide.model.response.ResponseSharePic;
import com.solvimex.shoppingguide.model.response.ResponseTodayClassify;
import com.solvimex.shoppingguide.model.response.ResponseTodayTotalUpdateData;
import com.solvimex.shoppingguide.page.brand.bean.BrandBGConfigBean;
import com.solvimex.shoppingguide.page.brand.bean.ResponseBrandCategoryDataList;
import com.solvimex.shoppingguide.page.brand.bean.ResponseBrandCategoryList;
import com.solvimex.shoppingguide.page.brand.bean.ResponseBrandGoodsListJava;
import com.solvimex.shoppingguide.page.brand.bean.ResponseBrandInfoJava;
import com.solvimex.shoppingguide.page.brand.bean.ResponseBrandPickDataList;
import com.solvimex.shoppingguide.page.detail.bean.ResponseGoodsDetailNew;
import com.solvimex.shoppingguide.page.detail.bean.ResponseGoodsDetailPic;
import com.solvimex.shoppingguide.page.detail.bean.ResponseGoodsDetailShare;
import com.solvimex.shoppingguide.page.detail.bean.ResponseGoodsPointNo;
import com.solvimex.shoppingguide.page.detail.bean.ResponseGoodsRecommendHot;
import com.solvimex.shoppingguide.page.detail.bean.ResponseSoreGoodsList;
import com.solvimex.shoppingguide.page.discount.bean.ResponseDiscountGoods;
import com.solvimex.shoppingguide.page.favorite.bean.ResponseCollectList;
import com.solvimex.shoppingguide.page.footprint.bean.ResponseFootGoods;
import com.solvimex.shoppingguide.page.index.aindex.bean.ResponseHomePickGoods;
import com.solvimex.shoppingguide.page.index.aindex.bean.ResponsePageConfig;
import com.solvimex.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.solvimex.shoppingguide.page.index.ddq.bean.ResponseDdqListNew;
import com.solvimex.shoppingguide.page.index.home.bean.ResponseCategoryPro;
import com.solvimex.shoppingguide.page.index.home.bean.ResponseGetCouponTimesNew;
import com.solvimex.shoppingguide.page.index.home.bean.ResponseHomeModuleList;
import com.solvimex.shoppingguide.page.index.home.bean.ResponseHomeModuleListDetail;
import com.solvimex.shoppingguide.page.index.home.bean.ResponseHomePickGoodsList;
import com.solvimex.shoppingguide.page.index.nine.bean.ResponseNineListNew;
import com.solvimex.shoppingguide.page.index.nine.bean.ResponseNineNew;
import com.solvimex.shoppingguide.page.index.personal.bean.ResponsePersonalTkConfigActivity;
import com.solvimex.shoppingguide.page.launcher.bean.ResponseLauncherAdPage;
import com.solvimex.shoppingguide.page.list.bean.ResponseApiGoodsList;
import com.solvimex.shoppingguide.page.mrbj.bean.ResponseHalfFareNew;
import com.solvimex.shoppingguide.page.personal.msg.bean.ResponseMessageDetail;
import com.solvimex.shoppingguide.page.personal.msg.bean.ResponseMessageList;
import com.solvimex.shoppingguide.page.personal.msg.bean.ResponseMessageNotice;
import com.solvimex.shoppingguide.page.personal.register.bean.ResponseUserCenter;
import com.solvimex.shoppingguide.page.personal.setting.bean.ResponseUserInfo;
import com.solvimex.shoppingguide.page.personal.tools.bean.ResponseCustomList;
import com.solvimex.shoppingguide.page.point.bean.ResponseOrderGet;
import com.solvimex.shoppingguide.page.point.bean.ResponseOrderList;
import com.solvimex.shoppingguide.page.point.bean.ResponseOrderRemind;
import com.solvimex.shoppingguide.page.point.bean.ResponseOrderSearch;
import com.solvimex.shoppingguide.page.point.bean.ResponsePointCouponLink;
import com.solvimex.shoppingguide.page.point.bean.ResponsePointDetailList;
import com.solvimex.shoppingguide.page.point.bean.ResponsePointInfo;
import com.solvimex.shoppingguide.page.point.bean.ResponsePointStoreExchange;
import com.solvimex.shoppingguide.page.point.bean.ResponsePointStoreList;
import com.solvimex.shoppingguide.page.point.bean.ResponsePointWithdrawList;
import com.solvimex.shoppingguide.page.point.bean.ResponseRecommendList;
import com.solvimex.shoppingguide.page.point.bean.ResponseSignIn;
import com.solvimex.shoppingguide.page.point.bean.ResponseSignInfo;
import com.solvimex.shoppingguide.page.point.bean.ResponseWithdraw;
import com.solvimex.shoppingguide.page.point.bean.ResponseWithdrawInfo;
import com.solvimex.shoppingguide.page.rank.bean.ResponseSnapUpNew;
import com.solvimex.shoppingguide.page.search.bean.ResponseNoCouponIntentData;
import com.solvimex.shoppingguide.page.search.bean.ResponseSearchFilterWords;
import com.solvimex.shoppingguide.page.search.bean.ResponseSearchHot;
import com.solvimex.shoppingguide.page.search.bean.ResponseSearchNewResult;
import com.solvimex.shoppingguide.page.search.bean.ResponseSearchProDialog;
import com.solvimex.shoppingguide.page.search.bean.ResponseSearchWordRelative;
import com.solvimex.shoppingguide.page.tlj.bean.ResponseShareInfo;
import com.solvimex.shoppingguide.page.tlj.bean.ResponseTljEnable;
import com.solvimex.shoppingguide.ui.widget.dialog.global.bean.ResponseGlobalDialog;
import com.solvimex.shoppingguide.util.net.NetworkUtil;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.LogOffEntity;
import com.dtk.lib_base.entity.MsgErrorEntity;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each instance builds its own Retrofit and DaTaoKeApi proxy for the given base URL, but every
 * instance shares the single static httpClient, so the cache, interceptors and timeout come from
 * whichever instance created it first.
 */
public class DaTaoKeApiClient {

    // 缓存拦截：根据网络状态设置请求与响应的缓存策略
	private u cacheInterceptor = new u() {
		@Override
		public ac a(u.a_2 chain) throws IOException {
			aa request = chain.a();
			// This offline check and the one below are made separately, so the request and
			// response branches can disagree if connectivity changes while the call is in flight.
			if (!NetworkUtil.isNetworkAvailable()) {
				request = request.e().a(d_2.b).a();
			}

			// The rewritten request is the one passed on, so the offline change takes effect for
			// this call.
			ac response = chain.a(request);
			ac responseLatest;

			if (NetworkUtil.isNetworkAvailable()) {// 有网络时 沿用请求的缓存策略
				// When online, the response is stamped with the request's own cache rules, so each
				// call's cache behaviour follows what the request asked for.
				String cacheControl = request.f().toString();
				responseLatest = response.i()
						.a("Cache-Control", cacheControl)
						.b("Pragma")
						.a();
			} else {// 无网络时，设置超时为1周
				// 60 * 60 * 24 * 7 = 604800 seconds, or one week. A cached response may be served
				// up to that long after it expires.
				int maxStale = 60 * 60 * 24 * 7;
				// only-if-cached keeps the offline path from going to the network, and the result
				// comes from the "HttpCache" directory set up in initHttpClient.
				responseLatest = response.i()
						.a("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
						.b("Pragma")
						.a();
			}

			return responseLatest;
		}
	};

	/**
	 * Static so that every client instance and base URL shares one connection setup and one
	 * on-disk cache directory. It stays null until the first constructor call.
	 */
	private static x httpClient;
	private final DaTaoKeApi api;

	/**
	 * Each call builds a new Retrofit instance and API proxy. Only the first call in the process
	 * creates httpClient.
	 */
	public static DaTaoKeApiClient create2(String serviceUrl) {
		return new DaTaoKeApiClient(serviceUrl);
	}

	private DaTaoKeApiClient(String serviceUrl) {

		// Must come before the Retrofit builder, which reads httpClient. Reordering would hand the
		// builder a null client on the first construction.
		this.initHttpClient();
		Gson gson = new Gson();
		// A plain Gson with default settings. The response classes' field names must match the
		// server's JSON keys, because no naming policy is set.
		GsonConverterFactory gsonConverter = GsonConverterFactory.create(gson);

		Retrofit rt = new Retrofit.Builder()
				.baseUrl(serviceUrl)
				.client(httpClient)
				.addConverterFactory(gsonConverter)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();

		// The proxy's return types (o, f_2) depend on the RxJava2 call adapter added above.
		// Removing that factory would break every wrapper method below.
		api = rt.create(DaTaoKeApi.class);
	}

	/**
	 * Double-checked creation: the first check skips locking once the client exists, and the
	 * second check inside the lock stops two threads that both saw null from building two clients.
	 */
	private void initHttpClient() {
		// Built on every call, but used only by the call that actually creates httpClient.
		// Changing HttpConfig.LOG_LEVEL after the first client exists has no effect.
		c.b.a_2 loggingInterceptor = new c.b.a_2();
		loggingInterceptor.a(HttpConfig.LOG_LEVEL);

		if (httpClient == null) {
			synchronized (DaTaoKeApiClient.class) {
				if (httpClient == null) {
					// 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB), kept under the app cache
					// directory. GuideApplication.getContext() must already return a context when
					// the first client is built.
					c_2 cache = new c_2(new File(GuideApplication.getContext().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
					// cacheInterceptor here is the field of the instance that created the client.
					// Interceptors on later instances are never registered.
					httpClient = new x.a_2()
							.a(cache)
							.a(cacheInterceptor)
							.b(cacheInterceptor)
							.a(loggingInterceptor)
							.a(true)
							.a(10, TimeUnit.SECONDS)
							.a();
				}
			}
		}
	}

	/**
	 * 今日分类
	 */
	public o<ResponseTodayClassify> fetchTodayClassify(ab
																							 param) {
		// Every method below only forwards its argument to the DaTaoKeApi method of similar name
		// and returns that method's stream unchanged. No retries, defaults or error mapping are
		// added here.
		return api.getTodayClassify(param);
	}

	/**
	 * 积分商城商品
	 */
	public o<ResponsePointStoreList> fetchPointStoreList(Map<String, String>
																												 param) {
		return api.getPointStoreGoodsList(param);
	}

	/**
	 * 获取抢购场次
	 */
	public o<ResponseRushBuyRound> fetchRushBuyRound(ab param) {
		return api.getRushBuyRound(param);
	}

	/**
	 * 积分 -- 积分提现列表
	 */
	public o<ResponsePointWithdrawList> fetchPointWithdrawList(Map<String, String> param) {
		return api.getPointWithdrawList(param);
	}


	/**
	 * 每日疯抢数据
	 */
	public o<ResponseEveryRushIntentData> fetchEveryRushIntentData(ab param) {
		return api.getEveryRushIntentData(param);
	}

	/**
	 * 积分 -- 推荐列表
	 */
	public o<ResponseRecommendList> fetchRecommendList(Map<String, String> param) {
		return api.getRecommendList(param);
	}

	/**
	 * Same forwarding pattern: the ab parameter goes unchanged to getGoodsPointNo.
	 */
	public o<ResponseGoodsPointNo> fetchGoodsPointNo(ab param) {
		return api.getGoodsPointNo(param);
	}

	/**
	 * API商品列表
	 */
	public o<ResponseApiGoodsList> fetchApiGoodsList(Map<String, String> param) {
		return api.getAPIGoodsList(param);
	}

	/**
	 * 商品详情页 详情图数据
	 */
	public o<ResponseGoodsDetailPic> fetchGoodsDetailPic(ab param) {
		return api.getGoodsDetailPic(param);
	}

	/**
	 * 商品详情页 推荐/热销
	 */
	public o<ResponseGoodsRecommendHot> fetchGoodsDetailRecommendHot(ab param) {
		return api.getGoodsDetailRecommendHot(param);
	}

	/**
	 * 商品详情页 分享数据
	 */
	public o<ResponseGoodsDetailShare> fetchGoodsDetailShare(ab param) {
		return api.getGoodsDetailShare(param);
	}

	/**
	 * 品牌详情 品牌信息
	 */
	public o<ResponseBrandInfoJava> fetchBrandDetailInfo(ab param) {
		return api.getBrandDetailInfoJava(param);
	}

	/**
	 * 品牌背景配置
	 */
	public o<com.dtk.lib_base.entity.BaseResult<BrandBGConfigBean>> fetchBrandBgConfig(ab
																																											 param) {
		return api.getBrandBgConfig(param);
	}

	/**
	 * 搜索--关键词联想
	 */
	public o<ResponseSearchWordRelative> fetchSearchRelative(ab param) {
		return api.getSearchRelative(param);
	}

	/**
	 * 搜索--筛选词
	 */
	public o<ResponseSearchFilterWords> fetchSearchFilterWords(ab param) {
		return api.getSearchFilterWords(param);
	}

	/**
	 * 搜索--无券意向
	 */
	public o<ResponseNoCouponIntentData> fetchNoCouponIntentData(ab param) {
		return api.getNoCouponIntentData(param);
	}

	/**
	 * 搜索--弹窗数据
	 */
	public o<ResponseSearchProDialog> fetchSearchProDialogData(ab param) {
		return api.getSearchProDialogData(param);
	}

	/**
	 * 订单提醒
	 */
	public o<ResponseOrderRemind> fetchOrderRemind(ab param) {
		return api.getOrderRemind(param);
	}

	/**
	 * 订单查询
	 */
	public o<ResponseOrderSearch> searchOrder(ab param) {
		return api.orderSearch(param);
	}

	/**
	 * 获取订单信息
	 */
	public o<ResponseOrderGet> fetchOrder(ab param) {
		return api.getOrder(param);
	}

	public o<ResponsePointInfo> fetchPointInfo(ab param) {
		return api.getPointInfo(param);
	}

	/**
	 * 积分兑购
	 */
	public o<ResponsePointStoreExchange> fetchPointStoreExchange(ab param) {
		return api.getPointStoreGoodsExchange(param);
	}

	/**
	 * 提交签到
	 */
	public o<ResponseSignIn> postSignIn(ab param) {
		// Goes through the same caching client as the read calls. Its response headers are also
		// rewritten by cacheInterceptor.
		return api.signIn(param);
	}

	/**
	 * 获取签到数据
	 */
	public o<ResponseSignInfo> fetchSignInfo(ab param) {
		return api.getSignInfo(param);
	}

	/**
	 * 积分 -- 提现数据
	 */
	public o<ResponseWithdrawInfo> fetchWithdrawInfo(ab param) {
		return api.getWithdrawInfo(param);
	}

	/**
	 * 积分 -- 提现
	 */
	public o<ResponseWithdraw> postPointWithdraw(ab param) {
		// Same client and same cache-header rewriting as every other call. No extra guard against
		// repeat submission is added in this class.
		return api.pointWithdraw(param);
	}

	/**
	 * 设置优惠券链接
	 */
	public o<ResponsePointCouponLink> postCouponLink(ab param) {
		return api.setCouponLink(param);

	}

	/**
	 * 分享图
	 */
	public o<ResponseSharePic> fetchSharePic(ab param) {
		return api.getSharePic(param);
	}

	/**
	 * 推送回调
	 */
	public o<ResponseMessage> postPushCallBack(ab param) {
		return api.pushCallBack(param);
	}

	/**
	 * tlj是否开启状态
	 */
	public o<ResponseTljEnable> fetchTljEnableInfo(ab param) {
		return api.getTljEnableInfo(param);
	}

	/**
	 * 获取服务时间
	 */
	public o<ResponseServerTime> fetchServerTime() {
		// The only wrapper with no parameter.
		return api.getServerTime();
	}

	/**
	 * 百度信息
	 */
	public o<ResponseBaiDu> fetchBaiDuInfo(ab param) {
		return api.getBaiDuInfo(param);
	}

	/**
	 * app首页配置
	 */
	public o<ResponsePageConfig> fetchHomePageModules(Map<String, String> param) {
		return api.getHomePageModules(param);
	}

	/**
	 * tlj分享信息
	 */
	public o<ResponseShareInfo> fetchTljShareInfo(ab param) {
		return api.getTljShareInfo(param);
	}

	/**
	 * 注销账号 -- 准备注销账号
	 */
	public f_2<com.dtk.lib_base.entity.BaseResult<LogOffEntity>> fetchPreLogOffInfo(ab param) {
		// This one and submitLogOff return f_2, not o like the rest, so callers have to handle a
		// different stream type for the log-off flow.
		return api.requestBeforeLogOff(param);
	}

	/**
	 * 注销账号 -- 确认注销账号
	 */
	public f_2<BaseResult<List<MsgErrorEntity>>> submitLogOff(ab param) {
		// Returns f_2, not o. The BaseResult body carries a list of MsgErrorEntity.
		return api.requestLogOff(param);
	}

	/**
	 * Mqtt信息获取
	 */
	public o<ResponseMqttClient> fetchMqttClientData(ab param) {
		return api.getMqttClientData(param);
	}

	/**
	 * 今日上新商品列表
	 */
	public o<ResponseHomePickGoods> fetchTodayNewGoodsList(Map<String, String> param) {
		return api.getTodayNewGoodsList(param);
	}

	/**
	 * App配置
	 */
	public o<ResponseAppConfig> fetchAppConfig(ab param) {
		return api.getAppConfig(param);
	}

	/**
	 * 首页模块列表
	 */
	public o<ResponseHomeModuleList> fetchHomeModuleList(Map<String, String> param) {
		return api.getHomeModuleList(param);
	}

	/**
	 * 提交反馈-手机信息
	 */
	public o<ResponseMessage> postFeedbackPhoneInfo(ab param) {
		return api.feedbackPhoneInfo(param);
	}

	public o<ResponseHomePickGoodsList> fetchHomePickGoodsList(Map<String, String> param) {
		return api.getHomePickGoodsList(param);
	}

	/**
	 * 启动-广告
	 */
	public o<ResponseLauncherAdPage> fetchLauncherAdData(ab param) {
		return api.getLauncherAdData(param);
	}

	/**
	 * 今日分类商品列表
	 */
	public o<ResponseGoods> fetchTodayCategoryGoodsList(Map<String, String> param) {
		return api.getTodayCategoryGoodsList(param);
	}

	/**
	 * 启动-引导
	 */
	public o<ResponseLauncherGuide> fetchLauncherGuide(ab param) {
		return api.getLauncherGuide(param);
	}

	/**
	 * 九块九-一级
	 */
	public o<ResponseNineListNew> fetchNineNewList(Map<String, String> param) {
		return api.getNineNewList(param);
	}

	/**
	 * 提交用户访问
	 */
	public o<ResponseMessage> postUserVisit(ab param) {
		return api.postUserVisit(param);
	}

	/**
	 * 九块九-二级
	 */
	public o<ResponseNineListNew> fetchNineNewSubList(Map<String, String> param) {
		return api.getNineNewSubList(param);
	}

	/**
	 * App版本更新信息
	 */
	public o<ResponseAppUpdate> fetchAppUpdateInfo(ab param) {
		return api.getAppUpdateInfo(param);
	}

	/**
	 * 我的收藏
	 */
	public o<ResponseCollectList> fetchCollectList(Map<String, String> param) {
		return api.getCollectList(param);
	}

	/**
	 * 全局弹窗数据
	 */
	public o<ResponseGlobalDialog> fetchGlobalDialog(ab param) {
		return api.getGlobalDialog(param);
	}

	/**
	 * 浏览足迹
	 */
	public o<ResponseFootGoods> fetchFootGoodsList(Map<String, String> param) {
		return api.getFootGoodsList(param);
	}

	/**
	 * 搜索热词
	 */
	public o<ResponseSearchHot> fetchHotSearchNew(ab param) {
		return api.getHotSearchNew(param);
	}

	/**
	 * 通用商品列表
	 */
	public o<ResponseGoods> fetchCommonGoodsList(Map<String, String> param) {
		return api.getCommonGoodsList(param);
	}

	/**
	 * 商品分类
	 */
	public o<ResponseCategoryPro> fetchCategoryPro(ab param) {
		return api.getCategoryPro(param);
	}

	/**
	 * 消息列表
	 */
	public o<ResponseMessageList> fetchMessageList(Map<String, String> param) {
		return api.getMessageList(param);
	}

	/**
	 * 广告推广
	 */
	public o<ResponseAdPopularize> fetchAdPopularize(ab param) {
		return api.getAdPop(param);
	}

	/**
	 * 抢购商品列表
	 */
	public o<ResponseSnapUpNew> fetchSnapUpNewGoodsList(Map<String, String> param) {
		return api.getSnapUpNewGoodsList(param);
	}

	/**
	 * 首页模块详情
	 */
	public o<ResponseHomeModuleListDetail> fetchHomeModuleListDetail(ab param) {
		return api.getHomeModuleListDetail(param);
	}

	/**
	 * 预告商品列表
	 */
	public o<ResponseGoods> fetchAdvanceGoodsList(Map<String, String> param) {
		return api.getAdvanceGoodsList(param);
	}

	/**
	 * 领券次数-新
	 */
	public o<ResponseGetCouponTimesNew> fetchCouponTimesNew(ab param) {
		return api.getCouponTimesNew(param);
	}

	/**
	 * ddq列表-新
	 */
	public o<ResponseDdqListNew> fetchDdqListNew(Map<String, String> param) {
		return api.getDdqListNew(param);
	}

	/**
	 * 今日商品更新总数
	 */
	public o<ResponseTodayTotalUpdateData> fetchTodayGoodsUpdateTotal(ab param) {
		return api.getTodayGoodsUpdateTotal(param);
	}

	/**
	 * 折扣商品列表
	 */
	public o<ResponseDiscountGoods> fetchDiscountGoodsList(Map<String, String> param) {
		return api.getDiscountGoodsList(param);
	}

	/**
	 * 公共数据
	 */
	public o<ResponseCommonData> fetchCommonData(ab param) {
		return api.getCommonBeanData(param);
	}

	/**
	 * 半价-列表
	 */
	public o<ResponseHalfFareNew> fetchHalfFare(Map<String, String> param) {
		return api.getHalfFare(param);
	}

	/**
	 * 九块九-商品列表
	 */
	public o<ResponseNineNew> fetchNineNew(ab param) {
		return api.getNineNew(param);
	}

	/**
	 * 商品详情
	 */
	public o<ResponseGoodsDetailNew> fetchGoodsDetailNew(Map<String, String> param) {
		return api.getGoodsDetailsNew(param);
	}

	/**
	 * 商品分类-新
	 */
	public o<ResponseCategoryProNew> fetchCategoryProNew(ab param) {
		return api.getCategoryProNew(param);
	}

	/**
	 * 商品详情页 店铺商品
	 */
	public o<ResponseSoreGoodsList> fetchGoodsStoreList(Map<String, String> param) {
		return api.getGoodsStoreList(param);
	}

	/**
	 * 获取用户中心数据
	 */
	public o<ResponseUserCenter> fetchUserCenter(ab param) {
		return api.userCenterApi(param);
	}

	public o<ResponseBrandGoodsListJava> fetchBrandGoodsList(Map<String, String> param) {
		return api.getBrandDetailGoodsListJava(param);
	}

	/**
	 * Forwards to userCenterApi1, not userCenterApi as fetchUserCenter does, and returns a
	 * BaseResult of MsgErrorEntity entries instead of ResponseUserCenter.
	 */
	public o<com.dtk.lib_base.entity.BaseResult<List<MsgErrorEntity>>> fetchUserCenterMessages(ab param) {
		return api.userCenterApi1(param);
	}

	/**
	 * 品牌分类列表
	 */
	public o<ResponseBrandCategoryList> fetchBrandCategoryList(Map<String, String> param) {
		return api.getBrandCategoryList(param);
	}

	/**
	 * 获取用户信息
	 */
	public o<ResponseUserInfo> fetchUserInfo(ab param) {
		return api.getUserInfo(param);
	}

	/**
	 * 品牌精选列表
	 */
	public o<ResponseBrandPickDataList> fetchBrandPickList(Map<String, String> param) {
		return api.getBrandPickListData(param);
	}

	/**
	 * 提交反馈
	 */
	public o<ResponseMessage> postFeedbackNew(ab param) {
		return api.feedbackNew(param);
	}

	/**
	 * Forwards to getBrandCategoryListData. fetchBrandCategoryList above forwards to
	 * getBrandCategoryList, so the two return different response types despite the similar names.
	 */
	public o<ResponseBrandCategoryDataList> fetchBrandCategoryData(Map<String, String> param) {
		return api.getBrandCategoryListData(param);
	}

	/**
	 * 个人中心--自定义列表
	 */
	public o<ResponseCustomList> fetchCustomList(ab param) {
		return api.getCustomList(param);
	}

	/**
	 * 搜索列表
	 */
	public o<ResponseSearchNewResult> fetchSearchResult(Map<String, String> param) {
		return api.getSearchNew(param);
	}

	/**
	 * 个人中心--活动配置
	 */
	public o<ResponsePersonalTkConfigActivity> fetchPersonalActivity(ab param) {
		return api.getPersonalActivity(param);
	}

	/**
	 * 抢购列表
	 */
	public o<ResponseGoods> fetchSnapGoodsList(Map<String, String> param) {
		return api.getSnapGoodsList(param);
	}

	/**
	 * 消息通知
	 */
	public o<ResponseMessageNotice> fetchMessageNotice(ab param) {
		return api.getMessageNotice(param);
	}

	/**
	 * 获取订单列表
	 */
	public o<ResponseOrderList> fetchOrderList(Map<String, String> param) {
		return api.getOrderList(param);
	}

	/**
	 * 消息详情
	 */
	public o<ResponseMessageDetail> fetchMessageDetail(ab param) {
		return api.getMessageDetail(param);
	}

	/**
	 * 积分 - 积分明细
	 */
	public o<ResponsePointDetailList> fetchPointDetailList(Map<String, String> param) {
		return api.getPointDetailList(param);
	}

}
