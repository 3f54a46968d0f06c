/*
 * Runs the counter flow for issuing a personal stored-value card. An IC card is read for its
 * number, and the form and radio options are validated and packed into an OpenCardBean for
 * postOpenCard. The merged result is kept in openedCard, a write key is fetched with postGetMac,
 * and the card files are written on a background thread. cardNo and openedCard are shared state
 * that decide what the submit button does next. Reading a different card clears openedCard, so the
 * account must be opened again.
 */
package com.quadevex.gallarel_mobile.module.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solviza.smartpay.R;
import com.quadevex.gallarel_mobile.module.Bean.OpenCardBean;
import com.quadevex.gallarel_mobile.module.Bean.OpenCardBean_Account;
import com.quadevex.gallarel_mobile.module.Bean.OpenCardBean_Card;
import com.quadevex.gallarel_mobile.module.Bean.OpenCardOptionBean;
import com.quadevex.gallarel_mobile.module.Bean.WriteCard22FileBean;
import com.quadevex.gallarel_mobile.module.Bean.WriteCard25FileBean;
import com.quadevex.gallarel_mobile.module.Bean.WriteCard26FileBean;
import com.quadevex.gallarel_mobile.module.Bean.WriteCard27FileBean;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.N900Util.CalculateMAC;
import com.quadevex.gallarel_mobile.module.N900Util.CardReaderDeviceManager;
import com.quadevex.gallarel_mobile.module.N900Util.CardUtils;
import com.quadevex.gallarel_mobile.module.N900Util.ReadCard;
import com.quadevex.gallarel_mobile.module.N900Util.WriteCard;
import com.quadevex.gallarel_mobile.module.N900Util.listener.MyReaderCardListener;
import com.quadevex.gallarel_mobile.module.N900Util.listener.WriteCardListener;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.activity.BaseActivity;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 个人开卡：读出空白储值卡卡号，填写持卡人信息与选项，postOpenCard 在后台开户；
 * 再取本站的写卡 MAC 初始数据(postGetMac)，写 22/25/26 号文件（带 PSAM 计算的 MAC）和 27 号文件。
 * 已开户而写卡失败时，再按"开卡"只重新写卡。
 */
public class OpenVCard_Activity extends BaseActivity {

    /** 储值卡卡类型(与会员系统 CARD_TYPE 8001/8002 一致) */
    private static final String CARD_TYPE_VC = "8001";
    /** 个人账户 */
    private static final String ACCOUNT_TYPE_PERSONAL = "1";
    /**
     * This one constant drives two values. The card valid date adds 10 to the year, and the
     * account validity is sent as 10 × 365 = 3650 days.
     */
    private static final int VALID_YEARS = 10;

    private EditText etName, etCertNo, etMobile, etCarNo;
    private TextView tvCardNo;
    private RadioGroup rgCertType, rgFavorable, rgInvoice;
    /**
     * Each list's isSelect flags mirror its radio buttons through the listeners set in
     * fillOptions. selectedCode reads the choice from these beans, not from the RadioGroup.
     */
    private final List<OpenCardOptionBean> certTypes = new ArrayList<>();
    private final List<OpenCardOptionBean> favorables = new ArrayList<>();
    private final List<OpenCardOptionBean> invoiceTypes = new ArrayList<>();
    /**
     * cardNo is the number of the last IC card read. openedCard is non-null once the backend has
     * opened an account for that card. While it is set, submit skips opening and only rewrites the
     * card.
     */
    private String cardNo;
    private OpenCardBean openedCard;
    /**
     * One dialog handle is shared by reading and writing. onFailedUI dismisses whichever dialog is
     * current.
     */
    private ProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vcard);
        Toolbar toolbar = findById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.btn_back_detail_normal);
        getSupportActionBar().setTitle("");
        ((TextView) findById(R.id.toolbar_title)).setText("个人开卡");
        etName = findById(R.id.et_openCard_name);
        etCertNo = findById(R.id.et_openCard_certNo);
        etMobile = findById(R.id.et_openCard_mobile);
        etCarNo = findById(R.id.et_openCard_carNo);
        tvCardNo = findById(R.id.tv_openCard_cardNo);
        rgCertType = findById(R.id.rg_openCard_certType);
        rgFavorable = findById(R.id.rg_openCard_favorable);
        rgInvoice = findById(R.id.rg_openCard_invoice);
        findById(R.id.bt_openCard_readCard, true);
        findById(R.id.bt_openCard_submit, true);

        // The first entry of each list is created selected, so every group starts with a default
        // choice.
        certTypes.add(new OpenCardOptionBean("身份证", "1", OpenCardOptionBean.option_ZJ, true));
        certTypes.add(new OpenCardOptionBean("护照", "2", OpenCardOptionBean.option_ZJ));
        certTypes.add(new OpenCardOptionBean("军官证", "3", OpenCardOptionBean.option_ZJ));
        favorables.add(new OpenCardOptionBean("无优惠", "0", OpenCardOptionBean.option_YH, true));
        favorables.add(new OpenCardOptionBean("会员优惠", "1", OpenCardOptionBean.option_YH));
        // 开票类型：0-不开票，1-开具发票，2-APP提示，3-开具交款单（同 Action_Consume）
        invoiceTypes.add(new OpenCardOptionBean("不开票", "0", OpenCardOptionBean.option_KP, true));
        invoiceTypes.add(new OpenCardOptionBean("开具发票", "1", OpenCardOptionBean.option_KP));
        invoiceTypes.add(new OpenCardOptionBean("APP提示", "2", OpenCardOptionBean.option_KP));
        invoiceTypes.add(new OpenCardOptionBean("开具交款单", "3", OpenCardOptionBean.option_KP));
        fillOptions(rgCertType, certTypes);
        fillOptions(rgFavorable, favorables);
        fillOptions(rgInvoice, invoiceTypes);
    }

    /**
     * Each button gets a generated id so the RadioGroup can track it. The change listener copies
     * the checked state into the matching bean, so unchecking the previous choice clears its flag.
     */
    private void fillOptions(RadioGroup group, final List<OpenCardOptionBean> options) {
        for (int i = 0; i < options.size(); i++) {
            RadioButton rb = new RadioButton(this);
            rb.setId(View.generateViewId());
            rb.setText(options.get(i).getOptionName());
            group.addView(rb);
            rb.setChecked(options.get(i).isSelect());
            final int index = i;
            rb.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
                    options.get(index).setSelect(isChecked);
                }
            });
        }
    }

    /**
     * Returns the code of the first selected option. If none is selected, it falls back to the
     * first option's code. The lists filled in onCreate are never empty, so get(0) has an element.
     */
    private String selectedCode(List<OpenCardOptionBean> options) {
        for (OpenCardOptionBean option : options) {
            if (option.isSelect()) return option.getCode();
        }
        return options.get(0).getCode();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_openCard_readCard:
                readCard();
                break;
            case R.id.bt_openCard_submit:
                // Once an account exists for the current card, pressing submit again only repeats
                // the key fetch and the card write, so a second account is not opened.
                if (openedCard != null) {
                    getMacAndWrite();
                } else {
                    openCard();
                }
                break;
        }
    }

    private void readCard() {
        hud = ProgressHUD.show(this, "请插卡...", true, null);
        ReadCard.getCardNumber(this, false, new MyReaderCardListener() {
            @Override
            public void readerResult(final CardUtils.ActionType actionType, final String msg, String state) {
                super.readerResult(actionType, msg, state);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.dismissDialog(hud);
                        // A magnetic-stripe read is rejected and leaves cardNo and openedCard
                        // unchanged.
                        if (actionType != CardUtils.ActionType.ICCARD) {
                            toShowFaile("请插入储值卡(IC卡)");
                            return;
                        }
                        // On a different card number, the previous opening result is dropped. For
                        // example, after card A opens but fails to write, reading card B makes the
                        // next submit open B afresh. The first read has cardNo null, which never
                        // equals msg.
                        if (!msg.equals(cardNo)) {
                            openedCard = null;
                        }
                        cardNo = msg;
                        tvCardNo.setText(cardNo);
                    }
                });
            }

            @Override
            public void readerFailed(String msg) {
                super.readerFailed(msg);
                onFailedUI(msg);
            }
        });
    }

    private void openCard() {
        String name = etName.getText().toString().trim();
        String certNo = etCertNo.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String carNo = etCarNo.getText().toString().trim();
        // The card must be read before the form is checked, so an unread card reports that first.
        if (TextUtils.isEmpty(cardNo)) {
            toShowFaile("请先读卡");
            return;
        }
        // The mobile number must be "1" followed by ten digits, 11 digits in all. The car number
        // is optional.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(certNo) || !mobile.matches("1\\d{10}")) {
            toShowFaile("请填写姓名、证件号和11位手机号");
            return;
        }
        String certType = selectedCode(certTypes);
        String favorable = selectedCode(favorables);
        String today = MyTime.getTime_yyyyMMdd();
        // For a yyyyMMdd date, the first four digits are incremented by VALID_YEARS and the month
        // and day are kept, so the card expires on the same day ten years later.
        String validDate = (Integer.parseInt(today.substring(0, 4)) + VALID_YEARS) + today.substring(4);

        // The flag after the valid date is "0" when no car number was entered and "1" otherwise.
        OpenCardBean_Card card = new OpenCardBean_Card(cardNo, validDate, TextUtils.isEmpty(carNo) ? "0" : "1", carNo,
                "", "", selectedCode(invoiceTypes), stationcode);
        card.setCard_type(CARD_TYPE_VC);
        card.setName(name);
        card.setCertType(certType);
        card.setCertNo(certNo);
        card.setPrivilege_mode(favorable);
        card.setOpen_DateTime(MyTime.getTime_());
        OpenCardBean_Account account = new OpenCardBean_Account(name, ACCOUNT_TYPE_PERSONAL, String.valueOf(VALID_YEARS * 365));
        account.setCertificate_type(certType);
        account.setCertificate_no(certNo);
        account.setMobile(mobile);
        account.setOpen_dept_no(stationcode);
        account.setPrivilege_mode(favorable);
        account.setVc_amount("0");
        final OpenCardBean bean = new OpenCardBean();
        bean.setOpenCardBean_card(card);
        bean.setOpenCardBean_account(account);

        // On failure, a message is shown and openedCard stays null, so the next submit tries to
        // open again. requestAgain re-reads all form fields by calling openCard again.
        HttpRequestHelper.postOpenCard(bean, null, new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                // 后台回传开户后的卡/账户信息（含账户编号等），缺项沿用提交的内容
                OpenCardBean result = TextUtils.isEmpty(data) ? null : gson.fromJson(data, OpenCardBean.class);
                // Card and account parts from the response replace the submitted ones
                // independently. A missing or empty part keeps what was sent, which writeFiles
                // then relies on for account_id and card_account_id.
                if (result != null && result.getOpenCardBean_card() != null) {
                    bean.setOpenCardBean_card(result.getOpenCardBean_card());
                }
                if (result != null && result.getOpenCardBean_account() != null) {
                    bean.setOpenCardBean_account(result.getOpenCardBean_account());
                }
                // openedCard is set before writing starts. If any later step fails, pressing
                // submit again goes straight to getMacAndWrite.
                openedCard = bean;
                getMacAndWrite();
            }

            @Override
            public void onFailed(String errMsg, String errCode, boolean isSuccess_error) {
                toShowFaile(TextUtils.isEmpty(errMsg) ? "开卡失败" : errMsg);
            }

            @Override
            public void requestAgain() {
                openCard();
            }
        }, this, "select", "正在开卡..."));
    }

    /**
     * 取本站写卡 MAC 的初始数据，再写卡
     */
    private void getMacAndWrite() {
        // A null response body is passed on as an empty string. A failure leaves openedCard set,
        // so the message asks only for a retry of the write.
        HttpRequestHelper.postGetMac(stationcode, new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
            @Override
            public void onSuccess(String data) {
                writeCard(data == null ? "" : data.trim());
            }

            @Override
            public void onFailed(String errMsg, String errCode, boolean isSuccess_error) {
                toShowFaile("开户成功，获取写卡数据失败，请重试：" + errMsg);
            }

            @Override
            public void requestAgain() {
                getMacAndWrite();
            }
        }, this, "select", "获取写卡数据..."));
    }

    /**
     * WriteCard.init reports readiness through readerResult, and the actual writes then run on a
     * new thread, off the UI thread.
     */
    private void writeCard(final String macInit) {
        hud = ProgressHUD.show(this, "正在写卡，请勿拔卡...", true, null);
        WriteCard.init(this, new MyReaderCardListener() {
            @Override
            public void readerResult(CardUtils.ActionType actionType, String msg, String state) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String error = writeFiles(macInit);
                        // The CPU card session is closed and the device logged out after every
                        // attempt, whether it succeeded or failed, before the outcome is reported.
                        CardReaderDeviceManager.quit_cpuCard();
                        CardReaderDeviceManager.deviceLoginOut();
                        if (error != null) {
                            onFailedUI(error);
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.dismissDialog(hud);
                                toShowSuccess("开卡成功");
                                // The screen closes only after all four files are written. Any
                                // error keeps it open with openedCard set for a retry.
                                finish();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void readerFailed(String msg) {
                super.readerFailed(msg);
                onFailedUI(msg);
            }
        });
    }

    /**
     * 依次写 22、25、26 号文件（04D6 追加 MAC）和 27 号文件；返回 null 为成功，否则为失败原因
     */
    private String writeFiles(String macInit) {
        // Requires openedCard to be set; only getMacAndWrite leads here, and only after openCard
        // has succeeded. Both ids must parse as int. Otherwise an error text is returned before
        // anything is written to the card.
        OpenCardBean_Card card = openedCard.getOpenCardBean_card();
        OpenCardBean_Account account = openedCard.getOpenCardBean_account();
        int accountNo, companyCode;
        try {
            accountNo = Integer.parseInt(account.getAccount_id());
            companyCode = Integer.parseInt(card.getCard_account_id());
        } catch (Exception e) {
            return "开卡返回的账户数据异常";
        }
        // tags and contents are index-parallel: file 22, then 25, then 26.
        int[] tags = {22, 25, 26};
        String[] contents = {
                new WriteCard22FileBean(card.getName(), card.getCard_no(), card.getCard_type(), companyCode, accountNo,
                        card.getPrivilege_mode(), card.getCard_valid_date()).toString(),
                new WriteCard25FileBean(accountNo, account.getAccount_name(), card.getPrivilege_mode(), card.getName(),
                        card.getCard_no(), card.getInvoice_type()).toString(),
                new WriteCard26FileBean().toString()};
        // result[0] holds the MAC for the current command, and result[1] holds the first error
        // text. Any error stops later writes and becomes the return value.
        final String[] result = new String[2];
        WriteCardListener writeCardListener = new WriteCardListener() {
            @Override
            public void onStartWrite(String msg) {
            }

            @Override
            public void writeSuccess(int fileTag) {
            }

            @Override
            public void writeFailed(int fileTag, String data, String msg) {
                result[1] = fileTag + "号文件" + msg;
            }
        };
        // Each pass reads result[0] and result[1] right after the MAC call. This relies on the
        // callback having already run.
        for (int i = 0; i < tags.length && result[1] == null; i++) {
            String command = WriteCard.appendData(tags[i], contents[i]);
            // The MAC is cleared each pass, so a MAC from the previous file is never appended to
            // the next command.
            result[0] = null;
            CalculateMAC.getMAC_AlreadyLogin(command, macInit, new MyReaderCardListener() {
                @Override
                public void readerResult(CardUtils.ActionType actionType, String mac, String state) {
                    result[0] = mac;
                }

                @Override
                public void readerFailed(String msg) {
                    result[1] = msg;
                }
            });
            if (result[1] == null) {
                // The computed MAC is appended to the end of the command before it is sent.
                WriteCard.startWriteCard(tags[i], command + result[0], writeCardListener);
            }
        }
        if (result[1] == null) {
            // File 27 is written with no MAC, and only after 22, 25 and 26 have all succeeded. A
            // failure here is recorded through the same listener and returned.
            WriteCard.startWriteCard(27, new WriteCard27FileBean().toString(), writeCardListener);
        }
        return result[1];
    }

    /**
     * Can be called from any thread because it posts to the UI thread. It dismisses the current
     * dialog and shows the message as a toast.
     */
    private void onFailedUI(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissDialog(hud);
                ToastUtil.showDefault(mContext, msg);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
