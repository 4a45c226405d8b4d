/*
 * Shares a static activity list and a count of 9 across the app.
 */
package com.example.pet.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	public static List<Activity> activityList=new ArrayList<Activity>();
	
	public static int num=9;
}
