package com.bradador.scoreboardV2.mvp.view;

import android.app.Activity;

/**
 * 和木球计分有关的界面。
 * <p>
 * 1. 初始化视图。
 * 2. 开始比赛。
 * 3. 结束比赛/结束回合。
 * 4. 加分。
 */
public interface IVGate {

  /**
   * 初始化界面
   */
  void initView();

  /**
   * 准备状态
   */
  void beginTimeMatch();

  /**
   * 开始指定回合比赛
   */
  void beginMatch();

  /**
   * 修改选手得分
   */
  void updateScore(int player);

  /**
   * 结束当前回合/场比赛
   */
  void endTimeMatch();

  /**
   * 当前阶段结束了
   */
  void endMatch();

  /**
   * 中断比赛，退出。
   */
  void abortMatch();

  /**
   * 比赛时显示错误消息然后退出
   */
  void showErrorExit(String error);

  /**
   * 获取上下文
   */
  Activity getContext();

  /**
   * 获得当前选中的选手序号
   */
  int getCurrentSelectPlayer();
}
