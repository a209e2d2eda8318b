package com.app.zzqx;

public class ScanActivity extends AppActivity {
}
