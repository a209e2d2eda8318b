package com.app.zzqx;

public class VoteListActivity extends AppActivity {
}
