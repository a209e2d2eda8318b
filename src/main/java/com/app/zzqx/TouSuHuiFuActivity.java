package com.app.zzqx;

public class TouSuHuiFuActivity extends AppActivity {
}
