package com.bradador.scoreboardV2.mvp.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 和壁球计分有关的界面接口
 */
public interface IVSquash {

  /**
   * 初始化视图
   */
  void initView();

  /**
   * 当前回合比赛结束，准备开始下一回合比赛，或者结束比赛
   */
  void readyForNext();

  /**
   * 开始比赛，准备Do球
   */
  void beginMatch();

  /**
   * 结束比赛，准备场次或者回合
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
