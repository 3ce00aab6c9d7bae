/*
 * Keeps one app-wide WebSocket connection: it logs in when the connection opens, rejoins the
 * recorded rooms, sends a heartbeat every 5 seconds and posts room messages to EventBus. The first
 * getInstance call starts both the connection and the timer. Each timer tick goes through a
 * Handler that sends the heartbeat, and three or more failed sends trigger a reconnect. The
 * connection state, the error count and the room map are shared by caller threads, the socket
 * callbacks and the heartbeat path, and are mostly guarded by the instance lock. close sets a flag
 * that blocks later connects until Start or registerEvent clears it.
 */
package com.bradador.badminton.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bradador.badminton.model.WSSocketMsgBean;
import com.bradador.badminton.model.WSWebSocketMsg;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketUtil {

    private WebSocketClient webSocketClient;
    private static WebSocketUtil webSocketUtil;
    /**
     * Copied from the last parsed server message and echoed in heartbeats and joins; login and
     * exit always send 0.
     */
    private int seq = 0;
    /**
     * Set by a reply with op 8 and cleared by close; sending never checks it.
     */
    private boolean isVerify = false;

    /**
     * 标记放弃重连
     */
    private volatile boolean connectTag = true;

    //连接状态：0 未连接，1 连接中，2 已连接
    private volatile int isConneting = 0;
    /**
     * Counts failed sends and resets to 0 only when a connection opens.
     */
    private volatile int errcount = 0;

    //已加入的房间
    private Map<String,Object> RoomMap=new HashMap<>();

    private Timer timer;

    private TimerTask timerTask;

    /**
     * 单例
     *
     * @return
     */
    public synchronized static WebSocketUtil getInstance() {
        // The singleton is created lazily under the class lock; later calls only return it and
        // start nothing.
        if (webSocketUtil == null) {
            webSocketUtil = new WebSocketUtil();
            webSocketUtil.connectSocket();
            // 启动心跳机制
            webSocketUtil.startTimer();
        }
        return webSocketUtil;
    }


    /**
     * Re-allows connecting after close but does not connect by itself.
     */
    public void Start(){
        connectTag=true;
    }

    public Boolean registerEvent(Activity act){
        // Also clears the give-up flag; the activity receives room messages through EventBus, and
        // the method always returns true.
        connectTag=true;
        EventBus.getDefault().register(act);
        return true;
    }

    public Boolean unRegisterEvent(Activity act){
        EventBus.getDefault().unregister(act);
        return true;
    }


    /**
     * 发送消息
     *
     * @param str
     */
    public Boolean send(String str) {
        synchronized (this) {
            // A send goes out only in state 2 with an open client; any other case, including a
            // not-connected exception, falls through and counts an error.
            if (webSocketClient != null && isConneting==2 && webSocketClient.isOpen()) {
                try {
                    webSocketClient.send(str);
                    //标记成功
                    return true;
                } catch (WebsocketNotConnectedException e) {
                    e.printStackTrace();
                }
            }
        }

        //发送失败，错误累计
        errcount++;

        //标记失败
        return false;
    }

    /**
     * 连接实体
     */
    public Boolean connectBody(){

        //登录，
        Map<String,Object> bodymap =new HashMap<>();
        // Login frame, op 7 with seq 0 and the stored user token, sent from onOpen before the
        // rooms are rejoined.
        bodymap.put("ver",1);
        bodymap.put("op",7);
        bodymap.put("seq",0);

        Map<String,Object> bodybody =new HashMap<>();
        bodybody.put("token", SharedPreUtils.getInstance().getUserToken());
        bodybody.put("issave",0);
        bodymap.put("body",bodybody);

        return send(FastJsonUtil.toJson(bodymap));
    }

    /**
     * 心跳
     * @return
     */
    public Boolean connectHeartBeat(){
        Map<String,Object> bodymap =new HashMap<>();
        bodymap.put("ver",1);
        bodymap.put("op",2);
        bodymap.put("seq",seq);
        //发布心跳

        boolean pok= send(FastJsonUtil.toJson(bodymap));

        //失败累计达到3次，重新连接
        if(!pok && errcount>=3){
            // Example: three heartbeats fail in a row, and the third sees errcount 3 and
            // reconnects. Because errcount resets only on open, each later failure retries as
            // well.
            reConnectSocket();
        }

        return pok;
    }

    /**
     * 退出房间
     */
    public Boolean exitRoom(String roomid){
        Map<String,Object> bodymap =new HashMap<>();
        bodymap.put("ver",1);
        bodymap.put("op",5);
        bodymap.put("seq",0);

        Map<String,Object> bodybody =new HashMap<>();
        bodybody.put("type","exit");
        bodybody.put("roomid",roomid);
        bodymap.put("body",bodybody);

        boolean pok= send(FastJsonUtil.toJson(bodymap));
        // The room is removed only if the exit frame was sent; otherwise it stays recorded and is
        // rejoined on the next open.
        if(pok){
            synchronized (this) {
                RoomMap.remove(roomid); //移除
            }
        }

        return pok;
    }

    /**
     * 加入房间
     */
    public Boolean joinRoom(String roomid){
        Map<String,Object> bodymap =new HashMap<>();
        bodymap.put("ver",1);
        bodymap.put("op",5);
        bodymap.put("seq",seq);

        Map<String,Object> bodybody =new HashMap<>();
        bodybody.put("type","join");
        bodybody.put("roomid",roomid);
        bodymap.put("body",bodybody);

        boolean pok= send(FastJsonUtil.toJson(bodymap));
        if(pok){
            synchronized (this) {
                // The whole frame is stored under the room id, so a repeated join replaces the
                // earlier entry; the keys are what onOpen rejoins.
                RoomMap.put(roomid,bodymap);//记录
            }
            Log.e("WS join---",roomid+"\t"+pok);
        }

        return pok;
    }

    /**
     * private 建立连接
     */
    private void connectSocket() {
        synchronized (this) {
            _connectSocket();
        }
    }

    /**
     * 建立连接
     */
    private void _connectSocket() {

        Context context = SharedPreUtils.getInstance().getContext();
        //网络断开情况下，不继续连接
        if (context != null
                && !NetWorkUtils.isNetworkAvailable(context.getApplicationContext())) {
            // Without a network it returns and leaves the state unchanged, so a later
            // heartbeat-driven reconnect can try again.
            Log.e("WS connectSocket----",GlobalSystemUtils.WEBSOCKET_URL+"  没有网络");
            return;
        }

        //优先判断
        if (webSocketClient != null && webSocketClient.isOpen()) {
            return;
        }

        // State 1 or 2 means a client is already connecting or connected, so no second client is
        // built.
        if (isConneting > 0) {
            return;
        }

        if(!connectTag){
            //放弃重连
            return ;
        }
        //标误：连接中...
        isConneting = 1;
        // connect() starts the handshake without waiting for it; the callbacks below move the
        // state on.
        try {
            webSocketClient = new WebSocketClient(new URI(GlobalSystemUtils.WEBSOCKET_URL)) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    Log.e("WS OPEN----",GlobalSystemUtils.WEBSOCKET_URL);
                    // Login and rejoin run under the instance lock, so other sends and room edits
                    // cannot interleave; send re-enters the same lock.
                    synchronized (WebSocketUtil.this) {
                        //标误：连接成功
                        isConneting = 2;
                        errcount=0;

                        // Login is sent before the rooms are rejoined, and its result is not
                        // checked.
                        connectBody();

                        // The rooms are copied and the map is emptied first. Each sent join records
                        // its room again, and a room whose join fails is put back.
                        Map<String,Object> rooms=new HashMap<>(RoomMap);
                        RoomMap.clear();//清除上次连接房间号
                        // Example: A and B are recorded and the map is cleared. A's join succeeds
                        // and records A again, while B's join fails and B is put back with its old
                        // frame, so both remain.
                        for(String k:rooms.keySet()){
                            if(!joinRoom(k)){ //加入房间
                                RoomMap.put(k,rooms.get(k));
                            }
                        }
                    }
                }

                @Override
                public void onMessage(String message) {

                    if (TextUtils.isEmpty(message)) {
                        return;
                    }

                    //若message 包含换行符，需要拆包
                    if(message.contains("\n")){
                        // A frame that holds several newline-separated JSON messages is parsed one
                        // line at a time.
                        String arr[]=message.split("\n");
                        for(int i=0;i<arr.length;i++){
                            SocketJsonMsg(arr[i]);
                        }
                    }else{
                        SocketJsonMsg(message);
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // State drops to 0 so that connectSocket may build a new client; it still
                    // skips the reconnect when close cleared the flag or the network is down.
                    synchronized (this) {
                        //标误：连接断开
                        isConneting=0;
                        //尝试重连
                        connectSocket();
                    }
                }

                @Override
                public void onError(Exception ex) {
                    // The client is closed on error and not retried here; exceptions from closing
                    // are swallowed.
                    try{
                        synchronized (this) {
                            if (isConneting > 0 && webSocketClient != null) {
                                webSocketClient.close();
                            }
                        }
                    }catch (Exception e){
                    }
                }
            };
            webSocketClient.connect();

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析socket返回的消息
     */
    private void SocketJsonMsg(String message) {
        Log.e("WS SocketJsonMsg---",message+"");
        try {
            //接受到第一个回应就是可以发送信息了
            WSWebSocketMsg webSocketMsg = FastJsonUtil.fromJson(message, WSWebSocketMsg.class);
            // Every parsed message updates seq whatever its op; op 5 messages are posted to
            // subscribers as the raw string.
            seq = webSocketMsg.getSeq();
            if (webSocketMsg.getOp() == 8) {
                isVerify = true;
            }else if(webSocketMsg.getOp()==5){
                //分发消息
                EventBus.getDefault().post(new WSSocketMsgBean(message));
            }
        } catch (Exception e1){
            e1.printStackTrace();

            Log.e("WS SocketJsonMsg---","Exception: "+e1.toString());
        }
    }

    /**
     * 开启心跳定时器，1秒后开始，每5秒一次
     * 单位为毫秒
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only posts message 99; the heartbeat itself runs on the
                    // Handler's thread.
                    handler.sendEmptyMessage(99);
                }
            };
        }
        if (timerTask != null && timer != null) {
            // Scheduling runs once from getInstance; scheduling the same TimerTask a second time
            // would make Timer throw.
            timer.schedule(timerTask, 1000, 5 * 1000);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that created the singleton.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 99) {
                connectHeartBeat();
            }
        }
    };

    public void reConnectSocket() {
        try {
            synchronized (this) {

                // Only a client in state 2 is closed first; connectSocket then builds a client
                // only when the state is 0 and no open client remains.
                if (isConneting == 2 && webSocketClient != null) {
                    webSocketClient.close();
                }

                connectSocket();
            }
        }catch (Exception e){}
    }

    /**
     * 关闭连接
     */
    public void close() {
        try{
            synchronized (this) {
                // Clearing the flag stops the reconnects from both onClose and the heartbeat until
                // Start or registerEvent sets it again.
                connectTag=false; //放弃重连

                if (isConneting == 2 && webSocketClient != null) {
                    webSocketClient.close();
                }
                isVerify = false;
            }
        }catch (Exception e){}
    }
}
