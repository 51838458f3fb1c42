package com.ixsazo.safe360;

/**
 * 空的 databinding 相关类，用于触发 databinding 更新
 */
public class DataBindingTriggerClass {
}
