package com.app.zzqx;

public class NewsInfoActivity extends AppActivity {
}
