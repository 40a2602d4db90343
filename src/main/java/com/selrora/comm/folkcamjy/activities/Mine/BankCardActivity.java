/*
 * Lists the user's bank cards and lets the user unbind one or add another. loadBankCards fetches
 * the cards through UserService and parses them into bankCards, and BankCardAdapter shows them.
 * Tapping a card stores its number in selectedCardNo and opens a bottom popup; the popup's remove
 * button calls removeBankCard with that number and then reloads the list. A footer row opens
 * BindActivity, and the back button, both popup buttons and the footer all go through the one
 * onClick switch.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.BankCardBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.ArrayList;

public class BankCardActivity extends BaseActivity {

    @Bind(R.id.list_bank_card)
    ListView mList;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    // 银行卡列表
    private ArrayList<BankCardBean> bankCards;
    // 适配器
    private BankCardAdapter cardAdapter;

    /**
     * Built on the first showRemovePopup call and reused after that, so the popup and its
     * listeners are set up only once.
     */
    private View popupView = null;
    private PopupWindow removePopup = null;

    protected LayoutInflater inflater;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bank_card);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("银行卡");

        mList.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initView() {
        super.initView();

        // 添加银行卡按钮
        View addCard  = View.inflate(currentActivity, R.layout.item_add_bank_card, null);
        // The click listener sits on the footer's inner layout and goes to this activity's
        // onClick, case layout_add_bank_card.
        addCard.findViewById(R.id.layout_add_bank_card).setOnClickListener(this);
        mList.addFooterView(addCard);

    }

    // 点击事件
    private String selectedCardNo;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Concatenating with "" yields a String even when bankCardNo is null, in which case
            // the value becomes "null".
            selectedCardNo = bankCards.get(position).bankCardNo + "";
            // 显示popupWindow 选择是否解除绑定
            showRemovePopup();
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        loadBankCards();
    }

    /**
     * Each success parses the whole response and attaches a new adapter, so the list shows the
     * latest server result. On failure the previous list stays and the server's reason appears as
     * a toast.
     */
    public void loadBankCards(){
        UserService userApi = new UserService();
        // 获取列表
        userApi.getWithDrawList(FolkApplication.customerId, currentActivity,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((String) result);
                    }

                    public void handleSuccess(String result) {
                        // 解析
                        bankCards = BankCardParser.parseBankCardList(result);
                        cardAdapter = new BankCardAdapter();
                        mList.setAdapter(cardAdapter);
                    }
                    @Override
                    public void onFailed(String error_code, String reason) {
                        ToastUtil.showMessage(currentActivity, reason);
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.titlebar_imgBtn_back:
                // 返回
                finish();
                break;
            case R.id.txt_dialog_remove:
                // Dismissing first runs the popup's dismiss listener, which restores window alpha
                // to 1.0 before the request starts.
                removePopup.dismiss();
                // 解除绑定
                removeBankCard();
                break;

            case R.id.txt_dialog_cancel:
                removePopup.dismiss();
                break;

            case R.id.layout_add_bank_card:
                Intent intent = new Intent(currentActivity, BindActivity.class);
                // BindActivity receives a "class" extra of AddCardNumFragment and an empty "money"
                // extra.
                intent.putExtra("class", "AddCardNumFragment");
                intent.putExtra("money", "");
                startActivity(intent);
                break;
        }
    }

    // 解除绑定
    private void removeBankCard() {
        UserService userApi = new UserService();
        // Uses selectedCardNo from the last tapped row. On success it reloads the list instead of
        // editing bankCards locally, so the cards shown match the server.
        userApi.relieveBound(FolkApplication.customerId, selectedCardNo, currentActivity, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String result) {
                loadBankCards();
            }

            @Override
            public void onFailed(String error_code, String reason) {
                ToastUtil.showMessage(currentActivity, reason);
            }
        });
    }

    /**
     * 显示解除绑定的弹窗
     */
    private void showRemovePopup(){

        // Only on the first call does this inflate the layout, connect its two buttons to onClick
        // and configure the PopupWindow; later calls go straight to showing it.
        if (popupView == null){
            inflater = LayoutInflater.from(this);
            popupView = inflater.inflate(R.layout.dialog_bank_remove_card, null);
            bindPopupButtons(popupView);

            //PopupWindow
            removePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置动画
            removePopup.setAnimationStyle(R.style.PopupAnimation);
            removePopup.setTouchable(true);
            // Focusable plus outside-touchable lets a tap outside the popup, or the back key,
            // close it, and closing it runs the dismiss listener.
            removePopup.setFocusable(true);
            removePopup.setOutsideTouchable(true);
            removePopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //不拦截触摸事件
                    return false;
                }
            });
            //popupWindow关闭时
            removePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //在这里把灰色透明度恢复
                    setWindowAlpha(1.0f);
                }
            });

            ColorDrawable cd = new ColorDrawable(0x90000000);
            removePopup.setBackgroundDrawable(cd);
        }

        //设置弹窗显示的位置
        removePopup.showAtLocation(mList, Gravity.BOTTOM, 0, 0);


        //添加黑色半透明背景
        setWindowAlpha(0.7f);

    }


    /**
     * 绑定弹出框中的点击事件
     */
    private void bindPopupButtons(View popupView) {
        TextView remove = (TextView) popupView.findViewById(R.id.txt_dialog_remove);
        TextView cancel = (TextView) popupView.findViewById(R.id.txt_dialog_cancel);
        remove.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha){
        // Alpha applies to the whole activity window: 0.7 while the popup is open dims the screen
        // behind it, and 1.0 on dismiss restores it. The attributes must be set again for the
        // change to take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Together with onStart, this reloads the list whenever the screen comes back to the front, so
     * a card added in BindActivity appears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadBankCards();
    }

    //list的适配器
    private class BankCardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter is only created after bankCards is assigned in loadBankCards, so the
            // list is already set when the ListView asks for the count.
            return bankCards.size();
        }

        @Override
        public Object getItem(int position) {
            return bankCards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder holder = null;

            // Recycled rows already carry a ViewHolder in their tag, so findViewById runs only
            // when a new row is inflated.
            if (view == null){
                holder = new ViewHolder();
                view = View.inflate(currentActivity, R.layout.item_bank_card, null);
                holder.bankNameView = (TextView) view.findViewById(R.id.txt_bank_name);
                holder.bankNumView = (TextView) view.findViewById(R.id.txt_bank_num);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }

            // 开户行
            holder.bankNameView.setText(bankCards.get(position).openBank + "");
            // 卡号后四位
            String bankCardNo = bankCards.get(position).bankCardNo;
            // Shows only the last four characters: for "6222021234567890" this gives "7890". The
            // number needs at least four characters, because substring throws on a shorter one.
            String lastFour = bankCardNo.substring(bankCardNo.length()-4, bankCardNo.length());
            holder.bankNumView.setText(lastFour+"");

            return view;
        }

    }


    static class ViewHolder{
        TextView bankNameView;
        TextView bankNumView;
    }
}
