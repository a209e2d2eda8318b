package com.app.zzqx;

public class BindInviteCodeActivity extends AppActivity {
}
