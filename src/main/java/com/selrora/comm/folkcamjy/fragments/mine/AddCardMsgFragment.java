/*
 * Collects the cardholder name, phone number and a picked region for a bank card, then hands them,
 * with the values received from the previous screen, to AddCardVerTelFragment. When its views are
 * set up it reads a three-level region list from the cityThree.json asset into three parallel
 * lists and feeds them to a picker. Choosing a region writes the joined names into the address
 * field. onStart copies the incoming arguments into fields, and onClick validates the inputs
 * before building the next fragment's arguments from those fields and the chosen address.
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
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AddCardMsgFragment extends BaseFragment {

    @Bind(R.id.edit_card_msg_name)
    EditText mMsgName;
    @Bind(R.id.edit_card_msg_tel)
    EditText mMsgTel;
    @Bind(R.id.edit_card_msg_address)
    EditText mMsgAddress;
    private String cardType;
    private String money;
    private String isRecharge;
    private String openBank;
    private String address;

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;//返回按钮
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    //跳转下一个界面的按钮
    @Bind(R.id.btn_next)
    Button nextBtn;

    /**
     * provinces, cities and districts are parallel by index: cities.get(i) lists the city names of
     * provinces.get(i), and districts.get(i).get(j) lists the district names of city j. The picker
     * and the select callback both index them this way.
     */
    private ArrayList<ProvinceBean> provinces = new ArrayList<ProvinceBean>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<ArrayList<ArrayList<String>>>();

    OptionsPickerView optionsPicker;
    TimePickerView timePicker;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_card_msg, null);
    }

    @Override
    protected void initData() {
        //初始化标题栏
        mTxtTitleBarTitle.setText("填写银行卡信息");
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mMsgAddress.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        loadCityData();
        // The picker is built only after loadCityData has filled the lists that setPicker
        // receives; if the asset fails to load, the wheels get whatever was read so far.
        optionsPicker = new OptionsPickerView<>(getActivity());
        optionsPicker.setPicker(provinces, cities, districts, true);
        optionsPicker.setTitle("选择城市");
        // The province wheel does not wrap around while the city and district wheels do, and the
        // picker starts on index 1 of each wheel.
        optionsPicker.setCyclic(false, true, true);
        optionsPicker.setSelectOptions(1, 1, 1);
        optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx =
                        provinces.get(options1).getPickerViewText()
                                + cities.get(options1).get(option2)
                                + districts.get(options1).get(option2).get(options3);
                // address keeps the choice for onClick, which passes it on; until a selection is
                // made it stays null.
                address = tx;
                mMsgAddress.setText(address);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // Appending "" turns a missing argument into the text "null" instead of a null reference,
        // so these four fields are never null after onStart; getArguments itself must not return
        // null here.
        cardType = args.getString("card") + "";
        money = args.getString("money") + "";
        isRecharge = args.getString("isRechar") + "";
        openBank = args.getString("openBank")+"";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        FragmentManager fragmentManager = getFragmentManager();
        // The keyboard is hidden for every click before dispatching on the view id.
        HttpUtil.hideSoftInput(getActivity(), view);
        switch (view.getId()) {
            //点击返回
            case R.id.titlebar_imgBtn_back:
                fragmentManager.popBackStack();
                break;
            //点击下一步
            case R.id.btn_next:
                HttpUtil.hideSoftInput(getActivity(), view);
                String trim = mMsgName.getText().toString().trim();
                String trim1 = mMsgTel.getText().toString().trim();
                // Checks run in the order name present, phone present, phone format; the first
                // failure shows its message and breaks out, leaving this screen in place.
                if (StringUtils.isEmpty((CharSequence) trim)) {
                    ToastUtil.show(getActivity(), "姓名不能为空");
                    break;
                }
                if (StringUtils.isEmpty((CharSequence) trim1)) {
                    ToastUtil.show(getActivity(), "手机号不能为空");
                    break;
                }
                if (!StringUtils.isMobileNumber(trim1)) {
                    ToastUtil.show(getActivity(), "手机号格式不正确");
                    break;
                }
                //下一个界面
                AddCardVerTelFragment fragment = new AddCardVerTelFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", trim);
                bundle.putString("tel", trim1);
                // address is null here if the picker was never used; the address field is not
                // validated.
                bundle.putString("address", address);
                bundle.putString("card", cardType);
                bundle.putString("money", money);
                bundle.putString("isRechar", isRecharge);
                bundle.putString("openBank",openBank);
                fragment.setArguments(bundle);
                // The next fragment is added over this one, which is hidden rather than replaced,
                // and the transaction goes on the back stack, so popping it shows this fragment
                // again with its entered text kept.
                fragmentManager.beginTransaction()
                        .add(R.id.content_container, fragment, "AddCardVerTelFragment")
                        .hide(this)
                        .addToBackStack(null)
                        .commit();
                break;
            // Tapping the address field opens the region picker instead of typing; the result
            // arrives through the listener set in initViews.
            case R.id.edit_card_msg_address:
                HttpUtil.hideSoftInput(getActivity(), mMsgAddress);
                optionsPicker.show();
                break;
        }
    }

    //读取json数据
    private void loadCityData() {
        // Reads the whole asset, parses it with Gson into ChinaBean and flattens citylist into the
        // three parallel lists. On IOException it prints the trace and keeps the lists as filled
        // so far.
        InputStream input_cityend = null;
        try {
            //使用Resources加载资源
            input_cityend = getResources().getAssets().open("cityThree.json");
            // The buffer is sized by available() and filled with a single read call, then decoded
            // as GBK, so the asset must be stored in that encoding.
            int lenth = input_cityend.available();
            byte[] buffer = new byte[lenth];
            input_cityend.read(buffer);
            String result = new String(buffer, "GBK");
            System.out.println(result);

            Gson gson = new Gson();
            ChinaBean bean = gson.fromJson(result, ChinaBean.class);
            //第一级
            for (ChinaBean.Province provincebeam : bean.citylist) {
                String p = provincebeam.p;
                ArrayList<ChinaBean.Province.Area> owncities = provincebeam.c;
                ArrayList<String> city_AreaList = new ArrayList<String>();//城市所有名称
                ArrayList<ArrayList<String>> Areas_Areas = new ArrayList<ArrayList<String>>();//县级所有名称
                // Every province adds exactly one entry to provinces, cities and districts, which
                // keeps the three lists aligned even when a province has no cities.
                provinces.add(new ProvinceBean(0, p, "", ""));

                if (owncities != null) {
                    //第二级
                    for (ChinaBean.Province.Area city : owncities) {
                        String cityName = city.n;
                        city_AreaList.add(cityName);//添加城市
                        ArrayList<ChinaBean.Province.Area.Street> areas_Areas = city.a;
                        ArrayList<String> city_Areas = new ArrayList<String>();//该城市下所有县级名称
                        if (areas_Areas != null) {
                            for (ChinaBean.Province.Area.Street area : areas_Areas) {
                                String areaName = area.s;
                                city_Areas.add(areaName);
                            }

                            Areas_Areas.add(city_Areas);
                        } else {
                            // A city with no districts gets a single blank district, so the third
                            // wheel still has an entry at that city's index.
                            city_Areas.add("");
                            Areas_Areas.add(city_Areas);
                        }
                    }
                    cities.add(city_AreaList);
                } else {
                    // A province with no cities gets one blank city; its districts entry then
                    // holds only the blank list appended below, so index 0 of both still lines up.
                    city_AreaList.add("");
                    // keep the city list aligned with the province list
                    cities.add(city_AreaList);
                }
                // Areas_Areas is added by reference, so the blank list appended to it just after
                // still ends up in districts. For a province with cities this leaves one more
                // district list than there are cities.
                districts.add(Areas_Areas);
                //第三级
                ArrayList<String> areaList = new ArrayList<String>();
                areaList.add("");
                Areas_Areas.add(areaList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whenever it was opened, whether or not reading succeeded.
            if (input_cityend != null) {
                try {
                    input_cityend.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
