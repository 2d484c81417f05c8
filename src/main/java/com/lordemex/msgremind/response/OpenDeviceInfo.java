package com.lordemex.msgremind.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of openDevice: the home page text, the review flag and the banners. Serializable
 * because WelcomeActivity hands it to MainActivity as an intent extra.
 */
public class OpenDeviceInfo implements Serializable {

    private String home_desc1;
    private String examine;
    private List<BannerBean> banner;

    public String getHome_desc1() {
        return home_desc1;
    }

    public String getExamine() {
        return examine;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * One banner of the home page: the address of its image.
     */
    public static class BannerBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
