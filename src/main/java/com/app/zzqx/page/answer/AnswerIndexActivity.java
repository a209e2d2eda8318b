/*
 * Shows the current quiz and submits the chosen answers. The answer/index response builds, for
 * each question, a numbered title and a RadioGroup whose buttons carry their zero-based option
 * index as tag, and only then reveals the submit button. submit walks the groups in question
 * order, requires each one to be answered, joins the chosen indexes with commas and posts them
 * with the paper id to answer/submit; the reply shows score/total or opens LoginActivity when it
 * asks for a new login. paper and groups are shared between the load callback and submit.
 */
package com.app.zzqx.page.answer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.zzqx.AppActivity;
import com.app.zzqx.LoginActivity;
import com.app.zzqx.R;
import com.app.zzqx.bean.AnswerPaperBean;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 答题：当前试卷的题目，每题选一个选项，提交后显示得分（需登录）
 */
public class AnswerIndexActivity extends AppActivity {

    /**
     * Set only by a successful load; submit reads its id, and submit can only be reached after
     * tv_submit is made visible.
     */
    private AnswerPaperBean paper;
    /**
     * One group per question in question order, so position i belongs to question i and fixes the
     * order of the answers string.
     */
    private final List<RadioGroup> groups = new ArrayList<>();

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // throttleFirst lets only the first tap in each 600 ms window through, so rapid taps
        // submit once.
        RxView.clicks(findViewById(R.id.tv_submit)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> submit());
    }

    @Override
    public void initDataM() {
        RxHtpp.INSTANCE.rxPost("answer/index", new HashMap<>(), new HtppCallBack<AnswerPaperBean>() {
            @Override
            public BaseBean<AnswerPaperBean> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<AnswerPaperBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<AnswerPaperBean> bean) {
                if (!bean.isSuccessful() || bean.getData() == null) {
                    // On failure the empty-page image and server message are shown and the submit
                    // button stays hidden.
                    showNodataPage(R.mipmap.ic_0322_1_8, bean.getErrmsg());
                    return;
                }
                paper = bean.getData();
                ((TextView) findViewById(R.id.tv_paper_title)).setText(paper.getTitle());
                ((TextView) findViewById(R.id.tv_introduce)).setText(paper.getIntroduce());
                LinearLayout ll_questions = findViewById(R.id.ll_questions);
                for (int i = 0; i < paper.getQuestions().size(); i++) {
                    AnswerPaperBean.QuestionBean question = paper.getQuestions().get(i);
                    TextView tv_question = (TextView) getLayoutInflater().inflate(R.layout.answer_question_item, ll_questions, false);
                    tv_question.setText((i + 1) + ". " + question.getTitle());
                    ll_questions.addView(tv_question);
                    RadioGroup group = new RadioGroup(AnswerIndexActivity.this);
                    for (int j = 0; j < question.getOptions().size(); j++) {
                        RadioButton option = new RadioButton(AnswerIndexActivity.this);
                        // RadioGroup tracks its checked button by id, and submit later finds the
                        // checked button by that id, so each button needs its own id.
                        option.setId(View.generateViewId());
                        // The tag is the zero-based option index that is sent to the server.
                        option.setTag(j);
                        option.setText(question.getOptions().get(j));
                        group.addView(option);
                    }
                    ll_questions.addView(group);
                    groups.add(group);
                }
                // Revealed only after every group exists, so submit cannot run against a
                // half-built list.
                findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
            }
        });
    }

    private void submit() {
        StringBuilder answers = new StringBuilder();
        for (RadioGroup group : groups) {
            // -1 means nothing checked; a single unanswered question stops the whole submit with a
            // toast.
            if (group.getCheckedRadioButtonId() == -1) {
                ToastUtils.showShortToast(this, "请完成所有题目");
                return;
            }
            // Commas only go between answers: choosing the second, first and fourth options of
            // three questions gives "1,0,3".
            answers.append(answers.length() == 0 ? "" : ",").append(findViewById(group.getCheckedRadioButtonId()).getTag());
        }
        Map<Object, Object> map = new HashMap<>();
        map.put("id", paper.getId());
        map.put("answers", answers.toString());
        // The loading popup stays up until the response callback dismisses it.
        loadingPopup.show();
        RxHtpp.INSTANCE.rxPost("answer/submit", map, new HtppCallBack<AnswerPaperBean>() {
            @Override
            public BaseBean<AnswerPaperBean> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<AnswerPaperBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<AnswerPaperBean> bean) {
                loadingPopup.dismiss();
                // A re-login response opens the login screen and skips the message; otherwise the
                // server message is shown whether or not submit succeeded.
                if (bean.isAgainLogin()) {
                    startActivity(new Intent(AnswerIndexActivity.this, LoginActivity.class));
                    return;
                }
                ToastUtils.showShortToast(AnswerIndexActivity.this, bean.getErrmsg());
                if (bean.isSuccessful()) {
                    ((TextView) findViewById(R.id.tv_result)).setText("得分：" + bean.getData().getScore() + "/" + bean.getData().getTotal());
                }
            }
        });
    }

    @Override
    public int initVariableIdM() {
        return R.layout.answer_index_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "答题";
    }
}
