package com.app.zzqx;

public class NewsReportSuccessfulActivity extends AppActivity {
}
