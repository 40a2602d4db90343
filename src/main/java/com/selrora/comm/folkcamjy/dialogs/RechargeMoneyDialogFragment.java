/*
 * Shows nine price tiers in a list and works in one of two modes, chosen by the iswbpay argument.
 * In recharge mode a tap opens RechargeDialogFragment with the tier amount so the user can pick a
 * payment method. In exchange mode a tap converts the tier to coins at ten per unit and checks it
 * against the wbSum balance. It then asks for confirmation in a CommonDialogFragment and calls
 * WalletService. The fragment listens for OnLiveEventMessage from registration in onCreateDialog
 * until onDestroyView, and closes itself on those events.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.wallet.WalletService;
import com.selrora.comm.folkcamjy.bean.EventMessage.OnLiveEventMessage;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择充值/兑换放弃 的dialog
 */
public class RechargeMoneyDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    /**
     * True for exchange mode. It is read from the arguments in onStart and checked by both the
     * click handler and the adapter.
     */
    private boolean isWbPay;

    /**
     * Coin balance that a tapped tier is checked against.
     */
    private long wbBalance;

    /**
     * Coin count of the tier last tapped in exchange mode. The confirm callback reads this field,
     * not a copy, at the moment the user confirms.
     */
    private int selectedCoins;

    @Bind(R.id.recharge_listtv_title)
    TextView mListTitle;

    /**
     * Tier amounts in currency units, indexed by list position. The coin value of a tier is always
     * its amount times ten.
     */
    int amounts[] = {6, 18, 30, 50, 98, 298, 488, 998, 1498};

    @Bind(R.id.rechage_money_lv)
    ListView mRechageMoneyLv;

    @Override
    public void onStart() {
        super.onStart();
        bindArguments();

    }

    private void bindArguments() {
        // Width is 83% of the screen width and height 36% of the screen height, for example 896 by
        // 691 pixels on a 1080 by 1920 screen.
        setDialogSize(0.83, 0.36);
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        mListTitle.setText(title);
        isWbPay = bundle.getBoolean("iswbpay", false);
        if (isWbPay) {
            // wbSum is read only in exchange mode; in recharge mode wbBalance keeps its default of
            // 0.
            wbBalance = bundle.getLong("wbSum", 0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Registers with EventBus when the dialog is created; the matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return super.onCreateDialog(savedInstanceState);
    }

    public static RechargeMoneyDialogFragment newInstance(String title, boolean isWbPay, long wbSum) {
        RechargeMoneyDialogFragment fragment = new RechargeMoneyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("iswbpay", isWbPay);
        bundle.putLong("wbSum", wbSum);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recharge_money_dialog_layout, null);
    }

    @Override
    protected void initData() {
        // The adapter reads isWbPay and wbBalance each time a row is drawn rather than copying
        // them.
        MoneyAdapter adapter = new MoneyAdapter();
        mRechageMoneyLv.setAdapter(adapter);
        mRechageMoneyLv.setOnItemClickListener(this);
    }

    @OnClick({R.id.recharge_iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_iv_close:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isWbPay) {
            // Example: tapping 30 gives 300 coins. With a balance of 250, the toast states the
            // limit and the tap does nothing else.
            selectedCoins = amounts[position] * 10;
            if (selectedCoins > wbBalance) {
                ToastUtil.showToast(getActivity(), "您的最多可兑换" + wbBalance + "玩豆");
                return;

            }
            final CommonDialogFragment stopLiveDialog = CommonDialogFragment.newInstance("是否花费" + amounts[position] + "元收益兑换玩豆", "2", "");
            stopLiveDialog.show(getActivity().getFragmentManager(), "CommonDialogFragment");
            stopLiveDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
                @Override
                public void onConfirm() {
                    // 兑换玩豆接口
                    exchangeCoins(selectedCoins);
                }

                // Cancelling the confirmation also closes this list dialog.
                @Override
                public void onCancel(String num, String status) {
                    RechargeMoneyDialogFragment.this.dismiss();
                }
            });

        } else {
            // In recharge mode the tier goes as a string, for example "98", and becomes
            // RechargeDialogFragment's payment amount.
            RechargeDialogFragment dialog = RechargeDialogFragment.newInstance(amounts[position] + "");
            if (!dialog.isAdded())
                dialog.show(getFragmentManager(), "regDialog");
        }
    }

    private void exchangeCoins(final int coins) {
        // 兑换玩豆接口
        WalletService walletService = new WalletService();
        try {
            walletService.exchangeGoldForBeans(FolkApplication.customerId, coins + "", this, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {

                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    // Posts the exchanged coin count. This fragment's own subscriber receives the
                    // same event type, and dismiss then closes the dialog.
                    EventBus.getDefault().post(new OnLiveEventMessage(false, coins + "", true));
                    RechargeMoneyDialogFragment.this.dismiss();
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    ToastUtil.showToast(getActivity(), errorMsg);
                }
            });
        } catch (Exception e) {
            // Any exception thrown while starting the request is printed and swallowed, which
            // leaves the dialog open.
            e.printStackTrace();
        }
    }

    private void setDialogSize(double rateX, double rateY) {
        Dialog dialog = getDialog();
        if (dialog != null)
            dialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * rateX),
                    (int) (ScreenUtil.getScreenHeight(getActivity()) * rateY));
    }

    /**
     * 收到非登出的 OnLiveEventMessage 时关闭对话框
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(final OnLiveEventMessage event) {
        LogUtil.debug("---------debug----------LiveRecharge4Event----dialogfra-----" + event.getMoney());
        // Closes only for non-logout events and only while the fragment is added.
        // dismissAllowingStateLoss lets this run after state is saved. Both
        // RechargeDialogFragment's payment success and exchangeCoins post this event type.
        if (!event.isLogout() && isAdded()) {
            dismissAllowingStateLoss();
        }

    }

    static class ViewHolder {
        TextView moneyText;
        TextView wbText;
        TextView payTypeText;
    }

    private class MoneyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return amounts.length;
        }

        @Override
        public Object getItem(int position) {
            return amounts[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its three TextViews are cached in a ViewHolder tag.
            // Recycled rows reuse the tag and skip the lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_lv_recharge, null);
                viewHolder.wbText = (TextView) convertView.findViewById(R.id.tv_recharge_wb);
                viewHolder.moneyText = (TextView) convertView.findViewById(R.id.tv_recharge_money);
                viewHolder.payTypeText = (TextView) convertView.findViewById(R.id.item_tv_paytype);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (isWbPay) {
                viewHolder.payTypeText.setText("兑换");
                // Tiers that cost more coins than the balance are drawn grey and marked selected.
                // Both branches set every property, so a recycled row never keeps the look of an
                // earlier row.
                if (amounts[position] * 10 > wbBalance) {
                    viewHolder.payTypeText.setSelected(true);
                    viewHolder.payTypeText.setTextColor(getResources().getColor(R.color.darker_gray));
                    viewHolder.wbText.setTextColor(getResources().getColor(R.color.darker_gray));
                } else {
                    viewHolder.payTypeText.setSelected(false);
                    viewHolder.payTypeText.setTextColor(getResources().getColor(R.color.text_login_btn_no));
                    viewHolder.wbText.setTextColor(Color.BLACK);
                }
                viewHolder.wbText.setText(amounts[position] * 10 + "玩豆");
                viewHolder.moneyText.setText(amounts[position] + "元");
            } else {
                viewHolder.payTypeText.setText("充值");
                // Appending "0" gives the same text as multiplying by ten, so 18 shows as 180
                // coins.
                viewHolder.wbText.setText(amounts[position] + "0玩豆");
                viewHolder.moneyText.setText(amounts[position] + "元");
            }

            return convertView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register in onCreateDialog when the view goes; a re-created dialog registers
        // again.
        EventBus.getDefault().unregister(this);
    }
}
