package com.zj.zjsdk;

public final class R {
    private R() {}

    public static final class anim {
        public static int zj_confirm_dialog_slide_right_in=com.zj.zjdePro.R.anim.zj_confirm_dialog_slide_right_in;
        public static int zj_confirm_dialog_slide_up=com.zj.zjdePro.R.anim.zj_confirm_dialog_slide_up;

        private anim() {}
    }

    public static final class attr {

        public static int dptextsize=com.zj.zjdePro.R.attr.dptextsize;
        public static int zpb_bg_color=com.zj.zjdePro.R.attr.zpb_bg_color;
        public static int zpb_border_color=com.zj.zjdePro.R.attr.zpb_border_color;
        public static int zpb_border_width=com.zj.zjdePro.R.attr.zpb_border_width;
        public static int zpb_draw_border=com.zj.zjdePro.R.attr.zpb_draw_border;
        public static int zpb_gradient_from=com.zj.zjdePro.R.attr.zpb_gradient_from;
        public static int zpb_gradient_to=com.zj.zjdePro.R.attr.zpb_gradient_to;
        public static int zpb_max=com.zj.zjdePro.R.attr.zpb_max;
        public static int zpb_open_gradient=com.zj.zjdePro.R.attr.zpb_open_gradient;
        public static int zpb_open_second_gradient=com.zj.zjdePro.R.attr.zpb_open_second_gradient;
        public static int zpb_padding=com.zj.zjdePro.R.attr.zpb_padding;
        public static int zpb_pb_color=com.zj.zjdePro.R.attr.zpb_pb_color;
        public static int zpb_progress=com.zj.zjdePro.R.attr.zpb_progress;
        public static int zpb_round_rect_radius=com.zj.zjdePro.R.attr.zpb_round_rect_radius;
        public static int zpb_second_gradient_from=com.zj.zjdePro.R.attr.zpb_second_gradient_from;
        public static int zpb_second_gradient_to=com.zj.zjdePro.R.attr.zpb_second_gradient_to;
        public static int zpb_second_pb_color=com.zj.zjdePro.R.attr.zpb_second_pb_color;
        public static int zpb_second_progress=com.zj.zjdePro.R.attr.zpb_second_progress;
        public static int zpb_show_mode=com.zj.zjdePro.R.attr.zpb_show_mode;
        public static int zpb_show_second_point_shape=com.zj.zjdePro.R.attr.zpb_show_second_point_shape;
        public static int zpb_show_second_progress=com.zj.zjdePro.R.attr.zpb_show_second_progress;
        public static int zpb_show_zero_point=com.zj.zjdePro.R.attr.zpb_show_zero_point;
        private attr() {}
    }

    public static final class color {
        public static int blue_light=com.zj.zjdePro.R.color.blue_light;
        public static int ind_red=com.zj.zjdePro.R.color.ind_red;
        public static int material_orange=com.zj.zjdePro.R.color.material_orange;
        public static int no1_gray_light=com.zj.zjdePro.R.color.no1_gray_light;
        public static int no2_orange=com.zj.zjdePro.R.color.no2_orange;
        public static int no3_white=com.zj.zjdePro.R.color.no3_white;
        public static int no4_black=com.zj.zjdePro.R.color.no4_black;
        public static int no5_gray_silver=com.zj.zjdePro.R.color.no5_gray_silver;
        private color() {}
    }

    public static final class dimen {
        public static int fab_margin=com.zj.zjdePro.R.dimen.fab_margin;
        public static int widget_margin=com.zj.zjdePro.R.dimen.widget_margin;
        private dimen() {}
    }

    public static final class drawable {
        public static int example_appwidget_preview=com.zj.zjdePro.R.drawable.example_appwidget_preview;
        public static int mbridge_demo_star_nor=com.zj.zjdePro.R.drawable.mbridge_demo_star_nor;
        public static int mbridge_demo_star_sel=com.zj.zjdePro.R.drawable.mbridge_demo_star_sel;
        public static int test=com.zj.zjdePro.R.drawable.test;
        public static int tt=com.zj.zjdePro.R.drawable.tt;
        public static int zj_background_circle=com.zj.zjdePro.R.drawable.zj_background_circle;
        public static int zj_btn_bg_corner=com.zj.zjdePro.R.drawable.zj_btn_bg_corner;
        public static int zj_center_bg_corner=com.zj.zjdePro.R.drawable.zj_center_bg_corner;
        public static int zj_center_bg_corner1=com.zj.zjdePro.R.drawable.zj_center_bg_corner1;
        public static int zj_close_bg_circle=com.zj.zjdePro.R.drawable.zj_close_bg_circle;
        public static int zj_confirm_background_confirm=com.zj.zjdePro.R.drawable.zj_confirm_background_confirm;
        public static int zj_confirm_background_landscape=com.zj.zjdePro.R.drawable.zj_confirm_background_landscape;
        public static int zj_confirm_background_portrait=com.zj.zjdePro.R.drawable.zj_confirm_background_portrait;
        public static int zj_confirm_close=com.zj.zjdePro.R.drawable.zj_confirm_close;
        public static int zj_ic_baseline_clear_24=com.zj.zjdePro.R.drawable.zj_ic_baseline_clear_24;
        public static int zj_mbridge_native_interstitial_cta=com.zj.zjdePro.R.drawable.zj_mbridge_native_interstitial_cta;
        public static int zj_mbridge_shape_white_bg=com.zj.zjdePro.R.drawable.zj_mbridge_shape_white_bg;
        public static int zj_shape_bg_skip_btn=com.zj.zjdePro.R.drawable.zj_shape_bg_skip_btn;
        public static int zj_shape_bg_skip_text=com.zj.zjdePro.R.drawable.zj_shape_bg_skip_text;
        private drawable() {}
    }

    public static final class id {
        public static int activity_main=com.zj.zjdePro.R.id.activity_main;
        public static int content_splash_ad_container=com.zj.zjdePro.R.id.content_splash_ad_container;
        public static int download_confirm_root=com.zj.zjdePro.R.id.download_confirm_root;
        public static int line=com.zj.zjdePro.R.id.line;
        public static int load_more_progress=com.zj.zjdePro.R.id.load_more_progress;
        public static int load_more_tip=com.zj.zjdePro.R.id.load_more_tip;
        public static int mbridge_interstitial_iv_app_name=com.zj.zjdePro.R.id.mbridge_interstitial_iv_app_name;
        public static int mbridge_interstitial_iv_close=com.zj.zjdePro.R.id.mbridge_interstitial_iv_close;
        public static int mbridge_interstitial_iv_icon=com.zj.zjdePro.R.id.mbridge_interstitial_iv_icon;
        public static int mbridge_interstitial_iv_image=com.zj.zjdePro.R.id.mbridge_interstitial_iv_image;
        public static int mbridge_interstitial_ll_root=com.zj.zjdePro.R.id.mbridge_interstitial_ll_root;
        public static int mbridge_interstitial_progress=com.zj.zjdePro.R.id.mbridge_interstitial_progress;
        public static int mbridge_interstitial_rl_close=com.zj.zjdePro.R.id.mbridge_interstitial_rl_close;
        public static int mbridge_interstitial_star=com.zj.zjdePro.R.id.mbridge_interstitial_star;
        public static int mbridge_interstitial_tv_app_desc=com.zj.zjdePro.R.id.mbridge_interstitial_tv_app_desc;
        public static int mbridge_interstitial_tv_cta=com.zj.zjdePro.R.id.mbridge_interstitial_tv_cta;
        public static int point=com.zj.zjdePro.R.id.point;
        public static int rect=com.zj.zjdePro.R.id.rect;
        public static int round=com.zj.zjdePro.R.id.round;
        public static int round_rect=com.zj.zjdePro.R.id.round_rect;
        public static int zj_ad_info_container=com.zj.zjdePro.R.id.zj_ad_info_container;
        public static int zj_ad_mediaView=com.zj.zjdePro.R.id.zj_ad_mediaView;
        public static int zj_appwidget_text=com.zj.zjdePro.R.id.zj_appwidget_text;
        public static int zj_bannerContainer=com.zj.zjdePro.R.id.zj_bannerContainer;
        public static int zj_bd_fl=com.zj.zjdePro.R.id.zj_bd_fl;
        public static int zj_btn_download=com.zj.zjdePro.R.id.zj_btn_download;
        public static int zj_button_close=com.zj.zjdePro.R.id.zj_button_close;
        public static int zj_close_btn=com.zj.zjdePro.R.id.zj_close_btn;
        public static int zj_custom_container=com.zj.zjdePro.R.id.zj_custom_container;
        public static int zj_dialog_pb=com.zj.zjdePro.R.id.zj_dialog_pb;
        public static int zj_download_confirm_close=com.zj.zjdePro.R.id.zj_download_confirm_close;
        public static int zj_download_confirm_confirm=com.zj.zjdePro.R.id.zj_download_confirm_confirm;
        public static int zj_download_confirm_content=com.zj.zjdePro.R.id.zj_download_confirm_content;
        public static int zj_download_confirm_holder=com.zj.zjdePro.R.id.zj_download_confirm_holder;
        public static int zj_download_confirm_progress_bar=com.zj.zjdePro.R.id.zj_download_confirm_progress_bar;
        public static int zj_download_confirm_reload_button=com.zj.zjdePro.R.id.zj_download_confirm_reload_button;
        public static int zj_feed_container=com.zj.zjdePro.R.id.zj_feed_container;
        public static int zj_gdt_media_view=com.zj.zjdePro.R.id.zj_gdt_media_view;
        public static int zj_gm_webView=com.zj.zjdePro.R.id.zj_gm_webView;
        public static int zj_img_1=com.zj.zjdePro.R.id.zj_img_1;
        public static int zj_img_2=com.zj.zjdePro.R.id.zj_img_2;
        public static int zj_img_3=com.zj.zjdePro.R.id.zj_img_3;
        public static int zj_img_logo=com.zj.zjdePro.R.id.zj_img_logo;
        public static int zj_img_poster=com.zj.zjdePro.R.id.zj_img_poster;
        public static int zj_img_suspend=com.zj.zjdePro.R.id.zj_img_suspend;
        public static int zj_inter_btn=com.zj.zjdePro.R.id.zj_inter_btn;
        public static int zj_load_tv=com.zj.zjdePro.R.id.zj_load_tv;
        public static int zj_loadrecycler=com.zj.zjdePro.R.id.zj_loadrecycler;
        public static int zj_nativeAdContainer=com.zj.zjdePro.R.id.zj_nativeAdContainer;
        public static int zj_native_3img=com.zj.zjdePro.R.id.zj_native_3img;
        public static int zj_native_3img_ad_container=com.zj.zjdePro.R.id.zj_native_3img_ad_container;
        public static int zj_native_3img_desc=com.zj.zjdePro.R.id.zj_native_3img_desc;
        public static int zj_native_3img_title=com.zj.zjdePro.R.id.zj_native_3img_title;
        public static int zj_native_ad_container=com.zj.zjdePro.R.id.zj_native_ad_container;
        public static int zj_native_baidulogo=com.zj.zjdePro.R.id.zj_native_baidulogo;
        public static int zj_native_brand_name=com.zj.zjdePro.R.id.zj_native_brand_name;
        public static int zj_native_icon_image=com.zj.zjdePro.R.id.zj_native_icon_image;
        public static int zj_native_main_image=com.zj.zjdePro.R.id.zj_native_main_image;
        public static int zj_native_text=com.zj.zjdePro.R.id.zj_native_text;
        public static int zj_native_title=com.zj.zjdePro.R.id.zj_native_title;
        public static int zj_news_img=com.zj.zjdePro.R.id.zj_news_img;
        public static int zj_news_ll=com.zj.zjdePro.R.id.zj_news_ll;
        public static int zj_news_platform=com.zj.zjdePro.R.id.zj_news_platform;
        public static int zj_news_readcounts=com.zj.zjdePro.R.id.zj_news_readcounts;
        public static int zj_news_time=com.zj.zjdePro.R.id.zj_news_time;
        public static int zj_news_title=com.zj.zjdePro.R.id.zj_news_title;
        public static int zj_oneway_img_bg=com.zj.zjdePro.R.id.zj_oneway_img_bg;
        public static int zj_oneway_img_icon=com.zj.zjdePro.R.id.zj_oneway_img_icon;
        public static int zj_onewaytv_title=com.zj.zjdePro.R.id.zj_onewaytv_title;
        public static int zj_skip_view=com.zj.zjdePro.R.id.zj_skip_view;
        public static int zj_splash_ad_container=com.zj.zjdePro.R.id.zj_splash_ad_container;
        public static int zj_splash_container=com.zj.zjdePro.R.id.zj_splash_container;
        public static int zj_splash_skip_view=com.zj.zjdePro.R.id.zj_splash_skip_view;
        public static int zj_splash_skip_view_container=com.zj.zjdePro.R.id.zj_splash_skip_view_container;
        public static int zj_swiprefresh=com.zj.zjdePro.R.id.zj_swiprefresh;
        public static int zj_tab_viewpager=com.zj.zjdePro.R.id.zj_tab_viewpager;
        public static int zj_tablayout=com.zj.zjdePro.R.id.zj_tablayout;
        public static int zj_text_desc=com.zj.zjdePro.R.id.zj_text_desc;
        public static int zj_text_title=com.zj.zjdePro.R.id.zj_text_title;
        public static int zj_time_text=com.zj.zjdePro.R.id.zj_time_text;
        public static int zj_webView_news_item=com.zj.zjdePro.R.id.zj_webView_news_item;
        public static int zj_ym_splashAdView=com.zj.zjdePro.R.id.zj_ym_splashAdView;
        private id() {}
    }

    public static final class layout {
        public static int activity_test_splash_screen=com.zj.zjdePro.R.layout.activity_test_splash_screen;
        public static int load_dialog=com.zj.zjdePro.R.layout.load_dialog;
        public static int zj_activity_game=com.zj.zjdePro.R.layout.zj_activity_game;
        public static int zj_bd_feed_native_ad=com.zj.zjdePro.R.layout.zj_bd_feed_native_ad;
        public static int zj_bd_feed_native_verity_ad=com.zj.zjdePro.R.layout.zj_bd_feed_native_verity_ad;
        public static int zj_bd_feed_native_verity_ad1=com.zj.zjdePro.R.layout.zj_bd_feed_native_verity_ad1;
        public static int zj_confirm_dialog=com.zj.zjdePro.R.layout.zj_confirm_dialog;
        public static int zj_feed_list_item_ad_container=com.zj.zjdePro.R.layout.zj_feed_list_item_ad_container;
        public static int zj_fragment_tab=com.zj.zjdePro.R.layout.zj_fragment_tab;
        public static int zj_frame_skip=com.zj.zjdePro.R.layout.zj_frame_skip;
        public static int zj_frame_skip_2=com.zj.zjdePro.R.layout.zj_frame_skip_2;
        public static int zj_load_more_view=com.zj.zjdePro.R.layout.zj_load_more_view;
        public static int zj_mbridge_native_interstitial=com.zj.zjdePro.R.layout.zj_mbridge_native_interstitial;
        public static int zj_native_ad_container=com.zj.zjdePro.R.layout.zj_native_ad_container;
        public static int zj_native_moive_draw=com.zj.zjdePro.R.layout.zj_native_moive_draw;
        public static int zj_native_unified_ad_full_screen=com.zj.zjdePro.R.layout.zj_native_unified_ad_full_screen;
        public static int zj_new_item=com.zj.zjdePro.R.layout.zj_new_item;
        public static int zj_news_item_page=com.zj.zjdePro.R.layout.zj_news_item_page;
        public static int zj_oneway_feed_ad=com.zj.zjdePro.R.layout.zj_oneway_feed_ad;
        public static int zj_splash_skip=com.zj.zjdePro.R.layout.zj_splash_skip;
        public static int zj_suspend=com.zj.zjdePro.R.layout.zj_suspend;
        public static int zj_tab_layout=com.zj.zjdePro.R.layout.zj_tab_layout;
        public static int zj_ymactivity_splash_full=com.zj.zjdePro.R.layout.zj_ymactivity_splash_full;

        private layout() {}
    }

    public static final class string {
        public static int add_widget=com.zj.zjdePro.R.string.add_widget;
        public static int appwidget_text=com.zj.zjdePro.R.string.appwidget_text;
        public static int title_activity_game=com.zj.zjdePro.R.string.title_activity_game;
        public static int title_activity_main=com.zj.zjdePro.R.string.title_activity_main;
        private string() {}
    }

    public static final class style {
        public static int TabStyle=com.zj.zjdePro.R.style.TabStyle;
        public static int zjConfirmDialogAnimationRight=com.zj.zjdePro.R.style.zjConfirmDialogAnimationRight;
        public static int zjConfirmDialogAnimationUp=com.zj.zjdePro.R.style.zjConfirmDialogAnimationUp;
        public static int zjConfirmDialogFullScreen=com.zj.zjdePro.R.style.zjConfirmDialogFullScreen;

        private style() {}
    }

    public static final class styleable {
        public static int[] ZzHorizontalProgressBar=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar;
        public static int ZzHorizontalProgressBar_zpb_bg_color=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_bg_color;
        public static int ZzHorizontalProgressBar_zpb_border_color=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_border_color;
        public static int ZzHorizontalProgressBar_zpb_border_width=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_border_width;
        public static int ZzHorizontalProgressBar_zpb_draw_border=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_draw_border;
        public static int ZzHorizontalProgressBar_zpb_gradient_from=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_gradient_from;
        public static int ZzHorizontalProgressBar_zpb_gradient_to=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_gradient_to;
        public static int ZzHorizontalProgressBar_zpb_max=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_max;
        public static int ZzHorizontalProgressBar_zpb_open_gradient=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_open_gradient;
        public static int ZzHorizontalProgressBar_zpb_open_second_gradient=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_open_second_gradient;
        public static int ZzHorizontalProgressBar_zpb_padding=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_padding;
        public static int ZzHorizontalProgressBar_zpb_pb_color=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_pb_color;
        public static int ZzHorizontalProgressBar_zpb_progress=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_progress;
        public static int ZzHorizontalProgressBar_zpb_round_rect_radius=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_round_rect_radius;
        public static int ZzHorizontalProgressBar_zpb_second_gradient_from=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_second_gradient_from;
        public static int ZzHorizontalProgressBar_zpb_second_gradient_to=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_second_gradient_to;
        public static int ZzHorizontalProgressBar_zpb_second_pb_color=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_second_pb_color;
        public static int ZzHorizontalProgressBar_zpb_second_progress=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_second_progress;
        public static int ZzHorizontalProgressBar_zpb_show_mode=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_show_mode;
        public static int ZzHorizontalProgressBar_zpb_show_second_point_shape=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_show_second_point_shape;
        public static int ZzHorizontalProgressBar_zpb_show_second_progress=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_show_second_progress;
        public static int ZzHorizontalProgressBar_zpb_show_zero_point=com.zj.zjdePro.R.styleable.ZzHorizontalProgressBar_zpb_show_zero_point;
        public static int[] downloadProgressBar=com.zj.zjdePro.R.styleable.downloadProgressBar;
        public static int downloadProgressBar_dptextsize=com.zj.zjdePro.R.styleable.downloadProgressBar_dptextsize;
        private styleable() {}
    }

    public static final class xml {
        public static int file_paths=com.zj.zjdePro.R.xml.file_paths;
        public static int zj_native_ad_container_info=com.zj.zjdePro.R.xml.zj_native_ad_container_info;

        private xml() {}
    }
}
