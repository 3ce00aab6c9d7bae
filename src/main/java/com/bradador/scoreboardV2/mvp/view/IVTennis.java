/*
 * Declares the callbacks a tennis scoring screen provides: view setup, readying the next game or
 * set, starting a rally, ending play, toggling score entry, error exit, and access to its
 * activity.
 */
package com.bradador.scoreboardV2.mvp.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 和网球计分有关的界面
 */
public interface IVTennis {

  /**
   * 初始化视图
   */
  void initView();

  /**
   * 当前局比赛结束，准备开始下一局，或者结束本盘
   */
  void readyForNextRacket();

  /**
   * 当前盘比赛结束，准备开始下一盘
   */
  void readyForNextMatch();

  /**
   * 开始Do球
   */
  void beginRacket();

  /**
   * 结束当前场/局比赛
   */
  void endMatch();

  /**
   * 获取视图
   */
  AppCompatActivity getContext();

  /**
   * Shows the given error and then leaves the screen.
   */
  void showErrorExit(String error);

  /**
   * 是否允许加分
   */
  void enableAddScore(boolean enable);
}
