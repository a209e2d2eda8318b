/*
 * Describes one place with its id, name, type, cover, images, phone, full and short addresses and
 * coordinates, and serves as both a list row and a detail body. Latitude and longitude are
 * Strings, so a map caller has to parse them, e.g. "30.8" to 30.8, and handle null or malformed
 * values.
 */
package com.app.zzqx.bean;

/**
 * 吃喝玩乐的地点：entertainment/get_list 的一行，entertainment/get_detail 的内容
 */
public class EntertainmentGetListBean {

    private String id;
    private String name;
    /** "1" 美食，"2" 旅游 */
    private String type;
    private String cover;
    private String suffix;
    /** 图片，逗号分隔 */
    private String image;
    private String telephone;
    private String address;
    /** 简短的地址（地图标记上显示） */
    private String cutAddress;
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getImage() {
        return image;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getCutAddress() {
        return cutAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
