package com.bradador.badminton.activity.JFP;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import com.zendarel.dobsliding.controllers.VSlidingMenuController;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.JFPManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.model.UserInfoRsep;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JFPPanelActivity extends PanelBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ani_list = new ArrayList<>();
		JFPManager.getInstance().count_reinit();
		
		initTitle();
		initView();
		initPosition();
		// container_top and container_bottom are read here, after initView() and initPosition()
		// have run.
		recordscore = new RecordScore(container_top, container_bottom);
		
		// The "type" extra is required. For "yj" the "fighttype" extra is required as well.
		// Otherwise fighttype stays empty and only type decides the game type.
		String type = getIntent().getStringExtra("type");
		
		String fighttype = "";
		if(type.equals("yj")) {
			fighttype = getIntent().getStringExtra("fighttype");
		}
		
		// If no value matches, the game type is left as RecordScore sets it.
		if(type.equals("single") || fighttype.equals("single")) {
			recordscore.setGametype(GameType.SINGLE);
		} else if(type.equals("double") || fighttype.equals("double")) {
			recordscore.setGametype(GameType.DOUBLE);
		} else if(type.equals("three") || fighttype.equals("three") ) {
			recordscore.setGametype(GameType.THREE);
		} else if(type.equals("hh") || fighttype.equals("hh") ) {
			recordscore.setGametype(GameType.HH);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The LED view is stopped before the superclass tears the activity down.
		LEDView ledView = (LEDView) findViewById(R.id.ledview);
		ledView.stop();
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back key-up is not passed to the superclass, so the default back action that Activity
		// performs on key-up does not happen here.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
        return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only a change to landscape rebuilds the screen. The layout is re-inflated, so the title
		// and views must be bound again.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_jfppanel);
            initTitle();
            initView();
            
            // Before the match, players return to their starting slots. During the match, the
            // running layout is restored: the three-player arrangement, the score positions and
            // the stop-style start button. A finished match gets only the re-inflated layout.
            if(recordscore.getJfstatus() == JFStatus.READY) {
            	initPosition();
            } else if(recordscore.getJfstatus() == JFStatus.START) {
            	if(recordscore.getGametype() == GameType.THREE) {
            		three_orientation();
            	}
            	// The status is set to its own, unchanged value.
            	recordscore.setJfstatus(recordscore.getJfstatus());
                recordscore.score_relayout();
                
    	    	View viewById = findViewById(R.id.start_button);	    	
    	    	viewById.setBackgroundResource(R.drawable.jf_stop_button);
            }
		}
	}
	
	
	/**
	 * While the sliding menu is expanded, a tap only collapses it. Otherwise the tapped player's
	 * info is fetched and posted to the handler: 101 before the match, 102 during it.
	 */
	private View.OnClickListener memberClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if(vSlidingMenu!=null && vSlidingMenu.getSlidingStatus() == VSlidingMenuController.SlidingStatus.EXPANDED) {
				vSlidingMenu.collapse();
			} else {
				if(recordscore.getJfstatus() == JFStatus.READY) {
					SerializableMap serializableMap = (SerializableMap)v.getTag(R.id.tag_first);
					String userId = (String)serializableMap.getMap().get("userid");
					// A userid of "0" means no player is assigned, so a toast is shown and no
					// request is made.
					if("0".equals(userId)) {
						Toast.makeText(JFPPanelActivity.this, "未拉取选手", Toast.LENGTH_SHORT).show();
						return;
					}
					info_dialog(v);
					
					String url = GlobalSystemUtils.MATCH_URL+NetTask.JFP_USER_INFO;
					Map<String,String> paramsMap = new HashMap<String,String>();
					paramsMap.put("id", userId);
					paramsMap.put("raceId", mRaceid);
					OkHttpRequestManager.getInstance().call(url, paramsMap, UserInfoRsep.class, new IRequestTCallBack<UserInfoRsep>() {
						
						@Override
						public void onSuccess(UserInfoRsep userInfoRsep) {
							UserInfoRsep response = userInfoRsep;
							// The callback posts through the handler instead of touching views
							// directly, so the response is handled on the handler's thread.
							Message msg = handler.obtainMessage();
							msg.obj =  response;//收到的消息
							msg.what = 101;
							msg.sendToTarget();
						}
						
						@Override
						public void onFailure(Throwable throwable) {
							
						}
					});
				} else if(recordscore.getJfstatus() == JFStatus.START) {
					// warn_dialog is shown before the "0" check, so it still appears for an
					// unassigned slot.
					warn_dialog(v);
					SerializableMap serializableMap = (SerializableMap)v.getTag(R.id.tag_first);
					String userId = (String)serializableMap.getMap().get("userid");
					if("0".equals(userId)) {
						Toast.makeText(JFPPanelActivity.this, "未拉取选手", Toast.LENGTH_SHORT).show();
						return;
					}
					
					String url = GlobalSystemUtils.MATCH_URL+NetTask.JFP_USER_INFO;
					Map<String,String> paramsMap = new HashMap<String,String>();
					paramsMap.put("id", userId);
					paramsMap.put("raceId", mRaceid);
					OkHttpRequestManager.getInstance().call(url, paramsMap, UserInfoRsep.class, new IRequestTCallBack<UserInfoRsep>() {
						
						@Override
						public void onSuccess(UserInfoRsep userInfoRsep) {
							UserInfoRsep response = userInfoRsep;
							Message msg = handler.obtainMessage();
							msg.obj =  response;//收到的消息
							msg.what = 102;
							msg.sendToTarget();
						}
						
						@Override
						public void onFailure(Throwable throwable) {
							
						}
					});
				}
			}
		}
	};
	
	private View.OnTouchListener memberEventListener = new View.OnTouchListener() 
    {
		// Gesture state lives in the listener instance, which is shared by every view it is
		// attached to.
		int lastX, lastY, oldX, oldY;
		Boolean isMove = false;
		
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	// A finished match swallows every touch, so member views get neither drags nor clicks.
        	if(recordscore.getJfstatus() == JFStatus.FINISH) {
        		return true;
        	}
        	
        	// Singles players, and any player once the match has started, cannot be rearranged.
        	// Returning false leaves the touch unconsumed, so this listener receives nothing more
        	// for the gesture.
        	if(recordscore.getGametype() == GameType.SINGLE || recordscore.getJfstatus() == JFStatus.START) {
        		return false;
        	}
			
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                {
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    oldX = (int) event.getRawX();
                    oldY = (int) event.getRawY();
                    isMove = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    
                    int dx = Math.abs(x - oldX);
                    int dy = Math.abs(y - oldY);
	                // The 10 px threshold is measured from the down point, because oldX/oldY are
	                // never updated. Once it is crossed, every later move drags the view, and
	                // long-press is cancelled so a drag cannot also trigger it.
	                if (dx > 10 || dy > 10) {
		                   isMove = true;
		                   v.cancelLongPress();
		                               
		                   // Offsets are taken from the previous event, not the down point. lastX
		                   // only advances once dragging starts, so the first drag step catches up
		                   // at once. For example, down at x=100, a move to 105 does nothing, and
		                   // a move to 112 shifts the view by 12.
		                   int offsetX = x - lastX;
		                   int offsetY = y - lastY;
		                   
		                   float newx = v.getX() + offsetX;
		                   float newy = v.getY() + offsetY;
		                   // Keeps the view inside layout_main. With layout_main 1080 px wide and
		                   // the view 200 px wide, newx is held within 0..880, and the same
		                   // applies vertically.
		                   if(newx < 0) {
		                	   newx = 0;
		                   } else if(newx > layout_main.getWidth()-v.getWidth()) {
		                	   newx = layout_main.getWidth()-v.getWidth();
		                   }
		                   if(newy < 0) {
		                	   newy = 0;
		                   } else  if(newy > layout_main.getHeight()-v.getHeight()) {
		                	   newy = layout_main.getHeight()-v.getHeight();
		                   }
		                   
		                   v.setX(newx);
		                   v.setY(newy);
		               
		                   lastX = (int) event.getRawX();
		                   lastY = (int) event.getRawY();
	                }
	                break;
                }
                case MotionEvent.ACTION_UP:
                {
                	int x = (int) event.getRawX();
	                int y = (int) event.getRawY();
	                
	                Boolean hit = false;
	                
	                // tag_second holds the slot the view currently occupies, and the drop is
	                // tested against that.
	                PlacePos tagPlace =(PlacePos)v.getTag(R.id.tag_second);
	                if(tagPlace==PlacePos.LEFTTOP) {
	                	Rect tar_rect = new Rect();
	                	view_righttop.getGlobalVisibleRect(tar_rect);
	                	if(tar_rect.contains(x, y)) {
	                		hit = true;
	                		// The occupant of the target slot is looked up before anything is
	                		// animated. The two views then trade places, and if the target was
	                		// empty only the dragged view moves.
	                		View target = getPosView(PlacePos.RIGHTTOP);
	                		memberAnimatorTo(v, PlacePos.RIGHTTOP);
	                		if(target!=null)
	                			memberAnimatorTo(target, PlacePos.LEFTTOP);
	                	} else if(recordscore.getGametype() == GameType.THREE) {
	                		tar_rect = new Rect();
		                	view_backtop.getGlobalVisibleRect(tar_rect);
		                	if(tar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.BACKTOP);
		                		memberAnimatorTo(v, PlacePos.BACKTOP);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.LEFTTOP);
		                	} 
	                	}
	                } else if(tagPlace==PlacePos.RIGHTTOP) {
	                	Rect tar_rect = new Rect();
		                view_lefttop.getGlobalVisibleRect(tar_rect);
	                	if(tar_rect.contains(x, y)) {
	                		hit = true;
	                		View target = getPosView(PlacePos.LEFTTOP);
	                		memberAnimatorTo(v, PlacePos.LEFTTOP);
	                		if(target!=null)
	                			memberAnimatorTo(target, PlacePos.RIGHTTOP);
	                	} else if(recordscore.getGametype() == GameType.THREE) {
	                		tar_rect = new Rect();
	    	                view_backtop.getGlobalVisibleRect(tar_rect);
		                	if(tar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.BACKTOP);
		                		memberAnimatorTo(v, PlacePos.BACKTOP);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.RIGHTTOP);
		                	} 
	                	} 
	                } else if(tagPlace==PlacePos.LEFTBOTTOM) {	
	                	Rect tar_rect = new Rect();
	                	view_rightbottom.getGlobalVisibleRect(tar_rect);
	                	if(tar_rect.contains(x, y)) {
	                		hit = true;
	                		View target = getPosView(PlacePos.RIGHTBOTTOM);
	                		memberAnimatorTo(v, PlacePos.RIGHTBOTTOM);
	                		if(target!=null)
	                			memberAnimatorTo(target, PlacePos.LEFTBOTTOM);
	                	} else if(recordscore.getGametype() == GameType.THREE) {
	                		tar_rect = new Rect();
		                	view_backbottom.getGlobalVisibleRect(tar_rect);
		                	if(tar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.BACKBOTTOM);
		                		memberAnimatorTo(v, PlacePos.BACKBOTTOM);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.LEFTBOTTOM);
		                	} 
	                	} 
	                } else if(tagPlace==PlacePos.RIGHTBOTTOM) {	
	                	Rect tar_rect = new Rect();
		                view_leftbottom.getGlobalVisibleRect(tar_rect);
	                	if(tar_rect.contains(x, y)) {
	                		hit = true;
	                		View target = getPosView(PlacePos.LEFTBOTTOM);
	                		memberAnimatorTo(v, PlacePos.LEFTBOTTOM);
	                		if(target!=null)
	                			memberAnimatorTo(target, PlacePos.RIGHTBOTTOM);
	                	} else if(recordscore.getGametype() == GameType.THREE) {
	                		tar_rect = new Rect();
	    	                view_backbottom.getGlobalVisibleRect(tar_rect);
		                	if(tar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.BACKBOTTOM);
		                		memberAnimatorTo(v, PlacePos.BACKBOTTOM);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.RIGHTBOTTOM);
		                	} 
	                	} 
	                } else if(tagPlace==PlacePos.BACKTOP) {	
	                	if(recordscore.getGametype() == GameType.THREE) {
	                		
		                	Rect lefttar_rect = new Rect(), righttar_rect = new Rect();
			                view_lefttop.getGlobalVisibleRect(lefttar_rect);
			                view_righttop.getGlobalVisibleRect(righttar_rect);
			                
			                if(lefttar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.LEFTTOP);
		                		memberAnimatorTo(v, PlacePos.LEFTTOP);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.BACKTOP);
		                	} else if(righttar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.RIGHTTOP);
		                		memberAnimatorTo(v, PlacePos.RIGHTTOP);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.BACKTOP);
		                	}  
	                	} 
	                } else if(tagPlace==PlacePos.BACKBOTTOM) {	
	                	if(recordscore.getGametype() == GameType.THREE) {
	                		
	                		Rect lefttar_rect = new Rect(), righttar_rect = new Rect();
			                view_leftbottom.getGlobalVisibleRect(lefttar_rect);
			                view_rightbottom.getGlobalVisibleRect(righttar_rect);
			                
			                if(lefttar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.LEFTBOTTOM);
		                		memberAnimatorTo(v, PlacePos.LEFTBOTTOM);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.BACKBOTTOM);
		                	} else if(righttar_rect.contains(x, y)) {
		                		hit = true;
		                		View target = getPosView(PlacePos.RIGHTBOTTOM);
		                		memberAnimatorTo(v, PlacePos.RIGHTBOTTOM);
		                		if(target!=null)
		                			memberAnimatorTo(target, PlacePos.BACKBOTTOM);
		                	}   
	                	} 
	                } 
	                
	                // If the drop landed on no valid slot, the view returns to the slot in its
	                // tag.
	                if(hit==false) {
	                	memberAnimatorTo(v, (PlacePos)v.getTag(R.id.tag_second));
	                }
                	
                }
                
	          	// Without a break, this check belongs to the ACTION_UP case and runs after the
	          	// drop handling. A gesture that never passed the 10 px threshold is treated as a
	          	// tap: the view has already been animated back to its own slot, the click handler
	          	// runs, and false is returned.
	          	if(isMove == false) {	           		
	           		memberClickListener.onClick(v);
	           		return false;
	           	}
            }
			return true;
        }
    };
    

	/**
	 * Dragging this view has no tap threshold and always consumes the touch. It is locked once the
	 * match has started or finished.
	 */
	private View.OnTouchListener movingEventListener = new View.OnTouchListener() 
    {
		int lastX, lastY, oldX, oldY;
		
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	if(recordscore.getJfstatus() == JFStatus.START || recordscore.getJfstatus() == JFStatus.FINISH) {
        		return true;
        	}
			
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                {
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    oldX = (int) event.getRawX();
                    oldY = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {                   
	                int offsetX = (int) event.getRawX() - lastX;
	                int offsetY = (int) event.getRawY() - lastY;
	                   
	                float newx = v.getX() + offsetX;
	                float newy = v.getY() + offsetY;
	                if(newx < 0) {
	                	newx = 0;
	                } else if(newx > layout_main.getWidth()-v.getWidth()) {
	                	newx = layout_main.getWidth()-v.getWidth();
	                }
	                if(newy < 0) {
	                	newy = 0;
	                } else  if(newy > layout_main.getHeight()-v.getHeight()) {
	                	newy = layout_main.getHeight()-v.getHeight();
	                }
	                   
	                v.setX(newx);
	                v.setY(newy);
	               
	                lastX = (int) event.getRawX();
	                lastY = (int) event.getRawY();
	                
	                break;
                }
                case MotionEvent.ACTION_UP:
                {
                	int x = (int) event.getRawX();
	                int y = (int) event.getRawY();
	                
	                Rect lefttar_rect = new Rect();
	                Rect right_rect = new Rect();
	                Rect leftbottar_rect = new Rect();
	                Rect rightbottomtar_rect = new Rect();
	                view_lefttop.getGlobalVisibleRect(lefttar_rect);
	                view_righttop.getGlobalVisibleRect(right_rect);
	                view_leftbottom.getGlobalVisibleRect(leftbottar_rect);
	                view_rightbottom.getGlobalVisibleRect(rightbottomtar_rect);
	                
	                // The drop is accepted only on slots matching the parity of the top score. An
	                // even score allows LEFTTOP or RIGHTBOTTOM, and an odd one allows RIGHTTOP or
	                // LEFTBOTTOM. For example, a score of 3 accepts only RIGHTTOP or LEFTBOTTOM.
	                if(lefttar_rect.contains(x, y) && recordscore.getScore_top()%2 == 0) {
	                	cursorAnimatorTo(v, PlacePos.LEFTTOP);
	                } else if(right_rect.contains(x, y) && recordscore.getScore_top()%2 == 1) {
	                	cursorAnimatorTo(v, PlacePos.RIGHTTOP);
	                } else if(leftbottar_rect.contains(x, y) && recordscore.getScore_top()%2 == 1) {
	                	cursorAnimatorTo(v, PlacePos.LEFTBOTTOM);
	                } else if(rightbottomtar_rect.contains(x, y) && recordscore.getScore_top()%2 == 0) {
	                	cursorAnimatorTo(v, PlacePos.RIGHTBOTTOM);
	                } else {
	                	// Any other drop returns the view to the slot in its default tag, which is
	                	// separate from tag_second.
	                	cursorAnimatorTo(v, (PlacePos)v.getTag());
	                }
                }     
            }
			return true;
        }
    };
}
