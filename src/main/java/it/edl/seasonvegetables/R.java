package it.edl.seasonvegetables;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int list_item_height=0x7f050001;
        public static final int list_item_text_size=0x7f050000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int background_bitmap=0x7f020001;
        public static final int by_nc_sa=0x7f020002;
        public static final int eatme_icon=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int ic_menu_clock=0x7f020005;
        public static final int ic_menu_eat=0x7f020006;
        public static final int ic_menu_home=0x7f020007;
        public static final int ic_menu_info=0x7f020008;
        public static final int main_icon=0x7f020009;
        public static final int orange_button=0x7f02000a;
        public static final int vegetable_icon_1=0x7f02000b;
        public static final int vegetable_icon_10=0x7f02000c;
        public static final int vegetable_icon_1000=0x7f02000d;
        public static final int vegetable_icon_1001=0x7f02000e;
        public static final int vegetable_icon_1002=0x7f02000f;
        public static final int vegetable_icon_1003=0x7f020010;
        public static final int vegetable_icon_1004=0x7f020011;
        public static final int vegetable_icon_1005=0x7f020012;
        public static final int vegetable_icon_1006=0x7f020013;
        public static final int vegetable_icon_1007=0x7f020014;
        public static final int vegetable_icon_1008=0x7f020015;
        public static final int vegetable_icon_1009=0x7f020016;
        public static final int vegetable_icon_1010=0x7f020017;
        public static final int vegetable_icon_1011=0x7f020018;
        public static final int vegetable_icon_1012=0x7f020019;
        public static final int vegetable_icon_1013=0x7f02001a;
        public static final int vegetable_icon_1014=0x7f02001b;
        public static final int vegetable_icon_1015=0x7f02001c;
        public static final int vegetable_icon_1016=0x7f02001d;
        public static final int vegetable_icon_1017=0x7f02001e;
        public static final int vegetable_icon_1018=0x7f02001f;
        public static final int vegetable_icon_1019=0x7f020020;
        public static final int vegetable_icon_1020=0x7f020021;
        public static final int vegetable_icon_1021=0x7f020022;
        public static final int vegetable_icon_1022=0x7f020023;
        public static final int vegetable_icon_1023=0x7f020024;
        public static final int vegetable_icon_1024=0x7f020025;
        public static final int vegetable_icon_1025=0x7f020026;
        public static final int vegetable_icon_1026=0x7f020027;
        public static final int vegetable_icon_1027=0x7f020028;
        public static final int vegetable_icon_1028=0x7f020029;
        public static final int vegetable_icon_1029=0x7f02002a;
        public static final int vegetable_icon_1030=0x7f02002b;
        public static final int vegetable_icon_1031=0x7f02002c;
        public static final int vegetable_icon_1032=0x7f02002d;
        public static final int vegetable_icon_1033=0x7f02002e;
        public static final int vegetable_icon_1034=0x7f02002f;
        public static final int vegetable_icon_1035=0x7f020030;
        public static final int vegetable_icon_11=0x7f020031;
        public static final int vegetable_icon_12=0x7f020032;
        public static final int vegetable_icon_13=0x7f020033;
        public static final int vegetable_icon_14=0x7f020034;
        public static final int vegetable_icon_15=0x7f020035;
        public static final int vegetable_icon_16=0x7f020036;
        public static final int vegetable_icon_17=0x7f020037;
        public static final int vegetable_icon_18=0x7f020038;
        public static final int vegetable_icon_19=0x7f020039;
        public static final int vegetable_icon_2=0x7f02003a;
        public static final int vegetable_icon_20=0x7f02003b;
        public static final int vegetable_icon_21=0x7f02003c;
        public static final int vegetable_icon_22=0x7f02003d;
        public static final int vegetable_icon_23=0x7f02003e;
        public static final int vegetable_icon_24=0x7f02003f;
        public static final int vegetable_icon_25=0x7f020040;
        public static final int vegetable_icon_26=0x7f020041;
        public static final int vegetable_icon_27=0x7f020042;
        public static final int vegetable_icon_28=0x7f020043;
        public static final int vegetable_icon_29=0x7f020044;
        public static final int vegetable_icon_3=0x7f020045;
        public static final int vegetable_icon_30=0x7f020046;
        public static final int vegetable_icon_31=0x7f020047;
        public static final int vegetable_icon_32=0x7f020048;
        public static final int vegetable_icon_33=0x7f020049;
        public static final int vegetable_icon_34=0x7f02004a;
        public static final int vegetable_icon_35=0x7f02004b;
        public static final int vegetable_icon_36=0x7f02004c;
        public static final int vegetable_icon_37=0x7f02004d;
        public static final int vegetable_icon_38=0x7f02004e;
        public static final int vegetable_icon_39=0x7f02004f;
        public static final int vegetable_icon_4=0x7f020050;
        public static final int vegetable_icon_5=0x7f020051;
        public static final int vegetable_icon_6=0x7f020052;
        public static final int vegetable_icon_7=0x7f020053;
        public static final int vegetable_icon_8=0x7f020054;
        public static final int vegetable_icon_9=0x7f020055;
        public static final int white_button=0x7f020056;
        public static final int wiki_logo=0x7f020057;
    }
    public static final class id {
        public static final int adsMob=0x7f080004;
        public static final int button_eat=0x7f08001e;
        public static final int button_wiki=0x7f080018;
        public static final int eaterVegetableList=0x7f080003;
        public static final int eater_item_title=0x7f080000;
        public static final int eater_item_vegetable_id=0x7f080001;
        public static final int eater_item_vegetable_image=0x7f080002;
        public static final int eatersButton=0x7f08000e;
        public static final int fruitsListButton=0x7f08000b;
        public static final int imageView1=0x7f080012;
        public static final int imageView2=0x7f080016;
        public static final int list_header_title=0x7f080007;
        public static final int list_item_counter=0x7f080006;
        public static final int list_item_image=0x7f080008;
        public static final int list_item_title=0x7f080005;
        public static final int menuGroup_function=0x7f08001f;
        public static final int menuGroup_info=0x7f080021;
        public static final int menu_backToHome=0x7f080020;
        public static final int menu_info=0x7f080022;
        public static final int monthName=0x7f080010;
        public static final int monthVegetableslist=0x7f080011;
        public static final int month_item_title=0x7f08000f;
        public static final int monthsListButton=0x7f08000c;
        public static final int relativeLayout=0x7f080009;
        public static final int splash_application_name=0x7f080013;
        public static final int splash_info=0x7f080015;
        public static final int splash_info2=0x7f080017;
        public static final int splash_version=0x7f080014;
        public static final int thisMonthButton=0x7f08000d;
        public static final int vegetableCal100=0x7f08001d;
        public static final int vegetableDescription=0x7f08001c;
        public static final int vegetableName=0x7f08001a;
        public static final int vegetableSName=0x7f08001b;
        public static final int vegetableTitle=0x7f080019;
        public static final int vegetablesListButton=0x7f08000a;
    }
    public static final class layout {
        public static final int eater_list=0x7f030000;
        public static final int eater_view=0x7f030001;
        public static final int last_eater_view=0x7f030002;
        public static final int list_eater_item=0x7f030003;
        public static final int list_header=0x7f030004;
        public static final int list_item=0x7f030005;
        public static final int main=0x7f030006;
        public static final int month_list=0x7f030007;
        public static final int month_view=0x7f030008;
        public static final int splash=0x7f030009;
        public static final int vegetable_tabs=0x7f03000a;
        public static final int vegetable_view=0x7f03000b;
        public static final int vegetablemonths_view=0x7f03000c;
    }
    public static final class menu {
        public static final int default_menu=0x7f070000;
    }
    public static final class string {
        public static final int alert_confirm_eat=0x7f06001b;
        public static final int alert_confirm_eat_no=0x7f06001d;
        public static final int alert_confirm_eat_yes=0x7f06001c;
        public static final int alert_no_connection_button=0x7f06001a;
        public static final int alert_no_connection_text=0x7f060019;
        public static final int alert_no_connection_title=0x7f060018;
        public static final int app_name=0x7f060001;
        public static final int author=0x7f060002;
        public static final int done=0x7f06001e;
        public static final int eater_section_lastmonth_text=0x7f060020;
        public static final int eater_section_lastsixmonth_text=0x7f060021;
        public static final int eater_section_lastweek_text=0x7f06001f;
        public static final int eater_section_lastyear_text=0x7f060022;
        public static final int eatersButton_text=0x7f060010;
        public static final int fruitsListButton_text=0x7f06000d;
        public static final int hello=0x7f060000;
        public static final int image_vegetable_list_description=0x7f06000b;
        public static final int info_text=0x7f060004;
        public static final int info_text2=0x7f060005;
        public static final int menu_goToHome=0x7f060016;
        public static final int menu_info=0x7f060017;
        public static final int monthsListButton_text=0x7f06000e;
        public static final int tabConsumi_text=0x7f060013;
        public static final int tabInfo_text=0x7f060011;
        public static final int tabStagionalita_text=0x7f060012;
        public static final int thisMonthButton_text=0x7f06000f;
        public static final int unknownVegetableCal100=0x7f060009;
        public static final int unknownVegetableDescription=0x7f060008;
        public static final int unknownVegetableName=0x7f060006;
        public static final int unknownVegetableSName=0x7f060007;
        public static final int vegetableCal100=0x7f06000a;
        public static final int vegetable_search_hint=0x7f060015;
        public static final int vegetable_search_label=0x7f060014;
        public static final int vegetablesListButton_text=0x7f06000c;
        public static final int version=0x7f060003;
    }
    public static final class xml {
        public static final int months=0x7f040000;
        public static final int searchable_vegetable=0x7f040001;
        public static final int vegetables=0x7f040002;
    }
}
