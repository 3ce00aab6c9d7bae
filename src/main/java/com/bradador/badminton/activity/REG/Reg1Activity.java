/*
 * Collects a username as it is typed, strips certain characters, keeps it to 20 characters and
 * enables both next buttons once it is non-empty. mNextClick is shared by the bottom button and
 * the title bar's right button. It posts the username to the user-verify API and opens
 * Reg2Activity with it when the response header status is 0. onCreate wires all of this up, then
 * at once starts Reg2Activity with the field's current text and finishes itself.
 */
package com.bradador.badminton.activity.REG;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

public class Reg1Activity extends Activity {
    /**
     * Maximum length kept by afterTextChanged.
     */
    int mMaxLenth = 20;

    EditText et_username;
    Button mNextInButton;

    /**
     * Removes every slash, colon, asterisk, question mark, angle bracket, pipe, double quote,
     * newline and tab, so "a/b:c" becomes "abc". In the regex the backslash escapes the colon, so
     * a backslash itself is kept.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {

        String regEx = "[/\\:*?<>|\"\n\t]"; // 要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll(""); // 将要过滤掉的字符替换为 ""
    }


    private TextWatcher textWatcher = new TextWatcher() {

        private int cou = 0;
        int selectionEnd = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before,
                                      int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // cou is overwritten below with the filtered field's length, and only that value
            // reaches afterTextChanged.
            cou = before+count;
            String str = et_username.getText().toString();
            String stringFilter = stringFilter(str);
            // setText re-enters this watcher. Comparing first stops the recursion, because the
            // second pass finds nothing left to strip.
            if(!str.equals(stringFilter)){
                et_username.setText(stringFilter);
            }
            // setText leaves the caret at the start, so it is moved to the end after each change.
            et_username.setSelection(et_username.length());
            cou = et_username.length();

            Button right_button = (Button)findViewById(R.id.title_layout).findViewById(R.id.right_button);


            // Both next buttons follow the same rule: enabled only while at least one character
            // remains.
            if(et_username.getText().toString().length()>0 ) {

                mNextInButton.setEnabled(true);
                right_button.setEnabled(true);
            }
            else {

                mNextInButton.setEnabled(false);
                right_button.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trims from index 20 to the selection end. With 22 characters and the caret at the
            // end, the range [20, 22) is deleted, leaving 20.
            if (cou>mMaxLenth) {
                selectionEnd = et_username.getSelectionEnd();
                s.delete(mMaxLenth, selectionEnd);
                // The trimmed text is set again only when the first character of
                // GlobalSystemUtils.getVersion is '4' or higher in char order.
                if (GlobalSystemUtils.getVersion(Reg1Activity.this).charAt(0)>='4'){
                    et_username.setText(s.toString());
                }
            }
        }
    };



    /**
     * Sends {"request":{"body":{clientInfo, username},"header":...}} to the user-verify path, and
     * the reply is read from response.header.
     */
    private View.OnClickListener mNextClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {
                JSONObject param = new JSONObject();
                JSONObject request = new JSONObject();
                JSONObject body = new JSONObject();


                body.put("clientInfo", NetTask.buildClientInfo(Reg1Activity.this));
                body.put("username", et_username.getText().toString());

                request.put("body", body);
                request.put("header", NetTask.buildHeaderInfo(Reg1Activity.this));
                param.put("request", request);

                JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

                Ion.with(view.getContext())
                        .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_USER_VERIFY)
                        .setHeader("Content-Type", "application/json")
                        .setJsonObjectBody(paramObject)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject json) {
                                if(e != null){
                                    Toast.makeText(Reg1Activity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    try {

                                        JSONObject res_header = new JSONObject(json.toString()).getJSONObject("response").getJSONObject("header");
                                        // Status 0 accepts the name and passes it on to
                                        // Reg2Activity; any other status shows the header's
                                        // message.
                                        if (res_header.getInt("status") == 0) {
                                            Intent intent = new Intent(Reg1Activity.this, Reg2Activity.class);
                                            intent.putExtra("username", et_username.getText().toString());
                                            startActivity(intent);

                                        } else {
                                            Toast.makeText(Reg1Activity.this, res_header.getString("message"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                        Toast.makeText(Reg1Activity.this, ee.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });

            } catch (Exception e) {

            }



        }
    };

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The requestWindowFeature call above has to come before setContentView, because Android
        // throws if a feature is requested after content is set.
        setContentView(R.layout.activity_reg1);

        et_username  = (EditText)findViewById(R.id.user_name);
        et_username.addTextChangedListener(textWatcher);


        mNextInButton = (Button)findViewById(R.id.next_in_button);
        // Starts disabled; the text watcher enables it once the field has text.
        mNextInButton.setEnabled(false);
        mNextInButton.setOnClickListener(mNextClick);

        initTitle();

        // Forwards straight to Reg2Activity with whatever the field holds at this point, and
        // finish removes this screen from the back stack.
        Intent intent = new Intent(Reg1Activity.this, Reg2Activity.class);
        intent.putExtra("username", et_username.getText().toString());
        startActivity(intent);

        finish();

    }


    /**
     * Sets up the title bar. The back button finishes, and the right button starts disabled and
     * shares mNextClick with the bottom button, so the watcher toggles both.
     */
    private void initTitle() {

        TextView header_title = (TextView)findViewById(R.id.title_layout).findViewById(R.id.header_title);
        header_title.setText(getResources().getString(R.string.title_activity_reg));

        Button leftbutton = (Button)findViewById(R.id.title_layout).findViewById(R.id.left_button);

        Button rightbutton = (Button)findViewById(R.id.title_layout).findViewById(R.id.right_button);

        leftbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        rightbutton.setBackgroundColor(Color.TRANSPARENT);
        rightbutton.setText(getResources().getString(R.string.action_next_in));
        rightbutton.setEnabled(false);
        rightbutton.setOnClickListener(mNextClick);

    }





}
