package com.bradador.scoreboardV2.mvp.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 和排球计分有关的界面
 */
public interface IVVolley {

  /**
   * 初始化视图
   */
  void initView();

  /**
   * 下一局开始准备
   */
  void readyForNext();

  /**
   * 开始本局或Do球
   */
  void beginMatch();

  /**
   * 当前局结束或当前Do球
   */
  void endMatch();

  /**
   * 获取视图
   */
  AppCompatActivity getContext();

  /**
   * 显示异常后退出
   */
  void showErrorExit(String error);

  /**
   * 是否允许加分
   */
  void enableAddScore(boolean enable);

}
