/*
 * Builds the app's home screen. It has a header padded for the status bar with search, sign-in and
 * message entries, a tab strip over a paging view, a category popup grid and floating buttons.
 * initView finds most views and keeps them in static fields, ButterKnife fills the annotated
 * fields in onCreateView, and initData wires the listeners and has IndexHomePresenter load and
 * build the content through the IndexHomeView getters. Views, the presenter and the popup state
 * are static, so all instances share them and onDestroyView clears them. setCategoryPopOpen opens
 * and closes the popup and also fades the bottom overlay and toggles the floating views.
 */
package com.solvimex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.aapush.bean.IntentDataBean;
import com.solvimex.shoppingguide.data.local.SignStateStore;
import com.solvimex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.solvimex.shoppingguide.page.personal.login.UserLoginActivity;
import com.solvimex.shoppingguide.page.personal.msg.MessageActivity;
import com.solvimex.shoppingguide.page.point.SignInActivity;
import com.solvimex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solvimex.shoppingguide.ui.widget.HackyViewPager;
import com.solvimex.shoppingguide.ui.widget.MyGridView;
import com.solvimex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.solvimex.shoppingguide.util.common.DisplayUtil;
import com.solvimex.shoppingguide.util.log.LogUtil;
import com.solvimex.shoppingguide.util.common.LoginUtil;
import com.solvimex.shoppingguide.util.stat.PageStatUtil;
import com.solvimex.shoppingguide.util.stat.event.builder.PageStatParamBuilder;
import com.solvimex.shoppingguide.util.stat.event.builder.StatEventBuilder;
import com.solvimex.shoppingguide.util.intent.IntentHelper;

/**
 * Implements IndexHomeView so the presenter can reach its views and host activity, and
 * View.OnClickListener for the three header entries registered in initData.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    /**
     * Public flag shared by all instances; within this class it is only ever reset, to false, in
     * onDestroyView.
     */
    public static boolean isShowing = false;
    /******************************* 注解 *******************************/
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /******************************** View ********************************/
    private LinearLayout topBase;
    /**
     * Static so the static popup and back-key helpers and other classes can reach the pager; set
     * in initView and nulled in onDestroyView.
     */
    public static HackyViewPager viewPager;
    private CustomTabLayout tabLayout;
    /**
     * Only pickFixationBase3 and pickFixationBase4 are driven here, by applyTopAlpha and
     * applyBottomAlpha; 1 and 2 are exposed through static getters.
     */
    public static LinearLayout pickFixationBase1, pickFixationBase2, pickFixationBase3, pickFixationBase4;
    /**
     * norBackground1 and norBackground2 pair with pickFixationBase3 and pickFixationBase4 in the
     * two alpha helpers.
     */
    public static View bannerBackground, norBackground, norBackground1, norBackground2;
    private static LinearLayout categoryPopBase;
    /**
     * Mirrors the last value passed to setCategoryPopOpen, even when a close request finds the
     * popup already hidden.
     */
    public static boolean categoryPopOpen = false;
    /**
     * 0 when closed and 1 when open; the open button's handler in initData reads it to decide
     * whether a tap opens or closes the popup.
     */
    private static int categoryPopState;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;
    private static TextView floatNumCurrent, floatNumTotal;
    private static LinearLayout floatNumBase, floatToTopBase;
    private static RelativeLayout floatBtnBase;
    private static View snapTopLine, snapBottomLine;
    private static LinearLayout strategyBase;
    static LinearLayout dragFloatView;

    /******************************* 动画 *******************************/
    private static Animation categoryAnimation;

    /******************************* Presenter *******************************/
    private static IndexHomePresenter presenter;
    /**
     * Receives true in onVisible and false in onInvisible, each time only if it is non-null.
     */
    private VisibilityListener visibilityListener;

    /**
     * Closes the category popup before moving, so the popup is not left over the newly selected
     * page; the move is animated, and onPageSelected then updates the header.
     */
    private void switchPage(int position) {
        setCategoryPopOpen(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Returns true when the key counts as consumed. For KEYCODE_BACK with the popup on screen, it
     * closes the popup and returns true; with the popup hidden, it returns false so the caller
     * handles back. Any other key code keeps the initial true. isShown also requires every
     * ancestor to be visible, so a popup inside a hidden parent counts as hidden.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                IndexHomeNewFragment.setCategoryPopOpen(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Runs on each open from state 0, so the presenter rebuilds the grid and the item listener is
     * replaced every time. The cell position is used directly as the page index: tapping the third
     * cell (position 2) selects page 2, and the floating buttons are then hidden.
     */
    private void setupCategoryGrid() {
        presenter.initCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switchPage(position);
                floatBtnBase.setVisibility(View.GONE);
            }
        });
    }

    /******************************** click事件 ********************************/
    private void openSearch() {
        // Closes the popup before handing the search action to the presenter.
        setCategoryPopOpen(false);
        presenter.openSearch();
    }

    /**
     * Reports a click stat event with type click, category normal and an empty label and value,
     * then tracks it. It then starts the message screen when the user is logged in, or the login
     * screen otherwise.
     */
    private void openMessage() {
        setCategoryPopOpen(false);
        StatEventBuilder statBuilder = new StatEventBuilder();
        statBuilder.setType("click");
        statBuilder.setLabel("");
        statBuilder.setValue("");
        statBuilder.setCategory("normal");
        PageStatParamBuilder.reportEvent(getActivity().getApplicationContext(),
                statBuilder.getType(),
                statBuilder.getLabel(),
                statBuilder.getValue(),
                statBuilder.getCategory(),
                statBuilder.getExtra()
        );
        PageStatParamBuilder.trackEvent(false, statBuilder.getValue(), statBuilder.getLabel());
        if (LoginUtil.isLoggedIn(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Same stat reporting and login check as openMessage, but a logged-in user goes to
     * SignInActivity.
     */
    private void openSignIn() {
        setCategoryPopOpen(false);
        StatEventBuilder statBuilder = new StatEventBuilder();
        statBuilder.setType("click");
        statBuilder.setLabel("");
        statBuilder.setValue("");
        statBuilder.setCategory("normal");
        PageStatParamBuilder.reportEvent(getActivity().getApplicationContext(),
                statBuilder.getType(),
                statBuilder.getLabel(),
                statBuilder.getValue(),
                statBuilder.getCategory(),
                statBuilder.getExtra()
        );
        PageStatParamBuilder.trackEvent(false, statBuilder.getValue(), statBuilder.getLabel());
        if (LoginUtil.isLoggedIn(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /******************************** Help ********************************/
    public static View getBannerBackground() {
        return bannerBackground;
    }

    public static View getNorBackground() {
        return norBackground;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getSnapTopLine() {
        return snapTopLine;
    }

    public static View getSnapBottomLine() {
        return snapBottomLine;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtnBase() {
        return floatBtnBase;
    }

    public static LinearLayout getFloatNumBase() {
        return floatNumBase;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatToTopBase() {
        return floatToTopBase;
    }

    /**
     * Static entry so other classes can reload through the shared presenter. It needs an instance
     * that has run initPresenter and not yet been destroyed, since onDestroyView sets presenter to
     * null.
     */
    public static void refreshData() {
        presenter.loadData();
    }

    /**
     * Stores the tag under the argument key "tag" before returning the fragment.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /******************************** 分类弹窗 ********************************/
    private static void applyTopAlpha(float alpha) {
        try {
            if (alpha == 1.0f) {
                norBackground1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                norBackground1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBackground1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same scheme as applyTopAlpha, applied to norBackground2 and pickFixationBase4;
     * setCategoryPopOpen drives it with 1.0 on open and 0.0 on close.
     */
    private static void applyBottomAlpha(float alpha) {
        try {
            if (alpha == 1.0f) {
                norBackground2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                norBackground2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBackground2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opening shows the bottom overlay, swaps the icon to the close image, makes the popup
     * visible, plays the show animation on the grid, shows the reminder strip, sets state 1 and
     * hides both floating views. Closing always resets the icon. The rest of the close runs only
     * while the popup is on screen: it hides the overlay, restores the drag float view, plays the
     * dismiss animation and sets state 0.
     */
    private static void setCategoryPopOpen(boolean open) {
        categoryPopOpen = open;
        if (open) {
            applyBottomAlpha(1.0f);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            floatBtnBase.setVisibility(View.GONE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // This check keeps repeated close calls, such as from switchPage or openSearch with
            // the popup already hidden, from replaying the dismiss animation or showing the drag
            // float view again; categoryPopState then keeps its value.
            if (categoryPopBase.isShown()) {
                applyBottomAlpha(0.0f);
                dragFloatView.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // The popup base is hidden only in onAnimationEnd, so the dismiss animation stays
                // visible while it plays; the reminder strip goes away as the animation starts.
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clicks on the close area are re-enabled each time a dismiss completes.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                categoryPopState = 0;
            }
        }
    }

    /******************************** View ********************************/
    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    /**
     * Returns the static pager, which is null after onDestroyView until another instance runs
     * initView.
     */
    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Acts only when both the INTENT_FROM_TYPE string and the intentBean extra are present. Type 6
     * closes the popup and hands the bean's URL to the presenter. Type 13 jumps to page 0 without
     * animation and forwards the same intent to the presenter's first tab fragment. Any other type
     * is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);

        if (intentFromType != null && intentDataBean != null) {
            int targetType = intentDataBean.getType();
            switch (targetType) {
                case 6:
                    String targetUrl = intentDataBean.getUrl();
                    setCategoryPopOpen(false);
                    presenter.handlePushUrl(targetUrl);
                    break;
                case 13:
                    viewPager.setCurrentItem(0, false);
                    presenter.getTabFragment(0).onNewIntent(intent);
                    break;
            }
        }
    }

    /**************************** 子视图 ******************************/
    @Override
    protected void initData() {
        // Uses the views from initView, the bound fields and the presenter from initPresenter, so
        // all three must already be set. The indicator tab layout is inflated into the frame and
        // then looked up inside it.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTextSizes(14.0F, 14.0F);
        // The strip scrolls with a negative offset of 28 dp converted to pixels, for example -84
        // px at a density of 3.
        int tabScrollOffset = -DisplayUtil.dp2px(28.0);
        tabLayout.setScrollOffset(tabScrollOffset);

        presenter.loadData();
        presenter.initHeader();
        presenter.initContent();
        presenter.initSignState();

        //点击事件
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);

        //分类弹窗初始状态
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Starts closed; this value selects the branch taken in the open button's click handler
        // below.
        categoryPopState = 0;
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopOpen(false);
            }
        });

        // Taps on the popup background close it, the same as taps on the close area.
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopOpen(false);
            }
        });

        //打开分类弹窗按钮
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on categoryPopState: 0 rebuilds the grid and opens the popup, and 1
                // closes it and also makes the pager unfocusable.
                if (categoryPopState == 0) {
                    setupCategoryGrid();
                    setCategoryPopOpen(true);
                } else if (categoryPopState == 1) {
                    setCategoryPopOpen(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        //固定精选切换
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the fixed pick page, so its label turns full white and the top overlay
                // is hidden. On any other page, the label dims to color_white_70 and the overlay
                // is shown at full alpha.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    applyTopAlpha(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    applyTopAlpha(1.0f);
                }
            }
        });

        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the tab strip to its start before returning to page 0.
                tabLayout.scrollTo(0, 0);
                switchPage(0);
            }
        });

        //gif
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        // 设置网络错误点击事件
        setupNetErrorSettings();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexHomePresenter(this);
    }

    /**
     * The error view's link opens the system network settings; the reload container is exposed
     * separately through getErrorReloadBase.
     */
    public void setupNetErrorSettings() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.toNetSetting(getActivity());
            }
        });
    }

    @Override
    public RelativeLayout getSignBaseContainer() {
        return relative_index_home_sign_base;
    }

    /**
     * Left empty; loading happens in initData and on visibility changes instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Inflates the root layout and keeps most of its views in static fields for the popup, the
     * alpha helpers and the static getters. Both overlays start hidden at alpha 0, matching the
     * header state for page 0.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);

        //顶部留出状态栏高度
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        // The top padding equals the status bar height, so the header sits below the status bar.
        int navHeight = DisplayUtil.getStatusBarHeight();
        topBase.setPadding(0, navHeight, 0, 0);

        //背景
        bannerBackground = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBackground = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBackground1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBackground2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        applyTopAlpha(0.0f);
        applyBottomAlpha(0.0f);

        //吸附顶底线
        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);

        //攻略列表
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);

        //分类弹窗
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);

        //tab
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);

        //悬浮按钮
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnBase = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * Records a page view with an empty page name, refreshes and resumes presenter work, then
     * notifies the listener. Presenter failures, including a null presenter after onDestroyView,
     * are swallowed so they do not stop the listener call.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageStatUtil.recordPageView(getContext(), "");
        try {
            presenter.refreshOnVisible();
            presenter.resumeOnVisible();
        } catch (Exception ignored) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * Notifies the listener before pausing presenter work, the reverse of the order in onVisible.
     * The log line runs only once the base class has marked the fragment as prepared.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.pauseOnInvisible();
        } catch (Exception ignored) {
        }
        if (isPrepared) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignedBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        SignStateStore.setState("-1");
        isShowing = false;
        viewPager = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        bannerBackground = norBackground = norBackground1 = norBackground2 = null;
        categoryPopBase = strategyBase = dragFloatView = floatNumBase = floatToTopBase = categoryPickRemind = null;
        categoryGrid = null;
        categoryPopClose = snapTopLine = snapBottomLine = null;
        categoryPickPic = null;
        floatNumCurrent = floatNumTotal = null;
        floatBtnBase = null;
        categoryAnimation = null;
        presenter = null;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }

    /**
     * Dispatches by view id the three header clicks registered in initData; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:
                openSignIn();
                break;
            case R.id.linear_index_home_msg_base:
                openMessage();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public LinearLayout getDragFloatLayout() {
        return dragFloatView;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatImageView() {
        return imageFloatContent;
    }

    /**
     * Callback that receives true from onVisible and false from onInvisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

}
