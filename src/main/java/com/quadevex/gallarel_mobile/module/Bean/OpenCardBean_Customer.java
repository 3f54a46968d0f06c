package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 开卡上传参数用户信息 (OpenCardBean.customer)
 */
public class OpenCardBean_Customer {
}
