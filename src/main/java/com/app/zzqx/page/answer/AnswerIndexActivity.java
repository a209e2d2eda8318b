package com.app.zzqx.page.answer;

import com.app.zzqx.AppActivity;

public class AnswerIndexActivity extends AppActivity {
}
