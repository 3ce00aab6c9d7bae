/*
 * Static holders shared across the process: a mutable list of activities and a number.
 */
package com.bradador.badminton.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    public static List<Activity> activityList = new ArrayList<Activity>();
    public static int num = 9;
}
