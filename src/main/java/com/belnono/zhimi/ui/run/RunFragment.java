/*
 * Shows a summary of saved runs: how many there are and their total distance, read from the run
 * DAO on a background task whenever the fragment starts or is shown again. Taps open the
 * permission settings screen, the run history, or, after a circular reveal animation from the go
 * button, a new run. The DAO is fetched in onViewCreated, so the read task depends on that having
 * run before onStart fires it.
 */
package com.belnono.zhimi.ui.run;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.RunModelDao;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.CircularAnimUtils;
import com.belnono.zhimi.util.SPUtils;

import java.util.List;

public class RunFragment extends BaseFragment {
    private MainActivity mainActivity;
    private RunModelDao runModelDao;
    @BindView(R.id.tv_run_count)
    TextView tv_run_count;
    @BindView(R.id.tv_total_distance)
    TextView tv_total_distance;
    @BindView(R.id.iv_go)
    ImageView iv_go;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not MainActivity; the reference is
        // needed as the root for the reveal animation.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);//ButterKnife绑定控件
        runModelDao = AppApplication.getInstance().getDaoSession().getRunModelDao();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // When fragments are shown or hidden, onStart is not called again, so this refreshes
            // the totals each time the fragment becomes visible.
            new ReadDataTask().execute();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        new ReadDataTask().execute();
    }

    @OnClick({R.id.iv_setting, R.id.ll_run_count, R.id.iv_go})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                startAct(SportPermissionSettingActivity.class);
                break;
            case R.id.iv_go:
                CircularAnimUtils.fullActivity(mainActivity, iv_go)
                        .colorOrImageRes(R.color.theme_color)
                        .go(new CircularAnimUtils.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                startAct(RunStartActivity.class);
                            }
                        });
                break;
            case R.id.ll_run_count:
                startAct(RunHistoryRecordActivity.class);
                break;
        }
    }

    /**
     * A new task is created for every refresh because totalDistance accumulates from zero and an
     * AsyncTask can execute only once. Fields written in doInBackground are read in onPostExecute
     * on the main thread.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {

        private float totalDistance = 0f;
        private int count;

        @Override
        protected Void doInBackground(Void... voids) {
            // The count covers every row, but only rows with a distance above zero are summed
            // below.
            count = (int) runModelDao.count();
            if (count != 0) {
                List<RunModel> runModels = runModelDao.queryBuilder().where(RunModelDao.Properties.Total_distence.gt(0)).list();
                for (int i = 0; i < runModels.size(); i++) {
                    RunModel runModel = runModels.get(i);
                    totalDistance = totalDistance + runModel.getTotal_distence();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The unit flag defaults to true, which divides by 1000; false divides by 1609. A
            // stored 5000 shows as 5.00 or 3.11. The format uses the default locale, so the
            // decimal separator may be a comma.
            boolean lengthUnit = SPUtils.getBoolean(AppApplication.getInstance(), SPUtils.LENGTH_UNIT, true);
            tv_run_count.setText(String.valueOf(count));
            tv_total_distance.setText(String.format("%.2f", totalDistance / (lengthUnit ? 1000F : 1609F)));
        }

    }
}
