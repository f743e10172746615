/*
 * Shows one of three agreement texts, chosen by the state intent extra. The text's HTML markup is
 * rendered into a single TextView under a matching title, and the back button in the title bar
 * closes the screen.
 */
package com.selbebex;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selbebex.utils.SwitchSkinUtils;

/**
 * 协议页面
 */
public class SipLicensActivity extends Activity {
    private TextView siplicens;
    private int mState = 1;
    private String titleStr;
    private String content = "";

    private void initView() {
        siplicens = (TextView) findViewById(R.id.siplicens);
        // A missing extra counts as 1. States 1 and 2 both use the service agreement title with
        // different texts, and 3 uses the privacy statement; any other value leaves the content
        // empty and the title unset.
        mState = getIntent().getIntExtra("state", 1);
        if (mState == 1) {
            content = getResources().getString(R.string.tel_siplicens);
            titleStr = "服务协议";
        } else if (mState == 2) {
            content = getResources().getString(R.string.reg_siplicens);
            titleStr = "服务协议";
        } else if (mState == 3) {
            content = getResources().getString(R.string.reg_statement);
            titleStr = "隐私声明";
        }
        ((TextView) findViewById(R.id.abs_title)).setText(titleStr);
        // The resource strings go through Html.fromHtml, so their tags become styled text instead
        // of showing literally.
        siplicens.setText(Html.fromHtml(content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        setContentView(R.layout.login_siplicens);

        SwitchSkinUtils.setTitleViewSkin(findViewById(R.id.title_bar), this);
        findViewById(R.id.abs_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after setContentView, because initView looks up views that only exist once the
        // layout is inflated.
        initView();
    }

    @Override
    protected void onDestroy() {
        content = null;
        super.onDestroy();
    }
}
