package com.app.zzqx;

public class MyBBSReplyListActivity extends AppActivity {
}
