/*
 * Holds view ids as int constants in two groups: named aliases of R.id fields, and literal
 * integers whose name is ID_ followed by the same digits as the value. MainActivity uses R.id
 * values as switch cases, so R.id fields are compile-time constants in this module, and every
 * constant here is one too and can serve as a case label or annotation argument. Nothing in the
 * class links a literal to a view name, so the number itself is the only key for matching it
 * against resource ids.
 */
package com.ixsavo.control.iten;

// View id values kept as constants
public final class ViewIds {
    /**
     * AD_BANNER and the lowercase ad_container below read the same R.id field, so they are equal;
     * using both as case labels in one switch fails to compile as a duplicate case.
     */
    public static final int AD_BANNER = R.id.ad_container;
    /**
     * Equal to ad_container_secondary further down, by the same rule.
     */
    public static final int AD_BANNER_2 = R.id.ad_container_secondary;
    /**
     * Upper-case names cover only these five ids; the rest keep the resource name as written.
     */
    public static final int RECORD_BUTTON = R.id.record_button;
    /**
     * Same value as recycler_view below.
     */
    public static final int RECYCLER_VIEW = R.id.recycler_view;
    /**
     * Same value as top_bar below, but not as topBar or topbar: those are separate resource names,
     * and separate names in one R.id class get separate ids.
     */
    public static final int TOP_BAR = R.id.top_bar;
    /**
     * From here each constant copies its resource name exactly, sorted by ASCII order, so
     * upper-case letters come before an underscore and an underscore before lower-case letters, as
     * in adBottom before ad_container.
     */
    public static final int adBottom = R.id.adBottom;
    public static final int adTop = R.id.adTop;
    public static final int ad_container = R.id.ad_container;
    public static final int ad_container_secondary = R.id.ad_container_secondary;
    public static final int bannerContainer = R.id.bannerContainer;
    /**
     * bannerView and bannerView2 are the same ids MainActivity binds for its two banner slots.
     */
    public static final int bannerView = R.id.bannerView;
    public static final int bannerView2 = R.id.bannerView2;
    /**
     * btn_cut and btn_frame each come with separate _close and _confirm ids, all distinct because
     * their names differ.
     */
    public static final int btn_back = R.id.btn_back;
    public static final int btn_cut = R.id.btn_cut;
    public static final int btn_cut_close = R.id.btn_cut_close;
    public static final int btn_cut_confirm = R.id.btn_cut_confirm;
    public static final int btn_download = R.id.btn_download;
    public static final int btn_frame = R.id.btn_frame;
    public static final int btn_frame_close = R.id.btn_frame_close;
    public static final int btn_frame_confirm = R.id.btn_frame_confirm;
    public static final int c_time = R.id.c_time;
    public static final int cl_video_controller = R.id.cl_video_controller;
    public static final int emptyView = R.id.emptyView;
    public static final int image_pager = R.id.image_pager;
    public static final int iv_background = R.id.iv_background;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_frame_cut_left = R.id.iv_frame_cut_left;
    public static final int iv_frame_cut_right = R.id.iv_frame_cut_right;
    public static final int iv_mute = R.id.iv_mute;
    public static final int iv_play = R.id.iv_play;
    public static final int iv_record = R.id.iv_record;
    /**
     * list is only a field name; it does not clash with java.util.List because Java names are
     * case-sensitive.
     */
    public static final int list = R.id.list;
    public static final int ll_splicing = R.id.ll_splicing;
    public static final int ll_splicing_bottom = R.id.ll_splicing_bottom;
    public static final int ll_splicing_frame = R.id.ll_splicing_frame;
    public static final int qib_back = R.id.qib_back;
    public static final int qib_change = R.id.qib_change;
    public static final int qib_flash = R.id.qib_flash;
    public static final int qib_lz = R.id.qib_lz;
    public static final int qib_photograph = R.id.qib_photograph;
    public static final int qtv_language1 = R.id.qtv_language1;
    public static final int qtv_language2 = R.id.qtv_language2;
    public static final int rb_frame1 = R.id.rb_frame1;
    public static final int rb_frame2 = R.id.rb_frame2;
    public static final int rb_frame3 = R.id.rb_frame3;
    public static final int recyclerPickerMedia = R.id.recyclerPickerMedia;
    public static final int recycler_frame_color = R.id.recycler_frame_color;
    public static final int recycler_view = R.id.recycler_view;
    public static final int recycler_view_title = R.id.recycler_view_title;
    public static final int rg_frame = R.id.rg_frame;
    public static final int rl_photograph = R.id.rl_photograph;
    public static final int rl_splicing = R.id.rl_splicing;
    public static final int rl_splicing_frame_cut = R.id.rl_splicing_frame_cut;
    public static final int secondBannerContainer = R.id.secondBannerContainer;
    public static final int sv_splicing = R.id.sv_splicing;
    public static final int texture_view = R.id.texture_view;
    /**
     * topBar, top_bar and topbar are three different resource names and so three different ids;
     * the one to use is the one written in the layout being searched.
     */
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    public static final int topbar = R.id.topbar;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_tip = R.id.tv_tip;

    /**
     * Literal ids start here, and each name repeats its own value, so name and value never
     * disagree. These are fixed numbers rather than R references: they keep their values when
     * resources are added or renamed while R.id values can move, so a match against a view has to
     * be checked against the current R.id values.
     */
    public static final int ID_2131230811 = 2131230811;

    public static final int ID_2131230812 = 2131230812;

    public static final int ID_2131230836 = 2131230836;

    public static final int ID_2131230869 = 2131230869;

    public static final int ID_2131230883 = 2131230883;

    public static final int ID_2131230886 = 2131230886;

    public static final int ID_2131230912 = 2131230912;

    public static final int ID_2131230938 = 2131230938;

    public static final int ID_2131230939 = 2131230939;

    public static final int ID_2131230956 = 2131230956;

    public static final int ID_2131230958 = 2131230958;

    public static final int ID_2131230978 = 2131230978;

    /**
     * Values run ascending with gaps, as in 2131231015 followed by the unbroken run 2131231017
     * through 2131231026; keeping that order lets a search by value stop at the first larger
     * number.
     */
    public static final int ID_2131231015 = 2131231015;

    public static final int ID_2131231017 = 2131231017;

    public static final int ID_2131231018 = 2131231018;

    public static final int ID_2131231019 = 2131231019;

    public static final int ID_2131231020 = 2131231020;

    public static final int ID_2131231021 = 2131231021;

    public static final int ID_2131231022 = 2131231022;

    public static final int ID_2131231023 = 2131231023;

    public static final int ID_2131231024 = 2131231024;

    public static final int ID_2131231025 = 2131231025;

    public static final int ID_2131231026 = 2131231026;

    public static final int ID_2131231056 = 2131231056;

    public static final int ID_2131231058 = 2131231058;

    public static final int ID_2131231059 = 2131231059;

    public static final int ID_2131231061 = 2131231061;

    public static final int ID_2131231063 = 2131231063;

    public static final int ID_2131231068 = 2131231068;

    public static final int ID_2131231069 = 2131231069;

    public static final int ID_2131231070 = 2131231070;

    public static final int ID_2131231071 = 2131231071;

    public static final int ID_2131231073 = 2131231073;

    public static final int ID_2131231080 = 2131231080;

    public static final int ID_2131231081 = 2131231081;

    public static final int ID_2131231084 = 2131231084;

    public static final int ID_2131231087 = 2131231087;

    public static final int ID_2131231090 = 2131231090;

    public static final int ID_2131231091 = 2131231091;

    public static final int ID_2131231092 = 2131231092;

    public static final int ID_2131231095 = 2131231095;

    public static final int ID_2131231096 = 2131231096;

    /**
     * No constant sits between 2131231096 and this one, so an id in that range has no entry here.
     */
    public static final int ID_2131231121 = 2131231121;

    public static final int ID_2131231130 = 2131231130;

    public static final int ID_2131231131 = 2131231131;

    public static final int ID_2131231132 = 2131231132;

    public static final int ID_2131231171 = 2131231171;

    public static final int ID_2131231250 = 2131231250;

    public static final int ID_2131231266 = 2131231266;

    public static final int ID_2131231267 = 2131231267;

    public static final int ID_2131231268 = 2131231268;

    public static final int ID_2131231269 = 2131231269;

    public static final int ID_2131231271 = 2131231271;

    public static final int ID_2131231272 = 2131231272;

    public static final int ID_2131231273 = 2131231273;

    public static final int ID_2131231275 = 2131231275;

    public static final int ID_2131231277 = 2131231277;

    public static final int ID_2131231278 = 2131231278;

    public static final int ID_2131231280 = 2131231280;

    public static final int ID_2131231282 = 2131231282;

    public static final int ID_2131231283 = 2131231283;

    public static final int ID_2131231284 = 2131231284;

    public static final int ID_2131231322 = 2131231322;

    public static final int ID_2131231323 = 2131231323;

    public static final int ID_2131231324 = 2131231324;

    public static final int ID_2131231327 = 2131231327;

    public static final int ID_2131231328 = 2131231328;

    public static final int ID_2131231329 = 2131231329;

    public static final int ID_2131231333 = 2131231333;

    public static final int ID_2131231334 = 2131231334;

    public static final int ID_2131231337 = 2131231337;

    public static final int ID_2131231338 = 2131231338;

    public static final int ID_2131231339 = 2131231339;

    /**
     * 2131231341 through 2131231348 form an unbroken run of eight values.
     */
    public static final int ID_2131231341 = 2131231341;

    public static final int ID_2131231342 = 2131231342;

    public static final int ID_2131231343 = 2131231343;

    public static final int ID_2131231344 = 2131231344;

    public static final int ID_2131231345 = 2131231345;

    public static final int ID_2131231346 = 2131231346;

    public static final int ID_2131231347 = 2131231347;

    public static final int ID_2131231348 = 2131231348;

    public static final int ID_2131231355 = 2131231355;

    public static final int ID_2131231357 = 2131231357;

    public static final int ID_2131231362 = 2131231362;

    public static final int ID_2131231363 = 2131231363;

    public static final int ID_2131231364 = 2131231364;

    public static final int ID_2131231365 = 2131231365;

    public static final int ID_2131231366 = 2131231366;

    public static final int ID_2131231369 = 2131231369;

    public static final int ID_2131231391 = 2131231391;

    public static final int ID_2131231429 = 2131231429;

    public static final int ID_2131231434 = 2131231434;

    public static final int ID_2131231442 = 2131231442;

    public static final int ID_2131231477 = 2131231477;

    public static final int ID_2131231485 = 2131231485;

    public static final int ID_2131231492 = 2131231492;

    public static final int ID_2131231520 = 2131231520;

    public static final int ID_2131231527 = 2131231527;

    public static final int ID_2131231533 = 2131231533;

    public static final int ID_2131231537 = 2131231537;

    public static final int ID_2131231538 = 2131231538;

    public static final int ID_2131231550 = 2131231550;

    public static final int ID_2131231566 = 2131231566;

    public static final int ID_2131231567 = 2131231567;

    public static final int ID_2131231568 = 2131231568;

    public static final int ID_2131231569 = 2131231569;

    public static final int ID_2131231571 = 2131231571;

    public static final int ID_2131231572 = 2131231572;

    public static final int ID_2131231600 = 2131231600;

    public static final int ID_2131231601 = 2131231601;

    public static final int ID_2131231605 = 2131231605;

    /**
     * Largest value in the class; a new literal with a higher value goes after this one to keep
     * the ascending order.
     */
    public static final int ID_2131231626 = 2131231626;

}
