package com.bradador.scoreboardV2.mvp.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 和乒乓球比赛有关的界面接口
 */
public interface IVPingPong {
  /**
   * 初始化视图
   */
  void initView();

  /**
   * 进入了准备状态
   */
  void readyForNext();

  /**
   * 开始比赛
   */
  void beginMatch();

  /**
   * 结束比赛，准备场次
   */
  void endMatch();

  /**
   * 获取上下文
   */
  AppCompatActivity getContext();

  /**
   * 异常后退出
   */
  void showErrorExit(String error);

  /**
   * 是否允许加分
   */
  void enableAddScore(boolean enable);

}
