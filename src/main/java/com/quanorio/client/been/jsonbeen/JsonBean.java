/*
 * Models a three-level hierarchy: each JsonBean has a name and a list of CityBean, each holding a
 * name and a list of area Strings. Only the outer level implements IPickerViewData, so its name is
 * what the picker shows.
 */
package com.quanorio.client.been.jsonbeen;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 注释: json数据对象
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accessors are named cityList while the field is city, so field-based mapping sees city and
     * bean-property mapping sees cityList; the stored list is returned, not a copy.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    @Override
    public String getPickerViewText() {
        //这里是你要显示的名称
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
