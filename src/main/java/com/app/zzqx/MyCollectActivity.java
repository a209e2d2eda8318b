package com.app.zzqx;

public class MyCollectActivity extends AppActivity {
}
