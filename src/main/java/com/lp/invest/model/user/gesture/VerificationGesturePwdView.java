package com.lp.invest.model.user.gesture;

import com.lp.base.view.viewmodel.DefaultViewModel;

/**
 * 验证手势密码页
 */
public class VerificationGesturePwdView extends DefaultViewModel {
}
