/*
 * Shows the lifetime totals of distance and calories for one activity kind (run, walk or cycling,
 * picked by cumulativeType), and opens that kind's history list when the summary row is tapped.
 * The view is inflated once and reused. onViewCreated wires up the DAOs and text views through
 * init. onStart then starts ReadDataTask, which sums the stored records off the main thread and
 * writes the formatted totals in onPostExecute. The task reads the DAO and text fields that init
 * sets, so it depends on onViewCreated having run before onStart, which the fragment lifecycle
 * provides.
 */
package com.belnono.zhimi.ui.run;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.CyclingModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.RunModelDao;
import com.belnono.zhimi.db.WalkModelDao;
import com.belnono.zhimi.model.CyclingModel;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.model.WalkModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.view.TextViewFont;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class CyclingFragmentChildGoogle extends BaseFragment implements View.OnClickListener {
    private MainActivity mainActivity;
    /**
     * Kept across view destruction so onCreateView can hand back the same inflated tree instead of
     * inflating it again.
     */
    View view = null;
    private TextViewFont textDistance;
    private TextView textConsumption;
    private TextView cumulativeCunning;
    private RunModelDao runModelDao;
    private WalkModelDao walkModelDao;
    private CyclingModelDao cyclingModelDao;
    private DecimalFormat df;
    private int satellites;
    private RelativeLayout rlCumulativeRunning;

    private String cumulativeText;
    private int cumulativeType;//0--跑步 1--行走 其他--骑行


    /**
     * Without arguments, cumulativeType stays 0 and cumulativeText null, so this instance sums run
     * records and keeps the label from the layout; a re-created page takes both from its arguments.
     */
    public CyclingFragmentChildGoogle() {

    }

    /**
     * The text replaces the summary label, and the type picks both the DAO that ReadDataTask sums
     * and the history screen that onClick opens.
     */
    public CyclingFragmentChildGoogle(String text, int type) {
        this.cumulativeText = text;
        this.cumulativeType = type;
        Bundle arguments = new Bundle();
        arguments.putString("cumulativeText", text);
        arguments.putInt("cumulativeType", type);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A page that the system re-creates through the no-argument constructor takes its text
        // and type back from the arguments.
        if (getArguments() != null) {
            cumulativeText = getArguments().getString("cumulativeText");
            cumulativeType = getArguments().getInt("cumulativeType");
        }
        // The host must be a MainActivity, otherwise this cast throws ClassCastException when the
        // fragment attaches.
        mainActivity = (MainActivity) context;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to the container from its last use, and a view can
        // have only one parent, so it is detached first to avoid an IllegalStateException when it
        // is added again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_run_google, container, false);
        }
        return view;
    }

    private void init(View view) {
        DaoSession mDaoSession = AppApplication.getInstance().getDaoSession();
        runModelDao = mDaoSession.getRunModelDao();
        walkModelDao = mDaoSession.getWalkModelDao();
        cyclingModelDao = mDaoSession.getCyclingModelDao();
        rlCumulativeRunning = (RelativeLayout) view.findViewById(R.id.rl_cumulative_running);
        textDistance = (TextViewFont) view.findViewById(R.id.tv_run_distance);
        textConsumption = (TextView) view.findViewById(R.id.tv_consumption);
        cumulativeCunning = (TextView) view.findViewById(R.id.cumulative_running);
        // A null text leaves the label defined in the layout.
        if (cumulativeText != null) {
            cumulativeCunning.setText(cumulativeText);
        }
        listener();
    }

    private void listener() {
        rlCumulativeRunning.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initMap has an empty body, so in effect only init runs here.
        initMap();
        init(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cumulative_running://点击累计里程
                if (cumulativeType == 0) {
                    startAct(RunHistoryRecordActivity.class);
                } else if (cumulativeType == 1) {
                    startAct(WalkHistoryRecordActivity.class);
                } else {
                    startAct(CyclingHistoryRecordActivity.class);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the totals are read from the database again after returning from
        // the history screen, where records can be deleted.
        new ReadDataTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initMap() {

    }

    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Used only to skip the query when the table has no rows at all.
         */
        private int count;
        private float totalDistance = 0;
        private float totalCal = 0;
        private float totalCal2 = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            // Each branch adds up only records whose total distance is greater than 0, so a record
            // with zero distance adds neither distance nor calories.
            if (cumulativeType == 0) {
                count = (int) runModelDao.count();
                if (count != 0) {
                    List<RunModel> list = runModelDao.queryBuilder().where(RunModelDao.Properties.Total_distence.gt(0)).list();
                    for (RunModel runModel : list) {
                        totalDistance += runModel.getTotal_distence();
                        totalCal += runModel.getCal();
                    }
                }
            } else if (cumulativeType == 1) {
                count = (int) walkModelDao.count();
                if (count != 0) {
                    List<WalkModel> list = walkModelDao.queryBuilder().where(WalkModelDao.Properties.Total_distence.gt(0)).list();
                    for (WalkModel walkModel : list) {
                        totalDistance += walkModel.getTotal_distence();
                        totalCal += walkModel.getCal();
                    }
                }
            } else {
                count = (int) cyclingModelDao.count();
                if (count != 0) {
                    List<CyclingModel> list = cyclingModelDao.queryBuilder().where(CyclingModelDao.Properties.Total_distence.gt(0)).list();
                    for (CyclingModel cyclingModel : list) {
                        totalDistance += cyclingModel.getTotal_distence();
                        totalCal += cyclingModel.getCal();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!isAdded()) {
                return;
            }
            // The length unit setting defaults to kilometres when it has never been saved.
            boolean isKmUnit = SPUtils.getBoolean(AppApplication.getInstance(), SPUtils.LENGTH_UNIT, true);
            // Totals are divided by 1000 for kilometres or 1609 for miles. For example, 5000 gives
            // 5.00 km or 3.11 mi. The US locale already produces a dot as the decimal mark, so the
            // replace changes nothing in this string.
            textDistance.setText(String.format(new Locale("en", "US"), "%.2f", totalDistance / (isKmUnit ? 1000 : 1609f)).replace(",", "."));

            if (df == null) {
                df = new DecimalFormat("#.00");
            }
            // Worked example: totalCal 123456 becomes 123.456, is rounded through the "%.2f"
            // string to 123.46, and that float is then formatted by the consumption_kcal resource.
            totalCal2 = totalCal / 1000;
            totalCal = Float.parseFloat(String.format(new Locale("en", "US"), "%.2f", totalCal2).replace(",", "."));
            textConsumption.setText(String.format(getString(R.string.consumption_kcal), totalCal).replace(",", "."));
        }
    }
}
