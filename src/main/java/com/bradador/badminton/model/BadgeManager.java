/*
 * Turns pushed messages into badge updates on the main screen's tabs. Receive_Message reads the
 * message's "type" and calls one private show method per known type. Each show method calls
 * set_badge and, if MainActivity.instance exists and the user is not on the owning tab, shows that
 * tab's BadgeView; the two ME-tab items also switch a row badge in PersonalActivity. The public
 * hide methods undo this for one item regardless of the current tab. All of them rely on the
 * static MainActivity.instance and on getFragmentByType returning a map whose "badge" entry is a
 * BadgeView and whose "content" entry, for the ME tab, is a PersonalActivity.
 */
package com.bradador.badminton.model;

import android.content.Context;

import com.bradador.badminton.activity.MainActivity;
import com.bradador.badminton.activity.PersonalActivity;
import com.bradador.badminton.viewbadger.BadgeView;

import java.util.HashMap;

import org.json.JSONObject;

public class BadgeManager {

	/**
	 * Created on the first getInstance call and then returned by every later call.
	 */
	private static BadgeManager instance = null;

	/**
	 * These IDs go to set_badge, unset_badge and Layout_Empty. They are a separate code set from
	 * the message types in Receive_Message, where for example type 2001 leads to
	 * ID_PERSONAL_MESSAGE rather than ID_JFP_NEW_JFP.
	 */
	private static String ID_JLB_NEW_HD = "1001";
	private static String ID_JFP_NEW_JFP = "2001";
	private static String ID_PERSONAL_MESSAGE = "4001";
	private static String ID_APP_UPDATE = "4002";
	private static String ID_APP_ABOUT = "4003";
	
	public static BadgeManager getInstance(){
		if(instance==null){
			instance = new BadgeManager();
		}
		
		return instance;
	}
	
	public void Receive_Message(Context mContext, JSONObject msg){
		
		try{			
			String type = msg.getString("type");
			// Types other than the four listed are ignored; a missing "type" field throws a
			// JSONException that is printed and otherwise dropped.
			switch(type){
			case "2001":
				PersonalMessage_Badge_Show(mContext);	
				break;
			case "2002":
				JLB_HD_Badge_Show(mContext);	
				break;
			case "2004":
				AppUpdate_Badge_Show(mContext);			
				break;
			case "2005":
				JFP_NEW_Badge_Show(mContext);
				break;																					
			}
		}catch(Exception e){
			e.printStackTrace();
		}
			
		
	}
	
	//个人消息
	private void PersonalMessage_Badge_Show(Context mContext){
		try{
			set_badge(mContext, ID_PERSONAL_MESSAGE, "personal_message", "个人消息菜单项", true);
			
			// The tab badge is shown only when the current page is a different tab than the one
			// that owns it.
			if(MainActivity.instance!=null&&MainActivity.instance.getCur_pagetype()!=MainActivity.CYPageType.ME){			
				HashMap<String, Object> Fragment_obj = MainActivity.instance.getFragmentByType(MainActivity.CYPageType.ME);
			
				if(Fragment_obj!=null){
					BadgeView bview = (BadgeView)Fragment_obj.get("badge");
					bview.show();
					
					PersonalActivity pa = (PersonalActivity) Fragment_obj.get("content");
					// Row badge 1 belongs to personal messages and row badge 2 to app updates,
					// matching the pairs used in the hide methods.
					pa.toggle_badge(1, true);
				}
			}
		}catch(Exception ee){
			
		}
	}	
	
	/**
	 * Unlike the show methods, hiding does not check the current page, so it clears the row badge
	 * even while the ME tab is open.
	 */
	public void PersonalMessage_Badge_Hide(Context mContext){
		try{
			unset_badge(mContext, ID_PERSONAL_MESSAGE, "personal_message", "个人消息菜单项");
			
			if(MainActivity.instance!=null){			
				HashMap<String, Object> Fragment_obj = MainActivity.instance.getFragmentByType(MainActivity.CYPageType.ME);
			
				if(Fragment_obj!=null){
					BadgeView bview = (BadgeView)Fragment_obj.get("badge");
					
					PersonalActivity pa = (PersonalActivity) Fragment_obj.get("content");
					pa.toggle_badge(1, false);
					
					// Layout_Empty returns true for every type, so the tab badge is hidden
					// whenever this point is reached.
					if(Layout_Empty(mContext, ID_PERSONAL_MESSAGE))
						bview.hide();
				}
			}
		}catch(Exception ee){
			
		}
	}	
		
	//App更新
	private void AppUpdate_Badge_Show(Context mContext){
		try{			
			set_badge(mContext, ID_APP_UPDATE, "app_update", "软件更新菜单项", true);
			
			if(MainActivity.instance!=null&&MainActivity.instance.getCur_pagetype()!=MainActivity.CYPageType.ME){
				HashMap<String, Object> Fragment_obj = MainActivity.instance.getFragmentByType(MainActivity.CYPageType.ME);
			
				if(Fragment_obj!=null){
					BadgeView bview = (BadgeView)Fragment_obj.get("badge");
					bview.show();
					
					PersonalActivity pa = (PersonalActivity) Fragment_obj.get("content");
					pa.toggle_badge(2, true);
				}
			}
		}catch(Exception ee){
			
		}
	}	
	
	public void AppUpdate_Badge_Hide(Context mContext){
		try{
			unset_badge(mContext, ID_APP_UPDATE, "app_update", "软件更新菜单项");
			
			if(MainActivity.instance!=null){
				HashMap<String, Object> Fragment_obj = MainActivity.instance.getFragmentByType(MainActivity.CYPageType.ME);
			
				if(Fragment_obj!=null){
					BadgeView bview = (BadgeView)Fragment_obj.get("badge");
					
					PersonalActivity pa = (PersonalActivity) Fragment_obj.get("content");
					pa.toggle_badge(2, false);
					
					if(Layout_Empty(mContext, ID_APP_UPDATE))
						bview.hide();
				}
			}
		}catch(Exception ee){
			
		}
	}
	
	//有新活动
	private void JLB_HD_Badge_Show(Context mContext){
		// The JLB and JFP show methods update only the tab's BadgeView, with no PersonalActivity
		// row badge.
		try{					
			set_badge(mContext, ID_JLB_NEW_HD, "jlb_hd", "俱乐部新活动", true);
			
			if(MainActivity.instance!=null&&MainActivity.instance.getCur_pagetype()!=MainActivity.CYPageType.JLB){
				HashMap<String, Object> Fragment_obj = MainActivity.instance.getFragmentByType(MainActivity.CYPageType.JLB);
			
				if(Fragment_obj!=null){
					BadgeView bview = (BadgeView)Fragment_obj.get("badge");
					bview.show();
				}			
			}
		}catch(Exception e){
			
		}
	}
	
	public void JLB_HD_Badge_Hide(Context mContext){
		try{
			unset_badge(mContext, ID_JLB_NEW_HD, "jlb_hd", "俱乐部新活动");
			
			if(MainActivity.instance!=null){
				HashMap<String, Object> Fragment_obj = MainActivity.instance.getFragmentByType(MainActivity.CYPageType.JLB);
			
				if(Fragment_obj!=null){
					BadgeView bview = (BadgeView)Fragment_obj.get("badge");
					
					if(Layout_Empty(mContext, ID_JLB_NEW_HD))
						bview.hide();
				}
			}
		}catch(Exception e){
			
		}
	}
	
	//有新记分牌
	private void JFP_NEW_Badge_Show(Context mContext){
		try{					
			set_badge(mContext, ID_JFP_NEW_JFP, "jfp_new", "新的记分牌", true);
			
			if(MainActivity.instance!=null&&MainActivity.instance.getCur_pagetype()!=MainActivity.CYPageType.JFP){
				HashMap<String, Object> Fragment_obj = MainActivity.instance.getFragmentByType(MainActivity.CYPageType.JFP);
			
				if(Fragment_obj!=null){
					BadgeView bview = (BadgeView)Fragment_obj.get("badge");
					bview.show();
				}			
			}
		}catch(Exception e){
			
		}
	}
	
	public void JFP_NEW_Badge_Hide(Context mContext){
		try{
			unset_badge(mContext, ID_JFP_NEW_JFP, "jfp_new", "新的记分牌");
			
			if(MainActivity.instance!=null){
				HashMap<String, Object> Fragment_obj = MainActivity.instance.getFragmentByType(MainActivity.CYPageType.JFP);
			
				if(Fragment_obj!=null){
					BadgeView bview = (BadgeView)Fragment_obj.get("badge");
					
					if(Layout_Empty(mContext, ID_JFP_NEW_JFP))
						bview.hide();
				}
			}
		}catch(Exception e){
			
		}
	}
	
	private void set_badge(Context mContext, String type, String name, String comment, Boolean display){
	}
	
	private void unset_badge(Context mContext, String type, String name, String comment){
	}
	
	private Boolean Layout_Empty(Context mContext, String type){
		return true;
	}
	
	public Boolean find(Context mContext, String type, String name){
		return true;
	}
}
