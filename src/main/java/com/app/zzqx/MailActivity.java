package com.app.zzqx;

public class MailActivity extends AppActivity {
}
