/*
 * Translates a response code string into a readable message through one static lookup,
 * getErrorMsg, which compares the code against a fixed set of literal codes and returns the text
 * paired with the first match. The class keeps no fields and no shared state, so calls need no
 * order or setup and do not affect one another. Codes are two-character strings that mix digits
 * and upper-case letters, plus the special value -1. A code that matches nothing yields an empty
 * string rather than null.
 */
package net.sourceforge.gallarel.activity.ISO8583;

/**
 * @Description: 8583错误码描述字典
 */
public class ErrorMsg8583 {
    /**
     * The lookup is static, so an instance adds nothing: callers use ErrorMsg8583.getErrorMsg
     * directly, and this constructor does no work.
     */
    public ErrorMsg8583() {
    }

    /**
     * Finds the message by testing lsRspCode with String.equals against each literal code, so
     * matching is exact and case-sensitive: "1a" or " 01" match nothing and give the empty string.
     * Because equals is called on the argument, a null code throws NullPointerException before any
     * message is chosen. The cost depends on where the code sits in the chain, and an unknown code
     * is compared against every literal before the empty result comes back.
     */
    public static String getErrorMsg(String lsRspCode) {
        // The empty string is the fallback result. It reaches the return for any code that no
        // branch names, such as "00" or "24", so callers get "" rather than null and must test for
        // emptiness to detect an unrecognised code.
        String lsRspMsg = "";
        // This check is a separate if and not part of the chain below, so evaluation continues
        // into the chain for every input, including -1. The chain's final branch also matches -1
        // and assigns the same text, so -1 still ends with this message.
        if (lsRspCode.equals("-1")) {
            lsRspMsg = "系统错误";
        }
        // From here a single else-if chain decides the message. Evaluation stops at the first
        // literal equal to the code, so at most one assignment in the chain runs for a given
        // input.
        if (lsRspCode.equals("01")) {
            lsRspMsg = "查询发卡方";
        } else if (lsRspCode.equals("02")) {
            lsRspMsg = "数据包格式错";
        } else if (lsRspCode.equals("03")) {
            lsRspMsg = "无效商户";
        } else if (lsRspCode.equals("04")) {
            lsRspMsg = "无效终端";
        } else if (lsRspCode.equals("05")) {
            lsRspMsg = "批上送失败";
        } else if (lsRspCode.equals("06")) {
            lsRspMsg = "黑名单卡";
        } else if (lsRspCode.equals("07")) {
            lsRspMsg = "终端未签到";
        } else if (lsRspCode.equals("08")) {
            lsRspMsg = "卡被拔出";
        } else if (lsRspCode.equals("09")) {
            lsRspMsg = "卡号不匹配";
        } else if (lsRspCode.equals("10")) {
            lsRspMsg = "无效卡";
        } else if (lsRspCode.equals("11")) {
            lsRspMsg = "金额记帐失败";
        } else if (lsRspCode.equals("12")) {
            lsRspMsg = "更新流水失败";
        } else if (lsRspCode.equals("13")) {
            lsRspMsg = "数量记帐失败";
        } else if (lsRspCode.equals("14")) {
            lsRspMsg = "未知交易类型";
        } else if (lsRspCode.equals("15")) {
            lsRspMsg = "卡号验证失败";
        } else if (lsRspCode.equals("16")) {
            lsRspMsg = "礼品卡不允许充值";
        } else if (lsRspCode.equals("17")) {
            lsRspMsg = "车队卡不允许售卡";
        } else if (lsRspCode.equals("18")) {
            lsRspMsg = "不能激活车队卡";
        } else if (lsRspCode.equals("19")) {
            lsRspMsg = "信贷卡不允许充值";
        } else if (lsRspCode.equals("20")) {
            lsRspMsg = "密码错误";
        } else if (lsRspCode.equals("21")) {
            lsRspMsg = "无效卡号";
        } else if (lsRspCode.equals("22")) {
            lsRspMsg = "过期卡";
        } else if (lsRspCode.equals("23")) {
            lsRspMsg = "未激活卡";
        } else if (lsRspCode.equals("25")) {
            lsRspMsg = "余额不足";
        } else if (lsRspCode.equals("28")) {
            lsRspMsg = "已激活卡";
        } else if (lsRspCode.equals("29")) {
            lsRspMsg = "无效白卡";
        } else if (lsRspCode.equals("30")) {
            lsRspMsg = "挂失卡";
        } else if (lsRspCode.equals("31")) {
            lsRspMsg = "冻结卡";
        } else if (lsRspCode.equals("32")) {
            lsRspMsg = "注销卡";
        } else if (lsRspCode.equals("33")) {
            lsRspMsg = "待重置密码";
        } else if (lsRspCode.equals("34")) {
            lsRspMsg = "重置验证码错误";
        } else if (lsRspCode.equals("35")) {
            lsRspMsg = "卡序号错或已换卡";
        } else if (lsRspCode.equals("36")) {
            lsRspMsg = "读卡失败";
        } else if (lsRspCode.equals("37")) {
            lsRspMsg = "通讯异常";
        } else if (lsRspCode.equals("41")) {
            lsRspMsg = "无效参考流水号";
        } else if (lsRspCode.equals("42")) {
            lsRspMsg = "原交易已撤销";
        } else if (lsRspCode.equals("43")) {
            lsRspMsg = "原交易已退货";
        } else if (lsRspCode.equals("44")) {
            lsRspMsg = "原交易已冲正";
        } else if (lsRspCode.equals("45")) {
            lsRspMsg = "撤销金额不符";
        } else if (lsRspCode.equals("46")) {
            lsRspMsg = "退货大于原交易额";
        } else if (lsRspCode.equals("47")) {
            lsRspMsg = "只能在原油站退货";
        } else if (lsRspCode.equals("48")) {
            lsRspMsg = "退货类别不符";
        } else if (lsRspCode.equals("49")) {
            lsRspMsg = "类别退货金额过大";
        } else if (lsRspCode.equals("50")) {
            lsRspMsg = "请重新刷卡";
        } else if (lsRspCode.equals("51")) {
            lsRspMsg = "已结算";
        } else if (lsRspCode.equals("52")) {
            lsRspMsg = "金额不平结算失败";
        } else if (lsRspCode.equals("53")) {
            lsRspMsg = "流水号重复";
        } else if (lsRspCode.equals("54")) {
            lsRspMsg = "请下载程序";
        } else if (lsRspCode.equals("55")) {
            lsRspMsg = "原流水已被冲正";
        } else if (lsRspCode.equals("56")) {
            lsRspMsg = "交易取消";
        } else if (lsRspCode.equals("57")) {
            lsRspMsg = "EDC脱机";
        } else if (lsRspCode.equals("58")) {
            lsRspMsg = "取消脱机扣款";
        } else if (lsRspCode.equals("60")) {
            lsRspMsg = "充值金额未达到设定下限";
        } else if (lsRspCode.equals("61")) {
            lsRspMsg = "受限油站";
        } else if (lsRspCode.equals("62")) {
            lsRspMsg = "受限日";
        } else if (lsRspCode.equals("63")) {
            lsRspMsg = "受限时段";
        } else if (lsRspCode.equals("64")) {
            lsRspMsg = "受限品类";
        } else if (lsRspCode.equals("65")) {
            lsRspMsg = "金额升数受限";
        } else if (lsRspCode.equals("66")) {
            lsRspMsg = "密码错误";
        } else if (lsRspCode.equals("67")) {
            lsRspMsg = "超过单日充值上限";
        } else if (lsRspCode.equals("68")) {
            lsRspMsg = "当天消费次数超过上限";
        } else if (lsRspCode.equals("69")) {
            lsRspMsg = "此卡禁止EDC充值";
        } else if (lsRspCode.equals("70")) {
            lsRspMsg = "积分记帐失败";
        } else if (lsRspCode.equals("71")) {
            lsRspMsg = "礼品卡不允许积分查询";
        } else if (lsRspCode.equals("72")) {
            lsRspMsg = "车队卡不允许积分查询";
        } else if (lsRspCode.equals("73")) {
            lsRspMsg = "礼品卡不允许积分消费";
        } else if (lsRspCode.equals("74")) {
            lsRspMsg = "车队卡不允许积分消费";
        } else if (lsRspCode.equals("75")) {
            lsRspMsg = "积分/抵用金余额不足";
        } else if (lsRspCode.equals("76")) {
            lsRspMsg = "撤销积分与原交易不符";
        } else if (lsRspCode.equals("77")) {
            lsRspMsg = "不存在积分主账户";
        } else if (lsRspCode.equals("78")) {
            lsRspMsg = "积分主账户状态异常";
        } else if (lsRspCode.equals("79")) {
            lsRspMsg = "品类已停用或不存在";
        } else if (lsRspCode.equals("81")) {
            lsRspMsg = "无效油站";
        } else if (lsRspCode.equals("82")) {
            lsRspMsg = "油站已禁用";
        } else if (lsRspCode.equals("83")) {
            lsRspMsg = "终端和油站不匹配";
        } else if (lsRspCode.equals("84")) {
            lsRspMsg = "终端已禁用";
        } else if (lsRspCode.equals("85")) {
            lsRspMsg = "无效终端";
        } else if (lsRspCode.equals("86")) {
            lsRspMsg = "营业日期或班次错";
        } else if (lsRspCode.equals("87")) {
            lsRspMsg = "系统故障";
        } else if (lsRspCode.equals("88")) {
            lsRspMsg = "营业日期错请结算";
        } else if (lsRspCode.equals("91")) {
            lsRspMsg = "主账户状态异常";
        } else if (lsRspCode.equals("92")) {
            lsRspMsg = "主账户不存在";
        } else if (lsRspCode.equals("93")) {
            lsRspMsg = "帐单到期未还";
        } else if (lsRspCode.equals("95")) {
            lsRspMsg = "增值税客户月累计充值超3000元";
        } else if (lsRspCode.equals("96")) {
            lsRspMsg = "MAC验证失败";
        } else if (lsRspCode.equals("97")) {
            lsRspMsg = "MAC验证失败";
        } else if (lsRspCode.equals("98")) {
            lsRspMsg = "MAC验证失败";
        } else if (lsRspCode.equals("99")) {
            lsRspMsg = "系统故障";
        } else if (lsRspCode.equals("1A")) {
            lsRspMsg = "终端编号不存在";
        } else if (lsRspCode.equals("1B")) {
            lsRspMsg = "未知处理码";
        } else if (lsRspCode.equals("1C")) {
            lsRspMsg = "卡号不存在";
        } else if (lsRspCode.equals("1D")) {
            lsRspMsg = "无卡号";
        } else if (lsRspCode.equals("1E")) {
            lsRspMsg = "卡号为空";
        } else if (lsRspCode.equals("1F")) {
            lsRspMsg = "PSAM卡无效";
        } else if (lsRspCode.equals("2A")) {
            lsRspMsg = "TID未传入";
        } else if (lsRspCode.equals("2B")) {
            lsRspMsg = "TID无效";
        } else if (lsRspCode.equals("2C")) {
            lsRspMsg = "TID识别不到设备";
        } else if (lsRspCode.equals("2D")) {
            lsRspMsg = "交易机构不是油站或代办点";
        } else if (lsRspCode.equals("2E")) {
            lsRspMsg = "开班失败，请检查营业日及班次号是否连贯！";
        } else if (lsRspCode.equals("2F")) {
            lsRspMsg = "无地点";
        } else if (lsRspCode.equals("36")) {
            lsRspMsg = "没开班无法充值！";
        } else if (lsRspCode.equals("37")) {
            lsRspMsg = "审核审批必须要充值明细编号";
        } else if (lsRspCode.equals("38")) {
            lsRspMsg = "审核审批只能审核制单状态的数据";
        } else if (lsRspCode.equals("39")) {
            lsRspMsg = "EDC充值必须有个人储值卡";
        } else if (lsRspCode.equals("3A")) {
            lsRspMsg = "未知付款类型";
        } else if (lsRspCode.equals("3B")) {
            lsRspMsg = "卡状态/卡账户状态/个人账户状态挂失";
        } else if (lsRspCode.equals("3C")) {
            lsRspMsg = "卡状态/卡账户状态/个人账户状态冻结";
        } else if (lsRspCode.equals("3D")) {
            lsRspMsg = "卡状态/卡账户状态/个人账户状态注销";
        } else if (lsRspCode.equals("3E")) {
            lsRspMsg = "卡状态/卡账户状态/个人账户状态不可用";
        } else if (lsRspCode.equals("3F")) {
            lsRspMsg = "充值到车队共享账户了";
        } else if (lsRspCode.equals("4A")) {
            lsRspMsg = "充值个人账户失败";
        } else if (lsRspCode.equals("4B")) {
            lsRspMsg = "冲正必须要有消费流水编号";
        } else if (lsRspCode.equals("4C")) {
            lsRspMsg = "卡号无效";
        } else if (lsRspCode.equals("4D")) {
            lsRspMsg = "联网交易和脱机交易必须添加营业日和班次";
        } else if (lsRspCode.equals("4E")) {
            lsRspMsg = "联网交易和脱机交易必须开班";
        } else if (lsRspCode.equals("4F")) {
            lsRspMsg = "消费冲正过不需要再次冲正";
        } else if (lsRspCode.equals("5A")) {
            lsRspMsg = "卡状态不是可消费状态";
        } else if (lsRspCode.equals("5B")) {
            lsRspMsg = "消费处理失败";
        } else if (lsRspCode.equals("5C")) {
            lsRspMsg = "积分卡消费必须要分清余额消费类型";
        } else if (lsRspCode.equals("5D")) {
            lsRspMsg = "积分卡卡号不能为空";
        } else if (lsRspCode.equals("5E")) {
            lsRspMsg = "积分卡状态不对";
        } else if (lsRspCode.equals("5F")) {
            lsRspMsg = "积分卡交易必须传终端TID和交易序号TTC";
        } else if (lsRspCode.equals("6A")) {
            lsRspMsg = "积分卡交易必须添加营业日和班次";
        } else if (lsRspCode.equals("4E")) {
            lsRspMsg = "联网交易和脱机交易必须开班";
        } else if (lsRspCode.equals("6B")) {
            lsRspMsg = "积分卡交易必须开班";
        } else if (lsRspCode.equals("6C")) {
            lsRspMsg = "积分卡消费处理失败";
        } else if (lsRspCode.equals("6D")) {
            lsRspMsg = "卡类型不存在";
        } else if (lsRspCode.equals("6E")) {
            lsRspMsg = "消费类别超限";
        } else if (lsRspCode.equals("7A")) {
            lsRspMsg = "不存在的充值表记录";
        } else if (lsRspCode.equals("7B")) {
            lsRspMsg = "该笔充值还没做审核或者别的状态";
        } else if (lsRspCode.equals("7C")) {
            lsRspMsg = "该笔充值冲正过";
        } else if (lsRspCode.equals("7D")) {
            lsRspMsg = "卡类型不存在";
        } else if (lsRspCode.equals("7E")) {
            lsRspMsg = "冲正必须要有消费交易流水编号";
        } else if (lsRspCode.equals("7F")) {
            lsRspMsg = "消费冲正过不需要再次冲正";
        } else if (lsRspCode.equals("8A")) {
            lsRspMsg = "密码不允许为空";
        } else if (lsRspCode.equals("8B")) {
            lsRspMsg = "没提供密码";
        } else if (lsRspCode.equals("8C")) {
            lsRspMsg = "重置/修改密码错误";
        } else if (lsRspCode.equals("8D")) {
            lsRspMsg = "卡片消费限制";
        } else if (lsRspCode.equals("8E")) {
            lsRspMsg = "密码己重置，请修改密码";
        } else if (lsRspCode.equals("8F")) {
            lsRspMsg = "被换卡";
        } else if (lsRspCode.equals("9A")) {
            lsRspMsg = "交易记录不存在";
        } else if (lsRspCode.equals("9B")) {
            lsRspMsg = "支付网关网络异常";
        } else if (lsRspCode.equals("9C")) {
            lsRspMsg = "支付码过期，请刷新后重刷";
        } else if (lsRspCode.equals("9D")) {
            lsRspMsg = "交易唯一序号重复";
        } else if (lsRspCode.equals("9E")) {
            lsRspMsg = "更新消费明细失败";
        } else if (lsRspCode.equals("9F")) {
            lsRspMsg = "支付网关地址未配置";
        } else if (lsRspCode.equals("A4")) {
            lsRspMsg = "支付订单异常";
        } else if (lsRspCode.equals("A5")) {
            lsRspMsg = "网络繁忙";
        } else if (lsRspCode.equals("2A")) {
            lsRspMsg = "TID未传入";
        } else if (lsRspCode.equals("8E")) {
            lsRspMsg = "密码己重置，请修改密码";
        } else if (lsRspCode.equals("A0")) {
            lsRspMsg = "支付订单不存在";
        } else if (lsRspCode.equals("A1")) {
            lsRspMsg = "支付订单已撤销";
        } else if (lsRspCode.equals("A2")) {
            lsRspMsg = "支付订单未成功，无需撤销订单";
        } else if (lsRspCode.equals("A3")) {
            lsRspMsg = "访问加密机失败";
        } else if (lsRspCode.equals("A4")) {
            lsRspMsg = "支付订单异常";
        } else if (lsRspCode.equals("A5")) {
            lsRspMsg = "网络繁忙";
        } else if (lsRspCode.equals("A6")) {
            lsRspMsg = "商品信息不存在";
        } else if (lsRspCode.equals("A7")) {
            lsRspMsg = "货车帮不允许只消费非油品";
        } else if (lsRspCode.equals("A8")) {
            lsRspMsg = "货车帮不允许一次消费多种油品";
        } else if (lsRspCode.equals("A9")) {
            lsRspMsg = "明细中存在多条同种油品记录";
        } else if (lsRspCode.equals("AA")) {
            lsRspMsg = "不可充值终端";
        } else if (lsRspCode.equals("AB")) {
            lsRspMsg = "卡片限制充值";
        } else if (lsRspCode.equals("3A")) {
            lsRspMsg = "未知付款类型";
        } else if (lsRspCode.equals("5A")) {
            lsRspMsg = "卡状态不是可消费状态";
        } else if (lsRspCode.equals("AB")) {
            lsRspMsg = "卡片限制充值";
        } else if (lsRspCode.equals("AC")) {
            lsRspMsg = "终端限制修改密码";
        } else if (lsRspCode.equals("AD")) {
            lsRspMsg = "终端限制重置密码";
        } else if (lsRspCode.equals("-1")) {
            lsRspMsg = "系统错误";
        }
        // The value returned is either one of the literal messages or the empty string set at the
        // start. A non-null argument therefore never produces null.
        return lsRspMsg;
    }
}
