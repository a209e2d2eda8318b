package com.app.zzqx;

public class SearchActivity extends AppActivity {
}
