/*
 * Shows a list of top-level regions read from the bundled city.json asset. When one is tapped, it
 * opens CityToPersonActivity with that region's cities and name, then closes itself. initView
 * parses the asset through HttpUtil into cities, and CityAdapter shows each map's "state" value.
 * The item click listener reads the same map's "cities" value by position. The title bar's back
 * button also closes the screen.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class CityActivity extends BaseActivity {


    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    @Bind(R.id.list_city)
    ListView cityList;

    /**
     * One map per region, in asset order: "state" is the shown name and "cities" is the value
     * handed on. It is set in initView and read by the adapter and the click listener.
     */
    private List<Map<String, String>> cities;
    private CityAdapter cityAdapter;
    private AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Gson gson = new Gson();
                    // The cities value is serialized with Gson into the "city" extra.
                    // CityToPersonActivity strips the first and last characters and all quotes,
                    // then splits on commas, so it expects a flat JSON array of strings.
                    String data = gson.toJson(cities.get(position).get("cities"));
                    Intent intent = new Intent(CityActivity.this, CityToPersonActivity.class);
                    intent.putExtra("city", data);
                    intent.putExtra("data", cities.get(position).get("state") + "");
                    startActivity(intent);
                    // Because this activity finishes here, going back from the next screen does
                    // not return to this list.
                    finish();
                }
            };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_city);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }


    @Override
    protected void initView() {
        super.initView();
        cities = HttpUtil.parseCityList(readAssetFile("city.json"));
        cityAdapter = new CityAdapter();
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTxtTitleBarTitle.setText("选择地区");
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    /**
     * Reads the asset through HttpUtil.getJsonFromAssets, which closes it. Any failure returns ""
     * instead of throwing.
     */
    public String readAssetFile(String fileName) {
        return HttpUtil.getJsonFromAssets(fileName, this);
    }



    private class CityAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is tagged only when a row is inflated. A recycled row keeps its first
            // holder, whose label is looked up again and overwritten.
            CityViewHolder holder = new CityViewHolder();
            View view = convertView;
            if(view == null){
                view = View.inflate(CityActivity.this,R.layout.item_city,null);
                view.setTag(holder);
            }
            holder = (CityViewHolder) view.getTag();
            holder.label = (TextView) view.findViewById(R.id.txt_city_name);
            holder.label.setText(cities.get(position).get("state") + "");
            return view;
        }
    }
    public static class CityViewHolder {
        TextView label;
    }
}
