package com.weldador;

public final class R {
  private R() {}

  public static final class bool {
    public static int com_braze_firebase_cloud_messaging_registration_enabled = 2131034114;
    public static int com_braze_handle_push_deep_links_automatically = 2131034115;

    private bool() {}
  }

  public static final class color {
    public static int black = 2131099683;
    public static int button_text = 2131099696;
    public static int com_braze_default_notification_accent_color = 2131099723;
    public static int coral = 2131099750;
    public static int dark_background = 2131099751;
    public static int dark_lavender = 2131099752;
    public static int dark_mint = 2131099753;
    public static int dark_primary = 2131099754;
    public static int darker_mint = 2131099755;
    public static int disabled_button_background = 2131099799;
    public static int disabled_button_text = 2131099800;
    public static int gray = 2131099819;
    public static int lavender = 2131099855;
    public static int light_background = 2131099908;
    public static int light_gray = 2131099909;
    public static int lighter_gray = 2131099910;
    public static int lightest_gray = 2131099911;
    public static int mac_and_cheese = 2131100518;
    public static int mint = 2131100683;
    public static int notif_color = 2131100739;
    public static int picton_blue = 2131100743;
    public static int primary = 2131100757;
    public static int semi_transparent_black = 2131100772;
    public static int semi_transparent_white = 2131100773;
    public static int splash_background = 2131100774;
    public static int text = 2131100781;
    public static int white = 2131100786;
    public static int white_smoke = 2131100787;

    private color() {}
  }

  public static final class drawable {
    public static int com_braze_push_small_notification_icon = 2131230882;
    public static int default_notification_icon = 2131230902;
    public static int ic_launcher_background = 2131231055;
    public static int ic_launcher_foreground = 2131231056;
    public static int ic_splash_logo = 2131231068;
    public static int ic_splash_weldador_line = 2131231069;
    public static int icn_close_bg = 2131231070;

    public static int ideal_scan = 2131231071;
    public static int node_modules_meshconnect_reactnativelinksdk_lib_assets_chevronleftdark = 2131231285;
    public static int node_modules_meshconnect_reactnativelinksdk_lib_assets_chevronleftlight = 2131231286;
    public static int node_modules_meshconnect_reactnativelinksdk_lib_assets_cross1smalldark = 2131231287;
    public static int node_modules_meshconnect_reactnativelinksdk_lib_assets_cross1smalllight = 2131231288;
    public static int node_modules_reactnativedropdownalert_assets_cancel = 2131231289;
    public static int node_modules_reactnativedropdownalert_assets_error = 2131231290;
    public static int node_modules_reactnativedropdownalert_assets_info = 2131231291;
    public static int node_modules_reactnativedropdownalert_assets_success = 2131231292;
    public static int node_modules_reactnativedropdownalert_assets_warn = 2131231293;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_src_assets_backicon = 2131231294;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231295;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131231296;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231297;
    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_src_assets_backicon = 2131231298;
    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231299;
    public static int rn_edit_text_material = 2131231334;

    public static int src_assets_img_300_accounts_img_create_account_page = 2131231337;
    public static int src_assets_img_300_backup_backup_file_error_dropbox = 2131231338;
    public static int src_assets_img_300_backup_backup_file_error_google = 2131231339;
    public static int src_assets_img_300_backup_backup_file_error_icloud = 2131231340;
    public static int src_assets_img_300_backup_ic_backup_disconnectservice = 2131231341;
    public static int src_assets_img_300_badges_ic_badge_alert = 2131231342;
    public static int src_assets_img_300_badges_ic_badge_complete = 2131231343;
    public static int src_assets_img_300_badges_ic_badge_failed = 2131231344;
    public static int src_assets_img_300_badges_ic_badge_verified = 2131231345;
    public static int src_assets_img_300_badges_ic_badge_wc = 2131231346;
    public static int src_assets_img_300_badges_ic_badge_wc_gray = 2131231347;
    public static int src_assets_img_300_badges_ic_badge_wc_green = 2131231348;
    public static int src_assets_img_300_blockchain_ic_arbitrum = 2131231349;
    public static int src_assets_img_300_blockchain_ic_arc = 2131231350;
    public static int src_assets_img_300_blockchain_ic_avalanche = 2131231351;
    public static int src_assets_img_300_blockchain_ic_base = 2131231352;
    public static int src_assets_img_300_blockchain_ic_bitcoin = 2131231353;
    public static int src_assets_img_300_blockchain_ic_bsc = 2131231354;
    public static int src_assets_img_300_blockchain_ic_chiliz = 2131231355;
    public static int src_assets_img_300_blockchain_ic_doge = 2131231356;
    public static int src_assets_img_300_blockchain_ic_ethereum = 2131231357;
    public static int src_assets_img_300_blockchain_ic_litecoin = 2131231358;
    public static int src_assets_img_300_blockchain_ic_optimism = 2131231359;
    public static int src_assets_img_300_blockchain_ic_polygon = 2131231360;
    public static int src_assets_img_300_blockchain_ic_ripple = 2131231361;
    public static int src_assets_img_300_blockchain_ic_robinhood = 2131231362;
    public static int src_assets_img_300_blockchain_ic_solana = 2131231363;
    public static int src_assets_img_300_blockchain_ic_tezos = 2131231364;
    public static int src_assets_img_300_blockchain_ic_ton = 2131231365;
    public static int src_assets_img_300_blockchain_ic_tron = 2131231366;
    public static int src_assets_img_300_buttonicons_ic_open_36 = 2131231367;
    public static int src_assets_img_300_buttonicons_ic_warning_red_tiny = 2131231368;
    public static int src_assets_img_300_buttonicons_ic_warning_yellow_tiny = 2131231369;
    public static int src_assets_img_300_buy_purchasesuccess = 2131231370;
    public static int src_assets_img_300_deposit_deposit_from_exchange = 2131231371;
    public static int src_assets_img_300_discover_discovererrorrefresh = 2131231372;
    public static int src_assets_img_300_features_inactivity_timer = 2131231373;
    public static int src_assets_img_300_features_legacy_folder = 2131231374;
    public static int src_assets_img_300_features_mfa_explainer = 2131231375;
    public static int src_assets_img_300_features_my_legacy_transfer = 2131231376;
    public static int src_assets_img_300_features_secure_cloud = 2131231377;
    public static int src_assets_img_300_features_secure_email = 2131231378;
    public static int src_assets_img_300_features_secure_lock = 2131231379;
    public static int src_assets_img_300_nft_ic_nft_empty_gallery = 2131231380;
    public static int src_assets_img_300_onboarding_get_started = 2131231381;
    public static int src_assets_img_300_onboarding_ic_spinner_16 = 2131231382;
    public static int src_assets_img_300_onboarding_ic_spinner_36 = 2131231383;
    public static int src_assets_img_300_onboarding_logo_onboarding_weldador = 2131231384;
    public static int src_assets_img_300_onboarding_onboarding_magiclink = 2131231385;
    public static int src_assets_img_300_onboarding_onboarding_mpc = 2131231386;
    public static int src_assets_img_300_onboarding_onboarding_restore_filenotfound = 2131231387;
    public static int src_assets_img_300_onboarding_proonboarding = 2131231388;
    public static int src_assets_img_300_onboarding_secure_account = 2131231389;
    public static int src_assets_img_300_optinnotifications_optin_onboarding = 2131231390;
    public static int src_assets_img_300_optinnotifications_optin_purchase = 2131231391;
    public static int src_assets_img_300_optinnotifications_optin_recieve = 2131231392;
    public static int src_assets_img_300_optinnotifications_optin_secure = 2131231393;
    public static int src_assets_img_300_optinnotifications_optin_support = 2131231394;
    public static int src_assets_img_300_placeholders_ic_audio_placeholder = 2131231395;
    public static int src_assets_img_300_placeholders_ic_image_placeholder = 2131231396;
    public static int src_assets_img_300_placeholders_ic_unknown_placeholder = 2131231397;
    public static int src_assets_img_300_placeholders_ic_unsupported_token = 2131231398;
    public static int src_assets_img_300_placeholders_ic_video_placeholder = 2131231399;
    public static int src_assets_img_300_predictionmarket_empty_banner = 2131231400;
    public static int src_assets_img_300_predictionmarket_empty_predictions1 = 2131231401;
    public static int src_assets_img_300_predictionmarket_empty_predictions2 = 2131231402;
    public static int src_assets_img_300_predictionmarket_empty_search = 2131231403;
    public static int src_assets_img_300_predictionmarket_intro_browse = 2131231404;
    public static int src_assets_img_300_predictionmarket_intro_claim = 2131231405;
    public static int src_assets_img_300_predictionmarket_intro_fund = 2131231406;
    public static int src_assets_img_300_predictionmarket_intro_welcome = 2131231407;
    public static int src_assets_img_300_promocard_buy = 2131231408;
    public static int src_assets_img_300_promocard_discountedfeepromo = 2131231409;
    public static int src_assets_img_300_promocard_earn = 2131231410;
    public static int src_assets_img_300_promocard_swap = 2131231411;
    public static int src_assets_img_300_promocard_teams = 2131231412;
    public static int src_assets_img_300_promocard_teams_promo_img = 2131231413;
    public static int src_assets_img_300_promocard_vault = 2131231414;
    public static int src_assets_img_300_promotions_freeusdtpromo = 2131231415;
    public static int src_assets_img_300_promotions_tether = 2131231416;
    public static int src_assets_img_300_rowicons_ic_about_64 = 2131231417;
    public static int src_assets_img_300_rowicons_ic_account_36 = 2131231418;
    public static int src_assets_img_300_rowicons_ic_close_primary_24 = 2131231419;
    public static int src_assets_img_300_rowicons_ic_info = 2131231420;
    public static int src_assets_img_300_rowicons_ic_verified_64 = 2131231421;
    public static int src_assets_img_300_rowicons_ic_warning_red_64 = 2131231422;
    public static int src_assets_img_300_rowicons_ic_warning_yellow_64 = 2131231423;
    public static int src_assets_img_300_send_beforeyousend = 2131231424;
    public static int src_assets_img_300_settings_settings_promo_img = 2131231425;
    public static int src_assets_img_300_splashandlock_ic_splash_etoro_line = 2131231426;
    public static int src_assets_img_300_splashandlock_ic_splash_logo = 2131231427;
    public static int src_assets_img_300_splashandlock_ic_splash_logo100 = 2131231428;
    public static int src_assets_img_300_splashandlock_ic_splash_weldador_line = 2131231429;
    public static int src_assets_img_300_sso_googleicon = 2131231430;
    public static int src_assets_img_300_transactionstate_confirmed_deposit = 2131231431;
    public static int src_assets_img_300_transactionstate_confirmed_incoming = 2131231432;
    public static int src_assets_img_300_transactionstate_confirmed_outgoing = 2131231433;
    public static int src_assets_img_300_transactionstate_confirmed_rewarded = 2131231434;
    public static int src_assets_img_300_transactionstate_confirmed_stop = 2131231435;
    public static int src_assets_img_300_transactionstate_confirmed_trade = 2131231436;
    public static int src_assets_img_300_transactionstate_confirmed_withdraw = 2131231437;
    public static int src_assets_img_300_transactionstate_pending_deposit = 2131231438;
    public static int src_assets_img_300_transactionstate_pending_ic_tx_badge_trade_pending = 2131231439;
    public static int src_assets_img_300_transactionstate_pending_incoming = 2131231440;
    public static int src_assets_img_300_transactionstate_pending_outgoing = 2131231441;
    public static int src_assets_img_300_transactionstate_pending_stop = 2131231442;
    public static int src_assets_img_300_transactionstate_pending_withdraw = 2131231443;
    public static int src_assets_img_300_vault_vault_info_bg = 2131231444;
    public static int src_assets_img_300_vault_vault_wheel = 2131231445;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_aurora = 2131231446;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_beach = 2131231447;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_city = 2131231448;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_ethereum = 2131231449;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_forest = 2131231450;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_free_usdt = 2131231451;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_goldwaves = 2131231452;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_hero = 2131231453;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_lotus = 2131231454;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_mountains = 2131231455;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_pudgy = 2131231456;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_rocket = 2131231457;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_shield = 2131231458;
    public static int src_assets_img_300_wallet_headerbackground_wallet_background_vaults = 2131231459;
    public static int src_assets_img_300_wallet_ic_trend_down_gray = 2131231460;
    public static int src_assets_img_300_wallet_ic_trend_down_white = 2131231461;
    public static int src_assets_img_300_wallet_ic_trend_up = 2131231462;
    public static int src_assets_img_300_wallet_ic_wallet_trend_chevron = 2131231463;
    public static int src_assets_img_300_wallet_popular_coins_logo_pile = 2131231464;
    public static int src_assets_img_300_walletconnect_chevronstriplet = 2131231465;
    public static int src_assets_img_300_walletconnect_clearsignlogo = 2131231466;
    public static int src_assets_img_300_walletconnect_connecttoapps = 2131231467;
    public static int src_assets_img_300_walletconnect_wcicon = 2131231468;
    public static int src_assets_img_300_walletconnect_wclogo = 2131231469;
    public static int src_assets_img_300_wallets_ic_binance_24 = 2131231470;
    public static int src_assets_img_300_wallets_ic_coinbase_24 = 2131231471;
    public static int src_assets_img_300_withdraw_etorotransferreview = 2131231472;
    public static int src_assets_img_300_weldador_weldador_icon_clean = 2131231473;
    public static int src_assets_img_300_zengoplans_plans_header = 2131231474;
    public static int src_assets_img_applepay = 2131231475;
    public static int src_assets_img_assetdetailviewleft = 2131231476;
    public static int src_assets_img_assetdetailviewright = 2131231477;
    public static int src_assets_img_backupfile = 2131231478;
    public static int src_assets_img_backupfirst = 2131231479;
    public static int src_assets_img_banktransfer = 2131231480;
    public static int src_assets_img_binancecoin = 2131231481;
    public static int src_assets_img_close2 = 2131231482;
    public static int src_assets_img_dropbox = 2131231483;
    public static int src_assets_img_ethplus = 2131231484;
    public static int src_assets_img_eur = 2131231485;
    public static int src_assets_img_exportfile = 2131231486;
    public static int src_assets_img_faceidoff = 2131231487;
    public static int src_assets_img_faceidon = 2131231488;
    public static int src_assets_img_facetectutorial = 2131231489;
    public static int src_assets_img_fail = 2131231490;
    public static int src_assets_img_failed = 2131231491;
    public static int src_assets_img_failure = 2131231492;
    public static int src_assets_img_fast = 2131231493;
    public static int src_assets_img_figmenticon = 2131231494;
    public static int src_assets_img_forward = 2131231495;
    public static int src_assets_img_forward2 = 2131231496;
    public static int src_assets_img_gbp = 2131231497;
    public static int src_assets_img_googledrive = 2131231498;
    public static int src_assets_img_googlepay = 2131231499;
    public static int src_assets_img_ic_backup_file_not_found = 2131231500;
    public static int src_assets_img_iclouddrive = 2131231501;
    public static int src_assets_img_icn_btc = 2131231502;
    public static int src_assets_img_icn_chevron = 2131231503;
    public static int src_assets_img_icn_close = 2131231504;
    public static int src_assets_img_icn_eth = 2131231505;
    public static int src_assets_img_icn_help = 2131231506;
    public static int src_assets_img_icn_pending = 2131231507;
    public static int src_assets_img_icn_share_clear = 2131231508;
    public static int src_assets_img_iconstop2 = 2131231509;
    public static int src_assets_img_img_no_backup = 2131231510;
    public static int src_assets_img_incoming = 2131231511;
    public static int src_assets_img_linkarrow = 2131231512;
    public static int src_assets_img_mastercard = 2131231513;
    public static int src_assets_img_outgoing = 2131231514;
    public static int src_assets_img_passcodeon = 2131231515;
    public static int src_assets_img_piechartdark = 2131231516;
    public static int src_assets_img_purchasetime = 2131231517;
    public static int src_assets_img_rate = 2131231518;
    public static int src_assets_img_rateusbad = 2131231519;
    public static int src_assets_img_rateusgood = 2131231520;
    public static int src_assets_img_restoreaccount = 2131231521;
    public static int src_assets_img_sad = 2131231522;
    public static int src_assets_img_sameface = 2131231523;
    public static int src_assets_img_savingintro = 2131231524;
    public static int src_assets_img_success = 2131231525;
    public static int src_assets_img_touchidoff = 2131231526;
    public static int src_assets_img_touchidon = 2131231527;
    public static int src_assets_img_unlock = 2131231528;
    public static int src_assets_img_usd = 2131231529;
    public static int src_assets_img_visa = 2131231530;
    public static int src_assets_img_walletdark = 2131231531;
    public static int src_assets_img_zengoupdate = 2131231532;
    public static int zoom_your_zoom_image_override = 2131231536;

    private drawable() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port = 2131492977;

    private integer() {}
  }

  public static final class layout {
    public static int activity_splash = 2131623966;
    public static int launch_screen = 2131624064;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131755008;
    public static int ic_notification = 2131755009;

    private mipmap() {}
  }

  public static final class raw {
    public static int keep = 2131886089;

    private raw() {}
  }

  public static final class string {
    public static int ENV = 2131951616;
    public static int SEGMENT_WRITE_KEY = 2131951727;
    public static int FaceTec_accessibility_cancel_button = 2131951617;

    public static int FaceTec_accessibility_torch_button = 2131951631;

    public static int FaceTec_action_accept_photo = 2131951632;
    public static int FaceTec_action_confirm = 2131951633;
    public static int FaceTec_action_continue = 2131951634;
    public static int FaceTec_action_im_ready = 2131951635;

    public static int FaceTec_action_ok = 2131951636;
    public static int FaceTec_action_retake_photo = 2131951637;
    public static int FaceTec_action_scan_nfc = 2131951638;

    public static int FaceTec_action_scan_nfc_card = 2131951639;

    public static int FaceTec_action_skip_nfc = 2131951640;
    public static int FaceTec_action_take_photo = 2131951641;
    public static int FaceTec_action_try_again = 2131951642;

    public static int FaceTec_camera_permission_enable_camera = 2131951643;

    public static int FaceTec_camera_permission_header = 2131951644;
    public static int FaceTec_camera_permission_launch_settings = 2131951645;
    public static int FaceTec_camera_permission_message_auth = 2131951646;
    public static int FaceTec_camera_permission_message_enroll = 2131951647;
    public static int FaceTec_feedback_center_face = 2131951648;
    public static int FaceTec_feedback_face_not_found = 2131951649;
    public static int FaceTec_feedback_face_not_looking_straight_ahead = 2131951650;
    public static int FaceTec_feedback_face_not_upright = 2131951651;
    public static int FaceTec_feedback_hold_steady = 2131951652;
    public static int FaceTec_feedback_move_phone_away = 2131951653;
    public static int FaceTec_feedback_move_phone_closer = 2131951654;
    public static int FaceTec_feedback_move_phone_to_eye_level = 2131951655;
    public static int FaceTec_feedback_use_even_lighting = 2131951656;

    public static int FaceTec_idscan_capture_hold_steady_message = 2131951658;

    public static int FaceTec_idscan_capture_id_back_instruction_message = 2131951659;
    public static int FaceTec_idscan_capture_id_front_instruction_message = 2131951660;
    public static int FaceTec_idscan_capture_tap_to_focus_message = 2131951661;
    public static int FaceTec_idscan_nfc_card_status_finished_with_error_message = 2131951663;

    public static int FaceTec_idscan_nfc_card_status_ready_message = 2131951664;
    public static int FaceTec_idscan_nfc_card_status_starting_message = 2131951665;
    public static int FaceTec_idscan_nfc_status_disabled_message = 2131951666;

    public static int FaceTec_idscan_nfc_status_finished_with_error_message = 2131951667;
    public static int FaceTec_idscan_nfc_status_finished_with_success_message = 2131951668;
    public static int FaceTec_idscan_nfc_status_ready_message = 2131951669;
    public static int FaceTec_idscan_nfc_status_scanning_message = 2131951670;
    public static int FaceTec_idscan_nfc_status_skipped_message = 2131951671;
    public static int FaceTec_idscan_nfc_status_starting_message = 2131951672;
    public static int FaceTec_idscan_nfc_status_weak_connection_message = 2131951673;
    public static int FaceTec_idscan_ocr_confirmation_main_header = 2131951674;

    public static int FaceTec_idscan_review_id_back_instruction_message = 2131951676;
    public static int FaceTec_idscan_review_id_front_instruction_message = 2131951677;

    public static int FaceTec_idscan_type_selection_header = 2131951678;

    public static int FaceTec_instructions_header_ready_1 = 2131951680;

    public static int FaceTec_instructions_header_ready_2 = 2131951681;

    public static int FaceTec_instructions_message_ready_1 = 2131951682;
    public static int FaceTec_instructions_message_ready_2 = 2131951683;

    public static int FaceTec_presession_brighten_your_environment = 2131951685;
    public static int FaceTec_presession_conditions_too_bright = 2131951686;
    public static int FaceTec_presession_eyes_straight_ahead = 2131951687;
    public static int FaceTec_presession_frame_your_face = 2131951688;
    public static int FaceTec_presession_hold_steady_1 = 2131951689;
    public static int FaceTec_presession_hold_steady_2 = 2131951690;
    public static int FaceTec_presession_hold_steady_3 = 2131951691;
    public static int FaceTec_presession_neutral_expression = 2131951692;
    public static int FaceTec_presession_position_face_straight_in_oval = 2131951693;

    public static int FaceTec_presession_remove_dark_glasses = 2131951694;

    public static int FaceTec_result_facescan_upload_message = 2131951695;

    public static int FaceTec_result_idscan_retry_face_did_not_match_message = 2131951697;

    public static int FaceTec_result_idscan_retry_id_not_fully_visible_message = 2131951698;
    public static int FaceTec_result_idscan_retry_id_type_not_supported_message = 2131951699;
    public static int FaceTec_result_idscan_retry_ocr_results_not_good_enough_message = 2131951700;

    public static int FaceTec_result_idscan_skip_or_error_nfc_message = 2131951701;

    public static int FaceTec_result_idscan_success_back_side_message = 2131951703;

    public static int FaceTec_result_idscan_success_front_side_back_next_message = 2131951705;

    public static int FaceTec_result_idscan_success_front_side_message = 2131951706;

    public static int FaceTec_result_idscan_success_nfc_message = 2131951708;

    public static int FaceTec_result_idscan_success_user_confirmation_message = 2131951711;

    public static int FaceTec_result_idscan_unsuccess_message = 2131951712;

    public static int FaceTec_result_idscan_upload_message = 2131951713;

    public static int FaceTec_result_nfc_upload_message = 2131951714;
    public static int FaceTec_result_success_message = 2131951715;

    public static int FaceTec_retry_header = 2131951716;
    public static int FaceTec_retry_ideal_image_label = 2131951717;
    public static int FaceTec_retry_instruction_message_1 = 2131951718;
    public static int FaceTec_retry_instruction_message_2 = 2131951719;
    public static int FaceTec_retry_instruction_message_3 = 2131951720;
    public static int FaceTec_retry_subheader_message = 2131951725;
    public static int FaceTec_retry_your_image_label = 2131951726;
    public static int action_settings = 2131951755;
    public static int app_name = 2131951758;
    public static int build_config_package = 2131951768;
    public static int cancel = 2131951776;

    public static int com_braze_api_key = 2131951820;

    public static int com_braze_custom_endpoint = 2131951821;
    public static int com_braze_firebase_cloud_messaging_sender_id = 2131951824;

    public static int description_bugdroid_icon = 2131951857;
    public static int description_fingerprint_icon = 2131951858;
    public static int fingerprint_description = 2131951923;

    public static int fingerprint_hint = 2131951931;
    public static int fingerprint_not_recognized = 2131951932;
    public static int fingerprint_success = 2131951935;
    public static int firebase_database_url = 2131951936;
    public static int gcm_defaultSenderId = 2131951937;
    public static int google_api_key = 2131951941;
    public static int google_app_id = 2131951942;

    public static int google_crash_reporting_api_key = 2131951943;

    public static int google_storage_bucket = 2131951944;
    public static int item_description = 2131952412;
    public static int item_price = 2131952413;
    public static int item_title = 2131952414;

    public static int new_fingerprint_enrolled_description = 2131952632;
    public static int ok = 2131952634;
    public static int password = 2131952636;
    public static int password_description = 2131952637;
    public static int project_id = 2131952767;
    public static int purchase = 2131952768;
    public static int purchase_button_not_invalidated_description = 2131952769;
    public static int purchase_done = 2131952770;
    public static int purchase_not_invalidated = 2131952771;
    public static int react_native_dev_server_ip = 2131952775;
    public static int sign_in = 2131952786;
    public static int use_fingerprint_in_future = 2131952813;
    public static int use_fingerprint_to_authenticate_key = 2131952816;
    public static int use_fingerprint_to_authenticate_title = 2131952817;
    public static int use_password = 2131952818;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2132017165;

    private style() {}
  }

  public static final class xml {
    public static int file_paths = 2132213763;
    public static int weldador_share_paths = 2132213775;

    private xml() {}
  }
}
