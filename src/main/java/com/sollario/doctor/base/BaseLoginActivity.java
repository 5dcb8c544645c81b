package com.sollario.doctor.base;

/**
 * 登录界面
 */
public abstract class BaseLoginActivity extends BaseInitActivity {
}
