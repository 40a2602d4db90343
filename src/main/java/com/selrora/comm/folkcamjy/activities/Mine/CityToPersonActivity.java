/*
 * Shows the cities of one region and saves the tapped one as the customer's address. initView
 * reads the region name from the "data" extra and a JSON array of city names from the "city"
 * extra, then splits the array into cityNames for CityNameAdapter. The item click joins region and
 * city with a hyphen and passes the result to saveCity. saveCity turns that string into country,
 * province and city and sends them with the customer id through UserService. On success it shows a
 * toast and finishes; on failure it shows the server message and stays open.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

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
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CityToPersonActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    @Bind(R.id.list_city)
    ListView cityList;
    private String[] cityNames;
    private String province;
    private String cityJson;
    private CityNameAdapter adapter;


    private AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(
                        AdapterView<?> adapterView, View view, int position, long id) {
                    saveCity(province + "-" + cityNames[position]);
                }
            };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_city_to_person);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();

        cityJson = "" + getIntent().getExtras().get("city");
        province = "" + getIntent().getExtras().get("data");
        // Drops the array's brackets, removes every double quote and splits on commas. For
        // example, ["X","Y"] becomes "X","Y", then X,Y, then the two names X and Y.
        cityNames = cityJson.substring(1, cityJson.length() - 1).replaceAll("\"", "").split(",");
        adapter = new CityNameAdapter();
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(itemClickListener);
    }

    private void saveCity(final String city) {
        // Strips the 国外- prefix before splitting. For example, "国外-X" leaves "X", a single part
        // stored as the country with an empty province and city. By contrast, "P-C" keeps two
        // parts and is stored as 中国 with province P and city C.
        String data = city.replace("国外-", "");
        String[] strs = data.split("-");
        UserService userService = new UserService();
        Map<String, String> params = new HashMap<>();
        params.put("customerId", FolkApplication.customerId);
        if (strs.length < 2) {
            params.put("country", strs[0]);
            params.put("province", "");
            params.put("city", "");
        } else {
            params.put("country", "中国");
            params.put("province", strs[0]);
            params.put("city", strs[1]);

        }
        // sends the chosen region of the current customer
        userService.updateAddress(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                String errMsg = (String) data;
                handleSuccess(errMsg);
            }

            // Runs only on success: it confirms with a toast and closes. The user lands on
            // whatever screen is below, since CityActivity already finished itself.
            public void handleSuccess(String errMsg) {
                ToastUtil.show(currentActivity, "修改地区成功");
                finish();
            }

            @Override
            public void onFailed(String errorType, String errMsg) {
                // On failure the screen stays open with the server's message, so the user can pick
                // again.
                ToastUtil.show(currentActivity, errMsg);
            }
        });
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

    private class CityNameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cityNames.length;
        }

        @Override
        public Object getItem(int position) {
            return cityNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same holder pattern as the region list: the holder is tagged only on inflation, and
            // the label is looked up and set on every bind.
            CityNameViewHolder holder = new CityNameViewHolder();
            View view = convertView;
            if (view == null) {
                view = View.inflate(CityToPersonActivity.this, R.layout.item_city, null);
                view.setTag(holder);
            }
            holder = (CityNameViewHolder) view.getTag();
            holder.label = (TextView) view.findViewById(R.id.txt_city_name);
            holder.label.setText(cityNames[position]);
            return view;
        }
    }

    public static class CityNameViewHolder {
        TextView label;
    }
}
