// Stand-in for the citypicker library (not served here): only the members this app calls, written from its calls.
package com.lljjcoder.bean;

import java.util.List;

/**
 * One region (province, city or county) with its id, name and the regions under it.
 */
public class CustomCityData {
    private String id;
    private String name;
    private List<CustomCityData> list;

    public CustomCityData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CustomCityData> getList() {
        return list;
    }

    public void setList(List<CustomCityData> list) {
        this.list = list;
    }
}
