package com.quavevia.fairytale;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f040000;
    }
    public static final class drawable {
        public static final int alert=0x7f020000;
        public static final int alertsd=0x7f020001;
        public static final int background=0x7f020002;
        public static final int cancel=0x7f020003;
        public static final int close=0x7f020004;
        public static final int facebook_icon=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int notify=0x7f020007;
        public static final int okbtn=0x7f020008;
        public static final int send=0x7f020009;
        public static final int textarea=0x7f02000a;
        public static final int textfield=0x7f02000b;
        public static final int toast=0x7f02000c;
        public static final int townname=0x7f02000d;
        public static final int twittericon=0x7f02000e;
        public static final int wait=0x7f02000f;
    }
    public static final class id {
        public static final int cancelBtn=0x7f070008;
        public static final int cancelbtn=0x7f070015;
        public static final int cancelbutton=0x7f07001b;
        public static final int edittext=0x7f070019;
        public static final int email=0x7f070001;
        public static final int image=0x7f070017;
        public static final int imageView1=0x7f07000c;
        public static final int message=0x7f070003;
        public static final int name=0x7f070000;
        public static final int notify=0x7f070010;
        public static final int ok=0x7f07000a;
        public static final int okbtn=0x7f070016;
        public static final int percntageText=0x7f07000e;
        public static final int phone=0x7f070002;
        public static final int progressBar=0x7f07000d;
        public static final int sendBtn=0x7f070007;
        public static final int sendbutton=0x7f07001a;
        public static final int text=0x7f070018;
        public static final int textEmail=0x7f070005;
        public static final int textMessage=0x7f070009;
        public static final int textName=0x7f070004;
        public static final int textPhone=0x7f070006;
        public static final int textView=0x7f07000b;
        public static final int textView1=0x7f07000f;
        public static final int toast_layout_root=0x7f070012;
        public static final int toasttext=0x7f070013;
        public static final int townName=0x7f070014;
        public static final int wait=0x7f070011;
    }
    public static final class layout {
        public static final int contact=0x7f030000;
        public static final int customize_alert=0x7f030001;
        public static final int notification=0x7f030002;
        public static final int syncing=0x7f030003;
        public static final int toast=0x7f030004;
        public static final int townname=0x7f030005;
        public static final int twitter=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int download=0x7f050004;
        public static final int forec_update_game=0x7f050011;
        public static final int lb_email=0x7f050008;
        public static final int lb_message=0x7f05000c;
        public static final int lb_name=0x7f050006;
        public static final int lb_phoneNo=0x7f05000a;
        public static final int lb_twitter=0x7f050005;
        public static final int lb_warning=0x7f05000e;
        public static final int memory_choice=0x7f050014;
        public static final int networkIssue=0x7f050001;
        public static final int no_memory=0x7f050015;
        public static final int not_supported=0x7f050016;
        public static final int sdcardIssue=0x7f050002;
        public static final int serverIssue=0x7f050003;
        public static final int tf_email=0x7f050009;
        public static final int tf_message=0x7f05000d;
        public static final int tf_name=0x7f050007;
        public static final int tf_phoneNo=0x7f05000b;
        public static final int tf_townname=0x7f050010;
        public static final int tf_twitter_text=0x7f05000f;
        public static final int update_game=0x7f050012;
        public static final int version_issue=0x7f050013;
    }
    public static final class style {

    
        public static final int NotificationText=0x7f060001;
        public static final int NotificationTitle=0x7f060002;
        public static final int Theme_Transparent=0x7f060000;
    }

}
