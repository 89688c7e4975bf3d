package com.lp.invest.model.user.login;

import com.lp.base.view.viewmodel.DefaultViewModel;

/**
 * 密码登录页
 */
public class LoginPwdView extends DefaultViewModel {
}
