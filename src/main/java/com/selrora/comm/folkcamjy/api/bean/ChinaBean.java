/*
 * Gson fills the three nested levels by matching field names to the JSON keys. Renaming p, c, n, a
 * or s leaves those fields null without any error.
 */
package com.selrora.comm.folkcamjy.api.bean;

import java.util.ArrayList;

/**
 * 省市县数据（assets/cityThree.json）：{"citylist":[{"p":省,"c":[{"n":市,"a":[{"s":县}]}]}]}
 */
public class ChinaBean {
    public ArrayList<Province> citylist;

    public static class Province {
        public String p;
        public ArrayList<Area> c;

        public static class Area {
            public String n;
            public ArrayList<Street> a;

            public static class Street {
                public String s;
            }
        }
    }
}
