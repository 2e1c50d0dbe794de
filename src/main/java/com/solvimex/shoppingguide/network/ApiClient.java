/*
 * Wraps the DaTaoKeApi Retrofit interface behind one method per endpoint. The private constructor
 * first makes sure the process-wide OkHttpClient exists, then builds Retrofit with a plain Gson
 * converter and the RxJava2 call adapter. Each public method passes its argument to one proxy
 * method and returns the resulting stream, and no request is sent until a caller subscribes. Every
 * request first passes cacheInterceptor, which forces cache use when offline and rewrites the
 * response Cache-Control header, and then the logging interceptor. The shared client can only be
 * built after GuideApplication has stored its context.
 */
package com.solvimex.shoppingguide.network;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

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
public class ApiClient {

    // 缓存拦截：根据网络状态设置请求与响应的缓存策略
	private Interceptor cacheInterceptor = new Interceptor() {
		// The builder registers this interceptor both as an application interceptor and as a
		// network interceptor, so a call that reaches the network passes through it twice. The
		// network-level pass rewrites the headers that the cache stores.
		@Override
		public Response intercept(Interceptor.Chain chain) throws IOException {
			Request request = chain.request();
			// This offline check and the one below are made separately, so the request and
			// response branches can disagree if connectivity changes while the call is in flight.
			if (!NetworkUtil.isNetworkAvailable()) {
				// FORCE_CACHE makes OkHttp answer from the cache alone; with no usable cached
				// entry it returns a 504 response instead of calling the network.
				request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
			}

			// The rewritten request is the one passed on, so the offline change takes effect for
			// this call.
			Response response = chain.proceed(request);
			Response responseLatest;

			if (NetworkUtil.isNetworkAvailable()) {// 有网络时 沿用请求的缓存策略
				// When online, the response is stamped with the request's own cache rules, so each
				// call's cache behaviour follows what the request asked for.
				String cacheControl = request.cacheControl().toString();
				responseLatest = response.newBuilder()
						.header("Cache-Control", cacheControl)
						.removeHeader("Pragma")
						.build();
			} else {// 无网络时，设置超时为1周
				// 60 * 60 * 24 * 7 = 604800 seconds, or one week. A cached response may be served
				// up to that long after it expires.
				int maxStale = 60 * 60 * 24 * 7;
				// only-if-cached keeps the offline path from going to the network, and the result
				// comes from the "HttpCache" directory set up in initHttpClient.
				responseLatest = response.newBuilder()
						.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
						.removeHeader("Pragma")
						.build();
			}

			return responseLatest;
		}
	};

	/**
	 * Static so that every client instance and base URL shares one connection setup and one
	 * on-disk cache directory. It stays null until the first constructor call.
	 */
	private static OkHttpClient httpClient;
	/**
	 * Created once per instance and final; every wrapper method calls through this proxy.
	 */
	private final DaTaoKeApi api;

	/**
	 * Each call builds a new Retrofit instance and API proxy. Only the first call in the process
	 * creates httpClient.
	 */
	public static ApiClient create(String serviceUrl) {
		// Returns a fresh instance each time, so every call rebuilds the Gson converter, Retrofit
		// and the proxy. Callers that keep one instance avoid that work.
		return new ApiClient(serviceUrl);
	}

	private ApiClient(String serviceUrl) {

		// Must come before the Retrofit builder, which reads httpClient. Reordering would hand the
		// builder a null client on the first construction.
		this.initHttpClient();
		Gson gson = new Gson();
		// A plain Gson with default settings. The response classes' field names must match the
		// server's JSON keys, because no naming policy is set.
		GsonConverterFactory gsonConverter = GsonConverterFactory.create(gson);

		// Retrofit rejects a base URL whose path does not end in a slash, so a host/api URL must
		// be passed as host/api/. Because initHttpClient has already run, the shared client exists
		// even when this builder throws. RxJava2CallAdapterFactory.create() runs each call
		// synchronously on the subscribing thread, so callers need subscribeOn to keep network
		// work off the main thread.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(serviceUrl)
				.client(httpClient)
				.addConverterFactory(gsonConverter)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();

		// The proxy's return types (Observable, Flowable) depend on the RxJava2 call adapter added above.
		// Removing that factory would break every wrapper method below.
		api = retrofit.create(DaTaoKeApi.class);
	}

	/**
	 * Double-checked creation: the first check skips locking once the client exists, and the
	 * second check inside the lock stops two threads that both saw null from building two clients.
	 */
	private void initHttpClient() {
		// Built on every call, but used only by the call that actually creates httpClient.
		// Changing HttpConfig.LOG_LEVEL after the first client exists has no effect.
		okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
		loggingInterceptor.setLevel(HttpConfig.LOG_LEVEL);

		if (httpClient == null) {
			// Locks on the class object, which is the same monitor for every instance, matching
			// the static field it guards.
			synchronized (ApiClient.class) {
				if (httpClient == null) {
					// 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB), kept under the app cache
					// directory. GuideApplication.getContext() must already return a context when
					// the first client is built.
					Cache cache = new Cache(new File(GuideApplication.getContext().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
					// cacheInterceptor here is the field of the instance that created the client.
					// Interceptors on later instances are never registered.
					httpClient = new OkHttpClient.Builder()
							.cache(cache)
							.addInterceptor(cacheInterceptor)
							.addNetworkInterceptor(cacheInterceptor)
							.addInterceptor(loggingInterceptor)
							.retryOnConnectionFailure(true)
							.connectTimeout(10, TimeUnit.SECONDS)
							.build();
				}
			}
		}
	}

	/**
	 * 今日分类
	 */
	public Observable<ResponseTodayClassify> fetchTodayClassify(RequestBody
																							 param) {
		// Every method below only forwards its argument to the DaTaoKeApi method of similar name
		// and returns that method's stream unchanged. No retries, defaults or error mapping are
		// added here.
		return api.getTodayClassify(param);
	}

	/**
	 * 积分商城商品
	 */
	public Observable<ResponsePointStoreList> fetchPointStoreList(Map<String, String>
																												 param) {
		// The result comes from getPointStoreGoodsList, whose name differs from this wrapper's, so
		// search for that name when changing the endpoint.
		return api.getPointStoreGoodsList(param);
	}

	/**
	 * 获取抢购场次
	 */
	public Observable<ResponseRushBuyRound> fetchRushBuyRound(RequestBody param) {
		// ResponseRushBuyRound wraps a list of RushBuyRoundBean, so the stream's data is the list
		// of rounds, each with id, round_show and state.
		return api.getRushBuyRound(param);
	}

	/**
	 * 积分 -- 积分提现列表
	 */
	public Observable<ResponsePointWithdrawList> fetchPointWithdrawList(Map<String, String> param) {
		// Unlike fetchRushBuyRound this takes a Map<String, String>, so every value must already
		// be a string; a number such as 1 goes in as "1".
		return api.getPointWithdrawList(param);
	}


	/**
	 * 每日疯抢数据
	 */
	public Observable<ResponseEveryRushIntentData> fetchEveryRushIntentData(RequestBody param) {
		return api.getEveryRushIntentData(param);
	}

	/**
	 * 积分 -- 推荐列表
	 */
	public Observable<ResponseRecommendList> fetchRecommendList(Map<String, String> param) {
		return api.getRecommendList(param);
	}

	/**
	 * Same forwarding pattern: the RequestBody parameter goes unchanged to getGoodsPointNo.
	 */
	public Observable<ResponseGoodsPointNo> fetchGoodsPointNo(RequestBody param) {
		return api.getGoodsPointNo(param);
	}

	/**
	 * API商品列表
	 */
	public Observable<ResponseApiGoodsList> fetchApiGoodsList(Map<String, String> param) {
		// Forwards to getAPIGoodsList, spelled with capital API, so a text search for
		// getApiGoodsList will not find it.
		return api.getAPIGoodsList(param);
	}

	/**
	 * 商品详情页 详情图数据
	 */
	public Observable<ResponseGoodsDetailPic> fetchGoodsDetailPic(RequestBody param) {
		// One of three detail-page calls, with fetchGoodsDetailRecommendHot and
		// fetchGoodsDetailShare below. Each takes its own RequestBody and is subscribed
		// separately, and none uses another's result here.
		return api.getGoodsDetailPic(param);
	}

	/**
	 * 商品详情页 推荐/热销
	 */
	public Observable<ResponseGoodsRecommendHot> fetchGoodsDetailRecommendHot(RequestBody param) {
		return api.getGoodsDetailRecommendHot(param);
	}

	/**
	 * 商品详情页 分享数据
	 */
	public Observable<ResponseGoodsDetailShare> fetchGoodsDetailShare(RequestBody param) {
		return api.getGoodsDetailShare(param);
	}

	/**
	 * 品牌详情 品牌信息
	 */
	public Observable<ResponseBrandInfoJava> fetchBrandDetailInfo(RequestBody param) {
		// Forwards to getBrandDetailInfoJava, and subscribers receive ResponseBrandInfoJava.
		return api.getBrandDetailInfoJava(param);
	}

	/**
	 * 品牌背景配置
	 */
	public Observable<com.dtk.lib_base.entity.BaseResult<BrandBGConfigBean>> fetchBrandBgConfig(RequestBody
																																											 param) {
		// Returns the generic BaseResult rather than a Response subclass, so this signature alone
		// supplies BrandBGConfigBean as the type Gson parses data into.
		return api.getBrandBgConfig(param);
	}

	/**
	 * 搜索--关键词联想
	 */
	public Observable<ResponseSearchWordRelative> fetchSearchRelative(RequestBody param) {
		// The search helpers from here to fetchSearchProDialogData all take a RequestBody, while
		// the result list itself comes from fetchSearchResult, which takes a Map.
		return api.getSearchRelative(param);
	}

	/**
	 * 搜索--筛选词
	 */
	public Observable<ResponseSearchFilterWords> fetchSearchFilterWords(RequestBody param) {
		return api.getSearchFilterWords(param);
	}

	/**
	 * 搜索--无券意向
	 */
	public Observable<ResponseNoCouponIntentData> fetchNoCouponIntentData(RequestBody param) {
		return api.getNoCouponIntentData(param);
	}

	/**
	 * 搜索--弹窗数据
	 */
	public Observable<ResponseSearchProDialog> fetchSearchProDialogData(RequestBody param) {
		return api.getSearchProDialogData(param);
	}

	/**
	 * 订单提醒
	 */
	public Observable<ResponseOrderRemind> fetchOrderRemind(RequestBody param) {
		return api.getOrderRemind(param);
	}

	/**
	 * 订单查询
	 */
	public Observable<ResponseOrderSearch> searchOrder(RequestBody param) {
		// The verb order is reversed between the two names: searchOrder calls orderSearch.
		return api.orderSearch(param);
	}

	/**
	 * 获取订单信息
	 */
	public Observable<ResponseOrderGet> fetchOrder(RequestBody param) {
		return api.getOrder(param);
	}

	/**
	 * Reads point info from a RequestBody, while the point withdraw, recommend and detail lists in
	 * this class take Maps.
	 */
	public Observable<ResponsePointInfo> fetchPointInfo(RequestBody param) {
		return api.getPointInfo(param);
	}

	/**
	 * 积分兑购
	 */
	public Observable<ResponsePointStoreExchange> fetchPointStoreExchange(RequestBody param) {
		// Forwards to getPointStoreGoodsExchange. Each subscription runs a new call, so
		// subscribing to the returned stream twice sends the exchange twice, and the same holds
		// for postSignIn and postPointWithdraw.
		return api.getPointStoreGoodsExchange(param);
	}

	/**
	 * 提交签到
	 */
	public Observable<ResponseSignIn> postSignIn(RequestBody param) {
		// Goes through the same caching client as the read calls. Its response headers are also
		// rewritten by cacheInterceptor.
		return api.signIn(param);
	}

	/**
	 * 获取签到数据
	 */
	public Observable<ResponseSignInfo> fetchSignInfo(RequestBody param) {
		// Fetches sign-in data only; nothing here updates the separate in-memory state held by
		// SignStateStore.
		return api.getSignInfo(param);
	}

	/**
	 * 积分 -- 提现数据
	 */
	public Observable<ResponseWithdrawInfo> fetchWithdrawInfo(RequestBody param) {
		return api.getWithdrawInfo(param);
	}

	/**
	 * 积分 -- 提现
	 */
	public Observable<ResponseWithdraw> postPointWithdraw(RequestBody param) {
		// Same client and same cache-header rewriting as every other call. No extra guard against
		// repeat submission is added in this class.
		return api.pointWithdraw(param);
	}

	/**
	 * 设置优惠券链接
	 */
	public Observable<ResponsePointCouponLink> postCouponLink(RequestBody param) {
		// Named post but forwards to setCouponLink, which returns ResponsePointCouponLink.
		return api.setCouponLink(param);

	}

	/**
	 * 分享图
	 */
	public Observable<ResponseSharePic> fetchSharePic(RequestBody param) {
		return api.getSharePic(param);
	}

	/**
	 * 推送回调
	 */
	public Observable<ResponseMessage> postPushCallBack(RequestBody param) {
		// Returns ResponseMessage, whose data is a list of MsgErrorEntity items, the same type as
		// the feedback and user-visit posts.
		return api.pushCallBack(param);
	}

	/**
	 * tlj是否开启状态
	 */
	public Observable<ResponseTljEnable> fetchTljEnableInfo(RequestBody param) {
		return api.getTljEnableInfo(param);
	}

	/**
	 * 获取服务时间
	 */
	public Observable<ResponseServerTime> fetchServerTime() {
		// The only wrapper with no parameter.
		return api.getServerTime();
	}

	/**
	 * 百度信息
	 */
	public Observable<ResponseBaiDu> fetchBaiDuInfo(RequestBody param) {
		// ResponseBaiDu carries BaiDuInfo, so data exposes counter_appkey and appkey, both null
		// when the server omits them.
		return api.getBaiDuInfo(param);
	}

	/**
	 * app首页配置
	 */
	public Observable<ResponsePageConfig> fetchHomePageModules(Map<String, String> param) {
		return api.getHomePageModules(param);
	}

	/**
	 * tlj分享信息
	 */
	public Observable<ResponseShareInfo> fetchTljShareInfo(RequestBody param) {
		return api.getTljShareInfo(param);
	}

	/**
	 * 注销账号 -- 准备注销账号
	 */
	public Flowable<com.dtk.lib_base.entity.BaseResult<LogOffEntity>> fetchPreLogOffInfo(RequestBody param) {
		// This one and submitLogOff return Flowable, not Observable like the rest, so callers have to handle a
		// different stream type for the log-off flow.
		return api.requestBeforeLogOff(param);
	}

	/**
	 * 注销账号 -- 确认注销账号
	 */
	public Flowable<BaseResult<List<MsgErrorEntity>>> submitLogOff(RequestBody param) {
		// Returns Flowable, not Observable. The BaseResult body carries a list of MsgErrorEntity.
		return api.requestLogOff(param);
	}

	/**
	 * Mqtt信息获取
	 */
	public Observable<ResponseMqttClient> fetchMqttClientData(RequestBody param) {
		// ResponseMqttClient carries MqttCustomClientBean, with address and port as separate
		// strings and with qos and clean_session as ints that stay 0 when missing.
		return api.getMqttClientData(param);
	}

	/**
	 * 今日上新商品列表
	 */
	public Observable<ResponseHomePickGoods> fetchTodayNewGoodsList(Map<String, String> param) {
		// Returns ResponseHomePickGoods, not the ResponseHomePickGoodsList that
		// fetchHomePickGoodsList returns.
		return api.getTodayNewGoodsList(param);
	}

	/**
	 * App配置
	 */
	public Observable<ResponseAppConfig> fetchAppConfig(RequestBody param) {
		return api.getAppConfig(param);
	}

	/**
	 * 首页模块列表
	 */
	public Observable<ResponseHomeModuleList> fetchHomeModuleList(Map<String, String> param) {
		return api.getHomeModuleList(param);
	}

	/**
	 * 提交反馈-手机信息
	 */
	public Observable<ResponseMessage> postFeedbackPhoneInfo(RequestBody param) {
		return api.feedbackPhoneInfo(param);
	}

	/**
	 * Takes a Map, while the home module detail call fetchHomeModuleListDetail takes a
	 * RequestBody.
	 */
	public Observable<ResponseHomePickGoodsList> fetchHomePickGoodsList(Map<String, String> param) {
		return api.getHomePickGoodsList(param);
	}

	/**
	 * 启动-广告
	 */
	public Observable<ResponseLauncherAdPage> fetchLauncherAdData(RequestBody param) {
		return api.getLauncherAdData(param);
	}

	/**
	 * 今日分类商品列表
	 */
	public Observable<ResponseGoods> fetchTodayCategoryGoodsList(Map<String, String> param) {
		// ResponseGoods wraps a GoodsPage, so subscribers get list, total and invalid_total.
		// fetchCommonGoodsList, fetchAdvanceGoodsList and fetchSnapGoodsList return the same type.
		return api.getTodayCategoryGoodsList(param);
	}

	/**
	 * 启动-引导
	 */
	public Observable<ResponseLauncherGuide> fetchLauncherGuide(RequestBody param) {
		return api.getLauncherGuide(param);
	}

	/**
	 * 九块九-一级
	 */
	public Observable<ResponseNineListNew> fetchNineNewList(Map<String, String> param) {
		// Has the same response type as fetchNineNewSubList; the two differ only in the proxy
		// method they call, getNineNewList or getNineNewSubList.
		return api.getNineNewList(param);
	}

	/**
	 * 提交用户访问
	 */
	public Observable<ResponseMessage> postUserVisit(RequestBody param) {
		// The wrapper and proxy method share the name postUserVisit, and the result is a
		// ResponseMessage list envelope.
		return api.postUserVisit(param);
	}

	/**
	 * 九块九-二级
	 */
	public Observable<ResponseNineListNew> fetchNineNewSubList(Map<String, String> param) {
		return api.getNineNewSubList(param);
	}

	/**
	 * App版本更新信息
	 */
	public Observable<ResponseAppUpdate> fetchAppUpdateInfo(RequestBody param) {
		return api.getAppUpdateInfo(param);
	}

	/**
	 * 我的收藏
	 */
	public Observable<ResponseCollectList> fetchCollectList(Map<String, String> param) {
		return api.getCollectList(param);
	}

	/**
	 * 全局弹窗数据
	 */
	public Observable<ResponseGlobalDialog> fetchGlobalDialog(RequestBody param) {
		return api.getGlobalDialog(param);
	}

	/**
	 * 浏览足迹
	 */
	public Observable<ResponseFootGoods> fetchFootGoodsList(Map<String, String> param) {
		return api.getFootGoodsList(param);
	}

	/**
	 * 搜索热词
	 */
	public Observable<ResponseSearchHot> fetchHotSearchNew(RequestBody param) {
		return api.getHotSearchNew(param);
	}

	/**
	 * 通用商品列表
	 */
	public Observable<ResponseGoods> fetchCommonGoodsList(Map<String, String> param) {
		return api.getCommonGoodsList(param);
	}

	/**
	 * 商品分类
	 */
	public Observable<ResponseCategoryPro> fetchCategoryPro(RequestBody param) {
		// Paired with fetchCategoryProNew, which calls a different proxy method and returns a
		// different type, ResponseCategoryProNew.
		return api.getCategoryPro(param);
	}

	/**
	 * 消息列表
	 */
	public Observable<ResponseMessageList> fetchMessageList(Map<String, String> param) {
		return api.getMessageList(param);
	}

	/**
	 * 广告推广
	 */
	public Observable<ResponseAdPopularize> fetchAdPopularize(RequestBody param) {
		// Forwards to the shorter proxy name getAdPop.
		return api.getAdPop(param);
	}

	/**
	 * 抢购商品列表
	 */
	public Observable<ResponseSnapUpNew> fetchSnapUpNewGoodsList(Map<String, String> param) {
		// Returns ResponseSnapUpNew, whereas fetchSnapGoodsList returns the shared ResponseGoods.
		return api.getSnapUpNewGoodsList(param);
	}

	/**
	 * 首页模块详情
	 */
	public Observable<ResponseHomeModuleListDetail> fetchHomeModuleListDetail(RequestBody param) {
		return api.getHomeModuleListDetail(param);
	}

	/**
	 * 预告商品列表
	 */
	public Observable<ResponseGoods> fetchAdvanceGoodsList(Map<String, String> param) {
		return api.getAdvanceGoodsList(param);
	}

	/**
	 * 领券次数-新
	 */
	public Observable<ResponseGetCouponTimesNew> fetchCouponTimesNew(RequestBody param) {
		return api.getCouponTimesNew(param);
	}

	/**
	 * ddq列表-新
	 */
	public Observable<ResponseDdqListNew> fetchDdqListNew(Map<String, String> param) {
		return api.getDdqListNew(param);
	}

	/**
	 * 今日商品更新总数
	 */
	public Observable<ResponseTodayTotalUpdateData> fetchTodayGoodsUpdateTotal(RequestBody param) {
		return api.getTodayGoodsUpdateTotal(param);
	}

	/**
	 * 折扣商品列表
	 */
	public Observable<ResponseDiscountGoods> fetchDiscountGoodsList(Map<String, String> param) {
		return api.getDiscountGoodsList(param);
	}

	/**
	 * 公共数据
	 */
	public Observable<ResponseCommonData> fetchCommonData(RequestBody param) {
		// Forwards to getCommonBeanData, a name that does not match this wrapper's.
		return api.getCommonBeanData(param);
	}

	/**
	 * 半价-列表
	 */
	public Observable<ResponseHalfFareNew> fetchHalfFare(Map<String, String> param) {
		return api.getHalfFare(param);
	}

	/**
	 * 九块九-商品列表
	 */
	public Observable<ResponseNineNew> fetchNineNew(RequestBody param) {
		// Takes a RequestBody and returns ResponseNineNew, while the nine list calls above take
		// Maps and return ResponseNineListNew.
		return api.getNineNew(param);
	}

	/**
	 * 商品详情
	 */
	public Observable<ResponseGoodsDetailNew> fetchGoodsDetailNew(Map<String, String> param) {
		// Forwards to getGoodsDetailsNew, with an s after Detail that the wrapper name lacks.
		return api.getGoodsDetailsNew(param);
	}

	/**
	 * 商品分类-新
	 */
	public Observable<ResponseCategoryProNew> fetchCategoryProNew(RequestBody param) {
		return api.getCategoryProNew(param);
	}

	/**
	 * 商品详情页 店铺商品
	 */
	public Observable<ResponseSoreGoodsList> fetchGoodsStoreList(Map<String, String> param) {
		return api.getGoodsStoreList(param);
	}

	/**
	 * 获取用户中心数据
	 */
	public Observable<ResponseUserCenter> fetchUserCenter(RequestBody param) {
		return api.userCenterApi(param);
	}

	/**
	 * Takes a Map and forwards to getBrandDetailGoodsListJava, the goods counterpart of the
	 * getBrandDetailInfoJava call used by fetchBrandDetailInfo.
	 */
	public Observable<ResponseBrandGoodsListJava> fetchBrandGoodsList(Map<String, String> param) {
		return api.getBrandDetailGoodsListJava(param);
	}

	/**
	 * Forwards to userCenterApi1, not userCenterApi as fetchUserCenter does, and returns a
	 * BaseResult of MsgErrorEntity entries instead of ResponseUserCenter.
	 */
	public Observable<com.dtk.lib_base.entity.BaseResult<List<MsgErrorEntity>>> fetchUserCenterMessages(RequestBody param) {
		return api.userCenterApi1(param);
	}

	/**
	 * 品牌分类列表
	 */
	public Observable<ResponseBrandCategoryList> fetchBrandCategoryList(Map<String, String> param) {
		return api.getBrandCategoryList(param);
	}

	/**
	 * 获取用户信息
	 */
	public Observable<ResponseUserInfo> fetchUserInfo(RequestBody param) {
		return api.getUserInfo(param);
	}

	/**
	 * 品牌精选列表
	 */
	public Observable<ResponseBrandPickDataList> fetchBrandPickList(Map<String, String> param) {
		return api.getBrandPickListData(param);
	}

	/**
	 * 提交反馈
	 */
	public Observable<ResponseMessage> postFeedbackNew(RequestBody param) {
		// Returns the same ResponseMessage type as postFeedbackPhoneInfo, so both feedback posts
		// produce a status, msg and MsgErrorEntity list.
		return api.feedbackNew(param);
	}

	/**
	 * Forwards to getBrandCategoryListData. fetchBrandCategoryList above forwards to
	 * getBrandCategoryList, so the two return different response types despite the similar names.
	 */
	public Observable<ResponseBrandCategoryDataList> fetchBrandCategoryData(Map<String, String> param) {
		return api.getBrandCategoryListData(param);
	}

	/**
	 * 个人中心--自定义列表
	 */
	public Observable<ResponseCustomList> fetchCustomList(RequestBody param) {
		return api.getCustomList(param);
	}

	/**
	 * 搜索列表
	 */
	public Observable<ResponseSearchNewResult> fetchSearchResult(Map<String, String> param) {
		return api.getSearchNew(param);
	}

	/**
	 * 个人中心--活动配置
	 */
	public Observable<ResponsePersonalTkConfigActivity> fetchPersonalActivity(RequestBody param) {
		return api.getPersonalActivity(param);
	}

	/**
	 * 抢购列表
	 */
	public Observable<ResponseGoods> fetchSnapGoodsList(Map<String, String> param) {
		return api.getSnapGoodsList(param);
	}

	/**
	 * 消息通知
	 */
	public Observable<ResponseMessageNotice> fetchMessageNotice(RequestBody param) {
		return api.getMessageNotice(param);
	}

	/**
	 * 获取订单列表
	 */
	public Observable<ResponseOrderList> fetchOrderList(Map<String, String> param) {
		// The order list takes a Map, while fetchOrder and searchOrder take a RequestBody.
		return api.getOrderList(param);
	}

	/**
	 * 消息详情
	 */
	public Observable<ResponseMessageDetail> fetchMessageDetail(RequestBody param) {
		return api.getMessageDetail(param);
	}

	/**
	 * 积分 - 积分明细
	 */
	public Observable<ResponsePointDetailList> fetchPointDetailList(Map<String, String> param) {
		// Takes a Map like fetchPointWithdrawList and fetchRecommendList, while fetchPointInfo for
		// the same point pages takes a RequestBody.
		return api.getPointDetailList(param);
	}

}
