package com.selrilia.sbanking;

public final class R {

    public static final class id {
        public static final int i_addr=0x7f09011f;
        public static final int i_phoneNo=0x7f090120;
        public static final int in_loading_background=0x7f090319;
        public static final int in_loading2_background=0x7f090318;
        public static final int ka1_find_branch=0x7f09034f;
        public static final int ka1_list=0x7f090350;
        public static final int ka2_bottom=0x7f090358;
        public static final int ka2_mapview=0x7f090354;
        public static final int ka3_confirm=0x7f09035b;
        public static final int kb1_list=0x7f09036a;
        public static final int layout_line01=0x7f09035d;
        public static final int layout_line02=0x7f09035e;
        public static final int layout_line03=0x7f09035f;
        public static final int layout_line04=0x7f090360;
        public static final int layout_line05=0x7f090361;
        public static final int layout_line06=0x7f090362;
        public static final int layout_line07=0x7f090363;
        public static final int layout_line08=0x7f090364;
        public static final int branch_name=0x7f090355;
        public static final int crr_btn=0x7f090346;
        public static final int customer_counter=0x7f09035c;
        public static final int contents = 0x7f0901bd;
        public static final int btn_ok=0x7f09037c;
        public static final int edit01=0x7f0901e6;
        public static final int list_list=0x7f090054;
        public static final int btn_popup_bottom01 = 0x7f090051;
        public static final int btn_popup_bottom02 = 0x7f090052;
        public static final int btn_popup_bottom = 0x7f090055;
        public static final int line = 0x7f090095;
        public static final int deal_date_item = 0x7f090085;
        public static final int brUnit01 = 0x7f0900a4;
        public static final int brUnit02 = 0x7f0900a6;
        public static final int deal_time_item = 0x7f090086;
        public static final int brUnit03 = 0x7f0900a8;

        public static final int clause_view01=0x7f0903bd;
        public static final int clauseTitle02=0x7f0903bf;
        public static final int clause_check02=0x7f090331;
        public static final int clause_layout02=0x7f0903be;
        public static final int clauseTitle03=0x7f0903c2;
        public static final int clause_view02=0x7f0903c0;
        public static final int clause_layout03=0x7f0903c1;
        public static final int clauseTitle04=0x7f0903c5;
        public static final int clause_view03=0x7f0903c3;
        public static final int clause_layout04=0x7f0903c4;
        public static final int clauseTitle05=0x7f0903c8;
        public static final int clause_view04=0x7f0903c6;
        public static final int clause_layout05=0x7f0903c7;
        public static final int clauseTitle06=0x7f0903cb;
        public static final int clause_view05=0x7f0903c9;
        public static final int clause_layout06=0x7f0903ca;
        public static final int clause_check06=0x7f0903cd;
        public static final int clause_layout07=0x7f0903ce;
        public static final int clause_view07=0x7f0903d0;
        public static final int depositLayout=0x7f090473;
        public static final int depositType=0x7f0903bc;
        public static final int def_view01=0x7f0903ba;
        public static final int def_view02=0x7f0903bb;

        public static final int data_text=0x7f090121;
        public static final int btn_yes=0x7f090292;
        public static final int btn_no=0x7f090293;
        public static final int linearLayout1=0x7f090291;
        public static final int dd2_list=0x7f0901e2;

        public static final int cdd1_off_phone03 = 0x7f09016c;
        public static final int cdd1_off_Button01 = 0x7f090167;
        public static final int cdd1_off_phone01=0x7f09016a;
        public static final int cdd1_off_phone02=0x7f09016b;
        public static final int cdd1_off_post01 = 0x7f090165;
        public static final int cdd1_off_post02 = 0x7f090166;
        public static final int cdd1_off_address01 = 0x7f090168;
        public static final int cdd1_off_address02 = 0x7f090169;
        public static final int cdd1_cell_phone01 = 0x7f090173;
        public static final int cdd1_cell_phone02 = 0x7f090174;
        public static final int cdd1_cell_phone03 = 0x7f090175;
        public static final int cdd_job = 0x7f09016e;
        public static final int cdd1_post01 = 0x7f09015d;
        public static final int cdd1_post02 = 0x7f09015e;
        public static final int cdd1_address01 = 0x7f090160;
        public static final int cdd1_address02 = 0x7f090161;
        public static final int cdd1_phone01=0x7f090162;
        public static final int cdd1_phone02=0x7f090163;
        public static final int cdd1_phone03=0x7f090164;
        public static final int cdd1_Button01=0x7f09015f;
        public static final int job01=0x7f09014f;
        public static final int job02=0x7f090150;
        public static final int job03=0x7f090151;
        public static final int job04=0x7f090152;
        public static final int job05=0x7f090153;

        public static final int input_contry=0x7f09023c;

        public static final int common_list_50_items_more_btn=0x7f0901c0;
        public static final int common_list_50_items_less_btn=0x7f09001b;
        public static final int indicator_button=0x7f0901c2;
        public static final int indicator_text=0x7f0901c1;
        public static final int di1_list=0x7f0901cc;
        public static final int exit_btn=0x7f0901bf;
        public static final int join_btn=0x7f0901be;
        public static final int linearLayout=0x7f0901e4;
        public static final int df2_list=0x7f0901e5;

        public static final int common_bottom_btn02=0x7f090044;
        public static final int common_bottom_btn03 = 0x7f09006a;
        public static final int common_top_right_btn01=0x7f0901ca;
        public static final int common_top_right_btn02=0x7f0901c9;
        public static final int common_indicator_step=0x7f0901c3;
        public static final int common_indicator_step_img1=0x7f0901c4;
        public static final int common_indicator_step_img2=0x7f0901c5;
        public static final int common_indicator_step_img3=0x7f0901c6;
        public static final int common_indicator_step_img4=0x7f0901c7;
        public static final int common_indicator_step_img5=0x7f0901c8;
        public static final int hj0_item01=0x7f09029f;
        public static final int hj0_item02=0x7f0902a0;
        public static final int hj0_item03=0x7f0902a1;
        public static final int hj0_ListView=0x7f0902a2;
        public static final int hj1_bj_outText01=0x7f0902a3;
        public static final int hj1_bj_outText02=0x7f0902a4;
        public static final int hj1_bj_outText03=0x7f0902a5;
        public static final int hj1_bj_outText04=0x7f0902a6;

        public static final int complete_btn=0x7f09038d;
        public static final int common_body_layout=0x7f090004;
        public static final int common_bottom=0x7f090317;
        public static final int common_bottom_btn01=0x7f090043;
        public static final int common_bottom_layout=0x7f09004e;
        public static final int common_indicator_layout=0x7f090003;
        public static final int common_add=0x7f090001;
        public static final int common_add2=0x7f090002;
        public static final int common_add_layout=0x7f090000;

        public static final int bottom_btn_1=0x7f090345;
        public static final int bottom_btn_2=0x7f090342;
        public static final int bottom_btn_3=0x7f090359;
        public static final int bottom_btn_4=0x7f09035a;

        public static final int btn01=0x7f090339;
        public static final int btn02=0x7f09033a;
        public static final int btn03=0x7f09033b;

        public static final int cancel_btn=0x7f090278;

        public static final int footer_ment01=0x7f090279;
        public static final int footer_ment02=0x7f09027a;


        public static final int cancel = 0x7f0900fb;
        public static final int btn_complete = 0x7f090119;

        public static final int ja1_list = 0x7f09031c;
        public static final int fa2_list=0x7f09024a;
        public static final int fa3_list=0x7f09024b;

        public static final int cancel_button=0x7f090229;

        public static final int fb2_list = 0x7f090252;

        public static final int input_acount_number=0x7f09037f;
        public static final int input_acount_pwd=0x7f090380;

        public static final int ka2_detail = 0x7f09033c;
        public static final int distances = 0x7f090338;
        public static final int layout_content = 0x7f090529;
        public static final int commition_field = 0x7f09052a;
        public static final int input_text = 0x7f090532;

        public static final int limit_date = 0x7f090280;
        public static final int bottomtext = 0x7f090509;
        public static final int deposittoptext = 0x7f090071;
        public static final int coupon_img = 0x7f09043d;
        public static final int coupon_no = 0x7f090488;

        public static final int info_pan = 0x7f090367;

        public static final int empl_search = 0x7f090450;
        public static final int empl_number = 0x7f09044e;

        public static final int ja2_1_list = 0x7f09031d;

        public static final int fa_menu_01 = 0x7f09024d;
        public static final int fa_menu_02 = 0x7f09024e;
        public static final int fa_menu_03 = 0x7f09024f;
        public static final int fa_menu_04 = 0x7f090250;
        public static final int fa_menu_05 = 0x7f090251;

        public static final int ja_menu_01 = 0x7f09031f;
        public static final int ja_menu_02 = 0x7f090320;

        public static final int ha_menu_01 = 0x7f09029a;

        public static final int ia_menu_02 = 0x7f0902c3;
        public static final int ia_menu_03 = 0x7f0902c8;
        public static final int ia_menu_04 = 0x7f0902c9;
        public static final int ia_menu_05 = 0x7f0902c2;
        public static final int ia_menu_06 = 0x7f0902c4;
        public static final int ia_menu_07 = 0x7f0902c5;
        public static final int ia_menu_08 = 0x7f0902c6;
        public static final int ia_menu_09 = 0x7f0902c7;

        public static final int ie1_yessign_1_btn = 0x7f0902d1;
        public static final int ie1_yessign_2_btn = 0x7f0902d2;
        public static final int ie1_ecomm_btn = 0x7f0902d3;
        public static final int ie1_service_btn = 0x7f0902d4;
        public static final int ie1_check = 0x7f0902d5;
        public static final int ie1_ok = 0x7f0902d6;
        public static final int ie1_cancel = 0x7f0902d7;

        public static final int ii1_pwd_edit = 0x7f0902ef;
        public static final int ii1_account_edit = 0x7f0902ee;

        public static final int jb2_layout01=0x7f090325;
        public static final int jb2_layout02=0x7f090326;
        public static final int item01=0x7f090445;
        public static final int icon1 = 0x7f090365;
        public static final int icon2 = 0x7f090366;

        public static final int input_name = 0x7f09037d;
        public static final int input_jumin = 0x7f09037e;
        public static final int input_id = 0x7f090382;
        public static final int input_pwd = 0x7f090384;
        public static final int input_re_pwd = 0x7f090385;
        public static final int clause_check08 = 0x7f0903d2;

        public static final int input_hp_01 = 0x7f090386;
        public static final int input_hp_02 = 0x7f090387;
        public static final int input_hp_03 = 0x7f090388;

        public static final int depositbottomtext = 0x7f090073;
        public static final int deposithiddentext = 0x7f090074;
        public static final int depositmiddeltext = 0x7f090072;
        public static final int list_btn = 0x7f090347;

        public static final int item_branch_name = 0x7f090349;
        public static final int item_branch_address = 0x7f09034a;
        public static final int item_branch_phone = 0x7f09034b;
        public static final int item_branch_latitude_e6 = 0x7f09034c;
        public static final int item_branch_longitude_e6 = 0x7f09034d;
        public static final int item_branch_number = 0x7f09034e;

        public static final int input_account = 0x7f09038e;
        public static final int input_account_pwd = 0x7f09038f;

        public static final int input_text07 = 0x7f09022f;
        public static final int layout_view2 = 0x7f090239;
        public static final int layout_view3 = 0x7f09023a;
        public static final int input_text01 = 0x7f09022a;
        public static final int input_text02 = 0x7f09022b;
        public static final int input_text04 = 0x7f09022d;
        public static final int input_text05 = 0x7f090297;
        public static final int input_text06 = 0x7f09022e;
        public static final int input_text09 = 0x7f090231;
        public static final int input_text11 = 0x7f090241;

        public static final int coupon_layout = 0x7f090451;

        public static final int check_id_btn = 0x7f090383;

        public static final int hj1_bj_outText05 = 0x7f0902a7;
        public static final int hj1_bj_outText06 = 0x7f0902a8;
        public static final int hj1_bj_outText07 = 0x7f0902a9;
        public static final int hj1_bj_outText08 = 0x7f0902aa;
        public static final int hj1_bj_outText09 = 0x7f0902ab;
        public static final int hj1_bj_outText11 = 0x7f0902ad;
        public static final int hj1_bj_outText13 = 0x7f0902b0;
        public static final int hj1_bj_outText15 = 0x7f0902b2;
        public static final int hj1_bj_outText17 = 0x7f0902af;

        public static final int hj2_uyRadioGroup = 0x7f0902b8;
        public static final int hj2_uyRadioButton01 = 0x7f0902b9;
        public static final int hj2_uyRadioButton02 = 0x7f0902ba;

        public static final int hj2_uy_outText09 = 0x7f0902bb;

        public static final int id_btn01=0x7f0902ca;

        public static final int common_bottom_btn_close = 0x7f0904d8;

        public static final int item02 = 0x7f090446;
        public static final int item03 = 0x7f090447;
        public static final int item04 = 0x7f090448;
        public static final int item05 = 0x7f090449;
        public static final int loanaccept_btn = 0x7f090540;
        public static final int indexField = 0x7f090344;
        public static final int infoArea  = 0x7f090341;
        public static final int interestField  = 0x7f0902ac;
        public static final int knownUserField  = 0x7f0903ae;
        public static final int deductField  = 0x7f0902ae;

        public static final int init_btn = 0x7f090389;

        public static final int hj3_outText01=0x7f0902be;
        public static final int hj3_outText03=0x7f0902bf;
        public static final int hj3_outText05=0x7f0902c0;

        public static final int cert_btn = 0x7f09036d;

        public static final int infomation_btn = 0x7f090379;

        public static final int img_confirm = 0x7f0903d3;

        public static final int ie3_ok_btn = 0x7f0902e0;

        public static final int clause_check01 = 0x7f090330;

        public static final int ea_menu_01 = 0x7f0901ff;
        public static final int ea_menu_02 = 0x7f090200;
        public static final int ea_menu_03 = 0x7f090201;
        public static final int ea_menu_04 = 0x7f090202;
        public static final int ea3_one_month = 0x7f0901f3;
        public static final int ea3_three_month = 0x7f0901f4;
        public static final int ea3_custom_search = 0x7f0901f5;

        public static final int ha_menu_02 = 0x7f09029b;
        public static final int ha_menu_03 = 0x7f09029c;
        public static final int ha_menu_04 = 0x7f09029d;
        public static final int ha_menu_05 = 0x7f09029e;

        public static final int bottom_btn2 = 0x7f09026c;
        public static final int bottom_btn_01 = 0x7f09024c;
        public static final int bottom_btn_02 = 0x7f090257;
        public static final int btn_join_14 = 0x7f090376;
        public static final int btn_join_for = 0x7f090377;
        public static final int btn_join_per = 0x7f090375;
        public static final int ca3_list = 0x7f09014c;
        public static final int cert_center_btn = 0x7f090373;
        public static final int clause_check07 = 0x7f0903d1;
        public static final int clause_view06 = 0x7f0903cc;
        public static final int coupon_search = 0x7f090232;
        public static final int customMenu = 0x7f09013a;
        public static final int custom_search = 0x7f09025a;
        public static final int date_layout = 0x7f09043f;
        public static final int de2_list = 0x7f0901e3;

        public static final int eaprime_RightText01 = 0x7f090205;
        public static final int eaprime_RightText02 = 0x7f090207;
        public static final int eaprime_RightText03 = 0x7f090209;
        public static final int eaprime_RightText04 = 0x7f09020b;
        public static final int eaprime_RightText05 = 0x7f09020d;
        public static final int eaprime_RightText06 = 0x7f09020f;
        public static final int eaprime_RightText07 = 0x7f090211;
        public static final int eaprime_RightText08 = 0x7f090213;
        public static final int eaprime_RightText09 = 0x7f090215;
        public static final int eaprime_RightText10 = 0x7f090217;
        public static final int eaprime_RightText11 = 0x7f090219;
        public static final int eaprime_RightText12 = 0x7f09021b;
        public static final int eaprime_RightText13 = 0x7f09021d;
        public static final int eaprime_RightText14 = 0x7f09021e;
        public static final int eaprime_RightText15 = 0x7f09021f;
        public static final int eaprime_RightText16 = 0x7f090220;
        public static final int eaprime_RightText17 = 0x7f090221;
        public static final int eaprime_RightText18 = 0x7f090222;
        public static final int eaprime_RightText19 = 0x7f090223;
        public static final int eaprime_RightText20 = 0x7f090224;
        public static final int eaprime_RightText21 = 0x7f090225;
        public static final int eaprime_RightText22 = 0x7f090226;
        public static final int eaprime_RightText23 = 0x7f090227;
        public static final int eaprime_RightText24 = 0x7f090228;
        public static final int eaprime_TableLayout01 = 0x7f090203;
        public static final int eaprime_TableLayout02 = 0x7f09021c;
        public static final int eaprime_TableRow01 = 0x7f090204;
        public static final int eaprime_TableRow02 = 0x7f090206;
        public static final int eaprime_TableRow03 = 0x7f090208;
        public static final int eaprime_TableRow04 = 0x7f09020a;
        public static final int eaprime_TableRow05 = 0x7f09020c;
        public static final int eaprime_TableRow06 = 0x7f09020e;
        public static final int eaprime_TableRow07 = 0x7f090210;
        public static final int eaprime_TableRow08 = 0x7f090212;
        public static final int eaprime_TableRow09 = 0x7f090214;
        public static final int eaprime_TableRow10 = 0x7f090216;
        public static final int eaprime_TableRow11 = 0x7f090218;
        public static final int eaprime_TableRow12 = 0x7f09021a;

        public static final int eb3_couponLayout = 0x7f090233;
        public static final int eb3_couponText01 = 0x7f090234;
        public static final int eb4_couponLayout = 0x7f090235;
        public static final int eb4_couponText01 = 0x7f090236;
        public static final int ed4_btn_02 = 0x7f09023e;
        public static final int edit_id = 0x7f090370;
        public static final int edit_pw = 0x7f090371;
        public static final int execBtn = 0x7f090288;
        public static final int fb3_list = 0x7f09025d;
        public static final int fc2_list = 0x7f09025c;
        public static final int fd_list = 0x7f09025f;
        public static final int fe_custom_search = 0x7f090271;
        public static final int fe_one_month = 0x7f09026f;
        public static final int fe_three_month = 0x7f090270;
        public static final int fundCode = 0x7f0900aa;
        public static final int ga_menu_01 = 0x7f090298;
        public static final int ga_menu_02 = 0x7f090299;
        public static final int hidden_text01 = 0x7f090076;

        public static final int hj2_uy_outText01 = 0x7f0902b3;
        public static final int hj2_uy_outText02 = 0x7f0902b4;
        public static final int hj2_uy_outText03 = 0x7f0902b5;
        public static final int hj2_uy_outText06 = 0x7f0902b6;
        public static final int hj2_uy_outText07 = 0x7f0902b7;
        public static final int hj_menu_01 = 0x7f0901eb;
        public static final int hj_menu_02 = 0x7f0901ec;
        public static final int hj_menu_03 = 0x7f0901ed;
        public static final int hj_menu_04 = 0x7f0901ee;

        public static final int ia_btn01 = 0x7f0902c1;
        public static final int idxs = 0x7f0902f3;
        public static final int ie1_1_contents = 0x7f0902cc;
        public static final int ie1_1_ok_btn = 0x7f0902cd;
        public static final int ie1_1_title = 0x7f0902cb;
        public static final int ie1_yessign_btn = 0x7f0902d0;
        public static final int ie2_account_edit = 0x7f0902d9;
        public static final int ie2_jumin_edit = 0x7f0902d8;
        public static final int ie2_ok_btn = 0x7f0902dc;
        public static final int ie2_pwd_edit = 0x7f0902db;
        public static final int ie3_ment01 = 0x7f0902dd;
        public static final int ie3_ment02 = 0x7f0902de;
        public static final int ie3_ment03 = 0x7f0902df;
        public static final int ig1_1_title = 0x7f0902e1;
        public static final int ig1_contents = 0x7f0902e2;
        public static final int ig1_ok_btn = 0x7f0902e3;
        public static final int ig2_account_edit = 0x7f0902e5;
        public static final int ig2_jumin_edit = 0x7f0902e4;
        public static final int ig2_ok_btn = 0x7f0902e7;
        public static final int ig2_pwd_edit = 0x7f0902e6;
        public static final int ih2_account_edit = 0x7f0902e9;
        public static final int ih2_jumin_edit = 0x7f0902e8;
        public static final int ih2_ok_btn = 0x7f0902eb;
        public static final int ih2_pwd_edit = 0x7f0902ea;
        public static final int ii1_jumin_edit = 0x7f0902ed;
        public static final int ii1_ok_btn = 0x7f0902f0;
        public static final int ii1_selector = 0x7f0902ec;
        public static final int imageView1 = 0x7f0902ce;

        public static final int inputAutoSum1 = 0x7f090470;
        public static final int inputAutoSum2 = 0x7f090471;
        public static final int inputSum1 = 0x7f09045e;
        public static final int inputSum2 = 0x7f09045f;
        public static final int inputSumLayout = 0x7f09045d;
        public static final int input_edittext01 = 0x7f09014a;
        public static final int input_edittext02 = 0x7f09014b;
        public static final int input_edittext03 = 0x7f09016d;
        public static final int input_edittext04 = 0x7f09016f;
        public static final int input_edittext05 = 0x7f090170;
        public static final int input_edittext06 = 0x7f090171;
        public static final int input_edittext07 = 0x7f090255;
        public static final int input_edittext08 = 0x7f090256;
        public static final int input_edittext09 = 0x7f090172;
        public static final int input_text03 = 0x7f09022c;
        public static final int input_text03_1 = 0x7f09023b;
        public static final int input_text04_1 = 0x7f09023d;
        public static final int input_text07_1 = 0x7f09023f;
        public static final int input_text08 = 0x7f090230;
        public static final int input_text10 = 0x7f090240;
        public static final int is_checked = 0x7f09038c;
        public static final int is_checked1 = 0x7f09037a;
        public static final int is_checked2 = 0x7f09037b;

        public static final int jb1_2_list = 0x7f090321;
        public static final int jb2_layout03 = 0x7f090327;
        public static final int jcj0_Button01 = 0x7f09032a;
        public static final int jcj0_Edit01 = 0x7f090328;
        public static final int jcj0_Edit02 = 0x7f090329;
        public static final int jcj0_Edit03 = 0x7f09032d;
        public static final int jcj0_Edit04 = 0x7f09032e;
        public static final int jcj0_Spinner01 = 0x7f09032b;
        public static final int jcj0_Spinner02 = 0x7f09032c;
        public static final int jcj0_Spinner03 = 0x7f09032f;
        public static final int jcj0_Spinner04 = 0x7f090332;
        public static final int jcj0_Spinner05 = 0x7f090333;
        public static final int jcj0_zi_ListView = 0x7f090337;

        public static final int ka0_mapview = 0x7f09033e;
        public static final int ka_menu_01 = 0x7f090352;
        public static final int ka_menu_02 = 0x7f090353;
        public static final int ka_menu_03 = 0x7f090369;
        public static final int layout01 = 0x7f090195;
        public static final int linearLayout2 = 0x7f0902da;
        public static final int linearLayout3 = 0x7f09030a;
        public static final int linearLayout4 = 0x7f09030d;
        public static final int linearLayout5 = 0x7f090310;
        public static final int linearLayout6 = 0x7f0902f2;
        public static final int linearLayout7 = 0x7f0902f4;
        public static final int linearLayout9 = 0x7f0902f5;
        public static final int login_btn = 0x7f090372;

        public static final int mText01 = 0x7f09051c;
        public static final int mText02 = 0x7f090520;
        public static final int mText03 = 0x7f090522;
        public static final int mText04 = 0x7f090524;
        public static final int mText05 = 0x7f090526;
        public static final int mText06 = 0x7f09051e;
        public static final int mView01 = 0x7f09051b;
        public static final int mView02 = 0x7f09051f;
    }
}
