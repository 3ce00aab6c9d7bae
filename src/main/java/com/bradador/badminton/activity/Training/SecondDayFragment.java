/*
 * Shows the training courses for one day, the date from DateUtil.getDate(1), in a list.
 * onCreateView builds an empty list and TrainCourseAdapter in initview, then request_data asks the
 * server for that date's courses. The network callback does not touch views. It posts a message to
 * mHandler, which either refills mData and refreshes the adapter or shows a toast. initview must
 * run before request_data, because the handler writes into the mData and mAdapter created there.
 * Tapping a row opens CourseDetailActivity with that course's coach id and id.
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

public class SecondDayFragment extends Fragment {

    private View mView;
    private ListView mTrain_listview;
    private List<TrainListResponse.DataBean> mData;
    private TrainCourseAdapter mAdapter;

    /**
     * A Handler built with no Looper argument takes the Looper of the thread that constructs the
     * fragment. The request callbacks hand their results to it instead of updating views
     * themselves. what 0 means the request failed; what 1 carries the parsed TrainListResponse in
     * obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply can arrive after the fragment has left its activity. Both the toasts and
            // the list need a live activity, so the message is dropped when getActivity() is null.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    TrainListResponse trainResponse = (TrainListResponse) msg.obj;
                    // Only status 1 counts as success; any other status shows the server's msg
                    // text. A successful reply with a null data list leaves the rows already shown
                    // unchanged.
                    if (trainResponse.getStatus() == 1) {
                        List<TrainListResponse.DataBean> beanList = trainResponse.getData();
                        if (beanList != null) {
                            // The list is cleared and refilled in place because the adapter holds
                            // this same instance. Assigning a new list to mData would leave the
                            // adapter showing the old one.
                            mData.clear();
                            mData.addAll(beanList);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getActivity(), trainResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_second, container, false);
        mTrain_listview = mView.findViewById(R.id.train_listview);
        // Offset 1 matches the date TrainingFragment puts on this page's tab, so the list and its
        // tab title name the same day.
        String date = DateUtil.getDate(1);
        //把数据源和视图进行绑定
        initview();
        request_data(date);
        return mView;
    }

    private void initview() {
        mData = new ArrayList<>();
        mAdapter = new TrainCourseAdapter(mData, getActivity());
        mTrain_listview.setAdapter(mAdapter);

        // This TextView is added to the ListView's parent and registered with setEmptyView. The
        // ListView then shows it whenever the adapter count is 0: before the reply arrives, after
        // a failure, or when the day has no courses. It starts GONE, and the ListView switches its
        // visibility.
        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setText("暂时没有培训课程！");
        tv.setTextSize(22);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.GONE);
        ((ViewGroup) mTrain_listview.getParent()).addView(tv);
        mTrain_listview.setEmptyView(tv);
        mTrain_listview.setOnItemClickListener(mItemClickListener);
    }

    /**
     * The position i is passed straight to mAdapter.getItem, which works because the list has no
     * header views that would shift positions.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            TrainListResponse.DataBean bean = mAdapter.getItem(i);
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra("coachid", bean.getCoachid());
            intent.putExtra("trainid", bean.getId());
            startActivity(intent);
        }
    };

    /**
     * The date string is the only request parameter, sent under the key "date". Both outcomes are
     * routed through mHandler.
     */
    private void request_data(String date) {
        String url = GlobalSystemUtils.TRAIN_URL + GlobalSystemUtils.TRAIN_COURSE_LIST;
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
        OkHttpRequestManager.getInstance().call(url, params, TrainListResponse.class, new IRequestTCallBack<TrainListResponse>() {
            @Override
            public void onSuccess(TrainListResponse res) {
                // obtainMessage(1, res) sets what to 1 and obj to the response, which is the pair
                // the handler's case 1 reads back.
                Message message = mHandler.obtainMessage(1, res);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
