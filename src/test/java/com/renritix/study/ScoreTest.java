package com.renritix.study;

import android.content.Intent;
import android.view.View;

import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.score.train.TrainScoreDetailActivity;
import com.renritix.study.models.ProjectBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.renritix.study.CertificateTest.row;
import static com.renritix.study.CertificateTest.text;
import static org.junit.Assert.assertEquals;

public class ScoreTest extends AppTestCase {

    @Test
    public void aProjectsScoresShowItsTotalAndTaskScores() throws Exception {
        signIn("alice", "alice123");
        ProjectBean project = new ProjectBean();
        project.setProject_id(1);
        project.setProject_name("图书管理系统");
        project.setTeacher_name("王老师");
        project.setPic("");
        project.setTotal_task_count(3);
        project.setDone_task_count(2);
        final TrainScoreDetailActivity activity = start(TrainScoreDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainScoreDetailActivity.class).putExtra("trainBean", project));
        final View screen = activity.getWindow().getDecorView();
        final ICRecyclerView tasks = (ICRecyclerView) screen.findViewById(R.id.recycler_view);
        waitFor(() -> tasks.getAdapter().getBasicItemCount() == 3 && text(screen, R.id.tvScore).length() > 0);
        assertEquals("90分", text(screen, R.id.tvScore));
        assertEquals("科任老师：王老师", text(screen, R.id.tvTeacher));
        assertEquals("完成：2个", text(screen, R.id.tvFinishNum));
        assertEquals("任务1：需求分析", text(row(tasks, 0), R.id.tvTitle));
        assertEquals("92分", text(row(tasks, 0), R.id.tvStatusAndScore));
        assertEquals("未完成", text(row(tasks, 2), R.id.tvStatusAndScore));
    }
}
