package com.app.zzqx;

public class MyBbsActivity extends AppActivity {
}
