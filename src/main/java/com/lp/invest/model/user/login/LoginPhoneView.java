package com.lp.invest.model.user.login;

import com.lp.base.view.viewmodel.DefaultViewModel;

/**
 * 手机号登录页
 */
public class LoginPhoneView extends DefaultViewModel {
}
