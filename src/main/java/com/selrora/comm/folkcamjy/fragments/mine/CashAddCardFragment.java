/*
 * Lists the user's saved bank cards for picking one, with a footer row for adding a new card.
 * initData sets up the title, the back button, the footer and item clicks. On every start, onStart
 * copies money and isRechar from the arguments and asks UserService for the card list. On success
 * the response string is parsed into bankCards and a fresh CardListAdapter is set. On failure the
 * error message is shown as a toast. Picking a card posts a CashPayEvent on EventBus and pops
 * back. The footer opens AddCardNumFragment and passes on both arguments.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.BankCardBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.CashPayEvent;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加银行卡页面
 */

public class CashAddCardFragment extends BaseFragment {

	@Bind(R.id.txt_titlebar_title)
	TextView mTxtTitleBarTitle;			//标题
	@Bind(R.id.titlebar_imgBtn_back)
	ImageButton mBack;					//返回按钮
	@Bind(R.id.list_cash)
	ListView mList;							//列表
	
	/**
	 * Cached in initData and then used by the item click handler and by onClick.
	 */
	private FragmentManager fragmentManager;//fragment管理
	
	/**
	 * money and isRecharge are copied from the arguments in onStart and passed unchanged to
	 * AddCardNumFragment under the same keys. Note that the key is "isRechar".
	 */
	private String money;
    private String isRecharge;
    /**
     * Replaced as a whole on each successful load. The adapter reads this field directly, so it
     * always reflects the latest parse.
     */
    private ArrayList<BankCardBean> bankCards;
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_add_cash_card, null);
	}

	@Override
	protected void initData() {
		fragmentManager = getFragmentManager();
		mTxtTitleBarTitle.setText("添加银行卡");
		// Clicks on the back button and on the footer's add-card row both go to onClick below.
		mBack.setOnClickListener(this);
		mBack.setVisibility(View.VISIBLE);
		
		View view = View.inflate(getActivity(), R.layout.item_foot_add_cash_card, null);
		view.findViewById(R.id.rlayout_add_card).setOnClickListener(this);
		mList.addFooterView(view);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The event carries the opening bank, the card number, the holder name, and the
				// card number again in the last slot. position indexes bankCards directly because
				// the card rows come before the footer.
				EventBus.getDefault().post(new CashPayEvent(bankCards.get(position).openBank,
						bankCards.get(position).bankCardNo,bankCards.get(position).name,bankCards.get(position).bankCardNo));
				fragmentManager.popBackStack();
			}
		});
	}

	@Override
    public void onStart() {
        super.onStart();
        // The caller must set arguments before the fragment starts. Bundle.getString returns null
        // for a missing key.
        Bundle bundle = getArguments();
        money = bundle.getString("money");
        isRecharge = bundle.getString("isRechar");
        // The list is fetched again every time the fragment is started, not only the first time.
        loadBankCards();
    }

    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.titlebar_imgBtn_back:
			fragmentManager.popBackStack();
			break;
		case R.id.rlayout_add_card:	
			AddCardNumFragment addCardNumFragment = new AddCardNumFragment();
			Bundle bundle = new Bundle();
			bundle.putString("money",money);
            bundle.putString("isRechar",isRecharge);
			addCardNumFragment.setArguments(bundle);
			// The list stays underneath the new fragment, hidden. Popping the back stack shows it
			// again with its state intact.
			fragmentManager.beginTransaction()
					.add(R.id.content_container, addCardNumFragment, "AddCardNumFragment")
					.hide(this)
					.addToBackStack("")
					.commit();
			break;
		default:
			break;
		}
	}

    public void loadBankCards() {

        UserService service = new UserService();
        // The request is asynchronous for FolkApplication.customerId, and results arrive in the
        // callbacks below.
        service.getWithDrawList(FolkApplication.customerId,getActivity(), new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                // The successful result is treated as the raw response text that BankCardParser
                // expects.
                String data = (String) result;
                onBankCardsLoaded(data);
            }

            public void onBankCardsLoaded(String result) {
                bankCards = BankCardParser.parseBankCards(result);
                // A new adapter is created for each load instead of updating the old one.
                CardListAdapter adapter = new CardListAdapter();
                mList.setAdapter(adapter);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                ToastUtil.show(getActivity(),errorMsg);
            }

        });
    }

    private class CardListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter sizes itself from bankCards, so it is only valid after a parse has
            // filled that list.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when Android passes one in, but a new holder is made on each
            // call and the radio button is looked up again. A card with openBank "ABC" and
            // bankCardNo "1234" is shown as "ABC(1234)".
            CardViewHolder cardViewHolder = new CardViewHolder();
            if(null == convertView){
                convertView = View.inflate(getActivity(), R.layout.item_add_cash_card,null);
            }
            cardViewHolder.radioButton= (RadioButton) convertView.findViewById(R.id.rbtn_choose_woman);
            cardViewHolder.radioButton.setText(bankCards.get(position).openBank+"("+bankCards.get(position).bankCardNo+")");
            return convertView;
        }
    }

    /**
     * Holds the single radio button of a card row while getView sets its text.
     */
    private static class CardViewHolder{
        RadioButton radioButton;
    }
}
