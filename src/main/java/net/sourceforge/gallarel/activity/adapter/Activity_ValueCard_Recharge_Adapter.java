/*
 * Lists recharge amounts for a stored-value card in a RecyclerView, each row taking its view type
 * from the item's showType. Type 1 is a fixed amount tile with an optional gift amount, and type 2
 * is a text field for a custom amount. Both report the chosen amount as a string through the
 * OnChooseItem listener. For the edit row the listener is wired up while binding, so
 * setOnChooseItem must run before that row is bound. For tiles it is looked up on each click.
 */
package net.sourceforge.gallarel.activity.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviza.smartpay.R;

import java.util.List;

import net.sourceforge.gallarel.bean.ChongZhiMoneyBean;

public class Activity_ValueCard_Recharge_Adapter extends RecyclerView.Adapter {
    private final Context context;
    private final List<ChongZhiMoneyBean.RowsBean> datas;
    private OnChooseItem onChooseItem;

    public Activity_ValueCard_Recharge_Adapter(Context context, List<ChongZhiMoneyBean.RowsBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // showType picks the layout: 1 gives a tile, 2 gives the edit row. The same value comes
        // back as viewType in onCreateViewHolder and getItemViewType in onBindViewHolder.
        return datas.get(position).showType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                // Inflated without a parent, so the layout's own root layout params are not
                // applied here.
                view = LinearLayout.inflate(context, R.layout.activity_valuecard_recharge_item, null);
                break;
            case 2:
                view = LinearLayout.inflate(context, R.layout.activity_valuecard_recharge_item_edit, null);
                break;
        }
        return new MyViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder holder1 = (MyViewHolder) holder;

        switch (holder.getItemViewType()) {
            case 1:
                holder1.tv_money.setText(datas.get(position).getAmount() + "");
                // A gift amount of 0 hides the "赠:" label entirely. Setting VISIBLE in the else
                // branch is needed because a recycled holder may have been hidden earlier.
                if (datas.get(position).getGiftamount() == 0) {
                    holder1.tv_returnMoney.setVisibility(View.GONE);
                } else {
                    holder1.tv_returnMoney.setVisibility(View.VISIBLE);
                    holder1.tv_returnMoney.setText("赠:" + datas.get(position).getGiftamount());
                }
                holder1.linearlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onChooseItem != null) {
                            // The amount reported is the tile's displayed text, trimmed, so it has
                            // the same format as what the user sees.
                            onChooseItem.onChoose(holder1.tv_money.getText().toString().trim());
                        }
                    }
                });
                break;
            case 2:
                // Forces the edit row to full width and a fixed height of 150 pixels, not dp, so
                // its size on screen depends on display density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
                holder1.linearlayout.setLayoutParams(params);

                // When no listener is set yet, no watcher is attached at all, and typing in this
                // row reports nothing.
                if (onChooseItem != null) {
                    holder1.ed_qtje.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Both onTextChanged and afterTextChanged report the current field
                            // text, so each edit reaches the listener twice with the same trimmed
                            // string. An empty field reports "".
                            onChooseItem.onChoose(holder1.ed_qtje.getText().toString().trim());

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            onChooseItem.onChoose(holder1.ed_qtje.getText().toString().trim());
                        }
                    });
                }
                break;

        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linearlayout;
        private TextView tv_money;
        private TextView tv_returnMoney;
        private final EditText ed_qtje;

        /**
         * All four views are looked up whatever the layout. Ids missing from the inflated layout
         * leave their field null, and each view type only touches the views its own branch uses.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_returnMoney = (TextView) itemView.findViewById(R.id.tv_returnMoney);
            ed_qtje = (EditText) itemView.findViewById(R.id.ed_QTJE);
            linearlayout = (LinearLayout) itemView.findViewById(R.id.linearlayout);

        }
    }

    /**
     * Replaces any earlier listener. Tiles pick up the new one on the next click, but edit rows
     * only do so when they are bound again.
     */
    public void setOnChooseItem(OnChooseItem onChooseItem) {
        this.onChooseItem = onChooseItem;
    }

    public interface OnChooseItem {
        /**
         * amount is the trimmed text of a tile or of the edit field, and may be empty for the
         * field.
         */
        public void onChoose(String amount);
    }
}
