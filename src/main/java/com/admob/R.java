package com.admob;

public final class R {
	public static final class array {
		public static final int test_devices_ids = 2131492865;
	}

	public static final class attr {
		public static final int adSize = 2130772003;
		public static final int adSizes = 2130772004;
		public static final int adUnitId = 2130772005;
		public static final int buttonSize = 2130772248;
		public static final int circleCrop = 2130772207;
		public static final int colorScheme = 2130772249;
		public static final int imageAspectRatio = 2130772206;
		public static final int imageAspectRatioAdjust = 2130772205;
		public static final int scopeUris = 2130772250;
	}

	public static final class color {
		public static final int common_action_bar_splitter = 2131558440;
		public static final int common_google_signin_btn_text_dark = 2131558540;
		public static final int common_google_signin_btn_text_dark_default = 2131558441;
		public static final int common_google_signin_btn_text_dark_disabled = 2131558442;
		public static final int common_google_signin_btn_text_dark_focused = 2131558443;
		public static final int common_google_signin_btn_text_dark_pressed = 2131558444;
		public static final int common_google_signin_btn_text_light = 2131558541;
		public static final int common_google_signin_btn_text_light_default = 2131558445;
		public static final int common_google_signin_btn_text_light_disabled = 2131558446;
		public static final int common_google_signin_btn_text_light_focused = 2131558447;
		public static final int common_google_signin_btn_text_light_pressed = 2131558448;
		public static final int common_plus_signin_btn_text_dark = 2131558542;
		public static final int common_plus_signin_btn_text_dark_default = 2131558449;
		public static final int common_plus_signin_btn_text_dark_disabled = 2131558450;
		public static final int common_plus_signin_btn_text_dark_focused = 2131558451;
		public static final int common_plus_signin_btn_text_dark_pressed = 2131558452;
		public static final int common_plus_signin_btn_text_light = 2131558543;
		public static final int common_plus_signin_btn_text_light_default = 2131558453;
		public static final int common_plus_signin_btn_text_light_disabled = 2131558454;
		public static final int common_plus_signin_btn_text_light_focused = 2131558455;
		public static final int common_plus_signin_btn_text_light_pressed = 2131558456;
	}

	public static final class drawable {
		public static final int common_full_open_on_phone = 2130837731;
		public static final int common_google_signin_btn_icon_dark = 2130837732;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837733;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837734;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837735;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837736;
		public static final int common_google_signin_btn_icon_light = 2130837737;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837738;
		public static final int common_google_signin_btn_icon_light_focused = 2130837739;
		public static final int common_google_signin_btn_icon_light_normal = 2130837740;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837741;
		public static final int common_google_signin_btn_text_dark = 2130837742;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837743;
		public static final int common_google_signin_btn_text_dark_focused = 2130837744;
		public static final int common_google_signin_btn_text_dark_normal = 2130837745;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837746;
		public static final int common_google_signin_btn_text_light = 2130837747;
		public static final int common_google_signin_btn_text_light_disabled = 2130837748;
		public static final int common_google_signin_btn_text_light_focused = 2130837749;
		public static final int common_google_signin_btn_text_light_normal = 2130837750;
		public static final int common_google_signin_btn_text_light_pressed = 2130837751;
		public static final int common_ic_googleplayservices = 2130837752;
		public static final int common_plus_signin_btn_icon_dark = 2130837753;
		public static final int common_plus_signin_btn_icon_dark_disabled = 2130837754;
		public static final int common_plus_signin_btn_icon_dark_focused = 2130837755;
		public static final int common_plus_signin_btn_icon_dark_normal = 2130837756;
		public static final int common_plus_signin_btn_icon_dark_pressed = 2130837757;
		public static final int common_plus_signin_btn_icon_light = 2130837758;
		public static final int common_plus_signin_btn_icon_light_disabled = 2130837759;
		public static final int common_plus_signin_btn_icon_light_focused = 2130837760;
		public static final int common_plus_signin_btn_icon_light_normal = 2130837761;
		public static final int common_plus_signin_btn_icon_light_pressed = 2130837762;
		public static final int common_plus_signin_btn_text_dark = 2130837763;
		public static final int common_plus_signin_btn_text_dark_disabled = 2130837764;
		public static final int common_plus_signin_btn_text_dark_focused = 2130837765;
		public static final int common_plus_signin_btn_text_dark_normal = 2130837766;
		public static final int common_plus_signin_btn_text_dark_pressed = 2130837767;
		public static final int common_plus_signin_btn_text_light = 2130837768;
		public static final int common_plus_signin_btn_text_light_disabled = 2130837769;
		public static final int common_plus_signin_btn_text_light_focused = 2130837770;
		public static final int common_plus_signin_btn_text_light_normal = 2130837771;
		public static final int common_plus_signin_btn_text_light_pressed = 2130837772;
	}

	public static final class id {
		public static final int adjust_height = 2131624001;
		public static final int adjust_width = 2131624002;
		public static final int auto = 2131624021;
		public static final int dark = 2131624022;
		public static final int icon_only = 2131624018;
		public static final int light = 2131624023;
		public static final int none = 2131623953;
		public static final int standard = 2131624019;
		public static final int wide = 2131624020;
	}

	public static final class string {
		public static final int accept = 2131165375;
		public static final int ad_unit_id_banner = 2131165376;
		public static final int ad_unit_id_interstitial = 2131165377;
		public static final int common_google_play_services_api_unavailable_text = 2131165219;
		public static final int common_google_play_services_enable_button = 2131165220;
		public static final int common_google_play_services_enable_text = 2131165221;
		public static final int common_google_play_services_enable_title = 2131165222;
		public static final int common_google_play_services_install_button = 2131165223;
		public static final int common_google_play_services_install_text_phone = 2131165224;
		public static final int common_google_play_services_install_text_tablet = 2131165225;
		public static final int common_google_play_services_install_title = 2131165226;
		public static final int common_google_play_services_invalid_account_text = 2131165227;
		public static final int common_google_play_services_invalid_account_title = 2131165228;
		public static final int common_google_play_services_network_error_text = 2131165229;
		public static final int common_google_play_services_network_error_title = 2131165230;
		public static final int common_google_play_services_notification_ticker = 2131165231;
		public static final int common_google_play_services_resolution_required_text = 2131165232;
		public static final int common_google_play_services_resolution_required_title = 2131165233;
		public static final int common_google_play_services_restricted_profile_text = 2131165234;
		public static final int common_google_play_services_restricted_profile_title = 2131165235;
		public static final int common_google_play_services_sign_in_failed_text = 2131165236;
		public static final int common_google_play_services_sign_in_failed_title = 2131165237;
		public static final int common_google_play_services_unknown_issue = 2131165238;
		public static final int common_google_play_services_unsupported_text = 2131165239;
		public static final int common_google_play_services_unsupported_title = 2131165240;
		public static final int common_google_play_services_update_button = 2131165241;
		public static final int common_google_play_services_update_text = 2131165242;
		public static final int common_google_play_services_update_title = 2131165243;
		public static final int common_google_play_services_updating_text = 2131165244;
		public static final int common_google_play_services_updating_title = 2131165245;
		public static final int common_google_play_services_wear_update_text = 2131165246;
		public static final int common_open_on_phone = 2131165247;
		public static final int common_signin_button_text = 2131165248;
		public static final int common_signin_button_text_long = 2131165249;
		public static final int create_calendar_message = 2131165383;
		public static final int create_calendar_title = 2131165384;
		public static final int decline = 2131165385;
		public static final int store_picture_message = 2131165395;
		public static final int store_picture_title = 2131165396;
	}

	public static final class style {
		public static final int Theme_IAPTheme = 2131362076;
	}

	public static final class styleable {
		public static final int[] AdsAttrs = { 2130772003, 2130772004, 2130772005 };
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int[] LoadingImageView = { 2130772205, 2130772206, 2130772207 };
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int[] SignInButton = { 2130772248, 2130772249, 2130772250 };
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
	}
}
