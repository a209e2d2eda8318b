package com.app.zzqx;

public class PingLunHuiFuActivity extends AppActivity {
}
