/*
 * Second bank card form: it shows the bank name passed in, collects a mobile number, and lets the
 * user pick a province, city and street from a three-column picker. loadCityData turns the
 * GBK-encoded cityThree.json asset into three parallel lists whose indexes line up, so the
 * picker's selected positions index all three. Choosing a region writes it to the open bank field
 * and to address. Next, with a non-empty mobile, adds AddCardVerTelFragment carrying the collected
 * and forwarded values.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.bean.ChinaBean;
import com.selrora.comm.folkcamjy.api.bean.ProvinceBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 填写银行卡信息的界面
 */
public class AddCardInfoFragment extends BaseFragment {

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next)
    Button nextBtn;
    @Bind(R.id.edit_card_type)
    TextView mTexType;
    @Bind(R.id.edit_card_open_bank)
    EditText mEditOpenBank;
    @Bind(R.id.edit_card_mobile)
    EditText mEditMobile;
    //省
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    //市
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    //街道
    private ArrayList<ArrayList<ArrayList<String>>> streetNames = new ArrayList<>();

    private String cardNumber;
    private String userName;
    private String money;
    private String openBank;
    /**
     * Stays null until a region is picked, and is forwarded as is.
     */
    private String address;
    /**
     * 是否充值
     */
    private String rechargeFlag;

    OptionsPickerView optionsPicker;
    TimePickerView timePicker;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_card_info, null);
    }

    @Override
    protected void initData() {
        mTxtTitleBarTitle.setText("填写银行卡信息");
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mEditOpenBank.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // Concatenating an empty string turns a missing key into the text null rather than a null
        // reference. money is read without it and can stay null.
        cardNumber = bundle.getString("card") + "";
        userName = bundle.getString("name") + "";
        money = bundle.getString("money");
        openBank = bundle.getString("openBank") + "";
        rechargeFlag = bundle.getString("isRechar") + "";
        // Shows the bank name from the previous step; the open bank field holds the chosen region
        // instead.
        mTexType.setText(openBank);
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        //地区信息的接入
        loadCityData();
        //省市选择器
        optionsPicker = new OptionsPickerView(getActivity());
        // The lists were filled by loadCityData just before this. If the asset failed to load,
        // they are empty or partial.
        optionsPicker.setPicker(provinces, cityNames, streetNames, true);
        optionsPicker.setTitle("选择城市");
        // The province column does not wrap around, while the city and street columns do.
        optionsPicker.setCyclic(false, true, true);
        // Preselects position 1, the second entry, in each column.
        optionsPicker.setSelectOptions(1, 1, 1);
        //地区选择
        optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener
                () {
            // Joins the three names with no separator: province A, city B and street C give ABC.
            // The placeholder empty strings add nothing.
            @Override
            public void onOptionsSelect(
                    int options1,
                    int option2,
                    int options3) {
                //返回的分别是三个级别的选中位置
                String tx = provinces.get
                        (options1)
                        .getPickerViewText()
                        +
                        cityNames
                                .get(options1).get(option2)
                        +
                        streetNames
                                .get(options1).get(option2)
                                .get(options3);
                mEditOpenBank.setText(tx);
                address = tx;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click, including back, hides the keyboard first.
        HttpUtil.hideSoftInput(getActivity(), v); //收起软键盘
        FragmentManager fm = getFragmentManager();
        switch (v.getId()) {
            case R.id.btn_next: {
                String mobile = mEditMobile.getText().toString().trim();
                // Only emptiness of the mobile number is checked here, not its format.
                if ("".equals(mobile)) {
                    ToastUtil.showToast(getActivity(), "手机号不能为空");
                } else {
                    AddCardVerTelFragment addCardVerTelFragment = new AddCardVerTelFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", userName);
                    bundle.putString("card", cardNumber);
                    bundle.putString("tel", mobile);
                    bundle.putString("address", address);
                    bundle.putString("money", money);
                    bundle.putString("flag", "1");
                    bundle.putString("openBank", openBank);
                    bundle.putString("isRechar", rechargeFlag);
                    addCardVerTelFragment.setArguments(bundle);
                    // Added over content_container with this form hidden, so back returns here
                    // with the inputs kept.
                    fm.beginTransaction().add(R.id.content_container, addCardVerTelFragment, "AddCardVerTelFragment").hide(this).
                            addToBackStack("").commit();
                }
                break;
            }
            case R.id.titlebar_imgBtn_back: { // 返回
                fm.popBackStack();
                break;
            }
            case R.id.edit_card_open_bank: {
                //地区选择器
                HttpUtil.hideSoftInput(getActivity(), mEditOpenBank);
                optionsPicker.show();
                break;
            }
        }
    }


    private void loadCityData() {

        //获取assets目录下的json文件数据
        InputStream fis = null;
        try {
            fis = getResources().getAssets().open("cityThree.json");
            // The whole asset is sized by available(), read in one call, then decoded as GBK.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            String json = new String(buffer, "GBK");
            System.out.println(json);
            Gson gson = new Gson();
            ChinaBean bean = gson.fromJson(json, ChinaBean.class);
            //  省市县拼接
            for (
                    ChinaBean.Province province : bean.citylist) {
                String name = province.p;
                ArrayList<ChinaBean.Province.Area> squadrons = province.c;
                provinces.add(new ProvinceBean(0L, name, "", ""));
                ArrayList<ArrayList<String>> streetsOfCities =
                        new ArrayList<>();
                ArrayList<String> cityRow = new
                        ArrayList<>();
                // A province without cities gets a single empty city name, so its column is never
                // empty.
                if (squadrons != null) {
                    for (
                            ChinaBean.Province.Area area1 : squadrons) {
                        String cityname = area1.n;
                        cityRow.add(cityname);
                        ArrayList<ChinaBean.Province.Area.Street> soldiers = area1.a;
                        ArrayList<String> streetRow = new ArrayList<>();
                        // A city without streets gets a single empty street, so street rows stay
                        // aligned with city positions.
                        if (soldiers != null) {
                            for (
                                    ChinaBean.Province.Area.Street street : soldiers) {
                                streetRow.add(street.s);
                            }
                            streetsOfCities.add(streetRow);
                        } else {
                            streetRow.add("");
                            streetsOfCities.add(streetRow);
                        }
                    }
                    cityNames.add(cityRow);
                } else {
                    cityRow.add("");
                    cityNames.add(cityRow);
                }
                // The same list object is stored here, so the row appended just below also becomes
                // part of streetNames.
                streetNames.add(streetsOfCities);
                ArrayList<String> streetRow1 = new
                        ArrayList<>();
                // Each province ends with one extra empty street row. For a province without
                // cities it pairs with the empty city at index 0, giving the city row [""] and the
                // street rows [[""]]. With cities X and Y, it sits at index 2, after their rows.
                streetRow1.add("");
                streetsOfCities.add(streetRow1);
            }
        } catch (IOException e) {
            // An I/O failure is only printed; the lists keep whatever was added before it.
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
