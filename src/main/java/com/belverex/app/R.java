package com.belverex.app;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background = 0x7f020004;
        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 0x7f040007;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f090001;
        public static int create_group = 0x7f090010;
        public static int file_server_running = 0x7f090035;
        public static int group_secret = 0x7f090036;
        public static int join_group = 0x7f090039;
        public static int no_devices = 0x7f09003c;
        public static int no_transfer_history = 0x7f09003d;
        public static int permission_required = 0x7f090041;
        public static int receive_files = 0x7f090044;
        public static int scanning_devices = 0x7f090045;
        public static int select_device = 0x7f090047;
        public static int send_files = 0x7f090049;
        public static int tab_devices = 0x7f09004f;
        public static int tab_files = 0x7f090050;
        public static int tab_groups = 0x7f090051;
        public static int tab_home = 0x7f090052;
        public static int transfer_complete = 0x7f090064;
        public static int transfer_failed = 0x7f090065;
        public static int transferring = 0x7f090066;
        public static int wifi_not_connected = 0x7f090067;
        public static int wifi_not_connected_desc = 0x7f090068;
        private string() {}
    }

    public static final class style {
        public static int Theme_Belverex = 0x7f0a0008;
        private style() {}
    }

    public static final class xml {
        public static int file_paths = 0x7f0c0000;
        public static int network_security_config = 0x7f0c0001;
        private xml() {}
    }
}
