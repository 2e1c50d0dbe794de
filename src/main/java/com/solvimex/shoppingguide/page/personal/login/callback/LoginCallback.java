/*
 * View callback contract adding one no-argument refresh hook to BaseView.
 */
package com.solvimex.shoppingguide.page.personal.login.callback;

import com.solvimex.shoppingguide.base.BaseView;

/**
 * @description 登录接口
 */
public interface LoginCallback extends BaseView {

  /**
   * Implementers decide what refreshing means; nothing is passed or returned.
   */
  void refresh();
}
