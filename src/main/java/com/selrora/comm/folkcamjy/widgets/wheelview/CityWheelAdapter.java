/*
 * Wheel adapter whose items are the strings of an array resource; setCityList swaps in another
 * array resource.
 */
package com.selrora.comm.folkcamjy.widgets.wheelview;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class CityWheelAdapter implements WheelAdapter {

    private Context context;
    private List<String> cities;

    public CityWheelAdapter(Context context, int cityListId) {
        this.context = context;
        cities = Arrays.asList(context.getResources().getStringArray(cityListId));
    }

    @Override
    public int getItemsCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public String getItem(int i) {
        // An index past the end gives null; with 3 cities, i = 3 returns null.
        return (i <= cities.size() - 1) ? cities.get(i) : null;
    }

    @Override
    public int getMaximumLength() {
        // A fixed width of 7, regardless of the actual strings.
        return 7;
    }

    /**
     * 获取id
     */
    @Override
    public String getCurrentId(int i) {
        // Always "", whatever index is asked for.
        return "";
    }

    /**
     * 修改城市数据源
     *
     * @param newCities 城市数组的资源id
     */
    public void setCityList(int newCities) {
        this.cities = Arrays.asList(context.getResources().getStringArray(newCities));
    }
}
