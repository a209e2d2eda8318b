package com.app.zzqx;

public class ModifyInfoActivity extends AppActivity {
}
