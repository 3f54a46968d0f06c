/*
 * Holds only resultCode, which has no setter and is filled by reflection.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 打印服务返回的 JSON, resultCode 0 为成功
 */
public class PrintResult {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
