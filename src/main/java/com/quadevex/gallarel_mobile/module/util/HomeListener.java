package com.quadevex.gallarel_mobile.module.util;

/**
 * Home 键监听 (Home_Activity 只持有该字段)
 */
public class HomeListener {
}
