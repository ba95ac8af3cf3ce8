/*
 * The help screen opened from the Mine page: a list of common questions, each expanding to show
 * its answer (ProblemsListAdapter). Questions and answers come from strings_help.xml. The row
 * below the list opens the sleep help, and the top bar's right text the feedback screen.
 */
package com.belnono.zhimi.ui.mine;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.ProblemsListAdapter;
import com.belnono.zhimi.model.CommonProblemModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.widget.layout.CommonTopBar;

import java.util.ArrayList;
import java.util.List;

public class UseHelpActivity extends BaseActivity {

    /**
     * Pairs of question and answer, in display order.
     */
    private static final int[][] PROBLEMS = {
            {R.string.help_q_pair, R.string.help_a_pair},
            {R.string.help_q_connect, R.string.help_a_connect},
            {R.string.help_q_sync, R.string.help_a_sync},
            {R.string.help_q_notify, R.string.help_a_notify},
            {R.string.help_q_background, R.string.help_a_background},
            {R.string.help_q_battery, R.string.help_a_battery},
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_help);

        RecyclerView rvProblems = findViewById(R.id.rv_problems);
        rvProblems.setLayoutManager(new LinearLayoutManager(this));
        ProblemsListAdapter adapter = new ProblemsListAdapter(rvProblems);
        rvProblems.setAdapter(adapter);

        List<CommonProblemModel> problems = new ArrayList<>();
        for (int[] problem : PROBLEMS) {
            problems.add(new CommonProblemModel(getString(problem[0]), getString(problem[1])));
        }
        adapter.setDatas(problems);
        findViewById(R.id.tv_help_sleep).setOnClickListener(v -> startAct(HelpSleepActivity.class));
    }

    @Override
    public void initTopBar() {
        CommonTopBar commonTopBar = findViewById(R.id.common_topbar);
        commonTopBar.setTvTitle(getString(R.string.help_title));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.help_feedback), v -> startAct(SuggestionFeedbackActivity.class));
    }
}
