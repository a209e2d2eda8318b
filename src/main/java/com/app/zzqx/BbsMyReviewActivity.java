package com.app.zzqx;

public class BbsMyReviewActivity extends AppActivity {
}
