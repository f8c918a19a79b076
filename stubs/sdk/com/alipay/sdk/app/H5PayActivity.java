// Stand-in for the Alipay SDK's web pay page: shows the order it was given and takes no money;
// leaving it ends PayTask.payV2 as cancelled.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

public class H5PayActivity extends Activity {
    static volatile CountDownLatch left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText("支付宝（未安装）：此页不收款\n" + getIntent().getStringExtra("orderInfo"));
        setContentView(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (left != null) left.countDown();
    }
}
