/*
 * A fragment that shows a competition's progress as a vertical timeline, one row per stage reached
 * so far. It reads the current status from its arguments, builds that many rows from the ordered
 * stage labels, and gives them to a TimeLineAdapter.
 */
package com.bradador.badminton.activity.BS;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.activity.BS.timeline.TimeLineAdapter;
import com.bradador.badminton.activity.BS.timeline.TimeLineModel;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;

public class TimeLineFragment extends BsBaseFragment {

    private RecyclerView mRecyclerView;
    private TimeLineAdapter mTimeLineAdapter;
    private View mView;
    /**
     * Ten stage labels in order. Index i is stage i+1.
     */
    private String []statuArray = {"1.报名未开始","2.报名中","3.报名满"
            ,"4.报名结束","5.抽签分组","6.排赛中","7.排赛完成","8.发布秩序册"
            ,"9.比赛中","10.比赛结束"};

    private List<TimeLineModel> mDataList = new ArrayList<>();

    public TimeLineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bs_timeline, container, false);
        mView = view;
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        initView();
        return view;
    }

    private void initView(){
        Bundle bundle = getArguments();
        // The arguments must be present and hold arg.BSStatus between 0 and 10, because the loop
        // indexes statuArray once for each stage. For example, status 4 builds rows for stages 1
        // to 4, each carrying status 4 and its own stage number.
        int status = bundle.getInt("arg.BSStatus");

        // The list is a field that outlives the view, so it is cleared to avoid duplicate rows
        // when onCreateView runs again.
        mDataList.clear();
        for(int i = 0; i< status; i++){
            final TimeLineModel model = new TimeLineModel();
            model.setTitle(statuArray[i]);
            model.setStatus(status);
            model.setCurrentstatus(i+1);
            mDataList.add(model);
        }
        mTimeLineAdapter = new TimeLineAdapter(mDataList);
        mRecyclerView.setAdapter(mTimeLineAdapter);

    }

    @Override
    public String getSelfTag() {
        return "tag.TimeLineViewFragment" ;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports that this fragment cannot scroll in either direction, whatever the list holds.
        return false;
    }
}
