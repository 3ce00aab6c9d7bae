package com.bradador.badminton.activity.event;

import com.bradador.badminton.activity.base.BaseActivity;

/**
 * 赛事类activity
 */
public class HomeEventActivity extends BaseActivity{

}
