/*
 * Holds one shop's profile as a flat set of String properties, each with a plain getter and setter
 * and no other logic. Values are stored exactly as set, with no parsing, trimming or validation,
 * and any property never set reads back as null. Because even coordinates, credit scores and
 * counts are text, all number handling happens in the code that reads these getters.
 */
package com.app.zzqx.bean;

public class ShopInfoBean {

    private String site_id;
    /**
     * expire_time and start_time are raw text; nothing here orders them or checks that one comes
     * before the other, and date parsing is left to callers.
     */
    private String expire_time;
    private String site_name;
    private String website_id;
    private String is_own;
    private String level_name;
    private String category_name;
    /**
     * shop_status is free text; no set of allowed values is enforced here, so equals on the String
     * is the only way to compare it.
     */
    private String shop_status;
    private String start_time;
    private String logo;
    private String avatar;
    private String banner;
    private String seo_description;
    /**
     * qq, ww and telephone are separate contact strings stored as given, with no format check.
     */
    private String qq;
    private String ww;
    private String telephone;
    /**
     * The three credit fields are text, so parse them before ranking; compared as Strings,
     * "10".compareTo("9") is negative, which would rank 10 below 9.
     */
    private String shop_desccredit;
    private String shop_servicecredit;
    private String shop_deliverycredit;
    private String workingtime;
    /**
     * shop_baozh through shop_xiaoxie are stored as given with no parsing; this class gives their
     * values no meaning and does not tie shop_baozhopen to shop_baozhrmb.
     */
    private String shop_baozh;
    private String shop_baozhopen;
    private String shop_baozhrmb;
    private String shop_qtian;
    private String shop_zhping;
    private String shop_erxiaoshi;
    private String shop_tuihuo;
    private String shop_shiyong;
    private String shop_shiti;
    private String shop_xiaoxie;
    private String shop_free_time;
    /**
     * shop_sales is text like every other field here, so totals across shops need each value
     * parsed first.
     */
    private String shop_sales;
    private String shop_adv;
    private String work_week;
    /**
     * address and full_address are set independently; full_address is not built from address or
     * from the coordinates here.
     */
    private String address;
    private String full_address;
    /**
     * longitude and latitude are Strings; Double.parseDouble throws NullPointerException on null
     * and NumberFormatException on non-numeric text, so check both before building a coordinate.
     */
    private String longitude;
    private String latitude;
    private String sub_num;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getWebsite_id() {
        return website_id;
    }

    public void setWebsite_id(String website_id) {
        this.website_id = website_id;
    }

    public String getIs_own() {
        return is_own;
    }

    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getShop_status() {
        return shop_status;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getSeo_description() {
        return seo_description;
    }

    public void setSeo_description(String seo_description) {
        this.seo_description = seo_description;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWw() {
        return ww;
    }

    public void setWw(String ww) {
        this.ww = ww;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getShop_desccredit() {
        return shop_desccredit;
    }

    public void setShop_desccredit(String shop_desccredit) {
        this.shop_desccredit = shop_desccredit;
    }

    public String getShop_servicecredit() {
        return shop_servicecredit;
    }

    public void setShop_servicecredit(String shop_servicecredit) {
        this.shop_servicecredit = shop_servicecredit;
    }

    public String getShop_deliverycredit() {
        return shop_deliverycredit;
    }

    public void setShop_deliverycredit(String shop_deliverycredit) {
        this.shop_deliverycredit = shop_deliverycredit;
    }

    public String getWorkingtime() {
        return workingtime;
    }

    public void setWorkingtime(String workingtime) {
        this.workingtime = workingtime;
    }

    public String getShop_baozh() {
        return shop_baozh;
    }

    public void setShop_baozh(String shop_baozh) {
        this.shop_baozh = shop_baozh;
    }

    public String getShop_baozhopen() {
        return shop_baozhopen;
    }

    public void setShop_baozhopen(String shop_baozhopen) {
        this.shop_baozhopen = shop_baozhopen;
    }

    public String getShop_baozhrmb() {
        return shop_baozhrmb;
    }

    public void setShop_baozhrmb(String shop_baozhrmb) {
        this.shop_baozhrmb = shop_baozhrmb;
    }

    public String getShop_qtian() {
        return shop_qtian;
    }

    public void setShop_qtian(String shop_qtian) {
        this.shop_qtian = shop_qtian;
    }

    public String getShop_zhping() {
        return shop_zhping;
    }

    public void setShop_zhping(String shop_zhping) {
        this.shop_zhping = shop_zhping;
    }

    public String getShop_erxiaoshi() {
        return shop_erxiaoshi;
    }

    public void setShop_erxiaoshi(String shop_erxiaoshi) {
        this.shop_erxiaoshi = shop_erxiaoshi;
    }

    public String getShop_tuihuo() {
        return shop_tuihuo;
    }

    public void setShop_tuihuo(String shop_tuihuo) {
        this.shop_tuihuo = shop_tuihuo;
    }

    public String getShop_shiyong() {
        return shop_shiyong;
    }

    public void setShop_shiyong(String shop_shiyong) {
        this.shop_shiyong = shop_shiyong;
    }

    public String getShop_shiti() {
        return shop_shiti;
    }

    public void setShop_shiti(String shop_shiti) {
        this.shop_shiti = shop_shiti;
    }

    public String getShop_xiaoxie() {
        return shop_xiaoxie;
    }

    public void setShop_xiaoxie(String shop_xiaoxie) {
        this.shop_xiaoxie = shop_xiaoxie;
    }

    public String getShop_free_time() {
        return shop_free_time;
    }

    public void setShop_free_time(String shop_free_time) {
        this.shop_free_time = shop_free_time;
    }

    public String getShop_sales() {
        return shop_sales;
    }

    public void setShop_sales(String shop_sales) {
        this.shop_sales = shop_sales;
    }

    public String getShop_adv() {
        return shop_adv;
    }

    public void setShop_adv(String shop_adv) {
        this.shop_adv = shop_adv;
    }

    public String getWork_week() {
        return work_week;
    }

    public void setWork_week(String work_week) {
        this.work_week = work_week;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    /**
     * Returns the text unchanged, including any surrounding spaces; Double.parseDouble ignores
     * leading and trailing whitespace, so " 12.5" still parses to 12.5.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns null when setSub_num was never called, and Integer.parseInt(null) throws
     * NumberFormatException, so check for null before parsing.
     */
    public String getSub_num() {
        return sub_num;
    }

    /**
     * Stores the value as given; no range or digit check is made, so negative or non-numeric text
     * is kept as is.
     */
    public void setSub_num(String sub_num) {
        this.sub_num = sub_num;
    }
}
