/*
 * Follows the same flow as the first-day list, but for the date DateUtil.getDate(3) returns and
 * with the fragment_second layout. onCreateView sets up the list and empty view, request_data
 * posts that date, and mHandler applies the reply on the UI thread. Here what 0 means a network
 * failure and what 1 carries the TrainListResponse. Tapping a row opens CourseDetailActivity with
 * only coachid and trainid.
 */
package com.bradador.badminton.activity.Training;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.TrainListResponse;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FourthFragment extends Fragment {


    private View mView;
    private ListView mTrain_listview;
    private List<TrainListResponse.DataBean> mData;
    private TrainCourseAdapter mAdapter;
    /**
     * Results arrive on the network callback and are forwarded here, so the list and toasts are
     * touched only on the handler's thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving once the fragment is detached from its activity are ignored.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what){
                case 0://@   网络连接异常

                Toast.makeText(getActivity(),"网络连接异常",Toast.LENGTH_SHORT).show();
                break;
                case 1://@   加载课程列表

                TrainListResponse trainListResponse= (TrainListResponse) msg.obj;
                // Only status 1 updates the rows; non-null data replaces mData in place, so the
                // adapter, which holds the same list, sees it.
                if (trainListResponse.getStatus()==1) {
                    List<TrainListResponse.DataBean> data = trainListResponse.getData();
                    if (data!=null) {
                        mData.clear();
                        mData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    // Other statuses keep the current rows and show the server's msg.
                    Toast.makeText(getActivity(), trainListResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    };

    //@     ItemClick监听
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter item at the tapped position supplies both extras; no dayflag is added
            // here.
            TrainListResponse.DataBean dataBean = mAdapter.getItem(position);
            Intent intent=new Intent(getActivity(),CourseDetailActivity.class);
            intent.putExtra("coachid",dataBean.getCoachid());
            intent.putExtra("trainid",dataBean.getId());
            startActivity(intent);

        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_second, container, false);
        mTrain_listview = (ListView) mView.findViewById(R.id.train_listview);
        // initview runs before request_data so the reply has a list and adapter to fill.
        String dateStr= DateUtil.getDate(3);
        initview();
        request_data(dateStr);
        return mView;
    }

    private void initview() {
        mData = new ArrayList<>();
        mAdapter = new TrainCourseAdapter(mData, getActivity());
        mTrain_listview.setAdapter(mAdapter);
        // Added to the ListView's parent and set as its empty view, so it appears only while there
        // are no rows.
        TextView v=new TextView(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        v.setText("暂时没有培训课程！");
        v.setTextSize(22);
        v.setGravity(Gravity.CENTER);
        v.setVisibility(View.GONE);
        ((ViewGroup) (mTrain_listview.getParent())).addView(v);
        mTrain_listview.setEmptyView(v);
        mTrain_listview.setOnItemClickListener(mItemClickListener);
    }

    private void request_data(String dateStr) {
        String url= GlobalSystemUtils.TRAIN_URL+ GlobalSystemUtils.TRAIN_COURSE_LIST;
        Map<String,Object> params=new HashMap<>();
        params.put("date",dateStr);
        OkHttpRequestManager.getInstance().call(url, params, TrainListResponse.class, new IRequestTCallBack<TrainListResponse>() {
            @Override
            public void onSuccess(TrainListResponse trainListResponse) {
                //@   成功，处理返回数据,发消息在主线程更新UI
                Message msg = mHandler.obtainMessage(1, trainListResponse);
                mHandler.sendMessage(msg);
            }

            // A failure sends what 0, which shows the connection-error toast.
            @Override
            public void onFailure(Throwable throwable) {
                //@   失败，处理返回数据,发消息在主线程更新UI(做相应的处理)
                mHandler.sendEmptyMessage(0);
            }
        });
    }

}
