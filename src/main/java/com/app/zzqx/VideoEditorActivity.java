package com.app.zzqx;

public class VideoEditorActivity extends AppActivity {
}
